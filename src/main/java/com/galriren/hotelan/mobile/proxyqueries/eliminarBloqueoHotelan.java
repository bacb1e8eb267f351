/*
 * Deletes a block by id through the shared HoteLanMobile.ServerMethods proxy, wrapped as a
 * Callable whose call() returns the server's boolean result.
 */
package com.galriren.hotelan.mobile.proxyqueries;

import com.lanronia.javaandroid.DSHOTELANProxy;
import com.galriren.hotelan.mobile.HoteLanMobile;

import java.util.concurrent.Callable;

public class eliminarBloqueoHotelan implements Callable<Boolean>{
	int idBloqueo;
	
	
	public eliminarBloqueoHotelan(int idBloqueo) {
		this.idBloqueo = idBloqueo;
	};

	@Override
	public Boolean call() throws Exception {
		DSHOTELANProxy.THotelanSvc.EliminarBloqueoReturns resp;
		try {
			resp = HoteLanMobile.ServerMethods.EliminarBloqueo(this.idBloqueo,"");
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		}
		try { 
			// A non-empty error text in the reply means failure, and it becomes the message of the
			// thrown exception.
			if(!resp.error.isEmpty()) {
				throw new Exception(resp.error);
			}
			return resp.returnValue;
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		}
	}
}
