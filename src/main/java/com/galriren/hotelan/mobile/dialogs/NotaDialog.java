/*
 * Builds the dialog that creates or edits a room note, saves it through TEmpleado.crearNota and
 * reports the outcome to the hosting activity, which must implement HoteLanMobileDialogInterface.
 * The form is filled from an optional existing TNota and from an optional room code and booking
 * date passed to newInstance. The chosen date lives in fecNota. The room spinner is backed by the
 * shared static list HoteLanMobile.HabitacionesSpinner, which gets a "Seleccionar..." placeholder
 * at index 0, so position 0 means no room.
 */
package com.galriren.hotelan.mobile.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanronia.javaandroid.TJSONObject;
import com.galriren.hotelan.mobile.Excepciones;
import com.galriren.hotelan.mobile.HoteLanMobile;
import com.galriren.hotelan.mobile.R;
import com.galriren.hotelan.mobile.clases.TEmpleado;
import com.galriren.hotelan.mobile.clases.THabitacion;
import com.galriren.hotelan.mobile.clases.TNota;
import com.galriren.hotelan.mobile.interfaces.HoteLanMobileDialogInterface;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import mirko.android.datetimepicker.date.DatePickerDialog;

public class NotaDialog extends DialogFragment
{
	private Dialog mDialog;
	private TextView tv_titulo;
	private TextView spinner_fecha_nota;
	private Spinner spinner_hab;
	private EditText ed_texto_nota;
	private CheckBox cb_gobernanta;
	private CheckBox cb_vincular;
	private CheckBox cb_todaestancia;
	private Button bt_cancel_nota;
	private Button bt_ok_nota;
	/**
	 * Note being edited, or null for a new note. When set, it pre-fills the form and its key
	 * fields are copied into the note saved on confirm.
	 */
	private TNota nota;
	private ArrayAdapter adapterHabitaciones;
	
	/**
	 * Date the note is saved with. It starts as now and is replaced in turn by fecReserva, by the
	 * edited note's date and by any date picked later.
	 */
	private Calendar fecNota=Calendar.getInstance();
	/**
	 * Room code to preselect. The empty string means none.
	 */
	private String habSeleccionada="";
	private Date fecReserva=null;
	 
	public NotaDialog() {
		
	}
	public static NotaDialog newInstance(TNota nota){
		NotaDialog notaF=new NotaDialog();
		if(nota!=null)
			notaF.nota=nota;
		return notaF;
	}
	
	/**
	 * Like the one-argument factory, plus a room code that is preselected and marked as linked,
	 * and a booking date that becomes the note's date unless nota brings its own.
	 */
	public static NotaDialog newInstance(TNota nota, String habitacion, Date fecha){
		NotaDialog notaF=new NotaDialog();
		if(nota!=null)
			notaF.nota=nota;
		notaF.habSeleccionada=habitacion;
		notaF.fecReserva=fecha;
		return notaF;
	}
	
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT);
		View      view = ((LayoutInflater) getActivity().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_nota_habitacion,null);
		tv_titulo = (TextView)view.findViewById(R.id.popup_tv_titulo_nota);
		spinner_fecha_nota = (TextView)view.findViewById(R.id.spinner_fecha_nota);
	    spinner_fecha_nota.setOnClickListener(new View.OnClickListener(){
	    	public void onClick(View v) {
		    	ShowDialogFechaNota();            	      	
	         }
	    });
		spinner_hab = (Spinner)view.findViewById(R.id.spinner_hab);
		
		// Inserts the placeholder only when the first entry's text is not already it, so reopening
		// the dialog does not stack placeholders on the shared list. An empty list gets no
		// placeholder.
		if(HoteLanMobile.HabitacionesSpinner.size()>0&&!HoteLanMobile.HabitacionesSpinner.get(0).toString().equals("Seleccionar..."))
		{
			THabitacion dummy = new THabitacion();
			dummy.setHabitacion_("Seleccionar...");
			HoteLanMobile.HabitacionesSpinner.add(0, dummy);
		}
		
		adapterHabitaciones = new ArrayAdapter(getActivity(),R.layout.spinner_item_medium, HoteLanMobile.HabitacionesSpinner);
		adapterHabitaciones.setDropDownViewResource(R.layout.spinner_item_medium);
		spinner_hab.setAdapter(adapterHabitaciones);
		
		ed_texto_nota = (EditText)view.findViewById(R.id.texto_nota);
		
		cb_gobernanta = (CheckBox)view.findViewById(R.id.popup_cb_gobernanta_nota);
		cb_vincular = (CheckBox)view.findViewById(R.id.popup_cb_vincular_nota);	
		
		// Checking the link box shows the whole-stay option, and unchecking it hides and clears
		// that option, so TODAESTANCIA is never left true on an unlinked note. The listener reads
		// cb_todaestancia, which is assigned below, before any click can happen.
		cb_vincular.setOnClickListener(new View.OnClickListener(){
	    	public void onClick(View v) {
		    	if(cb_vincular.isChecked())
		    	{
		    		cb_todaestancia.setVisibility(View.VISIBLE);		    		
		    	}
		    	else
		    	{
		    		cb_todaestancia.setVisibility(View.GONE);
		    		cb_todaestancia.setChecked(false);
		    	}
	         }
	    });	
		
		cb_todaestancia = (CheckBox)view.findViewById(R.id.popup_cb_todaestancia);
		// The search starts at 1 to skip the placeholder. A match selects that room and marks the
		// note as linked, and no match changes nothing.
		if(!habSeleccionada.equals(""))
		{
			//busco la habitacion en la lista de habitaciones del spinner
			for(int i=1; i<spinner_hab.getCount(); i++)
			{
				THabitacion temp=(THabitacion)spinner_hab.getItemAtPosition(i);
				if(temp.getHabitacion_().equals(habSeleccionada))
				{
					spinner_hab.setSelection(i);
					cb_vincular.setChecked(true);
					//vincular		
					cb_todaestancia.setVisibility(View.VISIBLE);
					break;
				}
			}
		}
		
		/***** Si se recibe la fecha de la reserva, la nota toma esa fecha *****/
		if(fecReserva!=null)
			fecNota.setTime(fecReserva);

		
		// Cancel closes without calling the activity back.
		bt_cancel_nota = (Button)view.findViewById(R.id.bt_cancel_nota);
		bt_cancel_nota.setOnClickListener(new View.OnClickListener() 
		{
	         public void onClick(View v) 
	         {
	        	 mDialog.dismiss();
	         }
	    });
		
		
		bt_ok_nota = (Button)view.findViewById(R.id.bt_ok_nota);
		bt_ok_nota.setOnClickListener(new View.OnClickListener() 
		{
	         public void onClick(View v) 
	         {        
	        	 boolean resultado = false;
				   
	        	 SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd");
	        	 
	        	 TNota currentNota = new TNota();
	        	 // Built from fecNota's milliseconds, so any time of day in fecNota goes along
	        	 // with it. The picker sets the time to midnight.
	        	 currentNota.setFecha(new java.sql.Date(fecNota.getTimeInMillis()));
	        	 currentNota.setNotahabitacion(ed_texto_nota.getText().toString());
	        	 currentNota.setListadoGobernanta(cb_gobernanta.isChecked());
	        	 // Position 0 is the placeholder, so a room is set only for a real choice.
	        	 // Otherwise the note keeps TNota's default room.
	        	 if( (spinner_hab.getSelectedItem()!=null)&&(spinner_hab.getSelectedItemPosition() >0))
	        	 {
	        		THabitacion habitacion = (THabitacion)spinner_hab.getSelectedItem(); 
	        		currentNota.setHabitacion_(habitacion.getHabitacion_());
	        	 }
	        	 
	        	 // When editing, the edited note's key fields are carried into the new object. For
	        	 // a new note they stay at TNota's defaults.
	        	 if (nota!=null)
	        	 {
	        		 currentNota.setNotahabitacion_(nota.getNotahabitacion_());
	        		 currentNota.setTipo_(nota.getTipo_());
	        		 currentNota.setSerie_(nota.getSerie_());
	        		 currentNota.setReservahotel_(nota.getReservahotel_());
	        		 currentNota.setNumero_detalle_(nota.getNumero_detalle_());
	        	 }
	        	 
	    		 try
				 {
	    			 // The link flags are extra JSON pairs, added only when the link box is
	    			 // checked. With it unchecked, neither VINCULAR_RESERVA nor TODAESTANCIA is
	    			 // sent.
	    			 TJSONObject jNota = currentNota.NotaToJSONObject();
					 /**** PARAMETROS añadidos para vinculaciones con reservas ****/
	    			 if(cb_vincular.isChecked())
	    			 {
	    				 /***** Si el check vincular está seleccionado añade el formulario 'VINCULAR_RESERVA'*******/
	    				 jNota.addPairs("VINCULAR_RESERVA", "true");
	    				 /**** Compruebo de los valores de 'TODAESTANCIA ****/
	    				 if(cb_todaestancia.isChecked())
	    					 jNota.addPairs("TODAESTANCIA", "true");
	    				 else
	    					 jNota.addPairs("TODAESTANCIA", "false");
	    			 }
	    			 
	    			 /***** FIN DE PARAMETROS ****/
	    			 resultado = TEmpleado.crearNota(jNota);
					 ((HoteLanMobileDialogInterface)getActivity()).onFinishFragmentDialog(HoteLanMobile.REQUEST_CODE_GUARDAR_NOTA, resultado? Activity.RESULT_OK:Activity.RESULT_CANCELED, null /*data*/);
				     // Reached only if crearNota and the callback return without throwing. The
				     // activity got RESULT_OK when crearNota returned true and RESULT_CANCELED
				     // otherwise, with no data Intent.
				     mDialog.dismiss();

				 } catch (Exception e) {
					 // On an exception the dialog stays open with the form intact, so the user can
					 // retry or cancel. The handler receives the dialog's owner activity.
					 Excepciones.gestionarExcepcion(e, (AppCompatActivity)mDialog.getOwnerActivity());
					 
				 }
	         }
	    });
		
		tv_titulo.setText("Mantenimiento de notas");
		
		// Runs after the preselection from habitacion and fecha, so the note's own link state,
		// date and room override them.
		if( nota!= null){
			ed_texto_nota.setText(nota.getNotahabitacion());
			cb_gobernanta.setChecked(nota.isListadoGobernanta());
			
			// A booking number above zero means the note is linked. setChecked does not fire the
			// click listener, so the whole-stay box is shown here by hand.
			cb_vincular.setChecked(nota.getReservahotel_() > 0);			
			if(cb_vincular.isChecked())
			{				
				cb_todaestancia.setVisibility(View.VISIBLE);
				cb_todaestancia.setChecked(nota.isTodaEstancia());
			}
			
			fecNota.setTime(nota.getFecha());
			// This search starts at 0, unlike the one above. Indexes match the spinner because its
			// adapter wraps this same list, and no match leaves the current selection.
			if(!nota.getHabitacion_().equals(""))
			{
				//busco la habitacion en la lista de habitaciones del spinner
				for(int i=0; i<HoteLanMobile.HabitacionesSpinner.size(); i++)
				{
					THabitacion temp=HoteLanMobile.HabitacionesSpinner.get(i);
					if(temp.getHabitacion_().equals(nota.getHabitacion_()))
					{
						spinner_hab.setSelection(i);
						break;
					}
				}
			}
		}
		
		// Shows the date left after all the overrides above.
		spinner_fecha_nota.setText(HoteLanMobile.dateformatHotelan.format(fecNota.getTime()));
		
		// The builder gets no buttons of its own. The layout's buttons save and cancel, and both
		// close through mDialog.
		builder.setPositiveButton(null,null);
        builder.setNegativeButton(null,null);
		
        builder.setView(view);
		mDialog = builder.create();
	    
	    return mDialog;
		
	}
	
	/**
	 * Opens a date picker on fecNota's current day. The chosen day replaces fecNota, with the time
	 * set to midnight.
	 */
	public void ShowDialogFechaNota()
	{
		DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePickerDialog dialog, int year, int month, int day) 
            {
            	fecNota.set(year, month, day);
            	fecNota.set(Calendar.HOUR_OF_DAY, 0);
            	fecNota.set(Calendar.MINUTE, 0);
            	fecNota.set(Calendar.SECOND, 0);
            	fecNota.set(Calendar.MILLISECOND, 0);	        	            	
            	// Picking 1 January 1900 (month 0 is January) blanks the label, but fecNota still
            	// holds that date and is saved with it.
            	if (year==1900 && month==0 && day==1)
            		spinner_fecha_nota.setText("");
            	else
            		spinner_fecha_nota.setText(HoteLanMobile.dateformatHotelan.format(fecNota.getTimeInMillis()));
            }
        },fecNota.get(Calendar.YEAR), fecNota.get(Calendar.MONTH),  fecNota.get(Calendar.DAY_OF_MONTH));
    
		DatePickerDialog.setBotonDeleteVisible(false);
        datePickerDialog.show(getActivity().getFragmentManager(), "DateDialogFragment");
		     
	}
	
	/**
	 * Uses a plain commit, which throws if the activity has already saved its state.
	 */
	@Override
	public int show(FragmentTransaction transaction, String tag) 
	{
		return show(transaction, tag, false);
	}
	
	/**
	 * Adds and commits in one step while allowing state loss, so showing after the activity saved
	 * its state does not throw, though the dialog may not survive a state restore.
	 */
	@Override
	public void show(FragmentManager manager, String tag) 
	{
	  FragmentTransaction transaction = manager.beginTransaction();
	  transaction.add(this, tag);
	  transaction.commitAllowingStateLoss();
	}
	
	/**
	 * Returns the identifier that the transaction's commit gives back.
	 */
	public int show(FragmentTransaction transaction, String tag, boolean allowStateLoss) 
	{
		transaction.add(this, tag);
		int n=allowStateLoss?transaction.commitAllowingStateLoss():transaction.commit();
		return n;		
	}
}
