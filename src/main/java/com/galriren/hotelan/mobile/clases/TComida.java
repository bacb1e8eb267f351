/*
 * Holds one booking's meal counts for a date, together with the room, the client name, the stay
 * dates and the guest names. It is filled either by the seven-argument constructor or from a
 * received TJSONObject. ComidaFromJSONObject copies each present key through the setters: date
 * keys arrive as dd/MM/yyyy text and are stored as java.sql.Date, and HUESPEDES becomes a list of
 * strings. A field with no matching key keeps its earlier value.
 */
package com.galriren.hotelan.mobile.clases;

import com.lanronia.javaandroid.TJSONArray;
import com.lanronia.javaandroid.TJSONObject;

import java.sql.Date;
import java.util.ArrayList;

public class TComida {

    /**
     * Every field is package-private, so classes in the same package can change a field without
     * going through its setter.
     */
    int reserva_;
    String habitacion_;
    String nombrecliente;
    java.sql.Date fecha;
    int desayuno;
    int comida;
    int cena;
    String observaciones;
    java.sql.Date fechain;
    java.sql.Date fechaout;
    ArrayList<String> huespedes;

    /**
     * Sets only the meal-row fields; nombrecliente, fechain, fechaout and huespedes stay null
     * until something sets them.
     */
    public TComida(int reserva_, String habitacion_, java.sql.Date fecha, int desayuno, int comida, int cena, String observaciones) {
        this.reserva_ = reserva_;
        this.habitacion_ = habitacion_;
        this.fecha = fecha;
        this.desayuno = desayuno;
        this.comida = comida;
        this.cena = cena;
        this.observaciones = observaciones;
    }

    public TComida() {

    }

    /**
     * The integer keys are parsed with no catch, so a non-numeric RESERVA_, DESAYUNO, COMIDA or
     * CENA throws NumberFormatException out of this method, and the fields already set stay set. A
     * date that fails to parse is only printed, and just that one field is skipped.
     */
    public void ComidaFromJSONObject(TJSONObject jsonObj) {

        if (jsonObj.get("RESERVA_") != null)
            setReserva_(Integer.parseInt(jsonObj.get("RESERVA_").value.toString()));

        if (jsonObj.get("HABITACION_") != null)
            setHabitacion_(jsonObj.get("HABITACION_").value.toString());

        if (jsonObj.get("NOMBRECLIENTE") != null)
            setNombrecliente(jsonObj.get("NOMBRECLIENTE").value.toString());

        if (jsonObj.get("FECHA") != null)
            try {
                // SimpleDateFormat uses the default time zone and is lenient, so the result is
                // local midnight, and an out-of-range day rolls over into the next month instead
                // of failing.
                java.util.Date date = new java.text.SimpleDateFormat("dd/MM/yyyy").parse(jsonObj.get("FECHA").value.toString());
                setFecha(new Date(date.getTime()));
            } catch (Exception e) {
                e.printStackTrace();
            }

        if (jsonObj.get("DESAYUNO") != null)
            setDesayunos(Integer.parseInt(jsonObj.get("DESAYUNO").value.toString()));

        if (jsonObj.get("COMIDA") != null)
            setComidas(Integer.parseInt(jsonObj.get("COMIDA").value.toString()));

        if (jsonObj.get("CENA") != null)
            setCenas(Integer.parseInt(jsonObj.get("CENA").value.toString()));

        if (jsonObj.get("OBSERVACIONES") != null)
            setObservaciones(jsonObj.get("OBSERVACIONES").value.toString());

        if (jsonObj.get("FECHAIN") != null)
            try {
                java.util.Date date = new java.text.SimpleDateFormat("dd/MM/yyyy").parse(jsonObj.get("FECHAIN").value.toString());
                setFechain(new Date(date.getTime()));
            } catch (Exception e) {
                e.printStackTrace();
            }

        if (jsonObj.get("FECHAOUT") != null)
            try {
                java.util.Date date = new java.text.SimpleDateFormat("dd/MM/yyyy").parse(jsonObj.get("FECHAOUT").value.toString());
                setFechaout(new Date(date.getTime()));
            } catch (Exception e) {
                e.printStackTrace();
            }

        // Each call that finds HUESPEDES replaces any earlier list with a new one. Each array
        // element is stored as its toString text.
        if (jsonObj.get("HUESPEDES") != null) {
            huespedes = new ArrayList<>();
            TJSONArray huespedesArray = jsonObj.getJSONArray("HUESPEDES");
            for (int i = 0; i < huespedesArray.size(); i++) {
                String huesped = huespedesArray.get(i).toString();
                huespedes.add(huesped);
            }
        }
    }

    public int getReserva_() {
        return reserva_;
    }

    public void setReserva_(int reserva_) {
        this.reserva_ = reserva_;
    }

    public String getHabitacion_() {
        return habitacion_;
    }

    public void setHabitacion_(String habitacion_) {
        this.habitacion_ = habitacion_;
    }

    public Date getFecha() {
        return fecha;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public int getDesayunos() {
        return desayuno;
    }

    public void setDesayunos(int desayunos) {
        this.desayuno = desayunos;
    }

    public int getComidas() {
        return comida;
    }

    public void setComidas(int comidas) {
        this.comida = comidas;
    }

    public int getCenas() {
        return cena;
    }

    public void setCenas(int cenas) {
        this.cena = cenas;
    }

    public String getObservaciones() {
        return observaciones;
    }

    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }

    public String getNombrecliente() {
        return nombrecliente;
    }

    public void setNombrecliente(String nombrecliente) {
        this.nombrecliente = nombrecliente;
    }

    public Date getFechain() {
        return fechain;
    }

    public void setFechain(Date fechain) {
        this.fechain = fechain;
    }

    public Date getFechaout() {
        return fechaout;
    }

    public void setFechaout(Date fechaout) {
        this.fechaout = fechaout;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes to it show up in this
     * object.
     */
    public ArrayList<String> getHuespedes() {
        return huespedes;
    }

    public void setHuespedes(ArrayList<String> huespedes) {
        this.huespedes = huespedes;
    }
}
