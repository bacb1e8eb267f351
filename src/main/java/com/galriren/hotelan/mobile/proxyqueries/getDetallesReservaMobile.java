/*
 * Fetches the details of one reservation, identified by series and number, through the shared
 * HoteLanMobile.ServerMethods proxy. call() returns the reply's TJSONObject, or throws with the
 * reply's error text.
 */
package com.galriren.hotelan.mobile.proxyqueries;

import com.lanronia.javaandroid.DSHOTELANProxy;
import com.lanronia.javaandroid.TJSONObject;
import com.galriren.hotelan.mobile.HoteLanMobile;

import java.util.concurrent.Callable;

public class getDetallesReservaMobile implements Callable<TJSONObject> {
	int serie_;
	int reserva_;
	
	
	
	/**
	 * Series comes first, then reservation number, matching the argument order of
	 * GetDetallesReservaMobile.
	 */
	public getDetallesReservaMobile(int serie_, int reserva_) {
		this.serie_ = serie_;
		this.reserva_ = reserva_;
	};

	@Override
	public TJSONObject call() throws Exception {
		TJSONObject respuesta = new TJSONObject();
		DSHOTELANProxy.THotelanSvc.GetDetallesReservaMobileReturns resp;
		try {
			resp = HoteLanMobile.ServerMethods.GetDetallesReservaMobile(this.serie_, this.reserva_,"");
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		}   
		try {
			if (!resp.error.isEmpty()){
				throw new Exception(resp.error);
			} else {
				respuesta = resp.returnValue;
			}
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		}
		
		return respuesta;
	}
	
}
