/*
 * Holds a board plan: a code, a name and three meal flags for breakfast, lunch and dinner. It can
 * be filled from a TJSONObject, copied with clone, or passed between Android components as a
 * Parcelable. The Parcel constructor must read fields in exactly the order writeToParcel writes
 * them.
 */
package com.galriren.hotelan.mobile.clases;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanronia.javaandroid.TJSONObject;

public class TRegimen implements Parcelable, Cloneable {
    String regimen_;
    String nombre;
    boolean desayuno;
    boolean comida;
    boolean cena;

    /**
     * The strings start empty so toString gives " - " rather than "null - null" before any data is
     * loaded.
     */
    public TRegimen() {
        regimen_ = "";
        nombre = "";
    }

    /**
     * The read order matches writeToParcel exactly: two strings, then three bytes, where any
     * non-zero byte means true.
     */
    protected TRegimen(Parcel in) {
        regimen_ = in.readString();
        nombre = in.readString();
        desayuno = in.readByte() != 0;
        comida = in.readByte() != 0;
        cena = in.readByte() != 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(regimen_);
        dest.writeString(nombre);
        // Parcel has no single-boolean write here, so each flag is stored as byte 1 or 0.
        dest.writeByte((byte) (desayuno ? 1 : 0));
        dest.writeByte((byte) (comida ? 1 : 0));
        dest.writeByte((byte) (cena ? 1 : 0));
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<TRegimen> CREATOR = new Parcelable.Creator<TRegimen>() {
        public TRegimen createFromParcel(Parcel in) {
            return new TRegimen(in);
        }

        public TRegimen[] newArray(int size) {
            return new TRegimen[size];
        }
    };

    public String getRegimen_() {
        return regimen_;
    }

    public void setRegimen_(String regimen_) {
        this.regimen_ = regimen_;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public boolean isDesayuno() {
        return desayuno;
    }

    public void setDesayuno(boolean desayuno) {
        this.desayuno = desayuno;
    }

    public boolean isComida() {
        return comida;
    }

    public void setComida(boolean comida) {
        this.comida = comida;
    }

    public boolean isCena() {
        return cena;
    }

    public void setCena(boolean cena) {
        this.cena = cena;
    }

    /**
     * A meal flag becomes true only when the trimmed value is exactly "S". "s", "N" or "" all give
     * false.
     */
    public void regimenFromTJSONObject(TJSONObject jsonObject) {

        if (jsonObject.get("REGIMEN_") != null)
            setRegimen_(jsonObject.get("REGIMEN_").value.toString());

        if (jsonObject.get("REGIMEN") != null)
            setNombre(jsonObject.get("REGIMEN").value.toString());

        if (jsonObject.get("DESAYUNO") != null)
            setDesayuno(jsonObject.get("DESAYUNO").value.toString().trim().equals("S"));

        if (jsonObject.get("COMIDA") != null)
            setComida(jsonObject.get("COMIDA").value.toString().trim().equals("S"));

        if (jsonObject.get("CENA") != null)
            setCena(jsonObject.get("CENA").value.toString().trim().equals("S"));
    }

    /**
     * For code "MP" and name "Media" the result is "MP - Media".
     */
    public String toString() {
        return regimen_ + " - " + nombre;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    protected TRegimen clone() throws CloneNotSupportedException{
        // super.clone makes a field-by-field copy. Since the fields are Strings and booleans, the
        // copy shares no mutable state with the original.
        try {return (TRegimen) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }
}
