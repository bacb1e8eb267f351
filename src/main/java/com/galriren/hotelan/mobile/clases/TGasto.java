/*
 * Describes a chargeable article with its rate, tax code, tax and surcharge values, loaded from a
 * JSON record and carried between Android components as a Parcel. TGastoReserva embeds one per
 * charge and parcels it after its own fields.
 */
package com.galriren.hotelan.mobile.clases;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanronia.javaandroid.TJSONObject;

public class TGasto implements Parcelable, Cloneable{
	
	String codigo;
	String nombre;
	double tarifa;
	int codIva;
	double iva;
	double recargo;
	String facturable;
	
	
	public TGasto(){
		
	}
	
	/**
	 * Reads the seven fields in the order writeToParcel writes them, so both methods must change
	 * together.
	 */
	protected TGasto(Parcel in) {
		codigo = in.readString();
		nombre = in.readString();
		tarifa = in.readDouble();
		codIva = in.readInt();
		iva = in.readDouble();
		recargo = in.readDouble();
		facturable = in.readString();
	}

	public static final Creator<TGasto> CREATOR = new Creator<TGasto>() {
		@Override
		public TGasto createFromParcel(Parcel in) {
			return new TGasto(in);
		}

		@Override
		public TGasto[] newArray(int size) {
			return new TGasto[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(codigo);
		dest.writeString(nombre);
		dest.writeDouble(tarifa);
		dest.writeInt(codIva);
		dest.writeDouble(iva);
		dest.writeDouble(recargo);
		dest.writeString(facturable);
	}

	/**
	 * A shallow copy is independent here because every field is a primitive or an immutable
	 * String.
	 */
	public TGasto clone(){
		try {
			return (TGasto)super.clone();
		} catch (CloneNotSupportedException e) {
			throw new RuntimeException(e);
		}
	}	
	
	public String getCodigo() {
		return codigo;
	}
	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}
	public String getNombre() {
		return nombre;
	}
	public void setNombre(String nombre) {
		this.nombre = nombre;
	}
	public double getTarifa() {
		return tarifa;
	}
	public void setTarifa(double tarifa) {
		this.tarifa = tarifa;
	}
	public double getIva() {
		return iva;
	}
	public void setIva(double iva) {
		this.iva = iva;
	}
	public double getRecargo() {
		return recargo;
	}
	public void setRecargo(double recargo) {
		this.recargo = recargo;
	}
	
	
	public String getFacturable() {
		return facturable;
	}


	public void setFacturable(String facturable) {
		this.facturable = facturable;
	}	

	public int getCodIva() {
		return codIva;
	}


	public void setCodIva(int codIva) {
		this.codIva = codIva;
	}


	/**
	 * Decimal values accept either separator because commas become dots, so "21,5" parses to 21.5;
	 * IVA_ is an integer and gets no replacement. A parse failure is rethrown as a plain Exception
	 * holding only the original message, and fields set before it keep their new values.
	 */
	public void gastoFromJSONObject(TJSONObject item) throws Exception
	{
		try {

			if (item.get("ARTICULO_")!=null) this.setCodigo(item.get("ARTICULO_").value.toString());
			if (item.get("NOMBRE")!=null) this.setNombre(item.get("NOMBRE").value.toString());
			if (item.get("TARIFA")!=null) this.setTarifa(Double.parseDouble(item.get("TARIFA").value.toString().replace(",", ".")));
			// codIva
			if (item.get("IVA_")!=null) this.setCodIva(Integer.parseInt(item.get("IVA_").value.toString()));
			if (item.get("IVA")!=null) this.setIva(Double.parseDouble(item.get("IVA").value.toString().replace(",", ".")));
			if (item.get("REC")!=null) this.setRecargo(Double.parseDouble(item.get("REC").value.toString().replace(",", ".")));
			if (item.get("FACTURABLE")!=null) this.setFacturable(item.get("FACTURABLE").value.toString());
			
		} catch (Exception e) {
			throw new java.lang.Exception(e.getMessage());
		} 
	}
		
	
	/**
	 * Shows code and name, so code A1 and name X give "A1 - X"; null fields print as "null".
	 */
	public String toString(){
		return this.codigo+" - "+this.nombre;
	}
	
}
