/*
 * Calls ComprobarDisponibilidadChannelManager with a booking JSON and two flags and returns the
 * server's boolean answer. The booleans are sent as integers, 1 for true and 0 for false. A
 * non-empty error field is raised as an Exception carrying that text.
 */
package com.galriren.hotelan.mobile.proxyqueries;

import com.lanronia.javaandroid.DSHOTELANProxy;
import com.lanronia.javaandroid.TJSONObject;
import com.galriren.hotelan.mobile.HoteLanMobile;

import java.util.concurrent.Callable;

public class comprobarDisponibilidadChannelManager implements  Callable<Boolean> {
	TJSONObject JSONReserva;
	TJSONObject JSONReservaOrg;
	boolean bEliminado;
	boolean bAumentarDisp;
	
	public comprobarDisponibilidadChannelManager( TJSONObject JSONReserva, boolean bEliminado, boolean bAumentarDisp ) {
		this.JSONReserva = JSONReserva;
		this.JSONReservaOrg = JSONReservaOrg;
		this.bEliminado = bEliminado;
		this.bAumentarDisp = bAumentarDisp;
	}

	@Override
	public Boolean call() throws Exception {
		DSHOTELANProxy.THotelanSvc.ComprobarDisponibilidadChannelManagerReturns rs;

		try {
			try {
				// bEliminado goes first, then bAumentarDisp; the server reads them by position, so
				// their order matters.
				rs = HoteLanMobile.ServerMethods.ComprobarDisponibilidadChannelManager( this.JSONReserva, 
																						(this.bEliminado?1:0),
																						(this.bAumentarDisp?1:0),
																						"" );
			} catch ( Exception e) {
				throw new Exception( e.getMessage() );
			}
			if ( !rs.error.isEmpty() ) { throw new Exception( rs.error ); }
			
		} catch ( Exception e ) { throw e; }

		return rs.returnValue;
	}
}
