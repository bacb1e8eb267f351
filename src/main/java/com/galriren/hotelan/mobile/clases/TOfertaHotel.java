/*
 * Holds one hotel offer's discount values, stay length limits, booking lead time, weekday flags
 * and four lists of related records, and fills them from a TJSONObject in ofertaFromJSONObject.
 * That method writes only the fields whose key is present. On a reused instance an absent key
 * keeps its earlier value; on a new one the field stays 0, false or an empty list. The fields are
 * package-private, so other classes in this package can read and write them without the accessors.
 */
package com.galriren.hotelan.mobile.clases;

import com.lanronia.javaandroid.TJSONArray;
import com.lanronia.javaandroid.TJSONObject;

import java.util.ArrayList;

public class TOfertaHotel {
    /**
     * Filled from the OFERTA_ key by Integer.parseInt, so "12" gives 12 while "12.0" or "" throws
     * NumberFormatException.
     */
    int codigo;
    /**
     * True only when the APLICABLE_ESTANCIA value is exactly the text "1".
     */
    boolean aplicableEstancia;
    /**
     * Read from DTO_PORCENTAJE and DTO_IMPORTE with Float.parseFloat; both can be set at once,
     * since nothing here makes them exclusive.
     */
    float dtoPorcentaje;
    float dtoImporte;
    /**
     * Read as ints from DTOXY_VALORX and DTOXY_VALORY.
     */
    int dtoxy_valorx;
    int dtoxy_valory;
    /**
     * Read from EST_MIN and EST_MAX; nothing here checks that the minimum is not above the
     * maximum.
     */
    int estanciaMinima;
    int estanciaMaxima;
    /**
     * Read from ANTELACION as an int.
     */
    int antelacionReserva;
    /**
     * Each weekday has its own flag and key, LUNES to DOMINGO; a value of "1" gives true and
     * anything else, such as "0", "true" or "S", gives false.
     */
    boolean aplicableLunes;
    boolean aplicableMartes;
    boolean aplicableMiercoles;
    boolean aplicableJueves;
    boolean aplicableViernes;
    boolean aplicableSabado;
    boolean aplicableDomingo;
    /**
     * The four lists start empty rather than null, so a getter returns null only after its setter
     * was given null.
     */
    ArrayList<TCliente> clientes=new ArrayList<TCliente>();
    ArrayList<TSuplementoHabitacion> suplementos=new ArrayList<TSuplementoHabitacion>();
    ArrayList<TRegimen> regimenes=new ArrayList<TRegimen>();
    ArrayList<TTipoHabitacion> tiposHabitacion=new ArrayList<TTipoHabitacion>();


    public int getCodigo() {
        return codigo;
    }
    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }
    public boolean isAplicableEstancia() {
        return aplicableEstancia;
    }
    public void setAplicableEstancia(boolean aplicableEstancia) {
        this.aplicableEstancia = aplicableEstancia;
    }
    public float getDtoPorcentaje() {
        return dtoPorcentaje;
    }
    public void setDtoPorcentaje(float dtoPorcentaje) {
        this.dtoPorcentaje = dtoPorcentaje;
    }
    public float getDtoImporte() {
        return dtoImporte;
    }
    public void setDtoImporte(float dtoImporte) {
        this.dtoImporte = dtoImporte;
    }
    public int getDtoxy_valorx() {
        return dtoxy_valorx;
    }
    public void setDtoxy_valorx(int dtoxy_valorx) {
        this.dtoxy_valorx = dtoxy_valorx;
    }
    public int getDtoxy_valory() {
        return dtoxy_valory;
    }
    public void setDtoxy_valory(int dtoxy_valory) {
        this.dtoxy_valory = dtoxy_valory;
    }
    public int getEstanciaMinima() {
        return estanciaMinima;
    }
    public void setEstanciaMinima(int estanciaMinima) {
        this.estanciaMinima = estanciaMinima;
    }
    public int getEstanciaMaxima() {
        return estanciaMaxima;
    }
    public void setEstanciaMaxima(int estanciaMaxima) {
        this.estanciaMaxima = estanciaMaxima;
    }
    public int getAntelacionReserva() {
        return antelacionReserva;
    }
    public void setAntelacionReserva(int antelacionReserva) {
        this.antelacionReserva = antelacionReserva;
    }
    public boolean isAplicableLunes() {
        return aplicableLunes;
    }
    public void setAplicableLunes(boolean aplicableLunes) {
        this.aplicableLunes = aplicableLunes;
    }
    public boolean isAplicableMartes() {
        return aplicableMartes;
    }
    public void setAplicableMartes(boolean aplicableMartes) {
        this.aplicableMartes = aplicableMartes;
    }
    public boolean isAplicableMiercoles() {
        return aplicableMiercoles;
    }
    public void setAplicableMiercoles(boolean aplicableMiercoles) {
        this.aplicableMiercoles = aplicableMiercoles;
    }
    public boolean isAplicableJueves() {
        return aplicableJueves;
    }
    public void setAplicableJueves(boolean aplicableJueves) {
        this.aplicableJueves = aplicableJueves;
    }
    public boolean isAplicableViernes() {
        return aplicableViernes;
    }
    public void setAplicableViernes(boolean aplicableViernes) {
        this.aplicableViernes = aplicableViernes;
    }
    public boolean isAplicableSabado() {
        return aplicableSabado;
    }
    public void setAplicableSabado(boolean aplicableSabado) {
        this.aplicableSabado = aplicableSabado;
    }
    public boolean isAplicableDomingo() {
        return aplicableDomingo;
    }
    public void setAplicableDomingo(boolean aplicableDomingo) {
        this.aplicableDomingo = aplicableDomingo;
    }

    /**
     * The list getters hand out the stored list itself and the setters keep the passed reference,
     * so a caller's changes through either show up in this object, and a later
     * ofertaFromJSONObject clears that same list.
     */
    public ArrayList<TCliente> getClientes() {
        return clientes;
    }
    public void setClientes(ArrayList<TCliente> clientes) {
        this.clientes = clientes;
    }
    public ArrayList<TSuplementoHabitacion> getSuplementos () {
        return suplementos;
    }
    public void setSuplementos(ArrayList<TSuplementoHabitacion> suplementos) {
        this.suplementos = suplementos;
    }
    public ArrayList<TRegimen> getRegimenes() {
        return regimenes;
    }
    public void setRegimenes(ArrayList<TRegimen> regimenes) {
        this.regimenes = regimenes;
    }
    public ArrayList<TTipoHabitacion> getTiposHabitacion() {
        return tiposHabitacion;
    }
    public void setTiposHabitacion(ArrayList<TTipoHabitacion> tiposHabitacion) {
        this.tiposHabitacion = tiposHabitacion;
    }


    /**
     * Reads the scalar keys first, then REGIMENES, TIPOSHAB, SUPLEMENTOS and CLIENTES. A parse
     * error in a scalar key throws out of the method, leaving the fields already set changed and
     * every later one, including all lists, untouched.
     */
    public void ofertaFromJSONObject(TJSONObject pjsOferta) {


        // Each key is tested for null before .value is read, so absent keys are skipped instead of
        // failing.
        if (pjsOferta.get("OFERTA_") != null) {
            this.setCodigo(Integer.parseInt(pjsOferta.get("OFERTA_").value.toString()));
        }
        if (pjsOferta.get("APLICABLE_ESTANCIA") != null) {
            this.setAplicableEstancia(pjsOferta.get("APLICABLE_ESTANCIA").value.toString().equals("1")?true:false);
        }
        if (pjsOferta.get("DTO_PORCENTAJE") != null) {
            // Float.parseFloat needs a dot decimal: "10.5" gives 10.5f, while "10,5" throws
            // NumberFormatException.
            this.setDtoPorcentaje(Float.parseFloat(pjsOferta.get("DTO_PORCENTAJE").value.toString()));
        }
        if (pjsOferta.get("DTO_IMPORTE") != null) {
            this.setDtoImporte(Float.parseFloat(pjsOferta.get("DTO_IMPORTE").value.toString()));
        }
        if (pjsOferta.get("DTOXY_VALORX") != null) {
            this.setDtoxy_valorx(Integer.parseInt(pjsOferta.get("DTOXY_VALORX").value.toString()));
        }
        if (pjsOferta.get("DTOXY_VALORY") != null) {
            this.setDtoxy_valory(Integer.parseInt(pjsOferta.get("DTOXY_VALORY").value.toString()));
        }
        if (pjsOferta.get("EST_MIN") != null) {
            this.setEstanciaMinima(Integer.parseInt(pjsOferta.get("EST_MIN").value.toString()));
        }
        if (pjsOferta.get("EST_MAX") != null) {
            this.setEstanciaMaxima(Integer.parseInt(pjsOferta.get("EST_MAX").value.toString()));
        }
        if (pjsOferta.get("ANTELACION") != null) {
            this.setAntelacionReserva(Integer.parseInt(pjsOferta.get("ANTELACION").value.toString()));
        }
        if (pjsOferta.get("LUNES") != null) {
            this.setAplicableLunes(pjsOferta.get("LUNES").value.toString().equals("1")?true:false);
        }
        if (pjsOferta.get("MARTES") != null) {
            this.setAplicableMartes(pjsOferta.get("MARTES").value.toString().equals("1")?true:false);
        }
        if (pjsOferta.get("MIERCOLES") != null) {
            this.setAplicableMiercoles(pjsOferta.get("MIERCOLES").value.toString().equals("1")?true:false);
        }
        if (pjsOferta.get("JUEVES") != null) {
            this.setAplicableJueves(pjsOferta.get("JUEVES").value.toString().equals("1")?true:false);
        }
        if (pjsOferta.get("VIERNES") != null) {
            this.setAplicableViernes(pjsOferta.get("VIERNES").value.toString().equals("1")?true:false);
        }
        if (pjsOferta.get("SABADO") != null) {
            this.setAplicableSabado(pjsOferta.get("SABADO").value.toString().equals("1")?true:false);
        }
        if (pjsOferta.get("DOMINGO") != null) {
            this.setAplicableDomingo(pjsOferta.get("DOMINGO").value.toString().equals("1")?true:false);
        }

        // A present REGIMENES key clears the old list before filling it, so the list ends up
        // holding only this JSON's entries; an empty array leaves it empty, and an absent key
        // keeps the old entries.
        if (pjsOferta.get("REGIMENES")!=null){
            regimenes.clear();
            TJSONArray tJSONArray = pjsOferta.getJSONArray("REGIMENES");
            for (int i = 0; i < tJSONArray.size(); i++) {
                TJSONObject tJSONObject = tJSONArray.getJSONObject(i);
                // Each element gets a new TRegimen that fills itself from its own JSON object, and
                // is then appended in array order.
                TRegimen regimen = new TRegimen();
                regimen.regimenFromTJSONObject(tJSONObject);
                regimenes.add(regimen);
            }
        }
        // Same clear-then-rebuild rule for TIPOSHAB, with each element read by a new
        // TTipoHabitacion.
        if (pjsOferta.get("TIPOSHAB")!=null){
            tiposHabitacion.clear();
            TJSONArray tJSONArray = pjsOferta.getJSONArray("TIPOSHAB");
            for (int i = 0; i < tJSONArray.size(); i++) {
                TJSONObject tJSONObject = tJSONArray.getJSONObject(i);
                TTipoHabitacion hab = new TTipoHabitacion();
                hab.tipoHabitacionFromJSONObject(tJSONObject);
                tiposHabitacion.add(hab);
            }
        }

        // Same rule for SUPLEMENTOS, with each element read by a new TSuplementoHabitacion.
        if (pjsOferta.get("SUPLEMENTOS")!=null){
            suplementos.clear();
            TJSONArray tJSONArray = pjsOferta.getJSONArray("SUPLEMENTOS");
            for (int i = 0; i < tJSONArray.size(); i++) {
                TJSONObject tJSONObject = tJSONArray.getJSONObject(i);
                TSuplementoHabitacion su = new TSuplementoHabitacion();
                su.suplementoFromJSONObject(tJSONObject);
                suplementos.add(su);
            }
        }
        // CLIENTES follows the same clear-then-rebuild rule, but each element is read inside its
        // own try block.
        if (pjsOferta.get("CLIENTES")!=null){
            clientes.clear();
            TJSONArray tJSONArray = pjsOferta.getJSONArray("CLIENTES");
            for (int i = 0; i < tJSONArray.size(); i++) {
                // Any exception while reading one client is caught and ignored, so that client is
                // left out and the loop goes on: with three elements where the second fails, the
                // list ends with two. The other three loops have no such catch, so an exception
                // there leaves the method.
                try{
                    TJSONObject tJSONObject = tJSONArray.getJSONObject(i);
                    TCliente e = new TCliente();
                    e.clienteFromJSONObject(tJSONObject);
                    clientes.add(e);
                } catch (Exception e)
                {

                }
            }
        }

    }

}
