/*
 * Per-day price detail of a stay, holding the applied rate and offer plus alta and modificado
 * flags. It can travel between Android components as a Parcelable, be copied with clone, and be
 * written to or read from a TJSONObject. The Parcel constructor and writeToParcel must keep the
 * same field order. The JSON reader fills fewer fields than the writer emits.
 */
package com.galriren.hotelan.mobile.clases;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanronia.javaandroid.TJSONObject;

import java.sql.Date;
import java.text.SimpleDateFormat;

public class TPrecioDiaEstanciaDetalle implements Parcelable, Cloneable{
    Date dia;
    double precio;
    String tarifaAplicada;
    String ofertaAplicada;
    boolean alta;
    boolean modificado;

    public TPrecioDiaEstanciaDetalle(){
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them: precio, dia, tarifaAplicada,
     * ofertaAplicada, alta, modificado. Changing one side alone would make every later field read
     * the wrong bytes.
     */
    protected TPrecioDiaEstanciaDetalle(Parcel in) {
        precio = in.readDouble();
        dia=(Date)in.readSerializable();
        tarifaAplicada = in.readString();
        ofertaAplicada = in.readString();
        // Each flag travels as one byte, and any nonzero byte reads back as true.
        alta = in.readByte() != 0x00;
        modificado = in.readByte() != 0x00;
    }

    /**
     * Android uses this CREATOR to rebuild instances, and arrays of them, from a Parcel.
     */
    public static final Creator<TPrecioDiaEstanciaDetalle> CREATOR = new Creator<TPrecioDiaEstanciaDetalle>() {
        @Override
        public TPrecioDiaEstanciaDetalle createFromParcel(Parcel in) {
            return new TPrecioDiaEstanciaDetalle(in);
        }

        @Override
        public TPrecioDiaEstanciaDetalle[] newArray(int size) {
            return new TPrecioDiaEstanciaDetalle[size];
        }
    };

    public Date getDia() {
        return dia;
    }

    public void setDia(Date dia) {
        this.dia = dia;
    }

    public double getPrecio() {
        return precio;
    }

    public void setPrecio(double precio) {
        this.precio = precio;
    }

    public String getTarifaAplicada() {
        return tarifaAplicada;
    }

    public void setTarifaAplicada(String tarifaAplicada) {
        this.tarifaAplicada = tarifaAplicada;
    }

    public String getOfertaAplicada() {
        return ofertaAplicada;
    }

    public void setOfertaAplicada(String ofertaAplicada) {
        this.ofertaAplicada = ofertaAplicada;
    }

    public boolean isAlta() {
        return alta;
    }

    public void setAlta(boolean alta) {
        this.alta = alta;
    }

    public boolean isModificado() {
        return modificado;
    }

    public void setModificado(boolean modificado) {
        this.modificado = modificado;
    }

    /**
     * Writes DIA with String.valueOf, which for a java.sql.Date gives the yyyy-mm-dd form, or the
     * text "null" when no day is set; the two flags go out as 1 or 0.
     */
    public TJSONObject precioDiaEstanciaDetalleToJSON(){

        TJSONObject jsonObject = new TJSONObject();

        jsonObject.addPairs("DIA"					        , String.valueOf(dia) );
        jsonObject.addPairs("PRECIO"		                , precio);
        jsonObject.addPairs("TARIFA_APLICADA"               , tarifaAplicada);
        jsonObject.addPairs("OFERTA_APLICADA"               , ofertaAplicada);
        jsonObject.addPairs("ALTA"	         	            , alta == true ? 1 : 0);
        jsonObject.addPairs("MODIFICADO"		            , modificado == true ? 1 : 0);

        return jsonObject;
    }

    /**
     * Parses DIA as dd/MM/yyyy and never reads ALTA or MODIFICADO, so both flags keep their
     * current values; any absent key also leaves its field as it was.
     */
    public void precioDiaEstanciaDetalleFromJSON(TJSONObject pjsDiaEstanciaDetalle) throws Exception {

        if (pjsDiaEstanciaDetalle.get("DIA") != null) {
            final java.util.Date fechaDia= new SimpleDateFormat("dd/MM/yyyy").parse(pjsDiaEstanciaDetalle.get("DIA").value.toString());
            this.setDia(new Date(fechaDia.getTime()));
        }
        if (pjsDiaEstanciaDetalle.get("TARIFA_APLICADA") != null) {
            this.setTarifaAplicada(pjsDiaEstanciaDetalle.get("TARIFA_APLICADA").value.toString());
        }
        if (pjsDiaEstanciaDetalle.get("OFERTA_APLICADA") != null) {
            this.setOfertaAplicada(pjsDiaEstanciaDetalle.get("OFERTA_APLICADA").value.toString());
        }
        if (pjsDiaEstanciaDetalle.get("PRECIO") != null) {
            // The value is parsed directly as a double, so its precision is that of a double.
            // For example, "0.1" becomes 0.1.
            this.setPrecio(Double.parseDouble(pjsDiaEstanciaDetalle.get("PRECIO").value.toString()));
        }
    }

    /**
     * Object.clone gives a shallow copy, so the copy shares the same Date object as dia. The catch
     * only converts the checked exception, which cannot arise because the class implements
     * Cloneable.
     */
    @Override
    protected TPrecioDiaEstanciaDetalle clone() throws CloneNotSupportedException {
        try {
            return (TPrecioDiaEstanciaDetalle)super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns 0 since no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(precio);
        dest.writeSerializable(dia);
        dest.writeString(tarifaAplicada);
        dest.writeString(ofertaAplicada);
        dest.writeByte((byte) (alta ? 0x01 : 0x00));
        dest.writeByte((byte) (modificado ? 0x01 : 0x00));
    }
}
