/*
 * Fetches room blocks for a date range through the shared HoteLanMobile.ServerMethods proxy and
 * returns the reply's TJSONArray. A non-empty error text in the reply is thrown as an Exception.
 */
package com.galriren.hotelan.mobile.proxyqueries;

import com.lanronia.javaandroid.DSHOTELANProxy;
import com.lanronia.javaandroid.TJSONArray;
import com.galriren.hotelan.mobile.HoteLanMobile;

import java.util.Date;
import java.util.concurrent.Callable;

public class getHabitacionesBloqueadasFromHoteLan  implements Callable<TJSONArray>{
	Date fechaInicio;
	Date fechaFinal;
	
	/**
	 * The dates are kept as given and sent to GetBloqueosHabitacionJSON start first, then end.
	 */
	public getHabitacionesBloqueadasFromHoteLan(Date fechaInicio, Date fechaFinal) {
		this.fechaInicio = fechaInicio;
		this.fechaFinal = fechaFinal;
	};
	
	@Override
	public TJSONArray call() throws Exception {
		TJSONArray respuesta = new TJSONArray();
		DSHOTELANProxy.THotelanSvc.GetBloqueosHabitacionJSONReturns resp;
		try {
			resp = HoteLanMobile.ServerMethods.GetBloqueosHabitacionJSON(this.fechaInicio, this.fechaFinal,"");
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
