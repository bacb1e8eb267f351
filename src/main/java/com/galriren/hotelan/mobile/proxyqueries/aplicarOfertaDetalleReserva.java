/*
 * Passes a booking-detail JSON object to AplicarOfertasDetalleReserva and returns the JSON object
 * the server sends back. A non-empty error field from the server is raised as an Exception with
 * that text; call failures are rethrown with their message only.
 */
package com.galriren.hotelan.mobile.proxyqueries;

import com.lanronia.javaandroid.DSHOTELANProxy;
import com.lanronia.javaandroid.TJSONObject;
import com.galriren.hotelan.mobile.HoteLanMobile;

import java.util.concurrent.Callable;

public class aplicarOfertaDetalleReserva implements Callable<TJSONObject> {
	TJSONObject JSONDetalleReserva;
	
	public aplicarOfertaDetalleReserva( TJSONObject JSONDetalleReserva ) {
		this.JSONDetalleReserva = JSONDetalleReserva;
	}

	@Override
	public TJSONObject call() throws Exception {
		DSHOTELANProxy.THotelanSvc.AplicarOfertasDetalleReservaReturns rs;
		
		try {
		
			try {
				rs = HoteLanMobile.ServerMethods.AplicarOfertasDetalleReserva( this.JSONDetalleReserva, "" );
			} catch ( Exception e) {
				throw new Exception( e.getMessage() );
			}
			if ( !rs.error.isEmpty() ) { throw new Exception( rs.error ); }
			
		} catch ( Exception e ) { throw e; }
		
		return rs.returnValue;
	}
}
