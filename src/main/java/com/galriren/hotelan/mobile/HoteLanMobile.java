/*
 * Application class that, when the process starts, sets Spanish as the default locale, fixes the
 * number separators, creates the fixed lists and reads the app version. It then serves as a global
 * store of static state that screens read and write: room, tariff and reference catalogues, the
 * server proxy and connection, the session id and hotel settings. onCreate must have run before
 * any helper that uses context, configPrefs or pathImages, because they are assigned only there.
 * getConfiguracionInicialHotelan runs one server query on a worker thread with a timeout and
 * copies the returned keys into the settings fields and into Tarifas. The other static helpers
 * handle preference writes, rounding, connectivity, permissions, keyboard and focus, day counts,
 * room sorting and drawing rounded bitmap buttons.
 */
package com.galriren.hotelan.mobile;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.lanronia.javaandroid.DSHOTELANProxy;
import com.lanronia.javaandroid.DSRESTConnection;
import com.lanronia.javaandroid.TJSONArray;
import com.lanronia.javaandroid.TJSONObject;
import com.galriren.hotelan.mobile.clases.TAutonomia;
import com.galriren.hotelan.mobile.clases.TBloqueoHabitacion;
import com.galriren.hotelan.mobile.clases.TConceptoCartera;
import com.galriren.hotelan.mobile.clases.TEmpleado;
import com.galriren.hotelan.mobile.clases.TEstadoReserva;
import com.galriren.hotelan.mobile.clases.TFormaPago;
import com.galriren.hotelan.mobile.clases.TGasto;
import com.galriren.hotelan.mobile.clases.THabitacion;
import com.galriren.hotelan.mobile.clases.THabitacionGobernanta;
import com.galriren.hotelan.mobile.clases.TPais;
import com.galriren.hotelan.mobile.clases.TProvincia;
import com.galriren.hotelan.mobile.clases.TRegimen;
import com.galriren.hotelan.mobile.clases.TReserva;
import com.galriren.hotelan.mobile.clases.TTarifa;
import com.galriren.hotelan.mobile.clases.TTipoHabitacion;
import com.galriren.hotelan.mobile.dialogs.AvisoDialog;
import com.galriren.hotelan.mobile.proxyqueries.getConfiguracionHotelan;
import com.galriren.hotelan.mobile.utils.SpinnerUtils;

import java.io.File;
import java.math.BigDecimal;
import java.sql.Date;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * Every member is static, so screens reach shared state through the class name; the platform
 * creates one Application per process, and that instance only fills these fields in onCreate.
 */
@SuppressWarnings("ALL")
public class HoteLanMobile extends Application {

	public static final String AppName = "HMO5";
	/**
	 * Log tag for most Log calls here; the image scaling step inside crearBoton logs under its own
	 * literal tag instead.
	 */
	public static final String TAGLOG = "HoteLanMobile";

	/**
	 * Fragment tag under which mostrarDialogFrg and mostrarDialogFrgSinBoton show their
	 * AvisoDialog.
	 */
	public static final String FRAG_DIALOG = "FRAG_DIALOG";
	public static final String FRAG_DIALOG_DEPOSITO = "FRAG_DIALOG_DEPOSITO";
	/**
	 * Keys for values handed between screens; only the string values are compared, so two keys
	 * must not share a value.
	 */
	public static final String DATA_HABITACION = "DATA_HABITACION";
	public static final String DATA_ACERCA_DE = "DATA_ACERCA_DE";
	public static final String DATA_RESERVA = "DATA_RESERVA";
	public static final String DATA_RESERVA_ORIGINAL = "DATA_RESERVA_ORIGINAL";
	public static final String DATA_ALTA_MASIVA = "DATA_ALTA_MASIVA";
	public static final String DATA_DETALLERESERVA = "DATA_DETALLERESERVA";
	public static final String DATA_CLIENTE = "DATA_CLIENTE";
	public static final String KEY_RESERVA = "KEY_RESERVA";
	public static final String KEY_DETALLE = "KEY_DETALLE";
	public static final String KEY_BUNDLE = "KEY_BUNDLE";
	public static final String KEY_CLIENTE = "KEY_CLIENTE";
	public static final String KEY_TITULO = "KEY_TITULO";
	public static final String KEY_TEXTO = "KEY_TEXTO";
	public static final String KEY_APP_VERSION = "KEY_APP_VERSION";
	public static final String KEY_APP_NAME = "KEY_APP_NAME";
	public static final String DATA_ERROR = "DATA_ERROR";
	public static final String KEY_CONTRATO = "KEY_CONTRATO";
	public static final String KEY_DIA = "KEY_DIA";
	public static final String KEY_COLOR = "KEY_COLOR";
	public static final String KEY_DATA = "KEY_DATA";
	public static final String KEY_REQUEST_CODE = "KEY_REQUEST_CODE";
	public static final String KEY_DATO = "KEY_DATO";
	/**
	 * The key string is DATA_POSITION rather than the constant's name, so anything matching on the
	 * raw text must use that spelling.
	 */
	public static final String DATA_POSICION = "DATA_POSITION";

	// Codigos de peticion
	public static final int REQUEST_CODE_VOID = 0;
	/**
	 * REQUEST_CODE_VOID is 0, and these codes run one apart from 1 to 45 so each dialog or
	 * activity result can be told apart; a new code needs a value not already taken.
	 */
	public static final int REQUEST_CODE_REGISTRAR = 1;
	public static final int REQUEST_CODE_CONFIRMAR_DESCARGA = 2;
	public static final int REQUEST_CODE_VERSION_INCOMPATIBLE = 3;
	public static final int REQUEST_CODE_HACER_LOGIN = 4;
	public static final int REQUEST_CODE_NO_BDS = 5;
	public static final int REQUEST_CODE_PEDIR_CONTRASENA = 6;
	public static final int REQUEST_CODE_CERRAR_APLICACION = 7;
	public static final int REQUEST_CODE_EXCEPCION_GENERICA = 8;
	public static final int REQUEST_CODE_EXCEPCION_SESSION = 9;
	public static final int REQUEST_CODE_CAMBIAR_DISPONIBILIDAD = 10;
	public static final int REQUEST_CODE_NO_INTERNET = 11;
	public static final int REQUEST_CODE_NO_CONEXION = 12;
	public static final int REQUEST_CODE_EXCEPCION_PERMISO = 13;
	public static final int REQUEST_CODE_CARGAR_CLIENTE = 14;
	public static final int REQUEST_CODE_CANCEL = 15;
	public static final int REQUEST_CODE_MODIFICAR_HABITACION_RESERVA = 16;
	public static final int REQUEST_CODE_RESTAURAR_HUELLA = 17;
	public static final int REQUEST_CODE_RESTAURAR_HUELLA_CONFIRMAR = 18;
	public static final int REQUEST_CODE_ANADIR_RESERVA = 19;
	public static final int REQUEST_CODE_CONFIRMAR_SALIR_RESERVA = 20;
	public static final int REQUEST_CODE_ELIMINAR_RESERVA = 21;
	public static final int REQUEST_CODE_HABITACIONES_NO_LIBRES = 22;
	public static final int REQUEST_CODE_EDITAR_RESERVA = 23;
	public static final int REQUEST_CODE_EDITAR_HABITACION = 24;
	public static final int REQUEST_CODE_ACTUALIZAR_DEPOSITOS = 25;
	public static final int REQUEST_CODE_VERSION_DB_INCOMPATIBLE = 26;
	public static final int REQUEST_CODE_REALIZAR_RESERVA = 27;
	public static final int REQUEST_CODE_ANADIR_DEPOSITO = 28;
	public static final int REQUEST_CODE_CANCELAR_EDICION_RESERVA = 29;
	public static final int REQUEST_CODE_CAMBIO_REGIMEN = 30;
	public static final int REQUEST_CODE_REALIZAR_RESERVA_INCUMPLIR_TARIFA = 31;
	public static final int REQUEST_CODE_EDITAR_DETALLE_RESERVA = 32;
	public static final int REQUEST_CODE_ANADIR_DETALLE_RESERVA = 33;
	public static final int REQUEST_CODE_COMPROBAR_DISPONIBILIDAD_RESERVA_ELIMINADA = 34;
	public static final int REQUEST_CODE_COMPROBAR_DISPONIBILIDAD_RESERVA_EDITADA = 35;
	public static final int REQUEST_CODE_RECALCULAR_PRECIOS = 36;
	public static final int REQUEST_CODE_GUARDAR_NOTA = 37;
	public static final int REQUEST_CODE_ELIMINAR_NOTA = 38;
	public static final int REQUEST_CODE_GUARDAR_BLOQUEO = 39;
	public static final int REQUEST_CODE_ELIMINAR_BLOQUEO = 40;
	public static final int REQUEST_CODE_ANULAR_RESERVA = 41;
	public static final int REQUEST_CODE_ENVIAR_DOCS = 42;
	public static final int REQUEST_CODE_ENVIAR_DOCS_MANUAL = 43;
	public static final int REQUEST_CODE_ALTA_MASIVA_DETALLE = 44;
	public static final int REQUEST_CODE_EDITAR_GASTO = 45;

	/**
	 * Result codes start at 50, above every request code, so the two ranges never overlap.
	 */
	public static final int RESULT_CODE_SALIR_APP = 50;
	public static final int RESULT_CODE_ERROR = 51;


	/**
	 * Permission flags are powers of two so they can be combined with | and tested with &; for
	 * example 1 | 4 = 5 means delete and save but neither modify nor query.
	 */
	public static final int PERMISO_BORRAR = 1;
	public static final int PERMISO_MODIFICAR = 2;
	public static final int PERMISO_GUARDAR = 4;
	public static final int PERMISO_CONSULTA = 8;

	public static final int TAGROW = 1;
	public static final int TAGCOL = 2;
	public static final int TAGROWSPAN = 3;
	public static final int TAGCOLSPAN = 4;
	public static final int TAGTEXT = 5;

	public static final String DATA_SERIE = "DATA_SERIE";
	public static final String DATA_GASTO = "DATA_GASTO";
	/**
	 * Null until onCreate gives it an empty list.
	 */
	public static ArrayList<HashMap<String, String>> DiasReservas;
	public static final String DATA_DISPONIBLE = "DATA_DISPONIBLE";

	// versión de la base de datos que debe tener HoteLan para funcionar con esta versión de la aplicación
	public static String versionMinimaBD = "9.1.0.3";
	/**
	 * Kept as a dotted string like the database minimum above; as plain strings "3.10.0" would
	 * order before "3.2.0", so these compare by part, not by text.
	 */
	public static String versionServicioMinima = "3.2.0";

	// Variables de ambito general
	public static final String SPINNER_TODAS = "Todas";
	public static final String SPINNER_TODOS = "Todos";
	public static final String SPINNER_DISP = "Disponibles";
	public static final String SPINNER_NO_DISP = "No disponibles";
	public static final String SPINNER_VACIO = "";
	/**
	 * Placeholder label; onCreate puts it first in TipoTarjeta, so index 0 there means no card
	 * type chosen.
	 */
	public static final String SPINNER_SELECCIONAR = "Seleccionar...";
	public static final String PREFIX_PLANNING_TIPOHAB = "**TIPOHAB**";
	/**
	 * Assigned as the last step of onCreate.
	 */
	public static String packageName;
	/**
	 * These lists are created at class load, so they are never null even before onCreate;
	 * HabitacionesGobernanta and Reservas get no list here and stay null until assigned.
	 */
	public static ArrayList<THabitacion> Habitaciones = new ArrayList<>();
	public static ArrayList<THabitacion> HabitacionesSpinner = new ArrayList<>();
	public static ArrayList<TBloqueoHabitacion> BloqueosHabitacion = new ArrayList<>();
	public static ArrayList<TTarifa> Tarifas = new ArrayList<>();
	public static ArrayList<THabitacionGobernanta> HabitacionesGobernanta;
	public static ArrayList<TReserva> Reservas;
	public static int HabsLibres = 0;
	/**
	 * listaPlantas and listaTipos start empty; listaDispon gets its three entries in onCreate.
	 */
	public static ArrayList<SpinnerUtils> listaPlantas = new ArrayList<>();
	public static ArrayList<SpinnerUtils> listaTipos = new ArrayList<>();
	public static ArrayList<TTipoHabitacion> listaTiposHabitacion = new ArrayList<>();
	public static ArrayList<SpinnerUtils> listaDispon = new ArrayList<>();
	/**
	 * Patterns: dd/MM/yyyy for display, dd/MM/yy as the short form, and yyyy-MM-dd HH:mm:ss for
	 * the service's date-time text; they are built at class load, before onCreate sets Spanish,
	 * which these all-numeric patterns do not depend on.
	 */
	public static final SimpleDateFormat dateformatHotelan = new SimpleDateFormat("dd/MM/yyyy");
	public static final SimpleDateFormat dateMinimalformathotelan = new SimpleDateFormat("dd/MM/yy");
	public static final SimpleDateFormat datetimeFormatHotelanSvc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * onCreate gives Paises, Provincias, Autonomias, FormasPago, ConceptosCartera and
	 * EstadosReserva empty lists; Gastos, Regimenes and Empleados are null until assigned.
	 */
	public static ArrayList<TPais> Paises;
	public static ArrayList<TProvincia> Provincias;
	public static ArrayList<TAutonomia> Autonomias;
	public static ArrayList<TGasto> Gastos;
	public static ArrayList<TRegimen> Regimenes;
	public static ArrayList<TFormaPago> FormasPago;
	public static ArrayList<TConceptoCartera> ConceptosCartera;
	public static ArrayList<TEmpleado> Empleados;
	/**
	 * actualizarBarraEstado reads this employee's name; while it is null that call throws inside
	 * its try and only prints the trace.
	 */
	public static TEmpleado EmpleadoActual;
	public static ArrayList<TEstadoReserva> EstadosReserva;
	/**
	 * Both lists are rebuilt in onCreate.
	 */
	public static ArrayList<String> TipoDocumento;
	public static ArrayList<String> TipoTarjeta;

	public static DSHOTELANProxy.THotelanSvc ServerMethods;
	/**
	 * Number of seconds getConfiguracionInicialHotelan waits for the server before giving up.
	 */
	public static int max_seg_conexion = 20;
	/**
	 * Default for EnvioDocsCliAuto until the ENVIODOCSCLIAUTO key from the server replaces it.
	 */
	public static final String PREGUNTAR_ENVIO_DOCS = "0";
	public static String EnvioDocsCliAuto = PREGUNTAR_ENVIO_DOCS;
	/**
	 * Default kept until the DESTINOGASTOS key replaces it.
	 */
	public static String DestinoGastos = "S";

    /**
     * Folder and file names for downloaded application packages, with a separate file name for the
     * beta build.
     */
    public static final String apkFolder = "apk";
    public static final String apkFile = "HoteLanMobile.apk";
    public static final String apkFileBeta = "HoteLanMobile_beta.apk";
    public static final String urlServer = "http://downloads.example/mobile/hotelan";

	/**
	 * Spanish symbols with the separators forced in onCreate to '.' for decimals and ',' for
	 * grouping.
	 */
	public static DecimalFormatSymbols otherSymbols;
	/**
	 * App-specific external folder "imagenes"; crearBoton resolves image file names against it,
	 * and getExternalFilesDir can return null when shared storage is not available.
	 */
	public static File pathImages;
	public static DSRESTConnection conn;
	/**
	 * Default shared preferences; OrdenarHabitaciones reads KEY_ORDENACION_PLANNING from here.
	 */
	public static SharedPreferences configPrefs;
	/**
	 * Database name shown by actualizarBarraEstado.
	 */
	public static String BDHoteLan = "";

	public static Resources resources;
	/**
	 * Application context, which lives as long as the process, so holding it statically keeps no
	 * activity alive; hayInternet, crearBoton and the keyboard helpers use it.
	 */
	public static Context context;

	/**
	 * Package versionName, or an empty string when the package lookup fails.
	 */
	public static String version;
	/**
	 * Hotel settings with local defaults; getConfiguracionInicialHotelan overwrites each one only
	 * when its key comes back from the server.
	 */
	public static String RegimenDefecto = "";
	public static double IvaEstancia = 10;
	/**
	 * Stays false and RecEstancia stays 0 until the server sends PERMITIR_INCUMPLIR and
	 * RECESTANCIA.
	 */
	public static boolean PermitirIncumplirTarifa;
	public static double RecEstancia;
	public static boolean ChannelManagerActivo = false;
	/**
	 * onCreate sets this to 1 before any server value arrives.
	 */
	public static int ConceptoCarteraDefecto;
	public static String IncrementarDisponiblidad = "P";
	/**
	 * An empty or null session id makes Conectado return false.
	 */
	public static String sessionId="";

	@Override
	public void onCreate(){
		super.onCreate();

		resources = getResources();
		context = getApplicationContext();

		Locale locale = new Locale("es");
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		// The symbols follow the Spanish locale, but the separators are overridden so 1234.5 is
		// written 1,234.5 rather than the Spanish 1.234,5.
		otherSymbols = new DecimalFormatSymbols(locale);
		otherSymbols.setDecimalSeparator('.');
		otherSymbols.setGroupingSeparator(',');
		// Pushes the Spanish configuration into the base context resources so resource lookups use
		// Spanish whatever the device language.
		getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

		pathImages = getExternalFilesDir("imagenes");

		configPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

		// Obtenemos versión del programa
		try {
			// Read from the package manager for this app's own package.
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			version = "";
		}
		
		// Rellenamos el array de los spinner de disponibilidad
		listaDispon.add(new SpinnerUtils(SPINNER_TODAS, SPINNER_TODAS));
		listaDispon.add(new SpinnerUtils(SPINNER_DISP, SPINNER_DISP));
		listaDispon.add(new SpinnerUtils(SPINNER_NO_DISP, SPINNER_NO_DISP));

		DiasReservas = new ArrayList<>();

		Paises = new ArrayList<>();
		Autonomias = new ArrayList<>();
		Provincias = new ArrayList<>();
		FormasPago = new ArrayList<>();
		EstadosReserva = new ArrayList<>();
		ConceptosCartera = new ArrayList<>();
		// Default collection concept until CONCEPTOCOBRO_DEFECTO is read from the server.
		ConceptoCarteraDefecto = 1;

		//Rellenar array de tipo de documento
		TipoDocumento = new ArrayList<>();
		// Tarifa, declared further down, starts as an empty TTarifa rather than null.
		Tarifa = new TTarifa();
		// Seven document labels in fixed order; all but CIF end with " - " and a single letter.
		TipoDocumento.add("NIF - D");
		TipoDocumento.add("CIF");
		TipoDocumento.add("Permiso de conducir - C");
		TipoDocumento.add("Pasaporte - P");
		TipoDocumento.add("Carta o documento de identidad - I");
		TipoDocumento.add("Permiso de residencia español - N");
		TipoDocumento.add("Permiso de residencia de un país de la UE - X");

		//Rellenar array de tipo de tarjeta
		TipoTarjeta = new ArrayList<>();
		// The placeholder goes first so the real card types take indexes 1 to 4.
		TipoTarjeta.add(SPINNER_SELECCIONAR);
		TipoTarjeta.add("4B");
		TipoTarjeta.add("American Express");
		TipoTarjeta.add("Master Card");
		TipoTarjeta.add("VISA");

		packageName = getApplicationContext().getPackageName();
	}

	/**
	 * commit writes to disk before returning, so the value is stored when the call ends; its
	 * boolean success result is dropped. The int and boolean setters below work the same way.
	 */
	public static void setStringPref(SharedPreferences pref, String key, String Value) {
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(key, Value);
		editor.commit();
	}

	public static void setIntPref(SharedPreferences pref, String key, int value) {
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public static void setBooleanPref(SharedPreferences pref, String key, boolean value) {
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	/**
	 * Redondea el valor fValor a intDigitos decimales con el método round
	 * 
	 * @param fValor
	 *            valor que se quiere redondear
	 * @param intDigitos
	 *            número de decimales a los que se quiere redondear
	 * @return un double con el valor redondeado
	 */
	public static double Redondear(double fValor, int intDigitos) {
		// Zero returns at once, which also keeps the sign handling below from running on it.
		if (fValor == 0) {
			return 0.0d;
		}
		// Rounding is done on the absolute value and the sign is put back at the end, because
		// Math.round rounds halves upward: -2.345 to 2 places would give -2.34 directly, while
		// here 2.345 becomes 2.35 and is returned as -2.35.
		boolean negativo = false;
		if (fValor < 0) {
			negativo = true;
			fValor = Math.abs(fValor);
		}

		double Redondeado = 0;
		// The BigDecimal is built from the double's shortest decimal text, not from its binary
		// value: 1.005 gives "1.005", which shifts to exactly 100.5, rounds to 101 and returns
		// 1.01, whereas the binary 1.00499... would give 1.00.
		String sValor = String.valueOf(fValor);

		// Cases 1 to 6 share one formula that shifts the point n places right, rounds to a long
		// and shifts it back; case 0 uses Math.round directly, and any other count, negative or
		// above 6, rounds to 2 places.
		switch (intDigitos) {
		case 0:
			Redondeado = Math.round(fValor);
			break;
		case 1:
			Redondeado = (new BigDecimal(Math.round(new BigDecimal(sValor).movePointRight(1).doubleValue())).movePointLeft(1)).doubleValue();
			break;
		case 2:
			Redondeado = (new BigDecimal(Math.round(new BigDecimal(sValor).movePointRight(2).doubleValue())).movePointLeft(2)).doubleValue();
			break;
		case 3:
			Redondeado = (new BigDecimal(Math.round(new BigDecimal(sValor).movePointRight(3).doubleValue())).movePointLeft(3)).doubleValue();
			break;
		case 4:
			Redondeado = (new BigDecimal(Math.round(new BigDecimal(sValor).movePointRight(4).doubleValue())).movePointLeft(4)).doubleValue();
			break;
		case 5:
			Redondeado = (new BigDecimal(Math.round(new BigDecimal(sValor).movePointRight(5).doubleValue())).movePointLeft(5)).doubleValue();
			break;
		case 6:
			Redondeado = (new BigDecimal(Math.round(new BigDecimal(sValor).movePointRight(6).doubleValue())).movePointLeft(6)).doubleValue();
			break;
		default:
			Redondeado = (new BigDecimal(Math.round(new BigDecimal(sValor).movePointRight(2).doubleValue())).movePointLeft(2)).doubleValue();
			break;
		}

		// The zero check avoids returning -0.0, which multiplying by -1 would produce when, say,
		// -0.004 rounds to 0 at 2 places.
		if (negativo && Redondeado != 0) {
			return Redondeado * (-1);
		}

		return Redondeado;

	}

	public static boolean hayInternet() {
		// Needs the context from onCreate; getActiveNetworkInfo returns null when no network is
		// active, which yields false.
		ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
		// isConnectedOrConnecting is also true while a link is still being set up, so true does
		// not prove traffic can flow yet.
		if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	public static View crearBotonEmpleado(TEmpleado empleado) {

		// Built before the try so that, if any step throws, a plain empty ImageView is still
		// returned.
		ImageView boton = new ImageView(context);

		try {
			boton.setClickable(true);
			String textoBoton;

			textoBoton = empleado.getNombre();

			float paddingBoton = context.getResources().getDimension(R.dimen.padding_base);
			// Width and height both come from boton_base_width, so employee buttons are square.
			int anchoBoton = (int) context.getResources().getDimension(R.dimen.boton_base_width);
			int altoBoton = (int) context.getResources().getDimension(R.dimen.boton_base_width);

			// The padding_base dimension is passed as the text size; the fill is white, text and
			// border black, border 1 px, corner radius 5 and the text is not bold.
			boton = crearBoton(empleado.getImg_path(), textoBoton, Color.BLACK, anchoBoton, altoBoton, paddingBoton,
					context.getResources().getColor(R.color.blanco), Color.BLACK, 1, 5, false);

			// Padding is set on the returned view after drawing, so it does not change the
			// bitmap's size.
			boton.setPadding(10,10,10,10);
		} catch (Exception ex) {
			Log.e(TAGLOG, "Error en crearBotonEmpleado", ex);
		}

		return boton;
	}

	/**
	 * Draws the button into a bitmap and wraps it in an ImageView with press feedback: it picks
	 * image or text, lays out the text, paints a translucent fill and a centred image, clips that
	 * to a rounded rectangle on a bitmap tall enough for any text below, strokes the border and
	 * then draws the text. Any exception or OutOfMemoryError is logged and the view is returned as
	 * far as it got.
	 */
	public static ImageView crearBoton(String strRutaImagen, String strTextoSuperior, int colorTexto, int intAncho, int intAlto,
			float fMedidaTexto, int colorFondo, int colorLineas, int medidaLineas, int AnchoRedondoBorde, boolean boolTextoNegrita) {
		// Created first so the method always has a view to return, even if drawing fails.
		ImageView boton = new ImageView(context);
		try {
			String strTextoInferior = "";
			Bitmap bitmap = null;
			TextPaint textPaint;
			StaticLayout sl = null;
			int alturaTotal;
			int textX = 0;

			// Si hay imagen, el texto se pinta debajo de ella
			if (strRutaImagen != null && !strRutaImagen.equals("")) {
				// The image name is resolved against pathImages.
				File file = new File(pathImages, strRutaImagen);
				if (file.exists()) {
					bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
					// Only a successfully decoded image moves the text below the button; a missing
					// or unreadable file leaves the text centred inside it.
					if (bitmap != null) {
						strTextoInferior = strTextoSuperior;
						strTextoSuperior = "";
					}
				}
			}
			
			// Calculamos la posicion y el tamano del texto superior para que este centrado
			int textY = 0;
			if (!strTextoSuperior.equals("")) {
				// Only the first line is measured, so vertical centring uses one line's height; a
				// two-line label is drawn later from the full text.
				String primeraLinea = strTextoSuperior;
				if (strTextoSuperior.contains("\n")) {
					String[] lineas = strTextoSuperior.split("\n");
					primeraLinea = lineas[0];
				}
				textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
				textPaint.setTextAlign(Paint.Align.CENTER);
				textPaint.setTextSize(fMedidaTexto);
				textPaint.setColor(colorTexto);
				if (boolTextoNegrita)
					textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
				// Text wraps at 95% of the button width, for example 95 px on a 100 px button.
				sl = new StaticLayout(primeraLinea, textPaint, (int) (intAncho * 0.95), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
				textX = intAncho / 2;
				// Places the first line vertically centred: with intAlto 120 and a layout 30 px
				// high, textY is 45.
				textY = (intAlto / 2) - (sl.getHeight() / 2);
			}

			// Texto inferior
			if (!strTextoInferior.equals("")) {
				
				textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
				textPaint.setTextAlign(Paint.Align.CENTER);
				textPaint.setTextSize(fMedidaTexto);
				textPaint.setColor(colorTexto);
				if (boolTextoNegrita)
					textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
				
				sl = new StaticLayout(strTextoInferior, textPaint, (int) (intAncho * 0.95), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
				// Drops one trailing character at a time and rebuilds the layout until the label
				// fits in two lines; an empty string lays out as one line, so the loop always
				// ends.
				while(sl.getLineCount() > 2) {
					// Se descartan caracteres hasta que el texto ocupe como maximo dos lineas
					strTextoInferior=strTextoInferior.substring(0,(strTextoInferior.length()-1));
				    sl = new StaticLayout(strTextoInferior, textPaint, (int) (intAncho * 0.95), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
				}
				textX = intAncho / 2;
				// The text starts just below the square image area, offset by the paint's descent.
				textY = (int) (intAlto + textPaint.descent());
				// The final bitmap is the button height plus the text height plus 2 px, so text
				// below the image gets room outside the rounded square.
				alturaTotal = (int) (intAlto + sl.getHeight() + 2);

			} else {
				alturaTotal = intAlto;
			}

			final Paint cuadro;
			final Rect rect;
			final RectF rectF;

			// Dibuja contorno y fondo
			rect = new Rect(0, 0, intAncho, intAlto);
			rectF = new RectF(rect);
		
			cuadro = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
			cuadro.setStyle(Paint.Style.FILL);
			// The fill's alpha is forced to 0x96, about 59% opaque, whatever alpha colorFondo
			// carries.
			cuadro.setARGB(0x96, Color.red(colorFondo), Color.green(colorFondo), Color.blue(colorFondo));
			cuadro.setAntiAlias(true);
			cuadro.setFilterBitmap(true);

			Paint picture = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
			picture.setStyle(Paint.Style.FILL);
			picture.setAntiAlias(true);
			picture.setFilterBitmap(true);
			picture.setAlpha(0xFF);
			picture.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
			if (bitmap != null) {
				try {
					// Se comprueba si debe escalar la imagen
					final int width = bitmap.getWidth();
					final int height = bitmap.getHeight();
					// The smaller of the two ratios is used for both axes so the image fits inside
					// the button keeping its aspect: a 200x100 image on a 100x100 button scales by
					// 0.5 to 100x50. Smaller images are scaled up the same way.
					float scaleWidth = (float) intAncho / width;
					float scaleHeight = (float) intAlto / height;

					if (scaleWidth < scaleHeight)
						scaleHeight = scaleWidth;
					else
						scaleWidth = scaleHeight;

					// create a matrix for the manipulation
					Matrix matrix = new Matrix();
					// resize the bitmap
					matrix.postScale(scaleWidth, scaleHeight);
					// recreate the new Bitmap
					bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);

				} catch (NullPointerException npe) {
					Log.e("HOTELAN MOBILE", npe.getMessage());
				} catch (OutOfMemoryError aMemoryError) {
					Log.e("HOTELAN MOBILE", aMemoryError.getMessage());
				} catch (Exception ex) {
					Log.e("HOTELAN MOBILE", ex.getMessage());
				}
			}

			// The background is only intAncho by intAlto, so the strip kept for lower text stays
			// transparent.
			final Bitmap fondo = Bitmap.createBitmap(intAncho, intAlto, Bitmap.Config.ARGB_8888);
			final Canvas canvasfondo = new Canvas(fondo);

			canvasfondo.drawRect(rect, cuadro);
			// Si hay un mapa de bits, se dibuja en el centro del cuadro
			if (bitmap != null) {
				// Centres the image; a 100x50 image on a 100x100 button gets left 0 and top 25.
				float x = (intAncho - bitmap.getWidth()) / 2;
				float y = (intAlto - bitmap.getHeight()) / 2;
				int left = (int) x;
				int top = (int) y;
				int right = left + bitmap.getWidth();
				int bottom = top + bitmap.getHeight();
				
				
				canvasfondo.drawBitmap(bitmap, null, new Rect(left, top, right, bottom), picture);
			}

			// Realiza un BITMAP con para realizar un recorte redondeado
			final Bitmap buttonshape = Bitmap.createBitmap(intAncho, alturaTotal, Bitmap.Config.ARGB_8888);
			Canvas canvasboton = new Canvas(buttonshape);

			// Crea el recorte redondeado
			final Paint paintshape = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
			paintshape.setStyle(Paint.Style.FILL);
			paintshape.setAntiAlias(true);
			paintshape.setFilterBitmap(true);

			// The rounded rectangle is drawn first as a mask; SRC_IN, set only afterwards, keeps
			// the background pixels just where the mask is, which rounds the corners. Swapping
			// these two steps would leave nothing to clip against.
			canvasboton.drawRoundRect(rectF, (float) AnchoRedondoBorde, (float) AnchoRedondoBorde, paintshape);
			paintshape.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			// Dibuja el mapa de bist sobre el recorte redondeado
			canvasboton.drawBitmap(fondo, null, rect, paintshape);
			// Its pixels are already copied into buttonshape, so the background bitmap's memory is
			// released here.
			fondo.recycle();

			// Dibuja el contorno del boton
			final Paint paintLineas;
			paintLineas = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
			paintLineas.setStyle(Paint.Style.STROKE);
			paintLineas.setStrokeWidth(medidaLineas);
			paintLineas.setColor(colorLineas);
			paintLineas.setAntiAlias(true);
			// The border traces only the intAncho by intAlto square, not the text area below it.
			canvasboton.drawRoundRect(rectF, (float) AnchoRedondoBorde, (float) AnchoRedondoBorde, paintLineas);

			
			if (sl != null) {
				// The paints align text to CENTER while each layout draws its lines at x 0, so
				// every line centres on the translated origin, which textX puts in the middle of
				// the button.
				canvasboton.translate(textX, textY);
				
				//Si el texto superior tiene un salto de línea, se pinta en dos líneas diferentes,
				//la segunda con un tamaño de letra menor
				if(strTextoSuperior.toString().contains("\n")) {
					String habitacion = strTextoSuperior.toString().split("\n")[0];
					String tipoHabitacion = strTextoSuperior.toString().split("\n")[1];
					
					
					TextPaint textPaintHab = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
					textPaintHab.setTextAlign(Paint.Align.CENTER);
					textPaintHab.setTextSize(fMedidaTexto);
					textPaintHab.setColor(colorTexto);
					StaticLayout slHab = new StaticLayout(habitacion, textPaintHab, (int) (intAncho * 0.95), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
					slHab.draw(canvasboton);

					canvasboton.translate(0, (fMedidaTexto * 1.25f));
					TextPaint textPaintTipoHab = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
					textPaintTipoHab.setTextAlign(Paint.Align.CENTER);					
					textPaintTipoHab.setTextSize(fMedidaTexto/1.25f);
					textPaintTipoHab.setColor(colorTexto);
					StaticLayout slTipoHab = new StaticLayout(tipoHabitacion, textPaintTipoHab, (int) (intAncho * 0.95), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
					slTipoHab.draw(canvasboton);
					
					
				//Caso normal: Sólo imprime un nombre
				}else {
					sl.draw(canvasboton);
				}
				
				
			}
			// Establece el botón creado
			boton.setScaleType(ImageView.ScaleType.FIT_CENTER);
			boton.setImageBitmap(buttonshape);
			// On press the drawable is darkened with a translucent black SRC_ATOP filter;
			// ACTION_UP falls through to ACTION_CANCEL so both clear it. Returning false lets
			// click listeners still receive the event.
			boton.setOnTouchListener(new ImageView.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						// Establece un color de invalidate
						((ImageView) v).getDrawable().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
						((ImageView) v).invalidate();
						break;
					case MotionEvent.ACTION_UP:
						// Remueve el color de invalidate
					case MotionEvent.ACTION_CANCEL:
						((ImageView) v).getDrawable().clearColorFilter();
						((ImageView) v).invalidate();
						break;
					}
					return false;
				}
			});
		} catch (NullPointerException npe) {
			Log.e(TAGLOG, "Error creando boton", npe);
		} catch (OutOfMemoryError aMemoryError) {
			Log.e(TAGLOG, "Error creando boton", aMemoryError);
		} catch (Exception ex) {
			Log.e(TAGLOG, "Error creando boton", ex);
		}
		return boton;
	}

	/**
	 * Comprueba si la variable Session es igual a null o esta vacia
	 * @return true si session tiene valor distinto a null y distinto a vacío
	 */
	public static boolean Conectado() {
		return sessionId != null && !sessionId.isEmpty();
	}

	public static void showKeyboard(Activity act) {
		try {
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			// toggleSoftInput flips the keyboard state, so calling this while the keyboard is open
			// closes it; any failure is ignored.
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		} catch (Exception ex) {
		}
	}

	public static void hideKeyboard(Activity act) {
		try {
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			// When no view has focus getCurrentFocus returns null, the resulting exception is
			// swallowed and nothing happens.
			imm.hideSoftInputFromWindow(act.getCurrentFocus().getWindowToken(), 0);
		} catch (Exception ex) {
		}
	}

	public static void actualizarBarraEstado(LinearLayout barra) {
		try {
			// The bar must contain both TextViews with these ids; the database name is set before
			// the employee name, so it still updates when EmpleadoActual is null.
			TextView nombre_bd = (TextView) barra.findViewById(R.id.barra_estado_tv_nombre_bd);
			nombre_bd.setText(BDHoteLan);

			TextView nombre_usuario = (TextView) barra.findViewById(R.id.barra_estado_tv_nombre_usuario);
			nombre_usuario.setText(EmpleadoActual.getNombre());
		} catch (Exception aException) {
			aException.printStackTrace();
		}
	}

	/**
	 * Maps a progress fraction onto the option list as floor(progress times count), capped at the
	 * last index: with 4 options 0.5 picks index 2 and 1.0 picks 4, capped to 3. With no options
	 * the progress itself is returned. Options must parse as floats, and progress is expected in 0
	 * to 1, since for example -0.3 gives index -1.
	 */
	public static float getValueSlider(float progress, CharSequence[] opciones) {
		CharSequence value = String.valueOf(progress);
		if (opciones != null && opciones.length > 0) {
			int size = opciones.length;
			int pos = (int) (progress * size);
			pos = Math.min(pos, size - 1);
			value = opciones[pos];
		}
		return Float.valueOf(value.toString());
	}

	/**
	 * Blocks the calling thread for up to max_seg_conexion seconds; a timeout or any other failure
	 * is logged and every setting keeps its previous value.
	 */
	public static void getConfiguracionInicialHotelan() {
		TJSONObject JSONHotelan = new TJSONObject();
		try {
			ExecutorService Watchdog = Executors.newSingleThreadExecutor();
			FutureTask<TJSONObject> getRequest = new FutureTask<TJSONObject>(new getConfiguracionHotelan());
			Watchdog.submit(getRequest);

			// get throws TimeoutException when the server is slower than the limit, which ends up
			// in the catch below.
			JSONHotelan = getRequest.get(max_seg_conexion, TimeUnit.SECONDS);

			// Each key is optional; an absent key leaves its field unchanged.
			if (JSONHotelan.get("REGIMENDEFECTO") != null) {
				RegimenDefecto = JSONHotelan.get("REGIMENDEFECTO").value.toString();
			}

			if (JSONHotelan.get("IVAESTANCIA") != null) {
				IvaEstancia = Double.parseDouble(JSONHotelan.get("IVAESTANCIA").value.toString());
			}
			
			if (JSONHotelan.get("RECESTANCIA") != null) {
				RecEstancia = Double.parseDouble(JSONHotelan.get("RECESTANCIA").value.toString());
			}

			if (JSONHotelan.get("PERMITIR_INCUMPLIR") != null) {
				// Only the integer 1 means true; any other integer means false. A value that does
				// not parse throws, which skips every later key and leaves Tarifas as it was,
				// because it is cleared only after all settings are read.
				PermitirIncumplirTarifa = (Integer.parseInt(JSONHotelan.get("PERMITIR_INCUMPLIR").value.toString()) == 1);
			}

			if (JSONHotelan.get("CONCEPTOCOBRO_DEFECTO") != null) {
				ConceptoCarteraDefecto = Integer.parseInt(JSONHotelan.get("CONCEPTOCOBRO_DEFECTO").value.toString());
			}

			if (JSONHotelan.get("CHANNELMANAGERACTIVO") != null) {
				ChannelManagerActivo = (Integer.parseInt(JSONHotelan.get("CHANNELMANAGERACTIVO").value.toString()) == 1);
			}

			if (JSONHotelan.get("INCREMENTARDISPONIBILIDAD") != null) {
				IncrementarDisponiblidad = JSONHotelan.get("INCREMENTARDISPONIBILIDAD").value.toString();
			}

			if (JSONHotelan.get("ENVIODOCSCLIAUTO") != null) {
				EnvioDocsCliAuto = JSONHotelan.get("ENVIODOCSCLIAUTO").value.toString();
			}

			if (JSONHotelan.get("DESTINOGASTOS") != null) {
				DestinoGastos = JSONHotelan.get("DESTINOGASTOS").value.toString();
			}

			// Obtiene las Tarifas
			Tarifas.clear();
			if (JSONHotelan.get("TARIFAS") != null) {
				TJSONArray aJArray = JSONHotelan.getJSONArray("TARIFAS");
				for (int i = 0; i < aJArray.size(); i++) {
					TJSONObject obj = aJArray.getJSONObject(i);
					TTarifa tarifa = new TTarifa();
					tarifa.tarifaFromJSONObject(obj);
					Tarifas.add(tarifa);
				}
			}
		} catch (Exception ex) {
			Log.e(TAGLOG, "Error obteniendo configuración de HoteLan", ex);
		}
	}
	
	public static void mostrarDialogFrg(String titulo, String mensaje, AppCompatActivity actividad){
		// REQUEST_CODE_VOID is passed as the dialog's request code.
		AvisoDialog dialog = AvisoDialog.newInstance(REQUEST_CODE_VOID, titulo, mensaje);
		dialog.show(actividad.getSupportFragmentManager(), HoteLanMobile.FRAG_DIALOG);
	}

	public static void mostrarDialogFrgSinBoton(String titulo, String mensaje, AppCompatActivity actividad){
		AvisoDialog dialog = AvisoDialog.newInstance(REQUEST_CODE_VOID, titulo, mensaje);
		// Same as mostrarDialogFrg apart from this setNegBt(false) call.
		dialog.setNegBt(false);
		dialog.show(actividad.getSupportFragmentManager(), HoteLanMobile.FRAG_DIALOG);
	}

	/**
	 * Returns true only when storage access is already granted. Otherwise it shows a toast and
	 * opens the all-files settings screen on API 30 and later, or asks for WRITE_EXTERNAL_STORAGE
	 * on API 23 to 29, and returns false because the user's answer arrives later. Below API 23 it
	 * returns false.
	 */
	public static boolean verifyStoragePermissions(Activity activity) {
        
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			if (!Environment.isExternalStorageManager()) {
				Toast toast = Toast.makeText(activity,"Es necesario proporcionar permisos para que la aplicación funcione correctamente",Toast.LENGTH_LONG);
				toast.show();
					
				Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);  
				Uri uri = Uri.parse("package:" + activity.getPackageName()); 
				intent.setData(uri);

				activity.startActivity(intent);
			}
			else {
				return true;
			}
		}
		else if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
			if(ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
				return true;
			}
			else {
				Toast toast = Toast.makeText(activity,"Es necesario proporcionar permisos para que la aplicación funcione correctamente",Toast.LENGTH_LONG);
				toast.show();
				
				String[] permisos = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
				// Request code 0 is what the activity's permission result callback will receive.
				ActivityCompat.requestPermissions(activity,permisos,0);
			}
			
		}
		return false;
    }

	/**
	 * On API 23 and later it returns true whether or not write-settings access is granted, opening
	 * that settings screen when it is missing; below API 23 it returns false.
	 */
	public static boolean verifySettingsPermissions(Activity activity) {
        
		if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
			if(!checkSystemWritePermission()) {
				Toast toast = Toast.makeText(activity,"Es necesario proporcionar permisos para que la aplicación funcione correctamente",Toast.LENGTH_LONG);
				toast.show();

				Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);  
				Uri uri = Uri.parse("package:" + activity.getPackageName()); 
				intent.setData(uri);
				
				activity.startActivity(intent);
			}
			return true;
		}
		return false;
    }



	public static boolean checkSystemWritePermission() {
		boolean retVal = true;
		// Below API 23 no runtime check applies and true is returned.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			retVal = Settings.System.canWrite(context);
		}
		return retVal;
	}

	/**
	 * Set to an empty TTarifa in onCreate.
	 */
	public static TTarifa Tarifa;

	/**
	 * Takes java.sql.Date but reads only getTime, so any time part still counts unless the dates
	 * were normalised.
	 */
	public static int DaysBetween(Date datefrom, Date dateto) {
		if (datefrom == null || dateto == null)
			return 0;
		// Days are counted in local clock time, so the 23-hour day of the spring clock change
		// still counts as a whole day. Integer division truncates toward zero, so only whole days
		// count. For example, 36 hours gives 1 and 23 hours on an ordinary day gives 0, and the
		// result is negative when dateto comes before datefrom. Passing both dates through
		// normalizeDate first avoids a short day being lost to differing times of day.
		TimeZone zona = TimeZone.getDefault();
		return (int) ((dateto.getTime() + zona.getOffset(dateto.getTime())
				- datefrom.getTime() - zona.getOffset(datefrom.getTime())) / (1000 * 60 * 60 * 24l));
	}

	/**
	 * Clears focus from whichever view holds it; with no focused view nothing happens and any
	 * exception is ignored.
	 */
	public static void eliminarFocoApp(Activity act){
		try{
			View v = act.getCurrentFocus();
			if(v != null) {
				v.clearFocus();
			}
		}
		catch (Exception ignored){
		}
	}

	/**
	 * Truncates to local midnight using the default time zone, so 15:30 becomes 00:00 of the same
	 * day; a null date throws when passed to setTime.
	 */
	public static Date normalizeDate(Date date){
		Calendar fecha = Calendar.getInstance();
		fecha.setTime(date);

		fecha.set(Calendar.HOUR_OF_DAY, 0);
		fecha.set(Calendar.MINUTE, 0);
		fecha.set(Calendar.SECOND, 0);
		fecha.set(Calendar.MILLISECOND, 0);

		return new Date(fecha.getTimeInMillis());
	}

	/**
	 * Sorts the given list in place. The KEY_ORDENACION_PLANNING preference is read on every
	 * comparison: "P", the default, orders by floor and any other value by type, with ties broken
	 * by room number. Collections.sort is stable, so rooms equal on all keys keep their order.
	 */
	public static void OrdenarHabitaciones(ArrayList<THabitacion> Habitaciones) {
		Collections.sort(Habitaciones, new Comparator<THabitacion>() {
			@Override
			public int compare(THabitacion b1, THabitacion b2) {
				String Modo = configPrefs.getString("KEY_ORDENACION_PLANNING", "P");
				int r;
				if (Modo.equals("P")) {
					r = b1.getPlanta().compareTo(b2.getPlanta());
				} else {
					r = b1.getTipo().compareTo(b2.getTipo());
				}

				if (r == 0)
					r = b1.getHabitacion_().compareTo(b2.getHabitacion_());

				return r;
			}
		});

	}
}
