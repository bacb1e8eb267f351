/*
 * Fetches the regimes list as a JSON array through the shared HoteLanMobile.ServerMethods proxy,
 * which the connection step must already have built.
 */
package com.galriren.hotelan.mobile.proxyqueries;

import com.lanronia.javaandroid.DSHOTELANProxy;
import com.lanronia.javaandroid.TJSONArray;
import com.galriren.hotelan.mobile.HoteLanMobile;

import java.util.concurrent.Callable;

/**
 *	The type get regimenes from hote lan.
 */
public class getRegimenesFromHoteLan implements Callable<TJSONArray> {

	@Override
	public TJSONArray call() throws Exception {
		TJSONArray result = new TJSONArray();
		DSHOTELANProxy.THotelanSvc.GetRegimenesJSONMobileReturns res;
		try{
			res = HoteLanMobile.ServerMethods.GetRegimenesJSONMobile("");	
		}catch(Exception ex){
			throw new Exception(ex.getMessage());
		}
		// Unlike the other queries here, the reply's error field is not consulted; returnValue is
		// returned whatever it holds.
		try{
			result  = res.returnValue;			
		} catch(Exception ex){
			throw new Exception(ex.getMessage());
		}
		return result;
	}

}
