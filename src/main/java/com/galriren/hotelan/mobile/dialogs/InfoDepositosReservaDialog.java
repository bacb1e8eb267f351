/*
 * Shows a read-only list of a reservation's deposits, with columns for date, payment method and
 * amount, closed by a single button. newInstance stores the list both in a field and as a
 * parcelable argument. onCreateDialog reads it back from the arguments and hands it to a
 * DepositosAdapter that fills the list view.
 */
package com.galriren.hotelan.mobile.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galriren.hotelan.mobile.R;
import com.galriren.hotelan.mobile.adapters.DepositosAdapter;
import com.galriren.hotelan.mobile.clases.TDeposito;

import java.util.ArrayList;

public class InfoDepositosReservaDialog extends DialogFragment {
	/**
	 * Set only through newInstance and held by reference, in the field and in the arguments.
	 */
	private ArrayList<TDeposito> Depositos;
    private TextView tv_titulo;
    private TextView header1;
    private TextView header2;
    private TextView header3;


    private Button bt_info_depositos;
    private ListView lvDepositos;
    private Dialog mDialog;

    public static InfoDepositosReservaDialog newInstance(ArrayList<TDeposito> Depositos) {
    	InfoDepositosReservaDialog f = new InfoDepositosReservaDialog();
    	f.Depositos = Depositos;
    	Bundle args = new Bundle();
    	args.putParcelableArrayList("DATA_DEPOSITOS", Depositos);
    	f.setArguments(args);
    	// Retaining the instance keeps this dialog object across configuration changes.
    	f.setRetainInstance(true);
    	return f;
    }


    //-------------------------------------
    // Menu contextual
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
   		// Fills a context menu opened for this fragment with the entries of lista_menu, using the
   		// activity's menu inflater.
   		MenuInflater inflater = getActivity().getMenuInflater();
   		inflater.inflate(R.menu.lista_menu, menu);
   	}
    
    // Implementacion de los metodos del diálogo
    @Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
    	AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT);

		// Inflamos la vista a partir del layout
    	LayoutInflater inflater = (LayoutInflater)getActivity().getApplicationContext().getSystemService(
	      Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.popup_info_depositos, null);


        // Titulo
       	tv_titulo = (TextView) view.findViewById(R.id.popup_tv_titulo);
    	tv_titulo.setText(getResources().getString(R.string.info_depositos));
        // Cabeceras
        header1 = (TextView) view.findViewById(R.id.column_header1);
        // The column header texts are set here in code rather than taken from the layout.
        header1.setText("Fecha");
        header2 =(TextView) view.findViewById(R.id.column_header2);
        header2.setText("Forma de pago");
        header3 =(TextView) view.findViewById(R.id.column_header3);
        header3.setText("Importe(€)");


        bt_info_depositos = (Button) view.findViewById(R.id.bt_ok_depositos);
        bt_info_depositos.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The only way out of the dialog; nothing is reported to the activity.
				mDialog.dismiss();
			}
		});

        // The adapter gets the same list newInstance received, or its copy in a recreated dialog.
        Depositos = getArguments().getParcelableArrayList("DATA_DEPOSITOS");
        DepositosAdapter lvAdapter = new DepositosAdapter(getActivity(), Depositos);
        lvDepositos = (ListView) view.findViewById(R.id.lvDepositos);
        lvDepositos.setAdapter(lvAdapter);	
	    // The layout has its own button, so the builder adds none.
	    builder.setPositiveButton(null, null);
	    builder.setNegativeButton(null, null);
	    /**
	    Poner la vista en el layout
	    */
	    builder.setView(view);
	    mDialog = builder.create();
	    
	    return mDialog;
	}




	@Override
	public void show(FragmentManager manager, String tag) {
		// Commits allowing state loss, so the dialog can be shown after the activity has saved its
		// state.
		FragmentTransaction ft = manager.beginTransaction();
		ft.add(this, tag);
		ft.commitAllowingStateLoss();
	}

	 @Override
	 public int show (FragmentTransaction transaction,  String tag) {
			// Plain commit; the three-argument overload is the one that can allow state loss.
			return show(transaction, tag, false);
    } 
      
	 public int show (FragmentTransaction transaction, String tag, boolean allowStateLoss) {
	      transaction.add(this, tag);
	      return allowStateLoss ? transaction.commitAllowingStateLoss() : transaction.commit();
	 }      
 

}
