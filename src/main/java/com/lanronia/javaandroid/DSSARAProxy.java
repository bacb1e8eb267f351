/*
 * Client-side wrappers that call remote server methods named with the TSARA prefix over a REST
 * connection, one Java method per remote method. Every wrapper runs the same sequence: get a
 * command from the inherited connection, mark it as GET, set its text to the remote method name,
 * prepare it with a lazily built metadata array, write the arguments by position, execute, and
 * then read the result from the position after the inputs. The metadata arrays are the only fields
 * the nested class declares, and each one is cached after its first use. Wrappers whose metadata
 * has an "error" entry return a small holder carrying that string and a JSON object.
 */
package com.lanronia.javaandroid;

/**
 * Outer container that declares no members of its own beyond the nested TSARA class.
 */
public class DSSARAProxy {

    /**
     * Inherits getConnection() from DSAdmin, and every wrapper below uses it both to create and to
     * execute its command. Each wrapper is independent of the others, so they can be called in any
     * order on one instance.
     */
    public static class TSARA extends DSAdmin {
    

    /**
     * Only hands the connection to DSAdmin. All metadata fields start null and are filled the
     * first time their wrapper runs.
     */
    public TSARA(DSRESTConnection aConn) {
      super(aConn);
    }

  

    /**
     * Cache for the metadata built by the getter below. It stays null until that getter first
     * runs, so code should go through the getter rather than read this field directly.
     */
    private DSRESTParameterMetaData[] TSARA_GetActualizaciones_Metadata;


    /**
     * Builds the array once and returns the same instance on every later call from this object.
     * Array order fixes the parameter positions: APP is at 0 and the unnamed String entry, which
     * holds the result, is at 1.
     */
    private DSRESTParameterMetaData[] get_TSARA_GetActualizaciones_Metadata() {
      if (TSARA_GetActualizaciones_Metadata == null) {
        TSARA_GetActualizaciones_Metadata = new DSRESTParameterMetaData[] {
          new DSRESTParameterMetaData("APP", 1, 26, "String"),
          new DSRESTParameterMetaData("", 4, 26, "String")
        };
      }
      return TSARA_GetActualizaciones_Metadata;
    }

    /**
     * Sends APP and returns the string the server puts in the result slot.
     */
    public String GetActualizaciones(String APP) throws DBXException {
      // The command is a local variable and is never stored in a field, so no command state is
      // shared between calls on this instance.
      DSRESTCommand cmd = getConnection().CreateCommand();
      // Every wrapper in this class uses GET, including those that send eight arguments.
      cmd.setRequestType(DSHTTPRequestType.GET);
      // The text is the class-qualified remote method name and must match the server's name
      // exactly, or the call reaches no method.
      cmd.setText("TSARA.GetActualizaciones");
      // Must come before any getParameter call, because the indices used below refer to the
      // entries of the array passed here.
      cmd.prepare(get_TSARA_GetActualizaciones_Metadata());
      // Index 0 is the "APP" entry, the first element of the metadata array.
      cmd.getParameter(0).getValue().SetAsString(APP);
      // The result can be read only after this returns. A DBXException thrown here reaches the
      // caller unchanged, since no method in this class catches it.
      getConnection().execute(cmd);
        // With one input, the unnamed result entry is the second array element, so it is read at
        // index 1.
        String _return = cmd.getParameter(1).getValue().GetAsString();

      return _return; 
    }


    /**
     * Cache for the two-input variant, kept apart from the one-input array above.
     */
    private DSRESTParameterMetaData[] TSARA_GetActualizaciones2_Metadata;


    /**
     * Adds a "Cliente" entry typed "Integer" between APP and the result, which moves the result
     * from index 1 to index 2.
     */
    private DSRESTParameterMetaData[] get_TSARA_GetActualizaciones2_Metadata() {
      if (TSARA_GetActualizaciones2_Metadata == null) {
        TSARA_GetActualizaciones2_Metadata = new DSRESTParameterMetaData[] {
          new DSRESTParameterMetaData("APP", 1, 26, "String"),
          new DSRESTParameterMetaData("Cliente", 1, 6, "Integer"),
          new DSRESTParameterMetaData("", 4, 26, "String")
        };
      }
      return TSARA_GetActualizaciones2_Metadata;
    }

    /**
     * Like GetActualizaciones, but also sends the int Cliente.
     */
    public String GetActualizaciones2(String APP, int Cliente) throws DBXException {
      DSRESTCommand cmd = getConnection().CreateCommand();
      cmd.setRequestType(DSHTTPRequestType.GET);
      cmd.setText("TSARA.GetActualizaciones2");
      cmd.prepare(get_TSARA_GetActualizaciones2_Metadata());
      cmd.getParameter(0).getValue().SetAsString(APP);
      // SetAsInt32 matches the "Integer" type name on entry 1. Using SetAsString here would not
      // match the metadata.
      cmd.getParameter(1).getValue().SetAsInt32(Cliente);
      getConnection().execute(cmd);
        // Two inputs at 0 and 1 put the result at 2.
        String _return = cmd.getParameter(2).getValue().GetAsString();

      return _return; 
    }


    /**
     * Cache for GetDatosAPP, which has the same shape as the GetActualizaciones array but is a
     * separate object.
     */
    private DSRESTParameterMetaData[] TSARA_GetDatosAPP_Metadata;


    /**
     * APP at 0 and the String result at 1, the same layout as the first wrapper.
     */
    private DSRESTParameterMetaData[] get_TSARA_GetDatosAPP_Metadata() {
      if (TSARA_GetDatosAPP_Metadata == null) {
        TSARA_GetDatosAPP_Metadata = new DSRESTParameterMetaData[] {
          new DSRESTParameterMetaData("APP", 1, 26, "String"),
          new DSRESTParameterMetaData("", 4, 26, "String")
        };
      }
      return TSARA_GetDatosAPP_Metadata;
    }

    /**
     * Sends APP and returns the string read from index 1.
     */
    public String GetDatosAPP(String APP) throws DBXException {
      DSRESTCommand cmd = getConnection().CreateCommand();
      cmd.setRequestType(DSHTTPRequestType.GET);
      cmd.setText("TSARA.GetDatosAPP");
      cmd.prepare(get_TSARA_GetDatosAPP_Metadata());
      cmd.getParameter(0).getValue().SetAsString(APP);
      getConnection().execute(cmd);
        // Read from the last metadata entry, which has an empty name.
        String _return = cmd.getParameter(1).getValue().GetAsString();

      return _return; 
    }


    /**
     * Cache for GetContratoVigor, the first array here whose result entry is typed "Boolean".
     */
    private DSRESTParameterMetaData[] TSARA_GetContratoVigor_Metadata;


    /**
     * APP at 0 and Cliente at 1. The result entry's type name is "Boolean", so it is read with
     * GetAsBoolean rather than as a string.
     */
    private DSRESTParameterMetaData[] get_TSARA_GetContratoVigor_Metadata() {
      if (TSARA_GetContratoVigor_Metadata == null) {
        TSARA_GetContratoVigor_Metadata = new DSRESTParameterMetaData[] {
          new DSRESTParameterMetaData("APP", 1, 26, "String"),
          new DSRESTParameterMetaData("Cliente", 1, 6, "Integer"),
          new DSRESTParameterMetaData("", 4, 4, "Boolean")
        };
      }
      return TSARA_GetContratoVigor_Metadata;
    }

    /**
     * Returns a primitive boolean, so the caller gets true or false and never null from this
     * method itself.
     */
    public boolean GetContratoVigor(String APP, int Cliente) throws DBXException {
      DSRESTCommand cmd = getConnection().CreateCommand();
      cmd.setRequestType(DSHTTPRequestType.GET);
      cmd.setText("TSARA.GetContratoVigor");
      cmd.prepare(get_TSARA_GetContratoVigor_Metadata());
      cmd.getParameter(0).getValue().SetAsString(APP);
      cmd.getParameter(1).getValue().SetAsInt32(Cliente);
      getConnection().execute(cmd);
        // GetAsBoolean matches the "Boolean" type name on entry 2, which sits after the two
        // inputs.
        boolean _return = cmd.getParameter(2).getValue().GetAsBoolean();

      return _return; 
    }


    /**
     * Cache for the three-input variant of the contract check.
     */
    private DSRESTParameterMetaData[] TSARA_GetContratoVigor2_Metadata;


    /**
     * Adds DetContrato at 2 after Cliente, which pushes the Boolean result to index 3.
     */
    private DSRESTParameterMetaData[] get_TSARA_GetContratoVigor2_Metadata() {
      if (TSARA_GetContratoVigor2_Metadata == null) {
        TSARA_GetContratoVigor2_Metadata = new DSRESTParameterMetaData[] {
          new DSRESTParameterMetaData("APP", 1, 26, "String"),
          new DSRESTParameterMetaData("Cliente", 1, 6, "Integer"),
          new DSRESTParameterMetaData("DetContrato", 1, 6, "Integer"),
          new DSRESTParameterMetaData("", 4, 4, "Boolean")
        };
      }
      return TSARA_GetContratoVigor2_Metadata;
    }

    /**
     * Same check as GetContratoVigor with one more int argument.
     */
    public boolean GetContratoVigor2(String APP, int Cliente, int DetContrato) throws DBXException {
      DSRESTCommand cmd = getConnection().CreateCommand();
      cmd.setRequestType(DSHTTPRequestType.GET);
      cmd.setText("TSARA.GetContratoVigor2");
      cmd.prepare(get_TSARA_GetContratoVigor2_Metadata());
      cmd.getParameter(0).getValue().SetAsString(APP);
      cmd.getParameter(1).getValue().SetAsInt32(Cliente);
      // DetContrato goes to index 2, matching its place in the metadata array above.
      cmd.getParameter(2).getValue().SetAsInt32(DetContrato);
      getConnection().execute(cmd);
        // Three inputs at 0 to 2 leave the result at 3.
        boolean _return = cmd.getParameter(3).getValue().GetAsBoolean();

      return _return; 
    }


    /**
     * Cache for the only string wrapper whose single input is an int rather than APP.
     */
    private DSRESTParameterMetaData[] TSARA_GetContratoDetalleVigor_Metadata;


    /**
     * DetContrato at 0 and the String result at 1, with no APP entry.
     */
    private DSRESTParameterMetaData[] get_TSARA_GetContratoDetalleVigor_Metadata() {
      if (TSARA_GetContratoDetalleVigor_Metadata == null) {
        TSARA_GetContratoDetalleVigor_Metadata = new DSRESTParameterMetaData[] {
          new DSRESTParameterMetaData("DetContrato", 1, 6, "Integer"),
          new DSRESTParameterMetaData("", 4, 26, "String")
        };
      }
      return TSARA_GetContratoDetalleVigor_Metadata;
    }

    /**
     * Sends only DetContrato and returns the server's string.
     */
    public String GetContratoDetalleVigor(int DetContrato) throws DBXException {
      DSRESTCommand cmd = getConnection().CreateCommand();
      cmd.setRequestType(DSHTTPRequestType.GET);
      cmd.setText("TSARA.GetContratoDetalleVigor");
      cmd.prepare(get_TSARA_GetContratoDetalleVigor_Metadata());
      // Index 0 holds DetContrato here, unlike most wrappers, where index 0 is APP.
      cmd.getParameter(0).getValue().SetAsInt32(DetContrato);
      getConnection().execute(cmd);
        // The string result is read from index 1.
        String _return = cmd.getParameter(1).getValue().GetAsString();

      return _return; 
    }


    /**
     * Cache for the eight-input registration call.
     */
    private DSRESTParameterMetaData[] TSARA_RegistrarAPP_Metadata;


    /**
     * Positions: APP 0, VersionAPP 1, Cliente 2, Contrato 3, Bundle 4, DetContrato 5, xmlCompuInfo
     * 6, MachineFingerPrint 7, result 8.
     */
    private DSRESTParameterMetaData[] get_TSARA_RegistrarAPP_Metadata() {
      if (TSARA_RegistrarAPP_Metadata == null) {
        TSARA_RegistrarAPP_Metadata = new DSRESTParameterMetaData[] {
          new DSRESTParameterMetaData("APP", 1, 26, "String"),
          new DSRESTParameterMetaData("VersionAPP", 1, 26, "String"),
          new DSRESTParameterMetaData("Cliente", 1, 6, "Integer"),
          new DSRESTParameterMetaData("Contrato", 1, 6, "Integer"),
          new DSRESTParameterMetaData("Bundle", 1, 6, "Integer"),
          new DSRESTParameterMetaData("DetContrato", 1, 6, "Integer"),
          new DSRESTParameterMetaData("xmlCompuInfo", 1, 26, "String"),
          new DSRESTParameterMetaData("MachineFingerPrint", 1, 26, "String"),
          new DSRESTParameterMetaData("", 4, 26, "String")
        };
      }
      return TSARA_RegistrarAPP_Metadata;
    }

    /**
     * Four consecutive int arguments share one type, so swapping Contrato, Bundle or DetContrato
     * at a call site still compiles but sends the values to the wrong server parameters.
     */
    public String RegistrarAPP(String APP, String VersionAPP, int Cliente, int Contrato, int Bundle, int DetContrato, String xmlCompuInfo, String MachineFingerPrint) throws DBXException {
      DSRESTCommand cmd = getConnection().CreateCommand();
      cmd.setRequestType(DSHTTPRequestType.GET);
      cmd.setText("TSARA.RegistrarAPP");
      cmd.prepare(get_TSARA_RegistrarAPP_Metadata());
      cmd.getParameter(0).getValue().SetAsString(APP);
      cmd.getParameter(1).getValue().SetAsString(VersionAPP);
      // The int inputs take indices 2 through 5 in declaration order, and each is written with
      // SetAsInt32 to match its "Integer" entry.
      cmd.getParameter(2).getValue().SetAsInt32(Cliente);
      cmd.getParameter(3).getValue().SetAsInt32(Contrato);
      cmd.getParameter(4).getValue().SetAsInt32(Bundle);
      cmd.getParameter(5).getValue().SetAsInt32(DetContrato);
      // The two trailing string inputs take indices 6 and 7.
      cmd.getParameter(6).getValue().SetAsString(xmlCompuInfo);
      cmd.getParameter(7).getValue().SetAsString(MachineFingerPrint);
      getConnection().execute(cmd);
        // Eight inputs at 0 to 7 put the result at 8.
        String _return = cmd.getParameter(8).getValue().GetAsString();

      return _return; 
    }


    /**
     * Cache for RegistrarAPPTemporal. Its array is built separately from RegistrarAPP's, so
     * editing one leaves the other unchanged.
     */
    private DSRESTParameterMetaData[] TSARA_RegistrarAPPTemporal_Metadata;


    /**
     * Same nine entries, in the same order and with the same types, as the RegistrarAPP metadata.
     */
    private DSRESTParameterMetaData[] get_TSARA_RegistrarAPPTemporal_Metadata() {
      if (TSARA_RegistrarAPPTemporal_Metadata == null) {
        TSARA_RegistrarAPPTemporal_Metadata = new DSRESTParameterMetaData[] {
          new DSRESTParameterMetaData("APP", 1, 26, "String"),
          new DSRESTParameterMetaData("VersionAPP", 1, 26, "String"),
          new DSRESTParameterMetaData("Cliente", 1, 6, "Integer"),
          new DSRESTParameterMetaData("Contrato", 1, 6, "Integer"),
          new DSRESTParameterMetaData("Bundle", 1, 6, "Integer"),
          new DSRESTParameterMetaData("DetContrato", 1, 6, "Integer"),
          new DSRESTParameterMetaData("xmlCompuInfo", 1, 26, "String"),
          new DSRESTParameterMetaData("MachineFingerPrint", 1, 26, "String"),
          new DSRESTParameterMetaData("", 4, 26, "String")
        };
      }
      return TSARA_RegistrarAPPTemporal_Metadata;
    }

    /**
     * Identical in signature and parameter layout to RegistrarAPP. Only the command text differs.
     */
    public String RegistrarAPPTemporal(String APP, String VersionAPP, int Cliente, int Contrato, int Bundle, int DetContrato, String xmlCompuInfo, String MachineFingerPrint) throws DBXException {
      DSRESTCommand cmd = getConnection().CreateCommand();
      cmd.setRequestType(DSHTTPRequestType.GET);
      // This text alone decides which of the two remote registration methods runs.
      cmd.setText("TSARA.RegistrarAPPTemporal");
      cmd.prepare(get_TSARA_RegistrarAPPTemporal_Metadata());
      cmd.getParameter(0).getValue().SetAsString(APP);
      cmd.getParameter(1).getValue().SetAsString(VersionAPP);
      cmd.getParameter(2).getValue().SetAsInt32(Cliente);
      cmd.getParameter(3).getValue().SetAsInt32(Contrato);
      cmd.getParameter(4).getValue().SetAsInt32(Bundle);
      cmd.getParameter(5).getValue().SetAsInt32(DetContrato);
      cmd.getParameter(6).getValue().SetAsString(xmlCompuInfo);
      cmd.getParameter(7).getValue().SetAsString(MachineFingerPrint);
      getConnection().execute(cmd);
        // The result comes from index 8, as in RegistrarAPP.
        String _return = cmd.getParameter(8).getValue().GetAsString();

      return _return; 
    }


    /**
     * Cache for UpdateUltVersionAPP, whose "Contrato" entry is typed "String" rather than
     * "Integer".
     */
    private DSRESTParameterMetaData[] TSARA_UpdateUltVersionAPP_Metadata;


    /**
     * Positions: APP 0, VersionAPP 1, Cliente 2, Contrato 3 (String), Bundle 4, DetContrato 5, and
     * the Integer result at 6.
     */
    private DSRESTParameterMetaData[] get_TSARA_UpdateUltVersionAPP_Metadata() {
      if (TSARA_UpdateUltVersionAPP_Metadata == null) {
        TSARA_UpdateUltVersionAPP_Metadata = new DSRESTParameterMetaData[] {
          new DSRESTParameterMetaData("APP", 1, 26, "String"),
          new DSRESTParameterMetaData("VersionAPP", 1, 26, "String"),
          new DSRESTParameterMetaData("Cliente", 1, 6, "Integer"),
          new DSRESTParameterMetaData("Contrato", 1, 26, "String"),
          new DSRESTParameterMetaData("Bundle", 1, 6, "Integer"),
          new DSRESTParameterMetaData("DetContrato", 1, 6, "Integer"),
          new DSRESTParameterMetaData("", 4, 6, "Integer")
        };
      }
      return TSARA_UpdateUltVersionAPP_Metadata;
    }

    /**
     * Contrato is a String parameter here, matching its metadata entry, while RegistrarAPP takes
     * it as an int.
     */
    public int UpdateUltVersionAPP(String APP, String VersionAPP, int Cliente, String Contrato, int Bundle, int DetContrato) throws DBXException {
      DSRESTCommand cmd = getConnection().CreateCommand();
      cmd.setRequestType(DSHTTPRequestType.GET);
      cmd.setText("TSARA.UpdateUltVersionAPP");
      cmd.prepare(get_TSARA_UpdateUltVersionAPP_Metadata());
      cmd.getParameter(0).getValue().SetAsString(APP);
      cmd.getParameter(1).getValue().SetAsString(VersionAPP);
      cmd.getParameter(2).getValue().SetAsInt32(Cliente);
      // Because entry 3 is typed "String", Contrato is written with SetAsString, so an int
      // contract number has to be converted by the caller first.
      cmd.getParameter(3).getValue().SetAsString(Contrato);
      cmd.getParameter(4).getValue().SetAsInt32(Bundle);
      cmd.getParameter(5).getValue().SetAsInt32(DetContrato);
      getConnection().execute(cmd);
        // Six inputs at 0 to 5 put the Integer result at 6, read with GetAsInt32.
        int _return = cmd.getParameter(6).getValue().GetAsInt32();

      return _return; 
    }


    /**
     * Cache for ProrrogarSuscripcion.
     */
    private DSRESTParameterMetaData[] TSARA_ProrrogarSuscripcion_Metadata;


    /**
     * Positions: APP 0, Cliente 1, Contrato 2, Bundle 3, MachineFingerPrint 4, and the Integer
     * result at 5.
     */
    private DSRESTParameterMetaData[] get_TSARA_ProrrogarSuscripcion_Metadata() {
      if (TSARA_ProrrogarSuscripcion_Metadata == null) {
        TSARA_ProrrogarSuscripcion_Metadata = new DSRESTParameterMetaData[] {
          new DSRESTParameterMetaData("APP", 1, 26, "String"),
          new DSRESTParameterMetaData("Cliente", 1, 6, "Integer"),
          new DSRESTParameterMetaData("Contrato", 1, 6, "Integer"),
          new DSRESTParameterMetaData("Bundle", 1, 6, "Integer"),
          new DSRESTParameterMetaData("MachineFingerPrint", 1, 26, "String"),
          new DSRESTParameterMetaData("", 4, 6, "Integer")
        };
      }
      return TSARA_ProrrogarSuscripcion_Metadata;
    }

    /**
     * Sends four identifying values plus the fingerprint string and returns an int from the
     * server.
     */
    public int ProrrogarSuscripcion(String APP, int Cliente, int Contrato, int Bundle, String MachineFingerPrint) throws DBXException {
      DSRESTCommand cmd = getConnection().CreateCommand();
      cmd.setRequestType(DSHTTPRequestType.GET);
      cmd.setText("TSARA.ProrrogarSuscripcion");
      cmd.prepare(get_TSARA_ProrrogarSuscripcion_Metadata());
      cmd.getParameter(0).getValue().SetAsString(APP);
      cmd.getParameter(1).getValue().SetAsInt32(Cliente);
      cmd.getParameter(2).getValue().SetAsInt32(Contrato);
      cmd.getParameter(3).getValue().SetAsInt32(Bundle);
      // The fingerprint is the last input, at index 4, after the three ints.
      cmd.getParameter(4).getValue().SetAsString(MachineFingerPrint);
      getConnection().execute(cmd);
        // The result is read at 5, immediately after the five inputs.
        int _return = cmd.getParameter(5).getValue().GetAsInt32();

      return _return; 
    }


    /**
     * Cache for GetMachineFingerPrint.
     */
    private DSRESTParameterMetaData[] TSARA_GetMachineFingerPrint_Metadata;


    /**
     * The same first four entries as ProrrogarSuscripcion but without the fingerprint input, so
     * the String result sits at 4.
     */
    private DSRESTParameterMetaData[] get_TSARA_GetMachineFingerPrint_Metadata() {
      if (TSARA_GetMachineFingerPrint_Metadata == null) {
        TSARA_GetMachineFingerPrint_Metadata = new DSRESTParameterMetaData[] {
          new DSRESTParameterMetaData("APP", 1, 26, "String"),
          new DSRESTParameterMetaData("Cliente", 1, 6, "Integer"),
          new DSRESTParameterMetaData("Contrato", 1, 6, "Integer"),
          new DSRESTParameterMetaData("Bundle", 1, 6, "Integer"),
          new DSRESTParameterMetaData("", 4, 26, "String")
        };
      }
      return TSARA_GetMachineFingerPrint_Metadata;
    }

    /**
     * Takes the identifying values and returns the fingerprint string the server reports.
     */
    public String GetMachineFingerPrint(String APP, int Cliente, int Contrato, int Bundle) throws DBXException {
      DSRESTCommand cmd = getConnection().CreateCommand();
      cmd.setRequestType(DSHTTPRequestType.GET);
      cmd.setText("TSARA.GetMachineFingerPrint");
      cmd.prepare(get_TSARA_GetMachineFingerPrint_Metadata());
      cmd.getParameter(0).getValue().SetAsString(APP);
      cmd.getParameter(1).getValue().SetAsInt32(Cliente);
      cmd.getParameter(2).getValue().SetAsInt32(Contrato);
      cmd.getParameter(3).getValue().SetAsInt32(Bundle);
      getConnection().execute(cmd);
        // Four inputs at 0 to 3 put the result at 4.
        String _return = cmd.getParameter(4).getValue().GetAsString();

      return _return; 
    }


    /**
     * Cache for GetBundleRegistro.
     */
    private DSRESTParameterMetaData[] TSARA_GetBundleRegistro_Metadata;


    /**
     * The order here is Contrato, DetContrato, Bundle, which places DetContrato before Bundle,
     * unlike the registration wrappers.
     */
    private DSRESTParameterMetaData[] get_TSARA_GetBundleRegistro_Metadata() {
      if (TSARA_GetBundleRegistro_Metadata == null) {
        TSARA_GetBundleRegistro_Metadata = new DSRESTParameterMetaData[] {
          new DSRESTParameterMetaData("Contrato", 1, 6, "Integer"),
          new DSRESTParameterMetaData("DetContrato", 1, 6, "Integer"),
          new DSRESTParameterMetaData("Bundle", 1, 6, "Integer"),
          new DSRESTParameterMetaData("", 4, 26, "String")
        };
      }
      return TSARA_GetBundleRegistro_Metadata;
    }

    /**
     * The argument order follows this method's own metadata, so callers cannot copy the Bundle and
     * DetContrato order from the registration calls.
     */
    public String GetBundleRegistro(int Contrato, int DetContrato, int Bundle) throws DBXException {
      DSRESTCommand cmd = getConnection().CreateCommand();
      cmd.setRequestType(DSHTTPRequestType.GET);
      cmd.setText("TSARA.GetBundleRegistro");
      cmd.prepare(get_TSARA_GetBundleRegistro_Metadata());
      cmd.getParameter(0).getValue().SetAsInt32(Contrato);
      cmd.getParameter(1).getValue().SetAsInt32(DetContrato);
      // Bundle goes to index 2, the third entry in this array.
      cmd.getParameter(2).getValue().SetAsInt32(Bundle);
      getConnection().execute(cmd);
        // Three int inputs leave the String result at 3.
        String _return = cmd.getParameter(3).getValue().GetAsString();

      return _return; 
    }


    /**
     * Cache for GetUsuariosContrato.
     */
    private DSRESTParameterMetaData[] TSARA_GetUsuariosContrato_Metadata;


    /**
     * DetContrato at 0 and the Integer result at 1.
     */
    private DSRESTParameterMetaData[] get_TSARA_GetUsuariosContrato_Metadata() {
      if (TSARA_GetUsuariosContrato_Metadata == null) {
        TSARA_GetUsuariosContrato_Metadata = new DSRESTParameterMetaData[] {
          new DSRESTParameterMetaData("DetContrato", 1, 6, "Integer"),
          new DSRESTParameterMetaData("", 4, 6, "Integer")
        };
      }
      return TSARA_GetUsuariosContrato_Metadata;
    }

    /**
     * Sends a single int and returns the int the server places in the result slot.
     */
    public int GetUsuariosContrato(int DetContrato) throws DBXException {
      DSRESTCommand cmd = getConnection().CreateCommand();
      cmd.setRequestType(DSHTTPRequestType.GET);
      cmd.setText("TSARA.GetUsuariosContrato");
      cmd.prepare(get_TSARA_GetUsuariosContrato_Metadata());
      cmd.getParameter(0).getValue().SetAsInt32(DetContrato);
      getConnection().execute(cmd);
        // GetAsInt32 matches the "Integer" type name of the result entry.
        int _return = cmd.getParameter(1).getValue().GetAsInt32();

      return _return; 
    }


    /**
     * Cache for IsAlive, whose array holds only a result entry.
     */
    private DSRESTParameterMetaData[] TSARA_IsAlive_Metadata;


    /**
     * A single unnamed String entry, so the result occupies index 0.
     */
    private DSRESTParameterMetaData[] get_TSARA_IsAlive_Metadata() {
      if (TSARA_IsAlive_Metadata == null) {
        TSARA_IsAlive_Metadata = new DSRESTParameterMetaData[] {
          new DSRESTParameterMetaData("", 4, 26, "String")
        };
      }
      return TSARA_IsAlive_Metadata;
    }

    /**
     * Takes no arguments and returns the server's string, which makes it a cheap round trip to the
     * remote side.
     */
    public String IsAlive() throws DBXException {
      DSRESTCommand cmd = getConnection().CreateCommand();
      cmd.setRequestType(DSHTTPRequestType.GET);
      cmd.setText("TSARA.IsAlive");
      cmd.prepare(get_TSARA_IsAlive_Metadata());
      // No setter runs between prepare and execute, because the array has no input entries.
      getConnection().execute(cmd);
        // With no inputs, the result is the first and only parameter, at index 0.
        String _return = cmd.getParameter(0).getValue().GetAsString();

      return _return; 
    }


    /**
     * Cache for GetMyIP, which has the same single-entry shape as IsAlive.
     */
    private DSRESTParameterMetaData[] TSARA_GetMyIP_Metadata;


    /**
     * Only the String result entry, at index 0.
     */
    private DSRESTParameterMetaData[] get_TSARA_GetMyIP_Metadata() {
      if (TSARA_GetMyIP_Metadata == null) {
        TSARA_GetMyIP_Metadata = new DSRESTParameterMetaData[] {
          new DSRESTParameterMetaData("", 4, 26, "String")
        };
      }
      return TSARA_GetMyIP_Metadata;
    }

    /**
     * Returns whatever string the server computes, with no input sent.
     */
    public String GetMyIP() throws DBXException {
      DSRESTCommand cmd = getConnection().CreateCommand();
      cmd.setRequestType(DSHTTPRequestType.GET);
      cmd.setText("TSARA.GetMyIP");
      cmd.prepare(get_TSARA_GetMyIP_Metadata());
      getConnection().execute(cmd);
        // The result is read at index 0, as in IsAlive.
        String _return = cmd.getParameter(0).getValue().GetAsString();

      return _return; 
    }


    /**
     * Cache for InsertLOG.
     */
    private DSRESTParameterMetaData[] TSARA_InsertLOG_Metadata;


    /**
     * Positions: hostname 0, osname 1, action 2, mochila 3 (Integer), and the Integer result at 4.
     */
    private DSRESTParameterMetaData[] get_TSARA_InsertLOG_Metadata() {
      if (TSARA_InsertLOG_Metadata == null) {
        TSARA_InsertLOG_Metadata = new DSRESTParameterMetaData[] {
          new DSRESTParameterMetaData("hostname", 1, 26, "String"),
          new DSRESTParameterMetaData("osname", 1, 26, "String"),
          new DSRESTParameterMetaData("action", 1, 26, "String"),
          new DSRESTParameterMetaData("mochila", 1, 6, "Integer"),
          new DSRESTParameterMetaData("", 4, 6, "Integer")
        };
      }
      return TSARA_InsertLOG_Metadata;
    }

    /**
     * Three strings and one int go to the server, and its int reply is returned.
     */
    public int InsertLOG(String hostname, String osname, String action, int mochila) throws DBXException {
      DSRESTCommand cmd = getConnection().CreateCommand();
      cmd.setRequestType(DSHTTPRequestType.GET);
      cmd.setText("TSARA.InsertLOG");
      cmd.prepare(get_TSARA_InsertLOG_Metadata());
      cmd.getParameter(0).getValue().SetAsString(hostname);
      cmd.getParameter(1).getValue().SetAsString(osname);
      cmd.getParameter(2).getValue().SetAsString(action);
      // mochila is the only int input, written at index 3 with SetAsInt32.
      cmd.getParameter(3).getValue().SetAsInt32(mochila);
      getConnection().execute(cmd);
        // The result is read at 4, just after the four inputs.
        int _return = cmd.getParameter(4).getValue().GetAsInt32();

      return _return; 
    }


    /**
     * Cache for GetDetalleContrato, the first array with an "error" entry that is both sent and
     * read back.
     */
    private DSRESTParameterMetaData[] TSARA_GetDetalleContrato_Metadata;


    /**
     * The "error" entry at 3 is both written before execute and read after it, and the result
     * entry at 4 is typed "TJSONObject".
     */
    private DSRESTParameterMetaData[] get_TSARA_GetDetalleContrato_Metadata() {
      if (TSARA_GetDetalleContrato_Metadata == null) {
        TSARA_GetDetalleContrato_Metadata = new DSRESTParameterMetaData[] {
          new DSRESTParameterMetaData("APP", 1, 26, "String"),
          new DSRESTParameterMetaData("Cliente", 1, 6, "Integer"),
          new DSRESTParameterMetaData("DetContrato", 1, 6, "Integer"),
          new DSRESTParameterMetaData("error", 3, 26, "String"),
          new DSRESTParameterMetaData("", 4, 37, "TJSONObject")
        };
      }
      return TSARA_GetDetalleContrato_Metadata;
    }

    /**
     * Holder for the two values this call reads back: the string left in the "error" slot and the
     * JSON result. It has public fields and no constructor.
     */
    public static class GetDetalleContratoReturns {
      public String error;
      public TJSONObject returnValue;
    }

    /**
     * The error argument is sent to the server and its post-call value is returned in the holder,
     * so the caller should read the holder's error field rather than its own variable.
     */
    public GetDetalleContratoReturns GetDetalleContrato(String APP, int Cliente, int DetContrato, String error) throws DBXException {
      DSRESTCommand cmd = getConnection().CreateCommand();
      cmd.setRequestType(DSHTTPRequestType.GET);
      cmd.setText("TSARA.GetDetalleContrato");
      cmd.prepare(get_TSARA_GetDetalleContrato_Metadata());
      cmd.getParameter(0).getValue().SetAsString(APP);
      cmd.getParameter(1).getValue().SetAsInt32(Cliente);
      cmd.getParameter(2).getValue().SetAsInt32(DetContrato);
      // The error slot must be filled before execute like any other input, because the same index
      // is read back afterwards.
      cmd.getParameter(3).getValue().SetAsString(error);
      getConnection().execute(cmd);
        // The holder is created only after execute returns, so a DBXException leaves nothing
        // half-filled for the caller.
        GetDetalleContratoReturns instance = new GetDetalleContratoReturns();
        // Reads index 3 again after execute, picking up whatever value the server left there.
        instance.error = cmd.getParameter(3).getValue().GetAsString();
        // The cast to TJSONObject throws ClassCastException if the value at index 4 is another
        // JSON type.
        instance.returnValue = (TJSONObject) cmd.getParameter(4).getValue().GetAsJSONValue();

      return instance; 
    }


    /**
     * Cache for RegistrarDispositivoJSON.
     */
    private DSRESTParameterMetaData[] TSARA_RegistrarDispositivoJSON_Metadata;


    /**
     * Positions: APP 0, VersionAPP 1, Cliente 2, Contrato 3, Bundle 4, DetContrato 5,
     * datosDispositivo 6, idDispositivo 7, error 8 (sent and read back), and the JSON result at 9.
     */
    private DSRESTParameterMetaData[] get_TSARA_RegistrarDispositivoJSON_Metadata() {
      if (TSARA_RegistrarDispositivoJSON_Metadata == null) {
        TSARA_RegistrarDispositivoJSON_Metadata = new DSRESTParameterMetaData[] {
          new DSRESTParameterMetaData("APP", 1, 26, "String"),
          new DSRESTParameterMetaData("VersionAPP", 1, 26, "String"),
          new DSRESTParameterMetaData("Cliente", 1, 6, "Integer"),
          new DSRESTParameterMetaData("Contrato", 1, 6, "Integer"),
          new DSRESTParameterMetaData("Bundle", 1, 6, "Integer"),
          new DSRESTParameterMetaData("DetContrato", 1, 6, "Integer"),
          new DSRESTParameterMetaData("datosDispositivo", 1, 26, "String"),
          new DSRESTParameterMetaData("idDispositivo", 1, 26, "String"),
          new DSRESTParameterMetaData("error", 3, 26, "String"),
          new DSRESTParameterMetaData("", 4, 37, "TJSONObject")
        };
      }
      return TSARA_RegistrarDispositivoJSON_Metadata;
    }

    /**
     * Same two-field holder shape as GetDetalleContratoReturns, but a distinct type.
     */
    public static class RegistrarDispositivoJSONReturns {
      public String error;
      public TJSONObject returnValue;
    }

    /**
     * Nine arguments, of which the final error string also comes back through the holder.
     */
    public RegistrarDispositivoJSONReturns RegistrarDispositivoJSON(String APP, String VersionAPP, int Cliente, int Contrato, int Bundle, int DetContrato, String datosDispositivo, String idDispositivo, String error) throws DBXException {
      DSRESTCommand cmd = getConnection().CreateCommand();
      cmd.setRequestType(DSHTTPRequestType.GET);
      cmd.setText("TSARA.RegistrarDispositivoJSON");
      cmd.prepare(get_TSARA_RegistrarDispositivoJSON_Metadata());
      cmd.getParameter(0).getValue().SetAsString(APP);
      cmd.getParameter(1).getValue().SetAsString(VersionAPP);
      cmd.getParameter(2).getValue().SetAsInt32(Cliente);
      cmd.getParameter(3).getValue().SetAsInt32(Contrato);
      cmd.getParameter(4).getValue().SetAsInt32(Bundle);
      cmd.getParameter(5).getValue().SetAsInt32(DetContrato);
      cmd.getParameter(6).getValue().SetAsString(datosDispositivo);
      cmd.getParameter(7).getValue().SetAsString(idDispositivo);
      // The error slot at 8 follows the eight device and contract inputs.
      cmd.getParameter(8).getValue().SetAsString(error);
      getConnection().execute(cmd);
        RegistrarDispositivoJSONReturns instance = new RegistrarDispositivoJSONReturns();
        // The error value is read back from index 8, the slot just written.
        instance.error = cmd.getParameter(8).getValue().GetAsString();
        // The JSON result sits at 9, one past the error slot, and is cast as in the other JSON
        // wrappers.
        instance.returnValue = (TJSONObject) cmd.getParameter(9).getValue().GetAsJSONValue();

      return instance; 
    }


    /**
     * Cache for UpdateUltVersionAPPJSON, which keeps Contrato typed "String" like
     * UpdateUltVersionAPP.
     */
    private DSRESTParameterMetaData[] TSARA_UpdateUltVersionAPPJSON_Metadata;


    /**
     * Positions: APP 0, VersionAPP 1, Cliente 2, Contrato 3 (String), Bundle 4, DetContrato 5,
     * error 6, and the JSON result at 7.
     */
    private DSRESTParameterMetaData[] get_TSARA_UpdateUltVersionAPPJSON_Metadata() {
      if (TSARA_UpdateUltVersionAPPJSON_Metadata == null) {
        TSARA_UpdateUltVersionAPPJSON_Metadata = new DSRESTParameterMetaData[] {
          new DSRESTParameterMetaData("APP", 1, 26, "String"),
          new DSRESTParameterMetaData("VersionAPP", 1, 26, "String"),
          new DSRESTParameterMetaData("Cliente", 1, 6, "Integer"),
          new DSRESTParameterMetaData("Contrato", 1, 26, "String"),
          new DSRESTParameterMetaData("Bundle", 1, 6, "Integer"),
          new DSRESTParameterMetaData("DetContrato", 1, 6, "Integer"),
          new DSRESTParameterMetaData("error", 3, 26, "String"),
          new DSRESTParameterMetaData("", 4, 37, "TJSONObject")
        };
      }
      return TSARA_UpdateUltVersionAPPJSON_Metadata;
    }

    /**
     * Holder for this call's error string and JSON result.
     */
    public static class UpdateUltVersionAPPJSONReturns {
      public String error;
      public TJSONObject returnValue;
    }

    /**
     * The JSON counterpart of UpdateUltVersionAPP: the same six inputs plus the error string, with
     * a holder instead of an int.
     */
    public UpdateUltVersionAPPJSONReturns UpdateUltVersionAPPJSON(String APP, String VersionAPP, int Cliente, String Contrato, int Bundle, int DetContrato, String error) throws DBXException {
      DSRESTCommand cmd = getConnection().CreateCommand();
      cmd.setRequestType(DSHTTPRequestType.GET);
      cmd.setText("TSARA.UpdateUltVersionAPPJSON");
      cmd.prepare(get_TSARA_UpdateUltVersionAPPJSON_Metadata());
      cmd.getParameter(0).getValue().SetAsString(APP);
      cmd.getParameter(1).getValue().SetAsString(VersionAPP);
      cmd.getParameter(2).getValue().SetAsInt32(Cliente);
      // Contrato is sent with SetAsString because metadata entry 3 is typed "String".
      cmd.getParameter(3).getValue().SetAsString(Contrato);
      cmd.getParameter(4).getValue().SetAsInt32(Bundle);
      cmd.getParameter(5).getValue().SetAsInt32(DetContrato);
      cmd.getParameter(6).getValue().SetAsString(error);
      getConnection().execute(cmd);
        UpdateUltVersionAPPJSONReturns instance = new UpdateUltVersionAPPJSONReturns();
        // The error value is read back from the slot written at index 6.
        instance.error = cmd.getParameter(6).getValue().GetAsString();
        // The JSON result at 7 is the last array entry.
        instance.returnValue = (TJSONObject) cmd.getParameter(7).getValue().GetAsJSONValue();

      return instance; 
    }


    /**
     * Cache for GetHuellaContratoJSON.
     */
    private DSRESTParameterMetaData[] TSARA_GetHuellaContratoJSON_Metadata;


    /**
     * Positions: APP 0, VersionAPP 1, Cliente 2, Contrato 3, Bundle 4, error 5, and the JSON
     * result at 6. DetContrato is not sent.
     */
    private DSRESTParameterMetaData[] get_TSARA_GetHuellaContratoJSON_Metadata() {
      if (TSARA_GetHuellaContratoJSON_Metadata == null) {
        TSARA_GetHuellaContratoJSON_Metadata = new DSRESTParameterMetaData[] {
          new DSRESTParameterMetaData("APP", 1, 26, "String"),
          new DSRESTParameterMetaData("VersionAPP", 1, 26, "String"),
          new DSRESTParameterMetaData("Cliente", 1, 6, "Integer"),
          new DSRESTParameterMetaData("Contrato", 1, 6, "Integer"),
          new DSRESTParameterMetaData("Bundle", 1, 6, "Integer"),
          new DSRESTParameterMetaData("error", 3, 26, "String"),
          new DSRESTParameterMetaData("", 4, 37, "TJSONObject")
        };
      }
      return TSARA_GetHuellaContratoJSON_Metadata;
    }

    /**
     * Holder for this call's error string and JSON result.
     */
    public static class GetHuellaContratoJSONReturns {
      public String error;
      public TJSONObject returnValue;
    }

    /**
     * Five identifying inputs plus the error string, returned through the holder.
     */
    public GetHuellaContratoJSONReturns GetHuellaContratoJSON(String APP, String VersionAPP, int Cliente, int Contrato, int Bundle, String error) throws DBXException {
      DSRESTCommand cmd = getConnection().CreateCommand();
      cmd.setRequestType(DSHTTPRequestType.GET);
      cmd.setText("TSARA.GetHuellaContratoJSON");
      cmd.prepare(get_TSARA_GetHuellaContratoJSON_Metadata());
      cmd.getParameter(0).getValue().SetAsString(APP);
      cmd.getParameter(1).getValue().SetAsString(VersionAPP);
      cmd.getParameter(2).getValue().SetAsInt32(Cliente);
      cmd.getParameter(3).getValue().SetAsInt32(Contrato);
      cmd.getParameter(4).getValue().SetAsInt32(Bundle);
      // The error slot at 5 directly follows Bundle.
      cmd.getParameter(5).getValue().SetAsString(error);
      getConnection().execute(cmd);
        GetHuellaContratoJSONReturns instance = new GetHuellaContratoJSONReturns();
        // Picks up the server's value for the error slot at 5.
        instance.error = cmd.getParameter(5).getValue().GetAsString();
        // Six slots at 0 to 5 precede the JSON result at 6.
        instance.returnValue = (TJSONObject) cmd.getParameter(6).getValue().GetAsJSONValue();

      return instance; 
    }


    /**
     * Cache for GetHuellaDispositivoJSON, the smallest of the JSON wrappers.
     */
    private DSRESTParameterMetaData[] TSARA_GetHuellaDispositivoJSON_Metadata;


    /**
     * Positions: APP 0, idDevice 1, error 2, and the JSON result at 3.
     */
    private DSRESTParameterMetaData[] get_TSARA_GetHuellaDispositivoJSON_Metadata() {
      if (TSARA_GetHuellaDispositivoJSON_Metadata == null) {
        TSARA_GetHuellaDispositivoJSON_Metadata = new DSRESTParameterMetaData[] {
          new DSRESTParameterMetaData("APP", 1, 26, "String"),
          new DSRESTParameterMetaData("idDevice", 1, 26, "String"),
          new DSRESTParameterMetaData("error", 3, 26, "String"),
          new DSRESTParameterMetaData("", 4, 37, "TJSONObject")
        };
      }
      return TSARA_GetHuellaDispositivoJSON_Metadata;
    }

    /**
     * Holder for this call's error string and JSON result.
     */
    public static class GetHuellaDispositivoJSONReturns {
      public String error;
      public TJSONObject returnValue;
    }

    /**
     * Looks up by APP and the device id string alone, with no contract numbers.
     */
    public GetHuellaDispositivoJSONReturns GetHuellaDispositivoJSON(String APP, String idDevice, String error) throws DBXException {
      DSRESTCommand cmd = getConnection().CreateCommand();
      cmd.setRequestType(DSHTTPRequestType.GET);
      cmd.setText("TSARA.GetHuellaDispositivoJSON");
      cmd.prepare(get_TSARA_GetHuellaDispositivoJSON_Metadata());
      cmd.getParameter(0).getValue().SetAsString(APP);
      cmd.getParameter(1).getValue().SetAsString(idDevice);
      // The error slot is at 2, right after the two string inputs.
      cmd.getParameter(2).getValue().SetAsString(error);
      getConnection().execute(cmd);
        GetHuellaDispositivoJSONReturns instance = new GetHuellaDispositivoJSONReturns();
        // Picks up the server's value for the error slot at 2.
        instance.error = cmd.getParameter(2).getValue().GetAsString();
        // The JSON result is read at 3 and cast to TJSONObject.
        instance.returnValue = (TJSONObject) cmd.getParameter(3).getValue().GetAsJSONValue();

      return instance; 
    }


    /**
     * Cache for GetUltimaVersionJSON.
     */
    private DSRESTParameterMetaData[] TSARA_GetUltimaVersionJSON_Metadata;


    /**
     * Positions: APP 0, Cliente 1 (Integer), error 2, and the JSON result at 3.
     */
    private DSRESTParameterMetaData[] get_TSARA_GetUltimaVersionJSON_Metadata() {
      if (TSARA_GetUltimaVersionJSON_Metadata == null) {
        TSARA_GetUltimaVersionJSON_Metadata = new DSRESTParameterMetaData[] {
          new DSRESTParameterMetaData("APP", 1, 26, "String"),
          new DSRESTParameterMetaData("Cliente", 1, 6, "Integer"),
          new DSRESTParameterMetaData("error", 3, 26, "String"),
          new DSRESTParameterMetaData("", 4, 37, "TJSONObject")
        };
      }
      return TSARA_GetUltimaVersionJSON_Metadata;
    }

    /**
     * Holder for this call's error string and JSON result.
     */
    public static class GetUltimaVersionJSONReturns {
      public String error;
      public TJSONObject returnValue;
    }

    /**
     * Sends APP and Cliente, and returns both the error slot and the JSON result.
     */
    public GetUltimaVersionJSONReturns GetUltimaVersionJSON(String APP, int Cliente, String error) throws DBXException {
      DSRESTCommand cmd = getConnection().CreateCommand();
      cmd.setRequestType(DSHTTPRequestType.GET);
      cmd.setText("TSARA.GetUltimaVersionJSON");
      cmd.prepare(get_TSARA_GetUltimaVersionJSON_Metadata());
      cmd.getParameter(0).getValue().SetAsString(APP);
      cmd.getParameter(1).getValue().SetAsInt32(Cliente);
      // The error slot at 2 follows the two inputs, as in GetHuellaDispositivoJSON, though input 1
      // is an int here.
      cmd.getParameter(2).getValue().SetAsString(error);
      getConnection().execute(cmd);
        GetUltimaVersionJSONReturns instance = new GetUltimaVersionJSONReturns();
        instance.error = cmd.getParameter(2).getValue().GetAsString();
        // The JSON result is read at 3.
        instance.returnValue = (TJSONObject) cmd.getParameter(3).getValue().GetAsJSONValue();

      return instance; 
    }


    /**
     * Cache for the V2 variant, kept separate from the GetUltimaVersionJSON array.
     */
    private DSRESTParameterMetaData[] TSARA_GetUltimaVersionJSON_V2_Metadata;


    /**
     * Adds iDetContrato at 2, which shifts error to 3 and the JSON result to 4 compared with
     * GetUltimaVersionJSON.
     */
    private DSRESTParameterMetaData[] get_TSARA_GetUltimaVersionJSON_V2_Metadata() {
      if (TSARA_GetUltimaVersionJSON_V2_Metadata == null) {
        TSARA_GetUltimaVersionJSON_V2_Metadata = new DSRESTParameterMetaData[] {
          new DSRESTParameterMetaData("APP", 1, 26, "String"),
          new DSRESTParameterMetaData("Cliente", 1, 6, "Integer"),
          new DSRESTParameterMetaData("iDetContrato", 1, 6, "Integer"),
          new DSRESTParameterMetaData("error", 3, 26, "String"),
          new DSRESTParameterMetaData("", 4, 37, "TJSONObject")
        };
      }
      return TSARA_GetUltimaVersionJSON_V2_Metadata;
    }

    /**
     * Holder for the V2 call, with the same fields as GetUltimaVersionJSONReturns but a distinct
     * type.
     */
    public static class GetUltimaVersionJSON_V2Returns {
      public String error;
      public TJSONObject returnValue;
    }

    /**
     * The V2 call takes iDetContrato after Cliente, so its indices differ from the first version
     * by one from position 2 on.
     */
    public GetUltimaVersionJSON_V2Returns GetUltimaVersionJSON_V2(String APP, int Cliente, int iDetContrato, String error) throws DBXException {
      DSRESTCommand cmd = getConnection().CreateCommand();
      cmd.setRequestType(DSHTTPRequestType.GET);
      cmd.setText("TSARA.GetUltimaVersionJSON_V2");
      cmd.prepare(get_TSARA_GetUltimaVersionJSON_V2_Metadata());
      cmd.getParameter(0).getValue().SetAsString(APP);
      cmd.getParameter(1).getValue().SetAsInt32(Cliente);
      cmd.getParameter(2).getValue().SetAsInt32(iDetContrato);
      // The error string moves to index 3 because of the extra int input.
      cmd.getParameter(3).getValue().SetAsString(error);
      getConnection().execute(cmd);
        GetUltimaVersionJSON_V2Returns instance = new GetUltimaVersionJSON_V2Returns();
        // Reads the error slot back from index 3 after execute.
        instance.error = cmd.getParameter(3).getValue().GetAsString();
        // The JSON result sits at 4, the final entry of the V2 array.
        instance.returnValue = (TJSONObject) cmd.getParameter(4).getValue().GetAsJSONValue();

      return instance; 
    }
  
  }

}
