package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/**
 * Replaces the ksoap2 library here: writes the SoapObject set by setOutputSoapObject as the SOAP
 * body, and keeps the first child of the answer's response element for getResponse.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {
	/** .NET services take the parameters in the method's namespace. */
	public boolean	dotNet;
	public Object	bodyOut;
	public Object	bodyIn;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(SoapObject soapObject) {
		bodyOut = soapObject;
	}

	public Object getResponse() {
		return bodyIn;
	}

	@Override
	public String write() {
		SoapObject request = (SoapObject) bodyOut;
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		// Unlike ksoap2, no v:Header and no xsi:type attributes on the parameters are written.
		xml.append("<v:Envelope xmlns:v=\"").append(ENV).append("\"><v:Body>");
		String method = dotNet ? request.name : "n0:" + request.name;
		xml.append('<').append(method).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"").append(escape(request.namespace)).append("\">");
		for (PropertyInfo property : request.properties) {
			xml.append('<').append(property.name).append('>').append(escape(String.valueOf(property.value)));
			xml.append("</").append(property.name).append('>');
		}
		return xml.append("</").append(method).append("></v:Body></v:Envelope>").toString();
	}

	@Override
	public void parse(InputStream in) throws IOException {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Element body = (Element) factory.newDocumentBuilder().parse(in).getElementsByTagNameNS(ENV, "Body").item(0);
			if (body == null) {
				throw new IOException("no SOAP Body in the answer");
			}
			Element response = firstElement(body);
			if (response == null) {
				throw new IOException("empty SOAP Body");
			}
			// A Fault throws here; ksoap2 keeps it in bodyIn as a SoapFault, and getResponse
			// throws it.
			if (ENV.equals(response.getNamespaceURI()) && "Fault".equals(response.getLocalName())) {
				Node reason = response.getElementsByTagName("faultstring").item(0);
				throw new IOException("SOAP Fault: " + (reason == null ? "" : reason.getTextContent()));
			}
			Element result = firstElement(response);
			// Any result, nested or not, becomes a SoapPrimitive of its text; ksoap2 builds a
			// SoapObject for nested content.
			bodyIn = result == null ? null : new SoapPrimitive(result.getTextContent());
		}
		catch (SAXException | ParserConfigurationException e) {
			throw new IOException(e);
		}
	}

	private static Element firstElement(Node parent) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				return (Element) n;
			}
		}
		return null;
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
