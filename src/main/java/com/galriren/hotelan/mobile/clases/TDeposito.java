/*
 * Holds one deposit (an amount, a date and a TConceptoCartera) and moves it between a JSON record,
 * an Android Parcel and plain getters and setters. getDepositoFromJSONObject fills an instance
 * from a server record, and depositoToJSONObject builds the outgoing record. The Parcel
 * constructor and writeToParcel must handle the same three values in the same order.
 */
package com.galriren.hotelan.mobile.clases;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.lanronia.javaandroid.TJSONObject;
import com.galriren.hotelan.mobile.HoteLanMobile;

import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class TDeposito implements Parcelable, Cloneable {
	double importe;
	Date fecha;
	TConceptoCartera conceptoCartera;
	
	public TDeposito(double importe, TConceptoCartera conceptocartera, Date fecha) {
		super();
		this.importe = importe;
		this.conceptoCartera = conceptocartera;
		this.fecha = fecha;
	}
	
	/**
	 * Starts with an empty concept so that getDepositoFromJSONObject can store DESCRIPCION even
	 * when the record has no CONCEPTO_ key.
	 */
	public TDeposito(){
		this.conceptoCartera=new TConceptoCartera();		
	}
	
	/**
	 * Reads importe, fecha and conceptoCartera in exactly the order writeToParcel writes them, so
	 * reordering either side corrupts the restored values.
	 */
	protected TDeposito(Parcel in) {

		importe = in.readDouble();
		fecha=(Date) in.readSerializable();
		conceptoCartera=in.readParcelable(TConceptoCartera.class.getClassLoader());
		
	}

	public static final Creator<TDeposito> CREATOR = new Creator<TDeposito>() {
		@Override
		public TDeposito createFromParcel(Parcel in) {
			return new TDeposito(in);
		}

		@Override
		public TDeposito[] newArray(int size) {
			return new TDeposito[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		try {
			dest.writeDouble(importe);
			dest.writeSerializable(fecha);
			dest.writeParcelable(conceptoCartera,flags);
		} catch (Exception e) {
			Log.e("HoteLanMobile","Error en TDeposito(parcel)" , e);
		}
	}

	public double getImporte() {
		return importe;
	}

	public void setImporte(double importe) {
		this.importe = importe;
	}

	public Date getFecha() {
		return fecha;
	}

	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}

	public TConceptoCartera getConceptoCartera() {
		return conceptoCartera;
	}

	public void setConceptoCartera(TConceptoCartera conceptocartera) {
		this.conceptoCartera = conceptocartera;
	}

	public void getDepositoFromJSONObject(TJSONObject item)
	{

		// IMPORTE is parsed as it comes, so it needs a dot as decimal separator; a comma makes
		// Double.parseDouble throw NumberFormatException.
		if (item.get("IMPORTE")!=null) this.setImporte(Double.parseDouble(item.get("IMPORTE").value.toString()));
		
		// A CONCEPTO_ key replaces the concept with a new object, so it must be handled before
		// DESCRIPCION, which writes into whichever concept is current.
		if (item.get("CONCEPTO_")!=null){
			conceptoCartera=new TConceptoCartera();
			conceptoCartera.setConcepto_(Integer.parseInt(item.get("CONCEPTO_").value.toString()));
		}

		if (item.get("DESCRIPCION")!=null) conceptoCartera.setDescripcion(item.get("DESCRIPCION").value.toString());
		// fecha
		if (item.get("FECHADEPOSITO")!=null){
			try {
				this.setFecha(new java.sql.Date( HoteLanMobile.dateformatHotelan.parse(item.get("FECHADEPOSITO").value.toString()).getTime()));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	}
	
	public String toString(){
		return importe+" | "+conceptoCartera.getConcepto_()+" | " + HoteLanMobile.dateformatHotelan.format(fecha);
	}
	
	/**
	 * Shallow copy: the clone shares the same fecha and conceptoCartera objects as the original.
	 */
	public TDeposito clone(){
		try {
			return (TDeposito)super.clone();
		} catch (CloneNotSupportedException e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Sends the date under FECHA as yyyy-MM-dd, while reading expects FECHADEPOSITO in the
	 * dateformatHotelan format. Any exception is logged and the pairs added so far are returned.
	 */
	public TJSONObject depositoToJSONObject(){
		TJSONObject depositoJSON=new TJSONObject();
		
		try {
			depositoJSON.addPairs("FECHA", String.valueOf(new SimpleDateFormat("yyyy-MM-dd").format(this.getFecha())));
			depositoJSON.addPairs("CONCEPTO_", this.conceptoCartera.getConcepto_());
			depositoJSON.addPairs("DESCRIPCION", this.conceptoCartera.getDescripcion());
			depositoJSON.addPairs("IMPORTE", this.getImporte());
		} catch (Exception e) {
			Log.e("HoteLanMobile","Error en depositoToJSONObject", e);
		}

		return depositoJSON;		
	}
}
