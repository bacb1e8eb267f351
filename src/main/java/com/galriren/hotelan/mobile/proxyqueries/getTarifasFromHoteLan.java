/*
 * Fetches the data of one rate code for a stay between an arrival and a departure date through the
 * shared HoteLanMobile.ServerMethods proxy and returns it as a JSON object. Errors from the call
 * and non-empty error text in the reply both surface as a plain Exception holding only the
 * message.
 */
package com.galriren.hotelan.mobile.proxyqueries;

import com.lanronia.javaandroid.DSHOTELANProxy;
import com.lanronia.javaandroid.TJSONObject;
import com.galriren.hotelan.mobile.HoteLanMobile;

import java.util.Date;
import java.util.concurrent.Callable;

/**
 *	The type get tarifas from hote lan.
 */
public class getTarifasFromHoteLan implements Callable<TJSONObject> {

	private String codTarifa;
	private Date FecEntrada;
	private Date FecSalida;
	
	/**
	 *  Crea una nueva instancia de getTarifasFromHoteLan.
	 *
	 */
	public getTarifasFromHoteLan(String codTarifa, Date fecEntrada, Date fecSalida) {
		this.codTarifa = codTarifa;
		FecEntrada = fecEntrada;
		FecSalida = fecSalida;
	}

	@Override
	public TJSONObject call() throws Exception {
		TJSONObject result = new TJSONObject();
		DSHOTELANProxy.THotelanSvc.GetDatosTarifaJSONMobileReturns res;
		try{
			res = HoteLanMobile.ServerMethods.GetDatosTarifaJSONMobile(codTarifa, FecEntrada, FecSalida,"");	
		}catch(Exception ex){
			throw new Exception(ex.getMessage());
		}
		try{
			// Only an empty error string counts as success; then returnValue replaces the empty
			// placeholder created above.
			if (!res.error.isEmpty()){
				throw new Exception(res.error);
			}			
			result = res.returnValue;
		} catch(Exception ex){
			throw new Exception(ex.getMessage());
		}	
		return result;
	}		
}
