/*
 * Shows the hotel's rooms in a list that can be filtered by floor, type and availability, and lets
 * the user change a room's availability. The screen is inflated into the drawer base's content
 * frame. The getHabitaciones task loads rooms from DSHabitaciones into the adapter, then rebuilds
 * the type and floor spinners and reapplies the filter. A swipe refresh runs the same load again.
 * A dialog result with REQUEST_CODE_CAMBIAR_DISPONIBILIDAD starts cambiarDisponibilidad, which
 * sends the change and then reloads. Errors from both tasks are passed to Excepciones, whose
 * dialogs come back to onFinishFragmentDialog, where some request codes close the screen.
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
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galriren.hotelan.mobile.adapters.HabitacionesAdapter;
import com.galriren.hotelan.mobile.adapters.SpinnerUtilsAdapter;
import com.galriren.hotelan.mobile.clases.THabitacion;
import com.galriren.hotelan.mobile.datasources.DSHabitaciones;
import com.galriren.hotelan.mobile.interfaces.HoteLanMobileDialogInterface;
import com.galriren.hotelan.mobile.utils.SpinnerUtils;

import java.util.ArrayList;

public class Gobernanta extends HoteLanDrawerBase implements SwipeRefreshLayout.OnRefreshListener, HoteLanMobileDialogInterface {

    private RecyclerView rv_habitaciones;

    private HabitacionesAdapter adapterHabitaciones;
    private TextView tv_listview_vacio;
    private Spinner spinnerTipos, spinnerPlantas, spinnerDispon;
    private TextView tv_hab_nombre;

    private LinearLayout barra_estado;
    private ArrayList<SpinnerUtils> listaPlantas;
    private ArrayList<SpinnerUtils> listaTipos;
    private ArrayList<SpinnerUtils> listaDispon;
    //El array adapter posibilita agregar y eliminar dinamicamente elementos
    private ArrayAdapter<SpinnerUtils> adapterPlantas;
    private ArrayAdapter<SpinnerUtils> adapterTipos;
    private ArrayAdapter<SpinnerUtils> adapterDispon;
    /**
     * Spinner positions saved by filtrarHabitaciones and reapplied when the spinners are rebuilt,
     * so a reload keeps the chosen filters. They are plain fields, so they start at 0 again when
     * the activity is recreated.
     */
    private int iTipoActual;
    private int iPlantaActual;
    private int iDisponActual;

    /**
     * True until each spinner's first selection callback, which Android delivers by itself after
     * an adapter is set. That first callback is skipped instead of filtering. The flags are never
     * set back to true, so callbacks after later rebuilds do filter.
     */
    private boolean initPlantas = true;
    private boolean initTipos = true;
    private boolean initDispon = true;

    private SwipeRefreshLayout swipeContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // The drawer base supplies the frame, and this screen's layout is inflated into it.
            FrameLayout flContent = (FrameLayout) findViewById(R.id.content_frame);

            getLayoutInflater().inflate(R.layout.gobernanta, flContent);
            tv_hab_nombre = (TextView) findViewById(R.id.gobernanta_subheader_hab_nombre);

            //Con el layout del Navigation se cuelga del flContent
            barra_estado = (LinearLayout) flContent.findViewById(R.id.barra_estado);

            //En horizontal se oculta la barra de estado y el nombre ocupa mas peso
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            barra_estado.setVisibility(View.GONE);

                // Zero width lets the weight alone set the name's share of the row: 6 in
                // landscape, where the status bar is hidden, against 3 in portrait.
                LinearLayout.LayoutParams paramsNombre =
                         new LinearLayout.LayoutParams(0,
                             LinearLayout.LayoutParams.WRAP_CONTENT, 6f);
                tv_hab_nombre.setLayoutParams(paramsNombre);

            } else {
                barra_estado.setVisibility(View.VISIBLE);
                HoteLanMobile.actualizarBarraEstado(barra_estado);

                LinearLayout.LayoutParams paramsNombre =
                        new LinearLayout.LayoutParams(0,
                                LinearLayout.LayoutParams.WRAP_CONTENT, 3f);
                tv_hab_nombre.setLayoutParams(paramsNombre);
            }


            //Se guarda la ultima pantalla visitada
            HoteLanMobile.setStringPref(HoteLanMobile.configPrefs, getString(R.string.key_ultima_pantalla),
                    Gobernanta.class.getName());

            mNavigationView.setCheckedItem(R.id.gobernanta);


            spinnerPlantas = (Spinner) findViewById(R.id.gobernanta_spinner_planta);
            spinnerTipos = (Spinner) findViewById(R.id.gobernanta_spinner_tipo);
            spinnerDispon = (Spinner) findViewById(R.id.gobernanta_spinner_disponible);

            tv_listview_vacio = new TextView(HoteLanMobile.context);

            //Control Principal
            rv_habitaciones  = (RecyclerView) findViewById(R.id.gobernanta_rv_habitaciones);
            // Tells the RecyclerView that item changes do not change its own size, so it can skip
            // a full relayout.
            rv_habitaciones.setHasFixedSize(true);

            //Definicion del LayoutManager con el que se le proporcionara al RecyclerView el comportamiento del Layout
            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
            rv_habitaciones.setLayoutManager(layoutManager);

            swipeContainer = findViewById(R.id.gobernanta_sl_habitaciones);
            // Pulling down calls onRefresh, which reloads the rooms from the server.
            swipeContainer.setOnRefreshListener(this);

            // Availability is filled here, while types and floors are only filled once the room
            // list is available.
            cargarDispon();

            // On a fresh start the rooms come from the server, and the type and floor spinners are
            // built only in getHabitaciones.onPostExecute, once that data exists.
            if (savedInstanceState == null) {
                adapterHabitaciones = new HabitacionesAdapter(this, HoteLanMobile.Habitaciones);
                rv_habitaciones.setAdapter(adapterHabitaciones);

                getHabitaciones taskGetHabitaciones;
                taskGetHabitaciones = new getHabitaciones();
                taskGetHabitaciones.execute();
            } else {
                // On recreation, such as after rotation, the rooms already held in
                // HoteLanMobile.Habitaciones are reused without a server call. The recycled view
                // pool is cleared so holders from the old layout are not reused, and then the
                // spinners are rebuilt and the filter reapplied.
                adapterHabitaciones = new HabitacionesAdapter(this, HoteLanMobile.Habitaciones);
                rv_habitaciones.getRecycledViewPool().clear();

                rv_habitaciones.setAdapter(adapterHabitaciones);

                cargarTipos();
                cargarPlantas();
                filtrarHabitaciones();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        try {
            // A new task is created on every refresh because an AsyncTask instance can be executed
            // only once.
            getHabitaciones taskGetHabitaciones;
            taskGetHabitaciones = new getHabitaciones();
            taskGetHabitaciones.execute();
        } catch (Exception e) {
            Excepciones.gestionarExcepcion(e,  Gobernanta.this);
        }
    }

    /**
     * Only the default state goes into the bundle; filter positions and rooms are not saved here.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    /**
     * Loads the room list off the main thread behind a modal progress dialog. On the main thread
     * it then updates the adapter, rebuilds the spinners and filters.
     */
    public class getHabitaciones extends AsyncTask<Void, Void, ArrayList<THabitacion>> {
        /**
         * Empty means success. A failure stores the message plus a space, so even a null message
         * becomes "null " and still counts as an error.
         */
        private String ExceptionMsg = "";
        private ProgressDialog pdConectando =  new ProgressDialog(Gobernanta.this);
        private Context context = Gobernanta.this;

        @Override
        protected void onPreExecute() {
            pdConectando.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            String sMensaje = context.getResources().getString(R.string.cargando_habitaciones);
            pdConectando.setMessage(sMensaje);
            pdConectando.setIndeterminate(true);
            pdConectando.setCancelable(false);
            pdConectando.show();
        }


        @Override
        protected ArrayList<THabitacion> doInBackground(Void... arg) {
            // Starts empty so onPostExecute receives an empty list, not null, when the call fails.
            ArrayList<THabitacion> res = new ArrayList<THabitacion>();
            try {
                res = DSHabitaciones.getHabitaciones();
            }catch (Exception e) {
                ExceptionMsg = e.getMessage() + " ";
            }
            return res;
        }

        @Override
        protected void onPostExecute(ArrayList<THabitacion> Result) {
            try {
                if (ExceptionMsg.isEmpty()) {
                    try {
                        adapterHabitaciones.updateList(Result);
                    } catch (Exception e){
                        Excepciones.gestionarExcepcion(e, Gobernanta.this);
                    }
                } else{
                    Excepciones.gestionarExcepcion(new Exception(ExceptionMsg), Gobernanta.this);
                }

                // The spinners are rebuilt even after an error, from the lists kept in
                // HoteLanMobile. They must be set up before filtrarHabitaciones reads their
                // selections.
                cargarTipos();

                cargarPlantas();


                //Se ejecuta al terminar
                filtrarHabitaciones();

                if (pdConectando.isShowing()){
                    pdConectando.dismiss();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Sends one room's new availability to the server and, on success, reloads the whole list
     * through onRefresh.
     */
    public class cambiarDisponibilidad extends AsyncTask<Void, Void, Void> {
        private String sHab;
        private String sDisp;
        private String ExceptionMsg = "";
        private ProgressDialog pdConectando =  new ProgressDialog(Gobernanta.this);
        private Context context = Gobernanta.this;


        public cambiarDisponibilidad(String Habitacion, boolean bDisponible){
            sHab = Habitacion;
            // Availability goes to the server as "S" when available and "N" otherwise.
            sDisp = bDisponible? "S":"N";
        }

        @Override
        protected void onPreExecute() {
            pdConectando.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            String sMensaje = context.getResources().getString(R.string.actualizando_habitacion);
            pdConectando.setMessage(sMensaje);
            pdConectando.setIndeterminate(true);
            pdConectando.setCancelable(false);
            pdConectando.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                DSHabitaciones.cambiarDisponibilidad(sHab, sDisp);
            }catch (Exception e) {
                ExceptionMsg = e.getMessage() + " ";
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                // This dialog is closed before onRefresh, which opens the loading dialog of a new
                // getHabitaciones task.
                if (pdConectando.isShowing())
                    pdConectando.dismiss();

                if (ExceptionMsg.isEmpty()) {
                    onRefresh();

                } else{
                    Excepciones.gestionarExcepcion(new Exception(ExceptionMsg), Gobernanta.this);
                }


            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }









    /**
     * Assignment shares the HoteLanMobile.listaPlantas list, so "Todas" is inserted into that
     * shared list. Checking index 0 first keeps repeated calls from adding it twice. An empty list
     * makes get(0) throw; this is only logged, and the spinner keeps its previous adapter.
     */
    private void cargarPlantas() {

        try {

        listaPlantas = HoteLanMobile.listaPlantas;
        if (!listaPlantas.get(0).getValue().toString().equals("Todas")) {
            //ArrayList no admite AddFirst
            listaPlantas.add(0, new SpinnerUtils("Todas", "Todas"));
        }

        adapterPlantas = new SpinnerUtilsAdapter(this, R.layout.spinner_item_medium, listaPlantas);
        adapterPlantas.setDropDownViewResource(R.layout.spinner_drowdown_item);
        spinnerPlantas.setAdapter(adapterPlantas);
        // Restores the saved position. If that position is past the end of the rebuilt list,
        // getItem throws, the listener is not attached, and the error is only logged.
        spinnerPlantas.setSelection(adapterPlantas.getPosition(adapterPlantas.getItem(iPlantaActual)));
        spinnerPlantas.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (initPlantas) {
                    initPlantas = false;
                } else {
                    filtrarHabitaciones();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        } catch (Exception e) {
            Log.e("HoteLanMobile", "Gobernanta::cargarPlantas", e);
        }
    }

    private void cargarTipos() {

        try {

        listaTipos = HoteLanMobile.listaTipos;

        int iPosSeleccionar = 0;
        int iPosDelTodos = 0;
        boolean bHayTodos = false;

        // When a value appears more than once, the loop keeps the position of its last occurrence.
        for(int i=0;i<listaTipos.size();i++){

            if(listaTipos.get(i).getValue().toString().equals("Todos")) {
                bHayTodos = true;
                iPosDelTodos = i;
            } else if (listaTipos.get(i).getValue().toString().equals("Seleccionar...")){
                iPosSeleccionar = i;
            }
        }

        // A "Seleccionar..." entry at position 0 stays in the list; one anywhere else is removed.
        if(iPosSeleccionar > 0){
            listaTipos.remove(iPosSeleccionar);
        }

        //"Todos" siempre queda como primer elemento
        if (!bHayTodos) {

            listaTipos.add(0, new SpinnerUtils("Todos", "Todos"));
        } else{
            listaTipos.remove(iPosDelTodos);
            listaTipos.add(0, new SpinnerUtils("Todos", "Todos"));
        }

        adapterTipos = new SpinnerUtilsAdapter(this, R.layout.spinner_item_medium, listaTipos);
        adapterTipos.setDropDownViewResource(R.layout.spinner_drowdown_item);
        spinnerTipos.setAdapter(adapterTipos);

        spinnerTipos.setSelection(adapterTipos.getPosition(adapterTipos.getItem(iTipoActual)));
        spinnerTipos.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (initTipos) {
                    initTipos = false;
                } else {
                  filtrarHabitaciones();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        } catch (Exception e) {
            Log.e("HoteLanMobile", "Gobernanta::cargarTipos", e);
        }
    }


    /**
     * Uses the availability list as given, with no "All" entry added. It is set up once in
     * onCreate, before any rooms are loaded.
     */
    private void cargarDispon() {

        try {

        listaDispon = HoteLanMobile.listaDispon;

        adapterDispon = new SpinnerUtilsAdapter(this, R.layout.spinner_item_medium, listaDispon);
        adapterDispon.setDropDownViewResource(R.layout.spinner_drowdown_item);
        spinnerDispon.setAdapter(adapterDispon);

        spinnerDispon.setSelection(adapterDispon.getPosition(adapterDispon.getItem(iDisponActual)));
        spinnerDispon.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (initDispon) {
                    initDispon = false;
                } else {
                    filtrarHabitaciones();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        } catch (Exception e) {
            Log.e("HoteLanMobile", "Gobernanta::cargarDispon", e);
        }
    }



    /**
     * Records the current positions first so the next rebuild restores them, then stops the swipe
     * indicator and passes the text of the three selected items to the adapter's filter. Any
     * failure, such as a spinner returning no selected item, is only printed.
     */
    private void filtrarHabitaciones() {
        try {

            iDisponActual = spinnerDispon.getSelectedItemPosition();
            iPlantaActual = spinnerPlantas.getSelectedItemPosition();
            iTipoActual = spinnerTipos.getSelectedItemPosition();

            swipeContainer.setRefreshing(false);

            //Se filtra por planta, tipo y disponibilidad
            adapterHabitaciones.filterPrincipal(spinnerPlantas.getSelectedItem().toString(),
                    spinnerTipos.getSelectedItem().toString(),spinnerDispon.getSelectedItem().toString());

        }catch (Exception e){
            e.printStackTrace();
        }
    }



    /**
     * Receives results both from this screen's own dialogs and from the dialogs raised by
     * Excepciones.
     */
    @Override
    public void onFinishFragmentDialog(int requestCode, int resultCode, Intent data) {
        try {
            if (requestCode == HoteLanMobile.REQUEST_CODE_CERRAR_APLICACION) {
                if (resultCode == Activity.RESULT_OK) {
                   finish();
                }
            } else if (requestCode == HoteLanMobile.REQUEST_CODE_CAMBIAR_DISPONIBILIDAD) {
                // The extras are read before the result code is checked; a null data intent throws
                // here and is only logged.
                String sHabitacion = data.getStringExtra("DATA_HABITACION");
                boolean bDisponible = data.getBooleanExtra("DATA_DISPONIBLE", false);
                if (resultCode == Activity.RESULT_OK) {
                    cambiarDisponibilidad taskCambiarDisponibilidad = new cambiarDisponibilidad(sHabitacion, bDisponible);
                    taskCambiarDisponibilidad.execute();
                }
            }

            // These codes come from the error dialogs in Excepciones, and the screen closes on
            // them whichever button was pressed.
            if (requestCode == HoteLanMobile.REQUEST_CODE_NO_CONEXION || requestCode == HoteLanMobile.REQUEST_CODE_NO_INTERNET || requestCode == HoteLanMobile.REQUEST_CODE_EXCEPCION_SESSION) {
                finish();
            }
        } catch (Exception e) {
            Log.e("HoteLanMobile", "Error en onFinishFragmentDialog", e);
        }


    }

}
