/*
 * A list preference that applies the theme named by the android:theme attribute in its XML. The
 * constructor reads that attribute and wraps the context in a ContextThemeWrapper. getContext
 * returns the wrapper, so views and dialogs built from the preference's context use that theme.
 */
package com.galriren.hotelan.mobile.prefs;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;

public class ThemedListPreference extends ListPreference {
	private static int[] ATTRS = { android.R.attr.theme };
	private ContextThemeWrapper mContextWrapper;
	protected CharSequence[] mSummaries;

    public ThemedListPreference( Context context ) {
        this( context, null );
    }

    public ThemedListPreference( Context context, AttributeSet attrs ) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes( attrs, ATTRS );
        // A missing attribute yields resource id 0.
        int theme = a.getResourceId( 0, 0 );
        a.recycle();

        mContextWrapper = new ContextThemeWrapper( context, theme );
    }

    public void setSummary( CharSequence summary ) {
        super.setSummary( summary );
    }
	
	/**
	 * Replaces the stored label array; the plain summary is left as it was.
	 */
	public void setSummary( CharSequence[] summaries ) {
		mSummaries = summaries;
	}
    
    @Override
    public Context getContext() {
        return mContextWrapper;
    }
}
