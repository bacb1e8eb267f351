// Stand-in for the REST client runtime the proxies are built on: the value of one slot, kept as it travels in JSON.
package com.lanronia.javaandroid;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DBXValue {
	/** A String, Integer, Double, Boolean, JSONObject or JSONArray; null when the reply left the slot empty. */
	Object value;

	public void SetAsString( String value ) {
		this.value = value;
	}

	public void SetAsAnsiString( String value ) {
		this.value = value;
	}

	public void SetAsInt32( int value ) {
		this.value = value;
	}

	public void SetAsDouble( double value ) {
		this.value = value;
	}

	public void SetAsBoolean( boolean value ) {
		this.value = value;
	}

	/** Dates travel as text in the device's local time, "dd/MM/yyyy HH:mm:ss". */
	public void SetAsDateTime( Date value ) {
		this.value = new SimpleDateFormat( "dd/MM/yyyy HH:mm:ss" ).format( value );
	}

	public void SetAsJSONValue( TJSONValue value ) {
		this.value = value.raw;
	}

	public String GetAsString() {
		return value == null ? "" : value.toString();
	}

	public int GetAsInt32() {
		return value == null ? 0 : ( (Number) value ).intValue();
	}

	public boolean GetAsBoolean() {
		return Boolean.TRUE.equals( value );
	}

	public TJSONValue GetAsJSONValue() {
		return TJSONValue.of( value );
	}
}
