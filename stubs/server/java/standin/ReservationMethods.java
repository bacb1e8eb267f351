// Stand-in for the hotel's back-end service: reservations (create, update), tariffs with their night prices and offers, free rooms, clients and the reservation e-mail.
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class ReservationMethods {
	static final String[] WEEKDAYS = { "LUNES", "MARTES", "MIERCOLES", "JUEVES", "VIERNES", "SABADO", "DOMINGO" };

	/** A tariff ("0": the first) with its price of each night of [FEntrada, FSalida) per room type and board, and per supplement of the type. */
	public static JSONObject GetDatosTarifaJSONMobile( Call c ) throws JSONException {
		Db db = c.db();
		JSONObject t = db.tariff( c.str( "codTarifa" ) );
		if ( t == null ) throw new Call.Refusal( "La tarifa '" + c.str( "codTarifa" ) + "' no existe" );
		String code = t.getString( "CODIGO" );
		JSONArray stay = new JSONArray(), supplements = new JSONArray();
		for ( LocalDate d = c.date( "FEntrada" ); d.isBefore( c.date( "FSalida" ) ); d = d.plusDays( 1 ) ) {
			for ( JSONObject type : Db.each( db.roomTypes ) ) {
				String tipo = type.getString( "TIPOHABITACION_" );
				for ( JSONObject board : Db.each( db.boards ) ) {
					String regimen = board.getString( "REGIMEN_" );
					stay.put( new JSONObject().put( "DIA", State.dmy( d ) ).put( "TIPOHAB", tipo ).put( "REGIMEN_", regimen )
							.put( "PRECIO", Db.money( db.price( code, tipo, regimen ) ) ) );
					for ( JSONObject s : Db.each( type.getJSONArray( "SUPLEMENTOS" ) ) ) {
						supplements.put( new JSONObject().put( "DIA", State.dmy( d ) ).put( "TIPOHAB", tipo ).put( "REGIMEN_", regimen )
								.put( "SUPLEMENTO_", s.getString( "SUPLEMENTO_" ) ).put( "PRECIO", Db.money( db.supplementPrice( code, s.getString( "SUPLEMENTO_" ) ) ) ) );
					}
				}
			}
		}
		return Db.pick( t, "CODIGO", "DESCRIPCION", "REEMBOLSABLE", "IMPORTE_DEPOSITO", "PORCENTAJE_DEPOSITO", "IMPORTE_CANCELACION", "PORCENTAJE_CANCELACION" )
				.put( "PRECIOSESTANCIA", stay ).put( "PRECIOS_SUPLEMENTOS", supplements ).put( "CONDICIONES_TARIFA", t.getJSONArray( "CONDICIONES" ) )
				.put( "OFERTAS", t.getJSONArray( "OFERTAS" ) );
	}

	/**
	 * A line's night prices with the offers of the tariff each night was priced with: the first
	 * offer that fits the night's weekday, the line's board, room type, stay and lead time takes
	 * its discount (percentage, else amount) off the stay (APLICABLE_ESTANCIA) and off the
	 * supplements it names; that night then carries the offer and no tariff, so it is not offered
	 * or re-priced again.
	 */
	public static JSONObject AplicarOfertasDetalleReserva( Call c ) throws JSONException {
		Db db = c.db();
		JSONObject line = (JSONObject) plain( c.obj( "JSONDetalleReserva" ) );
		LocalDate in = State.day( line.getString( "FECHA_ENTRADA" ) ), out = State.day( line.getString( "FECHA_SALIDA" ) );
		long nights = ChronoUnit.DAYS.between( in, out ), lead = ChronoUnit.DAYS.between( LocalDate.now(), in );
		JSONArray stay = line.optJSONArray( "PRECIOS_DIA_ESTANCIA_DETALLE" ), supplements = line.optJSONArray( "PRECIOS_DIA_SUPL_DETALLE" );
		for ( JSONArray prices : new JSONArray[] { stay, supplements } ) {
			for ( JSONObject p : Db.each( prices == null ? new JSONArray() : prices ) ) {
				JSONObject t = db.tariff( p.optString( "TARIFA_APLICADA" ) );
				if ( p.optString( "TARIFA_APLICADA" ).isEmpty() || t == null ) continue;
				for ( JSONObject o : Db.each( t.getJSONArray( "OFERTAS" ) ) ) {
					boolean forStay = prices == stay ? "1".equals( o.optString( "APLICABLE_ESTANCIA" ) )
							: has( o.getJSONArray( "SUPLEMENTOS" ), "SUPLEMENTO_", p.optString( "SUPLEMENTO_" ) );
					boolean fits = forStay && "1".equals( o.optString( WEEKDAYS[State.day( p.getString( "DIA" ) ).getDayOfWeek().ordinal()] ) )
							&& ( o.getJSONArray( "REGIMENES" ).length() == 0 || has( o.getJSONArray( "REGIMENES" ), "REGIMEN_", line.optString( "REGIMEN_" ) ) )
							&& ( o.getJSONArray( "TIPOSHAB" ).length() == 0 || has( o.getJSONArray( "TIPOSHAB" ), "TIPOHABITACION_", line.optString( "TIPOHAB_" ) ) )
							&& ( o.optInt( "EST_MIN" ) == 0 || nights >= o.optInt( "EST_MIN" ) ) && ( o.optInt( "EST_MAX" ) == 0 || nights <= o.optInt( "EST_MAX" ) )
							&& ( o.optInt( "ANTELACION" ) == 0 || lead >= o.optInt( "ANTELACION" ) );
					if ( !fits ) continue;
					double price = p.optDouble( "PRECIO", 0 );
					price = o.optDouble( "DTO_PORCENTAJE", 0 ) > 0 ? price * ( 1 - o.getDouble( "DTO_PORCENTAJE" ) / 100 ) : Math.max( 0, price - o.optDouble( "DTO_IMPORTE", 0 ) );
					p.put( "PRECIO", Db.money( price ) ).put( "OFERTA_APLICADA", o.getString( "OFERTA_" ) ).put( "TARIFA_APLICADA", "" );
					break;
				}
			}
		}
		return new JSONObject().put( "PRECIOS_DIA_ESTANCIA_DETALLE", prices( stay ) ).put( "PRECIOS_DIA_SUPL_DETALLE", prices( supplements ) );
	}

	public static JSONObject GetHabitacionesDetalleLibres( Call c ) throws JSONException {
		return freeRooms( c, null );
	}

	/** As GetHabitacionesDetalleLibres, with the rooms of the reservation being edited counted as free. */
	public static JSONObject GetHabitacionesDetalleLibresEdicion( Call c ) throws JSONException {
		return freeRooms( c, c.obj( "JSONDetalleEdicion" ).optJSONObject( "RESERVA" ) );
	}

	/** Stores a new reservation (series 1, the next number); "sends" its documents when ENVIO_DOCS. */
	public static boolean GuardarReservaMobile( Call c ) throws JSONException {
		Db db = c.db();
		JSONObject in = c.obj( "DatosReserva" );
		JSONObject r = stored( db, in, null );
		int number = 0;
		for ( JSONObject o : Db.each( db.reservations ) ) {
			if ( o.optInt( "SERIE_" ) == 1 ) number = Math.max( number, o.optInt( "RESERVA_" ) );
		}
		r.put( "SERIE_", "1" ).put( "RESERVA_", String.valueOf( number + 1 ) );
		db.reservations.put( r );
		if ( in.optBoolean( "ENVIO_DOCS" ) ) mailWarning( c, r );
		return true;
	}

	/** Replaces the reservation SERIE_/RESERVA_ with the one sent (the same call twice gives the same reservation). */
	public static boolean ActualizarReservaMobile( Call c ) throws JSONException {
		Db db = c.db();
		JSONObject in = c.obj( "DatosReserva" );
		JSONObject old = db.reservation( in.optInt( "SERIE_" ), in.optInt( "RESERVA_" ) );
		if ( old == null ) throw new Call.Refusal( "La reserva " + in.optInt( "SERIE_" ) + "/" + in.optInt( "RESERVA_" ) + " no existe" );
		JSONObject r = stored( db, in, old );
		db.reservations.put( Db.each( db.reservations ).indexOf( old ), r );
		if ( in.optBoolean( "ENVIO_DOCS" ) ) mailWarning( c, r );
		return true;
	}

	/** The clients whose code, name, surnames or document contain patron (any case). */
	public static JSONArray getClientesJSON( Call c ) {
		String pattern = c.str( "patron" ).toLowerCase( Locale.ROOT );
		JSONArray out = new JSONArray();
		for ( JSONObject client : Db.each( c.db().clients ) ) {
			String text = String.join( " ", client.optString( "CLIENTE_" ), client.optString( "NOMBRE" ), client.optString( "APELLIDO1" ),
					client.optString( "APELLIDO2" ), client.optString( "NUMDOC" ) );
			if ( text.toLowerCase( Locale.ROOT ).contains( pattern ) ) out.put( client );
		}
		return out;
	}

	/** Stores a new client (the app's record, with the keys the searches read) and returns its code. */
	public static int AltaClienteMobile( Call c ) throws JSONException {
		Db db = c.db();
		JSONObject client = (JSONObject) plain( c.obj( "DatosCliente" ) );
		if ( client.optString( "NOMBRE" ).trim().isEmpty() ) throw new Call.Refusal( "El cliente necesita un nombre" );
		int code = Db.nextId( db.clients, "CLIENTE_" );
		rename( client, "APE1", "APELLIDO1" );
		rename( client, "APE2", "APELLIDO2" );
		rename( client, "EMAIL", "EMAIL_CLIENTE" );
		client.put( "CLIENTE_", String.valueOf( code ) ).put( "TLFFIJO", client.optString( "TLFFIJO" ) ).put( "TLFMOVIL", client.optString( "TLFMOVIL" ) )
				.put( "EMAIL_CLIENTE", client.optString( "EMAIL_CLIENTE" ) ).put( "TARIFA_CLIENTE", "" ).put( "EXENTO_IVA", "N" ).put( "CON_RECARGO", "N" )
				.put( "DTO_ESTANCIA_CLIENTE", "0" ).put( "DTO_GASTOS_CLIENTE", "0" ).put( "DTO_SUPLEMENTOS_CLIENTE", "0" )
				.put( "ENVIO_DOCS_EMAIL", client.optString( "EMAIL_CLIENTE" ).isEmpty() ? "N" : "S" );
		db.clients.put( client );
		return code;
	}

	/** Writes the reservation's message to the outbox folder (standin.outbox). */
	public static boolean EnviarEmailReservaHotel( Call c ) throws JSONException {
		Db db = c.db();
		JSONObject r = db.reservation( c.integer( "iSerie" ), c.integer( "iReserva" ) );
		if ( r == null ) throw new Call.Refusal( "La reserva " + c.integer( "iSerie" ) + "/" + c.integer( "iReserva" ) + " no existe" );
		mail( db, r );
		return true;
	}

	/** A save that asked for the documents: a mail failure leaves the reservation saved, with the warning in the error slot. */
	static void mailWarning( Call c, JSONObject r ) throws JSONException {
		try {
			mail( c.db(), r );
		} catch ( Call.Refusal e ) {
			c.error = e.getMessage();
		}
	}

	static void mail( Db db, JSONObject r ) throws JSONException {
		JSONObject client = db.client( r.optString( "CLIENTE_" ) );
		String to = client != null && !client.optString( "EMAIL_CLIENTE" ).isEmpty() ? client.getString( "EMAIL_CLIENTE" ) : r.optString( "EMAIL" );
		if ( to.isEmpty() ) throw new Call.Refusal( "Error enviando e-mail: la reserva no tiene dirección de correo" );
		String id = r.getString( "SERIE_" ) + "/" + r.getString( "RESERVA_" );
		StringBuilder m = new StringBuilder( "To: " + to + "\nSubject: Reserva " + id + "\n\n" + db.holderName( r ) + ", su reserva " + id + " del "
				+ r.getString( "FECHAIN" ) + " al " + r.getString( "FECHAOUT" ) + ":\n" );
		for ( JSONObject line : Db.each( r.getJSONArray( "DETALLES" ) ) ) {
			m.append( "- " ).append( line.getString( "TIPOHAB_" ) ).append( ' ' ).append( line.optString( "HABITACION_" ) ).append( ", " )
					.append( line.getString( "REGIMEN_" ) ).append( ", " ).append( line.getString( "FECHAIN" ) ).append( " - " ).append( line.getString( "FECHAOUT" ) ).append( '\n' );
		}
		try {
			Path outbox = Files.createDirectories( Path.of( System.getProperty( "standin.outbox", "target/outbox" ) ) );
			Files.writeString( Files.createTempFile( outbox, "reserva-" + id.replace( '/', '-' ) + "-", ".eml" ), m, StandardCharsets.UTF_8 );
		} catch ( IOException e ) {
			throw new Call.Refusal( "Error enviando e-mail: " + e.getMessage() );
		}
	}

	/** The rooms of type tipoHab with no line of another reservation (not editing) and no block in [FEntrada, FSalida). */
	static JSONObject freeRooms( Call c, JSONObject editing ) throws JSONException {
		Db db = c.db();
		JSONArray rooms = new JSONArray();
		for ( JSONObject room : Db.each( db.rooms ) ) {
			if ( room.getString( "TIPOHAB_" ).equals( c.str( "tipoHab" ) ) && free( db, room.getString( "HABITACION_" ), c.date( "FEntrada" ), c.date( "FSalida" ), editing ) ) {
				rooms.put( Db.pick( room, "HABITACION_", "PLANTA", "TIPOHAB_" ) );
			}
		}
		return new JSONObject().put( "HABITACIONES", rooms ).put( "CANT_HABS_LIBRES", String.valueOf( rooms.length() ) );
	}

	static boolean free( Db db, String room, LocalDate in, LocalDate out, JSONObject editing ) throws JSONException {
		for ( JSONObject r : db.activeReservations() ) {
			if ( editing != null && r.optInt( "SERIE_" ) == editing.optInt( "SERIE_" ) && r.optInt( "RESERVA_" ) == editing.optInt( "RESERVA_" ) ) continue;
			for ( JSONObject line : Db.each( r.getJSONArray( "DETALLES" ) ) ) {
				if ( room.equals( line.optString( "HABITACION_" ) ) && overlaps( line.getString( "FECHAIN" ), line.getString( "FECHAOUT" ), in, out ) ) return false;
			}
		}
		for ( JSONObject b : Db.each( db.blocks ) ) {
			if ( room.equals( b.optString( "HABITACION_" ) ) && overlaps( b.getString( "FECHAINI" ), b.getString( "FECHAFIN" ), in, out ) ) return false;
		}
		return true;
	}

	static boolean overlaps( String from, String to, LocalDate in, LocalDate out ) {
		return State.day( from ).isBefore( out ) && in.isBefore( State.day( to ) );
	}

	/**
	 * The app's reservation as stored (the seed's shape): its keys renamed to those the readers use,
	 * what the old record kept (annulment, colours) carried over. Refused when a room is taken.
	 */
	static JSONObject stored( Db db, JSONObject in, JSONObject old ) throws JSONException {
		JSONObject r = (JSONObject) plain( in );
		rename( r, "TLFTITULAR", "TELEFONO" );
		rename( r, "EMAILTITULAR", "EMAIL" );
		r.remove( "DEPOSITO" );
		r.remove( "ENVIO_DOCS" );
		if ( "0".equals( r.optString( "CLIENTE_" ) ) ) r.put( "CLIENTE_", "" );
		if ( !r.optString( "CLIENTE_" ).isEmpty() && db.client( r.getString( "CLIENTE_" ) ) == null ) throw new Call.Refusal( "El cliente " + r.getString( "CLIENTE_" ) + " no existe" );
		for ( String k : new String[] { "TIPORESERVA_", "IDRESERVACHANNEL", "ID_OTA", "TITULAR", "TELEFONO", "EMAIL", "OBSERVACIONES" } ) r.put( k, r.optString( k ) );
		r.put( "ANULADA", old == null ? "0" : old.optString( "ANULADA" ) ).put( "COLOR", old == null ? "-1" : old.optString( "COLOR" ) )
				.put( "COLORTEXTO", old == null ? "-1" : old.optString( "COLORTEXTO" ) );
		if ( !r.has( "DEPOSITOS" ) ) r.put( "DEPOSITOS", new JSONArray() );
		for ( JSONObject d : Db.each( r.getJSONArray( "DEPOSITOS" ) ) ) rename( d, "FECHA", "FECHADEPOSITO" );
		List<String> taken = new ArrayList<>();
		JSONArray lines = r.getJSONArray( "DETALLES" );
		for ( int i = 0; i < lines.length(); i++ ) {
			JSONObject line = lines.getJSONObject( i );
			rename( line, "FECHA_ENTRADA", "FECHAIN" );
			rename( line, "FECHA_SALIDA", "FECHAOUT" );
			line.remove( "IDCHANNEL" );
			line.put( "NUMERODETALLE", String.valueOf( i ) ).put( "HABITACION_", line.optString( "HABITACION_" ) );
			JSONObject type = db.roomType( line.getString( "TIPOHAB_" ) );
			for ( JSONObject s : Db.each( line.optJSONArray( "SUPLEMENTOS" ) == null ? new JSONArray() : line.getJSONArray( "SUPLEMENTOS" ) ) ) {
				JSONObject known = type == null ? null : Db.find( type.getJSONArray( "SUPLEMENTOS" ), "SUPLEMENTO_", s.optString( "SUPLEMENTO_" ) );
				s.put( "SUPLEMENTO", known == null ? s.optString( "SUPLEMENTO_" ) : known.getString( "SUPLEMENTO" ) );
			}
			line.put( "PRECIOS_DIA_ESTANCIA_DETALLE", prices( line.optJSONArray( "PRECIOS_DIA_ESTANCIA_DETALLE" ) ) )
					.put( "PRECIOS_DIA_SUPL_DETALLE", prices( line.optJSONArray( "PRECIOS_DIA_SUPL_DETALLE" ) ) );
			String room = line.getString( "HABITACION_" );
			if ( !room.isEmpty() && !free( db, room, State.day( line.getString( "FECHAIN" ) ), State.day( line.getString( "FECHAOUT" ) ), old ) ) taken.add( room );
		}
		if ( !taken.isEmpty() ) throw new Call.Refusal( "GetHabitacionesNoLibresMobile: " + String.join( ", ", taken ) + " " );
		return r;
	}

	/** Night prices in reply form: only their day, quantity, supplement, price and tariff or offer. */
	static JSONArray prices( JSONArray list ) throws JSONException {
		JSONArray out = new JSONArray();
		for ( JSONObject p : Db.each( list == null ? new JSONArray() : (JSONArray) plain( list ) ) ) {
			out.put( Db.pick( p, "DIA", "CANT", "SUPLEMENTO_", "TARIFA_APLICADA", "OFERTA_APLICADA" ).put( "PRECIO", Db.money( p.optDouble( "PRECIO", 0 ) ) ) );
		}
		return out;
	}

	/** The app's JSON in reply form: numbers and flags as text ("1"/"0"), days "yyyy-MM-dd[ ...]" as "dd/MM/yyyy". */
	static Object plain( Object v ) throws JSONException {
		if ( v instanceof JSONObject ) {
			JSONObject o = (JSONObject) v, out = new JSONObject();
			for ( Iterator<String> k = o.keys(); k.hasNext(); ) {
				String key = k.next();
				out.put( key, plain( o.get( key ) ) );
			}
			return out;
		}
		if ( v instanceof JSONArray ) {
			JSONArray a = (JSONArray) v, out = new JSONArray();
			for ( int i = 0; i < a.length(); i++ ) out.put( plain( a.get( i ) ) );
			return out;
		}
		if ( v instanceof Boolean || "true".equals( v ) || "false".equals( v ) ) return Boolean.parseBoolean( v.toString() ) ? "1" : "0";
		if ( v instanceof Number ) return new BigDecimal( v.toString() ).setScale( 2, RoundingMode.HALF_UP ).stripTrailingZeros().toPlainString();
		String s = String.valueOf( v );
		return s.matches( "\\d{4}-\\d{2}-\\d{2}.*" ) ? State.dmy( State.day( s ) ) : s;
	}

	static void rename( JSONObject o, String from, String to ) throws JSONException {
		if ( o.has( from ) ) o.put( to, o.remove( from ) );
	}

	static boolean has( JSONArray list, String key, String value ) {
		return Db.find( list, key, value ) != null;
	}
}
