/*
 * Holds one price record for a room type: base price, season and period ids, a date range, extra
 * charges for extra bed, single use, cot, pet, third and fourth guest and child, and a board code.
 * Callers create an instance and call getTipoHabFromJSONObject to fill it. Any key missing from
 * the JSON leaves its field unchanged, so a fresh object keeps 0 or null there. The two dates are
 * set only through their setters, never from JSON.
 */
package com.galriren.hotelan.mobile.clases;

import com.lanronia.javaandroid.TJSONObject;

import java.sql.Date;

public class TPrecioTipoHab {
	String tipoHab;
	int temporada;
	float precio;
	/**
	 * java.sql.Date values; getTipoHabFromJSONObject does not fill these two dates.
	 */
	Date fechaInicio;
	Date fechaFin;
	float supletorio;
	float usoindiv;
	float cuna;
	float mascota;
	float tercerhuesped;
	float cuartohuesped;
	float nino;
	/**
	 * Board code kept as plain text, not as a TRegimen object.
	 */
	String regimen;
	int periodo;

	public String getTipoHab() {
		return tipoHab;
	}

	public void setTipoHab(String tipoHab) {
		this.tipoHab = tipoHab;
	}

	public int getTemporada() {
		return temporada;
	}

	public void setTemporada(int temporada) {
		this.temporada = temporada;
	}

	public float getPrecio() {
		return precio;
	}

	public void setPrecio(float precio) {
		this.precio = precio;
	}

	public Date getFechaInicio() {
		return fechaInicio;
	}

	public void setFechaInicio(Date fechaInicio) {
		this.fechaInicio = fechaInicio;
	}

	public Date getFechaFin() {
		return fechaFin;
	}

	public void setFechaFin(Date fechaFin) {
		this.fechaFin = fechaFin;
	}

	public float getSupletorio() {
		return supletorio;
	}

	public void setSupletorio(float supletorio) {
		this.supletorio = supletorio;
	}

	public float getUsoindiv() {
		return usoindiv;
	}

	public void setUsoindiv(float usoindiv) {
		this.usoindiv = usoindiv;
	}

	public float getCuna() {
		return cuna;
	}

	public void setCuna(float cuna) {
		this.cuna = cuna;
	}

	public float getMascota() {
		return mascota;
	}

	public void setMascota(float mascota) {
		this.mascota = mascota;
	}

	public float getTercerhuesped() {
		return tercerhuesped;
	}

	public void setTercerhuesped(float tercerhuesped) {
		this.tercerhuesped = tercerhuesped;
	}

	public float getCuartohuesped() {
		return cuartohuesped;
	}

	public void setCuartohuesped(float cuartohuesped) {
		this.cuartohuesped = cuartohuesped;
	}

	public float getNino() {
		return nino;
	}

	public void setNino(float nino) {
		this.nino = nino;
	}

	public String getRegimen() {
		return regimen;
	}

	public void setRegimen(String regimen) {
		this.regimen = regimen;
	}

	public int getPeriodo() {
		return periodo;
	}

	public void setPeriodo(int periodo) {
		this.periodo = periodo;
	}

	/**
	 * Every key is read only when get returns non-null. The charge fields from SUPLETORIO onward
	 * also skip empty strings, so a blank value keeps the current value instead of reaching
	 * Float.parseFloat. Despite the get prefix, this method returns nothing and only sets this
	 * object's fields.
	 */
	public void getTipoHabFromJSONObject(TJSONObject jsonObject) {

		// Conversiones
		if(jsonObject.get("TEMPORADA_") != null) 
			setTemporada(Integer.parseInt(jsonObject.get("TEMPORADA_").value.toString()));

		// Numbers arrive as text and are parsed with Integer.parseInt from the value's toString.
		if(jsonObject.get("PERIODO_") != null) 
			setPeriodo(Integer.parseInt(jsonObject.get("PERIODO_").value.toString()));

		if(jsonObject.get("TIPOHAB_") != null) 
			setTipoHab(jsonObject.get("TIPOHAB_").value.toString());

		// The comma becomes a dot because Float.parseFloat accepts only a dot as the decimal
		// separator, so "12,50" becomes "12.50" and parses to 12.5.
		if(jsonObject.get("PRECIO") != null) 
			setPrecio(Float.parseFloat(jsonObject.get("PRECIO").value.toString().replace(',', '.')));
			
		// The empty-string test comes after the null test, so value is never read on a missing
		// key; "" leaves supletorio as it was.
		if((jsonObject.get("SUPLETORIO") != null) && (!jsonObject.get("SUPLETORIO").value.toString().equals("")))
			setSupletorio(Float.parseFloat(jsonObject.get("SUPLETORIO").value.toString().replace(',', '.')));

		if((jsonObject.get("USOINDIVIDUAL") != null) && (!jsonObject.get("USOINDIVIDUAL").value.toString().equals("")))
			setUsoindiv(Float.parseFloat(jsonObject.get("USOINDIVIDUAL").value.toString().replace(',', '.')));

		if((jsonObject.get("CUNA") != null) && (!jsonObject.get("CUNA").value.toString().equals("")))
			setCuna(Float.parseFloat(jsonObject.get("CUNA").value.toString().replace(',', '.')));
			
		if((jsonObject.get("MASCOTA") != null) && (!jsonObject.get("MASCOTA").value.toString().equals("")))
			setMascota(Float.parseFloat(jsonObject.get("MASCOTA").value.toString().replace(',', '.')));
		
		if((jsonObject.get("TERCERHUESPED") != null) && (!jsonObject.get("TERCERHUESPED").value.toString().equals("")))
			setTercerhuesped(Float.parseFloat(jsonObject.get("TERCERHUESPED").value.toString().replace(',', '.')));
		
		if((jsonObject.get("CUARTOHUESPED") != null) && (!jsonObject.get("CUARTOHUESPED").value.toString().equals("")))
			setCuartohuesped(Float.parseFloat(jsonObject.get("CUARTOHUESPED").value.toString().replace(',', '.')));
		
		if((jsonObject.get("NINO") != null) && (!jsonObject.get("NINO").value.toString().equals("")))
			setNino(Float.parseFloat(jsonObject.get("NINO").value.toString().replace(',', '.')));
		
		// The board code is copied as text with no trimming or parsing.
		if(jsonObject.get("REGIMEN_") != null) 
			setRegimen(jsonObject.get("REGIMEN_").value.toString());
		

		
	}	
	
}
