/*
 * Asks the server to run DescargarReservasChannelManager and returns nothing. Call failures
 * propagate unchanged, and a non-empty error field is raised as an Exception with its text.
 */
package com.galriren.hotelan.mobile.proxyqueries;

import com.lanronia.javaandroid.DSHOTELANProxy;
import com.galriren.hotelan.mobile.HoteLanMobile;

import java.util.concurrent.Callable;

public class descargarReservasChannelManager implements Callable<Void> {
	public descargarReservasChannelManager() {
		
	}
	@Override
	public Void call() throws Exception {
		DSHOTELANProxy.THotelanSvc.DescargarReservasChannelManagerReturns rs;
		
		try {
		
			try {
				rs = HoteLanMobile.ServerMethods.DescargarReservasChannelManager( "" );
			} catch ( Exception e ) {
				throw e;
			}
			if ( !rs.error.isEmpty() ) { throw new Exception( rs.error ); }
			
		} catch ( Exception e ) { throw e; }

		return null;
	}
}
