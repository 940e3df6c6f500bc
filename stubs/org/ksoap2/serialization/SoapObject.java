package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/** Replaces the ksoap2 library here: the method element of a request and its parameters. */
public class SoapObject {
	final String				namespace;
	final String				name;
	final List<PropertyInfo>	properties	= new ArrayList<PropertyInfo>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public SoapObject addProperty(PropertyInfo property) {
		properties.add(property);
		return this;
	}
}
