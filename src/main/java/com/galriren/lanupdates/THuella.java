/*
 * Holds one contract record: ids, an encrypted huella string, a subscription flag and three dates.
 * It can be filled from a service JSON reply, from SharedPreferences through loadHuella, or
 * cleared by reset. saveHuella writes it back under the LanUpdates keys, and loadHuella and
 * saveHuella must agree on those keys and on the date format. Dates round-trip through "dd/MM/yyyy
 * HH:mm", so seconds are lost between save and load.
 */
package com.galriren.lanupdates;

import android.content.SharedPreferences;

import com.lanronia.javaandroid.TJSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

public class THuella {
    int Cliente = 0;
    int Contrato = 0;
    int DetalleContrato = 0;
    int Bundle = 0;
    String Huella = "";
    int NumUsr = 0;
    boolean Suscripcion = false;
    Date FechaRenovacion = null;
    Date FechaLimite=null;
    Date FechaHuella=null;
    String ultima_version_registrada="";
    /**
     * The one format used for JSON parsing, loading and saving. Minute precision is all that
     * survives a save.
     */
    private SimpleDateFormat datetimeFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");

    // Constructor

    public THuella(){}
    /**
     * Every key is optional, but the first parse failure stops processing silently. Later fields
     * keep their defaults, and FechaHuella stays null. saveHuella then fails at formatting that
     * null date and commits nothing.
     */
    public THuella(TJSONObject json)
    {
        try {
            if (json.get("cliente") != null) {
                // Numbers arrive as text and are trimmed before parsing, so " 12 " becomes 12.
                this.setCliente(Integer.valueOf(json.getString("cliente").trim()));
            }
            if (json.get("contrato") != null) {
                this.setContrato(Integer.valueOf(json.getString("contrato").trim()));
            }
            if (json.get("detalle_contrato") != null) {
                this.setDetalleContrato(Integer.valueOf(json.getString("detalle_contrato").trim()));
            }
            if (json.get("bundle") != null) {
                this.setBundle(Integer.valueOf(json.getString("bundle").trim()));
            }
            if (json.get("usr") != null) {
                this.setNumUsr(Integer.valueOf(json.getString("usr").trim()));
            }
            if (json.get("huella") != null) {
                CryptoLan _Huella = new CryptoLan("CRYPTO_KEY_PLACEHOLDER");
                // The service huella is stored only in encrypted form, and comprobarHuella
                // decrypts it with LanUpdates.CLAVE_LAN.
                this.setHuella(_Huella.encrypt(json.getString("huella").trim()));
            }
            if (json.get("fechalimite") != null) {
                this.setFechaLimite(datetimeFormat.parse(json.getString("fechalimite").trim()));
            }
            if (json.get("proximarenovacion") != null) {
                this.setFechaRenovacion(datetimeFormat.parse(json.getString("proximarenovacion").trim()));
            }
            if (json.get("suscripcion") != null) {
                // Only an exact "S" after trimming marks a subscription.
                this.setSuscripcion(json.getString("suscripcion").trim().equals("S"));
            }
            if (json.get("ultima_version_registrada")!=null)
            {
                this.setUltima_version_registrada(json.getString("ultima_version_registrada").trim());
            }
            // Reached only when every present field parsed. It marks when the record was fetched.
            this.setFechaHuella(new Date());
        }
        catch(Exception E)
        {

        }
    }

    /**
     * Clears every field but sets the dates to a fixed past value rather than null, so saveHuella
     * can still format FechaHuella and commit.
     */
    public void reset()
    {
        Cliente = 0;
        Contrato = 0;
        DetalleContrato = 0;
        Bundle = 0;
        Huella = "";
        NumUsr = 0;
        Suscripcion = false;
        ultima_version_registrada ="";
        try {

            FechaRenovacion = new SimpleDateFormat("dd/MM/yyyy").parse("30/12/1899");
            FechaLimite = new SimpleDateFormat("dd/MM/yyyy").parse("30/12/1899");
            FechaHuella = new SimpleDateFormat("dd/MM/yyyy").parse("30/12/1899");
        }
        catch (Exception e)
        {
        }

    }

    /**
     * On any failure, such as a renewal or huella date never saved, cliente becomes 0, which
     * callers treat as no record. Fields read before the failure keep their loaded values.
     */
    public void loadHuella(SharedPreferences _preferences)
    {
        try {

            this.setCliente(_preferences.getInt(LanUpdates.KEY_CLIENTE, 0));
            this.setContrato(_preferences.getInt(LanUpdates.KEY_CONTRATO,0));
            this.setDetalleContrato(_preferences.getInt(LanUpdates.KEY_DETALLE,0));
            this.setBundle(_preferences.getInt(LanUpdates.KEY_BUNDLE,0));
            this.setHuella(_preferences.getString(LanUpdates.KEY_HUELLA,""));
            this.setNumUsr(_preferences.getInt(LanUpdates.KEY_NUMUSR,0));
            this.setSuscripcion(_preferences.getBoolean(LanUpdates.KEY_SUSCRIPCION,false));
            // An empty stored limit means no limit. comprobarHuella then returns -1 for records
            // without a subscription.
            if (_preferences.getString(LanUpdates.KEY_FECHALIMITE, "").isEmpty())
            {
                this.setFechaLimite(null);
            }
            else {
                this.setFechaLimite(datetimeFormat.parse(_preferences.getString(LanUpdates.KEY_FECHALIMITE, "")));
            }

            this.setFechaRenovacion(datetimeFormat.parse( _preferences.getString(LanUpdates.KEY_FECHARENOVACION, "")));
            this.setFechaHuella(datetimeFormat.parse( _preferences.getString(LanUpdates.KEY_FECHAHUELLA, "")));
            this.setUltima_version_registrada(_preferences.getString(LanUpdates.KEY_ULTIMAVERSIONREGISTRADA,""));
        }
        catch (Exception e)
        {
            this.setCliente(0);
        }
    }

    /**
     * The limit is written as an empty string when null so loadHuella restores null. A null
     * renewal leaves any previously saved renewal string in place. Commit is synchronous.
     */
    public void saveHuella(SharedPreferences _preferences)
    {
       try {

               SharedPreferences.Editor edit = _preferences.edit();
               edit.putInt(LanUpdates.KEY_CLIENTE, this.getCliente());
               edit.putInt(LanUpdates.KEY_CONTRATO, this.getContrato());
               edit.putInt(LanUpdates.KEY_DETALLE, this.getDetalleContrato());
               edit.putInt(LanUpdates.KEY_BUNDLE, this.getBundle());
               edit.putString(LanUpdates.KEY_HUELLA, this.getHuella());
               edit.putInt(LanUpdates.KEY_NUMUSR, this.getNumUsr());
               edit.putBoolean(LanUpdates.KEY_SUSCRIPCION, this.isSuscripcion());
               if (this.getFechaLimite() != null) {
                   edit.putString(LanUpdates.KEY_FECHALIMITE, datetimeFormat.format(this.getFechaLimite()));
               } else {
                   edit.putString(LanUpdates.KEY_FECHALIMITE, "");
               }
               if (this.getFechaRenovacion() != null) {
                   edit.putString(LanUpdates.KEY_FECHARENOVACION, datetimeFormat.format(this.getFechaRenovacion()));
               }
               // Formatting a null FechaHuella throws before commit, so none of the edits above
               // are saved.
               edit.putString(LanUpdates.KEY_FECHAHUELLA, datetimeFormat.format(this.getFechaHuella()));
               edit.putString(LanUpdates.KEY_ULTIMAVERSIONREGISTRADA, this.getUltima_version_registrada());
               edit.commit();
       }
       catch (Exception e)
       {
       }
    }

    public int getCliente() {
        return Cliente;
    }
    public void setCliente(int _Cliente) {Cliente = _Cliente;    }
    public int getContrato() {
        return Contrato;
    }
    public void setContrato(int _Contrato) {
        Contrato = _Contrato;
    }
    public int getDetalleContrato() {
        return DetalleContrato;
    }
    public void setDetalleContrato(int _DetalleContrato) {
        DetalleContrato = _DetalleContrato;
    }
    public int getBundle() {
        return Bundle;
    }
    public void setBundle(int _Bundle) {
        Bundle = _Bundle;
    }
    public String getHuella() {
        return Huella;
    }
    public void setHuella(String _Huella) {
        Huella = _Huella;
    }
    public int getNumUsr() {
        return NumUsr;
    }
    public void setNumUsr(int _NumUsr) {
        NumUsr = _NumUsr;
    }
    public boolean isSuscripcion() {
        return Suscripcion;
    }
    public void setSuscripcion(boolean _Suscripcion) {
        Suscripcion = _Suscripcion;
    }
    public Date getFechaRenovacion() {
        return FechaRenovacion;
    }
    public void setFechaRenovacion(Date _FechaRenovacion) {
        FechaRenovacion = _FechaRenovacion;
    }
    public Date getFechaLimite() {
        return FechaLimite;
    }
    public void setFechaLimite(Date _FechaLimite) {
        FechaLimite = _FechaLimite;
    }
    public SimpleDateFormat getDatetimeFormat() {
        return datetimeFormat;
    }
    /**
     * Replacing the format changes both parsing and saving. Dates already stored in the old
     * pattern then fail in loadHuella and reset cliente to 0.
     */
    public void setDatetimeFormat(SimpleDateFormat _datetimeFormat) {
        datetimeFormat = _datetimeFormat;
    }

    public String getUltima_version_registrada() {
        return ultima_version_registrada;
    }

    public void setUltima_version_registrada(String ultima_version_registrada) {
        this.ultima_version_registrada = ultima_version_registrada;
    }

    public Date getFechaHuella() {
        return FechaHuella;
    }
    public void setFechaHuella(Date fechaHuella) {
        this.FechaHuella = fechaHuella;
    }
}
