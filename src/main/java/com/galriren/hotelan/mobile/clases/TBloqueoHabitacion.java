/*
 * Describes a room block: its id, room, start and end dates, day count, notes, and an expanded
 * flag that is never read or written as JSON. bloqueoFromJSONObject fills fields from the keys
 * present, parsing dates with HoteLanMobile.dateformatHotelan. bloqueoToJSONObjet writes them
 * back, computing the day count from the dates instead of the stored value.
 */
package com.galriren.hotelan.mobile.clases;

import com.lanronia.javaandroid.TJSONObject;
import com.galriren.hotelan.mobile.HoteLanMobile;

import java.sql.Date;

public class TBloqueoHabitacion {

    public int getBloqueo_() { return bloqueo_; }

    public void setBloqueo_(int bloqueo_) { this.bloqueo_ = bloqueo_; }

    public String getHabitacion_() {
        return habitacion_;
    }

    public void setHabitacion_(String habitacion_) {
        this.habitacion_ = habitacion_;
    }

    public Date getFechaInicio() {
        return fechaInicio;
    }

    public void setFechaInicio(Date fechaInicio) {
        this.fechaInicio = fechaInicio;
    }

    public Date getFechaFin() {
        return fechaFin;
    }

    public void setFechaFin(Date fechaFin) {
        this.fechaFin = fechaFin;
    }

    public String getObservaciones() {
        return observaciones;
    }

    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }


    public int getNumDias() {
        return numDias;
    }

    public void setNumDias(int numDias) { this.numDias = numDias; }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }


    /**
     * Stays -1 unless a BLOQUEO_ key was read.
     */
    int bloqueo_=-1;
    String habitacion_;
    Date fechaInicio;
    Date fechaFin;
    String observaciones;
    /**
     * Filled from NUMDIAS, but serialisation ignores it and uses calcularNumDias.
     */
    int numDias;
    /**
     * Held only in memory; not part of the JSON in either direction.
     */
    boolean expanded=false;

    public void bloqueoFromJSONObject(TJSONObject jsonObject) throws Exception{
        try {
            if (jsonObject.get("BLOQUEO_") != null) { this.setBloqueo_(Integer.parseInt(jsonObject.get("BLOQUEO_").value.toString())); }
            if (jsonObject.get("HABITACION_") != null) { this.setHabitacion_(jsonObject.get("HABITACION_").value.toString()); }
            // The parsed java.util.Date is turned into a java.sql.Date through its millisecond
            // value.
            if (jsonObject.get("FECHAINI") != null) { this.setFechaInicio(new Date(HoteLanMobile.dateformatHotelan.parse(jsonObject.get("FECHAINI").value.toString()).getTime()));}
            if (jsonObject.get("FECHAFIN") != null) { this.setFechaFin(new Date(HoteLanMobile.dateformatHotelan.parse(jsonObject.get("FECHAFIN").value.toString()).getTime()));}
            if (jsonObject.get("NUMDIAS") != null) { this.setNumDias(Integer.parseInt(jsonObject.get("NUMDIAS").value.toString())); }
            if (jsonObject.get("OBS") != null) { this.setObservaciones(jsonObject.get("OBS").value.toString());}
        } catch (Exception e) {
            // Rethrows the same exception unchanged, so parse and number errors reach the caller
            // as they are.
            throw e;
        }
    }

    /**
     * Uses HoteLanMobile.DaysBetween on the two dates; if either date is missing the result is 0.
     */
    public int calcularNumDias() {
        if ((fechaInicio != null) && (fechaFin != null)) {
            return HoteLanMobile.DaysBetween(fechaInicio, fechaFin);
        } else {
            return 0;

        }
    }

    public TJSONObject bloqueoToJSONObjet (){

        TJSONObject jsonObject = new TJSONObject();
        jsonObject.addPairs("BLOQUEO_",getBloqueo_()+"");
        jsonObject.addPairs("HABITACION_",getHabitacion_());
        // java.sql.Date prints in yyyy-mm-dd form, and a null date becomes the text "null".
        jsonObject.addPairs("FECHAINI",String.valueOf(getFechaInicio()));
        jsonObject.addPairs("FECHAFIN",String.valueOf(getFechaFin()));
        // The day count is always computed from the dates here, so a numDias out of step with them
        // is never sent.
        jsonObject.addPairs("NUMDIAS",calcularNumDias()+"");
        jsonObject.addPairs("OBS",getObservaciones());

        return jsonObject;
    }
}
