/*
 * Edits a room block: a start date, an end date, an optional room and free-text remarks, and saves
 * the result through HoteLanMobile.EmpleadoActual. The room list is the shared static
 * HoteLanMobile.HabitacionesSpinner, which gets a "Seleccionar..." placeholder at index 0 so that
 * position 0 means no room. Both dates live in two Calendar fields that the date pickers update.
 * Each picker pushes the other date so that the end always falls after the start. OK builds a new
 * TBloqueoHabitacion from the form, carries over the id of the edited block if there is one,
 * serializes it to JSON and reports success or failure to the host activity under
 * REQUEST_CODE_GUARDAR_BLOQUEO.
 */
package com.galriren.hotelan.mobile.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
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
import com.galriren.hotelan.mobile.clases.TBloqueoHabitacion;
import com.galriren.hotelan.mobile.clases.THabitacion;
import com.galriren.hotelan.mobile.interfaces.HoteLanMobileDialogInterface;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import mirko.android.datetimepicker.date.DatePickerDialog;

public class BloqueoHabitacionDialog extends DialogFragment {

	private TextView tv_titulo_bloqueo, spinner_fecha_desde_bloqueo,
			spinner_fecha_hasta_bloqueo;
	/**
	 * Both start at the current date and time, so a new block opens with today as its start;
	 * pickers reset the time to midnight.
	 */
	private final Calendar fecDesdeBloqueo = Calendar.getInstance();
	private final Calendar fecHastaBloqueo = Calendar.getInstance();
	private Spinner spinner_hab_bloqueo;
	private ArrayAdapter adapterHabitaciones;
	private EditText ed_observaciones_bloqueo;
	private Button bt_cancel_bloqueo, bt_ok_bloqueo;
	private Dialog mDialog;
	/**
	 * The block being edited, or null for a new one; it is held only in this field, not in the
	 * fragment arguments.
	 */
	private TBloqueoHabitacion bloqueo;

	public static BloqueoHabitacionDialog newInstance(TBloqueoHabitacion bloqueo) {
		BloqueoHabitacionDialog f = new BloqueoHabitacionDialog();

		// Keep the bloqueo to edit, if any.
		if (bloqueo != null) {
			f.bloqueo = bloqueo;
		}

		return f;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		View view = null;

		AlertDialog.Builder builderDialogBloqueoHabitacione = new AlertDialog.Builder(
				getActivity(), AlertDialog.THEME_HOLO_LIGHT);

		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getApplicationContext().getSystemService(
						getActivity().LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.popup_bloqueo_habitacion, null);

		tv_titulo_bloqueo = ((TextView) view
				.findViewById(R.id.popup_tv_titulo_bloqueo));

		spinner_fecha_desde_bloqueo = ((TextView) view
				.findViewById(R.id.spinner_fecha_desde_bloqueo));
		spinner_fecha_desde_bloqueo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ShowDialogFechaDesde();
			}
		});

		spinner_fecha_hasta_bloqueo = ((TextView) view
				.findViewById(R.id.spinner_fecha_hasta_bloqueo));
		spinner_fecha_hasta_bloqueo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ShowDialogFechaHasta();
			}
		});

		spinner_hab_bloqueo = ((Spinner) view
				.findViewById(R.id.spinner_hab_bloqueo));
		// The check on the first element keeps repeated openings from inserting the placeholder
		// more than once into the shared list; an empty list gets no placeholder.
		if (HoteLanMobile.HabitacionesSpinner.size() > 0) {
			if (!HoteLanMobile.HabitacionesSpinner.get(0).toString()
					.equals("Seleccionar...")) {
				THabitacion thab = new THabitacion();
				thab.setHabitacion_("Seleccionar...");
				HoteLanMobile.HabitacionesSpinner.add(0, thab);
			}
		}
		// The adapter wraps the shared list itself, so its indexes match HabitacionesSpinner,
		// placeholder included.
		adapterHabitaciones = new ArrayAdapter<THabitacion>(getActivity(),
				R.layout.spinner_item_medium, HoteLanMobile.HabitacionesSpinner);
		adapterHabitaciones.setDropDownViewResource(R.layout.spinner_item_medium);
		spinner_hab_bloqueo.setAdapter(adapterHabitaciones);

		ed_observaciones_bloqueo = ((EditText) view
				.findViewById(R.id.observaciones_bloqueo));

		bt_cancel_bloqueo = (Button) view.findViewById(R.id.bt_cancel_bloqueo);
		bt_cancel_bloqueo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Closes the form without saving or calling back to the host.
				mDialog.dismiss();
			}
		});

		bt_ok_bloqueo = (Button) view.findViewById(R.id.bt_ok_bloqueo);
		bt_ok_bloqueo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

				TBloqueoHabitacion tbloqueo = new TBloqueoHabitacion();

				tbloqueo.setFechaInicio(new Date(fecDesdeBloqueo
						.getTimeInMillis()));
				tbloqueo.setFechaFin(new Date(fecHastaBloqueo
						.getTimeInMillis()));
				tbloqueo.setObservaciones(ed_observaciones_bloqueo.getText()
						.toString());
				// Position 0 is the placeholder, so picking it leaves the block's room unset.
				if (spinner_hab_bloqueo.getSelectedItem() != null && spinner_hab_bloqueo.getSelectedItemPosition() > 0)
					tbloqueo.setHabitacion_(((THabitacion) spinner_hab_bloqueo.getSelectedItem()).getHabitacion_());

				// Copying the id makes the save update the edited block instead of creating a new
				// one.
				if (bloqueo != null) {
					tbloqueo.setBloqueo_(bloqueo.getBloqueo_());
				}

				try {
					TJSONObject returnObject = tbloqueo.bloqueoToJSONObjet();
					boolean res = HoteLanMobile.EmpleadoActual
							.guardarBloqueo(returnObject);

					((HoteLanMobileDialogInterface) getActivity())
							.onFinishFragmentDialog(HoteLanMobile.REQUEST_CODE_GUARDAR_BLOQUEO,
									res ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);

					// The dialog only closes after a save that throws nothing; on an exception it
					// stays open for another try.
					mDialog.dismiss();
				} catch (Exception e) {
					Excepciones.gestionarExcepcion(e,
							(AppCompatActivity) mDialog.getOwnerActivity());
				}
			}
		});

		tv_titulo_bloqueo.setText("Bloqueos de habitaciones");

		if (bloqueo != null) {
			ed_observaciones_bloqueo.setText(bloqueo.getObservaciones());
			fecDesdeBloqueo.setTime(bloqueo.getFechaInicio());
			fecHastaBloqueo.setTime(bloqueo.getFechaFin());

			// Searches the same list the adapter shows, so the matching index selects the right
			// spinner row; an empty room leaves the placeholder selected.
			if (!bloqueo.getHabitacion_().equals(""))
				for (int idx = 0; idx < HoteLanMobile.HabitacionesSpinner
						.size(); idx++) {
					if (HoteLanMobile.HabitacionesSpinner.get(idx)
							.getHabitacion_().equals(
									bloqueo.getHabitacion_())) {
						spinner_hab_bloqueo.setSelection(idx);
						break;
					}
				}
		}

		// Only the calendar date is compared, not the time; for example 10 March to 10 March
		// becomes 10 March to 11 March, so new blocks default to one day.
		if ((fecDesdeBloqueo.get(Calendar.YEAR) == fecHastaBloqueo
				.get(Calendar.YEAR))
				&& (fecDesdeBloqueo.get(Calendar.MONTH) == fecHastaBloqueo
						.get(Calendar.MONTH))
				&& (fecDesdeBloqueo.get(Calendar.DATE) == fecHastaBloqueo
						.get(Calendar.DATE))) {
			fecHastaBloqueo.add(Calendar.DATE, 1);
		}
		spinner_fecha_desde_bloqueo.setText(HoteLanMobile.dateformatHotelan
				.format(fecDesdeBloqueo.getTime()));
		spinner_fecha_hasta_bloqueo.setText(HoteLanMobile.dateformatHotelan
				.format(fecHastaBloqueo.getTime()));

		// The layout's own OK and cancel buttons are used, so the AlertDialog adds no buttons of
		// its own.
		builderDialogBloqueoHabitacione.setPositiveButton(null, null);

		builderDialogBloqueoHabitacione.setNegativeButton(null, null);

		builderDialogBloqueoHabitacione.setView(view);

		mDialog = builderDialogBloqueoHabitacione.create();

		return mDialog;
	}

	/**
	 * Opens a picker seeded with the current start date; on a chosen date it sets the start to
	 * midnight of that day.
	 */
	public void ShowDialogFechaDesde() {
		DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
				new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePickerDialog dialog, int year,
							int monthOfYear, int dayOfMonth) {
						fecDesdeBloqueo.set(year, monthOfYear, dayOfMonth);
						fecDesdeBloqueo
								.set(Calendar.HOUR_OF_DAY, 0);
						fecDesdeBloqueo.set(Calendar.MINUTE, 0);
						fecDesdeBloqueo.set(Calendar.SECOND, 0);
						fecDesdeBloqueo.set(Calendar.MILLISECOND, 0);
						// This date clears the label, but the calendar still keeps 1 January 1900.
						if ((year == 1900) && (monthOfYear == 0)
								&& (dayOfMonth == 1)) {
							spinner_fecha_desde_bloqueo.setText("");
						} else {
							spinner_fecha_desde_bloqueo
									.setText(HoteLanMobile.dateformatHotelan
											.format(fecDesdeBloqueo
													.getTimeInMillis()));

							// If the start reaches or passes the end, the end moves to one day
							// after the start; choosing 15 March while the end is 12 March gives
							// an end of 16 March.
							if (fecDesdeBloqueo.getTime().compareTo(
									fecHastaBloqueo.getTime()) >= 0) {
								fecHastaBloqueo.setTime(fecDesdeBloqueo
										.getTime());
								fecHastaBloqueo.add(Calendar.DATE, 1);

								spinner_fecha_hasta_bloqueo
										.setText(HoteLanMobile.dateformatHotelan
												.format(fecHastaBloqueo
														.getTimeInMillis()));
							}
						}
					}

				}, fecDesdeBloqueo.get(Calendar.YEAR),
				fecDesdeBloqueo.get(Calendar.MONTH),
				fecDesdeBloqueo.get(Calendar.DAY_OF_MONTH));

		datePickerDialog.setBotonDeleteVisible(false);
		// Shown through the activity's platform FragmentManager rather than this fragment's
		// manager.
		datePickerDialog.show(getActivity().getFragmentManager(),
				"DateDialogFragment");
	}

	/**
	 * Mirror of ShowDialogFechaDesde for the end date, seeded with the current end.
	 */
	public void ShowDialogFechaHasta() {
		DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
				new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePickerDialog dialog, int year,
							int monthOfYear, int dayOfMonth) {
						fecHastaBloqueo.set(year, monthOfYear, dayOfMonth);
						fecHastaBloqueo
								.set(Calendar.HOUR_OF_DAY, 0);
						fecHastaBloqueo.set(Calendar.MINUTE, 0);
						fecHastaBloqueo.set(Calendar.SECOND, 0);
						fecHastaBloqueo.set(Calendar.MILLISECOND, 0);
						if ((year == 1900) && (monthOfYear == 0)
								&& (dayOfMonth == 1)) {
							spinner_fecha_hasta_bloqueo.setText("");
						} else {
							spinner_fecha_hasta_bloqueo
									.setText(HoteLanMobile.dateformatHotelan
											.format(fecHastaBloqueo
													.getTimeInMillis()));

							// If the end reaches or falls before the start, the start moves to one
							// day before it; choosing 5 March while the start is 8 March gives a
							// start of 4 March.
							if (fecHastaBloqueo.getTime().compareTo(
									fecDesdeBloqueo.getTime()) <= 0) {
								fecDesdeBloqueo.setTime(fecHastaBloqueo
										.getTime());
								fecDesdeBloqueo.add(Calendar.DATE, -1);

								spinner_fecha_desde_bloqueo
										.setText(HoteLanMobile.dateformatHotelan
												.format(fecDesdeBloqueo
														.getTimeInMillis()));
							}
						}
					}
				}, fecHastaBloqueo.get(Calendar.YEAR),
				fecHastaBloqueo.get(Calendar.MONTH),
				fecHastaBloqueo.get(Calendar.DAY_OF_MONTH));

		datePickerDialog.setBotonDeleteVisible(false);
		datePickerDialog.show(getActivity().getFragmentManager(),
				"DateDialogFragment");
	}

	@Override
	public int show(FragmentTransaction transaction, String tag) {
		// Defaults to a plain commit, which throws IllegalStateException once the host has saved
		// its state.
		return show(transaction, tag, false);
	}

	@Override
	// Commits allowing state loss.
	public void show(FragmentManager manager, String tag) {

		FragmentTransaction transaction = manager.beginTransaction();

		transaction.add(this, tag);
		transaction.commitAllowingStateLoss();
	}

	/**
	 * allowSavedState picks commitAllowingStateLoss over commit, and the commit's identifier is
	 * returned.
	 */
	public int show(FragmentTransaction transaction, String tag,
			boolean allowSavedState) {
		transaction.add(this, tag);
		return allowSavedState ? transaction.commitAllowingStateLoss()
				: transaction.commit();
	}
}
