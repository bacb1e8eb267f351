/*
 * Holds one room within a booking: room code, floor, type, guest counts, entry and exit dates, a
 * TRegimen, and five lists (characteristics, available supplements, chosen supplements, per-day
 * stay prices and per-day supplement prices). habitacionReservaFromJSONObject fills it from a
 * TJSONObject, and habitacionToJSONObject writes a smaller subset back. It also crosses Android
 * components as a Parcelable; the Parcel constructor must read fields in exactly the order
 * writeToParcel writes them. The remaining helpers look up list entries by supplement code or day,
 * drop per-day prices outside the stay, and add the prices up, optionally applying the shared
 * HoteLanMobile.IvaEstancia percentage.
 */
package com.galriren.hotelan.mobile.clases;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanronia.javaandroid.TJSONArray;
import com.lanronia.javaandroid.TJSONObject;
import com.galriren.hotelan.mobile.HoteLanMobile;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class THabitacionReserva implements Parcelable, Cloneable {
	/**
	 * Android calls createFromParcel to rebuild an instance through the Parcel constructor, and
	 * newArray when it needs a typed array of this class.
	 */
	public static final Parcelable.Creator<THabitacionReserva> CREATOR = new Parcelable.Creator<THabitacionReserva>() {
		public THabitacionReserva createFromParcel(Parcel in) {
			return new THabitacionReserva(in);
		}

		public THabitacionReserva[] newArray(int size) {
			return new THabitacionReserva[size];
		}
	};	
	String Habitacion_;
	String planta="";
	String tipo="";
	int numComensales;
	int numAdultos;
	int numNinos;	
	Date fecEntrada;
	Date fecSalida;
	TRegimen regimen;
	boolean toReserva;
	
	
	
	
	/**
	 * The lists start empty so that readTypedList and the JSON parsing can append to them without
	 * null checks. The getters return these same list objects rather than copies, and the setters
	 * replace them outright.
	 */
	ArrayList<TCaracteristicaHabitacion> CaracteristicasHabitacion = new ArrayList<TCaracteristicaHabitacion> ();
	ArrayList<TSuplementoHabitacion> SuplementosDispHabitacion = new ArrayList<TSuplementoHabitacion> ();
	ArrayList<TSuplementoHabitacion> SuplementosHabitacion= new ArrayList<TSuplementoHabitacion> ();
	ArrayList<TPrecioDiaEstanciaDetalle> PreciosDiaEstanciaDetalle= new ArrayList<TPrecioDiaEstanciaDetalle> ();
	ArrayList<TPrecioDiaSuplementoDetalle> PreciosDiaSuplementoDetalle= new ArrayList<TPrecioDiaSuplementoDetalle> ();
	
    /**
     * Reads must follow the exact order of writeToParcel; adding or moving a field in one method
     * without the other shifts every later value. readTypedList appends into the lists that the
     * field initializers have already created.
     */
    protected THabitacionReserva(Parcel in) {
		Habitacion_ = in.readString();
		planta = in.readString();
		tipo = in.readString();
		regimen = in.readParcelable(TRegimen.class.getClassLoader());
		
		// The boolean travels as an int, with 1 meaning true and any other value false.
		toReserva = in.readInt() == 1;
		
		numComensales = in.readInt();
		numAdultos = in.readInt();
		numNinos = in.readInt();
		
		// The dates travel as Serializable objects, so the casts assume the writer stored
		// java.sql.Date values.
		fecEntrada = (Date) in.readSerializable();
		fecSalida = (Date) in.readSerializable();
		
		in.readTypedList(CaracteristicasHabitacion,TCaracteristicaHabitacion.CREATOR );		
		in.readTypedList(SuplementosDispHabitacion, TSuplementoHabitacion.CREATOR);
		in.readTypedList(SuplementosHabitacion, TSuplementoHabitacion.CREATOR);
		in.readTypedList(PreciosDiaEstanciaDetalle, TPrecioDiaEstanciaDetalle.CREATOR);		
		in.readTypedList(PreciosDiaSuplementoDetalle, TPrecioDiaSuplementoDetalle.CREATOR);
	}
    
    @Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(Habitacion_);
		dest.writeString(planta);
		dest.writeString(tipo);
		
		dest.writeParcelable(regimen, flags);
							
		dest.writeInt(toReserva ? 1 : 0);
				
		
		dest.writeInt(numComensales);
		dest.writeInt(numAdultos);
		dest.writeInt(numNinos);
		
		dest.writeSerializable(fecEntrada);
		dest.writeSerializable(fecSalida);
		
		// The list order here must match the readTypedList calls in the Parcel constructor.
		dest.writeTypedList(CaracteristicasHabitacion);
		dest.writeTypedList(SuplementosDispHabitacion);
		dest.writeTypedList(SuplementosHabitacion);
		dest.writeTypedList(PreciosDiaEstanciaDetalle);
		dest.writeTypedList(PreciosDiaSuplementoDetalle);
	}
	
	
	public THabitacionReserva() {
		super();
	}
		
	public String getHabitacion_() {
		return Habitacion_;
	}
	public void setHabitacion_(String habitacion_) {
		Habitacion_ = habitacion_;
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
	public int getNumComensales() {
		return numComensales;
	}
	public void setNumComensales(int numComensales) {
		this.numComensales = numComensales;
	}
	public int getNumAdultos() {
		return numAdultos;
	}
	public void setNumAdultos(int numAdultos) {
		this.numAdultos = numAdultos;
	}
	public int getNumNinos() {
		return numNinos;
	}
	public void setNumNinos(int numNinos) {
		this.numNinos = numNinos;
	}
	
	public TRegimen getRegimen() {
		return regimen;
	}

	public void setRegimen(TRegimen regimen) {
		this.regimen = regimen;
	}

	public boolean isToReserva() {
		return toReserva;
	}

	public void setToReserva(boolean toReserva) {
		this.toReserva = toReserva;
	}

	public Date getFecEntrada() {
		return fecEntrada;
	}

	public void setFecEntrada(Date fecEntrada) {
		this.fecEntrada = fecEntrada;
	}

	public Date getFecSalida() {
		return fecSalida;
	}

	public void setFecSalida(Date fecSalida) {
		this.fecSalida = fecSalida;
	}
		
	public ArrayList<TCaracteristicaHabitacion> getCaracteristicasHabitacion() {
		return CaracteristicasHabitacion;
	}
	public void setCaracteristicasHabitacion(
			ArrayList<TCaracteristicaHabitacion> caracteristicasHabitacion) {
		CaracteristicasHabitacion = caracteristicasHabitacion;
	}
	public ArrayList<TSuplementoHabitacion> getSuplementosDispHabitacion() {
		return SuplementosDispHabitacion;
	}
	public void setSuplementosDispHabitacion(
			ArrayList<TSuplementoHabitacion> suplementosDispHabitacion) {
		SuplementosDispHabitacion = suplementosDispHabitacion;
	}
	public ArrayList<TSuplementoHabitacion> getSuplementosHabitacion() {
		return SuplementosHabitacion;
	}
	public void setSuplementosHabitacion(
			ArrayList<TSuplementoHabitacion> suplementosHabitacion) {
		SuplementosHabitacion = suplementosHabitacion;
	}
	public ArrayList<TPrecioDiaEstanciaDetalle> getPreciosDiaEstanciaDetalle() {
		return PreciosDiaEstanciaDetalle;
	}
	public void setPreciosDiaEstanciaDetalle(
			ArrayList<TPrecioDiaEstanciaDetalle> preciosDiaEstanciaDetalle) {
		PreciosDiaEstanciaDetalle = preciosDiaEstanciaDetalle;
	}
	public ArrayList<TPrecioDiaSuplementoDetalle> getPreciosDiaSuplementoDetalle() {
		return PreciosDiaSuplementoDetalle;
	}
	public void setPreciosDiaSuplementoDetalle(
			ArrayList<TPrecioDiaSuplementoDetalle> preciosDiaSuplementoDetalle) {
		PreciosDiaSuplementoDetalle = preciosDiaSuplementoDetalle;
	}
	/**
	 * Every key is optional, and an absent key leaves its field unchanged. Characteristics and
	 * both supplement lists are appended to, so parsing twice into the same object duplicates
	 * their entries, while the two price lists are cleared first. Any failure is rethrown as a
	 * plain Exception that keeps only the message.
	 */
	public void habitacionReservaFromJSONObject(TJSONObject habitacion) throws Exception{
    	try {
    	if (habitacion.get("HABITACION_") != null) setHabitacion_(habitacion.get("HABITACION_").value.toString());
    	if (habitacion.get("PLANTA") != null) setPlanta(habitacion.get("PLANTA").value.toString());
    	if (habitacion.get("TIPOHAB_") != null) setTipo(habitacion.get("TIPOHAB_").value.toString());
    	//Habitacion mas datos caracteristicas
    	TCaracteristicaHabitacion caracteristica;
    	if (habitacion.get("CARACTERISTICAS")!= null){
    		TJSONArray caracteristicas = habitacion.getJSONArray("CARACTERISTICAS");
			for (int y = 0; y < caracteristicas.size(); y++) {
				caracteristica = new TCaracteristicaHabitacion();
				caracteristica.caracteristicaFromJSONObject(caracteristicas.getJSONObject(y));
				getCaracteristicasHabitacion().add(caracteristica);
			}
    	}
    	
    	//Habitación más datos suplementos
    	TSuplementoHabitacion suplemento;
    	if (habitacion.get("SUPLEMENTOSDISP")!= null){
    		TJSONArray SuplementosDisp = habitacion.getJSONArray("SUPLEMENTOSDISP");
			for (int y = 0; y < SuplementosDisp.size(); y++) {
				suplemento = new TSuplementoHabitacion();
				suplemento.suplementoFromJSONObject(SuplementosDisp.getJSONObject(y));
				getSuplementosDispHabitacion().add(suplemento);
			}
    	}
    	if (habitacion.get("SUPLEMENTOS")!= null){
    		TJSONArray Suplementos = habitacion.getJSONArray("SUPLEMENTOS");
			for (int y = 0; y < Suplementos.size(); y++) {
				suplemento = new TSuplementoHabitacion();
				suplemento.suplementoFromJSONObject(Suplementos.getJSONObject(y));
				getSuplementosHabitacion().add(suplemento);
			}
    	}    	
    	if (habitacion.get("FECHAIN") != null){    
			// The date must be in "dd/MM/yyyy" form and is read in the device's default time zone,
			// giving local midnight. SimpleDateFormat is lenient by default, so an out-of-range
			// day rolls into the next month instead of failing.
			java.util.Date docDate =  new SimpleDateFormat("dd/MM/yyyy").parse(habitacion.get("FECHAIN").value.toString());
			// The result is converted to java.sql.Date with the same millisecond value, which the
			// day comparisons in this class later use.
			Date fechaEntrada = new Date(docDate.getTime());	
			setFecEntrada(fechaEntrada);
    	}
    	if (habitacion.get("FECHAOUT") != null){    
			java.util.Date docDate =  new SimpleDateFormat("dd/MM/yyyy").parse(habitacion.get("FECHAOUT").value.toString());
			Date fechaSalida = new Date(docDate.getTime());	
			setFecSalida(fechaSalida);		
    	}
    	// Only the TRegimen code is filled; the object's other fields keep their defaults.
    	if (habitacion.get("REGIMEN_") != null){
    		TRegimen regimen = new TRegimen();
    		regimen.setRegimen_(habitacion.get("REGIMEN_").value.toString());
    		setRegimen(regimen);
    	}
    	// Integer.parseInt throws NumberFormatException on an empty or non-numeric value, and the
    	// catch below turns that into a plain Exception.
    	if (habitacion.get("COMENSALES") != null) setNumComensales(Integer.parseInt(habitacion.get("COMENSALES").value.toString()));
    	if (habitacion.get("NUMNINOS") != null) setNumNinos(Integer.parseInt(habitacion.get("NUMNINOS").value.toString()));
    	if (habitacion.get("NUMADULTOS") != null) setNumAdultos(Integer.parseInt(habitacion.get("NUMADULTOS").value.toString()));
    	// The list is cleared even when the key is missing, so afterwards the prices reflect only
    	// this JSON object.
    	getPreciosDiaEstanciaDetalle().clear();
    	if (habitacion.get("PRECIOS_DIA_ESTANCIA_DETALLE") != null) {
 			getPreciosDiaEstanciaDetalle().clear();
 			TJSONArray PreciosDiaEstanciaDetalle = habitacion.getJSONArray("PRECIOS_DIA_ESTANCIA_DETALLE");
		  	for (int y = 0; y < PreciosDiaEstanciaDetalle.size(); y++) {
		  		TPrecioDiaEstanciaDetalle precio = new TPrecioDiaEstanciaDetalle(); 
		  		precio.precioDiaEstanciaDetalleFromJSON(PreciosDiaEstanciaDetalle.getJSONObject(y));
		  		getPreciosDiaEstanciaDetalle().add(precio);
		  	}
 		}
    	getPreciosDiaSuplementoDetalle().clear();
    	if (habitacion.get("PRECIOS_DIA_SUPL_DETALLE") != null) {
 			getPreciosDiaSuplementoDetalle().clear();
 			TJSONArray PreciosDiaSuplementoDetalle = habitacion.getJSONArray("PRECIOS_DIA_SUPL_DETALLE");
		  	for (int y = 0; y < PreciosDiaSuplementoDetalle.size(); y++) {
		  		TPrecioDiaSuplementoDetalle precio = new TPrecioDiaSuplementoDetalle(); 
		  		precio.precioDiaSuplDetalleFromJSON(PreciosDiaSuplementoDetalle.getJSONObject(y));
		  		getPreciosDiaSuplementoDetalle().add(precio);
		  	}
 		}
    	} catch (Exception e) {
    		throw new Exception(e.getMessage());
    	}  							    	    	    	    				
	}
	/**
	 * Writes the type, room code, TRegimen code, both dates, the chosen supplements and both
	 * per-day price lists. Floor, guest counts, characteristics and available supplements are not
	 * written. regimen must be set, or getRegimen_ is called on null.
	 */
	public TJSONObject habitacionToJSONObject() {
   		TJSONObject habitacion = new TJSONObject();
   		TJSONArray arrSuplementos = null;
   		TJSONArray arrPrecios = null;
   		int i;
	
   	    habitacion.addPairs("TIPOHAB_",tipo);
   	    habitacion.addPairs("HABITACION_",Habitacion_);
   		habitacion.addPairs("REGIMEN_",regimen.getRegimen_());	
   		// String.valueOf on a java.sql.Date gives "yyyy-mm-dd", or the text "null" when no date is
   		// set.
   		habitacion.addPairs("FECHA_ENTRADA",String.valueOf(fecEntrada));
   		habitacion.addPairs("FECHA_SALIDA",String.valueOf(fecSalida));
   		//Suplementos
   		arrSuplementos = new TJSONArray();
   		  	
   	  	for (i = 0; i < SuplementosHabitacion.size(); i++) {      			
   	  		arrSuplementos.add(SuplementosHabitacion.get(i).suplementoToJSON());
   	  	} 	  	
   	    
   	  	habitacion.addPairs("SUPLEMENTOS",arrSuplementos);

   	  	//PreciosDiaEstanciaDetalle
   	  	arrPrecios =  new TJSONArray();
	  	for (i = 0; i < PreciosDiaEstanciaDetalle.size(); i++) {      			
	  		arrPrecios.add(PreciosDiaEstanciaDetalle.get(i).precioDiaEstanciaDetalleToJSON());
	  	}	
	  	
	  	habitacion.addPairs("PRECIOS_DIA_ESTANCIA_DETALLE",arrPrecios);
	  //PreciosDiaSuplementoDetalle
   	  	arrPrecios =  new TJSONArray();
	  	for (i = 0; i < PreciosDiaSuplementoDetalle.size(); i++) {      			
	  		arrPrecios.add(PreciosDiaSuplementoDetalle.get(i).precioDiaSuplDetalleToJSON());
	  	}	
	  	
	  	habitacion.addPairs("PRECIOS_DIA_SUPL_DETALLE",arrPrecios);
	  	
	  	return habitacion;
	}
	/**
	 * Keeps only days in the half-open range [entry, exit). For example, with entry on day 10 and
	 * exit on day 13, days 10, 11 and 12 stay and day 13 goes. Both dates must be set, because
	 * compareTo is called with them as its argument.
	 */
	public void LimpiarPreciosFueraDeFechas(){
		
		int i;
		for (i=0; i< getPreciosDiaEstanciaDetalle().size(); i++){
			if ((getPreciosDiaEstanciaDetalle().get(i).getDia().compareTo(fecEntrada))<0 || (getPreciosDiaEstanciaDetalle().get(i).getDia().compareTo(fecSalida))>=0){
				getPreciosDiaEstanciaDetalle().remove(i);
				// the next element has shifted into position i
				i--;
			}
		}		
		for (i=0; i< getPreciosDiaSuplementoDetalle().size(); i++){
			if ((getPreciosDiaSuplementoDetalle().get(i).getDia().compareTo(fecEntrada))<0 || (getPreciosDiaSuplementoDetalle().get(i).getDia().compareTo(fecSalida))>=0){
				getPreciosDiaSuplementoDetalle().remove(i);
				i--;
			}
		}
	}	
	/**
	 * Returns the index of the first chosen supplement whose code equals the argument, or -1 when
	 * none does; GetIndexSuplemento gives the same result.
	 */
	public int ExisteSuplemento(String codigoSuplemento){
		int i;
		for (i = 0; i < getSuplementosHabitacion().size(); i++) {			
			if (getSuplementosHabitacion().get(i).getSuplemento_().equals(codigoSuplemento)){
				return i;				
			}
		}
		return -1;
	}
	
	/**
	 * compareTo matches exact millisecond values, so an entry for the same calendar day at a
	 * different time of day is not found. Dates parsed by this class sit at local midnight.
	 */
	public int ExistePrecioDia(Date dia){
		int i;
		for (i = 0; i < getPreciosDiaEstanciaDetalle().size(); i++) {			
			if (getPreciosDiaEstanciaDetalle().get(i).getDia().compareTo(dia)==0){
				return i;				
			}
		}
		return -1;
	}
	
	/**
	 * Both the day, compared to the millisecond, and the supplement code must match; the first
	 * such entry wins, and -1 means no entry matches.
	 */
	public int ExistePrecioDiaSupl(String codigoSuplemento, Date dia){
		int i;
		for (i = 0; i < getPreciosDiaSuplementoDetalle().size(); i++) {			
			if (getPreciosDiaSuplementoDetalle().get(i).getDia().compareTo(dia)==0 && getPreciosDiaSuplementoDetalle().get(i).getSuplemento_().equals(codigoSuplemento)){
				return i;				
			}
		}
		return -1;
	}
	
	/**
	 * Each stay day adds its price, multiplied by (1 + IvaEstancia/100) when conIva is true. Each
	 * supplement day adds its price times that same factor times the quantity of the matching
	 * chosen supplement. For example, with IvaEstancia 10, two stay days at 50 give 110, and one
	 * supplement day at 5 with quantity 2 adds 11. A supplement day with no matching chosen
	 * supplement adds 0.
	 */
	public double GetPrecioTotalHabitacion(boolean conIva)
	{
		double precioTotal = 0;
		int i, suplIndex;
		
		for (i = 0; i < getPreciosDiaEstanciaDetalle().size(); i++) {
			// Dividing by 100.0 keeps the tax factor in floating point, so a rate of 10 gives 1.1
			// and not 1.
			precioTotal = precioTotal + (getPreciosDiaEstanciaDetalle().get(i).getPrecio() * (conIva?HoteLanMobile.IvaEstancia/100.0+1.0:1.0));
		}
		for (i = 0; i < getPreciosDiaSuplementoDetalle().size(); i++) {
			suplIndex = GetIndexSuplemento(getPreciosDiaSuplementoDetalle().get(i).getSuplemento_());
			precioTotal = precioTotal + ((suplIndex==-1?0:getSuplementosHabitacion().get(suplIndex).getCantidad()) * (getPreciosDiaSuplementoDetalle().get(i).getPrecio()*(conIva?HoteLanMobile.IvaEstancia/100.0+1.0:1.0)));
		}
		return precioTotal;

	}
	
	/**
	 * Whole days between the two dates in local clock time, truncated toward zero, so a span short
	 * of a full 24-hour multiple counts one day less. Entry and exit three midnights apart give 3. The result is 0
	 * if either date is null and negative if exit is before entry.
	 */
	public int GetNumDias(){
		int numdias =0;
		
		if((fecEntrada != null) && (fecSalida != null)){
			numdias=HoteLanMobile.DaysBetween(fecEntrada, fecSalida);
		}
		return numdias;
		
		
	}
	
	/**
	 * Linear scan of the chosen supplements; returns the first matching index, or -1.
	 */
	public int GetIndexSuplemento(String codigoSuplemento){
		int i;
		int result = -1;
		for (i = 0; i < getSuplementosHabitacion().size(); i++) {
			if (getSuplementosHabitacion().get(i).getSuplemento_().equals(codigoSuplemento)){
				return i;
			}
		}
		return result;
	}
	/**
	 * super.clone makes a shallow copy: the clone shares the same lists and the same TRegimen
	 * object, so changing a list through the copy also changes it in the original. Because the
	 * class implements Cloneable, the catch is not reached.
	 */
	@Override
	protected THabitacionReserva clone() throws CloneNotSupportedException {
        try {
            return (THabitacionReserva) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }
	
}
