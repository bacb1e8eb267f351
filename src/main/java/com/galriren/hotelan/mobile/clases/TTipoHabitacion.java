/*
 * Describes one room type: code, description, channel id, maximum, plus lists of features and
 * supplements. It can be built from a TJSONObject through tipoHabitacionFromJSONObject, or passed
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must use
 * the same field order, and the CREATOR rebuilds instances on the receiving side.
 */
package com.galriren.hotelan.mobile.clases;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanronia.javaandroid.TJSONArray;
import com.lanronia.javaandroid.TJSONObject;

import java.util.ArrayList;

public class TTipoHabitacion implements Parcelable, Cloneable {
	
	String codigo;
	String descripcion;
    String idchannel;
    int maximo;
	/**
	 * Both lists are created empty by the public constructor, so the JSON parser can append to
	 * them without a null check.
	 */
	ArrayList<TCaracteristicaHabitacion> caracteristicas;
    ArrayList<TSuplementoHabitacion> suplementos;


	public String getCodigo() {
		return codigo;
	}
	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}
	public String getDescripcion() {
		return descripcion;
	}
	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}
	public ArrayList<TSuplementoHabitacion> getSuplementos() {
		return suplementos;
	}
	public void setSuplementos(ArrayList<TSuplementoHabitacion> suplementos) {
		this.suplementos = suplementos;
	}
    public ArrayList<TCaracteristicaHabitacion> getCaracteristicas() {
        return caracteristicas;
    }
    public void setCaracteristicas(ArrayList<TCaracteristicaHabitacion> caracteristicas) {
        this.caracteristicas = caracteristicas;
    }
    public String getIdchannel() {
        return idchannel;
    }
    public void setIdchannel(String idchannel) {
        this.idchannel = idchannel;
    }
    public int getMaximo() {
        return maximo;
    }
    public void setMaximo(int maximo) {
        this.maximo = maximo;
    }

    public TTipoHabitacion() {
        this.suplementos = new ArrayList<>();
        this.caracteristicas = new ArrayList<>();
	}

    /**
     * Reads fields in exactly the order writeToParcel writes them: codigo, descripcion, idchannel,
     * maximo, suplementos, caracteristicas. Changing one side without the other misreads every
     * later field. The typed lists are rebuilt using each element class's CREATOR.
     */
    protected TTipoHabitacion(Parcel in) {
        this.codigo = in.readString();
        this.descripcion = in.readString();
        this.idchannel = in.readString();
        this.maximo = in.readInt();
        this.suplementos = in.createTypedArrayList(TSuplementoHabitacion.CREATOR);
        this.caracteristicas = in.createTypedArrayList(TCaracteristicaHabitacion.CREATOR);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Keys are optional; the code comes from "TIPOHABITACION_" and the description from
     * "TIPOHABITACION".
     */
    public void tipoHabitacionFromJSONObject (TJSONObject jsonobject) {

        if (jsonobject.get("TIPOHABITACION_") != null) {
            this.setCodigo(jsonobject.get("TIPOHABITACION_").value.toString());
        }
        if (jsonobject.get("TIPOHABITACION") != null) {
            this.setDescripcion(jsonobject.get("TIPOHABITACION").value.toString());
        }
        if (jsonobject.get("IDCHANNEL") != null) {
            this.setIdchannel(jsonobject.get("IDCHANNEL").value.toString());
        }
        if (jsonobject.get("MAXIMO") != null) {
            // A non-integer MAXIMO makes Integer.parseInt throw NumberFormatException.
            this.setMaximo(Integer.parseInt(jsonobject.get("MAXIMO").value.toString()));
        }

        if (jsonobject.get("CARACTERISTICAS") != null) {
            TJSONArray jsonarray = jsonobject.getJSONArray("CARACTERISTICAS");
            for (int i = 0; i < jsonarray.size(); i++) {
                TJSONObject JSONOb = jsonarray.getJSONObject(i);
                TCaracteristicaHabitacion caracteristica = new TCaracteristicaHabitacion();
                caracteristica.caracteristicaFromJSONObject(JSONOb);
                // Parsed features are appended to the existing list, which is not cleared first,
                // so each call adds to what the list already holds.
                caracteristicas.add(caracteristica);
            }
        }

        if (jsonobject.get("SUPLEMENTOS") != null) {
            TJSONArray jsonarray = jsonobject.getJSONArray("SUPLEMENTOS");
            for (int i = 0; i < jsonarray.size(); i++) {
                TJSONObject JSONOb = jsonarray.getJSONObject(i);
                TSuplementoHabitacion suplemento = new TSuplementoHabitacion();
                suplemento.suplementoFromJSONObject(JSONOb);
                this.getSuplementos().add(suplemento);
            }
        }
    }

    @Override
	public String toString() {
		return getCodigo();
	}


	@Override
	public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.codigo);
        dest.writeString(this.descripcion);
        dest.writeString(this.idchannel);
        dest.writeInt(this.maximo);
        // Write order here must stay in step with the Parcel constructor.
        dest.writeTypedList(this.suplementos);
        dest.writeTypedList(this.caracteristicas);

	}
	
	/**
	 * Object.clone copies fields one by one, so the clone shares the same suplementos and
	 * caracteristicas lists with the original.
	 */
	protected TTipoHabitacion clone() throws CloneNotSupportedException {
	    try {
	        return (TTipoHabitacion)super.clone();
	    } catch (CloneNotSupportedException e) {
	        // The class implements Cloneable, so super.clone does not throw here; the checked
	        // exception is rethrown unchecked.
	        throw new RuntimeException(e);
	    }
	}

	// DataCreator
	public static final Parcelable.Creator<TTipoHabitacion> CREATOR = new Parcelable.Creator<TTipoHabitacion>() {

		// Delegates to the Parcel constructor, which reads the fields in write order.
		public TTipoHabitacion createFromParcel(Parcel in) {
			return new TTipoHabitacion(in);
		}

		public TTipoHabitacion[] newArray(int size) {
			return new TTipoHabitacion[size];
		}

	};


}
