/*
 * Fetches employees for a given sBD value through the shared HoteLanMobile.ServerMethods proxy and
 * returns the reply's TJSONArray.
 */
package com.galriren.hotelan.mobile.proxyqueries;

import com.lanronia.javaandroid.DSHOTELANProxy;
import com.lanronia.javaandroid.TJSONArray;
import com.galriren.hotelan.mobile.HoteLanMobile;

import java.util.concurrent.Callable;

public class getEmpleadosFromHoteLan implements Callable<TJSONArray> {
	private String sBD;

	public getEmpleadosFromHoteLan(String sBD) {
		this.sBD = sBD;
	}
	
	@Override
	public TJSONArray call() throws Exception {
		TJSONArray respuesta = new TJSONArray();
		DSHOTELANProxy.THotelanSvc.getEmpleadosReturns resp;
		try {
			// An exception here, or a non-empty error text below, reaches the caller as a plain
			// Exception carrying just the message.
			resp = HoteLanMobile.ServerMethods.getEmpleados(this.sBD,"");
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
