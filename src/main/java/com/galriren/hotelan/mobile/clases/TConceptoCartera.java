/*
 * Holds an integer code and a description. The object is filled from a TJSONObject and passed
 * between Android components as a Parcel holding an int followed by a string.
 */
package com.galriren.hotelan.mobile.clases;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanronia.javaandroid.TJSONObject;

public class TConceptoCartera implements Parcelable {

    public static final Creator<TConceptoCartera> CREATOR = new Creator<TConceptoCartera>() {
        @Override
        public TConceptoCartera createFromParcel(Parcel in) {
            return new TConceptoCartera(in);
        }

        @Override
        public TConceptoCartera[] newArray(int size) {
            return new TConceptoCartera[size];
        }
    };
    int concepto_;
    String descripcion;

    public TConceptoCartera() {

    }
    /**
     * Reads the int and then the string, matching the order used by writeToParcel.
     */
    public TConceptoCartera(Parcel in) {
        concepto_ = in.readInt();
        descripcion = in.readString();
    }

    /**
     * Calls the Object version, so the hash stays identity-based, which matches the inherited
     * equals.
     */
    @Override
    public int hashCode() {
        return super.hashCode();
    }

    public int getConcepto_() {
        return concepto_;
    }

    public void setConcepto_(int concepto_) {
        this.concepto_ = concepto_;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    /**
     * A missing key leaves its field unchanged, and a non-numeric CONCEPTO_ throws
     * NumberFormatException.
     */
    public void conceptoCarteraFromJSONObject(TJSONObject jsonObj) {
        if (jsonObj.get("CONCEPTO_") != null)
            setConcepto_(Integer.parseInt(jsonObj.get("CONCEPTO_").value.toString()));
        if (jsonObj.get("DESCRIPCION") != null)
            setDescripcion(jsonObj.get("DESCRIPCION").value.toString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(concepto_);
        dest.writeString(descripcion);
    }

    @Override
    public String toString() {
        // A code of -1 shows only the description. Any other code is prefixed, so code 7 with
        // description "Caja" gives "7 - Caja".
        if (this.getConcepto_()==-1)
            return this.getDescripcion();
        else
            return this.getConcepto_() + " - " + this.getDescripcion();
    }
}
