/*
 * Fetches the geographic locations as a JSON object through the shared HoteLanMobile.ServerMethods
 * proxy, turning a failed call or non-empty error text in the reply into a plain Exception with
 * only the message.
 */
package com.galriren.hotelan.mobile.proxyqueries;

import com.lanronia.javaandroid.DSHOTELANProxy;
import com.lanronia.javaandroid.TJSONObject;
import com.galriren.hotelan.mobile.HoteLanMobile;

import java.util.concurrent.Callable;

/**
 *	The type get ubicaciones geograficas from hote lan.
 */
public class getUbicacionesGeograficasFromHoteLan implements Callable<TJSONObject> {

	@Override
	public TJSONObject call() throws Exception {
		// Placeholder only; it is replaced by returnValue on success and never returned on
		// failure.
		TJSONObject ubicacionesgeo=new TJSONObject();
		DSHOTELANProxy.THotelanSvc.GetUbicacionesGeograficasJSONMobileReturns res;
		try{
			res = HoteLanMobile.ServerMethods.GetUbicacionesGeograficasJSONMobile("");	
		}catch(Exception ex){
			throw new Exception(ex.getMessage());
		}
		try{
			if (!res.error.isEmpty()){
				throw new Exception(res.error);
			}			
			ubicacionesgeo = res.returnValue;
		} catch(Exception ex){
			throw new Exception(ex.getMessage());
		}	
		return ubicacionesgeo;
	}
		
}
