/*
 * Feeds a ListView with one row per TDeposito of the list given to the constructor, which is kept
 * by reference, so getCount and getView read that same list. Each row fills three columns in
 * order: the date in the shared HoteLan date format, the description of the deposit's payment
 * concept, and the amount with two decimals.
 */
package com.galriren.hotelan.mobile.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galriren.hotelan.mobile.HoteLanMobile;
import com.galriren.hotelan.mobile.R;
import com.galriren.hotelan.mobile.clases.TDeposito;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Read-only list of a reservation's deposits: date, payment concept and amount per row.
 */
public class DepositosAdapter extends BaseAdapter {
	private ArrayList<TDeposito> listaDepositos;
	private Activity activity;
	public DepositosAdapter(Activity a, ArrayList<TDeposito> depo){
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
		// A recycled row already holds the inflated layout, so inflation only happens when the
		// list has no view to reuse; the findViewById calls below work on either.
		if (view == null)
			view = activity.getLayoutInflater().inflate(R.layout.item_deposito_info, null);
		TDeposito deposito = listaDepositos.get(i);
		//FECHA
		TextView col1 = (TextView)view.findViewById(R.id.column1);
		col1.setText(HoteLanMobile.dateformatHotelan.format(deposito.getFecha()));
		//TIPO DE DEPOSITO
		TextView col2 = (TextView)view.findViewById(R.id.column2);
		col2.setText(deposito.getConceptoCartera().getDescripcion());
		//IMPORTE
		TextView col3 = (TextView)view.findViewById(R.id.column3);
		// Pattern 0.00 always gives two decimals and at least one integer digit, e.g. 5 becomes
		// 5.00 and 0.5 becomes 0.50; the decimal separator comes from HoteLanMobile.otherSymbols.
		col3.setText(new DecimalFormat("0.00", HoteLanMobile.otherSymbols).format(deposito.getImporte()));
		return view;
	}
}
