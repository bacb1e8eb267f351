/*
 * Calls CambiarDisponibilidad with the two strings held in sHab_ and sDisp_ and returns nothing.
 * Any failure, whether thrown by the call or reported through the server's error field, surfaces
 * as a plain Exception with just the message.
 */
package com.galriren.hotelan.mobile.proxyqueries;

import com.lanronia.javaandroid.DSHOTELANProxy;
import com.galriren.hotelan.mobile.HoteLanMobile;

import java.util.concurrent.Callable;

public class cambiarDisponibilidadFromHoteLan implements Callable<Void> {
	String sHab_;
	String sDisp_;
	
	public cambiarDisponibilidadFromHoteLan( String sHab_, String sDisp_ ) {
		this.sHab_ = sHab_;
		this.sDisp_ = sDisp_;
	}

	@Override
	public Void call() throws Exception {
		DSHOTELANProxy.THotelanSvc.CambiarDisponibilidadReturns rs;
		
		try {
		
			try {
				rs = HoteLanMobile.ServerMethods.CambiarDisponibilidad( this.sHab_, this.sDisp_, "" );
			} catch ( Exception e) {
				throw new Exception( e.getMessage() );
			}
			if ( !rs.error.isEmpty() ) { throw new Exception( rs.error ); }
		} catch ( Exception e ) { 
			throw new Exception( e.getMessage() );
		}
		
		return null;
	}
}
