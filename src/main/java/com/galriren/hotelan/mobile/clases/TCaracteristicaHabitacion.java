/*
 * Holds a room feature's code and description. It implements Parcelable so it can be passed
 * between Android components, and Cloneable for copies. caracteristicaFromJSONObject fills both
 * fields from a TJSONObject, taking only the keys that are present.
 */
package com.galriren.hotelan.mobile.clases;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanronia.javaandroid.TJSONObject;

public class TCaracteristicaHabitacion implements Parcelable,Cloneable {


    String caracteristica_;
    String caracteristica;


    /**
     * Used for JSON filling; the Parcel constructor is for CREATOR.
     */
    public TCaracteristicaHabitacion(){};



    /**
     * Fields must be read in the same order writeToParcel writes them, code first, then text;
     * swapping one side swaps the values.
     */
    protected TCaracteristicaHabitacion(Parcel in) {
        caracteristica_ = in.readString();
        caracteristica = in.readString();
    }

    /**
     * Android uses this static field to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<TCaracteristicaHabitacion> CREATOR = new Creator<TCaracteristicaHabitacion>() {
        @Override
        public TCaracteristicaHabitacion createFromParcel(Parcel in) {
            return new TCaracteristicaHabitacion(in);
        }

        @Override
        public TCaracteristicaHabitacion[] newArray(int size) {
            return new TCaracteristicaHabitacion[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(caracteristica_);
        dest.writeString(caracteristica);
    }


    public String getCaracteristica_() {
        return caracteristica_;
    }

    public void setCaracteristica_(String caracteristica_) {
        this.caracteristica_ = caracteristica_;
    }

    public String getCaracteristica() {
        return caracteristica;
    }

    public void setCaracteristica(String caracteristica) {
        this.caracteristica = caracteristica;
    }

    /**
     * Unlike the other loaders it declares no exception and wraps nothing; absent keys leave the
     * fields unchanged.
     */
    public void caracteristicaFromJSONObject(TJSONObject jsonObject){
        if (jsonObject.get("CARACTERISTICA_") != null) { this.setCaracteristica_(jsonObject.get("CARACTERISTICA_").value.toString());}
        if (jsonObject.get("CARACTERISTICA") != null) { this.setCaracteristica(jsonObject.get("CARACTERISTICA").value.toString());}
    }


    @Override
    protected TCaracteristicaHabitacion clone() throws CloneNotSupportedException {
        try {
            TCaracteristicaHabitacion clonedObject = (TCaracteristicaHabitacion) super.clone();
            return clonedObject;
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e); // Nunca debería ocurrir si implementas Cloneable
        }
    }
}
