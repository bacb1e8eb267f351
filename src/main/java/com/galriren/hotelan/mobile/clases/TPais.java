/*
 * Country record with a numeric code and a name, filled from a TJSONObject and shown through
 * toString as its name.
 */
package com.galriren.hotelan.mobile.clases;

import com.lanronia.javaandroid.TJSONObject;

public class TPais {
    int pais_;
    String nombre;

    public int getPais_() {
        return pais_;
    }

    public void setPais_(int pais_) {
        this.pais_ = pais_;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }



    /**
     * Any failure, such as a PAIS_ value of "ES" that is not an int, is rethrown as a plain
     * Exception carrying only the message, without the original type or cause.
     */
    public void paisFromTJSONObject(TJSONObject pjsPais) throws Exception {
        try {
            if (pjsPais.get("PAIS_") != null) {
                this.setPais_(Integer.parseInt(pjsPais.get("PAIS_").value.toString()));
            }
            if (pjsPais.get("PAIS") != null) {
                this.setNombre(pjsPais.get("PAIS").value.toString());
            }
        } catch (Exception ex) {
            throw new Exception(ex.getMessage());
        }
    }


    @Override
    public String toString() {
        // Returns null while PAIS has never been read or set.
        return nombre;
    }


}
