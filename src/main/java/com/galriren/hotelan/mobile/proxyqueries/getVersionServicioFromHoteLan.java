/*
 * Reads the service version through the shared HoteLanMobile.ServerMethods proxy and returns it as
 * a JSON object. With no proxy built it returns null without calling, a DBXException gets one
 * retry, and non-empty error text in the reply is raised as a plain Exception.
 */
package com.galriren.hotelan.mobile.proxyqueries;

import com.lanronia.javaandroid.DBXException;
import com.lanronia.javaandroid.DSHOTELANProxy;
import com.lanronia.javaandroid.TJSONObject;
import com.galriren.hotelan.mobile.HoteLanMobile;

import java.util.concurrent.Callable;

/**
 *	The type get version servicio from hote lan.
 */
public class getVersionServicioFromHoteLan implements Callable<TJSONObject> {

	/**
	 *  Crea una nueva instancia de getVersionServicioFromHoteLan.
	 *
	 */
	public getVersionServicioFromHoteLan() {
	}

	@Override
	public TJSONObject call() throws Exception {
		TJSONObject version=null;
		try{

			if(HoteLanMobile.ServerMethods!=null){
				DSHOTELANProxy.THotelanSvc.getVersionServicioJSONReturns versionservicio;
				try
				{						
					versionservicio= HoteLanMobile.ServerMethods.getVersionServicioJSON("");
				}
				catch (DBXException ex)
				{	
					// One retry only; a DBXException here, or any other exception from the first
					// call, reaches the outer catch and is rethrown with just its message.
					versionservicio= HoteLanMobile.ServerMethods.getVersionServicioJSON("");
				}	
				
				// An empty error string means success and the version object is taken from
				// returnValue.
				if (!versionservicio.error.isEmpty()){
					throw new Exception(versionservicio.error);
				}
				
				version = versionservicio.returnValue;
			}	    		
			
		}
		catch (Exception e){
			throw new Exception(e.getMessage()); 
		} 	
		return version;		
	}
}
