/*
 * Static helpers that fetch rooms, bookings, blocks, housekeeping lists, meals and notes from the
 * HoteLan server and turn the JSON replies into app objects. Each method wraps a proxy query
 * callable in a FutureTask and submits it to a new single-thread executor. The calling thread then
 * waits up to HoteLanMobile.max_seg_conexion seconds and builds one object per array element. An
 * element that fails to parse is logged and skipped, so one bad element does not stop the rest of
 * the load. Some methods also add to static lists on HoteLanMobile (plantas, tipos, tipos de
 * habitación, DiasReservas, BloqueosHabitacion), and the Ordenar helpers sort those lists.
 */
package com.galriren.hotelan.mobile.datasources;

import android.util.Log;

import com.lanronia.javaandroid.TJSONArray;
import com.lanronia.javaandroid.TJSONObject;
import com.galriren.hotelan.mobile.HoteLanMobile;
import com.galriren.hotelan.mobile.R;
import com.galriren.hotelan.mobile.clases.TBloqueoHabitacion;
import com.galriren.hotelan.mobile.clases.TComida;
import com.galriren.hotelan.mobile.clases.THabitacion;
import com.galriren.hotelan.mobile.clases.THabitacionGobernanta;
import com.galriren.hotelan.mobile.clases.TNota;
import com.galriren.hotelan.mobile.clases.TReserva;
import com.galriren.hotelan.mobile.clases.TTipoHabitacion;
import com.galriren.hotelan.mobile.proxyqueries.anularReservaHoteLan;
import com.galriren.hotelan.mobile.proxyqueries.cambiarDisponibilidadFromHoteLan;
import com.galriren.hotelan.mobile.proxyqueries.descargarReservasChannelManager;
import com.galriren.hotelan.mobile.proxyqueries.eliminarReservaHoteLan;
import com.galriren.hotelan.mobile.proxyqueries.getComidasFromHoteLan;
import com.galriren.hotelan.mobile.proxyqueries.getHabitacionesBloqueadasFromHoteLan;
import com.galriren.hotelan.mobile.proxyqueries.getHabitacionesFromHoteLan;
import com.galriren.hotelan.mobile.proxyqueries.getListadoGobernanta;
import com.galriren.hotelan.mobile.proxyqueries.getNotasHabitaciones;
import com.galriren.hotelan.mobile.proxyqueries.getReservasFromHoteLan;
import com.galriren.hotelan.mobile.utils.SpinnerUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Holds no state of its own; every method is static, and all shared results live in static fields
 * of HoteLanMobile.
 */
public class DSHabitaciones {
	/* Métodos static de acceso a la datasource */

	// Método para obtener todas las habitaciones de HoteLAN
    public static ArrayList<THabitacion> getHabitaciones() throws Exception {
		// Returns every room from the server. As a side effect it appends each planta and tipo not
		// already present to the shared spinner lists. Those lists are never cleared here, so
		// repeated calls only add keys not seen before.
		ArrayList<THabitacion> mHabitaciones = new ArrayList<THabitacion>();
		// A new executor per call runs the single query. The calling thread still blocks on get
		// below, so this method must not be called where blocking is not allowed.
		ExecutorService mExService = Executors.newSingleThreadExecutor();
		FutureTask<TJSONArray> mFutureResult;
	    try {

	    	mFutureResult = new FutureTask<TJSONArray>(new getHabitacionesFromHoteLan());
	    	mExService.submit(mFutureResult);
			TJSONArray JSonHabitaciones = new TJSONArray();
	    	try {
	    		// Only a timeout is turned into the localized message; ExecutionException and
	    		// InterruptedException from get pass through the outer catch unchanged.
	    		JSonHabitaciones = mFutureResult.get(HoteLanMobile.max_seg_conexion, TimeUnit.SECONDS);
	    	} catch (TimeoutException e) {
	    		throw new Exception(HoteLanMobile.context.getResources().getString(R.string.error_timeout));
	    	}

	    	for (int i = 0; i < JSonHabitaciones.size(); i++) {
	    		// A failure inside this block skips the rest of that element. If it fails after
	    		// add, the room is returned but its planta or tipo may not reach the spinner
	    		// lists.
	    		try {
		    		TJSONObject mJsonObject = JSonHabitaciones.getJSONObject(i);
		    		THabitacion mHab = new THabitacion();
		    		mHab.habitacionFromJSONObject(mJsonObject);
		    		mHabitaciones.add(mHab);

		    		//Guardar plantas, tipos y tipos de habitación para los spinner
		    		boolean mFindLista;

		    		//Plantas
		    		String mPlantaKey = mHab.getPlanta();
		    		// Key and value are the same planta text, so the spinner shows exactly the
		    		// string used to compare.
		    		String mPlantaValue = mHab.getPlanta();
		    		SpinnerUtils mNewPlanta = new SpinnerUtils(mPlantaKey, mPlantaValue);
		    		mFindLista = true;
		    		// Linear duplicate scan that skips list entries with a null key. A room whose
		    		// planta is null matches nothing, so each such room adds another entry.
		    		for (SpinnerUtils mUtils : HoteLanMobile.listaPlantas) {
						if (mUtils.getKey() != null){
							if (mUtils.getKey().equals(mPlantaKey)) {
								mFindLista = false;
							}
						}
					}
		    		// Example: rooms with plantas "1", "1", "2" leave one "1" and one "2" in
		    		// listaPlantas.
		    		if (mFindLista) {
		    			HoteLanMobile.listaPlantas.add(mNewPlanta);
		    		}

		    		//Tipos
		    		String mTipoKey = mHab.getTipo();
		    		String mTipoValue = mHab.getTipo();
		    		SpinnerUtils mNewTipo = new SpinnerUtils(mTipoKey, mTipoValue);
		    		mFindLista = true;
		    		for (SpinnerUtils mUtils : HoteLanMobile.listaTipos) {
						if (mUtils.getKey() != null) {
							if (mUtils.getKey().equals(mTipoKey)) {
								mFindLista = false;
							}
						}
					}
		    		// The tipo de habitación is recorded only the first time a tipo appears.
		    		// listaTiposHabitacion therefore gets one entry per new tipo, taken from the
		    		// first room of that tipo.
		    		if (mFindLista) {
		    			HoteLanMobile.listaTipos.add(mNewTipo);

		    			//Tipos Habitación
		    			TTipoHabitacion mTipoHab = mHab.getTipoHabitacion();
		    			// Adds this room's available supplements to the suplementos list of the
		    			// object getTipoHabitacion returns. Supplements of later rooms with the
		    			// same tipo are not merged in.
		    			mTipoHab.getSuplementos().addAll(mHab.getSuplementosDispHabitacion());

		    			HoteLanMobile.listaTiposHabitacion.add(mTipoHab);

		    		}
	    		} catch (Exception e) {
	    			Log.e("HoteLanMobile", "Error cargando habitaciones", e);
	    		}
	    	}

	    	//Ordenar lista de tipos habitación en función de su código
	    	OrdenarTiposHabitacion(HoteLanMobile.listaTiposHabitacion);
	    	//Ordenar lista de tipos en función de la key
	    	OrdenarTipos(HoteLanMobile.listaTipos);
		} catch (Exception e) {
			// Rethrows the same exception object, so callers see the original type and cause.
			throw e;
		}
	    // Reached only when nothing above threw.
	    mExService.shutdown();
	    
		return mHabitaciones;
	}

	/**
	 * Sorts in place by ascending codigo using String-style compareTo; a null codigo makes the
	 * comparison throw.
	 */
	public static void OrdenarTiposHabitacion(ArrayList<TTipoHabitacion> listaTipos) {
		Collections.sort(listaTipos, new Comparator<TTipoHabitacion>() {
		    @Override
			public int compare(TTipoHabitacion lhs, TTipoHabitacion rhs) {
		        return lhs.getCodigo().compareTo(rhs.getCodigo());
		    }
		});
	}

	/**
	 * Sorts in place by ascending key. Unlike the duplicate scans, it does not skip null keys.
	 */
	public static void OrdenarTipos(ArrayList<SpinnerUtils> listaTipos) {
		Collections.sort(listaTipos, new Comparator<SpinnerUtils>() {
		    @Override
			public int compare(SpinnerUtils lhs, SpinnerUtils rhs) {
		        return lhs.getKey().compareTo(rhs.getKey());
		    }
		});
	}

	/**
	 * The comparator reads KEY_ORDENACION_PLANNING on every comparison. "P", which is also the
	 * default when the key is unset, sorts by planta; any other value sorts by tipo.
	 */
	public static void OrdenarHabitaciones(ArrayList<THabitacion> listaHabitaciones) {

		Collections.sort(listaHabitaciones, new Comparator<THabitacion>() {
		    @Override
			public int compare(THabitacion lhs, THabitacion rhs) {
		    	//ordenación
		    	String ordenacion = HoteLanMobile.configPrefs.getString("KEY_ORDENACION_PLANNING", "P");
				
		    	// Example: with "P", plantas "2" and "10" compare as strings, so "10" sorts before
		    	// "2". Collections.sort is stable, so rooms with equal planta keep their input
		    	// order.
		    	if (ordenacion.equals("P")) {
			        return lhs.getPlanta().compareTo(rhs.getPlanta());
		    	} else {
			        return lhs.getTipo().compareTo(rhs.getTipo());
		    	}

		    }
		});	
	}

	// Método para cambiar la disponibilidad de una habitación de HoteLAN
	public static Void cambiarDisponibilidad(String mIdHabitacion, String mNuevaDisponibilidad) throws Exception {
		
		// Sends a new availability for one room and waits for the server. The callable's result is
		// ignored and the method always returns null. Failures are logged, then rethrown as a
		// plain Exception that carries only the message text.
		ExecutorService mExService = Executors.newSingleThreadExecutor();
		FutureTask<?> mFutureResult;
	    try {
			mFutureResult = new FutureTask<Void>(new cambiarDisponibilidadFromHoteLan(mIdHabitacion, mNuevaDisponibilidad));
	    	mExService.submit(mFutureResult);

	    	try {
	    		mFutureResult.get(HoteLanMobile.max_seg_conexion, TimeUnit.SECONDS);
	    	} catch (TimeoutException e) {
				Log.e("HoteLanMobile", "Error cambiando disponibilidad", e);
	    		throw new Exception(HoteLanMobile.context.getResources().getString(R.string.error_timeout));
	    	} catch (Exception e) {
				Log.e("HoteLanMobile", "Error cambiando disponibilidad", e);
	    		// For an ExecutionException raised by FutureTask, getMessage is the cause's
	    		// toString, so the caller sees the underlying exception class and message but not
	    		// its stack.
	    		throw new Exception(e.getMessage());
	    	}
		} catch (Exception e) {
			throw e;
		}
	    mExService.shutdown();
	    
		return null;
	}	

	// Método para eliminar una reserva
	public static Void EliminarReserva(int iSerieReserva, int iReserva) throws Exception {
		
		// Deletes the reserva identified by serie and number, with the same timeout, logging and
		// rethrow handling as cambiarDisponibilidad.
		ExecutorService mExService = Executors.newSingleThreadExecutor();
		FutureTask<?> mFutureResult;
	    try {
			mFutureResult = new FutureTask<Void>(new eliminarReservaHoteLan(iSerieReserva, iReserva));
	    	mExService.submit(mFutureResult);

	    	try {
	    		mFutureResult.get(HoteLanMobile.max_seg_conexion, TimeUnit.SECONDS);
	    	} catch (TimeoutException e) {
				Log.e("HoteLanMobile", "Error eliminando reserva", e);
	    		throw new Exception(HoteLanMobile.context.getResources().getString(R.string.error_timeout));
	    	} catch (Exception e) {
				Log.e("HoteLanMobile", "Error eliminando reserva", e);
	    		throw new Exception(e.getMessage());
	    	}
		} catch (Exception e) {
			throw e;
		}
	    mExService.shutdown();
	    
		return null;
	}	

	// Método para anular una reserva
	public static Void AnularReserva(int iSerieReserva, int iReserva, boolean bEnviarEmail) throws Exception {
		
		// Cancels the reserva identified by serie and number; bEnviarEmail is passed unchanged to
		// the query. Error handling matches the other update methods.
		ExecutorService mExService = Executors.newSingleThreadExecutor();
		FutureTask<?> mFutureResult;
	    try {
			mFutureResult = new FutureTask<Void>(new anularReservaHoteLan(iSerieReserva, iReserva, bEnviarEmail));
	    	mExService.submit(mFutureResult);

	    	try {
	    		mFutureResult.get(HoteLanMobile.max_seg_conexion, TimeUnit.SECONDS);
	    	} catch (TimeoutException e) {
				Log.e("HoteLanMobile", "Error anulando reserva", e);
	    		throw new Exception(HoteLanMobile.context.getResources().getString(R.string.error_timeout));
	    	} catch (Exception e) {
				Log.e("HoteLanMobile", "Error anulando reserva", e);
	    		throw new Exception(e.getMessage());
	    	}
		} catch (Exception e) {
			throw e;
		}
	    mExService.shutdown();
	    
		return null;
	}	

	// Método para obtener todas las RESERVAS/BLOQUEOS de HoteLAN 
	// para un rango de fechas
	public static ArrayList<TReserva> getReservasFromHotelan(Date FechaInicio, Date FechaFin) throws Exception {
        // One query returns an object holding three arrays. The reservas are returned. The day and
        // colour maps are appended to HoteLanMobile.DiasReservas, which is not cleared here. The
        // bloqueos replace HoteLanMobile.BloqueosHabitacion.
        ArrayList<TReserva> mReservas = new ArrayList<TReserva>();
        ExecutorService mExService = Executors.newSingleThreadExecutor();
        FutureTask<TJSONObject> mFutureResult;
	    try {
			// Obtención de la información
	    	mFutureResult = new FutureTask<TJSONObject>(new getReservasFromHoteLan(FechaInicio, FechaFin));
	    	mExService.submit(mFutureResult);
	        // Unlike the other fetch methods, a timeout here is rethrown as the raw
	        // TimeoutException without the localized message.
	        TJSONObject JSonReservaDiaColor = mFutureResult.get(HoteLanMobile.max_seg_conexion, TimeUnit.SECONDS);

	        TJSONArray JSonDias = JSonReservaDiaColor.getJSONArray("JSONDIAS");
	        TJSONArray JSonReservas = JSonReservaDiaColor.getJSONArray("JSONRESERVAS");
	        TJSONArray JSonBloqueos = JSonReservaDiaColor.getJSONArray("JSONBLOQUEOS");

	        //Obtención de días y colores de reserva (MAPA)
	        for (int i = 0; i < JSonDias.size(); i++) {
	    		try {
		    		TJSONObject mJson = JSonDias.getJSONObject(i);

		    		HashMap<String, String> dia_reserva = new HashMap<String, String>();

		            // Only keys present in the element are copied. A day without COLOR gives a map
		            // holding just KEY_DIA.
		            if (mJson.get("DIA") != null) {
		            	dia_reserva.put("KEY_DIA", mJson.get("DIA").value.toString());
		            }
		            if (mJson.get("COLOR") != null) {
		            	dia_reserva.put("KEY_COLOR", mJson.get("COLOR").value.toString());
		            }
		            //Añadir el mapa a la lista DiasReservas
		            HoteLanMobile.DiasReservas.add(dia_reserva);
	    		} catch (Exception e) {
					Log.e("Gobernanta", "Error cargando habitaciones: " + e.getMessage());
	    		}
	        }

	        //Obtención de las reservas
	        for (int i = 0; i < JSonReservas.size(); i++) {
	    		try {
		    		TJSONObject mJson = JSonReservas.getJSONObject(i);
		    		TReserva mReserva = new TReserva();
		    		mReserva.habitacionOcupadaFromJSONObject(mJson);
		    		mReservas.add(mReserva);
	    		} catch (Exception e) {
					Log.e("Gobernanta", "Error cargando habitaciones: " + e.getMessage());
	    		}
	        }

	        //Obtención de los bloqueos de habitación (de esta misma consulta)
	        HoteLanMobile.BloqueosHabitacion = new ArrayList<TBloqueoHabitacion>();
	        for (int j = 0; j < JSonBloqueos.size(); j++) {
	    		try {
		    		TJSONObject mJsonBloqueo = JSonBloqueos.getJSONObject(j);
	    			TBloqueoHabitacion mBloqueo = new TBloqueoHabitacion();
	    			mBloqueo.bloqueoFromJSONObject(mJsonBloqueo);
	    			HoteLanMobile.BloqueosHabitacion.add(mBloqueo);
	    		} catch (Exception e) {
	            	Log.e("DSHabitaciones", "Error cargando bloqueos de habitación: " + e.getMessage());
	    		}
	        }
	    } catch (InterruptedException e) {
	        throw e;
        } catch (ExecutionException e) {
        	throw e;
        } catch (TimeoutException e) {
        	throw e;
        }
		mExService.shutdown();
	    return mReservas;
	}

	// Método para descargar las reservas del Channel Manager
	public static Void DescargarReservasChannelManager() throws Exception {

		//Si Channel Manager activo
		if (HoteLanMobile.ChannelManagerActivo) {
			// The executor is created only when the channel manager is active; otherwise the
			// method returns null without contacting the server.
			ExecutorService mExService = Executors.newSingleThreadExecutor();
			FutureTask<?> mFutureResult;
		    try {
				mFutureResult = new FutureTask<Void>(new descargarReservasChannelManager());
		    	mExService.submit(mFutureResult);

		    	try {
		    		mFutureResult.get(HoteLanMobile.max_seg_conexion, TimeUnit.SECONDS);
		    	} catch (TimeoutException e) {
					Log.e("HoteLanMobile", "Error descargando reservas desde Channel Manager", e);
		    		throw new Exception(HoteLanMobile.context.getResources().getString(R.string.error_timeout));
		    	} catch (Exception e) {
					Log.e("HoteLanMobile", "Error descargando reservas desde Channel Manager.", e);
		    		throw new Exception(e.getMessage());
		    	}
			} catch (Exception e) {
				throw e;
			}
		    mExService.shutdown();
		}
		return null;
	}	

	// Devuelve los bloqueos de habitación para el periodo indicado
	public static ArrayList<TBloqueoHabitacion> getHabitacionesBloqueadasFromHotelan(Date FechaInicio, Date FechaFin) throws Exception {
        // Returns the room blocks for the date range without touching shared state. A timeout
        // propagates as the raw TimeoutException.
        ArrayList<TBloqueoHabitacion> mBloqueos = new ArrayList<TBloqueoHabitacion>();
        ExecutorService mExService = Executors.newSingleThreadExecutor();
        FutureTask<TJSONArray> mFutureResult;
        
	    try {
			// Obtención de la información
	    	mFutureResult = new FutureTask<TJSONArray>(new getHabitacionesBloqueadasFromHoteLan(FechaInicio, FechaFin));
	    	mExService.submit(mFutureResult);
	        TJSONArray JSonBloqueos = mFutureResult.get(HoteLanMobile.max_seg_conexion, TimeUnit.SECONDS);
	
	        for (int i = 0; i < JSonBloqueos.size(); i++) {
	    		try {
		    		TJSONObject mJson = JSonBloqueos.getJSONObject(i);
		    		TBloqueoHabitacion mBloqueo = new TBloqueoHabitacion();
		    		mBloqueo.bloqueoFromJSONObject(mJson);
		    		mBloqueos.add(mBloqueo);
	    		} catch (Exception e) {
	            	Log.e("DSHabitaciones","Error cargando habitaciones bloqueadas: " + e.getMessage());
	    		}
	        }
	    } catch (InterruptedException e) {
	        throw e;
        } catch (ExecutionException e) {
        	throw e;
        } catch (TimeoutException e) {
        	throw e;
        }
		mExService.shutdown();
	    return mBloqueos;
	}		

	// Devuelve el listado de habitaciones para gobernanta en un día concreto
	public static ArrayList<THabitacionGobernanta> getListadoGobernanta(Date FechaActual, String plantas) throws Exception {
        // Fetches the housekeeping list for one date; plantas is passed unchanged to the query.
        // New plantas are appended to the shared listaPlantas with the same duplicate check as
        // getHabitaciones, but that list is not sorted here.
        ArrayList<THabitacionGobernanta> mGobernanta = new ArrayList<THabitacionGobernanta>();
        ExecutorService mExService = Executors.newSingleThreadExecutor();
        FutureTask<TJSONArray> mFutureResult;
        
	    try {
			// Obtención de la información
	    	mFutureResult = new FutureTask<TJSONArray>(new getListadoGobernanta(FechaActual, plantas));
	    	mExService.submit(mFutureResult);

			TJSONArray JSonHabitaciones = new TJSONArray();
	    	try {
	    		JSonHabitaciones = mFutureResult.get(HoteLanMobile.max_seg_conexion, TimeUnit.SECONDS);
	    	} catch (TimeoutException e) {
	    		throw new Exception(HoteLanMobile.context.getResources().getString(R.string.error_timeout));
	    	}
	
	    	for (int i = 0; i < JSonHabitaciones.size(); i++) {
	    		try {
		    		TJSONObject mJson = JSonHabitaciones.getJSONObject(i);
		    		THabitacionGobernanta mHabitacion = new THabitacionGobernanta();
		    		mHabitacion.habitacionFromJSONObject(mJson);
		    		mGobernanta.add(mHabitacion);
		    		
		    		//Añadir planta si no existe
		    		boolean mFindLista = true;
		    		String mPlantaKey = mHabitacion.getPlanta();
		    		String mPlantaValue = mHabitacion.getPlanta();
		    		SpinnerUtils mNewPlanta = new SpinnerUtils(mPlantaKey, mPlantaValue);
		    		for (SpinnerUtils mUtils : HoteLanMobile.listaPlantas) {
						if (mUtils.getKey() != null) {
							if (mUtils.getKey().equals(mPlantaKey)) {
								mFindLista = false;
							}
						}
					}
		    		if (mFindLista) {
		    			HoteLanMobile.listaPlantas.add(mNewPlanta);
		    		}
	    		} catch (Exception e) {
					Log.e("HoteLanMobile", "Error cargando listado de gobernanta", e);
	    		}
	    	}

	    } catch (Exception e) {
			throw e;
		}
	    mExService.shutdown();
	    
		return mGobernanta;
	}	

	// Devuelve el listado de Comidas para el rango de fechas especificado
	public static ArrayList<TComida> getListadoComidas(Date fechaInicio, Date fechaFin) throws Exception {
		// Returns one TComida per element for the date range; unlike the room loaders, it writes
		// no shared state.
		ArrayList<TComida> mComidaDias = new ArrayList<TComida>();
		ExecutorService mExService = Executors.newSingleThreadExecutor();
		FutureTask<TJSONArray> mFutureResult;
	    try {
	    	
	    	mFutureResult = new FutureTask<TJSONArray>(new getComidasFromHoteLan(fechaInicio, fechaFin));
	    	mExService.submit(mFutureResult);
			TJSONArray JSonComida = new TJSONArray();
	    	try {
	    		JSonComida = mFutureResult.get(HoteLanMobile.max_seg_conexion, TimeUnit.SECONDS);
	    	} catch (TimeoutException e) {
	    		throw new Exception(HoteLanMobile.context.getResources().getString(R.string.error_timeout));
	    	}

	    	for (int i = 0; i < JSonComida.size(); i++) {
	    		try {
		    		TJSONObject mJsonObject = JSonComida.getJSONObject(i);
		    		TComida mComida = new TComida();
		    		mComida.ComidaFromJSONObject(mJsonObject);
		    		mComidaDias.add(mComida);
	    		} catch (Exception e) {
	    			Log.e("HoteLanMobile", "Error cargando comidas", e);
	    		}
	    	}
		} catch (Exception e) {
			throw e;
		}
	    mExService.shutdown();
	    
		return mComidaDias;
	}
	
	// Devuelve las notas de todas las habitaciones para un día concreto
	public static ArrayList<TNota> getNotasHabitacion(Date fecha) throws Exception {
		// Returns one TNota per element for the given date. A timeout becomes the localized
		// message, and other failures propagate unchanged.
		ArrayList<TNota> mNotas = new ArrayList<TNota>();
		ExecutorService mExService = Executors.newSingleThreadExecutor();
		FutureTask<TJSONArray> mFutureResult;
	    try {
	    	mFutureResult = new FutureTask<TJSONArray>(new getNotasHabitaciones(fecha));
	    	mExService.submit(mFutureResult);
			TJSONArray JSonNotas = new TJSONArray();
	    	try {
	    		JSonNotas = mFutureResult.get(HoteLanMobile.max_seg_conexion, TimeUnit.SECONDS);
	    	} catch (TimeoutException e) {
	    		throw new Exception(HoteLanMobile.context.getResources().getString(R.string.error_timeout));
	    	}

	    	for (int i = 0; i < JSonNotas.size(); i++) {
	    		try {
		    		TJSONObject mJsonObject = JSonNotas.getJSONObject(i);
		    		TNota mNota = new TNota();
		    		mNota.GetNotaFromJSONObject(mJsonObject);
		    		mNotas.add(mNota);
	    		} catch (Exception e) {
	    			Log.e("HoteLanMobile", "Error cargando notas", e);
	    		}
	    	}
		} catch (Exception e) {
			throw e;
		}
	    mExService.shutdown();
	    
		return mNotas;
	}

}
