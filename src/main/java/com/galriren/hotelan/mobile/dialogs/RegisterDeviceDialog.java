/*
 * Shows a form that cannot be cancelled by back or outside taps and collects four registration
 * fields. On Aceptar it hands them to the hosting activity in an Intent through
 * HoteLanMobileDialogInterface, tagged with the request code given to newInstance. The factory's
 * values travel in the fragment arguments and are read back in onCreate, so they are there again
 * when the fragment is recreated.
 */
package com.galriren.hotelan.mobile.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.galriren.hotelan.mobile.R;
import com.galriren.hotelan.mobile.interfaces.HoteLanMobileDialogInterface;

public class RegisterDeviceDialog extends DialogFragment{

	/*Variables*/
	private int iRequestCode;
	private String sAppName;
	private String sAppVersion;
	
	
	/*Objetos*/
	private EditText et_cliente;
	private EditText et_contrato;
	private EditText et_bundle;
	private EditText et_detalle;

	public RegisterDeviceDialog() {
		super();
	}
	
	/**
	 * These keys must match the ones read in onCreate.
	 */
	public static RegisterDeviceDialog newInstance(int iRequestCode, String sAppName, String sAppVersion){
		RegisterDeviceDialog datePicker = new RegisterDeviceDialog();
		Bundle args = new Bundle();
		args.putInt("KEY_REQUEST_CODE", iRequestCode);
		args.putString("KEY_APP_NAME", sAppName);
		args.putString("KEY_APP_VERSION", sAppVersion);
		datePicker.setArguments(args);
		
		return datePicker;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needs the arguments set by newInstance. With the bare constructor getArguments returns
		// null and this line fails.
		iRequestCode = this.getArguments().getInt("KEY_REQUEST_CODE");
		sAppName = this.getArguments().getString("KEY_APP_NAME");
		sAppVersion = this.getArguments().getString("KEY_APP_VERSION");
	}
	
	@Override
	public Dialog onCreateDialog(Bundle bundle) 
	{		
		/*La ventana se desplaza para que el teclado virtual no tape el campo con foco*/
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// Back presses and outside taps do not close the dialog, only its two buttons do.
		setCancelable(false);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),AlertDialog.THEME_HOLO_LIGHT);
		View view = ((LayoutInflater) getActivity().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_registerdevice, null);

		et_cliente = (EditText)view.findViewById(R.id.popup_registro_et_cliente);
		et_contrato = (EditText)view.findViewById(R.id.popup_registro_et_contrato);
		et_bundle = (EditText)view.findViewById(R.id.popup_registro_et_bundle);
		et_detalle = (EditText)view.findViewById(R.id.popup_registro_et_detalle);
		
		/*Cargamos el teclado virtual*/
		et_cliente.requestFocus();
		// Asks for the keyboard on the focused cliente field. The pan mode set above keeps that
		// field in view.
		InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		mgr.showSoftInput(et_cliente, 0);
		
		builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which){
				// Texts are passed as typed, so an empty field arrives as an empty string under
				// its KEY_ extra.
				Intent intentData = new Intent();
				
				intentData.putExtra("KEY_CLIENTE", et_cliente.getText().toString());
				intentData.putExtra("KEY_CONTRATO", et_contrato.getText().toString());
				intentData.putExtra("KEY_BUNDLE", et_bundle.getText().toString());
				intentData.putExtra("KEY_DETALLE", et_detalle.getText().toString());
				
				((HoteLanMobileDialogInterface)getActivity()).onFinishFragmentDialog(iRequestCode, Activity.RESULT_OK, intentData);
				dialog.dismiss();
			}
		});
		// Cancelar closes without calling the activity, so the activity gets no result for this
		// request code.
		builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which){
				dialog.dismiss();
			}
		});
		
		builder.setView(view);
		Dialog mDialog = builder.create();
		
		return mDialog;
	}

}
