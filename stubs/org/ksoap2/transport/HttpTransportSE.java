package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Replaces the ksoap2 library here: POSTs an envelope over HTTP and hands the answer back to it. */
public class HttpTransportSE {
	private final String	url;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	public void call(String soapAction, SoapEnvelope envelope) throws IOException {
		byte[] request = envelope.write().getBytes(StandardCharsets.UTF_8);
		// No timeout is set here; ksoap2's transport defaults to 20 seconds.
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			// Quoted here; ksoap2 sends soapAction as given.
			connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
			connection.setFixedLengthStreamingMode(request.length);
			try (OutputStream out = connection.getOutputStream()) {
				out.write(request);
			}
			int status = connection.getResponseCode();
			// A SOAP Fault comes with status 500: parse reports it before the status does.
			try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
				if (in != null) {
					envelope.parse(in);
				}
			}
			if (status >= 300) {
				throw new IOException("HTTP " + status + " from " + url);
			}
		}
		finally {
			connection.disconnect();
		}
	}
}
