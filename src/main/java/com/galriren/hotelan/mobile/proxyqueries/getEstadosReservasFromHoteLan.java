/*
 * Fetches the reservation state list through the shared HoteLanMobile.ServerMethods proxy; call()
 * takes no input and returns the reply's TJSONArray.
 */
package com.galriren.hotelan.mobile.proxyqueries;

import com.lanronia.javaandroid.DSHOTELANProxy;
import com.lanronia.javaandroid.TJSONArray;
import com.galriren.hotelan.mobile.HoteLanMobile;

import java.util.concurrent.Callable;

public class getEstadosReservasFromHoteLan implements Callable<TJSONArray>{

	@Override
	public TJSONArray call() throws Exception {
		TJSONArray respuesta = new TJSONArray();
		DSHOTELANProxy.THotelanSvc.GetEstadosReservaJSONMobileReturns resp;
		try {
			resp = HoteLanMobile.ServerMethods.GetEstadosReservaJSONMobile("");
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		}
		try {
			// A non-empty error text in the reply is thrown instead of returning any array.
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
