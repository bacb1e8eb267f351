/*
 * Represents one supplement applied to a room. It has a key, a descriptive text, a maximum and a
 * chosen quantity. It can be filled from a TJSONObject, written back to one, sent through a Parcel
 * in a fixed field order, and copied with clone. Both the JSON and the parcel paths carry the key
 * and the two counts, but suplementoToJSON leaves out the descriptive text.
 */
package com.galriren.hotelan.mobile.clases;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanronia.javaandroid.TJSONObject;

public class TSuplementoHabitacion implements Parcelable, Cloneable {
	String suplemento_;
	String suplemento;
	int maxCantidad;
	int cantidad;

	/**
	 * Reads fields in the same order writeToParcel writes them, so the two must change together.
	 */
	protected TSuplementoHabitacion(Parcel in) {
		suplemento_ = in.readString();
		suplemento = in.readString();
		maxCantidad = in.readInt();
		cantidad = in.readInt();
	}

	public static final Creator<TSuplementoHabitacion> CREATOR = new Creator<TSuplementoHabitacion>() {
		@Override
		public TSuplementoHabitacion createFromParcel(Parcel in) {
			return new TSuplementoHabitacion(in);
		}

		@Override
		public TSuplementoHabitacion[] newArray(int size) {
			return new TSuplementoHabitacion[size];
		}
	};

	public TSuplementoHabitacion() {

	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(suplemento_);
		dest.writeString(suplemento);
		dest.writeInt(maxCantidad);
		dest.writeInt(cantidad);
	}

	public String getSuplemento_() {
		return suplemento_;
	}

	public void setSuplemento_(String suplemento_) {
		this.suplemento_ = suplemento_;
	}

	public String getSuplemento() {
		return suplemento;
	}

	public void setSuplemento(String suplemento) {
		this.suplemento = suplemento;
	}

	public int getMaxCantidad() {
		return maxCantidad;
	}

	public void setMaxCantidad(int maxCantidad) {
		this.maxCantidad = maxCantidad;
	}

	public int getCantidad() {
		return cantidad;
	}

	public void setCantidad(int cantidad) {
		this.cantidad = cantidad;
	}

	/**
	 * Only keys present in jso are applied. A non-integer MAXCANTIDAD or CANTIDAD throws
	 * NumberFormatException after any earlier fields were already set.
	 */
	public void suplementoFromJSONObject(TJSONObject jso) {
		if (jso.get("SUPLEMENTO_") != null) {
			setSuplemento_(jso.get("SUPLEMENTO_").value.toString());
		}
		if (jso.get("SUPLEMENTO") != null) {
			setSuplemento(jso.get("SUPLEMENTO").value.toString());
		}
		if (jso.get("MAXCANTIDAD") != null) {
			setMaxCantidad(Integer.parseInt(jso.get("MAXCANTIDAD").value
					.toString()));
		}
		if (jso.get("CANTIDAD") != null) {
			setCantidad(Integer.parseInt(jso.get("CANTIDAD").value.toString()));
		}
	}

	/**
	 * Writes only the key and the two counts. A round trip through this and
	 * suplementoFromJSONObject leaves suplemento null.
	 */
	public TJSONObject suplementoToJSON() {
		TJSONObject jso = new TJSONObject();
		jso.addPairs("SUPLEMENTO_", suplemento_);
		jso.addPairs("CANTIDAD", cantidad);
		jso.addPairs("MAXCANTIDAD", maxCantidad);
		return jso;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * super.clone copies each field. Since the fields are Strings and ints, the copy shares
	 * nothing that can be changed through the original.
	 */
	@Override
	protected Object clone() throws CloneNotSupportedException {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new RuntimeException(e); // can't happen if Cloneable
		}
	}
}
