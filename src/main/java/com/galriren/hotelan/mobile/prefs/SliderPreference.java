/*
 * A preference holding a float between 0 and 1, chosen in a custom seek-bar dialog whose steps
 * match an array of summary labels. setup reads the label array from the SliderPreference
 * styleable, and getSummary maps a float to one label. showDialog turns the stored float into a
 * bar position with one step per label. onDialogClosed converts the position back and, on OK,
 * stores it through setValue, which clamps, persists and notifies. SEEKBAR_RESOLUTION is static,
 * so the step count set by the most recently opened dialog is shared by every instance.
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
import android.widget.SeekBar;
import android.widget.TextView;

import com.galriren.hotelan.mobile.HoteLanMobile;
import com.galriren.hotelan.mobile.R;

public class SliderPreference extends DialogPreference {
	/**
	 * Number of bar steps; showDialog overwrites it with the label count minus one before any
	 * conversion uses it.
	 */
	protected static int SEEKBAR_RESOLUTION = 10000;
	/**
	 * Bar position from 0 to SEEKBAR_RESOLUTION, shared between the drag listener and
	 * onDialogClosed.
	 */
	protected int mSeekBarValue;
	protected CharSequence[] mSummaries;
	/**
	 * Stored value, kept within 0..1 by setValue.
	 */
	protected float mValue;
	
	private Dialog mDialog;
	private TextView tv_text;
	private SeekBar sb_data;
	private Button bt_cancel;
	private Button bt_ok;
	private TextView tv_title;

	private void setup( Context context, AttributeSet aSet ) {
		this.setPersistent( true );
		setDialogLayoutResource( R.layout.preference_seekbar );
		TypedArray a = context.obtainStyledAttributes( aSet, R.styleable.SliderPreference );

		try {
			// Any failure reading the label array is swallowed, leaving the labels unset so
			// getSummary falls back to the plain summary.
			setSummary( a.getTextArray( 0 ) );
		} catch ( Exception e ) {
		}

		a.recycle();
	}

	public SliderPreference( Context context, AttributeSet aSet, int style ) {
		super( context, aSet, style );
		setup( context, aSet );
	}

	public SliderPreference( Context context, AttributeSet aSet ) {
		this( context, aSet, R.attr.seekBarStyle );
	}

	public SliderPreference( Context context ) {
		this( context, null );
	}

	@Override
	protected Object onGetDefaultValue( TypedArray a, int index ) {
		return a.getFloat( index, 0 );
	}

	@Override
	protected void onSetInitialValue( boolean restore, Object defaultValue ) {
		setValue( restore ? getPersistedFloat( mValue ) : (Float) defaultValue );
	}

	@Override
	public CharSequence getSummary() {
		if ( mSummaries == null || mSummaries.length <= 0 ) {
			return super.getSummary();
		} else {
			// Scales the value by the label count and clamps it to the last label: with 4 labels,
			// 0.5 gives index 2, and 1.0 gives 4, clamped to 3.
			return mSummaries[Math.min( (int) ( mValue * mSummaries.length ), mSummaries.length - 1 )];
		}
	}

	/**
	 * Same mapping for any value, used to preview the label while the bar moves.
	 */
	public CharSequence getSummary( float value ) {
		if ( mSummaries == null || mSummaries.length <= 0 ) {
			return super.getSummary();
		} else {
			return mSummaries[Math.min( (int) ( value * mSummaries.length ), mSummaries.length - 1 )];
		}
	}

	@Override
	public void setSummary( int summaryResId ) {
		// Do nothing... we use an internal array of summaries.
	}

	public void setSummary( CharSequence[] summaries ) {
		mSummaries = summaries;
	}

	/**
	 * Setting a plain summary drops the label array, so both getSummary methods fall back to it.
	 */
	@Override
	public void setSummary( CharSequence summary ) {
		super.setSummary( summary );
		mSummaries = null;
	}

	public float getValue() {
		return mValue;
	}

	/**
	 * Clamps the number to 0..1 and persists it when persistence applies, without touching mValue;
	 * for example 1.7 is returned and stored as 1.
	 */
	public float getValue( float defValue ) {
		float actualValue;

		actualValue = Math.max( 0, Math.min( defValue, 1 ) );
		if ( shouldPersist() ) {
			persistFloat( actualValue );
		}

		return actualValue;
	}

	/**
	 * Maps a label to its index divided by the label count, keeping the last match: with 4 labels
	 * the third gives 0.5. An unknown label yields 0, which is persisted while mValue stays
	 * unchanged.
	 */
	public float getValue( String defValue ) {
		float actualValue;

		actualValue = 0;
		for ( int i = 0; i < mSummaries.length; i++ ) {
			if ( mSummaries[i].equals( defValue ) ) {
				actualValue = (float) i / mSummaries.length;
			}
		}
		if ( shouldPersist() ) {
			persistFloat( actualValue );
		}

		return actualValue;
	}

	/**
	 * Persists on every call but fires notifyChanged only when the clamped value differs, so the
	 * summary refreshes only on a real change.
	 */
	public void setValue( float value ) {
		value = Math.max( 0, Math.min( value, 1 ) );

		if ( shouldPersist() ) {
			persistFloat( value );
		}
		if ( value != mValue ) {
			mValue = value;

			// Data has changed, fire the listener so the UI can be refreshed
			notifyChanged();
		}
	}

	@Override
	protected void showDialog( Bundle state ) {
		Context context = getContext();
		AlertDialog.Builder builder = new AlertDialog.Builder( context );
		LayoutInflater inflater = LayoutInflater.from( context );
		View view = inflater.inflate( R.layout.preference_seekbar, null );

		onBindDialogView( view );
		builder.setView( view );
        onPrepareDialogBuilder( builder );
		
        // One seekbar step per summary entry
        SEEKBAR_RESOLUTION = mSummaries.length - 1;
        // Truncates toward zero: with 5 labels the resolution is 4, so a stored 0.6 lands on step
        // 2 and displays as 0.5.
        mSeekBarValue = (int) ( mValue * SEEKBAR_RESOLUTION );
        tv_text = (TextView) view.findViewById( R.id.pref_tv_text );
        String sMessage = getDialogMessage().toString();
        // The message shows the label for the bar position, not for the raw stored value.
        float fValue = (float) mSeekBarValue / SEEKBAR_RESOLUTION;
        tv_text.setText( sMessage + " (" + getSummary( fValue ) + ")" );
        sb_data = (SeekBar) view.findViewById( R.id.pref_sb_data );
        sb_data.setMax( SEEKBAR_RESOLUTION );
        sb_data.setProgress( mSeekBarValue );
        sb_data.setOnSeekBarChangeListener( new SeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged( SeekBar seekBar, int progress, boolean fromUser ) {
				// Only user drags move the kept position; programmatic progress changes are
				// ignored.
				if ( fromUser ) {
                    mSeekBarValue = progress;
                    float fValue = (float) mSeekBarValue / SEEKBAR_RESOLUTION;
                    String sMessage = getDialogMessage().toString();
                    tv_text.setText( sMessage + " (" + getSummary( fValue ) + ")" );
        		}
			}
			public void onStartTrackingTouch( SeekBar seekBar ) {}
			public void onStopTrackingTouch( SeekBar seekBar ) {}
		});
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
        
        // With no stock buttons, closing goes only through the layout's buttons or a dismissal.
        builder.setPositiveButton( null, null );
		builder.setNegativeButton( null, null );

		mDialog = builder.create();
		mDialog.requestWindowFeature( Window.FEATURE_NO_TITLE );
		
		if ( state != null ) {
			mDialog.onRestoreInstanceState( state );
		}

		mDialog.setOnDismissListener( this );
		mDialog.show();
	}

	@Override
	protected void onDialogClosed( boolean positiveResult ) {
		// Converts the bar position back, so step 2 of 4 gives 0.5. On cancel nothing is stored,
		// and showDialog recomputes the position from mValue next time.
		float fValue = (float) mSeekBarValue / SEEKBAR_RESOLUTION;
		if ( positiveResult && callChangeListener( fValue ) ) {
			setValue( fValue );
		}

		mDialog.dismiss();
		super.onDialogClosed( positiveResult );
	}
}
