// Stand-in for the hotel's back-end service: the planning grid, a reservation's full record, deleting and annulling it, and the channel manager's side (its bookings, the availability pushed to it).
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

public final class PlanningMethods {
	/** The series the channel manager's bookings are filed under. */
	static final String CHANNEL_SERIE = "2";

	/**
	 * The day colours, one entry per reservation line, and the blocks that touch [f1, f2]; an entry
	 * carries its client, contact, deposits, supplements, the notes linked to it (of its room or of
	 * none) and the reservation's totals.
	 */
	public static JSONObject GetHabitacionesOcupadasJSON( Call c ) throws JSONException {
		Db db = c.db();
		LocalDate from = c.date( "f1" ), to = c.date( "f2" );
		JSONArray days = new JSONArray(), lines = new JSONArray(), blocks = new JSONArray();
		for ( JSONObject d : Db.each( db.dayColours ) ) {
			if ( !State.day( d.getString( "DIA" ) ).isBefore( from ) && !State.day( d.getString( "DIA" ) ).isAfter( to ) ) days.put( d );
		}
		for ( JSONObject r : db.activeReservations() ) {
			JSONObject client = db.client( r.optString( "CLIENTE_" ) ), totals = totals( db, r, client );
			List<String> rooms = new ArrayList<>();
			for ( JSONObject line : Db.each( r.getJSONArray( "DETALLES" ) ) ) rooms.add( line.optString( "HABITACION_" ).isEmpty() ? line.getString( "TIPOHAB_" ) : line.getString( "HABITACION_" ) );
			for ( JSONObject line : Db.each( r.getJSONArray( "DETALLES" ) ) ) {
				if ( !touches( line.getString( "FECHAIN" ), line.getString( "FECHAOUT" ), from, to ) ) continue;
				String room = line.optString( "HABITACION_" );
				JSONObject e = Db.pick( r, "SERIE_", "RESERVA_", "COLOR", "COLORTEXTO", "IDRESERVACHANNEL", "DEPOSITOS", "DTO_ESTANCIA", "DTO_GASTOS", "DTO_SUPLEMENTOS" )
						.put( "NOMBRECLIENTE", db.holderName( r ) ).put( "HABITACION_", room ).put( "HABSRESERVA", String.join( ", ", rooms ) )
						.put( "TLFCONTACTO", r.optString( "TELEFONO" ) ).put( "TIENE_GASTOS", line.getJSONArray( "GASTOS" ).length() > 0 ? "1" : "0" );
				for ( String k : new String[] { "TIPOHAB_", "FECHAIN", "FECHAOUT", "CHECKIN", "CHECKOUT", "FACTURADA" } ) e.put( k, line.getString( k ) );
				String[][] fromClient = { { "NOMCLI", "NOMBRE" }, { "APE1CLI", "APELLIDO1" }, { "APE2CLI", "APELLIDO2" }, { "TLFFIJOCLI", "TLFFIJO" },
						{ "TLFMOVILCLI", "TLFMOVIL" }, { "EMAILCLI", "EMAIL_CLIENTE" } };
				for ( String[] k : fromClient ) e.put( k[0], client == null ? "" : client.optString( k[1] ) );
				if ( client == null ) e.put( "NOMCLI", r.optString( "TITULAR" ) ).put( "EMAILCLI", r.optString( "EMAIL" ) );
				JSONArray supplements = new JSONArray(), notes = new JSONArray();
				JSONObject type = db.roomType( line.getString( "TIPOHAB_" ) );
				for ( JSONObject s : Db.each( line.getJSONArray( "SUPLEMENTOS" ) ) ) {
					JSONObject known = Db.find( type.getJSONArray( "SUPLEMENTOS" ), "SUPLEMENTO_", s.getString( "SUPLEMENTO_" ) );
					if ( s.optInt( "CANTIDAD" ) > 0 ) supplements.put( new JSONObject( s.toString() ).put( "SUPLEMENTO", known == null ? s.optString( "SUPLEMENTO" ) : known.getString( "SUPLEMENTO" ) ) );
				}
				for ( JSONObject n : Db.each( db.notes ) ) {
					String noteRoom = n.optString( "HABITACION_" );
					if ( r.getString( "SERIE_" ).equals( n.optString( "SERIE_" ) ) && r.getString( "RESERVA_" ).equals( n.optString( "RESERVAHOTEL_" ) )
							&& ( noteRoom.isEmpty() || noteRoom.equals( room ) ) ) notes.put( n );
				}
				lines.put( e.put( "SUPLEMENTOS", supplements ).put( "NOTAS", notes ).put( "BASE", totals.get( "BASE" ) ).put( "RECARGO", totals.get( "RECARGO" ) )
						.put( "IVA", totals.get( "IVA" ) ).put( "IMPORTE_TOTAL", totals.get( "IMPORTE_TOTAL" ) ) );
			}
		}
		for ( JSONObject b : Db.each( db.blocks ) ) {
			if ( !touches( b.getString( "FECHAINI" ), b.getString( "FECHAFIN" ), from, to ) ) continue;
			long width = ChronoUnit.DAYS.between( State.day( b.getString( "FECHAINI" ) ), State.day( b.getString( "FECHAFIN" ) ) );
			blocks.put( Db.pick( b, "BLOQUEO_", "HABITACION_", "FECHAINI", "FECHAFIN", "OBS" ).put( "NUMDIAS", String.valueOf( width ) ) );
		}
		return new JSONObject().put( "JSONDIAS", days ).put( "JSONRESERVAS", lines ).put( "JSONBLOQUEOS", blocks );
	}

	/** Files each pending booking of the channel manager as a reservation of CHANNEL_SERIE, one unassigned line at the booked price. */
	public static boolean DescargarReservasChannelManager( Call c ) throws JSONException {
		Db db = c.db();
		String state = Db.find( db.states, "DEF_MOBILE", "1" ).getString( "ESTADORESERVA_" ), tariff = db.tariffs.getJSONObject( 0 ).getString( "CODIGO" );
		for ( JSONObject b : Db.each( db.channelBookings ) ) {
			int number = 0;
			for ( JSONObject r : Db.each( db.reservations ) ) {
				if ( r.getString( "SERIE_" ).equals( CHANNEL_SERIE ) ) number = Math.max( number, r.getInt( "RESERVA_" ) );
			}
			JSONObject line = Db.pick( b, "TIPOHAB_", "REGIMEN_", "FECHAIN", "FECHAOUT", "NUMADULTOS", "NUMNINOS" ).put( "NUMERODETALLE", "0" ).put( "HABITACION_", "" )
					.put( "NUMCOMENSALES", String.valueOf( b.optInt( "NUMADULTOS" ) + b.optInt( "NUMNINOS" ) ) ).put( "PRECIOS_FIJADOS", "1" )
					.put( "SUPLEMENTOS", new JSONArray() ).put( "GASTOS", new JSONArray() );
			JSONObject r = Db.pick( b, "IDRESERVACHANNEL", "ID_OTA", "FECHAIN", "FECHAOUT", "TITULAR", "TELEFONO", "EMAIL" ).put( "SERIE_", CHANNEL_SERIE )
					.put( "RESERVA_", String.valueOf( number + 1 ) ).put( "ESTADORESERVA_", state ).put( "TIPORESERVA_", "" ).put( "CLIENTE_", "" )
					.put( "OBSERVACIONES", "" ).put( "TARIFAHOTEL_", tariff ).put( "COLOR", "-1" ).put( "COLORTEXTO", "-1" ).put( "DEPOSITOS", new JSONArray() );
			for ( String k : new String[] { "FACTURADA", "CHECKIN", "CHECKOUT", "DTO_ESTANCIA", "DTO_GASTOS", "DTO_SUPLEMENTOS" } ) {
				r.put( k, "0" );
				line.put( k, "0" );
			}
			r.put( "PORCUPO", "0" ).put( "FORZARCUPO", "0" ).put( "ANULADA", "0" );
			db.priceLine( tariff, line );
			for ( JSONObject night : Db.each( line.getJSONArray( "PRECIOS_DIA_ESTANCIA_DETALLE" ) ) ) night.put( "PRECIO", b.getString( "PRECIO" ) );
			db.reservations.put( r.put( "DETALLES", new JSONArray().put( line ) ) );
		}
		while ( db.channelBookings.length() > 0 ) db.channelBookings.remove( 0 );
		return true;
	}

	/** The whole reservation as ReservaHotel reads it: its client as an object, the deposits' total, each line's floor. */
	public static JSONObject GetDetallesReservaMobile( Call c ) throws JSONException {
		Db db = c.db();
		JSONObject r = new JSONObject( stored( c ).toString() ), client = db.client( r.optString( "CLIENTE_" ) );
		double deposits = 0;
		for ( JSONObject d : Db.each( r.getJSONArray( "DEPOSITOS" ) ) ) deposits += d.optDouble( "IMPORTE", 0 );
		for ( JSONObject line : Db.each( r.getJSONArray( "DETALLES" ) ) ) {
			JSONObject room = db.room( line.optString( "HABITACION_" ) );
			line.put( "HABITACION_", line.optString( "HABITACION_" ) ).put( "PLANTA", room == null ? "" : room.getString( "PLANTA" ) );
		}
		for ( String k : new String[] { "CLIENTE_", "ANULADA", "COLOR", "COLORTEXTO" } ) r.remove( k );
		if ( client != null ) r.put( "CLIENTE", client );
		return r.put( "TOTAL_DEPOSITO", Db.money( deposits ) ).put( "EMAIL", r.optString( "EMAIL" ) );
	}

	public static boolean EliminarReservaMobile( Call c ) throws JSONException {
		JSONObject r = stored( c );
		JSONArray all = c.db().reservations;
		for ( int i = 0; i < all.length(); i++ ) {
			if ( all.get( i ) == r ) all.remove( i );
		}
		return true;
	}

	/** Marks it annulled, which frees its rooms; with bEnviarEmail, mails the holder the annulment into the outbox folder (standin.outbox). */
	public static boolean AnularReservaMobile( Call c ) throws Exception {
		JSONObject r = stored( c ).put( "ANULADA", "1" );
		if ( c.bool( "bEnviarEmail" ) ) {
			File outbox = new File( System.getProperty( "standin.outbox", "target/outbox" ) );
			outbox.mkdirs();
			String id = r.getString( "SERIE_" ) + "-" + r.getString( "RESERVA_" );
			Files.writeString( new File( outbox, "anulacion-" + id + ".eml" ).toPath(), "To: " + r.optString( "EMAIL" ) + "\nSubject: Anulación de la reserva "
					+ id.replace( '-', '/' ) + "\n\n" + c.db().holderName( r ) + ", su reserva del " + r.getString( "FECHAIN" ) + " al " + r.getString( "FECHAOUT" ) + " ha sido anulada.\n" );
		}
		return true;
	}

	/**
	 * With bAumentarDisp, records in channelAvailability what the channel manager gets: for each
	 * line's room type and night of JSONDatosReserva, the rooms of that type left free (neither
	 * reserved nor blocked).
	 */
	public static boolean ComprobarDisponibilidadChannelManager( Call c ) throws JSONException {
		Db db = c.db();
		if ( c.integer( "bAumentarDisp" ) != 1 ) return true;
		for ( JSONObject line : Db.each( c.obj( "JSONDatosReserva" ).getJSONArray( "DETALLES" ) ) ) {
			JSONObject type = db.roomType( line.getString( "TIPOHAB_" ) );
			for ( LocalDate d = State.day( line.getString( "FECHA_ENTRADA" ) ); d.isBefore( State.day( line.getString( "FECHA_SALIDA" ) ) ); d = d.plusDays( 1 ) ) {
				int free = 0;
				for ( JSONObject room : Db.each( db.rooms ) ) {
					if ( room.getString( "TIPOHAB_" ).equals( type.getString( "TIPOHABITACION_" ) ) ) free++;
				}
				for ( JSONObject r : db.activeReservations() ) {
					for ( JSONObject l : Db.each( r.getJSONArray( "DETALLES" ) ) ) {
						if ( l.getString( "TIPOHAB_" ).equals( type.getString( "TIPOHABITACION_" ) ) && night( l.getString( "FECHAIN" ), l.getString( "FECHAOUT" ), d ) ) free--;
					}
				}
				for ( JSONObject b : Db.each( db.blocks ) ) {
					JSONObject room = db.room( b.optString( "HABITACION_" ) );
					if ( room != null && room.getString( "TIPOHAB_" ).equals( type.getString( "TIPOHABITACION_" ) ) && night( b.getString( "FECHAINI" ), b.getString( "FECHAFIN" ), d ) ) free--;
				}
				db.channelAvailability.put( new JSONObject().put( "IDCHANNEL", type.getString( "IDCHANNEL" ) ).put( "TIPOHAB_", type.getString( "TIPOHABITACION_" ) )
						.put( "DIA", State.dmy( d ) ).put( "DISPONIBLES", String.valueOf( Math.max( free, 0 ) ) ) );
			}
		}
		return true;
	}

	/** The stored reservation iSerie/iReserva. */
	static JSONObject stored( Call c ) {
		JSONObject r = c.db().reservation( c.integer( "iSerie" ), c.integer( "iReserva" ) );
		if ( r == null ) throw new Call.Refusal( "La reserva " + c.integer( "iSerie" ) + "/" + c.integer( "iReserva" ) + " no existe" );
		return r;
	}

	/** Whether [start, end] (dd/MM/yyyy) shares a day with [from, to]. */
	static boolean touches( String start, String end, LocalDate from, LocalDate to ) {
		return !State.day( start ).isAfter( to ) && !State.day( end ).isBefore( from );
	}

	/** Whether the night of day d falls in [start, end). */
	static boolean night( String start, String end, LocalDate d ) {
		return !d.isBefore( State.day( start ) ) && d.isBefore( State.day( end ) );
	}

	/** The reservation's base, surcharge, VAT and total, as the app sums a line: nights and supplements at the stay's rates, billable expenses at their own. */
	static JSONObject totals( Db db, JSONObject r, JSONObject client ) throws JSONException {
		double base = 0, vat = 0, surcharge = 0;
		boolean taxed = client == null || !"S".equals( client.optString( "EXENTO_IVA" ) ), withSurcharge = client != null && "S".equals( client.optString( "CON_RECARGO" ) );
		double stayVat = db.config.optDouble( "IVAESTANCIA", 10 ), staySurcharge = db.config.optDouble( "RECESTANCIA", 0 );
		for ( JSONObject line : Db.each( r.getJSONArray( "DETALLES" ) ) ) {
			double stay = 0, expenses = 0;
			for ( JSONObject n : Db.each( line.getJSONArray( "PRECIOS_DIA_ESTANCIA_DETALLE" ) ) ) stay += n.optDouble( "PRECIO", 0 ) * ( 1 - line.optDouble( "DTO_ESTANCIA", 0 ) / 100 );
			for ( JSONObject n : Db.each( line.getJSONArray( "PRECIOS_DIA_SUPL_DETALLE" ) ) ) {
				stay += n.optDouble( "CANT", 0 ) * n.optDouble( "PRECIO", 0 ) * ( 1 - line.optDouble( "DTO_SUPLEMENTOS", 0 ) / 100 );
			}
			for ( JSONObject g : Db.each( line.getJSONArray( "GASTOS" ) ) ) {
				if ( "N".equals( g.optString( "FACTURABLE" ) ) ) continue;
				expenses += g.optDouble( "IMPORTE", 0 );
				vat += taxed ? g.optDouble( "IMPORTE", 0 ) * g.optDouble( "IVA", 0 ) / 100 : 0;
				surcharge += withSurcharge ? g.optDouble( "IMPORTE", 0 ) * g.optDouble( "REC", 0 ) / 100 : 0;
			}
			base += stay + expenses;
			vat += taxed ? stay * stayVat / 100 : 0;
			surcharge += withSurcharge ? stay * staySurcharge / 100 : 0;
		}
		return new JSONObject().put( "BASE", Db.money( base ) ).put( "RECARGO", Db.money( surcharge ) ).put( "IVA", Db.money( vat ) )
				.put( "IMPORTE_TOTAL", Db.money( base + vat + surcharge ) );
	}
}
