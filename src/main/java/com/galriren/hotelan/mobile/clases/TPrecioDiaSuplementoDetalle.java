/*
 * Per-day detail of a supplement, holding its quantity, price, supplement code, applied rate and
 * offer, plus alta and modificado flags. It moves between Android components as a Parcelable, can
 * be copied with clone, and is written to or read from a TJSONObject. Its Parcel layout differs
 * from the stay-price detail, so this constructor must match only this class's own writeToParcel.
 */
package com.galriren.hotelan.mobile.clases;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanronia.javaandroid.TJSONObject;

import java.sql.Date;
import java.text.SimpleDateFormat;

public class TPrecioDiaSuplementoDetalle implements Parcelable, Cloneable{
    Date dia;
    /**
     * Sent and read under the JSON key CANT.
     */
    int cantidad;
    double precio;
    String suplemento_;
    String tarifaAplicada;
    String ofertaAplicada;
    boolean alta;
    boolean modificado;

    public TPrecioDiaSuplementoDetalle(){
    }

    /**
     * Reads in the same order writeToParcel writes: dia, cantidad, precio, suplemento_,
     * tarifaAplicada, ofertaAplicada, alta, modificado. Here dia comes first, and reordering
     * either side alone shifts every later field.
     */
    protected TPrecioDiaSuplementoDetalle(Parcel in) {
        dia=(Date)in.readSerializable();
        cantidad = in.readInt();
        precio = in.readDouble();
        suplemento_ = in.readString();
        tarifaAplicada = in.readString();
        ofertaAplicada = in.readString();
        // Any nonzero byte reads back as true.
        alta = in.readByte() != 0x00;
        modificado = in.readByte() != 0x00;
    }

    /**
     * Android uses this CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<TPrecioDiaSuplementoDetalle> CREATOR = new Creator<TPrecioDiaSuplementoDetalle>() {
        @Override
        public TPrecioDiaSuplementoDetalle createFromParcel(Parcel in) {
            return new TPrecioDiaSuplementoDetalle(in);
        }

        @Override
        public TPrecioDiaSuplementoDetalle[] newArray(int size) {
            return new TPrecioDiaSuplementoDetalle[size];
        }
    };


    public Date getDia() {
        return dia;
    }

    public void setDia(Date dia) {
        this.dia = dia;
    }

    public int getCantidad() {
        return cantidad;
    }

    public void setCantidad(int cantidad) {
        this.cantidad = cantidad;
    }

    public double getPrecio() {
        return precio;
    }

    public void setPrecio(double precio) {
        this.precio = precio;
    }

    public String getSuplemento_() {
        return suplemento_;
    }

    public void setSuplemento_(String suplemento_) {
        this.suplemento_ = suplemento_;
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
     * DIA is written with String.valueOf, giving yyyy-mm-dd for a java.sql.Date or the text "null"
     * when unset; cantidad goes under CANT and each flag as 1 or 0.
     */
    public TJSONObject precioDiaSuplDetalleToJSON(){

        TJSONObject jsonObject = new TJSONObject();

        jsonObject.addPairs("DIA"					        , String.valueOf(dia) );
        jsonObject.addPairs("CANT"		                    , cantidad);
        jsonObject.addPairs("SUPLEMENTO_"		            , suplemento_);
        jsonObject.addPairs("PRECIO"		                , precio);
        jsonObject.addPairs("TARIFA_APLICADA"               , tarifaAplicada);
        jsonObject.addPairs("OFERTA_APLICADA"               , ofertaAplicada);
        jsonObject.addPairs("ALTA"	         	            , alta == true ? 1 : 0);
        jsonObject.addPairs("MODIFICADO"		            , modificado == true ? 1 : 0);

        return jsonObject;
    }

    /**
     * Never reads ALTA or MODIFICADO, so both flags keep their current values, and any absent key
     * leaves its field as it was.
     */
    public void precioDiaSuplDetalleFromJSON(TJSONObject pjsDiaSuplDetalle) throws Exception {

        if (pjsDiaSuplDetalle.get("DIA") != null) {
            final java.util.Date fechaDia= new SimpleDateFormat("dd/MM/yyyy").parse(pjsDiaSuplDetalle.get("DIA").value.toString());
            this.setDia(new Date(fechaDia.getTime()));
        }
        // Integer.parseInt takes "2" as 2 but throws NumberFormatException on "2.0", leaving DIA
        // already set and the later keys unread.
        if (pjsDiaSuplDetalle.get("CANT") != null) {
            this.setCantidad(Integer.parseInt(pjsDiaSuplDetalle.get("CANT").value.toString()));
        }
        if (pjsDiaSuplDetalle.get("PRECIO") != null) {
            // PRECIO is parsed directly as a double.
            this.setPrecio(Double.parseDouble(pjsDiaSuplDetalle.get("PRECIO").value.toString()));
        }
        if (pjsDiaSuplDetalle.get("SUPLEMENTO_") != null) {
            this.setSuplemento_(pjsDiaSuplDetalle.get("SUPLEMENTO_").value.toString());
        }
        if (pjsDiaSuplDetalle.get("TARIFA_APLICADA") != null) {
            this.setTarifaAplicada(pjsDiaSuplDetalle.get("TARIFA_APLICADA").value.toString());
        }
        if (pjsDiaSuplDetalle.get("OFERTA_APLICADA") != null) {
            this.setOfertaAplicada(pjsDiaSuplDetalle.get("OFERTA_APLICADA").value.toString());
        }
    }

    /**
     * Object.clone makes a shallow copy, so both objects share one Date for dia. The catch only
     * wraps a checked exception that cannot arise because the class implements Cloneable.
     */
    @Override
    protected TPrecioDiaSuplementoDetalle clone() throws CloneNotSupportedException {
        try {
            return (TPrecioDiaSuplementoDetalle)super.clone();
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

    /**
     * The order of writes here defines the layout that the Parcel constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(dia);
        dest.writeInt(cantidad);
        dest.writeDouble(precio);
        dest.writeString(suplemento_);
        dest.writeString(tarifaAplicada);
        dest.writeString(ofertaAplicada);
        dest.writeByte((byte) (alta ? 0x01 : 0x00));
        dest.writeByte((byte) (modificado ? 0x01 : 0x00));
    }
}
