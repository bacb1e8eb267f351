/*
 * Holds one note linked to a room: its id, date, room code and text, several numeric references,
 * and flags that arrive from JSON as "S" or other text. GetNotaFromJSONObject fills it from a
 * TJSONObject, and NotaToJSONObject writes it back out with booleans kept as booleans. It is also
 * a Parcelable, so the Parcel constructor and writeToParcel must keep the same field order.
 * expanded lives only in memory; neither the parcel nor the JSON carries it.
 */
package com.galriren.hotelan.mobile.clases;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.lanronia.javaandroid.TJSONObject;

import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class TNota implements Parcelable, Cloneable { 
	public static final Parcelable.Creator<TNota> CREATOR = new Parcelable.Creator<TNota>() {
		public TNota createFromParcel(Parcel in) {
			return new TNota(in);
		}

		public TNota[] newArray(int size) {
			return new TNota[size];
		}
	};
	int notahabitacion_;
	Date fecha;
	String habitacion_;
	String notahabitacion;
	boolean listadoGobernanta;
	int tipo_;
	int serie_;
	int reservahotel_;
	int numero_detalle_;
	boolean todaEstancia;
	boolean automatica;
	boolean expanded;
	
	
	/**
	 * Starts the id at -1, so a note built this way can be told apart from one whose id was read
	 * from JSON or a parcel.
	 */
	public TNota(){
		super();
		this.notahabitacion_ = -1;	
		expanded = false;
		
	}	
	/**
	 * Unlike the no-argument constructor, this one leaves the id at the int default of 0.
	 */
	public TNota(String nota){
		super();
		this.notahabitacion = nota;
		
	}		
	
	/**
	 * The reads mirror writeToParcel one for one. Parcel.readBoolean and writeBoolean exist only
	 * from Android API level 29.
	 */
	protected TNota(Parcel in) {
		
		notahabitacion_ = in.readInt();	
		notahabitacion = in.readString();
		listadoGobernanta = in.readBoolean();
		habitacion_ = in.readString();
		
		fecha = (Date) in.readSerializable();
		
		tipo_ = in.readInt();
		serie_ = in.readInt();
		reservahotel_ = in.readInt();
		numero_detalle_ = in.readInt();
		automatica = in.readBoolean();
		todaEstancia = in.readBoolean();
		
	}

	public String getNotahabitacion() {
		return notahabitacion;
	}
	public void setNotahabitacion(String notahabitacion) {
		this.notahabitacion = notahabitacion;
	}
	public int getNotahabitacion_() {
		return notahabitacion_;
	}
	public void setNotahabitacion_(int notahabitacion_) {
		this.notahabitacion_ = notahabitacion_;
	}
	public boolean isListadoGobernanta() {
		return listadoGobernanta;
	}
	public void setListadoGobernanta(boolean listadoGobernanta) {
		this.listadoGobernanta = listadoGobernanta;
	}
	public String getHabitacion_() {
		return habitacion_;
	}
	public void setHabitacion_(String habitacion_) {
		this.habitacion_ = habitacion_;
	}
	public Date getFecha() {
		return fecha;
	}
	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}
	public int getTipo_() {
		return tipo_;
	}
	public void setTipo_(int tipo_) {
		this.tipo_ = tipo_;
	}
	public int getSerie_() {
		return serie_;
	}
	public void setSerie_(int serie_) {
		this.serie_ = serie_;
	}
	public int getReservahotel_() {
		return reservahotel_;
	}
	public void setReservahotel_(int reservahotel_) {
		this.reservahotel_ = reservahotel_;
	}
	public int getNumero_detalle_() {
		return numero_detalle_;
	}
	public void setNumero_detalle_(int numero_detalle_) {
		this.numero_detalle_ = numero_detalle_;
	}
	
	public boolean isAutomatica() {
		return automatica;
	}
	public void setAutomatica(boolean automatica) {
		this.automatica = automatica;
	}
	public boolean isTodaEstancia() {
		return todaEstancia;
	}
	public void setTodaEstancia(boolean todaEstancia) {
		this.todaEstancia = todaEstancia;
	}
	public boolean isExpanded() {
		return expanded;
	}
	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Any exception is logged under the tag "HoteLanMobile" and not rethrown, so the parcel is
		// left with whatever fields were written before the failure.
		try {
			dest.writeInt(notahabitacion_);
			dest.writeString(notahabitacion);
			dest.writeBoolean(listadoGobernanta);
			dest.writeString(habitacion_);
			
			dest.writeSerializable(fecha);		
			dest.writeInt(tipo_);	
			dest.writeInt(serie_);
			dest.writeInt(reservahotel_);	
			dest.writeInt(numero_detalle_);	
			dest.writeBoolean(automatica);	
			dest.writeBoolean(todaEstancia);	
		} catch (Exception e) {
			Log.e("HoteLanMobile", "Error en TNota(writeToParcel)", e);
		}
		
	}
	/**
	 * Each key is optional, and an absent key leaves its field unchanged. A date that does not
	 * parse as "dd/MM/yyyy" prints a stack trace and leaves fecha as it was. TIPO_, SERIE_,
	 * RESERVAHOTEL_ and NUMERO_DETALLE_ also skip empty strings, but NOTAHABITACION_ does not, so
	 * an empty or non-numeric id throws NumberFormatException to the caller.
	 */
	public void GetNotaFromJSONObject(TJSONObject nota){
	
  		SimpleDateFormat sdf= new SimpleDateFormat("dd/MM/yyyy");    				  							    	    	    				  
  		java.util.Date docDate = null; 
  		
  		if (nota.get("NOTAHABITACION_") != null) setNotahabitacion_(Integer.parseInt(nota.get("NOTAHABITACION_").value.toString()));
  		
  		if (nota.get("FECHA") != null){
	  		try {
				docDate =  sdf.parse(nota.get("FECHA").value.toString());
			} catch (ParseException e) {
				   e.printStackTrace();
			}
	  		if (docDate != null) {
	  			Date fech = new Date(docDate.getTime());	
	  			setFecha(fech);
	  		}
  		}
  		
  		if (nota.get("HABITACION_") != null) setHabitacion_(nota.get("HABITACION_").value.toString());
  		if (nota.get("NOTAHABITACION") != null) setNotahabitacion(nota.get("NOTAHABITACION").value.toString());
  		// Only the exact string "S" gives true; "N", "s" or any other value gives false.
  		if (nota.get("LISTADOGOBERNANTA") != null) setListadoGobernanta(nota.get("LISTADOGOBERNANTA").value.toString().equals("S")?true:false);
  		if (nota.get("TIPO_") != null && !nota.get("TIPO_").value.toString().equals("")) setTipo_(Integer.parseInt(nota.get("TIPO_").value.toString()));
	  	if (nota.get("SERIE_") != null && !nota.get("SERIE_").value.toString().equals("")) setSerie_(Integer.parseInt(nota.get("SERIE_").value.toString()));
	  	if (nota.get("RESERVAHOTEL_") != null && !nota.get("RESERVAHOTEL_").value.toString().equals("")) setReservahotel_(Integer.parseInt(nota.get("RESERVAHOTEL_").value.toString()));   	
	  	if (nota.get("NUMERO_DETALLE_") != null && !nota.get("NUMERO_DETALLE_").value.toString().equals("")) setNumero_detalle_(Integer.parseInt(nota.get("NUMERO_DETALLE_").value.toString()));
	  	if (nota.get("AUTOMATICA") != null) setAutomatica(nota.get("AUTOMATICA").value.toString().equals("S")?true:false);
	  	if (nota.get("TODAESTANCIA") != null) setTodaEstancia(nota.get("TODAESTANCIA").value.toString().equals("S")?true:false);
	  	
  	}
  	/**
  	 * fecha is written as "yyyy-mm-dd", or as "null" when unset, not in the "dd/MM/yyyy" form that
  	 * the parser reads. The booleans go out as booleans, not as "S" text, and AUTOMATICA is not
  	 * written.
  	 */
  	public TJSONObject NotaToJSONObject() {
  		TJSONObject nota = new TJSONObject();   		
  		
  		nota.addPairs("FECHA",String.valueOf(fecha)); 
  		nota.addPairs("NOTAHABITACION_",notahabitacion_);
  		nota.addPairs("NOTAHABITACION",notahabitacion);
  		nota.addPairs("HABITACION_",habitacion_); 
  		
  		nota.addPairs("LISTADOGOBERNANTA",listadoGobernanta);
  		nota.addPairs("TIPO_",tipo_);
  		nota.addPairs("SERIE_",serie_);
  		nota.addPairs("RESERVAHOTEL_",reservahotel_); 
  		nota.addPairs("NUMERO_DETALLE_",numero_detalle_);
  		nota.addPairs("TODAESTANCIA",todaEstancia); 
  		
	  	
	  	
	  	return nota;
	}

}
