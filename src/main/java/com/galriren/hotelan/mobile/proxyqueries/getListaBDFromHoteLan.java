/*
 * Connects the shared HoteLanMobile connection to the service and fetches the database list,
 * trying the configured local host and port first and then the external ones. The connection, the
 * ServerMethods proxy and the session id stored in HoteLanMobile statics are what the other query
 * classes in this package call through, so this step has to run before them.
 */
package com.galriren.hotelan.mobile.proxyqueries;

import android.util.Log;

import com.lanronia.javaandroid.DSHOTELANProxy;
import com.lanronia.javaandroid.DSRESTConnection;
import com.lanronia.javaandroid.TJSONArray;
import com.galriren.hotelan.mobile.HoteLanMobile;
import com.galriren.hotelan.mobile.R;

import java.util.concurrent.Callable;

/**
 *	The type get lista bd from hote lan.
 */
public class getListaBDFromHoteLan implements Callable<TJSONArray> {
	
	String host;
	int port;
	/**
	 * Message of the last failure; set by the first attempt and not cleared when the fallback then
	 * succeeds.
	 */
	String ExceptionMsg="";
	
	@Override
	public TJSONArray call() throws Exception {
		TJSONArray result=null;
		try
		{			
			HoteLanMobile.conn = new DSRESTConnection();
			HoteLanMobile.conn.setContext("cloud/service/");
			HoteLanMobile.conn.setProtocol("https");
			String key_conn_ip=HoteLanMobile.context.getResources().getString(R.string.key_conn_ip);
			host = HoteLanMobile.configPrefs.getString(key_conn_ip,HoteLanMobile.context.getResources().getString(R.string.ip_conexion_default));
			HoteLanMobile.conn.setHost(host);
			String key_conn_port=HoteLanMobile.context.getResources().getString(R.string.key_conn_port);
			// The port preference is stored as text; a non-numeric value makes Integer.valueOf
			// throw, which lands in the outer catch and is rethrown.
			port = Integer.valueOf(HoteLanMobile.configPrefs.getString(key_conn_port,HoteLanMobile.context.getResources().getString(R.string.port_conexion_default)));
			HoteLanMobile.conn.setPort(port);
			HoteLanMobile.conn.setUserName("HMO5");
			//Creamos la instancia para llamar a los métodos del servidor
			HoteLanMobile.ServerMethods	= new DSHOTELANProxy.THotelanSvc(HoteLanMobile.conn);
			try
			{				
				result=HoteLanMobile.ServerMethods.GetListaBD();
				// The session id is read after the call whether it succeeded or failed.
				HoteLanMobile.sessionId = HoteLanMobile.conn.getSessionID();
			}
			catch (Exception ex)
			{
				HoteLanMobile.sessionId = HoteLanMobile.conn.getSessionID();
				// The first failure is only recorded here, not thrown; the fallback below decides
				// whether the method fails.
				ExceptionMsg = ex.getMessage();
			}	
			try	{
				// Fallback, taken only when Conectado() reports false: the same connection object
				// gets the external host and port and a new proxy is built on it.
				if(!HoteLanMobile.Conectado()){
					//Conectamos con servicio en cloud, leyendo parametros conexion ext
					String key_conn_ip_ext=HoteLanMobile.context.getResources().getString(R.string.key_conn_ip_ext);
					host = HoteLanMobile.configPrefs.getString(key_conn_ip_ext,HoteLanMobile.context.getResources().getString(R.string.ip_conexion_default));
					// An empty external host leaves the host from the first attempt on the
					// connection.
					if (!host.equals("")){
						HoteLanMobile.conn.setHost(host);
					}
						
					String key_conn_port_ext=HoteLanMobile.context.getResources().getString(R.string.key_conn_port_ext);
					port = Integer.valueOf(HoteLanMobile.configPrefs.getString(key_conn_port_ext,HoteLanMobile.context.getResources().getString(R.string.port_conexion_default)));
					HoteLanMobile.conn.setPort(port);
					HoteLanMobile.conn.setUserName("HMO5");
					
					HoteLanMobile.ServerMethods	= new DSHOTELANProxy.THotelanSvc(HoteLanMobile.conn);
					result=HoteLanMobile.ServerMethods.GetListaBD();
					HoteLanMobile.sessionId = HoteLanMobile.conn.getSessionID();
				}
			}
			catch (Exception ex){
				HoteLanMobile.sessionId = HoteLanMobile.conn.getSessionID();
				ExceptionMsg = ex.getMessage();
				// Rethrown with only the message; the outer catch then logs it and wraps it again.
				throw new Exception(ExceptionMsg);
			}
		}
		catch (Exception ex){
			// Any failure, including a failed fallback or a bad port, is logged under the
			// "HoteLanMobile" tag and reaches the caller as a plain Exception holding only the
			// message.
			Log.e("HoteLanMobile", "Error conectando con HoteLan", ex);
			ExceptionMsg = ex.getMessage();
			throw new Exception(ExceptionMsg);
		} 		
		// Null when the first call failed but the connection still counted as connected.
		return result;
		}		
}
