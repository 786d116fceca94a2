/*
 * Collects Wi-Fi and cellular signal readings each time the platform reports a signal-strength
 * change, and writes them into the tower views held by OptimiseMapActivity. Each callback builds a
 * fresh JSONArray: first a Wi-Fi entry when Wi-Fi is on, then one entry per LTE or GSM cell
 * reading on Android Q and later. Each tower view is then matched by its tag. A "wifi" tag takes
 * the Wi-Fi reading. A tag equal to this listener's subscription id takes cellular readings, but
 * only while Globals.SIM_IS_IN_DEVICE is set. OptimiseMapActivity's static activity must be set
 * before the first callback.
 */
package consumer.app.co.za.rain.listeners;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.CellSignalStrength;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.anastr.speedviewlib.SpeedView;

import consumer.app.co.za.rain.R;
import consumer.app.co.za.rain.activities.OptimiseMapActivity;
import consumer.app.co.za.rain.utilities.Globals;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPhoneStateListener extends PhoneStateListener {
    /**
     * Subscription id this listener reports for. It is compared as text with each tower view's tag
     * to choose which cellular views it updates.
     */
    private int subId;
    /**
     * Both Wi-Fi fields are reassigned on every getWifiInfo call and only hold the latest reading.
     */
    private WifiManager wifiManager;
    private WifiInfo wifiInfo;
    public MyPhoneStateListener(int _subId) {
        super();
        subId = _subId;
    }

    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
        super.onSignalStrengthsChanged(signalStrength);
        Log.d("", "");

        JSONArray signals = new JSONArray();
        // Wi-Fi is added first, so its entry, when present, sits at index 0 ahead of any cell
        // entries.
        getWifiInfo(signals);


        // getCellSignalStrengths needs API 29. Below that no cell entries are added, so only the
        // Wi-Fi view can change.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            List<CellSignalStrength> cellSignalStrengths = signalStrength.getCellSignalStrengths();
            for(int i =0; i<cellSignalStrengths.size(); i++){
                JSONObject signalStrengthObject = new JSONObject();
                // These default to empty strings, so every LTE entry still carries all four keys
                // when a value is not read.
                String rsrp = "";
                String rsrq = "";
                String strength = "";
                String cid = "";
                if(cellSignalStrengths.get(i) instanceof CellSignalStrengthLte){
                    CellSignalStrengthLte cellSignalStrengthLte = (CellSignalStrengthLte) cellSignalStrengths.get(i);
                    strength = String.valueOf(cellSignalStrengthLte.getDbm());
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // The platform reports an unknown RSRP as Integer.MAX_VALUE, which is
                        // shown here as "Unavailable". A known value such as -95 becomes "-95".
                        rsrp = cellSignalStrengthLte.getRsrp() == Integer. MAX_VALUE ? "Unavailable" : String.valueOf(cellSignalStrengthLte.getRsrp());
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        if (cellSignalStrengthLte.getRsrq() == Integer.MAX_VALUE) {
                            rsrq = "Unavailable";
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            rsrq = String.valueOf(cellSignalStrengthLte.getRsrq());
                        }
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        cid = cellSignalStrengthLte.getRsrp() == Integer.MAX_VALUE ? "Unavailable" : String.valueOf(cellSignalStrengthLte.getCqi());
                    }
                    try {
                        signalStrengthObject.put("rsrq", rsrq);
                        signalStrengthObject.put("rsrp", rsrp);
                        signalStrengthObject.put("strength", strength);
                        signalStrengthObject.put("cid", cid);
                        // Each LTE reading adds its own object, so a report with several LTE cells
                        // produces several entries.
                        signals.put(signalStrengthObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // GSM readings have no RSRP or RSRQ here, so those are filled with "0" and an
                // extra "snr" key is added. Because these entries carry "rsrp", the display loop
                // handles them the same way as LTE entries.
                if(cellSignalStrengths.get(i) instanceof CellSignalStrengthGsm){
                    CellSignalStrengthGsm cellSignalStrengthGsm = (CellSignalStrengthGsm) cellSignalStrengths.get(i);
                    strength = String.valueOf(cellSignalStrengthGsm.getDbm());
                    rsrp = String.valueOf(0);
                    rsrq = String.valueOf(0);
                    String snr = String.valueOf(0);

                    try {
                        signalStrengthObject.put("snr", snr);
                        signalStrengthObject.put("rsrq", rsrq);
                        signalStrengthObject.put("rsrp", rsrp);
                        signalStrengthObject.put("strength", strength);
                        signalStrengthObject.put("cid", "");
                        signals.put(signalStrengthObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }


            }
        }


        // The list is null until OptimiseMapActivity fills it. After that, every view is checked
        // against every entry, so when several entries match one view, the last one decides what
        // it shows.
        if(OptimiseMapActivity.connectedTowersViews != null){
            for(int i = 0; i< OptimiseMapActivity.connectedTowersViews.size(); i++){
                View towerView = OptimiseMapActivity.connectedTowersViews.get(i);
                // An exception while scanning one view, such as a tag that is not a String, is
                // caught below, so the remaining views are still updated.
                try {
                    for (int a = 0; a < signals.length(); a++) {
                        JSONObject signalObject = signals.getJSONObject(a);

                        SpeedView speedView = towerView.findViewById(R.id.mobileRSRPMeter);

                        // Only the Wi-Fi entry has "rssi". The meter is rescaled to -100..0 dBm
                        // for it, so an RSSI of -62 sits about two thirds of the way up. The
                        // SSID's surrounding quotes are stripped before display, and the frequency
                        // is shown in MHz, for example "2412 MHz".
                        if ((signalObject.has("rssi")) && ((String)towerView.getTag()).equalsIgnoreCase("wifi")) {
                            try {
                                speedView.setMaxSpeed(-0f);
                                speedView.setMinSpeed(-100f);
                                speedView.setSpeedAt(Integer.parseInt(signalObject.getString("rssi")));
                                ((TextView) towerView.findViewById(R.id.networkName)).setText(signalObject.getString("name").replace("\"", ""));
                                ((TextView) towerView.findViewById(R.id.tvSignalStringH)).setText("signal strength (RSSI): ");
                                ((TextView) towerView.findViewById(R.id.tvSigStren)).setText(signalObject.getString("rssi") + " dBm");
                                ((LinearLayout)towerView.findViewById(R.id.llSignaQ)).setVisibility(View.GONE);
                                ((LinearLayout)towerView.findViewById(R.id.llConnectedCell)).setVisibility(View.GONE);
                                ((TextView)towerView.findViewById(R.id.tvFrequency)).setText("frequency: ");
                                ((TextView)towerView.findViewById(R.id.tvConnectedSite)).setText(signalObject.getString("frequency") + " MHz");

                                // Skips the cellular check, whose tag test could not match a
                                // "wifi" view anyway.
                                continue;
                            } catch (JSONException e) {
                                e.printStackTrace();
                                continue;
                            }

                        }
                        // A cellular view is matched when its tag equals the subscription id as
                        // text. For example, subId 1 matches tag "1".
                        if(String.valueOf(subId).equalsIgnoreCase((String) towerView.getTag()) && Globals.SIM_IS_IN_DEVICE) {
                            try {
                                if (signalObject.has("rsrp")) {
                                    // "strength" holds the dBm value as text, for example "-98".
                                    // It is parsed to place the needle, and the quality label
                                    // shows the RSRQ text.
                                    speedView.setSpeedAt(Float.parseFloat(signalObject.getString("strength")));
                                    ((TextView) towerView.findViewById(R.id.tvSigStren)).setText(signalObject.getString("strength"));
                                    ((TextView) towerView.findViewById(R.id.tvSigQual)).setText(signalObject.getString("rsrq"));
                                    try {
                                        if (signalObject.has("carrierName"))
                                            ((TextView) towerView.findViewById(R.id.networkName)).setText(signalObject.getString("carrierName"));
                                        if (signalObject.has("tower")) {
                                            JSONObject towerInfoObject = signalObject.getJSONObject("tower");
                                            ((TextView)towerView.findViewById(R.id.tvConnectedSite)).setText(towerInfoObject.getString("wbs_site_name"));
                                            ((TextView)towerView.findViewById(R.id.tvConnectedCell)).setText(towerInfoObject.getString("cell_id"));
                                        }
                                        continue;
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (JSONException ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }


    }

    /**
     * When Wi-Fi is enabled, adds one entry holding the RSSI in dBm, the SSID and the frequency in
     * MHz. Nothing is added when Wi-Fi is off. It reads the system service through
     * OptimiseMapActivity.appCompatActivity, so that static must not be null here.
     */
    private void getWifiInfo(JSONArray signals) {
        wifiManager = (WifiManager) OptimiseMapActivity.appCompatActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if(wifiManager.isWifiEnabled()) {
            wifiInfo = wifiManager.getConnectionInfo();
            JSONObject wifi = new JSONObject();
            try {
                wifi.put("rssi", wifiInfo.getRssi());
                wifi.put("name", wifiInfo.getSSID());
                wifi.put("frequency", wifiInfo.getFrequency());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            signals.put(wifi);
        }
    }


}
