/*
 * Edits one line (detail) of a hotel reservation: room type, dates and nights, board plan,
 * discounts, guest counts and the room or rooms assigned to it. onCreate fills the form from the
 * parent reservation and the optional incoming detail, then wires the listeners. Date, nights and
 * room-type changes lead to CambioDeFechas or the room-type listener. These reload free rooms in
 * background tasks, re-price with the global HoteLanMobile.Tarifa and ask the server for offers
 * through AplicarOfertaDetalle. Every listener and task mutates the shared detalleReserva, which
 * the TabEditarDetalleReserva pages display. OK returns the detail, plus the ticked rooms in bulk
 * mode, to the caller through setResult.
 */
package com.galriren.hotelan.mobile;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lanronia.javaandroid.TJSONObject;
import com.google.android.material.tabs.TabLayout;
import com.galriren.hotelan.mobile.adapters.HabitacionesDetalleReservaAdapter;
import com.galriren.hotelan.mobile.adapters.SpinnerUtilsAdapter;
import com.galriren.hotelan.mobile.adapters.TabEditarDetalleReserva;
import com.galriren.hotelan.mobile.clases.TDetalleReserva;
import com.galriren.hotelan.mobile.clases.TGastoReserva;
import com.galriren.hotelan.mobile.clases.THabitacionReserva;
import com.galriren.hotelan.mobile.clases.TNuevaReserva;
import com.galriren.hotelan.mobile.clases.TRegimen;
import com.galriren.hotelan.mobile.dialogs.AvisoDialog;
import com.galriren.hotelan.mobile.interfaces.HoteLanMobileDialogInterface;
import com.galriren.hotelan.mobile.interfaces.ProxieQueryInterface;
import com.galriren.hotelan.mobile.utils.SpinnerUtils;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import mirko.android.datetimepicker.date.DatePickerDialog;

/**
 * Serves as its own dialog callback through onFinishFragmentDialog and as the focus listener for
 * the three discount fields.
 */
public class EditarDetalleReserva extends HoteLanDrawerBase implements HoteLanMobileDialogInterface, ProxieQueryInterface, View.OnFocusChangeListener{

	/**
	 * The detail being edited: the parcel from DATA_DETALLERESERVA when one is passed, otherwise a
	 * fresh object. It is handed to the tab adapter, so both sides read and write the same
	 * instance.
	 */
	public TDetalleReserva detalleReserva;
	private Spinner spinner_detalle_regimen;
	private TextView spinner_detalle_fecha_entrada;
	private TextView spinner_detalle_fecha_salida;
	/**
	 * Working copies of the detail's dates. The pickers and the nights watcher change them, and
	 * CambioDeFechas copies them into the detail.
	 */
	public Calendar fecEntrada = null;
	public Calendar fecSalida = null;
	private EditText ed_dto_estancia;
	private EditText ed_dto_supl;
	private EditText ed_dto_gastos;
	private EditText ed_numadultos;
	private EditText ed_numninos;
	private EditText ed_numcomensales;
	private EditText edNumNoches;
	private ViewPager viewPager;
	/**
	 * Free rooms from the last load. Both loading tasks overwrite it from doInBackground, and
	 * CambioDeFechas checks the assigned room against it.
	 */
	private ArrayList<THabitacionReserva> habitaciones;
	private HabitacionesDetalleReservaAdapter adapterHabitaciones;
	private ArrayAdapter<TRegimen> adapterRegimenes;
	private RecyclerView rvHabsDisponibles;
	public TabEditarDetalleReserva tab;
	private TabLayout tabLayout;
    private Spinner spinnerTipoHab;
    private ArrayList<SpinnerUtils> listaTipos;
    private ArrayAdapter<SpinnerUtils> adapterTipos;
    /**
     * Static progress dialog used by AplicarOfertaDetalle; each onCreate replaces it with one
     * bound to the new activity.
     */
    private static ProgressDialog pdConectando;
	private TNuevaReserva Reserva;
	/**
	 * Kept in a field so CambioDeFechas can detach it while writing the computed nights; otherwise
	 * that write would fire the watcher and re-enter CambioDeFechas.
	 */
	private TextWatcher twNumNoches;
	/**
	 * Bulk-add mode. It is read from the extras only when no detail is passed; it allows several
	 * rooms to be ticked and skips the free-room checks on OK.
	 */
	private boolean altaMasiva = false;
	/**
	 * Rooms ticked in the list, rebuilt by the adapter observers; in bulk mode it is returned as
	 * DATA_ALTA_MASIVA.
	 */
	private ArrayList<THabitacionReserva> habitacionesReserva = new ArrayList<>();

    private Button bt_ok;
    private Button bt_cancel;
	/**
	 * Index received in DATA_POSITION and returned unchanged, so the caller knows which detail
	 * came back.
	 */
	int position = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extras must exist and must carry DATA_RESERVA; Reserva is dereferenced below without
		// checks.
		Bundle argumentos = getIntent().getExtras();
		pdConectando = new ProgressDialog(this);
		detalleReserva = new TDetalleReserva();
		Intent intent = getIntent();
		position = intent.getIntExtra("DATA_POSITION",0);
		
		Reserva = argumentos.getParcelable("DATA_RESERVA");
		
		// A passed detail means editing an existing line; without one this is a new line, possibly
		// in bulk mode.
		if (argumentos.getParcelable("DATA_DETALLERESERVA") != null){
			detalleReserva = argumentos.getParcelable("DATA_DETALLERESERVA");
		}
		else{
			altaMasiva = argumentos.getBoolean("DATA_ALTA_MASIVA");
			if (altaMasiva){
				setTitle(getResources().getString(R.string.alta_masiva_detalles));
			}
		}
		
		FrameLayout frameLayout = findViewById(R.id.content_frame);
	    getLayoutInflater().inflate(R.layout.editar_detalle_reserva, frameLayout);
	        
	    fecEntrada = Calendar.getInstance();
	    fecSalida = Calendar.getInstance();
	    
	    spinner_detalle_fecha_entrada = findViewById(R.id.spinner_habitacion_fecha_entrada);
	    spinner_detalle_fecha_salida = findViewById(R.id.spinner_habitacion_fecha_salida);

	    // Reservations with a non-empty channel id keep both date fields disabled.
	    if (Reserva.getId_channel() != null && !Reserva.getId_channel().equals("")){
            spinner_detalle_fecha_entrada.setEnabled(false);
            spinner_detalle_fecha_salida.setEnabled(false);
        }

		ed_dto_estancia = findViewById(R.id.ed_dto_estancia);
		ed_dto_gastos = findViewById(R.id.ed_dto_gastos);
		ed_dto_supl = findViewById(R.id.ed_dto_supl);
		ed_numadultos = findViewById(R.id.ed_numadultos);
		ed_numninos = findViewById(R.id.ed_numninos);
		ed_numcomensales = findViewById(R.id.ed_numcomensales);
		// A positive reservation-level discount overrides the detail's own value, even for an
		// existing detail. For example, reservation 10 and detail 5 shows 10, while reservation 0
		// keeps 5. The same rule applies to expenses and supplements below.
		if (Reserva.getDescuentoEstancia() > 0){
			this.detalleReserva.setDtoEstancia((float) Reserva.getDescuentoEstancia());
		}
		ed_dto_estancia.setText(""+this.detalleReserva.getDtoEstancia());
		ed_dto_estancia.setOnFocusChangeListener(this);

		if (Reserva.getDescuentoGastos() > 0){
			this.detalleReserva.setDtoGastos((float) Reserva.getDescuentoGastos());
		}
		ed_dto_gastos.setText(""+this.detalleReserva.getDtoGastos());
		ed_dto_gastos.setOnFocusChangeListener(this);

		if (Reserva.getDescuentoSuplementos() > 0){
			this.detalleReserva.setDtoSuplementos((float) Reserva.getDescuentoSuplementos());
		}
		ed_dto_supl.setText(""+this.detalleReserva.getDtoSuplementos());
		ed_dto_supl.setOnFocusChangeListener(this);

		// The text is set before the watcher is attached, so filling the form does not trigger the
		// recount.
		ed_numadultos.setText(""+this.detalleReserva.getNumAdultos());
		ed_numadultos.addTextChangedListener(new TextWatcher(){

			@Override
			public void afterTextChanged(Editable s) {
				try{
					// An empty or non-numeric entry stores 0 in the model but leaves the typed
					// text. The parse fails before ActualizarNumComensales, so comensales is left
					// untouched.
					detalleReserva.setNumAdultos(Integer.parseInt(s.toString()));
					ActualizarNumComensales();
				}
				catch(Exception e){
					detalleReserva.setNumAdultos(0);
				}
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			
		});
		ed_numninos.setText(""+this.detalleReserva.getNumNinos());
		ed_numninos.addTextChangedListener(new TextWatcher(){

			@Override
			public void afterTextChanged(Editable s) {
				try{
					detalleReserva.setNumNinos(Integer.parseInt(s.toString()));
					ActualizarNumComensales();
				}
				catch(Exception e){
					detalleReserva.setNumNinos(0);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
		});
		ed_numcomensales.setText(""+this.detalleReserva.getNumComensales());
		ed_numcomensales.addTextChangedListener(new TextWatcher(){

			@Override
			public void afterTextChanged(Editable s) {
				try{
					// ActualizarNumComensales raises this field by calling setText, and this
					// watcher then copies the new value into the model.
					detalleReserva.setNumComensales(Integer.parseInt(s.toString()));
				}
				catch(Exception e){
					detalleReserva.setNumComensales(0);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
		});
		
		edNumNoches = findViewById(R.id.ed_numnoches);
		// The user cannot type into the nights field; it changes only from code.
		edNumNoches.setFocusable(false);
		
		// Rebuilds the exit date as entry plus nights. Empty or "0" is first rewritten to "1";
		// that rewrite re-enters this watcher, and the outer call then reads "1". For example,
		// entry on the 10th with 3 nights sets the exit to the 13th. The watcher is attached only
		// inside CambioDeFechas.
		twNumNoches = new TextWatcher(){

			@Override
			public void afterTextChanged(Editable s) {
				if ((s.toString().equals("")) || (s.toString().equals("0"))){
					edNumNoches.setText("1");
				}
				fecSalida.setTime(fecEntrada.getTime());
				fecSalida.add(Calendar.DATE, Integer.parseInt(edNumNoches.getText().toString()));
				
				CambioDeFechas();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			
		};
		
		// Initial nights: the detail's own day count when both of its dates exist, otherwise the
		// reservation's count when it is above 1, otherwise 1.
		if ((detalleReserva.getFechaIn() != null) && (detalleReserva.getFechaOut() != null)){
			edNumNoches.setText(""+detalleReserva.GetNumDias());
		}
		else{
			if (Reserva.getNumDias() > 1){
				edNumNoches.setText(""+Reserva.getNumDias());
			}
			else{
				edNumNoches.setText("1");
			}
		}
		
		
		tabLayout = findViewById(R.id.tabLayout);
	    viewPager = findViewById(R.id.masterViewPager);
	    
	    spinner_detalle_regimen = findViewById(R.id.spinner_popup_regimenes);
	    
	    // All three pages are instantiated before the adapter is set; later code uses tab.page3,
	    // tab.gastosAdapter, MostrarPrecios and PintarSuplementos.
	    tab = new TabEditarDetalleReserva(this, this, detalleReserva);
	    tab.instantiateItem(viewPager, 0);
	    tab.instantiateItem(viewPager, 1);
	    tab.instantiateItem(viewPager, 2);
	    viewPager.setAdapter(tab);
	    tabLayout.setupWithViewPager(viewPager);
	    
		spinnerTipoHab = findViewById(R.id.spinner_tipo_habitacion);
        // Position 0 is the "Seleccionar..." placeholder that CargarTipos inserts, so position n
        // maps to listaTiposHabitacion index n-1. For example, position 3 selects type index 2.
        // Picking the placeholder does nothing.
        spinnerTipoHab.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int selectedItem, long id) {
				if (selectedItem != 0){
					try {
						detalleReserva.setTipoHabitacion(HoteLanMobile.listaTiposHabitacion.get(selectedItem-1));
						TJSONObject JSONParams = new TJSONObject();
						TJSONObject JSONReserva = Reserva.reservaToJSONObject();
						// Numbers the detail as the last index of the reservation's detail list;
						// for example, 4 details gives 3.
						detalleReserva.setNumeroDetalle(Reserva.getDetallesReserva().size()-1);
						TJSONObject JSONDetalle = detalleReserva.detalleReservaToJSONObject();
						JSONParams.addPairs("RESERVA", JSONReserva);
						JSONParams.addPairs("DETALLE", JSONDetalle);
						
						Date dateEntrada = new Date(fecEntrada.getTimeInMillis());
						Date dateSalida = new Date(fecSalida.getTimeInMillis());
						String tipoHab = spinnerTipoHab.getSelectedItem().toString();
						
						// This path always uses the edit variant of the free-room query, with the
						// reservation and detail as JSON. CambioDeFechas chooses by series
						// instead.
						new cargarHabitacionesLibresEdicion(dateEntrada, dateSalida, tipoHab, JSONParams).execute();
						
						tab.PintarSuplementos();
						
						// The tariff is applied locally first. The server offer arrives
						// asynchronously and overwrites prices in onPostExecute, so MostrarPrecios
						// below first shows the pre-offer prices.
						detalleReserva.AplicarTarifa(HoteLanMobile.Tarifa);
						new AplicarOfertaDetalle(detalleReserva).execute(detalleReserva.detalleReservaToJSONObject());
					
						tab.MostrarPrecios();
					} catch (Exception e) {
						Excepciones.gestionarExcepcion(e, EditarDetalleReserva.this);
					}
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		int selectedTipo = 0;
		// Must run before the type preselection further down, so that index+1 matches the
		// placeholder at position 0.
		CargarTipos();
		// A detail without dates takes the reservation's dates, and they are also written back
		// into the detail.
		if (detalleReserva.getFechaIn() == null) { 
			fecEntrada.setTime(Reserva.getFecEntrada());
			detalleReserva.setFechaIn(Reserva.getFecEntrada());
			spinner_detalle_fecha_entrada.setText(HoteLanMobile.dateformatHotelan.format(Reserva.getFecEntrada()));
		}
		else{
			fecEntrada.setTime(detalleReserva.getFechaIn());
			spinner_detalle_fecha_entrada.setText(HoteLanMobile.dateformatHotelan.format(detalleReserva.getFechaIn()));
		}
		if (detalleReserva.getFechaOut() == null){
			fecSalida.setTime(Reserva.getFecSalida());
			detalleReserva.setFechaOut(Reserva.getFecSalida());
			spinner_detalle_fecha_salida.setText(HoteLanMobile.dateformatHotelan.format(Reserva.getFecSalida()));
		}
		else{
			fecSalida.setTime(detalleReserva.getFechaOut());
			spinner_detalle_fecha_salida.setText(HoteLanMobile.dateformatHotelan.format(detalleReserva.getFechaOut()));
		}
		
		spinner_detalle_fecha_entrada.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				ShowDialogFechaEntrada();
			}
		});
		
		spinner_detalle_fecha_salida.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				ShowDialogFechaSalida();
			}
		});	
		
		rvHabsDisponibles = (RecyclerView) findViewById(R.id.rv_HabsDisponibles);
		rvHabsDisponibles.setHasFixedSize(true);
		LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
		rvHabsDisponibles.setLayoutManager(llm);
		rvHabsDisponibles.setItemAnimator(new DefaultItemAnimator());
		
		
		adapterRegimenes = new ArrayAdapter<TRegimen>(getApplicationContext(),
				R.layout.spinner_item_medium, HoteLanMobile.Regimenes);
		adapterRegimenes.setDropDownViewResource(R.layout.spinner_item_medium);
		spinner_detalle_regimen.setAdapter(adapterRegimenes);
		// With no board plan, or an empty code, the default plan is selected and stored. The loop
		// does not stop, so the last match in Regimenes wins. Otherwise the spinner only shows the
		// detail's existing plan.
		if ((detalleReserva.getRegimen()==null) || (detalleReserva.getRegimen().getRegimen_().equals(""))){
			for (int indice=0; indice<HoteLanMobile.Regimenes.size();indice++){
				if (HoteLanMobile.RegimenDefecto.equals(HoteLanMobile.Regimenes.get(indice).getRegimen_())){
					spinner_detalle_regimen.setSelection(indice, false);
					detalleReserva.setRegimen(HoteLanMobile.Regimenes.get(indice));
				}
			}
		}else if (!detalleReserva.getRegimen().getRegimen_().equals("")) {
			for (int indice=0; indice<HoteLanMobile.Regimenes.size();indice++){
				if (detalleReserva.getRegimen().getRegimen_().equals(HoteLanMobile.Regimenes.get(indice).getRegimen_())){
					spinner_detalle_regimen.setSelection(indice, false);
				}
			}
		}

		bt_ok = findViewById(R.id.pref_bt_ok);
		bt_cancel = findViewById(R.id.pref_bt_cancel);

		// Cancel asks for confirmation; the answer comes back in onFinishFragmentDialog under
		// REQUEST_CODE_CANCELAR_EDICION_RESERVA.
		bt_cancel.setOnClickListener(new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				AvisoDialog avisoDialog = AvisoDialog.newInstance(HoteLanMobile.REQUEST_CODE_CANCELAR_EDICION_RESERVA,
						getResources().getString(R.string.editar_habitacion),
						getResources().getString(R.string.texto_editar_habitacion));
				avisoDialog.setNegBt(true);
				avisoDialog.setCloseActivity(true);
				avisoDialog.show(getSupportFragmentManager(), "FRAG_DIALOG");
			}
		});

		// Checks run in order: a room type must be chosen; outside bulk mode, HabsLibres must be
		// at least 1 and an assigned room's type must equal the detail's type code. Any thrown
		// message goes to Excepciones and the screen stays open.
		bt_ok.setOnClickListener(new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				try{
					if (spinnerTipoHab.getSelectedItemPosition()==0)
						throw new Exception("No se ha seleccionado tipo de habitación.");
					else{
						if (!altaMasiva){
							if ((detalleReserva.getHabitacionReserva() == null) && (HoteLanMobile.HabsLibres < 1)) {
								throw new Exception("No es posible guardar el detalle, no existen habitaciones libres del tipo seleccionado");
							}
							else if (HoteLanMobile.HabsLibres < 1){
								throw new Exception("No es posible guardar el detalle, no existen habitaciones libres del tipo seleccionado");
							}
							else if ((detalleReserva.getHabitacionReserva() != null) && (!detalleReserva.getTipoHabitacion().getCodigo().equals(detalleReserva.getHabitacionReserva().getTipo())))
								throw new Exception ("El tipo de habitación no corresponde con la habitación seleccionada.");
						}
						// Focus is cleared before the detail is packed; in this class the discount
						// fields write to the model only when they lose focus.
						tab.page3.clearFocus();
						Intent intent = new Intent();
						intent.putExtra("DATA_DETALLERESERVA",detalleReserva);
						if (altaMasiva){
							intent.putParcelableArrayListExtra("DATA_ALTA_MASIVA", habitacionesReserva);
						}
						intent.putExtra("DATA_POSITION",position);
						setResult(RESULT_OK,intent);
						finish();
					}
				}catch(Exception e){ 
					Excepciones.gestionarExcepcion(e, EditarDetalleReserva.this);
				}
			} 
		});

		AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int selectedItem,
					long id) {
				SpinnerRegimenChange(selectedItem);
				
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		};

		spinner_detalle_regimen.setOnItemSelectedListener(listener);

		// Preselects the detail's type by code, shifted by one for the placeholder. An unmatched
		// code leaves selectedTipo at 0, which selects position 1, the first real type. The
		// selection then triggers the type listener, which loads rooms and prices.
		if (detalleReserva.getTipoHabitacion().getCodigo() != null) {
			for (int indice = 0; indice < HoteLanMobile.listaTiposHabitacion.size(); indice++) {
				if (HoteLanMobile.listaTiposHabitacion.get(indice).getCodigo().equals(detalleReserva.getTipoHabitacion().getCodigo())) {
					selectedTipo = indice;
					break;
				}
			}
			spinnerTipoHab.setSelection(selectedTipo+1);
		}

		// Runs last so that its disabling overrides the enabled states set above.
		LimitarDetalleFacturado();
	}

	/**
	 * Invoiced details lock dates, nights, room type and board plan; discounts and guest counts
	 * stay editable.
	 */
	public void LimitarDetalleFacturado(){
		if (detalleReserva.isFacturada()){
			spinner_detalle_fecha_entrada.setEnabled(false);
			spinner_detalle_fecha_salida.setEnabled(false);
			edNumNoches.setFocusable(false);
			spinnerTipoHab.setEnabled(false);
			spinner_detalle_regimen.setEnabled(false);
		}
	}
	
	/**
	 * Raises comensales to adults plus children when it is lower and never lowers it. For example,
	 * 2 adults and 1 child with 2 comensales gives 3, while 5 stays 5. An empty or non-numeric
	 * field leaves comensales as it is.
	 */
	public void ActualizarNumComensales(){
		int numadultos, numninos, numcomensales;
		// While one of the fields is being retyped (empty) there is nothing to compare.
		try {
			numadultos = Integer.parseInt(ed_numadultos.getText().toString());
			numninos = Integer.parseInt(ed_numninos.getText().toString());
			numcomensales = Integer.parseInt(ed_numcomensales.getText().toString());
		} catch (NumberFormatException e) {
			return;
		}
		
		int totalpersonas = numadultos + numninos;
		
		if (numcomensales < totalpersonas){
			ed_numcomensales.setText(""+totalpersonas);
		}
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back goes through the same confirmation as Cancel; returning true consumes the key.
	    if ((keyCode == KeyEvent.KEYCODE_BACK)) {
	    	AvisoDialog avisoDialog = AvisoDialog.newInstance(HoteLanMobile.REQUEST_CODE_CANCELAR_EDICION_RESERVA,
					getResources().getString(R.string.editar_habitacion),
					getResources().getString(R.string.texto_editar_habitacion));
	    	avisoDialog.setNegBt(true);
	    	avisoDialog.setCloseActivity(true);
	    	avisoDialog.show(getSupportFragmentManager(), "FRAG_DIALOG");
	        return true;
	    }

	    return super.onKeyDown(keyCode, event);
	}
	
	private void CargarTipos(){
        listaTipos = HoteLanMobile.listaTipos;
        
        for (int indice=0;indice<listaTipos.size();indice++){
        	if (listaTipos.get(indice).getValue().toString().equals("Seleccionar...")){
        		listaTipos.remove(indice);
        		indice=0;
        	}
        	if (listaTipos.get(indice).getValue().toString().equals("Todos")){
        		listaTipos.remove(indice);
        		indice=0;
        	}
        }

        if (!listaTipos.get(0).getValue().toString().equals("Seleccionar..."))
        	listaTipos.add(0, new SpinnerUtils("Seleccionar...", "Seleccionar..."));

		adapterTipos = new SpinnerUtilsAdapter(this,
				R.layout.spinner_item_small, listaTipos);
        adapterTipos.setDropDownViewResource(R.layout.spinner_drowdown_item);
        spinnerTipoHab.setAdapter(adapterTipos);
	}

	@Override
	public void onFinishFragmentDialog(int requestCode, int resultCode, Intent data) {
		// Connection, internet and session errors end the whole task with RESULT_CODE_SALIR_APP
		// for the caller.
		if ((requestCode == HoteLanMobile.REQUEST_CODE_NO_CONEXION) || (requestCode == HoteLanMobile.REQUEST_CODE_NO_INTERNET) || (requestCode == HoteLanMobile.REQUEST_CODE_EXCEPCION_SESSION)){
			setResult(HoteLanMobile.RESULT_CODE_SALIR_APP);
			finishAndRemoveTask();
		}
		else if (requestCode == HoteLanMobile.REQUEST_CODE_CANCELAR_EDICION_RESERVA){
			// A confirmed cancel returns RESULT_CANCELED, so the caller discards the edits.
			if (resultCode == RESULT_OK){
				setResult(RESULT_CANCELED, new Intent());
				finish();
			}
		}
		else if (requestCode == HoteLanMobile.REQUEST_CODE_CAMBIO_REGIMEN){
			;
		}
		else if (requestCode == HoteLanMobile.REQUEST_CODE_RECALCULAR_PRECIOS){
			// After the recalculate-prices dialog is confirmed, the tariff and server offer are
			// reapplied the same way the type and board-plan changes do it.
			if (resultCode == RESULT_OK){
				detalleReserva.AplicarTarifa(HoteLanMobile.Tarifa);
				new AplicarOfertaDetalle(detalleReserva).execute(detalleReserva.detalleReservaToJSONObject());
				tab.MostrarPrecios();
			}
		}
		else if (requestCode == HoteLanMobile.REQUEST_CODE_EDITAR_GASTO){
			if (resultCode == RESULT_OK){
				// A returned expense is appended to the detail; the list is refreshed either way.
				if (data.getParcelableExtra("DATA_GASTO") != null){
					TGastoReserva item = data.getParcelableExtra("DATA_GASTO");
					detalleReserva.getGastos().add(item);
				}
				tab.gastosAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onFinishProxieQuery(int requestCode, int resultCode, Intent data) {
		
	}
	
	/**
	 * The spinner position indexes Regimenes directly, with no placeholder offset unlike the room
	 * types. Errors while building the offer request are shown in a dialog and the local tariff
	 * prices remain.
	 */
	public void SpinnerRegimenChange(int seleccionado){
		detalleReserva.setRegimen(HoteLanMobile.Regimenes.get(seleccionado));
		detalleReserva.AplicarTarifa(HoteLanMobile.Tarifa);
		try {
			new AplicarOfertaDetalle(detalleReserva).execute(detalleReserva.detalleReservaToJSONObject());
		} catch (Exception e) {
			HoteLanMobile.mostrarDialogFrgSinBoton("Error","Error aplicando oferta: "+e.getMessage(), EditarDetalleReserva.this);
		}
		tab.MostrarPrecios();
	}
	
	/**
	 * Changing dates needs a room type, because CambioDeFechas passes it to the free-room query.
	 * Both calendars are set to midnight so comparisons and day counts work in whole days.
	 */
	public void ShowDialogFechaEntrada(){
		DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener(){
    		public void onDateSet(DatePickerDialog dialog, int year,
    				int monthOfYear, int dayOfMonth) {
    			if (spinnerTipoHab.getSelectedItemPosition()==0){
    				Toast.makeText(getApplicationContext(),"Es necesario seleccionar un tipo de habitación para realizar un cambio de fechas.", Toast.LENGTH_LONG).show();
    			}
    			else{
    				fecEntrada.set(year, monthOfYear, dayOfMonth);
    				fecEntrada.set(Calendar.HOUR_OF_DAY,0);
    				fecEntrada.set(Calendar.MINUTE,0);
    				fecEntrada.set(Calendar.SECOND,0);
    				fecEntrada.set(Calendar.MILLISECOND,0);
    				fecSalida.set(Calendar.HOUR_OF_DAY,0);
    				fecSalida.set(Calendar.MINUTE,0);
    				fecSalida.set(Calendar.SECOND,0);
    				fecSalida.set(Calendar.MILLISECOND,0);
    				// The date 1900-01-01 only clears the label, and nothing is recalculated.
    				if ((year == 1900) && (monthOfYear == 0) && (dayOfMonth == 1)){
    					spinner_detalle_fecha_entrada.setText("");
    				}
    				else{
						spinner_detalle_fecha_entrada.setText(HoteLanMobile.dateformatHotelan.format(fecEntrada.getTimeInMillis()));

						// An entry date on or after the exit date pushes the exit date to entry
						// plus the current nights. For example, with exit on the 12th and 2
						// nights, picking the 15th sets the exit to the 17th. An earlier entry
						// keeps the exit, and the nights are recounted.
						if (fecEntrada.getTime().compareTo(fecSalida.getTime()) >= 0){
							fecSalida.setTime(fecEntrada.getTime());
							fecSalida.add(Calendar.DATE, Integer.parseInt(edNumNoches.getText().toString()));
						}
						
						CambioDeFechas();
    				}
    			}
    		}
    	},fecEntrada.get(Calendar.YEAR),fecEntrada.get(Calendar.MONTH),fecEntrada.get(Calendar.DAY_OF_MONTH));
		// A static setter, so it affects every picker created afterwards.
		DatePickerDialog.setBotonDeleteVisible(false);
		datePickerDialog.show(getFragmentManager(), "DateDialogFragment");
	}
	
	/**
	 * Mirror of the entry picker, working backwards from the exit date.
	 */
	public void ShowDialogFechaSalida(){
		DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener(){
    		public void onDateSet(DatePickerDialog dialog, int year,
    				int monthOfYear, int dayOfMonth) {
    			if (spinnerTipoHab.getSelectedItemPosition()==0){
    				Toast.makeText(getApplicationContext(),"Es necesario seleccionar un tipo de habitación para realizar un cambio de fechas.", Toast.LENGTH_LONG).show();
    			}
    			else{
    				fecSalida.set(year, monthOfYear, dayOfMonth);
    				fecSalida.set(Calendar.HOUR_OF_DAY,0);
    				fecSalida.set(Calendar.MINUTE,0);
    				fecSalida.set(Calendar.SECOND,0);
    				fecSalida.set(Calendar.MILLISECOND,0);
    				fecEntrada.set(Calendar.HOUR_OF_DAY,0);
    				fecEntrada.set(Calendar.MINUTE,0);
    				fecEntrada.set(Calendar.SECOND,0);
    				fecEntrada.set(Calendar.MILLISECOND,0);
    				if ((year == 1900) && (monthOfYear == 0) && (dayOfMonth == 1)){
    					spinner_detalle_fecha_salida.setText("");
    				}
    				else{
						spinner_detalle_fecha_salida.setText(HoteLanMobile.dateformatHotelan.format(fecSalida.getTimeInMillis()));

						// An exit date on or before the entry date moves the entry to exit minus
						// nights. For example, with entry on the 10th and 3 nights, picking exit
						// on the 8th sets the entry to the 5th.
						if (fecSalida.getTime().compareTo(fecEntrada.getTime()) <= 0){
							fecEntrada.setTime(fecSalida.getTime());
							fecEntrada.add(Calendar.DATE, -Integer.parseInt(edNumNoches.getText().toString()));
						}
						
						CambioDeFechas();
    				}
    			}
    		}
    	},fecSalida.get(Calendar.YEAR),fecSalida.get(Calendar.MONTH),fecSalida.get(Calendar.DAY_OF_MONTH));
		DatePickerDialog.setBotonDeleteVisible(false);
		datePickerDialog.show(getFragmentManager(), "DateDialogFragment");
	}
	
	/**
	 * Runs after every date or nights change. It refreshes the labels, reloads free rooms,
	 * resolves the tariff for the new range, stores the dates, rewrites the nights, drops an
	 * assigned room missing from the list, re-prices, and resizes expense units.
	 */
	public void CambioDeFechas(){
		try{
			spinner_detalle_fecha_entrada.setText(HoteLanMobile.dateformatHotelan.format(fecEntrada.getTimeInMillis()));
			spinner_detalle_fecha_salida.setText(HoteLanMobile.dateformatHotelan.format(fecSalida.getTimeInMillis()));
			// Reservations with a nonzero series use the edit query, which sends the reservation
			// and detail JSON. Otherwise the plain date and type query is used.
			if (Reserva.getSerie_() != 0){
				TJSONObject JSONParams = new TJSONObject();
				TJSONObject JSONReserva = Reserva.reservaToJSONObject();
				// This JSON is built before setFechaIn and setFechaOut below, so it carries the
				// detail's previous dates; the new ones go as separate arguments.
				TJSONObject JSONDetalle = detalleReserva.detalleReservaToJSONObject();
				JSONParams.addPairs("RESERVA", JSONReserva);
				JSONParams.addPairs("DETALLE", JSONDetalle);
				new cargarHabitacionesLibresEdicion(new Date(fecEntrada.getTimeInMillis()), new Date(fecSalida.getTimeInMillis()), spinnerTipoHab.getSelectedItem().toString(), JSONParams ).execute();
			}
			else{
				new cargarHabitacionesLibres(new Date(fecEntrada.getTimeInMillis()), new Date(fecSalida.getTimeInMillis()), spinnerTipoHab.getSelectedItem().toString()).execute();
			}
			
			// Tariff code: the reservation's, with empty treated as "0". A "0" falls back to the
			// client's non-empty tariff. For example, reservation "" with client tariff "T2" gives
			// "T2".
			String tarifa = "";
			if (Reserva.getTarifa().equals(""))
				tarifa = "0";
			else
				tarifa = Reserva.getTarifa();
			
			if ((tarifa.equals("0")) && (Reserva.getCliente() != null) && (Reserva.getCliente().getTarifa() != null) && (!Reserva.getCliente().getTarifa().equals(""))){
				tarifa = Reserva.getCliente().getTarifa();
			}
			// The tariff for the new range is stored globally; later AplicarTarifa calls here and
			// elsewhere read it.
			HoteLanMobile.Tarifa = HoteLanMobile.EmpleadoActual.getTarifaDetalle(tarifa, fecEntrada.getTime(), fecSalida.getTime());
			Date inicio = new Date(fecEntrada.getTimeInMillis());
			Date fin = new Date(fecSalida.getTimeInMillis());
			
			detalleReserva.setFechaIn(inicio);
			detalleReserva.setFechaOut(fin);
			// The watcher is detached so writing the recomputed nights does not call
			// CambioDeFechas again.
			edNumNoches.removeTextChangedListener(twNumNoches);
			edNumNoches.setText(""+detalleReserva.GetNumDias());
			edNumNoches.addTextChangedListener(twNumNoches);

			// The room load started above is still running, so this check uses the list from the
			// previous load.
			if (detalleReserva.IndexOfHabitacion(habitaciones) == -1){
				detalleReserva.setHabitacionReserva(null);
			}

			// Without a chosen type there is nothing to price.
			if (spinnerTipoHab.getSelectedItemPosition() > 0) {
				detalleReserva.AplicarTarifa(HoteLanMobile.Tarifa);
				new AplicarOfertaDetalle(detalleReserva).execute(detalleReserva.detalleReservaToJSONObject());
				tab.MostrarPrecios();
			}

			// Expense units follow the new stay length, so the expense list is redrawn.
			detalleReserva.actualizarUnidadesGastos();
			tab.gastosAdapter.notifyDataSetChanged();
		}
		catch(Exception e){
			Excepciones.gestionarExcepcion(e, EditarDetalleReserva.this);
		}
		
	}
	
	/**
	 * Sends the detail JSON to the server in the background and merges the returned offer into the
	 * original detail with AplicarOferta. On failure the message goes to Excepciones and the
	 * detail keeps its local tariff prices. All instances share the static progress dialog.
	 */
	public class AplicarOfertaDetalle extends AsyncTask<TJSONObject, Void, TDetalleReserva>{
		private Context context = EditarDetalleReserva.this;
		private String ExceptionMsg = "";
		TDetalleReserva DetalleSinOferta;

		public AplicarOfertaDetalle(TDetalleReserva tDetalleReserva){
			this.DetalleSinOferta = tDetalleReserva;
		}

		@Override
		protected void onPreExecute() {
			pdConectando.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			String msg = context.getResources().getString(R.string.aplicando_oferta);
			pdConectando.setMessage(msg);
			pdConectando.setIndeterminate(true);
			pdConectando.setCancelable(false);
			pdConectando.show();
		}

		@Override
		protected TDetalleReserva doInBackground(TJSONObject... params) {
			// An empty detail is returned when the call throws; onPostExecute ignores it because
			// ExceptionMsg is then set.
			TDetalleReserva detalleReserva = new TDetalleReserva();

			try {
				detalleReserva = HoteLanMobile.EmpleadoActual.AplicarOfertaDetalleReserva(params[0]);
			} catch (Exception e) {
				ExceptionMsg = e.getMessage();
			}

			return detalleReserva;
		}

		@Override
		protected void onPostExecute(TDetalleReserva result) {
			if (pdConectando.isShowing()){
				pdConectando.dismiss();
			}

			if (ExceptionMsg.isEmpty()){
				DetalleSinOferta.AplicarOferta(result);
				tab.MostrarPrecios();
			}
			else{
				Excepciones.gestionarExcepcion(new Exception(ExceptionMsg), EditarDetalleReserva.this);
			}

		}
	}
	 
	/**
	 * Free-room load for reservations without a series. It writes the outer habitaciones field,
	 * filters the list, and installs a new adapter whose observer keeps the detail's assigned room
	 * in sync with the ticks.
	 */
	private class cargarHabitacionesLibres extends AsyncTask<Void, Void, ArrayList<THabitacionReserva>>{
		Date fecEntrada;
		Date fecSalida;
		String tipoHabitacion;
		TJSONObject JSONDetalleEdicion;
		private Context context;
		/**
		 * A dialog per task, separate from the static one used by the offer task.
		 */
		private ProgressDialog pdConectando;
		private String ExceptionMsg = "";

		public cargarHabitacionesLibres(Date fecEntrada, Date fecSalida, String tipoHabitacion){
			this.fecEntrada = fecEntrada;
			this.fecSalida = fecSalida;
			this.tipoHabitacion = tipoHabitacion;
			this.pdConectando = new ProgressDialog(EditarDetalleReserva.this);
			this.context = EditarDetalleReserva.this;
		}
		@Override
		protected void onPreExecute() {
			pdConectando.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			String msg = context.getResources().getString(R.string.cargando_habitaciones_libres);
			pdConectando.setMessage(msg);
			pdConectando.setIndeterminate(true);
			pdConectando.setCancelable(false);
			pdConectando.show();
		}
		@Override
		protected ArrayList<THabitacionReserva> doInBackground(Void... params) {
			try{
				habitaciones = HoteLanMobile.EmpleadoActual.getHabitacionesLibresEntreFechas(fecEntrada, fecSalida, tipoHabitacion);
			}catch(Exception e){
				ExceptionMsg = e.getMessage();
			}
			return habitaciones;
		}

		@Override
		protected void onPostExecute(final ArrayList<THabitacionReserva> habitaciones) {
			try {
				if (pdConectando.isShowing())
					pdConectando.dismiss();

				if (!ExceptionMsg.isEmpty())
					throw new Exception(ExceptionMsg);

				Iterator<THabitacionReserva> i = habitaciones.iterator();
				while (i.hasNext()) {
					THabitacionReserva item = i.next();
					// A room is dropped when another detail of the reservation holds it, or when
					// it is this detail's own room; that room is then re-added at position 0, so
					// it appears once and first.
					if ((Reserva.IndexOfHabitacion(item.getHabitacion_())) != -1 ||
							((detalleReserva.getHabitacionReserva() != null) && (detalleReserva.getHabitacionReserva().getHabitacion_() != null) &&
									(detalleReserva.getHabitacionReserva().getHabitacion_().equals(item.getHabitacion_())))){
						i.remove();
					}
				}

				if ((detalleReserva.getHabitacionReserva() != null) && (detalleReserva.getHabitacionReserva().getHabitacion_() != null)){
					habitaciones.add(0, detalleReserva.getHabitacionReserva());
				}

				adapterHabitaciones = new HabitacionesDetalleReservaAdapter(getApplicationContext(), habitaciones, altaMasiva); 
				adapterHabitaciones.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
					@Override
					public void onChanged(){
						detalleReserva.setHabitacionReserva(null);
						habitacionesReserva = new ArrayList<>();
						for (int indice=0;indice<habitaciones.size();indice++){
							if (habitaciones.get(indice).isToReserva()){
								if (detalleReserva.getHabitacionReserva() == null){
									detalleReserva.setHabitacionReserva(habitaciones.get(indice));
								}
								if (altaMasiva){
									habitacionesReserva.add(habitaciones.get(indice));
								}
								if (!altaMasiva){
									return;
								}
							}
						}
					}
				});
				rvHabsDisponibles.setAdapter(adapterHabitaciones);
				adapterHabitaciones.notifyDataSetChanged();
				
			} catch (Exception e) {
				if (pdConectando.isShowing())
					pdConectando.dismiss();
				Excepciones.gestionarExcepcion(e, EditarDetalleReserva.this);
			}
		}		
	}
	
	/**
	 * Free-room load that also sends the reservation and detail JSON to the server. In bulk mode
	 * it additionally hides rooms already ticked and pins the ticked ones first.
	 */
	private class cargarHabitacionesLibresEdicion extends AsyncTask<Void, Void, ArrayList<THabitacionReserva>>{
		Date fecEntrada;
		Date fecSalida;
		String tipoHabitacion;
		TJSONObject JSONDetalleEdicion;
		private ProgressDialog pdConectando;
		private Context context;
		private String ExceptionMsg = "";

		public cargarHabitacionesLibresEdicion(Date fecEntrada, Date fecSalida, String tipoHabitacion, TJSONObject JSONDetalleEdicion){
			this.fecEntrada = fecEntrada;
			this.fecSalida = fecSalida;
			this.tipoHabitacion = tipoHabitacion;
			this.JSONDetalleEdicion = JSONDetalleEdicion; 
			this.pdConectando = new ProgressDialog(EditarDetalleReserva.this);
			this.context = EditarDetalleReserva.this;
		}
		@Override
		protected void onPreExecute() {
			pdConectando.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			String msg = context.getResources().getString(R.string.cargando_habitaciones_libres);
			pdConectando.setMessage(msg);
			pdConectando.setIndeterminate(true);
			pdConectando.setCancelable(false);
			pdConectando.show();
		}
		@Override
		protected ArrayList<THabitacionReserva> doInBackground(Void... params) {
			try{
				habitaciones = HoteLanMobile.EmpleadoActual.getHabitacionesLibresEdicionEntreFechas(fecEntrada, fecSalida, tipoHabitacion, JSONDetalleEdicion);
			}catch(Exception e){
				ExceptionMsg = e.getMessage();
			}
			return habitaciones;
		}

		@Override
		protected void onPostExecute(final ArrayList<THabitacionReserva> habitaciones) {
			try {
				if (pdConectando.isShowing())
					pdConectando.dismiss();

				if (!ExceptionMsg.isEmpty())
					throw new Exception(ExceptionMsg);

				Iterator<THabitacionReserva> i = habitaciones.iterator();
				while (i.hasNext()) {
					THabitacionReserva item = i.next();
					// Set when the room is already in the bulk selection, so it is removed here
					// and re-added in order below.
					boolean altaMasivaControl = false;
					if (altaMasiva){
						for (int indice=0; indice<habitacionesReserva.size(); indice++){
							if (habitacionesReserva.get(indice).getHabitacion_().equals(item.getHabitacion_())){
								altaMasivaControl = true;
								break;
							}
						}
					}
					if (((Reserva.IndexOfHabitacion(item.getHabitacion_())) != -1) ||
							((detalleReserva.getHabitacionReserva() != null) && (detalleReserva.getHabitacionReserva().getHabitacion_() != null) &&
									(detalleReserva.getHabitacionReserva().getHabitacion_().equals(item.getHabitacion_()))) ||
									((altaMasiva) && (altaMasivaControl == true))){
						i.remove();
					}
				}

				if (!altaMasiva) {
					if (((detalleReserva.getHabitacionReserva() != null) && (detalleReserva.getHabitacionReserva().getHabitacion_() != null))) {
						habitaciones.add(0, detalleReserva.getHabitacionReserva());
					}
				}
				else{
					// Re-inserts the bulk selection at the front in its own order. For example,
					// ticked [101, 105] gives a list starting 101, 105, then the remaining free
					// rooms.
					int indexCorregido = 0;
					for (int indice=0; indice<habitacionesReserva.size();indice++){
						habitaciones.add(indexCorregido, habitacionesReserva.get(indice));
						indexCorregido++;
					}
				}

				adapterHabitaciones = new HabitacionesDetalleReservaAdapter(getApplicationContext(), habitaciones, altaMasiva); 
				adapterHabitaciones.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
					@Override
					public void onChanged(){
						detalleReserva.setHabitacionReserva(null);
						habitacionesReserva = new ArrayList<>();
						for (THabitacionReserva hab : habitaciones){
							if (hab.isToReserva())
								habitacionesReserva.add(hab);
						}
						for (int indice=0;indice<habitaciones.size();indice++){
							if (habitaciones.get(indice).isToReserva()==true){
								detalleReserva.setHabitacionReserva(habitaciones.get(indice));
								break;
							}
						}
					}
				});
				rvHabsDisponibles.setAdapter(adapterHabitaciones);
				adapterHabitaciones.notifyDataSetChanged();
				
			} catch (Exception e) {
				if (pdConectando.isShowing())
					pdConectando.dismiss();
				Excepciones.gestionarExcepcion(e, EditarDetalleReserva.this);
			}
		}		
	}

	static SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yyyy");

	@Override
	public void onFocusChange(View v, boolean focus) {
		if(!focus) {
			switch (v.getId()) {
				case R.id.ed_dto_estancia:
					try {
						detalleReserva.setDtoEstancia(Float.parseFloat(ed_dto_estancia.getText().toString()));
					} catch (Exception e) {
						detalleReserva.setDtoEstancia(0);
					}
					break;
				case R.id.ed_dto_gastos:
					double valor = 0;
					try{
						valor = Double.parseDouble(ed_dto_gastos.getText().toString());
					}catch (Exception e){

					}

					detalleReserva.setDtoGastos((float) valor);
					detalleReserva.calcular(Reserva.getCliente());
					tab.gastosAdapter.notifyDataSetChanged();
					break;
				case R.id.ed_dto_supl:
					try {
						detalleReserva.setDtoSuplementos(Float.parseFloat(ed_dto_supl.getText().toString()));
					} catch (Exception e) {
						detalleReserva.setDtoSuplementos(0);
					}
					break;
			}
		} else {
			Toast.makeText(getApplicationContext(),"Es necesario cambiar el foco para aplicar el descuento correspondiente.", Toast.LENGTH_LONG).show();
		}
	}

}
