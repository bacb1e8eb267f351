/*
 * Shows the room blocks for a chosen date range in a list, and lets the user add or delete blocks
 * through dialogs. Two date labels open pickers that update fecha_desde and fecha_hasta. When a
 * picked start falls after the end, or an end before the start, the other date is moved to match.
 * Picking a date, swiping to refresh, or a successful save or delete starts a
 * getHabitacionesBloqueadas task. That task fetches the blocks off the UI thread via
 * DSHabitaciones, then on the UI thread installs a new RecyclerView adapter holding the result.
 * Dialog results arrive in onFinishFragmentDialog, told apart by request codes from HoteLanMobile.
 */
package com.galriren.hotelan.mobile;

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

import com.galriren.hotelan.mobile.adapters.BloqueosHabitacionesAdapter;
import com.galriren.hotelan.mobile.clases.TBloqueoHabitacion;
import com.galriren.hotelan.mobile.clases.TEmpleado;
import com.galriren.hotelan.mobile.datasources.DSHabitaciones;
import com.galriren.hotelan.mobile.dialogs.BloqueoHabitacionDialog;
import com.galriren.hotelan.mobile.interfaces.HoteLanMobileDialogInterface;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import mirko.android.datetimepicker.date.DatePickerDialog;

public class BloqueosHabitaciones extends HoteLanDrawerBase implements SwipeRefreshLayout.OnRefreshListener, HoteLanMobileDialogInterface {
	private SwipeRefreshLayout swipeContainer;
	private TextView spinnerFechaDesde;
	private TextView spinnerFechaHasta;
	/**
	 * Both bounds start as the current moment and are reset to midnight in onCreate; the pickers
	 * later change only year, month and day, so the time of day stays at midnight.
	 */
	private Calendar fecha_desde = Calendar.getInstance();
	private Calendar fecha_hasta = Calendar.getInstance();
	/**
	 * Only used to round a Date through dd/MM/yyyy text, which drops the time of day before a
	 * range is sent to the data source.
	 */
	SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
	private RecyclerView rv_bloqueoshabitaciones;
	private BloqueosHabitacionesAdapter adapterBloqueos;
	private LinearLayout barra_estado;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    try {
		    // The screen's layout is added inside content_frame, which belongs to the base class's
		    // layout, so the base class's views stay in place around it.
		    FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
		    getLayoutInflater().inflate(R.layout.bloqueoshabitaciones, frameLayout);

		    // Records this class's name as the value for key_ultima_pantalla in configPrefs.
		    HoteLanMobile.setStringPref(HoteLanMobile.configPrefs, getString(R.string.key_ultima_pantalla), BloqueosHabitaciones.class.getName());
	    	mNavigationView.setCheckedItem(R.id.bloq_habs);
	    	
			barra_estado=frameLayout.findViewById(R.id.barra_estado);
			// The status bar is hidden in landscape and only filled with current data in portrait.
			if(this.getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){
	    	   barra_estado.setVisibility(View.GONE);
			} else {
			   barra_estado.setVisibility(View.VISIBLE);   
	           HoteLanMobile.actualizarBarraEstado(barra_estado);
			}

			swipeContainer = (SwipeRefreshLayout) findViewById(R.id.sl_bloqueos);
			swipeContainer.setOnRefreshListener(this);
		
			spinnerFechaDesde = (TextView) findViewById(R.id.spinner_fecha_desde_bloqueos);
			spinnerFechaHasta = (TextView) findViewById(R.id.spinner_fecha_hasta_bloqueos);
			
	        // Zeroing the time fields makes both bounds midnight of the same day, so the first
	        // range covers a single day.
	        fecha_desde.set(Calendar.HOUR_OF_DAY, 0);
	        fecha_desde.set(Calendar.MINUTE, 0);
	        fecha_desde.set(Calendar.SECOND, 0);
	        fecha_desde.set(Calendar.MILLISECOND, 0);
	        
	        fecha_hasta.set(Calendar.HOUR_OF_DAY, 0);
	        fecha_hasta.set(Calendar.MINUTE, 0);
	        fecha_hasta.set(Calendar.SECOND, 0);
	        fecha_hasta.set(Calendar.MILLISECOND, 0);
			
	        // The label reads day/month/year, built from three separate format specifiers on the
	        // same Date.
	        spinnerFechaDesde.setText(String.format("%td", fecha_desde.getTime()) + "/" + String.format("%tm", fecha_desde.getTime()) +"/"+ String.format("%tY",  fecha_desde.getTime()));
			spinnerFechaDesde.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View view) {
	            	ShowDialogFechaDesde();	
	            }
	        });

	        spinnerFechaHasta.setText(String.format("%td", fecha_hasta.getTime()) + "/" + String.format("%tm", fecha_hasta.getTime()) +"/"+ String.format("%tY",  fecha_hasta.getTime()));
	        spinnerFechaHasta.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View view) {
	            	ShowDialogFechaHasta();	
	            }
	        });

			rv_bloqueoshabitaciones = (RecyclerView) findViewById(R.id.rv_bloqueoshabitaciones);
			rv_bloqueoshabitaciones.setHasFixedSize(true);
			LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
			rv_bloqueoshabitaciones.setLayoutManager(llm);

			// Poner una animación al borrar o añadir objetos al RecyclerView
			rv_bloqueoshabitaciones.setItemAnimator(new DefaultItemAnimator());
			
	        // Formatting and re-parsing yields midnight in the default time zone, whatever time
	        // fields the Calendar holds.
	        Date fecha_inicial = format.parse(format.format(fecha_desde.getTime()));
	        Date fecha_final = format.parse(format.format(fecha_hasta.getTime()));
	        
	        // The first load runs at once, with the same day as both start and end.
	        getHabitacionesBloqueadas taskGetHabitacionesBloqueadas = new getHabitacionesBloqueadas(fecha_inicial,fecha_final);
			taskGetHabitacionesBloqueadas.execute();    	
	    } catch (Exception ex) {
			Excepciones.gestionarExcepcion(ex,this);	    	
	    }
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.bloqueos_menu, menu);

		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	   // The add item shows BloqueoHabitacionDialog created with a null argument; the super call
	   // still runs for every item.
	   if (item.getItemId() == R.id.addBloqueo) {
			BloqueoHabitacionDialog.newInstance(null).show(getSupportFragmentManager(),"Bloqueo");
	   }
	   return super.onOptionsItemSelected(item);
	}

	/**
	 * Opens a date picker preset to fecha_desde. On a pick the start date is updated; if it now
	 * lies after fecha_hasta, the end is moved to the same day and the blocks are reloaded.
	 * Example: with the end on day 10 and day 12 picked as the start, both become day 12 and the
	 * query covers that day only.
	 */
	public void ShowDialogFechaDesde() {
  	  
  	  try {
  		  
        DatePickerDialog date = DatePickerDialog.newInstance(
  			    new DatePickerDialog.OnDateSetListener() {
  		            @Override
  		            public void onDateSet(DatePickerDialog view, int year, int month, int day) {
	  	            	fecha_desde.set(year,month,day);
	  	            	// Year 1900, month 0 (January), day 1 only clears the label: the Calendar
	  	            	// keeps that day and no reload is started.
	  	            	if ((year == 1900) && (month == 0) && (day == 1)) {
	  	            		spinnerFechaDesde.setText("");
	  	               	} else {
  	  	                    spinnerFechaDesde.setText(String.format("%td",fecha_desde) + "/" + String.format("%tm", fecha_desde) +"/"+ String.format("%tY",  fecha_desde));
  	  	                    try {
  	  	                        if (fecha_desde.getTime().compareTo(fecha_hasta.getTime()) > 0 ) {
  	  	                        	fecha_hasta.setTime(fecha_desde.getTime());
  	  	                            spinnerFechaHasta.setText(String.format("%td",fecha_hasta) + "/" + String.format("%tm", fecha_hasta) +"/"+ String.format("%tY",  fecha_hasta));
  	  	                        }
  	  	                        
  	  	                        Date fecha_inicial = format.parse(format.format(fecha_desde.getTime()));
  	  	                        Date fecha_final = format.parse(format.format(fecha_hasta.getTime()));
  	  	                        
  	  	                        getHabitacionesBloqueadas taskGetHabitacionesBloqueadas = new getHabitacionesBloqueadas(fecha_inicial,fecha_final);
  	  	            			taskGetHabitacionesBloqueadas.execute();
  	  	                        
  	  	                    } catch (ParseException e) {
  	  	                        e.printStackTrace();
  	  	                    }
	  	               	}
	  	            }
  		     }, 
  		    
  		    fecha_desde.get(Calendar.YEAR), fecha_desde.get(Calendar.MONTH), fecha_desde.get(Calendar.DAY_OF_MONTH));
  		    
  		    // A static call on the picker class, made again before each show.
  		    DatePickerDialog.setBotonDeleteVisible(false);
   	        date.show(getFragmentManager(),"DateDialogFragment");
   	        
  	  } catch (Exception ex) {
  		  Log.e("",  "ERROR", ex);
  	  }
	}
  	
  	/**
  	 * Works like ShowDialogFechaDesde but for the end date: an end picked before the start pulls
  	 * the start down to the same day, then the blocks are reloaded for the new range.
  	 */
  	public void ShowDialogFechaHasta() {
  	  
  	  try {
        DatePickerDialog date = DatePickerDialog.newInstance(
  			    new DatePickerDialog.OnDateSetListener() {
  		            @Override
  		            public void onDateSet(DatePickerDialog view, int year, int month, int day) {
  		            	fecha_hasta.set(year,month,day);
  	  	            	if ((year == 1900) && (month == 0) && (day == 1)) {
  	  	            		spinnerFechaHasta.setText("");
  	  	               	} else {  		                
  	  	                    spinnerFechaHasta.setText(String.format("%td",fecha_hasta) + "/" + String.format("%tm", fecha_hasta) +"/"+ String.format("%tY",  fecha_hasta));
  	  	                    if (fecha_hasta.getTime().compareTo(fecha_desde.getTime()) < 0 ) {
  	  	                        fecha_desde.setTime(fecha_hasta.getTime());
  	  	                        spinnerFechaDesde.setText(String.format("%td",fecha_desde) + "/" + String.format("%tm", fecha_desde) +"/"+ String.format("%tY",  fecha_desde));
  	  	                    }
  	  	                    
  	  	                    try {
  	  	                        Date fecha_inicial = format.parse(format.format(fecha_desde.getTime()));
  	  	                        Date fecha_final = format.parse(format.format(fecha_hasta.getTime()));
  	  	                        
  	  	                        getHabitacionesBloqueadas taskGetHabitacionesBloqueadas = new getHabitacionesBloqueadas(fecha_inicial,fecha_final);
  	  	            			taskGetHabitacionesBloqueadas.execute();
  	  	                        
  	  	                    }catch (ParseException e) {
  	  	                        e.printStackTrace();
  	  	                        
  	  	                    }
  	  	               	}
  		            }
  		     }, 
  		    
  		    fecha_hasta.get(Calendar.YEAR), fecha_hasta.get(Calendar.MONTH), fecha_hasta.get(Calendar.DAY_OF_MONTH));
  		    
  		    DatePickerDialog.setBotonDeleteVisible(false);
   	         date.show(getFragmentManager(),"DateDialogFragment");
   	        
  	  } catch (Exception ex) {
  		  Log.e("",  "ERROR", ex);
  	  }
  }
  
    
    /**
     * Loads the blocks for one date range. onPreExecute shows a spinner the user cannot cancel,
     * doInBackground calls DSHabitaciones off the UI thread, and onPostExecute dismisses the
     * spinner and then either shows the list or reports the error. Each new task builds its own
     * ProgressDialog from the activity.
     */
    public class getHabitacionesBloqueadas extends AsyncTask<Void, Void, ArrayList<TBloqueoHabitacion>> {
       private ProgressDialog pdConectando = new ProgressDialog(BloqueosHabitaciones.this);
       private Context context = BloqueosHabitaciones.this;
       /**
        * Empty means success; doInBackground sets it when the fetch throws, and onPostExecute
        * reads it back on the UI thread.
        */
       private String ExceptionMsg = "";
  	   private Date fechadesde;
  	   private Date fechahasta;

  	   public getHabitacionesBloqueadas(Date fechadesde,Date fechahasta) {
  		   this.fechadesde= fechadesde;
  		   this.fechahasta= fechahasta;
  	   }
  	   
  	   @Override
       protected void onPreExecute() {
           this.pdConectando.setProgressStyle(ProgressDialog.STYLE_SPINNER);
           String texto_cargando = context.getResources().getString(R.string.cargando_bloqueos);
           this.pdConectando.setMessage(texto_cargando);
           this.pdConectando.setIndeterminate(true);
           // The dialog cannot be cancelled, so the user waits until onPostExecute dismisses it.
           this.pdConectando.setCancelable(false);
           this.pdConectando.show(); 
       }
     
       @Override
       protected ArrayList<TBloqueoHabitacion> doInBackground(Void... params) {
    	   // Starts as an empty list, so a failed fetch still returns a non-null value.
    	   ArrayList<TBloqueoHabitacion> bloqueadas=new ArrayList<>();
           try {
        	   bloqueadas = DSHabitaciones.getHabitacionesBloqueadasFromHotelan(fechadesde,fechahasta);
           } catch (Exception e) {
               // Appending a space keeps the message non-empty even when getMessage returns an
               // empty string, so the failure is still detected later.
               ExceptionMsg = e.getMessage() + " ";
           }
           return bloqueadas;
      }
      
       @Override
       protected void onPostExecute(ArrayList<TBloqueoHabitacion> bloqueadas) {
           try {  	   
        	   // The isShowing check avoids dismissing a dialog that is no longer on screen.
        	   if (this.pdConectando.isShowing()) {
                   this.pdConectando.dismiss();
               }
        	   
        	   if (ExceptionMsg.isEmpty()) {
					// A new adapter replaces the old one on each load instead of updating it in
					// place.
					adapterBloqueos = new BloqueosHabitacionesAdapter(BloqueosHabitaciones.this,bloqueadas);
					rv_bloqueoshabitaciones.setAdapter(adapterBloqueos);
        	   } else {
  					// On failure the list keeps its previous adapter, and the error is passed to
  					// Excepciones.
  					Excepciones.gestionarExcepcion(new Exception(ExceptionMsg),BloqueosHabitaciones.this);
        	   }

           } catch (Exception ex) {
        	   ex.printStackTrace();
           }
	   }
	 }

	/**
	 * Reloads with the current range. The swipe indicator is turned off right after the task
	 * starts, while the task shows its own progress dialog.
	 */
	@Override
	public void onRefresh() {
	  try {	
	        Date fecha_inicial = format.parse(format.format(fecha_desde.getTime()));
	        Date fecha_final = format.parse(format.format(fecha_hasta.getTime()));
	        
	        getHabitacionesBloqueadas taskGetHabitacionesBloqueadas = new getHabitacionesBloqueadas(fecha_inicial,fecha_final);
			taskGetHabitacionesBloqueadas.execute();    	
	        swipeContainer.setRefreshing(false);
      } catch (ParseException e) {
          e.printStackTrace();
          swipeContainer.setRefreshing(false);
      }
		
	}

	@Override
	public void onFinishFragmentDialog(int requestCode, int resultCode, Intent data) {
		try {
	    	if (requestCode == HoteLanMobile.REQUEST_CODE_CERRAR_APLICACION) {
	    		if (resultCode != RESULT_OK) return;
	        	finishAndRemoveTask();
	        } else if ((requestCode == HoteLanMobile.REQUEST_CODE_NO_CONEXION) || (requestCode == HoteLanMobile.REQUEST_CODE_NO_INTERNET)
	        		|| (requestCode == HoteLanMobile.REQUEST_CODE_EXCEPCION_SESSION)) {
	        	finishAndRemoveTask();
	        } else if (requestCode == HoteLanMobile.REQUEST_CODE_GUARDAR_BLOQUEO) {
	        	if (resultCode == RESULT_OK) {
	                Toast.makeText(this,"Bloqueo guardado correctamente", Toast.LENGTH_SHORT).show();
	        		this.onRefresh();
	        	} else {
	                Toast.makeText(this,"Ha ocurrido un error guardando el bloqueo de habitación",Toast.LENGTH_LONG).show();
	        	}	
	        } else if (requestCode == HoteLanMobile.REQUEST_CODE_ELIMINAR_BLOQUEO) {
	        	// Deletion runs only with RESULT_OK and a codigo extra; any other result is
	        	// ignored without a message.
	        	if ((resultCode == RESULT_OK) && (data != null) && (data.hasExtra("codigo"))) {
     		   		boolean result=false;
     		   		try {
     		   			// An exception from EliminarBloqueo leaves result false, so it shows the
     		   			// same error toast as a failed delete.
     		   			result = TEmpleado.EliminarBloqueo(data.getIntExtra("codigo",0));
     		   		}catch(Exception ex) {}
     		   		if (result) {
     		   			Toast.makeText(this,"Bloqueo eliminado correctamente", Toast.LENGTH_SHORT).show();
     		   			this.onRefresh();
     		   		} else {
     		   			Toast.makeText(this,"Ha ocurrido un problema al eliminar el bloqueo",Toast.LENGTH_LONG).show();
     		   		}
     		   		
     		   }
	        }
		} catch (Exception ex) {
			Log.e("HoteLanMobile","Error en BloqueosHabitaciones:onFinishFragmentDialog",ex);
		}
	}
}
