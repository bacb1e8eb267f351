/*
 * Fetches the clients that match a search pattern through the shared HoteLanMobile.ServerMethods
 * proxy and returns them as the TJSONArray in the reply.
 */
package com.galriren.hotelan.mobile.proxyqueries;

import com.lanronia.javaandroid.DSHOTELANProxy;
import com.lanronia.javaandroid.TJSONArray;
import com.galriren.hotelan.mobile.HoteLanMobile;

import java.util.concurrent.Callable;

public class getClientesFromHotelan implements Callable<TJSONArray>  {
	/**
	 * Search text, passed unchanged as the first argument of getClientesJSON.
	 */
	private String patron;

	public getClientesFromHotelan(String patron) {
		this.patron = patron;
	}
	
	@Override
	public TJSONArray call() throws Exception {
		TJSONArray respuesta = new TJSONArray();
		DSHOTELANProxy.THotelanSvc.getClientesJSONReturns resp;
		try {
			resp = HoteLanMobile.ServerMethods.getClientesJSON(this.patron,"");
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		}
		try {
			// A non-empty error text in the reply is raised as an Exception instead of returning
			// data.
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
