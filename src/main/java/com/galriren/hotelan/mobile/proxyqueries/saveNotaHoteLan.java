/*
 * Sends a note to the service as the text form of its JSON object through the shared
 * HoteLanMobile.ServerMethods proxy and returns the server's boolean answer. A failed call or
 * non-empty error text in the reply is rethrown as a plain Exception with only the message.
 */
package com.galriren.hotelan.mobile.proxyqueries;

import com.lanronia.javaandroid.DSHOTELANProxy;
import com.lanronia.javaandroid.TJSONObject;
import com.galriren.hotelan.mobile.HoteLanMobile;

import java.util.concurrent.Callable;

/**
 *	The type save nota hote lan.
 */
public class saveNotaHoteLan implements Callable<Boolean> {

	  TJSONObject JSONNota;

	/**
	 *  Crea una nueva instancia de saveNotaHoteLan.
	 *
	 */
	public saveNotaHoteLan(TJSONObject nota){
		JSONNota = nota;
	}
	
	@Override
	public Boolean call() throws Exception {
		DSHOTELANProxy.THotelanSvc.GuardarNotaReturns res;
		try{
			res = HoteLanMobile.ServerMethods.GuardarNota(JSONNota.toString(),"");	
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
