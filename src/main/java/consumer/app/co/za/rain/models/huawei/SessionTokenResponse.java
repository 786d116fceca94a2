/*
 * Reads the SesInfo and TokInfo values from an XML response element.
 */
package consumer.app.co.za.rain.models.huawei;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The root name response is shared with LoginResponse and SignalResponse, so the caller must
 * choose the class.
 */
@Root(name = "response")
public class SessionTokenResponse {

    @Element(name = "SesInfo")
    public String SesInfo;

    @Element(name = "TokInfo")
    public  String TokInfo;
}
