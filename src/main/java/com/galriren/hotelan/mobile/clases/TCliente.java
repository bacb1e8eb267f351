/*
 * Holds one customer's identity, contact, document, card, rate and discount data, and moves it
 * between three forms: a TJSONObject that is read in (clienteFromJSONObject), a TJSONObject that
 * is built to send (clienteToJSONObject), and an Android Parcel used to pass the object between
 * components. The Parcel constructor and writeToParcel must keep the same field order and
 * encodings, because a Parcel carries no field names. The JSON reader fills one subset of fields
 * and the writer emits a different subset under different key names, so the two are not inverses.
 * A shallow clone is also provided.
 */
package com.galriren.hotelan.mobile.clases;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanronia.javaandroid.TJSONObject;

import java.sql.Date;

public class TCliente implements Parcelable, Cloneable {

    /**
     * Android calls this to rebuild instances from a Parcel: createFromParcel hands off to the
     * Parcel constructor, and newArray only allocates an array whose slots are null.
     */
    public static final Creator<TCliente> CREATOR = new Creator<TCliente>() {
        @Override
        public TCliente createFromParcel(Parcel in) {
            return new TCliente(in);
        }

        @Override
        public TCliente[] newArray(int size) {
            return new TCliente[size];
        }
    };
    String cliente_;
    String nombre;
    String apellido1;
    String apellido2;
    String tlffijo;
    String tlfmovil;
    String email;
    String tipoDoc;
    String numDoc;
    /**
     * Both date fields are java.sql.Date. They cross a Parcel with writeSerializable and reach
     * JSON as their String.valueOf text.
     */
    Date fecExp;
    String sexo;
    Date fechaNacimiento;
    String direccion;
    String poblacion;
    String pais;
    /**
     * This flag can be read through either getAdulto or isAdulto, and both return this same field.
     */
    boolean adulto;
    String lugarNacimiento;
    String codigoPostal;
    String tipoTarjeta;
    String numTarjeta;
    String cadTarjeta;
    String tarifa;
    String provincia;
    boolean exentoIva;
    boolean conRecargo;
    /**
     * The three discounts accept a comma as the decimal separator when read from JSON, so the text
     * "12,5" is stored as 12.5.
     */
    double dtoEstancia;
    double dtoGastos;
    double dtoSuplementos;
    boolean envioDocsEmail;

    public TCliente() {
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them: fifteen strings, two flag
     * bytes, three doubles, the adult byte, five strings, the e-mail flag byte, and then the two
     * serialized dates. Adding or moving a field on one side only shifts every later read and
     * corrupts the rebuilt object.
     */
    protected TCliente(Parcel in) {
        cliente_ = in.readString();
        tipoDoc = in.readString();
        numDoc = in.readString();
        nombre = in.readString();
        apellido1 = in.readString();
        apellido2 = in.readString();
        tlffijo = in.readString();
        tlfmovil = in.readString();
        email = in.readString();
        sexo = in.readString();
        direccion = in.readString();
        poblacion = in.readString();
        provincia = in.readString();
        pais = in.readString();
        tarifa = in.readString();
        // Each boolean travels as a single byte, and any non-zero byte reads back as true.
        exentoIva = in.readByte() != 0;
        conRecargo = in.readByte() != 0;
        dtoEstancia = in.readDouble();
        dtoGastos = in.readDouble();
        dtoSuplementos = in.readDouble();
        adulto = in.readByte() != 0;
        lugarNacimiento = in.readString();
        codigoPostal = in.readString();
        tipoTarjeta = in.readString();
        numTarjeta = in.readString();
        cadTarjeta = in.readString();
        envioDocsEmail = in.readByte() != 0;
        // The cast is needed because readSerializable returns a plain Serializable.
        fecExp = (Date) in.readSerializable();
        fechaNacimiento = (Date) in.readSerializable();
    }

    public String getCliente_() {
        return cliente_;
    }

    public String getNombre() {
        return nombre;
    }

    public String getApellido1() {
        return apellido1;
    }

    public String getApellido2() {
        return apellido2;
    }

    public void setCliente_(String cliente_) {
        this.cliente_ = cliente_;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setApellido1(String apellido1) {
        this.apellido1 = apellido1;
    }

    public void setApellido2(String apellido2) {
        this.apellido2 = apellido2;
    }

    public String getTarifa() {
        return tarifa;
    }

    public void setTarifa(String tarifa) {
        this.tarifa = tarifa;
    }

    public double getDtoEstancia() {
        return dtoEstancia;
    }

    public void setDtoEstancia(double dtoEstancia) {
        this.dtoEstancia = dtoEstancia;
    }

    public double getDtoGastos() {
        return dtoGastos;
    }

    public void setDtoGastos(double dtoGastos) {
        this.dtoGastos = dtoGastos;
    }

    public double getDtoSuplementos() {
        return dtoSuplementos;
    }

    public void setDtoSuplementos(double dtoSuplementos) {
        this.dtoSuplementos = dtoSuplementos;
    }

    public String getTlffijo() {
        return tlffijo;
    }

    public void setTlffijo(String tlffijo) {
        this.tlffijo = tlffijo;
    }

    public String getTlfmovil() {
        return tlfmovil;
    }

    public void setTlfmovil(String tlfmovil) {
        this.tlfmovil = tlfmovil;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getTipoDoc() {
        return tipoDoc;
    }

    public void setTipoDoc(String tipoDoc) {
        this.tipoDoc = tipoDoc;
    }

    public String getNumDoc() {
        return numDoc;
    }

    public void setNumDoc(String numDoc) {
        this.numDoc = numDoc;
    }

    public Date getFecExp() {
        return fecExp;
    }

    public void setFecExp(Date fecExp) {
        this.fecExp = fecExp;
    }

    public String getSexo() {
        return sexo;
    }

    public void setSexo(String sexo) {
        this.sexo = sexo;
    }

    public Date getFechaNacimiento() {
        return fechaNacimiento;
    }

    public void setFechaNacimiento(Date fechaNacimiento) {
        this.fechaNacimiento = fechaNacimiento;
    }

    public String getDireccion() {
        return direccion;
    }

    public void setDireccion(String direccion) {
        this.direccion = direccion;
    }

    public String getPoblacion() {
        return poblacion;
    }

    public void setPoblacion(String poblacion) {
        this.poblacion = poblacion;
    }

    public String getPais() {
        return pais;
    }

    public void setPais(String pais) {
        this.pais = pais;
    }

    public boolean getAdulto() {
        return adulto;
    }

    public void setAdulto(boolean adulto) {
        this.adulto = adulto;
    }

    public boolean isAdulto() {
        return adulto;
    }

    public String getLugarNacimiento() {
        return lugarNacimiento;
    }

    public void setLugarNacimiento(String lugarNacimiento) {
        this.lugarNacimiento = lugarNacimiento;
    }

    public String getCodigoPostal() {
        return codigoPostal;
    }

    public void setCodigoPostal(String codigoPostal) {
        this.codigoPostal = codigoPostal;
    }

    public String getTipoTarjeta() {
        return tipoTarjeta;
    }

    public void setTipoTarjeta(String tipoTarjeta) {
        this.tipoTarjeta = tipoTarjeta;
    }

    public String getNumTarjeta() {
        return numTarjeta;
    }

    public void setNumTarjeta(String numTarjeta) {
        this.numTarjeta = numTarjeta;
    }

    public String getCadTarjeta() {
        return cadTarjeta;
    }

    public void setCadTarjeta(String cadTarjeta) {
        this.cadTarjeta = cadTarjeta;
    }

    public String getProvincia() {
        return provincia;
    }

    public void setProvincia(String provincia) {
        this.provincia = provincia;
    }

    public boolean isExentoIva() {
        return exentoIva;
    }

    public void setExentoIva(boolean exentoIva) {
        this.exentoIva = exentoIva;
    }

    public boolean isConRecargo() {
        return conRecargo;
    }

    public void setConRecargo(boolean conRecargo) {
        this.conRecargo = conRecargo;
    }

    public boolean isEnvioDocsEmail() {
        return envioDocsEmail;
    }

    public void setEnvioDocsEmail(boolean envioDocsEmail) {
        this.envioDocsEmail = envioDocsEmail;
    }

    /**
     * Copies known keys from a received record into this object. When get returns null for a key,
     * that field keeps its earlier value. The exceptions are NOMBRE, APELLIDO1 and APELLIDO2,
     * which fall back to an empty string, so the name parts are set on every call. The document,
     * address, birth and card fields are not read here.
     */
    public void clienteFromJSONObject(TJSONObject jsonObj) throws Exception {

        try {
            if (jsonObj.get("CLIENTE_") != null)
                setCliente_(jsonObj.get("CLIENTE_").value.toString());

            if (jsonObj.get("NOMBRE") != null)
                setNombre(jsonObj.get("NOMBRE").value.toString());
            else {
                setNombre("");
            }

            if (jsonObj.get("APELLIDO1") != null)
                setApellido1(jsonObj.get("APELLIDO1").value.toString());
            else {
                setApellido1("");
            }

            if (jsonObj.get("APELLIDO2") != null)
                setApellido2(jsonObj.get("APELLIDO2").value.toString());
            else {
                setApellido2("");
            }

            if (jsonObj.get("TLFFIJO") != null)
                setTlffijo(jsonObj.get("TLFFIJO").value.toString());

            if (jsonObj.get("TLFMOVIL") != null)
                setTlfmovil(jsonObj.get("TLFMOVIL").value.toString());

            if (jsonObj.get("EMAIL_CLIENTE") != null)
                setEmail(jsonObj.get("EMAIL_CLIENTE").value.toString());

            if (jsonObj.get("TARIFA_CLIENTE") != null)
                setTarifa(jsonObj.get("TARIFA_CLIENTE").value.toString());

            // A flag is true only for the exact text "S"; "s", "N" or any other text gives false.
            if (jsonObj.get("EXENTO_IVA") != null)
                setExentoIva(jsonObj.get("EXENTO_IVA").value.toString().equals("S"));

            if (jsonObj.get("CON_RECARGO") != null)
                setConRecargo(jsonObj.get("CON_RECARGO").value.toString().equals("S"));

            // Commas become dots before parsing, so "10,5" yields 10.5. Text that cannot be parsed
            // throws NumberFormatException, which the catch below turns into a plain Exception.
            if (jsonObj.get("DTO_ESTANCIA_CLIENTE") != null)
                setDtoEstancia(Double.parseDouble(jsonObj.get("DTO_ESTANCIA_CLIENTE").value.toString().replace(',', '.')));

            if (jsonObj.get("DTO_GASTOS_CLIENTE") != null)
                setDtoGastos(Double.parseDouble(jsonObj.get("DTO_GASTOS_CLIENTE").value.toString().replace(',', '.')));

            if (jsonObj.get("DTO_SUPLEMENTOS_CLIENTE") != null)
                setDtoSuplementos(Double.parseDouble(jsonObj.get("DTO_SUPLEMENTOS_CLIENTE").value.toString().replace(',', '.')));

            if (jsonObj.get("ENVIO_DOCS_EMAIL") != null)
                setEnvioDocsEmail(jsonObj.get("ENVIO_DOCS_EMAIL").value.toString().equals("S"));
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    /**
     * Builds the outgoing record from the document, personal, address, contact and card fields.
     * cliente_, tarifa, the two tax flags, the discounts and envioDocsEmail are not included. The
     * keys differ from the ones read (APE1 rather than APELLIDO1, EMAIL rather than
     * EMAIL_CLIENTE), so passing this output to clienteFromJSONObject does not restore the object.
     */
    public TJSONObject clienteToJSONObject() {

        TJSONObject jsonObject;
        jsonObject = new TJSONObject();

        jsonObject.addPairs("TIPODOC", tipoDoc);
        jsonObject.addPairs("NUMDOC", numDoc);
        // String.valueOf on a java.sql.Date gives yyyy-mm-dd text, and a null date gives the
        // four-letter text "null" instead of an absent value.
        jsonObject.addPairs("EXPDOC", String.valueOf(fecExp));
        jsonObject.addPairs("NOMBRE", nombre);
        jsonObject.addPairs("APE1", apellido1);
        jsonObject.addPairs("APE2", apellido2);
        jsonObject.addPairs("SEXO", sexo);
        jsonObject.addPairs("FECNAC", String.valueOf(fechaNacimiento));
        // ADULTO is the one pair passed as a boolean; every other pair here is passed as a String.
        jsonObject.addPairs("ADULTO", adulto);
        jsonObject.addPairs("LUGAR_NAC", lugarNacimiento);
        jsonObject.addPairs("TLFFIJO", tlffijo);
        jsonObject.addPairs("TLFMOVIL", tlfmovil);
        jsonObject.addPairs("DIRECCION", direccion);
        jsonObject.addPairs("POBLACION", poblacion);
        jsonObject.addPairs("PROVINCIA", provincia);
        jsonObject.addPairs("PAIS", pais);
        jsonObject.addPairs("CPOSTAL", codigoPostal);
        jsonObject.addPairs("EMAIL", email);
        jsonObject.addPairs("TIPOTARJ", tipoTarjeta);
        jsonObject.addPairs("NUMTARJ", numTarjeta);
        jsonObject.addPairs("CADTARJ", cadTarjeta);
        return jsonObject;
    }

    @Override
    public String toString() {
        // Joins the key and the first name, so cliente_ "42" gives "42 - " followed by the name. A
        // null field prints as "null".
        return this.cliente_ + " - " + this.nombre;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor, one for one.
        dest.writeString(cliente_);
        dest.writeString(tipoDoc);
        dest.writeString(numDoc);
        dest.writeString(nombre);
        dest.writeString(apellido1);
        dest.writeString(apellido2);
        dest.writeString(tlffijo);
        dest.writeString(tlfmovil);
        dest.writeString(email);
        dest.writeString(sexo);
        dest.writeString(direccion);
        dest.writeString(poblacion);
        dest.writeString(provincia);
        dest.writeString(pais);
        dest.writeString(tarifa);
        dest.writeByte((byte) (exentoIva ? 1 : 0));
        dest.writeByte((byte) (conRecargo ? 1 : 0));
        dest.writeDouble(dtoEstancia);
        dest.writeDouble(dtoGastos);
        dest.writeDouble(dtoSuplementos);
        dest.writeByte((byte) (adulto ? 1 : 0));
        dest.writeString(lugarNacimiento);
        dest.writeString(codigoPostal);
        dest.writeString(tipoTarjeta);
        dest.writeString(numTarjeta);
        dest.writeString(cadTarjeta);
        dest.writeByte((byte) (envioDocsEmail ? 1 : 0));
        dest.writeSerializable(fecExp);
        dest.writeSerializable(fechaNacimiento);
    }

    /**
     * Object.clone makes a shallow copy. Strings are immutable, but the copy and the original
     * share the same Date objects, so changing a date through one also changes the other.
     */
    @Override
    protected TCliente clone() throws CloneNotSupportedException {
        try {
            return (TCliente) super.clone();
        } catch (
                CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }
}
