/*
 * Keeps a locally stored contract record (THuella in SharedPreferences) in step with a remote
 * service reached through the DSSARAProxy client, and checks it offline. Each network operation
 * wraps one remote call in a Callable. It runs that call as a FutureTask on a new single-thread
 * executor and waits at most 10 seconds. It then turns the JSON reply into a THuella that is saved
 * back over the stored one. comprobarHuella and comprobarCaducidadHuella only read the saved
 * record, comparing its dates with network time or device time. The contract-based calls need a
 * saved record first, created by registrarDispositivo or comprobarDispositivoRegistrado.
 */
package com.galriren.lanupdates;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import com.lanronia.javaandroid.DSRESTConnection;
import com.lanronia.javaandroid.DSSARAProxy;
import com.lanronia.javaandroid.TJSONObject;

import java.util.Calendar;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class LanUpdates {
    /**
     * Preference keys shared with THuella.loadHuella and saveHuella. Changing a value leaves data
     * saved under the old key unreadable.
     */
    public final static String KEY_CLIENTE = "KEY_CLIENTE";
    public final static String KEY_CONTRATO = "KEY_CONTRATO";
    public final static String KEY_DETALLE = "KEY_DETALLE";
    public final static String KEY_BUNDLE = "KEY_BUNDLE";
    public final static String KEY_HUELLA = "KEY_HUELLA";
    public final static String KEY_NUMUSR = "KEY_NUMUSR";
    public final static String KEY_FECHARENOVACION = "KEY_FECHARENOVACION";
    public final static String KEY_FECHALIMITE = "KEY_FECHALIMITE";
    public final static String KEY_FECHAHUELLA= "KEY_FECHAHUELLA";
    public final static String KEY_SUSCRIPCION = "KEY_SUSCRIPCION";
    public final static String KEY_ULTIMAVERSIONREGISTRADA = "KEY_ULTIMAVERSIONREGISTRADA";
    /**
     * Key handed to CryptoLan in comprobarHuella to decrypt the stored huella. THuella's JSON
     * constructor encrypts with its own literal, so the two must stay equal or every check returns
     * -2.
     */
    public final static  String CLAVE_LAN="CRYPTO_KEY_PLACEHOLDER";

    /**
     * Builds a fresh connection on every call. If setup throws, it returns null, and each Callable
     * then returns a null result instead of failing.
     */
    public static DSSARAProxy.TSARA crearConexion() {
        try {
            DSRESTConnection ApiRest = new DSRESTConnection();
            ApiRest.setHost("updates.example");
            ApiRest.setPort(8081);
            ApiRest.setProtocol("https");
            return new DSSARAProxy.TSARA(ApiRest);
        } catch (Exception e) {
            return null;
        }
    }

    // Si la consulta NTP falla devuelve la fecha local
    private static Calendar getInternetDate()
    {
        // On a successful query within 5000 ms, the local calendar is overwritten with the network
        // millis. If setting them throws, null is returned, and the callers' try blocks then keep
        // their default results.
        Calendar localDate = Calendar.getInstance();
        SntpClient sntpClient = new SntpClient();


        if (sntpClient.requestTime("0.us.pool.ntp.org", 5000)) {
            long now = sntpClient.getNtpTime()  ;
            try {
                localDate.setTimeInMillis(now);
            } catch (Exception e) {
                localDate = null;
            }
        }
        return localDate;
    }

    //SARA
    private static class GetHuellaContratoJSONFromSARA implements Callable<TJSONObject> {
        /**
         * Fetches the contract record for the cliente, contrato and bundle already saved on the
         * device. Like the other Callables, it throws when the reply's error text is non-empty.
         */
        private THuella Huella;
        private String AppName;
        private String AppVersion;
        public GetHuellaContratoJSONFromSARA(THuella huella,String appName,String appVersion) {
            Huella = huella;
            AppName=appName;
            AppVersion=appVersion;
        }

        @Override
        public TJSONObject call() throws Exception {
            TJSONObject returnValue = null;

            try {
                DSSARAProxy.TSARA SARAProxy = crearConexion();

                if (SARAProxy != null) {

                    DSSARAProxy.TSARA.GetHuellaContratoJSONReturns getHuella = SARAProxy.GetHuellaContratoJSON(AppName,
                            AppVersion,
                            Huella.getCliente(),
                            Huella.getContrato(),
                            Huella.getBundle(),
                            "");


                    // A non-empty error string is the service's failure signal. Throwing here
                    // makes FutureTask.get raise an ExecutionException carrying this text.
                    if (!getHuella.error.isEmpty()) {
                        throw new Exception(getHuella.error);
                    }

                    returnValue =getHuella.returnValue;
                }

                return returnValue;
            } catch (Exception ex) {
                // Rethrowing a plain Exception means the ExecutionException message becomes
                // "java.lang.Exception: <text>". actualizarHuellaContrato strips that prefix.
                throw new Exception(ex.getMessage());
            }
        }
    }
    //SARA
    private static class GetHuellaDispositivoJSONFromSARA implements Callable<TJSONObject> {
        /**
         * Looks up a record by app name and device id alone, so it works when nothing is saved
         * yet.
         */
        private String AppName;
        private String idDevice;
        public GetHuellaDispositivoJSONFromSARA(String appName,String iddevice) {
            AppName=appName;
            idDevice=iddevice;
        }

        @Override
        public TJSONObject call() throws Exception {
            TJSONObject returnValue = null;

            try {
                DSSARAProxy.TSARA SARAProxy = crearConexion();

                if (SARAProxy != null) {

                    DSSARAProxy.TSARA.GetHuellaDispositivoJSONReturns getHuella = SARAProxy.GetHuellaDispositivoJSON(AppName, idDevice, "");
                    if (!getHuella.error.isEmpty()) {
                        throw new Exception(getHuella.error);
                    }

                    returnValue =getHuella.returnValue;
                }

                return returnValue;
            } catch (Exception ex) {
                throw new Exception(ex.getMessage());
            }
        }
    }

    //SARA
    private static class GetUltimaVersionFromSARA implements Callable<TJSONObject> {
        /**
         * Takes cliente and detalle de contrato from the saved record. With no record, both are 0.
         */
        private int Cliente;
        private int DetalleContrato;
        private String AppName;

        public GetUltimaVersionFromSARA(String appName,int cliente,int detalleContrato) {
            AppName = appName;
            Cliente=cliente;
            DetalleContrato=detalleContrato;
        }

        @Override
        public TJSONObject call() throws Exception {
            TJSONObject returnValue = null;

            try {
                DSSARAProxy.TSARA SARAProxy = crearConexion();

                if (SARAProxy != null) {
                    DSSARAProxy.TSARA.GetUltimaVersionJSON_V2Returns ultimaVersionJSON_v2 = SARAProxy.GetUltimaVersionJSON_V2(AppName,
                            Cliente,
                            DetalleContrato, "");
                    if (!ultimaVersionJSON_v2.error.isEmpty()) {
                        throw new Exception(ultimaVersionJSON_v2.error);
                    }

                    returnValue =ultimaVersionJSON_v2.returnValue;
                }

                return returnValue;
            } catch (Exception ex) {
                throw new Exception(ex.getMessage());
            }
        }

    }
    //SARA
    private static class RegistrarDispositivoToSARA implements Callable<TJSONObject> {
        /**
         * Carries contract numbers supplied by the caller plus the device description and
         * ANDROID_ID used to register this device.
         */
        private String AppName;
        private String AppVersion;

        private int iCliente;
        private int iContrato;
        private int iBundle;
        private int iDetalle;
        private String deviceData;
        private String deviceId;

        public RegistrarDispositivoToSARA(String appName,String appVersion,int cliente,int contrato,int bundle,int Idetalle,String DeviceData,String DeviceId) {
            AppName=appName;
            AppVersion=appVersion;
            this.iCliente=cliente;
            this.iContrato=contrato;
            this.iBundle=bundle;
            this.iDetalle=Idetalle;
            deviceData=DeviceData;
            this.deviceId=DeviceId;
        }

        @Override
        public TJSONObject call() throws Exception {
            TJSONObject returnValue = null;

            try {
                DSSARAProxy.TSARA SARAProxy = crearConexion();

                if (SARAProxy != null) {

                    DSSARAProxy.TSARA.RegistrarDispositivoJSONReturns registrarDisp = SARAProxy.RegistrarDispositivoJSON(AppName,
                            AppVersion,
                            iCliente,
                            iContrato,
                            iBundle,
                            iDetalle,
                            deviceData,
                            deviceId,
                            "");

                    if (!registrarDisp.error.isEmpty()) {
                        throw new Exception(registrarDisp.error);
                    }

                    returnValue =registrarDisp.returnValue;
                }

                return returnValue;
            } catch (Exception ex) {
                throw new Exception(ex.getMessage());
            }
        }
    }

    //SARA
    private static class ActualizarVersionToSara implements Callable<TJSONObject> {
        private String AppName;
        private String AppVersion;

        private int iCliente;
        private int iContrato;
        private int iBundle;
        private int iDetalle;

        /**
         * Reads the saved record on the calling thread when the task is built, so the call sends
         * whatever preferences held at that moment.
         */
        public ActualizarVersionToSara(String appName,String appVersion, SharedPreferences preferences) {
            THuella Huella = new THuella();
            Huella.loadHuella(preferences);
            AppName=appName;
            AppVersion=appVersion;
            this.iCliente=Huella.getCliente();
            this.iContrato=Huella.getContrato();
            this.iBundle=Huella.getBundle();
            this.iDetalle=Huella.getDetalleContrato();
        }

        @Override
        public TJSONObject call() throws Exception {
            TJSONObject returnValue = null;

            try {
                DSSARAProxy.TSARA SARAProxy = crearConexion();

                if (SARAProxy != null) {

                    DSSARAProxy.TSARA.UpdateUltVersionAPPJSONReturns updateApp = SARAProxy.UpdateUltVersionAPPJSON(AppName,
                            AppVersion,
                            iCliente,
                            String.valueOf(iContrato),
                            iBundle,
                            iDetalle,
                            "");

                    if (!updateApp.error.isEmpty()) {
                        throw new Exception(updateApp.error);
                    }

                    returnValue =updateApp.returnValue;
                    // A reply without a "huella" key counts as failure, so it never replaces the
                    // stored record.
                    if (!returnValue.has("huella")) {throw new Exception("Error obteniendo huella");}
                }
                return returnValue;
            } catch (Exception ex) {
                throw new Exception(ex.getMessage());
            }
        }
    }

    /**
     * Returns "\n" on success, and otherwise a message for the user. Only a stored cliente other
     * than 0 triggers a remote call.
     */
    public static String actualizarHuellaContrato(String appName, String appVersion, SharedPreferences preferences)
    {
        THuella        Huella  = new THuella();

        try {
            Huella.loadHuella(preferences);

            // Cliente 0 means no usable record: loadHuella sets it on any read failure, and reset
            // clears it.
            if (Huella.getCliente() != 0) {


                // The service expects commas and a fourth part, so "2.1.5" becomes "2,1,5,0".
                String versionSara = appVersion.replace(".", ",");
                versionSara=versionSara+",0";
                FutureTask<TJSONObject> futureTask = new FutureTask<TJSONObject>(new GetHuellaContratoJSONFromSARA(Huella,appName,versionSara));
                Executor executor = Executors.newSingleThreadExecutor();
                executor.execute(futureTask);
                //Espera maxima de 10 segundos
                long timeout = 10;
                // Waits up to 10 seconds. On timeout the task is not cancelled and may still
                // finish on its own thread, but its result is discarded.
                TJSONObject returnJSON = futureTask.get(timeout, TimeUnit.SECONDS);
                // The JSON constructor stamps FechaHuella with the current time, so saving
                // restarts the day count in comprobarCaducidadHuella.
                THuella HuellaSara = new THuella(returnJSON);
                HuellaSara.saveHuella(preferences);

                return  "\n";

            } else {
                return "Huella no disponible. Registre el dispositivo.";
            }
        }
        catch (TimeoutException e) {
            return ("Error actualizando huella de contrato : TimeOut");
        }
        catch (Exception e)
        {
            // When the service reports no record for the stored data, the local record is wiped.
            // The next call then sees cliente 0 and asks for registration.
            if (e.getMessage().toLowerCase().contains("no existe huella para los datos proporcionados"))
            {
                try
                {
                    Huella.reset();
                    Huella.saveHuella(preferences);
                }
                catch (Exception e2)
                {
                    Huella.reset(); Huella.saveHuella(preferences);
                }
            }
            // Removes the exception class prefix added by ExecutionException so only the service
            // text reaches the user.
            return e.getMessage().replace("java.lang.Exception:","")+" ";
        }
    }
    public static String comprobarDispositivoRegistrado(Context _context, String appName, SharedPreferences preferences)
    {
        THuella        Huella  = new THuella();

        try {


            String    strDeviceId= "";
            // ANDROID_ID identifies this device to the service. The same id is checked inside the
            // decrypted huella by comprobarHuella.
            strDeviceId = Settings.Secure.getString(_context.getContentResolver(),Settings.Secure.ANDROID_ID);


            FutureTask<TJSONObject> futureTask = new FutureTask<TJSONObject>(new GetHuellaDispositivoJSONFromSARA(appName,strDeviceId));
            Executor executor = Executors.newSingleThreadExecutor();
            executor.execute(futureTask);
            //Espera maxima de 10 segundos
            long timeout = 10;
            TJSONObject returnJSON = futureTask.get(timeout, TimeUnit.SECONDS);
            THuella HuellaSara = new THuella(returnJSON);
            // Any reply replaces the whole stored record. Success returns an empty string, unlike
            // the "\n" of actualizarHuellaContrato.
            HuellaSara.saveHuella(preferences);


            return  "";

        }
        catch (TimeoutException e) {
            return ("Error actualizando huella de contrato : TimeOut");
        }
        catch (Exception e)
        {
            // Here the "java.lang.Exception:" prefix from ExecutionException is kept in the
            // message.
            return e.getMessage()+" ";
        }
    }

    // Devuelve
    // -1 : Si no tiene fecha de limite de caducidad de contrato
    // -2 : Si la huella está corrompida
    //  0 : Si la huella general está caducada
    //  mayor a  0 : Días de caducidad de la huella general.
    public static int comprobarHuella(Context _context, SharedPreferences preferences)
    {
        THuella Huella = new THuella();

        // Starts at -2, so a decrypt failure, a huella lacking this device's id, a null date or
        // any other exception all end as -2.
        int               iResult=-2;
        Huella.loadHuella(preferences);


        try{
            CryptoLan _Huella = new CryptoLan(CLAVE_LAN);

            String    strDeviceId= "";
            strDeviceId = Settings.Secure.getString(_context.getContentResolver(),Settings.Secure.ANDROID_ID);

            if (_Huella.decrypt(Huella.getHuella()).contains(strDeviceId))
            {
                // Obtiene la fecha de Internet

                Calendar tDate = getInternetDate();
                // Truncating network time to midnight makes the division below count whole days. A
                // renewal 3 days and 9 hours after today's midnight gives 3. A renewal exactly at
                // today's midnight gives 0, the same value as expired.
                tDate.set(Calendar.HOUR_OF_DAY, 0);
                tDate.set(Calendar.MINUTE, 0);
                tDate.set(Calendar.SECOND, 0);
                tDate.set(Calendar.MILLISECOND, 0);

                if (Huella.isSuscripcion())
                {
                    // For subscriptions, the record is expired when renewal is before today or, if
                    // a limit exists, the limit is before today. Otherwise days are counted to
                    // renewal, not to the limit.
                    if (Huella.getFechaRenovacion().compareTo(tDate.getTime())<0||
                            (!(Huella.getFechaLimite()==null)&&Huella.getFechaLimite().compareTo(tDate.getTime())<0))
                {
                    iResult=0;
                } else {
                    iResult = (int) ((Huella.getFechaRenovacion().getTime() - tDate.getTime().getTime()) / (1000 * 60 * 60 * 24));
                }}
                else
                {
                    // Without a subscription, a missing limit means no expiry (-1); otherwise days
                    // are counted to the limit.
                    if (Huella.getFechaLimite()==null)
                    {
                        iResult=-1;
                    } else if (Huella.getFechaLimite().compareTo(tDate.getTime())<0)
                    {
                        iResult=0;
                    }
                    else {
                        iResult = (int) ((Huella.getFechaLimite().getTime() - tDate.getTime().getTime()) / (1000 * 60 * 60 * 24));
                    }
                }
            }
        }
        catch(Exception E)
        {
        }

        return iResult;
    }

    // Devuelve
    //  días desde la última actualización de la huella general.
    public static int comprobarCaducidadHuella(SharedPreferences preferences)
    {
        THuella Huella = new THuella();
        // 30 is returned whenever the record or its FechaHuella cannot be read, or the date lookup
        // fails.
        int iResult=30;
        try
        {
            Huella.loadHuella(preferences);


            Calendar tDate = getInternetDate();

                // Whole days since the record was last fetched, truncated toward zero: 36 hours
                // gives 1.
                iResult = (int) ((tDate.getTime().getTime() - Huella.getFechaHuella().getTime()) / (1000 * 60 * 60 * 24));
        }
        catch(Exception E)
        {
        }

        return iResult;
    }
    //Obtiene la ultima version de la aplicación disponible desde SARA
    public static TVersion ultimaVersionDisponible(String appName, SharedPreferences preferences)
    {
        // Returns null on any failure, including timeout, an empty reply or a missing connection.
        try {
            THuella Huella = new THuella();
            Huella.loadHuella(preferences);
            FutureTask<TJSONObject> futureTask = new FutureTask<TJSONObject>(new GetUltimaVersionFromSARA(appName,Huella.getCliente(),Huella.getDetalleContrato()));
            Executor executor = Executors.newSingleThreadExecutor();
            executor.execute(futureTask);
            //Espera maxima de 10 segundos
            long timeout = 10;
            TJSONObject returnJSON = futureTask.get(timeout, TimeUnit.SECONDS);
            TVersion versionJson = new TVersion(returnJSON);
            return (versionJson);
        }
        catch (Exception e) { return null; }

    }
    //Registra el dispositivo a un contrato
    public static String registrarDispositivo(Context _context,String appName,String appVersion,int cliente,int contrato,int bundle,int detalle,SharedPreferences preferences)
    {
        try {


            String    strDeviceId= "";
            // The device id and a brand/model description go to the service. Both kinds of quote
            // are stripped from the description.
            strDeviceId = Settings.Secure.getString(_context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            String    strDeviceData = "MARCA: " + Build.BRAND + "; MODELO: " + Build.MODEL;


            strDeviceData = strDeviceData.replace("'", "");
            strDeviceData = strDeviceData.replace("\"", "");

            // Same conversion as actualizarHuellaContrato: "3.0" becomes "3,0,0".
            String versionSara = appVersion.replace(".", ",");
            versionSara=versionSara+",0";

            FutureTask<TJSONObject> futureTask = new FutureTask<TJSONObject>(new RegistrarDispositivoToSARA(
                    appName,
                    versionSara,
                    cliente,
                    contrato,
                    bundle,
                    detalle,
                    strDeviceData,
                    strDeviceId
            ));
            Executor executor = Executors.newSingleThreadExecutor();
            executor.execute(futureTask);
            //Espera maxima de 10 segundos
            long timeout = 10;
            TJSONObject returnJSON = futureTask.get(timeout, TimeUnit.SECONDS);
            THuella        Huella  = new THuella();
            THuella HuellaSara = new THuella(returnJSON);
            // The reply replaces the whole stored record, including the contract numbers passed
            // in.
            HuellaSara.saveHuella(preferences);


            return  "";

        }
        catch (TimeoutException e) {
          return("Error registrando dispositivo: timeout");
        }
        catch (Exception e)
        {

            return e.getMessage();
        }
    }
    //Actualiza en SARA la versión registrada del contrato; devuelve true solo si se agota el tiempo de espera
    public static boolean actualizarVersionContrato(String appName,String appVersion,SharedPreferences preferences)
    {
        try {

            // Unlike the other calls, no ",0" is appended here: "2.1.5" becomes "2,1,5".
            appVersion=appVersion.replace(".",",");
            FutureTask<TJSONObject> futureTask = new FutureTask<TJSONObject>(new ActualizarVersionToSara(appName,appVersion,preferences));
            Executor executor = Executors.newSingleThreadExecutor();
            executor.execute(futureTask);
            //Espera maxima de 10 segundos
            long timeout = 10;
            TJSONObject returnJSON = futureTask.get(timeout, TimeUnit.SECONDS);
            THuella Huella = new THuella();

            // A null reply, as when no connection could be built, leaves the stored record
            // untouched.
            if (returnJSON !=null)
            {
                THuella HuellaSara = new THuella(returnJSON);
                HuellaSara.saveHuella(preferences);
            }

            return false;

        }
        catch (TimeoutException e) {return true;}
        catch (Exception e){return false;}

    }

}
