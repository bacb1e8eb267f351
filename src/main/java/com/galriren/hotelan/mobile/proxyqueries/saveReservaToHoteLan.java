/*
 * Saves a reservation in the background while a non-cancelable progress dialog is shown, then
 * reports the outcome to the calling activity. doInBackground runs saveReserva on a separate
 * thread and waits at most HoteLanMobile.max_seg_conexion seconds for it. The resulting flag
 * together with ExceptionMsg picks the result code passed to onFinishProxieQuery.
 */
package com.galriren.hotelan.mobile.proxyqueries;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import androidx.fragment.app.FragmentActivity;

import com.lanronia.javaandroid.TJSONObject;
import com.galriren.hotelan.mobile.HoteLanMobile;
import com.galriren.hotelan.mobile.R;
import com.galriren.hotelan.mobile.interfaces.ProxieQueryInterface;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 *	The type save reserva to hote lan.
 */
public class saveReservaToHoteLan extends AsyncTask<TJSONObject,Void,Boolean>{

	/**
	 * Empty means no error or warning; onPostExecute relies on this to tell a clean save from a
	 * save with a warning.
	 */
	private String ExceptionMsg="";
	private FragmentActivity activity;
	private Context context;
	private ProgressDialog dialog;
	
	/**
	 *  Crea una nueva instancia de saveReservaToHoteLan.
	 *
	 */
	public saveReservaToHoteLan(FragmentActivity activity) {
		this.activity = activity;
		this.context=activity;
		dialog = new ProgressDialog(context);		
	}
	
	@Override
	protected void onPreExecute(){
		super.onPreExecute();
		dialog.setCancelable(false);
		dialog.setMessage(context.getResources().getString(R.string.guardando_reserva));
		dialog.show();
	}

	@Override
	protected Boolean doInBackground(TJSONObject... params) {
		boolean respuesta=false;
		
		try {
			// Only the first reservation in params is saved.
			FutureTask futureRespuesta = new FutureTask(new saveReserva(params[0]));
			ExecutorService executor = Executors.newSingleThreadExecutor();
			executor.submit(futureRespuesta);								
			// A failure inside saveReserva arrives here as an ExecutionException whose message
			// contains the original exception's text, which is what the e-mail check below
			// searches.
			respuesta=(Boolean) futureRespuesta.get(HoteLanMobile.max_seg_conexion, TimeUnit.SECONDS);			
		}catch (InterruptedException | TimeoutException e) {				
			ExceptionMsg = HoteLanMobile.context.getResources().getString(R.string.error_sesion_tiempo_excedido);							
		}	
		catch(Exception e){
			// A failure about sending the e-mail still counts as a saved reservation; its message
			// is kept as a warning cut to 150 characters, so a 200-character message keeps only
			// its first 150.
			if (e.getMessage().contains("Error enviando e-mail")){
				int mSize= e.getMessage().length();
				//Omitimos excepcion envio mail
				if(mSize>150)
					ExceptionMsg = e.getMessage().substring(0,150);
				else
					ExceptionMsg = e.getMessage();
				respuesta=true;
			}else{
				ExceptionMsg = e.getMessage();
			}				
		}
		// Covers the server answering false without raising any error.
		if (ExceptionMsg.equals("") && !respuesta)
			ExceptionMsg = "La reserva no se ha guardado correctamente.";				
		return respuesta;
	}
	
    @Override
    protected void onPostExecute(Boolean success){
    	try {
			if (dialog.isShowing())
				dialog.dismiss();
			// The activity must implement ProxieQueryInterface; otherwise the cast throws, the
			// exception is only printed below, and no result is delivered.
			ProxieQueryInterface listener=(ProxieQueryInterface) activity;
			Intent returnIntent = new Intent();
			int resultado;
			// false gives RESULT_CANCELED, true with a warning gives RESULT_CODE_ERROR, and true
			// without one gives RESULT_OK; both non-OK cases carry the message under "DATA_ERROR".
			if(!success){
				returnIntent.putExtra("DATA_ERROR", ExceptionMsg);								
				resultado = Activity.RESULT_CANCELED;							
			}else{	
				if(!ExceptionMsg.equals("")){
					returnIntent.putExtra("DATA_ERROR", ExceptionMsg);
					//Guardada con aviso
					resultado = HoteLanMobile.RESULT_CODE_ERROR;
				}
				else
					resultado = Activity.RESULT_OK;
			}					
			listener.onFinishProxieQuery(HoteLanMobile.REQUEST_CODE_REALIZAR_RESERVA, resultado, returnIntent);								
		} catch (Exception ex) {
			ex.printStackTrace();
		}    	 		                       
    }	
}
