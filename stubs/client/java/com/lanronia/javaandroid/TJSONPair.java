// Stand-in for the REST client runtime the proxies are built on: one member of a JSON object, as TJSONObject.get returns it.
package com.lanronia.javaandroid;

public class TJSONPair {
	public final TJSONValue value;

	TJSONPair( TJSONValue value ) {
		this.value = value;
	}
}
