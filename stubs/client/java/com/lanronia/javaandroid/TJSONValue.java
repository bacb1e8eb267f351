// Stand-in for the REST client runtime the proxies are built on: any JSON value; toString() gives a string's plain text, a number's digits, an object's or array's JSON.
package com.lanronia.javaandroid;

import org.json.JSONArray;
import org.json.JSONObject;

public class TJSONValue {
	final Object raw;

	TJSONValue( Object raw ) {
		this.raw = raw;
	}

	static TJSONValue of( Object raw ) {
		if ( raw instanceof JSONObject ) return new TJSONObject( (JSONObject) raw );
		if ( raw instanceof JSONArray ) return new TJSONArray( (JSONArray) raw );
		return raw == null ? null : new TJSONValue( raw );
	}

	@Override
	public String toString() {
		return String.valueOf( raw );
	}
}
