/*
 * Asks the server, through the shared HoteLanMobile.ServerMethods proxy, to send the email for one
 * hotel reservation given by series and number; call() returns the server's boolean result.
 */
package com.galriren.hotelan.mobile.proxyqueries;

import com.lanronia.javaandroid.DSHOTELANProxy;
import com.galriren.hotelan.mobile.HoteLanMobile;

import java.util.concurrent.Callable;

public class enviarEmailReservaHotel implements Callable<Boolean>{
	int iSerieHotel;
	int iReservaHotel;

	public enviarEmailReservaHotel(int iSerieHotel, int iReservaHotel) {
		this.iSerieHotel = iSerieHotel;
		this.iReservaHotel = iReservaHotel;
	}
	
	@Override
	public Boolean call() throws Exception {
		DSHOTELANProxy.THotelanSvc.EnviarEmailReservaHotelReturns resp;
		try {
			resp = HoteLanMobile.ServerMethods.EnviarEmailReservaHotel(this.iSerieHotel,this.iReservaHotel,"");
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		}
		try {
			// The returned value is reached only when the error field is empty; otherwise the
			// error text becomes the thrown exception's message.
			if (!resp.error.isEmpty()){
				throw new Exception(resp.error);
			} else {
				return resp.returnValue;
			}
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		}
	}
}
