/*
 * Fetches the GetConceptosCarteraJSONMobile list through the shared HoteLanMobile.ServerMethods
 * proxy; the Callable takes no input and returns the reply's TJSONArray.
 */
package com.galriren.hotelan.mobile.proxyqueries;

import com.lanronia.javaandroid.DSHOTELANProxy;
import com.lanronia.javaandroid.TJSONArray;
import com.galriren.hotelan.mobile.HoteLanMobile;

import java.util.concurrent.Callable;

public class getConceptosCarteraFromHoteLan implements Callable<TJSONArray>{

	@Override
	public TJSONArray call() throws Exception {
		TJSONArray respuesta = new TJSONArray();
		DSHOTELANProxy.THotelanSvc.GetConceptosCarteraJSONMobileReturns resp;
		try {
			resp = HoteLanMobile.ServerMethods.GetConceptosCarteraJSONMobile("");
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		}
		try {
			// A non-empty error text means failure and is rethrown as the exception message, so
			// callers never receive data together with an error.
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
