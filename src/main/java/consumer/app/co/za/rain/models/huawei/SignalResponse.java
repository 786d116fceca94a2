/*
 * Reads ten signal values from an XML response element, keeping each as raw text.
 */
package consumer.app.co.za.rain.models.huawei;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * All ten elements are required by default, so a reply lacking any one fails to deserialize;
 * numeric readings stay strings and need parsing before use.
 */
@Root(name = "response")
public class SignalResponse
{
    @Element(name = "sc")
    public String sc;

    @Element(name = "cell_id")
    public String cell_id;

    @Element(name = "pci")
    public String pci;

    @Element(name = "sinr")
    public String sinr;

    @Element(name = "rsrq")
    public String rsrq;

    @Element(name = "rsrp")
    public String rsrp;

    @Element(name = "rssi")
    public String rssi;

    @Element(name = "ecio")
    public String ecio;

    @Element(name = "rscp")
    public String rscp;

    @Element(name = "mode")
    public String mode;
}
