// Stand-in for the REST client runtime the proxies are built on: a JSON array, handed on to org.json.
package com.lanronia.javaandroid;

import org.json.JSONArray;

public class TJSONArray extends TJSONValue {
	final JSONArray json;

	public TJSONArray() {
		this( new JSONArray() );
	}

	TJSONArray( JSONArray json ) {
		super( json );
		this.json = json;
	}

	public int size() {
		return json.length();
	}

	public TJSONValue get( int index ) {
		return of( json.opt( index ) );
	}

	public TJSONObject getJSONObject( int index ) {
		return (TJSONObject) of( json.optJSONObject( index ) );
	}

	public String getString( int index ) {
		return json.optString( index );
	}

	public void add( TJSONObject value ) {
		json.put( value.json );
	}
}
