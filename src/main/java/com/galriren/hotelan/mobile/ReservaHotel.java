/*
 * Drives the screen for creating a hotel reservation or editing an existing one, keeping the form
 * fields, two date calendars and the working TNuevaReserva in step. When the intent carries a
 * series and a reservation number, the reservation is loaded and a snapshot is kept in ReservaOrg.
 * Date changes all go through CambioDeFechas, which also re-resolves the tarifa for the new dates.
 * Picking a different tarifa by hand opens a confirmation, and saving runs a chain of checks and
 * confirmation dialogs whose answers come back through onFinishFragmentDialog. Each branch ends in
 * GuardarReserva, which either updates synchronously and finishes or starts an asynchronous save
 * whose outcome arrives in onFinishProxieQuery.
 */
package com.galriren.hotelan.mobile;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanronia.javaandroid.TJSONObject;
import com.galriren.hotelan.mobile.adapters.DetallesReservaAdapter;
import com.galriren.hotelan.mobile.adapters.SpinnerUtilsAdapter;
import com.galriren.hotelan.mobile.clases.TCliente;
import com.galriren.hotelan.mobile.clases.TDeposito;
import com.galriren.hotelan.mobile.clases.TDetalleReserva;
import com.galriren.hotelan.mobile.clases.TEmpleado;
import com.galriren.hotelan.mobile.clases.TEstadoReserva;
import com.galriren.hotelan.mobile.clases.THabitacionReserva;
import com.galriren.hotelan.mobile.clases.TNuevaReserva;
import com.galriren.hotelan.mobile.clases.TTarifa;
import com.galriren.hotelan.mobile.dialogs.AvisoDialog;
import com.galriren.hotelan.mobile.dialogs.EditDepositosDialog;
import com.galriren.hotelan.mobile.interfaces.HoteLanMobileDialogInterface;
import com.galriren.hotelan.mobile.interfaces.ProxieQueryInterface;
import com.galriren.hotelan.mobile.proxyqueries.saveReservaToHoteLan;
import com.galriren.hotelan.mobile.utils.SpinnerUtils;

import java.io.Serializable;
import java.sql.Date;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import mirko.android.datetimepicker.date.DatePickerDialog;

/**
 * Receives dialog answers through HoteLanMobileDialogInterface and asynchronous save results
 * through ProxieQueryInterface, so the save flow is split across callbacks instead of running in
 * one method.
 */
public class ReservaHotel extends HoteLanDrawerBase implements HoteLanMobileDialogInterface, ProxieQueryInterface {

	/**
	 * Snapshot of the reservation as it was loaded in edit mode, and null for a new one. It is
	 * returned to Planning after an update, and its tarifa is compared with the current one to
	 * decide whether a deposit must be proposed.
	 */
	public TNuevaReserva ReservaOrg;
	/**
	 * The working reservation that every form handler writes into; adapterDetalles is built on
	 * this object and its details list, so both see the same entries.
	 */
	public TNuevaReserva Reserva;
	public int dias;

	/**
	 * These two calendars are the source for the date labels and the nights count; their values
	 * are copied into Reserva by CambioDeFechas and again at the start of every menu action.
	 */
	private Calendar fecha_entrada = Calendar.getInstance();
	private Calendar fecha_salida = Calendar.getInstance();
	private Calendar fecha_deposito = Calendar.getInstance();
	private ArrayList<THabitacionReserva> habitaciones;
	private RecyclerView rv_HabsReserva;
	private EditText ed_dto_estancia, ed_dto_gastos, ed_dto_supl;
	private EditText ed_nombre_titular, ed_telefono_titular, ed_email_titular;
	private TCliente clienteSeleccionado;
	private EditText ed_observaciones;
	private TextView ed_deposito;
	private LinearLayout barra_estado;
	private AutoCompleteTextView etClienteReserva;
	private TextView tv_recargo_reserva, tv_subtotal_reserva, tv_total_reserva, tv_iva_reserva;
	private Spinner spinnerTipoHab;
	private ArrayAdapter<SpinnerUtils> adapterTipos;
	/**
	 * Static, but reassigned in every onCreate, so both background tasks show and dismiss the
	 * dialog of the most recently created instance.
	 */
	private static ProgressDialog pdConectando;
	private int iTipoActual;
	private DetallesReservaAdapter adapterDetalles;
	private Spinner spinnerEstadoReserva, spinnerTarifaReserva;
	private TextView spinnerFechaEntrada, spinnerFechaSalida;
	private EditText edNumNoches;
	private EditText ed_tarifa;
	private ArrayAdapter adapterTarifas, adapterEstadosReserva;
	private AdapterView.OnItemSelectedListener listenerSpinnerTarifa;
	private ArrayList<SpinnerUtils> listaTipos;
	private boolean initTipoHab = false;
	/**
	 * Set only when both identifiers were nonzero and the load succeeded; it chooses the
	 * synchronous update path in GuardarReserva and loads the form through CompletarDatosReserva.
	 */
	private boolean bEdicion = false;
	private String tarifaOriginal = "";

	/**
	 * Kept as fields so that they can be detached around programmatic setText calls and attached
	 * again afterwards; without that, those calls would fire the watchers and loop or open
	 * dialogs.
	 */
	TextWatcher twTarifa, twNumNoches;
	
	/**
	 * Builds the form inside the drawer frame, wires every listener, sets the initial dates and
	 * tarifa, and finally attaches the details adapter. Any exception is passed to Excepciones
	 * instead of crashing the activity.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
	
			Bundle extras = getIntent().getExtras();
			// Needs a live activity context, which is why it is created here rather than as a
			// static initializer.
			pdConectando = new ProgressDialog(this);
			mNavigationView.getMenu().findItem(R.id.planning).setChecked(true);
			
			// A fresh reservation is the default; it is replaced only when both extras identify an
			// existing one.
			Reserva = new TNuevaReserva();
			ReservaOrg = null;
			if (extras != null)
				try {
					// Bundle.getInt returns 0 for a missing key, so an intent that lacks either
					// identifier opens an empty new reservation.
					if (extras.getInt("DATA_SERIE") != 0 && extras.getInt("DATA_RESERVA") != 0) {
						Reserva = HoteLanMobile.EmpleadoActual.GetDetalleReserva(extras.getInt("DATA_SERIE"), extras.getInt("DATA_RESERVA"));
						ReservaOrg = Reserva.clone();
						// Set after clone() so that ReservaOrg holds the list returned by
						// clonarDetalles; this is the copy Planning later receives as
						// DATA_RESERVA_ORIGINAL.
						ReservaOrg.setDetallesReserva(Reserva.clonarDetalles());
						bEdicion = true;
						setTitle(getResources().getString(R.string.editar_reserva));
					}
				} catch (Exception e) {
					// finish() only schedules the close, so the rest of onCreate still runs on the
					// new empty Reserva; the caller receives the load error message in DATA_ERROR.
					setResult(HoteLanMobile.RESULT_CODE_ERROR, new Intent().putExtra("DATA_ERROR", e.getMessage()));
					finish();
				}
	
			// Insertamos la vista en el drawer.
			FrameLayout contentFrame = (FrameLayout) findViewById(R.id.content_frame);
			// Get the LayoutInflater
			LayoutInflater lInflater = getLayoutInflater();
			// Inflate the subclass layout into the desired frame
			lInflater.inflate(R.layout.nuevareserva_layout, contentFrame);
			
			barra_estado = (LinearLayout)contentFrame.findViewById(R.id.barra_estado);
			
			// The status bar is shown only in portrait; in landscape it is hidden and not
			// refreshed.
			if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
				barra_estado.setVisibility(View.GONE);
			else {
				barra_estado.setVisibility(View.VISIBLE);
				HoteLanMobile.actualizarBarraEstado(barra_estado);
			}
			
			
			
			habitaciones = new ArrayList<THabitacionReserva>();
			
			
			rv_HabsReserva = (RecyclerView)findViewById(R.id.rv_HabsReserva);
			rv_HabsReserva.setHasFixedSize(true);
			LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
			rv_HabsReserva.setLayoutManager(llm);
			rv_HabsReserva.setItemAnimator(new DefaultItemAnimator());
			
			ed_dto_estancia = (EditText)findViewById(R.id.ed_dto_estancia);
			// The discount is applied only when the field loses focus. Gaining focus shows a hint
			// that the value will not take effect until focus moves away.
			ed_dto_estancia.setOnFocusChangeListener(new OnFocusChangeListener() {
				
				@Override
				public void onFocusChange(View view, boolean hasFocus) {
					if(hasFocus == false){
						double dto;
						try{
							// Empty or unparsable text falls back to zero. For example "" or "abc"
							// give 0.00, and "12.5" gives 12.5.
							dto = Double.parseDouble(ed_dto_estancia.getText().toString());
						}catch(Exception nfe){
							dto = 0.00;
						}
						
						Reserva.setDescuentoEstancia(dto);
						// Order matters here: the discount is stored first, then pushed into every
						// detail, and only then are totals recomputed from the updated details.
						Reserva.AplicarDescuentosDetalles();
						calcularTotalesDetalles();
						}
					else{
						Toast.makeText(getApplicationContext(), "Es necesario cambiar el foco para aplicar el descuento correspondiente.", Toast.LENGTH_LONG).show();
					}
						
				}
			});
			
			ed_dto_gastos = (EditText)findViewById(R.id.ed_dto_gastos);
			ed_dto_gastos.setOnFocusChangeListener(new OnFocusChangeListener() {
				
				@Override
				public void onFocusChange(View view, boolean hasFocus) {
					if(hasFocus == false){
						double dto;
						try{
							dto = Double.parseDouble(ed_dto_gastos.getText().toString());
						}catch(Exception nfe){
							dto = 0.00;
						}
						
						Reserva.setDescuentoGastos(dto);
						Reserva.AplicarDescuentosDetalles();
						calcularTotalesDetalles();
						// Notifying the adapter also triggers the observer registered at the end
						// of onCreate, which recomputes totals a second time.
						adapterDetalles.notifyDataSetChanged();
						}
					else{
						Toast.makeText(getApplicationContext(), "Es necesario cambiar el foco para aplicar el descuento correspondiente.", Toast.LENGTH_LONG).show();
					}
						
				}
			});
			
			ed_dto_supl = (EditText)findViewById(R.id.ed_dto_supl);
			ed_dto_supl.addTextChangedListener(new TextWatcher() {
			
				public void onTextChanged(CharSequence s, 	int start, int before, int count) {}
				public void beforeTextChanged(CharSequence s, int start, int count,	int after) {}
				public void afterTextChanged(Editable s) {}
				
			});		
			ed_dto_supl.setOnFocusChangeListener(new OnFocusChangeListener() {
				
				@Override
				public void onFocusChange(View view, boolean hasFocus) {
					if(hasFocus == false){
						double dto;
						try{
							dto = Double.parseDouble(ed_dto_supl.getText().toString());
						}catch(Exception nfe){
							dto = 0.00;
						}
						
						Reserva.setDescuentoSuplementos(dto);
						Reserva.AplicarDescuentosDetalles();
						calcularTotalesDetalles();
						adapterDetalles.notifyDataSetChanged();
						}
					else{
						Toast.makeText(getApplicationContext(), "Es necesario cambiar el foco para aplicar el descuento correspondiente.", Toast.LENGTH_LONG).show();
					}
						
				}
			});
			
						
			ed_nombre_titular = (EditText)findViewById(R.id.ed_nombre_titular);
			ed_telefono_titular = (EditText)findViewById(R.id.ed_tlf_titular);
			ed_email_titular = (EditText)findViewById(R.id.ed_mail_titular);
			
			ed_tarifa = (EditText)findViewById(R.id.ed_tarifa_reserva);
			// Selecting all on focus means typed characters replace the whole code instead of
			// being appended to it.
			ed_tarifa.setSelectAllOnFocus(true);
			
			twTarifa = new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
					
				}
				
				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
					
				}
				
				@Override
				public void afterTextChanged(Editable editable) {
					// Only a typed code that matches a known tarifa and differs from the one in
					// force moves the spinner to it; the spinner's listener then asks for
					// confirmation (dialog 36), and onFinishFragmentDialog applies or undoes it.
					boolean bEncontrado = false;

						// A linear search that stops at the first tarifa whose code equals the
						// typed text exactly; a partial code never matches.
						for (int i = 0; i < HoteLanMobile.Tarifas.size()
								&& !bEncontrado; i++) {
							if (HoteLanMobile.Tarifas.get(i).getCodigoTarifa()
									.equals(ed_tarifa.getText().toString())) {
								bEncontrado = true;
							}

						}

						// When nothing matches, or the code equals the tarifa in force, nothing
						// happens, so typing an unknown code leaves the spinner and Reserva
						// untouched.
						if (bEncontrado &&!HoteLanMobile.Tarifa.getCodigoTarifa().equals(ed_tarifa.getText().toString())) {
								selectTarifaSpinner(ed_tarifa.getText().toString());
						}
				}
			};
			
			ed_tarifa.addTextChangedListener(twTarifa);
						
			etClienteReserva = (AutoCompleteTextView)findViewById(R.id.etClienteReserva);						
			etClienteReserva.addTextChangedListener(new TextWatcher() {
					
				public void onTextChanged(CharSequence s, 	int start, int before, int count) {}
				public void beforeTextChanged(CharSequence s, int start, int count,	int after) {}
				public void afterTextChanged(Editable s) {
					// Emptying the client field detaches the client from the reservation. Any
					// deposits are cleared as well, and the total is reset through
					// ActualizarDepositos.
					if(etClienteReserva.getText().toString().equals("")){
						Reserva.setCliente(null);
						clienteSeleccionado = null;
						if(Reserva.getDepositos().size()>0){
							Toast.makeText(getApplication(), "Se ha eliminado el cliente de la reserva.\nSe eliminarán los depósitos asociados.", Toast.LENGTH_LONG).show();
							Reserva.getDepositos().clear();
							ActualizarDepositos();
						}
						
					}
					
				}
			});
			
			etClienteReserva.setOnItemClickListener( new AdapterView.OnItemClickListener()
			{
			@Override
			public void onItemClick(AdapterView<?> parent, View vista, int position, long id)
			{
			    if (parent != null)
			    {	
			    	// The clicked item comes from whichever adapter was set last, either the
			    	// search results from onBuscar or the single new client from onActivityResult.
			    	clienteSeleccionado = (TCliente)parent.getItemAtPosition(position);
			    	Reserva.setCliente(clienteSeleccionado);
			    	
			    	// A nonzero client discount is copied into its field and zero is shown as "0".
			    	// Setting the text does not fire the focus listeners, so Reserva takes the
			    	// value only when that field later loses focus.
			    	if (clienteSeleccionado.getDtoEstancia()!=0)
			    		ed_dto_estancia.setText(""+clienteSeleccionado.getDtoEstancia());
			    	else
			    		ed_dto_estancia.setText("0");
			    	
			    	if (clienteSeleccionado.getDtoGastos()!=0)
			    		ed_dto_gastos.setText(""+clienteSeleccionado.getDtoGastos());
			    	else
			    		ed_dto_gastos.setText("0");
			    	
                    if (clienteSeleccionado.getDtoSuplementos()!=0)
                        ed_dto_supl.setText(""+clienteSeleccionado.getDtoSuplementos());
				    else
			    		ed_dto_supl.setText("0");    	
			    	
			    	ed_nombre_titular.setText(clienteSeleccionado.getNombre());			    	
			    	// The mobile number is preferred; an empty-string mobile falls back to the
			    	// landline.
			    	ed_telefono_titular.setText(!clienteSeleccionado.getTlfmovil().equals("")?clienteSeleccionado.getTlfmovil():clienteSeleccionado.getTlffijo());
			    	ed_email_titular.setText(clienteSeleccionado.getEmail());
			    	
			    	//Cargamos la tarifa del cliente. Si la tarifa del cliente está vacía, cargamos la tarifa aplicada en el sistema.
			    	
			    	if (!clienteSeleccionado.getTarifa().equals(HoteLanMobile.Tarifa.getCodigoTarifa())){
			    		
			    		try {
							if(clienteSeleccionado.getTarifa().equals(""))
								clienteSeleccionado.setTarifa(HoteLanMobile.EmpleadoActual.getTarifaDetalle("0", fecha_entrada.getTime(), fecha_salida.getTime()).getCodigoTarifa());
							// The spinner listener is attached at this point, so a different
							// tarifa opens the recalculation confirmation, just as a manual
							// selection does.
							selectTarifaSpinner(clienteSeleccionado.getTarifa());
			    		} catch (Exception e) {
							e.printStackTrace();
			    		}
			    	}
						    	
			    	
			    	calcularTotalesDetalles();
			    }
			}
			});
			
			ed_observaciones = (EditText)findViewById(R.id.ed_observaciones_reserva);
			ed_deposito =  (TextView)findViewById(R.id.ed_nueva_importe_deposito);
			tv_subtotal_reserva = (TextView)findViewById(R.id.tv_subtotal_reserva);
			tv_iva_reserva = (TextView)findViewById(R.id.tv_iva_reserva);
			tv_recargo_reserva = (TextView)findViewById(R.id.tv_recargo_reserva);
			tv_total_reserva = (TextView)findViewById(R.id.tv_total_reserva);
	    	
			
			//inicializamos el spinner de los estados de la reserva
			spinnerEstadoReserva = (Spinner)findViewById(R.id.spinner_estado_reserva);			
			adapterEstadosReserva = new ArrayAdapter(getApplicationContext(), R.layout.spinner_item_small, HoteLanMobile.EstadosReserva);
			adapterEstadosReserva.setDropDownViewResource(R.layout.spinner_item_medium);
			spinnerEstadoReserva.setAdapter(adapterEstadosReserva);
			// Uses the first state flagged as default and falls back to position 0 when none is
			// flagged. Saving rejects position 0, so with no flagged default the user must choose
			// a state.
			int posEstadoDefecto=0;
			for (int i=0;i<HoteLanMobile.EstadosReserva.size(); i++){
				if(HoteLanMobile.EstadosReserva.get(i).isbDefecto()){
					posEstadoDefecto = i;
					break;
				}
				
			}
			spinnerEstadoReserva.setSelection(posEstadoDefecto);
	        
			
			//inicializamos el spinner de las tarifas
			spinnerTarifaReserva = (Spinner)findViewById(R.id.spinner_tarifa_reserva);		
			adapterTarifas = new ArrayAdapter(getApplicationContext(), R.layout.spinner_item_small, HoteLanMobile.Tarifas);
			adapterTarifas.setDropDownViewResource(R.layout.spinner_item_medium);
			spinnerTarifaReserva.setAdapter(adapterTarifas);
			

			// A selection counts only if its code differs from the tarifa in force. In that case a
			// confirmation with REQUEST_CODE_RECALCULAR_PRECIOS opens, and onFinishFragmentDialog
			// either applies the new tarifa or reselects the old one.
			listenerSpinnerTarifa = new AdapterView.OnItemSelectedListener()
			{
				  @Override
				  public void onItemSelected(AdapterView<?> parent, View arg1,
				    int arg2, long arg3) {
					TTarifa tarifaTemp = HoteLanMobile.Tarifas.get(arg2);
					 
					if (!HoteLanMobile.Tarifa.getCodigoTarifa().equals(tarifaTemp.getCodigoTarifa())) {
						AvisoDialog afrgTarifa = AvisoDialog.newInstance(
								HoteLanMobile.REQUEST_CODE_RECALCULAR_PRECIOS,
								getResources().getString(
										R.string.confirmacion),
								getResources()
										.getString(R.string.texto_aplicar_tarifa));
						afrgTarifa.setNegBt(true);
						afrgTarifa.setCloseActivity(true);
						
						afrgTarifa.show(getSupportFragmentManager(),
								"FRAG_DIALOG");
					}
				  }

				  @Override
				  public void onNothingSelected(AdapterView<?> arg0) {

				  }
			};		
			spinnerTarifaReserva.setOnItemSelectedListener(listenerSpinnerTarifa);
			
			
			spinnerFechaEntrada = (TextView)findViewById(R.id.spinner_fecha_entrada);
			spinnerFechaSalida = (TextView)findViewById(R.id.spinner_fecha_salida);			
			edNumNoches = (EditText)findViewById(R.id.ed_numnoches);
			
			// A reservation carrying a channel identifier has its dates locked: both date labels
			// stop responding and the nights field cannot take focus.
			if (Reserva.getId_channel() != null && !Reserva.getId_channel().equals("")) {
				spinnerFechaEntrada.setEnabled(false);
				spinnerFechaSalida.setEnabled(false);

				edNumNoches.setFocusable(false);
			}
			
			twNumNoches = new TextWatcher() {
					
					@Override
					public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
						
					}
					
					@Override
					public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
						
					}
					
					@Override
					public void afterTextChanged(Editable arg0) {
						// Empty text or "0" is ignored. Otherwise the exit date becomes the entry
						// date plus that many days; for example, entry 10 March and "3" give 13
						// March.
						if (!arg0.toString().equals("") && !arg0.toString().equals("0")) {
							fecha_salida.setTime(fecha_entrada.getTime());
							fecha_salida.add(Calendar.DATE,	Integer.parseInt(edNumNoches.getText().toString()));
							// CambioDeFechas rewrites this field with the watcher detached, so it
							// does not re-enter this method.
							CambioDeFechas();
							// Puts the cursor back at the end, because the rewrite in
							// CambioDeFechas can move it.
							edNumNoches.setSelection(edNumNoches.length());
						}						
					}
			};
			
			// A new reservation starts at one night; an edited one takes its entry date and night
			// count from the loaded data. The watcher is attached only afterwards, so this setText
			// does not recompute dates.
			if(!bEdicion)
				edNumNoches.setText("1");
			else {
				fecha_entrada.setTime(Reserva.getFecEntrada());
				edNumNoches.setText(Reserva.getNumDias() + "");				
			}
			
			edNumNoches.addTextChangedListener(twNumNoches);
			
			
			spinnerFechaEntrada.setText(HoteLanMobile.dateformatHotelan.format(fecha_entrada.getTimeInMillis()));
			
			fecha_salida.setTime(fecha_entrada.getTime());
			// The initial exit date is always derived from the nights field; for example, today
			// plus "1" gives tomorrow.
			fecha_salida.add(Calendar.DATE, Integer.parseInt(edNumNoches.getText().toString()));
			
			spinnerFechaSalida.setText(HoteLanMobile.dateformatHotelan.format(fecha_salida.getTimeInMillis()));			
			Reserva.setFecEntrada(new Date(fecha_entrada.getTimeInMillis()));
			Reserva.setFecSalida(new Date(fecha_salida.getTimeInMillis()));
			
			try {
				// A reservation with no tarifa code is looked up with "0". Both tarifa listeners
				// are detached around the selection so the startup choice does not ask for
				// confirmation.
				String CodTarifa = Reserva.getTarifa()!= null ? Reserva.getTarifa(): "0";
				HoteLanMobile.Tarifa = HoteLanMobile.EmpleadoActual.getTarifaDetalle(CodTarifa, fecha_entrada.getTime(), fecha_salida.getTime());
				ed_tarifa.removeTextChangedListener(twTarifa);
				spinnerTarifaReserva.setOnItemSelectedListener(null);
				selectTarifaSpinner(HoteLanMobile.Tarifa.getCodigoTarifa());
				spinnerTarifaReserva.setOnItemSelectedListener(listenerSpinnerTarifa);
				ed_tarifa.addTextChangedListener(twTarifa);
				
			} catch (Exception e) {

				Excepciones.gestionarExcepcion(e, ReservaHotel.this);
			}		
			
			spinnerFechaEntrada.setOnClickListener(new View.OnClickListener() {
		        public void onClick(View v) {
		        	ShowDialogFechaEntrada();
		        }
		    });
			
			spinnerFechaSalida.setOnClickListener(new View.OnClickListener() {
		        public void onClick(View v) {
		        	ShowDialogFechaSalida();
		        }
		    });
			
			//Cargamos la reserva especificada
			if (bEdicion)
				CompletarDatosReserva(Reserva);
			
			// The adapter receives Reserva and its own details list; the observer recomputes
			// totals on every notifyDataSetChanged, including the one right below, which shows
			// totals for a loaded reservation.
			adapterDetalles = new DetallesReservaAdapter(this, Reserva, Reserva.getDetallesReserva());
			adapterDetalles.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
				@Override
				public void onChanged() {
					calcularTotalesDetalles();
			}
				});
			rv_HabsReserva.setAdapter(adapterDetalles);
			adapterDetalles.notifyDataSetChanged();
		} catch (Exception e) {
			Excepciones.gestionarExcepcion(e, ReservaHotel.this);
		}
		
	}

	/**
	 * Copies a loaded reservation into the form fields. The parameter shadows the field of the
	 * same name, but onCreate passes that same object.
	 */
	private void CompletarDatosReserva(TNuevaReserva Reserva) {
		spinnerFechaEntrada.setText(HoteLanMobile.dateformatHotelan.format(Reserva.getFecEntrada()));
		spinnerFechaSalida.setText(HoteLanMobile.dateformatHotelan.format(Reserva.getFecSalida()));
		
		// The state is matched by its code. When no state matches, the spinner is set to position
		// 0, which saving later rejects.
		if(Reserva.getEstadoReserva() != null && !Reserva.getEstadoReserva().getEstadoreserva_().equals("")){
			int posEstado = 0;
			for(int i=0; i<HoteLanMobile.EstadosReserva.size();i++){
				if(Reserva.getEstadoReserva().getEstadoreserva_().equals(HoteLanMobile.EstadosReserva.get(i).getEstadoreserva_())){
					posEstado=i;
					break;
				}
			}
			spinnerEstadoReserva.setSelection(posEstado);
		}
		
		
		// Values are shown with Java's double formatting, so a 10 percent discount appears as
		// "10.0".
		ed_dto_estancia.setText(""+Reserva.getDescuentoEstancia());
		ed_dto_gastos.setText(""+Reserva.getDescuentoGastos());
		ed_dto_supl.setText(""+Reserva.getDescuentoSuplementos());
		
		ed_nombre_titular.setText(Reserva.getTitular());
		ed_telefono_titular.setText(Reserva.getTlfTitular());
		ed_email_titular.setText(Reserva.getEmailTitular());
		ed_deposito.setText(String.valueOf(Reserva.getDeposito()));
		
		// Both tarifa listeners are detached so that showing the stored tarifa neither rewrites it
		// through the text watcher nor opens the recalculation dialog.
		ed_tarifa.removeTextChangedListener(twTarifa);
		spinnerTarifaReserva.setOnItemSelectedListener(null);
		
		selectTarifaSpinner(Reserva.getTarifa());
		
		spinnerTarifaReserva.setOnItemSelectedListener(listenerSpinnerTarifa);
		ed_tarifa.addTextChangedListener(twTarifa);
		
		// The client is shown as "code - name"; the text is not empty, so the client field's
		// watcher leaves the client in place.
		if (Reserva.getCliente() !=  null)
			etClienteReserva.setText(Reserva.getCliente().getCliente_() + " - " + Reserva.getCliente().getNombre());
				
		ed_observaciones.setText(Reserva.getObservaciones());
		
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.reserva_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		HoteLanMobile.eliminarFocoApp(ReservaHotel.this);
		int itemId = item.getItemId();
		
		// The form dates are written into Reserva before any action, so the detail editor and the
		// save checks see the current dates.
		Date dini = new Date(fecha_entrada.getTimeInMillis());
		Date dfin = new Date(fecha_salida.getTimeInMillis());
		Reserva.setFecEntrada(dini);
        Reserva.setFecSalida(dfin);
		
		if (itemId == R.id.anadirDetalle) {
			Intent nuevoDetalle = new Intent(getApplicationContext(),EditarDetalleReserva.class);
			// The whole reservation is sent to the detail editor; the new detail comes back
			// through onActivityResult under REQUEST_CODE_ANADIR_DETALLE_RESERVA.
			nuevoDetalle.putExtra("DATA_RESERVA", (Serializable) Reserva);
			startActivityForResult(nuevoDetalle, HoteLanMobile.REQUEST_CODE_ANADIR_DETALLE_RESERVA);
		}
		
		if (itemId == R.id.altaMasivaDetalle) {
			Intent nuevoDetalle = new Intent(getApplicationContext(),EditarDetalleReserva.class);
			nuevoDetalle.putExtra("DATA_RESERVA", (Serializable) Reserva);
			nuevoDetalle.putExtra("DATA_ALTA_MASIVA",true);
			startActivityForResult(nuevoDetalle, HoteLanMobile.REQUEST_CODE_ALTA_MASIVA_DETALLE);
		}
		
		if (itemId == R.id.saveReserva) {
			try {
				// A reservation with a number above zero needs every bit of PERMISO_MODIFICAR in
				// the employee's reservation permissions, and one numbered 0 needs every bit of
				// PERMISO_GUARDAR. A partial mask fails the equality test.
				if(Reserva.getReserva_()> 0 && (HoteLanMobile.EmpleadoActual.getpReservas() & HoteLanMobile.PERMISO_MODIFICAR) != HoteLanMobile.PERMISO_MODIFICAR)
					throw new Exception("El empleado actual no tiene permiso para modificar reservas");
				else if(Reserva.getReserva_() == 0 && (HoteLanMobile.EmpleadoActual.getpReservas() & HoteLanMobile.PERMISO_GUARDAR) != HoteLanMobile.PERMISO_GUARDAR)
					throw new Exception("El empleado actual no tiene permiso para guardar reservas");
				else if(spinnerEstadoReserva.getSelectedItemPosition() == 0)
					throw new Exception("Debes de seleccionar un estado para guardar la reserva");
				else {
					// A date label is empty only after the picker was set to the clearing date.
					if(!spinnerFechaEntrada.getText().toString().equals("") && !spinnerFechaSalida.getText().toString().equals("")){						
						// At least a linked client or a typed titular name is required; an empty
						// name with no client stops the save with a dialog.
						if(Reserva.getCliente() == null && ed_nombre_titular.getText().toString().equals(""))
							HoteLanMobile.mostrarDialogFrgSinBoton("Error reserva", "Es necesario asignar un cliente o titular válido para guardar la reserva.", ReservaHotel.this);
						else{
							
							Reserva.setObservaciones(ed_observaciones.getText().toString());
							
							Reserva.setTitular(ed_nombre_titular.getText().toString());
							Reserva.setEmailTitular(ed_email_titular.getText().toString());
							Reserva.setTlfTitular(ed_telefono_titular.getText().toString());
							Reserva.setEstadoReserva((TEstadoReserva) spinnerEstadoReserva.getSelectedItem());
							
							//Ajustamos la fecha de entrada y salida de la reserva a las fechas extremas de sus detalles
							List<Date> listaFechas = new ArrayList<Date>();
							for (int i=0;i<Reserva.getDetallesReserva().size(); i++){
								listaFechas.add(Reserva.getDetallesReserva().get(i).getFechaIn());
								listaFechas.add(Reserva.getDetallesReserva().get(i).getFechaOut());
							}
							
							if (!listaFechas.isEmpty()) {
								Date dFechaEntrada = Collections.min(listaFechas);
								Date dFechaSalida = Collections.max(listaFechas);
								
								Reserva.setFecEntrada(dFechaEntrada);
								Reserva.setFecSalida(dFechaSalida);
							}
							
							// When the conditions of the current tarifa are not met, saving either
							// stops or, if PermitirIncumplirTarifa is set, asks for confirmation.
							// The answer resumes the chain in onFinishFragmentDialog under
							// REQUEST_CODE_REALIZAR_RESERVA_INCUMPLIR_TARIFA.
							if (!Reserva.cumpleCondicionesTarifa(HoteLanMobile.Tarifa.getCondicionesDiaTarifa())) {
								if (!HoteLanMobile.PermitirIncumplirTarifa)
									throw new Exception("Alguno de los detalles no cumple las condiciones de antelación, cierre o estancia mínima y máxima de la tarifa aplicada.");
								else {									
									AvisoDialog afrgIncumplirTarifa = AvisoDialog
											.newInstance(
													HoteLanMobile.REQUEST_CODE_REALIZAR_RESERVA_INCUMPLIR_TARIFA,
													getResources()
															.getString(
																	R.string.incumplir_tarifa),
											getResources().getString(
															R.string.texto_incumplir_tarifa));
									afrgIncumplirTarifa.setNegBt(true);
									
									afrgIncumplirTarifa.show(
											getSupportFragmentManager(),
											"FRAG_DIALOG");
									
								}
									
							} else {

								// Built before the deposit and email questions; the branches that
								// pass through a dialog build a fresh JSON later, so they include
								// any deposit that was added.
								TJSONObject JSONReserva = Reserva.reservaToJSONObject();
								
								try{
									if (Reserva.getDetallesReserva().size() > 0){										
										// A deposit is proposed only if none is set and the tarifa
										// asks for an amount or a percentage. The reservation must
										// also be new, or edited with a tarifa different from
										// ReservaOrg's; editing without changing the tarifa skips
										// the question.
										if (Reserva.getDeposito() == 0 && (HoteLanMobile.Tarifa.getImporteDeposito() > 0 || HoteLanMobile.Tarifa.getPorcentajeDeposito() > 0)
												&& (!bEdicion || 
													(bEdicion && (ReservaOrg.getTarifa() != null && !ReservaOrg.getTarifa().equals(Reserva.getTarifa()))))) {
												AvisoDialog afrgAnadirDeposito = AvisoDialog
														.newInstance(
																HoteLanMobile.REQUEST_CODE_ANADIR_DEPOSITO,
																getResources()
																		.getString(
																				R.string.info_depositos),
																getResources()
																		.getString(
																				R.string.texto_anadir_deposito));
												afrgAnadirDeposito.setNegBt(true);

												afrgAnadirDeposito.show(
														getSupportFragmentManager(),
														"FRAG_DIALOG_DEPOSITO");
											
										}else {											
											// The documents question appears only when
											// EnvioDocsCliAuto is "0", the client or titular
											// accepts email, and the employee's email permissions
											// contain the bit valued 4. In every other case the
											// reservation is saved directly.
											if (HoteLanMobile.EnvioDocsCliAuto.equals("0") && 
													isClienteEnvioEmail() &&
													(HoteLanMobile.EmpleadoActual.getpEmail() & 4) == 4) {
												AvisoDialog afrgEnvioDocs = AvisoDialog
														.newInstance(
																HoteLanMobile.REQUEST_CODE_ENVIAR_DOCS,
																getResources()
																		.getString(
																				R.string.enviar_docs),
																getResources()
																		.getString(
																				R.string.texto_enviar_docs));
												afrgEnvioDocs.setNegBt(true);

												afrgEnvioDocs.show(
														getSupportFragmentManager(),
														"FRAG_DIALOG");
											} else
												GuardarReserva(JSONReserva);
										}
									} else
										HoteLanMobile.mostrarDialogFrgSinBoton("Error al guardar reserva", "No se ha añadido ningún detalle a la reserva.", ReservaHotel.this);
								} catch (Exception e) {									
									Excepciones.gestionarExcepcion(e, ReservaHotel.this);
								}								
							}
							
						}
						
					}else{
						HoteLanMobile.mostrarDialogFrgSinBoton("Error reserva", "No es posible guardar una reserva sin fecha de entrada o salida.", ReservaHotel.this);
					}
				}
				
			} catch (Exception e) {
				Excepciones.gestionarExcepcion(e, ReservaHotel.this);
			}
		}
		
		// Cancelling asks for confirmation; the activity closes in onFinishFragmentDialog only if
		// the answer is positive.
		if (itemId == R.id.cancelReserva) { 
			AvisoDialog afrgCancelarReserva = AvisoDialog.newInstance(HoteLanMobile.REQUEST_CODE_CONFIRMAR_SALIR_RESERVA, getResources().getString(R.string.cancelar_reserva), getResources().getString(R.string.texto_cancelar_reserva));
		   	afrgCancelarReserva.setNegBt(true);	
		   	afrgCancelarReserva.show(getSupportFragmentManager(), "FRAG_DIALOG");
		}
		
		// Sending by hand needs the email permission bit valued 4, a reservation already saved
		// with a nonzero series and number, and a client that accepts email together with a
		// nonempty titular email.
		if (itemId == R.id.enviarEmail) {
			if ((HoteLanMobile.EmpleadoActual.getpEmail() & 4) == 4) {
				if (Reserva.getSerie_() != 0 && Reserva.getReserva_() != 0) {
					if (isClienteEnvioEmail() && !Reserva.getEmailTitular().equals("")) {
						AvisoDialog afrgEnvioDocs = AvisoDialog.newInstance(HoteLanMobile.REQUEST_CODE_ENVIAR_DOCS_MANUAL, getResources().getString(R.string.enviar_docs), getResources().getString(R.string.texto_enviar_docs));
						afrgEnvioDocs.setNegBt(true);

						afrgEnvioDocs.show(getSupportFragmentManager(), "FRAG_DIALOG");
					} else {
						Toast.makeText(this,
										getResources().getString(R.string.texto_cliente_no_admite_email),
										Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(this,
							getResources().getString(R.string.texto_guardar_reserva_envio_docs),
							Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(this,
						getResources().getString(R.string.texto_permiso_email),
						Toast.LENGTH_LONG).show();
			}
		}
		
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Guarda una reserva en la aplicación
	 * 
	 */
	public void GuardarReserva(TJSONObject JSONReserva) throws Exception
	{		
		// In edit mode the update runs synchronously on this thread. Failures whose message
		// contains "Error enviando e-mail" are kept and reported, while any other failure
		// propagates to the caller's handler.
		if(bEdicion){
			String exception= "";
			try {
				HoteLanMobile.EmpleadoActual.ActualizarReserva(JSONReserva);
			} catch (Exception e) {
				// The kept message is cut to 150 characters; a 200-character message keeps its
				// first 150, and a shorter one is kept whole.
				if (e.getMessage().contains("Error enviando e-mail"))
					if (e.getMessage().length() > 150)
						exception = e.getMessage().substring(0, 150);
					else
						exception = e.getMessage();
				else
					throw e;
			}
			try {
				Intent intent = new Intent(this, Planning.class);
				intent.putExtra("DATA_RESERVA_ORIGINAL", (Serializable) ReservaOrg);

				intent.putExtra("DATA_RESERVA_ORIGINAL", (Serializable) ReservaOrg);
				// An email failure still finishes the screen, but with RESULT_CODE_ERROR and the
				// message in DATA_ERROR instead of RESULT_OK.
				if (!exception.equals("")) {
					intent.putExtra("DATA_ERROR", exception);
					setResult(HoteLanMobile.RESULT_CODE_ERROR, intent);
				} else
					setResult(RESULT_OK, intent);
				
				finish();
			} catch (Exception e) {
				throw e;
			}
		} else
			try {
				// A new reservation is saved in the background with this activity passed as the
				// ProxieQueryInterface listener; onFinishProxieQuery handles the
				// REQUEST_CODE_REALIZAR_RESERVA outcome.
				new saveReservaToHoteLan(this).execute(JSONReserva);
			} catch (Exception e) {
				throw e;
			}


	}
	
	public void onAnadirDepositos(View view) {
		try {
			// Hands the dialog the reservation's own deposit list. ActualizarDepositos recomputes
			// the total when REQUEST_CODE_ACTUALIZAR_DEPOSITOS arrives in onFinishFragmentDialog.
			EditDepositosDialog afrgEdDepositos = EditDepositosDialog.newInstance(Reserva.getDepositos());
			afrgEdDepositos.show(getSupportFragmentManager(), "Depositos");
		} catch (Exception e) {
			Excepciones.gestionarExcepcion(e, this);
		}
	}
	
	public void onBuscar(View view) {		 
		 try {
		 	// Needs every bit of PERMISO_CONSULTA in the employee's client permissions, and a
		 	// pattern of at least three characters; "ab" only shows the warning.
		 	if ((HoteLanMobile.EmpleadoActual.getpClientes() & HoteLanMobile.PERMISO_CONSULTA) == HoteLanMobile.PERMISO_CONSULTA) {
		 		String patron= etClienteReserva.getText().toString();
				if(etClienteReserva.length()>=3){
					ArrayList<TCliente> listaclientesencontrados = HoteLanMobile.EmpleadoActual.getClientes(patron);
					ArrayAdapter<TCliente> mAdaptador = new ArrayAdapter<TCliente>(this, R.layout.simple_dropdown_item_autocomplete_small, listaclientesencontrados);
							
					// The dropdown spans three quarters of the screen width; on a 1080-pixel-wide
					// screen that is 810 pixels.
					etClienteReserva.setDropDownWidth((int)(getResources().getDisplayMetrics().widthPixels*0.75f));
					
					etClienteReserva.setAdapter(mAdaptador);
					etClienteReserva.showDropDown();
					
	
					// An empty result still opens the empty dropdown and then shows the "no
					// clients" dialog.
					if(listaclientesencontrados.size()<1)
						HoteLanMobile.mostrarDialogFrgSinBoton(getResources().getString(R.string.error_busqueda), "No existen clientes que coincidan con el nombre indicado.", this);
				}else{
					HoteLanMobile.hideKeyboard(this);
					HoteLanMobile.mostrarDialogFrgSinBoton(getResources().getString(R.string.error_busqueda), "Debe de introducir 3 o más caracteres para poder realizar la búsqueda de clientes.", this);
				}
			} else
				HoteLanMobile.mostrarDialogFrgSinBoton(getResources().getString(R.string.error_busqueda), "El empleado actual no posee permisos suficientes para consultar clientes.", this);

			
		} catch (Exception e) {			
			 // Search failures are only printed to the log; the user sees no message.
			 e.printStackTrace();
		}
	}

	public void CrearCliente(View view){
		HoteLanMobile.hideKeyboard(this);
		
		try {
			Intent intent = new Intent(this, CrearCliente.class);
			// The created client comes back through onActivityResult under
			// REQUEST_CODE_CARGAR_CLIENTE.
			startActivityForResult(intent, HoteLanMobile.REQUEST_CODE_CARGAR_CLIENTE);
		} catch (Exception e) {
			e.printStackTrace();					
		}
	}
	
	/**
	 * Actualiza la información referente a las fechas de la reserva.
	 * 
	 */
	public void CambioDeFechas(){
		// The single point that brings the form back in line with fecha_entrada and fecha_salida.
		// It updates both labels, the reservation dates, the nights field and the tarifa resolved
		// for the new range.
		try {
			spinnerFechaEntrada.setText(HoteLanMobile.dateformatHotelan.format(fecha_entrada.getTimeInMillis()));			
			spinnerFechaSalida.setText(HoteLanMobile.dateformatHotelan.format(fecha_salida.getTimeInMillis()));			
		
			Date dini = new Date(fecha_entrada.getTimeInMillis());
			Date dfin = new Date(fecha_salida.getTimeInMillis());
			Reserva.setFecEntrada(dini);
	        Reserva.setFecSalida(dfin);
	        
	        // The watcher is detached because setting the nights text would otherwise recompute
	        // the exit date and call back into this method.
	        edNumNoches.removeTextChangedListener(twNumNoches);
	        edNumNoches.setText(Reserva.getNumDias() + "");
	        edNumNoches.addTextChangedListener(twNumNoches);
	        
			// The tarifa is looked up again for the new range; detaching both listeners means a
			// date change never asks to recalculate prices.
			String CodTarifa = Reserva.getTarifa()!= null ? Reserva.getTarifa(): "0";
			HoteLanMobile.Tarifa = HoteLanMobile.EmpleadoActual.getTarifaDetalle(CodTarifa, fecha_entrada.getTime(), fecha_salida.getTime());
			ed_tarifa.removeTextChangedListener(twTarifa);
			spinnerTarifaReserva.setOnItemSelectedListener(null);
			selectTarifaSpinner(HoteLanMobile.Tarifa.getCodigoTarifa());
			spinnerTarifaReserva.setOnItemSelectedListener(listenerSpinnerTarifa);
			ed_tarifa.addTextChangedListener(twTarifa);
		} catch (Exception e) {
			Excepciones.gestionarExcepcion(e, this);
		}					
	}
	
	/**
	 * The picker opens on the current entry date. The chosen date is stored at midnight and the
	 * exit time is zeroed too, so day comparisons and day arithmetic are not skewed by the time of
	 * day.
	 */
	public void ShowDialogFechaEntrada() {
		 
		 try {
				DatePickerDialog dpd = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {						
					
						@Override
						public void onDateSet(mirko.android.datetimepicker.date.DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
							fecha_entrada.set(year, monthOfYear, dayOfMonth);
							fecha_entrada.set(Calendar.HOUR_OF_DAY, 0);
							fecha_entrada.set(Calendar.MINUTE,0);
							fecha_entrada.set(Calendar.SECOND, 0);
							fecha_entrada.set(Calendar.MILLISECOND, 0);
							
							fecha_salida.set(Calendar.HOUR_OF_DAY, 0);
							fecha_salida.set(Calendar.MINUTE,0);
							fecha_salida.set(Calendar.SECOND, 0);
							fecha_salida.set(Calendar.MILLISECOND, 0);
							
							//Si la fecha establecida es el 01/01/1900 vaciamos el campo.
							if (year == 1900 && monthOfYear == 0 && dayOfMonth == 1) {
								spinnerFechaEntrada.setText("");
							} else {
								spinnerFechaEntrada.setText(HoteLanMobile.dateformatHotelan.format(fecha_entrada.getTimeInMillis()));
								
								// If the new entry is on or after the exit, the exit moves to
								// entry plus the nights shown. For example, exit on the 12th, new
								// entry on the 14th and "2" nights give an exit on the 16th. An
								// earlier entry keeps the exit, and CambioDeFechas then rewrites
								// the nights.
								if (fecha_entrada.getTime().compareTo(fecha_salida.getTime()) >= 0) {
									fecha_salida.setTime(fecha_entrada.getTime());
									fecha_salida.add(Calendar.DATE, Integer.parseInt(edNumNoches.getText().toString()));
								}									
								CambioDeFechas();
							}
						}
				}, fecha_entrada.get(Calendar.YEAR), fecha_entrada.get(Calendar.MONTH), fecha_entrada.get(Calendar.DAY_OF_MONTH));
				
				// A static setter, so it affects every picker of that class, not only this
				// instance.
				mirko.android.datetimepicker.date.DatePickerDialog.setBotonDeleteVisible(false);
				dpd.show(getFragmentManager(), "DateDialogFragment");
			 
		 } catch (Exception e) {
			 Log.e("", "ERROR",e);
		}
	}
	 
	/**
	 * Mirror of the entry picker. The chosen exit is stored at midnight, both calendars have their
	 * time zeroed, and a clearing date empties only the label.
	 */
	public void ShowDialogFechaSalida() {

		DatePickerDialog dpd = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {						
		
				@Override
				public void onDateSet(mirko.android.datetimepicker.date.DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
					fecha_salida.set(year, monthOfYear, dayOfMonth);
					fecha_entrada.set(Calendar.HOUR_OF_DAY, 0);
					fecha_entrada.set(Calendar.MINUTE,0);
					fecha_entrada.set(Calendar.SECOND, 0);
					fecha_entrada.set(Calendar.MILLISECOND, 0);
					
					fecha_salida.set(Calendar.HOUR_OF_DAY, 0);
					fecha_salida.set(Calendar.MINUTE,0);
					fecha_salida.set(Calendar.SECOND, 0);
					fecha_salida.set(Calendar.MILLISECOND, 0);
					
					//Si la fecha establecida es el 01/01/1900 vaciamos el campo.
					if (year == 1900 && monthOfYear == 0 && dayOfMonth == 1) {
						spinnerFechaSalida.setText("");
					} else {
						spinnerFechaSalida.setText(HoteLanMobile.dateformatHotelan.format(fecha_salida.getTimeInMillis()));
						
						// If the new exit is on or before the entry, the entry moves back by the
						// nights shown. For example, entry on the 10th, new exit on the 8th and
						// "3" nights give an entry on the 5th.
						if (fecha_salida.getTime().compareTo(fecha_entrada.getTime()) <= 0) {
							fecha_entrada.setTime(fecha_salida.getTime());
							fecha_entrada.add(Calendar.DATE, -Integer.parseInt(edNumNoches.getText().toString()));
						}							
						CambioDeFechas();
					}
				}
		}, fecha_salida.get(Calendar.YEAR), fecha_salida.get(Calendar.MONTH), fecha_salida.get(Calendar.DAY_OF_MONTH));
		
		mirko.android.datetimepicker.date.DatePickerDialog.setBotonDeleteVisible(false);
		dpd.show(getFragmentManager(), "DateDialogFragment");
	 }
	 
	/**
	 * Handles only the new-reservation save. Success or error codes close the screen, and a
	 * message in DATA_ERROR turns the result into RESULT_CODE_ERROR carrying that text. Any other
	 * code shows the message and leaves the form open.
	 */
	@Override
	public void onFinishProxieQuery(int iTipoQuery, int iEstado, Intent datosRetorno) {
		if (iTipoQuery == HoteLanMobile.REQUEST_CODE_REALIZAR_RESERVA) { 
			if (iEstado == Activity.RESULT_OK) {
				Intent intent = new Intent(this, Planning.class);
				if (datosRetorno.getStringExtra("DATA_ERROR") != null) {
					intent.putExtra("RESULT_RESERVA_GUARDADA", datosRetorno.getStringExtra("DATA_ERROR"));
					setResult(HoteLanMobile.RESULT_CODE_ERROR, intent);
				} else {
					intent.putExtra("RESULT_RESERVA_GUARDADA", "");
					setResult(RESULT_OK);
				}
				
				finish();
			} else if (iEstado==HoteLanMobile.RESULT_CODE_ERROR) {
				Intent intent = new Intent(this, Planning.class);
				if (datosRetorno.getStringExtra("DATA_ERROR") != null) {
					intent.putExtra("RESULT_RESERVA_GUARDADA", datosRetorno.getStringExtra("DATA_ERROR"));
					setResult(HoteLanMobile.RESULT_CODE_ERROR, intent);
				}
				
				finish();

			} else {
				Excepciones.gestionarExcepcion(new Exception(
						datosRetorno.getStringExtra("DATA_ERROR")),
						ReservaHotel.this);
			}
			
		}

	}	

	/**
	 * Central dispatcher for every confirmation dialog. Each save-related branch either opens the
	 * next dialog in the chain or ends in GuardarReserva, and failures go to Excepciones and the
	 * log.
	 */
	@Override
	public void onFinishFragmentDialog(int iTipo, int iEstado, Intent datosRetorno) {
		try {
			// Connection, internet and session failures leave the application without asking for
			// confirmation.
			if(iTipo == HoteLanMobile.REQUEST_CODE_NO_CONEXION || iTipo == HoteLanMobile.REQUEST_CODE_NO_INTERNET || iTipo == HoteLanMobile.REQUEST_CODE_EXCEPCION_SESSION){
				setResult(HoteLanMobile.RESULT_CODE_SALIR_APP);
				finishAndRemoveTask();
			}
			if (iTipo == HoteLanMobile.REQUEST_CODE_CERRAR_APLICACION) {
				if (iEstado != RESULT_OK)
					return;
				
				setResult(HoteLanMobile.RESULT_CODE_SALIR_APP);
				finishAndRemoveTask();
			} else if (iTipo == HoteLanMobile.REQUEST_CODE_CONFIRMAR_SALIR_RESERVA) {
				//si se confirma la cancelación cerramos esta ventana
				if(iEstado == Activity.RESULT_OK)
					finish();					
			} else if (iTipo == HoteLanMobile.REQUEST_CODE_ACTUALIZAR_DEPOSITOS) {
				//Actualizamos el total de depositos de la reserva
				ActualizarDepositos();
			} else if (iTipo == HoteLanMobile.REQUEST_CODE_ANADIR_DEPOSITO) {				
				// Accepting replaces any existing deposits with a single new one. This needs at
				// least one cartera concept; the default concept is used when found, otherwise the
				// first one.
				if (iEstado == Activity.RESULT_OK) {
					double importeDeposito = 0;
					
					Reserva.getDepositos().clear();
					
					if (HoteLanMobile.ConceptosCartera.size() == 0)
						throw new Exception("No es posible añadir un depósito a la reserva, no existen conceptos de cartera válidos");

					int iPosCarteraDefecto = 0;
					for (int i = 0; i < HoteLanMobile.ConceptosCartera.size(); i++) {
						if (HoteLanMobile.ConceptosCartera.get(i).getConcepto_() == HoteLanMobile.ConceptoCarteraDefecto) {
							iPosCarteraDefecto = i;
							break;
						}
						
					}
					
					// Calculamos el importe del depósito en función de si deposito por importe o porcentaje.
					if (HoteLanMobile.Tarifa.getImporteDeposito() != 0)
							importeDeposito = HoteLanMobile.Tarifa.getImporteDeposito();
						else if (HoteLanMobile.Tarifa.getPorcentajeDeposito() != 0)
							importeDeposito = HoteLanMobile.Redondear(
									(HoteLanMobile.Tarifa.getPorcentajeDeposito() * Reserva
											.getPrecioTotalReserva())
											/ 100, 2);

					// The deposit never exceeds the rounded reservation total; a fixed 500 against
					// a 350.00 total becomes 350.00.
					if (importeDeposito > HoteLanMobile.Redondear(Reserva.getPrecioTotalReserva(), 2))
						importeDeposito = HoteLanMobile.Redondear(Reserva.getPrecioTotalReserva(), 2);

					TDeposito deposito = new TDeposito(importeDeposito,
							HoteLanMobile.ConceptosCartera .get(iPosCarteraDefecto), new Date(new java.util.Date().getTime()));
					Reserva.getDepositos().add(deposito);
					Reserva.setDeposito(importeDeposito);
				
					// Keeps the form and Reserva's deposit total equal to the sum of the list,
					// which at this point holds only the new deposit.
					ActualizarDepositos();

					if (HoteLanMobile.EnvioDocsCliAuto.equals("0") && 
							isClienteEnvioEmail() &&
							(HoteLanMobile.EmpleadoActual.getpEmail() & 4) == 4) {
						AvisoDialog afrgEnvioDocs = AvisoDialog
								.newInstance(
										HoteLanMobile.REQUEST_CODE_ENVIAR_DOCS,
										getResources()
												.getString(
														R.string.enviar_docs),
										getResources()
												.getString(
														R.string.texto_enviar_docs));
						afrgEnvioDocs.setNegBt(true);

						afrgEnvioDocs.show(
								getSupportFragmentManager(),
								"FRAG_DIALOG");
					} else
						GuardarReserva(Reserva.reservaToJSONObject());
					
				} else {
					// Declining the deposit continues the same chain without one, through the
					// email question or straight to saving.
					if (HoteLanMobile.EnvioDocsCliAuto.equals("0") && 
							isClienteEnvioEmail() &&
							(HoteLanMobile.EmpleadoActual.getpEmail() & 4) == 4) { 
						AvisoDialog afrgEnvioDocs = AvisoDialog
								.newInstance(
										HoteLanMobile.REQUEST_CODE_ENVIAR_DOCS,
										getResources()
												.getString(
														R.string.enviar_docs),
										getResources()
												.getString(
														R.string.texto_enviar_docs));
						afrgEnvioDocs.setNegBt(true);

						afrgEnvioDocs.show(
								getSupportFragmentManager(),
								"FRAG_DIALOG");
					} else
						GuardarReserva(Reserva.reservaToJSONObject());
				}
			} else if (iTipo == HoteLanMobile.REQUEST_CODE_REALIZAR_RESERVA_INCUMPLIR_TARIFA){
				// Resumes a save that breaks the tarifa conditions. Unlike the menu path, the
				// deposit question is asked whenever no deposit is set, whether or not the tarifa
				// changed.
				if (iEstado == Activity.RESULT_OK) {
					TJSONObject JSONReserva = Reserva.reservaToJSONObject();
					try{
						if (Reserva.getDetallesReserva().size() > 0){
							if (Reserva.getDeposito() == 0 && (HoteLanMobile.Tarifa.getImporteDeposito() > 0 || HoteLanMobile.Tarifa.getPorcentajeDeposito() > 0)) {
								AvisoDialog afrgAnadirDeposito = AvisoDialog
										.newInstance(
												HoteLanMobile.REQUEST_CODE_ANADIR_DEPOSITO,
												getResources()
														.getString(
																R.string.info_depositos),
												getResources()
														.getString(
																R.string.texto_anadir_deposito));
								afrgAnadirDeposito.setNegBt(true);

								afrgAnadirDeposito.show(
										getSupportFragmentManager(),
										"FRAG_DIALOG");
							} else {								
								if (HoteLanMobile.EnvioDocsCliAuto.equals("0") && 
										isClienteEnvioEmail() &&
										(HoteLanMobile.EmpleadoActual.getpEmail() & 4) == 4) { 
									AvisoDialog afrgEnvioDocs = AvisoDialog
											.newInstance(
													HoteLanMobile.REQUEST_CODE_ENVIAR_DOCS,
													getResources()
															.getString(
																	R.string.enviar_docs),
													getResources()
															.getString(
																	R.string.texto_enviar_docs));
									afrgEnvioDocs.setNegBt(true);

									afrgEnvioDocs.show(
											getSupportFragmentManager(),
											"FRAG_DIALOG");
								} else
									GuardarReserva(JSONReserva);
							}
						} else
							HoteLanMobile.mostrarDialogFrgSinBoton("Error al guardar reserva", "No se ha añadido ninguna habitación a la reserva.", ReservaHotel.this);
					} catch (Exception e) {									
						Excepciones.gestionarExcepcion(e, ReservaHotel.this);
					}
				}
			} else if (iTipo == HoteLanMobile.REQUEST_CODE_RECALCULAR_PRECIOS) {
				// On acceptance, the tarifa selected in the spinner is resolved for the current
				// dates and applied to every detail. Then one background offer request runs per
				// detail, and totals are recomputed now and again as each request finishes.
				if (iEstado == Activity.RESULT_OK) {
					try {
						HoteLanMobile.Tarifa = HoteLanMobile.EmpleadoActual.getTarifaDetalle(((TTarifa)spinnerTarifaReserva.getSelectedItem()).getCodigoTarifa(), fecha_entrada.getTime(), fecha_salida.getTime());
						Reserva.setTarifa(((TTarifa)spinnerTarifaReserva.getSelectedItem()).getCodigoTarifa());

					} catch (Exception e) {
						Excepciones.gestionarExcepcion(e, this);
					}
					Reserva.AplicarTarifa(HoteLanMobile.Tarifa);
					try {
						for (int i = 0; i < Reserva.getDetallesReserva().size(); i++) {
							new AplicarOfertaDetalle(Reserva.getDetallesReserva().get(i)).execute(Reserva.getDetallesReserva().get(i).detalleReservaToJSONObject());
						}
					} catch (Exception e) {
						HoteLanMobile.mostrarDialogFrgSinBoton("Error","Error aplicando oferta: " + e.getMessage(), this);
					}

					calcularTotalesDetalles();
				} else {
					// Declining puts the spinner back on the tarifa in force; the codes are then
					// equal, so the listener opens no new dialog.
					selectTarifaSpinner(HoteLanMobile.Tarifa.getCodigoTarifa());
				}
			} else if (iTipo == HoteLanMobile.REQUEST_CODE_ENVIAR_DOCS) {
				if (iEstado == Activity.RESULT_OK) {					
					TJSONObject JSONReserva = Reserva.reservaToJSONObject();
					// The ENVIO_DOCS flag is added only when the user accepts; declining saves the
					// same reservation without it.
					JSONReserva.addPairs("ENVIO_DOCS", true);
					GuardarReserva(JSONReserva);
				} else
					GuardarReserva(Reserva.reservaToJSONObject());
			} else if (iTipo == HoteLanMobile.REQUEST_CODE_ENVIAR_DOCS_MANUAL) {
				if (iEstado == Activity.RESULT_OK) {					
					// Only sends the email of a reservation that was already saved; no save
					// happens here.
					new EnviarEmailReservaHotel().execute();
				}
			}
		} catch (Exception e) {
			Excepciones.gestionarExcepcion(e, this);
			Log.e("HoteLanMobile", "Error en NuevaReserva:onFinishFragmentDialog", e);
		}

	}
	
	  /**
	   * Actualiza el total de depositos de la reserva.
	   */
	  private void ActualizarDepositos(){
		  // Sums every deposit amount in float and writes the sum into Reserva and the form. For
		  // example, 50 and 25.5 give 75.5, and an empty list gives 0.0.
		  float dtotaldeposito = 0;
		  for(int i=0;i<Reserva.getDepositos().size();i++){
			  dtotaldeposito += Reserva.getDepositos().get(i).getImporte();
		  }
		  Reserva.setDeposito(dtotaldeposito);
		  ed_deposito.setText(""+dtotaldeposito);
	  }
	  
	/**
	* Calcula los totales de las filas (total base, total iva, total recargo y total) y los muestra.
	*/
	  
	public void calcularTotalesDetalles(){
		// Each detail is recalculated with the current client before its totals are added up. The
		// four sums are shown with two decimals using HoteLanMobile.otherSymbols, so details
		// totalling 100 and 50.5 show 150.50 with that separator.
		DecimalFormat df = new DecimalFormat("0.00",HoteLanMobile.otherSymbols);
		
		double totalbase = 0;
		double totaliva = 0;
		double totalrecargo = 0;
		double total = 0;
		
		for(int i=0; i<Reserva.getDetallesReserva().size();i++){
			Reserva.getDetallesReserva().get(i).calcular(Reserva.getCliente());
			totalbase += Reserva.getDetallesReserva().get(i).getTotalBase();
			totaliva += Reserva.getDetallesReserva().get(i).getTotalIva();
			totalrecargo += Reserva.getDetallesReserva().get(i).getTotalRecargo();
			total += Reserva.getDetallesReserva().get(i).getTotal();				
		}
		
		tv_subtotal_reserva.setText(df.format(totalbase));
		tv_iva_reserva.setText(df.format(totaliva));
		tv_recargo_reserva.setText(df.format(totalrecargo));
		tv_total_reserva.setText(df.format(total));		
			
	}
	
	  private void CargarTipos() {
			listaTipos = HoteLanMobile.listaTipos;
			if (listaTipos.get(0).getValue().toString().equals("Todos") == false)
				listaTipos.add(0, new SpinnerUtils("Todos", "Todos"));

			adapterTipos = new SpinnerUtilsAdapter(this,R.layout.spinner_item_small, listaTipos);

			adapterTipos.setDropDownViewResource(R.layout.spinner_drowdown_item);

			spinnerTipoHab.setAdapter(adapterTipos);
			spinnerTipoHab.setSelection(adapterTipos.getPosition(adapterTipos.getItem(iTipoActual)));
		}

	    /**
	     * Applies the results of the client-creation and detail screens. A RESULT_CODE_SALIR_APP
	     * from any of them closes this task as well.
	     */
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
			 if (requestCode == HoteLanMobile.REQUEST_CODE_CARGAR_CLIENTE) {       	      	
				   if(resultCode == RESULT_OK){
					   TCliente clienteNuevo = new TCliente();
					   
					   // A code of 0, which is also the value when the extra is missing, counts as
					   // a failed creation and shows the error dialog.
					   if(data.getIntExtra("codCliente", 0) != 0){
						   clienteNuevo.setCliente_(String.valueOf(data.getIntExtra("codCliente", 0)));
						   clienteNuevo.setNombre(data.getStringExtra("nombre"));
						   clienteNuevo.setApellido1(data.getStringExtra("apellido1"));
						   clienteNuevo.setApellido2(data.getStringExtra("apellido2"));
						   clienteNuevo.setEmail(data.getStringExtra("email"));
						   clienteNuevo.setTlffijo(data.getStringExtra("tfnfijo"));
						   clienteNuevo.setTlfmovil(data.getStringExtra("tfnmovil"));
						   
						   ed_nombre_titular.setText(clienteNuevo.getNombre());
						   ed_email_titular.setText(clienteNuevo.getEmail());
						   // The mobile number is preferred, then the landline; with both empty
						   // the phone field keeps its previous text.
						   if(!clienteNuevo.getTlfmovil().equals(""))
							   ed_telefono_titular.setText(clienteNuevo.getTlfmovil());
						   else{
							   if(!clienteNuevo.getTlffijo().equals(""))
								   ed_telefono_titular.setText(clienteNuevo.getTlffijo());
						   }						   
						   
						   ArrayList<TCliente> lclientes = new ArrayList<TCliente>();
						   lclientes.add(clienteNuevo);
						   // A one-item adapter so that the field text equals the client's
						   // toString. The text is not empty, so the field's watcher keeps the
						   // client, which is then linked to Reserva.
						   ArrayAdapter<TCliente> mAdaptador = new ArrayAdapter<TCliente>(this, android.R.layout.simple_dropdown_item_1line, lclientes);
							
						   etClienteReserva.setAdapter(mAdaptador);
						   etClienteReserva.setText(lclientes.get(0).toString());
						   etClienteReserva.dismissDropDown();
						   
						   Reserva.setCliente(clienteNuevo);
						   
						   Toast.makeText(this, "Cliente creado con código "+data.getIntExtra("codCliente", 0), Toast.LENGTH_SHORT).show();
					   }else
						   HoteLanMobile.mostrarDialogFrgSinBoton("Error", "Error al guardar el nuevo cliente.", this);		
				  }
				  else if (resultCode == RESULT_CANCELED) {
				
				  }
				else if(resultCode == HoteLanMobile.RESULT_CODE_SALIR_APP){			
					setResult(HoteLanMobile.RESULT_CODE_SALIR_APP);
					finishAndRemoveTask();
				}
		   }else if(requestCode == HoteLanMobile.REQUEST_CODE_ANADIR_DETALLE_RESERVA){
			   if (resultCode == RESULT_OK) {
				   TDetalleReserva detallenuevo = data.getParcelableExtra("DATA_DETALLERESERVA");
				   // After adding, AsignarFechasReserva recomputes the reservation dates, which
				   // are copied into the calendars so that CambioDeFechas can refresh the labels,
				   // nights and tarifa. The adapter notification then recomputes totals.
				   Reserva.getDetallesReserva().add(detallenuevo);
				   Reserva.AsignarFechasReserva();
                   fecha_entrada.setTime(Reserva.getFecEntrada());
                   fecha_salida.setTime(Reserva.getFecSalida());
					CambioDeFechas();
				   adapterDetalles.notifyDataSetChanged();
			   }else if(resultCode == HoteLanMobile.RESULT_CODE_SALIR_APP){			
					setResult(HoteLanMobile.RESULT_CODE_SALIR_APP);
					finishAndRemoveTask();
				}
		   }else if(requestCode == HoteLanMobile.REQUEST_CODE_EDITAR_DETALLE_RESERVA){
			   if (resultCode == RESULT_OK) {
				   TDetalleReserva detallenuevo = data.getParcelableExtra("DATA_DETALLERESERVA");
				   // The edited detail replaces the entry at DATA_POSITION; a missing extra
				   // replaces the first entry.
				   int i = data.getIntExtra("DATA_POSITION", 0);
				   Reserva.getDetallesReserva().set(i, detallenuevo);
				   Reserva.AsignarFechasReserva();
                   fecha_entrada.setTime(Reserva.getFecEntrada());
                   fecha_salida.setTime(Reserva.getFecSalida());
					CambioDeFechas();
				   adapterDetalles.notifyDataSetChanged();
			   }else if(resultCode == HoteLanMobile.RESULT_CODE_SALIR_APP){			
					setResult(HoteLanMobile.RESULT_CODE_SALIR_APP);
					finishAndRemoveTask();
				}
		   } else if(requestCode == HoteLanMobile.REQUEST_CODE_ALTA_MASIVA_DETALLE){
			   if (resultCode == RESULT_OK) {
				   TDetalleReserva detallenuevo = data.getParcelableExtra("DATA_DETALLERESERVA");
				   // With a room list, the returned detail serves as a template that is cloned
				   // once per room with that room's number and type. A clone that fails shows an
				   // error and the loop goes on to the next room.
				   if (data.getParcelableArrayListExtra("DATA_ALTA_MASIVA") != null) {
					   TDetalleReserva detallegenerado;
					   ArrayList<THabitacionReserva> habitaciones = data.getParcelableArrayListExtra("DATA_ALTA_MASIVA");
					   
					   for (int i = 0; i < habitaciones.size(); i++) {
						   try {
							   detallegenerado = detallenuevo.clone();
							   detallegenerado.getHabitacionReserva().setHabitacion_(habitaciones.get(i).getHabitacion_());
							   detallegenerado.getTipoHabitacion().setCodigo(habitaciones.get(i).getTipo());
							   
							   Reserva.getDetallesReserva().add(detallegenerado);
						   } catch (Exception e) {
							   HoteLanMobile.mostrarDialogFrgSinBoton("Error al guardar detalles de reserva", e.getMessage(), this);
						   }
					   }
				   } else {
					   Reserva.getDetallesReserva().add(detallenuevo);
				   }
				   Reserva.AsignarFechasReserva();
                   fecha_entrada.setTime(Reserva.getFecEntrada());
                   fecha_salida.setTime(Reserva.getFecSalida());
					CambioDeFechas();
				   adapterDetalles.notifyDataSetChanged();
			   }else if(resultCode == HoteLanMobile.RESULT_CODE_SALIR_APP){			
					setResult(HoteLanMobile.RESULT_CODE_SALIR_APP);
					finishAndRemoveTask();
				}
		   }
		}
	
		/**
		 * Back opens the same cancel confirmation as the menu. Every key event, Back or not,
		 * returns true and so is consumed.
		 */
		public boolean onKeyDown(int keyCode, KeyEvent event) {
	        if ( keyCode == KeyEvent.KEYCODE_BACK ) {
	        	AvisoDialog afrgCancelarReserva = AvisoDialog.newInstance(HoteLanMobile.REQUEST_CODE_CONFIRMAR_SALIR_RESERVA, getResources().getString(R.string.cancelar_reserva), getResources().getString(R.string.texto_cancelar_reserva));
	 		   	afrgCancelarReserva.setNegBt(true);	
	 		   	afrgCancelarReserva.show(getSupportFragmentManager(), "FRAG_DIALOG");
	        }
	        
            return true;
        }
	
		/**
		 * True when a linked client accepts documents by email and either the client's or the
		 * titular's email is nonempty, or when there is no client and the titular email is
		 * nonempty. A client that does not accept email gives false even when a titular email is
		 * present.
		 */
		private boolean isClienteEnvioEmail() {
			return (Reserva.getCliente() != null && Reserva.getCliente().isEnvioDocsEmail() && (!Reserva.getCliente().getEmail().equals("") || !Reserva.getEmailTitular().equals(""))) || 
					(Reserva.getCliente() == null && !Reserva.getEmailTitular().equals(""));
		}

		/**
		 * Selects the first tarifa with an exact code match and stores that code in Reserva; an
		 * unknown code changes neither. Callers detach the spinner listener whenever the change
		 * must not ask for confirmation.
		 */
		public void selectTarifaSpinner(String mCodTarifa) {
			for (int i = 0; i < HoteLanMobile.Tarifas.size(); i++) {
				if (HoteLanMobile.Tarifas.get(i).getCodigoTarifa().equals(mCodTarifa)) {
					spinnerTarifaReserva.setSelection(i);
					Reserva.setTarifa(mCodTarifa);
					break;
				}
			}
		}
		 
		/**
		 * Asks the server for the offer that applies to one detail and copies the answer into that
		 * same detail object, so the entry in Reserva's list is updated in place.
		 */
		public class AplicarOfertaDetalle extends AsyncTask<TJSONObject, Void, TDetalleReserva> {

			private String ExceptionMsg = "";
			/**
			 * The detail in Reserva's list that receives the offer; the JSON passed to execute is
			 * only what is sent to the server.
			 */
			TDetalleReserva DetalleSinOferta;
			
			public AplicarOfertaDetalle(TDetalleReserva DetalleOrigen) {
				DetalleSinOferta = DetalleOrigen;
				
			}

			private Context context = ReservaHotel.this;

			protected void onPreExecute(){
				pdConectando.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				String str_pdConectando = context.getResources().getString(R.string.aplicando_oferta);
				pdConectando.setMessage(str_pdConectando);
				pdConectando.setIndeterminate(true);
				pdConectando.setCancelable(false);
				pdConectando.show();
			}

			protected TDetalleReserva doInBackground(TJSONObject... jsonDetalle) {  
				TDetalleReserva detalleRetorno = new TDetalleReserva();
				try {
					// On failure the default empty detail is returned and the message is kept, so
					// onPostExecute can tell success from failure by ExceptionMsg alone.
					detalleRetorno = HoteLanMobile.EmpleadoActual.AplicarOfertaDetalleReserva(jsonDetalle[0]);
				} catch (Exception e) {
					ExceptionMsg = e.getMessage();
				}
				return detalleRetorno;
			}
			protected void onPostExecute(TDetalleReserva detalleRetorno) {
				if(pdConectando.isShowing()){
					pdConectando.dismiss();
				}
				
				// An empty message means success; only then is the offer applied and totals
				// recomputed, while a failure leaves the detail as it was.
				if(ExceptionMsg.isEmpty()){
					DetalleSinOferta.AplicarOferta(detalleRetorno);
					calcularTotalesDetalles();
				}else
					Excepciones.gestionarExcepcion(new Exception(ExceptionMsg), ReservaHotel.this);
				
			}
		}

		/**
		 * Sends the documents of the saved reservation by email in the background, identified by
		 * its series and number, and reports the outcome with a toast or an error dialog.
		 */
		public class EnviarEmailReservaHotel extends AsyncTask<Void, Void, Void> {

			private String ExceptionMsg = "";

			private Context context = ReservaHotel.this;

			protected void onPreExecute() {
				pdConectando.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				String str_pdConectando = context.getResources().getString(R.string.enviando_email);
				pdConectando.setMessage(str_pdConectando);
				pdConectando.setIndeterminate(true);
				pdConectando.setCancelable(false);
				pdConectando.show();
			}

			@Override
			protected Void doInBackground(Void... params) {
				try {
					// A false answer from the server is turned into an exception so that it
					// follows the same error path as a thrown one.
					if (!HoteLanMobile.EmpleadoActual.EnviarEmailReservaHotel(Reserva.getSerie_(), Reserva.getReserva_()))
						throw new Exception("Ha ocurrido un error enviando el correo electrónico, revise el log de HoteLanSvc");
				} catch (Exception e) {
					ExceptionMsg = e.getMessage();
				}
				return null;
			}

			protected void onPostExecute(Void result) {
				if(pdConectando.isShowing()){
					pdConectando.dismiss();
				}
				
				if(ExceptionMsg.isEmpty()){
					Toast.makeText(context, "Email enviado correctamente", Toast.LENGTH_LONG).show();
				}else
					Excepciones.gestionarExcepcion(new Exception(ExceptionMsg), ReservaHotel.this);
				
			}
		}
							
	}
