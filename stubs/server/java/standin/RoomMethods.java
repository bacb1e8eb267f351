// Stand-in for the hotel's back-end service: rooms, their availability, and the housekeeping and kitchen lists.
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;
import java.util.Comparator;
import java.util.List;

public final class RoomMethods {
	/** The housekeeping flags of a room, "S" when listed in its FEATURES. */
	static final String[] FLAGS = { "TV", "MINUSVALIDOS", "INTERNET", "BATH", "AA", "MINIBAR", "FUMADORES", "CAMAEXTRA", "ADMITE_SUPLETORIO",
			"ADMITE_USOIND", "ADMITE_CUNA", "ADMITE_MASCOTA", "ADMITE_TERCERH", "ADMITE_CUARTOH", "ADMITE_NINO" };

	/** Every room, with its type (characteristics, supplements) nested. */
	public static JSONArray GetHabitacionesGobernantaJSON( Call c ) throws JSONException {
		Db db = c.db();
		JSONArray out = new JSONArray();
		for ( JSONObject room : Db.each( db.rooms ) ) {
			out.put( Db.pick( room, "HABITACION_", "DISPONIBLE", "PLANTA", "TIPOHAB_" ).put( "TIPO_HABITACION", db.roomType( room.getString( "TIPOHAB_" ) ) ) );
		}
		return out;
	}

	public static boolean CambiarDisponibilidad( Call c ) throws JSONException {
		JSONObject room = c.db().room( c.str( "habitacion_" ) );
		if ( room == null ) throw new Call.Refusal( "La habitación '" + c.str( "habitacion_" ) + "' no existe" );
		room.put( "DISPONIBLE", "S".equals( c.str( "disponible" ) ) ? "S" : "N" );
		return true;
	}

	/**
	 * One entry per reservation line in a room on Fecha (arrival, stay or departure), of the floor
	 * Plantas ("" for all), sorted by room, with that day's housekeeping notes of its room (or of
	 * its reservation, for a note without a room).
	 */
	public static JSONArray GetListadoGobernanta( Call c ) throws JSONException {
		Db db = c.db();
		LocalDate day = c.date( "Fecha" );
		String floor = c.str( "Plantas" );
		JSONArray out = new JSONArray();
		for ( JSONObject r : db.activeReservations() ) {
			for ( JSONObject line : Db.each( r.getJSONArray( "DETALLES" ) ) ) {
				if ( day.isBefore( State.day( line.getString( "FECHAIN" ) ) ) || day.isAfter( State.day( line.getString( "FECHAOUT" ) ) ) ) continue;
				String code = line.optString( "HABITACION_" );
				JSONObject room = db.room( code );
				String planta = room == null ? "" : room.getString( "PLANTA" );
				if ( !floor.isEmpty() && !floor.equals( planta ) ) continue;
				JSONObject e = new JSONObject().put( "SERIE_", r.getString( "SERIE_" ) ).put( "RESERVAHOTEL_", r.getString( "RESERVA_" ) )
						.put( "HABITACION_", code ).put( "PLANTA", planta ).put( "TIPO", line.getString( "TIPOHAB_" ) )
						.put( "DISPONIBLE", room == null ? "N" : room.getString( "DISPONIBLE" ) )
						.put( "FECHAIN", line.getString( "FECHAIN" ) ).put( "FECHAOUT", line.getString( "FECHAOUT" ) ).put( "FECHALISTADO", State.dmy( day ) )
						.put( "HUESPEDES", String.valueOf( line.optInt( "NUMADULTOS" ) + line.optInt( "NUMNINOS" ) ) );
				List<String> features = room == null ? List.of() : Db.strings( room.getJSONArray( "FEATURES" ) );
				for ( String flag : FLAGS ) e.put( flag, features.contains( flag ) ? "S" : "N" );
				JSONArray notes = new JSONArray();
				for ( JSONObject n : Db.each( db.notes ) ) {
					String noteRoom = n.optString( "HABITACION_" );
					boolean ofReservation = r.getString( "SERIE_" ).equals( n.optString( "SERIE_" ) ) && r.getString( "RESERVA_" ).equals( n.optString( "RESERVAHOTEL_" ) );
					boolean ofLine = noteRoom.isEmpty() ? ofReservation : noteRoom.equals( code );
					if ( ofLine && "S".equals( n.optString( "LISTADOGOBERNANTA" ) ) && State.day( n.getString( "FECHA" ) ).equals( day ) ) notes.put( n );
				}
				out.put( e.put( "NOTAS", notes ) );
			}
		}
		return sorted( out, "HABITACION_" );
	}

	/**
	 * For each day of [FechaInicial, FechaFinal], one entry per reservation line staying that night
	 * on a board with meals, with those meals times its diners (NUMCOMENSALES), in date order.
	 */
	public static JSONArray GetListadoCocina( Call c ) throws JSONException {
		Db db = c.db();
		JSONArray out = new JSONArray();
		for ( LocalDate day = c.date( "FechaInicial" ); !day.isAfter( c.date( "FechaFinal" ) ); day = day.plusDays( 1 ) ) {
			JSONArray ofDay = new JSONArray();
			for ( JSONObject r : db.activeReservations() ) {
				for ( JSONObject line : Db.each( r.getJSONArray( "DETALLES" ) ) ) {
					if ( day.isBefore( State.day( line.getString( "FECHAIN" ) ) ) || !day.isBefore( State.day( line.getString( "FECHAOUT" ) ) ) ) continue;
					JSONObject board = db.board( line.getString( "REGIMEN_" ) );
					JSONObject e = new JSONObject();
					int meals = 0;
					for ( String meal : new String[] { "DESAYUNO", "COMIDA", "CENA" } ) {
						int n = board != null && "S".equals( board.optString( meal ) ) ? line.optInt( "NUMCOMENSALES" ) : 0;
						e.put( meal, String.valueOf( n ) );
						meals += n;
					}
					if ( meals == 0 ) continue;
					JSONArray guests = line.has( "HUESPEDES" ) ? line.getJSONArray( "HUESPEDES" ) : new JSONArray().put( db.holderName( r ) );
					e.put( "RESERVA_", r.getString( "RESERVA_" ) ).put( "HABITACION_", line.optString( "HABITACION_" ) )
							.put( "NOMBRECLIENTE", db.holderName( r ) ).put( "FECHA", State.dmy( day ) )
							.put( "OBSERVACIONES", r.optString( "OBSERVACIONES" ) ).put( "FECHAIN", line.getString( "FECHAIN" ) )
							.put( "FECHAOUT", line.getString( "FECHAOUT" ) ).put( "HUESPEDES", guests );
					ofDay.put( e );
				}
			}
			for ( JSONObject e : Db.each( sorted( ofDay, "HABITACION_" ) ) ) out.put( e );
		}
		return out;
	}

	static JSONArray sorted( JSONArray list, String key ) {
		List<JSONObject> items = Db.each( list );
		items.sort( Comparator.comparing( o -> o.optString( key ) ) );
		return new JSONArray( items );
	}
}
