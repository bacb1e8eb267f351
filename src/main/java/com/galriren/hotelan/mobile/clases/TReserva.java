/*
 * Holds one reservation as shown for an occupied room: room, customer name and contact data, entry
 * and exit dates, status flags, colours, amounts and discounts, plus lists of deposits, room
 * supplements and notes. habitacionOcupadaFromJSONObject fills it from a TJSONObject one key at a
 * time and then derives the length of stay from the two dates. The Parcel constructor and
 * writeToParcel let the object pass between Android components. Those two must read and write the
 * same fields in the same order and with the same types.
 */
package com.galriren.hotelan.mobile.clases;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanronia.javaandroid.TJSONArray;
import com.lanronia.javaandroid.TJSONObject;
import com.galriren.hotelan.mobile.HoteLanMobile;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class TReserva implements Parcelable {
	int IdReserva = 0;
	/**
	 * Starts at -1 and stays so when the JSON has no SERIE_ key.
	 */
	int Serie_ = -1;
	String Habitacion_ = "";
	String TipoHab = "";
	String nombreCliente = "";
	String nombre = "";
	String apellido1 = "";
	String apellido2 = "";
	String tlffijo = "";
	String tlfmovil = "";
	String email ="";
	String tlfContacto = "";
	/**
	 * Derived by calcularDiasEstancia, not read from JSON. It stays 0 if either date is missing.
	 */
	int diasEstancia = 0;
	int color = 0;
	int colorTexto = 1;
	boolean deChannelManager = false;
	boolean facturada = false;
	boolean checkin = false;
	boolean checkout = false;
	boolean bGastos = false;
	/**
	 * java.sql.Date values that stay null until set. They travel through the parcel with
	 * writeSerializable and readSerializable.
	 */
	Date fechaEntrada;
	Date fechaSalida;
	/**
	 * Start empty. The JSON loader appends to these lists, so loading twice into one instance
	 * repeats the entries.
	 */
	ArrayList<TDeposito> depositos = new ArrayList<TDeposito>();
	ArrayList<TSuplementoHabitacion> suplementos = new ArrayList<TSuplementoHabitacion>();
	ArrayList<TNota> notas = new ArrayList<TNota>();
	String habsReserva;
	double dtoEstancia;
	double dtoGastos;
	double dtoSuplementos;
	double base;
	double recargo;
	double iva;
	double importe_total;

	public TReserva()
	{
		
	}

	/**
	 * Mirror of writeToParcel. Each read must match the write at the same position. Moving or
	 * adding a field on one side only shifts every later value into the wrong field.
	 */
	protected TReserva(Parcel in) {
		IdReserva = in.readInt();
		Serie_ = in.readInt();
		Habitacion_ = in.readString();
		TipoHab = in.readString();
		nombreCliente = in.readString();
		nombre = in.readString();
		apellido1 = in.readString();
		apellido2 = in.readString();
		tlffijo = in.readString();
		tlfmovil = in.readString();
		tlfContacto=in.readString();
		email = in.readString();
		diasEstancia = in.readInt();
		color = in.readInt();
		colorTexto = in.readInt();
		// Booleans travel as single bytes, and any nonzero byte reads back as true.
		deChannelManager = in.readByte() != 0;
		facturada = in.readByte() != 0;
		checkin = in.readByte() != 0;
		checkout = in.readByte() != 0;
		habsReserva = in.readString();
		base = in.readDouble();
		recargo = in.readDouble();
		iva = in.readDouble();
		importe_total = in.readDouble();
		// These replace the empty lists created by the field initialisers with freshly built lists
		// from the parcel.
		depositos=in.createTypedArrayList(TDeposito.CREATOR);
		suplementos=in.createTypedArrayList(TSuplementoHabitacion.CREATOR);
		notas=in.createTypedArrayList(TNota.CREATOR);
		bGastos = in.readByte() != 0;
		fechaEntrada = (Date) in.readSerializable();
		fechaSalida = (Date) in.readSerializable();
		dtoEstancia = in.readDouble();
		dtoGastos = in.readDouble();
		dtoSuplementos = in.readDouble();
	}

	/**
	 * Required by Parcelable so that Android can rebuild TReserva objects and arrays of them from
	 * a Parcel.
	 */
	public static final Creator<TReserva> CREATOR = new Creator<TReserva>() {
		@Override
		public TReserva createFromParcel(Parcel in) {
			return new TReserva(in);
		}

		@Override
		public TReserva[] newArray(int size) {
			return new TReserva[size];
		}
	};

	/**
	 * Only keys present in jso change a field, and absent keys leave the current or default value.
	 * A bad number or date throws partway through. Fields set before the failure keep their new
	 * values, and diasEstancia is then not recomputed.
	 */
	public void habitacionOcupadaFromJSONObject(TJSONObject jso) throws Exception
	{
		try
		{
			if(jso.get("SERIE_")!=null)
			{
				// Integer.parseInt throws NumberFormatException on a non-integer text such as an
				// empty value, which the catch below rethrows.
				setSerie_(Integer.parseInt(jso.get("SERIE_").value.toString()));
			}
			if(jso.get("RESERVA_")!=null)
			{
				setIdReserva(Integer.valueOf((jso.get("RESERVA_").value.toString())));
			}
			if(jso.get("NOMBRECLIENTE")!=null)
			{
				setNombreCliente(jso.get("NOMBRECLIENTE").value.toString());
			}
			if(jso.get("TIENE_GASTOS")!=null)
			{
				setbGastos(jso.get("TIENE_GASTOS").value.toString().equals("1"));
			}
			if(jso.get("NOMCLI")!=null)
			{
				setNombre(jso.get("NOMCLI").value.toString());
			}
			if(jso.get("APE1CLI")!=null)
			{
				setApellido1(jso.get("APE1CLI").value.toString());
			}
			if(jso.get("APE2CLI")!=null)
			{
				setApellido2(jso.get("APE2CLI").value.toString());
			}
			if(jso.get("TLFFIJOCLI")!=null)
			{
				setTlffijo(jso.get("TLFFIJOCLI").value.toString());
			}
			if(jso.get("TLFMOVILCLI")!=null)
			{
				setTlfmovil(jso.get("TLFMOVILCLI").value.toString());
			}
			if(jso.get("TLFCONTACTO")!=null)
			{
				setTlfContacto(jso.get("TLFCONTACTO").value.toString());
			}
			if(jso.get("EMAILCLI")!=null)
			{
				setEmail(jso.get("EMAILCLI").value.toString());
			}
			if(jso.get("HABITACION_")!=null)
			{
				setHabitacion_(jso.get("HABITACION_").value.toString());
			}
			if(jso.get("TIPOHAB_")!=null)
			{
				setTipoHab(jso.get("TIPOHAB_").value.toString());
			}
			if(jso.get("FECHAIN")!=null)
			{
				// Parsed with the shared HoteLanMobile.dateformatHotelan pattern, then converted
				// through its millisecond value into a java.sql.Date.
				setFechaEntrada(new Date((HoteLanMobile.dateformatHotelan.parse(jso.get("FECHAIN").value.toString()).getTime())));
			}
			if(jso.get("FECHAOUT")!=null)
			{
				setFechaSalida(new Date((HoteLanMobile.dateformatHotelan.parse(jso.get("FECHAOUT").value.toString()).getTime())));
			}
			if(jso.get("COLOR")!=null)
			{
				setColor(Integer.parseInt(jso.get("COLOR").value.toString()));
			}
			if(jso.get("COLORTEXTO")!=null)
			{
				setColorTexto(Integer.parseInt(jso.get("COLORTEXTO").value.toString()));
			}

			if(jso.get("IDRESERVACHANNEL")!=null)
			{
				// Any non-blank channel id marks the reservation as coming from the channel
				// manager. An id of only spaces counts as blank after trim.
				setDeChannelManager(!jso.get("IDRESERVACHANNEL").value.toString().trim().equals(""));
			}
			if(jso.get("CHECKIN")!=null)
			{
				// Only the exact text "1" gives true. "0", "true" or any other value gives false.
				setCheckin(jso.get("CHECKIN").value.toString().equals("1"));
			}
			if(jso.get("CHECKOUT")!=null)
			{
				setCheckout(jso.get("CHECKOUT").value.toString().equals("1"));
			}
			if(jso.get("FACTURADA")!=null)
			{
				setFacturada(jso.get("FACTURADA").value.toString().equals("1"));
			}
			if(jso.get("DEPOSITOS")!=null)
			{
				// Each element is parsed by its own TDeposito and appended. An empty array leaves
				// the list unchanged.
				TJSONArray arr=jso.getJSONArray("DEPOSITOS");
				for(int i=0;i<arr.size();i++)
				{
					TDeposito deposito=new TDeposito();
					deposito.getDepositoFromJSONObject(arr.getJSONObject(i));
					depositos.add(deposito);
				}
			}
			if(jso.get("SUPLEMENTOS")!=null)
			{
				TJSONArray arr=jso.getJSONArray("SUPLEMENTOS");
				for(int i=0;i<arr.size();i++)
				{
					TSuplementoHabitacion suplemento=new TSuplementoHabitacion();
					suplemento.suplementoFromJSONObject(arr.getJSONObject(i));
					suplementos.add(suplemento);
				}
			}
			if(jso.get("NOTAS")!=null)
			{
				TJSONArray jsa=jso.getJSONArray("NOTAS");
				for(int i=0;i<jsa.size();i++)
				{
					TNota nota=new TNota();
					nota.GetNotaFromJSONObject(jsa.getJSONObject(i));
					notas.add(nota);
				}
			}

			if(jso.get("HABSRESERVA")!=null)
			{
				setHabsReserva(jso.get("HABSRESERVA").value.toString());
			}
			if(jso.get("DTO_ESTANCIA")!=null)
			{
				// Parsed with Float.parseFloat and widened to double. A comma decimal such as
				// "10,5" is not accepted here and throws NumberFormatException.
				setDtoEstancia(Float.parseFloat(jso.get("DTO_ESTANCIA").value.toString()));
			}
			if(jso.get("DTO_GASTOS")!=null)
			{
				setDtoGastos(Float.parseFloat(jso.get("DTO_GASTOS").value.toString()));
			}
			if(jso.get("DTO_SUPLEMENTOS")!=null)
			{
				setDtoSuplementos(Float.parseFloat(jso.get("DTO_SUPLEMENTOS").value.toString()));
			}

			if(jso.get("BASE")!=null)
			{
				setBase(Float.parseFloat(jso.get("BASE").value.toString()));
			}
			if(jso.get("RECARGO")!=null)
			{
				setRecargo(Float.parseFloat(jso.get("RECARGO").value.toString()));
			}
			if(jso.get("IVA")!=null)
			{
				setIva(Float.parseFloat(jso.get("IVA").value.toString()));
			}
			if(jso.get("IMPORTE_TOTAL")!=null)
			{
				setImporte_total(Float.parseFloat(jso.get("IMPORTE_TOTAL").value.toString()));
			}
			

			// Runs last because it needs both fechaEntrada and fechaSalida already set from this
			// JSON.
			calcularDiasEstancia();
		}
		catch(Exception e)
		{
			// Rethrows as a plain Exception that carries only the message, so callers lose the
			// original exception type and stack trace.
			throw new Exception(e.getMessage());
		}
		
	}

	public String getEstadoReserva() {
		// Checks in a fixed order: facturada, then checkin, then checkout. A reservation that is
		// both invoiced and checked in gives "F". One with only checkout set gives "CO". One with
		// no flag set gives "".
		return (isFacturada()) ? "F": (isCheckin() ? "CI" : ((isCheckout()) ? "CO" :""));
	}

	@Override
	public String toString() {
		// Text rendering of the object shows only the room value.
		return getHabitacion_();
	}

	public boolean isbGastos() {
		return bGastos;
	}

	public void setbGastos(boolean bGastos) {
		this.bGastos = bGastos;
	}

	public int getIdReserva() {
		return IdReserva;
	}

	public void setIdReserva(int idReserva) {
		IdReserva = idReserva;
	}

	public String getHabitacion_() {
		return Habitacion_;
	}

	public void setHabitacion_(String habitacion_) {
		Habitacion_ = habitacion_;
	}

	public String getNombreCliente() {
		return nombreCliente;
	}

	public void setNombreCliente(String nombreCliente) {
		this.nombreCliente = nombreCliente;
	}
	
	

	public String getApellido1() {
		return apellido1;
	}

	public void setApellido1(String apellido1) {
		this.apellido1 = apellido1;
	}

	public String getApellido2() {
		return apellido2;
	}

	public void setApellido2(String apellido2) {
		this.apellido2 = apellido2;
	}

	public Date getFechaEntrada() {
		return fechaEntrada;
	}

	public void setFechaEntrada(Date fechaEntrada) {
		this.fechaEntrada = fechaEntrada;
	}

	public Date getFechaSalida() {
		return fechaSalida;
	}

	public void setFechaSalida(Date fechaSalida) {
		this.fechaSalida = fechaSalida;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public double getRecargo() {
		return recargo;
	}

	public void setRecargo(double recargo) {
		this.recargo = recargo;
	}

	/**
	 * Counts whole calendar days between entry and exit, ignoring the time of day each Date
	 * carries. For example, entry 10 March 23:00 and exit 13 March 08:00 both reduce to their
	 * dates and give 3. An exit date before the entry date gives a negative count.
	 */
	private void calcularDiasEstancia()
	{
		try
		{
			// c1 and c2 read the stored dates in the device's default time zone to get the local
			// year, month and day.
			Calendar c1 = Calendar.getInstance() ;
			c1.setTime(fechaEntrada);
			Calendar c4 = Calendar.getInstance();
			// The day is rebuilt in UTC, where every day is exactly 24 hours long. A
			// daylight-saving day of 23 hours would otherwise make toDays round a one-night stay
			// down to 0. set() leaves the hour, minute and second that getInstance took from the
			// current moment.
			c4.setTimeZone(TimeZone.getTimeZone("utc"));
			c4.set(c1.get(Calendar.YEAR), c1.get(Calendar.MONTH), c1.get(Calendar.DAY_OF_MONTH));

			Calendar c2 = Calendar.getInstance();
			c2.setTime(fechaSalida);
			Calendar c5 = Calendar.getInstance();
			c5.setTimeZone(TimeZone.getTimeZone("utc"));
			c5.set(c2.get(Calendar.YEAR), c2.get(Calendar.MONTH), c2.get(Calendar.DAY_OF_MONTH));

			// c5 is created just after c4, so their time-of-day parts are equal or c5's is a few
			// milliseconds later. The difference is therefore whole days plus a tiny positive
			// remainder, which toDays truncates away.
			long diff = c5.getTimeInMillis() - c4.getTimeInMillis();
			setDiasEstancia((int)TimeUnit.MILLISECONDS.toDays(diff));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public int getDiasEstancia() {
		return diasEstancia;
	}

	public void setDiasEstancia(int diasEstancia) {
		this.diasEstancia = diasEstancia;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public int getColorTexto() {
		return colorTexto;
	}

	public void setColorTexto(int colorTexto) {
		this.colorTexto = colorTexto;
	}

	public String getTlffijo() {
		return tlffijo;
	}

	public void setTlffijo(String tlffijo) {
		this.tlffijo = tlffijo;
	}

	public String getTlfmovil() {
		return tlfmovil;
	}

	public void setTlfmovil(String tlfmovil) {
		this.tlfmovil = tlfmovil;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public boolean isDeChannelManager() {
		return deChannelManager;
	}

	public void setDeChannelManager(boolean deChannelManager) {
		this.deChannelManager = deChannelManager;
	}

	public String getHabsReserva() {
		return habsReserva;
	}

	public void setHabsReserva(String habsReserva) {
		this.habsReserva = habsReserva;
	}

	public ArrayList<TDeposito> getDepositos() {
		return depositos;
	}

	/**
	 * Stores the caller's list itself rather than a copy, so later changes through either
	 * reference affect this reservation.
	 */
	public void setDepositos(ArrayList<TDeposito> depositos) {
		this.depositos = depositos;
	}

	public ArrayList<TNota> getNotas() {
		return notas;
	}

	public void setNotas(ArrayList<TNota> notas) {
		this.notas = notas;
	}

	public int getSerie_() {
		return Serie_;
	}

	public void setSerie_(int serie_) {
		Serie_ = serie_;
	}

	public boolean isFacturada() {
		return facturada;
	}

	public void setFacturada(boolean facturada) {
		this.facturada = facturada;
	}

	public boolean isCheckin() {
		return checkin;
	}

	public void setCheckin(boolean checkin) {
		this.checkin = checkin;
	}

	public boolean isCheckout() {
		return checkout;
	}

	public void setCheckout(boolean checkout) {
		this.checkout = checkout;
	}

	public ArrayList<TSuplementoHabitacion> getSuplementos() {
		return suplementos;
	}

	public void setSuplementos(ArrayList<TSuplementoHabitacion> suplementos) {
		this.suplementos = suplementos;
	}

	public String getTipoHab() {
		return TipoHab;
	}

	public void setTipoHab(String tipoHab) {
		TipoHab = tipoHab;
	}

	public double getBase() {
		return base;
	}

	public void setBase(double base) {
		this.base = base;
	}

	public double getIva() {
		return iva;
	}

	public void setIva(double iva) {
		this.iva = iva;
	}

	public double getImporte_total() {
		return importe_total;
	}

	public void setImporte_total(double importe_total) {
		this.importe_total = importe_total;
	}

	public String getTlfContacto() {
		return tlfContacto;
	}

	public void setTlfContacto(String tlfContacto) {
		this.tlfContacto = tlfContacto;
	}

	public double getDtoEstancia() {
		return dtoEstancia;
	}

	public void setDtoEstancia(double dtoEstancia) {
		this.dtoEstancia = dtoEstancia;
	}

	public double getDtoGastos() {
		return dtoGastos;
	}

	public void setDtoGastos(double dtoGastos) {
		this.dtoGastos = dtoGastos;
	}

	public double getDtoSuplementos() {
		return dtoSuplementos;
	}

	public void setDtoSuplementos(double dtoSuplementos) {
		this.dtoSuplementos = dtoSuplementos;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The order here defines the parcel layout that the Parcel constructor reads back: ints and
	 * strings first, then flag bytes, amounts, the three typed lists, bGastos, the dates and the
	 * discounts.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(IdReserva);
		dest.writeInt(Serie_);
		dest.writeString(Habitacion_);
		dest.writeString(TipoHab);
		dest.writeString(nombreCliente);
		dest.writeString(nombre);
		dest.writeString(apellido1);
		dest.writeString(apellido2);
		dest.writeString(tlffijo);
		dest.writeString(tlfmovil);
		dest.writeString(tlfContacto);
		dest.writeString(email);
		dest.writeInt(diasEstancia);
		dest.writeInt(color);
		dest.writeInt(colorTexto);
		dest.writeByte((byte) (deChannelManager ? 1 : 0));
		dest.writeByte((byte) (facturada ? 1 : 0));
		dest.writeByte((byte) (checkin ? 1 : 0));
		dest.writeByte((byte) (checkout ? 1 : 0));
		dest.writeString(habsReserva);
		dest.writeDouble(base);
		dest.writeDouble(recargo);
		dest.writeDouble(iva);
		dest.writeDouble(importe_total);
		// Written as typed lists so the constructor can rebuild them with each element type's
		// CREATOR.
		dest.writeTypedList(depositos);
		dest.writeTypedList(suplementos);
		dest.writeTypedList(notas);
		dest.writeByte((byte) (bGastos ? 1 : 0));
		dest.writeSerializable(fechaEntrada);
		dest.writeSerializable(fechaSalida);
		dest.writeDouble(dtoEstancia);
		dest.writeDouble(dtoGastos);
		dest.writeDouble(dtoSuplementos);
	}
}
