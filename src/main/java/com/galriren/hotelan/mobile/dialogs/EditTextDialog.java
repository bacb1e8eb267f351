/*
 * Shows a modal dialog with a title, an explanatory text and one editable value, and returns the
 * edited value to the hosting activity. newInstance puts the request code, title, text and initial
 * value in the arguments, onCreate reads them back, and onCreateDialog builds the view from them.
 * OK passes the text under KEY_DATO, with the request code, to the activity's
 * onFinishFragmentDialog, while Cancel closes without a result.
 */
package com.galriren.hotelan.mobile.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galriren.hotelan.mobile.R;
import com.galriren.hotelan.mobile.interfaces.HoteLanMobileDialogInterface;

public class EditTextDialog extends DialogFragment {
	
    private int iRequestCode;
    private String sDato;
    private String sTitulo;
    private String sTexto;
	private TextView tv_titulo;
	private TextView tv_texto;

    private EditText et_dato;
    private Button bt_cancel;
    private Button bt_ok;

    
    private Dialog mDialog;

    /**
     * Masks the input as a password; it is kept across recreation through onSaveInstanceState
     * because it is not among the arguments.
     */
    private boolean bIsPass = false;
    // - Implementacion de los metodos del diálogo
    static public EditTextDialog newInstance(int iRequestCode, String sTitulo, String sTexto, String sDato) {
    	EditTextDialog f = new EditTextDialog();
      
        // Guardar los parametros de entrada como argumentos
        Bundle args = new Bundle();
        // The fragment manager keeps the arguments and restores them when the dialog is recreated,
        // so onCreate can read these four values again.
        args.putInt("KEY_REQUEST_CODE", iRequestCode);
        args.putString("KEY_DATO", sDato);
        args.putString("KEY_TITULO", sTitulo);
        args.putString("KEY_TEXTO", sTexto);

        if (f.getArguments() != null) f.getArguments().clear();

        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // recuperar los parametros de entrada
        iRequestCode = getArguments().getInt("KEY_REQUEST_CODE");
        sDato = getArguments().getString("KEY_DATO");
        sTitulo = getArguments().getString("KEY_TITULO");
        sTexto = getArguments().getString("KEY_TEXTO");
        if (savedInstanceState != null) bIsPass = savedInstanceState.getBoolean("KEY_IS_PASS", bIsPass);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("KEY_IS_PASS", bIsPass);
    }

    /**
     * Takes effect only if called before onCreateDialog builds the view, which reads the flag
     * once.
     */
    public void isPassword(boolean bIsPassword) {
        bIsPass = bIsPassword;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Makes the activity window pan instead of resizing when the keyboard opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Back presses and outside touches don't close the dialog; only the two buttons do.
        setCancelable(false);
    	AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT);
	      // Get the layout inflater
	      LayoutInflater inflater = (LayoutInflater)getActivity().getApplicationContext().getSystemService(
	      Context.LAYOUT_INFLATER_SERVICE);      
		View vPopup = inflater.inflate(R.layout.popup_edittext, null);

		tv_titulo = (TextView) vPopup.findViewById(R.id.popup_tv_titulo);
		tv_titulo.setText(sTitulo);	
		
		tv_texto = (TextView) vPopup.findViewById(R.id.popup_tv_texto);
		tv_texto.setText(sTexto);	
		
		et_dato = (EditText) vPopup.findViewById(R.id.popup_et_dato);
		et_dato.setText(sDato);
		// Focuses the field and asks for the keyboard so the value can be typed at once.
		et_dato.requestFocus();
	    InputMethodManager imgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
	    imgr.showSoftInput(et_dato, 0);
	    // This replaces whatever input type the layout gave the field.
	    if (bIsPass) et_dato.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

	    bt_cancel = (Button) vPopup.findViewById(R.id.pref_bt_cancel);		
		bt_cancel.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
					mDialog.dismiss();
				}
			});
	    bt_ok = (Button) vPopup.findViewById(R.id.pref_bt_ok);		
		bt_ok.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// The activity is notified before the dialog is dismissed; it must implement
				// HoteLanMobileDialogInterface or the cast throws.
				Intent i = new Intent();
				i.putExtra("KEY_DATO", et_dato.getText().toString());
				HoteLanMobileDialogInterface listener = (HoteLanMobileDialogInterface) getActivity();
				listener.onFinishFragmentDialog(iRequestCode, Activity.RESULT_OK, i);
				mDialog.dismiss();
				}
			});
		
	    builder.setPositiveButton(null, null);
	    builder.setNegativeButton(null, null);
	    /*
	    Poner la vista en el layout
	    */
	    builder.setView(vPopup);
	    mDialog = builder.create();


		return mDialog;
  	}

	 @Override
	 public int show (FragmentTransaction transaction,  String tag) {
		 // Plain commit, which throws if the activity has already saved its state.
		 return show(transaction, tag, false);
	 } 

	 @Override
	 public void show (FragmentManager fragmentManager, String tag)
	 {
		 // Allows state loss so that showing the dialog after the activity has saved its state
		 // does not throw.
		 FragmentTransaction ft = fragmentManager.beginTransaction();
		 ft.add(this, tag);
		 ft.commitAllowingStateLoss();
	 }
 

	 public int show (FragmentTransaction transaction, String tag, boolean allowStateLoss) {
		 transaction.add(this, tag);
		 return allowStateLoss ? transaction.commitAllowingStateLoss() : transaction.commit();
	 }

}
