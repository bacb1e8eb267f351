/*
 * Holds one room's record: a code, floor and type strings, an availability flag, feature flags,
 * admite* flags, a list of TSuplementoHabitacion entries and a nested TTipoHabitacion.
 * habitacionFromJSONObject fills part of that state from a TJSONObject with upper-case keys, and
 * hands the nested type and each supplement to their own parsers. The Parcelable side writes three
 * strings and then nine flag bytes, and the Parcel constructor must read them back in exactly that
 * order. Anything outside that sequence keeps its constructor default after a trip through a
 * Parcel.
 */
package com.galriren.hotelan.mobile.clases;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanronia.javaandroid.TJSONArray;
import com.lanronia.javaandroid.TJSONObject;

import java.util.ArrayList;

public class THabitacion implements Parcelable {

	
	String Habitacion_;
	boolean Disponible;
	String planta;
	String tipo;
	boolean bTv;
	boolean bMinusvalido;
	boolean bInternet;
	boolean bBano;
	boolean bAireAcondicionado;
	boolean bMinibar;
	boolean bFumador;
	boolean bCamaExtra;
	
	boolean admiteSupletorio;
	boolean admiteUsoIndiv;
	boolean admiteCuna;
	boolean admiteMascota;
	boolean admite3Huespued;
	boolean admite4Huesped;
	boolean admiteNino;
	
	
	/**
	 * Starts empty and grows only through habitacionFromJSONObject; the getter returns this same
	 * list, so a caller that changes it changes the room.
	 */
	ArrayList<TSuplementoHabitacion> SuplementosDispHabitacion;



	/**
	 * habitacionFromJSONObject parses into this instance rather than replacing it, so it must be
	 * non-null when that method runs.
	 */
	TTipoHabitacion tipoHabitacion;
	
	/**
	 * Strings start as empty text and flags as false, and the supplement list and room type start
	 * as fresh instances, so a new object has no null fields.
	 */
	public THabitacion() {
		super();
		Habitacion_="";
		Disponible=false;
		planta="";
		tipo="";
		bTv=false;
		bMinusvalido=false;
		bInternet=false;
		bBano=false;
		bAireAcondicionado=false;
		bMinibar=false;
		bFumador=false;
		bCamaExtra=false;
		
		admiteSupletorio=false;
		admiteUsoIndiv=false;
		admiteCuna=false;
		admiteMascota=false;
		admite3Huespued=false;
		admite4Huesped=false;
		admiteNino=false;
		SuplementosDispHabitacion=new ArrayList<TSuplementoHabitacion>();
		
		tipoHabitacion=new TTipoHabitacion();
	}

    /**
     * Applies the no-argument defaults first, so the admite flags, supplements and room type,
     * which the parcel does not carry, come back at those defaults. It then reads three strings
     * and nine bytes, where 1 gives true and any other byte gives false.
     */
    protected THabitacion(Parcel in) {
		Habitacion_="";
		Disponible=false;
		planta="";
		tipo="";
		bTv=false;
		bMinusvalido=false;
		bInternet=false;
		bBano=false;
		bAireAcondicionado=false;
		bMinibar=false;
		bFumador=false;
		bCamaExtra=false;
		
		admiteSupletorio=false;
		admiteUsoIndiv=false;
		admiteCuna=false;
		admiteMascota=false;
		admite3Huespued=false;
		admite4Huesped=false;
		admiteNino=false;
		SuplementosDispHabitacion=new ArrayList<TSuplementoHabitacion>();
		
		tipoHabitacion=new TTipoHabitacion();
		Habitacion_ = in.readString();
        planta = in.readString();
        tipo = in.readString();
        Disponible = in.readByte()==1;
        bTv = in.readByte()==1;
        bMinusvalido = in.readByte()==1;
        bInternet = in.readByte()==1;
        bBano = in.readByte()==1;
        bAireAcondicionado = in.readByte()==1;
        bMinibar = in.readByte()==1;
        bFumador = in.readByte()==1;
        bCamaExtra = in.readByte()==1;
    }

    /**
     * Each key is copied only when present, and an absent key leaves the current value untouched,
     * so calling this on a filled object merges rather than resets. DISPONIBLE is true only when
     * its trimmed, upper-cased text is S: " s " gives true, while "N" or "" gives false.
     */
    public void habitacionFromJSONObject(TJSONObject jSONObject ) throws Exception {
		try {
			if(jSONObject.get("HABITACION_")!=null)
				this.setHabitacion_(jSONObject.get("HABITACION_").value.toString());
			if(jSONObject.get("DISPONIBLE")!=null)
				this.setDisponible(jSONObject.get("DISPONIBLE").value.toString().trim().toUpperCase().equals("S"));
			if(jSONObject.get("PLANTA")!=null)
				this.setPlanta(jSONObject.get("PLANTA").value.toString());
			if(jSONObject.get("TIPOHAB_")!=null)
				this.setTipo(jSONObject.get("TIPOHAB_").value.toString());
			if(jSONObject.get("TIPO_HABITACION")!=null){
				this.tipoHabitacion.tipoHabitacionFromJSONObject(jSONObject.getJSONObject("TIPO_HABITACION"));
			}
			// Supplements are appended to the existing list, so parsing the same JSON twice leaves
			// each supplement in the list twice.
			if(jSONObject.get("SUPLEMENTOSDISP")!=null){
				TJSONArray jsonarray =jSONObject.getJSONArray("SUPLEMENTOSDISP");
				for(int i=0;i<jsonarray.size();i++)
				{
					TSuplementoHabitacion s=new TSuplementoHabitacion();
					s.suplementoFromJSONObject(jsonarray.getJSONObject(i));
					
					SuplementosDispHabitacion.add(s);
				}
			}
		} catch (Exception e) {
			// A failure from a lookup or a nested parser surfaces as a plain Exception with only
			// the original message; keys handled before it keep their new values.
			throw new Exception(e.getMessage());
		} 
	}
    
	public boolean isAdmiteSupletorio() {
		return admiteSupletorio;
	}

	public void setAdmiteSupletorio(boolean admiteSupletorio) {
		this.admiteSupletorio = admiteSupletorio;
	}

	public boolean isAdmiteUsoIndiv() {
		return admiteUsoIndiv;
	}

	public void setAdmiteUsoIndiv(boolean admiteUsoIndiv) {
		this.admiteUsoIndiv = admiteUsoIndiv;
	}

	public boolean isAdmiteCuna() {
		return admiteCuna;
	}

	public void setAdmiteCuna(boolean admiteCuna) {
		this.admiteCuna = admiteCuna;
	}

	public boolean isAdmiteMascota() {
		return admiteMascota;
	}

	public void setAdmiteMascota(boolean admiteMascota) {
		this.admiteMascota = admiteMascota;
	}

	public boolean isAdmite3Huespued() {
		return admite3Huespued;
	}

	public void setAdmite3Huespued(boolean admite3Huespued) {
		this.admite3Huespued = admite3Huespued;
	}

	public boolean isAdmite4Huesped() {
		return admite4Huesped;
	}

	public void setAdmite4Huesped(boolean admite4Huesped) {
		this.admite4Huesped = admite4Huesped;
	}

	public boolean isAdmiteNino() {
		return admiteNino;
	}

	public void setAdmiteNino(boolean admiteNino) {
		this.admiteNino = admiteNino;
	}

	public TTipoHabitacion getTipoHabitacion() {
		return tipoHabitacion;
	}

	public void setTipoHabitacion(TTipoHabitacion tipoHabitacion) {
		this.tipoHabitacion = tipoHabitacion;
	}

	/**
	 * The write order must match the read order of the Parcel constructor; adding or moving a
	 * field means changing both, or every later value is read from the wrong position.
	 */
	@Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(Habitacion_);
        parcel.writeString(planta);
        parcel.writeString(tipo);
        parcel.writeByte((byte) (Disponible ? 1 : 0));
        parcel.writeByte((byte) (bTv ? 1 : 0));
        parcel.writeByte((byte) (bMinusvalido ? 1 : 0));
        parcel.writeByte((byte) (bInternet ? 1 : 0));
        parcel.writeByte((byte) (bBano ? 1 : 0));
        parcel.writeByte((byte) (bAireAcondicionado ? 1 : 0));
        parcel.writeByte((byte) (bMinibar ? 1 : 0));
        parcel.writeByte((byte) (bFumador ? 1 : 0));
        parcel.writeByte((byte) (bCamaExtra ? 1 : 0));
    }

    /**
     * 0 marks the parcel as holding no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android calls createFromParcel to rebuild a room from a parcel and newArray to build typed
     * arrays for parcelled collections.
     */
    public static final Creator<THabitacion> CREATOR = new Creator<THabitacion>() {
        @Override
        public THabitacion createFromParcel(Parcel in) {
            return new THabitacion(in);
        }

        @Override
        public THabitacion[] newArray(int size) {
            return new THabitacion[size];
        }
    };

    /**
     * The display text is just the room code.
     */
    @Override
	public String toString() {
		return this.getHabitacion_();
	}

	public String getHabitacion_() {
		return Habitacion_;
	}

	public void setHabitacion_(String habitacion_) {
		Habitacion_ = habitacion_;
	}

	public boolean isDisponible() {
		return Disponible;
	}

	public void setDisponible(boolean disponible) {
		Disponible = disponible;
	}

	public String getPlanta() {
		return planta;
	}

	public void setPlanta(String planta) {
		this.planta = planta;
	}

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public boolean isbTv() {
		return bTv;
	}

	public void setbTv(boolean bTv) {
		this.bTv = bTv;
	}

	public boolean isbMinusvalido() {
		return bMinusvalido;
	}

	public void setbMinusvalido(boolean bMinusvalido) {
		this.bMinusvalido = bMinusvalido;
	}

	public boolean isbInternet() {
		return bInternet;
	}

	public void setbInternet(boolean bInternet) {
		this.bInternet = bInternet;
	}

	public boolean isbBano() {
		return bBano;
	}

	public void setbBano(boolean bBano) {
		this.bBano = bBano;
	}

	public boolean isbAireAcondicionado() {
		return bAireAcondicionado;
	}

	public void setbAireAcondicionado(boolean bAireAcondicionado) {
		this.bAireAcondicionado = bAireAcondicionado;
	}

	public boolean isbMinibar() {
		return bMinibar;
	}

	public void setbMinibar(boolean bMinibar) {
		this.bMinibar = bMinibar;
	}

	public boolean isbFumador() {
		return bFumador;
	}

	public void setbFumador(boolean bFumador) {
		this.bFumador = bFumador;
	}

	public boolean isbCamaExtra() {
		return bCamaExtra;
	}

	public void setbCamaExtra(boolean bCamaExtra) {
		this.bCamaExtra = bCamaExtra;
	}


	public ArrayList<TSuplementoHabitacion> getSuplementosDispHabitacion() {
		return SuplementosDispHabitacion;
	}

	public void setSuplementosDispHabitacion(
			ArrayList<TSuplementoHabitacion> suplementosDispHabitacion) {
		SuplementosDispHabitacion = suplementosDispHabitacion;
	}

    
}
