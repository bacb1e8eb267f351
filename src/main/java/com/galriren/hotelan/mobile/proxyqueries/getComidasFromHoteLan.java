/*
 * Fetches the GetListadoCocina listing for a date range through the shared
 * HoteLanMobile.ServerMethods proxy. call() returns the TJSONArray in the reply, or raises the
 * reply's error text as an Exception.
 */
package com.galriren.hotelan.mobile.proxyqueries;

import com.lanronia.javaandroid.DSHOTELANProxy;
import com.lanronia.javaandroid.TJSONArray;
import com.galriren.hotelan.mobile.HoteLanMobile;

import java.util.Date;
import java.util.concurrent.Callable;

public class getComidasFromHoteLan implements Callable<TJSONArray> {
	private Date fechaIni;
	private Date fechaFin;
	
	/**
	 * Both dates are stored as given, with no local validation, and are sent start first, then
	 * end.
	 */
	public getComidasFromHoteLan(Date fechaIni, Date fechaFin) {
		this.fechaIni = fechaIni;
		this.fechaFin = fechaFin;
	}

	@Override
	public TJSONArray call() throws Exception {
		TJSONArray respuesta = new TJSONArray();
		DSHOTELANProxy.THotelanSvc.GetListadoCocinaReturns resp;
		try {
			resp = HoteLanMobile.ServerMethods.GetListadoCocina(this.fechaIni,this.fechaFin,"");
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
