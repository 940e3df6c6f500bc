package org.ksoap2.serialization;

/** Replaces the ksoap2 library here: a simple value of an answer, given by toString. */
public class SoapPrimitive {
	final String	value;

	/**
	 * ksoap2's constructor also takes a namespace and a name.
	 */
	public SoapPrimitive(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return value;
	}
}
