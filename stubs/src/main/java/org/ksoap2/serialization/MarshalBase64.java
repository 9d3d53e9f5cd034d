/*
 * Stand-in for ksoap2-android (no registry serves it): lets an envelope write byte[] values as
 * base64Binary.
 */
package org.ksoap2.serialization;

public class MarshalBase64 {
    public void register(SoapSerializationEnvelope envelope) {
        envelope.base64 = true;
    }
}
