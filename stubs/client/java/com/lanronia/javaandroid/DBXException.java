// Stand-in for the REST client runtime the proxies are built on: a failed call, with the server's message or the connection error.
package com.lanronia.javaandroid;

public class DBXException extends Exception {
	public DBXException( String message ) {
		super( message );
	}
}
