/*
 * Shows a room-by-day booking grid: a date header row, a left column of rooms and room-type rows,
 * and coloured cells spanning each stay or room block. Loading runs as a chain of background
 * tasks: the channel-manager download, then the reservation fetch for the visible range, whose
 * result redraws the empty grid and paints reservations and blocks over it. Cells carry their row,
 * column, reservation and room in view tags, and lookups by tag text link the painting to the
 * header cells. Taps, long presses and menus fill the selected-reservation fields, which the
 * dialog callbacks read and then reset.
 */
package com.galriren.hotelan.mobile;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanronia.javaandroid.TJSONObject;
import com.galriren.hotelan.mobile.clases.TBloqueoHabitacion;
import com.galriren.hotelan.mobile.clases.THabitacion;
import com.galriren.hotelan.mobile.clases.TNuevaReserva;
import com.galriren.hotelan.mobile.clases.TReserva;
import com.galriren.hotelan.mobile.datasources.DSHabitaciones;
import com.galriren.hotelan.mobile.dialogs.AvisoDialog;
import com.galriren.hotelan.mobile.dialogs.InfoReservaDialog;
import com.galriren.hotelan.mobile.dialogs.NotaDialog;
import com.galriren.hotelan.mobile.interfaces.HoteLanMobileDialogInterface;
import com.galriren.hotelan.mobile.utils.StrUtils;

import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;

import mirko.android.datetimepicker.date.DatePickerDialog;

/**
 * Acts as the refresh listener of its own swipe container and as the callback for its dialogs, so
 * the swipe gesture and every dialog answer come back to onRefresh and onFinishFragmentDialog.
 */
public class Planning extends HoteLanDrawerBase implements HoteLanMobileDialogInterface, SwipeRefreshLayout.OnRefreshListener{
	
	/**
	 * Static sizes shared by every instance: iCellWidth is the screen width divided by
	 * diasMostrar+1, iCellHeight is read from preferences per orientation in onCreate, and
	 * totalHabitaciones is set on each redraw.
	 */
	static int iCellWidth, iCellHeight, totalHabitaciones, diasMostrar;
	/**
	 * Stacking depth used for a room type whose own maximum is zero or less; it stays 1 until
	 * onCreate reads the preference.
	 */
	static int iMaxHabsNoAsignadas = 1;

	/**
	 * mGridLayout holds the room headers, empty day cells and reservation cells, while
	 * mGridLayoutCabecera holds only the date header row, so the two are cleared and rebuilt
	 * together.
	 */
	GridLayout mGridLayout, mGridLayoutCabecera;
	private SwipeRefreshLayout swipeContainer;
	/**
	 * Visible range, static so it outlives the activity instance; fechaFinal is sometimes the last
	 * visible day and sometimes the day after, depending on which method set it last.
	 */
	static Date fechaInicial, fechaFinal;
	int year, month, day;
	/**
	 * Date headers are tagged with this day/month text, and painting finds a column by formatting
	 * a date the same way, so changing the pattern breaks every column lookup.
	 */
	SimpleDateFormat formato = new SimpleDateFormat("dd/MM");
	TextView tv_fecha;
	private ImageView ivPreviousPeriod, ivPreviousDay, ivNextDay, ivNextPeriod, ivCalendar;
	private GestureDetector gestureDetector;
	/**
	 * Selected reservation, filled by the context menu or a long press and read by the menu
	 * actions and dialog answers; onFinishFragmentDialog puts these back to their empty values.
	 */
	int idReservaSeleccionada = -1;
	String sHabitacionSeleccionada = "";
	Date dFechaReservaSeleccionada = null;
	int iSerieReservaSeleccionada = -1;
	String estadoReservaSeleccionada = "";
	boolean isChannelManager = false;
	/**
	 * Reservations held between showing a dialog and handling its answer: the edited one's
	 * original data for the availability check, and the one being deleted or cancelled.
	 */
	private TNuevaReserva ReservaEditada, ReservaEliminada;
	private LinearLayout barra_estado;
	
	/**
	 * Static spinners recreated on each onCreate; the occupancy one is shown both by changeDates
	 * and by its task, and dismissed once when the task ends.
	 */
	private static ProgressDialog pdConectando, pdConectandoChannel, pdConcetandoHabsOcupadas;
    
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.planning_menu, menu);
        return true;
    }
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		
		switch (item.getItemId()) {
			
			// Creating a reservation needs the PERMISO_GUARDAR bit in the employee's reservation
			// mask; the editor's answer comes back in onActivityResult under
			// REQUEST_CODE_ANADIR_RESERVA.
			case R.id.addReserva:
				if ((HoteLanMobile.EmpleadoActual.getpReservas() & HoteLanMobile.PERMISO_GUARDAR) == HoteLanMobile.PERMISO_GUARDAR){
					Intent i = new Intent(Planning.this, ReservaHotel.class);
					startActivityForResult(i, HoteLanMobile.REQUEST_CODE_ANADIR_RESERVA);
				}else{
					HoteLanMobile.mostrarDialogFrgSinBoton("Nueva reserva", "El empleado actual no posee permisos suficientes para realizar reservas.", this);
				}
	            break;
		}
	
		// Every item, handled or not, is also passed to the drawer base class.
		return super.onOptionsItemSelected(item);
	}
    
	@Override
	protected void onCreate(Bundle savedInstanceState){
		// Only NumberFormatException is caught, which covers the default strings parsed with
		// Float.valueOf and Integer.parseInt below.
		try{
			super.onCreate(savedInstanceState);
			FrameLayout contentFrame = (FrameLayout) findViewById(R.id.content_frame);		   
			getLayoutInflater().inflate(R.layout.planning, contentFrame);
			
			barra_estado = (LinearLayout) contentFrame.findViewById(R.id.barra_estado);
			
			pdConectando = new ProgressDialog(this);
			pdConectandoChannel = new ProgressDialog(this);
			pdConcetandoHabsOcupadas = new ProgressDialog(this);
			
			// The status bar is hidden in landscape and refreshed only in portrait.
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
				barra_estado.setVisibility(View.GONE);
			}else{
				barra_estado.setVisibility(View.VISIBLE);
				HoteLanMobile.actualizarBarraEstado(barra_estado);
			}

		    // Stores this screen's class name under the last-screen preference key.
		    String nombreClase = Planning.class.getName();
		    HoteLanMobile.setStringPref(HoteLanMobile.configPrefs, getString(R.string.key_ultima_pantalla), nombreClase);
			
		    mNavigationView.setCheckedItem(R.id.planning);
		    
		    // Portrait and landscape read cell height and day count from separate keys, while the
		    // unassigned-room stack depth uses one key for both; each stored value goes through
		    // getValueSlider with its string array and the result is truncated to int.
		    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				String key_altura_celdas = getResources().getString(R.string.key_altura_celdas);
				String[] values_altura_celdas = HoteLanMobile.context.getResources().getStringArray(R.array.altura_celdas_values);
				iCellHeight = (int) HoteLanMobile.getValueSlider(HoteLanMobile.configPrefs.getFloat(key_altura_celdas, Float.valueOf(getResources().getString(R.string.altura_celdas_default))), values_altura_celdas);
				
				String key_dias_mostrar = getResources().getString(R.string.key_dias_planning);
				String[] values_dias_mostrar = HoteLanMobile.context.getResources().getStringArray(R.array.dias_planning_values);
				diasMostrar = (int) HoteLanMobile.getValueSlider(HoteLanMobile.configPrefs.getFloat(key_dias_mostrar, Float.valueOf(getResources().getString(R.string.dias_planning_default))), values_dias_mostrar);
				
				String key_max_habs_no_asignadas = getResources().getString(R.string.key_num_max_habs_no_asignadas);
				String[] values_max_habs_no_asignadas = HoteLanMobile.context.getResources().getStringArray(R.array.max_habs);
				iMaxHabsNoAsignadas = (int) HoteLanMobile.getValueSlider(HoteLanMobile.configPrefs.getFloat(key_max_habs_no_asignadas, Integer.parseInt(getResources().getString(R.string.max_habs_default))), values_max_habs_no_asignadas);
		    }else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
		    	String key_altura_celdas = getResources().getString(R.string.key_altura_celdas_landscape);
				String[] values_altura_celdas = HoteLanMobile.context.getResources().getStringArray(R.array.altura_celdas_values);
				iCellHeight = (int) HoteLanMobile.getValueSlider(HoteLanMobile.configPrefs.getFloat(key_altura_celdas, Float.valueOf(getResources().getString(R.string.altura_celdas_default))), values_altura_celdas);

				String key_dias_mostrar = getResources().getString(R.string.key_dias_planning_landscape);
				String[] values_dias_mostrar = HoteLanMobile.context.getResources().getStringArray(R.array.dias_planning_values);
				diasMostrar = (int) HoteLanMobile.getValueSlider(HoteLanMobile.configPrefs.getFloat(key_dias_mostrar, Float.valueOf(getResources().getString(R.string.dias_planning_default))), values_dias_mostrar);
				
				String key_max_habs_no_asignadas = getResources().getString(R.string.key_num_max_habs_no_asignadas);
				String[] values_max_habs_no_asignadas = HoteLanMobile.context.getResources().getStringArray(R.array.max_habs);
				iMaxHabsNoAsignadas = (int) HoteLanMobile.getValueSlider(HoteLanMobile.configPrefs.getFloat(key_max_habs_no_asignadas, Integer.parseInt(getResources().getString(R.string.max_habs_default))), values_max_habs_no_asignadas);
		    }
			
			
			Point sizeScreen = new Point();
			this.getWindowManager().getDefaultDisplay().getSize(sizeScreen);
			int width = sizeScreen.x;
			int height = sizeScreen.y;
	
			// The width is split into diasMostrar+1 equal columns, one of them for the room names;
			// a 1080-pixel screen with 7 days gives 135-pixel cells, and integer division drops
			// any remainder.
			iCellWidth = (width/(diasMostrar+1));
			
			mGridLayout = (GridLayout) findViewById(R.id.planning_gridlayout);
			mGridLayoutCabecera = (GridLayout) findViewById(R.id.planning_gridlayout_cabecera);		
		       
			swipeContainer = (SwipeRefreshLayout) findViewById(R.id.planning_sl);
			swipeContainer.setOnRefreshListener(this);
			
			tv_fecha = (TextView) findViewById(R.id.planning_tv_fecha);
			tv_fecha.setText("Seleccione otra fecha");
			
			ivPreviousPeriod = (ImageView) findViewById(R.id.planning_iv_previous_period);
			ivPreviousDay = (ImageView) findViewById(R.id.planning_iv_previous_day);
			ivNextDay = (ImageView) findViewById(R.id.planning_iv_next_day);
			ivNextPeriod = (ImageView) findViewById(R.id.planning_iv_next_period);
			ivCalendar = (ImageView) findViewById(R.id.planning_iv_calendario);
			
			// The four arrows share one listener that tells them apart by view id.
			ivPreviousPeriod.setOnClickListener(changeDates);
			ivPreviousDay.setOnClickListener(changeDates);
			ivNextDay.setOnClickListener(changeDates);
			ivNextPeriod.setOnClickListener(changeDates);
			ivCalendar.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showDialogFecha();
					
				}
			});
			
			// Starts at today; a saved instance overwrites the start with the stored milliseconds,
			// so a rotation keeps the period being shown.
			final Calendar c = Calendar.getInstance();
			year = c.get(Calendar.YEAR);
			month = c.get(Calendar.MONTH);
			day = c.get(Calendar.DAY_OF_MONTH);
			fechaInicial = new Date(c.getTimeInMillis());
			
			if (savedInstanceState != null) {
				fechaInicial.setTime(savedInstanceState.getLong("fecha"));
				c.setTime(fechaInicial);
	        }
			
			// The grid is drawn first with whatever rooms are already loaded, so header cells
			// exist before any task paints into it.
			RedrawTable(fechaInicial);
			
			// A fresh start reloads rooms and then reservations; a restore paints the reservations
			// already held in memory, and onRefresh below reloads them anyway.
			if (savedInstanceState == null) {
	        	new getHabitaciones().execute();
			}else
				pintarReservas(HoteLanMobile.Reservas);
			
			// This chain ends by reloading the reservations, so each start loads them at least
			// once whichever branch ran above.
			onRefresh(); //Descarga reservas de Channel Manager
			
			// Here fechaFinal becomes the last visible day, start plus diasMostrar-1, replacing
			// the value RedrawTable set; the tasks started above read it only after onCreate
			// returns, since their onPostExecute runs later on the main thread.
			c.add(Calendar.DATE, diasMostrar-1);
			fechaFinal = new Date(c.getTimeInMillis());
		}catch(NumberFormatException e){
			e.printStackTrace();
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		  super.onConfigurationChanged(newConfig);
			  if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			  Toast.makeText(this, "Land", Toast.LENGTH_LONG).show();
			  }else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
				  Toast.makeText(this, "Portrait", Toast.LENGTH_LONG).show();
		  }
		}
	
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		
		//Solo necesitamos guardar la fecha
		savedInstanceState.putLong("fecha", this.fechaInicial.getTime());
	}
	
	/**
	 * Opens a picker on the current start date; a chosen date becomes the new start, the range
	 * becomes start plus diasMostrar days, and the grid is redrawn and refilled without the
	 * channel-manager download.
	 */
	public void showDialogFecha() {
		Calendar cFecha = Calendar.getInstance();
		cFecha.setTime(fechaInicial);
		
		DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog dialog, int year,
                            int month, int day) {
                    	// A pick of 1 January 1900 (the month is zero-based) is ignored and leaves
                    	// the planning as it was.
                    	if (year == 1900 && month == 0 && day == 1)
                			return;
                    	
                		Calendar c = GregorianCalendar.getInstance();
                		Calendar cFinal = GregorianCalendar.getInstance();
                		// set changes only year, month and day, so both dates keep the time of day
                		// taken from getInstance.
                		c.set(year, month, day);
                		fechaInicial = new Date(c.getTimeInMillis());
                		cFinal.set(year, month, day);
                		cFinal.add(Calendar.DATE, diasMostrar); 
                		fechaFinal = new Date(cFinal.getTimeInMillis());
                		
                		RedrawTable(new Date(c.getTimeInMillis()));
                		new getHabitacionesOcupadas(new Date(c.getTimeInMillis()), new Date(cFinal.getTimeInMillis())).execute();
                    }
                },
                cFecha.get(Calendar.YEAR),
                cFecha.get(Calendar.MONTH),
                cFecha.get(Calendar.DAY_OF_MONTH));

		datePickerDialog.setDeleteButtonText("Cancelar");
		datePickerDialog.setPaddingLat((int)getResources().getDimension(R.dimen.popup_padding_lat));
		datePickerDialog.setPaddingVert((int)getResources().getDimension(R.dimen.popup_padding_vert));
		datePickerDialog.setTextColor(getResources().getColor(R.color.gris));
		datePickerDialog.setBackground(R.drawable.selector_button_bg);
		datePickerDialog.show(getFragmentManager(), "DateDialogFragment");
	}
	
	/**
	 * Maps the day of the week to a one-letter Spanish initial, with X for Wednesday and M for
	 * Tuesday.
	 */
	public String getNombreDiaSemana(final Calendar calendar) {
	    String dayOfTheWeek = "";

	    switch (calendar.get(Calendar.DAY_OF_WEEK)) {
	        case Calendar.SUNDAY:
	            dayOfTheWeek = "D";
	        break;
	        case Calendar.MONDAY:
	            dayOfTheWeek = "L";
	        break;
	        case Calendar.TUESDAY:
	            dayOfTheWeek = "M";
	        break;
	        case Calendar.WEDNESDAY:
	            dayOfTheWeek = "X";
	        break;
	        case Calendar.THURSDAY:
	            dayOfTheWeek = "J";
	        break;
	        case Calendar.FRIDAY:
	            dayOfTheWeek = "V";
	        break;
	        case Calendar.SATURDAY:
	            dayOfTheWeek = "S";
	    }
	    
	    return dayOfTheWeek;
	}
    
    /**
     * Clears both grids and rebuilds the empty planning for diasMostrar days from the given start:
     * room headers in column 0, optional room-type headers below them, date headers and one empty
     * cell per row and day. Reservation and block cells are removed too, so a repaint must follow;
     * any exception is printed and leaves the grid as built so far.
     */
    private void RedrawTable(Date fechaInicial){
    	
    	try{
			
    		mGridLayout.removeAllViews();
    		mGridLayoutCabecera.removeAllViews();
    		
    		mGridLayout.setColumnCount(diasMostrar+1);
    		mGridLayoutCabecera.setColumnCount(diasMostrar+1);
    		mGridLayoutCabecera.setRowCount(1);
    		
    		// One row per room plus one per room type plus two; row 0 stays empty in this grid
    		// because the dates live in mGridLayoutCabecera. Ten rooms and three types give 15
    		// rows.
    		mGridLayout.setRowCount(HoteLanMobile.Habitaciones.size() + HoteLanMobile.listaTiposHabitacion.size() + 2);
			
    		//COLUMNAS CABECERA----------------------------------------------------------------
			totalHabitaciones = HoteLanMobile.Habitaciones.size();
			
			
			// Room i goes to row i+1, and the header's plain tag is the room name, which
			// pintarReservas and pintarBloqueos use to find the row.
			for(int i = 0; i < HoteLanMobile.Habitaciones.size(); i++){
				addCeldaPlanning(i+1, 1, 0, 1, iCellWidth, iCellHeight, R.layout.item_planning_col_header, HoteLanMobile.Habitaciones.get(i).getHabitacion_());
			}

			// Type rows follow the rooms and are tagged with the **TIPOHAB** prefix plus the type
			// code; addCeldaPlanning strips the prefix from the shown text. With this preference
			// off no type header exists, and reservations without a room fail their row lookup and
			// are skipped.
			if (HoteLanMobile.configPrefs.getBoolean("KEY_MOSTRAR_RESERVAS_HAB_NO_ASIGNADA", true)) {
				for (int h = 0; h < HoteLanMobile.listaTiposHabitacion.size(); h++) {
					// A type row is as tall as the number of reservations it can stack: with a
					// maximum of 0 and iMaxHabsNoAsignadas 3, a 60-pixel cell height gives a
					// 180-pixel row.
					int maximo = HoteLanMobile.listaTiposHabitacion.get(h).getMaximo() > 0 ? HoteLanMobile.listaTiposHabitacion.get(h).getMaximo() : iMaxHabsNoAsignadas;
					addCeldaPlanning(totalHabitaciones + h + 1, 1, 0, 1, iCellWidth, iCellHeight * maximo, R.layout.item_planning_col_header, "**TIPOHAB**" + HoteLanMobile.listaTiposHabitacion.get(h).getCodigo());
				}
			}
			//COLUMNAS DESPLAZABLES----------------------------------------------------------------
			
			Calendar c = Calendar.getInstance();
			c.setTime(fechaInicial);
			
			// Column 0 of the header is a blank corner above the room names.
			addCeldaPlanningCabecera(0, 1, 0, 1, 0, iCellWidth, iCellHeight, R.layout.item_planning_header, "", 0, 0, "", "", false, -1, -1, -1);
			
			for(int i = 0; i < diasMostrar; i++){
				// Each date header's text and plain tag are the day formatted as dd/MM, which is
				// how reservation and block start dates are mapped to columns.
				addCeldaPlanningCabecera(0, 1, i+1, 1, 0, iCellWidth, iCellHeight, R.layout.item_planning_header, formato.format(c.getTime()), 0, 0, "", "", false, -1, -1, -1);
				c.add(Calendar.DATE, 1);
			}

			// Fills every room and type row with one empty cell per day at column j+1, so the grid
			// keeps its size even where nothing is booked.
			for(int i = 0; i < HoteLanMobile.Habitaciones.size()+HoteLanMobile.listaTiposHabitacion.size(); i++){
				for(int j = 0; j < diasMostrar; j++){
					View generatedView = getLayoutInflater().inflate(R.layout.item_planning_vacio, mGridLayout, false);
				
					GridLayout.Spec spCell = GridLayout.spec(i+1, 1);
					GridLayout.Spec spCell1 = GridLayout.spec(j+1, 1);
					GridLayout.LayoutParams lpCell = new GridLayout.LayoutParams(spCell, spCell1);
					lpCell.setGravity(Gravity.FILL);
					lpCell.width = iCellWidth;	
					
					if(i >= HoteLanMobile.Habitaciones.size()){

						//Filas de tipos de habitación para reservas sin habitación asignada
						int indice = i + 1 - 1 - HoteLanMobile.Habitaciones.size();
						int maximo = HoteLanMobile.listaTiposHabitacion.get(indice).getMaximo() > 0 ? HoteLanMobile.listaTiposHabitacion.get(indice).getMaximo() : iMaxHabsNoAsignadas;
						lpCell.height = iCellHeight * maximo;
					}else{
						lpCell.height = iCellHeight;
					}
					
					lpCell.topMargin = 0;
					// This gravity replaces the FILL set a few steps earlier.
					lpCell.setGravity(Gravity.FILL_HORIZONTAL);
						
					generatedView.setLayoutParams(lpCell);
					// Empty type-row cells are added only under the same preference that adds the
					// type headers.
					if (i < HoteLanMobile.Habitaciones.size()) {
						mGridLayout.addView(generatedView, lpCell);
					}else{
						if (HoteLanMobile.configPrefs.getBoolean("KEY_MOSTRAR_RESERVAS_HAB_NO_ASIGNADA", true)){
							mGridLayout.addView(generatedView, lpCell);
						}
					}
						
						
				}
			}
			
			// c has moved one day past the last shown day, so fechaFinal ends up as start plus
			// diasMostrar.
			fechaFinal = new Date(c.getTimeInMillis());
				 
    	}catch (Exception e) {
    		e.printStackTrace();
    	}
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	     if (requestCode == HoteLanMobile.REQUEST_CODE_ANADIR_RESERVA) {
	    	 if (resultCode == Activity.RESULT_OK) {
	    		 onRefresh();
	         }else if (resultCode == HoteLanMobile.RESULT_CODE_ERROR){
	        	 // An error result still refreshes; its message is shown only when the intent is
	        	 // present.
	        	 String resultado = "";
				 if (data != null){
					 resultado = data.getStringExtra("RESULT_RESERVA_GUARDADA");
					 HoteLanMobile.mostrarDialogFrgSinBoton("Nueva reserva", resultado, this);
				 }
				 onRefresh();
	 		}else if (resultCode == HoteLanMobile.RESULT_CODE_SALIR_APP){
				finishAndRemoveTask();
	 		}
	     }else if (requestCode == HoteLanMobile.REQUEST_CODE_EDITAR_RESERVA) {	//Resultado de la edición de una reserva
	    	 if (resultCode == Activity.RESULT_OK) {
   		 		// The empty instance is replaced at once by the original reservation sent back in
   		 		// the result, which onFinishFragmentDialog later passes to
   		 		// ComprobarDisponibilidad.
   		 		ReservaEditada = new TNuevaReserva();
	    		ReservaEditada = data.getExtras().getParcelable("DATA_RESERVA_ORIGINAL");
	    		//Mostrar Dialog preguntando si se quiere incrementar la disponibilidad en CM
	    		if (HoteLanMobile.ChannelManagerActivo && HoteLanMobile.IncrementarDisponiblidad.equals("P")){
					// The answer arrives in onFinishFragmentDialog under
					// REQUEST_CODE_COMPROBAR_DISPONIBILIDAD_RESERVA_EDITADA, which refreshes
					// afterwards; without the prompt the grid refreshes directly.
					AvisoDialog dialog_opciones = AvisoDialog.newInstance(HoteLanMobile.REQUEST_CODE_COMPROBAR_DISPONIBILIDAD_RESERVA_EDITADA, getResources().getString(R.string.channel_manager), getResources().getString(R.string.texto_incrementar_disponibilidad_channel));
					dialog_opciones.setNegBt(true);
					dialog_opciones.show(getSupportFragmentManager(), "FRAG_DIALOG");
	    		}else
	    			onRefresh();
	         }else if (resultCode == HoteLanMobile.RESULT_CODE_ERROR){
	        	 // A 51 result here comes with data holding "DATA_ERROR".
	        	 HoteLanMobile.mostrarDialogFrgSinBoton("Nueva reserva", "Ha habido un problema editando la reserva: " + data.getStringExtra("DATA_ERROR"), this);
	 		}else if (resultCode == HoteLanMobile.RESULT_CODE_SALIR_APP){
				finishAndRemoveTask();
	 		}
	     }
	}
	
	/**
	 * Moves the start back by one period of diasMostrar days and reloads through calcularFecha.
	 */
	public void onBack(View v){
		Calendar c = GregorianCalendar.getInstance();
		c.setTime(fechaInicial);
		c.add(Calendar.DATE, -diasMostrar);
		fechaInicial = new Date(c.getTimeInMillis());
		calcularFecha(fechaInicial);
	}
	
	public void onNext(View v){
		// The next period starts at fechaFinal, so it opens on the day after the last shown one
		// when RedrawTable or calcularFecha set fechaFinal, and on the last shown day when
		// onCreate did; the end computed here is replaced inside calcularFecha.
		fechaInicial = fechaFinal;
		Calendar c = GregorianCalendar.getInstance();
		c.setTime(fechaFinal);
		c.add(Calendar.DATE, diasMostrar);
		fechaFinal = new Date(c.getTimeInMillis());
		calcularFecha(fechaInicial);
		
	}
	
	/**
	 * Redraws from the given start, sets fechaFinal to start plus diasMostrar, and runs the full
	 * chain: channel-manager download, then reservation reload for that range.
	 */
	public void calcularFecha(Date fechaInicial){
		
		RedrawTable(fechaInicial);
		
		Calendar cFinal = GregorianCalendar.getInstance();
		cFinal.setTime(fechaInicial);
		cFinal.add(Calendar.DATE, diasMostrar);
		fechaFinal = new Date(cFinal.getTimeInMillis()); 
		
		new descargarReservasChannelManager().execute();
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
	                                ContextMenu.ContextMenuInfo menuInfo) {
	  getMenuInflater().inflate(R.menu.lista_menu_planning, menu);
	  idReservaSeleccionada = (Integer)v.getTag(R.id.IDRESERVA);
	  sHabitacionSeleccionada = (String)v.getTag(R.id.HABITACION);
	  iSerieReservaSeleccionada = (Integer)v.getTag(R.id.SERIE_);
	  estadoReservaSeleccionada = (String)v.getTag(R.id.TIPORESERVA);
	  isChannelManager = (Boolean)v.getTag(R.id.CHANNELMANAGER);
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
	  switch (item.getItemId()) {
	    case R.id.Editar:
	    	if (!estadoReservaSeleccionada.equals("F")){
	    		try{
		    		Intent i = new Intent(Planning.this, ReservaHotel.class);
					i.putExtra("DATA_SERIE", iSerieReservaSeleccionada);
					i.putExtra("DATA_RESERVA", idReservaSeleccionada);
					startActivityForResult(i, HoteLanMobile.REQUEST_CODE_EDITAR_RESERVA);
	    		}catch (Exception e){
	    			Excepciones.gestionarExcepcion(e, this);
	    		}
	    	}else{
		    	HoteLanMobile.mostrarDialogFrgSinBoton("Editar reserva", "No es posible editar una reserva que ya ha sido facturada.", this);
		    }
	    	return true;
	    case R.id.Eliminar:
	    	try{
				// For a mask lacking the bit, the AND gives 0, which differs from the permission
				// value and throws.
				if((HoteLanMobile.EmpleadoActual.getpReservas() & HoteLanMobile.PERMISO_BORRAR) != HoteLanMobile.PERMISO_BORRAR){
					throw new Exception("El empleado actual no tiene permiso para eliminar reservas.");
				}

				EliminarReserva(iSerieReservaSeleccionada, idReservaSeleccionada);
	    	}catch (Exception e){
    			Excepciones.gestionarExcepcion(e, this);
    		}
	    	return true;
	    case R.id.Anular:
	    	try{
				if((HoteLanMobile.EmpleadoActual.getpReservas() & HoteLanMobile.PERMISO_MODIFICAR) != HoteLanMobile.PERMISO_MODIFICAR){
					throw new Exception("El empleado actual no tiene permiso para modificar reservas.");
				}

				AnularReserva(iSerieReservaSeleccionada, idReservaSeleccionada);
	    	}catch (Exception e){
    			Excepciones.gestionarExcepcion(e, this);
    		}
	    	return true;
	    default:
	      return true;
	  }
	}
	
	/**
	 * Short form for header cells: no margin, series and id 0 so no listeners are added, no block,
	 * and both colours -1, which keeps the layout's own colours.
	 */
	private void addCeldaPlanning(int row, int rowSpan, int col, int colSpan, int cellWidth, int cellHeight, int layout, String texto){
		addCeldaPlanning(row, rowSpan, col, colSpan, 0, cellWidth, cellHeight, layout, texto, 0, 0, "", "", false, -1, -1);
	}
	
	private void addCeldaPlanning(int row, int rowSpan, int col, int colSpan, int topMargin, int cellWidth, int cellHeight, int layout, String texto, int serie, int idReserva, String habitacion, String estadoReserva, boolean chanelManager, int colorFondo, int colorTexto){
		// Ordinary reservation cells get block -1, so a tap on them never reaches the block
		// lookup.
		addCeldaPlanning(row, rowSpan, col, colSpan, topMargin, cellWidth, cellHeight, layout, texto, serie, idReserva, habitacion, estadoReserva, chanelManager, -1, colorFondo, colorTexto);
	}
	
	private void addCeldaPlanningBloqueo(int row, int rowSpan, int col, int colSpan, int cellWidth, int cellHeight, int layout, String texto, int serie, int idReserva, String habitacion, String estadoReserva, boolean chanelManager, int bloqueo, int colorFondo, int colorTexto){
		// Block cells pass idReserva -1; since that is not 0 they get the tap and long-press
		// listeners, and a tap that finds no reservation falls through to the block message.
		addCeldaPlanning(row, rowSpan, col, colSpan, 0, cellWidth, cellHeight, layout, texto, serie, idReserva, habitacion, estadoReserva, chanelManager, bloqueo, colorFondo, colorTexto);
	}
	
	/**
	 * Inflates one cell into mGridLayout at row and col, sized as cellWidth times the clipped
	 * column span and cellHeight times the row span, colours it, stores its position and
	 * reservation data in tags, and for a non-zero idReserva wires tap and long press. topMargin
	 * moves it down inside a tall room-type row. Any exception is printed and the cell is not
	 * added.
	 */
	private void addCeldaPlanning(int row, int rowSpan, int col, int colSpan, int topMargin, int cellWidth, int cellHeight, int layout, String texto, int serie, int idReserva, String habitacion, String estadoReserva, boolean chanelManager, int bloqueo, int colorFondo, int colorTexto){
		
		try{
			View generatedView = getLayoutInflater().inflate(layout, mGridLayout, false);

			GridLayout.Spec spCell = GridLayout.spec(row, rowSpan);
    		//Se recorta el colSpan para que la celda no sobrepase la última columna
			if ((col + colSpan) > mGridLayout.getColumnCount()){
				// With diasMostrar 7 there are 8 columns; a stay starting at column 6 for 5 days
				// gives 11, so colSpan becomes 2 and the width two cells.
				colSpan = mGridLayout.getColumnCount() - col;
			}
			GridLayout.Spec spCell1 = GridLayout.spec(col, colSpan);
			GridLayout.LayoutParams lpCell = new GridLayout.LayoutParams(spCell, spCell1);
			
			lpCell.width = cellWidth*colSpan;
			lpCell.height = cellHeight*rowSpan;
			lpCell.topMargin = topMargin;
			// TOP gravity keeps a stacked cell at its margin instead of filling the tall type row.
			lpCell.setGravity(Gravity.FILL_HORIZONTAL | Gravity.TOP);
	           
			generatedView.setLayoutParams(lpCell);			
			
			TextView txtNumeros = (TextView)generatedView.findViewById(R.id.item_planning_tv);
			Drawable background = txtNumeros.getBackground();
			
			// -1 keeps the layout colour. The channels are read with Color.red, green and blue and
			// rebuilt with red and blue swapped: a stored 0x0000FF has blue 255 and becomes ARGB
			// FFFF0000, shown as red.
			if (colorFondo != -1){
				int red = Color.red(colorFondo);
				int blue = Color.blue(colorFondo);
				int green = Color.green(colorFondo);
							
				// %06X on the negative opaque int prints eight digits, e.g. FFFF0000, so the
				// string is an ARGB value that Color.parseColor accepts.
				String color = "#" + String.format("%06X", Color.argb(255, blue, green, red));
				// Only a StateListDrawable background is recoloured, through the layer with id
				// item_plannning_shape of its current state.
				if (background instanceof StateListDrawable) {
					StateListDrawable stateListDrawable = (StateListDrawable) background;
					LayerDrawable layerDrawable = (LayerDrawable) stateListDrawable.getCurrent();
					final GradientDrawable formaCelda = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.item_plannning_shape);
					formaCelda.setColor(Color.parseColor(color));
				}
			}
			
			if (colorTexto != -1){
				int red = Color.red(colorTexto);
				int blue = Color.blue(colorTexto);
				int green = Color.green(colorTexto);
							
				String color = "#" + String.format("%06X", Color.argb(255, blue, green, red));
				
				txtNumeros.setTextColor(Color.parseColor(color));
			}

			// The plain tag keeps the full text including markers and is what header lookups
			// search for; the id tags carry position and reservation data for the listeners and
			// menus.
			generatedView.setTag(texto);
			generatedView.setTag(R.id.ROW, row);
			generatedView.setTag(R.id.COL, col);
			generatedView.setTag(R.id.ROWSPAN, rowSpan);
			generatedView.setTag(R.id.COLSPAN, colSpan);

			generatedView.setTag(R.id.SERIE_, serie);
			generatedView.setTag(R.id.IDRESERVA, idReserva);
			generatedView.setTag(R.id.HABITACION, habitacion);
			generatedView.setTag(R.id.TIPORESERVA, estadoReserva);
			generatedView.setTag(R.id.CHANNELMANAGER, chanelManager);
			generatedView.setTag(R.id.BLOQUEO, bloqueo);
			
			// The shown text drops the type prefix and the (CON_NOTAS) marker; the marker instead
			// puts a note icon on the left.
			String texto_Tipo = texto.replace("**TIPOHAB**","");
			boolean conNotas = texto_Tipo.contains("(CON_NOTAS)");
			texto_Tipo = texto_Tipo.replace("(CON_NOTAS)","");
			txtNumeros.setText(texto_Tipo);
			if (conNotas) {
				txtNumeros.setCompoundDrawablesWithIntrinsicBounds(R.drawable.baseline_sticky_note_2_12, 0,0,0);
			}
			
			// Cells with idReserva 0, such as headers, get no listeners.
			if (idReserva != 0){
				generatedView.setOnClickListener(new View.OnClickListener(){
				    @Override
		            public void onClick(View v){
						// A tap looks the reservation up in the shared HoteLanMobile.Reservas
						// rather than keeping it in the cell, so it shows the last loaded data.
						Iterator<TReserva> it = HoteLanMobile.Reservas.iterator();
						
						int idReserva = (Integer)v.getTag(R.id.IDRESERVA);
						String habitacion = (String)v.getTag(R.id.HABITACION);
						TReserva reservaActual = null;
						
						while(it.hasNext()){
							TReserva oReserva = it.next();
							// The match needs series, id and room, because one reservation can have a
							// cell on several rooms and each series numbers its own. If several
							// entries match, the last one is kept.
							if(oReserva.getSerie_() == (Integer)v.getTag(R.id.SERIE_) && oReserva.getIdReserva() == idReserva && habitacion.equals(oReserva.getHabitacion_())){
								reservaActual = oReserva;
							}
						}
						
						
						
						if (reservaActual != null){
							try{
								// Viewing details needs PERMISO_CONSULTA; without it the thrown
								// message goes to the exception handler.
								if((HoteLanMobile.EmpleadoActual.getpReservas() & HoteLanMobile.PERMISO_CONSULTA) != HoteLanMobile.PERMISO_CONSULTA) {
									throw new Exception("El empleado actual no tiene permiso para consultar reservas.");
								}
							InfoReservaDialog.newInstance(reservaActual).show(getSupportFragmentManager(), "Reserva");
							} catch (Exception e){
			    			Excepciones.gestionarExcepcion(e, Planning.this);
							}
						}else{
							// With no reservation found, a cell tagged with a block id shows that
							// block's notes, or a plain notice when they are null or empty; the
							// loop stops at the first matching block.
							if ((Integer)v.getTag(R.id.BLOQUEO) != -1){
								for (int i = 0; i < HoteLanMobile.BloqueosHabitacion.size(); i++) {
									if ((Integer)v.getTag(R.id.BLOQUEO) == HoteLanMobile.BloqueosHabitacion.get(i).getBloqueo_()){
										if (HoteLanMobile.BloqueosHabitacion.get(i).getObservaciones() != null 
												&& !HoteLanMobile.BloqueosHabitacion.get(i).getObservaciones().equals(""))
												Toast.makeText(HoteLanMobile.context, "Habitación bloqueada.\nObservaciones: " + HoteLanMobile.BloqueosHabitacion.get(i).getObservaciones(), Toast.LENGTH_LONG).show();
										else
												Toast.makeText(HoteLanMobile.context, "Habitación bloqueada!", Toast.LENGTH_LONG).show();
										break;
									}
								}
							}
						}
				    }
				});
				
				final View vFinal = generatedView;
				
				generatedView.setOnLongClickListener(new View.OnLongClickListener(){
				    @Override
		            public boolean onLongClick(View v){
						
						// The popup is anchored to the captured cell view.
						PopupMenu popup = new PopupMenu(Planning.this, vFinal);
					    // Inflando el layout del popup a través del XML:
						
						popup.getMenuInflater().inflate(R.menu.lista_menu_planning, popup.getMenu());
					   
						//Comprobar que la reserva existe:
						Iterator<TReserva> it = HoteLanMobile.Reservas.iterator();
						
						int idReserva = (Integer)v.getTag(R.id.IDRESERVA);
						TReserva reservaActual = null;
						
						while(it.hasNext()){
							TReserva oReserva = it.next();
							// Unlike the click handler, this matches on series and id only. A long
							// press on a block finds no reservation and shows no popup, but still
							// consumes the event.
							if(oReserva.getSerie_() == (Integer)v.getTag(R.id.SERIE_) && oReserva.getIdReserva() == idReserva){
								reservaActual = oReserva;
							}
						}
						
						// Only when a reservation matches are the selection fields set and the
						// popup shown; its entry date is kept for NotaDialog together with the
						// room.
						if (reservaActual != null) {
						
							idReservaSeleccionada = (Integer) v.getTag(R.id.IDRESERVA);
							sHabitacionSeleccionada = (String) v.getTag(R.id.HABITACION);
							dFechaReservaSeleccionada = reservaActual.getFechaEntrada();
							iSerieReservaSeleccionada = (Integer) v.getTag(R.id.SERIE_);
							estadoReservaSeleccionada = (String) v.getTag(R.id.TIPORESERVA);
							isChannelManager = (Boolean) v.getTag(R.id.CHANNELMANAGER);
							popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
								@Override
								public boolean onMenuItemClick(MenuItem item) {
									// Same checks as onContextItemSelected, plus CrearNota, which
									// opens NotaDialog with no note, the selected room and the
									// entry date.
									switch (item.getItemId()) {
										case R.id.Editar:
											if (!estadoReservaSeleccionada.equals("F")) {
												try {
													Intent i = new Intent(Planning.this, ReservaHotel.class);
													i.putExtra("DATA_SERIE", iSerieReservaSeleccionada);
													i.putExtra("DATA_RESERVA", idReservaSeleccionada);
													startActivityForResult(i, HoteLanMobile.REQUEST_CODE_EDITAR_RESERVA);
												} catch (Exception e) {
													Excepciones.gestionarExcepcion(e, Planning.this);
												}
											} else {
												HoteLanMobile.mostrarDialogFrgSinBoton("Editar reserva", "No es posible editar una reserva que ya ha sido facturada.", Planning.this);
											}
											break;
										case R.id.Eliminar:
											try {
												if ((HoteLanMobile.EmpleadoActual.getpReservas() & HoteLanMobile.PERMISO_BORRAR) != HoteLanMobile.PERMISO_BORRAR) {
													throw new Exception("El empleado actual no tiene permiso para eliminar reservas.");
												}
												EliminarReserva(iSerieReservaSeleccionada, idReservaSeleccionada);
											} catch (Exception e) {
												Excepciones.gestionarExcepcion(e, Planning.this);
											}
											break;
										case R.id.Anular:
											try {
												if ((HoteLanMobile.EmpleadoActual.getpReservas() & HoteLanMobile.PERMISO_MODIFICAR) != HoteLanMobile.PERMISO_MODIFICAR) {
													throw new Exception("El empleado actual no tiene permiso para modificar reservas.");
												}
												AnularReserva(iSerieReservaSeleccionada, idReservaSeleccionada);
											} catch (Exception e) {
												Excepciones.gestionarExcepcion(e, Planning.this);
											}
											break;
										case R.id.CrearNota:
											NotaDialog.newInstance(null, sHabitacionSeleccionada, dFechaReservaSeleccionada).show(getSupportFragmentManager(), "Nota");

											break;
									}
									return true;
								}
							});
							popup.show();
							
						}
				        return true;
		            }
				});
			}
			
			// Added with the parameters built above, so the clipped span, size and margin take
			// effect.
			mGridLayout.addView(generatedView, lpCell);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same as addCeldaPlanning but builds into the date header grid, with FILL_HORIZONTAL only and
	 * no handling of the type prefix or note marker.
	 */
	private void addCeldaPlanningCabecera(int row, int rowSpan, int col, int colSpan, int topMargin, int cellWidth, int cellHeight, int layout, String texto, int serie, int idReserva, String habitacion, String estadoReserva, boolean chanelManager, int bloqueo, int colorFondo, int colorTexto){
		
		try{
			View generatedView = getLayoutInflater().inflate(layout, mGridLayoutCabecera, false);
			
			GridLayout.Spec spCell = GridLayout.spec(row, rowSpan);
			//Se recorta el colSpan para que la celda no sobrepase la última columna
			if ((col + colSpan) > mGridLayoutCabecera.getColumnCount()){
				colSpan = mGridLayoutCabecera.getColumnCount() - col;
			}
			GridLayout.Spec spCell1 = GridLayout.spec(col, colSpan);
            GridLayout.LayoutParams lpCell = new GridLayout.LayoutParams(spCell, spCell1);
            lpCell.width = cellWidth*colSpan;
            lpCell.height = cellHeight*rowSpan;
            lpCell.topMargin = topMargin;
            
            lpCell.setGravity(Gravity.FILL_HORIZONTAL);

            generatedView.setLayoutParams(lpCell);
            
            TextView txtNumeros = (TextView)generatedView.findViewById(R.id.item_planning_tv);
            Drawable background = txtNumeros.getBackground();

			if (colorFondo != -1){
				int red = Color.red(colorFondo);
				int blue = Color.blue(colorFondo);
				int green = Color.green(colorFondo);
							
				String color = "#" + String.format("%06X", Color.argb(255, blue, green, red));
				if (background instanceof StateListDrawable) {
					StateListDrawable stateListDrawable = (StateListDrawable) background;
					LayerDrawable layerDrawable = (LayerDrawable) stateListDrawable.getCurrent();
					final GradientDrawable formaCelda = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.item_plannning_shape);
					formaCelda.setColor(Color.parseColor(color));
				}

			}
			
			if (colorTexto != -1){
				int red = Color.red(colorTexto);
				int blue = Color.blue(colorTexto);
				int green = Color.green(colorTexto);
							
				String color = "#" + String.format("%06X", Color.argb(255, blue, green, red));
				
				txtNumeros.setTextColor(Color.parseColor(color));
			}

            ((TextView)generatedView.findViewById(R.id.item_planning_tv)).setText(texto);

			generatedView.setTag(texto);
			generatedView.setTag(R.id.ROW, row);
            generatedView.setTag(R.id.COL, col);
            generatedView.setTag(R.id.ROWSPAN, rowSpan);
            generatedView.setTag(R.id.COLSPAN, colSpan);
            
            generatedView.setTag(R.id.SERIE_, serie);
            generatedView.setTag(R.id.IDRESERVA, idReserva);
            generatedView.setTag(R.id.HABITACION, habitacion);
            generatedView.setTag(R.id.TIPORESERVA, estadoReserva);
            generatedView.setTag(R.id.CHANNELMANAGER, chanelManager);
            generatedView.setTag(R.id.BLOQUEO, bloqueo);
            
            // The header variant matches a tap by id and room without the series, and a long press
            // by id alone; its popup uses R.menu.lista_menu, handles no Anular or CrearNota item,
            // and also checks PERMISO_MODIFICAR before editing.
            if (idReserva != 0){
				generatedView.setOnClickListener(new View.OnClickListener(){
				    @Override
		            public void onClick(View v){
						Iterator<TReserva> it = HoteLanMobile.Reservas.iterator();
						
						int idReserva = (Integer)v.getTag(R.id.IDRESERVA);
						String habitacion = (String)v.getTag(R.id.HABITACION);
						TReserva reservaActual = null;
						
						while(it.hasNext()){
							TReserva oReserva = it.next();
							if(oReserva.getIdReserva() == idReserva && habitacion.equals(oReserva.getHabitacion_())){
								reservaActual = oReserva;
							}
						}
						
						
						if (reservaActual != null){
							try{
								if((HoteLanMobile.EmpleadoActual.getpReservas() & HoteLanMobile.PERMISO_CONSULTA) != HoteLanMobile.PERMISO_CONSULTA) {
									throw new Exception("El empleado actual no tiene permiso para consultar reservas.");
								}
							InfoReservaDialog.newInstance(reservaActual).show(getSupportFragmentManager(), "Reserva");
							} catch (Exception e){
			    			Excepciones.gestionarExcepcion(e, Planning.this);
							}
						}else{
							if ((Integer)v.getTag(R.id.BLOQUEO) != -1){
								for (int i = 0; i < HoteLanMobile.BloqueosHabitacion.size(); i++) {
									if ((Integer)v.getTag(R.id.BLOQUEO) == HoteLanMobile.BloqueosHabitacion.get(i).getBloqueo_()){
										if (HoteLanMobile.BloqueosHabitacion.get(i).getObservaciones() != null
												&& !HoteLanMobile.BloqueosHabitacion.get(i).getObservaciones().equals(""))
											Toast.makeText(HoteLanMobile.context, "Habitación bloqueada.\nObservaciones: " + HoteLanMobile.BloqueosHabitacion.get(i).getObservaciones(), Toast.LENGTH_LONG).show();
										else
											Toast.makeText(HoteLanMobile.context, "Habitación bloqueada!", Toast.LENGTH_LONG).show();
										break;
									}
								}
						    }
						}
				    }
				});
				
				final View vFinal = generatedView;
				
				generatedView.setOnLongClickListener(new View.OnLongClickListener(){
				    @Override
		            public boolean onLongClick(View v){
						
						PopupMenu popup = new PopupMenu(Planning.this, vFinal);
					    // Inflando el layout del popup a través del XML:
						
						popup.getMenuInflater().inflate(R.menu.lista_menu, popup.getMenu());
					   
						//Comprobar que la reserva existe:
						Iterator<TReserva> it = HoteLanMobile.Reservas.iterator();
						
						int idReserva = (Integer)v.getTag(R.id.IDRESERVA);
						TReserva reservaActual = null;
						
						while(it.hasNext()){
							TReserva oReserva = it.next();
							if(oReserva.getIdReserva() == idReserva){
								reservaActual = oReserva;
							}
						}
						
						
						
						if (reservaActual != null){
							idReservaSeleccionada = (Integer)v.getTag(R.id.IDRESERVA);
							iSerieReservaSeleccionada = (Integer)v.getTag(R.id.SERIE_);
							estadoReservaSeleccionada = (String)v.getTag(R.id.TIPORESERVA);
							isChannelManager = (Boolean)v.getTag(R.id.CHANNELMANAGER);
							popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
						    @Override
						    public boolean onMenuItemClick(MenuItem item) {
						        switch (item.getItemId()) {
					        	case R.id.Editar:
					        		if (!estadoReservaSeleccionada.equals("F")){
								    	try{
											if((HoteLanMobile.EmpleadoActual.getpReservas() & HoteLanMobile.PERMISO_MODIFICAR) != HoteLanMobile.PERMISO_MODIFICAR){
												throw new Exception("El empleado actual no tiene permiso para modificar reservas.");
											}
								    		Intent i = new Intent(Planning.this, ReservaHotel.class);
											i.putExtra("DATA_SERIE", iSerieReservaSeleccionada);
											i.putExtra("DATA_RESERVA", idReservaSeleccionada);
											startActivityForResult(i, HoteLanMobile.REQUEST_CODE_EDITAR_RESERVA);
							    		}catch (Exception e){
							    			Excepciones.gestionarExcepcion(e, Planning.this);
							    		}
								    }else{
								    	HoteLanMobile.mostrarDialogFrgSinBoton("Editar reserva", "No es posible editar una reserva que ya ha sido facturada.", Planning.this);
								    }
					                break;
					            case R.id.Eliminar:
							    	try{
										if((HoteLanMobile.EmpleadoActual.getpReservas() & HoteLanMobile.PERMISO_BORRAR) != HoteLanMobile.PERMISO_BORRAR){
											throw new Exception("El empleado actual no tiene permiso para eliminar reservas.");
										}

										EliminarReserva(iSerieReservaSeleccionada, idReservaSeleccionada);
							    	}catch (Exception e){
						    			Excepciones.gestionarExcepcion(e, Planning.this);
							    	}
					                break;
						        }
						        return true;
						    }
						});
						popup.show();
						
						}
				        return true;
		            }
				});
            }

            mGridLayoutCabecera.addView(generatedView, lpCell);
			
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * First colours the date headers listed in HoteLanMobile.DiasReservas, then places each
	 * reservation: its row comes from the room header or, with no room, from the type row; its
	 * column from the date header of its first visible day; its span from the remaining stay.
	 * Reservations that fail either lookup are skipped.
	 */
	public void pintarReservas(ArrayList<TReserva> reservas){
		try{
			// Each entry holds a dd/MM/yyyy day and a colour as text; an entry that fails to parse
			// is skipped and the rest still apply.
			for (HashMap<String, String>  dia: HoteLanMobile.DiasReservas) {
				try {
					String keyDIA = dia.get("KEY_DIA");
					int colorDia = Integer.parseInt(dia.get("KEY_COLOR"));

					SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
					Date fecha = new Date(sdf.parse(keyDIA).getTime());
					// Found by the dd/MM header tag, so days outside the visible range give null
					// and are ignored.
					View vView = mGridLayoutCabecera.findViewWithTag(formato.format(fecha));
					if (vView != null) {
						TextView texto = (TextView) vView.findViewById(R.id.item_planning_tv);
						Drawable background = texto.getBackground();
						int blue, red, green;
						// Same red/blue swap as addCeldaPlanning, but here only a LayerDrawable
						// background is recoloured, and mutate keeps the change from reaching
						// other views sharing the drawable.
						if (colorDia != -1) {
							red = Color.red(colorDia);
							blue = Color.blue(colorDia);
							green = Color.green(colorDia);
							String colorFondo = "#" + String.format("%06X", Color.argb(255, blue, green, red));
							if (background instanceof LayerDrawable) {
								LayerDrawable layerDrawable = (LayerDrawable) background.getCurrent();
								final GradientDrawable formaCabecera = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.item_plannning_shape).mutate();
								formaCabecera.setColor(Color.parseColor(colorFondo));
							}
							// The text colour follows BrilloFondo of the channels as read, before
							// the swap: above 130 black, otherwise white.
							if ((BrilloFondo(red, green, blue) > 130)) {
								texto.setTextColor(Color.BLACK);
							} else {
								texto.setTextColor(Color.WHITE);
							}
						}
					}
				} catch (ParseException e) {
					e.printStackTrace();
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}

			for(int i = 0; i< reservas.size(); i++){
				TReserva oReserva = reservas.get(i);
			
				Date fechaInicio = oReserva.getFechaEntrada();
			 
				int rowIniciar = -1, colIniciar = -1;
				
				try{
					
					// An empty room means an unassigned reservation, placed in its type row; if
					// that row is missing, the null view throws and the reservation is skipped.
					if(oReserva.getHabitacion_().equals("")){
					    String key = "**TIPOHAB**" + oReserva.getTipoHab();
					    View view = mGridLayout.findViewWithTag(key);
						rowIniciar = (int)view.getTag(R.id.ROW);
					}else{
						rowIniciar = (int)((View)mGridLayout.findViewWithTag(oReserva.getHabitacion_())).getTag(R.id.ROW);
					}
					
					//Si la reserva empieza antes del periodo mostrado se avanza hasta el primer día visible
					View vAux = (View)mGridLayoutCabecera.findViewWithTag(formato.format(oReserva.getFechaEntrada()));
					// This changes the reservation inside the list it came from: with the grid
					// starting on 10/05, an entry on 08/05 for 4 days becomes 10/05 for 2. If no
					// day becomes visible the stay reaches 0, vAux stays null and the cast below
					// throws.
					while(vAux == null && oReserva.getDiasEstancia() > 0){
						Calendar c = GregorianCalendar.getInstance();
						c.setTime(oReserva.getFechaEntrada());
						c.add(Calendar.DATE, 1);
						oReserva.setFechaEntrada(new Date(c.getTimeInMillis()));
						oReserva.setDiasEstancia(oReserva.getDiasEstancia() - 1);
						vAux = (View)mGridLayoutCabecera.findViewWithTag(formato.format(oReserva.getFechaEntrada()));
					}
					colIniciar = (int)vAux.getTag(R.id.COL);
				}catch (Exception e){
					rowIniciar = -1;
					colIniciar = -1;
				}
			
				if(rowIniciar != -1 && colIniciar != -1){
					if (oReserva.getDiasEstancia() > 0) {
						int backgroundColor = oReserva.getColor();
						int textColor = oReserva.getColorTexto();
						int desplazamiento = 0;

						//Las reservas sin habitación que se solapan se apilan dentro de la fila del tipo de habitación
						if (!oReserva.getTipoHab().equals("") && oReserva.getHabitacion_().equals("")) {
							// Counts earlier unassigned reservations of the same type whose
							// entry-to-exit range overlaps this one, ends included; each adds one
							// cell height of top margin, so two earlier overlaps put this cell in
							// the third slot of the row. Earlier entries may carry an entry date
							// already moved forward above.
							for (int j = 0; j < i; j++) {
								if (reservas.get(j).getTipoHab().equals(oReserva.getTipoHab()) && reservas.get(j).getHabitacion_().equals("")) {
									if (oReserva.getFechaEntrada().compareTo(reservas.get(j).getFechaSalida()) <= 0 && reservas.get(j).getFechaEntrada().compareTo(oReserva.getFechaSalida()) <= 0) {
										desplazamiento++;
									}
								}
							}
						}

						int diasReserva = oReserva.getDiasEstancia();
						// The text carries the (CON_NOTAS) marker when notes exist and (F) when
						// invoiced, before the client name; the span is the remaining stay,
						// clipped at the last column inside addCeldaPlanning.
						addCeldaPlanning(rowIniciar, 1, colIniciar, diasReserva, desplazamiento * iCellHeight, iCellWidth, iCellHeight, R.layout.item_planning_estandar, (oReserva.getNotas().size() > 0 ? "(CON_NOTAS)" : "") + (oReserva.isFacturada() ? "(F) " : "") + oReserva.getNombreCliente(), oReserva.getSerie_(), oReserva.getIdReserva(), oReserva.getHabitacion_(), oReserva.getEstadoReserva(), oReserva.isDeChannelManager(), backgroundColor, textColor);
					}
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Places each room block like a reservation but always by room, in light grey with black text;
	 * light grey has equal channels, so the red/blue swap leaves it unchanged. Blocks starting
	 * before the range are moved forward in place the same way, and a block with no visible day or
	 * an unknown room is skipped.
	 */
	public void pintarBloqueos(ArrayList<TBloqueoHabitacion> bloqueos){
		for(int i = 0; i< bloqueos.size(); i++){
			TBloqueoHabitacion oBloqueo = bloqueos.get(i);
		
			Date fechaInicio = oBloqueo.getFechaInicio();
		 
			int rowIniciar = -1, colIniciar = -1;
			
			try{
				rowIniciar = (int)((View)mGridLayout.findViewWithTag(oBloqueo.getHabitacion_())).getTag(R.id.ROW);
				
				View vAux = (View)mGridLayoutCabecera.findViewWithTag(formato.format(oBloqueo.getFechaInicio()));
				while(vAux == null && oBloqueo.getNumDias() > 0){
					Calendar c = GregorianCalendar.getInstance();
					c.setTime(oBloqueo.getFechaInicio());
					c.add(Calendar.DATE, 1);
					oBloqueo.setFechaInicio(new Date(c.getTimeInMillis()));
					oBloqueo.setNumDias(oBloqueo.getNumDias() - 1);
					vAux = (View)mGridLayoutCabecera.findViewWithTag(formato.format(oBloqueo.getFechaInicio()));
				}
				
				colIniciar = (int)vAux.getTag(R.id.COL);
			}catch (Exception e){
				rowIniciar = -1;
				colIniciar = -1;
			}
		
			if(rowIniciar != -1 && colIniciar != -1){
				if (oBloqueo.getNumDias() > 0){
					addCeldaPlanningBloqueo(rowIniciar, 1, colIniciar, oBloqueo.getNumDias(), iCellWidth, iCellHeight, R.layout.item_planning_estandar, "Bloqueada", -1, -1, oBloqueo.getHabitacion_(), "", false, oBloqueo.getBloqueo_(), Color.LTGRAY, Color.BLACK);
				}
			}
		}
	}
	
	@Override
	public void onFinishFragmentDialog(int idDialog, int resultado, Intent oData) {
		try {
			if (idDialog == HoteLanMobile.REQUEST_CODE_NO_CONEXION || idDialog == HoteLanMobile.REQUEST_CODE_NO_INTERNET || idDialog == HoteLanMobile.REQUEST_CODE_EXCEPCION_SESSION) {
				finish();
			} else {

				if (idDialog == HoteLanMobile.REQUEST_CODE_CERRAR_APLICACION) {//Dialog de cerrar app
					if (resultado == Activity.RESULT_OK) {
						finishAndRemoveTask();
					}
				} else if (idDialog == HoteLanMobile.REQUEST_CODE_ELIMINAR_RESERVA) {
					if (resultado == Activity.RESULT_OK) {
						ReservaEliminada = new TNuevaReserva();
						// Details are fetched before the delete so ReservaEliminada still holds
						// the data the later availability check sends.
						ReservaEliminada = HoteLanMobile.EmpleadoActual.GetDetalleReserva(iSerieReservaSeleccionada, idReservaSeleccionada);
						DSHabitaciones.EliminarReserva(iSerieReservaSeleccionada, idReservaSeleccionada);
						String sIDReserva = StrUtils.StringToCodigo(iSerieReservaSeleccionada, 4) + "/" + StrUtils.StringToCodigo(idReservaSeleccionada, 7);
						Toast.makeText(this, "Se ha eliminado la reserva " + sIDReserva + " correctamente.", Toast.LENGTH_LONG).show();
						// With the channel manager active and IncrementarDisponiblidad equal to P,
						// the user is asked; the answer comes back as
						// REQUEST_CODE_COMPROBAR_DISPONIBILIDAD_RESERVA_ELIMINADA.
						if (HoteLanMobile.ChannelManagerActivo && HoteLanMobile.IncrementarDisponiblidad.equals("P")){
							AvisoDialog dialog_opciones = AvisoDialog.newInstance(HoteLanMobile.REQUEST_CODE_COMPROBAR_DISPONIBILIDAD_RESERVA_ELIMINADA, getResources().getString(R.string.channel_manager), getResources().getString(R.string.texto_incrementar_disponibilidad_channel));
							dialog_opciones.setNegBt(true);
							dialog_opciones.show(getSupportFragmentManager(), "FRAG_DIALOG");
						}else{
							onRefresh();
						}
					} else {
						onRefresh();
					}
					// Cleared here as well as at the end, which also clears the entry date that
					// the final reset leaves in place.
					idReservaSeleccionada = -1;
					sHabitacionSeleccionada = "";
					dFechaReservaSeleccionada = null;
					iSerieReservaSeleccionada = -1;
					estadoReservaSeleccionada = "";
					isChannelManager = false;
				} else if (idDialog == HoteLanMobile.REQUEST_CODE_COMPROBAR_DISPONIBILIDAD_RESERVA_ELIMINADA) {
					// Both yes and no run the check; the third argument tells
					// ComprobarDisponibilidad which was chosen, and the second is true for a
					// deleted or cancelled reservation and false for an edit. Any exception counts
					// as a negative result.
					if (resultado == Activity.RESULT_OK || resultado == Activity.RESULT_CANCELED) {
						boolean resultDisponibilidad = false;
						if (ReservaEliminada != null){
							try {
								resultDisponibilidad = HoteLanMobile.EmpleadoActual.ComprobarDisponibilidad(ReservaEliminada.reservaToJSONObject(), true, (resultado == Activity.RESULT_OK));
							}catch (Exception ex){
								resultDisponibilidad = false;
							}
							if (resultDisponibilidad)
								Toast.makeText(this, getResources().getString(R.string.texto_disponibilidad_channel_ok), Toast.LENGTH_LONG).show();
							else
								Toast.makeText(this, getResources().getString(R.string.texto_disponibilidad_channel_ko), Toast.LENGTH_LONG).show();
							ReservaEliminada = null;
						}
						onRefresh();
					} else {
						onRefresh();
					}
				} else if (idDialog == HoteLanMobile.REQUEST_CODE_COMPROBAR_DISPONIBILIDAD_RESERVA_EDITADA) {
					if (resultado == Activity.RESULT_OK || resultado == Activity.RESULT_CANCELED) {
						boolean resultDisponibilidad = false;
						if (ReservaEditada != null){
							// The JSON carries the original reservation plus a RESERVA_ORG pair
							// built from the same reservation.
							TJSONObject oJSON = ReservaEditada.reservaToJSONObject();
							oJSON.addPairs("RESERVA_ORG", ReservaEditada.reservaToJSONObject());
							try {
								resultDisponibilidad = HoteLanMobile.EmpleadoActual.ComprobarDisponibilidad(oJSON, false, (resultado == Activity.RESULT_OK));
							}catch (Exception ex){
								resultDisponibilidad = false;
							}
							if (resultDisponibilidad)
								Toast.makeText(this, getResources().getString(R.string.texto_disponibilidad_channel_ok), Toast.LENGTH_LONG).show();
							else
								Toast.makeText(this, getResources().getString(R.string.texto_disponibilidad_channel_ko), Toast.LENGTH_LONG).show();
						}else
							Toast.makeText(this, getResources().getString(R.string.texto_disponibilidad_channel_ko), Toast.LENGTH_LONG).show();
						ReservaEditada = null;
						onRefresh();
					} else {
						onRefresh();
					}
				} else if (idDialog == HoteLanMobile.REQUEST_CODE_ANULAR_RESERVA) {
					if (resultado == Activity.RESULT_OK) {
						ReservaEliminada = new TNuevaReserva();
						ReservaEliminada = HoteLanMobile.EmpleadoActual.GetDetalleReserva(iSerieReservaSeleccionada, idReservaSeleccionada);
						// Cancels at once without asking about documents when any holds:
						// EnvioDocsCliAuto is not 0; the client exists and does not take documents
						// by email; the client takes them but both holder and client emails are
						// empty; there is no client and no holder email; or the employee's email
						// mask lacks bit 4. Otherwise a dialog asks whether to send documents,
						// answered as REQUEST_CODE_ENVIAR_DOCS.
						if (!HoteLanMobile.EnvioDocsCliAuto.equals("0") || (ReservaEliminada.getCliente() != null && !ReservaEliminada.getCliente().isEnvioDocsEmail()) ||
								(ReservaEliminada.getCliente() != null && ReservaEliminada.getCliente().isEnvioDocsEmail() && ReservaEliminada.getEmailTitular().equals("") && ReservaEliminada.getCliente().getEmail().equals("")) ||
								(ReservaEliminada.getCliente() == null && ReservaEliminada.getEmailTitular().equals("") ) ||
								(HoteLanMobile.EmpleadoActual.getpEmail() & 4) != 4) {
							DSHabitaciones.AnularReserva(iSerieReservaSeleccionada, idReservaSeleccionada, false);
							String sIDReserva = StrUtils.StringToCodigo(iSerieReservaSeleccionada, 4) + "/" + StrUtils.StringToCodigo(idReservaSeleccionada, 7);
						Toast.makeText(this, "Se ha anulado la reserva " + sIDReserva + " correctamente.", Toast.LENGTH_LONG).show();
						// A cancellation reuses the deleted-reservation availability path, which
						// reads ReservaEliminada.
						if (HoteLanMobile.ChannelManagerActivo && HoteLanMobile.IncrementarDisponiblidad.equals("P")) {
							AvisoDialog dialog_opciones = AvisoDialog.newInstance(HoteLanMobile.REQUEST_CODE_COMPROBAR_DISPONIBILIDAD_RESERVA_ELIMINADA, getResources().getString(R.string.channel_manager), getResources().getString(R.string.texto_incrementar_disponibilidad_channel));
							dialog_opciones.setNegBt(true);
							dialog_opciones.show(getSupportFragmentManager(), "FRAG_DIALOG");
						} else {
							onRefresh();
						}
					}else{
							//Se pregunta si se quieren enviar los documentos al anular
							AvisoDialog dialog_opciones = AvisoDialog.newInstance(HoteLanMobile.REQUEST_CODE_ENVIAR_DOCS , getResources().getString(R.string.enviar_docs), getResources().getString(R.string.texto_enviar_docs));
							dialog_opciones.setNegBt((HoteLanMobile.EnvioDocsCliAuto.equals("1") ? false : true));
							dialog_opciones.show(getSupportFragmentManager(), "FRAG_DIALOG");
						}
					}else{
						onRefresh();
					}
				}else if(idDialog == HoteLanMobile.REQUEST_CODE_GUARDAR_NOTA){
					// Any value other than RESULT_OK from the note dialog counts as a failed save.
					if (resultado != Activity.RESULT_OK){
						Toast.makeText(this, "Ha ocurrido un error guardando la nota", Toast.LENGTH_LONG).show();
					}else{
						Toast.makeText(this, "Nota guardada correctamente", Toast.LENGTH_SHORT).show();
						onRefresh();
					}
				}else if(idDialog == HoteLanMobile.REQUEST_CODE_ENVIAR_DOCS){
					// The series and id come from ReservaEliminada because the selection fields
					// were already reset when the cancel confirmation was handled; a yes answer
					// sends the documents.
					boolean conEnvioDocs = (resultado == Activity.RESULT_OK);
					if (ReservaEliminada != null) {
							DSHabitaciones.AnularReserva(ReservaEliminada.getSerie_(), ReservaEliminada.getReserva_(), conEnvioDocs);
							String sIDReserva = StrUtils.StringToCodigo(ReservaEliminada.getSerie_(), 4) + "/" + StrUtils.StringToCodigo(ReservaEliminada.getReserva_(), 7);
							Toast.makeText(this, "Se ha anulado la reserva " + sIDReserva + " correctamente.", Toast.LENGTH_LONG).show();
							if (HoteLanMobile.ChannelManagerActivo && HoteLanMobile.IncrementarDisponiblidad.equals("P")) {
								AvisoDialog dialog_opciones = AvisoDialog.newInstance(HoteLanMobile.REQUEST_CODE_COMPROBAR_DISPONIBILIDAD_RESERVA_ELIMINADA, getResources().getString(R.string.channel_manager), getResources().getString(R.string.texto_incrementar_disponibilidad_channel));
								dialog_opciones.setNegBt(true);
								dialog_opciones.show(getSupportFragmentManager(), "FRAG_DIALOG");
							} else
								onRefresh();
					}else
						Toast.makeText(this, "No se puede obtener los datos de la reserva a anular", Toast.LENGTH_LONG).show();
				}
			}
			// Runs after every dialog answer, including the cancel confirmation that opens the
			// documents dialog.
			idReservaSeleccionada = -1;
			sHabitacionSeleccionada = "";
			iSerieReservaSeleccionada = -1;
			estadoReservaSeleccionada = "";
			isChannelManager = false;
		} catch (Exception e) {
			Excepciones.gestionarExcepcion(e, this);
			Log.e("HoteLanMobile", "Error en onFinishFragmentDialog", e);
			onRefresh();
		}
	}
	
	/**
	 * Loads and sorts the room list in the background behind a non-cancellable spinner, then
	 * installs it, redraws so the left column shows the new rooms, and loads reservations for the
	 * current range.
	 */
	public class getHabitaciones extends AsyncTask<Void, Void, ArrayList<THabitacion>>{
		private Context context = Planning.this;
		private String ExceptionMsg = "";
			
		@Override
		protected void onPreExecute (){
			
			pdConectando.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	        String sMensaje = context.getResources().getString(R.string.cargando_habitaciones);
	        pdConectando.setMessage(sMensaje);
	        pdConectando.setIndeterminate(true);
	        pdConectando.setCancelable(false);
	        pdConectando.show();
		}
			
		@Override
		protected ArrayList<THabitacion> doInBackground (Void... voids){
	    	ArrayList<THabitacion> oHabitaciones = new ArrayList<THabitacion>();
	    	try	    	{
	    		  oHabitaciones = DSHabitaciones.getHabitaciones();
	    		  HoteLanMobile.OrdenarHabitaciones(oHabitaciones);
			        
	    	}catch (Exception ex)	    	{
				// The trailing space keeps the flag non-empty even when getMessage returns null,
				// since null plus a space gives the text "null ".
				ExceptionMsg = ex.getMessage() + " ";
	    	}
			return oHabitaciones;
	    }
		
		@Override
		protected void onPostExecute (ArrayList<THabitacion> oHabitaciones){
			if (pdConectando.isShowing()){
				pdConectando.dismiss();
	        }
			// An empty message means success; on failure the old room list stays and the swipe
			// indicator is stopped.
			if (ExceptionMsg.isEmpty()){
				HoteLanMobile.Habitaciones = oHabitaciones;
				RedrawTable(fechaInicial);  //Necesario para mostrar el nombre de habitación correcto en columna izquierda.
				new getHabitacionesOcupadas(fechaInicial, fechaFinal).execute();
			}else{
				Excepciones.gestionarExcepcion(new Exception(ExceptionMsg), Planning.this);
				swipeContainer.setRefreshing(false);
			}
		}
	}
	
	/**
	 * Fetches reservations between the two given dates, then redraws the empty grid, stores the
	 * list in HoteLanMobile.Reservas and paints the reservations and the blocks already held in
	 * HoteLanMobile.BloqueosHabitacion.
	 */
	public class getHabitacionesOcupadas extends AsyncTask<Void, Void, ArrayList<TReserva>>{
		private Context context = Planning.this;
		Date fechaInicio;
		private String ExceptionMsg = "";
		Date fechaFin;
		
		
		public getHabitacionesOcupadas(Date fechaInicio, Date fechaFin){
			this.fechaInicio	= fechaInicio;
			this.fechaFin		= fechaFin;
		}
		
		@Override
		protected void onPreExecute (){
			
			pdConcetandoHabsOcupadas.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	        String sMensaje = context.getResources().getString(R.string.cargando_planning);
	        pdConcetandoHabsOcupadas.setMessage(sMensaje);
	        pdConcetandoHabsOcupadas.setIndeterminate(true);
	        pdConcetandoHabsOcupadas.setCancelable(false);
			pdConcetandoHabsOcupadas.show();
		}
		
		@Override
		protected ArrayList<TReserva> doInBackground (Void... voids){
			ArrayList<TReserva> oReservas = new ArrayList<TReserva>();
	    	try	    	{
	    		oReservas = DSHabitaciones.getReservasFromHotelan(fechaInicio, fechaFin);
	    		return oReservas;
	    	}catch (Exception ex){
				ExceptionMsg = ex.getMessage() + " ";
	    	} 
			return oReservas;
	    }
		
		@Override
		protected void onPostExecute (ArrayList<TReserva> oReservas){
			if (pdConcetandoHabsOcupadas.isShowing()){
				pdConcetandoHabsOcupadas.dismiss();
	        }
			if (ExceptionMsg.isEmpty()){
				// The redraw uses the current static fechaInicial rather than this task's start,
				// and must come before painting because it removes every cell; the list is stored
				// before painting so tap handlers find what is drawn.
				RedrawTable(fechaInicial);
				HoteLanMobile.Reservas = oReservas;
				pintarReservas(oReservas);
				pintarBloqueos(HoteLanMobile.BloqueosHabitacion);
			}else{
				Excepciones.gestionarExcepcion(new Exception(ExceptionMsg), Planning.this);
			}
			// Stops the swipe indicator on success and failure alike.
			swipeContainer.setRefreshing(false);
	}
	}
	
	/**
	 * Runs the channel-manager download, then always starts the reservation reload for the current
	 * range, so a failed download still refreshes the grid.
	 */
	public class descargarReservasChannelManager extends AsyncTask<Void, Void, Void>{
		
		@Override
		protected void onPreExecute (){
			
			pdConectandoChannel.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	        String sMensaje = HoteLanMobile.context.getResources().getString(R.string.cargando_channel);
	        pdConectandoChannel.setMessage(sMensaje);
	        pdConectandoChannel.setIndeterminate(true);
	        pdConectandoChannel.setCancelable(false);
			pdConectandoChannel.show();
		}
		
		@Override
		protected Void doInBackground (Void... voids){
	    	try	    	{
	    		DSHabitaciones.DescargarReservasChannelManager();
	    	}catch (Exception ex){
	    		// Errors are handed to the exception handler from the background thread and the
	    		// chain continues.
	    		Excepciones.gestionarExcepcion(ex, Planning.this);
	    	} 
			return null;
	    }
		
		@Override
		protected void onPostExecute (Void resultado){
			if (pdConectandoChannel.isShowing()){
				pdConectandoChannel.dismiss();
	        }
			new getHabitacionesOcupadas(fechaInicial, fechaFinal).execute();
		}
	}
	
	/**
	 * The swipe gesture and every refresh after an action go through the full download-then-reload
	 * chain.
	 */
	@Override
	public void onRefresh() {
		new descargarReservasChannelManager().execute();
	}
	
	/**
	 * Perceived brightness as the square root of weighted squared channels: white gives 255 and
	 * pure blue (0, 0, 255) gives about 66, so against the 130 threshold white text goes on blue.
	 */
	private static int BrilloFondo(int red, int green, int blue) 
	{
	  return (int) Math.sqrt(
	  red * red * .241 + 
	  green * green * .691 + 
	  blue * blue * .068);
	} 
	
	/**
	 * Updates the selected state from loaded reservations with this series and id (check-in over
	 * check-out over invoiced), then refuses invoiced, checked-in, checked-out or channel-manager
	 * reservations with a message, channel manager taking precedence. Otherwise it asks for
	 * confirmation, answered as REQUEST_CODE_ELIMINAR_RESERVA. Returns true in every case;
	 * exceptions are only logged.
	 */
	public boolean EliminarReserva(int serie, int reserva){
		try {
			
			//Se actualiza el estado de la reserva a partir de las reservas cargadas
			if (!estadoReservaSeleccionada.equals("F") || !estadoReservaSeleccionada.equals("CI") || !estadoReservaSeleccionada.equals("CO") || !isChannelManager){
				for(int i = 0; i < (HoteLanMobile.Reservas.size()); i++){
					if(HoteLanMobile.Reservas.get(i).getSerie_() == serie && HoteLanMobile.Reservas.get(i).getIdReserva() == reserva){
						if (HoteLanMobile.Reservas.get(i).isCheckin() || HoteLanMobile.Reservas.get(i).isCheckout() || HoteLanMobile.Reservas.get(i).isFacturada()){
							if (HoteLanMobile.Reservas.get(i).isCheckin())
								estadoReservaSeleccionada = "CI";
							else if (HoteLanMobile.Reservas.get(i).isCheckout())
								estadoReservaSeleccionada = "CO";
							else if (HoteLanMobile.Reservas.get(i).isFacturada())
								estadoReservaSeleccionada = "F";
						}
					}
				}
			}
			
			if (estadoReservaSeleccionada.equals("F") || estadoReservaSeleccionada.equals("CI") || estadoReservaSeleccionada.equals("CO") || isChannelManager){
				if (isChannelManager)
					estadoReservaSeleccionada = "CH";

				switch (estadoReservaSeleccionada) {
					case "F":
						HoteLanMobile.mostrarDialogFrgSinBoton("Eliminar reserva", getResources().getString(R.string.error_reserva_facturada), this);
						break;
					case "CI":
						HoteLanMobile.mostrarDialogFrgSinBoton("Eliminar reserva", getResources().getString(R.string.error_reserva_checkin), this);
						break;
					case "CO":
						HoteLanMobile.mostrarDialogFrgSinBoton("Eliminar reserva", getResources().getString(R.string.error_reserva_checkout), this);
						break;
					case "CH":
						HoteLanMobile.mostrarDialogFrgSinBoton("Eliminar reserva", getResources().getString(R.string.error_reserva_cm), this);
						break;
				}
			}else {
				String titulo = getResources().getString(R.string.eliminar_reserva);
				String sIDReserva = StrUtils.StringToCodigo(serie, 4) + "/" + StrUtils.StringToCodigo(reserva, 7);
				AvisoDialog dialog_opciones = AvisoDialog.newInstance(HoteLanMobile.REQUEST_CODE_ELIMINAR_RESERVA, titulo, this.getResources().getString(R.string.texto_eliminar_reserva, sIDReserva));
				dialog_opciones.setNegBt(true);
				dialog_opciones.show(getSupportFragmentManager(), "FRAG_DIALOG");
			}
		}catch (Exception ex){
			Log.e("HoteLanMobile", "Error al eliminar reserva: " + reserva, ex);
		}
		return true;
	}

	/**
	 * Refuses channel-manager reservations under the delete title; otherwise asks for
	 * confirmation, answered as REQUEST_CODE_ANULAR_RESERVA. Unlike EliminarReserva it does not
	 * look at invoice or check-in state.
	 */
	public boolean AnularReserva(int serie, int reserva){
		if (isChannelManager){
			//Se ha intentando anular una reserva de Channel Manager
			HoteLanMobile.mostrarDialogFrgSinBoton("Eliminar reserva", getResources().getString(R.string.error_reserva_cm), this);
		}else {
			String titulo = getResources().getString(R.string.anular_reserva);
			String sIDReserva = StrUtils.StringToCodigo(serie, 4) + "/" + StrUtils.StringToCodigo(reserva, 7);
			AvisoDialog dialog_opciones = AvisoDialog.newInstance(HoteLanMobile.REQUEST_CODE_ANULAR_RESERVA, titulo, this.getResources().getString(R.string.texto_anular_reserva, sIDReserva));
			dialog_opciones.setNegBt(true);
			dialog_opciones.show(getSupportFragmentManager(), "FRAG_DIALOG");
		}
		return true;
	}

	/**
	 * Shifts both ends of the range by a period or by a day depending on the arrow, redraws and
	 * reloads reservations without the channel-manager download. RedrawTable resets fechaFinal to
	 * the new start plus diasMostrar before the task reads it, so the shifted end computed here is
	 * replaced.
	 */
	private View.OnClickListener changeDates = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The spinner is shown before the synchronous redraw; the task's onPreExecute shows
			// the same dialog again and its onPostExecute dismisses it.
			pdConcetandoHabsOcupadas.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			String sMensaje = getResources().getString(R.string.cargando_planning);
			pdConcetandoHabsOcupadas.setMessage(sMensaje);
			pdConcetandoHabsOcupadas.setIndeterminate(true);
			pdConcetandoHabsOcupadas.setCancelable(false);
			pdConcetandoHabsOcupadas.show();

			Calendar cInicial = GregorianCalendar.getInstance();
			cInicial.setTime(fechaInicial);

			Calendar cFinal = GregorianCalendar.getInstance();
			cFinal.setTime(fechaFinal);

			if (v.getId() == R.id.planning_iv_previous_period) {
				cInicial.add(Calendar.DATE, -diasMostrar);
				fechaInicial = new Date(cInicial.getTimeInMillis());
				cFinal.add(Calendar.DATE, -diasMostrar);
				fechaFinal = new Date(cFinal.getTimeInMillis());
			} else if (v.getId() == R.id.planning_iv_previous_day) {
				cInicial.add(Calendar.DATE, -1);
				fechaInicial = new Date(cInicial.getTimeInMillis());
				cFinal.add(Calendar.DATE, -1);
				fechaFinal = new Date(cFinal.getTimeInMillis());
			} else if (v.getId() == R.id.planning_iv_next_day) {
				cInicial.add(Calendar.DATE, 1);
				fechaInicial = new Date(cInicial.getTimeInMillis());
				cFinal.add(Calendar.DATE, 1);
				fechaFinal = new Date(cFinal.getTimeInMillis());
			} else if (v.getId() == R.id.planning_iv_next_period) {
				cInicial.add(Calendar.DATE, diasMostrar);
				fechaInicial = new Date(cInicial.getTimeInMillis());
				cFinal.add(Calendar.DATE, diasMostrar);
				fechaFinal = new Date(cFinal.getTimeInMillis());
			}

			RedrawTable(fechaInicial);
			new getHabitacionesOcupadas(fechaInicial, fechaFinal).execute();
		}
	};

}
