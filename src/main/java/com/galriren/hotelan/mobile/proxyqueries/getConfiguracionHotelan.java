/*
 * Reads the server's configuration object through the shared HoteLanMobile.ServerMethods proxy,
 * returning the reply's TJSONObject or throwing an Exception with the reply's error text.
 */
package com.galriren.hotelan.mobile.proxyqueries;

import com.lanronia.javaandroid.DSHOTELANProxy;
import com.lanronia.javaandroid.TJSONObject;
import com.galriren.hotelan.mobile.HoteLanMobile;

import java.util.concurrent.Callable;

public class getConfiguracionHotelan implements Callable<TJSONObject>{

	@Override
	public TJSONObject call() throws Exception {
		DSHOTELANProxy.THotelanSvc.GetConfiguracionHoteLanReturns resp;
		try {
			resp = HoteLanMobile.ServerMethods.GetConfiguracionHoteLan("");
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		}
		try {
			if (!resp.error.isEmpty()){
				throw new Exception(resp.error);
			} else {
				// Returned straight from the reply object.
				return resp.returnValue;
			}
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		}
	}

}
