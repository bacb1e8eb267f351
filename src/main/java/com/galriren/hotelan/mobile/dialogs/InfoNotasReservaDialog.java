/*
 * Shows a list of TNota entries in a custom AlertDialog whose only control is an OK button.
 * newInstance keeps the list in a field and in the fragment arguments under "DATA_NOTAS".
 * onCreateDialog reads the list back from the arguments, binds it to a ListaNotasAdapter and
 * stores the built dialog in mDialog so the OK listener can dismiss it. The show overloads add the
 * fragment through a FragmentTransaction, using either commit or commitAllowingStateLoss.
 */
package com.galriren.hotelan.mobile.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galriren.hotelan.mobile.R;
import com.galriren.hotelan.mobile.adapters.ListaNotasAdapter;
import com.galriren.hotelan.mobile.clases.TNota;

import java.util.ArrayList;

public class InfoNotasReservaDialog extends DialogFragment {
    private Dialog mDialog;
    private ListView lvNotas;
    private Button bt_ok_notas;
    private TextView tv_titulo;
    private ArrayList<TNota> Notas = new ArrayList<TNota> ();

    /**
     * The fragment keeps this exact list reference for the adapter, and its arguments keep it for
     * a recreated dialog. Passing null replaces the default empty list.
     */
    public static InfoNotasReservaDialog newInstance(ArrayList<TNota> Notas) {
        InfoNotasReservaDialog f = new InfoNotasReservaDialog();
        f.Notas = Notas;
        Bundle args = new Bundle();
        args.putParcelableArrayList("DATA_NOTAS", Notas);
        f.setArguments(args);
        // setRetainInstance makes the framework reuse this same fragment object, field included,
        // when the activity is rebuilt after a configuration change.
        f.setRetainInstance(true);
        return f;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT);

        Context context = this.getActivity().getApplicationContext();
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Set a custom layout for this dialog.
        View alertDialogView = li.inflate(R.layout.popup_lista_notas, null);

        // Set the dialog title.
        tv_titulo = (TextView) alertDialogView.findViewById(R.id.popup_tv_titulo);
        tv_titulo.setText(getResources().getString(R.string.notas_hab));

        bt_ok_notas = (Button) alertDialogView.findViewById(R.id.bt_ok_notas);
        bt_ok_notas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mDialog.dismiss();
            }
        });

        // The list is read from the arguments rather than the field because the arguments Bundle
        // is restored with the fragment, while a fragment rebuilt by the framework starts with the
        // empty default list.
        Notas = getArguments().getParcelableArrayList("DATA_NOTAS");
        ListaNotasAdapter objAdaptador = new ListaNotasAdapter(getActivity(), Notas);

        lvNotas = (ListView) alertDialogView.findViewById(R.id.lvNotas);
        lvNotas.setAdapter(objAdaptador);

        // With null text the builder adds no buttons of its own, so bt_ok_notas is the only button
        // in the dialog.
        builder.setPositiveButton(null, null);
        builder.setNegativeButton(null, null);
        builder.setView(alertDialogView);

        // The OK listener dismisses through this field, and this is the only place it is assigned.
        mDialog = builder.create();
        return mDialog;
    }

    /**
     * Convenience method for adding the dialog to a FragmentTransaction.
     */
    public int show(FragmentTransaction transaction, String tag) {
        return show(transaction, tag, false);
    }

    /**
     * Displays the DialogFragment by adding it to the current layout.
     */
    public void show(FragmentManager manager, String tag) {
        // commitAllowingStateLoss does not throw when the activity has already saved its state,
        // but the added dialog can be dropped if that saved state is restored later.
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }

    /**
     * commit throws IllegalStateException once the host has saved its state. Both calls return the
     * back-stack entry id, or a negative number when the transaction was not added to the back
     * stack.
     */
    public int show(FragmentTransaction transaction, String tag, boolean allowStateLoss) {
        transaction.add(this, tag);

        if (allowStateLoss) {
            return transaction.commitAllowingStateLoss();
        } else {
            return transaction.commit();
        }
    }
}
