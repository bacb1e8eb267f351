/*
 * Fetches the notes for one date through the shared HoteLanMobile.ServerMethods proxy and returns
 * them as a JSON array. Call failures and non-empty error text in the reply are both rethrown as a
 * plain Exception with only the message.
 */
package com.galriren.hotelan.mobile.proxyqueries;

import com.lanronia.javaandroid.DSHOTELANProxy;
import com.lanronia.javaandroid.TJSONArray;
import com.galriren.hotelan.mobile.HoteLanMobile;

import java.util.Date;
import java.util.concurrent.Callable;

/**
 *	The type get notas habitaciones.
 */
public class getNotasHabitaciones implements Callable<TJSONArray> {

	Date fecha;
	
	/**
	 *  Crea una nueva instancia de getNotasHabitaciones.
	 *
	 */
	public getNotasHabitaciones(Date fecha){
		this.fecha = fecha;
	}
	
	@Override
	public TJSONArray call() throws Exception {
		TJSONArray respuesta = new TJSONArray();
		DSHOTELANProxy.THotelanSvc.GetNotasFechaReturns res;
		try{
			res = HoteLanMobile.ServerMethods.GetNotasFecha(fecha,"");	
		}catch(Exception ex){
			throw new Exception(ex.getMessage());
		}
		try{
			// The error text is the only failure signal checked; when it is empty, returnValue is
			// handed back unchanged.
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
