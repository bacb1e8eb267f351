/*
 * Pairs a payment-method code with its description, filled from a JSON record whose FORMAPAGO_ key
 * holds the code and FORMAPAGO the description.
 */
package com.galriren.hotelan.mobile.clases;

import com.lanronia.javaandroid.TJSONObject;

public class TFormaPago {
	int formapago_;
	String descripcion;

	public int getFormapago_() {
		return formapago_;
	}


	public void setFormapago_(int formapago_) {
		this.formapago_ = formapago_;
	}


	public String getDescripcion() {
		return descripcion;
	}


	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}


	/**
	 * A non-integer FORMAPAGO_ throws NumberFormatException to the caller; missing keys leave
	 * fields unchanged.
	 */
	public void getFormaPagoFromJSONObject(TJSONObject item) throws Exception
	{
		if (item.get("FORMAPAGO_")!=null) this.setFormapago_(Integer.parseInt(item.get("FORMAPAGO_").value.toString()));
		if (item.get("FORMAPAGO")!=null) this.setDescripcion(item.get("FORMAPAGO").value.toString());
	}
	
	public String toString(){
		return this.descripcion;
	}
}
