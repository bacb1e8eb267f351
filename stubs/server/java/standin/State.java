// Stand-in for the hotel's back-end service: its whole state in memory (the databases seeded from seed.json, the sessions) and the date helpers.
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class State {
	public static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern( "dd/MM/yyyy" );
	/** In the seed, a number under one of these keys is a day offset from today. */
	private static final Set<String> DATE_KEYS = Set.of( "FECHAIN", "FECHAOUT", "FECHA", "FECHAINI", "FECHAFIN", "FECHADEPOSITO", "DIA" );

	public final JSONObject serviceVersion;
	public final Map<String, Db> databases = new LinkedHashMap<>();
	public final Map<String, Session> sessions = new HashMap<>();

	/** Issued on a connection's first call; LoginBDString sets its database and employee. */
	public static final class Session {
		public final String id = UUID.randomUUID().toString();
		public Db db;
		public JSONObject employee;
	}

	/** Each database of the seed takes the "common" catalogues it doesn't list itself. */
	public State( Path seedFile ) throws Exception {
		JSONObject seed = new JSONObject( Files.readString( seedFile ) );
		dates( seed, LocalDate.now() );
		serviceVersion = seed.getJSONObject( "serviceVersion" );
		JSONArray list = seed.getJSONArray( "databases" );
		for ( int i = 0; i < list.length(); i++ ) {
			JSONObject d = list.getJSONObject( i );
			JSONObject common = new JSONObject( seed.getJSONObject( "common" ).toString() );
			for ( Iterator<String> k = common.keys(); k.hasNext(); ) {
				String key = k.next();
				if ( !d.has( key ) ) d.put( key, common.get( key ) );
			}
			databases.put( d.getString( "name" ), new Db( d ) );
		}
	}

	public Db db( String name ) {
		Db db = databases.get( name );
		if ( db == null ) throw new Call.Refusal( "La base de datos '" + name + "' no existe" );
		return db;
	}

	Session newSession() {
		Session s = new Session();
		sessions.put( s.id, s );
		return s;
	}

	/** A day from "dd/MM/yyyy[ ...]" (replies, TDateTime slots) or "yyyy-MM-dd[ ...]" (the app's own JSON). */
	public static LocalDate day( String text ) {
		return text.charAt( 4 ) == '-' ? LocalDate.parse( text.substring( 0, 10 ) ) : LocalDate.parse( text.substring( 0, 10 ), DMY );
	}

	public static String dmy( LocalDate day ) {
		return day.format( DMY );
	}

	private static void dates( Object node, LocalDate today ) throws JSONException {
		if ( node instanceof JSONArray ) {
			JSONArray a = (JSONArray) node;
			for ( int i = 0; i < a.length(); i++ ) dates( a.get( i ), today );
		} else if ( node instanceof JSONObject ) {
			JSONObject o = (JSONObject) node;
			JSONArray names = o.names();
			for ( int i = 0; names != null && i < names.length(); i++ ) {
				String key = names.getString( i );
				Object v = o.get( key );
				if ( v instanceof Number && DATE_KEYS.contains( key ) ) o.put( key, dmy( today.plusDays( ( (Number) v ).longValue() ) ) );
				else dates( v, today );
			}
		}
	}
}
