/*
 * Activity screen that collects a new client's identity, address, contact and card details, sends
 * them as JSON through TEmpleado.altaCliente and hands the new client code back to the calling
 * activity. onCreate inflates the form into the drawer base's content frame, fills the spinners
 * from lists kept statically on HoteLanMobile, and wires the date labels and buttons. Choosing a
 * country rebuilds ProvinciasParaSpinner, which backs the province spinner and is read back by
 * position when saving. Each of the three date pickers writes into a Calendar field and shows the
 * date in a label, and on save the labels' emptiness decides whether a date is sent. OK finishes
 * with RESULT_OK and the client data as extras; Cancel finishes with RESULT_CANCELED.
 */
package com.galriren.hotelan.mobile;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.galriren.hotelan.mobile.clases.TAutonomia;
import com.galriren.hotelan.mobile.clases.TCliente;
import com.galriren.hotelan.mobile.clases.TEmpleado;
import com.galriren.hotelan.mobile.clases.TPais;
import com.galriren.hotelan.mobile.clases.TProvincia;
import com.galriren.hotelan.mobile.interfaces.HoteLanMobileDialogInterface;
import com.galriren.hotelan.mobile.utils.StrUtils;

import java.sql.Date;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import mirko.android.datetimepicker.date.DatePickerDialog;

/**
 * Implementing OnTouchListener lets every spinner share one handler that hides the soft keyboard
 * when the spinner is touched.
 */
public class CrearCliente extends HoteLanDrawerBase implements HoteLanMobileDialogInterface, View.OnTouchListener{

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        HoteLanMobile.hideKeyboard(this);
        // Returning false leaves the touch unconsumed, so the spinner still handles it as usual
        // after the keyboard is hidden.
        return false;
    }

    private Spinner cliente_editar_spinner_autonomia;
    private Spinner cliente_editar_spinner_provincia;
    private Spinner cliente_editar_spinner_pais;

    private Dialog mDialog;
    private TextView popup_tv_titulo;
    private TextView tv_fecha_nacimiento;
    private TextView tv_fecha_expedicion;
    private TextView tv_fecha_tarjeta;

    /**
     * Each Calendar starts at the moment the activity is created. Until a date is picked, that is
     * the date the picker opens on. Birth and issue date are sent on save only when their label
     * shows a date.
     */
    private Calendar fecha_nacimiento = Calendar.getInstance();
    private Calendar fecha_expedicion = Calendar.getInstance();
    private Calendar fecha_tarjeta = Calendar.getInstance();

    private EditText cliente_editar_et_numDoc;
    private EditText cliente_editar_et_nombre;
    private EditText cliente_editar_et_apellido1;
    private EditText cliente_editar_et_apellido2;
    private Spinner cliente_editar_spinner_sexo;
    private EditText cliente_editar_et_direccion;
    private EditText cliente_editar_et_poblacion;
    private EditText cliente_editar_et_cp;
    private EditText cliente_editar_et_tfn1;
    private EditText cliente_editar_et_tfn2;
    private EditText cliente_editar_et_email;
    private EditText cliente_editar_et_numtarjeta;
    private EditText cliente_editar_et_mes_tarjeta;
    private EditText cliente_editar_et_anio_tarjeta;
    private Spinner cliente_editar_spinner_tipdoc;
    private Spinner cliente_editar_spinner_tipoTarjeta;

    private Button btn_cancel;
    private Button btn_ok;

    /**
     * The adapters are fields so the country, region and province lists can be rebound when the
     * selection changes.
     */
    private ArrayAdapter<TPais> adapterPais;
    private ArrayAdapter<TAutonomia> adapterAutonomia;
    private ArrayAdapter<TProvincia> adapterProvincia;

    /**
     * Backing list of the province spinner. Index 0 is a placeholder with code -1 and the rest are
     * matching provinces, so a spinner position is also an index here. The loaders clear and
     * refill this same instance instead of replacing it.
     */
    private ArrayList<TProvincia> ProvinciasParaSpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        try {
            super.onCreate(savedInstanceState);
            FrameLayout contentFrameLayout = (FrameLayout) findViewById(R.id.content_frame); //Remplazamos el contenido principal con el nuestro
            getLayoutInflater().inflate(R.layout.cliente_add, contentFrameLayout);
            // Created before any listener can call CargarProvinciasPais, which clears this list.
            ProvinciasParaSpinner = new ArrayList<TProvincia>();

            if(true) {
                //Inicializacion de los elementos del layout
                cliente_editar_spinner_sexo = (Spinner) findViewById(R.id.cliente_editar_spinner_sexo);

                // Sex options come from a string-array resource, not from HoteLanMobile.
                ArrayAdapter<String> adapterSexo = new ArrayAdapter<String>(this, R.layout.spinner_item_medium, getResources().getStringArray(R.array.sexoarray));
                adapterSexo.setDropDownViewResource(R.layout.spinner_item_medium);
                cliente_editar_spinner_sexo.setAdapter(adapterSexo);
                cliente_editar_spinner_sexo.setOnTouchListener(CrearCliente.this);


                cliente_editar_et_numDoc = (EditText) findViewById(R.id.cliente_editar_et_numDoc);
                cliente_editar_et_nombre = (EditText) findViewById(R.id.cliente_editar_et_nombre);
                cliente_editar_et_apellido1 = (EditText) findViewById(R.id.cliente_editar_et_apellido1);
                cliente_editar_et_apellido2 = (EditText) findViewById(R.id.cliente_editar_et_apellido2);
                cliente_editar_et_direccion = (EditText) findViewById(R.id.cliente_editar_et_direccion);
                cliente_editar_et_poblacion = (EditText) findViewById(R.id.cliente_editar_et_poblacion);
                cliente_editar_et_cp = (EditText) findViewById(R.id.cliente_editar_et_cp);
                cliente_editar_et_tfn1 = (EditText) findViewById(R.id.cliente_editar_et_tfn1);
                cliente_editar_et_tfn2 = (EditText) findViewById(R.id.cliente_editar_et_tfn2);
                cliente_editar_et_email = (EditText) findViewById(R.id.cliente_editar_et_email);

                cliente_editar_et_numtarjeta = (EditText) findViewById(R.id.cliente_editar_et_numtarjeta);
                cliente_editar_et_mes_tarjeta = (EditText) findViewById(R.id.cliente_editar_mes_caducidad);
                cliente_editar_et_anio_tarjeta = (EditText) findViewById(R.id.cliente_editar_ano_caducidad);
                tv_fecha_nacimiento = (TextView) findViewById(R.id.cliente_editar_spinner_fecnacimiento);
                tv_fecha_expedicion = (TextView) findViewById(R.id.tv_fecha_expedicion);
                tv_fecha_tarjeta = (TextView) findViewById(R.id.tv_fecha_tarjeta);

                cliente_editar_spinner_tipdoc = (Spinner) findViewById(R.id.cliente_editar_spinner_tipdoc);
                cliente_editar_spinner_tipdoc.setOnTouchListener(CrearCliente.this);

                cliente_editar_spinner_tipoTarjeta = (Spinner) findViewById(R.id.cliente_editar_spinner_tipoTarjeta);
                cliente_editar_spinner_tipoTarjeta.setOnTouchListener(CrearCliente.this);

                cliente_editar_spinner_pais = (Spinner) findViewById(R.id.cliente_editar_spinner_pais);
                cliente_editar_spinner_pais.setOnTouchListener(CrearCliente.this);
                // The selected position indexes HoteLanMobile.Paises directly, which works because
                // the country adapter wraps that same list.
                cliente_editar_spinner_pais.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                        TPais paisSeleccionado = HoteLanMobile.Paises.get(cliente_editar_spinner_pais.getSelectedItemPosition());
                        CargarProvinciasPais(paisSeleccionado.getPais_());
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                // The adapter must be bound before setSelection; an unbound spinner has no item to
                // select.
                cargarPaises();
                // Preselects index 64 of HoteLanMobile.Paises. The selection listener then loads
                // that country's provinces.
                cliente_editar_spinner_pais.setSelection(64);

                cliente_editar_spinner_provincia = (Spinner) findViewById(R.id.cliente_editar_spinner_provincia);
                cliente_editar_spinner_provincia.setOnTouchListener(CrearCliente.this);
                // Document type and card type entries come from static arrays on HoteLanMobile.
                ArrayAdapter<String> adapterDocumento= new ArrayAdapter<String>(this, R.layout.spinner_item_medium, HoteLanMobile.TipoDocumento);
                adapterDocumento.setDropDownViewResource(R.layout.spinner_item_medium);
                cliente_editar_spinner_tipdoc.setAdapter(adapterDocumento);

                ArrayAdapter<String> adapterTipoTarjeta = new ArrayAdapter<String>(this, R.layout.spinner_item_medium, HoteLanMobile.TipoTarjeta);
                adapterTipoTarjeta.setDropDownViewResource(R.layout.spinner_item_medium);
                cliente_editar_spinner_tipoTarjeta.setAdapter(adapterTipoTarjeta);

                tv_fecha_nacimiento.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        HoteLanMobile.hideKeyboard(CrearCliente.this);
                        ShowDialogFecha();
                    }
                });

                tv_fecha_expedicion.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        HoteLanMobile.hideKeyboard(CrearCliente.this);
                        ShowDialogFechaExpedicion();
                    }
                });

                tv_fecha_tarjeta.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        HoteLanMobile.hideKeyboard(CrearCliente.this);
                        ShowDialogFechaCaducidad();
                    }
                });

                btn_ok = (Button) findViewById(R.id.pref_bt_ok);
                btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // strFormatoFecha only turns a filled date into text so that its emptiness
                        // can be tested. The Date actually sent is built from the Calendar further
                        // down.
                        DateFormat strFormatoFecha = new SimpleDateFormat("yyyy-MM-dd");
                        SimpleDateFormat strFormatoTarjeta = new SimpleDateFormat("MMyyyy");

                        String cadNombre = cliente_editar_et_nombre.getText().toString();
                        String cadAp1 = cliente_editar_et_apellido1.getText().toString();
                        String cadAp2 = cliente_editar_et_apellido2.getText().toString();
                        String cadTarjeta = "";


                        // Only name and first surname are required. The test is for the empty
                        // string, so text made only of spaces passes.
                        if (cadNombre.equals("") || cadAp1.equals("")) {
                            HoteLanMobile.mostrarDialogFrgSinBoton("Error", "No se puede guardar un cliente sin nombre y apellidos.", CrearCliente.this);

                        } else {
                            TCliente cliente = new TCliente();

                            String cadTipoDoc = cliente_editar_spinner_tipdoc.getSelectedItem().toString();
                            String cadNumDoc = cliente_editar_et_numDoc.getText().toString();
                            String cadSexo = cliente_editar_spinner_sexo.getSelectedItem().toString();
                            String cadDireccion = cliente_editar_et_direccion.getText().toString();
                            String cadPoblacion = cliente_editar_et_poblacion.getText().toString();
                            String cadCP = cliente_editar_et_cp.getText().toString();
                            String cadTfno = cliente_editar_et_tfn1.getText().toString();
                            String cadMovil = cliente_editar_et_tfn2.getText().toString();
                            String cadEmail = cliente_editar_et_email.getText().toString();

                            String cadTipoTarjeta = cliente_editar_spinner_tipoTarjeta.getSelectedItem().toString();
                            // The "Seleccionar..." placeholder becomes an empty string, so an
                            // untouched card type sends no value.
                            cadTipoTarjeta = (cadTipoTarjeta.equals("Seleccionar...") ? "" : cadTipoTarjeta);

                            String cadNumTarjeta = cliente_editar_et_numtarjeta.getText().toString();
                            // The country is sent as its numeric code from getPais_, converted to
                            // text.
                            String cadPais = String.valueOf(HoteLanMobile.Paises.get(cliente_editar_spinner_pais.getSelectedItemPosition()).getPais_());

                            String cadProvincia = "";
                            // Position 0 is the placeholder. A spinner left disabled with a null
                            // adapter reports -1. In both cases the province stays empty. Example:
                            // position 3 reads ProvinciasParaSpinner.get(3), the third matching
                            // province after the placeholder.
                            if (cliente_editar_spinner_provincia.getSelectedItemPosition() > 0) {
                                cadProvincia = String.valueOf(ProvinciasParaSpinner.get(cliente_editar_spinner_provincia.getSelectedItemPosition()).getProvincia_());
                            }
                            String cadFechaExpedicion = "";
                            String cadFechaNacimiento = "";

                            // The label is cleared when the picker reports 1 January 1900, and an
                            // empty label means no issue date.
                            if (!tv_fecha_expedicion.getText().equals("")) {
                                cadFechaExpedicion = strFormatoFecha.format(fecha_expedicion.getTime());
                            }

                            if (!tv_fecha_nacimiento.getText().equals("")) {
                                cadFechaNacimiento = strFormatoFecha.format(fecha_nacimiento.getTime());
                            }

                            // The card expiry comes from the month and year text fields, not from
                            // fecha_tarjeta or its label. If either field is empty, cadTarjeta
                            // stays empty. Otherwise each is passed through StrUtils.ZeroFill with
                            // width 2 and the results are joined month first.
                            if (!cliente_editar_et_mes_tarjeta.getText().toString().equals("") && !cliente_editar_et_anio_tarjeta.getText().toString().equals("")) {

                                String cadMes = StrUtils.ZeroFill(cliente_editar_et_mes_tarjeta.getText().toString(), 2);
                                String cadYear = StrUtils.ZeroFill(cliente_editar_et_anio_tarjeta.getText().toString(), 2);
                                cadTarjeta = cadMes + cadYear;
                            }

                            cliente.setTipoDoc(cadTipoDoc);

                            cliente.setNumDoc(cadNumDoc);
                            // The Date is built from the Calendar only when the label is not
                            // empty. An empty label sends no date.
                            cliente.setFecExp(cadFechaExpedicion.equals("") ? null : new Date(fecha_expedicion.getTimeInMillis()));
                            cliente.setNombre(cadNombre);
                            cliente.setApellido1(cadAp1);
                            cliente.setApellido2(cadAp2);
                            cliente.setSexo(cadSexo);
                            // Same rule as the issue date. The java.sql.Date carries the
                            // Calendar's millis, including the time of day from when the activity
                            // was created.
                            cliente.setFechaNacimiento(cadFechaNacimiento.equals("") ? null : new Date(fecha_nacimiento.getTimeInMillis()));

                            cliente.setDireccion(cadDireccion);
                            cliente.setPoblacion(cadPoblacion);
                            cliente.setProvincia(cadProvincia);
                            cliente.setPais(cadPais);
                            cliente.setCodigoPostal(cadCP);
                            cliente.setTlffijo(cadTfno);
                            cliente.setTlfmovil(cadMovil);
                            cliente.setEmail(cadEmail);

                            cliente.setTipoTarjeta(cadTipoTarjeta);
                            cliente.setNumTarjeta(cadNumTarjeta);
                            cliente.setCadTarjeta(cadTarjeta);

                            try {
                                TEmpleado empleado = HoteLanMobile.EmpleadoActual;
                                // The client is sent as a JSON string, and the returned code
                                // identifies the new client.
                                int codigoCliente=TEmpleado.altaCliente(cliente.clienteToJSONObject().toString());
                                // A zero code is turned into an exception so it takes the same
                                // path as errors thrown by the call. The activity stays open and
                                // the form keeps its values for another try.
                                if (codigoCliente==0){
                                    throw new Exception("El cliente no se ha creado.\nSe recomienda revisar el log del servicio para identificar la causa del error.");
                                }else{
                                    //El cliente ha sido creado :)
                                    Intent intent = new Intent();
                                    // nombre joins the three name parts with single spaces.
                                    // Example: "Ana", "Ruiz" and an empty second surname give "Ana
                                    // Ruiz " with a trailing space.
                                    intent.putExtra("codCliente",codigoCliente);
                                    intent.putExtra("nombre",cadNombre+" "+cadAp1+" "+cadAp2);
                                    intent.putExtra("apellido1",cadAp1);
                                    intent.putExtra("apellido2",cadAp2);
                                    intent.putExtra("email",cadEmail);
                                    intent.putExtra("tfnfijo",cadTfno);
                                    intent.putExtra("tfnmovil",cadMovil);
                                    // The result must be set before finish so the caller receives
                                    // it.
                                    CrearCliente.this.setResult(RESULT_OK, intent);
                                    CrearCliente.this.finish();
                                }

                            }catch (Exception ex) {
                                Excepciones.gestionarExcepcion(ex,CrearCliente.this);
                            }
                        }
                    }
                });

                btn_cancel = (Button) findViewById(R.id.pref_bt_cancel);
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The caller gets RESULT_CANCELED with no data.
                        CrearCliente.this.setResult(RESULT_CANCELED);
                        CrearCliente.this.finish();
                    }
                });

                cliente_editar_spinner_tipdoc.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
        }catch (Exception ex){
            // An exception here is only printed, and the screen keeps whatever was wired up before
            // the failure.
            ex.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // True is returned for every key code, so all key events are consumed here. Only Back
        // acts: it finishes without setResult, so the caller receives Android's default
        // RESULT_CANCELED.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            CrearCliente.this.finish();
        }
        return true;
    }

    /**
     * Opens the birth date picker on fecha_nacimiento's current value, which is the creation
     * moment or the last date picked. The callback updates both the Calendar and
     * tv_fecha_nacimiento.
     */
    public void ShowDialogFecha() {

        try {
            DatePickerDialog dialog = DatePickerDialog.newInstance(
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
                            // The Calendar is written before the 1900-01-01 check. After a clear
                            // it therefore holds that date and the next picker opens there, while
                            // saving ignores it because the label is empty. Month is zero-based as
                            // in Calendar.
                            fecha_nacimiento.set(year, monthOfYear, dayOfMonth);
                            if (year == 1900 && monthOfYear == 0 && dayOfMonth == 1) {
                                CrearCliente.this.tv_fecha_nacimiento.setText("");
                            } else {
                                // Example: set(1990, 2, 5) shows "05/03/1990", because %tm prints
                                // the one-based month.
                                CrearCliente.this.tv_fecha_nacimiento.setText(String.format("%td", fecha_nacimiento) + "/" + String.format("%tm", fecha_nacimiento) + "/" + String.format("%tY", fecha_nacimiento));
                            }
                        }
                    },
                    fecha_nacimiento.get(Calendar.YEAR),
                    fecha_nacimiento.get(Calendar.MONTH),
                    fecha_nacimiento.get(Calendar.DAY_OF_MONTH)
            );

            // A static setter on the picker class, so it is called on every opening before show.
            DatePickerDialog.setBotonDeleteVisible(true);
            dialog.show(CrearCliente.this.getFragmentManager(), "DateDialogFragment");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same flow as ShowDialogFecha, for fecha_expedicion and tv_fecha_expedicion. The issue date
     * is sent on save only while its label is filled.
     */
    public void ShowDialogFechaExpedicion() {

        try {
            DatePickerDialog dialog = DatePickerDialog.newInstance(
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
                            fecha_expedicion.set(year, monthOfYear, dayOfMonth);
                            if (year == 1900 && monthOfYear == 0 && dayOfMonth == 1) {
                                CrearCliente.this.tv_fecha_expedicion.setText("");
                            } else {
                                CrearCliente.this.tv_fecha_expedicion.setText(String.format("%td", fecha_expedicion) + "/" + String.format("%tm", fecha_expedicion) + "/" + String.format("%tY", fecha_expedicion));
                            }
                        }
                    },
                    fecha_expedicion.get(Calendar.YEAR),
                    fecha_expedicion.get(Calendar.MONTH),
                    fecha_expedicion.get(Calendar.DAY_OF_MONTH)
            );

            DatePickerDialog.setBotonDeleteVisible(true);
            dialog.show(CrearCliente.this.getFragmentManager(), "DateDialogFragment");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same flow, for fecha_tarjeta and tv_fecha_tarjeta. The save handler reads neither, so a date
     * picked here does not reach the client.
     */
    public void ShowDialogFechaCaducidad() {

        try {
            DatePickerDialog dialog = DatePickerDialog.newInstance(
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
                            fecha_tarjeta.set(year, monthOfYear, dayOfMonth);
                            if (year == 1900 && monthOfYear == 0 && dayOfMonth == 1) {
                                CrearCliente.this.tv_fecha_tarjeta.setText("");
                            } else {
                                CrearCliente.this.tv_fecha_tarjeta.setText(String.format("%td", fecha_tarjeta) + "/" + String.format("%tm", fecha_tarjeta) + "/" + String.format("%tY", fecha_tarjeta));
                            }
                        }
                    },
                    fecha_tarjeta.get(Calendar.YEAR),
                    fecha_tarjeta.get(Calendar.MONTH),
                    fecha_tarjeta.get(Calendar.DAY_OF_MONTH)
            );

            DatePickerDialog.setBotonDeleteVisible(true);
            dialog.show(CrearCliente.this.getFragmentManager(), "DateDialogFragment");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The adapter wraps HoteLanMobile.Paises itself, so spinner positions match indexes in that
     * list.
     */
    public void cargarPaises() {
        adapterPais = new ArrayAdapter<TPais>(this, R.layout.spinner_item_medium, HoteLanMobile.Paises);
        adapterPais.setDropDownViewResource(R.layout.spinner_item_medium);
        cliente_editar_spinner_pais.setAdapter(adapterPais);
    }

    /**
     * Builds a fresh list with a placeholder (code -1) followed by the regions whose country
     * equals codigoPais. The placeholder is added on the first pass of the loop, so it is added
     * only when HoteLanMobile.Autonomias is not empty.
     */
    public void cargarAutonomias(int codigoPais) {
        ArrayList<TAutonomia> AutonomiasParaSpinner = new ArrayList<TAutonomia>();
        int cantidadAutonomias = 0;
        for (int item = 0; item < HoteLanMobile.Autonomias.size(); item++) {
            if (item == 0) {
                TAutonomia autonomiaSeleccionar = new TAutonomia();
                autonomiaSeleccionar.setNombre(getString(R.string.seleccionar));
                autonomiaSeleccionar.setAutonomia_(-1);
                AutonomiasParaSpinner.add(autonomiaSeleccionar);
            }
            TAutonomia autonomia = HoteLanMobile.Autonomias.get(item);
            if (autonomia.getPais_() == codigoPais) {
                AutonomiasParaSpinner.add(autonomia);
                cantidadAutonomias++;
            }
        }
        // Example: with 5 regions of which 2 belong to the country, the list holds 3 entries and
        // both spinners are enabled. With no match, both spinners are disabled and their adapters
        // removed.
        if (cantidadAutonomias > 0) {
            adapterAutonomia = new ArrayAdapter<TAutonomia>(this, R.layout.spinner_item_medium, AutonomiasParaSpinner);
            adapterAutonomia.setDropDownViewResource(R.layout.spinner_item_medium);
            cliente_editar_spinner_autonomia.setAdapter(adapterAutonomia);
            cliente_editar_spinner_autonomia.setEnabled(true);
            cliente_editar_spinner_provincia.setEnabled(true);
        } else {
            cliente_editar_spinner_autonomia.setEnabled(false);
            cliente_editar_spinner_autonomia.setAdapter(null);
            cliente_editar_spinner_provincia.setEnabled(false);
            cliente_editar_spinner_provincia.setAdapter(null);
        }
    }

    /**
     * Refills the shared ProvinciasParaSpinner with a placeholder (code -1) and the provinces
     * whose country equals codigoPais. The province adapter wraps that list, so save reads the
     * chosen province by spinner position.
     */
    public void CargarProvinciasPais(int codigoPais) {
        ProvinciasParaSpinner.clear();
        int cantidadProvincias = 0;
        for (int item = 0; item < HoteLanMobile.Provincias.size(); item++) {
            if (item == 0) {
                TProvincia provinciaSeleccionar = new TProvincia();
                provinciaSeleccionar.setNombre(getString(R.string.seleccionar));
                provinciaSeleccionar.setProvincia_(-1);
                ProvinciasParaSpinner.add(provinciaSeleccionar);
            }
            TProvincia provincia = HoteLanMobile.Provincias.get(item);
            if (provincia.getPais_() == codigoPais) {
                ProvinciasParaSpinner.add(provincia);
                cantidadProvincias++;
            }
        }
        // With no matching province the spinner is disabled and unbound. It then reports position
        // -1, and save sends an empty province.
        if (cantidadProvincias > 0) {
            adapterProvincia = new ArrayAdapter<TProvincia>(getBaseContext(), R.layout.spinner_item_medium, ProvinciasParaSpinner);
            adapterProvincia.setDropDownViewResource(R.layout.spinner_item_medium);
            cliente_editar_spinner_provincia.setAdapter(adapterProvincia);
            cliente_editar_spinner_provincia.setEnabled(true);
        } else {
            cliente_editar_spinner_provincia.setEnabled(false);
            cliente_editar_spinner_provincia.setAdapter(null);
        }
    }

    /**
     * Same as CargarProvinciasPais, but filtering on the region code instead of the country.
     */
    public void cargarProvincias(int codigoAutonomia) {
        ProvinciasParaSpinner.clear();
        int cantidadProvincias = 0;
        for (int item = 0; item < HoteLanMobile.Provincias.size(); item++) {
            if (item == 0) {
                TProvincia provinciaSeleccionar = new TProvincia();
                provinciaSeleccionar.setNombre(getString(R.string.seleccionar));
                provinciaSeleccionar.setProvincia_(-1);
                ProvinciasParaSpinner.add(provinciaSeleccionar);
            }
            TProvincia provincia = HoteLanMobile.Provincias.get(item);
            if (provincia.getAutonomia_() == codigoAutonomia) {
                ProvinciasParaSpinner.add(provincia);
                cantidadProvincias++;
            }
        }
        // The adapter is rebuilt on the refilled shared list, keeping spinner positions aligned
        // with ProvinciasParaSpinner.
        if (cantidadProvincias > 0) {
            adapterProvincia = new ArrayAdapter<TProvincia>(this, R.layout.spinner_item_medium, ProvinciasParaSpinner);
            adapterProvincia.setDropDownViewResource(R.layout.spinner_item_medium);
            cliente_editar_spinner_provincia.setAdapter(adapterProvincia);
            cliente_editar_spinner_provincia.setEnabled(true);
        } else {
            cliente_editar_spinner_provincia.setEnabled(false);
            cliente_editar_spinner_provincia.setAdapter(null);
        }
    }

    @Override
    public void onFinishFragmentDialog(int codigo, int boton, Intent intent) {
        // Only the close-application request confirmed with the positive button acts. Every other
        // dialog result is ignored.
        if (codigo==HoteLanMobile.REQUEST_CODE_CERRAR_APLICACION && boton==DialogInterface.BUTTON_POSITIVE){
            setResult(HoteLanMobile.RESULT_CODE_SALIR_APP);
            // RESULT_CODE_SALIR_APP tells the caller to exit too, and the task is removed as this
            // activity finishes.
            CrearCliente.this.finishAndRemoveTask();
        }
    }


}
