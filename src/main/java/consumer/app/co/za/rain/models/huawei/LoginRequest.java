/*
 * Simple XML writes this as a request element with username, firstnonce and mode children.
 */
package consumer.app.co.za.rain.models.huawei;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "request")
public class LoginRequest
{
    /**
     * Elements are required by default, so a null username or firstnonce fails serialization.
     */
    @Element(name = "username")
    public String username;

    @Element(name = "firstnonce")
    public  String firstnonce;

    @Element(name = "mode")
    public int mode;
}
