/*
 * Turns an exception raised in a screen into a warning dialog. gestionarExcepcion stores the
 * exception and the calling activity in static fields. It then matches the lowercased message
 * against known phrases in a fixed order and shows an AvisoDialog through mostrarDialogFrg, with a
 * title, text and request code chosen by the match. The host activity receives that request code
 * in its own dialog callback and decides what to do, such as closing itself. hayInternet,
 * mostrarDialogFrg and ventanaLogin all use the stored activity, so gestionarExcepcion must run
 * before them.
 */
package com.galriren.hotelan.mobile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.galriren.hotelan.mobile.dialogs.AvisoDialog;
import com.galriren.hotelan.mobile.interfaces.HoteLanMobileDialogInterface;

public class Excepciones extends FragmentActivity implements HoteLanMobileDialogInterface {
    /**
     * Shared by all the static helpers here; gestionarExcepcion sets it, and hayInternet,
     * mostrarDialogFrg and ventanaLogin read it.
     */
    private static FragmentActivity activity;
    private static Exception exception;



    public void setException(Exception pException) {
        this.exception = pException;
    }

    public Excepciones() {
    }

    public static Excepciones newInstance() {
        Excepciones frg = new Excepciones();
        return frg;
    }

    /**
     * Branches are tried top to bottom and the first match wins, so a message such as "Internal
     * server error: usuario no valido" is shown as an expired session, not a generic error. Any
     * failure while building or showing the dialog is only logged.
     */
    public static void gestionarExcepcion(Exception e, AppCompatActivity activity) {
        String msg = "";
        String titulo = "";

        exception = e;
        Excepciones.activity = activity;

        try{

            // Checked first because every later branch calls methods on the message.
            if (e.getMessage() == null) {
                msg = Excepciones.activity.getResources().getString(R.string.error_generico_txt);
                titulo = Excepciones.activity.getResources().getString(R.string.error);
                mostrarDialogFrg(titulo, msg, HoteLanMobile.REQUEST_CODE_EXCEPCION_GENERICA);
            } else if (exception.getMessage().toLowerCase().contains("invalid session id") || exception.getMessage().toLowerCase().contains("usuario no valido") || exception.getMessage().toLowerCase().contains("usuario no válido")) {
                msg = Excepciones.activity.getResources().getString(R.string.error_sesion_expirada_txt);
                titulo = Excepciones.activity.getResources().getString(R.string.error_sesion_expirada);
                mostrarDialogFrg(titulo, msg, HoteLanMobile.REQUEST_CODE_EXCEPCION_SESSION);
            } else if (exception.getMessage().toLowerCase().contains("no tiene permiso")) {
                titulo = Excepciones.activity.getResources().getString(R.string.error_permisos);
                // The permission text from the server is shown to the user with only the exception
                // class prefix removed.
                msg = exception.getMessage().replaceAll("java.lang.Exception:", "").trim();
                mostrarDialogFrg(titulo, msg, HoteLanMobile.REQUEST_CODE_EXCEPCION_PERMISO);
            }else if ( (exception.getMessage().toLowerCase().contains("connection to http"))  && (exception.getMessage().toLowerCase().contains("refused"))) {

                // A refused connection is reported as a server problem when the device has a
                // network and as missing internet otherwise, each with its own request code.
                if (hayInternet()) {
                    msg = Excepciones.activity.getResources().getString(R.string.error_conexion_txt);
                    titulo = Excepciones.activity.getResources().getString(R.string.error);
                    mostrarDialogFrg(titulo, msg, HoteLanMobile.REQUEST_CODE_NO_CONEXION);
                } else {
                    msg = Excepciones.activity.getResources().getString(R.string.error_internet_txt);
                    titulo = Excepciones.activity.getResources().getString(R.string.error);
                    mostrarDialogFrg(titulo, msg, HoteLanMobile.REQUEST_CODE_NO_INTERNET);
                }
            } else if (exception.getMessage().toLowerCase().contains("internal server error")
                        || exception.getMessage().toLowerCase().contains("out of memory")
                        || exception.getMessage().toLowerCase().contains("access violation")
                        || exception.getMessage().toLowerCase().contains("external exception") ) {

                msg = Excepciones.activity.getResources().getString(R.string.error_generico_txt);
                titulo = Excepciones.activity.getResources().getString(R.string.error);
                mostrarDialogFrg(titulo, msg, HoteLanMobile.REQUEST_CODE_EXCEPCION_GENERICA);
            } else if(exception.getMessage().contains("GetHabitacionesNoLibresMobile: ") ) {
                msg = exception.getMessage().replaceAll("GetHabitacionesNoLibresMobile: ", "").replace("java.lang.Exception: ", "");

                // Se quita el ultimo caracter del mensaje
                msg = msg.substring(0, msg.length() - 1);
                // The room numbers go into the localized template. For text ending in the space
                // that the Gobernanta tasks append, the character dropped above is that space. If
                // nothing is left once the prefixes are removed, substring throws and the error is
                // only logged.
                String error= Excepciones.activity.getResources().getString(R.string.error_habs_ocupadas, "Habitaciones Nº: "+msg);

                mostrarDialogFrg(Excepciones.activity.getResources().getString(R.string.error),
                                error,
                                HoteLanMobile.REQUEST_CODE_HABITACIONES_NO_LIBRES);
            } else{
                // Unrecognised messages are shown to the user with just the exception class prefix
                // stripped.
                msg = exception.getMessage().replace("java.lang.Exception: ", "");
                titulo = Excepciones.activity.getResources().getString(R.string.error);
                mostrarDialogFrg(titulo, msg, HoteLanMobile.REQUEST_CODE_EXCEPCION_GENERICA);
            }

        }catch (IllegalStateException ex) {
            if (ex.getMessage() != null) {
                Log.e("HoteLanMobile", ex.getMessage());
            }
        } catch (Exception ex) {
            if (ex.getMessage() != null) {
                Log.e("HoteLanMobile", ex.getMessage());
            }
        }

    }


    /**
     * True only when there is an active network that reports itself both connected and available.
     */
    private static boolean hayInternet() {
        ConnectivityManager connMgr = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo == null) {
            return false;
        } else if (!networkInfo.isConnected()) {
            return false;
        } else if (!networkInfo.isAvailable()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Needs the activity stored by gestionarExcepcion. The request code travels with the dialog so
     * the host's onFinishFragmentDialog can tell which error was closed.
     */
    public static void mostrarDialogFrg(String t, String m, int requestCode) {
        AvisoDialog.newInstance(requestCode, t, m).show(activity.getSupportFragmentManager(), "FRAG_DIALOG");
    }

    /**
     * Opens the Login screen and finishes the stored activity.
     */
    public static void ventanaLogin() {
        Intent intent = new Intent(activity, Login.class);
        activity.startActivity(intent);
        activity.finish();
    }


    /**
     * Reacts only to the generic-error code with a positive result, sending the user to Login.
     */
    @Override
    public void onFinishFragmentDialog(int requestCode, int resultCode, Intent data) {
        if (requestCode == HoteLanMobile.REQUEST_CODE_EXCEPCION_GENERICA && resultCode == Activity.RESULT_OK) {
            ventanaLogin();
        }
    }



}
