/*
 * Lists the notes saved for one chosen date and lets the user add, delete and refresh them.
 * onCreate builds the views and starts a getNotasHabitaciones load for today, truncated to
 * midnight. Picking a date, a swipe refresh, saving a note and deleting a note each start a new
 * load, and every completed load replaces the RecyclerView adapter with a fresh NotasAdapter.
 * Dialog results are routed by request code in onFinishFragmentDialog. Deletion runs
 * TEmpleado.ELiminarNota directly, and only a true return counts as success.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galriren.hotelan.mobile.adapters.NotasAdapter;
import com.galriren.hotelan.mobile.clases.TEmpleado;
import com.galriren.hotelan.mobile.clases.TNota;
import com.galriren.hotelan.mobile.datasources.DSHabitaciones;
import com.galriren.hotelan.mobile.dialogs.NotaDialog;
import com.galriren.hotelan.mobile.interfaces.HoteLanMobileDialogInterface;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import mirko.android.datetimepicker.date.DatePickerDialog;

public class NotasHabitaciones extends HoteLanDrawerBase implements SwipeRefreshLayout.OnRefreshListener, HoteLanMobileDialogInterface {

    private TextView spinnerFechaNota;
    /**
     * Selected note date, starting at the current moment; it is shared by onCreate, onRefresh and
     * the date picker.
     */
    private Calendar fecha_nota = Calendar.getInstance();

    private LinearLayout barra_estado;
    private RecyclerView rv_notas;
    private NotasAdapter notasAdapter;

    private SwipeRefreshLayout swipeContainer;

    /**
     * Shared formatter used by the picker listener and the load task; onCreate and onRefresh build
     * local copies.
     */
    SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            FrameLayout contentFrameLayout = findViewById(R.id.content_frame);
            getLayoutInflater().inflate(R.layout.listadonotas, contentFrameLayout);

            barra_estado = contentFrameLayout.findViewById(R.id.barra_estado);

            //Barra de estado
            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                barra_estado.setVisibility(View.GONE);
            } else {
                barra_estado.setVisibility(View.VISIBLE);
                HoteLanMobile.actualizarBarraEstado(barra_estado);
            }

            //Calendar de fecha de las notas
            spinnerFechaNota = findViewById(R.id.spinner_fecha_nota);
            // Displays the date in the same dd/MM/yyyy order that the queries use.
            spinnerFechaNota.setText(String.format("%td", fecha_nota.getTime()) + "/" + String.format("%tm", fecha_nota.getTime()) + "/" + String.format("%tY", fecha_nota.getTime()));
            spinnerFechaNota.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShowDialogFechaNotas();
                }
            });

            //Guardo que la última pantalla fue esta
            HoteLanMobile.setStringPref(HoteLanMobile.configPrefs, getString(R.string.key_ultima_pantalla), NotasHabitaciones.class.getName());
            mNavigationView.setCheckedItem(R.id.notas);

            swipeContainer = findViewById(R.id.sl_notas);
            swipeContainer.setOnRefreshListener(NotasHabitaciones.this);

            // Configurar recyclerview
            rv_notas = findViewById(R.id.rv_notas);
            rv_notas.setHasFixedSize(true);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
            rv_notas.setLayoutManager(layoutManager);
            rv_notas.setItemAnimator(new DefaultItemAnimator());

            //Realizar consulta
            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
            // Formatting then parsing removes the time of day, so a moment at 09:10 is queried as
            // midnight of that date.
            Date fecha_notas = format.parse(format.format(fecha_nota.getTime()));
            new NotasHabitaciones.getNotasHabitaciones(fecha_notas).execute();
        } catch (Exception ex) {
            Excepciones.gestionarExcepcion(ex, NotasHabitaciones.this);
        }
    }

    //Menú de opciones
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.notas_menu, menu);
        return true;
    }

    // Obtener el evento seleccionado
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.addNota) {
            NotaDialog.newInstance(null).show(getSupportFragmentManager(), "Nota");
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh() {
        try {
            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
            Date fecha_notas = format.parse(format.format(fecha_nota.getTime()));
            new NotasHabitaciones.getNotasHabitaciones(fecha_notas).execute();
            // The swipe indicator is stopped at once, because the task's blocking progress dialog
            // shows the loading state instead.
            swipeContainer.setRefreshing(false);
        } catch (Exception ex) {
            Excepciones.gestionarExcepcion(ex, NotasHabitaciones.this);
            swipeContainer.setRefreshing(false);
        }
    }

    @Override
    public void onFinishFragmentDialog(int iOrigen, int resultCode, Intent data) {
        // Unlike ListadoGobernanta, exceptions in this handler are not caught here.
        if(iOrigen == HoteLanMobile.REQUEST_CODE_GUARDAR_NOTA) { //Resultado al guardar una nota
            if (resultCode != Activity.RESULT_OK) {
                Toast.makeText(NotasHabitaciones.this, "Ha ocurrido un error guardando la nota", Toast.LENGTH_LONG).show();
            } else { //Todo ha ido correcto
                Toast.makeText(NotasHabitaciones.this, "Nota guardada correctamente", Toast.LENGTH_SHORT).show();
                onRefresh(); //Actualizo la vista
            }
        } else if(iOrigen == HoteLanMobile.REQUEST_CODE_ELIMINAR_NOTA) { //borrar una nota
            boolean bCorrecto = false;
            // Deletion needs RESULT_OK, non-null data and a "codigo" extra; if any of these is
            // missing, the result is ignored without a message.
            if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("codigo")) {
                try {
                    // An exception from the delete call is swallowed, leaving bCorrecto false, so
                    // it ends up in the error toast below.
                    bCorrecto = TEmpleado.ELiminarNota(data.getIntExtra("codigo", 0));
                } catch (Exception ex) {}

                if (bCorrecto) { //Mostrar mensaje de que se ha borrado
                    Toast.makeText(NotasHabitaciones.this, "Nota eliminada correctamente", Toast.LENGTH_SHORT).show();
                    // Reloads the notes for the same date so the deleted note disappears.
                    onRefresh(); //Actualizar la vista
                } else { //Mostrar mensaje de error
                    Toast.makeText(NotasHabitaciones.this, "Ha ocurrido un problema al eliminar la nota", Toast.LENGTH_LONG).show();
                }
            }
        } else if (iOrigen == HoteLanMobile.REQUEST_CODE_CERRAR_APLICACION) {
            if (resultCode == Activity.RESULT_OK) { //Cerrar la aplicación
                finishAndRemoveTask();
            }
        } else if ((iOrigen == HoteLanMobile.REQUEST_CODE_NO_CONEXION) || (iOrigen == HoteLanMobile.REQUEST_CODE_NO_INTERNET) || (iOrigen == HoteLanMobile.REQUEST_CODE_EXCEPCION_SESSION)) { //Cerrar la aplicación
            finishAndRemoveTask();
        }
    }

    //Muestra un diálogo para la obtención de la fecha de las notas
    public void ShowDialogFechaNotas() {
        try {
            DatePickerDialog date = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                    // monthOfYear is zero-based, matching Calendar, so it is stored unchanged.
                    fecha_nota.set(year, monthOfYear, dayOfMonth);

                    //Se obtiene y visualiza la fecha elegida
                    if (year == 1900 && monthOfYear == 0 && dayOfMonth == 1) {
                        spinnerFechaNota.setText("");
                    } else {
                        spinnerFechaNota.setText(String.format("%td", fecha_nota) + "/" + String.format("%tm", fecha_nota) + "/" + String.format("%tY", fecha_nota));

                        //Realizar consulta
                        try {
                            // Truncates the new date to midnight with the shared formatter before
                            // querying.
                            Date fecha_notas = format.parse(format.format(fecha_nota.getTime()));
                            new NotasHabitaciones.getNotasHabitaciones(fecha_notas).execute();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, fecha_nota.get(Calendar.YEAR), fecha_nota.get(Calendar.MONTH), fecha_nota.get(Calendar.DAY_OF_MONTH));

            DatePickerDialog.setBotonDeleteVisible(false);
            date.show(getFragmentManager(), "DateDialogFragment");
        }catch(Exception ex){
            Log.e("", "ERROR", ex);
        }
    }

    //Consulta para el listado de notas de habitaciones
    public class getNotasHabitaciones extends AsyncTask<Void, Void, ArrayList<TNota>> {
        /**
         * Stays empty unless doInBackground fails, and onPostExecute branches on it.
         */
        private String ExceptionMsg = "";
        /**
         * A non-cancelable progress dialog blocks the screen while the notes load.
         */
        private ProgressDialog pdConectando = new ProgressDialog(NotasHabitaciones.this);
        private Date fecha;
        private Context context;

        public getNotasHabitaciones(Date fecha_notas){
            fecha = fecha_notas;
            this.context = NotasHabitaciones.this;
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

        protected ArrayList<TNota> doInBackground(Void... params) {
            // The empty list is what comes back when the data-source call throws.
            ArrayList<TNota> notas = new ArrayList<TNota>();
            try {
                notas = DSHabitaciones.getNotasHabitacion(fecha);
            } catch (Exception ex) {
                // Appending a space keeps the message non-empty even when getMessage() is null or
                // "", so the failure branch is always taken.
                ExceptionMsg = ex.getMessage() + " ";
            }
            return notas;
        }

        protected void onPostExecute(ArrayList<TNota> notas) {
            try { //Cerrar el diálogo de conexión y mostrar el listado o el mensaje de error
                if (pdConectando.isShowing()) {
                    pdConectando.dismiss();
                }

                if (ExceptionMsg.isEmpty()) { //Procesar información recibida
                    format.parse(format.format(fecha_nota.getTime()));
                    // Each successful load replaces the adapter entirely, not updating the old
                    // one.
                    notasAdapter = new NotasAdapter(NotasHabitaciones.this, notas);
                    rv_notas.setAdapter(notasAdapter);
                } else {
                    // The data-source error is wrapped and handed to the app's shared exception
                    // handling.
                    Excepciones.gestionarExcepcion(new Exception(ExceptionMsg), NotasHabitaciones.this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
