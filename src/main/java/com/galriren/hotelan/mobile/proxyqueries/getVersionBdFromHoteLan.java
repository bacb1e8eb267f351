/*
 * Reads the version of the named database through the shared HoteLanMobile.ServerMethods proxy and
 * returns it as a JSON object. It returns null when no proxy has been built yet, retries the call
 * once after a DBXException, and raises non-empty error text in the reply as a plain Exception.
 */
package com.galriren.hotelan.mobile.proxyqueries;

import com.lanronia.javaandroid.DBXException;
import com.lanronia.javaandroid.DSHOTELANProxy;
import com.lanronia.javaandroid.TJSONObject;
import com.galriren.hotelan.mobile.HoteLanMobile;

import java.util.concurrent.Callable;

/**
 *	The type get version bd from hote lan.
 */
public class getVersionBdFromHoteLan implements Callable<TJSONObject> {

	private String sBD;	
	
	/**
	 *  Crea una nueva instancia de getVersionBdFromHoteLan.
	 *
	 * @param sBD the s bd
	 */
	public getVersionBdFromHoteLan(String sBD) {		
		this.sBD = sBD;
	}

	@Override
	public TJSONObject call() throws Exception {
		TJSONObject version=null;
		try{

			// A null proxy means the connection step has not run; the method then returns null
			// instead of throwing.
			if(HoteLanMobile.ServerMethods!=null){
				DSHOTELANProxy.THotelanSvc.getVersionBDReturns versionbd;
				try
				{						
					versionbd= HoteLanMobile.ServerMethods.getVersionBD(sBD,"");
				}
				catch (DBXException ex)
				{	
					// Second attempt; if it also throws, the exception reaches the outer catch and
					// is rethrown with only its message.
					versionbd= HoteLanMobile.ServerMethods.getVersionBD(sBD,"");
				}	
				
				if (!versionbd.error.isEmpty()){
					throw new Exception(versionbd.error);
				}
				
				version = versionbd.returnValue;
			}	    		
			
		}
		catch (Exception e){
			throw new Exception(e.getMessage()); 
		} 	
		return version;		
	}
}
