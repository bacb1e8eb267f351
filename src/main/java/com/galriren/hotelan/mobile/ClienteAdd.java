/*
 * Collects a new client's data in a form placed inside the drawer layout and registers it through
 * the current employee, then returns the new client code to the calling activity. onCreate binds
 * the views and fills the sex, document type, card type and country spinners. It also chains the
 * location spinners: choosing a country runs cargarAutonomias, and choosing an autonomy runs
 * cargarProvincias. Three date labels open pickers that write into the matching Calendar fields
 * and show the date as dd/MM/yyyy. The OK button checks the names, joins every value with "--",
 * calls altaCliente and finishes with RESULT_OK; cancel and Back finish without data.
 */
package com.galriren.hotelan.mobile;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.galriren.hotelan.mobile.clases.TAutonomia;
import com.galriren.hotelan.mobile.clases.TEmpleado;
import com.galriren.hotelan.mobile.clases.TPais;
import com.galriren.hotelan.mobile.clases.TProvincia;
import com.galriren.hotelan.mobile.interfaces.HoteLanMobileDialogInterface;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import mirko.android.datetimepicker.date.DatePickerDialog;

/**
 *
 * Actividad donde es posible crear un nuevo cliente 
 * que luego podra ser utilizado en reservas 
 * y registros de habitacion.
 *
 */

// Permite añadir un cliente
public class ClienteAdd extends HoteLanDrawerBase implements HoteLanMobileDialogInterface{

	private EditText cliente_editar_et_tfn1, cliente_editar_et_tfn2,cliente_editar_et_email;
	private EditText cliente_editar_et_numDoc, cliente_editar_et_nombre,cliente_editar_et_apellido1,cliente_editar_et_apellido2,cliente_editar_et_direccion,cliente_editar_et_poblacion,cliente_editar_et_cp;
	private EditText cliente_editar_et_numtarjeta;

	private TextView popup_tv_titulo,tv_fecha_nacimiento,tv_fecha_expedicion;
	private TextView tv_fecha_tarjeta;

	/**
	 * The three Calendars start at the current date, which is what each picker first shows. They
	 * keep the last picked date even when its label has been blanked, so the label, not the
	 * Calendar, decides whether a date is sent.
	 */
	private Calendar fecha_nacimiento = Calendar.getInstance();
	private Calendar fecha_expedicion = Calendar.getInstance();
	private Calendar fecha_tarjeta = Calendar.getInstance();

	private Button btn_cancel;
	private Button btn_ok;
	private Spinner cliente_editar_spinner_sexo,cliente_editar_spinner_tipdoc,cliente_editar_spinner_pais;
	private Spinner cliente_editar_spinner_provincia, cliente_editar_spinner_autonomia,cliente_editar_spinner_tipoTarjeta;

	// Adapter de paises
	private ArrayAdapter<TPais> adapterPais;
	private ArrayAdapter<TAutonomia>  adapterAutonomia;
	/**
	 * Backing list of the province adapter. Its indexes match the spinner positions, and the OK
	 * handler relies on that to read the selected province; cargarProvincias clears and refills it
	 * on every autonomy change.
	 */
	private ArrayList<TProvincia> ProvinciasParaSpinner;
	private ArrayAdapter<TProvincia> adapterProvincia;
	
	private Dialog mDialog;

	/**
	 * Permite crear un cliente
	 *
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		try {
			super.onCreate(savedInstanceState);
			FrameLayout contentFrame = (FrameLayout) findViewById(R.id.content_frame);
			getLayoutInflater().inflate(R.layout.cliente_add, contentFrame);

			// Created before any listener can run, because the autonomy listener leads to
			// cargarProvincias, which clears this list.
			ProvinciasParaSpinner= new ArrayList();
			
			// Enlazamos los spinners con el layout
			cliente_editar_spinner_sexo	= (Spinner) findViewById(R.id.cliente_editar_spinner_sexo);
			// Sex options come from a string-array resource, and the selected text is sent as is.
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item_small,this.getResources().getStringArray(R.array.sexoarray));
			dataAdapter.setDropDownViewResource(R.layout.spinner_item_small);
			cliente_editar_spinner_sexo.setAdapter(dataAdapter);

			// Enlazamos y cargamos textos
			cliente_editar_et_numDoc 		= (EditText) this.findViewById(R.id.cliente_editar_et_numDoc);
			cliente_editar_et_nombre 		= (EditText) this.findViewById(R.id.cliente_editar_et_nombre);
			cliente_editar_et_apellido1 	= (EditText) this.findViewById(R.id.cliente_editar_et_apellido1);
			cliente_editar_et_apellido2 	= (EditText) this.findViewById(R.id.cliente_editar_et_apellido2);
			cliente_editar_et_direccion 	= (EditText) this.findViewById(R.id.cliente_editar_et_direccion);
			cliente_editar_et_poblacion 	= (EditText) this.findViewById(R.id.cliente_editar_et_poblacion);
			cliente_editar_et_cp 			= (EditText) this.findViewById(R.id.cliente_editar_et_cp);
			cliente_editar_et_tfn1 			= (EditText) this.findViewById(R.id.cliente_editar_et_tfn1);
			cliente_editar_et_tfn2 			= (EditText) this.findViewById(R.id.cliente_editar_et_tfn2);
			cliente_editar_et_email 		= (EditText) this.findViewById(R.id.cliente_editar_et_email);
			cliente_editar_et_numtarjeta 	= (EditText) this.findViewById(R.id.cliente_editar_et_numtarjeta);

			tv_fecha_nacimiento 	= (TextView) this.findViewById(R.id.cliente_editar_spinner_fecnacimiento);			
			tv_fecha_expedicion 	= (TextView) this.findViewById(R.id.tv_fecha_expedicion);
			tv_fecha_tarjeta 	= (TextView) this.findViewById(R.id.tv_fecha_tarjeta);

			cliente_editar_spinner_tipdoc = (Spinner) findViewById(R.id.cliente_editar_spinner_tipdoc);
			cliente_editar_spinner_tipoTarjeta = (Spinner) findViewById(R.id.cliente_editar_spinner_tipoTarjeta);

			cliente_editar_spinner_pais = (Spinner) this.findViewById(R.id.cliente_editar_spinner_pais);

			// The listener is registered before the adapter is set, so the initial selection below
			// also loads autonomies. The callback arrives after onCreate has bound the autonomy
			// and province spinners that it uses.
			cliente_editar_spinner_pais.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					// Seleccionamos un pais y precargamos sus autonomias
					TPais p = HoteLanMobile.Paises.get(cliente_editar_spinner_pais.getSelectedItemPosition());
					cargarAutonomias(p.getPais_());
				}
				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});

			cargarPaises();
			// Preselects the country at index 57 of the list, which triggers the listener above
			// and loads that country's autonomies.
			cliente_editar_spinner_pais.setSelection(57);
			
			cliente_editar_spinner_autonomia = (Spinner)this.findViewById(R.id.cliente_editar_spinner_autonomia);
			cliente_editar_spinner_autonomia.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					
					// Position 0 is the "seleccionar" placeholder (id -1) that cargarAutonomias
					// inserts, so choosing it empties the province spinner instead of loading
					// provinces.
					if(position!=0){
						// Tomamos la autonomia de la lista filtrada del spinner
						TAutonomia a = (TAutonomia) parent.getItemAtPosition(position);
						cargarProvincias(a.getAutonomia_());	
					}
					else{
						cliente_editar_spinner_provincia.setAdapter(null);
					}
				}
				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
			cliente_editar_spinner_provincia = (Spinner)this.findViewById(R.id.cliente_editar_spinner_provincia);			
			
			// Document and card types come from shared lists in HoteLanMobile; the card list holds
			// a "Seleccionar..." entry that the OK handler turns into an empty value.
			ArrayAdapter<String> dataAdapterSpinner = new ArrayAdapter<String>(this, R.layout.spinner_item_small,HoteLanMobile.TipoDocumento);
			dataAdapterSpinner.setDropDownViewResource(R.layout.spinner_item_small);
			cliente_editar_spinner_tipdoc.setAdapter(dataAdapterSpinner);

			ArrayAdapter<String> dataAdapterSpinnerTarjeta = new ArrayAdapter<String>(this, R.layout.spinner_item_small,HoteLanMobile.TipoTarjeta);
			dataAdapterSpinnerTarjeta.setDropDownViewResource(R.layout.spinner_item_small);
			cliente_editar_spinner_tipoTarjeta.setAdapter(dataAdapterSpinnerTarjeta);

			tv_fecha_nacimiento.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ShowDialogFecha();	
				}
			});

			tv_fecha_expedicion.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ShowDialogFechaExpedicion();
				}
			});

			tv_fecha_tarjeta.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ShowDialogFechaCaducidad();
				}
			});

			btn_ok = (Button)this.findViewById(R.id.pref_bt_ok);
			btn_ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					SimpleDateFormat sdf_hoteLanRemoto 	= new SimpleDateFormat("yyyy-MM-dd");
					
					// Almacenamos los valores introducidos por el usuario
					String nombre 			= cliente_editar_et_nombre.getText().toString();
					String apellido1 		= cliente_editar_et_apellido1.getText().toString();
					String apellido2 		= cliente_editar_et_apellido2.getText().toString();
					
					// Only nombre and apellido1 are required. On failure a dialog is shown, the
					// activity stays open and nothing is sent.
					if (nombre.equals("") || apellido1.equals("")) {
						HoteLanMobile.mostrarDialogFrgSinBoton("Error","No se puede guardar un cliente sin nombre y apellido.", ClienteAdd.this);						
					}
					else {
						
						String tipdoc 	= cliente_editar_spinner_tipdoc.getSelectedItem().toString();
						String numDoc 	= cliente_editar_et_numDoc.getText().toString();

						String sexo 		= cliente_editar_spinner_sexo.getSelectedItem().toString();

						String direccion 	= cliente_editar_et_direccion.getText().toString();
						String poblacion 	= cliente_editar_et_poblacion.getText().toString();
						String cp 			= cliente_editar_et_cp.getText().toString();

						String tfn1 		= cliente_editar_et_tfn1.getText().toString();
						String tfn2 		= cliente_editar_et_tfn2.getText().toString();
						String email		= cliente_editar_et_email.getText().toString();
						String tipoTarjeta	= cliente_editar_spinner_tipoTarjeta.getSelectedItem().toString();
						// The placeholder card type is sent as an empty field rather than as its
						// label.
						if (tipoTarjeta.equals("Seleccionar...")){
							tipoTarjeta = "";
						}

						String numTarjeta	= cliente_editar_et_numtarjeta.getText().toString();

						// The country is sent as its numeric id, not as its display name.
						String pais = String.valueOf(HoteLanMobile.Paises.get(cliente_editar_spinner_pais.getSelectedItemPosition()).getPais_());
						
						String autonomia="";
						// A value of 0 is the placeholder, and -1 is what a spinner with a null
						// adapter reports, so both cases send an empty autonomy.
						if (cliente_editar_spinner_autonomia.getSelectedItemPosition()>0){
							// Tomamos la autonomia de la lista filtrada del spinner
							TAutonomia a = (TAutonomia) cliente_editar_spinner_autonomia.getSelectedItem();
							autonomia = String.valueOf(a.getAutonomia_());
						}
						String provincia="";
						// The same rule applies here: the placeholder or a null adapter leaves the
						// province empty, and any other position is looked up in
						// ProvinciasParaSpinner.
						if (cliente_editar_spinner_provincia.getSelectedItemPosition()>0){
							TProvincia prov = ProvinciasParaSpinner.get(cliente_editar_spinner_provincia.getSelectedItemPosition());
							provincia = String.valueOf(prov.getProvincia_());
						}
		
						String fechaExpedicion="";
						// A date is formatted as yyyy-MM-dd only when its label is not the empty
						// string; the pickers blank the label when 01/01/1900 is chosen.
						if (!tv_fecha_expedicion.getText().equals("")){
							fechaExpedicion = sdf_hoteLanRemoto.format(fecha_expedicion.getTime());
						}
						
						String fechaNacimiento="";
						if (!tv_fecha_nacimiento.getText().equals("")){
							fechaNacimiento = sdf_hoteLanRemoto.format(fecha_nacimiento.getTime());
						}
						
						String fechaCaducidad="";
						if (!tv_fecha_tarjeta.getText().equals("")){
							// Only the expiry date carries its own trailing "--". With a date the
							// string ends "numTarjeta--2025-01-31--", and without one it ends
							// "numTarjeta--".
							fechaCaducidad = sdf_hoteLanRemoto.format(fecha_tarjeta.getTime())+"--";
						}
						
						// Datos del cliente separados por "--"
						String datos = tipdoc+"--"+numDoc+"--"+fechaExpedicion+"--"+nombre+"--"+apellido1+"--"+apellido2
									+"--"+sexo+"--"+fechaNacimiento+"--"+pais+"--"+direccion+"--"+poblacion+"--"+provincia+"--"
									+autonomia+"--"+pais+"--"+tfn1+"--"+tfn2+"--"+cp+"--"+email+"--"+tipoTarjeta+"--"+numTarjeta+"--"+fechaCaducidad;

						try{
							TEmpleado e = HoteLanMobile.EmpleadoActual;
							// altaCliente returns the new client's code. If it throws, Excepciones
							// handles the error and the activity stays open, so the form keeps its
							// values.
							int codCliente = e.altaCliente(datos);
							Intent i = new Intent();
							i.putExtra("codCliente", codCliente);
							i.putExtra("nombre", nombre);
							i.putExtra("apellido1", apellido1);
							i.putExtra("apellido2", apellido2);
							// The caller receives the code plus the three name fields, so it can
							// show the client without looking it up again.
							setResult(RESULT_OK, i);
							finish();							
						}
						catch(Exception ex){
							Excepciones.gestionarExcepcion(ex, ClienteAdd.this);							
						}						
						
					}
				}
			});

			btn_cancel = (Button)this.findViewById(R.id.pref_bt_cancel);
			btn_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// No hay que hacer nada por lo que dejamos el result code a RESULT_CANCELED.
					setResult(RESULT_CANCELED);
					finish();
				}
			});
			/*
			 *  Evento que se ejecuta cuando se selecciona un item del spinner.
			 * No se utiliza.
			 * Si se hace uso de el, recordar no hacer por defecto en el
			 * inicio de esta clase lo de
			 *
			 * spinner.setSelection(1,false);
			 *
			 * Porque entonces al cargar la actividad se disparará solo este
			 * evento del listener por defecto
			 */

			cliente_editar_spinner_tipdoc.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
		} catch (Exception e) {
			// Any failure during setup is only printed, so the form may be left partly bound.
			e.printStackTrace();
		}

	}
	
	/**
	 * Every key is consumed. Back finishes without calling setResult, which leaves the default
	 * RESULT_CANCELED.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		   // Con el boton Atras se cierra la actividad
		   if ((keyCode == KeyEvent.KEYCODE_BACK)) {

			   finish();
		   }
		   // Se consumen todas las teclas
		   return true;
	   		}

	/**
	 * Opens a picker on fecha_nacimiento's current value, which is today on first use and the last
	 * pick afterwards.
	 */
	public void ShowDialogFecha()  {
		
		try {
			DatePickerDialog datePickerDialog  = DatePickerDialog.newInstance(
					new DatePickerDialog.OnDateSetListener() {

						public void onDateSet(DatePickerDialog view,
								int year, int monthOfYear, int dayOfMonth) {

							// monthOfYear is zero-based, like Calendar's month, so it can be
							// stored directly. The time of day kept from getInstance is never
							// formatted.
							fecha_nacimiento.set(year,monthOfYear,dayOfMonth);

							// 01/01/1900 acts as a "no date" choice: the label is cleared, so the
							// OK handler sends an empty birth date.
							if (year == 1900 && monthOfYear == 0 && dayOfMonth == 1 ) { // El 01/01/1900 deja la fecha vacia
								tv_fecha_nacimiento.setText("");
							}
							else {
								// %tm prints the month one-based with two digits. For example,
								// year 1985, monthOfYear 2 and day 7 give "07/03/1985".
								tv_fecha_nacimiento.setText(	String.format("%td", fecha_nacimiento) + "/" +
										String.format("%tm", fecha_nacimiento) + "/" +
										String.format("%tY", fecha_nacimiento)
										);
							}
						}
					},
					fecha_nacimiento.get(Calendar.YEAR), 
					fecha_nacimiento.get(Calendar.MONTH), 
					fecha_nacimiento.get(Calendar.DAY_OF_MONTH));

			// The dialog is shown as a fragment through the activity's FragmentManager under a
			// fixed tag.
			datePickerDialog.show(getFragmentManager(), "DateDialogFragment");

		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Works like ShowDialogFecha but writes fecha_expedicion and its label; 01/01/1900 likewise
	 * clears the expedition date.
	 */
	public void ShowDialogFechaExpedicion()  {
		
		try {
			DatePickerDialog datePickerDialog  = DatePickerDialog.newInstance(
					new DatePickerDialog.OnDateSetListener() {

						public void onDateSet(DatePickerDialog view,
								int year, int monthOfYear, int dayOfMonth) {

							fecha_expedicion.set(year,monthOfYear,dayOfMonth);

							if (year == 1900 && monthOfYear == 0 && dayOfMonth == 1 ) { // El 01/01/1900 deja la fecha vacia
								tv_fecha_expedicion.setText("");
							}
							else {
								tv_fecha_expedicion.setText(	String.format("%td", fecha_expedicion) + "/" +
										String.format("%tm", fecha_expedicion) + "/" +
										String.format("%tY", fecha_expedicion)
										);
							}
						}
					},
					fecha_expedicion.get(Calendar.YEAR), 
					fecha_expedicion.get(Calendar.MONTH), 
					fecha_expedicion.get(Calendar.DAY_OF_MONTH));

			datePickerDialog.show(getFragmentManager(), "DateDialogFragment");

		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Works like ShowDialogFecha for the card expiry date; a blank label means the OK handler
	 * sends no expiry date and no extra "--".
	 */
	public void ShowDialogFechaCaducidad()  {
		
		try {
			DatePickerDialog datePickerDialog  = DatePickerDialog.newInstance(
					new DatePickerDialog.OnDateSetListener() {

						public void onDateSet(DatePickerDialog view,
								int year, int monthOfYear, int dayOfMonth) {

							fecha_tarjeta.set(year,monthOfYear,dayOfMonth);

							if (year == 1900 && monthOfYear == 0 && dayOfMonth == 1 ) { // El 01/01/1900 deja la fecha vacia
								tv_fecha_tarjeta.setText("");
							}
							else {
								tv_fecha_tarjeta.setText(	String.format("%td", fecha_tarjeta) + "/" +
										String.format("%tm", fecha_tarjeta) + "/" +
										String.format("%tY", fecha_tarjeta)
										);
							}
						}
					},
					fecha_tarjeta.get(Calendar.YEAR), 
					fecha_tarjeta.get(Calendar.MONTH), 
					fecha_tarjeta.get(Calendar.DAY_OF_MONTH));

			datePickerDialog.show(getFragmentManager(), "DateDialogFragment");

		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	
	 /**
	 * Spinners requieren de un adapter para cargar sus datos.
	 * Esta funcion nos para meter en el Spinner la lista de paises
	 *
	 * 
	 */
	public void cargarPaises()
	{
		// Cargamos el adapter con la lista de paises
		adapterPais = new ArrayAdapter<TPais>(this,R.layout.spinner_item_small, HoteLanMobile.Paises);
		// Le indicamos que cada item debera de mostrarse en una linea
		adapterPais.setDropDownViewResource(R.layout.spinner_item_small);
		// Se lo anyadimos al spinner
		cliente_editar_spinner_pais.setAdapter(adapterPais);
	}
	
	/**
	 * Carga en el spinner las autonomias del pais indicado
	 * @param idPais
	 */
	public void cargarAutonomias(int idPais)
	{
		
		// Debemos de copiar las autonomias que seran del pais seleccionado en un array
		ArrayList AutonomiasParaSpinner= new ArrayList();
		// Counts only real matches, not the placeholder. When it stays 0, both location spinners
		// are disabled.
		int encontradas=0;
		for(int i=0;i<HoteLanMobile.Autonomias.size();i++)
		{    		

			// The placeholder is added once, before index 0 is checked, so it is always at
			// position 0. For example, a country with 3 autonomies gives a list of 4 with the real
			// ones at positions 1 to 3. If HoteLanMobile.Autonomias is empty, no placeholder is
			// added.
			if(i==0)
			{
				TAutonomia auto = new TAutonomia();
				auto.setNombre(getString(R.string.seleccionar));
				auto.setAutonomia_(-1);
				
				AutonomiasParaSpinner.add(auto);
				
			}
			
			TAutonomia a = HoteLanMobile.Autonomias.get(i);
			if(a.getPais_()==idPais)
			{
				AutonomiasParaSpinner.add(a);

				encontradas += 1;
			}
			
		}
		
		// A new adapter is built on each call. Enabling the province spinner here does not load
		// provinces; that waits for an autonomy selection.
		if (encontradas >0){
			adapterAutonomia = new ArrayAdapter<TAutonomia>(this,R.layout.spinner_item_small,AutonomiasParaSpinner);
			adapterAutonomia.setDropDownViewResource(R.layout.spinner_item_small);
			cliente_editar_spinner_autonomia.setAdapter(adapterAutonomia);
			cliente_editar_spinner_autonomia.setEnabled(true);
			cliente_editar_spinner_provincia.setEnabled(true);			
		}
		else{
			// With no autonomies for the country, both spinners are disabled and emptied, so the
			// OK handler sees position -1 and sends empty autonomy and province.
			cliente_editar_spinner_autonomia.setEnabled(false);
			cliente_editar_spinner_autonomia.setAdapter(null);
			
			cliente_editar_spinner_provincia.setEnabled(false);
			cliente_editar_spinner_provincia.setAdapter(null);
		}
	}
	
	/**
	 * Carga en el spinner las provincias de la autonomia indicada
	 * @param autonomia
	 */
	public void cargarProvincias(int autonomia)
	{
		// Vaciamos la lista de provincias
		ProvinciasParaSpinner.clear();
		
		int encontradas=0;
		
		// Debemos de copiar las provincias que tendran la autonomia seleccionada en un array
		for(int i=0;i<HoteLanMobile.Provincias.size();i++)
		{    		
			// Same placeholder rule as cargarAutonomias: a "seleccionar" entry with id -1 at
			// position 0, followed by the provinces whose autonomy id matches.
			if(i==0)
			{
				
				TProvincia p = new TProvincia();
				p.setNombre(getString(R.string.seleccionar));
				p.setProvincia_(-1);

				ProvinciasParaSpinner.add(p);
				
			}
			TProvincia c = HoteLanMobile.Provincias.get(i);
			if(c.getAutonomia_()==autonomia)
			{
				ProvinciasParaSpinner.add(c);
				encontradas+=1;
			}
		}
		// A fresh adapter is set on the refilled list. With no matches the spinner is disabled and
		// its adapter removed.
		if (encontradas >0){
			adapterProvincia = new ArrayAdapter<TProvincia>(this,R.layout.spinner_item_small,ProvinciasParaSpinner);
			adapterProvincia.setDropDownViewResource(R.layout.spinner_item_small);
			cliente_editar_spinner_provincia.setAdapter(adapterProvincia);
			cliente_editar_spinner_provincia.setEnabled(true);			
		}
		else{
			cliente_editar_spinner_provincia.setEnabled(false);
			cliente_editar_spinner_provincia.setAdapter(null);
		}
	}	

	@Override
	public void onFinishFragmentDialog(int requestCode, int resultCode, Intent data) {
		
		// Only the close-application request is handled; any other request code is ignored.
		switch (requestCode) {
			case HoteLanMobile.REQUEST_CODE_CERRAR_APLICACION:
				if (resultCode==RESULT_OK){	
					// Se termina la activity
					setResult(HoteLanMobile.RESULT_CODE_SALIR_APP);
					finish();
				}
				break;
		}
	}
}
