/*
 * Deletes a reservation, identified by series and number, through the shared
 * HoteLanMobile.ServerMethods proxy, as a Callable with no result: call() either completes
 * normally or throws.
 */
package com.galriren.hotelan.mobile.proxyqueries;

import com.lanronia.javaandroid.DSHOTELANProxy;
import com.galriren.hotelan.mobile.HoteLanMobile;

import java.util.concurrent.Callable;

public class eliminarReservaHoteLan implements Callable<Void>{

	int iSerieReserva;
	int iReserva;

	public eliminarReservaHoteLan(int iSerieReserva, int iReserva) {
		this.iSerieReserva = iSerieReserva;
		this.iReserva = iReserva;
	};

	@Override
	public Void call() throws Exception {
		DSHOTELANProxy.THotelanSvc.EliminarReservaMobileReturns resp;
		try {
			resp = HoteLanMobile.ServerMethods.EliminarReservaMobile(this.iSerieReserva,this.iReserva,"");
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		}
		try { 
			if(!resp.error.isEmpty()) {
				throw new Exception(resp.error);
			}
			// Success is shown only by returning null, since the Void result carries no data; a
			// non-empty error text throws instead.
			return null;
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		}
	}

}
