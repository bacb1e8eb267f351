/*
 * Holds one room's record together with a reservation reference, in, out and listing dates, a
 * guest count and a list of TNota entries. habitacionFromJSONObject fills it from a TJSONObject
 * with upper-case keys: S-or-other text becomes flags, dd/MM/yyyy text becomes java.sql.Date
 * values, HUESPEDES becomes an int, and each note goes to TNota's own parser. writeToParcel and
 * the Parcel constructor share a fixed layout of three strings, nine flag bytes, three date longs
 * and one int, and both must keep that order. The reservation, admite flags and notes are not in
 * that layout, so after a parcel trip they are back at their constructor defaults.
 */
package com.galriren.hotelan.mobile.clases;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanronia.javaandroid.TJSONArray;
import com.lanronia.javaandroid.TJSONObject;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class THabitacionGobernanta implements Parcelable {

	
	String Habitacion_;
	boolean Disponible;
	String planta;
	String tipo;
	/**
	 * Starts empty; parsing sets it only to SERIE_ and RESERVAHOTEL_ joined by a slash.
	 */
	String reserva;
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
	 * The three dates are null until parsing or a setter fills them.
	 */
	Date fechaIn;
	Date fechaOut;
	Date fechaListado;
	
	/**
	 * Stays 0 unless HUESPEDES is parsed or the setter is called.
	 */
	int numHuespedes;
	/**
	 * Starts empty; parsed notes are appended, and the getter returns this same list.
	 */
	ArrayList<TNota> notasHab;
	
	/**
	 * Strings start empty, flags false and the notes list empty, while the dates stay null and the
	 * guest count 0 from Java's field defaults.
	 */
	public THabitacionGobernanta() {
		super();
		Habitacion_="";
		Disponible=false;
		planta="";
		tipo="";
		reserva="";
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
		
		notasHab=new ArrayList<TNota>();
	}

    /**
     * Resets to the no-argument defaults before reading, so reserva, the admite flags and the
     * notes keep them. It then reads three strings, nine flag bytes (1 means true), three date
     * longs and the guest count, the same order writeToParcel uses.
     */
    protected THabitacionGobernanta(Parcel in) {
		Habitacion_="";
		Disponible=false;
		planta="";
		tipo="";
		reserva="";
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
		
		notasHab=new ArrayList<TNota>();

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
        
        // A 0 timestamp stands for a null date
        long tmpFechaIn = in.readLong();
        fechaIn = tmpFechaIn != 0 ? new Date(tmpFechaIn) : null;
        long tmpFechaOut = in.readLong();
        fechaOut = tmpFechaOut != 0 ? new Date(tmpFechaOut) : null;
        long tmpFechaListado = in.readLong();
        fechaListado = tmpFechaListado != 0 ? new Date(tmpFechaListado) : null;
        numHuespedes = in.readInt();
    }

    /**
     * Each key is copied only when present, and an absent key leaves the current value as it was.
     * Every flag key follows one rule: trimmed, upper-cased text equal to S gives true, so "s"
     * gives true and "N" gives false.
     */
    public void habitacionFromJSONObject(TJSONObject jSONObject ) throws Exception {
		try {
			// Set only when both parts are present and non-empty: SERIE_ "A" with RESERVAHOTEL_
			// "125" gives "A/125". If either is missing or empty, reserva keeps its previous
			// value.
			if(jSONObject.get("SERIE_")!=null && jSONObject.get("RESERVAHOTEL_")!=null)
				if(!jSONObject.get("SERIE_").value.toString().equals("") && !jSONObject.get("RESERVAHOTEL_").value.toString().equals(""))
					this.setReserva(jSONObject.get("SERIE_").value.toString()+"/"+jSONObject.get("RESERVAHOTEL_").value.toString());
			if(jSONObject.get("HABITACION_")!=null)
				this.setHabitacion_(jSONObject.get("HABITACION_").value.toString());
			if(jSONObject.get("DISPONIBLE")!=null)
				this.setDisponible(jSONObject.get("DISPONIBLE").value.toString().trim().toUpperCase().equals("S"));
			if(jSONObject.get("PLANTA")!=null)
				this.setPlanta(jSONObject.get("PLANTA").value.toString());
			if(jSONObject.get("TIPO")!=null)
				this.setTipo(jSONObject.get("TIPO").value.toString());
			if(jSONObject.get("TV")!=null)
				this.setbTv(jSONObject.get("TV").value.toString().trim().toUpperCase().equals("S"));
			if(jSONObject.get("MINUSVALIDOS")!=null)
				this.setbMinusvalido(jSONObject.get("MINUSVALIDOS").value.toString().trim().toUpperCase().equals("S"));
			if(jSONObject.get("INTERNET")!=null)
				this.setbInternet(jSONObject.get("INTERNET").value.toString().trim().toUpperCase().equals("S"));
			if(jSONObject.get("BATH")!=null)
				this.setbBano(jSONObject.get("BATH").value.toString().trim().toUpperCase().equals("S"));
			if(jSONObject.get("AA")!=null)
				this.setbAireAcondicionado(jSONObject.get("AA").value.toString().trim().toUpperCase().equals("S"));
			if(jSONObject.get("MINIBAR")!=null)
				this.setbMinibar(jSONObject.get("MINIBAR").value.toString().trim().toUpperCase().equals("S"));
			if(jSONObject.get("FUMADORES")!=null)
				this.setbFumador(jSONObject.get("FUMADORES").value.toString().trim().toUpperCase().equals("S"));
			if(jSONObject.get("CAMAEXTRA")!=null)
				this.setbCamaExtra(jSONObject.get("CAMAEXTRA").value.toString().trim().toUpperCase().equals("S"));
			if(jSONObject.get("ADMITE_SUPLETORIO")!=null)
				this.setAdmiteSupletorio(jSONObject.get("ADMITE_SUPLETORIO").value.toString().trim().toUpperCase().equals("S"));
			if(jSONObject.get("ADMITE_USOIND")!=null)
				this.setAdmiteUsoIndiv(jSONObject.get("ADMITE_USOIND").value.toString().trim().toUpperCase().equals("S"));
			if(jSONObject.get("ADMITE_CUNA")!=null)
				this.setAdmiteCuna(jSONObject.get("ADMITE_CUNA").value.toString().trim().toUpperCase().equals("S"));
			if(jSONObject.get("ADMITE_MASCOTA")!=null)
				this.setAdmiteMascota(jSONObject.get("ADMITE_MASCOTA").value.toString().trim().toUpperCase().equals("S"));
			if(jSONObject.get("ADMITE_TERCERH")!=null)
				this.setAdmite3Huespued(jSONObject.get("ADMITE_TERCERH").value.toString().trim().toUpperCase().equals("S"));
			if(jSONObject.get("ADMITE_CUARTOH")!=null)
				this.setAdmite4Huesped(jSONObject.get("ADMITE_CUARTOH").value.toString().trim().toUpperCase().equals("S"));
			if(jSONObject.get("ADMITE_NINO")!=null)
				this.setAdmiteNino(jSONObject.get("ADMITE_NINO").value.toString().trim().toUpperCase().equals("S"));
			// Each date key must match the dd/MM/yyyy pattern, or parse throws a ParseException
			// that the catch below rewraps. The java.util.Date result is carried into
			// java.sql.Date through its millisecond value.
			if(jSONObject.get("FECHAIN")!=null){
				java.util.Date date=new SimpleDateFormat("dd/MM/yyyy").parse(jSONObject.get("FECHAIN").value.toString());
				this.setFechaIn(new java.sql.Date(date.getTime()));
			}
			if(jSONObject.get("FECHAOUT")!=null){
				java.util.Date date=new SimpleDateFormat("dd/MM/yyyy").parse(jSONObject.get("FECHAOUT").value.toString());
				this.setFechaOut(new java.sql.Date(date.getTime()));
			}
			// Notes are appended to the current list, so a second parse of the same JSON leaves
			// each note in it twice.
			if(jSONObject.get("NOTAS")!=null){
				TJSONArray jsonarray =jSONObject.getJSONArray("NOTAS");
				for(int i=0;i<jsonarray.size();i++)
				{
					TNota n=new TNota();
					n.GetNotaFromJSONObject(jsonarray.getJSONObject(i));
					this.getNotasHab().add(n);
				}
			}
			if(jSONObject.get("FECHALISTADO")!=null){
				java.util.Date date=new SimpleDateFormat("dd/MM/yyyy").parse(jSONObject.get("FECHALISTADO").value.toString());
				this.setFechaListado(new java.sql.Date(date.getTime()));
			}
			// Integer.parseInt needs bare integer text: "2" gives 2, while " 2" or "" throws
			// NumberFormatException after every other key has already been applied.
			if(jSONObject.get("HUESPEDES")!=null)
				this.setNumHuespedes(Integer.parseInt(jSONObject.get("HUESPEDES").value.toString()));
		} catch (Exception e) {
			// Any failure surfaces as a plain Exception with only the original message; keys
			// before the failing one keep their new values and later keys are not read.
			throw new Exception(e.getMessage());
		} 
	}
	
    
	public Date getFechaIn() {
		return fechaIn;
	}

	public void setFechaIn(Date fechaIn) {
		this.fechaIn = fechaIn;
	}

	public Date getFechaOut() {
		return fechaOut;
	}

	public void setFechaOut(Date fechaOut) {
		this.fechaOut = fechaOut;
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

	public int getNumHuespedes() {
		return numHuespedes;
	}

	public void setNumHuespedes(int numHuespedes) {
		this.numHuespedes = numHuespedes;
	}

	/**
	 * Must stay in step with the Parcel constructor: strings, then flags as 1/0 bytes, then each
	 * date as a millisecond long, then the guest count.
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
        parcel.writeLong(fechaIn != null ? fechaIn.getTime() : 0L);
        parcel.writeLong(fechaOut != null ? fechaOut.getTime() : 0L);
        parcel.writeLong(fechaListado != null ? fechaListado.getTime() : 0L);
        parcel.writeInt(numHuespedes);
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
     * arrays of them.
     */
    public static final Creator<THabitacionGobernanta> CREATOR = new Creator<THabitacionGobernanta>() {
        @Override
        public THabitacionGobernanta createFromParcel(Parcel in) {
            return new THabitacionGobernanta(in);
        }

        @Override
        public THabitacionGobernanta[] newArray(int size) {
            return new THabitacionGobernanta[size];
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

	public Date getFechaListado() {
		return fechaListado;
	}

	public void setFechaListado(Date fechaListado) {
		this.fechaListado = fechaListado;
	}

	/**
	 * Returns the live list that parsing appends to; after setNotasHab, later parsed notes go into
	 * the list passed there.
	 */
	public ArrayList<TNota> getNotasHab() {
		return notasHab;
	}

	public void setNotasHab(ArrayList<TNota> notasHab) {
		this.notasHab = notasHab;
	}

	public String getReserva() {
		return reserva;
	}

	public void setReserva(String reserva) {
		this.reserva = reserva;
	}
}
