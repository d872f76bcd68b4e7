/*
 * Stand-in for the ksoap2 SOAP client, which no registry this project reaches serves: the members
 * WebServiceManager calls, written from its callers. SOAP 1.1 envelope constants.
 */
package org.ksoap2;

public class SoapEnvelope {
    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public final int version;
    public Object bodyIn;
    public Object bodyOut;

    public SoapEnvelope(int version) {
        this.version = version;
    }
}
