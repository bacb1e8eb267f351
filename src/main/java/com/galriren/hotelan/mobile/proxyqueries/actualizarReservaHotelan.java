/*
 * Sends an updated booking as JSON to the server's ActualizarReservaMobile method and returns its
 * boolean result. A non-empty error field is raised as an Exception with that text, and call
 * failures are rethrown with their message only. As a Callable it can run under a FutureTask, the
 * way HacerLogin runs its login.
 */
package com.galriren.hotelan.mobile.proxyqueries;

import com.lanronia.javaandroid.DSHOTELANProxy;
import com.lanronia.javaandroid.TJSONObject;
import com.galriren.hotelan.mobile.HoteLanMobile;

import java.util.concurrent.Callable;

public class actualizarReservaHotelan implements Callable<Boolean> {
	TJSONObject JSONReserva;
	
	public actualizarReservaHotelan( TJSONObject JSONReserva ) {
		this.JSONReserva = JSONReserva;
	}

	@Override
	public Boolean call() throws Exception {
		DSHOTELANProxy.THotelanSvc.ActualizarReservaMobileReturns rs;
		
		try {
		
			try {
				rs = HoteLanMobile.ServerMethods.ActualizarReservaMobile( this.JSONReserva, "" );
			} catch ( Exception e) {
				throw new Exception( e.getMessage() );
			}
			if ( !rs.error.isEmpty() ) { throw new Exception( rs.error ); }
			
		} catch ( Exception e ) { throw e; }

		return rs.returnValue;
	}
}
