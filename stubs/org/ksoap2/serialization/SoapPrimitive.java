package org.ksoap2.serialization;

/** Replaces the ksoap2 library here: a simple value of an answer, given by toString. */
public class SoapPrimitive {
	final String	namespace;
	final String	name;
	final String	value;

	public SoapPrimitive(String namespace, String name, String value) {
		this.namespace = namespace;
		this.name = name;
		this.value = value;
	}

	@Override
	public String toString() {
		return value;
	}
}
