/*
 * Encrypts and decrypts strings with one AES key, derived at construction by hashing the given key
 * with SHA-256, which always yields 32 bytes and so an AES-256 key whatever the input length. Each
 * encrypt draws a fresh 16-byte IV and prepends it to the ciphertext, and decrypt splits the
 * decoded bytes at that same length, so both sides need the same key string and this layout.
 */
package com.galriren.lanupdates;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

// Cifrado simetrico de textos (AES-256/CBC, clave = SHA-256 de la clave dada), resultado en Base64
public class CryptoLan {
    private static final String TRANSFORMACION = "AES/CBC/PKCS5Padding";
    private static final int LONG_IV = 16;
    private final SecretKeySpec clave;

    public CryptoLan(String key) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
            clave = new SecretKeySpec(hash, "AES");
        } catch (Exception e) {
            // A null key also ends here, since its NullPointerException is caught and wrapped.
            throw new IllegalStateException(e);
        }
    }

    // Devuelve Base64 de IV aleatorio + texto cifrado
    public String encrypt(String texto) throws Exception {
        byte[] iv = new byte[LONG_IV];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMACION);
        cipher.init(Cipher.ENCRYPT_MODE, clave, new IvParameterSpec(iv));
        byte[] cifrado = cipher.doFinal(texto.getBytes(StandardCharsets.UTF_8));

        // PKCS5 padding rounds the ciphertext up to whole 16-byte blocks, e.g. a 5-byte text gives
        // 16 bytes of ciphertext and 32 bytes before Base64.
        byte[] salida = new byte[LONG_IV + cifrado.length];
        System.arraycopy(iv, 0, salida, 0, LONG_IV);
        System.arraycopy(cifrado, 0, salida, LONG_IV, cifrado.length);
        return Base64.encodeToString(salida, Base64.NO_WRAP);
    }

    // Un texto que no sale de encrypt con la misma clave lanza una excepcion
    public String decrypt(String texto) throws Exception {
        byte[] datos = Base64.decode(texto, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance(TRANSFORMACION);
        cipher.init(Cipher.DECRYPT_MODE, clave, new IvParameterSpec(datos, 0, LONG_IV));
        // The ciphertext starts right after the IV; decoded input shorter than 16 bytes fails
        // already when the IvParameterSpec is built.
        byte[] claro = cipher.doFinal(datos, LONG_IV, datos.length - LONG_IV);
        return new String(claro, StandardCharsets.UTF_8);
    }
}
