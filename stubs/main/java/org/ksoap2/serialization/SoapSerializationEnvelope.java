/*
 * Stand-in for the ksoap2 SOAP client (see org.ksoap2.SoapEnvelope): writes the request as a SOAP
 * 1.1 envelope and reads the reply body into a SoapObject tree.
 */
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.StringReader;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import android.util.Xml;

public class SoapSerializationEnvelope extends SoapEnvelope {
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(SoapObject request) {
        bodyOut = request;
    }

    /** The reply's single value: the first child of the response element. */
    public Object getResponse() throws IOException {
        if (!(bodyIn instanceof SoapObject) || ((SoapObject) bodyIn).getPropertyCount() == 0) {
            throw new IOException("No response value");
        }
        return ((SoapObject) bodyIn).getProperty(0);
    }

    public String writeRequest() {
        SoapObject request = (SoapObject) bodyOut;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        xml.append("<soap:Envelope xmlns:soap=\"").append(ENV).append("\"><soap:Body>");
        xml.append('<').append(request.getName()).append(" xmlns=\"").append(request.getNamespace()).append("\">");
        for (int i = 0; i < request.getPropertyCount(); i++) {
            PropertyInfo info = new PropertyInfo();
            request.getPropertyInfo(i, info);
            Object value = info.getValue();
            xml.append('<').append(info.name).append('>');
            if (value != null) {
                xml.append(escape(value.toString()));
            }
            xml.append("</").append(info.name).append('>');
        }
        xml.append("</").append(request.getName()).append("></soap:Body></soap:Envelope>");
        return xml.toString();
    }

    /** Reads a reply envelope into bodyIn; a SOAP fault throws. */
    public void readResponse(String xml) throws IOException, XmlPullParserException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(new StringReader(xml));
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.getEventType() == XmlPullParser.START_TAG && "Body".equals(parser.getName())) {
                while (parser.nextTag() == XmlPullParser.START_TAG) {
                    Object body = readElement(parser);
                    if ("Fault".equals(parser.getName())) {
                        throw new IOException("SOAP fault: " + body);
                    }
                    bodyIn = body;
                }
                return;
            }
        }
        throw new IOException("No SOAP body in the reply");
    }

    private static Object readElement(XmlPullParser parser) throws IOException, XmlPullParserException {
        SoapObject element = new SoapObject(parser.getNamespace(), parser.getName());
        StringBuilder text = new StringBuilder();
        int event;
        while ((event = parser.next()) != XmlPullParser.END_TAG) {
            if (event == XmlPullParser.START_TAG) {
                String name = parser.getName();
                element.addProperty(name, readElement(parser));
            } else if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            }
        }
        if (element.getPropertyCount() == 0 && text.length() > 0) {
            return new SoapPrimitive(text.toString());
        }
        return element;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
