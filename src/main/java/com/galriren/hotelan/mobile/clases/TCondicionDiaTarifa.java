/*
 * Holds, for one day, three integer limits, a room-type string and a closed flag, filled from a
 * received TJSONObject by condicionDiaFromJSONObject. Any key absent from the record leaves its
 * field at the Java default of null, 0 or false, unless a setter changed it earlier.
 */
package com.galriren.hotelan.mobile.clases;

import com.lanronia.javaandroid.TJSONObject;

import java.sql.Date;
import java.text.ParseException;

public class TCondicionDiaTarifa {

    Date dia;
    int estanciaMinima;
    int estanciaMaxima;
    int antelacionReserva;
    String tipohab;
    boolean tarifaCerrada;

    public Date getDia() {
        return dia;
    }

    public void setDia(Date dia) {
        this.dia = dia;
    }

    public int getEstanciaMinima() {
        return estanciaMinima;
    }

    public void setEstanciaMinima(int estanciaMinima) {
        this.estanciaMinima = estanciaMinima;
    }

    public int getEstanciaMaxima() {
        return estanciaMaxima;
    }

    public void setEstanciaMaxima(int estanciaMaxima) {
        this.estanciaMaxima = estanciaMaxima;
    }

    public int getAntelacionReserva() {
        return antelacionReserva;
    }

    public void setAntelacionReserva(int antelacionReserva) {
        this.antelacionReserva = antelacionReserva;
    }

    public String getTipohab() {
        return tipohab;
    }

    public void setTipohab(String tipohab) {
        this.tipohab = tipohab;
    }

    public boolean isTarifaCerrada() {
        return tarifaCerrada;
    }

    public void setTarifaCerrada(boolean tarifaCerrada) {
        this.tarifaCerrada = tarifaCerrada;
    }

    /**
     * DIA is parsed first, as lenient dd/MM/yyyy text in the default time zone, and its
     * ParseException propagates, so a bad date leaves every field unchanged. A non-numeric integer
     * key throws NumberFormatException after the earlier fields are already set.
     */
    public void condicionDiaFromJSONObject(TJSONObject jsonObj) throws ParseException {
        if (jsonObj.get("DIA") != null) {
            java.util.Date date = new java.text.SimpleDateFormat("dd/MM/yyyy").parse(jsonObj.get("DIA").value.toString());
            setDia(new Date(date.getTime()));
        }
        if (jsonObj.get("TIPOHAB_") != null)
            setTipohab(jsonObj.get("TIPOHAB_").value.toString());
        if (jsonObj.get("ESTANCIA_MIN") != null)
            setEstanciaMinima(Integer.parseInt(jsonObj.get("ESTANCIA_MIN").value.toString()));
        if (jsonObj.get("ESTANCIA_MAX") != null)
            setEstanciaMaxima(Integer.parseInt(jsonObj.get("ESTANCIA_MAX").value.toString()));
        if (jsonObj.get("ANTELACION") != null)
            setAntelacionReserva(Integer.parseInt(jsonObj.get("ANTELACION").value.toString()));
        // The flag is true only for the exact text "1", so "0", "S" or "true" all give false.
        if (jsonObj.get("TARIFA_CERRADA") != null)
            setTarifaCerrada(jsonObj.get("TARIFA_CERRADA").value.toString().equals("1"));
    }
}
