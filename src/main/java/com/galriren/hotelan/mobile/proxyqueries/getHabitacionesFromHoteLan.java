/*
 * Fetches the GetHabitacionesGobernantaJSON room list through the shared
 * HoteLanMobile.ServerMethods proxy; call() takes no input and returns the reply's TJSONArray.
 */
package com.galriren.hotelan.mobile.proxyqueries;

import com.lanronia.javaandroid.DSHOTELANProxy;
import com.lanronia.javaandroid.TJSONArray;
import com.galriren.hotelan.mobile.HoteLanMobile;

import java.util.concurrent.Callable;

public class getHabitacionesFromHoteLan implements Callable<TJSONArray> {

	@Override
	public TJSONArray call() throws Exception {
		TJSONArray respuesta = new TJSONArray();
		DSHOTELANProxy.THotelanSvc.GetHabitacionesGobernantaJSONReturns resp;
		try {
			resp = HoteLanMobile.ServerMethods.GetHabitacionesGobernantaJSON("");
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		}
		try {
			// A non-empty error text in the reply becomes the message of the thrown Exception.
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
