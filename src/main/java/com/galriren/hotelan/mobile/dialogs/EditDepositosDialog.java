/*
 * Edits a list of deposits in place and lets the user confirm or discard the changes. newInstance
 * keeps the caller's list, fills a separate snapshot with each deposit's clone() and retains the
 * fragment instance. The adapter and the add icon change the caller's list directly. OK drops
 * zero-amount deposits and reports RESULT_OK; the Cancel button and cancelling the dialog both
 * refill the list from the snapshot and report RESULT_CANCELED. No Intent is sent, so the activity
 * reads the outcome from the shared list.
 */
package com.galriren.hotelan.mobile.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galriren.hotelan.mobile.HoteLanMobile;
import com.galriren.hotelan.mobile.R;
import com.galriren.hotelan.mobile.adapters.EditDepositosAdapter;
import com.galriren.hotelan.mobile.clases.TDeposito;
import com.galriren.hotelan.mobile.interfaces.HoteLanMobileDialogInterface;

import java.sql.Date;
import java.util.ArrayList;

public class EditDepositosDialog extends DialogFragment
{
	private ListView lvDepositos;
	
	private TextView header1;
	private TextView header2;
	private TextView header3;
	private TextView tv_titulo;
	private ImageView iv_add_deposito;
	private Button bt_ok_depositos, bt_cancel_depositos;
	
	/**
	 * Holds the deposits as they were when newInstance ran, so either cancel path can restore
	 * them.
	 */
	private ArrayList<TDeposito> DepositosSinModif = new ArrayList<TDeposito>();
	private Dialog mDialog;
	
	/**
	 * This is the caller's own list, not a copy: the adapter and both buttons modify it in place.
	 */
	private ArrayList<TDeposito> Depositos;
	
	public static EditDepositosDialog newInstance(ArrayList<TDeposito> depositos) 
	{
		EditDepositosDialog editDepositos = new EditDepositosDialog();
		editDepositos.Depositos = depositos;
		// The lists are never put in a bundle, so retaining the instance is what keeps them across
		// configuration changes.
		editDepositos.setRetainInstance(true);
		// The snapshot is a different list holding each deposit's clone(), so adds and removals on
		// Depositos do not reach it.
		for (int i = 0; i< editDepositos.Depositos.size(); i++)
			editDepositos.DepositosSinModif.add(editDepositos.Depositos.get(i).clone());
		return editDepositos;
	}
	
	@Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) 
    {
		// Supplies the lista_menu entries when a context menu opens for a view registered with
		// this fragment.
		getActivity().getMenuInflater().inflate(R.menu.lista_menu, menu);
    }	
	
	@Override
	public void onCancel(DialogInterface dialog)
	{
		super.onCancel(dialog);
		// Back or an outside touch restores the list just as the Cancel button does. Clearing and
		// refilling keeps the same list object, so the caller's reference sees the restored
		// contents.
		Depositos.clear();
		// ArrayList.clone returns a new list of the same snapshot elements.
		Depositos.addAll((ArrayList<TDeposito>) DepositosSinModif.clone());
		((HoteLanMobileDialogInterface) getActivity()).onFinishFragmentDialog(HoteLanMobile.REQUEST_CODE_ACTUALIZAR_DEPOSITOS, Activity.RESULT_CANCELED, null);
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) 
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT);
		LayoutInflater inflater;
		View dialogLayout;
	
		// Panning instead of resizing keeps the focused field visible when the keyboard opens.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		
		inflater = (LayoutInflater) getActivity().getApplicationContext().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
		dialogLayout = inflater.inflate(R.layout.popup_edit_depositos, null);

		// Rellenando la ventana del pop-up
		tv_titulo = (TextView) dialogLayout.findViewById(R.id.popup_tv_titulo);
		tv_titulo.setText(getResources().getString(R.string.info_depositos));
		
		
		header1 = (TextView) dialogLayout.findViewById(R.id.column_header1);
		header1.setText(getResources().getText(R.string.fecha));
		header2 = (TextView) dialogLayout.findViewById(R.id.column_header2);
		header2.setText(getResources().getText(R.string.concepto_cartera));
		header3 = (TextView) dialogLayout.findViewById(R.id.column_header3);
		header3.setText(getResources().getText(R.string.importe));
		
		iv_add_deposito = (ImageView) dialogLayout.findViewById(R.id.popup_add_deposito);
		bt_ok_depositos = (Button) dialogLayout.findViewById(R.id.bt_ok_depositos);
		bt_cancel_depositos = (Button) dialogLayout.findViewById(R.id.bt_cancel_depositos);
		
		bt_ok_depositos.setOnClickListener(
				new View.OnClickListener() 
				{
					@Override
			    	public void onClick(View v) 
			    	{
						// Descarta los depósitos con importe cero
						for (int i=0; i<Depositos.size(); i++)
							if (Depositos.get(i).getImporte() == 0)
							{
								// Stepping i back revisits the index that now holds the next
								// element. For example, amounts [0, 0, 5] lose both zeros at index
								// 0 and keep 5.
								Depositos.remove(i);
								i--;
							}
						
						((HoteLanMobileDialogInterface) getActivity()).onFinishFragmentDialog(HoteLanMobile.REQUEST_CODE_ACTUALIZAR_DEPOSITOS, Activity.RESULT_OK, null);
						
						// Only the request code and result go to the activity; the changes are
						// already in its list.
						mDialog.dismiss();
			    	}
			    }
			);
		
		bt_cancel_depositos.setOnClickListener(
				new View.OnClickListener() 
				{
					@Override
			    	public void onClick(View v) 
			    	{
						// This is the same restore as onCancel, done before the activity is told
						// that the edit was cancelled.
						Depositos.clear();
						Depositos.addAll((ArrayList<TDeposito>) DepositosSinModif.clone());
						
						((HoteLanMobileDialogInterface) getActivity()).onFinishFragmentDialog(HoteLanMobile.REQUEST_CODE_ACTUALIZAR_DEPOSITOS, Activity.RESULT_CANCELED, null);
						
						mDialog.dismiss();
			    	}
			    }
			);
		
		// The adapter shares Depositos, so notifyDataSetChanged redraws it after a deposit is
		// added.
		final EditDepositosAdapter adapter = new EditDepositosAdapter(getActivity(), Depositos);
		
		lvDepositos = (ListView) dialogLayout.findViewById(R.id.lvDepositos);
    	lvDepositos.setAdapter(adapter);
    	
    	iv_add_deposito.setOnClickListener(
				new View.OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
						try 
						{
							TDeposito dep;
							
							// A deposit needs a concept; with none loaded, the exception goes to
							// the catch, which shows its message in a long toast and adds nothing.
							if (HoteLanMobile.ConceptosCartera.size() == 0)
								throw new Exception("No existen conceptos de cartera para poder añadir un depósito a la reserva.");
								
							// A new deposit starts with amount 0, the first concept and today's
							// date, so if OK is pressed before an amount is set, the zero filter
							// removes it.
							dep = new TDeposito(0, HoteLanMobile.ConceptosCartera.get(0), new Date((new java.util.Date()).getTime()));
	        		    	Depositos.add(dep);
						} 
						catch (Exception e) 
						{
							Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
						}
		        		
		        		// The list is refreshed whether or not a deposit was added.
		        		adapter.notifyDataSetChanged();
					}
				}
		);
		
		builder.setPositiveButton(null, null);
		builder.setNegativeButton(null, null);
		builder.setView(dialogLayout);
		mDialog = builder.create();

		// Permite que el teclado se muestre al editar los campos del diálogo
		lvDepositos.post(
				new Runnable() 
				{
					@Override
					public void run() 
					{
						// Posting defers this until the list is attached, after mDialog exists;
						// clearing both flags lets the dialog window take focus and accept
						// input-method text.
						mDialog.getWindow().clearFlags(
								WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
								WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
					}
				});

		return mDialog;
	}
	
	@Override 
    public int show(FragmentTransaction transaction, String tag) 
	{
        // Defaults to a normal commit, which throws after the state is saved.
        return show(transaction, tag, false);
    }
	
	@Override 
	public void show(FragmentManager manager, String tag) 
	{
        // This overload always commits allowing state loss, so it never throws for saved state,
        // but the dialog may not be restored.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }
	
	public int show(FragmentTransaction transaction, String tag, boolean allowStateLoss) 
	{
        transaction.add(this, tag);
        // Returns the identifier from whichever commit ran.
        return allowStateLoss ? transaction.commitAllowingStateLoss() : transaction.commit();
    }
}
