package org.ksoap2.serialization;

/** Replaces the ksoap2 library here: one named parameter of a request. */
public class PropertyInfo {
	String	name;
	Object	value;
	Object	type;

	public void setName(String name) {
		this.name = name;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public void setType(Object type) {
		this.type = type;
	}
}
