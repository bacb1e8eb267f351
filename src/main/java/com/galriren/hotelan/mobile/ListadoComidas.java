/*
 * Kitchen meal listing: for each date in a chosen range it shows the breakfasts, lunches and
 * dinners returned by DSHabitaciones.getListadoComidas, with the totals in a footer. onCreate
 * builds the screen inside the drawer base's content frame and starts a first load for today to
 * today. The two date pickers, the swipe gesture and the guest checkbox each start a new
 * getListadoCocina task with the current range. That task fetches on a background thread, then on
 * the UI thread it inserts date header rows, replaces the RecyclerView adapter and recomputes the
 * footer. The two Calendar fields are the shared state; they are kept at midnight, and desde is
 * never left after hasta.
 */
package com.galriren.hotelan.mobile;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galriren.hotelan.mobile.adapters.ComidasAdapter;
import com.galriren.hotelan.mobile.clases.TComida;
import com.galriren.hotelan.mobile.datasources.DSHabitaciones;
import com.galriren.hotelan.mobile.interfaces.HoteLanMobileDialogInterface;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import mirko.android.datetimepicker.date.DatePickerDialog;

public class ListadoComidas extends HoteLanDrawerBase implements SwipeRefreshLayout.OnRefreshListener, HoteLanMobileDialogInterface, View.OnClickListener{

    private SwipeRefreshLayout swipeContainer;

    private TextView tv_hab_nombre;
    /**
     * Pattern dd/MM/yyyy, used to cut dates down to whole days before each query.
     */
    SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
    /**
     * Both start at the current instant and are cut to midnight in onCreate; later picks change
     * only year, month and day, so the time stays at midnight.
     */
    private Calendar fecha_desde = Calendar.getInstance();
    private Calendar fecha_hasta = Calendar.getInstance();
    private TextView spinnerFechaDesde;
    private TextView spinnerFechaHasta;

    private LinearLayout barra_estado;
    private CheckBox cb_mostrar_huespedes;
    private RecyclerView rv_habitaciones;
    private ComidasAdapter adapterComidas;

    private TextView item_hab_des_footer;
    private TextView item_hab_com_footer;
    private TextView item_hab_cena_footer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The drawer base has already set its own layout, so this screen's views go into its
            // content_frame instead of through setContentView.
            FrameLayout frameLayout = findViewById(R.id.content_frame);

            //Añadir en el content_frame del DrawerBase el layout con la información de ListadoComidas
            getLayoutInflater().inflate(R.layout.listadococina, frameLayout);

            // Stores this class name under the last-screen key in HoteLanMobile.configPrefs.
            HoteLanMobile.setStringPref(
                    HoteLanMobile.configPrefs,
                    this.getString(R.string.key_ultima_pantalla),
                    ListadoComidas.class.getName()
            );

            // Replaces the Gobernanta entry that the base class checks by default.
            mNavigationView.setCheckedItem(R.id.listadococina);

            //Definir el layout de la lista
            swipeContainer = findViewById(R.id.cocina_sl_habitaciones);
            swipeContainer.setOnRefreshListener(this);

            barra_estado = frameLayout.findViewById(R.id.barra_estado);

            tv_hab_nombre = findViewById(R.id.gobernanta_subheader_hab_nombre);

            spinnerFechaDesde = findViewById(R.id.spinner_fecha_desde);
            fecha_desde.set(Calendar.HOUR_OF_DAY, 0);
            fecha_desde.set(Calendar.MINUTE, 0);
            fecha_desde.set(Calendar.SECOND, 0);
            fecha_desde.set(Calendar.MILLISECOND, 0);
            fecha_hasta.set(Calendar.HOUR_OF_DAY, 0);
            fecha_hasta.set(Calendar.MINUTE, 0);
            fecha_hasta.set(Calendar.SECOND, 0);
            fecha_hasta.set(Calendar.MILLISECOND, 0);
            // Builds dd/mm/yyyy by hand: %td and %tm give a two-digit day and month, and %tY the
            // four-digit year.
            spinnerFechaDesde.setText(
                    String.format("%td",fecha_desde.getTime())+"/" +
                            String.format("%tm",fecha_desde.getTime())+"/" +
                            String.format("%tY",fecha_desde.getTime())
            );
            spinnerFechaDesde.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShowDialogFechaDesde();
                }
            });

            spinnerFechaHasta = findViewById(R.id.spinner_fecha_hasta);
            spinnerFechaHasta.setText(
                    String.format("%td",fecha_hasta.getTime())+"/" +
                            String.format("%tm",fecha_hasta.getTime())+"/" +
                            String.format("%tY",fecha_hasta.getTime())
            );
            spinnerFechaHasta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShowDialogFechaHasta();
                }
            });

            // The status bar is hidden in landscape; in portrait it is shown and refreshed.
            if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                barra_estado.setVisibility(View.GONE);
            }else {
                barra_estado.setVisibility(View.VISIBLE);
                HoteLanMobile.actualizarBarraEstado(barra_estado);
            }

            cb_mostrar_huespedes = findViewById(R.id.cb_mostrar_huespedes_cocina);
            cb_mostrar_huespedes.setOnClickListener(this);

            rv_habitaciones = findViewById(R.id.listcocina_rv_habitaciones);

            item_hab_des_footer = findViewById(R.id.item_hab_des_footer);
            item_hab_com_footer = findViewById(R.id.item_hab_com_footer);
            item_hab_cena_footer = findViewById(R.id.item_hab_cena_footer);

            // The RecyclerView's own size does not depend on its adapter contents, so reloads do
            // not trigger a relayout of the view itself.
            rv_habitaciones.setHasFixedSize(true);

            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
            rv_habitaciones.setLayoutManager(layoutManager);
            rv_habitaciones.setItemAnimator(new DefaultItemAnimator());

            // Formatting and then parsing through dd/MM/yyyy drops the time of day, so any time on
            // a day becomes 00:00 of that day and the query gets whole-day bounds.
            Date fechadesde = format.parse(format.format(fecha_desde.getTime()));
            Date fechahasta = format.parse(format.format(fecha_hasta.getTime()));

            // The first load covers today only, with both bounds at midnight.
            new getListadoCocina(fechadesde, fechahasta, cb_mostrar_huespedes.isChecked()).execute();
        }catch (Exception e){
            Excepciones.gestionarExcepcion(e, this);
        }
    }

    @Override
    public void onRefresh() {
        try {
            Date fechadesde = format.parse(format.format(fecha_desde.getTime()));
            Date fechahasta = format.parse(format.format(fecha_hasta.getTime()));
            new getListadoCocina(fechadesde, fechahasta, cb_mostrar_huespedes.isChecked()).execute();
            // The swipe spinner is stopped at once; the task's own modal progress dialog shows the
            // loading.
            swipeContainer.setRefreshing(false);
        } catch (ParseException e) {
            e.printStackTrace();
            swipeContainer.setRefreshing(false);
        }
    }

    @Override
    public void onFinishFragmentDialog(int tipo, int resultado, Intent data) {

        switch(tipo) {
            case HoteLanMobile.REQUEST_CODE_CERRAR_APLICACION:
                try {
                    // Only RESULT_OK closes the task. Any other answer keeps the app open.
                    if (resultado != RESULT_OK) return;
                    finishAndRemoveTask();
                } catch (Exception ex) {
                    Log.e(
                            "HoteLanMobile",
                            "Error en ListadoComidas:onFinishFragmentDialog",
                            ex
                    );
                }
                break;

            // Connection, internet and session errors close and remove the whole task whatever the
            // answer.
            case HoteLanMobile.REQUEST_CODE_NO_CONEXION:
            case HoteLanMobile.REQUEST_CODE_NO_INTERNET:
            case HoteLanMobile.REQUEST_CODE_EXCEPCION_SESSION:
                try {
                    finishAndRemoveTask();
                } catch (Exception ex) {
                    Log.e(
                            "HoteLanMobile",
                            "Error en ListadoComidas:onFinishFragmentDialog",
                            ex
                    );
                }
                break;
        }

    }

    /**
     * Opens the picker on the current desde day; a pick updates the label, pushes hasta forward if
     * needed and reloads.
     */
    public void ShowDialogFechaDesde(){
        try {
            DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                    new DatePickerDialog.OnDateSetListener() {
                        public void onDateSet(DatePickerDialog view, int year, int month, int day) {
                            // Months are 0-based, as Calendar expects; only year, month and day
                            // change, so the time stays at midnight.
                            fecha_desde.set(year, month, day);
                            // This year/month/day triple blanks the label and starts no reload,
                            // although fecha_desde still holds that value.
                            if (year == 1900 && month == 0 && day == 1){
                                spinnerFechaDesde.setText("");
                            }else{
                                spinnerFechaDesde.setText(
                                        String.format("%td",fecha_desde) + "/" +
                                                String.format("%tm",fecha_desde) + "/" +
                                                String.format("%tY",fecha_desde)
                                );
                                try {
                                    // Keeps the range in order: if desde moves past hasta, hasta
                                    // takes the same day, so picking day 12 while hasta is day 10
                                    // makes both day 12.
                                    if (fecha_desde.getTime().compareTo(fecha_hasta.getTime()) > 0){
                                        fecha_hasta.setTime(fecha_desde.getTime());
                                        spinnerFechaHasta.setText(
                                            String.format("%td",fecha_hasta) + "/" +
                                                    String.format("%tm",fecha_hasta) + "/" +
                                                    String.format("%tY",fecha_hasta)
                                        );
                                    }
                                    Date fechadesde = format.parse(format.format(fecha_desde.getTime()));
                                    Date fechahasta = format.parse(format.format(fecha_hasta.getTime()));

                                    new getListadoCocina(fechadesde, fechahasta, cb_mostrar_huespedes.isChecked()).execute();
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    },
                    fecha_desde.get(Calendar.YEAR), // Select initial year
                    fecha_desde.get(Calendar.MONTH), // Select initial month
                    fecha_desde.get(Calendar.DAY_OF_MONTH) // Select initial day
            );

            DatePickerDialog.setBotonDeleteVisible(false);
            datePickerDialog.show(getFragmentManager(), "DateDialogFragment");
        } catch (Exception e){
            Log.e("", "ERROR", e);
        }
    }

    public void ShowDialogFechaHasta(){
        try {
            DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                    new DatePickerDialog.OnDateSetListener() {
                        public void onDateSet(DatePickerDialog view, int year, int month, int day) {
                            fecha_hasta.set(year, month, day);
                            if (year == 1900 && month == 0 && day == 1){
                                spinnerFechaHasta.setText("");
                            }else{
                                spinnerFechaHasta.setText(
                                        String.format("%td",fecha_hasta) + "/" +
                                                String.format("%tm",fecha_hasta) + "/" +
                                                String.format("%tY",fecha_hasta)
                                );
                                // Mirror of the desde rule: a hasta earlier than desde pulls desde
                                // back to it, so hasta day 3 with desde day 5 makes both day 3.
                                if (fecha_hasta.getTime().compareTo(fecha_desde.getTime()) < 0){
                                    fecha_desde.setTime(fecha_hasta.getTime());
                                    spinnerFechaDesde.setText(
                                        String.format("%td",fecha_desde) + "/" +
                                                String.format("%tm",fecha_desde) + "/" +
                                                String.format("%tY",fecha_desde)
                                    );
                                }

                                try {
                                    Date fechadesde = format.parse(format.format(fecha_desde.getTime()));
                                    Date fechahasta = format.parse(format.format(fecha_hasta.getTime()));

                                    new getListadoCocina(fechadesde, fechahasta, cb_mostrar_huespedes.isChecked()).execute();
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    },
                    fecha_hasta.get(Calendar.YEAR), // Select initial year
                    fecha_hasta.get(Calendar.MONTH), // Select initial month
                    fecha_hasta.get(Calendar.DAY_OF_MONTH) // Select initial day
            );
            DatePickerDialog.setBotonDeleteVisible(false);
            datePickerDialog.show(getFragmentManager(), "DateDialogFragment");
        } catch (Exception e){
            Log.e("", "ERROR", e);
        }
    }

    @Override
    public void onClick(View v) {
        // A click on the guest checkbox always refetches, because onPostExecute empties the guest
        // lists of the fetched rows when unchecked, and only new data can bring them back.
        if(v.getId() == R.id.cb_mostrar_huespedes_cocina) onRefresh();
    }

    /**
     * Loads one date range. The constructor creates the ProgressDialog, so it must run on the UI
     * thread; doInBackground does the fetch, and onPostExecute fills the list and the footer. A
     * failure in the fetch is carried in ExceptionMsg instead of being thrown off the UI thread.
     */
    public class getListadoCocina extends AsyncTask<Void, Void, ArrayList<TComida>>{
        private ProgressDialog pdConectando;
        private Context context;
        private String ExceptionMsg;
        private Date fechadesde;
        private Date fechahasta;
        private boolean mostrarHuespedes;

        public getListadoCocina(Date fechadesde, Date fechahasta, boolean mostrarHuespedes){
            // Empty means success; doInBackground sets it to non-empty text on any failure.
            this.ExceptionMsg = "";
            this.pdConectando = new ProgressDialog(ListadoComidas.this);
            this.context = ListadoComidas.this;
            this.fechadesde = fechadesde;
            this.fechahasta = fechahasta;
            this.mostrarHuespedes = mostrarHuespedes;
        }

        @Override
        protected void onPreExecute() {
            pdConectando.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            String mensaje = context.getResources().getString(R.string.cargando_comidas);
            pdConectando.setMessage(mensaje);
            pdConectando.setIndeterminate(true);
            // Not cancelable, so the user cannot dismiss it and use the screen while loading.
            pdConectando.setCancelable(false);
            pdConectando.show();
        }

        @Override
        protected ArrayList<TComida> doInBackground(Void... voids) {
            ArrayList<TComida> comidas = new ArrayList<>();
            // On failure the list stays empty and the error text is kept for onPostExecute.
            try {
                comidas = DSHabitaciones.getListadoComidas(this.fechadesde, this.fechahasta);
            } catch (Exception e) {
                // The appended space makes the text non-empty even for a null or empty message
                // (null gives "null "), so any failure takes the error branch.
                this.ExceptionMsg = e.getMessage()+" ";
            }
            return comidas;
        }

        @Override
        protected void onPostExecute(ArrayList<TComida> comidas) {
            try {
                // Dismissed first so the dialog closes on success and on error alike.
                if (pdConectando.isShowing())
                    pdConectando.dismiss();

                if (this.ExceptionMsg.isEmpty()) {
                    //Array con headers "fecha"
                    ArrayList<TComida> arrayComidas = new ArrayList<>();
                    // Builds the displayed list: a HEADER row (observaciones "HEADER" plus a date)
                    // goes before the first row and wherever the date changes between neighbours.
                    // Rows dated A, A, B give H(A), A, A, H(B), B; because only neighbours are
                    // compared, a date that appears again later gets another header.
                    for(int x = 0; x < comidas.size(); x++){

                        //Si NO está marcado mostrar huéspedes entonces borrarlos de los datos
                        if(!cb_mostrar_huespedes.isChecked())
                        {
                            // Reads the checkbox when the task ends, not when it started; when
                            // unchecked, each fetched row's guest list is replaced with an empty
                            // one, changing the row objects themselves.
                            TComida d = comidas.get(x);
                            d.setHuespedes(new ArrayList<>());
                        }

                        //Comprobar la primera dada (insertar header)
                        if(x == 0){
                            TComida header = new TComida();
                            header.setObservaciones("HEADER");
                            header.setFecha(comidas.get(x).getFecha());
                            arrayComidas.add(header);
                        }

                        //Insertar siempre las "comidas"
                        arrayComidas.add(comidas.get(x));

                        if((x+1) < comidas.size())
                            if(comidas.get(x).getFecha().compareTo(comidas.get(x+1).getFecha()) != 0) {
                                TComida header = new TComida();
                                header.setObservaciones("HEADER");
                                header.setFecha(comidas.get(x + 1).getFecha());
                                arrayComidas.add(header);
                            }
                    }

                    // A new adapter replaces the old one on every load.
                    adapterComidas = new ComidasAdapter(ListadoComidas.this, arrayComidas);
                    rv_habitaciones.setAdapter(adapterComidas);

                    //Totales sobre los datos recibidos, sin headers
                    int desayunos, almuerzos, cenas;
                    // Totals come from the fetched rows only, so header rows never count; rows
                    // with 3/2/1 and 1/0/4 breakfasts/lunches/dinners give 4, 2 and 5.
                    desayunos = almuerzos = cenas = 0;
                    for(int i = 0; i < comidas.size(); i++) {
                        TComida comida = comidas.get(i);
                        desayunos += comida.getDesayunos();
                        almuerzos += comida.getComidas();
                        cenas += comida.getCenas();
                    }
                    item_hab_des_footer.setText(String.valueOf(desayunos));
                    item_hab_com_footer.setText(String.valueOf(almuerzos));
                    item_hab_cena_footer.setText(String.valueOf(cenas));

                } else
                    Excepciones.gestionarExcepcion(new Exception(this.ExceptionMsg), ListadoComidas.this);
            } catch (Exception e) {
                // Failures while filling the list or the footer are only printed, so the screen
                // keeps whatever it showed before.
                e.printStackTrace();
            }
        }
    }
}
