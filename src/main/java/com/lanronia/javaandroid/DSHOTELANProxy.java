/*
 * Wraps remote server methods behind typed Java calls, one public method per server method, all
 * run over the DSRESTConnection given to the constructor and reached through getConnection(). Each
 * call follows one fixed sequence: create a command, set its request type, set its text to the
 * qualified server method name, prepare it with that method's parameter metadata, write the
 * arguments into numbered slots, execute it, then read the answer from the last slot. Metadata
 * arrays are built lazily by private getters and cached in per-method fields, which are the only
 * state this class adds to its base. Calls whose server method also hands back an error string
 * return small holder objects carrying that string beside the result; the rest return the result
 * value directly.
 */
package com.lanronia.javaandroid;

// ---------------------------------------------------------------------------------
// The following definitions are intended for use with DataSnap technology.
// They are used in components that access DataSnap REST servers.
// ---------------------------------------------------------------------------------

public class DSHOTELANProxy
{
	/**
	 * Inherits getConnection() from DSAdmin and uses it for every call; each method creates,
	 * executes and reads its own command, so calls do not share command objects. Requests go out
	 * as GET, except in the methods that send a TJSONObject argument, which switch to POST. Every
	 * public method declares DBXException and lets whatever the connection raises pass straight to
	 * the caller; no method here catches, logs or retries.
	 */
	public static class THotelanSvc extends DSAdmin
	{
		/**
		 * Each _Metadata field caches the parameter description for one server method. It stays
		 * null until its get_..._Metadata getter first runs, then holds the array that getter
		 * built, so later calls reuse it instead of allocating a new one. The order of entries in
		 * each array fixes the slot numbers that the matching call method writes and reads, so the
		 * two must change together.
		 */
		private DSRESTParameterMetaData[] THotelanSvc_GetTiposHabitacion_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_GetRegimenes_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_GetTarifasWeb_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_GetHabitacionesLibresTipo_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_GetDatosCalendarioJSON_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_GetHabitacionesLibres_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_GetTiposHabitacionConLibresJSON_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_GuardarReserva_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_GuardarReservaJSON_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_ModificarReserva_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_GetTiposDocumentosIdentidad_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_GetTiposTarjeta_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_GetPaises_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_GetProvincias_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_GetAutonomias_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_GetFormasPago_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_GetHabitaciones_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_HacerLogin_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_AltaCliente_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_ExisteCliente_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_ExisteClienteDNI_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_ModificaCliente_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_CambioPass_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_GetDatosCliente_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_RecuperarPass_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_GetDatosTarifa_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_GetReservasCliente_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_GetHabitacionesNoLibres_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_AnularReserva_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_FacturarAnulacion_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_Facturar_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_GetFacturasCliente_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_GetFacturacionMensual_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_GetOcupacionMensual_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_CalcularPrecioBaseDetalle_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_CalcularPrecioFinalDetalle_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_GetTiposHabitacionJSON_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_GetTiposHabitacionJSON_V5_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_GetRegimenesJSON_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_GetTarifasWebJSON_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_GetTiposDocumentosIdentidadJSON_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_GetTiposTarjetaJSON_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_GetPaisesJSON_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_GetProvinciasJSON_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_GetAutonomiasJSON_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_CalcularPrecioBaseDetalleJSON_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_CalcularPrecioFinalDetalleJSON_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_CalcularPrecioFinalDetalleJSON_V5_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_GetDatosTarifaJSON_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_GetReservasClienteJSON_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_GetFormasPagoJSON_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_GetFacturasClienteJSON_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_GetOcupacionMensualJSON_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_GetFacturacionMensualJSON_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_GetHabitacionesJSON_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_AnadirDepositoReservaWeb_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_GetPrimerCodigoLibreFormaPago_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_AnadirObservacionesReservaWeb_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_EliminarReservaWeb_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_AnularReservaWeb_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_DescargarReservasChannelManagerWeb_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_Conectado_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_GetListaBD_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_LoginBDString_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_getEmpleados_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_getVersionBD_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_getVersionServicioJSON_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_GetHabitacionesGobernantaJSON_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_GetHabitacionesOcupadasJSON_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_GetBloqueosHabitacionJSON_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_CambiarDisponibilidad_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_getClientesJSON_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_GetHabitacionesDetalleLibres_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_GetHabitacionesDetalleLibresEdicion_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_GetRegimenesJSONMobile_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_GetDatosTarifaJSONMobile_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_AltaClienteMobile_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_GetUbicacionesGeograficasJSONMobile_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_GetConceptosCarteraJSONMobile_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_GetEstadosReservaJSONMobile_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_GetDetallesReservaMobile_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_EliminarReservaMobile_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_AnularReservaMobile_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_ActualizarReservaMobile_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_GuardarReservaMobile_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_GetListadoGobernanta_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_GetListadoCocina_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_ComprobarDisponibilidadChannelManager_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_DescargarReservasChannelManager_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_GetConfiguracionHoteLan_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_AplicarOfertasDetalleReserva_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_GetNotasFecha_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_GuardarNota_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_EliminarNota_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_GetBloqueosIntervalo_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_GuardarBloqueo_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_EliminarBloqueo_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_GetTarifasJSONMobile_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_EnviarEmailReservaHotel_Metadata;
		private DSRESTParameterMetaData[] THotelanSvc_GetGastosJSONMobile_Metadata;
		/**
		 * Only hands the connection on to DSAdmin; nothing else is set, so every metadata field
		 * starts null and is filled the first time its method is called.
		 */
		public THotelanSvc( DSRESTConnection AConnection )
		{
			super( AConnection );
		}
		/**
		 * Carries both outputs of LoginBDString: error is the string read back from slot 4 after
		 * execute, returnValue the Int32 from slot 5. A fresh instance is made on each call, so
		 * one holder is never shared between two calls.
		 */
		public static class LoginBDStringReturns
		{
			public String error;
			public int returnValue;
		}
		/**
		 * Filled by getEmpleados with the slot 1 error string and the slot 2 result cast to
		 * TJSONArray.
		 */
		public static class getEmpleadosReturns
		{
			public String error;
			public TJSONArray returnValue;
		}
		/**
		 * Filled by getVersionBD: error from slot 1, returnValue from slot 2 cast to TJSONObject.
		 */
		public static class getVersionBDReturns
		{
			public String error;
			public TJSONObject returnValue;
		}
		/**
		 * getVersionServicioJSON sends nothing but the error string, so here error comes from slot
		 * 0 and the TJSONObject from slot 1.
		 */
		public static class getVersionServicioJSONReturns
		{
			public String error;
			public TJSONObject returnValue;
		}
		/**
		 * Same slot 0 and slot 1 split as getVersionServicioJSONReturns, but returnValue is cast
		 * to TJSONArray.
		 */
		public static class GetHabitacionesGobernantaJSONReturns
		{
			public String error;
			public TJSONArray returnValue;
		}
		/**
		 * Two date inputs precede the error string in its method, so error is read from slot 2 and
		 * the TJSONObject from slot 3.
		 */
		public static class GetHabitacionesOcupadasJSONReturns
		{
			public String error;
			public TJSONObject returnValue;
		}
		/**
		 * Mirrors the previous holder's slots 2 and 3, with returnValue cast to TJSONArray instead
		 * of TJSONObject.
		 */
		public static class GetBloqueosHabitacionJSONReturns
		{
			public String error;
			public TJSONArray returnValue;
		}
		/**
		 * returnValue is the Boolean read from slot 3 with GetAsBoolean; being a primitive it
		 * stays false only until the method assigns it.
		 */
		public static class CambiarDisponibilidadReturns
		{
			public String error;
			public boolean returnValue;
		}
		/**
		 * Filled from slot 1 (error) and slot 2 (TJSONArray) after the single patron input held in
		 * slot 0.
		 */
		public static class getClientesJSONReturns
		{
			public String error;
			public TJSONArray returnValue;
		}
		/**
		 * Three inputs come first in its method, so error sits in slot 3 and the TJSONObject
		 * result in slot 4.
		 */
		public static class GetHabitacionesDetalleLibresReturns
		{
			public String error;
			public TJSONObject returnValue;
		}
		/**
		 * Its method adds a TJSONObject input in slot 3, which pushes error to slot 4 and the
		 * result to slot 5.
		 */
		public static class GetHabitacionesDetalleLibresEdicionReturns
		{
			public String error;
			public TJSONObject returnValue;
		}
		/**
		 * error from slot 0 and TJSONArray from slot 1; the method sends no other data.
		 */
		public static class GetRegimenesJSONMobileReturns
		{
			public String error;
			public TJSONArray returnValue;
		}
		/**
		 * error from slot 3, after codTarifa and two dates; returnValue is the TJSONObject read
		 * from slot 4.
		 */
		public static class GetDatosTarifaJSONMobileReturns
		{
			public String error;
			public TJSONObject returnValue;
		}
		/**
		 * returnValue is the Int32 read from slot 2, next to the error string read from slot 1.
		 */
		public static class AltaClienteMobileReturns
		{
			public String error;
			public int returnValue;
		}
		/**
		 * Both fields come from a call with no data inputs: error from slot 0, TJSONObject from
		 * slot 1.
		 */
		public static class GetUbicacionesGeograficasJSONMobileReturns
		{
			public String error;
			public TJSONObject returnValue;
		}
		/**
		 * Slot 0 error and slot 1 TJSONArray, the same shape as GetRegimenesJSONMobileReturns.
		 */
		public static class GetConceptosCarteraJSONMobileReturns
		{
			public String error;
			public TJSONArray returnValue;
		}
		/**
		 * Filled exactly like GetConceptosCarteraJSONMobileReturns, from its own server method's
		 * slots 0 and 1.
		 */
		public static class GetEstadosReservaJSONMobileReturns
		{
			public String error;
			public TJSONArray returnValue;
		}
		/**
		 * Two Int32 inputs come first, so error is slot 2 and the TJSONObject result slot 3.
		 */
		public static class GetDetallesReservaMobileReturns
		{
			public String error;
			public TJSONObject returnValue;
		}
		/**
		 * Same input shape as GetDetallesReservaMobile, but returnValue is the Boolean read from
		 * slot 3.
		 */
		public static class EliminarReservaMobileReturns
		{
			public String error;
			public boolean returnValue;
		}
		/**
		 * An extra Boolean input in its method moves error to slot 3 and the Boolean result to
		 * slot 4.
		 */
		public static class AnularReservaMobileReturns
		{
			public String error;
			public boolean returnValue;
		}
		/**
		 * Filled after a POST: error from slot 1 and the Boolean result from slot 2.
		 */
		public static class ActualizarReservaMobileReturns
		{
			public String error;
			public boolean returnValue;
		}
		/**
		 * Same slots as ActualizarReservaMobileReturns; only the server method text differs
		 * between the two calls that fill them.
		 */
		public static class GuardarReservaMobileReturns
		{
			public String error;
			public boolean returnValue;
		}
		/**
		 * error from slot 2, after a date and a String input; TJSONArray from slot 3.
		 */
		public static class GetListadoGobernantaReturns
		{
			public String error;
			public TJSONArray returnValue;
		}
		/**
		 * Two date inputs precede the error, so error is slot 2 and the TJSONArray slot 3.
		 */
		public static class GetListadoCocinaReturns
		{
			public String error;
			public TJSONArray returnValue;
		}
		/**
		 * error from slot 3, behind a TJSONObject and two Int32 inputs; the Boolean result comes
		 * from slot 4.
		 */
		public static class ComprobarDisponibilidadChannelManagerReturns
		{
			public String error;
			public boolean returnValue;
		}
		/**
		 * No data inputs in its method: error from slot 0, Boolean from slot 1.
		 */
		public static class DescargarReservasChannelManagerReturns
		{
			public String error;
			public boolean returnValue;
		}
		/**
		 * error from slot 0 and TJSONObject from slot 1, with nothing else sent.
		 */
		public static class GetConfiguracionHoteLanReturns
		{
			public String error;
			public TJSONObject returnValue;
		}
		/**
		 * Filled after a POST carrying one TJSONObject: error from slot 1, TJSONObject result from
		 * slot 2.
		 */
		public static class AplicarOfertasDetalleReservaReturns
		{
			public String error;
			public TJSONObject returnValue;
		}
		/**
		 * error from slot 1 after a single date input; TJSONArray from slot 2.
		 */
		public static class GetNotasFechaReturns
		{
			public String error;
			public TJSONArray returnValue;
		}
		/**
		 * Boolean result from slot 2 and error from slot 1, after one String input in slot 0.
		 */
		public static class GuardarNotaReturns
		{
			public String error;
			public boolean returnValue;
		}
		/**
		 * Same slots as GuardarNotaReturns, but its method's single input is an Int32.
		 */
		public static class EliminarNotaReturns
		{
			public String error;
			public boolean returnValue;
		}
		/**
		 * Date range inputs in slots 0 and 1 push error to slot 2 and the TJSONArray to slot 3.
		 */
		public static class GetBloqueosIntervaloReturns
		{
			public String error;
			public TJSONArray returnValue;
		}
		/**
		 * Slot 1 error and slot 2 Boolean behind one String input, matching GuardarNotaReturns.
		 */
		public static class GuardarBloqueoReturns
		{
			public String error;
			public boolean returnValue;
		}
		/**
		 * Slot 1 error and slot 2 Boolean behind one Int32 input, matching EliminarNotaReturns.
		 */
		public static class EliminarBloqueoReturns
		{
			public String error;
			public boolean returnValue;
		}
		/**
		 * error from slot 0, TJSONArray from slot 1, since its method sends nothing else.
		 */
		public static class GetTarifasJSONMobileReturns
		{
			public String error;
			public TJSONArray returnValue;
		}
		/**
		 * Two Int32 inputs in its method, so error is slot 2 and the Boolean result slot 3.
		 */
		public static class EnviarEmailReservaHotelReturns
		{
			public String error;
			public boolean returnValue;
		}
		/**
		 * Slot 0 error and slot 1 TJSONArray, as in GetTarifasJSONMobileReturns.
		 */
		public static class GetGastosJSONMobileReturns
		{
			public String error;
			public TJSONArray returnValue;
		}
		/**
		 * Builds a one-entry array the first time it runs: the server method takes no input, so
		 * slot 0 is the result, described with an empty name and the type name TStringList.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_GetTiposHabitacion_Metadata()
		{
			// The null test is what makes the array a one-time build; every later call skips
			// straight to the return below.
			if ( THotelanSvc_GetTiposHabitacion_Metadata == null )
			{
				THotelanSvc_GetTiposHabitacion_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "", 4, 37, "TStringList" )
				};
			}
			return THotelanSvc_GetTiposHabitacion_Metadata;
		}
		/**
		 * Sends no arguments; after execute it reads slot 0 as a JSON value and casts it to
		 * TJSONObject, so callers get the object form while the metadata entry names TStringList.
		 */
		public TJSONObject GetTiposHabitacion() throws DBXException
		{
			// A new command is made on every call, so nothing from one request carries into the
			// next.
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.GetTiposHabitacion" );
			// Slot indices used further down are positions in the array passed here, so this must
			// run before any getParameter call in the method.
			command.prepare( get_THotelanSvc_GetTiposHabitacion_Metadata() );
			// The result slot is read only after this call, once the reply has been taken into the
			// command.
			getConnection().execute( command );
			// Slot 0 is the only slot, because there are no inputs ahead of the result.
			return (TJSONObject) command.getParameter( 0 ).getValue().GetAsJSONValue();
		}
		/**
		 * Same single TStringList result entry as the GetTiposHabitacion metadata, kept in its own
		 * field so each server method owns its array.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_GetRegimenes_Metadata()
		{
			if ( THotelanSvc_GetRegimenes_Metadata == null )
			{
				THotelanSvc_GetRegimenes_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "", 4, 37, "TStringList" )
				};
			}
			return THotelanSvc_GetRegimenes_Metadata;
		}
		/**
		 * No inputs; the answer in slot 0 comes back as a JSON value cast to TJSONObject, exactly
		 * as in GetTiposHabitacion.
		 */
		public TJSONObject GetRegimenes() throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.GetRegimenes" );
			command.prepare( get_THotelanSvc_GetRegimenes_Metadata() );
			getConnection().execute( command );
			return (TJSONObject) command.getParameter( 0 ).getValue().GetAsJSONValue();
		}
		/**
		 * One result entry with an empty name and type name TStringList, built once and cached.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_GetTarifasWeb_Metadata()
		{
			if ( THotelanSvc_GetTarifasWeb_Metadata == null )
			{
				THotelanSvc_GetTarifasWeb_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "", 4, 37, "TStringList" )
				};
			}
			return THotelanSvc_GetTarifasWeb_Metadata;
		}
		/**
		 * Reads its whole answer from slot 0 after execute and casts it to TJSONObject; the caller
		 * receives it unchanged.
		 */
		public TJSONObject GetTarifasWeb() throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.GetTarifasWeb" );
			command.prepare( get_THotelanSvc_GetTarifasWeb_Metadata() );
			getConnection().execute( command );
			return (TJSONObject) command.getParameter( 0 ).getValue().GetAsJSONValue();
		}
		/**
		 * Slots 0 to 2 are inputs (TipoHabitacion as AnsiString, FEntrada and FSalida as
		 * TDateTime); slot 3 holds the Integer result.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_GetHabitacionesLibresTipo_Metadata()
		{
			if ( THotelanSvc_GetHabitacionesLibresTipo_Metadata == null )
			{
				THotelanSvc_GetHabitacionesLibresTipo_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "TipoHabitacion", 1, 1, "AnsiString" ),
					new DSRESTParameterMetaData( "FEntrada", 1, 11, "TDateTime" ),
					new DSRESTParameterMetaData( "FSalida", 1, 11, "TDateTime" ),
					new DSRESTParameterMetaData( "", 4, 6, "Integer" )
				};
			}
			return THotelanSvc_GetHabitacionesLibresTipo_Metadata;
		}
		/**
		 * Writes the three arguments in metadata order and returns slot 3 as an int. Example:
		 * tipoHabitacion goes to slot 0, fEntrada to slot 1 and fSalida to slot 2; the value read
		 * back from slot 3 is what the caller gets.
		 */
		public int GetHabitacionesLibresTipo( String tipoHabitacion, java.util.Date fEntrada, java.util.Date fSalida ) throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.GetHabitacionesLibresTipo" );
			command.prepare( get_THotelanSvc_GetHabitacionesLibresTipo_Metadata() );
			// The setter matches the metadata type name: AnsiString entries are written with
			// SetAsAnsiString, so keep the two in step if either changes.
			command.getParameter( 0 ).getValue().SetAsAnsiString( tipoHabitacion );
			command.getParameter( 1 ).getValue().SetAsDateTime( fEntrada );
			// Swapping these two date setters would send the entry date under FSalida and the exit
			// date under FEntrada; the server sees only slot positions.
			command.getParameter( 2 ).getValue().SetAsDateTime( fSalida );
			getConnection().execute( command );
			// Slot 3 is the result because three inputs precede it.
			return command.getParameter( 3 ).getValue().GetAsInt32();
		}
		/**
		 * Only a String result entry, so the caller receives text rather than a parsed JSON value.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_GetDatosCalendarioJSON_Metadata()
		{
			if ( THotelanSvc_GetDatosCalendarioJSON_Metadata == null )
			{
				THotelanSvc_GetDatosCalendarioJSON_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "", 4, 26, "String" )
				};
			}
			return THotelanSvc_GetDatosCalendarioJSON_Metadata;
		}
		/**
		 * Returns the slot 0 String exactly as received; any parsing of its contents is left to
		 * the caller.
		 */
		public String GetDatosCalendarioJSON() throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.GetDatosCalendarioJSON" );
			command.prepare( get_THotelanSvc_GetDatosCalendarioJSON_Metadata() );
			getConnection().execute( command );
			return command.getParameter( 0 ).getValue().GetAsString();
		}
		/**
		 * FEntrada and FSalida fill slots 0 and 1; the Integer result is slot 2.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_GetHabitacionesLibres_Metadata()
		{
			if ( THotelanSvc_GetHabitacionesLibres_Metadata == null )
			{
				THotelanSvc_GetHabitacionesLibres_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "FEntrada", 1, 11, "TDateTime" ),
					new DSRESTParameterMetaData( "FSalida", 1, 11, "TDateTime" ),
					new DSRESTParameterMetaData( "", 4, 6, "Integer" )
				};
			}
			return THotelanSvc_GetHabitacionesLibres_Metadata;
		}
		/**
		 * Example: with two dates, fEntrada is written to slot 0 and fSalida to slot 1, and the
		 * int read from slot 2 after execute is returned.
		 */
		public int GetHabitacionesLibres( java.util.Date fEntrada, java.util.Date fSalida ) throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.GetHabitacionesLibres" );
			command.prepare( get_THotelanSvc_GetHabitacionesLibres_Metadata() );
			command.getParameter( 0 ).getValue().SetAsDateTime( fEntrada );
			command.getParameter( 1 ).getValue().SetAsDateTime( fSalida );
			getConnection().execute( command );
			// GetAsInt32 is used because the result entry is typed Integer.
			return command.getParameter( 2 ).getValue().GetAsInt32();
		}
		/**
		 * Two TDateTime inputs, then a String result in slot 2.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_GetTiposHabitacionConLibresJSON_Metadata()
		{
			if ( THotelanSvc_GetTiposHabitacionConLibresJSON_Metadata == null )
			{
				THotelanSvc_GetTiposHabitacionConLibresJSON_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "FEntrada", 1, 11, "TDateTime" ),
					new DSRESTParameterMetaData( "FSalida", 1, 11, "TDateTime" ),
					new DSRESTParameterMetaData( "", 4, 26, "String" )
				};
			}
			return THotelanSvc_GetTiposHabitacionConLibresJSON_Metadata;
		}
		/**
		 * Like GetHabitacionesLibres in its inputs, but the result is read as a String from slot 2
		 * instead of an int.
		 */
		public String GetTiposHabitacionConLibresJSON( java.util.Date fEntrada, java.util.Date fSalida ) throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.GetTiposHabitacionConLibresJSON" );
			command.prepare( get_THotelanSvc_GetTiposHabitacionConLibresJSON_Metadata() );
			command.getParameter( 0 ).getValue().SetAsDateTime( fEntrada );
			command.getParameter( 1 ).getValue().SetAsDateTime( fSalida );
			getConnection().execute( command );
			return command.getParameter( 2 ).getValue().GetAsString();
		}
		/**
		 * Three AnsiString inputs (CabeceraReserva, DatosCliente, DetallesReserva) in slots 0 to
		 * 2, with a String result in slot 3.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_GuardarReserva_Metadata()
		{
			if ( THotelanSvc_GuardarReserva_Metadata == null )
			{
				THotelanSvc_GuardarReserva_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "CabeceraReserva", 1, 1, "AnsiString" ),
					new DSRESTParameterMetaData( "DatosCliente", 1, 1, "AnsiString" ),
					new DSRESTParameterMetaData( "DetallesReserva", 1, 1, "AnsiString" ),
					new DSRESTParameterMetaData( "", 4, 26, "String" )
				};
			}
			return THotelanSvc_GuardarReserva_Metadata;
		}
		/**
		 * Each argument travels as a plain string, so whatever structure it holds must already be
		 * encoded by the caller; the server's String answer from slot 3 is returned unchanged.
		 */
		public String GuardarReserva( String cabeceraReserva, String datosCliente, String detallesReserva ) throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.GuardarReserva" );
			command.prepare( get_THotelanSvc_GuardarReserva_Metadata() );
			command.getParameter( 0 ).getValue().SetAsAnsiString( cabeceraReserva );
			command.getParameter( 1 ).getValue().SetAsAnsiString( datosCliente );
			command.getParameter( 2 ).getValue().SetAsAnsiString( detallesReserva );
			getConnection().execute( command );
			return command.getParameter( 3 ).getValue().GetAsString();
		}
		/**
		 * Same layout as the GuardarReserva metadata, kept as a separate cached array for its own
		 * server method.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_GuardarReservaJSON_Metadata()
		{
			if ( THotelanSvc_GuardarReservaJSON_Metadata == null )
			{
				THotelanSvc_GuardarReservaJSON_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "CabeceraReserva", 1, 1, "AnsiString" ),
					new DSRESTParameterMetaData( "DatosCliente", 1, 1, "AnsiString" ),
					new DSRESTParameterMetaData( "DetallesReserva", 1, 1, "AnsiString" ),
					new DSRESTParameterMetaData( "", 4, 26, "String" )
				};
			}
			return THotelanSvc_GuardarReservaJSON_Metadata;
		}
		/**
		 * Identical slot handling to GuardarReserva; the only difference in this proxy is the
		 * server method text set below.
		 */
		public String GuardarReservaJSON( String cabeceraReserva, String datosCliente, String detallesReserva ) throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			// This text is what selects the server method; the arguments and slot layout are the
			// same as GuardarReserva's.
			command.setText( "THotelanSvc.GuardarReservaJSON" );
			command.prepare( get_THotelanSvc_GuardarReservaJSON_Metadata() );
			command.getParameter( 0 ).getValue().SetAsAnsiString( cabeceraReserva );
			command.getParameter( 1 ).getValue().SetAsAnsiString( datosCliente );
			command.getParameter( 2 ).getValue().SetAsAnsiString( detallesReserva );
			getConnection().execute( command );
			return command.getParameter( 3 ).getValue().GetAsString();
		}
		/**
		 * CodReserva is an Integer in slot 0, followed by four AnsiString inputs in slots 1 to 4
		 * and the String result in slot 5.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_ModificarReserva_Metadata()
		{
			if ( THotelanSvc_ModificarReserva_Metadata == null )
			{
				THotelanSvc_ModificarReserva_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "CodReserva", 1, 6, "Integer" ),
					new DSRESTParameterMetaData( "localizador", 1, 1, "AnsiString" ),
					new DSRESTParameterMetaData( "TipoRes", 1, 1, "AnsiString" ),
					new DSRESTParameterMetaData( "CabeceraReserva", 1, 1, "AnsiString" ),
					new DSRESTParameterMetaData( "DetallesReserva", 1, 1, "AnsiString" ),
					new DSRESTParameterMetaData( "", 4, 26, "String" )
				};
			}
			return THotelanSvc_ModificarReserva_Metadata;
		}
		/**
		 * Mixes one Int32 and four AnsiString inputs; codReserva is written with SetAsInt32 to
		 * match its Integer entry, and the answer is read as a String from slot 5.
		 */
		public String ModificarReserva( int codReserva, String localizador, String tipoRes, String cabeceraReserva, String detallesReserva ) throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.ModificarReserva" );
			command.prepare( get_THotelanSvc_ModificarReserva_Metadata() );
			command.getParameter( 0 ).getValue().SetAsInt32( codReserva );
			command.getParameter( 1 ).getValue().SetAsAnsiString( localizador );
			command.getParameter( 2 ).getValue().SetAsAnsiString( tipoRes );
			command.getParameter( 3 ).getValue().SetAsAnsiString( cabeceraReserva );
			command.getParameter( 4 ).getValue().SetAsAnsiString( detallesReserva );
			getConnection().execute( command );
			return command.getParameter( 5 ).getValue().GetAsString();
		}
		/**
		 * One TStringList result entry in slot 0, built on first use.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_GetTiposDocumentosIdentidad_Metadata()
		{
			if ( THotelanSvc_GetTiposDocumentosIdentidad_Metadata == null )
			{
				THotelanSvc_GetTiposDocumentosIdentidad_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "", 4, 37, "TStringList" )
				};
			}
			return THotelanSvc_GetTiposDocumentosIdentidad_Metadata;
		}
		/**
		 * Reads slot 0 after execute and casts it to TJSONObject; there are no arguments to send.
		 */
		public TJSONObject GetTiposDocumentosIdentidad() throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.GetTiposDocumentosIdentidad" );
			command.prepare( get_THotelanSvc_GetTiposDocumentosIdentidad_Metadata() );
			getConnection().execute( command );
			return (TJSONObject) command.getParameter( 0 ).getValue().GetAsJSONValue();
		}
		/**
		 * Single result entry with type name TStringList, cached after the first call.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_GetTiposTarjeta_Metadata()
		{
			if ( THotelanSvc_GetTiposTarjeta_Metadata == null )
			{
				THotelanSvc_GetTiposTarjeta_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "", 4, 37, "TStringList" )
				};
			}
			return THotelanSvc_GetTiposTarjeta_Metadata;
		}
		/**
		 * No inputs; returns slot 0 cast to TJSONObject, following the same steps as the other
		 * parameterless object getters here.
		 */
		public TJSONObject GetTiposTarjeta() throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.GetTiposTarjeta" );
			command.prepare( get_THotelanSvc_GetTiposTarjeta_Metadata() );
			getConnection().execute( command );
			return (TJSONObject) command.getParameter( 0 ).getValue().GetAsJSONValue();
		}
		/**
		 * One result entry, slot 0, type name TStringList.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_GetPaises_Metadata()
		{
			if ( THotelanSvc_GetPaises_Metadata == null )
			{
				THotelanSvc_GetPaises_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "", 4, 37, "TStringList" )
				};
			}
			return THotelanSvc_GetPaises_Metadata;
		}
		/**
		 * Returns the slot 0 JSON value cast to TJSONObject after a request that sends nothing.
		 */
		public TJSONObject GetPaises() throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.GetPaises" );
			command.prepare( get_THotelanSvc_GetPaises_Metadata() );
			getConnection().execute( command );
			return (TJSONObject) command.getParameter( 0 ).getValue().GetAsJSONValue();
		}
		/**
		 * Cached single-entry array for a parameterless server method.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_GetProvincias_Metadata()
		{
			if ( THotelanSvc_GetProvincias_Metadata == null )
			{
				THotelanSvc_GetProvincias_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "", 4, 37, "TStringList" )
				};
			}
			return THotelanSvc_GetProvincias_Metadata;
		}
		/**
		 * Executes with no arguments and hands back slot 0 as a TJSONObject.
		 */
		public TJSONObject GetProvincias() throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.GetProvincias" );
			command.prepare( get_THotelanSvc_GetProvincias_Metadata() );
			getConnection().execute( command );
			return (TJSONObject) command.getParameter( 0 ).getValue().GetAsJSONValue();
		}
		/**
		 * One result entry, built the first time this getter finds the field null.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_GetAutonomias_Metadata()
		{
			if ( THotelanSvc_GetAutonomias_Metadata == null )
			{
				THotelanSvc_GetAutonomias_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "", 4, 37, "TStringList" )
				};
			}
			return THotelanSvc_GetAutonomias_Metadata;
		}
		/**
		 * Same no-input, slot 0, TJSONObject pattern as GetProvincias.
		 */
		public TJSONObject GetAutonomias() throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.GetAutonomias" );
			command.prepare( get_THotelanSvc_GetAutonomias_Metadata() );
			getConnection().execute( command );
			return (TJSONObject) command.getParameter( 0 ).getValue().GetAsJSONValue();
		}
		/**
		 * Single TStringList result entry, slot 0.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_GetFormasPago_Metadata()
		{
			if ( THotelanSvc_GetFormasPago_Metadata == null )
			{
				THotelanSvc_GetFormasPago_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "", 4, 37, "TStringList" )
				};
			}
			return THotelanSvc_GetFormasPago_Metadata;
		}
		/**
		 * Sends nothing and casts the slot 0 answer to TJSONObject.
		 */
		public TJSONObject GetFormasPago() throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.GetFormasPago" );
			command.prepare( get_THotelanSvc_GetFormasPago_Metadata() );
			getConnection().execute( command );
			return (TJSONObject) command.getParameter( 0 ).getValue().GetAsJSONValue();
		}
		/**
		 * One String result entry; unlike the TStringList getters above, this method's answer is
		 * read as text.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_GetHabitaciones_Metadata()
		{
			if ( THotelanSvc_GetHabitaciones_Metadata == null )
			{
				THotelanSvc_GetHabitaciones_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "", 4, 26, "String" )
				};
			}
			return THotelanSvc_GetHabitaciones_Metadata;
		}
		/**
		 * Returns slot 0 with GetAsString, so the caller gets raw text, not a JSON object.
		 */
		public String GetHabitaciones() throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.GetHabitaciones" );
			command.prepare( get_THotelanSvc_GetHabitaciones_Metadata() );
			getConnection().execute( command );
			return command.getParameter( 0 ).getValue().GetAsString();
		}
		/**
		 * email and pass are AnsiString inputs in slots 0 and 1; slot 2 is the Integer result.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_HacerLogin_Metadata()
		{
			if ( THotelanSvc_HacerLogin_Metadata == null )
			{
				THotelanSvc_HacerLogin_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "email", 1, 1, "AnsiString" ),
					new DSRESTParameterMetaData( "pass", 1, 1, "AnsiString" ),
					new DSRESTParameterMetaData( "", 4, 6, "Integer" )
				};
			}
			return THotelanSvc_HacerLogin_Metadata;
		}
		/**
		 * Writes email to slot 0 and pass to slot 1, executes, and returns the Int32 from slot 2;
		 * what the number means is decided by the server.
		 */
		public int HacerLogin( String email, String pass ) throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.HacerLogin" );
			command.prepare( get_THotelanSvc_HacerLogin_Metadata() );
			command.getParameter( 0 ).getValue().SetAsAnsiString( email );
			command.getParameter( 1 ).getValue().SetAsAnsiString( pass );
			getConnection().execute( command );
			return command.getParameter( 2 ).getValue().GetAsInt32();
		}
		/**
		 * DatosCliente and pass fill slots 0 and 1 as AnsiString; the Integer result is slot 2.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_AltaCliente_Metadata()
		{
			if ( THotelanSvc_AltaCliente_Metadata == null )
			{
				THotelanSvc_AltaCliente_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "DatosCliente", 1, 1, "AnsiString" ),
					new DSRESTParameterMetaData( "pass", 1, 1, "AnsiString" ),
					new DSRESTParameterMetaData( "", 4, 6, "Integer" )
				};
			}
			return THotelanSvc_AltaCliente_Metadata;
		}
		/**
		 * Same slot shape as HacerLogin: two strings in, an int out from slot 2.
		 */
		public int AltaCliente( String datosCliente, String pass ) throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.AltaCliente" );
			command.prepare( get_THotelanSvc_AltaCliente_Metadata() );
			command.getParameter( 0 ).getValue().SetAsAnsiString( datosCliente );
			command.getParameter( 1 ).getValue().SetAsAnsiString( pass );
			getConnection().execute( command );
			return command.getParameter( 2 ).getValue().GetAsInt32();
		}
		/**
		 * One AnsiString input (email) in slot 0, Integer result in slot 1.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_ExisteCliente_Metadata()
		{
			if ( THotelanSvc_ExisteCliente_Metadata == null )
			{
				THotelanSvc_ExisteCliente_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "email", 1, 1, "AnsiString" ),
					new DSRESTParameterMetaData( "", 4, 6, "Integer" )
				};
			}
			return THotelanSvc_ExisteCliente_Metadata;
		}
		/**
		 * Returns the Int32 read from slot 1 after sending email in slot 0.
		 */
		public int ExisteCliente( String email ) throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.ExisteCliente" );
			command.prepare( get_THotelanSvc_ExisteCliente_Metadata() );
			command.getParameter( 0 ).getValue().SetAsAnsiString( email );
			getConnection().execute( command );
			return command.getParameter( 1 ).getValue().GetAsInt32();
		}
		/**
		 * One AnsiString input (dni) and an Integer result, the same shape as the ExisteCliente
		 * metadata.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_ExisteClienteDNI_Metadata()
		{
			if ( THotelanSvc_ExisteClienteDNI_Metadata == null )
			{
				THotelanSvc_ExisteClienteDNI_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "dni", 1, 1, "AnsiString" ),
					new DSRESTParameterMetaData( "", 4, 6, "Integer" )
				};
			}
			return THotelanSvc_ExisteClienteDNI_Metadata;
		}
		/**
		 * Sends dni in slot 0 and returns slot 1 as an int.
		 */
		public int ExisteClienteDNI( String dni ) throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.ExisteClienteDNI" );
			command.prepare( get_THotelanSvc_ExisteClienteDNI_Metadata() );
			command.getParameter( 0 ).getValue().SetAsAnsiString( dni );
			getConnection().execute( command );
			return command.getParameter( 1 ).getValue().GetAsInt32();
		}
		/**
		 * DatosCliente as AnsiString in slot 0, Integer result in slot 1.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_ModificaCliente_Metadata()
		{
			if ( THotelanSvc_ModificaCliente_Metadata == null )
			{
				THotelanSvc_ModificaCliente_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "DatosCliente", 1, 1, "AnsiString" ),
					new DSRESTParameterMetaData( "", 4, 6, "Integer" )
				};
			}
			return THotelanSvc_ModificaCliente_Metadata;
		}
		/**
		 * Sends one string and returns the Int32 found in slot 1 after execute.
		 */
		public int ModificaCliente( String datosCliente ) throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.ModificaCliente" );
			command.prepare( get_THotelanSvc_ModificaCliente_Metadata() );
			command.getParameter( 0 ).getValue().SetAsAnsiString( datosCliente );
			getConnection().execute( command );
			return command.getParameter( 1 ).getValue().GetAsInt32();
		}
		/**
		 * email, AntiguoPass and NuevoPass are AnsiString inputs in slots 0 to 2; the result is a
		 * String in slot 3.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_CambioPass_Metadata()
		{
			if ( THotelanSvc_CambioPass_Metadata == null )
			{
				THotelanSvc_CambioPass_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "email", 1, 1, "AnsiString" ),
					new DSRESTParameterMetaData( "AntiguoPass", 1, 1, "AnsiString" ),
					new DSRESTParameterMetaData( "NuevoPass", 1, 1, "AnsiString" ),
					new DSRESTParameterMetaData( "", 4, 26, "String" )
				};
			}
			return THotelanSvc_CambioPass_Metadata;
		}
		/**
		 * Passes the three strings in the order email, antiguoPass, nuevoPass; mixing up slots 1
		 * and 2 would send them under each other's names. The String from slot 3 is returned.
		 */
		public String CambioPass( String email, String antiguoPass, String nuevoPass ) throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.CambioPass" );
			command.prepare( get_THotelanSvc_CambioPass_Metadata() );
			command.getParameter( 0 ).getValue().SetAsAnsiString( email );
			command.getParameter( 1 ).getValue().SetAsAnsiString( antiguoPass );
			command.getParameter( 2 ).getValue().SetAsAnsiString( nuevoPass );
			getConnection().execute( command );
			return command.getParameter( 3 ).getValue().GetAsString();
		}
		/**
		 * CodCli is an Integer input in slot 0; the result is a String in slot 1.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_GetDatosCliente_Metadata()
		{
			if ( THotelanSvc_GetDatosCliente_Metadata == null )
			{
				THotelanSvc_GetDatosCliente_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "CodCli", 1, 6, "Integer" ),
					new DSRESTParameterMetaData( "", 4, 26, "String" )
				};
			}
			return THotelanSvc_GetDatosCliente_Metadata;
		}
		/**
		 * Sends codCli with SetAsInt32 and returns the slot 1 String.
		 */
		public String GetDatosCliente( int codCli ) throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.GetDatosCliente" );
			command.prepare( get_THotelanSvc_GetDatosCliente_Metadata() );
			command.getParameter( 0 ).getValue().SetAsInt32( codCli );
			getConnection().execute( command );
			return command.getParameter( 1 ).getValue().GetAsString();
		}
		/**
		 * email in slot 0 as AnsiString, String result in slot 1.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_RecuperarPass_Metadata()
		{
			if ( THotelanSvc_RecuperarPass_Metadata == null )
			{
				THotelanSvc_RecuperarPass_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "email", 1, 1, "AnsiString" ),
					new DSRESTParameterMetaData( "", 4, 26, "String" )
				};
			}
			return THotelanSvc_RecuperarPass_Metadata;
		}
		/**
		 * Sends email and returns the server's String answer from slot 1 unchanged.
		 */
		public String RecuperarPass( String email ) throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.RecuperarPass" );
			command.prepare( get_THotelanSvc_RecuperarPass_Metadata() );
			command.getParameter( 0 ).getValue().SetAsAnsiString( email );
			getConnection().execute( command );
			return command.getParameter( 1 ).getValue().GetAsString();
		}
		/**
		 * usTarifa is typed String, not AnsiString, so the method writes it with SetAsString; slot
		 * 1 holds a TStringList result.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_GetDatosTarifa_Metadata()
		{
			if ( THotelanSvc_GetDatosTarifa_Metadata == null )
			{
				THotelanSvc_GetDatosTarifa_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "usTarifa", 1, 26, "String" ),
					new DSRESTParameterMetaData( "", 4, 37, "TStringList" )
				};
			}
			return THotelanSvc_GetDatosTarifa_Metadata;
		}
		/**
		 * After execute, reads slot 1 as a JSON value and casts it to TJSONObject.
		 */
		public TJSONObject GetDatosTarifa( String usTarifa ) throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.GetDatosTarifa" );
			command.prepare( get_THotelanSvc_GetDatosTarifa_Metadata() );
			// SetAsString matches the String type name of this entry, unlike the AnsiString inputs
			// elsewhere.
			command.getParameter( 0 ).getValue().SetAsString( usTarifa );
			getConnection().execute( command );
			return (TJSONObject) command.getParameter( 1 ).getValue().GetAsJSONValue();
		}
		/**
		 * CodCli as Integer in slot 0, TStringList result in slot 1.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_GetReservasCliente_Metadata()
		{
			if ( THotelanSvc_GetReservasCliente_Metadata == null )
			{
				THotelanSvc_GetReservasCliente_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "CodCli", 1, 6, "Integer" ),
					new DSRESTParameterMetaData( "", 4, 37, "TStringList" )
				};
			}
			return THotelanSvc_GetReservasCliente_Metadata;
		}
		/**
		 * Sends codCli and returns the slot 1 value cast to TJSONObject.
		 */
		public TJSONObject GetReservasCliente( int codCli ) throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.GetReservasCliente" );
			command.prepare( get_THotelanSvc_GetReservasCliente_Metadata() );
			command.getParameter( 0 ).getValue().SetAsInt32( codCli );
			getConnection().execute( command );
			return (TJSONObject) command.getParameter( 1 ).getValue().GetAsJSONValue();
		}
		/**
		 * f1 and f2 are TDateTime inputs in slots 0 and 1; the result is a String in slot 2.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_GetHabitacionesNoLibres_Metadata()
		{
			if ( THotelanSvc_GetHabitacionesNoLibres_Metadata == null )
			{
				THotelanSvc_GetHabitacionesNoLibres_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "f1", 1, 11, "TDateTime" ),
					new DSRESTParameterMetaData( "f2", 1, 11, "TDateTime" ),
					new DSRESTParameterMetaData( "", 4, 26, "String" )
				};
			}
			return THotelanSvc_GetHabitacionesNoLibres_Metadata;
		}
		/**
		 * Writes f1 then f2 and returns slot 2 as text.
		 */
		public String GetHabitacionesNoLibres( java.util.Date f1, java.util.Date f2 ) throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.GetHabitacionesNoLibres" );
			command.prepare( get_THotelanSvc_GetHabitacionesNoLibres_Metadata() );
			command.getParameter( 0 ).getValue().SetAsDateTime( f1 );
			command.getParameter( 1 ).getValue().SetAsDateTime( f2 );
			getConnection().execute( command );
			return command.getParameter( 2 ).getValue().GetAsString();
		}
		/**
		 * Seven inputs in slots 0 to 6, with types AnsiString, Integer, Integer, Double,
		 * TDateTime, TDateTime and String, then the String result in slot 7.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_AnularReserva_Metadata()
		{
			if ( THotelanSvc_AnularReserva_Metadata == null )
			{
				THotelanSvc_AnularReserva_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "TipoReserva", 1, 1, "AnsiString" ),
					new DSRESTParameterMetaData( "CodReserva", 1, 6, "Integer" ),
					new DSRESTParameterMetaData( "PlazoAnulacion", 1, 6, "Integer" ),
					new DSRESTParameterMetaData( "ImporteAnulacion", 1, 7, "Double" ),
					new DSRESTParameterMetaData( "FechaEntrada", 1, 11, "TDateTime" ),
					new DSRESTParameterMetaData( "FechaSalida", 1, 11, "TDateTime" ),
					new DSRESTParameterMetaData( "usLocalizador", 1, 26, "String" ),
					new DSRESTParameterMetaData( "", 4, 26, "String" )
				};
			}
			return THotelanSvc_AnularReserva_Metadata;
		}
		/**
		 * Each argument is written with the setter matching its entry type. Example:
		 * importeAnulacion goes to slot 3 through SetAsDouble and usLocalizador to slot 6 through
		 * SetAsString; the answer is the slot 7 String.
		 */
		public String AnularReserva( String tipoReserva, int codReserva, int plazoAnulacion, double importeAnulacion, java.util.Date fechaEntrada, java.util.Date fechaSalida, String usLocalizador ) throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.AnularReserva" );
			command.prepare( get_THotelanSvc_AnularReserva_Metadata() );
			command.getParameter( 0 ).getValue().SetAsAnsiString( tipoReserva );
			// codReserva and plazoAnulacion share the Integer type, so only their position tells
			// the server which is which.
			command.getParameter( 1 ).getValue().SetAsInt32( codReserva );
			command.getParameter( 2 ).getValue().SetAsInt32( plazoAnulacion );
			command.getParameter( 3 ).getValue().SetAsDouble( importeAnulacion );
			command.getParameter( 4 ).getValue().SetAsDateTime( fechaEntrada );
			command.getParameter( 5 ).getValue().SetAsDateTime( fechaSalida );
			// The last input is written with SetAsString because its entry is typed String rather
			// than AnsiString.
			command.getParameter( 6 ).getValue().SetAsString( usLocalizador );
			getConnection().execute( command );
			return command.getParameter( 7 ).getValue().GetAsString();
		}
		/**
		 * Seven inputs in slots 0 to 6, among them Importe as Double and FechaFactura as
		 * TDateTime; slot 7 is the String result.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_FacturarAnulacion_Metadata()
		{
			if ( THotelanSvc_FacturarAnulacion_Metadata == null )
			{
				THotelanSvc_FacturarAnulacion_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "CodReserva", 1, 6, "Integer" ),
					new DSRESTParameterMetaData( "TipoRes", 1, 1, "AnsiString" ),
					new DSRESTParameterMetaData( "Importe", 1, 7, "Double" ),
					new DSRESTParameterMetaData( "FechaFactura", 1, 11, "TDateTime" ),
					new DSRESTParameterMetaData( "CodTarifa", 1, 26, "String" ),
					new DSRESTParameterMetaData( "FormaPago", 1, 6, "Integer" ),
					new DSRESTParameterMetaData( "usLocalizador", 1, 26, "String" ),
					new DSRESTParameterMetaData( "", 4, 26, "String" )
				};
			}
			return THotelanSvc_FacturarAnulacion_Metadata;
		}
		/**
		 * Sends the arguments in metadata order. Example: formaPago goes to slot 5 as Int32 and
		 * codTarifa to slot 4 as String; the slot 7 String is returned.
		 */
		public String FacturarAnulacion( int codReserva, String tipoRes, double importe, java.util.Date fechaFactura, String codTarifa, int formaPago, String usLocalizador ) throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.FacturarAnulacion" );
			command.prepare( get_THotelanSvc_FacturarAnulacion_Metadata() );
			command.getParameter( 0 ).getValue().SetAsInt32( codReserva );
			command.getParameter( 1 ).getValue().SetAsAnsiString( tipoRes );
			command.getParameter( 2 ).getValue().SetAsDouble( importe );
			command.getParameter( 3 ).getValue().SetAsDateTime( fechaFactura );
			command.getParameter( 4 ).getValue().SetAsString( codTarifa );
			command.getParameter( 5 ).getValue().SetAsInt32( formaPago );
			command.getParameter( 6 ).getValue().SetAsString( usLocalizador );
			getConnection().execute( command );
			return command.getParameter( 7 ).getValue().GetAsString();
		}
		/**
		 * Eight inputs fill slots 0 to 7, including ImporteTotal and deposito as Double; the
		 * String result is slot 8.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_Facturar_Metadata()
		{
			if ( THotelanSvc_Facturar_Metadata == null )
			{
				THotelanSvc_Facturar_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "CodReserva", 1, 6, "Integer" ),
					new DSRESTParameterMetaData( "TipoRes", 1, 1, "AnsiString" ),
					new DSRESTParameterMetaData( "FechaFactura", 1, 11, "TDateTime" ),
					new DSRESTParameterMetaData( "CodTarifa", 1, 26, "String" ),
					new DSRESTParameterMetaData( "FormaPago", 1, 6, "Integer" ),
					new DSRESTParameterMetaData( "ImporteTotal", 1, 7, "Double" ),
					new DSRESTParameterMetaData( "deposito", 1, 7, "Double" ),
					new DSRESTParameterMetaData( "usLocalizador", 1, 26, "String" ),
					new DSRESTParameterMetaData( "", 4, 26, "String" )
				};
			}
			return THotelanSvc_Facturar_Metadata;
		}
		/**
		 * The proxy sends importeTotal and deposito as separate Doubles in slots 5 and 6 without
		 * combining them. Example: 250.0 and 50.0 reach the server as those two values; the answer
		 * is the slot 8 String.
		 */
		public String Facturar( int codReserva, String tipoRes, java.util.Date fechaFactura, String codTarifa, int formaPago, double importeTotal, double deposito, String usLocalizador ) throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.Facturar" );
			command.prepare( get_THotelanSvc_Facturar_Metadata() );
			command.getParameter( 0 ).getValue().SetAsInt32( codReserva );
			command.getParameter( 1 ).getValue().SetAsAnsiString( tipoRes );
			command.getParameter( 2 ).getValue().SetAsDateTime( fechaFactura );
			command.getParameter( 3 ).getValue().SetAsString( codTarifa );
			command.getParameter( 4 ).getValue().SetAsInt32( formaPago );
			// Two Double slots sit side by side here, so swapping these lines would silently
			// exchange the totals sent.
			command.getParameter( 5 ).getValue().SetAsDouble( importeTotal );
			command.getParameter( 6 ).getValue().SetAsDouble( deposito );
			command.getParameter( 7 ).getValue().SetAsString( usLocalizador );
			getConnection().execute( command );
			return command.getParameter( 8 ).getValue().GetAsString();
		}
		/**
		 * CodCli as Integer in slot 0, TStringList result in slot 1.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_GetFacturasCliente_Metadata()
		{
			if ( THotelanSvc_GetFacturasCliente_Metadata == null )
			{
				THotelanSvc_GetFacturasCliente_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "CodCli", 1, 6, "Integer" ),
					new DSRESTParameterMetaData( "", 4, 37, "TStringList" )
				};
			}
			return THotelanSvc_GetFacturasCliente_Metadata;
		}
		/**
		 * Sends codCli and returns slot 1 cast to TJSONObject.
		 */
		public TJSONObject GetFacturasCliente( int codCli ) throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.GetFacturasCliente" );
			command.prepare( get_THotelanSvc_GetFacturasCliente_Metadata() );
			command.getParameter( 0 ).getValue().SetAsInt32( codCli );
			getConnection().execute( command );
			return (TJSONObject) command.getParameter( 1 ).getValue().GetAsJSONValue();
		}
		/**
		 * Serie and Anios are String inputs in slots 0 and 1; the String result is slot 2.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_GetFacturacionMensual_Metadata()
		{
			if ( THotelanSvc_GetFacturacionMensual_Metadata == null )
			{
				THotelanSvc_GetFacturacionMensual_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "Serie", 1, 26, "String" ),
					new DSRESTParameterMetaData( "Anios", 1, 26, "String" ),
					new DSRESTParameterMetaData( "", 4, 26, "String" )
				};
			}
			return THotelanSvc_GetFacturacionMensual_Metadata;
		}
		/**
		 * Both inputs go out as text through SetAsString; the slot 2 text is returned as received.
		 */
		public String GetFacturacionMensual( String serie, String anios ) throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.GetFacturacionMensual" );
			command.prepare( get_THotelanSvc_GetFacturacionMensual_Metadata() );
			command.getParameter( 0 ).getValue().SetAsString( serie );
			command.getParameter( 1 ).getValue().SetAsString( anios );
			getConnection().execute( command );
			return command.getParameter( 2 ).getValue().GetAsString();
		}
		/**
		 * Anios as a String input in slot 0, String result in slot 1.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_GetOcupacionMensual_Metadata()
		{
			if ( THotelanSvc_GetOcupacionMensual_Metadata == null )
			{
				THotelanSvc_GetOcupacionMensual_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "Anios", 1, 26, "String" ),
					new DSRESTParameterMetaData( "", 4, 26, "String" )
				};
			}
			return THotelanSvc_GetOcupacionMensual_Metadata;
		}
		/**
		 * Sends anios in slot 0 and returns the slot 1 String.
		 */
		public String GetOcupacionMensual( String anios ) throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.GetOcupacionMensual" );
			command.prepare( get_THotelanSvc_GetOcupacionMensual_Metadata() );
			command.getParameter( 0 ).getValue().SetAsString( anios );
			getConnection().execute( command );
			return command.getParameter( 1 ).getValue().GetAsString();
		}
		/**
		 * Sixteen inputs fill slots 0 to 15 in the exact order of the method's parameters; slot 16
		 * holds the String result.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_CalcularPrecioBaseDetalle_Metadata()
		{
			if ( THotelanSvc_CalcularPrecioBaseDetalle_Metadata == null )
			{
				THotelanSvc_CalcularPrecioBaseDetalle_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "TipoHab", 1, 1, "AnsiString" ),
					new DSRESTParameterMetaData( "Regimen", 1, 1, "AnsiString" ),
					new DSRESTParameterMetaData( "fIn", 1, 11, "TDateTime" ),
					new DSRESTParameterMetaData( "fOut", 1, 11, "TDateTime" ),
					new DSRESTParameterMetaData( "supletorio", 1, 1, "AnsiString" ),
					new DSRESTParameterMetaData( "usoind", 1, 1, "AnsiString" ),
					new DSRESTParameterMetaData( "cuna", 1, 1, "AnsiString" ),
					new DSRESTParameterMetaData( "mascota", 1, 1, "AnsiString" ),
					new DSRESTParameterMetaData( "tercer", 1, 1, "AnsiString" ),
					new DSRESTParameterMetaData( "cuarto", 1, 1, "AnsiString" ),
					new DSRESTParameterMetaData( "nino", 1, 1, "AnsiString" ),
					new DSRESTParameterMetaData( "Cant_Nino", 1, 6, "Integer" ),
					new DSRESTParameterMetaData( "NumNinos", 1, 6, "Integer" ),
					new DSRESTParameterMetaData( "NumAdultos", 1, 6, "Integer" ),
					new DSRESTParameterMetaData( "usTarifa", 1, 26, "String" ),
					new DSRESTParameterMetaData( "FechaReserva", 1, 11, "TDateTime" ),
					new DSRESTParameterMetaData( "", 4, 26, "String" )
				};
			}
			return THotelanSvc_CalcularPrecioBaseDetalle_Metadata;
		}
		/**
		 * Writes every argument to the slot with the same position in the parameter list, using
		 * the setter that matches its type. Example: numAdultos of 2 goes to slot 13 and numNinos
		 * of 1 to slot 12, both via SetAsInt32; the slot 16 String is returned.
		 */
		public String CalcularPrecioBaseDetalle( String tipoHab, String regimen, java.util.Date fIn, java.util.Date fOut, String supletorio, String usoind, String cuna, String mascota, String tercer, String cuarto, String nino, int cantNino, int numNinos, int numAdultos, String usTarifa, java.util.Date fechaReserva ) throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.CalcularPrecioBaseDetalle" );
			command.prepare( get_THotelanSvc_CalcularPrecioBaseDetalle_Metadata() );
			command.getParameter( 0 ).getValue().SetAsAnsiString( tipoHab );
			command.getParameter( 1 ).getValue().SetAsAnsiString( regimen );
			// fIn and fOut go to slots 2 and 3 as TDateTime values.
			command.getParameter( 2 ).getValue().SetAsDateTime( fIn );
			command.getParameter( 3 ).getValue().SetAsDateTime( fOut );
			command.getParameter( 4 ).getValue().SetAsAnsiString( supletorio );
			command.getParameter( 5 ).getValue().SetAsAnsiString( usoind );
			command.getParameter( 6 ).getValue().SetAsAnsiString( cuna );
			command.getParameter( 7 ).getValue().SetAsAnsiString( mascota );
			command.getParameter( 8 ).getValue().SetAsAnsiString( tercer );
			command.getParameter( 9 ).getValue().SetAsAnsiString( cuarto );
			command.getParameter( 10 ).getValue().SetAsAnsiString( nino );
			// cantNino, numNinos and numAdultos are all Int32 in consecutive slots 11 to 13, so
			// order is the only thing separating them.
			command.getParameter( 11 ).getValue().SetAsInt32( cantNino );
			command.getParameter( 12 ).getValue().SetAsInt32( numNinos );
			command.getParameter( 13 ).getValue().SetAsInt32( numAdultos );
			command.getParameter( 14 ).getValue().SetAsString( usTarifa );
			// fechaReserva is a third date, sent in slot 15 after usTarifa in slot 14.
			command.getParameter( 15 ).getValue().SetAsDateTime( fechaReserva );
			getConnection().execute( command );
			return command.getParameter( 16 ).getValue().GetAsString();
		}
		/**
		 * Same sixteen-input, String-result layout as the CalcularPrecioBaseDetalle metadata,
		 * cached in its own field.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_CalcularPrecioFinalDetalle_Metadata()
		{
			if ( THotelanSvc_CalcularPrecioFinalDetalle_Metadata == null )
			{
				THotelanSvc_CalcularPrecioFinalDetalle_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "TipoHab", 1, 1, "AnsiString" ),
					new DSRESTParameterMetaData( "Regimen", 1, 1, "AnsiString" ),
					new DSRESTParameterMetaData( "fIn", 1, 11, "TDateTime" ),
					new DSRESTParameterMetaData( "fOut", 1, 11, "TDateTime" ),
					new DSRESTParameterMetaData( "supletorio", 1, 1, "AnsiString" ),
					new DSRESTParameterMetaData( "usoind", 1, 1, "AnsiString" ),
					new DSRESTParameterMetaData( "cuna", 1, 1, "AnsiString" ),
					new DSRESTParameterMetaData( "mascota", 1, 1, "AnsiString" ),
					new DSRESTParameterMetaData( "tercer", 1, 1, "AnsiString" ),
					new DSRESTParameterMetaData( "cuarto", 1, 1, "AnsiString" ),
					new DSRESTParameterMetaData( "nino", 1, 1, "AnsiString" ),
					new DSRESTParameterMetaData( "Cant_Nino", 1, 6, "Integer" ),
					new DSRESTParameterMetaData( "NumNinos", 1, 6, "Integer" ),
					new DSRESTParameterMetaData( "NumAdultos", 1, 6, "Integer" ),
					new DSRESTParameterMetaData( "usTarifa", 1, 26, "String" ),
					new DSRESTParameterMetaData( "FechaReserva", 1, 11, "TDateTime" ),
					new DSRESTParameterMetaData( "", 4, 26, "String" )
				};
			}
			return THotelanSvc_CalcularPrecioFinalDetalle_Metadata;
		}
		/**
		 * Handles arguments exactly as CalcularPrecioBaseDetalle does; only the server method text
		 * below differs.
		 */
		public String CalcularPrecioFinalDetalle( String tipoHab, String regimen, java.util.Date fIn, java.util.Date fOut, String supletorio, String usoind, String cuna, String mascota, String tercer, String cuarto, String nino, int cantNino, int numNinos, int numAdultos, String usTarifa, java.util.Date fechaReserva ) throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			// This text is the only thing that sets this call apart from
			// CalcularPrecioBaseDetalle.
			command.setText( "THotelanSvc.CalcularPrecioFinalDetalle" );
			command.prepare( get_THotelanSvc_CalcularPrecioFinalDetalle_Metadata() );
			command.getParameter( 0 ).getValue().SetAsAnsiString( tipoHab );
			command.getParameter( 1 ).getValue().SetAsAnsiString( regimen );
			command.getParameter( 2 ).getValue().SetAsDateTime( fIn );
			command.getParameter( 3 ).getValue().SetAsDateTime( fOut );
			command.getParameter( 4 ).getValue().SetAsAnsiString( supletorio );
			command.getParameter( 5 ).getValue().SetAsAnsiString( usoind );
			command.getParameter( 6 ).getValue().SetAsAnsiString( cuna );
			command.getParameter( 7 ).getValue().SetAsAnsiString( mascota );
			command.getParameter( 8 ).getValue().SetAsAnsiString( tercer );
			command.getParameter( 9 ).getValue().SetAsAnsiString( cuarto );
			command.getParameter( 10 ).getValue().SetAsAnsiString( nino );
			command.getParameter( 11 ).getValue().SetAsInt32( cantNino );
			command.getParameter( 12 ).getValue().SetAsInt32( numNinos );
			command.getParameter( 13 ).getValue().SetAsInt32( numAdultos );
			command.getParameter( 14 ).getValue().SetAsString( usTarifa );
			command.getParameter( 15 ).getValue().SetAsDateTime( fechaReserva );
			getConnection().execute( command );
			return command.getParameter( 16 ).getValue().GetAsString();
		}
		/**
		 * One String result entry; the server method takes no input.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_GetTiposHabitacionJSON_Metadata()
		{
			if ( THotelanSvc_GetTiposHabitacionJSON_Metadata == null )
			{
				THotelanSvc_GetTiposHabitacionJSON_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "", 4, 26, "String" )
				};
			}
			return THotelanSvc_GetTiposHabitacionJSON_Metadata;
		}
		/**
		 * Returns the slot 0 text as received, with no parsing in the proxy.
		 */
		public String GetTiposHabitacionJSON() throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.GetTiposHabitacionJSON" );
			command.prepare( get_THotelanSvc_GetTiposHabitacionJSON_Metadata() );
			getConnection().execute( command );
			return command.getParameter( 0 ).getValue().GetAsString();
		}
		/**
		 * Single String result entry, cached separately from the GetTiposHabitacionJSON metadata.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_GetTiposHabitacionJSON_V5_Metadata()
		{
			if ( THotelanSvc_GetTiposHabitacionJSON_V5_Metadata == null )
			{
				THotelanSvc_GetTiposHabitacionJSON_V5_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "", 4, 26, "String" )
				};
			}
			return THotelanSvc_GetTiposHabitacionJSON_V5_Metadata;
		}
		/**
		 * Same steps as GetTiposHabitacionJSON but aimed at the _V5 server method; returns slot 0
		 * as text.
		 */
		public String GetTiposHabitacionJSON_V5() throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.GetTiposHabitacionJSON_V5" );
			command.prepare( get_THotelanSvc_GetTiposHabitacionJSON_V5_Metadata() );
			getConnection().execute( command );
			return command.getParameter( 0 ).getValue().GetAsString();
		}
		/**
		 * One String result entry in slot 0.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_GetRegimenesJSON_Metadata()
		{
			if ( THotelanSvc_GetRegimenesJSON_Metadata == null )
			{
				THotelanSvc_GetRegimenesJSON_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "", 4, 26, "String" )
				};
			}
			return THotelanSvc_GetRegimenesJSON_Metadata;
		}
		/**
		 * No inputs; returns the slot 0 String.
		 */
		public String GetRegimenesJSON() throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.GetRegimenesJSON" );
			command.prepare( get_THotelanSvc_GetRegimenesJSON_Metadata() );
			getConnection().execute( command );
			return command.getParameter( 0 ).getValue().GetAsString();
		}
		/**
		 * Single String result, built on first use.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_GetTarifasWebJSON_Metadata()
		{
			if ( THotelanSvc_GetTarifasWebJSON_Metadata == null )
			{
				THotelanSvc_GetTarifasWebJSON_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "", 4, 26, "String" )
				};
			}
			return THotelanSvc_GetTarifasWebJSON_Metadata;
		}
		/**
		 * Returns slot 0 as text after a parameterless request.
		 */
		public String GetTarifasWebJSON() throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.GetTarifasWebJSON" );
			command.prepare( get_THotelanSvc_GetTarifasWebJSON_Metadata() );
			getConnection().execute( command );
			return command.getParameter( 0 ).getValue().GetAsString();
		}
		/**
		 * One String result entry, slot 0.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_GetTiposDocumentosIdentidadJSON_Metadata()
		{
			if ( THotelanSvc_GetTiposDocumentosIdentidadJSON_Metadata == null )
			{
				THotelanSvc_GetTiposDocumentosIdentidadJSON_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "", 4, 26, "String" )
				};
			}
			return THotelanSvc_GetTiposDocumentosIdentidadJSON_Metadata;
		}
		/**
		 * Text result from slot 0, left for the caller to parse.
		 */
		public String GetTiposDocumentosIdentidadJSON() throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.GetTiposDocumentosIdentidadJSON" );
			command.prepare( get_THotelanSvc_GetTiposDocumentosIdentidadJSON_Metadata() );
			getConnection().execute( command );
			return command.getParameter( 0 ).getValue().GetAsString();
		}
		/**
		 * Single String result entry.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_GetTiposTarjetaJSON_Metadata()
		{
			if ( THotelanSvc_GetTiposTarjetaJSON_Metadata == null )
			{
				THotelanSvc_GetTiposTarjetaJSON_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "", 4, 26, "String" )
				};
			}
			return THotelanSvc_GetTiposTarjetaJSON_Metadata;
		}
		/**
		 * No arguments; returns the slot 0 String.
		 */
		public String GetTiposTarjetaJSON() throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.GetTiposTarjetaJSON" );
			command.prepare( get_THotelanSvc_GetTiposTarjetaJSON_Metadata() );
			getConnection().execute( command );
			return command.getParameter( 0 ).getValue().GetAsString();
		}
		/**
		 * One String result entry in slot 0.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_GetPaisesJSON_Metadata()
		{
			if ( THotelanSvc_GetPaisesJSON_Metadata == null )
			{
				THotelanSvc_GetPaisesJSON_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "", 4, 26, "String" )
				};
			}
			return THotelanSvc_GetPaisesJSON_Metadata;
		}
		/**
		 * Returns the text read from slot 0.
		 */
		public String GetPaisesJSON() throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.GetPaisesJSON" );
			command.prepare( get_THotelanSvc_GetPaisesJSON_Metadata() );
			getConnection().execute( command );
			return command.getParameter( 0 ).getValue().GetAsString();
		}
		/**
		 * Single String result, cached after the first build.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_GetProvinciasJSON_Metadata()
		{
			if ( THotelanSvc_GetProvinciasJSON_Metadata == null )
			{
				THotelanSvc_GetProvinciasJSON_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "", 4, 26, "String" )
				};
			}
			return THotelanSvc_GetProvinciasJSON_Metadata;
		}
		/**
		 * Parameterless request returning slot 0 as a String.
		 */
		public String GetProvinciasJSON() throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.GetProvinciasJSON" );
			command.prepare( get_THotelanSvc_GetProvinciasJSON_Metadata() );
			getConnection().execute( command );
			return command.getParameter( 0 ).getValue().GetAsString();
		}
		/**
		 * One String result entry.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_GetAutonomiasJSON_Metadata()
		{
			if ( THotelanSvc_GetAutonomiasJSON_Metadata == null )
			{
				THotelanSvc_GetAutonomiasJSON_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "", 4, 26, "String" )
				};
			}
			return THotelanSvc_GetAutonomiasJSON_Metadata;
		}
		/**
		 * Returns the slot 0 String after execute.
		 */
		public String GetAutonomiasJSON() throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.GetAutonomiasJSON" );
			command.prepare( get_THotelanSvc_GetAutonomiasJSON_Metadata() );
			getConnection().execute( command );
			return command.getParameter( 0 ).getValue().GetAsString();
		}
		/**
		 * Same sixteen-input layout as CalcularPrecioBaseDetalle, in its own cached array for the
		 * JSON server method.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_CalcularPrecioBaseDetalleJSON_Metadata()
		{
			if ( THotelanSvc_CalcularPrecioBaseDetalleJSON_Metadata == null )
			{
				THotelanSvc_CalcularPrecioBaseDetalleJSON_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "TipoHab", 1, 1, "AnsiString" ),
					new DSRESTParameterMetaData( "Regimen", 1, 1, "AnsiString" ),
					new DSRESTParameterMetaData( "fIn", 1, 11, "TDateTime" ),
					new DSRESTParameterMetaData( "fOut", 1, 11, "TDateTime" ),
					new DSRESTParameterMetaData( "supletorio", 1, 1, "AnsiString" ),
					new DSRESTParameterMetaData( "usoind", 1, 1, "AnsiString" ),
					new DSRESTParameterMetaData( "cuna", 1, 1, "AnsiString" ),
					new DSRESTParameterMetaData( "mascota", 1, 1, "AnsiString" ),
					new DSRESTParameterMetaData( "tercer", 1, 1, "AnsiString" ),
					new DSRESTParameterMetaData( "cuarto", 1, 1, "AnsiString" ),
					new DSRESTParameterMetaData( "nino", 1, 1, "AnsiString" ),
					new DSRESTParameterMetaData( "Cant_Nino", 1, 6, "Integer" ),
					new DSRESTParameterMetaData( "NumNinos", 1, 6, "Integer" ),
					new DSRESTParameterMetaData( "NumAdultos", 1, 6, "Integer" ),
					new DSRESTParameterMetaData( "usTarifa", 1, 26, "String" ),
					new DSRESTParameterMetaData( "FechaReserva", 1, 11, "TDateTime" ),
					new DSRESTParameterMetaData( "", 4, 26, "String" )
				};
			}
			return THotelanSvc_CalcularPrecioBaseDetalleJSON_Metadata;
		}
		/**
		 * Writes the sixteen arguments to slots 0 to 15 in order and returns the slot 16 String;
		 * slot handling is the same as CalcularPrecioBaseDetalle.
		 */
		public String CalcularPrecioBaseDetalleJSON( String tipoHab, String regimen, java.util.Date fIn, java.util.Date fOut, String supletorio, String usoind, String cuna, String mascota, String tercer, String cuarto, String nino, int cantNino, int numNinos, int numAdultos, String usTarifa, java.util.Date fechaReserva ) throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.CalcularPrecioBaseDetalleJSON" );
			command.prepare( get_THotelanSvc_CalcularPrecioBaseDetalleJSON_Metadata() );
			command.getParameter( 0 ).getValue().SetAsAnsiString( tipoHab );
			command.getParameter( 1 ).getValue().SetAsAnsiString( regimen );
			command.getParameter( 2 ).getValue().SetAsDateTime( fIn );
			command.getParameter( 3 ).getValue().SetAsDateTime( fOut );
			command.getParameter( 4 ).getValue().SetAsAnsiString( supletorio );
			command.getParameter( 5 ).getValue().SetAsAnsiString( usoind );
			command.getParameter( 6 ).getValue().SetAsAnsiString( cuna );
			command.getParameter( 7 ).getValue().SetAsAnsiString( mascota );
			command.getParameter( 8 ).getValue().SetAsAnsiString( tercer );
			command.getParameter( 9 ).getValue().SetAsAnsiString( cuarto );
			command.getParameter( 10 ).getValue().SetAsAnsiString( nino );
			command.getParameter( 11 ).getValue().SetAsInt32( cantNino );
			command.getParameter( 12 ).getValue().SetAsInt32( numNinos );
			command.getParameter( 13 ).getValue().SetAsInt32( numAdultos );
			command.getParameter( 14 ).getValue().SetAsString( usTarifa );
			command.getParameter( 15 ).getValue().SetAsDateTime( fechaReserva );
			getConnection().execute( command );
			return command.getParameter( 16 ).getValue().GetAsString();
		}
		/**
		 * Another copy of the sixteen-input, String-result layout, tied to the
		 * CalcularPrecioFinalDetalleJSON server method.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_CalcularPrecioFinalDetalleJSON_Metadata()
		{
			if ( THotelanSvc_CalcularPrecioFinalDetalleJSON_Metadata == null )
			{
				THotelanSvc_CalcularPrecioFinalDetalleJSON_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "TipoHab", 1, 1, "AnsiString" ),
					new DSRESTParameterMetaData( "Regimen", 1, 1, "AnsiString" ),
					new DSRESTParameterMetaData( "fIn", 1, 11, "TDateTime" ),
					new DSRESTParameterMetaData( "fOut", 1, 11, "TDateTime" ),
					new DSRESTParameterMetaData( "supletorio", 1, 1, "AnsiString" ),
					new DSRESTParameterMetaData( "usoind", 1, 1, "AnsiString" ),
					new DSRESTParameterMetaData( "cuna", 1, 1, "AnsiString" ),
					new DSRESTParameterMetaData( "mascota", 1, 1, "AnsiString" ),
					new DSRESTParameterMetaData( "tercer", 1, 1, "AnsiString" ),
					new DSRESTParameterMetaData( "cuarto", 1, 1, "AnsiString" ),
					new DSRESTParameterMetaData( "nino", 1, 1, "AnsiString" ),
					new DSRESTParameterMetaData( "Cant_Nino", 1, 6, "Integer" ),
					new DSRESTParameterMetaData( "NumNinos", 1, 6, "Integer" ),
					new DSRESTParameterMetaData( "NumAdultos", 1, 6, "Integer" ),
					new DSRESTParameterMetaData( "usTarifa", 1, 26, "String" ),
					new DSRESTParameterMetaData( "FechaReserva", 1, 11, "TDateTime" ),
					new DSRESTParameterMetaData( "", 4, 26, "String" )
				};
			}
			return THotelanSvc_CalcularPrecioFinalDetalleJSON_Metadata;
		}
		/**
		 * Same slot writes as the other three sixteen-argument price methods; the result is the
		 * slot 16 String.
		 */
		public String CalcularPrecioFinalDetalleJSON( String tipoHab, String regimen, java.util.Date fIn, java.util.Date fOut, String supletorio, String usoind, String cuna, String mascota, String tercer, String cuarto, String nino, int cantNino, int numNinos, int numAdultos, String usTarifa, java.util.Date fechaReserva ) throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.CalcularPrecioFinalDetalleJSON" );
			command.prepare( get_THotelanSvc_CalcularPrecioFinalDetalleJSON_Metadata() );
			command.getParameter( 0 ).getValue().SetAsAnsiString( tipoHab );
			command.getParameter( 1 ).getValue().SetAsAnsiString( regimen );
			command.getParameter( 2 ).getValue().SetAsDateTime( fIn );
			command.getParameter( 3 ).getValue().SetAsDateTime( fOut );
			command.getParameter( 4 ).getValue().SetAsAnsiString( supletorio );
			command.getParameter( 5 ).getValue().SetAsAnsiString( usoind );
			command.getParameter( 6 ).getValue().SetAsAnsiString( cuna );
			command.getParameter( 7 ).getValue().SetAsAnsiString( mascota );
			command.getParameter( 8 ).getValue().SetAsAnsiString( tercer );
			command.getParameter( 9 ).getValue().SetAsAnsiString( cuarto );
			command.getParameter( 10 ).getValue().SetAsAnsiString( nino );
			command.getParameter( 11 ).getValue().SetAsInt32( cantNino );
			command.getParameter( 12 ).getValue().SetAsInt32( numNinos );
			command.getParameter( 13 ).getValue().SetAsInt32( numAdultos );
			command.getParameter( 14 ).getValue().SetAsString( usTarifa );
			command.getParameter( 15 ).getValue().SetAsDateTime( fechaReserva );
			getConnection().execute( command );
			return command.getParameter( 16 ).getValue().GetAsString();
		}
		/**
		 * Replaces the long argument list with two inputs: DatosReserva as a String in slot 0 and
		 * completo as a Boolean in slot 1; the String result is slot 2.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_CalcularPrecioFinalDetalleJSON_V5_Metadata()
		{
			if ( THotelanSvc_CalcularPrecioFinalDetalleJSON_V5_Metadata == null )
			{
				THotelanSvc_CalcularPrecioFinalDetalleJSON_V5_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "DatosReserva", 1, 26, "String" ),
					new DSRESTParameterMetaData( "completo", 1, 4, "Boolean" ),
					new DSRESTParameterMetaData( "", 4, 26, "String" )
				};
			}
			return THotelanSvc_CalcularPrecioFinalDetalleJSON_V5_Metadata;
		}
		/**
		 * Sends datosReserva as one String and completo with SetAsBoolean, then returns the slot 2
		 * text. The caller must build datosReserva in whatever form the server expects, since the
		 * proxy passes it unchanged.
		 */
		public String CalcularPrecioFinalDetalleJSON_V5( String datosReserva, boolean completo ) throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.CalcularPrecioFinalDetalleJSON_V5" );
			command.prepare( get_THotelanSvc_CalcularPrecioFinalDetalleJSON_V5_Metadata() );
			command.getParameter( 0 ).getValue().SetAsString( datosReserva );
			command.getParameter( 1 ).getValue().SetAsBoolean( completo );
			getConnection().execute( command );
			return command.getParameter( 2 ).getValue().GetAsString();
		}
		/**
		 * usTarifa as a String input in slot 0, String result in slot 1.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_GetDatosTarifaJSON_Metadata()
		{
			if ( THotelanSvc_GetDatosTarifaJSON_Metadata == null )
			{
				THotelanSvc_GetDatosTarifaJSON_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "usTarifa", 1, 26, "String" ),
					new DSRESTParameterMetaData( "", 4, 26, "String" )
				};
			}
			return THotelanSvc_GetDatosTarifaJSON_Metadata;
		}
		/**
		 * Returns text from slot 1 where GetDatosTarifa returns a TJSONObject for the same input.
		 */
		public String GetDatosTarifaJSON( String usTarifa ) throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.GetDatosTarifaJSON" );
			command.prepare( get_THotelanSvc_GetDatosTarifaJSON_Metadata() );
			command.getParameter( 0 ).getValue().SetAsString( usTarifa );
			getConnection().execute( command );
			return command.getParameter( 1 ).getValue().GetAsString();
		}
		/**
		 * CodCli as Integer in slot 0, String result in slot 1.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_GetReservasClienteJSON_Metadata()
		{
			if ( THotelanSvc_GetReservasClienteJSON_Metadata == null )
			{
				THotelanSvc_GetReservasClienteJSON_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "CodCli", 1, 6, "Integer" ),
					new DSRESTParameterMetaData( "", 4, 26, "String" )
				};
			}
			return THotelanSvc_GetReservasClienteJSON_Metadata;
		}
		/**
		 * Sends codCli and returns the slot 1 String rather than the object that
		 * GetReservasCliente yields.
		 */
		public String GetReservasClienteJSON( int codCli ) throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.GetReservasClienteJSON" );
			command.prepare( get_THotelanSvc_GetReservasClienteJSON_Metadata() );
			command.getParameter( 0 ).getValue().SetAsInt32( codCli );
			getConnection().execute( command );
			return command.getParameter( 1 ).getValue().GetAsString();
		}
		/**
		 * One String result entry in slot 0.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_GetFormasPagoJSON_Metadata()
		{
			if ( THotelanSvc_GetFormasPagoJSON_Metadata == null )
			{
				THotelanSvc_GetFormasPagoJSON_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "", 4, 26, "String" )
				};
			}
			return THotelanSvc_GetFormasPagoJSON_Metadata;
		}
		/**
		 * Parameterless; returns slot 0 as text.
		 */
		public String GetFormasPagoJSON() throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.GetFormasPagoJSON" );
			command.prepare( get_THotelanSvc_GetFormasPagoJSON_Metadata() );
			getConnection().execute( command );
			return command.getParameter( 0 ).getValue().GetAsString();
		}
		/**
		 * CodCli as Integer input, String result in slot 1.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_GetFacturasClienteJSON_Metadata()
		{
			if ( THotelanSvc_GetFacturasClienteJSON_Metadata == null )
			{
				THotelanSvc_GetFacturasClienteJSON_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "CodCli", 1, 6, "Integer" ),
					new DSRESTParameterMetaData( "", 4, 26, "String" )
				};
			}
			return THotelanSvc_GetFacturasClienteJSON_Metadata;
		}
		/**
		 * Sends codCli and returns the slot 1 String.
		 */
		public String GetFacturasClienteJSON( int codCli ) throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.GetFacturasClienteJSON" );
			command.prepare( get_THotelanSvc_GetFacturasClienteJSON_Metadata() );
			command.getParameter( 0 ).getValue().SetAsInt32( codCli );
			getConnection().execute( command );
			return command.getParameter( 1 ).getValue().GetAsString();
		}
		/**
		 * Anios as String in slot 0, String result in slot 1, the same layout as the
		 * GetOcupacionMensual metadata.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_GetOcupacionMensualJSON_Metadata()
		{
			if ( THotelanSvc_GetOcupacionMensualJSON_Metadata == null )
			{
				THotelanSvc_GetOcupacionMensualJSON_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "Anios", 1, 26, "String" ),
					new DSRESTParameterMetaData( "", 4, 26, "String" )
				};
			}
			return THotelanSvc_GetOcupacionMensualJSON_Metadata;
		}
		/**
		 * Sends anios and returns the slot 1 text.
		 */
		public String GetOcupacionMensualJSON( String anios ) throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.GetOcupacionMensualJSON" );
			command.prepare( get_THotelanSvc_GetOcupacionMensualJSON_Metadata() );
			command.getParameter( 0 ).getValue().SetAsString( anios );
			getConnection().execute( command );
			return command.getParameter( 1 ).getValue().GetAsString();
		}
		/**
		 * Serie and Anios as Strings in slots 0 and 1, String result in slot 2.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_GetFacturacionMensualJSON_Metadata()
		{
			if ( THotelanSvc_GetFacturacionMensualJSON_Metadata == null )
			{
				THotelanSvc_GetFacturacionMensualJSON_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "Serie", 1, 26, "String" ),
					new DSRESTParameterMetaData( "Anios", 1, 26, "String" ),
					new DSRESTParameterMetaData( "", 4, 26, "String" )
				};
			}
			return THotelanSvc_GetFacturacionMensualJSON_Metadata;
		}
		/**
		 * Same steps as GetFacturacionMensual, aimed at the JSON server method.
		 */
		public String GetFacturacionMensualJSON( String serie, String anios ) throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.GetFacturacionMensualJSON" );
			command.prepare( get_THotelanSvc_GetFacturacionMensualJSON_Metadata() );
			command.getParameter( 0 ).getValue().SetAsString( serie );
			command.getParameter( 1 ).getValue().SetAsString( anios );
			getConnection().execute( command );
			return command.getParameter( 2 ).getValue().GetAsString();
		}
		/**
		 * Single String result entry.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_GetHabitacionesJSON_Metadata()
		{
			if ( THotelanSvc_GetHabitacionesJSON_Metadata == null )
			{
				THotelanSvc_GetHabitacionesJSON_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "", 4, 26, "String" )
				};
			}
			return THotelanSvc_GetHabitacionesJSON_Metadata;
		}
		/**
		 * Returns the slot 0 String after a request with no arguments.
		 */
		public String GetHabitacionesJSON() throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.GetHabitacionesJSON" );
			command.prepare( get_THotelanSvc_GetHabitacionesJSON_Metadata() );
			getConnection().execute( command );
			return command.getParameter( 0 ).getValue().GetAsString();
		}
		/**
		 * Localizador (String), Importe (Double), Observaciones (String) and AnadirObs (Boolean)
		 * fill slots 0 to 3; slot 4 holds the Integer result.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_AnadirDepositoReservaWeb_Metadata()
		{
			if ( THotelanSvc_AnadirDepositoReservaWeb_Metadata == null )
			{
				THotelanSvc_AnadirDepositoReservaWeb_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "Localizador", 1, 26, "String" ),
					new DSRESTParameterMetaData( "Importe", 1, 7, "Double" ),
					new DSRESTParameterMetaData( "Observaciones", 1, 26, "String" ),
					new DSRESTParameterMetaData( "AnadirObs", 1, 4, "Boolean" ),
					new DSRESTParameterMetaData( "", 4, 6, "Integer" )
				};
			}
			return THotelanSvc_AnadirDepositoReservaWeb_Metadata;
		}
		/**
		 * Writes the four arguments with String, Double, String and Boolean setters, then returns
		 * the Int32 from slot 4. Example: importe 30.5 goes to slot 1 and anadirObs true to slot
		 * 3.
		 */
		public int AnadirDepositoReservaWeb( String localizador, double importe, String observaciones, boolean anadirObs ) throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.AnadirDepositoReservaWeb" );
			command.prepare( get_THotelanSvc_AnadirDepositoReservaWeb_Metadata() );
			command.getParameter( 0 ).getValue().SetAsString( localizador );
			command.getParameter( 1 ).getValue().SetAsDouble( importe );
			command.getParameter( 2 ).getValue().SetAsString( observaciones );
			command.getParameter( 3 ).getValue().SetAsBoolean( anadirObs );
			getConnection().execute( command );
			return command.getParameter( 4 ).getValue().GetAsInt32();
		}
		/**
		 * Only a result entry, an Integer in slot 0.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_GetPrimerCodigoLibreFormaPago_Metadata()
		{
			if ( THotelanSvc_GetPrimerCodigoLibreFormaPago_Metadata == null )
			{
				THotelanSvc_GetPrimerCodigoLibreFormaPago_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "", 4, 6, "Integer" )
				};
			}
			return THotelanSvc_GetPrimerCodigoLibreFormaPago_Metadata;
		}
		/**
		 * Sends nothing and returns the slot 0 Int32.
		 */
		public int GetPrimerCodigoLibreFormaPago() throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.GetPrimerCodigoLibreFormaPago" );
			command.prepare( get_THotelanSvc_GetPrimerCodigoLibreFormaPago_Metadata() );
			getConnection().execute( command );
			return command.getParameter( 0 ).getValue().GetAsInt32();
		}
		/**
		 * Localizador and Observaciones as Strings in slots 0 and 1, Integer result in slot 2.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_AnadirObservacionesReservaWeb_Metadata()
		{
			if ( THotelanSvc_AnadirObservacionesReservaWeb_Metadata == null )
			{
				THotelanSvc_AnadirObservacionesReservaWeb_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "Localizador", 1, 26, "String" ),
					new DSRESTParameterMetaData( "Observaciones", 1, 26, "String" ),
					new DSRESTParameterMetaData( "", 4, 6, "Integer" )
				};
			}
			return THotelanSvc_AnadirObservacionesReservaWeb_Metadata;
		}
		/**
		 * Writes both strings and returns the int read from slot 2.
		 */
		public int AnadirObservacionesReservaWeb( String localizador, String observaciones ) throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.AnadirObservacionesReservaWeb" );
			command.prepare( get_THotelanSvc_AnadirObservacionesReservaWeb_Metadata() );
			command.getParameter( 0 ).getValue().SetAsString( localizador );
			command.getParameter( 1 ).getValue().SetAsString( observaciones );
			getConnection().execute( command );
			return command.getParameter( 2 ).getValue().GetAsInt32();
		}
		/**
		 * Localizador as a String in slot 0, Integer result in slot 1.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_EliminarReservaWeb_Metadata()
		{
			if ( THotelanSvc_EliminarReservaWeb_Metadata == null )
			{
				THotelanSvc_EliminarReservaWeb_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "Localizador", 1, 26, "String" ),
					new DSRESTParameterMetaData( "", 4, 6, "Integer" )
				};
			}
			return THotelanSvc_EliminarReservaWeb_Metadata;
		}
		/**
		 * Sends localizador and returns slot 1 as an int.
		 */
		public int EliminarReservaWeb( String localizador ) throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.EliminarReservaWeb" );
			command.prepare( get_THotelanSvc_EliminarReservaWeb_Metadata() );
			command.getParameter( 0 ).getValue().SetAsString( localizador );
			getConnection().execute( command );
			return command.getParameter( 1 ).getValue().GetAsInt32();
		}
		/**
		 * Localizador and motivo as Strings, then the Integer result in slot 2.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_AnularReservaWeb_Metadata()
		{
			if ( THotelanSvc_AnularReservaWeb_Metadata == null )
			{
				THotelanSvc_AnularReservaWeb_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "Localizador", 1, 26, "String" ),
					new DSRESTParameterMetaData( "motivo", 1, 26, "String" ),
					new DSRESTParameterMetaData( "", 4, 6, "Integer" )
				};
			}
			return THotelanSvc_AnularReservaWeb_Metadata;
		}
		/**
		 * Writes localizador to slot 0 and motivo to slot 1; returns the slot 2 Int32.
		 */
		public int AnularReservaWeb( String localizador, String motivo ) throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.AnularReservaWeb" );
			command.prepare( get_THotelanSvc_AnularReservaWeb_Metadata() );
			command.getParameter( 0 ).getValue().SetAsString( localizador );
			command.getParameter( 1 ).getValue().SetAsString( motivo );
			getConnection().execute( command );
			return command.getParameter( 2 ).getValue().GetAsInt32();
		}
		/**
		 * Only an Integer result entry in slot 0.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_DescargarReservasChannelManagerWeb_Metadata()
		{
			if ( THotelanSvc_DescargarReservasChannelManagerWeb_Metadata == null )
			{
				THotelanSvc_DescargarReservasChannelManagerWeb_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "", 4, 6, "Integer" )
				};
			}
			return THotelanSvc_DescargarReservasChannelManagerWeb_Metadata;
		}
		/**
		 * Parameterless request; returns the slot 0 Int32.
		 */
		public int DescargarReservasChannelManagerWeb() throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.DescargarReservasChannelManagerWeb" );
			command.prepare( get_THotelanSvc_DescargarReservasChannelManagerWeb_Metadata() );
			getConnection().execute( command );
			return command.getParameter( 0 ).getValue().GetAsInt32();
		}
		/**
		 * Single Boolean result entry.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_Conectado_Metadata()
		{
			if ( THotelanSvc_Conectado_Metadata == null )
			{
				THotelanSvc_Conectado_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "", 4, 4, "Boolean" )
				};
			}
			return THotelanSvc_Conectado_Metadata;
		}
		/**
		 * Sends nothing and returns slot 0 with GetAsBoolean; a failing connection surfaces as
		 * DBXException from execute rather than as false.
		 */
		public boolean Conectado() throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.Conectado" );
			command.prepare( get_THotelanSvc_Conectado_Metadata() );
			getConnection().execute( command );
			return command.getParameter( 0 ).getValue().GetAsBoolean();
		}
		/**
		 * One result entry whose type name is TJSONArray.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_GetListaBD_Metadata()
		{
			if ( THotelanSvc_GetListaBD_Metadata == null )
			{
				THotelanSvc_GetListaBD_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "", 4, 37, "TJSONArray" )
				};
			}
			return THotelanSvc_GetListaBD_Metadata;
		}
		/**
		 * Returns slot 0 cast to TJSONArray, matching the type named in its metadata.
		 */
		public TJSONArray GetListaBD() throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.GetListaBD" );
			command.prepare( get_THotelanSvc_GetListaBD_Metadata() );
			getConnection().execute( command );
			return (TJSONArray) command.getParameter( 0 ).getValue().GetAsJSONValue();
		}
		/**
		 * Four AnsiString inputs in slots 0 to 3, then error in slot 4, which the method both
		 * writes and reads back, and the Integer result in slot 5.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_LoginBDString_Metadata()
		{
			if ( THotelanSvc_LoginBDString_Metadata == null )
			{
				THotelanSvc_LoginBDString_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "descripcion", 1, 1, "AnsiString" ),
					new DSRESTParameterMetaData( "codCliente", 1, 1, "AnsiString" ),
					new DSRESTParameterMetaData( "login", 1, 1, "AnsiString" ),
					new DSRESTParameterMetaData( "password", 1, 1, "AnsiString" ),
					new DSRESTParameterMetaData( "error", 3, 26, "String" ),
					new DSRESTParameterMetaData( "", 4, 6, "Integer" )
				};
			}
			return THotelanSvc_LoginBDString_Metadata;
		}
		/**
		 * Writes the four strings and the caller's error text, executes, then builds a
		 * LoginBDStringReturns from slot 4 and slot 5. The caller's own error String is not
		 * changed, so the server's error text is only available through the returned holder.
		 */
		public LoginBDStringReturns LoginBDString( String descripcion, String codCliente, String login, String password, String error ) throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.LoginBDString" );
			command.prepare( get_THotelanSvc_LoginBDString_Metadata() );
			command.getParameter( 0 ).getValue().SetAsAnsiString( descripcion );
			command.getParameter( 1 ).getValue().SetAsAnsiString( codCliente );
			command.getParameter( 2 ).getValue().SetAsAnsiString( login );
			command.getParameter( 3 ).getValue().SetAsAnsiString( password );
			// error is written before execution as well as read after it, so its slot carries a
			// value both ways.
			command.getParameter( 4 ).getValue().SetAsString( error );
			getConnection().execute( command );
			// The holder is created only after execute, so an exception from the call leaves no
			// partly filled result.
			LoginBDStringReturns results = new LoginBDStringReturns();
			results.error = command.getParameter( 4 ).getValue().GetAsString();
			results.returnValue = command.getParameter( 5 ).getValue().GetAsInt32();
			return results;
		}
		/**
		 * bd_descripcion as AnsiString in slot 0, error in slot 1 written and read back,
		 * TJSONArray result in slot 2.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_getEmpleados_Metadata()
		{
			if ( THotelanSvc_getEmpleados_Metadata == null )
			{
				THotelanSvc_getEmpleados_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "bd_descripcion", 1, 1, "AnsiString" ),
					new DSRESTParameterMetaData( "error", 3, 26, "String" ),
					new DSRESTParameterMetaData( "", 4, 37, "TJSONArray" )
				};
			}
			return THotelanSvc_getEmpleados_Metadata;
		}
		/**
		 * Sends bdDescripcion and error, then returns a getEmpleadosReturns with the slot 1 error
		 * text and the slot 2 array.
		 */
		public getEmpleadosReturns getEmpleados( String bdDescripcion, String error ) throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.getEmpleados" );
			command.prepare( get_THotelanSvc_getEmpleados_Metadata() );
			command.getParameter( 0 ).getValue().SetAsAnsiString( bdDescripcion );
			command.getParameter( 1 ).getValue().SetAsString( error );
			getConnection().execute( command );
			getEmpleadosReturns results = new getEmpleadosReturns();
			results.error = command.getParameter( 1 ).getValue().GetAsString();
			results.returnValue = (TJSONArray) command.getParameter( 2 ).getValue().GetAsJSONValue();
			return results;
		}
		/**
		 * Same three-slot shape as the getEmpleados metadata, but the result is typed TJSONObject.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_getVersionBD_Metadata()
		{
			if ( THotelanSvc_getVersionBD_Metadata == null )
			{
				THotelanSvc_getVersionBD_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "bd_descripcion", 1, 1, "AnsiString" ),
					new DSRESTParameterMetaData( "error", 3, 26, "String" ),
					new DSRESTParameterMetaData( "", 4, 37, "TJSONObject" )
				};
			}
			return THotelanSvc_getVersionBD_Metadata;
		}
		/**
		 * Returns a getVersionBDReturns holding the slot 1 error string and the slot 2 value cast
		 * to TJSONObject.
		 */
		public getVersionBDReturns getVersionBD( String bdDescripcion, String error ) throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.getVersionBD" );
			command.prepare( get_THotelanSvc_getVersionBD_Metadata() );
			command.getParameter( 0 ).getValue().SetAsAnsiString( bdDescripcion );
			command.getParameter( 1 ).getValue().SetAsString( error );
			getConnection().execute( command );
			getVersionBDReturns results = new getVersionBDReturns();
			results.error = command.getParameter( 1 ).getValue().GetAsString();
			results.returnValue = (TJSONObject) command.getParameter( 2 ).getValue().GetAsJSONValue();
			return results;
		}
		/**
		 * Only error in slot 0 and a TJSONObject result in slot 1.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_getVersionServicioJSON_Metadata()
		{
			if ( THotelanSvc_getVersionServicioJSON_Metadata == null )
			{
				THotelanSvc_getVersionServicioJSON_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "error", 3, 26, "String" ),
					new DSRESTParameterMetaData( "", 4, 37, "TJSONObject" )
				};
			}
			return THotelanSvc_getVersionServicioJSON_Metadata;
		}
		/**
		 * error is both the only input and an output: written to slot 0, then read back from the
		 * same slot into the holder.
		 */
		public getVersionServicioJSONReturns getVersionServicioJSON( String error ) throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.getVersionServicioJSON" );
			command.prepare( get_THotelanSvc_getVersionServicioJSON_Metadata() );
			command.getParameter( 0 ).getValue().SetAsString( error );
			getConnection().execute( command );
			getVersionServicioJSONReturns results = new getVersionServicioJSONReturns();
			results.error = command.getParameter( 0 ).getValue().GetAsString();
			results.returnValue = (TJSONObject) command.getParameter( 1 ).getValue().GetAsJSONValue();
			return results;
		}
		/**
		 * error in slot 0, TJSONArray result in slot 1.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_GetHabitacionesGobernantaJSON_Metadata()
		{
			if ( THotelanSvc_GetHabitacionesGobernantaJSON_Metadata == null )
			{
				THotelanSvc_GetHabitacionesGobernantaJSON_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "error", 3, 26, "String" ),
					new DSRESTParameterMetaData( "", 4, 37, "TJSONArray" )
				};
			}
			return THotelanSvc_GetHabitacionesGobernantaJSON_Metadata;
		}
		/**
		 * Sends error, then returns the re-read slot 0 string with the slot 1 array in a holder.
		 */
		public GetHabitacionesGobernantaJSONReturns GetHabitacionesGobernantaJSON( String error ) throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.GetHabitacionesGobernantaJSON" );
			command.prepare( get_THotelanSvc_GetHabitacionesGobernantaJSON_Metadata() );
			command.getParameter( 0 ).getValue().SetAsString( error );
			getConnection().execute( command );
			GetHabitacionesGobernantaJSONReturns results = new GetHabitacionesGobernantaJSONReturns();
			results.error = command.getParameter( 0 ).getValue().GetAsString();
			results.returnValue = (TJSONArray) command.getParameter( 1 ).getValue().GetAsJSONValue();
			return results;
		}
		/**
		 * f1 and f2 as TDateTime in slots 0 and 1, error in slot 2, TJSONObject result in slot 3.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_GetHabitacionesOcupadasJSON_Metadata()
		{
			if ( THotelanSvc_GetHabitacionesOcupadasJSON_Metadata == null )
			{
				THotelanSvc_GetHabitacionesOcupadasJSON_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "f1", 1, 11, "TDateTime" ),
					new DSRESTParameterMetaData( "f2", 1, 11, "TDateTime" ),
					new DSRESTParameterMetaData( "error", 3, 26, "String" ),
					new DSRESTParameterMetaData( "", 4, 37, "TJSONObject" )
				};
			}
			return THotelanSvc_GetHabitacionesOcupadasJSON_Metadata;
		}
		/**
		 * Writes both dates and error, then collects error from slot 2 and the object from slot 3
		 * into the holder.
		 */
		public GetHabitacionesOcupadasJSONReturns GetHabitacionesOcupadasJSON( java.util.Date f1, java.util.Date f2, String error ) throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.GetHabitacionesOcupadasJSON" );
			command.prepare( get_THotelanSvc_GetHabitacionesOcupadasJSON_Metadata() );
			command.getParameter( 0 ).getValue().SetAsDateTime( f1 );
			command.getParameter( 1 ).getValue().SetAsDateTime( f2 );
			command.getParameter( 2 ).getValue().SetAsString( error );
			getConnection().execute( command );
			GetHabitacionesOcupadasJSONReturns results = new GetHabitacionesOcupadasJSONReturns();
			results.error = command.getParameter( 2 ).getValue().GetAsString();
			results.returnValue = (TJSONObject) command.getParameter( 3 ).getValue().GetAsJSONValue();
			return results;
		}
		/**
		 * Same date-pair, error and result layout as GetHabitacionesOcupadasJSON, with a
		 * TJSONArray result.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_GetBloqueosHabitacionJSON_Metadata()
		{
			if ( THotelanSvc_GetBloqueosHabitacionJSON_Metadata == null )
			{
				THotelanSvc_GetBloqueosHabitacionJSON_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "f1", 1, 11, "TDateTime" ),
					new DSRESTParameterMetaData( "f2", 1, 11, "TDateTime" ),
					new DSRESTParameterMetaData( "error", 3, 26, "String" ),
					new DSRESTParameterMetaData( "", 4, 37, "TJSONArray" )
				};
			}
			return THotelanSvc_GetBloqueosHabitacionJSON_Metadata;
		}
		/**
		 * Returns the slot 2 error text and the slot 3 array cast to TJSONArray.
		 */
		public GetBloqueosHabitacionJSONReturns GetBloqueosHabitacionJSON( java.util.Date f1, java.util.Date f2, String error ) throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.GetBloqueosHabitacionJSON" );
			command.prepare( get_THotelanSvc_GetBloqueosHabitacionJSON_Metadata() );
			command.getParameter( 0 ).getValue().SetAsDateTime( f1 );
			command.getParameter( 1 ).getValue().SetAsDateTime( f2 );
			command.getParameter( 2 ).getValue().SetAsString( error );
			getConnection().execute( command );
			GetBloqueosHabitacionJSONReturns results = new GetBloqueosHabitacionJSONReturns();
			results.error = command.getParameter( 2 ).getValue().GetAsString();
			results.returnValue = (TJSONArray) command.getParameter( 3 ).getValue().GetAsJSONValue();
			return results;
		}
		/**
		 * habitacion_ and disponible as AnsiString in slots 0 and 1, error in slot 2, Boolean
		 * result in slot 3.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_CambiarDisponibilidad_Metadata()
		{
			if ( THotelanSvc_CambiarDisponibilidad_Metadata == null )
			{
				THotelanSvc_CambiarDisponibilidad_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "habitacion_", 1, 1, "AnsiString" ),
					new DSRESTParameterMetaData( "disponible", 1, 1, "AnsiString" ),
					new DSRESTParameterMetaData( "error", 3, 26, "String" ),
					new DSRESTParameterMetaData( "", 4, 4, "Boolean" )
				};
			}
			return THotelanSvc_CambiarDisponibilidad_Metadata;
		}
		/**
		 * Writes both strings and error, then reads error back from slot 2 and the Boolean from
		 * slot 3. disponible travels as text, not as a Boolean.
		 */
		public CambiarDisponibilidadReturns CambiarDisponibilidad( String habitacion_, String disponible, String error ) throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.CambiarDisponibilidad" );
			command.prepare( get_THotelanSvc_CambiarDisponibilidad_Metadata() );
			command.getParameter( 0 ).getValue().SetAsAnsiString( habitacion_ );
			command.getParameter( 1 ).getValue().SetAsAnsiString( disponible );
			command.getParameter( 2 ).getValue().SetAsString( error );
			getConnection().execute( command );
			CambiarDisponibilidadReturns results = new CambiarDisponibilidadReturns();
			results.error = command.getParameter( 2 ).getValue().GetAsString();
			results.returnValue = command.getParameter( 3 ).getValue().GetAsBoolean();
			return results;
		}
		/**
		 * patron as AnsiString in slot 0, error in slot 1, TJSONArray result in slot 2.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_getClientesJSON_Metadata()
		{
			if ( THotelanSvc_getClientesJSON_Metadata == null )
			{
				THotelanSvc_getClientesJSON_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "patron", 1, 1, "AnsiString" ),
					new DSRESTParameterMetaData( "error", 3, 26, "String" ),
					new DSRESTParameterMetaData( "", 4, 37, "TJSONArray" )
				};
			}
			return THotelanSvc_getClientesJSON_Metadata;
		}
		/**
		 * Sends patron and error; returns the slot 1 error string and slot 2 array.
		 */
		public getClientesJSONReturns getClientesJSON( String patron, String error ) throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.getClientesJSON" );
			command.prepare( get_THotelanSvc_getClientesJSON_Metadata() );
			command.getParameter( 0 ).getValue().SetAsAnsiString( patron );
			command.getParameter( 1 ).getValue().SetAsString( error );
			getConnection().execute( command );
			getClientesJSONReturns results = new getClientesJSONReturns();
			results.error = command.getParameter( 1 ).getValue().GetAsString();
			results.returnValue = (TJSONArray) command.getParameter( 2 ).getValue().GetAsJSONValue();
			return results;
		}
		/**
		 * FEntrada and FSalida as TDateTime, tipoHab as AnsiString, then error in slot 3 and a
		 * TJSONObject result in slot 4.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_GetHabitacionesDetalleLibres_Metadata()
		{
			if ( THotelanSvc_GetHabitacionesDetalleLibres_Metadata == null )
			{
				THotelanSvc_GetHabitacionesDetalleLibres_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "FEntrada", 1, 11, "TDateTime" ),
					new DSRESTParameterMetaData( "FSalida", 1, 11, "TDateTime" ),
					new DSRESTParameterMetaData( "tipoHab", 1, 1, "AnsiString" ),
					new DSRESTParameterMetaData( "error", 3, 26, "String" ),
					new DSRESTParameterMetaData( "", 4, 37, "TJSONObject" )
				};
			}
			return THotelanSvc_GetHabitacionesDetalleLibres_Metadata;
		}
		/**
		 * Writes both dates, tipoHab and error, then reads error from slot 3 and the object from
		 * slot 4.
		 */
		public GetHabitacionesDetalleLibresReturns GetHabitacionesDetalleLibres( java.util.Date fEntrada, java.util.Date fSalida, String tipoHab, String error ) throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.GetHabitacionesDetalleLibres" );
			command.prepare( get_THotelanSvc_GetHabitacionesDetalleLibres_Metadata() );
			command.getParameter( 0 ).getValue().SetAsDateTime( fEntrada );
			command.getParameter( 1 ).getValue().SetAsDateTime( fSalida );
			command.getParameter( 2 ).getValue().SetAsAnsiString( tipoHab );
			command.getParameter( 3 ).getValue().SetAsString( error );
			getConnection().execute( command );
			GetHabitacionesDetalleLibresReturns results = new GetHabitacionesDetalleLibresReturns();
			results.error = command.getParameter( 3 ).getValue().GetAsString();
			results.returnValue = (TJSONObject) command.getParameter( 4 ).getValue().GetAsJSONValue();
			return results;
		}
		/**
		 * Adds JSONDetalleEdicion, a TJSONObject input in slot 3, so error moves to slot 4 and the
		 * result to slot 5.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_GetHabitacionesDetalleLibresEdicion_Metadata()
		{
			if ( THotelanSvc_GetHabitacionesDetalleLibresEdicion_Metadata == null )
			{
				THotelanSvc_GetHabitacionesDetalleLibresEdicion_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "FEntrada", 1, 11, "TDateTime" ),
					new DSRESTParameterMetaData( "FSalida", 1, 11, "TDateTime" ),
					new DSRESTParameterMetaData( "tipoHab", 1, 1, "AnsiString" ),
					new DSRESTParameterMetaData( "JSONDetalleEdicion", 1, 37, "TJSONObject" ),
					new DSRESTParameterMetaData( "error", 3, 26, "String" ),
					new DSRESTParameterMetaData( "", 4, 37, "TJSONObject" )
				};
			}
			return THotelanSvc_GetHabitacionesDetalleLibresEdicion_Metadata;
		}
		/**
		 * Sends an object argument and so uses POST; the slot 4 error and slot 5 TJSONObject fill
		 * the returned holder.
		 */
		public GetHabitacionesDetalleLibresEdicionReturns GetHabitacionesDetalleLibresEdicion( java.util.Date fEntrada, java.util.Date fSalida, String tipoHab, TJSONObject jsonDetalleEdicion, String error ) throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			// POST is used here, unlike GetHabitacionesDetalleLibres, and this call is one of
			// those that pass a TJSONObject argument.
			command.setRequestType( DSHTTPRequestType.POST );
			command.setText( "THotelanSvc.GetHabitacionesDetalleLibresEdicion" );
			command.prepare( get_THotelanSvc_GetHabitacionesDetalleLibresEdicion_Metadata() );
			command.getParameter( 0 ).getValue().SetAsDateTime( fEntrada );
			command.getParameter( 1 ).getValue().SetAsDateTime( fSalida );
			command.getParameter( 2 ).getValue().SetAsAnsiString( tipoHab );
			// The JSON argument goes in with SetAsJSONValue, the only setter that takes an object.
			command.getParameter( 3 ).getValue().SetAsJSONValue( jsonDetalleEdicion );
			command.getParameter( 4 ).getValue().SetAsString( error );
			getConnection().execute( command );
			GetHabitacionesDetalleLibresEdicionReturns results = new GetHabitacionesDetalleLibresEdicionReturns();
			results.error = command.getParameter( 4 ).getValue().GetAsString();
			results.returnValue = (TJSONObject) command.getParameter( 5 ).getValue().GetAsJSONValue();
			return results;
		}
		/**
		 * error in slot 0, TJSONArray result in slot 1.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_GetRegimenesJSONMobile_Metadata()
		{
			if ( THotelanSvc_GetRegimenesJSONMobile_Metadata == null )
			{
				THotelanSvc_GetRegimenesJSONMobile_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "error", 3, 26, "String" ),
					new DSRESTParameterMetaData( "", 4, 37, "TJSONArray" )
				};
			}
			return THotelanSvc_GetRegimenesJSONMobile_Metadata;
		}
		/**
		 * Sends error and returns the slot 0 string and slot 1 array.
		 */
		public GetRegimenesJSONMobileReturns GetRegimenesJSONMobile( String error ) throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.GetRegimenesJSONMobile" );
			command.prepare( get_THotelanSvc_GetRegimenesJSONMobile_Metadata() );
			command.getParameter( 0 ).getValue().SetAsString( error );
			getConnection().execute( command );
			GetRegimenesJSONMobileReturns results = new GetRegimenesJSONMobileReturns();
			results.error = command.getParameter( 0 ).getValue().GetAsString();
			results.returnValue = (TJSONArray) command.getParameter( 1 ).getValue().GetAsJSONValue();
			return results;
		}
		/**
		 * codTarifa as String, two TDateTime inputs, then error in slot 3 and TJSONObject in slot
		 * 4.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_GetDatosTarifaJSONMobile_Metadata()
		{
			if ( THotelanSvc_GetDatosTarifaJSONMobile_Metadata == null )
			{
				THotelanSvc_GetDatosTarifaJSONMobile_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "codTarifa", 1, 26, "String" ),
					new DSRESTParameterMetaData( "FEntrada", 1, 11, "TDateTime" ),
					new DSRESTParameterMetaData( "FSalida", 1, 11, "TDateTime" ),
					new DSRESTParameterMetaData( "error", 3, 26, "String" ),
					new DSRESTParameterMetaData( "", 4, 37, "TJSONObject" )
				};
			}
			return THotelanSvc_GetDatosTarifaJSONMobile_Metadata;
		}
		/**
		 * Writes codTarifa and the two dates before error; returns the slot 3 string and slot 4
		 * object.
		 */
		public GetDatosTarifaJSONMobileReturns GetDatosTarifaJSONMobile( String codTarifa, java.util.Date fEntrada, java.util.Date fSalida, String error ) throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.GetDatosTarifaJSONMobile" );
			command.prepare( get_THotelanSvc_GetDatosTarifaJSONMobile_Metadata() );
			command.getParameter( 0 ).getValue().SetAsString( codTarifa );
			command.getParameter( 1 ).getValue().SetAsDateTime( fEntrada );
			command.getParameter( 2 ).getValue().SetAsDateTime( fSalida );
			command.getParameter( 3 ).getValue().SetAsString( error );
			getConnection().execute( command );
			GetDatosTarifaJSONMobileReturns results = new GetDatosTarifaJSONMobileReturns();
			results.error = command.getParameter( 3 ).getValue().GetAsString();
			results.returnValue = (TJSONObject) command.getParameter( 4 ).getValue().GetAsJSONValue();
			return results;
		}
		/**
		 * DatosCliente typed String, not AnsiString as in the AltaCliente metadata; error in slot
		 * 1, Integer result in slot 2.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_AltaClienteMobile_Metadata()
		{
			if ( THotelanSvc_AltaClienteMobile_Metadata == null )
			{
				THotelanSvc_AltaClienteMobile_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "DatosCliente", 1, 26, "String" ),
					new DSRESTParameterMetaData( "error", 3, 26, "String" ),
					new DSRESTParameterMetaData( "", 4, 6, "Integer" )
				};
			}
			return THotelanSvc_AltaClienteMobile_Metadata;
		}
		/**
		 * Sends datosCliente with SetAsString to match its String entry; returns the slot 1 error
		 * and slot 2 Int32.
		 */
		public AltaClienteMobileReturns AltaClienteMobile( String datosCliente, String error ) throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.AltaClienteMobile" );
			command.prepare( get_THotelanSvc_AltaClienteMobile_Metadata() );
			command.getParameter( 0 ).getValue().SetAsString( datosCliente );
			command.getParameter( 1 ).getValue().SetAsString( error );
			getConnection().execute( command );
			AltaClienteMobileReturns results = new AltaClienteMobileReturns();
			results.error = command.getParameter( 1 ).getValue().GetAsString();
			results.returnValue = command.getParameter( 2 ).getValue().GetAsInt32();
			return results;
		}
		/**
		 * Only error in slot 0 and TJSONObject result in slot 1.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_GetUbicacionesGeograficasJSONMobile_Metadata()
		{
			if ( THotelanSvc_GetUbicacionesGeograficasJSONMobile_Metadata == null )
			{
				THotelanSvc_GetUbicacionesGeograficasJSONMobile_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "error", 3, 26, "String" ),
					new DSRESTParameterMetaData( "", 4, 37, "TJSONObject" )
				};
			}
			return THotelanSvc_GetUbicacionesGeograficasJSONMobile_Metadata;
		}
		/**
		 * Sends error and returns it re-read from slot 0 with the slot 1 object.
		 */
		public GetUbicacionesGeograficasJSONMobileReturns GetUbicacionesGeograficasJSONMobile( String error ) throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.GetUbicacionesGeograficasJSONMobile" );
			command.prepare( get_THotelanSvc_GetUbicacionesGeograficasJSONMobile_Metadata() );
			command.getParameter( 0 ).getValue().SetAsString( error );
			getConnection().execute( command );
			GetUbicacionesGeograficasJSONMobileReturns results = new GetUbicacionesGeograficasJSONMobileReturns();
			results.error = command.getParameter( 0 ).getValue().GetAsString();
			results.returnValue = (TJSONObject) command.getParameter( 1 ).getValue().GetAsJSONValue();
			return results;
		}
		/**
		 * error in slot 0, TJSONArray result in slot 1.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_GetConceptosCarteraJSONMobile_Metadata()
		{
			if ( THotelanSvc_GetConceptosCarteraJSONMobile_Metadata == null )
			{
				THotelanSvc_GetConceptosCarteraJSONMobile_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "error", 3, 26, "String" ),
					new DSRESTParameterMetaData( "", 4, 37, "TJSONArray" )
				};
			}
			return THotelanSvc_GetConceptosCarteraJSONMobile_Metadata;
		}
		/**
		 * Returns the slot 0 error string and the slot 1 array.
		 */
		public GetConceptosCarteraJSONMobileReturns GetConceptosCarteraJSONMobile( String error ) throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.GetConceptosCarteraJSONMobile" );
			command.prepare( get_THotelanSvc_GetConceptosCarteraJSONMobile_Metadata() );
			command.getParameter( 0 ).getValue().SetAsString( error );
			getConnection().execute( command );
			GetConceptosCarteraJSONMobileReturns results = new GetConceptosCarteraJSONMobileReturns();
			results.error = command.getParameter( 0 ).getValue().GetAsString();
			results.returnValue = (TJSONArray) command.getParameter( 1 ).getValue().GetAsJSONValue();
			return results;
		}
		/**
		 * Same two-slot layout as the GetConceptosCarteraJSONMobile metadata.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_GetEstadosReservaJSONMobile_Metadata()
		{
			if ( THotelanSvc_GetEstadosReservaJSONMobile_Metadata == null )
			{
				THotelanSvc_GetEstadosReservaJSONMobile_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "error", 3, 26, "String" ),
					new DSRESTParameterMetaData( "", 4, 37, "TJSONArray" )
				};
			}
			return THotelanSvc_GetEstadosReservaJSONMobile_Metadata;
		}
		/**
		 * Sends error and returns the slot 0 string and slot 1 array.
		 */
		public GetEstadosReservaJSONMobileReturns GetEstadosReservaJSONMobile( String error ) throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.GetEstadosReservaJSONMobile" );
			command.prepare( get_THotelanSvc_GetEstadosReservaJSONMobile_Metadata() );
			command.getParameter( 0 ).getValue().SetAsString( error );
			getConnection().execute( command );
			GetEstadosReservaJSONMobileReturns results = new GetEstadosReservaJSONMobileReturns();
			results.error = command.getParameter( 0 ).getValue().GetAsString();
			results.returnValue = (TJSONArray) command.getParameter( 1 ).getValue().GetAsJSONValue();
			return results;
		}
		/**
		 * iSerie and iReserva as Integer in slots 0 and 1, error in slot 2, TJSONObject result in
		 * slot 3.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_GetDetallesReservaMobile_Metadata()
		{
			if ( THotelanSvc_GetDetallesReservaMobile_Metadata == null )
			{
				THotelanSvc_GetDetallesReservaMobile_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "iSerie", 1, 6, "Integer" ),
					new DSRESTParameterMetaData( "iReserva", 1, 6, "Integer" ),
					new DSRESTParameterMetaData( "error", 3, 26, "String" ),
					new DSRESTParameterMetaData( "", 4, 37, "TJSONObject" )
				};
			}
			return THotelanSvc_GetDetallesReservaMobile_Metadata;
		}
		/**
		 * Both Int32 inputs identify the record on the server; the holder gets the slot 2 error
		 * and slot 3 object.
		 */
		public GetDetallesReservaMobileReturns GetDetallesReservaMobile( int iSerie, int iReserva, String error ) throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.GetDetallesReservaMobile" );
			command.prepare( get_THotelanSvc_GetDetallesReservaMobile_Metadata() );
			command.getParameter( 0 ).getValue().SetAsInt32( iSerie );
			command.getParameter( 1 ).getValue().SetAsInt32( iReserva );
			command.getParameter( 2 ).getValue().SetAsString( error );
			getConnection().execute( command );
			GetDetallesReservaMobileReturns results = new GetDetallesReservaMobileReturns();
			results.error = command.getParameter( 2 ).getValue().GetAsString();
			results.returnValue = (TJSONObject) command.getParameter( 3 ).getValue().GetAsJSONValue();
			return results;
		}
		/**
		 * iSerie and iReserva, error in slot 2, Boolean result in slot 3.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_EliminarReservaMobile_Metadata()
		{
			if ( THotelanSvc_EliminarReservaMobile_Metadata == null )
			{
				THotelanSvc_EliminarReservaMobile_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "iSerie", 1, 6, "Integer" ),
					new DSRESTParameterMetaData( "iReserva", 1, 6, "Integer" ),
					new DSRESTParameterMetaData( "error", 3, 26, "String" ),
					new DSRESTParameterMetaData( "", 4, 4, "Boolean" )
				};
			}
			return THotelanSvc_EliminarReservaMobile_Metadata;
		}
		/**
		 * Sends the two ints and error, then returns error and the Boolean from slots 2 and 3.
		 */
		public EliminarReservaMobileReturns EliminarReservaMobile( int iSerie, int iReserva, String error ) throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.EliminarReservaMobile" );
			command.prepare( get_THotelanSvc_EliminarReservaMobile_Metadata() );
			command.getParameter( 0 ).getValue().SetAsInt32( iSerie );
			command.getParameter( 1 ).getValue().SetAsInt32( iReserva );
			command.getParameter( 2 ).getValue().SetAsString( error );
			getConnection().execute( command );
			EliminarReservaMobileReturns results = new EliminarReservaMobileReturns();
			results.error = command.getParameter( 2 ).getValue().GetAsString();
			results.returnValue = command.getParameter( 3 ).getValue().GetAsBoolean();
			return results;
		}
		/**
		 * iSerie, iReserva and bEnviarEmail (Boolean) fill slots 0 to 2; error is slot 3 and the
		 * Boolean result slot 4.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_AnularReservaMobile_Metadata()
		{
			if ( THotelanSvc_AnularReservaMobile_Metadata == null )
			{
				THotelanSvc_AnularReservaMobile_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "iSerie", 1, 6, "Integer" ),
					new DSRESTParameterMetaData( "iReserva", 1, 6, "Integer" ),
					new DSRESTParameterMetaData( "bEnviarEmail", 1, 4, "Boolean" ),
					new DSRESTParameterMetaData( "error", 3, 26, "String" ),
					new DSRESTParameterMetaData( "", 4, 4, "Boolean" )
				};
			}
			return THotelanSvc_AnularReservaMobile_Metadata;
		}
		/**
		 * Writes bEnviarEmail with SetAsBoolean before error; returns the slot 3 error text and
		 * slot 4 Boolean.
		 */
		public AnularReservaMobileReturns AnularReservaMobile( int iSerie, int iReserva, boolean bEnviarEmail, String error ) throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.AnularReservaMobile" );
			command.prepare( get_THotelanSvc_AnularReservaMobile_Metadata() );
			command.getParameter( 0 ).getValue().SetAsInt32( iSerie );
			command.getParameter( 1 ).getValue().SetAsInt32( iReserva );
			command.getParameter( 2 ).getValue().SetAsBoolean( bEnviarEmail );
			command.getParameter( 3 ).getValue().SetAsString( error );
			getConnection().execute( command );
			AnularReservaMobileReturns results = new AnularReservaMobileReturns();
			results.error = command.getParameter( 3 ).getValue().GetAsString();
			results.returnValue = command.getParameter( 4 ).getValue().GetAsBoolean();
			return results;
		}
		/**
		 * DatosReserva as a TJSONObject in slot 0, error in slot 1, Boolean result in slot 2.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_ActualizarReservaMobile_Metadata()
		{
			if ( THotelanSvc_ActualizarReservaMobile_Metadata == null )
			{
				THotelanSvc_ActualizarReservaMobile_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "DatosReserva", 1, 37, "TJSONObject" ),
					new DSRESTParameterMetaData( "error", 3, 26, "String" ),
					new DSRESTParameterMetaData( "", 4, 4, "Boolean" )
				};
			}
			return THotelanSvc_ActualizarReservaMobile_Metadata;
		}
		/**
		 * Sends the object with SetAsJSONValue over POST and returns the slot 1 error and slot 2
		 * Boolean.
		 */
		public ActualizarReservaMobileReturns ActualizarReservaMobile( TJSONObject datosReserva, String error ) throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.POST );
			command.setText( "THotelanSvc.ActualizarReservaMobile" );
			command.prepare( get_THotelanSvc_ActualizarReservaMobile_Metadata() );
			command.getParameter( 0 ).getValue().SetAsJSONValue( datosReserva );
			command.getParameter( 1 ).getValue().SetAsString( error );
			getConnection().execute( command );
			ActualizarReservaMobileReturns results = new ActualizarReservaMobileReturns();
			results.error = command.getParameter( 1 ).getValue().GetAsString();
			results.returnValue = command.getParameter( 2 ).getValue().GetAsBoolean();
			return results;
		}
		/**
		 * Same layout as the ActualizarReservaMobile metadata, cached separately.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_GuardarReservaMobile_Metadata()
		{
			if ( THotelanSvc_GuardarReservaMobile_Metadata == null )
			{
				THotelanSvc_GuardarReservaMobile_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "DatosReserva", 1, 37, "TJSONObject" ),
					new DSRESTParameterMetaData( "error", 3, 26, "String" ),
					new DSRESTParameterMetaData( "", 4, 4, "Boolean" )
				};
			}
			return THotelanSvc_GuardarReservaMobile_Metadata;
		}
		/**
		 * Handles slots exactly as ActualizarReservaMobile does; only the server method text
		 * differs.
		 */
		public GuardarReservaMobileReturns GuardarReservaMobile( TJSONObject datosReserva, String error ) throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.POST );
			command.setText( "THotelanSvc.GuardarReservaMobile" );
			command.prepare( get_THotelanSvc_GuardarReservaMobile_Metadata() );
			command.getParameter( 0 ).getValue().SetAsJSONValue( datosReserva );
			command.getParameter( 1 ).getValue().SetAsString( error );
			getConnection().execute( command );
			GuardarReservaMobileReturns results = new GuardarReservaMobileReturns();
			results.error = command.getParameter( 1 ).getValue().GetAsString();
			results.returnValue = command.getParameter( 2 ).getValue().GetAsBoolean();
			return results;
		}
		/**
		 * Fecha as TDateTime, Plantas as String, error in slot 2, TJSONArray result in slot 3.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_GetListadoGobernanta_Metadata()
		{
			if ( THotelanSvc_GetListadoGobernanta_Metadata == null )
			{
				THotelanSvc_GetListadoGobernanta_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "Fecha", 1, 11, "TDateTime" ),
					new DSRESTParameterMetaData( "Plantas", 1, 26, "String" ),
					new DSRESTParameterMetaData( "error", 3, 26, "String" ),
					new DSRESTParameterMetaData( "", 4, 37, "TJSONArray" )
				};
			}
			return THotelanSvc_GetListadoGobernanta_Metadata;
		}
		/**
		 * Writes fecha and plantas before error; returns the slot 2 error and slot 3 array.
		 */
		public GetListadoGobernantaReturns GetListadoGobernanta( java.util.Date fecha, String plantas, String error ) throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.GetListadoGobernanta" );
			command.prepare( get_THotelanSvc_GetListadoGobernanta_Metadata() );
			command.getParameter( 0 ).getValue().SetAsDateTime( fecha );
			command.getParameter( 1 ).getValue().SetAsString( plantas );
			command.getParameter( 2 ).getValue().SetAsString( error );
			getConnection().execute( command );
			GetListadoGobernantaReturns results = new GetListadoGobernantaReturns();
			results.error = command.getParameter( 2 ).getValue().GetAsString();
			results.returnValue = (TJSONArray) command.getParameter( 3 ).getValue().GetAsJSONValue();
			return results;
		}
		/**
		 * FechaInicial and FechaFinal as TDateTime, error in slot 2, TJSONArray result in slot 3.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_GetListadoCocina_Metadata()
		{
			if ( THotelanSvc_GetListadoCocina_Metadata == null )
			{
				THotelanSvc_GetListadoCocina_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "FechaInicial", 1, 11, "TDateTime" ),
					new DSRESTParameterMetaData( "FechaFinal", 1, 11, "TDateTime" ),
					new DSRESTParameterMetaData( "error", 3, 26, "String" ),
					new DSRESTParameterMetaData( "", 4, 37, "TJSONArray" )
				};
			}
			return THotelanSvc_GetListadoCocina_Metadata;
		}
		/**
		 * Returns the slot 2 error text and the slot 3 array after sending the date range.
		 */
		public GetListadoCocinaReturns GetListadoCocina( java.util.Date fechaInicial, java.util.Date fechaFinal, String error ) throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.GetListadoCocina" );
			command.prepare( get_THotelanSvc_GetListadoCocina_Metadata() );
			command.getParameter( 0 ).getValue().SetAsDateTime( fechaInicial );
			command.getParameter( 1 ).getValue().SetAsDateTime( fechaFinal );
			command.getParameter( 2 ).getValue().SetAsString( error );
			getConnection().execute( command );
			GetListadoCocinaReturns results = new GetListadoCocinaReturns();
			results.error = command.getParameter( 2 ).getValue().GetAsString();
			results.returnValue = (TJSONArray) command.getParameter( 3 ).getValue().GetAsJSONValue();
			return results;
		}
		/**
		 * JSONDatosReserva as TJSONObject, then iEliminada and bAumentarDisp both as Integer,
		 * error in slot 3 and Boolean result in slot 4.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_ComprobarDisponibilidadChannelManager_Metadata()
		{
			if ( THotelanSvc_ComprobarDisponibilidadChannelManager_Metadata == null )
			{
				THotelanSvc_ComprobarDisponibilidadChannelManager_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "JSONDatosReserva", 1, 37, "TJSONObject" ),
					new DSRESTParameterMetaData( "iEliminada", 1, 6, "Integer" ),
					new DSRESTParameterMetaData( "bAumentarDisp", 1, 6, "Integer" ),
					new DSRESTParameterMetaData( "error", 3, 26, "String" ),
					new DSRESTParameterMetaData( "", 4, 4, "Boolean" )
				};
			}
			return THotelanSvc_ComprobarDisponibilidadChannelManager_Metadata;
		}
		/**
		 * Sends the object over POST and both ints with SetAsInt32, so bAumentarDisp travels as a
		 * number. Example: iEliminada 0 and bAumentarDisp 1 go to slots 1 and 2; the Boolean comes
		 * back from slot 4.
		 */
		public ComprobarDisponibilidadChannelManagerReturns ComprobarDisponibilidadChannelManager( TJSONObject jsonDatosReserva, int iEliminada, int bAumentarDisp, String error ) throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.POST );
			command.setText( "THotelanSvc.ComprobarDisponibilidadChannelManager" );
			command.prepare( get_THotelanSvc_ComprobarDisponibilidadChannelManager_Metadata() );
			command.getParameter( 0 ).getValue().SetAsJSONValue( jsonDatosReserva );
			command.getParameter( 1 ).getValue().SetAsInt32( iEliminada );
			command.getParameter( 2 ).getValue().SetAsInt32( bAumentarDisp );
			command.getParameter( 3 ).getValue().SetAsString( error );
			getConnection().execute( command );
			ComprobarDisponibilidadChannelManagerReturns results = new ComprobarDisponibilidadChannelManagerReturns();
			results.error = command.getParameter( 3 ).getValue().GetAsString();
			results.returnValue = command.getParameter( 4 ).getValue().GetAsBoolean();
			return results;
		}
		/**
		 * Only error in slot 0 and a Boolean result in slot 1.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_DescargarReservasChannelManager_Metadata()
		{
			if ( THotelanSvc_DescargarReservasChannelManager_Metadata == null )
			{
				THotelanSvc_DescargarReservasChannelManager_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "error", 3, 26, "String" ),
					new DSRESTParameterMetaData( "", 4, 4, "Boolean" )
				};
			}
			return THotelanSvc_DescargarReservasChannelManager_Metadata;
		}
		/**
		 * Sends error and returns it from slot 0 with the slot 1 Boolean.
		 */
		public DescargarReservasChannelManagerReturns DescargarReservasChannelManager( String error ) throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.DescargarReservasChannelManager" );
			command.prepare( get_THotelanSvc_DescargarReservasChannelManager_Metadata() );
			command.getParameter( 0 ).getValue().SetAsString( error );
			getConnection().execute( command );
			DescargarReservasChannelManagerReturns results = new DescargarReservasChannelManagerReturns();
			results.error = command.getParameter( 0 ).getValue().GetAsString();
			results.returnValue = command.getParameter( 1 ).getValue().GetAsBoolean();
			return results;
		}
		/**
		 * error in slot 0 and a TJSONObject result in slot 1.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_GetConfiguracionHoteLan_Metadata()
		{
			if ( THotelanSvc_GetConfiguracionHoteLan_Metadata == null )
			{
				THotelanSvc_GetConfiguracionHoteLan_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "error", 3, 26, "String" ),
					new DSRESTParameterMetaData( "", 4, 37, "TJSONObject" )
				};
			}
			return THotelanSvc_GetConfiguracionHoteLan_Metadata;
		}
		/**
		 * Returns the slot 0 error string and the slot 1 object after a request with no other
		 * data.
		 */
		public GetConfiguracionHoteLanReturns GetConfiguracionHoteLan( String error ) throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.GetConfiguracionHoteLan" );
			command.prepare( get_THotelanSvc_GetConfiguracionHoteLan_Metadata() );
			command.getParameter( 0 ).getValue().SetAsString( error );
			getConnection().execute( command );
			GetConfiguracionHoteLanReturns results = new GetConfiguracionHoteLanReturns();
			results.error = command.getParameter( 0 ).getValue().GetAsString();
			results.returnValue = (TJSONObject) command.getParameter( 1 ).getValue().GetAsJSONValue();
			return results;
		}
		/**
		 * JSONDetalleReserva as TJSONObject in slot 0, error in slot 1, TJSONObject result in slot
		 * 2.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_AplicarOfertasDetalleReserva_Metadata()
		{
			if ( THotelanSvc_AplicarOfertasDetalleReserva_Metadata == null )
			{
				THotelanSvc_AplicarOfertasDetalleReserva_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "JSONDetalleReserva", 1, 37, "TJSONObject" ),
					new DSRESTParameterMetaData( "error", 3, 26, "String" ),
					new DSRESTParameterMetaData( "", 4, 37, "TJSONObject" )
				};
			}
			return THotelanSvc_AplicarOfertasDetalleReserva_Metadata;
		}
		/**
		 * Sends one object over POST and returns another: the slot 2 object is read separately
		 * from the argument, with the slot 1 error beside it.
		 */
		public AplicarOfertasDetalleReservaReturns AplicarOfertasDetalleReserva( TJSONObject jsonDetalleReserva, String error ) throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.POST );
			command.setText( "THotelanSvc.AplicarOfertasDetalleReserva" );
			command.prepare( get_THotelanSvc_AplicarOfertasDetalleReserva_Metadata() );
			command.getParameter( 0 ).getValue().SetAsJSONValue( jsonDetalleReserva );
			command.getParameter( 1 ).getValue().SetAsString( error );
			getConnection().execute( command );
			AplicarOfertasDetalleReservaReturns results = new AplicarOfertasDetalleReservaReturns();
			results.error = command.getParameter( 1 ).getValue().GetAsString();
			results.returnValue = (TJSONObject) command.getParameter( 2 ).getValue().GetAsJSONValue();
			return results;
		}
		/**
		 * Fecha as TDateTime in slot 0, error in slot 1, TJSONArray result in slot 2.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_GetNotasFecha_Metadata()
		{
			if ( THotelanSvc_GetNotasFecha_Metadata == null )
			{
				THotelanSvc_GetNotasFecha_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "Fecha", 1, 11, "TDateTime" ),
					new DSRESTParameterMetaData( "error", 3, 26, "String" ),
					new DSRESTParameterMetaData( "", 4, 37, "TJSONArray" )
				};
			}
			return THotelanSvc_GetNotasFecha_Metadata;
		}
		/**
		 * Writes the date and error, then returns the slot 1 error and slot 2 array.
		 */
		public GetNotasFechaReturns GetNotasFecha( java.util.Date fecha, String error ) throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.GetNotasFecha" );
			command.prepare( get_THotelanSvc_GetNotasFecha_Metadata() );
			command.getParameter( 0 ).getValue().SetAsDateTime( fecha );
			command.getParameter( 1 ).getValue().SetAsString( error );
			getConnection().execute( command );
			GetNotasFechaReturns results = new GetNotasFechaReturns();
			results.error = command.getParameter( 1 ).getValue().GetAsString();
			results.returnValue = (TJSONArray) command.getParameter( 2 ).getValue().GetAsJSONValue();
			return results;
		}
		/**
		 * datosNotas as String in slot 0, error in slot 1, Boolean result in slot 2.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_GuardarNota_Metadata()
		{
			if ( THotelanSvc_GuardarNota_Metadata == null )
			{
				THotelanSvc_GuardarNota_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "datosNotas", 1, 26, "String" ),
					new DSRESTParameterMetaData( "error", 3, 26, "String" ),
					new DSRESTParameterMetaData( "", 4, 4, "Boolean" )
				};
			}
			return THotelanSvc_GuardarNota_Metadata;
		}
		/**
		 * Sends datosNotas as plain text over GET and returns the slot 1 error and slot 2 Boolean.
		 */
		public GuardarNotaReturns GuardarNota( String datosNotas, String error ) throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.GuardarNota" );
			command.prepare( get_THotelanSvc_GuardarNota_Metadata() );
			command.getParameter( 0 ).getValue().SetAsString( datosNotas );
			command.getParameter( 1 ).getValue().SetAsString( error );
			getConnection().execute( command );
			GuardarNotaReturns results = new GuardarNotaReturns();
			results.error = command.getParameter( 1 ).getValue().GetAsString();
			results.returnValue = command.getParameter( 2 ).getValue().GetAsBoolean();
			return results;
		}
		/**
		 * idNota as Integer in slot 0, error in slot 1, Boolean result in slot 2.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_EliminarNota_Metadata()
		{
			if ( THotelanSvc_EliminarNota_Metadata == null )
			{
				THotelanSvc_EliminarNota_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "idNota", 1, 6, "Integer" ),
					new DSRESTParameterMetaData( "error", 3, 26, "String" ),
					new DSRESTParameterMetaData( "", 4, 4, "Boolean" )
				};
			}
			return THotelanSvc_EliminarNota_Metadata;
		}
		/**
		 * Sends idNota with SetAsInt32 and returns error and the Boolean from slots 1 and 2.
		 */
		public EliminarNotaReturns EliminarNota( int idNota, String error ) throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.EliminarNota" );
			command.prepare( get_THotelanSvc_EliminarNota_Metadata() );
			command.getParameter( 0 ).getValue().SetAsInt32( idNota );
			command.getParameter( 1 ).getValue().SetAsString( error );
			getConnection().execute( command );
			EliminarNotaReturns results = new EliminarNotaReturns();
			results.error = command.getParameter( 1 ).getValue().GetAsString();
			results.returnValue = command.getParameter( 2 ).getValue().GetAsBoolean();
			return results;
		}
		/**
		 * FechaInicial and FechaFinal, error in slot 2, TJSONArray result in slot 3.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_GetBloqueosIntervalo_Metadata()
		{
			if ( THotelanSvc_GetBloqueosIntervalo_Metadata == null )
			{
				THotelanSvc_GetBloqueosIntervalo_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "FechaInicial", 1, 11, "TDateTime" ),
					new DSRESTParameterMetaData( "FechaFinal", 1, 11, "TDateTime" ),
					new DSRESTParameterMetaData( "error", 3, 26, "String" ),
					new DSRESTParameterMetaData( "", 4, 37, "TJSONArray" )
				};
			}
			return THotelanSvc_GetBloqueosIntervalo_Metadata;
		}
		/**
		 * Same steps as GetListadoCocina, for its own server method; returns the slot 2 error and
		 * slot 3 array.
		 */
		public GetBloqueosIntervaloReturns GetBloqueosIntervalo( java.util.Date fechaInicial, java.util.Date fechaFinal, String error ) throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.GetBloqueosIntervalo" );
			command.prepare( get_THotelanSvc_GetBloqueosIntervalo_Metadata() );
			command.getParameter( 0 ).getValue().SetAsDateTime( fechaInicial );
			command.getParameter( 1 ).getValue().SetAsDateTime( fechaFinal );
			command.getParameter( 2 ).getValue().SetAsString( error );
			getConnection().execute( command );
			GetBloqueosIntervaloReturns results = new GetBloqueosIntervaloReturns();
			results.error = command.getParameter( 2 ).getValue().GetAsString();
			results.returnValue = (TJSONArray) command.getParameter( 3 ).getValue().GetAsJSONValue();
			return results;
		}
		/**
		 * datosBloqueo as String in slot 0, error in slot 1, Boolean result in slot 2.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_GuardarBloqueo_Metadata()
		{
			if ( THotelanSvc_GuardarBloqueo_Metadata == null )
			{
				THotelanSvc_GuardarBloqueo_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "datosBloqueo", 1, 26, "String" ),
					new DSRESTParameterMetaData( "error", 3, 26, "String" ),
					new DSRESTParameterMetaData( "", 4, 4, "Boolean" )
				};
			}
			return THotelanSvc_GuardarBloqueo_Metadata;
		}
		/**
		 * Sends datosBloqueo as text and returns the slot 1 error and slot 2 Boolean.
		 */
		public GuardarBloqueoReturns GuardarBloqueo( String datosBloqueo, String error ) throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.GuardarBloqueo" );
			command.prepare( get_THotelanSvc_GuardarBloqueo_Metadata() );
			command.getParameter( 0 ).getValue().SetAsString( datosBloqueo );
			command.getParameter( 1 ).getValue().SetAsString( error );
			getConnection().execute( command );
			GuardarBloqueoReturns results = new GuardarBloqueoReturns();
			results.error = command.getParameter( 1 ).getValue().GetAsString();
			results.returnValue = command.getParameter( 2 ).getValue().GetAsBoolean();
			return results;
		}
		/**
		 * idBloqueo as Integer in slot 0, error in slot 1, Boolean result in slot 2.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_EliminarBloqueo_Metadata()
		{
			if ( THotelanSvc_EliminarBloqueo_Metadata == null )
			{
				THotelanSvc_EliminarBloqueo_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "idBloqueo", 1, 6, "Integer" ),
					new DSRESTParameterMetaData( "error", 3, 26, "String" ),
					new DSRESTParameterMetaData( "", 4, 4, "Boolean" )
				};
			}
			return THotelanSvc_EliminarBloqueo_Metadata;
		}
		/**
		 * Sends idBloqueo and returns the slot 1 error and slot 2 Boolean.
		 */
		public EliminarBloqueoReturns EliminarBloqueo( int idBloqueo, String error ) throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.EliminarBloqueo" );
			command.prepare( get_THotelanSvc_EliminarBloqueo_Metadata() );
			command.getParameter( 0 ).getValue().SetAsInt32( idBloqueo );
			command.getParameter( 1 ).getValue().SetAsString( error );
			getConnection().execute( command );
			EliminarBloqueoReturns results = new EliminarBloqueoReturns();
			results.error = command.getParameter( 1 ).getValue().GetAsString();
			results.returnValue = command.getParameter( 2 ).getValue().GetAsBoolean();
			return results;
		}
		/**
		 * error in slot 0, TJSONArray result in slot 1.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_GetTarifasJSONMobile_Metadata()
		{
			if ( THotelanSvc_GetTarifasJSONMobile_Metadata == null )
			{
				THotelanSvc_GetTarifasJSONMobile_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "error", 3, 26, "String" ),
					new DSRESTParameterMetaData( "", 4, 37, "TJSONArray" )
				};
			}
			return THotelanSvc_GetTarifasJSONMobile_Metadata;
		}
		/**
		 * Returns the slot 0 error string and the slot 1 array.
		 */
		public GetTarifasJSONMobileReturns GetTarifasJSONMobile( String error ) throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.GetTarifasJSONMobile" );
			command.prepare( get_THotelanSvc_GetTarifasJSONMobile_Metadata() );
			command.getParameter( 0 ).getValue().SetAsString( error );
			getConnection().execute( command );
			GetTarifasJSONMobileReturns results = new GetTarifasJSONMobileReturns();
			results.error = command.getParameter( 0 ).getValue().GetAsString();
			results.returnValue = (TJSONArray) command.getParameter( 1 ).getValue().GetAsJSONValue();
			return results;
		}
		/**
		 * iSerie and iReserva as Integer, error in slot 2, Boolean result in slot 3.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_EnviarEmailReservaHotel_Metadata()
		{
			if ( THotelanSvc_EnviarEmailReservaHotel_Metadata == null )
			{
				THotelanSvc_EnviarEmailReservaHotel_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "iSerie", 1, 6, "Integer" ),
					new DSRESTParameterMetaData( "iReserva", 1, 6, "Integer" ),
					new DSRESTParameterMetaData( "error", 3, 26, "String" ),
					new DSRESTParameterMetaData( "", 4, 4, "Boolean" )
				};
			}
			return THotelanSvc_EnviarEmailReservaHotel_Metadata;
		}
		/**
		 * Sends the two ints and error; returns the slot 2 error and slot 3 Boolean.
		 */
		public EnviarEmailReservaHotelReturns EnviarEmailReservaHotel( int iSerie, int iReserva, String error ) throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.EnviarEmailReservaHotel" );
			command.prepare( get_THotelanSvc_EnviarEmailReservaHotel_Metadata() );
			command.getParameter( 0 ).getValue().SetAsInt32( iSerie );
			command.getParameter( 1 ).getValue().SetAsInt32( iReserva );
			command.getParameter( 2 ).getValue().SetAsString( error );
			getConnection().execute( command );
			EnviarEmailReservaHotelReturns results = new EnviarEmailReservaHotelReturns();
			results.error = command.getParameter( 2 ).getValue().GetAsString();
			results.returnValue = command.getParameter( 3 ).getValue().GetAsBoolean();
			return results;
		}
		/**
		 * error in slot 0 and a TJSONArray result in slot 1.
		 */
		private DSRESTParameterMetaData[] get_THotelanSvc_GetGastosJSONMobile_Metadata()
		{
			if ( THotelanSvc_GetGastosJSONMobile_Metadata == null )
			{
				THotelanSvc_GetGastosJSONMobile_Metadata = new DSRESTParameterMetaData[] {
					new DSRESTParameterMetaData( "error", 3, 26, "String" ),
					new DSRESTParameterMetaData( "", 4, 37, "TJSONArray" )
				};
			}
			return THotelanSvc_GetGastosJSONMobile_Metadata;
		}
		/**
		 * Sends error, then returns it re-read from slot 0 with the slot 1 array cast to
		 * TJSONArray.
		 */
		public GetGastosJSONMobileReturns GetGastosJSONMobile( String error ) throws DBXException
		{
			DSRESTCommand command = getConnection().CreateCommand();
			command.setRequestType( DSHTTPRequestType.GET );
			command.setText( "THotelanSvc.GetGastosJSONMobile" );
			command.prepare( get_THotelanSvc_GetGastosJSONMobile_Metadata() );
			command.getParameter( 0 ).getValue().SetAsString( error );
			getConnection().execute( command );
			GetGastosJSONMobileReturns results = new GetGastosJSONMobileReturns();
			results.error = command.getParameter( 0 ).getValue().GetAsString();
			results.returnValue = (TJSONArray) command.getParameter( 1 ).getValue().GetAsJSONValue();
			return results;
		}
	}
}
