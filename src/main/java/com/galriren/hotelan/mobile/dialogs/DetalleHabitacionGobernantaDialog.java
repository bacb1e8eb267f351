/*
 * Shows a housekeeping view of a room in a popup and lets the user change only its availability.
 * It reuses the room-detail layout but hides its services label, its feature panel and its "none"
 * label. The room is passed to newInstance, saved in onSaveInstanceState and restored in
 * onCreateDialog under "DATA_HABITACION". OK is disabled until the checkbox is clicked, and it
 * then hands the room number and the checked state to the host activity with
 * REQUEST_CODE_CAMBIAR_DISPONIBILIDAD. The show overloads add the fragment, and the
 * FragmentManager overload commits allowing state loss.
 */
package com.galriren.hotelan.mobile.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galriren.hotelan.mobile.HoteLanMobile;
import com.galriren.hotelan.mobile.R;
import com.galriren.hotelan.mobile.clases.THabitacionGobernanta;
import com.galriren.hotelan.mobile.interfaces.HoteLanMobileDialogInterface;

public class DetalleHabitacionGobernantaDialog extends DialogFragment
{
    private TextView tv_titulo, tv_ninguno, tv_servicios;
    private LinearLayout linearCaracteristicas;
    private CheckBox cb_disponible;

    /**
     * The room is held in a field, not in arguments, so it survives recreation only through the
     * saved instance state.
     */
    private THabitacionGobernanta Habitacion;
    private Dialog mDialog;
    private Button bt_cancel, bt_ok;

    public static DetalleHabitacionGobernantaDialog newInstance(THabitacionGobernanta hab)
    {
        DetalleHabitacionGobernantaDialog detalleHabitacion = new DetalleHabitacionGobernantaDialog();
        detalleHabitacion.Habitacion = hab;
        return detalleHabitacion;
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // THabitacionGobernanta must be Parcelable to be stored here and read back by
        // onCreateDialog.
        outState.putParcelable("DATA_HABITACION", this.Habitacion);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // A fresh fragment keeps the room from newInstance, and a recreated one reads it from the
        // bundle.
        if (savedInstanceState != null)
            this.Habitacion = savedInstanceState.getParcelable("DATA_HABITACION");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT);
        LayoutInflater inflater;
        View dialogLayout;
        String string;

        inflater = (LayoutInflater) getActivity().getApplicationContext().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        // This is the same layout the full room-detail dialog uses; the sections this dialog does
        // not fill are hidden further down.
        dialogLayout = inflater.inflate(R.layout.popup_detalle_habitacion, null);

        // Rellenando la ventana del pop-up
        tv_titulo = (TextView) dialogLayout.findViewById(R.id.popup_tv_titulo);
        tv_servicios = (TextView) dialogLayout.findViewById(R.id.popup_tv_servicios);
        linearCaracteristicas = (LinearLayout) dialogLayout.findViewById(R.id.panelCaracteristicas);

        String hab_ = this.Habitacion.getHabitacion_();
        // The room number is formatted into the habitacion_num resource for the title.
        string = getResources().getString(R.string.habitacion_num, hab_);
        tv_titulo.setText(string);

        cb_disponible = (CheckBox) dialogLayout.findViewById(R.id.popup_cb_disponible);
        tv_ninguno = dialogLayout.findViewById(R.id.popup_tv_ninguno);

        // Both the label and the checked state of the box mirror the room's current availability.
        if (this.Habitacion.isDisponible())
        {
            cb_disponible.setText(getResources().getString(R.string.hab_disponible));
            cb_disponible.setChecked(true);
        }
        else
        {
            cb_disponible.setText(getResources().getString(R.string.hab_no_disponible));
            cb_disponible.setChecked(false);
        }

        cb_disponible.setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Android has already toggled the box by the time this runs, so the
                        // listener only updates the label and enables OK.
                        if (cb_disponible.isChecked())
                        {
                            cb_disponible.setText(getResources().getString(R.string.hab_disponible));
                            cb_disponible.setChecked(true);
                        }
                        else
                        {
                            cb_disponible.setText(getResources().getString(R.string.hab_no_disponible));
                            cb_disponible.setChecked(false);
                        }

                        bt_ok.setEnabled(true);
                    }
                }
        );

        // The services label, the feature rows and the "none" text are all hidden or cleared,
        // leaving only the title, the checkbox and the buttons.
        tv_servicios.setVisibility(View.GONE);
        linearCaracteristicas.removeAllViews();
        tv_ninguno.setVisibility(View.GONE);

        bt_cancel = (Button) dialogLayout.findViewById(R.id.pref_bt_cancel);
        bt_cancel.setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        mDialog.dismiss();
                    }
                }
        );

        bt_ok = (Button) dialogLayout.findViewById(R.id.pref_bt_ok);
        // Starting disabled means a result cannot be sent without at least one click on the
        // checkbox.
        bt_ok.setEnabled(false);
        bt_ok.setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // The Intent carries the room number and the new state; the host activity
                        // must implement HoteLanMobileDialogInterface or the cast throws.
                        Intent i = new Intent();
                        i.putExtra("DATA_HABITACION", Habitacion.getHabitacion_());
                        i.putExtra("DATA_DISPONIBLE", cb_disponible.isChecked());

                        ((HoteLanMobileDialogInterface) getActivity()).onFinishFragmentDialog(HoteLanMobile.REQUEST_CODE_CAMBIAR_DISPONIBILIDAD, Activity.RESULT_OK, i);

                        mDialog.dismiss();
                    }
                }
        );

        // Passing null text removes the builder's buttons, so the layout's own buttons are the
        // only ones shown.
        builder.setPositiveButton(null, null);
        builder.setNegativeButton(null, null);
        builder.setView(dialogLayout);
        mDialog = builder.create();

        return mDialog;
    }

    @Override
    public int show(FragmentTransaction transaction, String tag)
    {
        // Uses a plain commit, which throws if called after the activity has saved its state.
        return show(transaction, tag, false);
    }

    @Override
    public void show(FragmentManager manager, String tag)
    {
        // Always commits allowing state loss, so it does not throw after the state is saved, but
        // the dialog can be lost on restore.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    public int show(FragmentTransaction transaction, String tag, boolean allowStateLoss)
    {
        transaction.add(this, tag);
        // The commit identifier of the chosen commit is returned.
        return allowStateLoss ? transaction.commitAllowingStateLoss() : transaction.commit();
    }
}
