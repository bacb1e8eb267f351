// Stand-in for the REST client runtime the proxies are built on: the base of the generated proxies, holding their connection.
package com.lanronia.javaandroid;

public class DSAdmin {
	private final DSRESTConnection connection;

	public DSAdmin( DSRESTConnection connection ) {
		this.connection = connection;
	}

	protected DSRESTConnection getConnection() {
		return connection;
	}
}
