// Stand-in for the hotel's back-end service: one hotel database, its records kept as the plain JSON of seed.json, with lookups over them.
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Records use the reply keys of the app's parsers, with dates as "dd/MM/yyyy" and scalars as text.
 * Reservations are stored as the full reservation the app reads back (its lines in DETALLES with
 * their night prices, DEPOSITOS), plus CLIENTE_ (client code), ANULADA ("1" once annulled) and
 * COLOR/COLORTEXTO. Notes link to a reservation by SERIE_/RESERVAHOTEL_. Server-only fields:
 * employees' "password", rooms' "FEATURES" (the housekeeping flags that are "S"), tariffs'
 * "PRECIOS" (room type, then board, to the price of a night), "PRECIOS_SUPL" (supplement to the
 * price of a night), "CONDICIONES" and "OFERTAS"; "channelBookings" are the channel manager's
 * bookings not yet downloaded.
 */
public final class Db {
	public final String name;
	public final JSONObject version, config;
	public final JSONArray employees, rooms, roomTypes, boards, tariffs, states, concepts, countries, regions, provinces,
			expenses, clients, reservations, notes, blocks, channelBookings;
	/** The planning's day colours (DIA, COLOR); the availability sent to the channel manager, one entry per room type and night. */
	public final JSONArray dayColours, channelAvailability = new JSONArray();

	Db( JSONObject d ) throws JSONException {
		name = d.getString( "name" );
		version = d.getJSONObject( "version" );
		config = d.getJSONObject( "config" );
		employees = d.getJSONArray( "employees" );
		rooms = d.getJSONArray( "rooms" );
		roomTypes = d.getJSONArray( "roomTypes" );
		boards = d.getJSONArray( "boards" );
		tariffs = d.getJSONArray( "tariffs" );
		states = d.getJSONArray( "states" );
		concepts = d.getJSONArray( "concepts" );
		countries = d.getJSONArray( "countries" );
		regions = d.getJSONArray( "regions" );
		provinces = d.getJSONArray( "provinces" );
		expenses = d.getJSONArray( "expenses" );
		clients = d.getJSONArray( "clients" );
		reservations = d.getJSONArray( "reservations" );
		notes = d.getJSONArray( "notes" );
		blocks = d.getJSONArray( "blocks" );
		channelBookings = d.getJSONArray( "channelBookings" );
		dayColours = d.getJSONArray( "dayColours" );
		for ( JSONObject r : each( reservations ) ) {
			for ( JSONObject line : each( r.getJSONArray( "DETALLES" ) ) ) {
				if ( !line.has( "PRECIOS_DIA_ESTANCIA_DETALLE" ) ) priceLine( r.getString( "TARIFAHOTEL_" ), line );
			}
		}
	}

	public static List<JSONObject> each( JSONArray list ) {
		List<JSONObject> out = new ArrayList<>();
		for ( int i = 0; i < list.length(); i++ ) out.add( list.optJSONObject( i ) );
		return out;
	}

	public static List<String> strings( JSONArray list ) {
		List<String> out = new ArrayList<>();
		for ( int i = 0; i < list.length(); i++ ) out.add( list.optString( i ) );
		return out;
	}

	/** A copy of a record with only the given keys (those it has). */
	public static JSONObject pick( JSONObject from, String... keys ) throws JSONException {
		JSONObject out = new JSONObject();
		for ( String k : keys ) {
			if ( from.has( k ) ) out.put( k, from.get( k ) );
		}
		return out;
	}

	public static JSONObject find( JSONArray list, String key, String value ) {
		for ( JSONObject o : each( list ) ) {
			if ( o.optString( key ).equals( value ) ) return o;
		}
		return null;
	}

	/** One more than the highest integer under key (1 for an empty list). */
	public static int nextId( JSONArray list, String key ) {
		int max = 0;
		for ( JSONObject o : each( list ) ) max = Math.max( max, o.optInt( key ) );
		return max + 1;
	}

	public static String money( double amount ) {
		return String.format( Locale.ROOT, "%.2f", amount );
	}

	public JSONObject room( String code ) {
		return find( rooms, "HABITACION_", code );
	}

	public JSONObject roomType( String code ) {
		return find( roomTypes, "TIPOHABITACION_", code );
	}

	public JSONObject board( String code ) {
		return find( boards, "REGIMEN_", code );
	}

	public JSONObject client( String code ) {
		return find( clients, "CLIENTE_", code );
	}

	/** The tariff with that code; "0" (no tariff) is the first one. */
	public JSONObject tariff( String code ) {
		return "0".equals( code ) ? tariffs.optJSONObject( 0 ) : find( tariffs, "CODIGO", code );
	}

	public JSONObject reservation( int serie, int number ) {
		for ( JSONObject r : each( reservations ) ) {
			if ( r.optInt( "SERIE_" ) == serie && r.optInt( "RESERVA_" ) == number ) return r;
		}
		return null;
	}

	/** The reservations that are not annulled. */
	public List<JSONObject> activeReservations() {
		List<JSONObject> out = new ArrayList<>();
		for ( JSONObject r : each( reservations ) ) {
			if ( !"1".equals( r.optString( "ANULADA" ) ) ) out.add( r );
		}
		return out;
	}

	/** The client's full name, or the holder when the reservation has no client. */
	public String holderName( JSONObject reservation ) {
		JSONObject c = client( reservation.optString( "CLIENTE_" ) );
		if ( c == null ) return reservation.optString( "TITULAR" );
		return ( c.optString( "NOMBRE" ) + " " + c.optString( "APELLIDO1" ) + " " + c.optString( "APELLIDO2" ) ).trim();
	}

	/** A night's price of a room type and board in a tariff (0 when it has none). */
	public double price( String tariff, String roomType, String board ) {
		JSONObject t = tariff( tariff );
		JSONObject byBoard = t == null ? null : t.optJSONObject( "PRECIOS" ).optJSONObject( roomType );
		return byBoard == null ? 0 : byBoard.optDouble( board, 0 );
	}

	/** A night's price of a supplement in a tariff (0 when it has none). */
	public double supplementPrice( String tariff, String supplement ) {
		JSONObject t = tariff( tariff );
		return t == null ? 0 : t.optJSONObject( "PRECIOS_SUPL" ).optDouble( supplement, 0 );
	}

	/** Fills a line's night prices (stay, and each supplement it takes) from a tariff, one per night of [FECHAIN, FECHAOUT). */
	public void priceLine( String tariff, JSONObject line ) throws JSONException {
		JSONArray stay = new JSONArray(), supplements = new JSONArray();
		String code = tariff( tariff ) == null ? tariff : tariff( tariff ).getString( "CODIGO" );
		JSONArray taken = line.has( "SUPLEMENTOS" ) ? line.getJSONArray( "SUPLEMENTOS" ) : new JSONArray();
		for ( LocalDate d = State.day( line.getString( "FECHAIN" ) ); d.isBefore( State.day( line.getString( "FECHAOUT" ) ) ); d = d.plusDays( 1 ) ) {
			stay.put( new JSONObject().put( "DIA", State.dmy( d ) ).put( "TARIFA_APLICADA", code ).put( "OFERTA_APLICADA", "" )
					.put( "PRECIO", money( price( tariff, line.getString( "TIPOHAB_" ), line.getString( "REGIMEN_" ) ) ) ) );
			for ( JSONObject s : each( taken ) ) {
				if ( s.optInt( "CANTIDAD" ) == 0 ) continue;
				String sup = s.getString( "SUPLEMENTO_" );
				supplements.put( new JSONObject().put( "DIA", State.dmy( d ) ).put( "CANT", s.getString( "CANTIDAD" ) ).put( "SUPLEMENTO_", sup )
						.put( "PRECIO", money( supplementPrice( tariff, sup ) ) ).put( "TARIFA_APLICADA", code ).put( "OFERTA_APLICADA", "" ) );
			}
		}
		line.put( "PRECIOS_DIA_ESTANCIA_DETALLE", stay ).put( "PRECIOS_DIA_SUPL_DETALLE", supplements );
	}
}
