// Stand-in for the hotel's back-end service (THotelanSvc, HTTPS, context cloud/service/) and for the licence/update server (TSARA, port 8081), which refuses every call.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Handlers. A remote method "THotelanSvc.X" is served by a public static method X(Call) of one of
 * the HANDLERS classes (one class per area; add yours to the list). It reads its inputs from the
 * Call by the slot names of the proxy's metadata: c.str("habitacion_"), c.integer("iSerie"),
 * c.bool(..), c.dbl(..), c.date("Fecha") (a LocalDate), c.obj("DatosReserva") (a JSONObject, also
 * from a String slot holding JSON text). c.db() is the logged-in database (c.state holds them all,
 * c.session the caller's session). What it returns (int, boolean, String, JSONObject or JSONArray)
 * fills the return slot; the in-out "error" slot gets c.error ("" unless the handler sets it, e.g.
 * to warn while still returning). To refuse, throw new Call.Refusal("text"): the text goes in the
 * "error" slot and the return slot stays empty (0, false, null). Calls run one at a time.
 * Example: public static boolean CambiarDisponibilidad(Call c) in RoomMethods.
 */
public final class HotelServer {
	static final Class<?>[] HANDLERS = { LoginMethods.class, RoomMethods.class, NoteMethods.class, PlanningMethods.class };
	static final String CONTEXT = "/cloud/service/";
	static final String REFUSAL = "Licencia denegada: el servidor de licencias rechaza esta solicitud.";

	public final State state;
	private final Map<String, Method> methods = new HashMap<>();
	private final ExecutorService threads = Executors.newCachedThreadPool();
	private final HttpsServer hotel, licence;

	private HotelServer( State state, int port ) throws Exception {
		this.state = state;
		for ( Class<?> area : HANDLERS ) {
			for ( Method m : area.getDeclaredMethods() ) {
				if ( Modifier.isPublic( m.getModifiers() ) && Modifier.isStatic( m.getModifiers() )
						&& m.getParameterCount() == 1 && m.getParameterTypes()[0] == Call.class ) methods.put( m.getName(), m );
			}
		}
		SSLContext tls = tls( System.getProperty( "standin.keystore", "target/standin.jks" ) );
		hotel = https( tls, port );
		hotel.createContext( CONTEXT, this::serve );
		licence = https( tls, 8081 );
		licence.createContext( "/", x -> reply( x, 200, "{\"error\":" + JSONObject.quote( REFUSAL ) + "}" ) );
		hotel.start();
		licence.start();
	}

	/** Starts both servers on 127.0.0.1, seeded from standin.seed, hotel on standin.port (8443). */
	public static HotelServer start() throws Exception {
		State state = new State( Path.of( System.getProperty( "standin.seed", "stubs/server/seed.json" ) ) );
		return new HotelServer( state, Integer.getInteger( "standin.port", 8443 ) );
	}

	public void stop() {
		hotel.stop( 0 );
		licence.stop( 0 );
		threads.shutdownNow();
	}

	public static void main( String[] args ) throws Exception {
		start();
		System.out.println( "THotelanSvc on https://localhost:" + Integer.getInteger( "standin.port", 8443 ) + CONTEXT + ", TSARA on https://updates.example:8081/" );
		Thread.currentThread().join();
	}

	private void serve( HttpExchange x ) throws IOException {
		JSONObject in = new JSONObject(), out = new JSONObject();
		String failure = null;
		try {
			String query = x.getRequestURI().getRawQuery();
			String args = "POST".equals( x.getRequestMethod() ) ? new String( x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8 )
					: query == null ? "" : URLDecoder.decode( query, StandardCharsets.UTF_8 );
			if ( !args.isEmpty() ) in = new JSONObject( args );
			String[] target = x.getRequestURI().getPath().substring( CONTEXT.length() ).split( "/" );
			synchronized ( state ) {
				String id = x.getRequestHeaders().getFirst( "Session-Id" );
				State.Session session = id == null ? state.newSession() : state.sessions.get( id );
				if ( session == null ) throw new Call.Refusal( "Invalid session ID" );
				x.getResponseHeaders().set( "Session-Id", session.id );
				Method m = target.length == 2 && target[0].equals( "THotelanSvc" ) ? methods.get( target[1] ) : null;
				if ( m == null ) throw new Call.Refusal( "Método no disponible: " + String.join( ".", target ) );
				Call call = new Call( state, session, in );
				out.put( "return", m.invoke( null, call ) );
				out.put( "error", call.error );
			}
		} catch ( Exception e ) {
			Throwable t = e instanceof InvocationTargetException ? e.getCause() : e;
			if ( !( t instanceof Call.Refusal ) ) t.printStackTrace();
			failure = t instanceof Call.Refusal ? t.getMessage() : "Internal server error: " + t;
		}
		if ( failure == null ) reply( x, 200, out.toString() );
		else if ( in.has( "error" ) ) reply( x, 200, "{\"error\":" + JSONObject.quote( failure ) + "}" );
		else reply( x, 500, failure );
	}

	private static void reply( HttpExchange x, int status, String body ) throws IOException {
		byte[] bytes = body.getBytes( StandardCharsets.UTF_8 );
		x.getResponseHeaders().set( "Content-Type", "application/json; charset=utf-8" );
		// No kept-alive connections, so a client outlives a stop and restart of the server.
		x.getResponseHeaders().set( "Connection", "close" );
		x.sendResponseHeaders( status, bytes.length );
		try ( OutputStream o = x.getResponseBody() ) {
			o.write( bytes );
		}
	}

	private HttpsServer https( SSLContext tls, int port ) throws IOException {
		HttpsServer s = HttpsServer.create( new InetSocketAddress( "127.0.0.1", port ), 0 );
		s.setHttpsConfigurator( new HttpsConfigurator( tls ) );
		s.setExecutor( threads );
		return s;
	}

	private static SSLContext tls( String keystore ) throws Exception {
		char[] password = "standin".toCharArray();
		KeyManagerFactory keys = KeyManagerFactory.getInstance( KeyManagerFactory.getDefaultAlgorithm() );
		keys.init( KeyStore.getInstance( new File( keystore ), password ), password );
		SSLContext tls = SSLContext.getInstance( "TLS" );
		tls.init( keys.getKeyManagers(), null, null );
		return tls;
	}
}
