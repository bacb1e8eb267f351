/*
 * Holds one day's price, built directly or filled from a JSON object whose optional PRECIO and DIA
 * keys are parsed into the fields.
 */
package com.galriren.hotelan.mobile.clases;

import com.lanronia.javaandroid.TJSONObject;

import java.sql.Date;
import java.text.SimpleDateFormat;

public class TPrecioDia {
	Date dia;
	double precio;

	public TPrecioDia(Date dia, double precio){
		this.dia = dia;
		this.precio = precio;
	}

	public TPrecioDia(){
	}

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

	public void precioDiaFromJSONObject (TJSONObject JSONPrecioDia){
		try {
			// A missing key leaves that field unchanged.
			if (JSONPrecioDia.get("PRECIO") != null) {
				setPrecio(Double.parseDouble(JSONPrecioDia.get("PRECIO").value.toString()));
			}
			if (JSONPrecioDia.get("DIA") != null) {
				// DIA must be day/month/year with slashes.
				SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yyyy");
				java.util.Date date = formato.parse(JSONPrecioDia.get("DIA").value.toString());
				setDia(new Date(date.getTime()));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
