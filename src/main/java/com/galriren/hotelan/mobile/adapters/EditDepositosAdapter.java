/*
 * Edits a list of deposits row by row in a ListView. Each row has a date field, a spinner of
 * concepts from HoteLanMobile.ConceptosCartera and an amount field, and every change is written
 * straight back into the shared TDeposito list. Each widget carries its row index as a tag, and
 * the listeners read that tag when they fire. Tapping the date opens a date picker whose result
 * fills the field, which in turn updates the deposit. The delete icon removes its deposit and
 * refreshes the list.
 */
package com.galriren.hotelan.mobile.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.galriren.hotelan.mobile.HoteLanMobile;
import com.galriren.hotelan.mobile.R;
import com.galriren.hotelan.mobile.clases.TDeposito;

import java.sql.Date;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;

import mirko.android.datetimepicker.date.DatePickerDialog;

public class EditDepositosAdapter extends BaseAdapter {
	private ArrayList<TDeposito>listaDepositos;
	private Activity activity;
	/**
	 * Shared by every row's picker: it opens at the date last picked in any row, or at today
	 * before the first pick.
	 */
	private Calendar fecha_deposito=Calendar.getInstance();
	public EditDepositosAdapter(Activity a,ArrayList<TDeposito> depo){
		activity=a;
		listaDepositos=depo; }
	@Override public int getCount() {
		return listaDepositos.size();  }
	@Override public Object getItem(int pos) {
		return listaDepositos.get(pos);  }
	@Override public long getItemId(int id) {
		return 0;  }
	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		if (view == null)
			view = activity.getLayoutInflater().inflate(R.layout.list_edit_deposito, null);
		//FECHA
		final TextView col1 = (TextView)view.findViewById(R.id.column1);
		col1.setTag(i);
		col1.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
				try {
					// The text is parsed with the app date format and stored as a java.sql.Date;
					// text that does not parse, including empty text, throws before setFecha and
					// leaves the date unchanged.
					listaDepositos.get(Integer.parseInt(col1.getTag().toString())).setFecha(new Date(HoteLanMobile.dateformatHotelan.parse(col1.getText().toString()).getTime()));
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			public void  beforeTextChanged(CharSequence s, int start, int count, int after){/* Do nothing before text changes */}
			public void onTextChanged (CharSequence s, int start, int before, int count){/* Do nothing new text is set */}
		});
		//TIPO DE DEPOSITO

		final Spinner col2 = (Spinner)view.findViewById(R.id.column2);
		col2.setTag(i);
		col2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				// The spinner's position indexes ConceptosCartera directly because the spinner's
				// adapter is built over that same list.
				listaDepositos.get(Integer.parseInt(col2.getTag().toString())).setConceptoCartera(HoteLanMobile.ConceptosCartera.get(pos));
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				// do nothing
			}});
		//IMPORTE
		final EditText col3 = (EditText)view.findViewById(R.id.column3);
		col3.setTag(i);
		col3.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
				// An empty amount, or one still being typed such as ".", is stored as 0; anything
				// else is parsed as a double.
				if (col3.getText().toString().equals(""))
					listaDepositos.get(Integer.parseInt(col3.getTag().toString())).setImporte(0);
				else try {
					listaDepositos.get(Integer.parseInt(col3.getTag().toString())).setImporte(Double.parseDouble(col3.getText().toString()));
				} catch (NumberFormatException e) {
					listaDepositos.get(Integer.parseInt(col3.getTag().toString())).setImporte(0);
				}
			}
			public void  beforeTextChanged(CharSequence s, int start, int count, int after){/* Do nothing before text changes */}
			public void onTextChanged (CharSequence s, int start, int before, int count){/* Do nothing new text is set */}
		});
		col3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
			}
		});

		// Asks for the keyboard on the amount field each time a row is built.
		InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.showSoftInput(col3, 0);
		//BOTON DELETE
		final ImageView delIcon = (ImageView)view.findViewById(R.id.remove_depositos);
		delIcon.setTag(i);
		delIcon.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				//La quito del array
				listaDepositos.remove(Integer.parseInt(delIcon.getTag().toString()));
				notifyDataSetChanged();
			}
		});
		
		//CONFIGURAR LOS OBJETOS
		//FECHA
		col1.setText(HoteLanMobile.dateformatHotelan.format(listaDepositos.get(i).getFecha()));
		col1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowDialogFechaDeposito(col1);
			}
		});
		//TIPO DEPOSITO
		ArrayAdapter aa = new ArrayAdapter<>(activity, R.layout.spinner_item_small, HoteLanMobile.ConceptosCartera);
		aa.setDropDownViewResource(R.layout.spinner_item_small);
		col2.setAdapter(aa);
		//PONGO POR DEFECTO EL TIPODEDEPOSITO que este registrado en la coleccion.
		for (int ii=0;ii<HoteLanMobile.ConceptosCartera.size();ii++)
		{if (listaDepositos.get(i).getConceptoCartera().getConcepto_()==HoteLanMobile.ConceptosCartera.get(ii).getConcepto_()){
			col2.setSelection(ii);
			break;
			}
		}
		//IMPORTE
		col3.setText(listaDepositos.get(i).getImporte()+"");

		return view;
	}
	/**
	 * Opens the picker at fecha_deposito and writes the chosen date into column, which fires that
	 * field's date watcher.
	 */
	public void ShowDialogFechaDeposito(final TextView column){
		//PARA SELECCION DE FECHA
		DatePickerDialog dpd = DatePickerDialog.newInstance(
				new DatePickerDialog.OnDateSetListener() {
					public void onDateSet(DatePickerDialog dialog, int year,int monthOfYear, int dayOfMonth) {
						//el mes empieza en 0 (0-11)
						fecha_deposito.set(year, monthOfYear, dayOfMonth);
						// Picking 1 January 1900 empties the field instead of writing a date.
						if (year==1900 && monthOfYear == 0 && dayOfMonth == 1)
							column.setText("");
						else
							column.setText(String.format("%td", fecha_deposito)+"/"+String.format("%tm", fecha_deposito)+"/"+String.format("%tY", fecha_deposito));
					}
				}, fecha_deposito.get(Calendar.YEAR), fecha_deposito.get(Calendar.MONTH), fecha_deposito.get(Calendar.DAY_OF_MONTH));
		dpd.setBotonDeleteVisible(false);
		dpd.show(activity.getFragmentManager(), "DateDialogFragment");
	}

}
