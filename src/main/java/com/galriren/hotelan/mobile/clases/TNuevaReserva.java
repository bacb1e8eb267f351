/*
 * Holds one hotel reservation being built or edited on the device: dates, holder contact data,
 * discounts, deposits and a list of TDetalleReserva lines. The object moves through three
 * channels. The JSON pair methods exchange it as TJSONObject. The Parcelable members pass it
 * between Android components. clone and clonarDetalles copy it. Derived values come from the
 * detail list: getPrecioTotalReserva makes each detail recalculate against the current client, and
 * AsignarFechasReserva widens the reservation dates to cover every detail. cumpleCondicionesTarifa
 * checks the details against the day conditions of the shared HoteLanMobile.Tarifa, not against an
 * argument.
 */
package com.galriren.hotelan.mobile.clases;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.lanronia.javaandroid.TJSONArray;
import com.lanronia.javaandroid.TJSONObject;
import com.lanronia.javaandroid.TJSONPair;
import com.galriren.hotelan.mobile.HoteLanMobile;

import java.io.Serializable;
import java.sql.Date;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

public class TNuevaReserva implements Serializable, Parcelable, Cloneable {
	int serie_;
	int reserva_;
	Date fecEntrada;
	Date fecSalida;
	TEstadoReserva estadoReserva;
	String referencia;
	boolean bFacturada;
	boolean bCheckIn;
	boolean bCheckOut;
	String id_channel;
    String id_ota;
	TCliente cliente;
	String titular;
	String tlfTitular;
	String emailTitular;
	double deposito;
    double descuentoEstancia;
    double descuentoGastos;
    double descuentoSuplementos;
	boolean reservaCupo;
	boolean forzarCupo;
	String observaciones;
	String vendedor;
	ArrayList<TDeposito> depositos;
	String tipo;
    String procedencia;
	ArrayList<TDetalleReserva> detallesReserva;
	boolean bAnulada;
	String tag;
    String tarifa;

	/**
	 * Starts with empty deposit and detail lists and a blank state, so list loops and the JSON
	 * writer work before any data is loaded.
	 */
	public TNuevaReserva(){
		super();
		depositos = new ArrayList<TDeposito>();
		detallesReserva = new ArrayList<TDetalleReserva>();
		estadoReserva = new TEstadoReserva();
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them; adding or moving a field means
	 * changing both methods together. This path does not run the no-argument constructor, so
	 * fields not in the parcel come back at Java defaults. For example, estadoReserva is null
	 * here, and referencia and the check-in flags are null or false.
	 */
	protected TNuevaReserva(Parcel in) {
		serie_ = in.readInt();
		reserva_ = in.readInt();
		id_channel = in.readString();
		cliente = in.readParcelable(TCliente.class.getClassLoader());
		fecEntrada = (java.sql.Date) in.readSerializable();
		fecSalida = (java.sql.Date) in.readSerializable();
		detallesReserva = in.createTypedArrayList(TDetalleReserva.CREATOR);
		descuentoEstancia = in.readDouble();
		descuentoGastos = in.readDouble();
		descuentoSuplementos = in.readDouble();
		observaciones = in.readString();
		titular = in.readString();
		tlfTitular = in.readString();
		emailTitular = in.readString();
		deposito = in.readDouble();
		depositos = in.createTypedArrayList(TDeposito.CREATOR);
		tag = in.readString();
		tarifa = in.readString();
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

	public TCliente getCliente() {
		return cliente;
	}

	public void setCliente(TCliente cliente) {
		this.cliente = cliente;
	}

	public double getDescuentoEstancia() {
		return descuentoEstancia;
	}

	public void setDescuentoEstancia(double descuentoEstancia) {
		this.descuentoEstancia = descuentoEstancia;
	}

    public double getDescuentoSuplementos() {
        return descuentoSuplementos;
    }

    public void setDescuentoSuplementos(double descuentoSuplementos) {
        this.descuentoSuplementos = descuentoSuplementos;
    }

    public String getObservaciones() {
		return observaciones;
	}

	public String getTitular() {
		return titular;
	}

	public void setTitular(String titular) {
		this.titular = titular;
	}

	public String getTlfTitular() {
		return tlfTitular;
	}

	public void setTlfTitular(String tlfTitular) {
		this.tlfTitular = tlfTitular;
	}

	public String getEmailTitular() {
		return emailTitular;
	}

	public void setEmailTitular(String emailTitular) {
		this.emailTitular = emailTitular;
	}

	public void setObservaciones(String observaciones) {
		this.observaciones = observaciones;
	}

	public int getReserva_() {
		return reserva_;
	}

	public void setReserva_(int reserva_) {
		this.reserva_ = reserva_;
	}

	public double getDeposito() {
		return deposito;
	}

	public void setDeposito(double deposito) {
		this.deposito = deposito;
	}

	public ArrayList<TDeposito> getDepositos() {
		return depositos;
	}

	public void setDepositos(ArrayList<TDeposito> depositos) {
		this.depositos = depositos;
	}

	public TEstadoReserva getEstadoReserva() {
		return estadoReserva;
	}

	public void setEstadoReserva(TEstadoReserva estadoReserva) {
		this.estadoReserva = estadoReserva;
	}

	public int getSerie_() {
		return serie_;
	}

	public void setSerie_(int serie_) {
		this.serie_ = serie_;
	}

	public ArrayList<TDetalleReserva> getDetallesReserva() {
		return detallesReserva;
	}

	public void setDetallesReserva(ArrayList<TDetalleReserva> detallesReserva) {
		this.detallesReserva = detallesReserva;
	}

	public String getReferencia() {
		return referencia;
	}

	public void setReferencia(String referencia) {
		this.referencia = referencia;
	}

	public String getVendedor() {
		return vendedor;
	}

	public void setVendedor(String vendedor) {
		this.vendedor = vendedor;
	}

	public boolean isReservaCupo() {
		return reservaCupo;
	}

	public void setReservaCupo(boolean reservaCupo) {
		this.reservaCupo = reservaCupo;
	}

	public boolean isForzarCupo() {
		return forzarCupo;
	}

	public void setForzarCupo(boolean forzarCupo) {
		this.forzarCupo = forzarCupo;
	}

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

    public String getProcedencia() {
        return procedencia;
    }

    public void setProcedencia(String procedencia) {
        this.procedencia = procedencia;
    }

    public String getId_ota() {
        return id_ota;
    }

    public void setId_ota(String id_ota) {
        this.id_ota = id_ota;
    }

    public double getDescuentoGastos() {
		return descuentoGastos;
	}

	public void setDescuentoGastos(double descuentoGastos) {
		this.descuentoGastos = descuentoGastos;
	}

	public boolean isbCheckIn() {
		return bCheckIn;
	}

	public void setbCheckIn(boolean bCheckIn) {
		this.bCheckIn = bCheckIn;
	}

	public boolean isbCheckOut() {
		return bCheckOut;
	}

	public void setbCheckOut(boolean bCheckOut) {
		this.bCheckOut = bCheckOut;
	}

	public boolean isbFacturada() {
		return bFacturada;
	}

	public void setbFacturada(boolean bFacturada) {
		this.bFacturada = bFacturada;
	}

	public boolean isbAnulada() {
		return bAnulada;
	}

	public void setbAnulada(boolean bAnulada) {
		this.bAnulada = bAnulada;
	}

	public String getId_channel() {
		return id_channel;
	}

	public void setId_channel(String id_channel) {
		this.id_channel = id_channel;
	}

	/**
	 * Returns 0 when either date is unset; otherwise the count comes from
	 * HoteLanMobile.DaysBetween(entry, exit).
	 */
	public int getNumDias(){
        int days = 0;
        if (fecEntrada != null && fecSalida != null) {
            days = HoteLanMobile.DaysBetween(fecEntrada, fecSalida);
        }
		return days;
	}


    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTarifa() {
        return tarifa;
    }

    public void setTarifa(String tarifa) {
        this.tarifa = tarifa;
    }

	/**
	 * Has a side effect: each detail is recalculated with calcular(cliente) before its total is
	 * read, so detail totals reflect the current client. Example: details that total 100 and 50.25
	 * after recalculation give 150.25. An empty detail list gives 0.
	 */
	public double getPrecioTotalReserva() {
		double precioReserva = 0;

		for (int i = 0; i < detallesReserva.size(); i++) {
             detallesReserva.get(i).calcular(cliente);
             precioReserva = precioReserva + detallesReserva.get(i).getTotal();
        }
        return  precioReserva;
	}

	/**
	 * Builds the outgoing JSON for the reservation; nested deposits and details are serialised by
	 * their own classes.
	 */
	public TJSONObject reservaToJSONObject(){
		TJSONObject jsonReserva = new TJSONObject();

		// A zero reservation or series number is left out of the object entirely, not sent as 0.
		if (reserva_ != 0) {
			jsonReserva.addPairs("RESERVA_", reserva_);
		}
		if (serie_ != 0)
			jsonReserva.addPairs("SERIE_", serie_);

		// String.valueOf on java.sql.Date yields the yyyy-mm-dd form, or the text "null" when a
		// date is unset.
		jsonReserva.addPairs("FECHAIN", String.valueOf(fecEntrada));
		jsonReserva.addPairs("FECHAOUT", String.valueOf(fecSalida));

		if (estadoReserva != null)
			jsonReserva.addPairs("ESTADORESERVA_", estadoReserva.getEstadoreserva_());

        jsonReserva.addPairs("REFERENCIA", getReferencia());

		jsonReserva.addPairs("FACTURADA", isbFacturada());
		jsonReserva.addPairs("CHECKIN", isbCheckIn());
		jsonReserva.addPairs("CHECKOUT", isbCheckOut());
		jsonReserva.addPairs("IDRESERVACHANNEL", getId_channel());
        jsonReserva.addPairs("ID_OTA", getId_ota());
		jsonReserva.addPairs("PORCUPO", isReservaCupo());
		jsonReserva.addPairs("FORZARCUPO", isForzarCupo());
		jsonReserva.addPairs("TIPORESERVA_", getTipo());

		jsonReserva.addPairs("TITULAR", titular);
		jsonReserva.addPairs("TLFTITULAR", tlfTitular);
		jsonReserva.addPairs("EMAILTITULAR", emailTitular);

		// DEPOSITO is the sum of the listed deposit amounts, not the deposito field; an empty list
		// sends 0 and no DEPOSITOS array.
		if (depositos.size()>0) {
			TJSONArray depArray = new TJSONArray();
			double importeDepositos = 0;
			for (int i = 0; i < depositos.size(); i++) {
				new TDeposito();
				TDeposito deposito;

				deposito = depositos.get(i);
                importeDepositos += deposito.getImporte();
				depArray.add(depositos.get(i).depositoToJSONObject());
			}
			// Rounds the sum to at most two decimals by formatting with "#.##" and parsing back.
			// Example: 10.126 + 5 gives "15.13", then 15.13. If formatting or parsing throws, the
			// exception is caught and the unrounded sum is sent.
			try {
				DecimalFormat df = new DecimalFormat("#.##", HoteLanMobile.otherSymbols);
				String sImporteDepositos = df.format(importeDepositos);
				importeDepositos = Double.valueOf(sImporteDepositos);
			} catch (Exception e){
				String error = e.getMessage();
			}

			jsonReserva.addPairs("DEPOSITO", importeDepositos);
			jsonReserva.addPairs("DEPOSITOS", depArray);
		}else{
			jsonReserva.addPairs("DEPOSITO", 0);
		}

		// Only the client code is sent; with no client the code is 0.
		if (cliente != null)
			jsonReserva.addPairs("CLIENTE_", cliente.getCliente_());
		else
			jsonReserva.addPairs("CLIENTE_", 0);
		jsonReserva.addPairs("DTO_ESTANCIA", descuentoEstancia);
		jsonReserva.addPairs("DTO_GASTOS", descuentoGastos);
		jsonReserva.addPairs("DTO_SUPLEMENTOS", descuentoSuplementos);
		jsonReserva.addPairs("OBSERVACIONES", observaciones);
        jsonReserva.addPairs("TARIFAHOTEL_", tarifa);

		// Details are written in list order, each through detalleReservaToJSONObject.
		TJSONArray detalArray = new TJSONArray();
		for (int i = 0; i < detallesReserva.size(); i++) {
			TJSONObject jsonDet = detallesReserva.get(i).detalleReservaToJSONObject();

			detalArray.add(jsonDet);
		}
		jsonReserva.addPairs("DETALLES", detalArray);

		return jsonReserva;
	}

	/**
	 * Fills this object from server JSON. A key that is absent leaves the current value untouched,
	 * except three: estadoReserva is always replaced, the deposit list is always replaced (empty
	 * if DEPOSITOS is missing), and the detail list is replaced whenever DETALLES is present.
	 */
	public void reservaFromJSONObject(TJSONObject jsonReserva){

		// Incoming dates are expected as dd/MM/yyyy; SimpleDateFormat is not thread-safe, so one
		// is created per call.
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		
		// Numeric fields are parsed from the value's text; a non-numeric value throws
		// NumberFormatException out of this method.
		if (jsonReserva.get("SERIE_") != null) {
			setSerie_(Integer.parseInt(jsonReserva.get("SERIE_").value.toString()));
		}
		if (jsonReserva.get("RESERVA_") != null) {
			setReserva_(Integer.parseInt(jsonReserva.get("RESERVA_").value.toString()));
		}
		if (jsonReserva.get("ESTADORESERVA_") != null) {
			estadoReserva = new TEstadoReserva();
			estadoReserva.setEstadoreserva_(jsonReserva.get("ESTADORESERVA_").value.toString());
		} else
			estadoReserva = new TEstadoReserva();

        if (jsonReserva.get("TIPORESERVA_") != null) {
            setTipo(jsonReserva.get("TIPORESERVA_").value.toString());
        }


        // Flags arrive as integers: "1" means true and any other integer means false. A
        // non-integer text such as "true" throws from parseInt.
        TJSONPair pairFacturada = jsonReserva.get("FACTURADA");
        if (pairFacturada != null) {
			setbFacturada(Integer.parseInt(jsonReserva.get("FACTURADA").value.toString())==1);
		}
		if (jsonReserva.get("CHECKIN")!= null) {
			setbCheckIn(Integer.parseInt(jsonReserva.get("CHECKIN").value.toString())==1);
		}
		if (jsonReserva.get("CHECKOUT")!= null) {
			setbCheckOut(Integer.parseInt(jsonReserva.get("CHECKOUT").value.toString())==1);
		}
		if (jsonReserva.get("PORCUPO")!= null) {
			setReservaCupo(Integer.parseInt(jsonReserva.get("PORCUPO").value.toString())==1);
		}
		if (jsonReserva.get("FORZARCUPO")!= null) {
			setForzarCupo(Integer.parseInt(jsonReserva.get("FORZARCUPO").value.toString())==1);
		}
		if (jsonReserva.get("IDRESERVACHANNEL") != null) {
			setId_channel(jsonReserva.get("IDRESERVACHANNEL").value.toString());
		}
        if (jsonReserva.get("ID_OTA") != null) {
            setId_ota(jsonReserva.get("ID_OTA").value.toString());
        }

        // If parsing fails, the stack trace is printed and the previous entry date is kept; on
        // success the value is converted to java.sql.Date to match the field type.
        if(jsonReserva.get("FECHAIN") != null) {
			java.util.Date fEntrada = null;
			try {
				fEntrada = sdf.parse(jsonReserva.get("FECHAIN").value.toString());
			} catch (ParseException e) {
				e.printStackTrace();
			}
			if (fEntrada != null)
				setFecEntrada(new java.sql.Date(fEntrada.getTime()));
		}
		if(jsonReserva.get("FECHAOUT") != null) {
			java.util.Date fSalida = null;
			try {
				fSalida = sdf.parse(jsonReserva.get("FECHAOUT").value.toString());
			} catch (ParseException e) {
				e.printStackTrace();
			}
			if (fSalida != null)
				setFecSalida(new java.sql.Date(fSalida.getTime()));
		}
		
		// The deposit total is read from TOTAL_DEPOSITO and the holder phone and email from
		// TELEFONO and EMAIL, which are different keys from those the writer uses.
		if(jsonReserva.get("TOTAL_DEPOSITO") != null)
			setDeposito(Double.parseDouble(jsonReserva.get("TOTAL_DEPOSITO").value.toString()));
		
		if(jsonReserva.get("DTO_ESTANCIA") != null)
			setDescuentoEstancia(Double.parseDouble(jsonReserva.get("DTO_ESTANCIA").value.toString()));
		if(jsonReserva.get("DTO_GASTOS") != null)
			setDescuentoGastos(Double.parseDouble(jsonReserva.get("DTO_GASTOS").value.toString()));
		if(jsonReserva.get("DTO_SUPLEMENTOS") != null)
			setDescuentoSuplementos(Double.parseDouble(jsonReserva.get("DTO_SUPLEMENTOS").value.toString()));
		
		// The client is set only if its own parser succeeds; on failure the previous client stays
		// in place.
		if(jsonReserva.get("CLIENTE")!= null) {
			TCliente cliente = new TCliente();
			try {
				cliente.clienteFromJSONObject(jsonReserva.getJSONObject("CLIENTE"));
				setCliente(cliente);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		if(jsonReserva.get("TITULAR") != null)
			setTitular(jsonReserva.get("TITULAR").value.toString());
		
		if(jsonReserva.get("TELEFONO") != null)
			setTlfTitular(jsonReserva.get("TELEFONO").value.toString());
		
		if(jsonReserva.get("EMAIL") != null)
			setEmailTitular(jsonReserva.get("EMAIL").value.toString());
		
		if(jsonReserva.get("OBSERVACIONES") != null)
			setObservaciones(jsonReserva.get("OBSERVACIONES").value.toString());

		// Each detail gets its array position as its number. A detail that fails to parse is
		// logged and skipped, so the numbers can have gaps. Example: if element 1 of 3 fails, the
		// list holds numbers 0 and 2.
		if(jsonReserva.get("DETALLES") != null) {
			detallesReserva = new ArrayList<>();
			TJSONArray arrDetalle = jsonReserva.getJSONArray("DETALLES");
			for (int i = 0; i < arrDetalle.size(); i++) {
				TDetalleReserva detalleReserva = new TDetalleReserva();
				try {
					detalleReserva.detalleReservaFromJSONObject(arrDetalle.getJSONObject(i));
                    detalleReserva.setNumeroDetalle(i);
					detallesReserva.add(detalleReserva);
				} catch (Exception e) {
					Log.e("HoteLanMobile", "Error en detalleReservaFromJSON en reservaFromJSONObject: " + e.getMessage());
				}
			}
		}

		// Deposit parsing has no try/catch, so a failure here propagates to the caller after the
		// details have already been replaced.
		if(jsonReserva.get("DEPOSITOS") != null){
			depositos = new ArrayList<>();
			TJSONArray arrDepositos = jsonReserva.getJSONArray("DEPOSITOS");
			for (int i = 0; i < arrDepositos.size(); i++) {
				TDeposito  deposito = new TDeposito();
				deposito.getDepositoFromJSONObject(arrDepositos.getJSONObject(i));
				depositos.add(deposito);
			}

		} else
			depositos = new ArrayList<>();

        if(jsonReserva.get("TARIFAHOTEL_") != null) {
            setTarifa(jsonReserva.get("TARIFAHOTEL_").value.toString());
        }
    }
	
	/**
	 * Returns the index of the first detail whose room code equals CodHabitacion, or -1 if none
	 * matches. Details with no room assigned are skipped.
	 */
	public int IndexOfHabitacion(String CodHabitacion){
		int indice = -1;

		for (int i = 0; i < detallesReserva.size(); i++) {
			if (detallesReserva.get(i).getHabitacionReserva() != null) {
				if (detallesReserva.get(i).getHabitacionReserva().getHabitacion_().equals(CodHabitacion)) {
					indice = i;
					break;
				}
			}
		}
		
		return indice;
	}
	/**
	 * The argument is not read; conditions come from the global HoteLanMobile.Tarifa. If the
	 * tariff has no day conditions, the result is true. Once res becomes false it stays false: the
	 * inner break only ends the day loop, and later details cannot reset it.
	 */
	public boolean cumpleCondicionesTarifa(ArrayList<TCondicionDiaTarifa> conTarifa){
		boolean res = true;
		
		if (HoteLanMobile.Tarifa.getCondicionesDiaTarifa().size() > 0) {
			for (int i = 0; i < getDetallesReserva().size(); i++) {
				// The condition is looked up by the detail's arrival date and room-type code;
				// details with no matching condition pass without checks.
				int indiceCondDia = HoteLanMobile.Tarifa.IndexOfCondicionesDia(getDetallesReserva().get(i).getFechaIn(), getDetallesReserva().get(i).getTipoHabitacion().getCodigo());
				if (indiceCondDia > -1) {
					TCondicionDiaTarifa condDia = HoteLanMobile.Tarifa.getCondicionesDiaTarifa().get(indiceCondDia);
					
					if (condDia.getAntelacionReserva() > 0) {
						// Lead time is the number of days from now until arrival. Example: a
						// required lead time of 3 with arrival in 2 days fails.
						if (HoteLanMobile.DaysBetween(new Date(System.currentTimeMillis()), getDetallesReserva().get(i).getFechaIn()) < condDia.getAntelacionReserva()){
							res = false;
							break;
						}
					}
					
					// Stay limits compare against the detail's own night count, not the whole
					// reservation's; a limit of 0 means no limit.
					if (condDia.getEstanciaMaxima() > 0) {
						if ((getDetallesReserva().get(i).GetNumDias()) > condDia.getEstanciaMaxima()){
							res = false;
							break;
						}
					}
					
					if (condDia.getEstanciaMinima() > 0) {
						if ((getDetallesReserva().get(i).GetNumDias()) < condDia.getEstanciaMinima()){
							res = false;
							break;
						}
					}
					


					// Walks each night of the detail from its arrival date, one calendar day per
					// step. Any night whose own condition is marked closed rejects the
					// reservation, even if the arrival-day condition allows it.
					Calendar cal = Calendar.getInstance();
					cal.setTime(getDetallesReserva().get(i).getFechaIn());
					for (int j = 0; j < getDetallesReserva().get(i).GetNumDias(); j++) {
						
						int indiceCondDia2 = HoteLanMobile.Tarifa.IndexOfCondicionesDia(new java.sql.Date(cal.getTimeInMillis()), getDetallesReserva().get(i).getTipoHabitacion().getCodigo());
						if (indiceCondDia2 > -1) {
							if ( HoteLanMobile.Tarifa.getCondicionesDiaTarifa().get(indiceCondDia2).isTarifaCerrada()){
								res = false;
								break;
							}
						}
						
						cal.add(Calendar.DAY_OF_MONTH, +1);
					}
				}
			}			
		}
		
		return res;
	}

	/**
	 * Sets the reservation dates to the earliest and latest dates found across all detail arrivals
	 * and departures. Example: details 10–12 and 11–15 give entry 10 and exit 15. With no details,
	 * the dates stay unchanged.
	 */
	public void AsignarFechasReserva(){
		ArrayList <Date> listaFechas;

		listaFechas = new ArrayList<Date>();

		for (int i = 0; i < getDetallesReserva().size(); i++) {
			listaFechas.add(getDetallesReserva().get(i).getFechaIn());
			listaFechas.add(getDetallesReserva().get(i).getFechaOut());
		}

		if (!listaFechas.isEmpty()) {
			Date minDate = Collections.min(listaFechas);
			Date maxDate = Collections.max(listaFechas);

			setFecEntrada(minDate);
			setFecSalida(maxDate);
		}
	}

	/**
	 * Delegates the tariff to every detail; pricing logic lives in TDetalleReserva.AplicarTarifa.
	 */
	public void AplicarTarifa(TTarifa tarifa){
		for (int i = 0; i < detallesReserva.size(); i++) {
			detallesReserva.get(i).AplicarTarifa(tarifa);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Write order defines the parcel format read by the Parcel constructor; both must stay in
	 * step.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(serie_);
		dest.writeInt(reserva_);
		dest.writeString(id_channel);
		dest.writeParcelable(cliente, flags);
		dest.writeSerializable(fecEntrada);
		dest.writeSerializable(fecSalida);
		dest.writeTypedList(detallesReserva);
		dest.writeDouble(descuentoEstancia);
		dest.writeDouble(descuentoGastos);
		dest.writeDouble(descuentoSuplementos);
		dest.writeString(observaciones);
		dest.writeString(titular);
		dest.writeString(tlfTitular);
		dest.writeString(emailTitular);
		dest.writeDouble(deposito);
		dest.writeTypedList(depositos);
		dest.writeString(tag);
		dest.writeString(tarifa);
	}

	public static final Creator<TNuevaReserva> CREATOR = new Creator<TNuevaReserva>() {
		@Override
		public TNuevaReserva createFromParcel(Parcel in) {
			return new TNuevaReserva(in);
		}

		@Override
		public TNuevaReserva[] newArray(int size) {
			return new TNuevaReserva[size];
		}
	};

	/**
	 * Gives an independent list of cloned details. This is needed because clone() copies only
	 * references, so a cloned reservation shares its detail list.
	 */
	public ArrayList<TDetalleReserva> clonarDetalles() throws CloneNotSupportedException {
		ArrayList<TDetalleReserva> listaDetallesReserva = new ArrayList<>();

		for (int i = 0; i < getDetallesReserva().size(); i++) {
			listaDetallesReserva.add(getDetallesReserva().get(i).clone());
		}

		return listaDetallesReserva;
	}

	/**
	 * Object.clone makes a shallow copy: lists, client and dates are shared with the original. The
	 * catch wraps the checked exception, which Cloneable makes unreachable here.
	 */
	@Override
	public TNuevaReserva clone() throws CloneNotSupportedException {
		try {
			return (TNuevaReserva) super.clone();
		}
		catch (CloneNotSupportedException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Copies reservation-level discounts down to every detail, as floats. Only positive values are
	 * copied, so a zero discount leaves each detail's own discount unchanged instead of clearing
	 * it.
	 */
	public void AplicarDescuentosDetalles() {
		for (int i = 0; i < detallesReserva.size(); i++) {
            if (getDescuentoEstancia() > 0.0) {
                detallesReserva.get(i).setDtoEstancia((float) getDescuentoEstancia());
            }
            if (getDescuentoGastos() > 0.0) {
                detallesReserva.get(i).setDtoGastos((float) getDescuentoGastos());
            }
            if (getDescuentoSuplementos() > 0.0) {
                detallesReserva.get(i).setDtoSuplementos((float) getDescuentoSuplementos());
            }
        }
	}

}
