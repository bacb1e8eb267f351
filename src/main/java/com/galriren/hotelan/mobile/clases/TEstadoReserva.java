/*
 * Describes one reservation state, filled field by field from a server JSON record and shown in
 * lists through toString.
 */
package com.galriren.hotelan.mobile.clases;

import com.lanronia.javaandroid.TJSONObject;

public class TEstadoReserva implements Cloneable {
	String estadoreserva_;
	String descripcion;
	String observaciones;
	String valordef;
	boolean bDefecto;
	
	public String getEstadoreserva_() {
		return estadoreserva_;
	}
	public void setEstadoreserva_(String estadoreserva_) {
		this.estadoreserva_ = estadoreserva_;
	}
	public String getDescripcion() {
		return descripcion;
	}
	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}
	public String getObservaciones() {
		return observaciones;
	}
	public void setObservaciones(String observaciones) {
		this.observaciones = observaciones;
	}
	public String getValordef() {
		return valordef;
	}
	public void setValordef(String valordef) {
		this.valordef = valordef;
	}
	public boolean isbDefecto() {
		return bDefecto;
	}
	public void setbDefecto(boolean bDefecto) {
		this.bDefecto = bDefecto;
	}
	

	/**
	 * Absent keys leave their field untouched, except DEF_MOBILE: bDefecto becomes true only when
	 * it equals "1" and is reset to false otherwise, including when the key is missing.
	 */
	public void estadoReservaFromJSONObject(TJSONObject item)
	{

		if (item.get("ESTADORESERVA_")!=null) this.setEstadoreserva_(item.get("ESTADORESERVA_").value.toString());
		if (item.get("DESCRIPCION")!=null) this.setDescripcion(item.get("DESCRIPCION").value.toString());
		if (item.get("OBSERVACIONES")!=null) this.setObservaciones(item.get("OBSERVACIONES").value.toString());
		if (item.get("VALORDEFPARA")!=null) this.setValordef(item.get("VALORDEFPARA").value.toString());
		if (item.get("DEF_MOBILE")!=null) this.setbDefecto(item.get("DEF_MOBILE").value.toString().equals("1"));
		else this.setbDefecto(false);
	}
	
	/**
	 * With an empty code only the description shows; otherwise description A and code B give "A
	 * (B)". The code must not be null.
	 */
	public String toString(){
		if (this.getEstadoreserva_().equals("")) return this.getDescripcion();
		else return this.getDescripcion()+" ("+this.getEstadoreserva_()+")";
	}
	
	/**
	 * Shallow copy; every field is a String or a boolean, so changing a field on the copy does not
	 * affect the original.
	 */
	protected TEstadoReserva clone() throws CloneNotSupportedException{
		try {
			return (TEstadoReserva)super.clone();
		} catch (CloneNotSupportedException e) {
			throw new RuntimeException(e);
		}
	}
}
