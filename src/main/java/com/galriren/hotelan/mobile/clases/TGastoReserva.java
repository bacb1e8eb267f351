/*
 * Represents one charge booked on a reservation: a TGasto article plus date, units, price,
 * discount, factor and billing flags. gastoReservaFromJSONObject fills it from a server record,
 * calcularImporteTotal recomputes importe from price, units, factor and discount, and
 * gastoReservaToJSON builds the record sent back. The Parcel constructor and writeToParcel share a
 * fixed field order ending with the embedded TGasto. clone copies the date and article, so the
 * copy can be edited on its own.
 */
package com.galriren.hotelan.mobile.clases;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanronia.javaandroid.TJSONObject;
import com.galriren.hotelan.mobile.HoteLanMobile;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TGastoReserva implements Parcelable, Cloneable {

	Date fecha;
	TGasto gasto;
	int unidades;
	double importe;
	boolean todaEstancia;
	String facturable;
	/**
	 * Discount as a percentage, divided by 100 in calcularImporteTotal.
	 */
	double dto;
	double factor;
	/**
	 * porIva and porRec go through the parcel and clone but are neither read from nor written to
	 * JSON here; the JSON tax values come from gasto.
	 */
	double porIva;
	double porRec;
	double precio;
	boolean facturado;
	
	public TGastoReserva(){
		gasto=new TGasto();
	}
	
	protected TGastoReserva(Parcel in) {
		// The date travels as epoch milliseconds. Every read must follow writeToParcel's order,
		// and each boolean is one byte where non-zero means true.
		fecha = new Date(in.readLong());
		unidades = in.readInt();
		importe = in.readDouble();
		dto = in.readDouble();
		factor = in.readDouble();
		porIva = in.readDouble();
		porRec = in.readDouble();
		precio = in.readDouble();
		todaEstancia = in.readByte() != 0;
		facturable = in.readString();
		facturado = in.readByte() != 0;
		gasto = in.readParcelable(TGasto.class.getClassLoader());
		
	}

	public static final Creator<TGastoReserva> CREATOR = new Creator<TGastoReserva>() {
		@Override
		public TGastoReserva createFromParcel(Parcel in) {
			return new TGastoReserva(in);
		}

		@Override
		public TGastoReserva[] newArray(int size) {
			return new TGastoReserva[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(this.fecha != null ? this.fecha.getTime() : -1L);
		dest.writeInt(unidades);
		dest.writeDouble(importe);
		dest.writeDouble(dto);
		dest.writeDouble(factor);
		dest.writeDouble(porIva);
		dest.writeDouble(porRec);
		dest.writeDouble(precio);
		dest.writeByte((byte) (todaEstancia ? 1 : 0));		
		dest.writeString(facturable);
		dest.writeByte((byte) (facturado ? 1 : 0));
		dest.writeParcelable(gasto, flags);
	}	
	
	/**
	 * Unlike TDeposito, this is a deep copy of fecha and gasto; both must be non-null or the clone
	 * throws NullPointerException.
	 */
	public TGastoReserva clone(){
		try {
			TGastoReserva gastoReservaClone = (TGastoReserva)super.clone();
			gastoReservaClone.setFecha((Date)this.fecha.clone());
			gastoReservaClone.setGasto(gasto.clone());
			return gastoReservaClone;
		} catch (CloneNotSupportedException e) {
			throw new RuntimeException(e);
		}
	}	
	
	public Date getFecha() {
		return fecha;
	}
	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}
	public int getUnidades() {
		return unidades;
	}
	public void setUnidades(int unidades) {
		this.unidades = unidades;
	}
	public double getImporte() {
		return importe;
	}
	public void setImporte(double importe) {
		this.importe = importe;
	}
	public boolean isTodaEstancia() {
		return todaEstancia;
	}
	public void setTodaEstancia(boolean todaEstancia) {
		this.todaEstancia = todaEstancia;
	}
	public String getFacturable() {
		return facturable;
	}
	public void setFacturable(String facturable) {
		this.facturable = facturable;
	}
	public double getDto() {
		return dto;
	}
	public void setDto(double dto) {
		this.dto = dto;
	}
	public double getFactor() {
		return factor;
	}
	public void setFactor(double factor) {
		this.factor = factor;
	}
	public double getPorIva() {
		return porIva;
	}
	public void setPorIva(double porIva) {
		this.porIva = porIva;
	}
	public double getPorRec() {
		return porRec;
	}
	public void setPorRec(double porRec) {
		this.porRec = porRec;
	}
	public double getPrecio() {
		return precio;
	}
	public void setPrecio(double precio) {
		this.precio = precio;
	}


	public boolean isFacturado() {
		return facturado;
	}


	public void setFacturado(boolean facturado) {
		this.facturado = facturado;
	}


	public TGasto getGasto() {
		return gasto;
	}


	public void setGasto(TGasto gasto) {
		this.gasto = gasto;
	}


	/**
	 * Each call starts from a fresh TGasto, so article data from a previous load is dropped.
	 * Fields of this object whose keys are missing keep their old values.
	 */
	public void gastoReservaFromJSONObject(TJSONObject item)
	{
		gasto=new TGasto();

		// FECHA must be day/month/year with slashes; an unparsable date aborts the load with a
		// RuntimeException before any other field is set.
		if (item.get("FECHA")!=null){
			DateFormat formatter;
			formatter = new SimpleDateFormat("dd/MM/yyyy");

			try {
				this.setFecha(formatter .parse(item.get("FECHA").value.toString()));
			} catch (ParseException e) {
				throw new RuntimeException(e);

			}
		}		
		
		if (item.get("ARTICULO_")!=null) gasto.setCodigo(item.get("ARTICULO_").value.toString());
		if (item.get("TIPOGASTO")!=null) gasto.setNombre(item.get("TIPOGASTO").value.toString());
		// codIva
		if (item.get("IVA_")!=null) gasto.setCodIva(Integer.parseInt(item.get("IVA_").value.toString()));
		if (item.get("IVA")!=null) gasto.setIva(Double.parseDouble(item.get("IVA").value.toString().replace(",", ".")));
		if (item.get("REC")!=null) gasto.setRecargo(Double.parseDouble(item.get("REC").value.toString().replace(",", ".")));
		if (item.get("UNIDADES")!=null) this.setUnidades(Integer.parseInt(item.get("UNIDADES").value.toString()));
		if (item.get("IMPORTE")!=null) this.setImporte(Double.parseDouble(item.get("IMPORTE").value.toString().replace(",", ".")));
		// Flags are true only for the exact text "S"; any other value, including lowercase, sets
		// false.
		if (item.get("TODAESTANCIA")!=null) this.setTodaEstancia(item.get("TODAESTANCIA").value.toString().equals("S"));
		if (item.get("FACTURABLE")!=null) this.setFacturable(item.get("FACTURABLE").value.toString());
		if (item.get("FACTURADO")!=null) this.setFacturado(item.get("FACTURADO").value.toString().equals("S"));
		if (item.get("DTO")!=null) this.setDto(Double.parseDouble(item.get("DTO").value.toString().replace(",", ".")));
		// FACTOR and PRECIO get no comma replacement, unlike DTO and IMPORTE, so they must use a
		// dot.
		if (item.get("FACTOR")!=null) this.setFactor(Double.parseDouble(item.get("FACTOR").value.toString()));
		if (item.get("PRECIO")!=null) this.setPrecio(Double.parseDouble(item.get("PRECIO").value.toString()));
		
	}
	
	/**
	 * Computes importe = precio × unidades × factor × (1 − dto/100). For example, price 10, 3
	 * units, factor 2 and a 15% discount give 60 × 0.85 = 51. Tax and surcharge are not added.
	 */
	public void calcularImporteTotal(){
		double importe_;
		importe_ = this.precio * this.unidades * this.factor;
		importe_ = importe_ * (1-this.dto/100);
		importe = importe_;
 	
	}

	
	public TJSONObject gastoReservaToJSON(){
		TJSONObject gastoreservaJSON = new TJSONObject();
		
		// The date goes out in datetimeFormatHotelanSvc, not the day/month/year form the parser
		// reads; a null fecha or gasto makes this throw.
		gastoreservaJSON.addPairs("FECHA", HoteLanMobile.datetimeFormatHotelanSvc.format(this.getFecha()));
		gastoreservaJSON.addPairs("ARTICULO_", this.gasto.getCodigo());
		gastoreservaJSON.addPairs("TIPOGASTO", this.gasto.getNombre());
		// codIva
		gastoreservaJSON.addPairs("IVA_", this.gasto.getCodIva());
		gastoreservaJSON.addPairs("IVA", this.gasto.getIva());
		gastoreservaJSON.addPairs("REC", this.gasto.getRecargo());
		gastoreservaJSON.addPairs("UNIDADES", this.getUnidades());
		gastoreservaJSON.addPairs("FACTOR", this.getFactor());
		gastoreservaJSON.addPairs("IMPORTE", this.getImporte());
		// Booleans are sent as "S" or "N", the same text gastoReservaFromJSONObject reads back.
		String valor = "N";
		if (this.todaEstancia) valor="S";
		gastoreservaJSON.addPairs("TODAESTANCIA", valor);
		gastoreservaJSON.addPairs("FACTURABLE", this.facturable);
		valor = "N";
		if (this.facturado) valor="S";
		gastoreservaJSON.addPairs("FACTURADO", valor);
		gastoreservaJSON.addPairs("DTO", this.getDto());
		gastoreservaJSON.addPairs("PRECIO", this.getPrecio());
		
		return gastoreservaJSON;
	}	
	
	
}
