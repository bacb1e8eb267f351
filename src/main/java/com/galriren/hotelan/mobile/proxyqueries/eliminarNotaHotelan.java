/*
 * Deletes a note by id through the shared HoteLanMobile.ServerMethods proxy, as a Callable whose
 * call() returns the server's boolean result.
 */
package com.galriren.hotelan.mobile.proxyqueries;

import com.lanronia.javaandroid.DSHOTELANProxy;
import com.galriren.hotelan.mobile.HoteLanMobile;

import java.util.concurrent.Callable;

public class eliminarNotaHotelan implements Callable<Boolean>{
	int idNota;
	
	
	public eliminarNotaHotelan(int idNota) {
		this.idNota = idNota;
	};

	@Override
	public Boolean call() throws Exception {
		DSHOTELANProxy.THotelanSvc.EliminarNotaReturns resp;
		try {
			// Any exception from the proxy call is rethrown as a plain Exception that keeps only
			// its message.
			resp = HoteLanMobile.ServerMethods.EliminarNota(this.idNota,"");
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		}
		try { 
			if(!resp.error.isEmpty()) {
				throw new Exception(resp.error);
			}
			return resp.returnValue;
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		}
	}
}
