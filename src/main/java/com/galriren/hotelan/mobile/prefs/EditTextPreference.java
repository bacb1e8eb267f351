/*
 * A string preference edited in a hand-built dialog rather than the stock DialogPreference dialog.
 * showDialog inflates the text layout and a custom title, wires its own cancel and OK buttons
 * straight to onDialogClosed, and shows the dialog. onDialogClosed reads the text field and lets
 * the change listener veto it. It stores accepted text through setValue, which also persists it.
 * The first value comes either from storage or from the XML default, through onGetDefaultValue and
 * onSetInitialValue.
 */
package com.galriren.hotelan.mobile.prefs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galriren.hotelan.mobile.HoteLanMobile;
import com.galriren.hotelan.mobile.R;

public class EditTextPreference extends DialogPreference {

	private Dialog mDialog;
	/**
	 * Current text; stays null until onSetInitialValue or setValue assigns it.
	 */
	private String sValue;
	private TextView tv_text;
	private EditText et_data;
	private Button bt_cancel;
	private Button bt_ok;
	private TextView tv_title;

	public EditTextPreference( Context context, AttributeSet aSet, int style )  {
		super( context, aSet, style );

		// Persistence is switched on so that persistString in setValue writes to shared
		// preferences; showDialog inflates the same layout itself.
		this.setPersistent( true );
		setDialogLayoutResource( R.layout.preference_edittext );
	}
	
	
	public EditTextPreference( Context context, AttributeSet aSet ) {
		this( context, aSet, R.attr.editTextStyle );
	}

	public EditTextPreference( Context context ) {
		this( context, null );
	}

	@Override
	protected void showDialog( Bundle state ) {
		Context context = getContext();
		AlertDialog.Builder builder = new AlertDialog.Builder( context );
        LayoutInflater inflater = LayoutInflater.from( context );
        View view = inflater.inflate( R.layout.preference_edittext, null );
        
        // Binding runs before the fields are looked up, so the base class's setup applies to the
        // same view this method then fills in.
        onBindDialogView( view ); 
		
		builder.setView( view );
		onPrepareDialogBuilder( builder );

	    tv_text = (TextView) view.findViewById( R.id.pref_tv_text );
		tv_text.setText( getDialogTitle() );
        et_data = (EditText) view.findViewById( R.id.pref_et_dato );
        // Prefills the field with the current value; a null value shows as an empty field.
        et_data.setText( sValue );
        bt_cancel = (Button) view.findViewById( R.id.pref_bt_cancel );
        bt_cancel.setOnClickListener( new View.OnClickListener() {
        	public void onClick( View v ) {
        		onDialogClosed( false );
        	}
        });
        bt_ok = (Button) view.findViewById( R.id.pref_bt_ok );
        bt_ok.setOnClickListener( new View.OnClickListener() {
        	public void onClick( View v ) {
        		onDialogClosed( true );
        	}
        });

		LayoutInflater li = (LayoutInflater) HoteLanMobile.context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        View customTitle = li.inflate( R.layout.preference_title, null );
        tv_title = (TextView) customTitle.findViewById( R.id.pref_tv_titulo );
        tv_title.setText( getTitle() );
        builder.setCustomTitle( customTitle );
        builder.setTitle( null );
        
        // Without stock buttons, closing goes through the layout's own cancel and OK buttons,
        // whose listeners call onDialogClosed directly.
        builder.setPositiveButton( null, null );
		builder.setNegativeButton( null, null );
		
		mDialog = builder.create();
		// Requested after create but before show, while the window content is not yet installed,
		// so only the custom title appears.
		mDialog.requestWindowFeature( Window.FEATURE_NO_TITLE );
		
		if ( state != null ) mDialog.onRestoreInstanceState( state );
		
		mDialog.setOnDismissListener( this );
		mDialog.show();
	}
	
	public String getValue() {
		return this.sValue;
	}

	public void setValue( String value ) {
		if ( value != sValue ) {
			sValue = value;

			persistString( value );
			
		}
	}
	
	@Override
	protected Object onGetDefaultValue( TypedArray a, int index ) {
		return a.getString( index );
	}
	
	@Override
	protected void onSetInitialValue( boolean restore, Object defaultValue ) {
		// When restoring, the stored string is read with the current value as fallback; otherwise
		// the XML default is used, and either way setValue writes it back.
		setValue( restore ? getPersistedString( sValue ) : (String) defaultValue );
	}
	
	@Override
	protected void onDialogClosed( boolean positiveResult) {
		// The text is read first so the change listener sees exactly what was typed; on cancel it
		// is read and discarded.
		String value = et_data.getText().toString();
		if ( positiveResult && callChangeListener(value) ) {
			setValue( value );
		}
		
		// Dismissed here because the custom buttons bypass the builder's automatic dismissal.
		mDialog.dismiss();
		super.onDialogClosed( positiveResult );
	}
}
