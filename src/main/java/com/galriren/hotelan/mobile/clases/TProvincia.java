/*
 * Holds a province row with country, region and province ids and a display name, filled from a
 * TJSONObject by proviciaFromJSON. toString returns the name, so the object shows by name wherever
 * it is turned into text.
 */
package com.galriren.hotelan.mobile.clases;

import com.lanronia.javaandroid.TJSONObject;

public class TProvincia {
	int pais_;
	int autonomia_;
	int provincia_;
	String nombre;
	public int getAutonomia_() {
		return autonomia_;
	}

	public void setAutonomia_(int autonomia_) {
		this.autonomia_ = autonomia_;
	}

	public int getPais_() {
		return pais_;
	}

	public void setPais_(int pais_) {
		this.pais_ = pais_;
	}

	public int getProvincia_() {
		return provincia_;
	}

	public void setProvincia_(int provincia_) {
		this.provincia_ = provincia_;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}
	
	/**
	 * Keys that are absent leave their fields unchanged. Any parse error is rethrown as a plain
	 * Exception with the same message.
	 */
	public void proviciaFromJSON (TJSONObject jsonObject)
			throws Exception{

		try{
			// Establecemos los datos de la provincia
			if(jsonObject.get("PAIS_") != null) setPais_(
					Integer.parseInt(jsonObject.get("PAIS_").value.toString()));
			
			if(jsonObject.get("AUTONOMIA_") != null) setAutonomia_(
					Integer.parseInt(jsonObject.get("AUTONOMIA_").value.toString()));
		
			if(jsonObject.get("PROVINCIA_") != null) setProvincia_(
					Integer.parseInt(jsonObject.get("PROVINCIA_").value.toString()));
			
			// The name comes from PROVINCIA, while the numeric id comes from PROVINCIA_ with the
			// underscore.
			if(jsonObject.get("PROVINCIA") != null) setNombre(jsonObject.get("PROVINCIA").value.toString());
		}
		catch(Exception e){
			throw new Exception(e.getMessage());
		}
			
	}
	
	@Override
	   public String toString() {
	      // Returns null if nombre was never set.
	      return nombre;
	   }
}
