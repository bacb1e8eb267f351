/*
 * Holds the surcharge amounts of one tariff entry for a room type, regimen and period. The
 * surcharges cover extra bed, single use, cot, pet, third and fourth guest, and child.
 * getSuplementosFromJSONObject fills it from a TJSONObject, setting only the fields whose keys are
 * present. Amounts accept either a dot or a comma as the decimal separator. codTarifa is not read
 * from JSON, so only setCodTarifa changes it from 0.
 */
package com.galriren.hotelan.mobile.clases;

import com.lanronia.javaandroid.TJSONObject;

public class TSuplementosTarifa {
	String regimen;
	String tipoHab;
	/**
	 * Not filled by getSuplementosFromJSONObject, so it is only set by setCodTarifa.
	 */
	int codTarifa;
	int periodo;
	/**
	 * Amount fields default to 0.0 when their JSON key is absent.
	 */
	double supletorio;
	double usoindividual;
	double cuna;
	double mascota;
	double tercerhuesped;
	double cuartohuesped;
	double nino;

	public int getCodTarifa() {
		return codTarifa;
	}

	public void setCodTarifa(int codTarifa) {
		this.codTarifa = codTarifa;
	}

	public String getRegimen() {
		return regimen;
	}

	public void setRegimen(String regimen) {
		this.regimen = regimen;
	}

	public String getTipoHab() {
		return tipoHab;
	}

	public void setTipoHab(String tipoHab) {
		this.tipoHab = tipoHab;
	}

	public double getSupletorio() {
		return supletorio;
	}

	public void setSupletorio(double supletorio) {
		this.supletorio = supletorio;
	}

	public double getUsoindividual() {
		return usoindividual;
	}

	public void setUsoindividual(double usoindividual) {
		this.usoindividual = usoindividual;
	}

	public double getCuna() {
		return cuna;
	}

	public void setCuna(double cuna) {
		this.cuna = cuna;
	}

	public double getMascota() {
		return mascota;
	}

	public void setMascota(double mascota) {
		this.mascota = mascota;
	}

	public double getTercerhuesped() {
		return tercerhuesped;
	}

	public void setTercerhuesped(double tercerhuesped) {
		this.tercerhuesped = tercerhuesped;
	}

	public double getCuartohuesped() {
		return cuartohuesped;
	}

	public void setCuartohuesped(double cuartohuesped) {
		this.cuartohuesped = cuartohuesped;
	}

	public int getPeriodo() {
		return periodo;
	}

	public void setPeriodo(int periodo) {
		this.periodo = periodo;
	}

	public double getNino() {
		return nino;
	}

	public void setNino(double nino) {
		this.nino = nino;
	}

	/**
	 * Applies keys one by one. A malformed number throws NumberFormatException and leaves the
	 * earlier fields already set.
	 */
	public void getSuplementosFromJSONObject(TJSONObject jso)
	{
		if(jso.get("TIPOHAB_")!=null)
		{
			setTipoHab(jso.get("TIPOHAB_").value.toString());
		}
		if(jso.get("REGIMEN_")!=null)
		{
			setRegimen(jso.get("REGIMEN_").value.toString());
		}
		if(jso.get("PERIODO_")!=null)
		{
			// PERIODO_ must be a plain integer text, since no separator replacement is done for
			// it.
			setPeriodo(Integer.parseInt(jso.get("PERIODO_").value.toString()));
		}
		if(jso.get("SUPLETORIO")!=null)
		{
			// Commas become dots before parsing, so "12,50" parses as 12.5. A value with both a
			// thousands separator and a decimal comma, such as "1.234,50", becomes "1.234.50" and
			// throws.
			setSupletorio(Double.parseDouble(jso.get("SUPLETORIO").value.toString().replace(',', '.')));
		}
		if(jso.get("USOINDIVIDUAL")!=null)
		{
			setUsoindividual(Double.parseDouble(jso.get("USOINDIVIDUAL").value.toString().replace(',', '.')));
		}
		if(jso.get("CUNA")!=null)
		{
			setCuna(Double.parseDouble(jso.get("CUNA").value.toString().replace(',', '.')));
		}
		if(jso.get("MASCOTA")!=null)
		{
			setMascota(Double.parseDouble(jso.get("MASCOTA").value.toString().replace(',', '.')));
		}
		if(jso.get("TERCERHUESPED")!=null)
		{
			setTercerhuesped(Double.parseDouble(jso.get("TERCERHUESPED").value.toString().replace(',', '.')));
		}
		if(jso.get("CUARTOHUESPED")!=null)
		{
			setCuartohuesped(Double.parseDouble(jso.get("CUARTOHUESPED").value.toString().replace(',', '.')));
		}
		if(jso.get("NINO")!=null)
		{
			setNino(Double.parseDouble(jso.get("NINO").value.toString().replace(',', '.')));
		}
	}
}
