/*
 * Fetches the GetGastosJSONMobile list through the shared HoteLanMobile.ServerMethods proxy,
 * returning the reply's TJSONArray or throwing with its error text.
 */
package com.galriren.hotelan.mobile.proxyqueries;

import com.lanronia.javaandroid.DSHOTELANProxy;
import com.lanronia.javaandroid.TJSONArray;
import com.galriren.hotelan.mobile.HoteLanMobile;

import java.util.concurrent.Callable;

public class getGastosHotelan implements Callable<TJSONArray>{

	@Override
	public TJSONArray call() throws Exception {
		TJSONArray respuesta = new TJSONArray();
		DSHOTELANProxy.THotelanSvc.GetGastosJSONMobileReturns resp;
		try {
			resp = HoteLanMobile.ServerMethods.GetGastosJSONMobile("");
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		}
		try {
			if (!resp.error.isEmpty()){
				throw new Exception(resp.error);
			} else {
				// This line runs only when the error field is empty, so the returned array always
				// comes from a reply without an error.
				respuesta = resp.returnValue;
			}
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		}
		return respuesta;
	}

}
