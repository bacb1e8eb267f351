/*
 * Login screen that connects to the HoteLan service, lets the user pick one of its databases,
 * shows that database's employees as buttons and signs one of them in with a password. Each resume
 * starts a chain of AsyncTasks, each one starting the next from its onPostExecute on the UI
 * thread: conectarHoteLan fetches the database names, comprobarVersionServicio checks the service
 * version, comprobarVersionDb checks the chosen database's version and getEmpleados loads the
 * employees. Tapping an employee stores it in HoteLanMobile.EmpleadoActual and opens a password
 * dialog. That dialog's result, reported through onFinishFragmentDialog, starts HacerLogin, and
 * the login outcome is handled in onFinishProxieQuery. These steps share state through static
 * fields of HoteLanMobile, such as the selected database, the employee list, the current employee
 * and the loaded catalogs, which later screens read.
 */
package com.galriren.hotelan.mobile;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.lanronia.javaandroid.TJSONArray;
import com.lanronia.javaandroid.TJSONObject;
import com.galriren.hotelan.mobile.clases.DescargarActualizacion;
import com.galriren.hotelan.mobile.clases.GetUltimaVersionDisponible;
import com.galriren.hotelan.mobile.clases.TEmpleado;
import com.galriren.hotelan.mobile.datasources.DSHabitaciones;
import com.galriren.hotelan.mobile.dialogs.AvisoDialog;
import com.galriren.hotelan.mobile.dialogs.EditTextDialog;
import com.galriren.hotelan.mobile.interfaces.HoteLanMobileDialogInterface;
import com.galriren.hotelan.mobile.interfaces.ProxieQueryInterface;
import com.galriren.hotelan.mobile.prefs.ConfigPrefs;
import com.galriren.hotelan.mobile.proxyqueries.HacerLogin;
import com.galriren.hotelan.mobile.proxyqueries.getListaBDFromHoteLan;
import com.galriren.hotelan.mobile.proxyqueries.getVersionBdFromHoteLan;
import com.galriren.hotelan.mobile.proxyqueries.getVersionServicioFromHoteLan;
import com.galriren.hotelan.mobile.utils.StrUtils;
import com.galriren.hotelan.mobile.views.FlowLayout;
import com.galriren.lanupdates.THuella;
import com.galriren.lanupdates.TVersion;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

public class Login extends AppCompatActivity implements HoteLanMobileDialogInterface, ProxieQueryInterface{

	boolean login = false;
	boolean error_cargando = false;

	private ProgressBar progressBar; 
	private LinearLayout layout_error_no_conexion;
	private LinearLayout panel_basedatos;
	private TextView tv_empleados;
	private LinearLayout layout_error_no_empleados;
	private FlowLayout panel_botones_empleados;
	private Button bt_actualizar_empleados;
	private TextView tv_error_conexion;
	private TextView tv_error_conexion_sol;
	private Button bt_conexion;
	private Spinner spinner_bd;
	/**
	 * Stays false until the spinner listener's first callback. That callback only sets this flag,
	 * so it neither saves a database nor reloads employees.
	 */
	private boolean bInitBD = false;
	private AdapterView.OnItemSelectedListener onSpinnerBDSelected;
	
	private ProgressBar pb_download;
	
	private boolean bRestaurarBotonera = false;
	
	/**
	 * Holds the latest published version from GetUltimaVersionDisponible, or the installed version
	 * when the lookup fails. The download confirmation reads it later.
	 */
	private String ultimaVersionDisponible;
	private Dialog versionBetaDescargaDialog;
	/**
	 * True while the about dialog is open. onResume skips reconnecting while it is set, and the
	 * dialog's dismiss listener resets it.
	 */
	private boolean bMostrandoAcercaDe;
	/**
	 * Taken from the DATA_ACERCA_DE extra in onCreate. It stays false when the activity starts
	 * without extras.
	 */
	private boolean bMostrarAcercaDe;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_menu);
		
		bMostrandoAcercaDe = false;
		bMostrarAcercaDe = false;
		
		spinner_bd = (Spinner) findViewById (R.id.login_spinnerBD);
		progressBar = (ProgressBar) findViewById(R.id.progressBar2);
		
		tv_error_conexion = (TextView) findViewById(R.id.login_tv_error_conexion);
		tv_error_conexion_sol = (TextView) findViewById(R.id.login_tv_error_conexion_sol);
		bt_conexion = (Button) findViewById(R.id.login_bt_conexion);
		bt_conexion.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// Retries the whole chain from the database list, the same way onResume does.
				new conectarHoteLan().execute();
			}
		});
		layout_error_no_conexion = (LinearLayout) findViewById(R.id.login_ll_error);
		panel_basedatos = (LinearLayout) findViewById(R.id.login_ll_bd);
		layout_error_no_conexion.setVisibility(View.GONE);
		bt_actualizar_empleados = (Button) findViewById(R.id.login_bt_actualizar_empleados);
		bt_actualizar_empleados.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				actualizarEmpleados();
			}
		});
		tv_empleados = (TextView) findViewById(R.id.login_tv_empleados);
		panel_botones_empleados = (FlowLayout) findViewById(R.id.login_layout_empleados);
		layout_error_no_empleados = (LinearLayout) findViewById(R.id.login_ll_error_no_empleados);
		layout_error_no_empleados.setVisibility(View.GONE);
		
		// Choosing a database saves its name under key_ultima_bd, makes it the current
		// HoteLanMobile.BDHoteLan and reloads the employees through the version check. The first
		// callback after the listener is attached only flips bInitBD, because a Spinner reports an
		// initial selection on its own.
		onSpinnerBDSelected  =   new   AdapterView.OnItemSelectedListener()   {
    	    @Override
    		public   void   onItemSelected(AdapterView<?>   adapterView,   View   view,   int   i,   long    l)   {
    	    	if (bInitBD){
	    	        String selectedItem = spinner_bd.getSelectedItem().toString();
	    			HoteLanMobile.setStringPref(HoteLanMobile.configPrefs, getString(R.string.key_ultima_bd), selectedItem);
					HoteLanMobile.BDHoteLan = selectedItem;
					// inicializa la lista de tipos
					HoteLanMobile.listaTiposHabitacion.clear();
					// Cached room types and floors belong to the previous database, so they are
					// cleared before the new one's employees are loaded.
					HoteLanMobile.listaTipos.clear();
					HoteLanMobile.listaPlantas.clear();
					// Goes through comprobarVersionDb, so a database below the minimum version
					// never gets its employees listed.
					actualizarEmpleados();
    			}else{
    				bInitBD = true;
    			}
    	    }   
    	    @Override
    		public   void   onNothingSelected(AdapterView<?>   adapterView)   {
    	        return;
    	    } 
    	};
    	spinner_bd.setOnItemSelectedListener(onSpinnerBDSelected);
		
		try{
			// getExtras() returns null when the intent has no extras. The resulting exception
			// leaves bMostrarAcercaDe false.
			bMostrarAcercaDe = getIntent().getExtras().getBoolean("DATA_ACERCA_DE");
		}catch (Exception e){
			// Si no hay bundle, ignoro el error
		}
		
		this.getWindow().setSoftInputMode (WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
	

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume, including the first one after onCreate, reloads the chain from the database
		// list. It is skipped while the about dialog is open, so coming back from an app launched
		// from that dialog does not restart the connection.
		if (! bMostrandoAcercaDe){
			new conectarHoteLan().execute();
		}
	}
	
	@Override
	public void onBackPressed() {
		// Back does not close the screen directly. It asks for confirmation, and the app closes
		// only on RESULT_OK for REQUEST_CODE_CERRAR_APLICACION.
		salir();
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.login_menu, menu);
	    return true;
	}	
	
	
	/**
	 * Opens the screen whose class name is stored under key_ultima_pantalla, with Gobernanta as
	 * the default, then finishes Login so Back does not return here. If the stored name is not a
	 * loadable class or starting that screen fails, Gobernanta is opened instead.
	 */
	private void mostrarVentanaPrincipal (){
		try {
		    Class<?> subclass = Class.forName(HoteLanMobile.configPrefs.getString(getString(R.string.key_ultima_pantalla), Gobernanta.class.getName()));
		    startActivity (new Intent(this, subclass));
		    finish();
		    
		} catch (Exception e) {
			Intent intent;
			try {
				intent = new Intent (this, Gobernanta.class);
				startActivity(intent);
				finish();
			} catch (Exception e1){
				e1.printStackTrace();
			}
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle item selection
	    switch (item.getItemId()) {
	        case R.id.login_menu_actualizar_empleados:
	            actualizarEmpleados();
	            return true;
	        case R.id.login_menu_configuracion:
	        	Intent optionsIntent = new Intent(this, ConfigPrefs.class);
				startActivity(optionsIntent);	
	            return true;
	        case R.id.login_menu_acerca_de:
	        	acercaDe();
	            return true;
	        // Asks for confirmation, then removes the stored THuella keys and closes this
	        // activity.
	        case R.id.login_menu_restaurar_huella:
	        	restaurarHuella();
	        	return true;
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}
	
	
	private void restaurarHuella(){
		try{
			String sTextAviso = getResources().getString(R.string.pass_header);
			String sMensajeAviso = getResources().getString(R.string.introducir_pass_admin);
				
			// On "Si", all ten KEY_* entries are removed and written with commit(), which saves
			// synchronously before the activity finishes. These are the same keys that request 18
			// clears in onFinishFragmentDialog.
			new AlertDialog.Builder(this)
		    .setIcon(android.R.drawable.ic_dialog_alert)
		    .setTitle(R.string.restaurar_huella)
		    .setMessage(R.string.delete_huella)
		    .setPositiveButton("Si", new DialogInterface.OnClickListener()  {
		        public void onClick(DialogInterface dialog, int which) {
		        	SharedPreferences.Editor prefsEditor;
        			prefsEditor = HoteLanMobile.configPrefs.edit();
        			prefsEditor.remove("KEY_CLIENTE");
        			prefsEditor.remove("KEY_CONTRATO");
        			prefsEditor.remove("KEY_DETALLE");
        			prefsEditor.remove("KEY_BUNDLE");
        			prefsEditor.remove("KEY_HUELLA");
        			prefsEditor.remove("KEY_NUMUSR");
        			prefsEditor.remove("KEY_SUSCRIPCION");
        			prefsEditor.remove("KEY_FECHALIMITE");
        			prefsEditor.remove("KEY_FECHARENOVACION");
        			prefsEditor.remove("KEY_FECHAHUELLA");
        			prefsEditor.commit();
        			Login.this.finish();
		        }
		     })
		    .setNegativeButton("No", null)
		    .show();

		}catch (Exception e){
			Log.e("HoteLanMobile", "Error en Login::restaurarHuella",e);
		}
	}
	
	
	/**
	 * Employees are loaded only after the selected database passes comprobarVersionDb. With an
	 * empty database name, an AvisoDialog reports that there are no databases instead. BDHoteLan
	 * must be non-null here, because the catch covers only Resources.NotFoundException.
	 */
	private void actualizarEmpleados(){
		try{
			if (!HoteLanMobile.BDHoteLan.isEmpty()){
				new comprobarVersionDb(HoteLanMobile.BDHoteLan).execute();
			} 
			else{
				AvisoDialog.newInstance(HoteLanMobile.REQUEST_CODE_NO_BDS, getResources().getString(R.string.error), getResources().getString(R.string.no_hay_bds))
				.show(getSupportFragmentManager(), "FRAG_DIALOG");
			}
		} catch (Resources.NotFoundException e) {
			Log.e("HoteLanMobile", "Error actualizando empleados",e);
		}
	}
	
	/**
	 * Rebuilds the employee panel from HoteLanMobile.Empleados, with one button per employee that
	 * opens that employee's password prompt. A null or empty list, or any exception while building
	 * the buttons, shows the no-employees message and the reload button instead.
	 */
	private void mostrarBotonesEmpleados(){
		// The panel is cleared first so that repeated calls, such as after a database change, do
		// not stack duplicate buttons.
		panel_botones_empleados.removeAllViews();
		try{
			if (HoteLanMobile.Empleados !=null && HoteLanMobile.Empleados.size()>0){
				layout_error_no_empleados.setVisibility(View.GONE);
				bt_actualizar_empleados.setVisibility(View.GONE);
				panel_botones_empleados.setVisibility(View.VISIBLE);
				for (int i=0;i<HoteLanMobile.Empleados.size();i++){
					// Declared final so each click listener captures its own iteration's employee.
					final TEmpleado Empleado = HoteLanMobile.Empleados.get(i);			
					View boton = HoteLanMobile.crearBotonEmpleado(Empleado);
					boton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							pedirPassword (Empleado);
						}
					});
					panel_botones_empleados.addView(boton);
				}
				
			}else{
				layout_error_no_empleados.setVisibility(View.VISIBLE);
				bt_actualizar_empleados.setVisibility(View.VISIBLE);
				panel_botones_empleados.setVisibility(View.GONE);
			}
		}catch (Exception e){
			Log.e("HoteLanMobile", "Error mostrando empleados",e);
			layout_error_no_empleados.setVisibility(View.VISIBLE);
			bt_actualizar_empleados.setVisibility(View.VISIBLE);
			panel_botones_empleados.setVisibility(View.GONE);
		}			
	}
	
	/**
	 * Dispatches the results of dialogs opened from this screen, using the request code each
	 * dialog was created with.
	 */
	@Override
	public void onFinishFragmentDialog(int iIDRequest, int resultCode, Intent data) {
		try{;
			if (iIDRequest== HoteLanMobile.REQUEST_CODE_CERRAR_APLICACION){	// usuario quiere salir
				if (resultCode == Activity.RESULT_OK) {
					// finishAndRemoveTask also removes the app's task from the recents list.
					finishAndRemoveTask();
				}
			}else if (iIDRequest == HoteLanMobile.REQUEST_CODE_VERSION_INCOMPATIBLE){
				// Accepting the warning goes on to show the employee buttons. Cancelling opens the
				// exit confirmation through onBackPressed.
				if (resultCode==Activity.RESULT_OK){
					mostrarBotonesEmpleados();
				}else if (resultCode==Activity.RESULT_CANCELED){
					this.onBackPressed();
				}
			} else if (iIDRequest==HoteLanMobile.REQUEST_CODE_PEDIR_CONTRASENA){				// Diálogo para introducir password
				if (resultCode==Activity.RESULT_OK){
					// KEY_DATO holds the text typed into the EditTextDialog.
					String sPass = data.getStringExtra("KEY_DATO");
					// The client number sent with the login is read from the THuella, loaded fresh
					// from configPrefs.
					THuella huella = new THuella();
					huella.loadHuella(HoteLanMobile.configPrefs);
					// Passes the client number, the employee login and the password.
					// onFinishProxieQuery handles the login result under REQUEST_CODE_HACER_LOGIN.
					new HacerLogin (this, false).execute(String.valueOf(huella.getCliente()), HoteLanMobile.EmpleadoActual.getLogin(), sPass);
					HoteLanMobile.hideKeyboard(this);
				}else{
					// Cancelling clears the employee chosen in pedirPassword, so no stale
					// selection is left.
					HoteLanMobile.EmpleadoActual = null;
					HoteLanMobile.hideKeyboard(this);
				}
			} else if (iIDRequest==17){
				if (resultCode==Activity.RESULT_OK){
					String sPass = data.getStringExtra("KEY_DATO");
				}
			} else if (iIDRequest==18){				// Borrar huella
				// Clears the same THuella keys as restaurarHuella, but leaves the activity open.
				if (resultCode==Activity.RESULT_OK){
					SharedPreferences.Editor prefsEditor;
        			prefsEditor = HoteLanMobile.configPrefs.edit();
        			prefsEditor.remove("KEY_CLIENTE");
        			prefsEditor.remove("KEY_CONTRATO");
        			prefsEditor.remove("KEY_DETALLE");
        			prefsEditor.remove("KEY_BUNDLE");
        			prefsEditor.remove("KEY_HUELLA");
        			prefsEditor.remove("KEY_NUMUSR");
        			prefsEditor.remove("KEY_SUSCRIPCION");
        			prefsEditor.remove("KEY_FECHALIMITE");
        			prefsEditor.remove("KEY_FECHARENOVACION");
        			prefsEditor.remove("KEY_FECHAHUELLA");
        			prefsEditor.commit();
				}
			} else if (iIDRequest==HoteLanMobile.REQUEST_CODE_VERSION_DB_INCOMPATIBLE){	// versión incompatible
				// Whatever button closed the warning, the employee list is dropped, so the panel
				// shows the no-employees state with its reload button.
				HoteLanMobile.Empleados=null;
				mostrarBotonesEmpleados();
			}
		} catch (Exception e) {
			Log.e("HoteLanMobile", "Error en onFinishFragmentDialog",e);
		}
	}	
	
	
	/**
	 * Builds the about dialog from the splash layout and swaps its button row for the about
	 * variant. Tapping the image toggles a text with the device ID and THuella licence details.
	 * The update button compares the latest published version with the installed one and offers a
	 * download, and other buttons open the beta path and remote assistance.
	 */
	@SuppressWarnings("deprecation")
	private void acercaDe(){
		bMostrandoAcercaDe = true;
	
		final Dialog acercaDeDialog = new Dialog(this);
		acercaDeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
	    LayoutInflater inflater = (LayoutInflater)getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    View view = inflater.inflate( R.layout.splash, null, false);
	    int iPaddingLat = (int) getApplicationContext().getResources().getDimension(R.dimen.splash_padding_lat);
	    int iPaddingVert = (int) getApplicationContext().getResources().getDimension(R.dimen.splash_padding_vert);
	    view.setPadding (iPaddingLat, iPaddingVert, iPaddingLat, iPaddingVert);

	    acercaDeDialog.setContentView (view);
		
		acercaDeDialog.setCancelable(true);
		
		final TextView tv_id = (TextView) acercaDeDialog.findViewById( R.id.splash_tv_id);
		
		// Starts hidden and is shown only by tapping the splash image.
		tv_id.setVisibility(View.GONE);
		
		final LinearLayout botoneraAcercaDe = (LinearLayout) acercaDeDialog.findViewById(R.id.splash_ll_botonera_acerca_de);
		final LinearLayout botoneraSplash = (LinearLayout) acercaDeDialog.findViewById(R.id.splash_ll_botonera_splash);
		
		botoneraAcercaDe.setVisibility(View.VISIBLE);
		botoneraSplash.setVisibility(View.GONE);
		
	    ImageView iv = (ImageView) acercaDeDialog.findViewById( R.id.splash_iv_splash);
	    iv.setOnClickListener(new OnClickListener() {
	    	@Override
	    	public void onClick(View v){
	    		if (tv_id.getVisibility() == View.GONE){
	    			tv_id.setVisibility(View.VISIBLE);
	    		}else{
	    			tv_id.setVisibility(View.GONE);
	    		}
	    	}
	    });
	    
	    TextView tvVersion = (TextView) acercaDeDialog.findViewById(R.id.splash_tv_version);
	    tvVersion.setText("Version " + HoteLanMobile.version);
	    
	    String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);  // Get Android ID
	    TextView tvTelefono = (TextView) acercaDeDialog.findViewById(R.id.splash_tv_telefono);
	    TextView tvEmail = (TextView) acercaDeDialog.findViewById(R.id.splash_tv_email);
	    TextView tvWeb = (TextView) acercaDeDialog.findViewById(R.id.splash_tv_web);
	    tvTelefono.setOnClickListener(new OnClickListener() {
	        public void onClick(View v) {
	            // ACTION_CALL places the call directly instead of opening the dialer.
	            Intent intent = new Intent(Intent.ACTION_CALL);
	            intent.setData(Uri.parse("tel:+34900000000"));
	            startActivity(intent);
	        }
	    });	
	    
	    tvEmail.setOnClickListener(new View.OnClickListener() {

	        @Override
	        public void onClick(View v) {
	            Intent intent = new Intent(Intent.ACTION_SEND);
	            intent.setType("plain/text");
	            intent.putExtra(Intent.EXTRA_EMAIL, new String[] { "soporte@empresa.example" });
	            // The chooser lets the user pick which app sends the mail.
	            startActivity(Intent.createChooser(intent, "Enviar correo electrónico"));
	        }
	    });	    
	    
	    tvWeb.setOnClickListener(new View.OnClickListener() {

	        @Override
	        public void onClick(View v) {
	            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.empresa.example/informatica"));
	            startActivity(intent);
	        }
	    });
	    
	    try{
	    	SimpleDateFormat df = new SimpleDateFormat("d 'de' MMMM 'del' yyyy");
	    	THuella huella = new THuella();
			huella.loadHuella(HoteLanMobile.configPrefs);	    	
			
            // The device ID goes on the first line, then client-contract-bundle-detail from the
            // THuella. "(Suscripcion)" is appended for subscriptions, and the limit and renewal
            // lines appear only when those dates exist.
            String sInfoLicencia = androidId + "\n" + 
            		huella.getCliente() + "-" + 
            		huella.getContrato() + "-" + 
            		huella.getBundle()  + "-" + 
            		huella.getDetalleContrato();
            if (huella.isSuscripcion()){
            	sInfoLicencia += "(Suscripcion)";
            }
            if (huella.getFechaLimite()!=null){
            	String sLimite = df.format(huella.getFechaLimite().getTime());
            	sInfoLicencia += "\nLimite de uso: " + sLimite;
            }
            
            if (huella.getFechaRenovacion()!=null){
            	String sProximaRenovacion = df.format(huella.getFechaRenovacion().getTime());
        		sInfoLicencia += "\nProxima renovación: " + sProximaRenovacion;
            }
            
            sInfoLicencia += "\n" + getResources().getString(R.string.folder);
		    
            tv_id.setText(sInfoLicencia);
	    }catch(Exception e){
	    	// If the THuella cannot be loaded or formatted, only the device ID is shown.
	    	tv_id.setText(androidId);
	    }
		
		final TextView tv_licencia = (TextView) acercaDeDialog.findViewById(R.id.splash_tv_licencia);
		// Kept in a field because the download task is handed this same bar to report its
		// progress.
		pb_download = (ProgressBar) acercaDeDialog.findViewById(R.id.splash_pb_download);
		pb_download.setVisibility(View.GONE);
		final ImageButton actualizarButton = (ImageButton) acercaDeDialog.findViewById(R.id.splash_bt_buscar_actualizacion);
		actualizarButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pb_download.setVisibility(View.VISIBLE);
				pb_download.setIndeterminate(true);
				// The lookup runs on its own thread, but get() blocks this click handler, which
				// runs on the UI thread, for up to max_seg_conexion seconds.
				if (HoteLanMobile.hayInternet()){
					// hay internet				
	        		FutureTask<String> futureVersion = new FutureTask<String> (new GetUltimaVersionDisponible());
		 			ExecutorService executor = Executors.newSingleThreadExecutor();
		 			executor.submit(futureVersion);
		 				
		 			try{
		 				ultimaVersionDisponible = futureVersion.get(HoteLanMobile.max_seg_conexion, TimeUnit.SECONDS);
		 			} catch (Exception e){
		 				// On failure or timeout the installed version is used. The comparison
		 				// below then gives 0, and the up-to-date toast is shown.
		 				ultimaVersionDisponible=HoteLanMobile.version;
		 			}
		
		 			// A version counts as newer when it is greater, part by part as numbers, than
		 			// the installed one.
		 			if (StrUtils.versionCompare(ultimaVersionDisponible, HoteLanMobile.version) > 0){
						AlertDialog.Builder builder = new AlertDialog.Builder(Login.this);
						builder.setCancelable(true);

						// Get the layout inflater
						LayoutInflater inflater = (LayoutInflater)getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

						// Inflate and set the layout for the dialog
						// Pass null as the parent view because its going in the dialog layout
						View view = inflater.inflate(R.layout.popup, null);
						TextView tv_titulo = (TextView) view.findViewById(R.id.popup_tv_titulo);
						TextView tv_texto = (TextView) view.findViewById(R.id.popup_tv_texto);

						String sTexto = getResources().getString(R.string.actualizacion_disponible)+ " version " + ultimaVersionDisponible;
						tv_titulo.setText(sTexto);
						tv_texto.setText(R.string.mensaje_descargar_actualizacion);
						builder.setPositiveButton("Si", new DialogInterface.OnClickListener()  {
							public void onClick(DialogInterface dialog, int which) {
								// The update button is hidden while DescargarActualizacion
								// downloads ultimaVersionDisponible and shows its progress on
								// pb_download.
								tv_licencia.setText(R.string.descargando_actualizacion);
		        				actualizarButton.setVisibility(View.GONE);
								DescargarActualizacion descargarActualizacion = new DescargarActualizacion ();
								descargarActualizacion.setProgressBar(pb_download);
								descargarActualizacion.setUltimaVersion(ultimaVersionDisponible);
		        				descargarActualizacion.execute();
							}
						});
					
						builder.setNegativeButton("No", new DialogInterface.OnClickListener()  {
							public void onClick(DialogInterface dialog, int which) {
								// Declining closes the whole about dialog, not only this prompt.
								acercaDeDialog.dismiss();
							}
						});
					
						builder.setView(view);
					
						builder.show();	
	
		 			}else{
		 				Toast.makeText(Login.this, "La aplicación esta actualizada a la última versión publicada.", Toast.LENGTH_SHORT).show();
		 				// No download starts, so the indeterminate bar shown at the start of the
		 				// click is hidden again.
		 				pb_download.setVisibility(View.GONE);
		 			}
	
				}else{
					pb_download.setVisibility(View.GONE);
					Toast.makeText(Login.this, "No hay conexión a internet.", Toast.LENGTH_SHORT).show();
				}
			}
		});
			
		ImageButton descargarBeta = (ImageButton) acercaDeDialog.findViewById(R.id.splash_bt_descargar_beta);
		descargarBeta.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				acercaDeDialog.dismiss();
				versionBeta();
			}
		});
		
		ImageButton asistenciaRemota = (ImageButton) acercaDeDialog.findViewById(R.id.splash_bt_asistencia_remota);
		asistenciaRemota.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				acercaDeDialog.dismiss();
				PackageManager pm = getPackageManager();
				try {
					// Launches the remote assistance app if it is installed. A null launch intent
					// is turned into NameNotFoundException so that it shares the fallback. The
					// fallback opens the app's store page through a market: link, and the web
					// store page if no app handles market: links.
					Intent mainActivityIntent = pm.getLaunchIntentForPackage ("com.teamviewer.quicksupport.market");
	  
					if (mainActivityIntent!=null) {
						mainActivityIntent.addCategory (Intent.CATEGORY_LAUNCHER);
						startActivity(mainActivityIntent);
					} else {
						throw new NameNotFoundException();
					}
				    
				} catch (NameNotFoundException  ex) {
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.teamviewer.quicksupport.market"));
						startActivity(intent);
					} catch (ActivityNotFoundException anfe) {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.teamviewer.quicksupport.market"));
						startActivity(intent);
					}
				}			
			}
		});			
			
	    acercaDeDialog.show();
	    
	    // Registered after show(). It only matters once the user dismisses the dialog, and it lets
	    // onResume reconnect again.
	    acercaDeDialog.setOnDismissListener (new OnDismissListener(){
			@Override
			public void onDismiss(DialogInterface dialog) {
				bMostrandoAcercaDe = false;
			}
	    });
	}
	


	/**
	 * The employee is stored in HoteLanMobile.EmpleadoActual before the dialog opens, because the
	 * REQUEST_CODE_PEDIR_CONTRASENA branch of onFinishFragmentDialog reads the login from there.
	 */
	private void pedirPassword(final TEmpleado empleado){
		// Pide el password del empleado en un diálogo
		HoteLanMobile.EmpleadoActual = empleado;
		EditTextDialog dialog = EditTextDialog.newInstance(HoteLanMobile.REQUEST_CODE_PEDIR_CONTRASENA, getResources().getString(R.string.pass_header), String.format(getResources().getString(R.string.introducir_pass), empleado.getLogin()), "");
		// Masks the typed characters as a password.
		dialog.isPassword(true);
		dialog.show(getSupportFragmentManager(), "FRAG_REGISTER");
	}	

	// Inicializar spinner de base de datos
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void cargarSpinnerBD (ArrayList<String> nombresBDHotelan){
		// Fills the spinner with the service's database names and preselects the one saved under
		// key_ultima_bd. For example, with names [A, B] and B saved, indexOf gives 1 and BDHoteLan
		// becomes B. A missing name gives -1, and if the spinner then reports no selection, the
		// first name is used. An empty list leaves BDHoteLan unchanged.
		try{
			ArrayAdapter dataAdapter = new ArrayAdapter(this, R.layout.spinner_item , nombresBDHotelan);
			dataAdapter.setDropDownViewResource(R.layout.spinner_drowdown_item);;
			spinner_bd.setAdapter (dataAdapter);

			int iUltimaBD = nombresBDHotelan.indexOf(HoteLanMobile.configPrefs.getString(getString(R.string.key_ultima_bd), ""));
			spinner_bd.setSelection(iUltimaBD);
			if (spinner_bd.getSelectedItemPosition() >=0){
				HoteLanMobile.BDHoteLan = spinner_bd.getSelectedItem().toString();
			}else if (nombresBDHotelan.size()>0){
				HoteLanMobile.BDHoteLan = nombresBDHotelan.get(0);
			}
			this.getWindow().setSoftInputMode (WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		} catch (Exception e) {
			Log.e("HoteLanMobile", "Error en Login::cargarSpinerBD",e);
		}
	}
	
	
	/**
	 * After a successful login, loads the catalogs the next screens read into HoteLanMobile
	 * statics, then opens the main screen. An exception in those loads is only logged, and
	 * navigation still happens. On failure, the DATA_ERROR text is shown while the database and
	 * employee panels stay visible and the retry button is hidden, so another employee can be
	 * tried.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public void onFinishProxieQuery(int iIDRequest, int resultCode,Intent data) {
		if (iIDRequest==HoteLanMobile.REQUEST_CODE_HACER_LOGIN){  	// Ya escribi el password
			if (resultCode==Activity.RESULT_OK){
				new HoteLanMobile();
				HoteLanMobile.getConfiguracionInicialHotelan();
			
				try{
				    HoteLanMobile.EstadosReserva = HoteLanMobile.EmpleadoActual.getEstadosReservas();
				    HoteLanMobile.ConceptosCartera = HoteLanMobile.EmpleadoActual.getConceptosCartera();
					HoteLanMobile.EmpleadoActual.getUbicacionesGeograficas(); 
					HoteLanMobile.Regimenes = HoteLanMobile.EmpleadoActual.getRegimenes();
				    HoteLanMobile.HabitacionesSpinner = DSHabitaciones.getHabitaciones();
					// ArrayList.clone makes a shallow copy, so adding or removing rooms in one
					// list does not change the other, while the room objects themselves are
					// shared.
					HoteLanMobile.Habitaciones =(ArrayList) HoteLanMobile.HabitacionesSpinner.clone();
					HoteLanMobile.Gastos = HoteLanMobile.EmpleadoActual.getGastos();
				}catch (Exception e){
					Log.e("HoteLanMobile", "Error en Login:onFinishProxieQuery: ",e);
				}
			
				mostrarVentanaPrincipal ();
			
			}else{
				String sMensaje = data.getStringExtra("DATA_ERROR");
				tv_error_conexion.setText(sMensaje);
				tv_error_conexion.setVisibility(View.VISIBLE);
				layout_error_no_conexion.setVisibility(View.VISIBLE);
				panel_basedatos.setVisibility(View.VISIBLE);
				tv_empleados.setVisibility(View.VISIBLE);
				tv_error_conexion_sol.setText(null);
				tv_error_conexion_sol.setVisibility(View.GONE);
				bt_conexion.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Shows the exit confirmation with a cancel button. The app closes only in
	 * onFinishFragmentDialog, when it receives RESULT_OK.
	 */
	private void salir(){
		AvisoDialog dialog;
		try {
    		dialog = AvisoDialog.newInstance(HoteLanMobile.REQUEST_CODE_CERRAR_APLICACION, getResources().getString(R.string.cerrar_aplicacion), getResources().getString(R.string.texto_cerrar_aplicacion));
    		dialog.setNegBt(true);
			dialog.show(getSupportFragmentManager(), "FRAG_DIALOG");    		
		}catch (Resources.NotFoundException e) {
			Log.e("HoteLanMobile", "Error en Login::salir",e);
		}
	}
	
	/**
	 * Clase para conectar con HoteLan y cargar la lista de bases de datos.
	 */
	private class conectarHoteLan extends AsyncTask <Void, Void, ArrayList<String>>{
		/**
		 * An empty value means success. doInBackground stores the failure text here, and
		 * onPostExecute reads it afterwards on the UI thread.
		 */
		private String ExceptionMsg = "";
		private ProgressDialog dialog = new ProgressDialog(Login.this);
		
		@Override
		protected void onPreExecute() {
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			// Not cancelable, so the screen stays blocked until onPostExecute dismisses it.
			dialog.setCancelable(false);
			dialog.setMessage(getResources().getString(R.string.conectando_hotelan));
			dialog.show();
			super.onPreExecute();
		}
		
		@Override
		protected ArrayList<String> doInBackground (Void...strings) {
			ArrayList<String> lista = new ArrayList<String>();
			lista.clear();
			
			// The query runs on a separate single-thread executor so that get() can give up after
			// max_seg_conexion seconds. A timeout throws TimeoutException, which ends up in the
			// catch below.
			FutureTask<TJSONArray> futureJSONArray = new FutureTask<TJSONArray>(new getListaBDFromHoteLan());
			ExecutorService executor = Executors.newSingleThreadExecutor();
			try{
				executor.submit (futureJSONArray);
				TJSONArray arrayBDs = futureJSONArray.get(HoteLanMobile.max_seg_conexion, java.util.concurrent.TimeUnit.SECONDS);
				// A null array leaves the list empty, and onPostExecute treats that as "no
				// databases".
				if (arrayBDs !=null){
					//Cargo las bbdd
					for (int i=0;i<arrayBDs.size();i++){
						lista.add(arrayBDs.getString(i));
					}
				}
			} catch (Exception e) {
				// A TimeoutException from get() carries no message, so toString() keeps
				// ExceptionMsg non-empty and the error branch is still taken.
				ExceptionMsg= (e.getMessage() != null) ? e.getMessage() : e.toString();
				Log.e("HoteLanMobile", "Error importando las bbdd desde HoteLan: " + e.getMessage());
			}
			return lista;
		}
		
		@Override
		protected void onPostExecute(ArrayList<String> listaBDs) {
			try{
				if (dialog.isShowing()){
					dialog.dismiss();
				}
			
				// The checks run in order: no connection, split into no internet or an unreachable
				// host and port; then a fetch exception; then an empty list. Only when all three
				// pass is the spinner filled and the service version checked.
				if (!HoteLanMobile.Conectado()){
					
					if (!HoteLanMobile.hayInternet()){
						String sMensaje = String.format(getResources().getString(R.string.no_hay_internet));
						tv_error_conexion.setText(sMensaje);
						tv_error_conexion_sol.setText(null);
					}else{
						// The error_conexion format receives the host and the port, both as
						// strings.
						String sMensaje = String.format(getResources().getString(R.string.error_conexion), 
								HoteLanMobile.conn.getHost(), 
								String.valueOf(HoteLanMobile.conn.getPort()));
						tv_error_conexion.setText(sMensaje);
					}
					layout_error_no_conexion.setVisibility(View.VISIBLE);
					panel_basedatos.setVisibility(View.GONE);
					tv_empleados.setVisibility(View.GONE);
					panel_botones_empleados.setVisibility(View.GONE);
					bt_actualizar_empleados.setVisibility(View.GONE);
					tv_error_conexion.setVisibility(View.VISIBLE);
					bt_conexion.setVisibility(View.VISIBLE);
					
				}else if (!ExceptionMsg.equals("")){
					tv_error_conexion.setText(ExceptionMsg);
					tv_error_conexion_sol.setText(null);
					layout_error_no_conexion.setVisibility(View.VISIBLE);
					panel_basedatos.setVisibility(View.GONE);
					tv_empleados.setVisibility(View.GONE);
					tv_empleados.setVisibility(View.GONE);
					panel_botones_empleados.setVisibility(View.GONE);
					bt_actualizar_empleados.setVisibility(View.GONE);
					tv_error_conexion.setVisibility(View.VISIBLE);
					bt_conexion.setVisibility(View.VISIBLE);
				}else if (listaBDs == null || listaBDs.size() == 0){
					String sMensaje = String.format(getResources().getString(R.string.no_hay_bds));
					tv_error_conexion.setText(sMensaje);
					tv_error_conexion_sol.setText(null);
					layout_error_no_conexion.setVisibility(View.VISIBLE);
					panel_basedatos.setVisibility(View.GONE);
					tv_empleados.setVisibility(View.GONE);
					panel_botones_empleados.setVisibility(View.GONE);
					bt_actualizar_empleados.setVisibility(View.GONE);
					tv_error_conexion.setVisibility(View.VISIBLE);
					bt_conexion.setVisibility(View.VISIBLE);
				}else{
					// Todo correcto
					layout_error_no_conexion.setVisibility(View.GONE);
					layout_error_no_empleados.setVisibility(View.GONE);
					panel_basedatos.setVisibility(View.VISIBLE);
					tv_empleados.setVisibility(View.VISIBLE);
					panel_botones_empleados.setVisibility(View.VISIBLE);
					// The spinner must be filled first, because it sets HoteLanMobile.BDHoteLan,
					// which the later version check and employee load read.
					cargarSpinnerBD(listaBDs);
					new comprobarVersionServicio().execute();
				}
			}catch (Exception e){
				Log.e("HoteLanMobile", "Error en Login::conectarHoteLan::onPostExecute",e);
			}
		}
	}
		
	private class comprobarVersionServicio extends AsyncTask <Void, Integer, TVersion>{
		private ProgressDialog dialog;
		
		@Override
		protected void onPreExecute() {
			// Created here on the UI thread, each time the task runs.
			dialog = new ProgressDialog(Login.this);
			dialog.setCancelable(false);
			dialog.setMessage(getResources().getString(R.string.comprobando_version));
			dialog.show();
			super.onPreExecute();
		}		
		
		@Override
		protected TVersion doInBackground(Void... params) {
			TJSONObject json_version;
			// Starts as TVersion(null), so a failed or timed-out query still hands a non-null
			// object to onPostExecute.
			TVersion version = new TVersion (null);
			try {
				FutureTask<TJSONObject> futureVersion = new FutureTask<TJSONObject> (new getVersionServicioFromHoteLan());
				ExecutorService executor = Executors.newSingleThreadExecutor();
				executor.submit(futureVersion);
				json_version = futureVersion.get(HoteLanMobile.max_seg_conexion, TimeUnit.SECONDS);
				version = new TVersion (json_version);
			} catch (Exception e) {
				Log.e("HoteLanMobile", "Error conectando con HoteLan",e);
			}
			return version;
		}
		
		@Override
		protected void onPostExecute (TVersion version){
			if (dialog.isShowing()){
				dialog.dismiss();
			}
			try{
				Log.d("HoteLanMobile", "Versión del servicio HoteLan: " + version.toString());
				// Compared part by part as numbers with versionServicioMinima. At or above it the
				// employees are loaded; below it request 26 clears them.
				if (StrUtils.versionCompare(version.toString(), HoteLanMobile.versionServicioMinima)>=0){
					actualizarEmpleados();
				} else {
					AvisoDialog.newInstance(HoteLanMobile.REQUEST_CODE_VERSION_DB_INCOMPATIBLE, getResources().getString(R.string.error_version), String.format(getResources().getString(R.string.error_version_servicio_incompatible), HoteLanMobile.versionServicioMinima))
						.show(getSupportFragmentManager(), "FRAG_DIALOG");
				}
			}catch (Exception e){
				// Any failure while comparing versions or showing the warning falls back to
				// drawing whatever employee list is already in HoteLanMobile.Empleados.
				mostrarBotonesEmpleados();
			}
		}
	}
		
	/**
	 * Checks the version of the database named in the constructor against
	 * HoteLanMobile.versionMinimaBD, and loads employees only if it is not below that minimum.
	 */
	public class comprobarVersionDb extends AsyncTask <String, Integer, TVersion>{
		private ProgressDialog dialog;
		String BDAux;
		
		public comprobarVersionDb (String sBD){
			BDAux=sBD;
		}
		@Override
		protected void onPreExecute() {
			dialog = new ProgressDialog(Login.this);
			dialog.setCancelable(false);
			dialog.setMessage(getResources().getString(R.string.comprobando_version));
			dialog.show();
			super.onPreExecute();
		}		
		
		@Override
		protected TVersion doInBackground(String... strings) {
			TJSONObject json_version;
			TVersion version = new TVersion (null);
			try {
				FutureTask<TJSONObject> futureVersion = new FutureTask<TJSONObject> (new getVersionBdFromHoteLan(BDAux));
				ExecutorService executor = Executors.newSingleThreadExecutor();
				executor.submit(futureVersion);
				json_version = futureVersion.get(HoteLanMobile.max_seg_conexion, TimeUnit.SECONDS);
				
				version = new TVersion (json_version);
			} catch (Exception e) {
				Log.e("HoteLanMobile", "Error conectando con HoteLan",e);
			}
			return version;
		}
		
		@Override
		protected void onPostExecute (TVersion version){
			if (dialog.isShowing()){
				dialog.dismiss();
			}
			try{
				Log.d("HoteLanMobile", "Versión de la BD HoteLan: " + version.toString());
	
				// Compares toStringComplete(), not toString() as the service check does. Below the
				// minimum, the warning is shown and the exception thrown next, caught just below,
				// stops the chain before any employees are loaded. When the warning closes,
				// REQUEST_CODE_VERSION_DB_INCOMPATIBLE clears the list.
				if (StrUtils.versionCompare(version.toStringComplete(), HoteLanMobile.versionMinimaBD) < 0){
					AvisoDialog.newInstance(HoteLanMobile.REQUEST_CODE_VERSION_DB_INCOMPATIBLE, getResources().getString(R.string.error_version), String.format(getResources().getString(R.string.error_version_bd_incompatible), HoteLanMobile.versionMinimaBD))
						.show(getSupportFragmentManager(), "FRAG_DIALOG");
					throw new Exception ("Versión incompatible de BBDD");
				}else{
					new getEmpleados(HoteLanMobile.BDHoteLan).execute();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Loads the employees of the given database with TEmpleado.getEmpleados on a background
	 * thread, then publishes them to HoteLanMobile.Empleados and draws their buttons.
	 */
	private class getEmpleados extends AsyncTask <String, Void, ArrayList<TEmpleado>>{
		/**
		 * An empty value means success. It is set from the exception message when the load fails.
		 */
		private String ExceptionMsg = "";
		private String sBD = "";
		private FragmentActivity activity;
		private Context context;
		private ProgressDialog pdConectando;
		private boolean reconectar;
		
		public getEmpleados (String iBD){
			super();
			pdConectando = new ProgressDialog(Login.this);
			context=Login.this;
			sBD=iBD;
		}

		@Override
		protected void onPreExecute() {
			pdConectando.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			String sCargandoEmpleados = context.getResources().getString(R.string.cargando_empleados);
			pdConectando.setMessage(sCargandoEmpleados);
			pdConectando.setIndeterminate(true);
			pdConectando.setCancelable(false);
			pdConectando.show();
			super.onPreExecute();
		}		
		
		@Override
		protected ArrayList<TEmpleado> doInBackground(String...args) {
			// If the load throws, this empty list is returned, and ExceptionMsg decides the
			// outcome.
			ArrayList<TEmpleado> Empleados = new ArrayList<TEmpleado>();
			try {
				Empleados = TEmpleado.getEmpleados(sBD);
			}catch (Exception e) {
				ExceptionMsg = e.getMessage();
			}
			return Empleados;
		}
		
		@Override
		protected void onPostExecute (ArrayList<TEmpleado> Empleados){
			try{
				// The old list is dropped before either branch, so after an error
				// HoteLanMobile.Empleados stays null.
				HoteLanMobile.Empleados=null;
				if (pdConectando.isShowing()){
					pdConectando.dismiss();
				}
				// Shows the load error in the connection error panel, with the retry button that
				// restarts the chain from conectarHoteLan.
				if (!ExceptionMsg.equals("")){
					tv_error_conexion.setText(ExceptionMsg);
					tv_error_conexion_sol.setText(null);
					layout_error_no_conexion.setVisibility(View.VISIBLE);
					panel_basedatos.setVisibility(View.GONE);
					tv_empleados.setVisibility(View.GONE);
					panel_botones_empleados.setVisibility(View.GONE);
					tv_error_conexion.setVisibility(View.VISIBLE);
					bt_conexion.setVisibility(View.VISIBLE);
					
				}else{
					HoteLanMobile.Empleados = Empleados;
					mostrarBotonesEmpleados();
				}
			}catch (Exception e){
				Log.e("HoteLanMobile", "Error en Login::getEmpleados::onPostExecute",e);
			}
		}
	}

	private void versionBeta(){
	  }
	  
	  
	
}
