/*
 * Edits one room line of a new reservation in a dialog. newInstance stores the room and the
 * reservation, and onCreateView fills in the dates. It then loads the agency's, client's or
 * default tariff into the shared HoteLanMobile.Tarifa and wires the TabAdapter pages that hold
 * supplements, guests and per-day prices. Picking a regime runs SpinnerRegimenChange, which sums
 * the matching tariff prices into precioEstancia. A date change reloads the tariff and reruns that
 * sum and the tab's calculations. OK writes everything back into the room and hands it to the
 * activity through onFinishFragmentDialog, while Cancel and Back ask for confirmation through
 * AvisoDialog first.
 */
package com.galriren.hotelan.mobile.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.galriren.hotelan.mobile.HoteLanMobile;
import com.galriren.hotelan.mobile.R;
import com.galriren.hotelan.mobile.adapters.TabAdapter;
import com.galriren.hotelan.mobile.clases.TEmpleado;
import com.galriren.hotelan.mobile.clases.THabitacionReserva;
import com.galriren.hotelan.mobile.clases.TNuevaReserva;
import com.galriren.hotelan.mobile.clases.TPrecioDia;
import com.galriren.hotelan.mobile.clases.TPrecioTipoHab;
import com.galriren.hotelan.mobile.clases.TRegimen;
import com.galriren.hotelan.mobile.clases.TSuplementosTarifa;
import com.galriren.hotelan.mobile.interfaces.HoteLanMobileDialogInterface;

import java.sql.Date;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import mirko.android.datetimepicker.date.DatePickerDialog;

/**
 * OK casts getActivity() to HoteLanMobileDialogInterface, so any activity that shows this dialog
 * must implement it.
 */
public class AddHabitacionReservaDialogPrueba extends DialogFragment {

	
	/**
	 * Holds the supplement checkboxes, price fields, guest spinners and page3 that OK reads, and
	 * receives this dialog so it can call back into it. It is created in onCreateView, so it is
	 * null until the view exists.
	 */
	public TabAdapter tab;
	
	/**
	 * Room being edited in place: onCreateView fills in missing dates on it at once, and OK
	 * overwrites its fields before sending this same object back in the result Intent.
	 */
	public THabitacionReserva habitacion;
	/**
	 * Working stay dates, replaced with fresh Calendars in each onCreateView and changed by the
	 * pickers. They reach habitacion only when OK is pressed.
	 */
	public Calendar fecEntrada=null;
	public Calendar fecSalida=null;
	
	/**
	 * Night count copied from the reservation in newInstance; the price code in this class divides
	 * by habitacion.GetNumDias() instead.
	 */
	public int numDias;
	public boolean hayModificaciones=false;	
	
	private ViewPager viewPager;
	private TabLayout tabLayout;
	
	private TextView tv_titulo;

	private CheckBox popup_cb_addreserva;
	private ImageView iv_icon_tv;
	private ImageView iv_icon_minusvalido;
	private ImageView iv_icon_internet;
	private ImageView iv_icon_bano;
	private ImageView iv_icon_aire_acondicionado;
	private ImageView iv_icon_minibar;
	private ImageView iv_icon_fumador;
	private ImageView iv_icon_cama_extra;
	
	public TextView tv_precio;
	public TextView tv_preciototal;
	/**
	 * Agreed price for the whole stay, not per night: onCreateView shows the per-night price times
	 * the nights, and OK divides the entered value back by the nights.
	 */
	public EditText edPrecioPactado;
	
	private TextView spinner_habitacion_fecha_entrada;
	private TextView spinner_habitacion_fecha_salida;
	
	static SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yyyy"); 
	
	private Button bt_ok;
	private Button bt_cancel;
	
	private ArrayAdapter<TRegimen> adapterRegimenes;
	private Spinner spinner_popup_regimenes;
	/**
	 * Sum of the matching tariff prices over the stay's seasons or periods, rebuilt from zero on
	 * each SpinnerRegimenChange. OK stores it per night only when neither an agreed price nor
	 * per-day prices were entered.
	 */
	public double precioEstancia=0;
	public double precioTotal=0;
	/**
	 * Stay and supplement discounts copied from the reservation in newInstance.
	 */
	public double dtoEstancia;
	public double dtoSuplementos;
	
	private View view;
	
	/**
	 * Kept by reference: its dates bound both pickers and fill missing room dates, and its agency
	 * or client selects the tariff.
	 */
	private TNuevaReserva nuevaReserva;
	
	/**
	 * Season or period keys of the current tariff, refilled by SpinnerRegimenChange and
	 * getPrecioSuplemento. The basic-tariff branch of getPrecioSuplemento removes entries as it
	 * goes, so the contents are only meaningful right after a refill.
	 */
	public ArrayList<String> PerOTemp;
	
	@Override
	public void onResume() {
		super.onResume();
		getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {

						// Only ACTION_DOWN opens the confirmation, and the matching key-up is
						// swallowed, so one press shows one AvisoDialog.
						if (event.getAction() != KeyEvent.ACTION_DOWN)
							return true;
						else {
							AvisoDialog cdd = AvisoDialog.newInstance(
									HoteLanMobile.REQUEST_CODE_EDITAR_HABITACION,
									getResources().getString(
											R.string.editar_habitacion),
									getResources().getString(
											R.string.texto_editar_habitacion),getDialog());
							cdd.setNegBt(true);
							cdd.setCloseActivity(true);
							cdd.show(getActivity().getSupportFragmentManager(),
									"FRAG_DIALOG");

						}

					} else {
						// Keys other than Back return false so the dialog handles them as usual.
						return false;
					}
					return true;
			}
		});
	}
	
	/**
	 * All inputs are stored in plain fields, not an arguments Bundle. onCreateView depends on this
	 * factory having run on the same instance, which is retained so that a rotation keeps them.
	 */
	public static AddHabitacionReservaDialogPrueba newInstance(THabitacionReserva habitacion, TNuevaReserva reserva) {
		AddHabitacionReservaDialogPrueba f = new AddHabitacionReservaDialogPrueba();
		f.setRetainInstance(true);

		f.habitacion=habitacion;
		// Discounts and night count are read once here, while nuevaReserva itself stays a live
		// reference used later for dates and tariff lookup.
		f.dtoEstancia=reserva.getDescuentoEstancia();
		f.dtoSuplementos=reserva.getDescuentoSuplementos();
		f.numDias=reserva.getNumDias();
		f.nuevaReserva=reserva;
		
		return f;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setStyle(STYLE_NO_TITLE, R.style.HoteLan_PrefsTheme);

	}
		
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.popup_reserva_habitacion, container,
				false);

		// requestFeature has to run before the window's content is set, which is why it sits in
		// onCreateView. ADJUST_PAN pans the window instead of resizing it when the keyboard opens
		// over the price fields.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		tv_titulo = (TextView) view.findViewById(R.id.popup_tv_titulo);

		popup_cb_addreserva = (CheckBox) view
				.findViewById(R.id.popup_cb_disponible);
		
		// The dates shown come from habitacion, or from the reservation when the room has none,
		// each time the view is built.
		fecEntrada=Calendar.getInstance();
		fecSalida=Calendar.getInstance();
		
		spinner_habitacion_fecha_entrada = (TextView) view.findViewById(R.id.spinner_habitacion_fecha_entrada);
		spinner_habitacion_fecha_salida = (TextView) view.findViewById(R.id.spinner_habitacion_fecha_salida);
		
		// A room without its own entry date inherits the reservation's, and the room is updated at
		// once rather than on OK; the exit date below follows the same rule.
		if(habitacion.getFecEntrada()==null)
		{
			fecEntrada.setTime(nuevaReserva.getFecEntrada());
			habitacion.setFecEntrada(nuevaReserva.getFecEntrada());

			spinner_habitacion_fecha_entrada.setText(HoteLanMobile.dateformatHotelan.format(nuevaReserva.getFecEntrada()));
		}
		else
		{
			fecEntrada.setTime(habitacion.getFecEntrada());
			spinner_habitacion_fecha_entrada.setText(HoteLanMobile.dateformatHotelan.format(habitacion.getFecEntrada()));
		}
		
		if(habitacion.getFecSalida()==null)
		{
			fecSalida.setTime(nuevaReserva.getFecSalida());
			habitacion.setFecSalida(nuevaReserva.getFecSalida());

			spinner_habitacion_fecha_salida.setText(HoteLanMobile.dateformatHotelan.format(nuevaReserva.getFecSalida()));
		}
		else
		{
			fecSalida.setTime(habitacion.getFecSalida());
			spinner_habitacion_fecha_salida.setText(HoteLanMobile.dateformatHotelan.format(habitacion.getFecSalida()));
		}
		
		// Tariff choice: use the agency's tariff when the reservation has an agency with a
		// non-empty tariff, else the client's non-empty tariff, else tariff 0. It is loaded for
		// the current range into the shared HoteLanMobile.Tarifa. Example: an empty agency tariff
		// and a client tariff "7" load tariff 7. getIdTarifa applies the same order for the
		// pickers. A failed parse or lookup is only printed, leaving the previous Tarifa in place
		// for all later price code.
		if(nuevaReserva.getAgencia()!=null)
		{
			if(nuevaReserva.getAgencia().getTarifa()!=null&&!nuevaReserva.getAgencia().getTarifa().equals(""))
			{
				try
				{
					HoteLanMobile.Tarifa=TEmpleado.getTarifaDetalle(Integer.parseInt(nuevaReserva.getAgencia().getTarifa()), fecEntrada.getTime(), fecSalida.getTime());
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
			}
			else
			{
				if(nuevaReserva.getCliente()!=null)
				{
					if(nuevaReserva.getCliente().getTarifa()!=null&&!nuevaReserva.getCliente().getTarifa().equals(""))
					{
						try
						{
							HoteLanMobile.Tarifa=TEmpleado.getTarifaDetalle(Integer.parseInt(nuevaReserva.getCliente().getTarifa()), fecEntrada.getTime(), fecSalida.getTime());
						}
						catch(Exception ex)
						{
							ex.printStackTrace();
						}				
					}
					else
					{
						try
						{
							HoteLanMobile.Tarifa=TEmpleado.getTarifaDetalle(0, fecEntrada.getTime(), fecSalida.getTime());
						}
						catch(Exception ex)
						{
							ex.printStackTrace();
						}	
					}
						
				}
				else
				{
					try
					{
						HoteLanMobile.Tarifa=TEmpleado.getTarifaDetalle(0, fecEntrada.getTime(), fecSalida.getTime());
					}
					catch(Exception ex)
					{
						ex.printStackTrace();
					}	
				}
			}
					
		}
		else
		{
			if(nuevaReserva.getCliente()!=null)
			{
				// A null or empty client tariff falls back to tariff 0.
				if(nuevaReserva.getCliente().getTarifa()!=null&&!nuevaReserva.getCliente().getTarifa().equals(""))
				{
					try
					{
						HoteLanMobile.Tarifa=TEmpleado.getTarifaDetalle(Integer.parseInt(nuevaReserva.getCliente().getTarifa()), fecEntrada.getTime(), fecSalida.getTime());
					}
					catch(Exception ex)
					{
						ex.printStackTrace();
					}				
				}
				else
				{
					try
					{
						HoteLanMobile.Tarifa=TEmpleado.getTarifaDetalle(0, fecEntrada.getTime(), fecSalida.getTime());
					}
					catch(Exception ex)
					{
						ex.printStackTrace();
					}				
				}
			}
			else
			{
				try
				{
					HoteLanMobile.Tarifa=TEmpleado.getTarifaDetalle(0, fecEntrada.getTime(), fecSalida.getTime());
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}				
			}
		}
		
		
		spinner_habitacion_fecha_entrada.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			    ShowDialogFechaEntrada();
			}
		});

		spinner_habitacion_fecha_salida.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			    ShowDialogFechaSalida();
			}
		});
		
		
		edPrecioPactado=(EditText)view.findViewById(R.id.edPrecioPactado);
		
		// Example: 45.5 per night over 4 nights shows 182.0. A zero price leaves the field empty,
		// so OK falls back to per-day or tariff prices.
		if(habitacion.getPrecioEstancia()!=0)
		{
			edPrecioPactado.setText(""+(habitacion.getPrecioEstancia()*habitacion.GetNumDias()));
		}
		else
		{
			edPrecioPactado.setText("");
		}
		
		tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
	    viewPager = (ViewPager) view.findViewById(R.id.masterViewPager);

		tab=new TabAdapter(getContext(),habitacion, AddHabitacionReservaDialogPrueba.this);
	    tab.instantiateItem(viewPager,2);
	    tab.destroyItem(viewPager,2,viewPager);
	    viewPager.setAdapter(tab);
	    tabLayout.setupWithViewPager(viewPager);
		
	    
		tv_precio=(TextView)view.findViewById(R.id.popup_tv_precio);
		tv_preciototal=(TextView)view.findViewById(R.id.popup_tv_suplnoincluido);
		
		spinner_popup_regimenes=(Spinner)view.findViewById(R.id.spinner_popup_regimenes);
		
		// The spinner also reports its first selection after the adapter and setSelection below,
		// so precioEstancia is computed without user action.
		spinner_popup_regimenes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
		    @Override
		    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		    	
		    	SpinnerRegimenChange(pos);
		    }

		    @Override
		    public void onNothingSelected(AdapterView<?> parent) {
		      
		    }

		});
		
		
		// The watcher is attached after the initial setText above, so filling the field does not
		// trigger it. Every later edit, including the clears done by the date pickers, reruns
		// tab.calcularPrecios.
		edPrecioPactado.addTextChangedListener(new TextWatcher()
		{
		   @Override
		   public void afterTextChanged (Editable s){

			   tab.calcularPrecios();
			   
		   }
		   
		   @Override
		   public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		   }
		   @Override
		   public void onTextChanged(CharSequence s, int start, int before, int count) {
		   }
		});
		
		
		bt_ok=(Button)view.findViewById(R.id.pref_bt_ok);
		bt_cancel=(Button)view.findViewById(R.id.pref_bt_cancel);
		
		// The checkbox is only checked here when the room is marked; OK writes its state back in
		// both cases.
		if(habitacion.isToReserva())
		{
			popup_cb_addreserva.setChecked(true);
			
		}
		
		// The spinner shows HoteLanMobile.Regimenes itself, and OK, SpinnerRegimenChange and
		// getPrecioSuplemento index that list with the spinner position, so spinner order and list
		// order must match.
		adapterRegimenes= new ArrayAdapter<TRegimen>(view.getContext(), R.layout.spinner_item_small,HoteLanMobile.Regimenes);
		adapterRegimenes.setDropDownViewResource(R.layout.spinner_item_small);
        spinner_popup_regimenes.setAdapter(adapterRegimenes);
        
        // Preselects by matching getRegimen_ codes, or HoteLanMobile.RegimenDefecto when the room
        // has no regime. The loop does not stop at a hit, so the last match wins. With no match,
        // or an empty code, the spinner keeps its first item.
        if(habitacion.getRegimen()!=null)
        {
        	if(!habitacion.getRegimen().getRegimen_().equals(""))
        	{
		       	for(int i=0;i<HoteLanMobile.Regimenes.size();i++)
	        	{
	        		if(habitacion.getRegimen().getRegimen_().equals(HoteLanMobile.Regimenes.get(i).getRegimen_()))
	        		{
	        			spinner_popup_regimenes.setSelection(i);
	        		}
	        	}
        	}
        }
        else
        {
        	for(int i=0;i<HoteLanMobile.Regimenes.size();i++)
        	{
        		if(HoteLanMobile.RegimenDefecto.equals(HoteLanMobile.Regimenes.get(i).getRegimen_()))
        		{
        			spinner_popup_regimenes.setSelection(i);
        		}
        	}
        }
        
		
       
		
        // Cancel never dismisses directly; it shows the same confirmation that Back does.
        bt_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			    AvisoDialog cdd=AvisoDialog.newInstance(HoteLanMobile.REQUEST_CODE_EDITAR_HABITACION,getResources().getString(R.string.editar_habitacion), getResources().getString(R.string.texto_editar_habitacion),getDialog());
				cdd.setNegBt(true);
				cdd.setCloseActivity(true);
				cdd.show(getActivity().getSupportFragmentManager(), "FRAG_DIALOG");
				
			}
		});
	   
		
		bt_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

					// Both dates become java.sql.Date, the same type used for the per-day entries
					// built below.
					Date fecEntradaDate=new Date(fecEntrada.getTime().getTime());
					Date fecSalidaDate=new Date(fecSalida.getTime().getTime());

					habitacion.setFecEntrada(fecEntradaDate);
					habitacion.setFecSalida(fecSalidaDate);
					
			 		if(popup_cb_addreserva.isChecked())
			 		{
			 			habitacion.setToReserva(true);
			 		}
			 		else
			 		{
			 			habitacion.setToReserva(false);
			 		}
			 		
			 		// Each checked supplement sets its flag and takes its price through
			 		// parsePrecio. Unchecked supplements reset their price to 0, except Suplet,
			 		// where only the flag changes.
			 		if(tab.popup_cb_supl.isChecked())
		 			{
			 			habitacion.setSuplet(true);
	    	     		// An empty price field counts as 0. A non-numeric field makes
	    	     		// parseDouble throw and aborts the OK action.
	    	     		habitacion.setpSuplet(parsePrecio(tab.edPrecioSupletorio));
		 			}
			 		else
			 		{
			 			habitacion.setSuplet(false);
			 		}
			 		
			 		if(tab.popup_cb_uso_ind.isChecked())
		 			{
			 			habitacion.setIndiv(true);
	    	     		habitacion.setpIndiv(parsePrecio(tab.edPrecioIndv));
		 			}
			 		else
			 		{
			 			habitacion.setIndiv(false);
			 			habitacion.setpIndiv(0);
			 		}
			 		
			 		if(tab.popup_cb_mascota.isChecked())
		 			{
			 			habitacion.setMascota(true);
			 			habitacion.setpMascota(parsePrecio(tab.edPrecioMascota));
		 			}
			 		else
			 		{
			 			habitacion.setMascota(false);
			 			habitacion.setpMascota(0);
			 		}
			 		
			 		if(tab.popup_cb_tercer_h.isChecked())
		 			{
			 			habitacion.setTercerh(true);
			 			habitacion.setpTercerh(parsePrecio(tab.edPrecio3Huesped));
		 			}
			 		else
			 		{
			 			habitacion.setTercerh(false);
			 			habitacion.setpTercerh(0);
			 		}
			 		
			 		if(tab.popup_cb_cuarto_h.isChecked())
		 			{
			 			habitacion.setCuartoh(true);
			 			habitacion.setpCuartoh(parsePrecio(tab.edPrecio4Huesped));
		 			}
			 		else
			 		{
			 			habitacion.setCuartoh(false);
			 			habitacion.setpCuartoh(0);
			 		}
			 		
			 		if(tab.popup_cb_nino.isChecked())
		 			{
			 			habitacion.setNino(true);
			 			habitacion.setpNino(parsePrecio(tab.edPrecioNino));
			 			// The quantity goes through Integer.parseInt directly, so, unlike the
			 			// prices, an empty field throws here.
			 			habitacion.setNumSuplNino(Integer.parseInt(tab.edCantidadSuplNino.getText().toString()));
		 			}
			 		else
			 		{
			 			habitacion.setNino(false);
			 			habitacion.setpNino(0);
			 		}
			 		
			 		if(tab.popup_cb_cuna.isChecked())
		 			{
			 			habitacion.setCuna(true);
	    	     		habitacion.setpCuna(parsePrecio(tab.edPrecioCuna));
		 			}
			 		else
			 		{
			 			habitacion.setCuna(false);
			 			habitacion.setpCuna(0);
			 		}
			 		
			 		// The spinner positions themselves are stored as the counts, not the item
			 		// values.
			 		habitacion.setNumAdultos(tab.spNumAdultos.getSelectedItemPosition());
			 		habitacion.setNumNinos(tab.spNumNinos.getSelectedItemPosition());
			 		habitacion.setNumComensales(tab.spNumComensales.getSelectedItemPosition());
			 		
			 		habitacion.setRegimen(HoteLanMobile.Regimenes.get(spinner_popup_regimenes.getSelectedItemPosition()));

			 		// Collects, row by row, every child of page 3's datosPreciosDia whose class is
			 		// exactly android.widget.EditText, so subclasses are skipped. Each row must be
			 		// a LinearLayout. An empty field adds 0.0, a filled one sets hayPrecioDia, and
			 		// non-numeric text makes parseDouble throw and aborts OK.
			 		boolean hayPrecioDia=false;
			 		ArrayList<Double> preciosDias=new ArrayList<>();
			 		preciosDias.clear();
			 		if(tab.page3!=null)
					{
						LinearLayout rl=(LinearLayout)tab.page3.findViewById(R.id.datosPreciosDia);
						
						int total=rl.getChildCount();
						for(int i=0;i<total;i++)
						{
							LinearLayout row=(LinearLayout)rl.getChildAt(i);
			
							int total2=row.getChildCount();
							for(int x=0;x<total2;x++)
							{
								View child = row.getChildAt(x);
								String childClassName = child.getClass().getName();
								if(childClassName.equals("android.widget.EditText"))
								{
									if(!((EditText)row.getChildAt(x)).getText().toString().equals(""))
									{
										hayPrecioDia=true;
										
										preciosDias.add(Double.parseDouble(((EditText)row.getChildAt(x)).getText().toString()));
									}
									else
									{
										preciosDias.add(0.0);
									}
								}
							}
						}
			 		}
			 		
			 		// An agreed total wins and is stored per night, for example 300 over 3 nights
			 		// gives 100. Otherwise, per-day prices with at least one above zero replace
			 		// the room's per-day list and set the per-night price to 0. Otherwise the
			 		// tariff sum precioEstancia is stored per night. Filled per-day fields that
			 		// are all zero or negative leave both the list and the per-night price as they
			 		// were.
			 		if(!edPrecioPactado.getText().toString().equals(""))
			 		{
			 			habitacion.setPrecioEstancia(Double.parseDouble(edPrecioPactado.getText().toString())/habitacion.GetNumDias());
			 		}
			 		else
			 		{
			 			if(hayPrecioDia)
			 			{
			 				boolean todosCeros=true;
			 				for(int x=0;x<preciosDias.size();x++)
			 				{
			 					if(preciosDias.get(x)>0)
			 					{
			 						todosCeros=false;
			 						break;
			 					}
			 				}
			 				if(!todosCeros)
			 				{
			 					Calendar fecha=Calendar.getInstance();
				 				fecha.setTime(habitacion.getFecEntrada());
				 				
				 				habitacion.getPreciosDia().clear();
				 				
				 				// One entry per night: the entry day, then the next day, and so
				 				// on. preciosDias must hold at least GetNumDias values, or get(i)
				 				// throws.
				 				for(int i=0;i<habitacion.GetNumDias();i++)
						 		{
				 					if(i!=0)
				 						fecha.add(Calendar.DATE, 1);
						 			Date fechadate=new Date(fecha.getTime().getTime());
						 			TPrecioDia dia=new TPrecioDia(fechadate,preciosDias.get(i));
						 			habitacion.getPreciosDia().add(dia);
						 		}
				 				habitacion.setPrecioEstancia(0);
			 				}
			 			}
			 			else
			 			{
			 				habitacion.setPrecioEstancia(precioEstancia/habitacion.GetNumDias());

			 			}
			 		}
			 		
			 		// putExtra accepts the room only because THabitacionReserva is Serializable or
			 		// Parcelable. The activity callback runs before the dialog is dismissed.
			 		Intent intent = new Intent();
		 	        
			 		intent.putExtra("DATA_HABITACION", habitacion);
			 		
			 		((HoteLanMobileDialogInterface) getActivity()).onFinishFragmentDialog(HoteLanMobile.REQUEST_CODE_MODIFICAR_HABITACION_RESERVA,Activity.RESULT_OK, intent);
				
				    getDialog().dismiss();
			  
			 	
			}
		});
		
		iv_icon_tv = (ImageView) view.findViewById(R.id.popup_iv_tv);
		iv_icon_minusvalido = (ImageView) view
				.findViewById(R.id.popup_iv_minusvalidos);
		iv_icon_internet = (ImageView) view.findViewById(R.id.popup_iv_internet);
		iv_icon_bano = (ImageView) view.findViewById(R.id.popup_iv_bano);
		iv_icon_aire_acondicionado = (ImageView) view
				.findViewById(R.id.popup_iv_aire_acondicionado);
		iv_icon_minibar = (ImageView) view.findViewById(R.id.popup_iv_minibar);
		iv_icon_fumador = (ImageView) view.findViewById(R.id.popup_iv_fumador);
		iv_icon_cama_extra = (ImageView) view
				.findViewById(R.id.popup_iv_cama_extra);

		
		tv_titulo.setText("Habitación "+habitacion.getHabitacion_());
		
		// Each amenity icon is hidden when the room lacks that feature; icons for present features
		// keep their layout visibility.
		if (!habitacion.isbAireAcondicionado()) {
			iv_icon_aire_acondicionado.setVisibility(View.GONE);
		}

		if (!habitacion.isbFumador()) {
			iv_icon_fumador.setVisibility(View.GONE);
		}

		if (!habitacion.isbCamaExtra()) {
			iv_icon_cama_extra.setVisibility(View.GONE);
		}

		if (!habitacion.isbInternet()) {
			iv_icon_internet.setVisibility(View.GONE);
		}

		if (!habitacion.isbMinusvalido()) {
			iv_icon_minusvalido.setVisibility(View.GONE);
		}

		if (!habitacion.isbMinibar()) {
			iv_icon_minibar.setVisibility(View.GONE);
		}

		if (!habitacion.isbTv()) {
			iv_icon_tv.setVisibility(View.GONE);
		}
		
		return view;

	}
	
	/**
	 * Rebuilds precioEstancia for regime position pos. Every tariff row matching that regime's
	 * code and the room type adds its price once for each key it matches. Basic tariffs compare
	 * the row's season with each '-'-separated season. Advanced tariffs split each '-' entry again
	 * on '/' and compare every part with the row's period. Example: periods "1/2-3" and a row with
	 * period 2 and price 50 add 50 once. A repeated key adds the price again. HoteLanMobile.Tarifa
	 * must be non-null. The tab's supplement prices are repainted afterwards.
	 */
	public void SpinnerRegimenChange(int pos)
	{
		precioEstancia=0;
		
		//Obtenemos todos los precios por periodo por habitación y existente en la lista de preciostipohab
		if(!HoteLanMobile.Tarifa.isAvanzada())
		{
			PerOTemp=getTemporadasArray();
		}
		else
		{
			PerOTemp=getPeriodosArray();
		}
		
		if(HoteLanMobile.Tarifa.getPreciosTipoHab()!=null)
		{
			for(int p=0;p<HoteLanMobile.Tarifa.getPreciosTipoHab().size();p++)
			{
				TPrecioTipoHab phab=(TPrecioTipoHab) HoteLanMobile.Tarifa.getPreciosTipoHab().get(p);
				
				if(phab.getRegimen().equals(HoteLanMobile.Regimenes.get(pos).getRegimen_())&&
					phab.getTipoHab().equals(habitacion.getTipo()))
				{
					if(HoteLanMobile.Tarifa.isAvanzada())
					{
						//Recorremos los periodos de la tarifa avanzada
						for(int i=0;i<PerOTemp.size();i++)
						{
							String[] CamposPeriodo=PerOTemp.get(i).split("/");
							for(int x=0;x<CamposPeriodo.length;x++){
								if(String.valueOf(phab.getPeriodo()).equals(CamposPeriodo[x]))
								{
									precioEstancia+=phab.getPrecio();
								}
							}
						}
					}
					else
					{
						//Recorremos las temporadas de la tarifa básica
						for(int i=0;i<PerOTemp.size();i++)
						{
							if(String.valueOf(phab.getTemporada()).equals(PerOTemp.get(i)))
							{
								precioEstancia+=phab.getPrecio();
							}
						}
					}
				}
			}
		}
	
		DecimalFormat df = new DecimalFormat("#.##");
		
		tab.PintarPreciosSuplementos();

	}
		
	
	
	public void ShowDialogFechaEntrada() {
		
		mirko.android.datetimepicker.date.DatePickerDialog dpd = mirko.android.datetimepicker.date.DatePickerDialog.newInstance(new mirko.android.datetimepicker.date.DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(mirko.android.datetimepicker.date.DatePickerDialog dialog, int year,
					int monthOfYear, int dayOfMonth) {

				// fecEntrada changes before the check, so the 1900 branch blanks the label while
				// fecEntrada keeps that value and no recalculation runs. Other picks show
				// dd/MM/yyyy, reload the tariff for the new range, clear the agreed price,
				// recompute precioEstancia, hand the new range to the tab and recalculate.
				fecEntrada.set(year, monthOfYear, dayOfMonth);

				if (year == 1900 && monthOfYear == 0 && dayOfMonth == 1) {
					spinner_habitacion_fecha_entrada.setText("");

				} else {
					spinner_habitacion_fecha_entrada.setText(String.format(
							"%td", fecEntrada) + "/"
							+ String.format("%tm", fecEntrada) + "/"
							+ String.format("%tY", fecEntrada));

					try{
						// A date change reloads the reservation's tariff for the new range. Any exception
						// skips the recalculation silently, while the label is already updated.
						HoteLanMobile.Tarifa=TEmpleado.getTarifaDetalle(getIdTarifa(), fecEntrada.getTime(), fecSalida.getTime());
						
						// Clearing the field fires the text watcher, so tab.calcularPrecios runs
						// once here, before the regime and per-day updates, and again explicitly
						// after them.
						edPrecioPactado.setText("");
						//Actualizamos precio si hay cambio de fecha
						
						Date fecEnt=new Date(fecEntrada.getTimeInMillis());
						Date fecSal=new Date(fecSalida.getTimeInMillis());
						
						
						SpinnerRegimenChange(spinner_popup_regimenes.getSelectedItemPosition());

						tab.comprobarCantidadPreciosDia(fecEnt,fecSal);
				    	tab.calcularPrecios();
					}
					catch(Exception ex)
					{
						
					}
					
				}

			}
		}, fecEntrada.get(Calendar.YEAR), fecEntrada.get(Calendar.MONTH),
		fecEntrada.get(Calendar.DAY_OF_MONTH));

		// These limits are static fields of the picker class, so they are set on every open and
		// apply to whichever picker is shown next. Here CalendarioCompararMayor is the
		// reservation's entry date minus one day and CalendarioCompararMenor its exit date.
		mirko.android.datetimepicker.date.DatePickerDialog.setBotonDeleteVisible(false);
		
		mirko.android.datetimepicker.date.DatePickerDialog.MENOR_QUE=true;
		mirko.android.datetimepicker.date.DatePickerDialog.MAYOR_QUE=true;
		
		Calendar calendarioComparar=Calendar.getInstance();
		calendarioComparar.setTime(nuevaReserva.getFecEntrada());
		
		Calendar calendarioCompararMenor=Calendar.getInstance();
		calendarioCompararMenor.setTime(nuevaReserva.getFecSalida());
		calendarioComparar.add(Calendar.DATE, -1);
		mirko.android.datetimepicker.date.DatePickerDialog.CalendarioCompararMenor=calendarioCompararMenor;
		mirko.android.datetimepicker.date.DatePickerDialog.CalendarioCompararMayor=calendarioComparar;
		
		// The picker is a platform fragment, so it uses getFragmentManager rather than the support
		// manager that AvisoDialog uses.
		dpd.show(getActivity().getFragmentManager(), "DateDialogFragment");
	}

	public void ShowDialogFechaSalida() {
		
		mirko.android.datetimepicker.date.DatePickerDialog dpd = mirko.android.datetimepicker.date.DatePickerDialog.newInstance(new mirko.android.datetimepicker.date.DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(mirko.android.datetimepicker.date.DatePickerDialog dialog, int year,
					int monthOfYear, int dayOfMonth) {

				// Same steps as the entry picker, applied to fecSalida; the tariff is reloaded for
				// the new range in the same order.
				fecSalida.set(year, monthOfYear, dayOfMonth);

				if (year == 1900 && monthOfYear == 0 && dayOfMonth == 1) {
					spinner_habitacion_fecha_salida.setText("");

				} else {
					spinner_habitacion_fecha_salida.setText(String.format(
							"%td", fecSalida) + "/"
							+ String.format("%tm", fecSalida) + "/"
							+ String.format("%tY", fecSalida));

					try{
						HoteLanMobile.Tarifa=TEmpleado.getTarifaDetalle(getIdTarifa(), fecEntrada.getTime(), fecSalida.getTime());
						
						edPrecioPactado.setText("");
						//Actualizamos precio si hay cambio de fecha
						
						Date fecEnt=new Date(fecEntrada.getTimeInMillis());
						Date fecSal=new Date(fecSalida.getTimeInMillis());
						
						
						SpinnerRegimenChange(spinner_popup_regimenes.getSelectedItemPosition());

						tab.comprobarCantidadPreciosDia(fecEnt,fecSal);
				    	tab.calcularPrecios();
					}
					catch(Exception ex)
					{
						
					}
					
				}

			}
		}, fecSalida.get(Calendar.YEAR), fecSalida.get(Calendar.MONTH),
		fecSalida.get(Calendar.DAY_OF_MONTH));

		// For the exit picker both limits are one day later than in the entry picker:
		// CalendarioCompararMayor is the reservation's entry date itself, and
		// CalendarioCompararMenor the day after its exit.
		mirko.android.datetimepicker.date.DatePickerDialog.setBotonDeleteVisible(false);
		
		mirko.android.datetimepicker.date.DatePickerDialog.MENOR_QUE=true;
		mirko.android.datetimepicker.date.DatePickerDialog.MAYOR_QUE=true;
		
		Calendar calendarioComparar=Calendar.getInstance();
		calendarioComparar.setTime(nuevaReserva.getFecEntrada());
		
		Calendar calendarioCompararMenor=Calendar.getInstance();
		calendarioCompararMenor.setTime(nuevaReserva.getFecSalida());
		calendarioCompararMenor.add(Calendar.DATE, 1);
		mirko.android.datetimepicker.date.DatePickerDialog.CalendarioCompararMenor=calendarioCompararMenor;
		mirko.android.datetimepicker.date.DatePickerDialog.CalendarioCompararMayor=calendarioComparar;
		
		dpd.show(getActivity().getFragmentManager(), "DateDialogFragment");
	}
	
	/**
	 * Splits the tariff's season string on '-', so "1-3-4" gives 1, 3 and 4. Any exception, such
	 * as a null string, yields an empty list, so no price rows match.
	 */
	public ArrayList<String> getTemporadasArray()
	{
		ArrayList<String> datos=new ArrayList<String>();
		try{
			String[] CamposPeriodo=HoteLanMobile.Tarifa.getTemporadas().split("-");
			for(int i=0;i<CamposPeriodo.length;i++)
			{
				datos.add(CamposPeriodo[i]);
			}
		}
		catch(Exception ex)
		{
			
		}
		return datos;
	}


	/**
	 * Same split for the advanced tariff's periods. Each entry may still contain '/' parts, which
	 * the callers split again.
	 */
	public ArrayList<String> getPeriodosArray()
	{
		ArrayList<String> datos=new ArrayList<String>();
		try{
			String[] CamposPeriodo=HoteLanMobile.Tarifa.getPeriodos().split("-");
			for(int i=0;i<CamposPeriodo.length;i++)
			{
				datos.add(CamposPeriodo[i]);
			}
		}
		catch(Exception ex)
		{
			
		}
		return datos;
	}
	
	
	/**
	 * Same split for supplement periods but without a try, so a null string or null Tarifa throws
	 * to the caller.
	 */
	public ArrayList<String> getPeriodosSuplementosArray()
	{
		ArrayList<String> datos=new ArrayList<String>();
		String[] CamposPeriodo=HoteLanMobile.Tarifa.getPeriodosSuplementos().split("-");
		for(int i=0;i<CamposPeriodo.length;i++)
		{
			datos.add(CamposPeriodo[i]);
		}
		return datos;
	}
	
	/**
	 * Returns the per-night price of supplement posicionSupl, numbered 1 to 7 in the order
	 * supletorio, uso individual, mascota, tercer huésped, cuarto huésped, niño, cuna. Any other
	 * number adds nothing. Advanced tariffs sum the supplement rows over the supplement periods,
	 * and basic tariffs sum the supplement columns of the price rows over the seasons. Rows must
	 * match the selected regime and the room type. The total is then divided by whole days.
	 */
	public double getPrecioSuplemento(int posicionSupl)
	{
		double suplemento=0;
		//Suplementos
		if(HoteLanMobile.Tarifa.isAvanzada())
		{
			PerOTemp=getPeriodosSuplementosArray();
			if(HoteLanMobile.Tarifa.getSuplementos().size()!=0){
				//Recorremos todos los suplementos
				for(int a=0;a<HoteLanMobile.Tarifa.getSuplementos().size();a++)
				{
					TSuplementosTarifa sup=(TSuplementosTarifa)HoteLanMobile.Tarifa.getSuplementos().get(a);
					if(sup.getRegimen().equals(HoteLanMobile.Regimenes.get(spinner_popup_regimenes.getSelectedItemPosition()).getRegimen_())&&
						sup.getTipoHab().equals(habitacion.getTipo()))
					{
						for(int i=0;i<PerOTemp.size();i++)
						{
							String[] CamposPeriodo=PerOTemp.get(i).split("/");
							for(int x=0;x<CamposPeriodo.length;x++){
								if(String.valueOf(sup.getPeriodo()).equals(CamposPeriodo[x]))
								{
									switch (posicionSupl) {
									case 1:
										suplemento=HoteLanMobile.Redondear(suplemento+sup.getSupletorio(),2);
										break;
									case 2:
										suplemento=HoteLanMobile.Redondear(suplemento+sup.getUsoindividual(),2);
										break;
									case 3:
										suplemento=HoteLanMobile.Redondear(suplemento+sup.getMascota(),2);
										break;
									case 4:
										suplemento=HoteLanMobile.Redondear(suplemento+sup.getTercerhuesped(),2);
										break;
									case 5:
										suplemento=HoteLanMobile.Redondear(suplemento+sup.getCuartohuesped(),2);
										break;
									case 6:
										suplemento=HoteLanMobile.Redondear(suplemento+sup.getNino(),2);
										break;
									case 7:
										suplemento=HoteLanMobile.Redondear(suplemento+sup.getCuna(),2);
										break;
									default:
										break;
									}
								}
							}
						}
					}
				}
			}
		}
		else
		{
			PerOTemp=getTemporadasArray();
			if(HoteLanMobile.Tarifa.getPreciosTipoHab()!=null)
			{
				if(HoteLanMobile.Tarifa.getPreciosTipoHab().size()!=0){
					//Recorremos todos los precios por tipo de habitación
					for(int a=0;a<HoteLanMobile.Tarifa.getPreciosTipoHab().size();a++)
					{
						TPrecioTipoHab phab=(TPrecioTipoHab)HoteLanMobile.Tarifa.getPreciosTipoHab().get(a);
						if(phab.getRegimen().equals(HoteLanMobile.Regimenes.get(spinner_popup_regimenes.getSelectedItemPosition()).getRegimen_())&&
								phab.getTipoHab().equals(habitacion.getTipo()))
						{
							//Recorremos las temporadas de la tarifa básica
							for(int i=0;i<PerOTemp.size();i++)
							{
								if(String.valueOf(phab.getTemporada()).equals(PerOTemp.get(i)))
								{
									switch (posicionSupl) {
									case 1:
										suplemento=HoteLanMobile.Redondear(suplemento+phab.getSupletorio(),2);
										break;
									case 2:
										suplemento=HoteLanMobile.Redondear(suplemento+phab.getUsoindiv(),2);
										break;
									case 3:
										suplemento=HoteLanMobile.Redondear(suplemento+phab.getMascota(),2);
										break;
									case 4:
										suplemento=HoteLanMobile.Redondear(suplemento+phab.getTercerhuesped(),2);
										break;
									case 5:
										suplemento=HoteLanMobile.Redondear(suplemento+phab.getCuartohuesped(),2);
										break;
									case 6:
										suplemento=HoteLanMobile.Redondear(suplemento+phab.getNino(),2);
										break;
									case 7:
										suplemento=HoteLanMobile.Redondear(suplemento+phab.getCuna(),2);
										break;
									default:
										break;
									}
									//Eliminar el periodo comprobado evitando que se repitan los suplementos por más de un tipo de habitación
									PerOTemp.remove(i);
									i=-1;
								}
							}
						}
					}
				}
			}
		}	
		
		// Whole nights come from the millisecond gap: 3 days = 259,200,000 ms, /1000/60/60 = 72
		// hours, then /24 = 3, rounded, so a 23 or 25 hour day counts as one.
		int days = (int) (((fecSalida.getTimeInMillis() - fecEntrada.getTimeInMillis()) / 1000)/60)/60;
		days = Math.round(days/24f);

		return HoteLanMobile.Redondear( (suplemento/days),2);
	}

	
	/**
	 * The value is trimmed first, so a field of only spaces also counts as 0, and " 12.5 " gives
	 * 12.5. Any other non-numeric text throws NumberFormatException.
	 */
	private static double parsePrecio(EditText ed)
	{
		String texto=ed.getText().toString().trim();
		if(texto.equals(""))
			return 0;
		return Double.parseDouble(texto);
	}

	/**
	 * Uses the same order as the lookup in onCreateView: agency tariff, then client tariff, then
	 * 0. A non-numeric tariff string throws NumberFormatException, which the pickers' catch
	 * swallows.
	 */
	private int getIdTarifa()
	{
		if(nuevaReserva.getAgencia()!=null&&nuevaReserva.getAgencia().getTarifa()!=null&&!nuevaReserva.getAgencia().getTarifa().equals(""))
			return Integer.parseInt(nuevaReserva.getAgencia().getTarifa());
		if(nuevaReserva.getCliente()!=null&&nuevaReserva.getCliente().getTarifa()!=null&&!nuevaReserva.getCliente().getTarifa().equals(""))
			return Integer.parseInt(nuevaReserva.getCliente().getTarifa());
		return 0;
	}

	public void guardarHabitacionReserva()
	{
		
		
		
	}
}
