/*
 * Sends one SNTP request and reads the server's transmit timestamp from the reply, storing it as
 * Unix milliseconds in ntpTime. requestTime has to return true before getNtpTime holds a value;
 * after a failed call it keeps the last good one, or 0 if there was none.
 */
package com.galriren.lanupdates;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

// Consulta SNTP (RFC 4330) por UDP al puerto 123: hora del servidor en milisegundos
public class SntpClient {
    private static final int PUERTO_NTP = 123;
    private static final int LONG_PAQUETE = 48;
    private static final int OFFSET_TRANSMIT = 40;
    // Segundos entre 1900 (origen NTP) y 1970 (origen Java)
    private static final long SEGUNDOS_1900_1970 = 2208988800L;

    private long ntpTime;

    // Devuelve false si no hay respuesta valida en el tiempo dado
    public boolean requestTime(String host, int timeoutMs) {
        DatagramSocket socket = null;
        try {
            InetAddress direccion = InetAddress.getByName(host);
            socket = new DatagramSocket();
            socket.setSoTimeout(timeoutMs);

            byte[] buffer = new byte[LONG_PAQUETE];
            // LI 0, version 3, modo 3 (cliente)
            buffer[0] = 0x1B;
            socket.send(new DatagramPacket(buffer, buffer.length, direccion, PUERTO_NTP));

            // The request buffer is reused for the reply, so the checks and reads below see the
            // bytes the server wrote.
            DatagramPacket respuesta = new DatagramPacket(buffer, buffer.length);
            socket.receive(respuesta);
            // Modo 4: respuesta de servidor
            if (respuesta.getLength() < LONG_PAQUETE || (buffer[0] & 0x7) != 4)
                return false;

            long segundos = leer32(buffer, OFFSET_TRANSMIT);
            long fraccion = leer32(buffer, OFFSET_TRANSMIT + 4);
            // NTP seconds count from 1900 and the fraction is in units of 2^-32 s, so e.g. a
            // fraction of 0x80000000 adds 500 ms.
            ntpTime = (segundos - SEGUNDOS_1900_1970) * 1000 + (fraccion * 1000L) / 0x100000000L;
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (socket != null)
                socket.close();
        }
    }

    // Hora obtenida en la ultima consulta correcta
    public long getNtpTime() {
        return ntpTime;
    }

    /**
     * Reads four bytes big-endian as an unsigned value; masking each with 0xFFL keeps bytes above
     * 127 from turning negative.
     */
    private static long leer32(byte[] buffer, int offset) {
        return ((buffer[offset] & 0xFFL) << 24) | ((buffer[offset + 1] & 0xFFL) << 16)
                | ((buffer[offset + 2] & 0xFFL) << 8) | (buffer[offset + 3] & 0xFFL);
    }
}
