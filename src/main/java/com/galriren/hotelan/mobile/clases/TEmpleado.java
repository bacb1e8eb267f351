/*
 * Holds an employee record and a set of static calls to the hotel server. Every static method
 * except GuardarReserva follows the same steps. It wraps one query object in a FutureTask and runs
 * it on a fresh single-thread executor. It then blocks the caller for up to max_seg_conexion
 * seconds and either turns the returned TJSONArray or TJSONObject into model objects or returns
 * the task's boolean or integer. A timeout becomes a plain Exception whose message is a string
 * resource read through the shared context. The room lookups also overwrite the shared HabsLibres
 * count, and getUbicacionesGeograficas replaces the country, region and province lists held in
 * HoteLanMobile.
 */
package com.galriren.hotelan.mobile.clases;

import static com.galriren.hotelan.mobile.HoteLanMobile.HabsLibres;
import static com.galriren.hotelan.mobile.HoteLanMobile.context;
import static com.galriren.hotelan.mobile.HoteLanMobile.max_seg_conexion;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.lanronia.javaandroid.TJSONArray;
import com.lanronia.javaandroid.TJSONObject;
import com.galriren.hotelan.mobile.HoteLanMobile;
import com.galriren.hotelan.mobile.R;
import com.galriren.hotelan.mobile.proxyqueries.actualizarReservaHotelan;
import com.galriren.hotelan.mobile.proxyqueries.aplicarOfertaDetalleReserva;
import com.galriren.hotelan.mobile.proxyqueries.comprobarDisponibilidadChannelManager;
import com.galriren.hotelan.mobile.proxyqueries.eliminarBloqueoHotelan;
import com.galriren.hotelan.mobile.proxyqueries.eliminarNotaHotelan;
import com.galriren.hotelan.mobile.proxyqueries.enviarEmailReservaHotel;
import com.galriren.hotelan.mobile.proxyqueries.getClientesFromHotelan;
import com.galriren.hotelan.mobile.proxyqueries.getConceptosCarteraFromHoteLan;
import com.galriren.hotelan.mobile.proxyqueries.getDetallesReservaMobile;
import com.galriren.hotelan.mobile.proxyqueries.getEmpleadosFromHoteLan;
import com.galriren.hotelan.mobile.proxyqueries.getEstadosReservasFromHoteLan;
import com.galriren.hotelan.mobile.proxyqueries.getGastosHotelan;
import com.galriren.hotelan.mobile.proxyqueries.getHabitacionesLibresEdicionEntreFechas;
import com.galriren.hotelan.mobile.proxyqueries.getHabitacionesLibresEntreFechas;
import com.galriren.hotelan.mobile.proxyqueries.getRegimenesFromHoteLan;
import com.galriren.hotelan.mobile.proxyqueries.getTarifasFromHoteLan;
import com.galriren.hotelan.mobile.proxyqueries.getUbicacionesGeograficasFromHoteLan;
import com.galriren.hotelan.mobile.proxyqueries.saveBloqueoHotelan;
import com.galriren.hotelan.mobile.proxyqueries.saveClienteHoteLan;
import com.galriren.hotelan.mobile.proxyqueries.saveNotaHoteLan;
import com.galriren.hotelan.mobile.proxyqueries.saveReservaToHoteLan;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Employee value object; the static methods below do not use its instance state and are called on
 * the class itself.
 */
public class TEmpleado {
    /**
     * The three strings start as "" rather than null, so getters and toString return an empty
     * string for an employee built with no JSON or with keys missing.
     */
    String login = "";
    String nombre ="";
    String img_path = "";
    /**
     * Numeric flags. pClientes, pReservas and pEmail can come from JSON, while pAgencias and
     * pHabitaciones are only set through their setters and otherwise stay at the int default of 0.
     */
    int pClientes, pReservas, pAgencias, pHabitaciones, pEmail;


    /**
     * Each key is optional. A missing key leaves the field at its current value, so calling this
     * twice merges the second object over the first. Numeric keys go through Integer.parseInt:
     * "pclientes" holding "1" sets pClientes to 1, while a non-numeric value throws.
     */
    public void empleadoFromJSONObject(@NonNull TJSONObject objEmpleado) throws Exception{
        try{
            if (objEmpleado.get("nombre") != null)
                setNombre(objEmpleado.get("nombre").value.toString());
            if (objEmpleado.get("login") != null)
                setLogin(objEmpleado.get("login").value.toString());
            if (objEmpleado.get("pclientes") != null)
                setPclientes(Integer.parseInt(objEmpleado.get("pclientes").value.toString()));
            if (objEmpleado.get("preservas") != null)
                setPreservas(Integer.parseInt(objEmpleado.get("preservas").value.toString()));
            if (objEmpleado.get("pemail") != null)
                setpEmail(Integer.parseInt(objEmpleado.get("pemail").value.toString()));
        }
        catch (Exception error){
            // The rethrown Exception carries only the original message, so the caller sees neither
            // the original exception type nor its stack trace.
            throw new  Exception(error.getMessage());
        }
    }

    @NonNull
    @Override
    public String toString() {
        // With an empty nombre the result is that empty nombre and the login is dropped. Otherwise
        // login "ana" and nombre "Ana Ruiz" give "ana - Ana Ruiz".
        if (getNombre().equals(""))
            return nombre;
        else
            return getLogin() + " - " + nombre;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getImg_path() {
        return img_path;
    }

    public void setImg_path(String img_path) {
        this.img_path = img_path;
    }

    /**
     * setPclientes and setpClientes both write pClientes; empleadoFromJSONObject uses this one.
     */
    public void setPclientes(int pClientes) {
        this.pClientes = pClientes;
    }

    /**
     * setPreservas and setpReservas both write pReservas.
     */
    public void setPreservas(int pReservas) {
        this.pReservas = pReservas;
    }

    public int getpClientes() {
        return pClientes;
    }

    public int getpReservas() {
        return pReservas;
    }

    public int getpHabitaciones() {
        return pHabitaciones;
    }

    public void setpHabitaciones(int pHabitaciones) {
        this.pHabitaciones = pHabitaciones;
    }

    public int getpAgencias() {
        return pAgencias;
    }

    public void setpAgencias(int pAgencias) {
        this.pAgencias = pAgencias;
    }

    public void setpClientes(int pClientes) {
        this.pClientes = pClientes;
    }

    public void setpReservas(int pReservas) {
        this.pReservas = pReservas;
    }

    public int getpEmail() {
        return pEmail;
    }

    public void setpEmail(int pEmail) {
        this.pEmail = pEmail;
    }

    /**
     * sBD is passed unchanged to the server query. The result holds one TEmpleado for each array
     * element that parsed; elements that failed are only logged.
     */
    public static ArrayList<TEmpleado> getEmpleados(String sBD) throws Exception {
        TEmpleado empleado;
        ArrayList<TEmpleado> empleados = new ArrayList<>();
        // A new executor per call means calls never queue behind one another, but each call
        // creates its own worker thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {

            // The single-argument FutureTask constructor takes a Callable, so the query object's
            // call() produces the TJSONArray read below.
            FutureTask<TJSONArray> getEmpleadosHoteLan = new FutureTask<>(new getEmpleadosFromHoteLan(sBD));

            // The FutureTask itself is submitted as a Runnable, and its own get() is used for the
            // result. The Future returned by submit is therefore not needed.
            executor.submit(getEmpleadosHoteLan);

            TJSONArray arrEmpleados = new TJSONArray();
            try {
                // Blocks the calling thread. If the query throws, get() raises ExecutionException,
                // which is not caught here and leaves the method through the outer rethrow.
                arrEmpleados = getEmpleadosHoteLan.get(max_seg_conexion, TimeUnit.SECONDS);
            } catch (TimeoutException e) {
                // A TimeoutException only stops the wait; the resource text
                // R.string.error_sesion_tiempo_excedido becomes the message the caller sees.
                throw new Exception(context.getResources().getString(R.string.error_sesion_tiempo_excedido));
            }
            for (int i = 0; i < arrEmpleados.size(); i++) {
                // The try sits inside the loop so that one malformed element is skipped and the
                // remaining elements are still converted.
                try {
                    TJSONObject objEmpleado = arrEmpleados.getJSONObject(i);
                    empleado = new TEmpleado();
                    empleado.empleadoFromJSONObject(objEmpleado);
                    empleados.add(empleado);
                } catch (Exception error) {
                    Log.e("HoteLanMobile", "Error en getEmpleadosHotSVC::doInBackground", error);
                }
            }
        } catch (Exception error) {
            throw error;
        }
        // Runs only when no exception escaped above; it lets the worker thread end once its one
        // task is done.
        executor.shutdown();
        return empleados;
    }

    /**
     * patron is forwarded to the client search query unchanged. Conversion follows the same
     * skip-and-log rule per element as getEmpleados.
     */
    public static ArrayList<TCliente> getClientes(String patron) throws Exception {
        TCliente cliente;
        ArrayList<TCliente> clientes = new ArrayList<>();
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {

            FutureTask<TJSONArray> getClientesFromHotelan = new FutureTask<>(new getClientesFromHotelan(patron));

            executor.submit(getClientesFromHotelan);

            TJSONArray arrClientes = new TJSONArray();
            try {
                arrClientes = getClientesFromHotelan.get(max_seg_conexion, TimeUnit.SECONDS);
            } catch (TimeoutException e) {
                throw new Exception(context.getResources().getString(R.string.error_sesion_tiempo_excedido));
            }
            for (int i = 0; i < arrClientes.size(); i++) {
                try {
                    TJSONObject objCliente = arrClientes.getJSONObject(i);
                    cliente = new TCliente();
                    cliente.clienteFromJSONObject(objCliente);
                    clientes.add(cliente);
                } catch (Exception error) {
                    Log.e("HoteLanMobile", "Error en getClientes::TEmpleado", error);
                }
            }
        } catch (Exception error) {
            throw error;
        }
        executor.shutdown();
        return clientes;
    }

    /**
     * Returns the free rooms for the date range and room type, and as a side effect updates
     * HoteLanMobile.HabsLibres from the same response.
     */
    public static ArrayList<THabitacionReserva> getHabitacionesLibresEntreFechas(Date fInicio, Date fFin, String tipoHab) throws Exception{
        THabitacionReserva habitacion;
        ArrayList<THabitacionReserva> habitaciones = new ArrayList<>();
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {

            FutureTask<TJSONObject> getHabitacionesLibres = new FutureTask<>(
                new getHabitacionesLibresEntreFechas(fInicio, fFin, tipoHab));

            executor.submit(getHabitacionesLibres);

            // Both locals start empty, so a response without HABITACIONES yields an empty list
            // rather than a failure.
            TJSONObject jsnRespuesta = new TJSONObject();
            TJSONArray arrHabitaciones = new TJSONArray();
            try {
                jsnRespuesta = getHabitacionesLibres.get(max_seg_conexion, TimeUnit.SECONDS);
            } catch (TimeoutException e) {
                throw new Exception(context.getResources().getString(R.string.error_sesion_tiempo_excedido));
            }
            if (jsnRespuesta.get("HABITACIONES") != null) {
                arrHabitaciones = jsnRespuesta.getJSONArray("HABITACIONES");
            }
            if (jsnRespuesta.get("CANT_HABS_LIBRES") != null) {
                // Overwrites the shared static count. If CANT_HABS_LIBRES is absent, HabsLibres
                // keeps whatever an earlier call stored. A response with "CANT_HABS_LIBRES":"3"
                // sets it to 3 whatever the length of the returned array.
                HabsLibres = Integer.parseInt(jsnRespuesta.get("CANT_HABS_LIBRES").value.toString());
            }

            for (int i = 0; i < arrHabitaciones.size(); i++) {
                try {
                    TJSONObject objHabitacion = arrHabitaciones.getJSONObject(i);
                    habitacion = new THabitacionReserva();
                    habitacion.habitacionReservaFromJSONObject(objHabitacion);
                    habitaciones.add(habitacion);
                } catch (Exception error) {
                    Log.e("HoteLanMobile", "Error en getHabitacionesLibresEntreFechas::TEmpleado", error);
                }
            }
        } catch (Exception error) {
            throw error;
        }
        executor.shutdown();
        return habitaciones;
    }

    /**
     * Same flow as getHabitacionesLibresEntreFechas, except that jsonEdicion is also sent with the
     * query. The same HabsLibres side effect applies.
     */
    public static ArrayList<THabitacionReserva> getHabitacionesLibresEdicionEntreFechas(Date fInicio, Date fFin, String tipoHab,
                                                                                        TJSONObject jsonEdicion) throws Exception{
        THabitacionReserva habitacion;
        ArrayList<THabitacionReserva> habitaciones = new ArrayList<>();
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {

            FutureTask<TJSONObject> getHabitacionesLibresEdicion = new FutureTask<>(
                    new getHabitacionesLibresEdicionEntreFechas(fInicio, fFin, tipoHab, jsonEdicion));

            executor.submit(getHabitacionesLibresEdicion);

            TJSONObject jsnRespuesta = new TJSONObject();
            TJSONArray arrHabitaciones = new TJSONArray();
            try {
                jsnRespuesta = getHabitacionesLibresEdicion.get(max_seg_conexion, TimeUnit.SECONDS);
            } catch (TimeoutException e) {
                throw new Exception(context.getResources().getString(R.string.error_sesion_tiempo_excedido));
            }
            if (jsnRespuesta.get("HABITACIONES") != null) {
                arrHabitaciones = jsnRespuesta.getJSONArray("HABITACIONES");
            }
            if (jsnRespuesta.get("CANT_HABS_LIBRES") != null) {
                // Shares HabsLibres with the non-edit lookup, so whichever of the two ran last
                // determines the stored count.
                HabsLibres = Integer.parseInt(jsnRespuesta.get("CANT_HABS_LIBRES").value.toString());
            }

            for (int i = 0; i < arrHabitaciones.size(); i++) {
                try {
                    TJSONObject objHabitacion = arrHabitaciones.getJSONObject(i);
                    habitacion = new THabitacionReserva();
                    habitacion.habitacionReservaFromJSONObject(objHabitacion);
                    habitaciones.add(habitacion);
                } catch (Exception error) {
                    Log.e("HoteLanMobile", "Error en getHabitacionesLibresEntreFechas::TEmpleado", error);
                }
            }
        } catch (Exception error) {
            throw error;
        }
        executor.shutdown();
        return habitaciones;
    }

    /**
     * Builds the reservation-state list with a placeholder as its first entry.
     */
    public static ArrayList<TEstadoReserva> getEstadosReservas()throws Exception {
        TEstadoReserva estadoReserva;
        ArrayList<TEstadoReserva> estadosReservas = new ArrayList<>();
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {

            FutureTask<TJSONArray> getEstadosReservasHotelan = new FutureTask<>(new getEstadosReservasFromHoteLan());

            executor.submit(getEstadosReservasHotelan);

            TJSONArray arrEstadosReservas = new TJSONArray();
            try {
                arrEstadosReservas = getEstadosReservasHotelan.get(max_seg_conexion, TimeUnit.SECONDS);
            } catch (TimeoutException e) {
                // This method reports timeouts with R.string.error_timeout, unlike the
                // session-timeout text used by most other methods here.
                throw new Exception(context.getResources().getString(R.string.error_timeout));
            }

            // Index 0 is always the placeholder with code "" and description "--- SELECCIONAR
            // ---". For n states from the server the list has n + 1 entries, and it has one entry
            // even when the server returns none.
            estadoReserva = new TEstadoReserva();
            estadoReserva.setEstadoreserva_("");
            estadoReserva.setDescripcion("--- SELECCIONAR ---");
            estadosReservas.add(estadoReserva);

            for (int i = 0; i < arrEstadosReservas.size(); i++) {
                try {
                    TJSONObject objEstadoReserva = arrEstadosReservas.getJSONObject(i);
                    estadoReserva = new TEstadoReserva();
                    estadoReserva.estadoReservaFromJSONObject(objEstadoReserva);
                    estadosReservas.add(estadoReserva);
                } catch (Exception error) {
                    Log.e("HoteLanMobile", "Error en getEstadosReservas::TEmpleado", error);
                }
            }
        } catch (Exception error) {
            throw error;
        }
        executor.shutdown();
        return estadosReservas;
    }

    /**
     * Converts each returned element with regimenFromTJSONObject; elements that fail are logged
     * and left out.
     */
    public static ArrayList<TRegimen> getRegimenes() throws Exception {
        TRegimen regimen;
        ArrayList<TRegimen> regimenes = new ArrayList<>();
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {

            FutureTask<TJSONArray> getRegimenesFromHotelan = new FutureTask<>(new getRegimenesFromHoteLan());

            executor.submit(getRegimenesFromHotelan);

            TJSONArray arrRegimenes = new TJSONArray();
            try {
                arrRegimenes = getRegimenesFromHotelan.get(max_seg_conexion, TimeUnit.SECONDS);
            } catch (TimeoutException e) {
                throw new Exception(context.getResources().getString(R.string.error_sesion_tiempo_excedido));
            }
            for (int i = 0; i < arrRegimenes.size(); i++) {
                try {
                    TJSONObject objRegimen = arrRegimenes.getJSONObject(i);
                    regimen = new TRegimen();
                    regimen.regimenFromTJSONObject(objRegimen);
                    regimenes.add(regimen);
                } catch (Exception error) {
                    Log.e("HoteLanMobile", "Error en getRegimenes::TEmpleado", error);
                }
            }
        } catch (Exception error) {
            throw error;
        }
        executor.shutdown();
        return regimenes;
    }

    /**
     * Converts each returned element with gastoFromJSONObject; elements that fail are logged and
     * left out.
     */
    public static ArrayList<TGasto> getGastos() throws Exception {
        TGasto gasto;
        ArrayList<TGasto> gastos = new ArrayList<>();
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {

            FutureTask<TJSONArray> getGastosFromHotelan = new FutureTask<>(new getGastosHotelan());

            executor.submit(getGastosFromHotelan);

            TJSONArray arrGastos = new TJSONArray();
            try {
                arrGastos = getGastosFromHotelan.get(max_seg_conexion, TimeUnit.SECONDS);
            } catch (TimeoutException e) {
                throw new Exception(context.getResources().getString(R.string.error_sesion_tiempo_excedido));
            }
            for (int i = 0; i < arrGastos.size(); i++) {
                try {
                    TJSONObject objGasto = arrGastos.getJSONObject(i);
                    gasto = new TGasto();
                    gasto.gastoFromJSONObject(objGasto);
                    gastos.add(gasto);
                } catch (Exception error) {
                    Log.e("HoteLanMobile", "Error en getGastos::TEmpleado", error);
                }
            }
        } catch (Exception error) {
            throw error;
        }
        executor.shutdown();
        return gastos;
    }

    /**
     * datosCliente is a prepared string passed straight to saveClienteHoteLan. The method returns
     * the integer that query produces.
     */
    public static int  altaCliente(String datosCliente) throws Exception {

        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {

            FutureTask<Integer> saveClienteFromHotelan = new FutureTask<>(
                    new saveClienteHoteLan(datosCliente));

            executor.submit(saveClienteFromHotelan);

            int idCliente = 0;
            try {
                // The executor is shut down and the value returned inside the try. On timeout the
                // initial 0 is never returned, because an exception is thrown instead.
                idCliente = saveClienteFromHotelan.get(max_seg_conexion, TimeUnit.SECONDS);
                executor.shutdown();
                return idCliente;
            } catch (TimeoutException e) {
                throw new Exception(context.getResources().getString(R.string.error_sesion_tiempo_excedido));
            }
        } catch (Exception error) {
            throw error;
        }
    }

    /**
     * Returns the boolean produced by saveNotaHoteLan for objNota. A timeout throws rather than
     * returning false.
     */
    public static boolean crearNota(TJSONObject objNota) throws Exception {

        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {

            FutureTask<Boolean> saveNotaHotelan = new FutureTask<>(
                    new saveNotaHoteLan(objNota));

            executor.submit(saveNotaHotelan);

            boolean result = false;
            try {
                result = saveNotaHotelan.get(max_seg_conexion, TimeUnit.SECONDS);
                executor.shutdown();
                return result;
            } catch (TimeoutException e) {
                throw new Exception(context.getResources().getString(R.string.error_sesion_tiempo_excedido));
            }
        } catch (Exception error) {
            throw error;
        }
    }

    /**
     * Returns the boolean produced by saveBloqueoHotelan for objBloqueo. A timeout throws rather
     * than returning false.
     */
    public static boolean guardarBloqueo(TJSONObject objBloqueo) throws Exception {

        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {

            FutureTask<Boolean> saveBloqueoHotelan = new FutureTask<>(
                    new saveBloqueoHotelan(objBloqueo));

            executor.submit(saveBloqueoHotelan);

            boolean result = false;
            try {
                result = saveBloqueoHotelan.get(max_seg_conexion, TimeUnit.SECONDS);
                executor.shutdown();
                return result;
            } catch (TimeoutException e) {
                throw new Exception(context.getResources().getString(R.string.error_sesion_tiempo_excedido));
            }
        } catch (Exception error) {
            throw error;
        }
    }

    /**
     * Sends only the numeric id idBloqueo and returns the task's boolean.
     */
    public static boolean EliminarBloqueo(int idBloqueo) throws Exception {

        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {

            FutureTask<Boolean> eliminarBloqueoHotelan = new FutureTask<>(
                    new eliminarBloqueoHotelan(idBloqueo));

            executor.submit(eliminarBloqueoHotelan);

            boolean result = false;
            try {
                result = eliminarBloqueoHotelan.get(max_seg_conexion, TimeUnit.SECONDS);
                executor.shutdown();
                return result;
            } catch (TimeoutException e) {
                throw new Exception(context.getResources().getString(R.string.error_sesion_tiempo_excedido));
            }
        } catch (Exception error) {
            throw error;
        }
    }

    /**
     * Returns nothing. It fills HoteLanMobile.Paises, Autonomias and Provincias from one server
     * response holding the arrays PAISES, AUTONOMIAS and PROVINCIAS.
     */
    public static void getUbicacionesGeograficas() throws Exception{
        ArrayList<TPais> Paises;
        ArrayList<TAutonomia> Autonomias;
        ArrayList<TProvincia> Provincias;

        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {

            FutureTask<TJSONObject> getUbicacionesGeograficasFromHoteLan = new FutureTask<>(
                    new getUbicacionesGeograficasFromHoteLan());

            executor.submit(getUbicacionesGeograficasFromHoteLan);

            TJSONObject jsnUbicaciones = new TJSONObject();
            TJSONArray arrPaises, arrAutonomias, arrProvincias;
            try {
                jsnUbicaciones = getUbicacionesGeograficasFromHoteLan.get(max_seg_conexion, TimeUnit.SECONDS);
            } catch (TimeoutException e) {
                throw new Exception(context.getResources().getString(R.string.error_sesion_tiempo_excedido));
            }
            // Each section is built in a local list and assigned to the global only once complete,
            // so readers see either the previous list or the full new one. Because sections are
            // assigned in turn, an exception while reading a later section leaves the earlier
            // globals already replaced.
            arrPaises = jsnUbicaciones.getJSONArray("PAISES");
            Paises = new ArrayList<>();
            // Countries that fail to parse are logged and left out of the new list, and the rest
            // are kept.
            for (int i = 0; i < arrPaises.size(); i++) {
                try {
                    TJSONObject objPais = arrPaises.getJSONObject(i);
                    TPais pais = new TPais();
                    pais.paisFromTJSONObject(objPais);
                    Paises.add(pais);
                } catch (Exception error) {
                    Log.e("HoteLanMobile", "Error en TEmpleado:getUbicacionesGeograficas:Paises", error);
                }
            }
            // Swaps the list reference rather than modifying the existing list in place.
            HoteLanMobile.Paises = Paises;

            // Regions are processed only after the country list has been published.
            arrAutonomias = jsnUbicaciones.getJSONArray("AUTONOMIAS");
            Autonomias = new ArrayList<>();
            for (int i = 0; i < arrAutonomias.size(); i++) {
                try {
                    TJSONObject objAutonomia = arrAutonomias.getJSONObject(i);
                    TAutonomia autonomia = new TAutonomia();
                    autonomia.autonomiaFromJSON(objAutonomia);
                    Autonomias.add(autonomia);
                } catch (Exception error) {
                    Log.e("HoteLanMobile", "Error en TEmpleado:getUbicacionesGeograficasFromHoteLan::Autonomias", error);
                }
            }
            HoteLanMobile.Autonomias = Autonomias;

            // Provinces come last, so they are replaced only when the earlier sections have been
            // read without an escaping exception.
            arrProvincias = jsnUbicaciones.getJSONArray("PROVINCIAS");
            Provincias = new ArrayList<>();
            for (int i = 0; i < arrProvincias.size(); i++) {
                try {
                    TJSONObject objProvincia = arrProvincias.getJSONObject(i);
                    TProvincia provincia = new TProvincia();
                    provincia.proviciaFromJSON(objProvincia);
                    Provincias.add(provincia);
                } catch (Exception error) {
                    Log.e("HoteLanMobile", "Error en TEmpleado:getUbicacionesGeograficasFromHoteLan::Provincias", error);
                }
            }
            HoteLanMobile.Provincias = Provincias;

        } catch (Exception error) {
            throw error;
        }
        executor.shutdown();
    }

    /**
     * Queries the tariff named by CodigoTarifa for the stay from fEntrada to fSalida. All fields
     * of the returned TTarifa come from the single object in the reply.
     */
    public static TTarifa getTarifaDetalle(String CodigoTarifa, Date fEntrada, Date fSalida) throws Exception {
        TTarifa tarifa = new TTarifa();
        ArrayList<TTarifaBase> tarifasBase = new ArrayList<>();
        ArrayList<TerminosBusqueda> terminosBusqueda = new ArrayList<>();

        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {

            FutureTask<TJSONObject> getTarifasFromHoteLan = new FutureTask<>(
                    new getTarifasFromHoteLan(CodigoTarifa,fEntrada,fSalida));

            executor.submit(getTarifasFromHoteLan);
            TJSONObject jsonTarifa = new TJSONObject();
            try {
                jsonTarifa = getTarifasFromHoteLan.get(max_seg_conexion, TimeUnit.SECONDS);

            } catch (TimeoutException e) {
                // This method uses R.string.error_timeout for the timeout message.
                throw new Exception(context.getResources().getString(R.string.error_timeout));
            }
            // Any exception from tarifaFromJSONObject propagates, so a partly filled tariff is
            // never returned.
            tarifa.tarifaFromJSONObject(jsonTarifa);
        }
        catch (Exception error) {
            throw error;
        }
        executor.shutdown();
        return tarifa;
    }

    /**
     * The one non-blocking call. It hands jsonReserva to saveReservaToHoteLan's execute, bound to
     * the owner activity, and reads no result here, so success or failure is handled by that class
     * rather than by this method's caller.
     */
    public static void GuardarReserva(FragmentActivity owner, TJSONObject jsonReserva) throws Exception {
        new saveReservaToHoteLan(owner).execute(jsonReserva);
    }

    /**
     * Deletes the note with id idNota and returns the task's boolean. A timeout throws rather than
     * returning false.
     */
    public static boolean ELiminarNota(int idNota) throws Exception {

        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {

            FutureTask<Boolean> eliminarNotaHotelan = new FutureTask<>(
                    new eliminarNotaHotelan(idNota));

            executor.submit(eliminarNotaHotelan);

            boolean result = false;
            try {
                result = eliminarNotaHotelan.get(max_seg_conexion, TimeUnit.SECONDS);
                executor.shutdown();
                return result;
            } catch (TimeoutException e) {
                throw new Exception(context.getResources().getString(R.string.error_sesion_tiempo_excedido));
            }
        } catch (Exception error) {
            throw error;
        }
    }

    /**
     * jsonReserva is passed whole to actualizarReservaHotelan, and the method returns that query's
     * boolean.
     */
    public static boolean ActualizarReserva(TJSONObject jsonReserva) throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {

            FutureTask<Boolean> actualizarReserva = new FutureTask<>(
                    new actualizarReservaHotelan(jsonReserva));

            executor.submit(actualizarReserva);

            boolean result = false;
            try {
                result = actualizarReserva.get(max_seg_conexion, TimeUnit.SECONDS);
                executor.shutdown();
                return result;
            } catch (TimeoutException e) {
                throw new Exception(context.getResources().getString(R.string.error_sesion_tiempo_excedido));
            }
        } catch (Exception error) {
            throw error;
        }
    }

    /**
     * Both flags are passed unchanged to comprobarDisponibilidadChannelManager together with the
     * reservation, and its boolean is returned as is.
     */
    public static boolean ComprobarDisponibilidad(TJSONObject jsonReserva, boolean bEliminado, boolean bAumentarDisp) throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {

            FutureTask<Boolean> comprobarDisponibilidad = new FutureTask<>(
                    new comprobarDisponibilidadChannelManager(jsonReserva, bEliminado, bAumentarDisp));

            executor.submit(comprobarDisponibilidad);

            boolean result = false;
            try {
                result = comprobarDisponibilidad.get(max_seg_conexion, TimeUnit.SECONDS);
                executor.shutdown();
                return result;
            } catch (TimeoutException e) {
                throw new Exception(context.getResources().getString(R.string.error_sesion_tiempo_excedido));
            }
        } catch (Exception error) {
            throw error;
        }
    }

    /**
     * Loads one reservation by series and number. Any parse error in
     * reservaFromJSONObject reaches the caller.
     */
    public static TNuevaReserva GetDetalleReserva(int iSerieReserva, int iReserva) throws Exception {
        TNuevaReserva reserva = new TNuevaReserva();
        ArrayList<TDetalleReserva> detReservas = new ArrayList<>();
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {

            FutureTask<TJSONObject> getDetallesReservaMobile = new FutureTask<>(new getDetallesReservaMobile(iSerieReserva, iReserva));

            executor.submit(getDetallesReservaMobile);

            TJSONObject jsnReserva = new TJSONObject();
            try {
                // Waits the same max_seg_conexion seconds as the list queries, and a timeout uses
                // the session-timeout text.
                jsnReserva = getDetallesReservaMobile.get(max_seg_conexion, TimeUnit.SECONDS);
            } catch (TimeoutException e) {
                throw new Exception(context.getResources().getString(R.string.error_sesion_tiempo_excedido));
            }
            // The whole reservation, including its details, is built from the one returned object.
            reserva.reservaFromJSONObject(jsnReserva);
        } catch (Exception error) {
            throw error;
        }
        executor.shutdown();
        return reserva;
    }

    /**
     * Unlike the other list methods, each element is converted without a per-item try.
     */
    public static ArrayList<TConceptoCartera> getConceptosCartera()throws Exception {
        TConceptoCartera concepto = null;
        ArrayList<TConceptoCartera> conceptos = new ArrayList<TConceptoCartera>();
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {

            FutureTask<TJSONArray> getConceptosFromHoteLan = new FutureTask<TJSONArray>(
                    new getConceptosCarteraFromHoteLan());

            executor.submit(getConceptosFromHoteLan);

            TJSONArray arrConceptos = new TJSONArray();
            try{
                arrConceptos = getConceptosFromHoteLan.get(max_seg_conexion, TimeUnit.SECONDS);
            } catch (TimeoutException e) {
                // Timeout here uses R.string.error_timeout.
                throw new Exception(context.getResources().getString(R.string.error_timeout));
            }

            // A failure on any element leaves the method, so the caller gets the exception and no
            // partial list.
            for (int i = 0; i < arrConceptos.size(); i++) {
                TJSONObject objConcepto = arrConceptos.getJSONObject(i);
                concepto = new TConceptoCartera();
                concepto.conceptoCarteraFromJSONObject(objConcepto);
                conceptos.add(concepto);
            }
        } catch (Exception error) {
            throw error;
        }
        executor.shutdown();
        return conceptos;
    }

    /**
     * Sends jsonDetalleReserva to the server and builds a TDetalleReserva from the returned object.
     * Timeout reports R.string.error_timeout.
     */
    public static TDetalleReserva AplicarOfertaDetalleReserva(TJSONObject jsonDetalleReserva)throws Exception {
        TDetalleReserva detReserva = new TDetalleReserva();
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {

            FutureTask<TJSONObject> aplicarOfertaDetalleReserva = new FutureTask<>(new aplicarOfertaDetalleReserva(jsonDetalleReserva));

            executor.submit(aplicarOfertaDetalleReserva);

            // Starts empty and is replaced by the server reply before conversion.
            TJSONObject jsonDetalle = new TJSONObject();
            try {
                jsonDetalle = aplicarOfertaDetalleReserva.get(max_seg_conexion, TimeUnit.SECONDS);
            } catch (TimeoutException e) {
                throw new Exception(context.getResources().getString(R.string.error_timeout));
            }

            // Fills the fresh TDetalleReserva from the reply. jsonDetalleReserva itself is not
            // read back here.
            detReserva.detalleReservaFromJSONObject(jsonDetalle);
        } catch (Exception error) {
            throw error;
        }
        executor.shutdown();
        return detReserva;
    }

    /**
     * Returns the task's boolean for the reservation of that series and number. A timeout throws with
     * the session-timeout text instead of returning false.
     */
    public static boolean EnviarEmailReservaHotel(int iSerieReserva, int iReserva) throws Exception {
        TNuevaReserva reserva = new TNuevaReserva();
        ArrayList<TDetalleReserva> detReservas = new ArrayList<>();
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {

            FutureTask<Boolean> EnviarEmailReservaHotel = new FutureTask<>(new enviarEmailReservaHotel(iSerieReserva, iReserva));

            executor.submit(EnviarEmailReservaHotel);

            // Left unassigned until get() succeeds; the compiler accepts the return below because
            // the timeout branch always throws.
            boolean bEmailEnviado;
            try {
                bEmailEnviado = EnviarEmailReservaHotel.get(max_seg_conexion, TimeUnit.SECONDS);
            } catch (TimeoutException e) {
                throw new Exception(context.getResources().getString(R.string.error_sesion_tiempo_excedido));
            }
            // Shutdown happens here before returning, inside the try, so it runs only on success.
            executor.shutdown();
            return bEmailEnviado;
        } catch (Exception error) {
            throw error;
        }
    }


}
