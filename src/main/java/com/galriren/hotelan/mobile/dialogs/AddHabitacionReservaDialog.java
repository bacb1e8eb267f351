/*
 * Builds and runs a dialog that edits one room entry of a reservation: it shows the room's
 * amenities, lets the user tick supplements with their prices and enter adult, child and diner
 * counts, and writes the choices back into that same THabitacionReserva. Default supplement prices
 * come from getPrecioSuplemento, which adds up matching entries of the shared static
 * HoteLanMobile.Tarifa for the meal plan selected in the spinner and the room's type. Both buttons
 * report to the host activity through HoteLanMobileDialogInterface.onFinishFragmentDialog with
 * REQUEST_CODE_CAMBIAR_DISPONIBILIDAD, so the activity must implement that interface or the cast
 * fails. Create instances through newInstance so the room is also stored in the arguments.
 */
package com.galriren.hotelan.mobile.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.galriren.hotelan.mobile.HoteLanMobile;
import com.galriren.hotelan.mobile.R;
import com.galriren.hotelan.mobile.clases.THabitacionReserva;
import com.galriren.hotelan.mobile.clases.TPrecioTipoHab;
import com.galriren.hotelan.mobile.clases.TRegimen;
import com.galriren.hotelan.mobile.interfaces.HoteLanMobileDialogInterface;

import java.util.ArrayList;

public class AddHabitacionReservaDialog extends DialogFragment{
	/**
	 * Edited in place: the checkbox listener and the OK handler mutate this instance, and the same
	 * object is put in the result intent.
	 */
	private THabitacionReserva habitacion;
	/**
	 * Set at the end of onCreateDialog; both button handlers dismiss through it, and no click can
	 * arrive before the dialog is built.
	 */
	private Dialog mDialog;
	private Button bt_ok,bt_cancel;
	private EditText edNumNinos,edNumAdultos,edCantidadSuplNino,edNumComensales,edPrecioSupletorio,edPrecioIndv,edPrecioMascota,edPrecio3Huesped,edPrecio4Huesped,edPrecioNino,edPrecioCuna;
	private TextView tv_precio,tv_titulo;
	private CheckBox popup_cb_disponible, popup_cb_supl, popup_cb_uso_ind, popup_cb_cuna, popup_cb_mascota, popup_cb_tercer_h, 
	popup_cb_cuarto_h, popup_cb_nino;
	private ImageView iv_icon_aire_acondicionado,iv_icon_fumador,iv_icon_cama_extra,iv_icon_internet,iv_icon_bano,iv_icon_minusvalido,iv_icon_minibar,iv_icon_tv;
	private Spinner spinner_popup_regimenes;
	private ArrayAdapter<TRegimen> adapterRegimenes;
	/**
	 * Rebuilt on every getPrecioSuplemento call and emptied as periods or seasons are matched, so
	 * its contents after a call reflect only that call.
	 */
	public ArrayList<String> PerOTemp;
	
	/**
	 * habitacion is kept in a field and also in the fragment arguments, from which onCreateDialog
	 * reads it back when the fragment is recreated; it must be non-null.
	 */
	public static AddHabitacionReservaDialog newInstance(THabitacionReserva h){
	        AddHabitacionReservaDialog frag = new AddHabitacionReservaDialog();
	        frag.habitacion = h;
	        // The Intent only serves to build the extras Bundle that holds the room under the
	        // "DATA_HABITACION" key.
	        frag.setArguments(new Intent().putExtra("DATA_HABITACION", h).getExtras());
	        return frag;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
	        
		LayoutInflater factory;
		View v;
		AlertDialog.Builder adb;
		
		// The field is null when the system recreates the fragment without newInstance; the room
		// is then read back from the arguments.
		if (habitacion == null) {
			// The class loader must be set before the get call, so the bundle can rebuild the
			// stored object using this app's classes.
			getArguments().setClassLoader(THabitacionReserva.class.getClassLoader());
			habitacion = (THabitacionReserva) getArguments().get("DATA_HABITACION");
		}
		
	    adb=new AlertDialog.Builder(getActivity(),AlertDialog.THEME_HOLO_LIGHT);
	    
		// Inflate the layout for the dialog
	    factory=(LayoutInflater)getActivity().getApplicationContext().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
	    
		v=factory.inflate(R.layout.popup_reserva_habitacion, null);
		tv_titulo = (TextView)v.findViewById(R.id.popup_tv_titulo);
	    popup_cb_disponible = (CheckBox)v.findViewById(R.id.popup_cb_disponible);
	    // Ticking or unticking availability immediately sets the room's toReserva flag, even if
	    // the dialog is later cancelled.
	    popup_cb_disponible.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {//Habitación disponible para la búsqueda establecida.
					habitacion.setToReserva(true);
				}else{
					habitacion.setToReserva(false);
				}
			}
		});
	    tv_precio = (TextView)v.findViewById(R.id.popup_tv_precio); 
	    // Every price field starts disabled; only its checkbox listener enables it. A later
	    // setChecked(true) in the prefill step fires that listener as well.
	    edPrecioSupletorio = (EditText)v.findViewById(R.id.edPrecioSupletorio); edPrecioSupletorio.setEnabled(false);
	    edPrecioIndv = (EditText)v.findViewById(R.id.edPrecioIndv); edPrecioIndv.setEnabled(false);
	    edPrecioCuna = (EditText)v.findViewById(R.id.edPrecioCuna); edPrecioCuna.setEnabled(false);
	    edPrecioMascota = (EditText)v.findViewById(R.id.edPrecioMascota); edPrecioMascota.setEnabled(false);
	    edPrecio3Huesped = (EditText)v.findViewById(R.id.edPrecio3Huesped); edPrecio3Huesped.setEnabled(false);
	    edPrecio4Huesped = (EditText)v.findViewById(R.id.edPrecio4Huesped); edPrecio4Huesped.setEnabled(false);
	    edPrecioNino = (EditText)v.findViewById(R.id.edPrecioNino); edPrecioNino.setEnabled(false);
	    edNumAdultos = (EditText)v.findViewById(R.id.edNumAdultos);
	    edCantidadSuplNino = (EditText)v.findViewById(R.id.edCantidadSuplNino);
	    edNumNinos = (EditText)v.findViewById(R.id.edNumNinos);
	    edNumComensales = (EditText)v.findViewById(R.id.edNumComensales);
	    
	    
	    popup_cb_supl = (CheckBox)v.findViewById(R.id.popup_cb_supl);
	    // The same pattern repeats for each supplement: the checkbox state is copied to the
	    // enabled state of its price field.
	    popup_cb_supl.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					edPrecioSupletorio.setEnabled(true);
				}else{
					edPrecioSupletorio.setEnabled(false);
				}
			}
		});
	    popup_cb_uso_ind = (CheckBox)v.findViewById(R.id.popup_cb_uso_ind);
	    popup_cb_uso_ind.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					edPrecioIndv.setEnabled(true);
				}else{
					edPrecioIndv.setEnabled(false);
				}
			}
		});		
	    popup_cb_cuna = (CheckBox)v.findViewById(R.id.popup_cb_cuna);
	    popup_cb_cuna.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
				if (isChecked) {
					edPrecioCuna.setEnabled(true);
				}else{
					edPrecioCuna.setEnabled(false);
				}
			}
		});
	    popup_cb_mascota = (CheckBox)v.findViewById(R.id.popup_cb_mascota);
	    popup_cb_mascota.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					edPrecioMascota.setEnabled(true);
				}else{
					edPrecioMascota.setEnabled(false);
				}
			}
		});	
	    popup_cb_tercer_h = (CheckBox)v.findViewById(R.id.popup_cb_tercer_h);
	    popup_cb_tercer_h.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					edPrecio3Huesped.setEnabled(true);
				}else{
					edPrecio3Huesped.setEnabled(false);
				}
			}
		});		
	    popup_cb_cuarto_h = (CheckBox)v.findViewById(R.id.popup_cb_cuarto_h);
	    popup_cb_cuarto_h.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					edPrecio4Huesped.setEnabled(true);
				}else{
					edPrecio4Huesped.setEnabled(false);
				}
			}
		});		
	    popup_cb_nino = (CheckBox)v.findViewById(R.id.popup_cb_nino);
	    popup_cb_nino.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					edPrecioNino.setEnabled(true);
				}else{
					edPrecioNino.setEnabled(false);
				}
			}
		});
	    
	    bt_ok = (Button)v.findViewById(R.id.pref_bt_ok);
		bt_cancel = (Button)v.findViewById(R.id.pref_bt_cancel);
		
		// The listener is already attached here, so this call also runs setToReserva(true) again.
		if (habitacion.isToReserva()) popup_cb_disponible.setChecked(true);
		
	    spinner_popup_regimenes = (Spinner) v.findViewById(R.id.spinner_popup_regimenes);

		//Regimenes
		adapterRegimenes = new ArrayAdapter<TRegimen>(v.getContext(), R.layout.spinner_item_small, HoteLanMobile.Regimenes);
		adapterRegimenes.setDropDownViewResource(R.layout.spinner_item_small);
		spinner_popup_regimenes.setAdapter(adapterRegimenes);
		
		// Cancel sends an empty intent with RESULT_CANCELED; fields already changed on habitacion,
		// such as toReserva, stay changed.
		bt_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            	Intent i = new Intent();
            	((HoteLanMobileDialogInterface)getActivity()).onFinishFragmentDialog(HoteLanMobile.REQUEST_CODE_CAMBIAR_DISPONIBILIDAD,Activity.RESULT_CANCELED, i);
            	mDialog.dismiss();
            }//onClick
		});
		
		bt_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            	
            	// For each ticked supplement its price text goes through Double.parseDouble, so an
            	// empty or non-numeric field throws NumberFormatException here and the dialog
            	// stays open. An unticked supplement clears its flag and, except for the
            	// supplementary bed, also sets its price to 0.
            	if (popup_cb_supl.isChecked()){
            		habitacion.setSuplet(true);
            		habitacion.setpSuplet(Double.parseDouble(edPrecioSupletorio.getText().toString()));
            	}else{
            		habitacion.setSuplet(false);
            	}
            	if (popup_cb_uso_ind.isChecked()){
            		habitacion.setIndiv(true);
            		habitacion.setpIndiv(Double.parseDouble(edPrecioIndv.getText().toString()));
            	}else{
            		habitacion.setIndiv(false);
            		habitacion.setpIndiv(0);
            	}
            	if (popup_cb_mascota.isChecked()){
            		habitacion.setMascota(true);
            		habitacion.setpMascota(Double.parseDouble(edPrecioMascota.getText().toString()));
            	}else{
            		habitacion.setMascota(false);
            		habitacion.setpMascota(0);
            	}
            	if (popup_cb_tercer_h.isChecked()){
            		habitacion.setTercerh(true);
            		habitacion.setpTercerh(Double.parseDouble(edPrecio3Huesped.getText().toString()));
            	}else{
            		habitacion.setTercerh(false);
            		habitacion.setpTercerh(0);
            	}
            	if (popup_cb_cuarto_h.isChecked()){
            		habitacion.setCuartoh(true);
            		habitacion.setpCuartoh(Double.parseDouble(edPrecio4Huesped.getText().toString()));
            	}else{
            		habitacion.setCuartoh(false);
            		habitacion.setpCuartoh(0);
            	}
            	if (popup_cb_nino.isChecked()){
            		habitacion.setNino(true);
            		habitacion.setpNino(Double.parseDouble(edPrecioNino.getText().toString()));
            		// Parsed only when the child supplement is checked; empty text counts as 0.
            		habitacion.setNumSuplNino(edCantidadSuplNino.getText().toString().equals("")?0:Integer.parseInt(edCantidadSuplNino.getText().toString()));
            	}else{
            		habitacion.setNino(false);
            		habitacion.setpNino(0);
            	}
            	if (popup_cb_cuna.isChecked()){
            		habitacion.setCuna(true);
            		habitacion.setpCuna(Double.parseDouble(edPrecioCuna.getText().toString()));
            	}else{
            		habitacion.setCuna(false);
            		habitacion.setpCuna(0);
            	}
            	// Empty count fields become 0; any other text that is not an integer makes
            	// Integer.parseInt throw.
            	habitacion.setNumAdultos(edNumAdultos.getText().toString().equals("")?0:Integer.parseInt(edNumAdultos.getText().toString()));
            	habitacion.setNumNinos(edNumNinos.getText().toString().equals("")?0:Integer.parseInt(edNumNinos.getText().toString()));
            	habitacion.setNumComensales(edNumComensales.getText().toString().equals("")?0:Integer.parseInt(edNumComensales.getText().toString()));

            	// The edited room goes back under the same "DATA_HABITACION" key that newInstance
            	// uses, with RESULT_OK.
            	Intent i = new Intent();
            	i.putExtra("DATA_HABITACION", habitacion);
            	((HoteLanMobileDialogInterface)getActivity()).onFinishFragmentDialog(HoteLanMobile.REQUEST_CODE_CAMBIAR_DISPONIBILIDAD, Activity.RESULT_OK, i);
            	mDialog.dismiss();
                
            }//onClick
		});
		
		iv_icon_tv = (ImageView)v.findViewById(R.id.popup_iv_tv);
		iv_icon_minusvalido = (ImageView)v.findViewById(R.id.popup_iv_minusvalidos);
		iv_icon_internet = (ImageView)v.findViewById(R.id.popup_iv_internet);
		iv_icon_bano = (ImageView)v.findViewById(R.id.popup_iv_bano);
		iv_icon_aire_acondicionado = (ImageView)v.findViewById(R.id.popup_iv_aire_acondicionado);
		iv_icon_minibar = (ImageView)v.findViewById(R.id.popup_iv_minibar);
		iv_icon_fumador = (ImageView)v.findViewById(R.id.popup_iv_fumador);
		iv_icon_cama_extra = (ImageView)v.findViewById(R.id.popup_iv_cama_extra);
		
		tv_titulo.setText("Habitación " + habitacion.getHabitacion_());
		
		// Each amenity icon is hidden when the room lacks that feature; the flags are only read.
		if (!habitacion.isbAireAcondicionado()) iv_icon_aire_acondicionado.setVisibility(View.GONE);
		if (!habitacion.isbFumador()) iv_icon_fumador.setVisibility(View.GONE);
		if (!habitacion.isbCamaExtra()) iv_icon_cama_extra.setVisibility(View.GONE);
		if (!habitacion.isbInternet()) iv_icon_internet.setVisibility(View.GONE);
		if (!habitacion.isbMinusvalido()) iv_icon_minusvalido.setVisibility(View.GONE);
		if (!habitacion.isbMinibar()) iv_icon_minibar.setVisibility(View.GONE);
		if (!habitacion.isbTv()) iv_icon_tv.setVisibility(View.GONE);
		
		
		//Comprobar a ver si hay suplementos ya seleccionados de la búsqueda anterior en caso de modificación. 
		//SI EN LA BÚSQUEDA EL USUARIO SELECCIONÓ ALGÚN SUPLEMENTOS, SE MARCAN TAMBIÉN EN EL DIALOG POPUP
		if (habitacion.isSuplet()){
			popup_cb_supl.setChecked(true);
			edPrecioSupletorio.setText("" + habitacion.getpSuplet());
		}
		if (habitacion.isIndiv()){
			popup_cb_uso_ind.setChecked(true);
			edPrecioIndv.setText("" + habitacion.getpIndiv());
		}
		if (habitacion.isMascota()){
			popup_cb_mascota.setChecked(true);
			edPrecioMascota.setText("" + habitacion.getpMascota());
		}
		if (habitacion.isTercerh()){
			popup_cb_tercer_h.setChecked(true);
			edPrecio3Huesped.setText("" + habitacion.getpTercerh());
		}
		if (habitacion.isCuartoh()){
			popup_cb_cuarto_h.setChecked(true);
			edPrecio4Huesped.setText("" + habitacion.getpCuartoh());
		}
		if (habitacion.isNino()){
			popup_cb_nino.setChecked(true);
			edPrecioNino.setText("" + habitacion.getpNino());
		}
		if (habitacion.isCuna()){
			popup_cb_cuna.setChecked(true);
			edPrecioCuna.setText("" + habitacion.getpCuna());
		}
		
		//AQUÍ SE DESACTIVAN LOS CHECKBOX CORRESPONDIENTES A LOS SUPLEMENTOS QUE NO SE PUEDE SELECCIONAR PARA ESTA HABITACIÓN
		if (!habitacion.isAdmite3Huespued()){
			popup_cb_tercer_h.setClickable(false);
			edPrecio3Huesped.setEnabled(false);
		}
		if (!habitacion.isAdmite4Huesped()){
			popup_cb_cuarto_h.setClickable(false);
			edPrecio4Huesped.setEnabled(false);
		}
		if (!habitacion.isAdmiteCuna()){
			popup_cb_cuna.setClickable(false);
			edPrecioCuna.setEnabled(false);
		}
		if (!habitacion.isAdmiteMascota()){
			popup_cb_mascota.setClickable(false);
			edPrecioMascota.setEnabled(false);
		}
		if (!habitacion.isAdmiteNino()){
			popup_cb_nino.setClickable(false);
			edPrecioNino.setEnabled(false);
		}
		if (!habitacion.isAdmiteSupletorio()){
			popup_cb_supl.setClickable(false);
			edPrecioSupletorio.setEnabled(false);
		}
		if (!habitacion.isAdmiteUsoIndiv()){ 
			popup_cb_uso_ind.setClickable(false);
			edPrecioIndv.setEnabled(false);
		}
		
		//AQUÍ SE ASIGNAN VALORES POR DEFECTO A LOS EDITTEXT
		if (!habitacion.isSuplet()) edPrecioSupletorio.setText("" + getPrecioSuplemento(1));
		if (!habitacion.isIndiv()) edPrecioIndv.setText("" + getPrecioSuplemento(2));
		if (!habitacion.isMascota()) edPrecioMascota.setText("" + getPrecioSuplemento(3));
		if (!habitacion.isTercerh()) edPrecio3Huesped.setText("" + getPrecioSuplemento(4));
		if (!habitacion.isCuartoh()) edPrecio4Huesped.setText("" + getPrecioSuplemento(5));
		if (!habitacion.isNino()) edPrecioNino.setText("" + getPrecioSuplemento(6));
		if (!habitacion.isCuna()) edPrecioCuna.setText("" + getPrecioSuplemento(7));
	    
		// The builder gets no buttons of its own; confirm and cancel come from the layout's
		// pref_bt_ok and pref_bt_cancel.
		adb.setPositiveButton(null, null);
	    adb.setNegativeButton(null, null);
		
		adb.setView(v);
		mDialog = adb.create();
		return mDialog;
	}
	
	/**
	 * Splits the tariff's temporadas string on "-" into one list item per token, in order,
	 * duplicates included; for example "A-B" gives [A, B].
	 */
	public ArrayList<String> getTemporadasArray(){
		ArrayList<String> temporadas = new ArrayList<String>();
		
		String[] t = HoteLanMobile.Tarifa.getTemporadas().split("-");
		
		for (int i=0; i < t.length; i++) {
			temporadas.add(t[i]);
		}
		
		return temporadas;
		
	}//getTemporadasArray
	
	/**
	 * Produces its list from the same getTemporadas() string and "-" split as getTemporadasArray.
	 */
	public ArrayList<String> getPeriodosArray(){
		ArrayList<String> periodos = new ArrayList<String>();
		
		String[] P = HoteLanMobile.Tarifa.getTemporadas().split("-");
		
		for (int i=0; i < P.length; i++) {
			periodos.add(P[i]);
		}
		
		return periodos;
		
	}//getPeriodosArray
	
	/**
	 * Returns the sum of one supplement type over the tariff price entries whose regime equals the
	 * spinner's selected regime and whose room type equals the room's type. Codes outside 1 to 7
	 * add nothing and return 0, as does an empty price list.
	 */
	public double getPrecioSuplemento(int tipoSuplemento){
		double precio = 0;
		
		// The list chosen here is shared by all price entries in the loop below, so each token can
		// be counted only once for the whole call.
		if (HoteLanMobile.Tarifa.isAvanzada()) {
			//SE CREA LISTA CON TODAS LAS TEMPORADAS DE LA TARIFA
			PerOTemp = getTemporadasArray();
		}else{
			PerOTemp = getPeriodosArray();
		}
		
		//SI HAY PRECIOS DE LA TARIFA ESTABLECIDOS
		if (HoteLanMobile.Tarifa.getPreciosTipoHab().size() != 0) {
			
			for (int i=0;i < HoteLanMobile.Tarifa.getPreciosTipoHab().size();i++){
				TPrecioTipoHab n = (TPrecioTipoHab) HoteLanMobile.Tarifa.getPreciosTipoHab().get(i);
				//BUSCAR LOS PRECIOS DE LA TARIFA QUE COINCIDA EN EL REGIMEN CON EL REGIMEN ESPECIFICADO EN LA CAJA DE DIALOGO
				if (n.getRegimen().equals(HoteLanMobile.Regimenes.get(spinner_popup_regimenes.getSelectedItemPosition()).getRegimen_())){
					//Y EN EL TIPO DE HABITACIÓN CON EL DE LA HABITACIÓN
					if (!n.getTipoHab().equals(habitacion.getTipo())) continue;
					//EVENTO ANTE TARIFA AVANZADA
					if (HoteLanMobile.Tarifa.isAvanzada()){
						// After a match the token is removed and j is reset to -1, so the scan
						// restarts at index 0. An entry therefore adds its supplement once for
						// each copy of its value in the list.
						for (int j = 0; j < PerOTemp.size(); j++) {
							//PERIODO EN PRECIOSTIPOHAB
							if (String.valueOf(n.getPeriodo()).equals(PerOTemp.get(j))){
								//CALCULO DE PRECIOS CON SUPLEMENTOS
								switch (tipoSuplemento) {
								case 1://suplemento supletorio
									//SUMA SUPLEMENTO
									precio = HoteLanMobile.Redondear(precio + n.getSupletorio(), 2);
									break;
								case 2://uso individual
									//SUMA SUPLEMENTO
									precio = HoteLanMobile.Redondear(precio + n.getUsoindiv(), 2);
									break;
								case 3://mascota
									//SUMA SUPLEMENTO
									precio = HoteLanMobile.Redondear(precio + n.getMascota(), 2);
									break;
								case 4://tercera persona
									//SUMA SUPLEMENTO
									precio = HoteLanMobile.Redondear(precio + n.getTercerhuesped(), 2);
									break;
								case 5://cuarto huésped
									//SUMA SUPLEMENTO
									precio = HoteLanMobile.Redondear(precio + n.getCuartohuesped(), 2);
									break;
								case 6://niño
									//SUMA SUPLEMENTO
									precio = HoteLanMobile.Redondear(precio + n.getNino(), 2);
									break;
								case 7://cuna
									//SUMA SUPLEMENTO
									precio = HoteLanMobile.Redondear(precio + n.getCuna(), 2);
									break;
								}	
								
								// Removing the token marks it as counted, so a later entry with
								// the same value adds nothing unless the list held a second copy.
								PerOTemp.remove(j);//se elimina el periodo o temporada que ya se tuvo en cuenta
								j = -1;
							}//if temporada
						}//PeOTemp (for)
					
					}
					else{//NO AVANZADA
					
						// Same match, remove and restart as the advanced branch, but keyed on the
						// entry's season.
						for (int j = 0; j < PerOTemp.size(); j++) {
							
							//TEMPORADA EN PRECIOSTIPOHAB
							if (String.valueOf(n.getTemporada()).equals(PerOTemp.get(j))){
								//CALCULO DE PRECIOS CON SUPLEMENTOS
								switch (tipoSuplemento) {
								case 1://suplemento supletorio
									//SUMA SUPLEMENTO
									precio = HoteLanMobile.Redondear(precio + n.getSupletorio(), 2);
									break;
								case 2://uso individual
									//SUMA SUPLEMENTO
									precio = HoteLanMobile.Redondear(precio + n.getUsoindiv(), 2);
									break;
								case 3://mascota
									//SUMA SUPLEMENTO
									precio = HoteLanMobile.Redondear(precio + n.getMascota(), 2);
									break;
								case 4://tercera persona
									//SUMA SUPLEMENTO
									precio = HoteLanMobile.Redondear(precio + n.getTercerhuesped(), 2);
									break;
								case 5://cuarto huésped
									//SUMA SUPLEMENTO
									precio = HoteLanMobile.Redondear(precio + n.getCuartohuesped(), 2);
									break;
								case 6://niño
									//SUMA SUPLEMENTO
									precio = HoteLanMobile.Redondear(precio + n.getNino(), 2);
									break;
								case 7://cuna
									//SUMA SUPLEMENTO
									precio = HoteLanMobile.Redondear(precio + n.getCuna(), 2);
									break;
								}	
								
								PerOTemp.remove(j);//se elimina el periodo o temporada que ya se tuvo en cuenta
								j = -1;
							}//if temporada
						}//temporadas (for)
					}//else no avanzada
					
				}//iF de regimen
			}//for de tipoHabs
		}//if
		
		// Stays 0 when no entry matches on regime, room type and token.
		return precio;
	}//getPrecioSuplemento
	
}
