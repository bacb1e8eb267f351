/*
 * Price of one supplement on one day for a room type and board code, read from a TJSONObject
 * through the keys PRECIO, DIA, TIPOHAB, REGIMEN_ and SUPLEMENTO_; an absent key leaves its field
 * unchanged.
 */
package com.galriren.hotelan.mobile.clases;

import com.lanronia.javaandroid.TJSONObject;

import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class TPrecioDiaSuplemento {
    float precio;
    Date dia;
    String tipoHab;
    String regimen;
    String suplemento;


    public float getPrecio() {
        return precio;
    }
    public void setPrecio(float precio) {
        this.precio = precio;
    }
    public Date getDia() {
        return dia;
    }
    public void setDia(Date dia) {
        this.dia = dia;
    }
    public String getTipoHab() {
        return tipoHab;
    }
    public void setTipoHab(String tipoHab) {
        this.tipoHab = tipoHab;
    }
    public String getRegimen() {
        return regimen;
    }
    public void setRegimen(String regimen) {
        this.regimen = regimen;
    }

    public String getSuplemento() {
        return suplemento;
    }
    public void setSuplemento(String suplemento) {
        this.suplemento = suplemento;
    }



    /**
     * Keys are read in a fixed order, so a bad value stops the method part way. A PRECIO that is
     * not a number throws an unchecked NumberFormatException before DIA is read. A DIA not in
     * dd/MM/yyyy form throws ParseException with PRECIO already stored.
     */
    public void precioDiaSuplementoFromJSONObject(TJSONObject pjsPrecioDiaSuplemento) throws ParseException {
        if (pjsPrecioDiaSuplemento.get("PRECIO") != null) {
            this.setPrecio(Float.parseFloat(pjsPrecioDiaSuplemento.get("PRECIO").value.toString()));
        }
        if (pjsPrecioDiaSuplemento.get("DIA") != null) {
            final java.util.Date fechaDia= new SimpleDateFormat("dd/MM/yyyy").parse(pjsPrecioDiaSuplemento.get("DIA").value.toString());
            // The day keeps the parsed instant, midnight in the default time zone, as a
            // java.sql.Date.
            this.setDia(new Date(fechaDia.getTime()));
        }
        if (pjsPrecioDiaSuplemento.get("TIPOHAB") != null) {
            this.setTipoHab(pjsPrecioDiaSuplemento.get("TIPOHAB").value.toString());
        }
        if (pjsPrecioDiaSuplemento.get("REGIMEN_") != null) {
            this.setRegimen(pjsPrecioDiaSuplemento.get("REGIMEN_").value.toString());
        }
        // The supplement code is kept as text, not parsed as a number.
        if (pjsPrecioDiaSuplemento.get("SUPLEMENTO_") != null) {
            this.setSuplemento(pjsPrecioDiaSuplemento.get("SUPLEMENTO_").value.toString());
        }
    }


}
