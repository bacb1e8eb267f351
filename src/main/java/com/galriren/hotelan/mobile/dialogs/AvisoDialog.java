/*
 * Shows a notice with one or two buttons and reports which button was pressed to the host
 * activity, which must implement HoteLanMobileDialogInterface. A newInstance overload fills the
 * fragment arguments and the default button labels. Callers can then change the labels, turn on
 * the negative button or set closeActivity before showing it. onCreate reads the arguments back
 * and restores the settable fields, and onCreateDialog builds the AlertDialog from them. The
 * static dialog field holds the last instance created, and dialogo holds a separate Dialog that
 * the positive button can also dismiss.
 */
package com.galriren.hotelan.mobile.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galriren.hotelan.mobile.HoteLanMobile;
import com.galriren.hotelan.mobile.R;
import com.galriren.hotelan.mobile.interfaces.HoteLanMobileDialogInterface;

public class AvisoDialog extends DialogFragment {

	/**
	 * Button labels are not part of the arguments, so onSaveInstanceState keeps them across
	 * re-creation.
	 */
	private String posTxt,negTxt;
	/**
	 * The negative button is only added when this is true.
	 */
	private boolean negBt = false;
	/**
	 * When true, the positive button also dismisses the static dialogo after reporting to the
	 * host.
	 */
	private boolean closeActivity = false;

	/**
	 * Receives the button callbacks; onCreate overwrites any value given through setActivity with
	 * getActivity().
	 */
	private Activity activity;
	private int RequestCode;
	private String sTitulo;
	private String sTexto;
	/**
	 * Read from KEY_DATA, so it is 0 for instances from overloads that don't set it.
	 */
	private int codigo;
	private TextView tv_titulo;
	private TextView tv_texto;

	/**
	 * The last instance made by any newInstance overload; only the overload taking a Dialog reuses
	 * it.
	 */
	private static AvisoDialog dialog;
	private static Dialog dialogo;

	public boolean isCloseActivity() {
		return closeActivity;
	}

	public void setCloseActivity(boolean closeActivity) {
		this.closeActivity = closeActivity;
	}

	public void setPosTxt(String posTxt) {
		this.posTxt = posTxt;
	}

	public static Dialog getDialogo() {
		return dialogo;
	}

	public static void setDialogo(Dialog dialogo) {
		AvisoDialog.dialogo = dialogo;
	}

	public void setNegTxt(String negTxt) {
		this.negTxt = negTxt;
	}

	public void setNegBt(boolean negBt) {
		this.negBt = negBt;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	// Create a new instance of AvisoDialog, providing "requestCode"
	// as an argument.
	static public AvisoDialog newInstance(int requestCode, String titulo, String texto, Dialog dialogo) {
		// Unlike the other overloads, this one returns the cached instance when there is one that
		// is not added, together with any negBt or closeActivity values set on it earlier.
		if (dialog == null || dialog.isAdded()){
			dialog = new AvisoDialog();
		}
		// A null dialogo keeps whatever Dialog was stored before.
		if (dialogo != null) {
			AvisoDialog.setDialogo(dialogo);
		}

		// Labels reset to the aceptar and cancelar strings each time, overriding any set on a
		// reused instance.
		dialog.setPosTxt(HoteLanMobile.context.getResources().getString(R.string.aceptar));
		dialog.setNegTxt(HoteLanMobile.context.getResources().getString(R.string.cancelar));

		// Supply the dialog data as arguments.
		Bundle args = new Bundle();
		args.putInt("KEY_REQUEST_CODE", requestCode);
		args.putString("KEY_TITULO", titulo);
		args.putString("KEY_TEXTO", texto);

		if (dialog.getArguments() != null){
			dialog.getArguments().clear(); //EVITA QUE SE ACUMULEN LOS DE ARGUMENTOS ANTERIORES
		}
		dialog.setArguments(args);

		return dialog;
	}

	// Create a new instance of AvisoDialog, providing "requestCode"
	// as an argument.
	static public AvisoDialog newInstance(int requestCode, String titulo, String texto) {
		dialog = new AvisoDialog();

		dialog.setPosTxt(HoteLanMobile.context.getResources().getString(R.string.aceptar));
		dialog.setNegTxt(HoteLanMobile.context.getResources().getString(R.string.cancelar));

		// Supply the dialog data as arguments.
		Bundle args = new Bundle();
		args.putInt("KEY_REQUEST_CODE", requestCode);
		args.putString("KEY_TITULO", titulo);
		args.putString("KEY_TEXTO", texto);

		if (dialog.getArguments() != null){
			dialog.getArguments().clear(); //EVITA QUE SE ACUMULEN LOS DE ARGUMENTOS ANTERIORES
		}
		dialog.setArguments(args);

		return dialog;
	}

	// Create a new instance of AvisoDialog, providing "requestCode"
	// as an argument.
	static public AvisoDialog newInstance(int requestCode, String titulo, String texto,int data) {
		// Same as the three-argument overload, but it also stores data under KEY_DATA; 0 or less
		// means the positive button sends no Intent.
		dialog = new AvisoDialog();

		dialog.setPosTxt(HoteLanMobile.context.getResources().getString(R.string.aceptar));
		dialog.setNegTxt(HoteLanMobile.context.getResources().getString(R.string.cancelar));

		// Supply the dialog data as arguments.
		Bundle args = new Bundle();
		args.putInt("KEY_REQUEST_CODE", requestCode);
		args.putString("KEY_TITULO", titulo);
		args.putString("KEY_TEXTO", texto);
		args.putInt("KEY_DATA", data);

		if (dialog.getArguments() != null){
			dialog.getArguments().clear(); //EVITA QUE SE ACUMULEN LOS DE ARGUMENTOS ANTERIORES
		}
		dialog.setArguments(args);

		return dialog;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments must come from a newInstance overload; getInt yields 0 when KEY_DATA was never
		// put.
		RequestCode = getArguments().getInt("KEY_REQUEST_CODE");
		sTitulo = getArguments().getString("KEY_TITULO");
		sTexto = getArguments().getString("KEY_TEXTO");
		codigo = getArguments().getInt("KEY_DATA");
		activity = getActivity();
		// Only on re-creation do the saved labels and flags replace the field defaults.
		if (savedInstanceState != null) {
			posTxt = savedInstanceState.getString("KEY_POS_TXT");
			negTxt = savedInstanceState.getString("KEY_NEG_TXT");
			negBt = savedInstanceState.getBoolean("KEY_NEG_BT");
			closeActivity = savedInstanceState.getBoolean("KEY_CLOSE_ACTIVITY");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("KEY_POS_TXT", posTxt);
		outState.putString("KEY_NEG_TXT", negTxt);
		outState.putBoolean("KEY_NEG_BT", negBt);
		outState.putBoolean("KEY_CLOSE_ACTIVITY", closeActivity);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Applies to the host activity's window, which pans its content instead of resizing when
		// the keyboard opens.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		View view = null;

		AlertDialog.Builder builderDialog = new AlertDialog.Builder(getActivity(),
				AlertDialog.THEME_HOLO_LIGHT);
		builderDialog.setCancelable(false);

		LayoutInflater inflater = (LayoutInflater) getActivity().getApplicationContext()
				.getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.popup, null);
		tv_titulo = (TextView) view.findViewById(R.id.popup_tv_titulo);
		tv_titulo.setText(sTitulo);
		tv_texto = (TextView) view.findViewById(R.id.popup_tv_texto);
		tv_texto.setText(sTexto);

		// With codigo 5 the host gets RESULT_OK and an Intent whose extra codigo is 5; with codigo
		// 0 it gets null data.
		builderDialog.setPositiveButton(posTxt,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						((HoteLanMobileDialogInterface) activity).onFinishFragmentDialog(RequestCode,
								Activity.RESULT_OK, codigo>0? new Intent().putExtra("codigo", codigo):null);
						   // The AlertDialog closes itself after a button click; this additionally
						   // dismisses the separately stored Dialog.
						   if (closeActivity && getDialogo() != null){
							   getDialogo().dismiss();
						   }
					}
				}
		);

		// The cancel path dismisses first, then reports RESULT_CANCELED with no data.
		if (negBt)	{
			builderDialog.setNegativeButton(negTxt,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
						((HoteLanMobileDialogInterface) activity).onFinishFragmentDialog(RequestCode,
								Activity.RESULT_CANCELED, null);
					}
				}
			);
		}

		builderDialog.setView(view);

		Dialog dialog =  builderDialog.create();
		// Touching outside the dialog does not dismiss it, so the user has to answer with a
		// button.
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	@Override
	public int show(FragmentTransaction transaction, String tag) {
		// Defaults to a plain commit, which throws IllegalStateException if the host has already
		// saved its state.
		return show(transaction, tag, false);
	}


	@Override
	public void show(FragmentManager manager, String tag) {
		// Unlike the transaction overloads, this always commits allowing state loss, so it can run
		// after the host saved its state.
		FragmentTransaction transaction = manager.beginTransaction();

		transaction.add(this, tag);
		transaction.commitAllowingStateLoss();
	}

	public int show(FragmentTransaction transaction, String tag,
					boolean allowSavedState) {
		transaction.add(this, tag);
		// Returns the commit's identifier, which is negative unless the transaction was added to
		// the back stack.
		int a = allowSavedState ? transaction.commitAllowingStateLoss()
				: transaction.commit();

		return a ;
	}
}
