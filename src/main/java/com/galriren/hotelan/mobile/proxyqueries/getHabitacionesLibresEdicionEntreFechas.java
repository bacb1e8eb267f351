/*
 * Asks the server for free rooms of a room type between an entry date and an exit date, sending
 * the JSONDetalleEdicion object along, through the shared HoteLanMobile.ServerMethods proxy.
 * call() returns the reply's TJSONObject or throws with its error text.
 */
package com.galriren.hotelan.mobile.proxyqueries;

import com.lanronia.javaandroid.DSHOTELANProxy;
import com.lanronia.javaandroid.TJSONObject;
import com.galriren.hotelan.mobile.HoteLanMobile;

import java.util.Date;
import java.util.concurrent.Callable;

public class getHabitacionesLibresEdicionEntreFechas implements Callable<TJSONObject>{

	private Date fecEntrada;
	private Date fecSalida;
	private String tipoHab;
	private TJSONObject JSONDetalleEdicion; 
	
	public getHabitacionesLibresEdicionEntreFechas(Date fecEntrada, Date fecSalida, String tipoHab, TJSONObject obj) {
		super();
		this.fecEntrada = fecEntrada;
		this.fecSalida = fecSalida;
		this.tipoHab = tipoHab;
		// The object is stored by reference, so any change the caller makes to it before call()
		// runs is part of what gets sent.
		this.JSONDetalleEdicion = obj;
	}

	@Override
	public TJSONObject call() throws Exception {
		TJSONObject respuesta = new TJSONObject();
		DSHOTELANProxy.THotelanSvc.GetHabitacionesDetalleLibresEdicionReturns resp;
		try {
			resp = HoteLanMobile.ServerMethods.GetHabitacionesDetalleLibresEdicion(this.fecEntrada,this.fecSalida,this.tipoHab,this.JSONDetalleEdicion,"");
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
