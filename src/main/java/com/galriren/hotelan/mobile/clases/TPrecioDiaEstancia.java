/*
 * Price of one stay day for a room type and board code, read from a TJSONObject through the keys
 * PRECIO, DIA, TIPOHAB and REGIMEN_; an absent key leaves its field unchanged.
 */
package com.galriren.hotelan.mobile.clases;

import com.lanronia.javaandroid.TJSONObject;

import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class TPrecioDiaEstancia {
    float precio;
    Date dia;
    String tipoHab;
    String regimen;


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



    /**
     * DIA must be in dd/MM/yyyy form. Text in another form throws ParseException after PRECIO has
     * already been stored, and the later keys are then not read. The default SimpleDateFormat is
     * lenient, so an out-of-range day such as 32 rolls into the next month instead of failing.
     */
    public void precioDiaEstanciaFromJSONObject(TJSONObject pjsPrecioDiaEstancia) throws ParseException {
        if (pjsPrecioDiaEstancia.get("PRECIO") != null) {
            this.setPrecio(Float.parseFloat(pjsPrecioDiaEstancia.get("PRECIO").value.toString()));
        }
        if (pjsPrecioDiaEstancia.get("DIA") != null) {
            final java.util.Date fechaDia= new SimpleDateFormat("dd/MM/yyyy").parse(pjsPrecioDiaEstancia.get("DIA").value.toString());
            // Keeps the parsed instant, which is midnight in the default time zone, as a
            // java.sql.Date.
            this.setDia(new Date(fechaDia.getTime()));
        }
        if (pjsPrecioDiaEstancia.get("TIPOHAB") != null) {
            this.setTipoHab(pjsPrecioDiaEstancia.get("TIPOHAB").value.toString());
        }
        if (pjsPrecioDiaEstancia.get("REGIMEN_") != null) {
            this.setRegimen(pjsPrecioDiaEstancia.get("REGIMEN_").value.toString());
        }
    }


}
