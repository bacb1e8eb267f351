// Stand-in for the hotel's back-end service: one incoming call as a handler method sees it (its inputs by slot name, its session, the state).
package standin;

import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;

public final class Call {
	public final State state;
	public final State.Session session;
	final JSONObject in;
	/** What goes back in the in-out "error" slot; a handler may leave a warning here and still return. */
	public String error = "";

	Call( State state, State.Session session, JSONObject in ) {
		this.state = state;
		this.session = session;
		this.in = in;
	}

	public String str( String slot ) {
		return in.optString( slot, "" );
	}

	public int integer( String slot ) {
		return in.optInt( slot );
	}

	public double dbl( String slot ) {
		return in.optDouble( slot );
	}

	public boolean bool( String slot ) {
		return in.optBoolean( slot );
	}

	/** The calendar day of a TDateTime slot. */
	public LocalDate date( String slot ) {
		return State.day( str( slot ) );
	}

	/** A TJSONObject slot, or a String slot that carries JSON text. */
	public JSONObject obj( String slot ) throws JSONException {
		Object v = in.opt( slot );
		return v instanceof JSONObject ? (JSONObject) v : new JSONObject( str( slot ) );
	}

	/** The database this session logged in to; refuses the call before LoginBDString. */
	public Db db() {
		if ( session.db == null ) throw new Refusal( "Usuario no válido: inicie sesión de nuevo" );
		return session.db;
	}

	/** The employee record (login, nombre, password, pclientes, preservas, pemail) that logged in. */
	public JSONObject employee() {
		db();
		return session.employee;
	}

	/** Thrown by a handler: its text goes back in the "error" slot (or fails the call when it has none). */
	public static final class Refusal extends RuntimeException {
		public Refusal( String message ) {
			super( message );
		}
	}
}
