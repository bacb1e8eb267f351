/*
 * Logs in to the HoteLan server off the UI thread and reports the outcome to the calling activity.
 * onPreExecute shows a blocking progress dialog unless this is a reconnection. doInBackground runs
 * the login Callable on its own executor thread and waits at most HoteLanMobile.max_seg_conexion
 * seconds, turning timeouts, interruptions, failures and negative codes into a message.
 * onPostExecute closes the dialog and calls the activity's ProxieQueryInterface callback with
 * REQUEST_CODE_HACER_LOGIN. The Callable retries once on an expired session and, when the server
 * reports no error, stores the credentials in the reconnect preferences.
 */
package com.galriren.hotelan.mobile.proxyqueries;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import androidx.fragment.app.FragmentActivity;

import com.lanronia.javaandroid.DBXException;
import com.lanronia.javaandroid.DSHOTELANProxy;
import com.galriren.hotelan.mobile.HoteLanMobile;
import com.galriren.hotelan.mobile.R;
import com.galriren.hotelan.mobile.interfaces.ProxieQueryInterface;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class HacerLogin extends AsyncTask<String, Void, Integer> {
	private FragmentActivity activity;
	private Context context;
	private ProgressDialog dialog;
	/**
	 * When true the login runs silently, with no progress dialog.
	 */
	private boolean reconectar;
	/**
	 * Starts empty so doInBackground can tell whether a failure already supplied a message.
	 */
	private String ExceptionMsg = "";
	
	public HacerLogin( FragmentActivity activity, boolean reconectar ) { 
        this.activity = activity;
        this.context = activity;
        dialog = new ProgressDialog( context );
        this.reconectar = reconectar;
	}
	
	@Override
	protected void onPreExecute() {
		if ( !reconectar ) {
			dialog.setCancelable( false );
			dialog.setMessage( context.getResources().getString( R.string.haciendo_login ) );
			dialog.show();
		}
		super.onPreExecute();
	}
	
	@Override
	protected Integer doInBackground( String... params ) {
		int result;
		
		// Expects three parameters in order: client code, login and password.
		FutureTask<Integer> future = new FutureTask<Integer>( new HacerLoginHoteLan(params[0], params[1], params[2]) );
	    ExecutorService executor = Executors.newSingleThreadExecutor();
	    executor.submit( future );
	    try {  
			// A failure thrown inside call arrives wrapped in an ExecutionException, which the
			// generic catch below turns into the message.
			result = future.get( HoteLanMobile.max_seg_conexion, TimeUnit.SECONDS );
		} catch ( InterruptedException e ) {
			result = -1;
			ExceptionMsg = HoteLanMobile.context.getResources().getString( R.string.error_sesion_tiempo_excedido );
		} catch ( TimeoutException e ) {
			result = -1;
			ExceptionMsg = HoteLanMobile.context.getResources().getString( R.string.error_timeout );
		} catch ( Exception e ) {
			result = -1;
			ExceptionMsg = e.getMessage();
		}
		
		// A -1 left without a message gets the fixed credentials message, and -2 gets the licence
		// message; other nonzero codes keep an empty message.
		if ( result == -1 && "".equals( ExceptionMsg ) ) {
			ExceptionMsg = "Contraseña incorrecta";
		} else if ( result == -2 ) {
			ExceptionMsg = "Error en gestión de licencias.";
		}
		
		return result;
	}

	@Override
    protected void onPostExecute( Integer result ) {
		try {
	        // Guarded because the dialog is never shown for reconnections.
	        if ( dialog.isShowing() ) { dialog.dismiss(); }
	        
	        // The activity must implement ProxieQueryInterface; otherwise the cast fails, the
	        // exception is only printed, and no callback arrives.
	        ProxieQueryInterface actividad = (ProxieQueryInterface) activity;
	        Intent i = new Intent();
	        int resultCode = Activity.RESULT_OK;
	        
	        // Only 0 counts as success; any other code is reported as RESULT_CANCELED, with the
	        // message under DATA_ERROR.
	        if ( result != 0 ) {
	        	i.putExtra( "DATA_ERROR", ExceptionMsg );
	        	resultCode = Activity.RESULT_CANCELED;
	        }
	        
	        actividad.onFinishProxieQuery( HoteLanMobile.REQUEST_CODE_HACER_LOGIN, resultCode, i );
		} catch ( Exception e ) {
			e.printStackTrace();
		}
    }
	
	/********************/
	/* PROXIES HOTELAN -*/
	/********************/
	
	private static class HacerLoginHoteLan implements Callable<Integer> {
		String codCliente;
		String login;
		String password;
		
		public HacerLoginHoteLan( String codCliente, String login, String password ) {
			this.codCliente = codCliente;
			this.login = login;
			this.password = password;
		}

		@Override
		public Integer call() throws Exception {
			DSHOTELANProxy.THotelanSvc.LoginBDStringReturns rs;
			Integer result = 0;
			
			try {
				try {
					rs = HoteLanMobile.ServerMethods.LoginBDString( HoteLanMobile.BDHoteLan,
														 codCliente,
														 "^" + this.login,
														 "^" + this.password,
														 "" );
				} catch ( DBXException e) {
					// Lowercasing makes the check case-insensitive. An expired session gets
					// exactly one retry with the same arguments; any other DBXException is
					// rethrown with only its message.
					if ( e.getMessage().toLowerCase().contains( "session has expired" ) ) {
						rs = HoteLanMobile.ServerMethods.LoginBDString( HoteLanMobile.BDHoteLan,
															 codCliente,
															 "^" + this.login,
															 "^" + this.password,
															 "" );
					} else {
						throw new Exception( e.getMessage() );
					}
				}
				// A non-empty error text from the server counts as failure even when the call
				// itself returned.
				if ( !rs.error.isEmpty() ) { throw new Exception( rs.error ); }
				result = rs.returnValue;
				
				// Credentials are saved whenever the server reported no error, whatever
				// returnValue is, under the keys used for reconnecting.
				String key_reconectar_usuario = HoteLanMobile.context.getResources().getString( R.string.key_reconectar_usuario );
				HoteLanMobile.setStringPref( HoteLanMobile.configPrefs, key_reconectar_usuario, this.login );
				String key_reconectar_pass = HoteLanMobile.context.getResources().getString( R.string.key_reconectar_pass );
				HoteLanMobile.setStringPref( HoteLanMobile.configPrefs, key_reconectar_pass, this.password );
			} catch ( Exception e) { throw new Exception( e.getMessage() ); }
	
			// Every failure above is rethrown as a plain Exception carrying only the message, so
			// the original type is lost.
			return result;
		}
	}
}
