/*
 * Builds a new hotel reservation in the drawer's content frame and sends it through
 * saveReservaToHoteLan. onCreate starts background loads of regions, provinces, payment methods
 * and meal plans into HoteLanMobile's static lists. It defaults the stay to now through the next
 * day, loads the rooms free for those dates into habitaciones, and fetches a default tariff. The
 * date pickers and the client and agency pickers update nuevaReserva and the shared
 * HoteLanMobile.Tarifa, and a date change reloads the free rooms. Saving from the menu validates
 * the form, packs the rooms marked isToReserva into JSON, and either saves at once or first asks
 * about a deposit; the deposit answer returns through onFinishFragmentDialog and the save result
 * through onFinishProxieQuery.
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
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

import com.lanronia.javaandroid.TJSONArray;
import com.lanronia.javaandroid.TJSONObject;
import com.lanronia.javaandroid.TJSONPair;
import com.galriren.hotelan.mobile.adapters.HabitacionesDiponiblesReservaAdapter;
import com.galriren.hotelan.mobile.adapters.SpinnerUtilsAdapter;
import com.galriren.hotelan.mobile.clases.TAgencia;
import com.galriren.hotelan.mobile.clases.TAutonomia;
import com.galriren.hotelan.mobile.clases.TCliente;
import com.galriren.hotelan.mobile.clases.TDeposito;
import com.galriren.hotelan.mobile.clases.TEmpleado;
import com.galriren.hotelan.mobile.clases.TFormaPago;
import com.galriren.hotelan.mobile.clases.THabitacionReserva;
import com.galriren.hotelan.mobile.clases.TNuevaReserva;
import com.galriren.hotelan.mobile.clases.TPais;
import com.galriren.hotelan.mobile.clases.TProvincia;
import com.galriren.hotelan.mobile.clases.TRegimen;
import com.galriren.hotelan.mobile.dialogs.AvisoDialog;
import com.galriren.hotelan.mobile.dialogs.EditDepositosDialog;
import com.galriren.hotelan.mobile.interfaces.HoteLanMobileDialogInterface;
import com.galriren.hotelan.mobile.interfaces.ProxieQueryInterface;
import com.galriren.hotelan.mobile.proxyqueries.saveReservaToHoteLan;
import com.galriren.hotelan.mobile.utils.SpinnerUtils;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import mirko.android.datetimepicker.date.DatePickerDialog;

public class NuevaReserva extends HoteLanDrawerBase implements HoteLanMobileDialogInterface, ProxieQueryInterface {

	private int iTipoActual;
	/**
	 * Start of the stay. The entry picker writes into this instance, and the exit picker is handed
	 * the same instance as its comparison calendar, so it sees later changes.
	 */
	private	Calendar fecha_entrada = Calendar.getInstance();
	/**
	 * End of the stay. It starts as the current time, and onCreate moves it forward one day before
	 * the first room load.
	 */
	private	Calendar fecha_salida = Calendar.getInstance();	
	/**
	 * Deposit date. It is copied into nuevaReserva only when the reservation is saved, so whatever
	 * the deposit picker last set here is what gets sent.
	 */
	private Calendar fecha_deposito = Calendar.getInstance();
	public int dias;

	private ArrayList<SpinnerUtils> listaTipos;
	/**
	 * Free rooms from the latest cargarHabitacionesLibres run. Each load replaces the whole list.
	 * Entries whose isToReserva is true are the ones the save path packs into the reservation
	 * JSON.
	 */
	private ArrayList<THabitacionReserva> habitaciones = new ArrayList<THabitacionReserva>();
	/**
	 * Reservation being built. The text watchers, client and agency pickers, date pickers and the
	 * save path all write into it before it is serialized with reservaToJSONObject.
	 */
	public TNuevaReserva nuevaReserva;
	private TCliente clienteSeleccionado;
	private TAgencia agenciaSeleccionada;

	private boolean initTipoHab = false;
	/**
	 * Null until the first room load reaches onPostExecute. A type selection before then makes
	 * filtrarHabitaciones throw, and that method only prints the exception.
	 */
	private HabitacionesDiponiblesReservaAdapter adapterHabitaciones;
	private ArrayAdapter<SpinnerUtils> adapterTipos;
	/**
	 * Built by getFormasPagoHotelan over HoteLanMobile.FormasPago, so its positions match that
	 * list's indexes.
	 */
	private ArrayAdapter adapterFormasPago;

	private RecyclerView rv_HabsReserva;
	private LinearLayout barra_estado;
	private TextView spinnerFechaEntrada;
	private TextView spinnerFechaSalida;
	private TextView spinnerFechaDeposito;	
	private Spinner spinnerFormaPagoDeposito;
	private Spinner spinnerTipoHab;
	private TextView tvFechaEntrada;
	private TextView tvFechaSalida;	
	private AutoCompleteTextView etClienteReserva;
	private AutoCompleteTextView etAgenciaReserva;
	private TextView ed_deposito;
	private EditText ed_dto_estancia;
	private EditText ed_dto_supl;
	private EditText ed_nombre_titular;
	private EditText ed_telefono_titular;
	private EditText ed_email_titular;
	private EditText ed_observaciones;

	/**
	 * Sets up the form in a fixed order. Background lists are started first, then the layout is
	 * inflated and views are bound. The type spinner is filled before the first room query because
	 * that query reads its selection. Any exception during setup is passed to
	 * Excepciones.gestionarExcepcion, and the activity stays open with whatever views were bound
	 * by then.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);

			// Countries are fetched synchronously on this thread. Regions, provinces and payment
			// methods arrive later from the three tasks started next.
			HoteLanMobile.Paises = HoteLanMobile.EmpleadoActual.getPaises();
			new getAutonomiasHoteLan().execute();
			new getProvinciasHotelan().execute();
			new getFormasPagoHotelan().execute();

			mNavigationView.getMenu().findItem(R.id.planning).setChecked(true);
			nuevaReserva = new TNuevaReserva();
			// Whether a new reservation starts as confirmed comes from the preference stored under
			// key_add_reserva, and is false when it is unset.
			nuevaReserva.setConfirmada(HoteLanMobile.configPrefs.getBoolean(getResources().getString(R.string.key_add_reserva), false));

			FrameLayout flContent =  (FrameLayout) findViewById(R.id.content_frame);
			LayoutInflater li = getLayoutInflater();
			// The form's views live inside content_frame once this inflate runs, so every
			// findViewById below depends on it.
			li.inflate(R.layout.nuevareserva_layout, flContent);

			barra_estado = (LinearLayout) flContent.findViewById(R.id.barra_estado);
			// The status bar is shown and refreshed only in portrait; in landscape it is hidden
			// and left untouched.
			if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				barra_estado.setVisibility(View.GONE);
			} else {
				barra_estado.setVisibility(View.VISIBLE);
				HoteLanMobile.actualizarBarraEstado(barra_estado);
			}

			rv_HabsReserva = (RecyclerView) findViewById(R.id.rv_HabsReserva);
			rv_HabsReserva.setHasFixedSize(true);

			LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
			rv_HabsReserva.setLayoutManager(llm);
			rv_HabsReserva.setItemAnimator(new DefaultItemAnimator());

			// Meal plans load behind a progress dialog that cannot be cancelled.
			new getRegimenesHoteLan().execute();

			tvFechaEntrada = (TextView) findViewById(R.id.reserva_fecha_entrada);
			tvFechaSalida = (TextView) findViewById(R.id.reserva_fecha_salida);

			// Taps on these two labels do nothing. Dates are picked through spinnerFechaEntrada
			// and spinnerFechaSalida, whose listeners are attached further down.
			tvFechaEntrada.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});

			tvFechaSalida.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});

			ed_dto_estancia = (EditText) findViewById(R.id.ed_dto_estancia);
			ed_dto_estancia.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}
				@Override
				public void afterTextChanged(Editable s) {
					// An empty field, or a number still being typed such as ".", leaves the
					// previous discount in place rather than resetting it to zero.
					if (!ed_dto_estancia.getText().toString().equals(""))
						try {
							nuevaReserva.setDescuentoEstancia(Double.parseDouble(ed_dto_estancia.getText().toString()));
						} catch (NumberFormatException e) {}
				}
			});

			ed_dto_supl = (EditText) findViewById(R.id.ed_dto_supl);
			ed_dto_supl.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}
				@Override
				public void afterTextChanged(Editable s) {
					// As with the stay discount, clearing the field or a number still being typed
					// keeps the last value.
					if (!ed_dto_supl.getText().toString().equals(""))
						try {
							nuevaReserva.setDescuentoSuplementos(Double.parseDouble(ed_dto_supl.getText().toString()));
						} catch (NumberFormatException e) {}
				}
			});

			ed_nombre_titular = (EditText) findViewById(R.id.ed_nombre_titular);
			ed_telefono_titular = (EditText) findViewById(R.id.ed_tlf_titular);
			ed_email_titular = (EditText) findViewById(R.id.ed_mail_titular);

			etClienteReserva = (AutoCompleteTextView) findViewById(R.id.etClienteReserva);
			etClienteReserva.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}
				@Override
				public void afterTextChanged(Editable s) {
					// Clearing the client box detaches the client from the reservation. The
					// discounts and holder fields filled from that client keep their text.
					if (etClienteReserva.getText().toString().equals(""))
						nuevaReserva.setCliente(null);
				}
			});

			etClienteReserva.setOnItemClickListener(new AutoCompleteTextView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if (parent != null) {
						// The dropdown adapter holds TCliente items, set either by onBuscar or by
						// onActivityResult after a client is created, so the cast matches.
						clienteSeleccionado = (TCliente) parent.getItemAtPosition(position);

						nuevaReserva.setCliente(clienteSeleccionado);

						// Setting the text fires the discount watcher, which parses it into
						// nuevaReserva. A discount of 10 is written as "10.0"; zero is written as
						// "0".
						if (clienteSeleccionado.getDtoEstancia() != 0)
							ed_dto_estancia.setText(""+clienteSeleccionado.getDtoEstancia());
						else
							ed_dto_estancia.setText("0");

						if (clienteSeleccionado.getDtoSuplementos() != 0)
							ed_dto_supl.setText(""+clienteSeleccionado.getDtoSuplementos());
						else
							ed_dto_supl.setText("0");

						// Holder name is the first name and both surnames joined with single
						// spaces.
						ed_nombre_titular.setText(clienteSeleccionado.getNombre() +" "+clienteSeleccionado.getApellido1() +" "+clienteSeleccionado.getApellido2());
						// The mobile number is preferred; the landline is used only when the
						// mobile is an empty string.
						ed_telefono_titular.setText(!clienteSeleccionado.getTlfmovil().equals("")?clienteSeleccionado.getTlfmovil():clienteSeleccionado.getTlffijo());
						ed_email_titular.setText(clienteSeleccionado.getEmail());

						// A client's tariff is applied only while no agency is set, so an agency's
						// tariff keeps precedence, the same order getIdTarifa uses. A tariff code
						// that does not parse as an integer is printed, and HoteLanMobile.Tarifa
						// stays as it was.
						if (clienteSeleccionado.getTarifa()!="") {
							try {
								if (nuevaReserva.getAgencia()==null)
									HoteLanMobile.Tarifa = HoteLanMobile.EmpleadoActual.getTarifaDetalle(Integer.parseInt(clienteSeleccionado.getTarifa()),fecha_entrada.getTime(), fecha_salida.getTime());
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			});

			etAgenciaReserva = (AutoCompleteTextView) findViewById(R.id.etAgenciaReserva);
			etAgenciaReserva.setOnItemClickListener(new AutoCompleteTextView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if (parent != null) {
						// Choosing an agency always replaces HoteLanMobile.Tarifa with the
						// agency's tariff for the current dates, whatever client is already set.
						agenciaSeleccionada = (TAgencia) parent.getItemAtPosition(position);
						nuevaReserva.setAgencia(agenciaSeleccionada);	
						if(agenciaSeleccionada.getTarifa()!= "") 
						{
							try {
								HoteLanMobile.Tarifa = HoteLanMobile.EmpleadoActual.getTarifaDetalle(Integer.parseInt(agenciaSeleccionada.getTarifa()),fecha_entrada.getTime(), fecha_salida.getTime());
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			});

			ed_observaciones = (EditText) findViewById(R.id.ed_observaciones_reserva);
			ed_deposito = (TextView) findViewById(R.id.ed_nueva_importe_deposito);
			spinnerFormaPagoDeposito = (Spinner) findViewById(R.id.spinner_nueva_formas_pago);
			spinnerFechaDeposito = (TextView) findViewById(R.id.spinner_nueva_fecha_deposito);
			// The deposit date can be changed at any time and does not trigger a room reload or a
			// tariff change.
			spinnerFechaDeposito.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View view) 
				{
					ShowDialogFechaDeposito();
				}
			});

			spinnerFechaEntrada = (TextView) findViewById(R.id.spinner_fecha_entrada);
			spinnerFechaSalida = (TextView) findViewById(R.id.spinner_fecha_salida);
			spinnerTipoHab = (Spinner) findViewById(R.id.spinner_tipo_habitacion);

			// Must run before the first cargarHabitacionesLibres below, because that call reads
			// spinnerTipoHab's selected item as its room type filter.
			CargarTipos();

			//Añadimos un día a la fecha de salida
			spinnerFechaEntrada.setText(String.format("%td",fecha_entrada.getTime())+"/"+String.format("%tm",fecha_entrada.getTime())+"/"+String.format("%tY",fecha_entrada.getTime()));
			// Dates are shown as two-digit day, two-digit month and four-digit year, separated by
			// slashes.
			spinnerFechaDeposito.setText(String.format("%td",fecha_deposito.getTime())+"/"+String.format("%tm",fecha_deposito.getTime())+"/"+String.format("%tY",fecha_deposito.getTime()));
			// Exit defaults to one day after entry. It is moved only after the entry label is
			// written, so both labels read the right days.
			fecha_salida.add(Calendar.DAY_OF_MONTH, 1);
			spinnerFechaSalida.setText(String.format("%td",fecha_salida.getTime())+"/"+String.format("%tm",fecha_salida.getTime())+"/"+String.format("%tY",fecha_salida.getTime()));

			// The reservation stores java.sql.Date values built from the calendars' milliseconds.
			Date fec_entrada = new Date(fecha_entrada.getTimeInMillis());
			Date fec_salida = new Date(fecha_salida.getTimeInMillis());

			nuevaReserva.setFecEntrada(fec_entrada);
			nuevaReserva.setFecSalida(fec_salida);

			new cargarHabitacionesLibres(fecha_entrada.getTime(), fecha_salida.getTime(),spinnerTipoHab.getSelectedItem().toString()).execute();

			try {

				// Tariff code 0 is the same fallback onDeleteAgencia uses. A failure is shown, and
				// HoteLanMobile.Tarifa stays as it was.
				HoteLanMobile.Tarifa = HoteLanMobile.EmpleadoActual.getTarifaDetalle(0,fecha_entrada.getTime(), fecha_salida.getTime());

			} catch (Exception e) {
				// If the default tariff cannot be loaded, the error is shown and setup continues.
				Excepciones.gestionarExcepcion(e, this);
			}

			spinnerFechaEntrada.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					ShowDialogFechaEntrada();
				}
			});

			spinnerFechaSalida.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view)
				{
					ShowDialogFechaSalida();
				}
			});

			// Changing the room type filters the already loaded rooms through the adapter, without
			// a new server query. Android also calls onItemSelected when the spinner is first laid
			// out, which can happen before adapterHabitaciones exists.
			spinnerTipoHab.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					filtrarHabitaciones();
				}
				@Override	
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});

		} catch (Exception e) {
			Excepciones.gestionarExcepcion(e, this);
			e.printStackTrace();

		}
	}

	/**
	 * Inflates the save and cancel actions.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.reserva_menu, menu);

		return true;
	}

	/**
	 * Handles the save and cancel actions. Save validates the dates and the client or holder,
	 * copies the form into nuevaReserva, and narrows the dates to the chosen rooms. It then saves
	 * the reservation or, when the tariff asks for a deposit, defers the save to the deposit
	 * dialog.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// Asignamos fecha entrada y salida seleccionadas
		Date fec_entrada = new Date(fecha_entrada.getTimeInMillis());
		Date fec_salida = new Date(fecha_salida.getTimeInMillis());

		nuevaReserva.setFecEntrada(fec_entrada);
		nuevaReserva.setFecSalida(fec_salida);

		if(id == R.id.saveReserva) 
		{
			// A label is empty only after its picker returned year 1900, month 0, day 1, the value
			// the pickers use to clear a date.
			if (spinnerFechaEntrada.getText().toString().equals("") || spinnerFechaSalida.getText().toString().equals(""))
				HoteLanMobile.mostrarDialogFrgSinBoton("Error al guardar reserva","No es posible guardar una reserva sin fecha de entrada o salida.", this);
			else {
				// The reservation needs either a selected client or a typed holder name. One of
				// the two is enough.
				if ((nuevaReserva.getCliente()==null && ed_nombre_titular.getText().toString().equals("")))
					HoteLanMobile.mostrarDialogFrgSinBoton("Error al guardar reserva","No se le ha asignado un cliente o titular válido a la reserva.", this);
				else
				{
					nuevaReserva.setIvaInclTarifa(HoteLanMobile.Tarifa.isIvaIncl());

					nuevaReserva.setObservaciones(ed_observaciones.getText().toString());
					nuevaReserva.setTitular(ed_nombre_titular.getText().toString());
					nuevaReserva.setEmailTitular(ed_email_titular.getText().toString());
					nuevaReserva.setTlfTitular(ed_telefono_titular.getText().toString());
					// ed_deposito holds the float total written by ActualizarDepositos, such as
					// "150.0".
					nuevaReserva.setDeposito(Double.parseDouble(ed_deposito.getText().toString()));
					Date fec_deposito = new Date(fecha_deposito.getTimeInMillis());
					nuevaReserva.setFecDeposito(fec_deposito);
					// Spinner positions line up with HoteLanMobile.FormasPago because
					// getFormasPagoHotelan builds the adapter over that same list. Until that load
					// has given a method, none is set.
					if (spinnerFormaPagoDeposito.getSelectedItemPosition() != AdapterView.INVALID_POSITION)
						nuevaReserva.setFormapago_deposito(HoteLanMobile.FormasPago.get(spinnerFormaPagoDeposito.getSelectedItemPosition()).getFormapago_());
					// When rooms are chosen, the reservation dates are replaced by the span they
					// cover. For example, rooms booked for days 10–12 and 11–14 give entry day 10
					// and exit day 14.
					ArrayList<java.util.Date> fechas = new ArrayList<java.util.Date>();

					for (int i=0;i<habitaciones.size();i++) {

						if (habitaciones.get(i).isToReserva())
						{
							fechas.add(habitaciones.get(i).getFecEntrada());
							fechas.add(habitaciones.get(i).getFecSalida());
						}
					}

					if (!fechas.isEmpty()) {
						Date fMin = (Date) Collections.min(fechas);
						Date fMax = (Date) Collections.max(fechas);
						nuevaReserva.setFecEntrada(fMin);
						nuevaReserva.setFecSalida(fMax);	
					}

					TJSONObject selected = nuevaReserva.reservaToJSONObject();
					// Serialization happens after the date narrowing, so the JSON carries the room
					// span.
					TJSONArray habArray = new TJSONArray();
					// Counts the chosen rooms, which is the same as habArray's size after the
					// loop.
					int toReserva = 0;
					for (int i=0;i<habitaciones.size();i++) {
						if (habitaciones.get(i).isToReserva()) {
							toReserva++;
							habArray.add(habitaciones.get(i).habitacionToJSONObject());
						}
					}

					if (habArray.size()>0) {
						selected.addPairs(new TJSONPair("HABITACIONES", habArray));
						TJSONPair jPair = new TJSONPair("IVA_INC",   ((HoteLanMobile.Tarifa.isIvaIncl())?"S":"N" ));
					}

					try {
						if (toReserva>0)
						{
							// A tariff with a positive deposit amount defers the save. The
							// dialog's answer returns to onFinishFragmentDialog with
							// REQUEST_CODE_ANADIR_DEPOSITO, where the JSON is rebuilt. The JSON
							// built here is used only on the direct path.
							if (HoteLanMobile.Tarifa.getfDeposito()>0)
							{
								AvisoDialog dialog = AvisoDialog.newInstance(HoteLanMobile.REQUEST_CODE_ANADIR_DEPOSITO, getResources().getString(R.string.info_depositos),getResources().getString(R.string.texto_anadir_deposito));
								dialog.setNegBt(true);
								dialog.show(getSupportFragmentManager(), "FRAG_DIALOG");
							}
							else {

								new saveReservaToHoteLan(this).execute(selected);
							}
						}
						else 
						{
							// With no room marked isToReserva, nothing is sent and the activity
							// stays open.
							HoteLanMobile.mostrarDialogFrgSinBoton("Error al guardar reserva","No se ha añadido ninguna habitación a la reserva.",this);
						}
					} 
					catch(Exception e)
					{
						// An exception while starting the save or the dialog ends the activity
						// with RESULT_CODE_ERROR.
						setResult(HoteLanMobile.RESULT_CODE_ERROR);
						finish();
					}
				}					
			}
		}

		if(id == R.id.cancelReserva)

		{
			// Cancelling only asks for confirmation; REQUEST_CODE_CONFIRMAR_SALIR_RESERVA with an
			// OK answer closes the activity in onFinishFragmentDialog.
			AvisoDialog dialog = AvisoDialog.newInstance(HoteLanMobile.REQUEST_CODE_CONFIRMAR_SALIR_RESERVA,getResources().getString(R.string.cancelar_reserva) , getResources().getString(R.string.texto_cancelar_reserva));
			dialog.setNegBt(true);
			dialog.show(getSupportFragmentManager(), "FRAG_DIALOG");				
		}

		// Every item, handled or not, falls through to the base class result.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Sends the reservation JSON. This activity is passed as the ProxieQueryInterface listener,
	 * and its onFinishProxieQuery handles REQUEST_CODE_REALIZAR_RESERVA.
	 */
	public void GuardarReserva(TJSONObject selected)
	{
		new saveReservaToHoteLan(this).execute(selected);
	}

	/**
	 * Click handler that opens the deposit editor on the reservation's own deposit list. When that
	 * dialog reports REQUEST_CODE_ACTUALIZAR_DEPOSITOS, ActualizarDepositos recomputes the total
	 * shown in ed_deposito.
	 */
	public void onAnadirDepositos(View v) 

	{
		try 
		{
			//Mostramos dialog con datos depositos
			EditDepositosDialog dialog = EditDepositosDialog.newInstance(nuevaReserva.getDepositos());
			dialog.show(getSupportFragmentManager(), "Depositos");
		} 

		catch (Exception e) 
		{
			Excepciones.gestionarExcepcion(e, this);

		}
	}

	/**
	 * Click handler for the client search. It needs the consult bit in the employee's client
	 * permissions and at least three typed characters, so "Gar" searches and "Ga" shows a message.
	 * The server call runs on the UI thread, and exceptions are only printed.
	 */
	public void onBuscar (View v) {

		try {

			// The AND keeps only the PERMISO_CONSULTA bit, so the test passes whenever that bit is
			// set, whatever other bits the mask has.
			if ((HoteLanMobile.EmpleadoActual.getpClientes()&HoteLanMobile.PERMISO_CONSULTA) == HoteLanMobile.PERMISO_CONSULTA) {

				String filtro = etClienteReserva.getText().toString();
				ArrayList<TCliente> clientes =  new ArrayList<TCliente>();

				if (etClienteReserva.length()>=3){
					clientes = HoteLanMobile.EmpleadoActual.getClientes(filtro);

					ArrayAdapter<TCliente> adapter = new ArrayAdapter<TCliente>(this,R.layout.simple_dropdown_item_autocomplete_small, clientes);
					// The dropdown is three quarters of the screen width; on a 1080-pixel-wide
					// screen that is 810 pixels.
					etClienteReserva.setDropDownWidth((int) ((getResources().getDisplayMetrics().widthPixels)*0.75f));
					etClienteReserva.setAdapter(adapter);
					etClienteReserva.showDropDown();

					// An empty result still opens the empty dropdown before the message is shown.
					if (clientes.size()<1)
						HoteLanMobile.mostrarDialogFrgSinBoton("Error búsqueda","No existen clientes que coincidan con el nombre indicado.", this);
				}

				else
				{
					HoteLanMobile.hideKeyboard(this);
					HoteLanMobile.mostrarDialogFrgSinBoton("Error búsqueda","Debe de introducir 3 o más caracteres para poder realizar la búsqueda de clientes.", this);
				}
			}

			else {
				HoteLanMobile.mostrarDialogFrgSinBoton("Error búsqueda","El empleado actual no posee permisos suficientes para consultar clientes.", this);
			}
		}

		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Agency search with the same permission bit test and three-character minimum as onBuscar,
	 * using the agency permissions. An empty result opens an empty dropdown without any message.
	 */
	public void onBuscarAgencias (View v) {
		try {
			if ((HoteLanMobile.EmpleadoActual.getpAgencias()&HoteLanMobile.PERMISO_CONSULTA) == HoteLanMobile.PERMISO_CONSULTA) {
				if (etAgenciaReserva.length()>=3){				
					String filtro = etAgenciaReserva.getText().toString();
					ArrayList<TAgencia> agencias = HoteLanMobile.EmpleadoActual.getAgencias(filtro);
					ArrayAdapter<TAgencia> adapter = new ArrayAdapter<TAgencia>(this,R.layout.simple_dropdown_item_autocomplete_small, agencias);
					etAgenciaReserva.setDropDownWidth((int) ((getResources().getDisplayMetrics().widthPixels)*0.75f));
					etAgenciaReserva.setAdapter(adapter);
					etAgenciaReserva.showDropDown();
				}
				else
				{
					HoteLanMobile.hideKeyboard(this);
					HoteLanMobile.mostrarDialogFrgSinBoton("Error búsqueda","Debe de introducir 3 o más caracteres para poder realizar la búsqueda de agencias.", this);
				}
			}

			else {
				HoteLanMobile.mostrarDialogFrgSinBoton("Error búsqueda","El empleado actual no posee permisos suficientes para consultar agencias.", this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The tariff code the reservation is priced with: the agency's, else the client's, else 0.
	 */
	private int getIdTarifa()
	{
		// Agency first, then client, then 0. For example, an agency with tariff "" and a client
		// with "7" gives 7. A non-numeric code makes parseInt throw to the caller.
		if(nuevaReserva.getAgencia()!=null&&nuevaReserva.getAgencia().getTarifa()!=null&&!nuevaReserva.getAgencia().getTarifa().equals(""))
			return Integer.parseInt(nuevaReserva.getAgencia().getTarifa());
		if(nuevaReserva.getCliente()!=null&&nuevaReserva.getCliente().getTarifa()!=null&&!nuevaReserva.getCliente().getTarifa().equals(""))
			return Integer.parseInt(nuevaReserva.getCliente().getTarifa());
		return 0;
	}

	/**
	 * Click handler that removes the agency and reprices with the client's tariff, or with tariff
	 * 0 when there is no client or its tariff is "". A null or non-numeric client tariff makes
	 * parseInt throw; that exception is printed and HoteLanMobile.Tarifa keeps its previous value.
	 */
	public void onDeleteAgencia (View v)
	{
		nuevaReserva.setAgencia(null);
		etAgenciaReserva.setText("");
		try 
		{
			if ((nuevaReserva.getCliente()!=null) && (!"".equals(nuevaReserva.getCliente().getTarifa()))) {
				HoteLanMobile.Tarifa = HoteLanMobile.EmpleadoActual.getTarifaDetalle(Integer.parseInt(nuevaReserva.getCliente().getTarifa()),fecha_entrada.getTime(), fecha_salida.getTime());

			} else {
				HoteLanMobile.Tarifa = HoteLanMobile.EmpleadoActual.getTarifaDetalle(0,fecha_entrada.getTime(), fecha_salida.getTime());
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Opens the client creation screen. Its answer arrives in onActivityResult with
	 * REQUEST_CODE_CARGAR_CLIENTE.
	 */
	public void AddCliente (View v)
	{
		HoteLanMobile.hideKeyboard(this);
		try
		{
			Intent intent = new Intent(this, ClienteAdd.class);
			startActivityForResult(intent,HoteLanMobile.REQUEST_CODE_CARGAR_CLIENTE);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Lets the user pick the entry date. A real date reloads free rooms, reprices with getIdTarifa
	 * for the new range, copies both dates into the reservation and clears its room list. Any
	 * error is only logged.
	 */
	public void ShowDialogFechaEntrada()
	{
		try {
			DatePickerDialog dpdialog = DatePickerDialog.newInstance(
					new DatePickerDialog.OnDateSetListener() 
					{
						@Override
						public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear,int dayOfMonth)
						{
							// The calendar is updated before the clear-value check, so
							// fecha_entrada holds year 1900, month 0, day 1 even when the label is
							// blanked.
							fecha_entrada.set(year, monthOfYear, dayOfMonth);	
							if      (year ==1900 && monthOfYear==0 && dayOfMonth==1)
							{
								spinnerFechaEntrada.setText("");				
							} else {

								// Formatter accepts the Calendar itself for the %td, %tm and %tY
								// conversions. The free-room reload that follows uses both current
								// dates and the selected type.
								spinnerFechaEntrada.setText(String.format("%td",fecha_entrada)+"/"+String.format("%tm",fecha_entrada)+"/"+String.format("%tY",fecha_entrada));

								//Actualizar habitaciones disponibles
								new cargarHabitacionesLibres(fecha_entrada.getTime(), fecha_salida.getTime(),spinnerTipoHab.getSelectedItem().toString()).execute();

								try {
                                    // The tariff is recomputed for the new dates with the one
                                    // the agency or client chosen earlier gives.
                                    HoteLanMobile.Tarifa = HoteLanMobile.EmpleadoActual.getTarifaDetalle(getIdTarifa(),fecha_entrada.getTime(), fecha_salida.getTime());

                                    // The reservation dates change only when the tariff lookup
                                    // succeeds, because a throw there skips these lines.
                                    Date fec_entrada = new Date(fecha_entrada.getTimeInMillis());
                                    Date fec_salida = new Date(fecha_salida.getTimeInMillis());

                                    nuevaReserva.setFecEntrada(fec_entrada);
                                    nuevaReserva.setFecSalida(fec_salida);

                                    // Rooms already attached to nuevaReserva belong to the old
                                    // range and are dropped. The reloaded habitaciones list is
                                    // what the save path reads.
                                    nuevaReserva.getHabitaciones().clear();
								} catch (Exception e) {
									Excepciones.gestionarExcepcion(e, NuevaReserva.this);
								}
							}
						}
					},
					fecha_entrada.get(Calendar.YEAR),
					fecha_entrada.get(Calendar.MONTH),
					fecha_entrada.get(Calendar.DAY_OF_MONTH)
					);
			// These are static settings on DatePickerDialog, not on dpdialog. They stay in force
			// for later dialogs until another show method overwrites them.
			DatePickerDialog.setBotonDeleteVisible(false);
			DatePickerDialog.MENOR_QUE = true;
			DatePickerDialog.CalendarioCompararMenor = fecha_salida;
			dpdialog.show(getFragmentManager(), "DateDialogFragment");
		} catch (Exception e)
		{
			// Errors here are only logged, and no dialog opens.
			Log.e("","ERROR" ,e);
		}

	}

	/**
	 * Lets the user pick the deposit date, with the delete button shown so the date can be
	 * cleared. Clearing blanks the label, but fecha_deposito keeps the clear value, and that value
	 * is what the save path sends.
	 */
	public void ShowDialogFechaDeposito()
	{
		DatePickerDialog dpdialog = DatePickerDialog.newInstance(
				new DatePickerDialog.OnDateSetListener() 
				{
					@Override
					public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear,int dayOfMonth)
					{
						// The calendar is written before the clear-value check, for the same
						// reason as in the entry picker.
						fecha_deposito.set(year, monthOfYear, dayOfMonth);	
						if      (year ==1900 && monthOfYear==0 && dayOfMonth==1)
						{
							spinnerFechaDeposito.setText("");				
						} else 
						{
							spinnerFechaDeposito.setText(String.format("%td",fecha_deposito)+"/"+String.format("%tm",fecha_deposito)+"/"+String.format("%tY",fecha_deposito));
						}
					}
				},
				fecha_deposito.get(Calendar.YEAR),
				fecha_deposito.get(Calendar.MONTH),
				fecha_deposito.get(Calendar.DAY_OF_MONTH)
				);
		DatePickerDialog.setBotonDeleteVisible(true);
		dpdialog.show(getFragmentManager(), "DateDialogFragment");
	}

	/**
	 * Lets the user pick the exit date, mirroring ShowDialogFechaEntrada. A real date reloads free
	 * rooms, reprices, updates the reservation dates and clears its room list.
	 */
	public void ShowDialogFechaSalida()
	{
		DatePickerDialog dpdialog = DatePickerDialog.newInstance(
				new DatePickerDialog.OnDateSetListener() 
				{
					@Override
					public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear,int dayOfMonth) 
					{
						// The clear value is stored in fecha_salida even though only the label is
						// blanked.
						fecha_salida.set(year, monthOfYear, dayOfMonth);	
						if      (year ==1900 && monthOfYear==0 && dayOfMonth==1)
						{
							spinnerFechaSalida.setText("");					
						} else 
						{
							spinnerFechaSalida.setText(String.format("%td",fecha_salida)+"/"+String.format("%tm",fecha_salida)+"/"+String.format("%tY",fecha_salida));

							//Actualizar habitaciones disponibles
							new cargarHabitacionesLibres(fecha_entrada.getTime(), fecha_salida.getTime(),spinnerTipoHab.getSelectedItem().toString()).execute();

							try {

								// Reprices with the agency's, client's or default tariff for the
								// new range. A failure skips the date copy and the room clear
								// below.
								HoteLanMobile.Tarifa = HoteLanMobile.EmpleadoActual.getTarifaDetalle(getIdTarifa(),fecha_entrada.getTime(), fecha_salida.getTime());

								Date fec_entrada = new Date(fecha_entrada.getTimeInMillis());
								Date fec_salida = new Date(fecha_salida.getTimeInMillis());

								nuevaReserva.setFecEntrada(fec_entrada);
								nuevaReserva.setFecSalida(fec_salida);

                                nuevaReserva.getHabitaciones().clear();
                            } catch (Exception e) {
								Excepciones.gestionarExcepcion(e, NuevaReserva.this);
							}
						}
					}
				},
				fecha_salida.get(Calendar.YEAR),
				fecha_salida.get(Calendar.MONTH),
				fecha_salida.get(Calendar.DAY_OF_MONTH)
				);
		DatePickerDialog.setBotonDeleteVisible(false);
		// The exit picker is compared with fecha_entrada, the live entry calendar.
		DatePickerDialog.MAYOR_QUE = true;
		DatePickerDialog.CalendarioCompararMayor = fecha_entrada;
		dpdialog.show(getFragmentManager(), "DateDialogFragment");
	}

	/**
	 * Ends the activity once the save finishes. Success returns RESULT_OK with no data. Failure
	 * returns RESULT_CODE_ERROR with data's DATA_ERROR text under RESULT_RESERVA_GUARDADA, so data
	 * must be non-null on failure.
	 */
	@Override
	public void onFinishProxieQuery(int requestCode, int resultCode, Intent data) 
	{		
		if (requestCode == HoteLanMobile.REQUEST_CODE_REALIZAR_RESERVA) 
		{


			if (resultCode == Activity.RESULT_OK)
			{
				Intent intent = new Intent(this, Planning.class);

				intent.putExtra("RESULT_RESERVA_GUARDADA", true);

				setResult(Activity.RESULT_OK);
				finish();
			}
			else 
			{
				Intent intent = new Intent(this, Planning.class);
				intent.putExtra("RESULT_RESERVA_GUARDADA",data.getStringExtra("DATA_ERROR"));
				setResult(HoteLanMobile.RESULT_CODE_ERROR,intent);
				finish();
			}
		}
	}

	/**
	 * Handles the answers of the fragment dialogs this activity opens, one request code at a time.
	 * Exceptions are logged, and the activity stays as it was.
	 */
	@Override
	public void onFinishFragmentDialog(int requestCode, int resultCode, Intent data) {
		try
		{
			if (requestCode == HoteLanMobile.REQUEST_CODE_MODIFICAR_HABITACION_RESERVA) {

				// Whether or not the edited room is marked for the reservation, an OK answer
				// replaces the entry in habitaciones with the same room code. That way isToReserva
				// changes reach the save path. Without a match, nothing changes.
				THabitacionReserva habdialog = data.getParcelableExtra("DATA_HABITACION");
				if (habdialog.isToReserva())
				{
					if (resultCode == Activity.RESULT_OK)
					{
						for (int i=0;i<habitaciones.size();i++) {
							if (habitaciones.get(i).getHabitacion_()==habdialog.getHabitacion_()) {
								habitaciones.set(i, habdialog);
								break;
							}
						}
						// Redraws the room list after the replacement.
						adapterHabitaciones.notifyDataSetChanged();						
					}
				}
				else
				{
					if (resultCode == Activity.RESULT_OK)
					{
						for (int i=0;i<habitaciones.size();i++) {
							if (habitaciones.get(i).getHabitacion_()==habdialog.getHabitacion_()) {
								habitaciones.set(i, habdialog);
								break;
							}
						}
						adapterHabitaciones.notifyDataSetChanged();						
					}
				}
			}

			// An OK answer asks the caller to exit the app as well, through RESULT_CODE_SALIR_APP.
			if (requestCode == HoteLanMobile.REQUEST_CODE_CERRAR_APLICACION) {

				if (resultCode == Activity.RESULT_OK)
				{
					setResult(HoteLanMobile.RESULT_CODE_SALIR_APP);
					finish();
				}
			}

			// Confirmed cancel closes without setting any result.
			if (requestCode == HoteLanMobile.REQUEST_CODE_CONFIRMAR_SALIR_RESERVA) {

				if (resultCode == Activity.RESULT_OK) {

					finish();
				}
			}

			// The total is recomputed whatever the deposit dialog's result code is.
			if (requestCode == HoteLanMobile.REQUEST_CODE_ACTUALIZAR_DEPOSITOS) {
				ActualizarDepositos();
			}

			if (requestCode == HoteLanMobile.REQUEST_CODE_ANADIR_DEPOSITO) {
				//Mostrar dialogo al reservar para preguntar por depositos si procede

				if (resultCode == Activity.RESULT_OK)
				{
					//Añadimos el deposito
					TDeposito deposito = new TDeposito(HoteLanMobile.Tarifa.getfDeposito(),"",-1,new java.util.Date());
					nuevaReserva.getDepositos().add(deposito);

					//Añadimos habitaciones seleccionadas a la reserva
					TJSONObject selected = nuevaReserva.reservaToJSONObject();
					// The JSON is rebuilt here so the new deposit is included. The dates narrowed
					// in onOptionsItemSelected are already in nuevaReserva.
					TJSONArray habArray = new TJSONArray();

					for (int i=0;i<habitaciones.size();i++) 
					{
						if (habitaciones.get(i).isToReserva())
						{
							habArray.add(habitaciones.get(i).habitacionToJSONObject());
						}
					}

					if (habArray.size()>0) {
						selected.addPairs(new TJSONPair("HABITACIONES", habArray));					
						TJSONPair jPair = new TJSONPair("IVA_INC",   ((HoteLanMobile.Tarifa.isIvaIncl())?"S":"N" ));
					}

					//Guardamos la reserva y prosegimos el proceso
					GuardarReserva(selected);						
				}
				else 
				{

					//Añadimos habitaciones seleccionadas a la reserva
					TJSONObject selected = nuevaReserva.reservaToJSONObject();
					// Declining the deposit still saves. The reservation is serialized again
					// without adding a deposit.
					TJSONArray habArray = new TJSONArray();

					for (int i=0;i<habitaciones.size();i++) 
					{
						if (habitaciones.get(i).isToReserva())
						{
							habArray.add(habitaciones.get(i).habitacionToJSONObject());
						}
					}

					if (habArray.size()>0) {
						selected.addPairs(new TJSONPair("HABITACIONES", habArray));					
						TJSONPair jPair = new TJSONPair("IVA_INC",   ((HoteLanMobile.Tarifa.isIvaIncl())?"S":"N" ));
					}

					//Guardamos la reserva y prosegimos el proceso
					GuardarReserva(selected);	
				}

			}
		}
		catch (Exception e) {
			Log.e("HoteLanMobile","Error en NuevaReserva:onFinishFragmentDialog" , e);
		}
	}

	/**
	 * Sums the deposit amounts as a float. For example, 100 and 50.5 show "150.5", and an empty
	 * list shows "0.0".
	 */
	private void ActualizarDepositos() {
		float totalDepositos =0;
		for (int i=0;i<nuevaReserva.getDepositos().size();i++) {
			totalDepositos += ((TDeposito) nuevaReserva.getDepositos().get(i)).getImporte();
		}
		ed_deposito.setText(totalDepositos+"");

	}

	private void CargarTipos() 
	{

		listaTipos = HoteLanMobile.listaTipos;
		if (!listaTipos.get(0).getValue().toString().equals("Todos")) {
			listaTipos.add(0,new SpinnerUtils("Todos", "Todos"));
		}
		adapterTipos = new SpinnerUtilsAdapter(this,R.layout.spinner_item_small,listaTipos);
		adapterTipos.setDropDownViewResource(R.layout.spinner_drowdown_item);
		spinnerTipoHab.setAdapter(adapterTipos);
		// getPosition of getItem(iTipoActual) resolves back to that index, which here is 0.
		spinnerTipoHab.setSelection(adapterTipos.getPosition(adapterTipos.getItem(iTipoActual)));
	}

	/**
	 * Receives the client created in ClienteAdd. A non-zero codCliente becomes the reservation's
	 * client, with only its code and names filled in. A code of 0 means the save failed. A
	 * RESULT_CODE_SALIR_APP answer is passed on and closes this activity too.
	 */
	@Override	
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (requestCode == HoteLanMobile.REQUEST_CODE_CARGAR_CLIENTE)
		{
			if (resultCode == Activity.RESULT_OK) 
			{
				TCliente cli = new TCliente(); 
				if (data.getIntExtra("codCliente", 0)!= 0) {
					cli.setCliente_(String.valueOf(data.getIntExtra("codCliente", 0)));
					cli.setNombre(data.getStringExtra("nombre"));
					cli.setApellido1(data.getStringExtra("apellido1"));
					cli.setApellido2(data.getStringExtra("apellido2"));
					ArrayList<TCliente> clientes = new ArrayList<TCliente>();
					clientes.add(cli);
					ArrayAdapter<TCliente> adapter = new ArrayAdapter<TCliente>(this,android.R.layout.simple_dropdown_item_1line, clientes);
					etClienteReserva.setAdapter(adapter);
					// Setting the text with the one-item adapter in place could open suggestions,
					// so the dropdown is dismissed right after.
					etClienteReserva.setText(clientes.get(0).toString());
					etClienteReserva.dismissDropDown();
					nuevaReserva.setCliente(cli);	
					Toast.makeText(this, "Cliente creado con código " + data.getIntExtra("codCliente", 0), Toast.LENGTH_SHORT).show();
				} else {
					HoteLanMobile.mostrarDialogFrgSinBoton("Error", "Error al guardar el nuevo cliente.", this);
				}

			} else if (resultCode != Activity.RESULT_CANCELED)
			{
				if (resultCode==HoteLanMobile.RESULT_CODE_SALIR_APP) {
					setResult(HoteLanMobile.RESULT_CODE_SALIR_APP);
					finish();					
				}
			}
		}
	}

	/**
	 * Back opens the cancel confirmation instead of leaving. Returning true for every key code
	 * means all keys are consumed here.
	 */
	@Override
	public boolean onKeyDown(int iCode, KeyEvent event)
	{

		if (iCode == KeyEvent.KEYCODE_BACK)
		{
			AvisoDialog dialog = AvisoDialog.newInstance(HoteLanMobile.REQUEST_CODE_CONFIRMAR_SALIR_RESERVA, getResources().getString(R.string.cancelar_reserva), getResources().getString(R.string.texto_cancelar_reserva));
			dialog.setNegBt(true);
			dialog.show(getSupportFragmentManager(), "FRAG_DIALOG");				
		}
		return true;
	}

	/**
	 * Filters the loaded rooms by the selected type. Exceptions are printed, including the one
	 * thrown before adapterHabitaciones exists.
	 */
	private void filtrarHabitaciones() {
		try {

			adapterHabitaciones.filter(spinnerTipoHab.getSelectedItem().toString());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads the payment methods, stores them in HoteLanMobile.FormasPago and binds the deposit
	 * payment spinner to that list. Error messages from the load are collected and shown once it
	 * finishes.
	 */
	private class getFormasPagoHotelan extends AsyncTask<Void, Void, ArrayList<TFormaPago>>
	{
		private String ExceptionMsg = "";		
		private Context context = NuevaReserva.this;

		public getFormasPagoHotelan() 
		{
		}

		@Override
		protected ArrayList<TFormaPago> doInBackground(Void... params) 
		{

			ArrayList<TFormaPago> lista = new ArrayList<TFormaPago>();
			try {
				
				lista = HoteLanMobile.EmpleadoActual.getFormasPago();
			} catch (Exception e) {
				ExceptionMsg+=e.getMessage() + " " ;
			}

			return lista;
		}

		@Override
		protected void onPostExecute(ArrayList<TFormaPago> lista) 
		{
			// After a failed load this stores an empty list, leaving the payment spinner empty,
			// and shows the error.
			HoteLanMobile.FormasPago = lista;

			adapterFormasPago = new ArrayAdapter(getApplicationContext(),R.layout.spinner_item_small, HoteLanMobile.FormasPago);
			adapterFormasPago.setDropDownViewResource(R.layout.spinner_item_small);
			spinnerFormaPagoDeposito.setAdapter(adapterFormasPago);

			if (!ExceptionMsg.isEmpty())
				Excepciones.gestionarExcepcion(new Exception(ExceptionMsg), NuevaReserva.this);

		}
	}

	/**
	 * Queries the rooms free between two dates for a room type, behind a progress dialog that
	 * cannot be cancelled. It then gives the result to a new adapter on rv_HabsReserva. Each date
	 * change starts a new instance.
	 */
	private class cargarHabitacionesLibres extends AsyncTask<Void, Void, ArrayList<THabitacionReserva>> 
	{

		private ProgressDialog pdConectando;
		private Context context;
		private String ExceptionMsg = "";

		java.util.Date fecEntrada;
		java.util.Date fecSalida;
		String tipoHabitacion; 

		public cargarHabitacionesLibres(java.util.Date fecEntrada,java.util.Date fecSalida,String tipoHabitacion)
		{

			this.fecEntrada = fecEntrada;
			this.fecSalida = fecSalida;
			this.tipoHabitacion = tipoHabitacion;

			// The dialog is created in the constructor, which runs on the UI thread where execute
			// is called.
			this.pdConectando = new ProgressDialog(NuevaReserva.this);
			this.context = NuevaReserva.this;
		}

		@Override
		protected void onPreExecute() 
		{
			pdConectando.setProgressStyle(ProgressDialog.STYLE_SPINNER);                                        
			String msgConectando = this.context.getResources().getString(R.string.cargando_habitaciones);
			pdConectando.setMessage(msgConectando);
			pdConectando.setIndeterminate(true);
			pdConectando.setCancelable(false);
			pdConectando.show();
		}

		@Override
		protected ArrayList<THabitacionReserva>  doInBackground(Void... params) {
			try {

				// The result is written straight into the habitaciones field, so the list handed
				// to the adapter is the same one the save path and the room dialog handler walk.
				// If the query throws, the previous list is returned unchanged, which is empty
				// before the first successful load, and the error is shown.
				habitaciones =  HoteLanMobile.EmpleadoActual.getHabitacionesLibresEntreFechas(fecEntrada, fecSalida, tipoHabitacion);

			} catch (Exception e) {
				e.printStackTrace();
				ExceptionMsg = e.getMessage() + " ";
			}

			return habitaciones;
		}

		@Override
		protected void onPostExecute(ArrayList<THabitacionReserva> lista) 
		{
			try {

				// Each load builds a new adapter, with the activity passed twice, and attaches it,
				// so later filtering applies to the new list.
				adapterHabitaciones = new HabitacionesDiponiblesReservaAdapter(NuevaReserva.this,NuevaReserva.this,lista);
				rv_HabsReserva.setAdapter(adapterHabitaciones);
				adapterHabitaciones.notifyDataSetChanged();

				// The dialog is dismissed after the adapter is attached and before any error is
				// shown.
				if (pdConectando.isShowing()) {

					pdConectando.dismiss();
				}

				if (!ExceptionMsg.isEmpty())
					Excepciones.gestionarExcepcion(new Exception(ExceptionMsg), NuevaReserva.this);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/*Obtener autonomias HotelAn*/
	private class getAutonomiasHoteLan extends AsyncTask<Void, Void, ArrayList<TAutonomia>>
	{
		/**
		 * Regions load into HoteLanMobile.Autonomias. After a failure an empty list is stored, and
		 * the collected message is not shown.
		 */
		private String ExceptionMsg = "";		
		private Context context = NuevaReserva.this;

		public getAutonomiasHoteLan() 
		{			

		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		}

		@Override
		protected ArrayList<TAutonomia> doInBackground(Void... arg0) {

			ArrayList<TAutonomia> lista = new ArrayList<TAutonomia>();
			try {
				
				lista = HoteLanMobile.EmpleadoActual.getAutonomias();
			} catch (Exception e) {
				ExceptionMsg+=e.getMessage() + " " ;
			}

			return lista;
		}

		@Override
		protected void onPostExecute(ArrayList<TAutonomia> lista) 
		{
				HoteLanMobile.Autonomias = lista;	

		}

	}

	/*Obtener provinvias HotelAn*/
	private class getProvinciasHotelan extends AsyncTask<Void, Void, ArrayList<TProvincia>>
	{
		/**
		 * Provinces load into HoteLanMobile.Provincias. After a failure an empty list is stored,
		 * and the collected message is not shown.
		 */
		private String ExceptionMsg = "";		
		private Context context = NuevaReserva.this;

		public getProvinciasHotelan() 
		{			

		}

		@Override
		protected ArrayList<TProvincia> doInBackground(Void... arg0) {

			ArrayList<TProvincia> lista = new ArrayList<TProvincia>();
			try {
				
				lista = HoteLanMobile.EmpleadoActual.getProvincias();
			} catch (Exception e) {
				ExceptionMsg+=e.getMessage() + " " ;
			}

			return lista;
		}

		@Override
		protected void onPostExecute(ArrayList<TProvincia> lista) 
		{
				HoteLanMobile.Provincias = lista;	
		}

	}

	/*Obtener paises HotelAn*/
	private class getPaisesHotelan extends AsyncTask<Void, Void, ArrayList<TPais>>
	{
		/**
		 * Countries load into HoteLanMobile.Paises. After a failure an empty list is stored, and
		 * the collected message is not shown.
		 */
		private String ExceptionMsg = "";		
		private Context context = NuevaReserva.this;

		public getPaisesHotelan() 
		{			

		}

		@Override
		protected void onPostExecute(ArrayList<TPais> lista) 
		{
				HoteLanMobile.Paises = lista;
		}

		@Override
		protected ArrayList<TPais> doInBackground(Void... arg0) {

			ArrayList<TPais> lista = new ArrayList<TPais>();
			try {
				
				lista = HoteLanMobile.EmpleadoActual.getPaises();
			} catch (Exception e) {
				ExceptionMsg+=e.getMessage() + " " ;
			}	
			return lista;
		}

	}

	/*Obtener Regimenes HotelAn*/
	private class getRegimenesHoteLan extends AsyncTask<Void, Void, ArrayList<TRegimen>>
	{
		/**
		 * Meal plans load into HoteLanMobile.Regimenes only when no error occurred. After a
		 * failure the previous list is kept and the error is shown.
		 */
		private String ExceptionMsg = "";		
		private ProgressDialog pdConectando = new ProgressDialog(NuevaReserva.this);
		private Context context = NuevaReserva.this;

		public getRegimenesHoteLan() 
		{
		}

		@Override
		protected void onPreExecute()
		{

			pdConectando.setProgressStyle(ProgressDialog.STYLE_SPINNER);                                        
			String msgConectando = this.context.getResources().getString(R.string.cargando_regimenes);
			pdConectando.setMessage(msgConectando);
			pdConectando.setIndeterminate(true);
			pdConectando.setCancelable(false);
			// The dialog cannot be cancelled, so it stays up until onPostExecute dismisses it.
			pdConectando.show();
		}

		@Override
		protected void onPostExecute(ArrayList<TRegimen> lista) 
		{
			if (pdConectando.isShowing()) {

				pdConectando.dismiss();
			}


			if (ExceptionMsg.isEmpty()) 
			{
				HoteLanMobile.Regimenes = lista;	
			}
			else
			{
				Excepciones.gestionarExcepcion(new Exception(ExceptionMsg), NuevaReserva.this);					
			}
		}

		@Override
		protected ArrayList<TRegimen> doInBackground(Void... arg0) {

			ArrayList<TRegimen> lista = new ArrayList<TRegimen>();
			try {
				
				lista = HoteLanMobile.EmpleadoActual.getRegimenes();
			} catch (Exception e) {
				ExceptionMsg+=e.getMessage() + " " ;
			}	
			return lista;
		}

	}
}
