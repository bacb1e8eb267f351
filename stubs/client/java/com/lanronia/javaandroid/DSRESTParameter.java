// Stand-in for the REST client runtime the proxies are built on: one slot of a prepared command and its value.
package com.lanronia.javaandroid;

public class DSRESTParameter {
	final DSRESTParameterMetaData metaData;
	private final DBXValue value = new DBXValue();

	DSRESTParameter( DSRESTParameterMetaData metaData ) {
		this.metaData = metaData;
	}

	public DBXValue getValue() {
		return value;
	}
}
