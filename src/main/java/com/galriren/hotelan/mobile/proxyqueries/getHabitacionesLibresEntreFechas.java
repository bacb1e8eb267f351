/*
 * Asks the server for free rooms of a given type between an entry date and an exit date through
 * the shared HoteLanMobile.ServerMethods proxy. call() returns the reply's TJSONObject or throws
 * with its error text.
 */
package com.galriren.hotelan.mobile.proxyqueries;

import com.lanronia.javaandroid.DSHOTELANProxy;
import com.lanronia.javaandroid.TJSONObject;
import com.galriren.hotelan.mobile.HoteLanMobile;

import java.util.Date;
import java.util.concurrent.Callable;

public class getHabitacionesLibresEntreFechas implements Callable<TJSONObject>{

	private Date fecEntrada;
	private Date fecSalida;
	private String tipoHab;
	
	/**
	 * The arguments are stored unchanged and sent in the same order to
	 * GetHabitacionesDetalleLibres only when call() runs, so the request happens at call time, not
	 * at construction.
	 */
	public getHabitacionesLibresEntreFechas(Date fecEntrada, Date fecSalida,
			String tipoHab) {
		super();
		this.fecEntrada = fecEntrada;
		this.fecSalida = fecSalida;
		this.tipoHab = tipoHab;
	}

	@Override
	public TJSONObject call() throws Exception {
		TJSONObject respuesta = new TJSONObject();
		DSHOTELANProxy.THotelanSvc.GetHabitacionesDetalleLibresReturns resp;
		try {
			resp = HoteLanMobile.ServerMethods.GetHabitacionesDetalleLibres(this.fecEntrada,this.fecSalida,this.tipoHab,"");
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
