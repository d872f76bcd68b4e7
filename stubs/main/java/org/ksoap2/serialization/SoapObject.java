/*
 * Stand-in for the ksoap2 SOAP client (see org.ksoap2.SoapEnvelope): an element of a request or a
 * reply, holding its child elements in order. A reply element with children is a SoapObject, one
 * with text a SoapPrimitive; an empty one is a SoapObject that prints as anyType{}.
 */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {
    private final String namespace;
    private final String name;
    private final List<PropertyInfo> properties = new ArrayList<PropertyInfo>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    public SoapObject addProperty(PropertyInfo info) {
        properties.add(info);
        return this;
    }

    public SoapObject addProperty(String name, Object value) {
        PropertyInfo info = new PropertyInfo();
        info.setName(name);
        info.setValue(value);
        return addProperty(info);
    }

    public int getPropertyCount() {
        return properties.size();
    }

    public Object getProperty(int index) {
        return properties.get(index).getValue();
    }

    public void getPropertyInfo(int index, PropertyInfo info) {
        PropertyInfo source = properties.get(index);
        info.name = source.name;
        info.type = source.type;
        info.setValue(source.getValue());
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("anyType{");
        for (PropertyInfo info : properties) {
            text.append(info.name).append('=').append(info.getValue()).append("; ");
        }
        return text.append('}').toString();
    }
}
