// Stand-in for the REST client runtime the proxies are built on: the connection that runs each command over HTTP(S) and keeps the server's session.
package com.lanronia.javaandroid;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The wire format. A command "Class.Method" goes to protocol://host:port/context + "Class/Method".
 * Its in and in-out slots travel as one JSON object keyed by slot name: in the query string
 * (URL-encoded) for GET, as the body for POST. Strings, ints, doubles and booleans are JSON values,
 * dates are text "dd/MM/yyyy HH:mm:ss", objects are JSON objects. The reply (status 200) is a JSON
 * object holding the in-out slots by name and the return slot under "return"; a slot left out is
 * empty. Any other status is a failure whose body is the message. The server's "Session-Id" reply
 * header is kept and sent back on every later call, with the user name in "User-Name".
 */
public class DSRESTConnection {
	private String protocol = "http";
	private String host;
	private int port;
	private String context = "";
	private String userName;
	private String sessionId;

	public void setProtocol( String protocol ) {
		this.protocol = protocol;
	}

	public void setHost( String host ) {
		this.host = host;
	}

	public String getHost() {
		return host;
	}

	public void setPort( int port ) {
		this.port = port;
	}

	public int getPort() {
		return port;
	}

	public void setContext( String context ) {
		this.context = context;
	}

	public void setUserName( String userName ) {
		this.userName = userName;
	}

	/** The session the server issued, null before the first reply. */
	public String getSessionID() {
		return sessionId;
	}

	public DSRESTCommand CreateCommand() {
		return new DSRESTCommand();
	}

	public void execute( DSRESTCommand command ) throws DBXException {
		try {
			JSONObject in = new JSONObject();
			for ( DSRESTParameter p : command.parameters ) {
				if ( p.metaData.direction == 1 || p.metaData.direction == 3 ) in.put( p.metaData.name, p.getValue().value );
			}
			boolean get = command.requestType == DSHTTPRequestType.GET;
			String url = protocol + "://" + host + ":" + port + "/" + context + command.text.replace( '.', '/' );
			if ( get ) url += "?" + URLEncoder.encode( in.toString(), "UTF-8" );
			HttpURLConnection http = (HttpURLConnection) new URL( url ).openConnection();
			http.setConnectTimeout( 5000 );
			http.setReadTimeout( 30000 );
			if ( sessionId != null ) http.setRequestProperty( "Session-Id", sessionId );
			if ( userName != null ) http.setRequestProperty( "User-Name", userName );
			if ( !get ) {
				http.setDoOutput( true );
				http.setRequestProperty( "Content-Type", "application/json; charset=utf-8" );
				try ( OutputStream body = http.getOutputStream() ) {
					body.write( in.toString().getBytes( "UTF-8" ) );
				}
			}
			int status = http.getResponseCode();
			if ( http.getHeaderField( "Session-Id" ) != null ) sessionId = http.getHeaderField( "Session-Id" );
			String reply = read( status == 200 ? http.getInputStream() : http.getErrorStream() );
			if ( status != 200 ) throw new DBXException( reply.isEmpty() ? "HTTP " + status : reply );
			JSONObject out = new JSONObject( reply );
			for ( DSRESTParameter p : command.parameters ) {
				if ( p.metaData.direction != 1 ) p.getValue().value = out.opt( p.metaData.key() );
			}
		} catch ( IOException | JSONException e ) {
			throw new DBXException( e.toString() );
		}
	}

	private static String read( InputStream in ) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		if ( in != null ) {
			try ( InputStream s = in ) {
				byte[] buffer = new byte[8192];
				for ( int n; ( n = s.read( buffer ) ) > 0; ) bytes.write( buffer, 0, n );
			}
		}
		return bytes.toString( "UTF-8" );
	}
}
