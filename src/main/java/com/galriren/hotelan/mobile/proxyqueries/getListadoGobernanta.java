/*
 * Asks the service, through the shared HoteLanMobile.ServerMethods proxy, for the list for one
 * date and a set of floors (plantas) and returns its JSON array. A failed call or non-empty error
 * text in the reply becomes a plain Exception carrying only the message.
 */
package com.galriren.hotelan.mobile.proxyqueries;

import com.lanronia.javaandroid.DSHOTELANProxy;
import com.lanronia.javaandroid.TJSONArray;
import com.galriren.hotelan.mobile.HoteLanMobile;

import java.util.Date;
import java.util.concurrent.Callable;

/**
 *	The type get listado gobernanta.
 */
public class getListadoGobernanta implements Callable<TJSONArray> {

	Date fecha;
	String plantas;
	
	/**
	 *  Crea una nueva instancia de getListadoGobernanta.
	 *
	 */
	public getListadoGobernanta(Date fecha, String plantas){
		this.fecha = fecha;
		this.plantas = plantas;
	}
	
	@Override
	public TJSONArray call() throws Exception {
		TJSONArray respuesta = new TJSONArray();
		DSHOTELANProxy.THotelanSvc.GetListadoGobernantaReturns res;
		try{
			res = HoteLanMobile.ServerMethods.GetListadoGobernanta(fecha,plantas,"");	
		}catch(Exception ex){
			throw new Exception(ex.getMessage());
		}
		try{
			// An empty error string means success; any other text is raised as the exception
			// message.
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
