package com.galriren.hotelan.mobile.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import com.galriren.hotelan.mobile.R;
import com.galriren.hotelan.mobile.clases.THabitacionReserva;
import com.galriren.hotelan.mobile.views.FlowLayout;

/**
 * Dialog whose layout holds a FlowLayout for the per-day prices of one reserved room.
 */
public class PreciosDiaDialog extends DialogFragment {
	private Dialog mDialog;

	private Button bt_cancel;
	private Button bt_ok;
	private FlowLayout datos;
	private THabitacionReserva HabitacionAux;

	/**
	 * Use newInstance so the check-in and check-out dates are stored in the arguments;
	 * onCreateDialog reads them from there without a null check.
	 */
	public static PreciosDiaDialog newInstance(THabitacionReserva Habitacion) {
		PreciosDiaDialog frag = new PreciosDiaDialog();
		frag.HabitacionAux = Habitacion;
		Bundle args = new Bundle();
		args.putLong("fecEntrada", Habitacion.getFecEntrada().getTime());
		args.putLong("fecSalida", Habitacion.getFecSalida().getTime());
		frag.setArguments(args);
		return frag;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT);
		LayoutInflater inflater = (LayoutInflater)getActivity().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Pass null as the parent view because its going in the dialog layout.
		View view = inflater.inflate(R.layout.preciosdia, null);

		datos = view.findViewById(R.id.datosPreciosDia);

		// Number of whole days between check-in and check-out
		long diff = getArguments().getLong("fecSalida") - getArguments().getLong("fecEntrada");
		// Milliseconds to whole hours, then to days rounded, so a 23 or 25 hour day counts as one.
		// Example: 2 nights = 172,800,000 ms, which is 48 hours, which is 2 days.
		int dias = (int) (((diff / 1000) / 60) / 60);
		dias = Math.round(dias / 24f);

		builder.setPositiveButton(null, null);

		builder.setNegativeButton(null, null);

		builder.setView(view);

		mDialog = builder.create();

		return mDialog;
	}
}
