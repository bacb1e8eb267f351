/*
 * Shows the housekeeping room list for one arrival date, with an optional filter by floor, and
 * lets the user change a room's availability or add a note. onCreate builds the views and starts a
 * getListadoGobernanta load for today's date with no floor filter. Each completed load swaps in a
 * fresh HabitacionesGobernantaAdapter and rebuilds the floor spinner through cargarPlantas. After
 * that, choosing a floor filters the adapter in memory through filtrarHabitaciones, while picking
 * a date, a swipe refresh, a saved note or an availability change starts a new load. Dialog
 * results arrive in onFinishFragmentDialog and are routed by request code.
 */
package com.galriren.hotelan.mobile;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galriren.hotelan.mobile.adapters.HabitacionesGobernantaAdapter;
import com.galriren.hotelan.mobile.adapters.SpinnerUtilsAdapter;
import com.galriren.hotelan.mobile.clases.THabitacionGobernanta;
import com.galriren.hotelan.mobile.datasources.DSHabitaciones;
import com.galriren.hotelan.mobile.dialogs.NotaDialog;
import com.galriren.hotelan.mobile.interfaces.HoteLanMobileDialogInterface;
import com.galriren.hotelan.mobile.utils.SpinnerUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import mirko.android.datetimepicker.date.DatePickerDialog;

public class ListadoGobernanta extends HoteLanDrawerBase implements SwipeRefreshLayout.OnRefreshListener, HoteLanMobileDialogInterface {

    private TextView spinnerFechaEntrada;
    /**
     * Selected arrival date, starting at the current moment; it is read by onCreate, onRefresh,
     * the date picker and every load task, so the date shown and the date queried stay in step.
     */
    private Calendar fecha_entrada = Calendar.getInstance();
    private Spinner spinnerPlantas;

    private LinearLayout barra_estado;

    private HabitacionesGobernantaAdapter adapterHabitaciones;
    private ArrayAdapter<SpinnerUtils> adapterPlantas;

    private RecyclerView rv_habitaciones;
    private SwipeRefreshLayout swipeContainer;
    private TextView tv_hab_nombre;

    private ArrayList<SpinnerUtils> listaPlantas;
    /**
     * Spinner position of the last chosen floor, saved by filtrarHabitaciones and restored by
     * cargarPlantas after each reload; it starts at 0, the first entry in the list.
     */
    private int iPlantaActual;

    /**
     * True until the spinner's first selection callback has been consumed, so that callback does
     * not trigger a filter.
     */
    private boolean initPlantas = true;

    /**
     * Shared formatter used by the date picker listener and by getListadoGobernanta.onPostExecute;
     * onCreate and onRefresh build their own local copy instead.
     */
    SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            FrameLayout contentFrameLayout = findViewById(R.id.content_frame);
            getLayoutInflater().inflate(R.layout.listadogobernanta, contentFrameLayout);

            tv_hab_nombre = findViewById(R.id.gobernanta_subheader_hab_nombre);
            barra_estado = contentFrameLayout.findViewById(R.id.barra_estado);

            //Calendar de fecha de entrada
            spinnerFechaEntrada = findViewById(R.id.spinner_fecha_entrada);
            // Shows the date as two-digit day, two-digit month and four-digit year, matching the
            // dd/MM/yyyy pattern used for queries.
            spinnerFechaEntrada.setText(String.format("%td", fecha_entrada.getTime()) + "/" + String.format("%tm", fecha_entrada.getTime()) + "/" + String.format("%tY", fecha_entrada.getTime()));
            spinnerFechaEntrada.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShowDialogFechaEntrada();
                }
            });

            //Plantas
            spinnerPlantas = findViewById(R.id.gobernanta_spinner_planta);

            //Barra de estado
            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // In landscape the status bar is hidden and the room-name header gets weight 6
                // instead of 3, so it takes a wider share of the row.
                barra_estado.setVisibility(View.GONE);
                tv_hab_nombre.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 6));
            } else {
                barra_estado.setVisibility(View.VISIBLE);
                HoteLanMobile.actualizarBarraEstado(barra_estado);
                tv_hab_nombre.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 3));
            }

            //Guardo que la última pantalla fue esta
            HoteLanMobile.setStringPref(HoteLanMobile.configPrefs, getString(R.string.key_ultima_pantalla), ListadoGobernanta.class.getName());
            // Highlights this screen's entry in the drawer inherited from HoteLanDrawerBase.
            mNavigationView.setCheckedItem(R.id.listadogobernanta);

            swipeContainer = findViewById(R.id.gobernanta_sl_habitaciones);
            swipeContainer.setOnRefreshListener(ListadoGobernanta.this);

            // Configurar recyclerview
            rv_habitaciones = findViewById(R.id.listgobernanta_rv_habitaciones);
            rv_habitaciones.setHasFixedSize(true);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
            rv_habitaciones.setLayoutManager(layoutManager);
            rv_habitaciones.setItemAnimator(new DefaultItemAnimator());

            //Realizar consulta
            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
            // Formatting then parsing drops the time of day, so a moment at 14:35 becomes midnight
            // of the same day before it is sent to the query.
            Date fecha_ent = format.parse(format.format(fecha_entrada.getTime()));
            // An empty floor string means no floor filter on the first load.
            new getListadoGobernanta(fecha_ent, "").execute();
        } catch (Exception ex) {
            Excepciones.gestionarExcepcion(ex, ListadoGobernanta.this);
        }
    }

    //Menú de opciones
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.gobernanta_menu, menu);
        return true;
    }

    // Obtener el evento seleccionado
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens the note dialog; its outcome comes back to onFinishFragmentDialog under the
        // save-note request code.
        if (item.getItemId() == R.id.addNotaGobernanta) {
            NotaDialog.newInstance(null).show(getSupportFragmentManager(), "Nota");
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh() {
        try {
            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
            Date fecha_ent = format.parse(format.format(fecha_entrada.getTime()));

            String sPlanta = "";
            // "Todas" is the spinner's all-floors entry and is sent as an empty string; any other
            // entry is sent as its own text, for example "2".
            if (!spinnerPlantas.getSelectedItem().toString().equals("Todas")) {
                sPlanta = spinnerPlantas.getSelectedItem().toString();
            }

            new getListadoGobernanta(fecha_ent, sPlanta).execute();
        } catch (Exception ex) {
            Excepciones.gestionarExcepcion(ex, ListadoGobernanta.this);
        }
    }

    @Override
    public void onFinishFragmentDialog(int iOrigen, int resultCode, Intent data) {

        try {
            // Routes each dialog result by its request code; any exception here is only logged, so
            // a failed branch never closes the screen.
            if (iOrigen == HoteLanMobile.REQUEST_CODE_CERRAR_APLICACION) {
                if (resultCode == Activity.RESULT_OK) { //Cerrar la aplicación
                    finishAndRemoveTask();
                }
            } else if (iOrigen == HoteLanMobile.REQUEST_CODE_CAMBIAR_DISPONIBILIDAD) { //Actualización de habitación
                // The room code and the new availability come from the dialog's extras and are
                // read before the result code is checked, but the update only runs on RESULT_OK.
                String sCodigo = data.getStringExtra("DATA_HABITACION");
                boolean bDisponible = data.getBooleanExtra("DATA_DISPONIBLE", false);
                if (resultCode == Activity.RESULT_OK) {
                    new cambiarDisponibilidad(sCodigo, bDisponible).execute();
                }
            } else if(iOrigen == HoteLanMobile.REQUEST_CODE_GUARDAR_NOTA) { //Resultado al guardar una nota
                if (resultCode != Activity.RESULT_OK) {
                    Toast.makeText(ListadoGobernanta.this, "Ha ocurrido un error guardando la nota", Toast.LENGTH_LONG).show();
                } else { //Todo ha ido correcto
                    Toast.makeText(ListadoGobernanta.this, "Nota guardada correctamente", Toast.LENGTH_SHORT).show();
                    // Reloads the list so the saved note is reflected, keeping the current floor
                    // filter.
                    onRefresh(); //Actualizo la vista
                }
            } else if ((iOrigen == HoteLanMobile.REQUEST_CODE_NO_CONEXION) || (iOrigen == HoteLanMobile.REQUEST_CODE_NO_INTERNET) || (iOrigen == HoteLanMobile.REQUEST_CODE_EXCEPCION_SESSION)) { //Cerrar la aplicación
                // Losing the connection, internet access or the session ends the whole task, not
                // just this screen.
                finishAndRemoveTask();
            }
        } catch(Exception ex) {
            Log.e("HoteLanMobile", "Error en onFinishFragmentDialog", ex);
        }
    }

    //Muestra un diálogo para la obtención de la fecha de entrada
    public void ShowDialogFechaEntrada() {
        try {
            DatePickerDialog date = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                    // monthOfYear is zero-based as in Calendar, so 0 is January and no adjustment
                    // is needed.
                    fecha_entrada.set(year, monthOfYear, dayOfMonth);

                    //Se obtiene y visualiza la fecha elegida
                    if (year == 1900 && monthOfYear == 0 && dayOfMonth == 1) {
                        spinnerFechaEntrada.setText("");
                    } else {
                        spinnerFechaEntrada.setText(String.format("%td", fecha_entrada) + "/" + String.format("%tm", fecha_entrada) + "/" + String.format("%tY", fecha_entrada));

                        //Realizar consulta
                        try {
                            // Same midnight truncation as in onCreate, using the shared formatter.
                            Date fecha_ent = format.parse(format.format(fecha_entrada.getTime()));

                            String sPlanta = "";
                            if (!spinnerPlantas.getSelectedItem().toString().equals("Todas")) {
                                sPlanta = spinnerPlantas.getSelectedItem().toString();
                            }

                            new ListadoGobernanta.getListadoGobernanta(fecha_ent, "").execute();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, fecha_entrada.get(Calendar.YEAR), fecha_entrada.get(Calendar.MONTH), fecha_entrada.get(Calendar.DAY_OF_MONTH));

            // The delete button is hidden through a static setter before the dialog is shown.
            DatePickerDialog.setBotonDeleteVisible(false);
            date.show(getFragmentManager(), "DateDialogFragment");
        }catch(Exception ex){
            Log.e("", "ERROR", ex);
        }
    }

    //Cargar el spinner de plantas
    private void cargarPlantas() {
        try {
            //Lista de plantas
            listaPlantas = HoteLanMobile.listaPlantas;

            //Añadir una opción para todas las plantas
            if (!listaPlantas.get(0).getValue().toString().equals("Todas")) {
                listaPlantas.add(0, new SpinnerUtils("Todas", "Todas"));
            }

            //Adaptador de plantas
            adapterPlantas = new SpinnerUtilsAdapter(this, R.layout.spinner_item_medium, listaPlantas);
            adapterPlantas.setDropDownViewResource(R.layout.spinner_drowdown_item);

            //Añadir adaptador al spinner
            spinnerPlantas.setAdapter(adapterPlantas);

            //Seleccionar la planta actual
            spinnerPlantas.setSelection(adapterPlantas.getPosition(adapterPlantas.getItem(iPlantaActual)));
            spinnerPlantas.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String sPlanta = spinnerPlantas.getSelectedItem().toString();

                    // The first callback comes from the spinner applying its initial selection,
                    // not from the user, so it is skipped.
                    if(initPlantas) {
                        initPlantas = false;
                    } else { //Filtrar por planta una vez que se ha inicializado el spinner
                        filtrarHabitaciones();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        } catch(Exception ex) {
            Log.e("HoteLanMobile", "Gobernanta::cargarPlantas", ex);
        }
    }

    //Aplica el filtro a la lista de habitaciones mostrada
    private void filtrarHabitaciones() {
        try{
            //Guardar la planta seleccionada
            iPlantaActual = spinnerPlantas.getSelectedItemPosition();
            // Stops the swipe spinner here, because filtering is the last step of a user-driven
            // refresh.
            swipeContainer.setRefreshing(false);
            // Filters the current adapter by the spinner text, with no server round trip.
            adapterHabitaciones.filter(spinnerPlantas.getSelectedItem().toString());
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    //Consulta para el listado de gobernanta
    public class getListadoGobernanta extends AsyncTask<Void, Void, ArrayList<THabitacionGobernanta>> {
        /**
         * Stays empty on success; any failure in doInBackground makes it non-empty, and
         * onPostExecute branches on that.
         */
        private String ExceptionMsg = "";
        /**
         * The dialog is built for the activity and made non-cancelable, so the screen is blocked
         * until the result is handled.
         */
        private ProgressDialog pdConectando = new ProgressDialog(ListadoGobernanta.this);
        private Date fecha;
        private String plantas;

        private Context context;

        public getListadoGobernanta(Date fecha_ent, String sPlantas){
            fecha = fecha_ent;
            plantas = sPlantas;
            context = ListadoGobernanta.this;
        }

        protected void onPreExecute() {
            //Establecer el aspecto y mostrar el diálogo
            pdConectando.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            String sMensaje = context.getResources().getString(R.string.cargando_habitaciones);
            pdConectando.setMessage(sMensaje);
            pdConectando.setIndeterminate(true);
            pdConectando.setCancelable(false);
            pdConectando.show();
        }

        protected ArrayList<THabitacionGobernanta> doInBackground(Void... params) {
            ArrayList<THabitacionGobernanta> habitaciones = new ArrayList<THabitacionGobernanta>();
            try {
                // Runs off the UI thread; if this call throws, the empty list created above is
                // returned.
                habitaciones = DSHabitaciones.getListadoGobernanta(fecha, plantas);
            } catch (Exception ex) {
                // The trailing space keeps the message non-empty even when getMessage() returns ""
                // or null (which becomes "null "), so the failure is still detected.
                ExceptionMsg = ex.getMessage() + " ";
            }
            return habitaciones;
        }

        protected void onPostExecute(ArrayList<THabitacionGobernanta> habitaciones) {
            try { //Cerrar el diálogo de conexión y mostrar el listado o el mensaje de error
                if (pdConectando.isShowing()) {
                    pdConectando.dismiss();
                }

                if (ExceptionMsg.isEmpty()) { //Procesar información recibida
                    // The loaded rooms are also published to HoteLanMobile so other code can read
                    // the latest list.
                    HoteLanMobile.HabitacionesGobernanta = habitaciones;
                    Date fecha_visible = format.parse(format.format(fecha_entrada.getTime()));
                    // A new adapter is built on every successful load, with the truncated selected
                    // date, so filtrarHabitaciones always works on the newest data.
                    adapterHabitaciones = new HabitacionesGobernantaAdapter(ListadoGobernanta.this, fecha_visible, habitaciones);
                    rv_habitaciones.setAdapter(adapterHabitaciones);
                } else {
                    Excepciones.gestionarExcepcion(new Exception(ExceptionMsg), ListadoGobernanta.this);
                }
                // The floor spinner is rebuilt after both success and failure; on failure the
                // previous adapter, if any, stays on screen.
                cargarPlantas();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //Consulta para cambiar la disponibilidad de una habitación
    public class cambiarDisponibilidad extends AsyncTask<Void, Void, Void> {
        private String ExceptionMsg = "";
        private ProgressDialog pdConectando = new ProgressDialog(ListadoGobernanta.this);
        private String sHab;
        private String sDisp;

        private Context context;

        public cambiarDisponibilidad(String sHabitacion, boolean bDisponible){
            sHab = sHabitacion;
            // Availability is sent to the data source as "S" for true and "N" for false.
            sDisp = bDisponible ? "S" : "N";
            context = ListadoGobernanta.this;
        }

        protected void onPreExecute() {
            //Establecer el aspecto y mostrar el diálogo
            pdConectando.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            String sMensaje = context.getResources().getString(R.string.actualizando_habitacion);
            pdConectando.setMessage(sMensaje);
            pdConectando.setIndeterminate(true);
            pdConectando.setCancelable(false);
            pdConectando.show();
        }

        protected Void doInBackground(Void... params) {
            try {
                DSHabitaciones.cambiarDisponibilidad(sHab, sDisp);
            } catch (Exception ex) {
                ExceptionMsg = ex.getMessage() + " ";
            }
            return null;
        }

        protected void onPostExecute(Void result) {
            try { //Cerrar el diálogo de conexión y refrescar o mostrar el mensaje de error
                if (pdConectando.isShowing()) {
                    pdConectando.dismiss();
                }

                if (ExceptionMsg.isEmpty()) { //Refrescar la vista después del cambio
                    // On success the list reloads with the current date and floor, so the changed
                    // room shows its new state.
                    onRefresh();
                } else {
                    Excepciones.gestionarExcepcion(new Exception(ExceptionMsg), ListadoGobernanta.this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
