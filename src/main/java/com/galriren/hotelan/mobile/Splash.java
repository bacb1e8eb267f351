/*
 * Runs the start-up screen: it shows the app version and the device's Android ID, then runs a
 * chain of licence checks, an update check and an optional update download before opening Login.
 * When online, a background task refreshes the stored contract data first. Both paths then meet in
 * comprobarHuella, which either denies access or moves on through comprobarCaducidadHuella and
 * buscarActualizaciones to the download prompt or mostrarMejoras, ending in lanzarAplicacion. Each
 * step is started by the previous one finishing, either directly or from an AsyncTask's
 * onPostExecute. Fields sMensajeError, Version and handler carry state between steps, and dialog
 * answers return through onFinishFragmentDialog.
 */
package com.galriren.hotelan.mobile;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.galriren.hotelan.mobile.dialogs.AvisoDialog;
import com.galriren.hotelan.mobile.dialogs.RegisterDeviceDialog;
import com.galriren.hotelan.mobile.interfaces.HoteLanMobileDialogInterface;
import com.galriren.hotelan.mobile.utils.StrUtils;
import com.galriren.lanupdates.LanUpdates;
import com.galriren.lanupdates.THuella;
import com.galriren.lanupdates.TVersion;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Splash extends FragmentActivity implements HoteLanMobileDialogInterface{
	
	/**
	 * Delay in milliseconds between lanzarAplicacion showing the final status and SplashHandler
	 * opening Login.
	 */
	private final int SPLASH_DISPLAY_LENGTH = 2000;
	private TextView tv_version, tv_licencia, tv_id;
	/**
	 * Message carried between the check steps. lanzarAplicacion shows it in orange when it is
	 * non-empty, and the licensed text in green otherwise. comprobarCaducidadHuella only writes
	 * its own warning while it is still empty.
	 */
	private String sMensajeError = "";
	/**
	 * Latest available version set by GetUltimaVersionDisponible. confirmarDescarga and
	 * DescargarActualizacion read it, so it must be assigned before either of them runs.
	 */
	private TVersion Version;
	
	
	private ProgressBar pb_download;
	private LinearLayout ll_splash, ll_acerca_de;
	
	private ImageButton bt_registrar;
	
	/**
	 * Created only in lanzarAplicacion. onBackPressed clears its pending callbacks so that leaving
	 * early does not still open Login.
	 */
	Handler handler;	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// A failure in layout or view lookup is logged instead of crashing, but then the check
		// chain never starts.
		try{			
			setContentView(R.layout.splash);
			
			tv_version = (TextView) findViewById(R.id.splash_tv_version);
			tv_version.setText("Versión: " + HoteLanMobile.version);
			
			tv_licencia = (TextView) findViewById(R.id.splash_tv_licencia);
			tv_id = (TextView) findViewById(R.id.splash_tv_id);
			String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
			tv_id.setText(androidId);
			bt_registrar = (ImageButton) findViewById(R.id.splash_bt_registrar);
		    
			pb_download = (ProgressBar) findViewById(R.id.splash_pb_download);
			pb_download.setVisibility(View.GONE);
			
			ll_acerca_de = (LinearLayout) findViewById(R.id.splash_ll_botonera_acerca_de);
			ll_splash = (LinearLayout) findViewById(R.id.splash_ll_botonera_splash);
			
			// Both button rows and, above, the progress bar start hidden; each later stage shows
			// only what it needs.
			ll_acerca_de.setVisibility(View.GONE);
			ll_splash.setVisibility(View.GONE);
			
			// Borrar el APK descargado si existe
			String path = Environment.getExternalStorageDirectory() + "/download/";
			File file = new File(path);

			File fileHoteLanMobile = new File(file, "HoteLanMobile.apk");
			// The return value of delete is ignored, so a first start with no leftover file goes
			// on normally.
			fileHoteLanMobile.delete();
			
	        bt_registrar.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	registrarDispositivo();
	            } 
	        });
	        
	        HoteLanMobile.verifyStoragePermissions(this);
	        HoteLanMobile.verifySettingsPermissions(this);
	        
	        // Starts the chain. Nothing else in onCreate depends on its outcome, because each
	        // later step is triggered by the one before it.
	        iniciarComprobaciones();
		}
		catch(Exception e){
			Log.e("HoteLanMobile", "Error en Splash::onCreate", e);
		}
	}
	
	@Override
    protected void onResume() { 
        super.onResume(); 
    }
	
	@Override
	protected void onPause() {
		super.onPause();
		try {
			pb_download.setEnabled(false);
		}catch(Exception e) {
			Log.e("HoteLanMobile", "Error en Splash::onPause", e);
		}
	}

	@Override
	public void onBackPressed() {
		try {
			finish();
			// Both calls run on the main thread, so a pending SplashHandler cannot run between
			// them and is dropped before it can open Login.
			if(handler != null) {
				handler.removeCallbacksAndMessages(null);
			}		
		}
		catch(Exception e) {
			Log.e("HoteLanMobile", "Error en Splash::onBackPressed", e);
		}		
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	private void iniciarComprobaciones() {
		try {
			// Offline, the stored fingerprint is checked as it is. Online,
			// ActualizarHuellaContrato refreshes it and then calls comprobarHuella itself, with
			// the server message already in sMensajeError.
			if(!HoteLanMobile.hayInternet()) {
				comprobarHuella();
			}
			else
			{
				try {
					// Exceptions while creating or starting the task are swallowed here, leaving
					// the screen in its initial state with no message.
					ActualizarHuellaContrato ActualizarHuellaContrato = new ActualizarHuellaContrato();
					ActualizarHuellaContrato.execute();
				}
				catch (Exception e) {
			   	}
			}
		}
		catch(Exception e) {
			Log.e("HoteLanMobile", "Error en Splash::iniciarComprobaciones", e);
		}
	}
	
	private void comprobarHuella() {
		try {
			// Routes on the returned day count. -2 denies using whatever sMensajeError holds, and
			// 0 denies with the deadline text. -1 and every other value continue to
			// comprobarCaducidadHuella.
			int dias_compreh = LanUpdates.comprobarHuella(Splash.this, HoteLanMobile.configPrefs);
			if(dias_compreh==-2) {
				// error en la comprobación de la huella, bloquear app
				permisoDenegado(sMensajeError);
			}
			else {
				if(dias_compreh==-1) {
					comprobarCaducidadHuella();
				}
				else
				{
					if(dias_compreh==0) {
						// caducada						
						permisoDenegado(getResources().getString(R.string.superada_fecha_limite));
					}
					else {					
						// Counts from 1 to 6 set the remaining-days warning and overwrite any
						// refresh message; for example, 3 stores the text with "3". Counts of 7 or
						// more, and negatives other than -1 and -2, leave sMensajeError as it is.
						if(dias_compreh>0 && dias_compreh<7) {
							// caduca en menos de 7 días
							sMensajeError = getResources().getString(R.string.restan_dias_contrato,String.valueOf(dias_compreh));							
							comprobarCaducidadHuella();
						}
						else {
							// huella OK
							comprobarCaducidadHuella();
						}
					}
				}
			}
		}
		catch(Exception e) {
			Log.e("HoteLanMobile", "Error en Splash::comprobarHuella", e);
		}
	}
	
	private void comprobarCaducidadHuella() {
		try {
			// Ver si estamos a X días de la fecha de caducidad
			int dias_compruh = LanUpdates.comprobarCaducidadHuella(HoteLanMobile.configPrefs);
			// Below 7 the chain continues silently. From 7 to 13 it continues with a warning
			// showing 14 minus the count; for example, 10 shows "4". At 14 or more it stops with
			// the expired text.
			if(dias_compruh<7) {
				// no caduca pronto, seguir
				buscarActualizaciones();
			}
			else {
				if(dias_compruh<14) {
					// aviso de caducidad pronto de la huella
					if(sMensajeError.length()==0) {
						// Only filled when empty, so a warning already set by comprobarHuella or
						// the refresh task takes precedence.
						sMensajeError = getResources().getString(R.string.caducidad_huella_proxima,String.valueOf(14-dias_compruh));
					}
					buscarActualizaciones();
				}
				else{
					permisoDenegado(getResources().getString(R.string.huella_caducada));
				}
			}
		}
		catch(Exception e) {
			Log.e("HoteLanMobile", "Error en Splash::comprobarCaducidadHuella", e);
		}
	}
		
	private void registrarDispositivo(){
		try{
			// Request code 1 sends the dialog result to the registration branch of
			// onFinishFragmentDialog.
			RegisterDeviceDialog dialog = RegisterDeviceDialog.newInstance(1, "HMO5", HoteLanMobile.version);
			dialog.show(getFragmentManager(), "FRAG_REGISTER");
		}
		catch(Exception e){
			Log.e("HoteLanMobile", "Error en Splash::registrarDispositivo", e);
		}
	}
	
	/**
	 * Ends the chain with the error shown in red and the splash button row visible. Nothing
	 * further is scheduled, so the screen stays until the user registers or presses back.
	 */
	private void permisoDenegado(String sError){
		try {
			if(sError.length()>0){
				// Strips the exception class prefix so a message taken from an exception's text
				// reads as plain text.
				sError = sError.replaceAll("java.lang.Exception: ", "");
				tv_licencia.setText(sError);
			}
			else{
				// Empty input falls back to the generic no-licence text, for example on a -2
				// result when no message was stored.
				tv_licencia.setText(getResources().getString(R.string.sinlicencia));
			}
			try{
				// Añadir los datos de la huella al identificador mostrado
				THuella huella = new THuella();				
				huella.loadHuella(HoteLanMobile.configPrefs);
				String sId = tv_id.getText().toString() + "\n";
				sId+=String.valueOf(huella.getCliente()) + "-";
				sId+=String.valueOf(huella.getContrato()) + "-";
				sId+=String.valueOf(huella.getBundle()) + "-";
				sId+=String.valueOf(huella.getDetalleContrato());
				
				tv_id.setText(sId);
			}
			catch(Exception e){				
			}
			
			tv_licencia.setTextColor(getResources().getColor(R.color.rojo));			
			ll_splash.setVisibility(View.VISIBLE);
			pb_download.setVisibility(View.GONE);
		}
		catch(Exception e) {
			Log.e("HoteLanMobile", "Error en Splash::permisoDenegado", e);
		}
	}
	
	private void buscarActualizaciones() {
		try {
			//Solo verificar si estamos online
			boolean isNetworkAvailable = HoteLanMobile.hayInternet();
			// si estamos offline, seguir
			if (!isNetworkAvailable) {			
				// Offline skips both the update check and the improvements dialog and goes
				// straight to lanzarAplicacion.
				lanzarAplicacion();
			} else {
				// Estamos online, ¿hay actualizaciones?
				tv_licencia.setTextColor(getResources().getColor(R.color.verde));
				tv_licencia.setText(getResources().getString(R.string.buscando_actualizaciones));
				pb_download.setVisibility(View.VISIBLE);			
				// The task's onPostExecute continues the chain, so this method returns before any
				// result is known.
				GetUltimaVersionDisponible getTVersion = new GetUltimaVersionDisponible();
				getTVersion.execute();
			}
		}
		catch(Exception e) {
			Log.e("HoteLanMobile", "Error en Splash::buscarActualizaciones", e);
		}
	}
	
	private void confirmarDescarga(){
		try{
			// Request code 2 routes the answer to the download branch of onFinishFragmentDialog.
			// Version is non-null here, because only the non-null branch of
			// GetUltimaVersionDisponible calls this method.
			AvisoDialog dialog = AvisoDialog.newInstance(2,getResources().getString(R.string.actualizacion_disponible)  + " version " + Version.toString(), getResources().getString(R.string.mensaje_descargar_actualizacion));
			// Adds a second button so the update can be declined; declining leads to
			// mostrarMejoras.
			dialog.setNegBt(true);
			dialog.show(getSupportFragmentManager(), "REQUEST_CODE_CONFIRMAR_DESCARGA");
		}
		catch(Exception e){
			Log.e("HoteLanMobile", "Error en Splash::confirmarDescarga", e);
		}
	}
	
	private void mostrarMejoras(){
		try {
			String sVersion = HoteLanMobile.version;
			String sVersionAnterior = HoteLanMobile.configPrefs.getString("ultima_version_ejecutada", "");
			// The stored value is written by SplashHandler or ActualizarVersionContrato on each
			// launch. The notes dialog is only considered when versionCompare ranks the running
			// version above it.
			if(StrUtils.versionCompare(sVersion, sVersionAnterior)>0){
				 // show dialog
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
	            // Not cancelable, so the only way out is Continuar, which continues to
	            // lanzarAplicacion.
	            builder.setCancelable(false);
	            
				LayoutInflater inflater = (LayoutInflater) getApplicationContext()
	                    .getSystemService(LAYOUT_INFLATER_SERVICE);
	            View view = inflater.inflate(R.layout.popup_mejoras, null);
	            TextView tv_titulo = (TextView) view.findViewById(R.id.popup_tv_titulo);
	            tv_titulo.setText(R.string.lista_mejoras);
	            
	            TextView tv_texto = (TextView) view.findViewById(R.id.popup_tv_texto);
	            tv_texto.setText("");

	            // Se añaden las mejoras de cada versión posterior a la última ejecutada
	            String texto = "";
	            
	            // Walks from the newest release down, appending each release's notes until the
	            // stored version contains the next older number. For example, with a stored
	            // "3.0.8" it adds the 3.2.0 notes, then the 3.1.3 notes, then stops. A stored
	            // version matching none of the numbers gets every entry down to 1.0.1.
	            boolean blnIF = sVersionAnterior.contains("3.2.0");
	            if(!blnIF){
	            	texto+="\n" + getResources().getString(R.string.v_3_2_0);
	            	blnIF = sVersionAnterior.contains("3.1.3");
	            }	
	            if(!blnIF){
	            	texto+="\n" + getResources().getString(R.string.v_3_1_3);
	            	blnIF = sVersionAnterior.contains("3.0.8");
	            }	
	            if(!blnIF){
	            	texto+="\n" + getResources().getString(R.string.v3_0_8);
	            	blnIF = sVersionAnterior.contains("3.0.0");
	            }
	            if(!blnIF){
	            	texto+="\n" + getResources().getString(R.string.v3_0_0);
	            	blnIF = sVersionAnterior.contains("2.0.0");
	            }
	            if(!blnIF){
	            	texto+="\n" + getResources().getString(R.string.v2_0_0);
	            	blnIF = sVersionAnterior.contains("1.4.1");
	            }
	            if(!blnIF){
	            	texto+="\n" + getResources().getString(R.string.v1_4_1);
	            	blnIF = sVersionAnterior.contains("1.4.0");
	            }
	            if(!blnIF){
	            	texto+="\n" + getResources().getString(R.string.v1_4_0);
	            	blnIF = sVersionAnterior.contains("1.3.2");
	            }
	            if(!blnIF){
	            	texto+="\n" + getResources().getString(R.string.v1_3_0);
	            	blnIF = sVersionAnterior.contains("1.2.2");
	            }
	            if(!blnIF){
	            	texto+="\n" + getResources().getString(R.string.v1_2_2);
	            	blnIF = sVersionAnterior.contains("1.2.0");
	            }
	            if(!blnIF){
	            	texto+="\n" + getResources().getString(R.string.v1_2_0);
	            	blnIF = sVersionAnterior.contains("1.1.0");
	            }
	            if(!blnIF){

	            	texto+="\n" + getResources().getString(R.string.v1_1_0);
	            	blnIF = sVersionAnterior.contains("1.0.4");
	            }
	            if(!blnIF){

	            	texto+="\n" + getResources().getString(R.string.v1_0_4);
	            	blnIF = sVersionAnterior.contains("1.0.3");
	            }
	            if(!blnIF){

	            	texto+="\n" + getResources().getString(R.string.v1_0_3);
	            	blnIF = sVersionAnterior.contains("1.0.2");
	            }
	            if(!blnIF){

	            	texto+="\n" + getResources().getString(R.string.v1_0_2);
	            	blnIF = sVersionAnterior.contains("1.0.1");
	            }
	            if(!blnIF){

	            	texto+="\n" + getResources().getString(R.string.v1_0_1);
	            	blnIF = sVersionAnterior.contains("1.0.0");
	            }


	            // Every exit from the dialog leads to lanzarAplicacion, so the chain continues
	            // once the notes are read.
	            builder.setPositiveButton("Continuar", new DialogInterface.OnClickListener() {
		            @Override
		            public void onClick(DialogInterface dialog, int which) {
		                lanzarAplicacion();
		            }
	            });

	            // An empty list, for example when the stored version already contains "3.2.0",
	            // skips the dialog and launches directly.
	            if(!texto.equals("")) {
		            tv_texto.setText(texto);
		            builder.setView(view);
		            builder.show();
	            }
	            else{
	            	lanzarAplicacion();
	            }
			}
			else{
				lanzarAplicacion();	
			}

		}
		catch(Exception e){
			Log.e("HoteLanMobile", "Error en Splash::mostrarMejoras", e);
		}
	}
	
	/**
	 * Final step of every path that is not denied. A non-empty sMensajeError here is a warning
	 * shown in orange, not a block, and SplashHandler is scheduled either way.
	 */
	private void lanzarAplicacion() {
		try{
			ll_splash.setVisibility(View.GONE);
			pb_download.setVisibility(View.GONE);
			
			if(sMensajeError.length() > 0){
				sMensajeError = sMensajeError.replace("java.lang.exception", "");
				tv_licencia.setText(sMensajeError);
				tv_licencia.setTextColor(getResources().getColor(R.color.naranja_oscuro));
			}
			else{
				tv_licencia.setText(getResources().getString(R.string.conlicencia));
				tv_licencia.setTextColor(getResources().getColor(R.color.verde));
			}
			try{
				// Añadir los datos de la huella al identificador mostrado
				THuella huella = new THuella();
				huella.loadHuella(HoteLanMobile.configPrefs);
				
				String sId = tv_id.getText().toString() + "\n";
				sId+=String.valueOf(huella.getCliente()) + "-";
				sId+=String.valueOf(huella.getContrato()) + "-";
				sId+=String.valueOf(huella.getBundle()) + "-";
				sId+=String.valueOf(huella.getDetalleContrato());
				
				tv_id.setText(sId);
			}
			catch(Exception e){				
			}

			// The handler binds to the calling thread's looper, and every caller runs on the main
			// thread, so SplashHandler runs on the UI thread and may start an activity.
			handler = new Handler();		
			handler.postDelayed(new SplashHandler(), SPLASH_DISPLAY_LENGTH);
		}
		catch(Exception e){
			Log.e("HoteLanMobile", "Error en Splash::lanzarAplicacion", e);
		}
	}
	
	
	  @Override
	  public void onFinishFragmentDialog(int requestCode, int resultCode, Intent data) {
	    // Code 1 is the registration dialog and code 2 is the download confirmation; any other
	    // code is ignored.
	    if(requestCode==1){
	    	if(resultCode == Activity.RESULT_OK) {
	    		try{
	    			String sCliente = data.getStringExtra("KEY_CLIENTE");
	                String sContrato = data.getStringExtra("KEY_CONTRATO");
					String sBundle = data.getStringExtra("KEY_BUNDLE");
					String sDetalle = data.getStringExtra("KEY_DETALLE");
					
					// parseInt throws on null or non-numeric extras. The empty catch below then
					// drops the registration silently and the screen stays as it was.
					int iCliente   = Integer.parseInt(sCliente);
					int iContrato   = Integer.parseInt(sContrato);
					int iBundle   = Integer.parseInt(sBundle);
					int iDetalle = Integer.parseInt(sDetalle);
					
	            	RegistrarDispositivo RegistrarDispositivo = new RegistrarDispositivo(iCliente,iContrato,iBundle,iDetalle);
	            	RegistrarDispositivo.execute();
	            }
	            catch(Exception e){
	            }	            	
	        }
	        else {	        
			    try{
			    	// Cancelling the registration re-shows the current status text in red through
			    	// permisoDenegado, which appends the fingerprint suffix to tv_id once more.
			    	permisoDenegado(tv_licencia.getText().toString());			    
			    }
			    catch(Exception e){
			    	Log.e("HoteLanMobile", "Error en Splash::onFinishFragmentDialog", e);
				}
	        }
	    }
	    else{
	    	try{
	    		if (requestCode == 2){ // REQUEST_CODE_CONFIRMAR_DESCARGA
	    			if (resultCode == Activity.RESULT_OK) {
	    				// Accepting starts the APK download; declining goes on as though no update
	    				// existed.
	    				DescargarActualizacion DescargarActualizacion = new DescargarActualizacion();
	    				DescargarActualizacion.execute();
	    			}
	    			else{ // Si se cancela, continuar sin actualizar
	    				mostrarMejoras();
	    			}
	    		}
	    	}
	    	catch(Exception e){
	    		Log.e("HoteLanMobile", "Error en Splash::onFinishFragmentDialog", e);
	    	}
	    }
	  }


	/**
	 * Sends the values typed into the registration dialog to LanUpdates on a background thread.
	 */
	private class RegistrarDispositivo extends AsyncTask<Void, Integer, String> {
		
		int iCliente;
		int iContrato;
		int iBundle;
		int iDetalle;
		
		public RegistrarDispositivo(int iCliente, int iContrato, int iBundle, int iDetalle){
			this.iCliente = iCliente;
			this.iContrato = iContrato;
			this.iBundle = iBundle;
			this.iDetalle = iDetalle;
		}
		
		@Override
		protected void onPreExecute(){
			super.onPreExecute();
			tv_licencia.setText(R.string.registrando_dispositivo);
			ll_splash.setVisibility(View.GONE);
			pb_download.setVisibility(View.VISIBLE);
			pb_download.setIndeterminate(true);
		}
		@Override
		protected String doInBackground(Void... params) {
			return LanUpdates.registrarDispositivo(getApplicationContext(),"HMO5", HoteLanMobile.version, iCliente, iContrato, iBundle, iDetalle, HoteLanMobile.configPrefs);
		}
		@Override
		protected void onPostExecute(String sResultado) {
			// An empty result means success and restarts the whole chain from
			// iniciarComprobaciones. Any non-empty result is shown as a denial.
			if(sResultado != null && sResultado.length() <= 0){
				iniciarComprobaciones();
			}
			else{
				permisoDenegado(sResultado);
			}
		}
	}
	
	/**
	 * Refreshes the stored contract fingerprint from the server. The returned message replaces
	 * sMensajeError before comprobarHuella reads the updated data, so it becomes either the -2
	 * denial text or a later warning.
	 */
	private class ActualizarHuellaContrato extends AsyncTask<Void, Integer, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			tv_licencia.setText(R.string.comprobando_licencia);
			ll_splash.setVisibility(View.GONE);
			pb_download.setVisibility(View.VISIBLE);
			pb_download.setIndeterminate(true);
		}
		@Override
		protected String doInBackground(Void... params) {
			return LanUpdates.actualizarHuellaContrato("HMO5", HoteLanMobile.version, HoteLanMobile.configPrefs);
		}
		@Override
		protected void onPostExecute(String sMensaje) {
			sMensajeError = sMensaje;	
			comprobarHuella();
		}
	}
	
	/**
	 * Started from SplashHandler when the running version ranks above the last registered one. Its
	 * boolean result is not read; on completion it only records the current version as the last
	 * one run.
	 */
	private class ActualizarVersionContrato extends AsyncTask<Void, Integer, Boolean> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			tv_licencia.setText(R.string.actualizando_licencia);
			ll_splash.setVisibility(View.GONE);
			pb_download.setVisibility(View.VISIBLE);
			pb_download.setIndeterminate(true);
		}
		@Override
		protected Boolean doInBackground(Void... params) {
			return LanUpdates.actualizarVersionContrato("HMO5", HoteLanMobile.version, HoteLanMobile.configPrefs);
		}
		@Override
		protected void onPostExecute(Boolean bActualizado) {
			HoteLanMobile.setStringPref(HoteLanMobile.configPrefs,"ultima_version_ejecutada",HoteLanMobile.version);
		}
	}
	
	/**
	 * Has the same shape as ActualizarHuellaContrato, but asks whether this device is registered;
	 * its message feeds comprobarHuella in the same way.
	 */
	private class ComprobarDispositivoRegistrado extends AsyncTask<Void, Integer, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			tv_licencia.setText(R.string.comprobando_licencia);
			ll_splash.setVisibility(View.GONE);
			pb_download.setVisibility(View.VISIBLE);
			pb_download.setIndeterminate(true);
		}
		@Override
		protected String doInBackground(Void... params) {
			return LanUpdates.comprobarDispositivoRegistrado(getApplicationContext(), "HMO5", HoteLanMobile.configPrefs);
		}
		@Override
		protected void onPostExecute(String sMensaje) {
			sMensajeError = sMensaje;	
			comprobarHuella();
		}
	}
	
	
	/**
	 * Fetches the newest published version. A null result, or one versionCompare does not rank
	 * above the running version, leads to mostrarMejoras; only a newer one leads to
	 * confirmarDescarga.
	 */
	private class GetUltimaVersionDisponible extends AsyncTask<Void, Integer, TVersion> {
		public GetUltimaVersionDisponible() {
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			tv_licencia.setText(R.string.comprobando_actualizaciones);
			ll_splash.setVisibility(View.GONE);
			pb_download.setVisibility(View.VISIBLE);
			pb_download.setIndeterminate(true);
		}
		@Override
		protected TVersion doInBackground(Void... params) {
			return LanUpdates.ultimaVersionDisponible("HMO5",HoteLanMobile.configPrefs);
		}
		@Override
		protected void onPostExecute(TVersion _Version) {
			// Kept in the field so the download task can later read its install URL.
			Version = _Version;
			pb_download.setVisibility(View.GONE);
			
			if(Version == null){
				mostrarMejoras();
			}
			else{
				if(StrUtils.versionCompare(Version.toString(), HoteLanMobile.version)>0){
					confirmarDescarga();
				}
				else{
					mostrarMejoras();
				}
			}		
		}
	}
	
	/**
	 * Runs once after the splash delay. It registers the new version in the background when needed
	 * and opens Login without waiting for that task to finish.
	 */
	private class SplashHandler implements Runnable {
		@Override
		public void run(){
			try{
				
				THuella huella = new THuella();
				huella.loadHuella(HoteLanMobile.configPrefs);
				
				// When the running version ranks above the last one in the fingerprint,
				// ActualizarVersionContrato saves ultima_version_ejecutada once it completes.
				// Otherwise the value is saved right away, so mostrarMejoras on the next start
				// compares against it.
				if(StrUtils.versionCompare(HoteLanMobile.version,huella.getUltima_version_registrada()) > 0){
					ActualizarVersionContrato ActualizarVersionContrato = new ActualizarVersionContrato();
					ActualizarVersionContrato.execute();
				}
				else{
					// no hace falta actualizar versión, me la salto para no ejecutar el proceso de registro de actualización				
					HoteLanMobile.setStringPref(HoteLanMobile.configPrefs,"ultima_version_ejecutada",HoteLanMobile.version);
				}
				
				Intent mainIntent = new Intent(Splash.this, Login.class);   		
				Splash.this.startActivity(mainIntent);
				// Finishing removes the splash from the back stack, so back from Login does not
				// return here.
				Splash.this.finish();
			}
			catch(Exception e){
				Log.e("HoteLanMobile", "Error en Splash::SplashHandler", e);
			}
		}	    
	}
	
	/**
	 * Downloads the APK from Version's install URL into the public Downloads folder as
	 * HoteLanMobile.apk, publishing percent progress, then hands the file to the package
	 * installer. The result is true only when the whole stream was written without an IOException.
	 */
	private class DescargarActualizacion extends AsyncTask<Void, Integer, Boolean> {
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			tv_licencia.setText(R.string.descargando_actualizacion);
			ll_splash.setVisibility(View.GONE);
			pb_download.setVisibility(View.VISIBLE);
			pb_download.setProgress(0);
			pb_download.setIndeterminate(false);
		}
		
		@Override
		protected Boolean doInBackground(Void... params) {
	    	boolean bRes = false;
	    	// With no Version or an empty URL nothing is downloaded and the result is false, which
	    	// falls back to mostrarMejoras.
	    	if(Version != null){
				if(Version.getUrlInstalacion().length()>0){
					try {
						URL url = new URL(Version.getUrlInstalacion());
						
						HttpURLConnection c = (HttpURLConnection) url.openConnection(); 
						c.setRequestMethod("GET"); 
						c.setDoOutput(false); 
						c.connect(); 
						
						File SDCardRoot = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
						File file = new File(SDCardRoot,"HoteLanMobile.apk");
						// Any previous copy is removed before the new file is opened for writing.
						if (file.exists()) {
							file.delete();
						}
						
						FileOutputStream fos = new FileOutputStream(file); 
						InputStream is = c.getInputStream(); 
						
						byte[] buffer = new byte[1024]; 
						int len1 = 0; 
						int total = 0;
						int fileLength = c.getContentLength();
				         				        
				        while ((len1 = is.read(buffer)) != -1) { 
							fos.write(buffer, 0, len1); 
				            total += len1;
				            // The percentage is total times 100 divided by the Content-Length
				            // header; for example, 512000 of 2048000 bytes gives 25.
				            publishProgress((int) (total * 100 / fileLength));
						}
						
						fos.close(); 
						is.close();
						// Grants read access to all users rather than only the owner on the
						// finished file.
						file.setReadable(true, false);
						bRes = true;
					}
					catch (IOException e) { // read exception
						Log.e("HoteLanMobile", "Error en Splash::DescargarActualizacion::OnCreate", e);
					}
				}
			}
	    	return bRes;
	    }
		@Override
        protected void onProgressUpdate(Integer... progress) {
			// progress[0] is the latest percentage passed to publishProgress, matching the
			// non-indeterminate bar set up in onPreExecute.
			pb_download.setProgress(progress[0]);
        }
		@Override
	    protected void onPostExecute(Boolean bDescargado) {
			if(bDescargado){
				// On Android 8 and later, when this app may not yet install packages, it opens
				// that settings screen. The installer intent below is still sent right after,
				// without waiting for the user.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				    if (!getPackageManager().canRequestPackageInstalls()) {
				    	Intent intent = new Intent().setAction(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES).setData(Uri.parse(String.format("package:%s",getPackageName())));
				    	startActivity(intent);
				    }
				}
				// The result of this permission check is only logged and does not change what
				// follows.
				int iPermisoLectura = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);				
				if (iPermisoLectura == PackageManager.PERMISSION_GRANTED) {
				    // Precondición de lectura realizada
				    Log.d("TAG", "Tenemos permisos de lectura");
				}
				
				Uri outputFileUri = null;
				File SDCardRoot = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
				final File file = new File(SDCardRoot,"HoteLanMobile.apk"); 
				// From Android 7 a file URI cannot be passed to another app, so a content URI from
				// FileProvider with authority "<package>.provider" is used; that authority must
				// match the provider declared for the app.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
					final String AUTHORITY = HoteLanMobile.packageName + ".provider";			
					// A partir de N hay que usar FileProvider
					outputFileUri = FileProvider.getUriForFile(Splash.this, AUTHORITY, file);
				} else {
					outputFileUri = Uri.fromFile(file);
				}
	            try
	            {
	            	Intent i = new Intent(Intent.ACTION_VIEW);
	            	i.setDataAndType(outputFileUri, "application/vnd.android.package-archive");
	            	i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	            	i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					// Checks that some activity can open APK content before starting it; otherwise
					// it shows a toast.
					if(i.resolveActivity(getPackageManager())!=null) {
						startActivity(i);
					}else{
						Toast.makeText(getApplicationContext(),"No hay ninguna aplicación para manejar archivos APK",Toast.LENGTH_LONG).show();
					}
	            }
	            catch (Exception e)
	            {
	            	e.printStackTrace();
	            }
	            // The splash closes whether or not the installer started, so after accepting an
	            // update this run never reaches Login.
	            finish();
			}
			else{
				// Si falla la descarga, te dejo continuar
				mostrarMejoras();
			}
			
		}
	}

}
