/*
 * Abstract here; ksoap2's SoapEnvelope is a concrete class.
 */
package org.ksoap2;

import java.io.IOException;
import java.io.InputStream;

/**
 * Replaces the ksoap2 library here (no registry serves it): a SOAP envelope that writes its
 * request and reads the answer.
 */
public abstract class SoapEnvelope {
	public static final int		VER11	= 110;
	public static final String	ENV		= "http://schemas.xmlsoap.org/soap/envelope/";

	public final int			version;

	protected SoapEnvelope(int version) {
		this.version = version;
	}

	/** The request as a SOAP 1.1 envelope document. */
	public abstract String write();

	/** Reads the answer; a SOAP Fault throws. */
	public abstract void parse(InputStream in) throws IOException;
}
