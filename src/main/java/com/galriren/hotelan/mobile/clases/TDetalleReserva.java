/*
 * Models one room line of a reservation: room type, optional assigned room, board regime, entry
 * and exit dates, guest counts, percentage discounts, per-night stay and supplement prices,
 * supplements with quantities, expenses and the computed totals. Data comes in through
 * detalleReservaFromJSONObject or the Parcel constructor and goes out through
 * detalleReservaToJSONObject or writeToParcel. AplicarTarifa fills the per-night price lists from
 * the global HoteLanMobile.Tarifa for each night from FechaIn, and AplicarOferta can replace those
 * lists with another detail's entries. calcular then walks the price lists and the expenses to set
 * the four totals, using the rates and date format held statically in HoteLanMobile. Dates must be
 * set before GetNumDias, AplicarTarifa or the range cleanup methods run, and the totals change
 * only in calcular or their setters, so calcular must run again after prices change.
 */
package com.galriren.hotelan.mobile.clases;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanronia.javaandroid.TJSONArray;
import com.lanronia.javaandroid.TJSONObject;
import com.lanronia.javaandroid.TJSONPair;
import com.galriren.hotelan.mobile.HoteLanMobile;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

/**
 * Parcelable so it can be passed between Android components in a Parcel; Cloneable, with clone
 * deep-copying only the room type and the assigned room.
 */
public class TDetalleReserva implements Parcelable, Cloneable {
    /**
     * The four totals are written by calcular or the setters and are not kept in step with the
     * lists automatically; total is base plus IVA plus surcharge.
     */
    float total;
    float totalBase;
    float totalIva;
    float totalRecargo;
    /**
     * These start as empty objects, so the JSON reader can set codes on them directly; the Parcel
     * constructor replaces them with what was written.
     */
    TTipoHabitacion tipoHabitacion = new TTipoHabitacion();
    THabitacionReserva habitacionReserva = new THabitacionReserva();
    TRegimen regimen = new TRegimen();
    int numComensales = 0;
    int numAdultos = 0;
    int numNinos = 0;
    /**
     * The discounts are percentages: calcular multiplies by (1 - dto/100), so 10 means a 10%
     * reduction and 0 leaves prices unchanged.
     */
    float dtoEstancia = 0;
    float dtoGastos = 0;
    float dtoSuplementos = 0;
    /**
     * Written to JSON as NUMERODETALLE and first in the Parcel, but detalleReservaFromJSONObject
     * does not read it.
     */
    int numeroDetalle;
    /**
     * FechaIn and FechaOut bound a half-open range of nights: days from FechaIn up to but not
     * including FechaOut keep prices.
     */
    Date FechaIn;

    public THabitacionReserva getHabitacionReserva() {
        return habitacionReserva;
    }

    public void setHabitacionReserva(THabitacionReserva habitacionReserva) {
        this.habitacionReserva = habitacionReserva;
    }

    Date FechaOut;
    boolean CheckIn;
    boolean CheckOut;
    boolean Facturada;
    /**
     * When true, AplicarTarifa leaves the prices of days that already have one untouched and only
     * clears their offer mark.
     */
    boolean preciosfijados = false;
    /**
     * One stay price per night, found by formatted day; the getter hands out this live list, so
     * callers that add to it change this detail.
     */
    ArrayList<TPrecioDiaEstanciaDetalle> PreciosDiaEstancia = new ArrayList<>();
    /**
     * One price per night and supplement code; its quantity is refreshed from Suplementos whenever
     * the detail is written to JSON.
     */
    ArrayList<TPrecioDiaSuplementoDetalle> PreciosDiaSuplemento = new ArrayList<>();
    /**
     * Each supplement's quantity multiplies its per-night prices in calcular.
     */
    ArrayList<TSuplementoHabitacion> Suplementos = new ArrayList<>();
    /**
     * Expenses whose facturable value is "N" are left out of the totals.
     */
    ArrayList<TGastoReserva> Gastos = new ArrayList<>();

    public TTipoHabitacion getTipoHabitacion() {
        return tipoHabitacion;
    }

    public void setTipoHabitacion(TTipoHabitacion tipoHabitacion) {
        this.tipoHabitacion = tipoHabitacion;
    }

    public TRegimen getRegimen() {
        return regimen;
    }

    public void setRegimen(TRegimen regimen) {
        this.regimen = regimen;
    }

    public ArrayList<TPrecioDiaEstanciaDetalle> getPreciosDiaEstancia() {
        return PreciosDiaEstancia;
    }

    /**
     * The list is stored by reference, so the caller and this detail share it afterwards.
     */
    public void setPreciosDiaEstancia(ArrayList<TPrecioDiaEstanciaDetalle> PreciosDiaEstancia) {
        this.PreciosDiaEstancia = PreciosDiaEstancia;
    }

    public ArrayList<TPrecioDiaSuplementoDetalle> getPreciosDiaSuplemento() {
        return PreciosDiaSuplemento;
    }

    public void setPreciosDiaSuplemento(ArrayList<TPrecioDiaSuplementoDetalle> PreciosDiaSuplemento) {
        this.PreciosDiaSuplemento = PreciosDiaSuplemento;
    }


    public Date getFechaIn() {
        return FechaIn;
    }

    public void setFechaIn(Date fechaIn) {
        FechaIn = fechaIn;
    }

    public Date getFechaOut() {
        return FechaOut;
    }

    public void setFechaOut(Date fechaOut) {
        FechaOut = fechaOut;
    }

    public boolean isCheckIn() {
        return CheckIn;
    }

    public void setCheckIn(boolean checkIn) {
        CheckIn = checkIn;
    }

    public boolean isCheckOut() {
        return CheckOut;
    }

    public void setCheckOut(boolean checkOut) {
        CheckOut = checkOut;
    }

    public boolean isFacturada() {
        return Facturada;
    }

    public void setFacturada(boolean facturada) {
        Facturada = facturada;
    }


    public ArrayList<TSuplementoHabitacion> getSuplementos() {
        return Suplementos;
    }

    public void setSuplementos(ArrayList<TSuplementoHabitacion> suplementos) {
        Suplementos = suplementos;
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

    public boolean isPreciosfijados() {
        return preciosfijados;
    }

    public void setPreciosfijados(boolean preciosfijados) {
        this.preciosfijados = preciosfijados;
    }


    public int getNumeroDetalle() {
        return numeroDetalle;
    }

    public void setNumeroDetalle(int numeroDetalle) {
        this.numeroDetalle = numeroDetalle;
    }

    public float getDtoEstancia() {
        return dtoEstancia;
    }

    public void setDtoEstancia(float dtoEstancia) {
        this.dtoEstancia = dtoEstancia;
    }

    public float getDtoGastos() {
        return dtoGastos;
    }

    public void setDtoGastos(float dtoGastos) {
        this.dtoGastos = dtoGastos;
    }

    public float getDtoSuplementos() {
        return dtoSuplementos;
    }

    public void setDtoSuplementos(float dtoSuplementos) {
        this.dtoSuplementos = dtoSuplementos;
    }



    public ArrayList<TGastoReserva> getGastos() {
        return Gastos;
    }

    public void setGastos(ArrayList<TGastoReserva> gastos) {
        Gastos = gastos;
    }

    public float getTotalBase() {
        return totalBase;
    }

    public void setTotalBase(float totalBase) {
        this.totalBase = totalBase;
    }

    public float getTotalIva() {
        return totalIva;
    }

    public void setTotalIva(float totalIva) {
        this.totalIva = totalIva;
    }

    public float getTotalRecargo() {
        return totalRecargo;
    }

    public void setTotalRecargo(float totalRecargo) {
        this.totalRecargo = totalRecargo;
    }

    public float getTotal() {
        return total;
    }

    public void setTotal(float total) {
        this.total = total;
    }


    /**
     * Builds the JSON for this detail. Room type and assigned room keys are written only when
     * those objects are non-null; dates use java.sql.Date's yyyy-mm-dd text, and a missing date
     * becomes the text null. The four lists become arrays under SUPLEMENTOS, GASTOS,
     * PRECIOS_DIA_ESTANCIA_DETALLE and PRECIOS_DIA_SUPL_DETALLE, each entry produced by that
     * type's own JSON method.
     */
    public TJSONObject detalleReservaToJSONObject() {
        TJSONObject jsonDetalle = new TJSONObject();
        jsonDetalle.addPairs("NUMERODETALLE", numeroDetalle);
        if(tipoHabitacion!=null){
            jsonDetalle.addPairs("TIPOHAB_", tipoHabitacion.getCodigo());
            jsonDetalle.addPairs("IDCHANNEL", tipoHabitacion.getIdchannel());
        }

        if(habitacionReserva!=null) {
            jsonDetalle.addPairs(("HABITACION_"), habitacionReserva.getHabitacion_());
        }
        jsonDetalle.addPairs(("REGIMEN_"), regimen.getRegimen_());
        jsonDetalle.addPairs("FECHA_ENTRADA", String.valueOf(FechaIn));
        jsonDetalle.addPairs("FECHA_SALIDA", String.valueOf(FechaOut));
        jsonDetalle.addPairs("NUMADULTOS", numAdultos);
        jsonDetalle.addPairs("NUMNINOS", numNinos);
        jsonDetalle.addPairs("NUMCOMENSALES", numComensales);
        jsonDetalle.addPairs("DTO_ESTANCIA", dtoEstancia);
        jsonDetalle.addPairs("DTO_GASTOS", dtoGastos);
        jsonDetalle.addPairs("DTO_SUPLEMENTOS", dtoSuplementos);
        jsonDetalle.addPairs("CHECKIN", CheckIn);
        jsonDetalle.addPairs("CHECKOUT", CheckOut);
        // FACTURADA is passed as the text "true" or "false", while CHECKIN and CHECKOUT pass the
        // boolean itself.
        jsonDetalle.addPairs("FACTURADA", Facturada?"true":"false");
        jsonDetalle.addPairs("PRECIOS_FIJADOS", preciosfijados);

        TJSONArray jsonsuplementos = new TJSONArray();
        int i;

        for(i=0; i<Suplementos.size();i++){
            TJSONObject sup = Suplementos.get(i).suplementoToJSON();
            jsonsuplementos.add(sup);
        }
        jsonDetalle.addPairs("SUPLEMENTOS", jsonsuplementos);

        //GASTOS EN RESERVA
        TJSONArray jsongastos = new TJSONArray();
        for(i=0; i<Gastos.size();i++){
            TJSONObject gas = Gastos.get(i).gastoReservaToJSON();
            jsongastos.add(gas);
        }
        jsonDetalle.addPairs("GASTOS", jsongastos);

        //PRECIOS DIA ESTANCIA
        TJSONArray jsonprecios = new TJSONArray();
        for(i=0; i<PreciosDiaEstancia.size();i++){
            TJSONObject prec = PreciosDiaEstancia.get(i).precioDiaEstanciaDetalleToJSON();
            jsonprecios.add(prec);
        }
        jsonDetalle.addPairs("PRECIOS_DIA_ESTANCIA_DETALLE", jsonprecios);

        TJSONArray jsonpreciossup = new TJSONArray();
        // Before each per-day supplement price is written, its quantity is overwritten with that
        // of the first supplement sharing its code, so the JSON carries current quantities; a
        // price whose code matches no supplement keeps its own. This changes the list entries as a
        // side effect.
        for(i=0; i<PreciosDiaSuplemento.size();i++){
            int j;
            for(j = 0; j < Suplementos.size(); j++) {
                if (Suplementos.get(j).getSuplemento_().equals(PreciosDiaSuplemento.get(i).getSuplemento_())) {
                    PreciosDiaSuplemento.get(i).setCantidad(Suplementos.get(j).getCantidad());
                    break;
                }
            }
            TJSONObject presup = PreciosDiaSuplemento.get(i).precioDiaSuplDetalleToJSON();
            jsonpreciossup.add(presup);
        }
        jsonDetalle.addPairs("PRECIOS_DIA_SUPL_DETALLE", jsonpreciossup);

        return jsonDetalle;
    }

    /**
     * Fills this detail from a JSON object, setting only the fields whose keys are present. Flags
     * are read as integers where 1 means true and any other integer false. A non-numeric value or
     * an unparseable date throws, and the catch rethrows it unchanged, so fields set before the
     * failure stay set.
     */
    public void detalleReservaFromJSONObject(TJSONObject jsonDetalle) throws Exception{
        try {
            int i;
            if(jsonDetalle.get(("TIPOHAB_"))!=null) {
                tipoHabitacion.setCodigo(jsonDetalle.get("TIPOHAB_").value.toString());
                // The assigned room takes the room type code so both agree.
                habitacionReserva.setTipo(tipoHabitacion.getCodigo());
            }
            TJSONPair pairHabitacion = jsonDetalle.get("HABITACION_");
            if(pairHabitacion!=null){
                // A HABITACION_ key marks the room as assigned to the reservation; PLANTA is read
                // only in that case.
                habitacionReserva.setToReserva(true);
                habitacionReserva.setHabitacion_(jsonDetalle.get("HABITACION_").value.toString());

                if(jsonDetalle.get("PLANTA")!=null) {
                    habitacionReserva.setPlanta(jsonDetalle.get("PLANTA").value.toString());
                }
            }
            if(jsonDetalle.get("CHECKIN")!=null) {
                setCheckIn(Integer.parseInt(jsonDetalle.get("CHECKIN").value.toString())==1);
            }
            if(jsonDetalle.get(("CHECKOUT"))!=null) {
                setCheckOut(Integer.parseInt(jsonDetalle.get("CHECKOUT").value.toString())==1);
            }
            if(jsonDetalle.get(("FACTURADA"))!=null) {
                setFacturada(Integer.parseInt(jsonDetalle.get("FACTURADA").value.toString())==1);
            }
            if(jsonDetalle.get(("FECHAIN"))!=null) {
                // SimpleDateFormat parses in the device's default time zone, giving local midnight
                // of that day wrapped as java.sql.Date; its default lenient mode rolls
                // out-of-range day or month values over instead of failing.
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                java.util.Date utilDate = sdf.parse(jsonDetalle.get("FECHAIN").value.toString());
                setFechaIn(new Date(utilDate.getTime()));
            }
            if(jsonDetalle.get(("FECHAOUT"))!=null) {
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                java.util.Date utilDate = sdf.parse(jsonDetalle.get("FECHAOUT").value.toString());
                setFechaOut(new Date(utilDate.getTime()));
            }
            if(jsonDetalle.get(("REGIMEN_"))!=null) {
                // A new TRegimen replaces the current one and carries only the regime code.
                TRegimen unRegimen = new TRegimen();
                unRegimen.setRegimen_(jsonDetalle.get("REGIMEN_").value.toString());
                setRegimen(unRegimen);
            }

            if(jsonDetalle.get(("NUMCOMENSALES"))!=null) {
                setNumComensales(Integer.parseInt(jsonDetalle.get("NUMCOMENSALES").value.toString()));
            }

            if(jsonDetalle.get(("NUMNINOS"))!=null) {
                setNumNinos(Integer.parseInt(jsonDetalle.get("NUMNINOS").value.toString()));
            }

            if(jsonDetalle.get(("NUMADULTOS"))!=null) {
                setNumAdultos(Integer.parseInt(jsonDetalle.get("NUMADULTOS").value.toString()));
            }

            if(jsonDetalle.get(("DTO_ESTANCIA"))!=null) {
                setDtoEstancia(Float.parseFloat(jsonDetalle.get("DTO_ESTANCIA").value.toString()));
            }

            if(jsonDetalle.get(("DTO_GASTOS"))!=null) {
                setDtoGastos(Float.parseFloat(jsonDetalle.get("DTO_GASTOS").value.toString()));
            }

            if(jsonDetalle.get(("DTO_SUPLEMENTOS"))!=null) {
                setDtoSuplementos(Float.parseFloat(jsonDetalle.get("DTO_SUPLEMENTOS").value.toString()));
            }

            if(jsonDetalle.get(("PRECIOS_FIJADOS"))!=null) {
                setPreciosfijados(Integer.parseInt(jsonDetalle.get("PRECIOS_FIJADOS").value.toString())==1);
            }

            // Supplements, and expenses further down, are appended to what the lists already hold,
            // unlike the price lists, which are cleared first; calling this twice on one object
            // repeats them.
            if(jsonDetalle.get(("SUPLEMENTOS"))!=null) {
                TJSONArray jsonsuplementos =  jsonDetalle.getJSONArray("SUPLEMENTOS");
                for(i=0; i<jsonsuplementos.size();i++){
                    TSuplementoHabitacion sup = new TSuplementoHabitacion();
                    sup.suplementoFromJSONObject(jsonsuplementos.getJSONObject(i));
                    Suplementos.add(sup);
                }
            }

            //Importante limpiar antes de cargar nuevos precios x día.
            PreciosDiaEstancia.clear();
            // The clear above runs even when this key is absent, so JSON without per-day prices
            // leaves the list empty.
            if(jsonDetalle.get(("PRECIOS_DIA_ESTANCIA_DETALLE"))!=null) {
                TJSONArray jsonprecios =  jsonDetalle.getJSONArray("PRECIOS_DIA_ESTANCIA_DETALLE");
                for(i=0; i<jsonprecios.size();i++){
                    TPrecioDiaEstanciaDetalle pre = new TPrecioDiaEstanciaDetalle();
                    pre.precioDiaEstanciaDetalleFromJSON(jsonprecios.getJSONObject(i));
                    PreciosDiaEstancia.add(pre);
                }
            }

            //Importante limpiar antes de cargar nuevos precios x día.
            PreciosDiaSuplemento.clear();
            if(jsonDetalle.get(("PRECIOS_DIA_SUPL_DETALLE"))!=null) {
                TJSONArray jsonpreciossup =  jsonDetalle.getJSONArray("PRECIOS_DIA_SUPL_DETALLE");
                for(i=0; i<jsonpreciossup.size();i++){
                    TPrecioDiaSuplementoDetalle presup = new TPrecioDiaSuplementoDetalle();
                    presup.precioDiaSuplDetalleFromJSON(jsonpreciossup.getJSONObject(i));
                    PreciosDiaSuplemento.add(presup);
                }
            }

            if(jsonDetalle.get(("GASTOS"))!=null) {
                ////////////////////////////
                // GASTOS EN RESERVA
                ////////////////////////////
                TJSONArray jsongastos =  jsonDetalle.getJSONArray("GASTOS");
                for(i=0; i<jsongastos.size();i++){
                    TGastoReserva gas = new TGastoReserva();
                    gas.gastoReservaFromJSONObject(jsongastos.getJSONObject(i));
                    Gastos.add(gas);
                }
            }
        }
        catch(Exception e) {
            throw e;
        }
    }


    /**
     * Returns the index of the first supplement whose code equals the argument, or -1;
     * GetIndexSuplemento gives the same result.
     */
    public int ExisteSuplemento(String lasuplemento) {
        int pos = -1;
        for (int i = 0; i < getSuplementos().size(); i++) {
            if (getSuplementos().get(i).getSuplemento_().equals(lasuplemento)) {
                pos = i;
                break;
            }
        }
        return pos;
    }

    /**
     * Two days match when both format to the same text with HoteLanMobile.dateformatHotelan, so
     * any part of the date that format omits is ignored; returns the first matching index or -1.
     * IndexOfPrecioDiaEstancia computes the same.
     */
    public int ExistePrecioDia(Date lafecha) {
        int pos = -1;
        for (int i = 0; i < getPreciosDiaEstancia().size(); i++) {
            if (HoteLanMobile.dateformatHotelan.format(getPreciosDiaEstancia().get(i).getDia()).equals(HoteLanMobile.dateformatHotelan.format(lafecha))) {
                pos = i;
                break;
            }
        }
        return pos;
    }

    /**
     * Uses the same day matching as ExistePrecioDia and also requires an equal supplement code;
     * returns -1 when no entry has both.
     */
    public int ExistePrecioDiaSupl(String lasuplemento, Date lafecha) {
        int pos = -1;
        for (int i = 0; i < getPreciosDiaSuplemento().size(); i++) {
            if (HoteLanMobile.dateformatHotelan.format(getPreciosDiaSuplemento().get(i).getDia()).equals(HoteLanMobile.dateformatHotelan.format(lafecha))&&
                    getPreciosDiaSuplemento().get(i).getSuplemento_().equals(lasuplemento)) {
                pos = i;
                break;
            }
        }
        return pos;
    }

    /**
     * calcular uses this to find the quantity that multiplies each per-day supplement price.
     */
    public int GetIndexSuplemento(String lasuplemento) {
        int pos = -1;
        for (int i = 0; i < getSuplementos().size(); i++) {
            if (getSuplementos().get(i).getSuplemento_().equals(lasuplemento)) {
                pos = i;
                break;
            }
        }
        return pos;
    }


    /**
     * Finds this detail's assigned room in the given list by room code. Returns -1 when no room
     * object is set or its code is empty, otherwise the first match. getHabitacion_ must not be
     * null here, since equals is called on it.
     */
    public int IndexOfHabitacion(ArrayList<THabitacionReserva> habitaciones){
        int pos = -1;

        if(habitacionReserva!=null && !habitacionReserva.getHabitacion_().equals("")) {
            for (int i = 0; i < habitaciones.size(); i++) {
                if (habitacionReserva.getHabitacion_().equals(habitaciones.get(i).getHabitacion_())) {
                    pos = i;
                    break;
                }
            }
        }
        return pos;
    }

    /**
     * Same lookup as ExistePrecioDia but reads the field directly; AplicarTarifa uses it to decide
     * whether a night already has a price.
     */
    public int IndexOfPrecioDiaEstancia(Date lafecha) {
        int pos = -1;
        for (int i = 0; i < PreciosDiaEstancia.size(); i++) {
            if (HoteLanMobile.dateformatHotelan.format(PreciosDiaEstancia.get(i).getDia()).equals(HoteLanMobile.dateformatHotelan.format(lafecha))) {
                pos = i;
                break;
            }
        }
        return pos;
    }

    /**
     * Takes the date first and the code second, the reverse of ExistePrecioDiaSupl, with the same
     * matching rule.
     */
    public int IndexOfPrecioDiaSuplemento(Date lafecha, String codSup) {
        int pos = -1;
        for (int i = 0; i < PreciosDiaSuplemento.size(); i++) {
            if (HoteLanMobile.dateformatHotelan.format(PreciosDiaSuplemento.get(i).getDia()).equals(HoteLanMobile.dateformatHotelan.format(lafecha))&&
                    PreciosDiaSuplemento.get(i).getSuplemento_().equals(codSup)) {
                pos = i;
                break;
            }
        }
        return pos;
    }

    /**
     * Removes stay and supplement day prices outside [FechaIn, FechaOut), comparing full Date
     * values including any time part. With entry on day 1 and exit on day 4, prices for days 1, 2
     * and 3 stay and day 4's is removed. Iterator.remove lets entries be deleted during the walk
     * without a ConcurrentModificationException. Both dates must be set.
     */
    public void LimpiarPreciosFueraDeFechas()
    {
        Iterator<TPrecioDiaEstanciaDetalle> iter = getPreciosDiaEstancia().iterator();
        while (iter.hasNext()) {
            TPrecioDiaEstanciaDetalle p = iter.next();
            if (!(p.getDia().compareTo(getFechaIn()) >= 0 && p.getDia().compareTo(getFechaOut())<0)) {
                iter.remove();
            }
        }

        Iterator<TPrecioDiaSuplementoDetalle> iter1 = getPreciosDiaSuplemento().iterator();
        while (iter1.hasNext()) {
            TPrecioDiaSuplementoDetalle ps = iter1.next();
            if (!(ps.getDia().compareTo(getFechaIn()) >= 0 && ps.getDia().compareTo(getFechaOut())<0)) {
                iter1.remove();
            }
        }
    }

    /**
     * Drops every per-day price for the given supplement code; the supplement itself stays in
     * Suplementos.
     */
    public void limpiarPreciosSuplementos(String suplemento)
    {
        Iterator<TPrecioDiaSuplementoDetalle> iter = getPreciosDiaSuplemento().iterator();
        while (iter.hasNext()) {
            TPrecioDiaSuplementoDetalle p = iter.next();
            if (p.getSuplemento_().equals(suplemento)) {
                iter.remove();
            }
        }
    }

    /**
     * Returns 0 when either date is missing. Otherwise gives whole days between them, truncated,
     * counted in local clock time as HoteLanMobile.DaysBetween does.
     */
    public int GetNumDias() {
        if ((FechaIn != null) && (FechaOut != null))
            return HoteLanMobile.DaysBetween(FechaIn, FechaOut);
        else
            return 0;
    }

    /**
     * Sets the units of each expense marked for the whole stay and not yet invoiced to the night
     * count, then recomputes its amount; with 3 nights such an expense gets 3 units, and with
     * either date missing it gets 0. Invoiced expenses keep their units.
     */
    public void actualizarUnidadesGastos() {
        for(int i=0; i<getGastos().size();i++){
            if(getGastos().get(i).isTodaEstancia() && !getGastos().get(i).isFacturado()){
                getGastos().get(i).setUnidades(GetNumDias());
                getGastos().get(i).calcularImporteTotal();
            }
        }
    }

    /**
     * Recomputes the four totals from zero. For each night price, the base is precio × (1 −
     * dtoEstancia/100). IVA at HoteLanMobile.IvaEstancia is added unless the client is IVA-exempt,
     * and a null client pays IVA. Surcharge at RecEstancia is added only when a client is set and
     * has one. Example: precio 100 with dtoEstancia 10 gives base 90; with IvaEstancia 10 that
     * adds IVA 9, for a total of 99 without surcharge. Each item is computed in double and
     * narrowed into the float fields by the compound assignments.
     */
    public void calcular(TCliente cliente){
        TPrecioDiaEstanciaDetalle precioDia;
        TPrecioDiaSuplementoDetalle precioDiaSup;
        int posSup;
        totalBase = 0;
        totalIva = 0;
        totalRecargo = 0;
        total = 0;

        for(int i=0; i<getPreciosDiaEstancia().size(); i++) {
            precioDia = getPreciosDiaEstancia().get(i);
            double iInc = 0, iRec = 0,
                    iBase = precioDia.getPrecio() * (1-(dtoEstancia/100));

            if (cliente == null || (cliente != null && !cliente.isExentoIva()))
                iInc = iBase * HoteLanMobile.IvaEstancia/100;

            if (cliente != null && cliente.isConRecargo())
                iRec = HoteLanMobile.RecEstancia/100 * iBase;

            totalBase += iBase;
            totalIva += iInc;
            totalRecargo += iRec;
            total += iBase + iInc + iRec;

        }
        for(int i=0; i<getPreciosDiaSuplemento().size(); i++) {
            precioDiaSup = getPreciosDiaSuplemento().get(i);
            double iInc = 0, iRec = 0, iBase;

            posSup = GetIndexSuplemento(precioDiaSup.getSuplemento_());
            // A supplement price counts only through the quantity of its supplement. With cantidad
            // 2, price 15 and dtoSuplementos 0 the base is 30, and a code missing from Suplementos
            // contributes 0. Supplements use the stay IVA and surcharge rates.
            iBase = ((posSup==-1)?0:getSuplementos().get(posSup).getCantidad()) * precioDiaSup.getPrecio() * (1-(dtoSuplementos/100));

            if (cliente == null || (cliente != null && !cliente.isExentoIva()))
                iInc = iBase * HoteLanMobile.IvaEstancia/100;

            if (cliente != null && cliente.isConRecargo())
                iRec = HoteLanMobile.RecEstancia/100 * iBase;

            totalBase += iBase;
            totalIva += iInc;
            totalRecargo += iRec;
            total += iBase + iInc + iRec;
        }

        for(int i=0; i<getGastos().size(); i++) {
            // Only the exact value "N" excludes an expense; any other value counts, and a null
            // facturable would throw here.
            if (!getGastos().get(i).getFacturable().equals("N")) {

                // A positive expense discount is pushed into each expense, and its amount is
                // recomputed before being read. With dtoGastos 0 each expense keeps whatever
                // discount it already had.
                if (getDtoGastos()>0) {
                    getGastos().get(i).setDto(getDtoGastos());
                    getGastos().get(i).calcularImporteTotal();
                }

                // Expenses take IVA and surcharge from their own gasto rates rather than the stay
                // rates.
                double gIInc = 0, gIRec = 0,
                        gIBase = getGastos().get(i).getImporte();

                if (cliente == null || (cliente != null && !cliente.isExentoIva()))
                    gIInc = gIBase * getGastos().get(i).gasto.getIva()/100;

                if (cliente != null && cliente.isConRecargo())
                    gIRec = getGastos().get(i).gasto.getRecargo()/100 * gIBase;

                totalBase += gIBase;
                totalIva += gIInc;
                totalRecargo += gIRec;
                total += gIBase + gIInc + gIRec;
            }
        }
    }

    /**
     * Same effect as LimpiarPreciosFueraDeFechas, but both sides pass through
     * HoteLanMobile.normalizeDate before comparing, so the test follows that normalization rather
     * than raw times. After each removal the index goes back to 0 and the scan starts over; the
     * list ends holding only in-range days.
     */
    public void clearPreciosFueraFechas()
    {
        int i=0;
        while (i<PreciosDiaEstancia.size()) {
            if (HoteLanMobile.normalizeDate(PreciosDiaEstancia.get(i).getDia()).compareTo(HoteLanMobile.normalizeDate(getFechaIn())) < 0
                    || HoteLanMobile.normalizeDate(PreciosDiaEstancia.get(i).getDia()).compareTo(HoteLanMobile.normalizeDate(getFechaOut())) >= 0) {
                PreciosDiaEstancia.remove(i);
                i=0;
            }
            else
                i++;
        }
        i=0;
        while (i<PreciosDiaSuplemento.size()) {
            if (HoteLanMobile.normalizeDate(PreciosDiaSuplemento.get(i).getDia()).compareTo(HoteLanMobile.normalizeDate(getFechaIn())) < 0
                    || HoteLanMobile.normalizeDate(PreciosDiaSuplemento.get(i).getDia()).compareTo(HoteLanMobile.normalizeDate(getFechaOut())) >= 0) {
                PreciosDiaSuplemento.remove(i);
                i=0;
            }
            else
                i++;
        }
    }

    /**
     * Returns a shallow copy in which the room type and assigned room are cloned, so editing those
     * does not affect this detail. The dates, the regime and all four lists are the same instances
     * as in the original, so adding or removing prices, supplements or expenses on either shows in
     * both. Each super.clone() here makes another shallow copy of this object, so the values read
     * are its own fields. Any CloneNotSupportedException is rethrown unchecked.
     */
    @Override
    public TDetalleReserva clone() throws CloneNotSupportedException {
        try {
            TDetalleReserva nuevoDetalle = (TDetalleReserva) super.clone();
            // Fecha entrada
            nuevoDetalle.setFechaIn(((TDetalleReserva)super.clone()).FechaIn);
            // Fecha salida
            nuevoDetalle.setFechaOut(((TDetalleReserva)super.clone()).FechaOut);
            // Tipo habitación
            nuevoDetalle.tipoHabitacion = ((TDetalleReserva)super.clone()).tipoHabitacion.clone();
            // Habitacion asignada
            nuevoDetalle.habitacionReserva = ((TDetalleReserva)super.clone()).habitacionReserva.clone();
            return nuevoDetalle;
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Makes sure there is one stay price per night and one price per night for each supplement,
     * over GetNumDias nights from FechaIn, after dropping prices outside the dates. Missing days
     * get a new price from HoteLanMobile.Tarifa, tagged with that tariff's code. Existing days
     * lose their offer mark and, unless preciosfijados is set or their tariff code is null or
     * empty, are repriced from HoteLanMobile.Tarifa while laTarifa's code is recorded. FechaIn
     * must be set, because Calendar.setTime dereferences it.
     */
    public void AplicarTarifa(TTarifa laTarifa){
        Calendar cal = Calendar.getInstance();
        TPrecioDiaEstanciaDetalle precioDiaEst;
        TPrecioDiaSuplementoDetalle precioDiaSup;
        int posdia;
        int posdiasup;

        cal.setTime(getFechaIn());
        TDetalleReserva detalle = this;
        int NumNoches = detalle.GetNumDias();

        // Out-of-range prices are dropped first, so nights left over from earlier, wider dates
        // stay out of the lists and out of calcular's totals.
        detalle.clearPreciosFueraFechas();
        for (int j = 0; j < NumNoches; j++) {

            // Example: a three-night stay visits FechaIn and the two following days; the exit day
            // gets no price.
            posdia = detalle.IndexOfPrecioDiaEstancia(new java.sql.Date(cal.getTimeInMillis()));
            if(posdia<0){
                //Precio inexistente para el día --> se crea
                precioDiaEst = new TPrecioDiaEstanciaDetalle();
                precioDiaEst.setDia(new Date(cal.getTimeInMillis()));
                precioDiaEst.setPrecio(HoteLanMobile.Tarifa.GetPrecioEstancia(
                        new java.sql.Date(cal.getTimeInMillis()),
                        detalle.getTipoHabitacion().getCodigo(),
                        detalle.getRegimen().getRegimen_()));
                precioDiaEst.setTarifaAplicada(HoteLanMobile.Tarifa.getCodigoTarifa());
                // New days are flagged as added, with an empty offer, and carry a tariff code, so
                // a later call can reprice them.
                precioDiaEst.setAlta(true);
                precioDiaEst.setOfertaAplicada("");
                detalle.getPreciosDiaEstancia().add(precioDiaEst);
            }
            else{
                precioDiaEst = detalle.getPreciosDiaEstancia().get(posdia);
                //Si estaba marcado por una oferta se quita la marca
                precioDiaEst.setOfertaAplicada("");
                // No se actualiza precio si estaba marcado como lockeado
                if(!detalle.isPreciosfijados()) {
                    // No se actualiza precio si estaba marcado por una oferta
                    if(precioDiaEst.getTarifaAplicada()!=null && !precioDiaEst.getTarifaAplicada().equals("")) {
                        precioDiaEst.setPrecio(HoteLanMobile.Tarifa.GetPrecioEstancia(
                                new java.sql.Date(cal.getTimeInMillis()),
                                detalle.getTipoHabitacion().getCodigo(),
                                detalle.getRegimen().getRegimen_()));
                        precioDiaEst.setTarifaAplicada(laTarifa.getCodigoTarifa());
                        // Only stay prices are flagged as modified; supplement prices repriced
                        // further down are not.
                        precioDiaEst.setModificado(true);
                    }
                }
            }

            cal.add(Calendar.DATE, 1);
        }

        int NumSup = detalle.getSuplementos().size();
        Calendar calSup = Calendar.getInstance();

        for (int k = 0; k < NumSup; k++) {
            // The calendar restarts at FechaIn for each supplement so all supplements cover the
            // same nights; with 2 supplements and 3 nights, 6 day entries are checked. Supplements
            // added after this call get no prices until it runs again.
            calSup.setTime(detalle.getFechaIn());
            for (int l = 0; l < NumNoches; l++) {
                posdiasup = detalle.IndexOfPrecioDiaSuplemento(new java.sql.Date(calSup.getTimeInMillis()), detalle.getSuplementos().get(k).getSuplemento_());
                if(posdiasup<0){
                    //NO existe precio --> AÑADIMOS EL VALOR
                    precioDiaSup = new TPrecioDiaSuplementoDetalle();
                    precioDiaSup.setOfertaAplicada("");
                    precioDiaSup.setDia(new java.sql.Date(calSup.getTimeInMillis()));
                    precioDiaSup.setSuplemento_(detalle.getSuplementos().get(k).getSuplemento_());
                    precioDiaSup.setPrecio(HoteLanMobile.Tarifa.GetPrecioSuplemento
                            (new java.sql.Date(calSup.getTimeInMillis()),
                                    detalle.getTipoHabitacion().getCodigo(),
                                    detalle.getRegimen().getRegimen_(),
                                    detalle.getSuplementos().get(k).getSuplemento_()));
                    precioDiaSup.setTarifaAplicada(HoteLanMobile.Tarifa.getCodigoTarifa());
                    // A new price stores the supplement's current quantity; existing prices keep
                    // theirs until the JSON writer refreshes them.
                    precioDiaSup.setCantidad(detalle.getSuplementos().get(k).getCantidad());
                    detalle.getPreciosDiaSuplemento().add(precioDiaSup);
                }
                else {
                    precioDiaSup = detalle.getPreciosDiaSuplemento().get(posdiasup);

                    //Si estaba marcado por una oferta se quita la marca
                    precioDiaSup.setOfertaAplicada("");
                    // No se actualiza precio si estaba marcado como lockeado
                    if(!detalle.isPreciosfijados()) {

                        // No se actualiza precio si estaba marcado por una oferta
                        if(precioDiaSup.getTarifaAplicada() !=null && !precioDiaSup.getTarifaAplicada().equals("")) {
                            precioDiaSup.setPrecio(HoteLanMobile.Tarifa.GetPrecioSuplemento(new java.sql.Date(calSup.getTimeInMillis()), detalle.getTipoHabitacion().getCodigo(), detalle.getRegimen().getRegimen_(), detalle.getSuplementos().get(k).getSuplemento_()));
                            precioDiaSup.setTarifaAplicada(laTarifa.getCodigoTarifa());
                        }
                    }
                }
                calSup.add(Calendar.DATE, 1);
            }
        }
    }

    /**
     * Replaces both price lists of this detail with the entries of the given detail, leaving
     * supplements, expenses and totals untouched, so calcular must run again. Passing this object
     * itself leaves both lists empty, because they are cleared before copying.
     */
    public void AplicarOferta(TDetalleReserva detalle){
        getPreciosDiaEstancia().clear();
        getPreciosDiaSuplemento().clear();
        // Se copian las mismas instancias, sin clonar
        for(int i=0; i<detalle.getPreciosDiaEstancia().size(); i++) {
            getPreciosDiaEstancia().add(detalle.getPreciosDiaEstancia().get(i));
        }
        // Copiamos los precios de suplementos
        for(int i=0; i<detalle.getPreciosDiaSuplemento().size(); i++) {
            getPreciosDiaSuplemento().add(detalle.getPreciosDiaSuplemento().get(i));
        }
    }



    /**
     * Nothing with a file descriptor is written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in a fixed order that the Parcel constructor reads back in the same
     * sequence. Adding, removing or reordering a field here needs the same change there, or every
     * later value lands in the wrong field. Booleans go as one byte each, 1 for true. The totals
     * are not written, so a rebuilt copy has zero totals until calcular runs.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.numeroDetalle);
        dest.writeSerializable(this.FechaIn);
        dest.writeSerializable(this.FechaOut);
        dest.writeByte(this.CheckIn ? (byte) 1 : (byte) 0);
        dest.writeByte(this.CheckOut ? (byte) 1 : (byte) 0);
        dest.writeByte(this.Facturada ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.tipoHabitacion, flags);
        dest.writeParcelable(this.habitacionReserva, flags);
        dest.writeParcelable(this.regimen, flags);
        dest.writeInt(this.numComensales);
        dest.writeInt(this.numAdultos);
        dest.writeInt(this.numNinos);
        dest.writeFloat(this.dtoEstancia);
        dest.writeFloat(this.dtoGastos);
        dest.writeFloat(this.dtoSuplementos);
        dest.writeByte(this.preciosfijados ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.PreciosDiaEstancia);
        dest.writeTypedList(this.PreciosDiaSuplemento);
        dest.writeTypedList(this.Suplementos);
        dest.writeTypedList(this.Gastos);
    }

    /**
     * Keeps the field initializers: empty room type, room and regime objects, empty lists and zero
     * counts.
     */
    public TDetalleReserva() {
    }

    /**
     * Mirrors writeToParcel read for read, and any nonzero byte counts as true. The nested types'
     * class loaders are passed so their creators can be found when rebuilding them.
     */
    protected TDetalleReserva(Parcel in) {
        this.numeroDetalle = in.readInt();
        this.FechaIn = (Date) in.readSerializable();
        this.FechaOut = (Date) in.readSerializable();
        this.CheckIn = in.readByte() != 0;
        this.CheckOut = in.readByte() != 0;
        this.Facturada = in.readByte() != 0;
        this.tipoHabitacion = in.readParcelable(TTipoHabitacion.class.getClassLoader());
        this.habitacionReserva = in.readParcelable(THabitacionReserva.class.getClassLoader());
        this.regimen = in.readParcelable(TRegimen.class.getClassLoader());
        this.numComensales = in.readInt();
        this.numAdultos = in.readInt();
        this.numNinos = in.readInt();
        this.dtoEstancia = in.readFloat();
        this.dtoGastos = in.readFloat();
        this.dtoSuplementos = in.readFloat();
        this.preciosfijados = in.readByte() != 0;
        this.PreciosDiaEstancia = in.createTypedArrayList(TPrecioDiaEstanciaDetalle.CREATOR);
        this.PreciosDiaSuplemento = in.createTypedArrayList(TPrecioDiaSuplementoDetalle.CREATOR);
        this.Suplementos = in.createTypedArrayList(TSuplementoHabitacion.CREATOR);
        this.Gastos = in.createTypedArrayList(TGastoReserva.CREATOR);
    }

    /**
     * Parcelable requires this creator so Android can rebuild instances from a Parcel; newArray
     * only allocates an empty array.
     */
    public static final Parcelable.Creator<TDetalleReserva> CREATOR = new Parcelable.Creator<TDetalleReserva>() {
        @Override
        public TDetalleReserva createFromParcel(Parcel source) {
            return new TDetalleReserva(source);
        }

        @Override
        public TDetalleReserva[] newArray(int size) {
            return new TDetalleReserva[size];
        }
    };

}
