// Stand-in for the REST client runtime the proxies are built on: one slot of a remote method (name and direction: 1 in, 3 in-out, 4 return).
package com.lanronia.javaandroid;

public class DSRESTParameterMetaData {
	final String name;
	final int direction;

	public DSRESTParameterMetaData( String name, int direction, int dataType, String typeName ) {
		this.name = name;
		this.direction = direction;
	}

	/** The key the slot has on the wire: its name, or "return" for the unnamed return slot. */
	String key() {
		return name.isEmpty() ? "return" : name;
	}
}
