/*
 * Parsed from a response element carrying the server nonce, iteration count, salt and two mode
 * values.
 */
package consumer.app.co.za.rain.models.huawei;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "response")
public class LoginResponse
{
    /**
     * All five elements are required by default, so a reply missing any one fails to deserialize.
     */
    @Element(name = "servernonce")
    public String servernonce;

    @Element(name = "iterations")
    public  int iterations;

    @Element(name = "salt")
    public String salt;

    @Element(name = "modeselected")
    public  int modeselected;

    @Element(name = "newType")
    public int newType;
}
