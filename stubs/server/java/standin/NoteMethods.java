// Stand-in for the hotel's back-end service: room notes and room blocks (list, save, delete).
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

/**
 * Notes and blocks live in Db.notes and Db.blocks, in the shape the app reads back (R16, R7), so
 * the housekeeping list and the planning data see every change.
 */
public final class NoteMethods {

	/** The notes whose day is Fecha. */
	public static JSONArray GetNotasFecha( Call c ) {
		LocalDate day = c.date( "Fecha" );
		JSONArray out = new JSONArray();
		for ( JSONObject n : Db.each( c.db().notes ) ) {
			if ( State.day( n.optString( "FECHA" ) ).equals( day ) ) out.put( n );
		}
		return RoomMethods.sorted( out, "HABITACION_" );
	}

	/**
	 * Inserts (NOTAHABITACION_ -1) or updates a note. With VINCULAR_RESERVA it is stored against
	 * the reservation line in its room on its day, and TODAESTANCIA is kept; else it is unlinked.
	 */
	public static boolean GuardarNota( Call c ) throws JSONException {
		Db db = c.db();
		JSONObject in = c.obj( "datosNotas" );
		JSONObject note = find( db.notes, "NOTAHABITACION_", in.optInt( "NOTAHABITACION_" ), "La nota" );
		if ( note != null && "S".equals( note.optString( "AUTOMATICA" ) ) ) throw new Call.Refusal( "No es posible modificar una nota generada automáticamente" );
		LocalDate day = State.day( in.getString( "FECHA" ) );
		String room = in.optString( "HABITACION_" );
		String serie = "", reserva = "", linea = "";
		boolean link = in.optBoolean( "VINCULAR_RESERVA" );
		if ( link ) {
			for ( JSONObject r : db.activeReservations() ) {
				for ( JSONObject line : Db.each( r.getJSONArray( "DETALLES" ) ) ) {
					if ( room.isEmpty() || !room.equals( line.optString( "HABITACION_" ) ) || day.isBefore( State.day( line.getString( "FECHAIN" ) ) )
							|| !day.isBefore( State.day( line.getString( "FECHAOUT" ) ) ) ) continue;
					serie = r.getString( "SERIE_" );
					reserva = r.getString( "RESERVA_" );
					linea = line.optString( "NUMERODETALLE" );
				}
			}
			if ( reserva.isEmpty() ) throw new Call.Refusal( "No hay ninguna reserva en la habitación '" + room + "' el " + State.dmy( day ) + " a la que vincular la nota" );
		}
		if ( note == null ) {
			note = new JSONObject().put( "NOTAHABITACION_", String.valueOf( Db.nextId( db.notes, "NOTAHABITACION_" ) ) ).put( "AUTOMATICA", "N" );
			db.notes.put( note );
		}
		note.put( "FECHA", State.dmy( day ) ).put( "HABITACION_", room ).put( "NOTAHABITACION", in.optString( "NOTAHABITACION" ) )
				.put( "LISTADOGOBERNANTA", in.optBoolean( "LISTADOGOBERNANTA" ) ? "S" : "N" ).put( "TIPO_", in.optInt( "TIPO_" ) == 0 ? "" : in.optString( "TIPO_" ) ).put( "SERIE_", serie )
				.put( "RESERVAHOTEL_", reserva ).put( "NUMERO_DETALLE_", linea ).put( "TODAESTANCIA", link && in.optBoolean( "TODAESTANCIA" ) ? "S" : "N" );
		return true;
	}

	public static boolean EliminarNota( Call c ) {
		Db db = c.db();
		JSONObject note = find( db.notes, "NOTAHABITACION_", c.integer( "idNota" ), "La nota" );
		if ( note != null && "S".equals( note.optString( "AUTOMATICA" ) ) ) throw new Call.Refusal( "No es posible eliminar una nota generada automáticamente" );
		remove( db.notes, note );
		return true;
	}

	/** The blocks that overlap [f1, f2] (both days included), by room. */
	public static JSONArray GetBloqueosHabitacionJSON( Call c ) {
		LocalDate from = c.date( "f1" ), to = c.date( "f2" );
		JSONArray out = new JSONArray();
		for ( JSONObject b : Db.each( c.db().blocks ) ) {
			if ( !State.day( b.optString( "FECHAINI" ) ).isAfter( to ) && !State.day( b.optString( "FECHAFIN" ) ).isBefore( from ) ) out.put( b );
		}
		return RoomMethods.sorted( out, "HABITACION_" );
	}

	/** Inserts (BLOQUEO_ "-1") or updates a block of a room; refuses one with no room or whose end is not after its start. */
	public static boolean GuardarBloqueo( Call c ) throws JSONException {
		Db db = c.db();
		JSONObject in = c.obj( "datosBloqueo" );
		String room = in.optString( "HABITACION_" );
		if ( db.room( room ) == null ) throw new Call.Refusal( "Debe indicar una habitación existente para el bloqueo" );
		LocalDate from = State.day( in.getString( "FECHAINI" ) ), to = State.day( in.getString( "FECHAFIN" ) );
		if ( !to.isAfter( from ) ) throw new Call.Refusal( "La fecha final del bloqueo debe ser posterior a la inicial" );
		JSONObject block = find( db.blocks, "BLOQUEO_", in.optInt( "BLOQUEO_" ), "El bloqueo" );
		if ( block == null ) {
			block = new JSONObject().put( "BLOQUEO_", String.valueOf( Db.nextId( db.blocks, "BLOQUEO_" ) ) );
			db.blocks.put( block );
		}
		block.put( "HABITACION_", room ).put( "FECHAINI", State.dmy( from ) ).put( "FECHAFIN", State.dmy( to ) )
				.put( "NUMDIAS", String.valueOf( ChronoUnit.DAYS.between( from, to ) ) ).put( "OBS", in.optString( "OBS" ) );
		return true;
	}

	public static boolean EliminarBloqueo( Call c ) {
		Db db = c.db();
		remove( db.blocks, find( db.blocks, "BLOQUEO_", c.integer( "idBloqueo" ), "El bloqueo" ) );
		return true;
	}

	/** The record with that id; null for -1 (a new one); refuses an id that doesn't exist. */
	private static JSONObject find( JSONArray list, String key, int id, String what ) {
		if ( id == -1 ) return null;
		JSONObject o = Db.find( list, key, String.valueOf( id ) );
		if ( o == null ) throw new Call.Refusal( what + " " + id + " no existe" );
		return o;
	}

	private static void remove( JSONArray list, JSONObject record ) {
		if ( record == null ) throw new Call.Refusal( "No se ha indicado qué eliminar" );
		for ( int i = 0; i < list.length(); i++ ) {
			if ( list.opt( i ) == record ) {
				list.remove( i );
				return;
			}
		}
	}
}
