/*
 * Checks once, at class load, whether a named SDK class can be loaded, and logs the exception when
 * it cannot.
 */
package com.brivedex;

import android.util.Log;

public final class BrivedexSDK
{
	public static final boolean AVAILABLE;

	static
	{
		boolean available;
		try
		{
			Class.forName("com.ncr.brivedex.sdk.Device");
			available = true;
		}
		catch (Exception ex)
		{
			Log.e("SDK", "Error", ex);
			available = false;
		}
		AVAILABLE = available;
	}

	private BrivedexSDK()
	{
	}
}
