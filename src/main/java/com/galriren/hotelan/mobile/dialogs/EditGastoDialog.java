/*
 * Shows a form for creating or editing one expense line of a reservation and hands the result back
 * to the hosting activity. newInstance stores the expense to edit (or none, for a new one) and the
 * reservation line, and onCreateDialog fills the fields from them, disabling every input when the
 * expense is already invoiced. Picking an item in the expense spinner loads its tariff and
 * billable option from the shared catalog HoteLanMobile.Gastos. The save button validates the
 * form, writes the values into the expense, recalculates its total and calls the activity's
 * onFinishFragmentDialog, so the activity has to implement HoteLanMobileDialogInterface.
 */
package com.galriren.hotelan.mobile.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galriren.hotelan.mobile.HoteLanMobile;
import com.galriren.hotelan.mobile.R;
import com.galriren.hotelan.mobile.clases.TDetalleReserva;
import com.galriren.hotelan.mobile.clases.TGastoReserva;
import com.galriren.hotelan.mobile.interfaces.HoteLanMobileDialogInterface;

import java.util.Calendar;

import mirko.android.datetimepicker.date.DatePickerDialog;

///////////////////////////
/// DIALOGO DE GASTOS ////
/////////////////////////

public class EditGastoDialog extends DialogFragment implements View.OnClickListener, View.OnTouchListener,
AdapterView.OnItemSelectedListener, View.OnFocusChangeListener {
	private TextView tv_titulo_gasto;
    private TextView spinner_fecha_gasto;
    private Spinner spinner_gasto;
    private Spinner spinner_facturable_gasto;
    private EditText ed_cantidad_gasto;
    private EditText ed_factor_gasto;
    private EditText ed_precio_gasto;
    private EditText ed_dto_gasto;
    private CheckBox cb_facturado_gasto;
    private CheckBox cb_todaestancia_gasto;
    private Button bt_cancel_gasto;
    private Button bt_save_gasto;
    /**
     * Expense being edited: null until save when the dialog was opened for a new one, otherwise
     * the same object passed to newInstance, so saving an existing expense changes that object in
     * place.
     */
    private TGastoReserva gasto;
    private ArrayAdapter adapterGastos;
    /**
     * Date the picker opens on: the current date when the dialog is built, then the last date
     * chosen in the picker.
     */
    private Calendar fecGasto = Calendar.getInstance();
    private Dialog mDialog;
    /**
     * Reservation line the expense belongs to; it is read for its day count and its default
     * expense discount, so it must be non-null for a new expense or a whole-stay one.
     */
    private TDetalleReserva detalleReserva = null;

    /**
     * Set when an existing expense is loaded, so that the first onItemSelected call does not
     * overwrite the loaded price and billable option with catalog defaults.
     */
    private boolean firstRenderSpinner = false;

    public static EditGastoDialog newInstance(TGastoReserva gasto2, TDetalleReserva dr) {
        EditGastoDialog f = new EditGastoDialog();
        if (gasto2 != null) {
            f.gasto = gasto2;
        }
        f.detalleReserva = dr;
        // Retaining the instance keeps gasto and detalleReserva, which are not stored in
        // arguments, across configuration changes.
        f.setRetainInstance(true);
        return f;
    }

    // - Implementacion de los metodos del diálogo
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
    	AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT);

		// Inflamos la vista a partir del layout
    	LayoutInflater inflater = (LayoutInflater)getActivity().getApplicationContext().getSystemService(
	      Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.popup_gasto_detalle, null);


        // Titulo
        tv_titulo_gasto = (TextView) view.findViewById(R.id.popup_tv_titulo_gasto);
        tv_titulo_gasto.setText("Edición de gastos");

        // Fecha
        spinner_fecha_gasto = (TextView) view.findViewById(R.id.spinner_fecha_gasto);
        spinner_fecha_gasto.setOnClickListener(this);

        // Gasto
        spinner_gasto = (Spinner) view.findViewById(R.id.spinner_gasto);
        // Items come straight from HoteLanMobile.Gastos, so a spinner position is also an index
        // into that list, which onItemSelected and the save code rely on.
        adapterGastos = new ArrayAdapter(getActivity(), R.layout.spinner_item_medium, HoteLanMobile.Gastos);
        adapterGastos.setDropDownViewResource(R.layout.spinner_item_medium);
        spinner_gasto.setAdapter(adapterGastos);
        spinner_gasto.setSelection(0, false);
        spinner_gasto.setOnItemSelectedListener(this); 

        // Facturable
		spinner_facturable_gasto = (Spinner) view.findViewById(R.id.spinner_facturable_gasto);
		ArrayAdapter adapterFacturable = new ArrayAdapter(getContext(), R.layout.spinner_item_medium,
		 getResources().getStringArray(R.array.opcionesFacturable));
		adapterFacturable.setDropDownViewResource(R.layout.spinner_item_medium);
		spinner_facturable_gasto.setAdapter(adapterFacturable);		
		// Touching any of these fields hides the keyboard through onTouch.
		spinner_facturable_gasto.setOnTouchListener(this);

        // Cantidad
        ed_cantidad_gasto = (EditText) view.findViewById(R.id.ed_cant_gasto);
        ed_cantidad_gasto.setOnTouchListener(this);

        // Factor
        ed_factor_gasto = (EditText) view.findViewById(R.id.ed_factor_gasto);
        ed_factor_gasto.setOnTouchListener(this);

        // Precio
        ed_precio_gasto = (EditText) view.findViewById(R.id.ed_precio_gasto);
        ed_precio_gasto.setOnTouchListener(this);

        // Descuento
        ed_dto_gasto = (EditText) view.findViewById(R.id.ed_dto_gasto);
        ed_dto_gasto.setOnTouchListener(this);

        // Facturado
        cb_facturado_gasto = (CheckBox) view.findViewById(R.id.cb_facturado_gasto);             

        // Toda estancia
        cb_todaestancia_gasto = (CheckBox) view.findViewById(R.id.cb_todaestancia_gasto);
        cb_todaestancia_gasto.setOnClickListener(this);


        // Boton cancelar
        bt_cancel_gasto = (Button) view.findViewById(R.id.bt_cancel_gasto);
        bt_cancel_gasto.setOnClickListener(this);     

        // Boton OK
	    bt_save_gasto = (Button) view.findViewById(R.id.bt_save_gasto);
        bt_save_gasto.setOnClickListener(this);    	       


        // set values
        if (gasto != null) {
            firstRenderSpinner = true;
            spinner_fecha_gasto.setText(HoteLanMobile.dateformatHotelan.format(gasto.getFecha()));
            // A blank code leaves the spinner on its first item; otherwise the catalog is searched
            // in order for the matching code, and if none matches the first item also stays
            // selected.
            if (!gasto.getGasto().getCodigo().equals("")) {
                for (int i = 0; i < HoteLanMobile.Gastos.size(); i++) {
                    if (HoteLanMobile.Gastos.get(i).getCodigo().equals(gasto.getGasto().getCodigo())) {
                        spinner_gasto.setSelection(i, false);
                        break;
                    }
                }    
            }
            // Maps the stored code S, N, A or C to its row; see getSpinnerPositionForValue.
            spinner_facturable_gasto.setSelection(getSpinnerPositionForValue(gasto.getFacturable()));        
            ed_cantidad_gasto.setText(gasto.getUnidades()+"");
            ed_factor_gasto.setText(gasto.getFactor() + "");
            ed_precio_gasto.setText(gasto.getPrecio() + "");
            ed_dto_gasto.setText(gasto.getDto() + "");
            cb_todaestancia_gasto.setChecked(gasto.isTodaEstancia());
            // For a whole-stay expense the quantity shown is the reservation's current number of
            // days, not the stored units, and it can't be edited.
            if (gasto.isTodaEstancia()) {
                ed_cantidad_gasto.setText(detalleReserva.GetNumDias() + "");
                ed_cantidad_gasto.setEnabled(false);
            }

            // An invoiced expense is shown read-only; the save handler also refuses it.
            if (gasto.isFacturado()) {
                cb_facturado_gasto.setChecked(gasto.isFacturado());
                spinner_fecha_gasto.setEnabled(false);
                spinner_gasto.setEnabled(false);
                ed_cantidad_gasto.setEnabled(false);
                ed_factor_gasto.setEnabled(false);
                ed_precio_gasto.setEnabled(false);
                ed_dto_gasto.setEnabled(false);
                spinner_facturable_gasto.setEnabled(false);
                cb_todaestancia_gasto.setEnabled(false);
            }
        } else {
            // New expense defaults: one unit, factor 1, price 0 until a catalog item is picked,
            // and the reservation line's expense discount.
            ed_cantidad_gasto.setText("1");
            ed_factor_gasto.setText("1");
            ed_precio_gasto.setText("0");
            ed_dto_gasto.setText(detalleReserva.getDtoGastos() + "");
        }
        
    
	    // The layout brings its own buttons, so the builder adds none.
	    builder.setPositiveButton(null, null);
	    builder.setNegativeButton(null, null);
	    /**
	    Poner la vista en el layout
	    */
	    builder.setView(view);
	    mDialog = builder.create();
	    
	    return mDialog;
	}


/**
 * Opens the date picker on fecGasto and writes the chosen date to the date field in the
 * HoteLanMobile.dateformatHotelan format.
 */
public void showDialogFechaGasto() {
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
                        fecGasto.set(year, monthOfYear, dayOfMonth);
                        // Time fields are cleared so the date kept in fecGasto is midnight of the
                        // chosen day.
                        fecGasto.set(Calendar.HOUR_OF_DAY, 0);
                        fecGasto.set(Calendar.MINUTE, 0);
                        fecGasto.set(Calendar.SECOND, 0);
                        fecGasto.set(Calendar.MILLISECOND, 0);

                        // Si hay que borrar el valor
                        if (year == 1900 && monthOfYear == 0 && dayOfMonth == 1) {
                            spinner_fecha_gasto.setText("");                 
                        } else {	
                            spinner_fecha_gasto.setText(HoteLanMobile.dateformatHotelan.format(fecGasto.getTimeInMillis()));
                        }
                    }
                }, fecGasto.get(Calendar.YEAR), fecGasto.get(Calendar.MONTH), fecGasto.get(Calendar.DAY_OF_MONTH));

        // Called on the class, so it is a static setting of the picker; here it hides the delete
        // button.
        DatePickerDialog.setBotonDeleteVisible(false);
        // The picker is shown through the activity's platform fragment manager, not the support
        // manager this dialog is added with.
        datePickerDialog.show(getActivity().getFragmentManager(), "DateDialogFragment");
    }

    /**
     * Turns a billable code into a row of the billable spinner: S gives 0, N gives 1, A gives 2, C
     * gives 3 and anything else -1. An input of S is first replaced by
     * HoteLanMobile.DestinoGastos, so with DestinoGastos equal to A, an input of S returns 2.
     */
    private int getSpinnerPositionForValue(String facturable) {
        if (facturable.equals("S")) {
            facturable = HoteLanMobile.DestinoGastos;
        }
        switch (facturable) {
            case "S":
                return 0;
            case "N":
                return 1;
            case "A":
                return 2;
            case "C":
                return 3;
            default:
                return -1;
        }

    }

    /**
     * Uses a normal commit, which throws if the activity has already saved its state.
     */
    @Override
    public int show (FragmentTransaction transaction,  String tag) {
    	return show(transaction, tag, false);
    } 

	/**
	 * Commits with state loss allowed, so the dialog can be shown even after the activity has
	 * saved its state; no transaction id is returned.
	 */
	@Override
	public void show(FragmentManager manager, String tag) {
		FragmentTransaction ft = manager.beginTransaction();
		ft.add(this, tag);
		ft.commitAllowingStateLoss();
	}


	/**
	 * Adds the dialog to the caller's transaction and returns the commit id, allowing state loss
	 * only when asked.
	 */
	public int show (FragmentTransaction transaction, String tag, boolean allowStateLoss) {
	      transaction.add(this, tag);
	      return allowStateLoss ? transaction.commitAllowingStateLoss() : transaction.commit();
	}

	// Oculta el teclado al tocar un campo
	@Override
	public boolean onTouch(View v, MotionEvent evento) {
		
		// Hides the soft keyboard and returns false, so the touch still reaches the view: a
		// spinner still opens and an edit text still takes focus.
		HoteLanMobile.hideKeyboard(getActivity()); 
		return false;
	}


	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.bt_cancel_gasto:
				// Closes without notifying the activity, so any edits are dropped.
				mDialog.dismiss();
				break;
			case R.id.bt_save_gasto:
               boolean esNuevo = false;
               try {
    				// An invoiced expense cannot be saved; the form stays open after the toast.
    				if (gasto != null && gasto.isFacturado()) {
    					// Gasto ya facturado. No puede ser modificado
    					Toast toast = Toast.makeText(getActivity(), getResources().getString(R.string.error_gasto_facturado), Toast.LENGTH_LONG);
    					toast.show();
    					return;
    				}	
    				// Comprobar que se ha indicado fecha
    				if (spinner_fecha_gasto.getText().toString().equals("")) {
    					Toast toast = Toast.makeText(getActivity(), getResources().getString(R.string.error_gasto_sin_fecha), Toast.LENGTH_LONG);
    					toast.show();
    					return;
    				}	

    				// A null gasto means the dialog was opened for a new expense; the object is
    				// created only here, once both checks above have passed.
    				esNuevo = gasto == null ? true : false;
    				if (esNuevo) {
    					gasto = new TGastoReserva();
    				}		
    				// Establecer la fecha
    				gasto.setFecha(HoteLanMobile.dateformatHotelan.parse(spinner_fecha_gasto.getText().toString()));

    				// Si es nuevo o ha cambiado el gasto, autorellenar sus datos.
                       if (esNuevo || gasto.getGasto().getCodigo() == null || !gasto.getGasto().getCodigo().equals(HoteLanMobile.Gastos.get(spinner_gasto.getSelectedItemPosition()).getCodigo())) {
                           gasto.getGasto().setCodigo(HoteLanMobile.Gastos.get(spinner_gasto.getSelectedItemPosition()).getCodigo());
                           gasto.getGasto().setNombre(HoteLanMobile.Gastos.get(spinner_gasto.getSelectedItemPosition()).getNombre());
                           gasto.getGasto().setCodIva(HoteLanMobile.Gastos.get(spinner_gasto.getSelectedItemPosition()).getCodIva());
                           gasto.getGasto().setIva(HoteLanMobile.Gastos.get(spinner_gasto.getSelectedItemPosition()).getIva());
                           gasto.getGasto().setRecargo(HoteLanMobile.Gastos.get(spinner_gasto.getSelectedItemPosition()).getRecargo());
                       }	

    				// Establecer unidades
    				gasto.setUnidades(Integer.parseInt(ed_cantidad_gasto.getText().toString()));
    				// Establecer factor
    				gasto.setFactor(Double.parseDouble(ed_factor_gasto.getText().toString()));
    				// Establecer precio
    				gasto.setPrecio(Double.parseDouble(ed_precio_gasto.getText().toString()));
    				// Establecer dto
    				gasto.setDto(Double.parseDouble(ed_dto_gasto.getText().toString()));
    				// Establecer facturable
    				String sFacturable = spinner_facturable_gasto.getSelectedItem().toString();
    				String facturable;
    				// The stored code is the first character of the selected option's text, or S
    				// when that text is empty; an option whose text starts with A is stored as A.
    				if (sFacturable.equals("")) sFacturable="S";
    				facturable = sFacturable.substring(0,1);
    				
    				gasto.setTodaEstancia(cb_todaestancia_gasto.isChecked());
    				gasto.setFacturable(facturable);

                       // The total is recalculated from the values just set, before the activity
                       // receives the expense.
                       gasto.calcularImporteTotal();

    				// cerrar y notificar a la actividad
    				mDialog.dismiss();
    				// A failing cast here, when the activity does not implement the interface,
    				// also ends in the catch below.
    				HoteLanMobileDialogInterface listener = (HoteLanMobileDialogInterface) getActivity();
    				Intent i = new Intent();
    				// Only a new expense travels in the intent, under DATA_GASTO; an existing one
    				// was changed in place, so its intent carries no extra.
    				if (esNuevo) i.putExtra("DATA_GASTO", gasto);
    				listener.onFinishFragmentDialog(HoteLanMobile.REQUEST_CODE_EDITAR_GASTO, Activity.RESULT_OK, i);
                   } catch (Exception e) {
                       // Resetting a new expense to null lets the next save attempt create it
                       // again.
                       if (esNuevo) gasto = null;
                       Toast.makeText(getContext(), "Error guardando gasto: " + e.getMessage(), Toast.LENGTH_LONG).show();
                   }		
				break;
			case R.id.spinner_fecha_gasto:
				showDialogFechaGasto();
				break;											
			case R.id.cb_todaestancia_gasto:
				// Whole stay fixes the quantity at the reservation's number of days; unticking
				// re-enables the field but leaves that number in it.
				if (cb_todaestancia_gasto.isChecked()) {
					ed_cantidad_gasto.setEnabled(false);
					ed_cantidad_gasto.setText(detalleReserva.GetNumDias() + "");
				} else {
					ed_cantidad_gasto.setEnabled(true);
				}
				break;
			}

	}

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
        // Como al seleccionar un elemento visualizando el dialogo se ejecuta, se usa un flag para evitarlo
        if (firstRenderSpinner) {
            firstRenderSpinner = false;
            return;
        }
        switch (adapterView.getId()) {
            case R.id.spinner_gasto:
                // Choosing another item replaces the price with that item's tariff and the
                // billable option with the item's default, discarding a price typed before.
                ed_precio_gasto.setText(HoteLanMobile.Gastos.get(position).getTarifa() + "");
                spinner_facturable_gasto.setSelection(
                        getSpinnerPositionForValue(HoteLanMobile.Gastos.get(position).getFacturable()));
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // When a field loses focus empty, puts back the value a new expense starts with: 1 for
        // quantity and factor, 0 for price and discount.
        if (!hasFocus) {
            switch (v.getId()) {
                case R.id.ed_cant_gasto:
                    if (ed_cantidad_gasto.getText().toString().equals("")) {
                        ed_cantidad_gasto.setText("1");
                    }
                    break;
                case R.id.ed_dto_gasto:
                    if (ed_dto_gasto.getText().toString().equals("")) {
                        ed_dto_gasto.setText("0");
                    }
                    break;
                case R.id.ed_factor_gasto:
                    if (ed_factor_gasto.getText().toString().equals("")) {
                        ed_factor_gasto.setText("1");
                    }
                    break;
                case R.id.ed_precio_gasto:
                    if (ed_precio_gasto.getText().toString().equals("")) {
                        ed_precio_gasto.setText("0");
                    }
                    break;
            }
        }

    }
}
