/*
 * Builds a version record from a JSON object: a date, four URLs and four numeric parts. Each key
 * is applied only when get returns non-null, so any other key keeps its field default: the
 * construction time, an empty string or zero. Each numeric part is first read as an int and, if
 * that throws, parsed from its string form. toString gives major.minor.release, and
 * toStringComplete adds the build.
 */
package com.galriren.lanupdates;

import com.lanronia.javaandroid.TJSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TVersion {

	Date fecha = new Date();
	String urlActualizacion ="";
	String urlInstruccionesActualizacion ="";
	String urlInstalacion ="";
	String urlInstruccionesInstalacion ="";

	int major = 0;
	int minor = 0;
	int release = 0;
	int build = 0;
	
	/**
	 * The date pattern is day/month/year with 24-hour hours and minutes; text that does not match
	 * throws ParseException, which the constructor's outer handler catches.
	 */
	SimpleDateFormat datetimeFormat= new SimpleDateFormat("dd/MM/yyyy HH:mm");
	
	public TVersion(TJSONObject fichero) {
		

		// An exception escaping any step stops the remaining reads: keys already applied keep
		// their values and the rest keep their defaults.
		try {
			if (fichero.get("fecha")!=null) setFecha(datetimeFormat.parse(fichero.getString("fecha")));
			if (fichero.get("urlActualizacion")!=null) setUrlActualizacion(fichero.getString("urlActualizacion"));
			if (fichero.get("urlInstruccionesActualizacion")!=null) setUrlInstruccionesActualizacion(fichero.getString("urlInstruccionesActualizacion"));
			if (fichero.get("urlInstalacion")!=null) setUrlInstalacion(fichero.getString("urlInstalacion"));
			if (fichero.get("urlInstruccionesInstalacion")!=null) setUrlInstruccionesInstalacion(fichero.getString("urlInstruccionesInstalacion"));
			// The fallback covers a number stored as text, so "3" becomes 3; text that is not a
			// number makes parseInt throw to the outer handler, leaving minor, release and build
			// unread.
			if (fichero.get("major")!=null) {
				try {
					setMajor(fichero.getInt("major"));
				} catch (Exception e) {
					setMajor(Integer.parseInt(fichero.getString("major")));
				}
			}
			if (fichero.get("minor")!=null) {
				try {
					setMinor(fichero.getInt("minor"));
				} catch (Exception e) {
					setMinor(Integer.parseInt(fichero.getString("minor")));
				}
			}
			if (fichero.get("release")!=null) {
				try {
					setRelease(fichero.getInt("release"));
				} catch (Exception e) {
					setRelease(Integer.parseInt(fichero.getString("release")));
				}
			}
			if (fichero.get("build")!=null) {
				try {
					setBuild(fichero.getInt("build"));
				} catch (Exception e) {
					setBuild(Integer.parseInt(fichero.getString("build")));
				}
			}
		} catch (Exception e) {
		}
		
	}

	@Override
	public String toString() {
		// The build is left out, so major 2, minor 5 and release 1 give "2.5.1".
		String s="";

		s=String.valueOf(getMajor())+"."+String.valueOf(getMinor());
		s=s+"."+String.valueOf(getRelease());
		
		return s;
	}

	public String toStringComplete() {
		String s="";

		s=String.valueOf(getMajor())+"."+String.valueOf(getMinor());
		s=s+"."+String.valueOf(getRelease());
		s=s+"."+String.valueOf(getBuild());
		
		return s;
	}

	public Date getFecha() {
		return fecha;
	}

	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}

	public String getUrlActualizacion() {
		return urlActualizacion;
	}

	public void setUrlActualizacion(String urlActualizacion) {
		this.urlActualizacion = urlActualizacion;
	}

	public String getUrlInstruccionesActualizacion() {
		return urlInstruccionesActualizacion;
	}

	public void setUrlInstruccionesActualizacion(
			String urlInstruccionesActualizacion) {
		this.urlInstruccionesActualizacion = urlInstruccionesActualizacion;
	}

	public String getUrlInstalacion() {
		return urlInstalacion;
	}

	public void setUrlInstalacion(String urlInstalacion) {
		this.urlInstalacion = urlInstalacion;
	}

	public String getUrlInstruccionesInstalacion() {
		return urlInstruccionesInstalacion;
	}

	public void setUrlInstruccionesInstalacion(String urlInstruccionesInstalacion) {
		this.urlInstruccionesInstalacion = urlInstruccionesInstalacion;
	}

	public int getMajor() {
		return major;
	}

	public void setMajor(int major) {
		this.major = major;
	}

	public int getMinor() {
		return minor;
	}

	public void setMinor(int minor) {
		this.minor = minor;
	}

	public int getRelease() {
		return release;
	}

	public void setRelease(int release) {
		this.release = release;
	}

	public int getBuild() {
		return build;
	}

	public void setBuild(int build) {
		this.build = build;
	}

}
