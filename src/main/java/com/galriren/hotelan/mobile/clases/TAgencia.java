/*
 * Holds an agency's code, name and rate, filled from a TJSONObject by getAgenciaFromJSONObject.
 * Each key is read only when present, so absent keys leave earlier values as they were. toString
 * gives "code - name" text for display.
 */
package com.galriren.hotelan.mobile.clases;

import com.lanronia.javaandroid.TJSONObject;

public class TAgencia {

    String agencia_;
    String nombre;
    String tarifa;


    public String getAgencia_() {
        return agencia_;
    }

    public void setAgencia_(String agencia_) {
        this.agencia_ = agencia_;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getTarifa() {
        return tarifa;
    }

    public void setTarifa(String tarifa) {
        this.tarifa = tarifa;
    }

    /**
     * Key TARIFA_ fills tarifa; any error is rethrown as a plain Exception with only its message,
     * so the original exception type is lost.
     */
    public void getAgenciaFromJSONObject(TJSONObject jsonObject) throws Exception {

        try{
            if (jsonObject.get("AGENCIA_") != null) {
                this.setAgencia_(jsonObject.get("AGENCIA_").value.toString());
            }
            if (jsonObject.get("NOMBRE") != null) {
                this.setNombre(jsonObject.get("NOMBRE").value.toString());
            }
            if (jsonObject.get("TARIFA_") != null) {
                this.setTarifa(jsonObject.get("TARIFA_").value.toString());
            }
        } catch (Exception e){
            throw new Exception(e.getMessage());
        }


    }

    @Override
    public String toString() {
        // A field never set prints as "null", for example "null - null".
        return agencia_ + " - " + nombre;
    }
}
