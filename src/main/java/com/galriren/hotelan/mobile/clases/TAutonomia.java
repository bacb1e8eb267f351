/*
 * Holds a region's numeric id, its country id and its name, filled from a TJSONObject. Only keys
 * that are present are read, and toString returns just the name for display.
 */
package com.galriren.hotelan.mobile.clases;

import com.lanronia.javaandroid.TJSONObject;

public class TAutonomia {

    int autonomia_;
    int pais_;
    String nombre;


    public int getAutonomia_() {
        return autonomia_;
    }

    public void setAutonomia_(int autonomia_) {
        this.autonomia_ = autonomia_;
    }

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
     * AUTONOMIA_ and PAIS_ are parsed as ints, so non-numeric text raises a NumberFormatException,
     * rethrown as a plain Exception; the name comes from key AUTONOMIA.
     */
    public void autonomiaFromJSON(TJSONObject jsonObject) throws Exception {

        try{
            if (jsonObject.get("AUTONOMIA_") != null) {
                this.setAutonomia_(Integer.parseInt(jsonObject.get("AUTONOMIA_").value.toString()));
            }
            if (jsonObject.get("PAIS_") != null) {
                this.setPais_(Integer.parseInt(jsonObject.get("PAIS_").value.toString()));
            }

            if (jsonObject.get("AUTONOMIA") != null) {
                this.setNombre(jsonObject.get("AUTONOMIA").value.toString());
            }
        } catch (Exception e){
            throw new Exception(e.getMessage());
        }


    }

    @Override
    public String toString() {
        // Returns null if no AUTONOMIA key was ever read.
        return nombre;
    }
}
