/*
 * Requests the occupied rooms between a start and an end date through the shared
 * HoteLanMobile.ServerMethods proxy and returns the reply as a JSON object. Both dates go to the
 * server unchanged; a failed call or non-empty error text in the reply is rethrown as a plain
 * Exception with only its message.
 */
package com.galriren.hotelan.mobile.proxyqueries;

import com.lanronia.javaandroid.DSHOTELANProxy;
import com.lanronia.javaandroid.TJSONObject;
import com.galriren.hotelan.mobile.HoteLanMobile;

import java.util.Date;
import java.util.concurrent.Callable;

/**
 *	The type get reservas from hote lan.
 */
public class getReservasFromHoteLan implements Callable<TJSONObject>{

	Date fechaInicio,fechaFinal;

	/**
	 *  Crea una nueva instancia de getReservasFromHoteLan.
	 *
	 */
	public getReservasFromHoteLan(Date fechaInicio,Date fechaFinal){
		this.fechaInicio = fechaInicio;
		this.fechaFinal = fechaFinal;
	}
	
	@Override
	public TJSONObject call() throws Exception {
		TJSONObject respuesta=new TJSONObject();
		DSHOTELANProxy.THotelanSvc.GetHabitacionesOcupadasJSONReturns res;
		try{
			res = HoteLanMobile.ServerMethods.GetHabitacionesOcupadasJSON(fechaInicio, fechaFinal,"");	
		}catch(Exception ex){
			throw new Exception(ex.getMessage());
		}
		try{
			// Only an empty error string counts as success; then returnValue replaces the
			// placeholder object created above.
			if (!res.error.isEmpty()){
				throw new Exception(res.error);
			}	
			respuesta = res.returnValue;
		} catch(Exception ex){
			throw new Exception(ex.getMessage());
		}	
		return respuesta;
	}
	
	
}
