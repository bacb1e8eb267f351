/*
 * Calls the server's AnularReservaMobile with a booking series, a booking number and an email
 * flag, and returns nothing. Failures, whether thrown by the call or reported in the server's
 * error field, are rethrown as plain Exceptions carrying only the message, so callers see one
 * exception type.
 */
package com.galriren.hotelan.mobile.proxyqueries;

import com.lanronia.javaandroid.DSHOTELANProxy;
import com.galriren.hotelan.mobile.HoteLanMobile;

import java.util.concurrent.Callable;

public class anularReservaHoteLan implements Callable<Void> {
	int iSerieReserva;
	int iReserva;
	boolean bEnviarEmail;
	
	public anularReservaHoteLan( int iSerieReserva, int iReserva, boolean bEnviarEmail ) {
		this.iSerieReserva = iSerieReserva;
		this.iReserva = iReserva;
		this.bEnviarEmail = bEnviarEmail;
	}

	@Override
	public Void call() throws Exception {
		try {
			DSHOTELANProxy.THotelanSvc.AnularReservaMobileReturns rs = null;
			try {
				rs = HoteLanMobile.ServerMethods.AnularReservaMobile( this.iSerieReserva, this.iReserva, this.bEnviarEmail, "" );
			} catch ( Exception e ) {
				throw new Exception( e.getMessage() );
			}
			
			if ( !rs.error.isEmpty() ) { throw new Exception( rs.error ); }
		} catch ( Exception e ) {
			throw new Exception( e.getMessage() );
		}
		
		return null;
	}
}
