/*
 * Value object carrying one dial page's signal readings. Implementing Serializable lets it be
 * written with Java serialisation, for example as an Intent extra. Reading values are ints except
 * rssnr, enb and cellId, which are kept as text.
 */
package consumer.app.co.za.rain.models.signal;

import java.io.Serializable;

/**
 * Readings of one network shown on a signal dial page: the Wi-Fi connection (isWifi) or one rain
 * SIM, identified by subId, simName and index.
 */
public class NetworkInfo implements Serializable {

    public boolean isWifi;
    public int subId;
    public String simName;
    public int index;
    public int rsrp;
    public int rsrq;
    public int strength;
    public int earfcn;
    public int tac;
    public String rssnr;
    public String enb;
    public String cellId;
}
