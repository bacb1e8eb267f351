/*
 * Holds one rate plan (code, description, refund flag, deposit and cancellation amounts and
 * percentages) with its per-day stay prices, supplement prices, conditions and offers. The fields
 * are filled from a TJSONObject by tarifaFromJSONObject. That method hands each nested array
 * element to its element type's own parser. GetPrecioEstancia, GetPrecioSuplemento and
 * IndexOfCondicionesDia then search those lists linearly. They match a day by comparing dates
 * formatted with HoteLanMobile.dateformatHotelan, and match the other keys with String.equals.
 */
package com.galriren.hotelan.mobile.clases;

import com.lanronia.javaandroid.TJSONArray;
import com.lanronia.javaandroid.TJSONObject;
import com.galriren.hotelan.mobile.HoteLanMobile;

import java.sql.Date;
import java.text.ParseException;
import java.util.ArrayList;

public class TTarifa {
    String codigoTarifa;
    String descripcionTarifa;
    boolean reembolsable;
    float importeDeposito;
    float porcentajeDeposito;
    float importeCancelacion;
    float porcentajeCancelacion;
    /**
     * The four lists start empty, so the lookups and parser never see null unless a setter passes
     * one; OfertasTarifa has no getter or setter in this class and is filled only by the parser.
     */
    ArrayList<TPrecioDiaEstancia> PreciosDiaEstancia = new ArrayList<TPrecioDiaEstancia>();
    ArrayList<TPrecioDiaSuplemento> PreciosDiaSuplemento = new ArrayList<TPrecioDiaSuplemento>();
    ArrayList<TCondicionDiaTarifa> CondicionesDiaTarifa = new ArrayList<TCondicionDiaTarifa>();
    ArrayList<TOfertaHotel> OfertasTarifa = new ArrayList<TOfertaHotel>();

    public TTarifa() {
    }

    public String getCodigoTarifa() {
        return codigoTarifa;
    }

    public void setCodigoTarifa(String codigoTarifa) {
        this.codigoTarifa = codigoTarifa;
    }

    public String getDescripcionTarifa() {
        return descripcionTarifa;
    }

    public void setDescripcionTarifa(String descripcionTarifa) {
        this.descripcionTarifa = descripcionTarifa;
    }

    public boolean isReembolsable() {
        return reembolsable;
    }

    public void setReembolsable(boolean reembolsable) {
        this.reembolsable = reembolsable;
    }

    public float getImporteDeposito() {
        return importeDeposito;
    }

    public void setImporteDeposito(float importeDeposito) {
        this.importeDeposito = importeDeposito;
    }

    public float getPorcentajeDeposito() {
        return porcentajeDeposito;
    }

    public void setPorcentajeDeposito(float porcentajeDeposito) {
        this.porcentajeDeposito = porcentajeDeposito;
    }

    public float getImporteCancelacion() {
        return importeCancelacion;
    }

    public void setImporteCancelacion(float importeCancelacion) {
        this.importeCancelacion = importeCancelacion;
    }

    public float getPorcentajeCancelacion() {
        return porcentajeCancelacion;
    }

    public void setPorcentajeCancelacion(float porcentajecancelacion) {
        this.porcentajeCancelacion = porcentajecancelacion;
    }

    /**
     * Returns the live list, not a copy, so changes by the caller show up in later lookups.
     */
    public ArrayList<TCondicionDiaTarifa> getCondicionesDiaTarifa() {
        return CondicionesDiaTarifa;
    }

    /**
     * Replaces the list reference; a later tarifaFromJSONObject clears and refills whatever list
     * was passed here.
     */
    public void setCondicionesDiaTarifa(ArrayList<TCondicionDiaTarifa> condicionesDiaTarifa) {
        CondicionesDiaTarifa = condicionesDiaTarifa;
    }

    public ArrayList<TPrecioDiaEstancia> getPreciosDiaEstancia() {
        return PreciosDiaEstancia;
    }

    public void setPreciosDiaEstancia(ArrayList<TPrecioDiaEstancia> preciosDiaEstancia) {
        PreciosDiaEstancia = preciosDiaEstancia;
    }

    public ArrayList<TPrecioDiaSuplemento> getPreciosDiaSuplemento() {
        return PreciosDiaSuplemento;
    }

    public void setPreciosDiaSuplemento(ArrayList<TPrecioDiaSuplemento> preciosDiaSuplemento) {
        PreciosDiaSuplemento = preciosDiaSuplemento;
    }

    /**
     * Every key is optional: a missing key leaves the current value untouched, so calling this on
     * an already filled object updates it field by field. A non-numeric amount makes
     * Float.parseFloat throw NumberFormatException partway through, leaving earlier fields already
     * set.
     */
    public void tarifaFromJSONObject (TJSONObject jsonobject) throws ParseException {
        if (jsonobject.get("CODIGO") != null) {
            this.setCodigoTarifa(jsonobject.get("CODIGO").value.toString());
        }
        if (jsonobject.get("DESCRIPCION") != null) {
            this.setDescripcionTarifa(jsonobject.get("DESCRIPCION").value.toString());
        }
        if (jsonobject.get("REEMBOLSABLE") != null) {
            // Only the exact text "S" gives true; "s", "N" or any other value gives false.
            this.setReembolsable("S".equals(jsonobject.get("REEMBOLSABLE").value.toString()));
        }
        if (jsonobject.get("IMPORTE_DEPOSITO") != null) {
            this.setImporteDeposito(Float.parseFloat(jsonobject.get("IMPORTE_DEPOSITO").value.toString()));
        }
        if (jsonobject.get("PORCENTAJE_DEPOSITO") != null) {
            this.setPorcentajeDeposito(Float.parseFloat(jsonobject.get("PORCENTAJE_DEPOSITO").value.toString()));
        }
        if (jsonobject.get("IMPORTE_CANCELACION") != null) {
            this.setImporteCancelacion(Float.parseFloat(jsonobject.get("IMPORTE_CANCELACION").value.toString()));
        }
        if (jsonobject.get("PORCENTAJE_CANCELACION") != null) {
            this.setPorcentajeCancelacion(Float.parseFloat(jsonobject.get("PORCENTAJE_CANCELACION").value.toString()));
        }

        if (jsonobject.get("PRECIOSESTANCIA") != null) {
            // Clearing happens only when the array key is present, so a payload without
            // PRECIOSESTANCIA keeps the previous prices instead of emptying them.
            PreciosDiaEstancia.clear();
            TJSONArray jsonarray = jsonobject.getJSONArray("PRECIOSESTANCIA");
            for (int i = 0; i < jsonarray.size(); i++) {
                TJSONObject JSONOb = jsonarray.getJSONObject(i);
                TPrecioDiaEstancia precio = new TPrecioDiaEstancia();
                precio.precioDiaEstanciaFromJSONObject(JSONOb);
                PreciosDiaEstancia.add(precio);
            }
        }

        if (jsonobject.get("PRECIOS_SUPLEMENTOS") != null) {
            PreciosDiaSuplemento.clear();
            TJSONArray jsonarray = jsonobject.getJSONArray("PRECIOS_SUPLEMENTOS");
            for (int i = 0; i < jsonarray.size(); i++) {
                TJSONObject JSONOb = jsonarray.getJSONObject(i);
                TPrecioDiaSuplemento precio = new TPrecioDiaSuplemento();
                precio.precioDiaSuplementoFromJSONObject(JSONOb);
                PreciosDiaSuplemento.add(precio);
            }
        }

        if (jsonobject.get("CONDICIONES_TARIFA") != null) {
            CondicionesDiaTarifa.clear();
            TJSONArray jsonarray = jsonobject.getJSONArray("CONDICIONES_TARIFA");
            for (int i = 0; i < jsonarray.size(); i++) {
                TJSONObject JSONOb = jsonarray.getJSONObject(i);
                TCondicionDiaTarifa condicion = new TCondicionDiaTarifa();
                condicion.condicionDiaFromJSONObject(JSONOb);
                CondicionesDiaTarifa.add(condicion);
            }
        }

        if (jsonobject.get("OFERTAS") != null) {
            // Same replace-on-present rule as the other arrays; each element is parsed by
            // TOfertaHotel itself before being appended.
            OfertasTarifa.clear();
            TJSONArray jsonarray = jsonobject.getJSONArray("OFERTAS");
            for (int i = 0; i < jsonarray.size(); i++) {
                TJSONObject JSONOb = jsonarray.getJSONObject(i);
                TOfertaHotel oferta = new TOfertaHotel();
                oferta.ofertaFromJSONObject(JSONOb);
                OfertasTarifa.add(oferta);
            }
        }
    }

    /**
     * Returns the position of the first condition whose day and room type both match, or -1 if
     * none does. If the list holds duplicates for the same day and type, later ones are never
     * found.
     */
    public int IndexOfCondicionesDia (Date Dia, String TipoHab) {
        int i;
        for (i = 0; i < CondicionesDiaTarifa.size(); i++) {
            TCondicionDiaTarifa condicion = CondicionesDiaTarifa.get(i);
            // Dates are compared by their formatted text rather than Date.equals. Parts of the
            // date that the format does not print do not affect the match.
            if ((HoteLanMobile.dateformatHotelan.format(condicion.dia).equals(
                    HoteLanMobile.dateformatHotelan.format(Dia))) &&
                    (condicion.tipohab.equals(TipoHab))){
                return i;
            }
        }
        return -1;
    }

    /**
     * Scans the stay prices for the first entry matching day, room type and board type, all three
     * required, and returns its price as a double.
     */
    public double GetPrecioEstancia (Date Dia, String TipoHab, String Regimen) {
        for (int i = 0; i < this.getPreciosDiaEstancia().size(); i++) {
            if ((HoteLanMobile.dateformatHotelan.format(this.getPreciosDiaEstancia().get(i).getDia()).equals(HoteLanMobile.dateformatHotelan.format(Dia))) &&
                    (this.getPreciosDiaEstancia().get(i).getTipoHab().equals(TipoHab)) &&
                    (this.getPreciosDiaEstancia().get(i).getRegimen().equals((Regimen)))) {
                return this.getPreciosDiaEstancia().get(i).getPrecio();
            }
        }
        // No match returns 0, which a caller cannot tell apart from a stored price of zero.
        return 0;
    }

    /**
     * Like GetPrecioEstancia but with a fourth key, the supplement code. The first entry matching
     * all four wins, and no match returns 0.
     */
    public double GetPrecioSuplemento (Date Dia, String TipoHab, String Regimen, String suplemento) {
        for (int i = 0; i < this.getPreciosDiaSuplemento().size(); i++) {
            if ((HoteLanMobile.dateformatHotelan.format(this.getPreciosDiaSuplemento().get(i).getDia()).equals(HoteLanMobile.dateformatHotelan.format(Dia))) &&
                    (this.getPreciosDiaSuplemento().get(i).getTipoHab().equals(TipoHab)) &&
                    (this.getPreciosDiaSuplemento().get(i).getRegimen().equals(Regimen)) &&
                    (this.getPreciosDiaSuplemento().get(i).getSuplemento().equals(suplemento))){
                return this.getPreciosDiaSuplemento().get(i).getPrecio();
            }
        }
        return 0;
    }

    @Override
    public String toString() {
        // Code "DBL" with description "Doble" gives "DBL- Doble"; a null description gives just
        // "DBL", and a null code prints as "null".
        return getCodigoTarifa() + (getDescripcionTarifa() != null? "- " + getDescripcionTarifa() : "");
    }
}
