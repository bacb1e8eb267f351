// Stand-in for the REST client runtime the proxies are built on: a JSON object, handed on to org.json.
package com.lanronia.javaandroid;

import org.json.JSONException;
import org.json.JSONObject;

public class TJSONObject extends TJSONValue {
	final JSONObject json;

	public TJSONObject() {
		this( new JSONObject() );
	}

	TJSONObject( JSONObject json ) {
		super( json );
		this.json = json;
	}

	/** The member, or null when the object has no such key. */
	public TJSONPair get( String name ) {
		return json.has( name ) ? new TJSONPair( of( json.opt( name ) ) ) : null;
	}

	public TJSONArray getJSONArray( String name ) {
		return (TJSONArray) of( json.optJSONArray( name ) );
	}

	public TJSONObject getJSONObject( String name ) {
		return (TJSONObject) of( json.optJSONObject( name ) );
	}

	public String getString( String name ) {
		return json.optString( name, null );
	}

	/** A number, or text holding one; anything else throws. */
	public int getInt( String name ) {
		try {
			return json.getInt( name );
		} catch ( JSONException e ) {
			throw new IllegalStateException( e.getMessage() );
		}
	}

	public boolean has( String name ) {
		return json.has( name );
	}

	public void addPairs( String name, String value ) {
		put( name, value );
	}

	public void addPairs( String name, int value ) {
		put( name, value );
	}

	public void addPairs( String name, double value ) {
		put( name, value );
	}

	public void addPairs( String name, boolean value ) {
		put( name, value );
	}

	public void addPairs( String name, TJSONValue value ) {
		put( name, value.raw );
	}

	private void put( String name, Object value ) {
		try {
			json.put( name, value );
		} catch ( JSONException e ) {
			throw new IllegalArgumentException( e.getMessage() );
		}
	}
}
