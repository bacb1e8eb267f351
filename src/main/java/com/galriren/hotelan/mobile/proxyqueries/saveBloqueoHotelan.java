/*
 * Sends a block (bloqueo) to the service as the text form of its JSON object through the shared
 * HoteLanMobile.ServerMethods proxy and returns the server's boolean answer. A failed call or
 * non-empty error text in the reply becomes a plain Exception with only the message.
 */
package com.galriren.hotelan.mobile.proxyqueries;

import com.lanronia.javaandroid.DSHOTELANProxy;
import com.lanronia.javaandroid.TJSONObject;
import com.galriren.hotelan.mobile.HoteLanMobile;

import java.util.concurrent.Callable;

/**
 *	The type save bloqueo hotelan.
 */
public class saveBloqueoHotelan implements Callable<Boolean> {

	  TJSONObject JSONBloqueo;

	/**
	 *  Crea una nueva instancia de saveBloqueoHotelan.
	 *
	 */
	public saveBloqueoHotelan(TJSONObject bloqueo){
		JSONBloqueo = bloqueo;
	}
	
	@Override
	public Boolean call() throws Exception {
		DSHOTELANProxy.THotelanSvc.GuardarBloqueoReturns res;
		try{
			// The object is serialised with toString before sending, unlike saveReserva, which
			// passes the JSON object itself.
			res = HoteLanMobile.ServerMethods.GuardarBloqueo(JSONBloqueo.toString(),"");	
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
