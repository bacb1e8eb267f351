/*
 * Registers a client on the service from an already formatted data string through the shared
 * HoteLanMobile.ServerMethods proxy and returns the integer the server sends back. A failed call
 * or non-empty error text in the reply is rethrown as a plain Exception with only the message.
 */
package com.galriren.hotelan.mobile.proxyqueries;

import com.lanronia.javaandroid.DSHOTELANProxy;
import com.galriren.hotelan.mobile.HoteLanMobile;

import java.util.concurrent.Callable;

/**
 *	The type save cliente hote lan.
 */
public class saveClienteHoteLan implements Callable<Integer> {
	  String DatosCliente;

	/**
	 *  Crea una nueva instancia de saveClienteHoteLan.
	 *
	 */
	public saveClienteHoteLan(String datosCliente){
		DatosCliente = datosCliente;
	}
	
	@Override
	public Integer call() throws Exception {
		DSHOTELANProxy.THotelanSvc.AltaClienteMobileReturns res;
		try{
			res = HoteLanMobile.ServerMethods.AltaClienteMobile(DatosCliente,"");	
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
