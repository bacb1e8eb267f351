// Stand-in for the hotel's back-end service: databases, versions, employees, login and the catalogues the app loads after login.
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LoginMethods {
	public static JSONArray GetListaBD( Call c ) {
		return new JSONArray( c.state.databases.keySet() );
	}

	public static JSONObject getVersionServicioJSON( Call c ) {
		return c.state.serviceVersion;
	}

	public static JSONObject getVersionBD( Call c ) {
		return c.state.db( c.str( "bd_descripcion" ) ).version;
	}

	public static JSONArray getEmpleados( Call c ) throws JSONException {
		JSONArray out = new JSONArray();
		for ( JSONObject e : Db.each( c.state.db( c.str( "bd_descripcion" ) ).employees ) ) {
			out.put( Db.pick( e, "nombre", "login", "pclientes", "preservas", "pemail" ) );
		}
		return out;
	}

	/** 0 and the session takes this database and employee; -1 for an unknown login or a wrong password. */
	public static int LoginBDString( Call c ) {
		Db db = c.state.db( c.str( "descripcion" ) );
		JSONObject e = Db.find( db.employees, "login", c.str( "login" ).replaceFirst( "^\\^", "" ) );
		if ( e == null || !e.optString( "password" ).equals( c.str( "password" ).replaceFirst( "^\\^", "" ) ) ) return -1;
		c.session.db = db;
		c.session.employee = e;
		return 0;
	}

	/** The settings, and TARIFAS made from the tariffs. */
	public static JSONObject GetConfiguracionHoteLan( Call c ) throws JSONException {
		Db db = c.db();
		JSONArray tariffs = new JSONArray();
		for ( JSONObject t : Db.each( db.tariffs ) ) {
			tariffs.put( Db.pick( t, "CODIGO", "DESCRIPCION", "REEMBOLSABLE", "IMPORTE_DEPOSITO", "PORCENTAJE_DEPOSITO", "IMPORTE_CANCELACION", "PORCENTAJE_CANCELACION" ) );
		}
		return new JSONObject( db.config.toString() ).put( "TARIFAS", tariffs );
	}

	public static JSONArray GetEstadosReservaJSONMobile( Call c ) {
		return c.db().states;
	}

	public static JSONArray GetConceptosCarteraJSONMobile( Call c ) {
		return c.db().concepts;
	}

	public static JSONObject GetUbicacionesGeograficasJSONMobile( Call c ) throws JSONException {
		Db db = c.db();
		return new JSONObject().put( "PAISES", db.countries ).put( "AUTONOMIAS", db.regions ).put( "PROVINCIAS", db.provinces );
	}

	public static JSONArray GetRegimenesJSONMobile( Call c ) {
		return c.db().boards;
	}

	public static JSONArray GetGastosJSONMobile( Call c ) {
		return c.db().expenses;
	}
}
