/*
 * Saves a reservation by passing its JSON object directly to the shared
 * HoteLanMobile.ServerMethods proxy and returns the server's boolean. saveReservaToHoteLan runs it
 * on its own thread under a time limit; a failed call or non-empty error text becomes a plain
 * Exception with only the message.
 */
package com.galriren.hotelan.mobile.proxyqueries;

import com.lanronia.javaandroid.DSHOTELANProxy;
import com.lanronia.javaandroid.TJSONObject;
import com.galriren.hotelan.mobile.HoteLanMobile;

import java.util.concurrent.Callable;

/**
 *	The type save reserva.
 */
class saveReserva implements Callable<Boolean> {
	
	  TJSONObject TJSONReserva;

	/**
	 *  Crea una nueva instancia de saveReserva.
	 *
	 */
	public saveReserva(TJSONObject reserva){
		TJSONReserva = reserva;
	}
	
	@Override
	public Boolean call() throws Exception {
		DSHOTELANProxy.THotelanSvc.GuardarReservaMobileReturns res;
		try{
			res = HoteLanMobile.ServerMethods.GuardarReservaMobile(TJSONReserva,"");	
		}catch(Exception ex){
			throw new Exception(ex.getMessage());
		}
		try{
			if (!res.error.isEmpty()){
				throw new Exception(res.error);
			}			
			return res.returnValue;		
		} catch(Exception ex){
			throw new Exception(ex.getMessage());
		}	
	}

}
