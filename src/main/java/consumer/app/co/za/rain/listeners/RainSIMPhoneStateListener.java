/*
 * Turns one SIM's signal callbacks into readings for the optimiser screen.
 * onSignalStrengthsChanged first reads RSRP, RSRQ, SNR and dBm from the per-technology strength
 * list on Android Q and later. It then walks getAllCellInfo, picks the registered LTE or NR cell
 * whose order matches rainSIMIndex as the serving cell, and turns every unregistered cell into a
 * NeighborTower. The results go into the shared networkInfo, the optimiser activity's diagnostics
 * request, the labels and tint of the supplied view, and the speed meter. A delayed runnable then
 * turns the dial to the meter's new angle.
 */
package consumer.app.co.za.rain.listeners;

import android.content.Context;
import android.content.res.ColorStateList;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.telephony.CellIdentityNr;
import android.telephony.CellInfo;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoNr;
import android.telephony.CellSignalStrength;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthNr;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import consumer.app.co.za.rain.R;
import consumer.app.co.za.rain.activities.OptimiserNewActivity;
import consumer.app.co.za.rain.customViews.CustomSpeedView;
import consumer.app.co.za.rain.models.deviceInfo.NeighborTower;
import consumer.app.co.za.rain.models.signal.NetworkInfo;
import consumer.app.co.za.rain.utilities.Constants;

import java.util.ArrayList;
import java.util.List;

public class RainSIMPhoneStateListener extends PhoneStateListener {
    private TelephonyManager tm;
    private String enb = "";
    private int subId;
    private View view;
    /**
     * Cleared and refilled from the unregistered cells on every signal callback. The same list
     * object is handed to the diagnostics request, so the request sees each refill.
     */
    private List<NeighborTower> neighborTowers;
    private CustomSpeedView mobileRSRPMeter;
    private String simName;
    private AppCompatActivity appCompatActivity;
    /**
     * Lives across callbacks, so any field a callback does not set keeps its earlier reading.
     */
    private NetworkInfo networkInfo;
    /**
     * Becomes true on the first signal callback so that this listener seeds connectedSiteEnb only
     * once.
     */
    private boolean didGetNearestTower;
    /**
     * Position of this SIM's serving cell among the registered cells, counted across LTE and NR
     * together in getAllCellInfo order.
     */
    private int rainSIMIndex;
    private WifiManager wifiManager;
    private WifiInfo wifiInfo;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the listener.
     */
    private Handler delay;
    private Runnable updateDialRunnable;
    /**
     * The view must contain mobileRSRPMeter, little_dial, tvUnits, networkName and
     * signalIndication. Signal callbacks also cast the activity to OptimiserNewActivity.
     */
    public RainSIMPhoneStateListener(int subId, View v, String simName, AppCompatActivity appCompatActivity, int rainSIMIndex) {
        this.subId = subId;
        this.view = v;
        neighborTowers = new ArrayList<>();
        mobileRSRPMeter = (CustomSpeedView) v.findViewById(R.id.mobileRSRPMeter);
        this.simName = simName;
        this.appCompatActivity = appCompatActivity;
        this.networkInfo = new NetworkInfo();
        this.rainSIMIndex = rainSIMIndex;
        tm = (TelephonyManager) appCompatActivity.getSystemService(Context.TELEPHONY_SERVICE);
        delay = new Handler();
        // Reads mobileRSRPMeter and networkInfo.strength when it runs rather than when it is
        // posted, so it shows the latest values.
        updateDialRunnable = new Runnable() {
            @Override
            public void run() {
                // Offsets the meter's angle by 90 degrees, so a meter at 45 turns the dial to 135,
                // animated over 500 ms.
                appCompatActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((ImageView) v.findViewById(R.id.little_dial)).animate().
                                rotation(mobileRSRPMeter.getDegreeNew() + 90).setDuration(500);
                    }
                });
                ((TextView) v.findViewById(R.id.tvUnits)).setText("" + networkInfo.strength);
            }
        };

    }

    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
        // getCellSignalStrengths, used in the next block, exists only from Android Q on. Older
        // versions take their values from the matched cell further down.
        super.onSignalStrengthsChanged(signalStrength);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            List<CellSignalStrength> cellSignalStrengths = signalStrength.getCellSignalStrengths();
            // Each matching entry overwrites the same networkInfo fields, so when LTE and NR are
            // both listed, the later entry wins.
            for (int i = 0; i < cellSignalStrengths.size(); i++) {
                if (cellSignalStrengths.get(i) instanceof CellSignalStrengthLte) {
                    CellSignalStrengthLte cellSignalStrengthLte = (CellSignalStrengthLte) cellSignalStrengths.get(i);
                    cellSignalStrengthLte.getCqi();
                    // RSRP and RSRQ are copied as raw ints. rssnr is kept as text for the request.
                    networkInfo.rsrp = cellSignalStrengthLte.getRsrp();
                    networkInfo.rsrq = cellSignalStrengthLte.getRsrq();
                    networkInfo.rssnr = String.valueOf(cellSignalStrengthLte.getRssnr());
                    networkInfo.strength = cellSignalStrengthLte.getDbm();
                    // Fall back to the overall signal strength when no RSRP is reported
                    if (networkInfo.rsrp == 0) {
                        networkInfo.rsrp = networkInfo.strength;
                    }
                }
                // NR uses the CSI-based RSRP and RSRQ. rssnr is not touched here, so it keeps an
                // LTE or earlier value.
                if (cellSignalStrengths.get(i) instanceof CellSignalStrengthNr) {
                    CellSignalStrengthNr cellSignalStrengthNr = (CellSignalStrengthNr) cellSignalStrengths.get(i);
                    networkInfo.rsrp = cellSignalStrengthNr.getCsiRsrp();
                    networkInfo.rsrq = cellSignalStrengthNr.getCsiRsrq();
                    networkInfo.strength = cellSignalStrengthNr.getDbm();
                    if (networkInfo.rsrp == 0) {
                        networkInfo.rsrp = networkInfo.strength;
                    }
                }
                // For GSM only strength is updated. rsrp changes only if it is still 0, so a
                // nonzero value from an earlier entry or callback stays.
                if (cellSignalStrengths.get(i) instanceof CellSignalStrengthGsm) {
                    CellSignalStrengthGsm cellSignalStrengthGsm = (CellSignalStrengthGsm) cellSignalStrengths.get(i);
                    String dBm = String.valueOf(cellSignalStrengthGsm.getDbm());
                    String rssi = String.valueOf(0);
                    String signalLevel = String.valueOf(0);
                    String AsuLevel = String.valueOf(0);
                    networkInfo.strength = cellSignalStrengthGsm.getDbm();
                    if (networkInfo.rsrp == 0) {
                        networkInfo.rsrp = networkInfo.strength;
                    }
                }
            }
        }
        // A null result becomes an empty list. No cell then matches or becomes a neighbour, and
        // the neighbour list ends up empty.
        List<CellInfo> allCellInfo = tm.getAllCellInfo();
        if (allCellInfo == null) {
            allCellInfo = new ArrayList<>();
        }
        neighborTowers.clear();
        // Index among registered cells, matched against the rain SIM's index
        int currentCounter = 0;
        // Each registered cell bumps currentCounter after the match test. With rainSIMIndex 1, the
        // first registered cell is checked at 0 and skipped, and the second is matched at 1.
        for(CellInfo info : allCellInfo) {
            if (info instanceof CellInfoLte) {
                CellInfoLte cellInfoLte = (CellInfoLte) info;
                if (cellInfoLte.isRegistered() && currentCounter == rainSIMIndex){
                    int asuLevel = cellInfoLte.getCellSignalStrength().getDbm();
                    // The upper bits of the cell identity form the eNB and the low 8 bits form
                    // eci. For example, Ci 74565 (0x12345) gives enb 291 (0x123) and eci 69
                    // (0x45).
                    networkInfo.enb = String.valueOf(cellInfoLte.getCellIdentity().getCi() >> 8);
                    networkInfo.earfcn = cellInfoLte.getCellIdentity().getEarfcn();
                    networkInfo.tac = cellInfoLte.getCellIdentity().getTac();
                    networkInfo.cellId = String.valueOf(cellInfoLte.getCellIdentity().getCi());

                    // At this point strength holds the Q+ reading. On older versions it holds
                    // whatever the previous callback stored.
                    if (networkInfo.rsrp == 0) {
                        networkInfo.rsrp = networkInfo.strength;
                    }
                    // Uses the activity's static reference, which may be null or lack a request.
                    // Both are checked before any field is written.
                    if (OptimiserNewActivity.appCompatActivity != null && OptimiserNewActivity.appCompatActivity.networkDiagnosticsRequest != null) {
                        OptimiserNewActivity.appCompatActivity.networkDiagnosticsRequest.enb = networkInfo.enb;
                        OptimiserNewActivity.appCompatActivity.connectedSiteEnb = networkInfo.enb;
                        OptimiserNewActivity.appCompatActivity.networkDiagnosticsRequest.band = String.valueOf(cellInfoLte.getCellIdentity().getBandwidth());
                        OptimiserNewActivity.appCompatActivity.networkDiagnosticsRequest.rssnr = String.valueOf(cellInfoLte.getCellSignalStrength().getRssnr());
                        OptimiserNewActivity.appCompatActivity.networkDiagnosticsRequest.asu = String.valueOf(cellInfoLte.getCellSignalStrength().getAsuLevel());
                        OptimiserNewActivity.appCompatActivity.networkDiagnosticsRequest.tac = String.valueOf(cellInfoLte.getCellIdentity().getTac());
                        OptimiserNewActivity.appCompatActivity.networkDiagnosticsRequest.mcc = String.valueOf(cellInfoLte.getCellIdentity().getMcc());
                        OptimiserNewActivity.appCompatActivity.networkDiagnosticsRequest.mnc = String.valueOf(cellInfoLte.getCellIdentity().getMnc());
                        OptimiserNewActivity.appCompatActivity.networkDiagnosticsRequest.eci = String.valueOf(cellInfoLte.getCellIdentity().getCi() & 0xFF);
                        OptimiserNewActivity.appCompatActivity.networkDiagnosticsRequest.pci = String.valueOf(cellInfoLte.getCellIdentity().getPci());
                        OptimiserNewActivity.appCompatActivity.networkDiagnosticsRequest.nid = String.valueOf(cellInfoLte.getCellIdentity().getMobileNetworkOperator());
                        OptimiserNewActivity.appCompatActivity.networkDiagnosticsRequest.power = String.valueOf(cellInfoLte.getCellSignalStrength().getLevel());
                        OptimiserNewActivity.appCompatActivity.networkDiagnosticsRequest.rxlev = String.valueOf(cellInfoLte.getCellSignalStrength().getDbm());
                    }
                    // Before Q the signal fields come from this serving cell instead of the
                    // strength list read above. rsrp again falls back to dBm when it is 0.
                    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) {
                        networkInfo.rsrp = cellInfoLte.getCellSignalStrength().getRsrp();
                        networkInfo.rsrq = cellInfoLte.getCellSignalStrength().getRsrq();
                        networkInfo.rssnr = String.valueOf(cellInfoLte.getCellSignalStrength().getRssnr());
                        networkInfo.strength = cellInfoLte.getCellSignalStrength().getDbm();
                        if (networkInfo.rsrp == 0) {
                            networkInfo.rsrp = networkInfo.strength;
                        }
                    }
                }
                // Any unregistered LTE cell counts as a neighbour, whichever SIM is being read.
                // All values are stored as text.
                if (!cellInfoLte.isRegistered()) {
                    NeighborTower nt = new NeighborTower();
                    nt.rsrp = String.valueOf(cellInfoLte.getCellSignalStrength().getRsrp());
                    nt.rsrq = String.valueOf(cellInfoLte.getCellSignalStrength().getRsrq());
                    nt.rssnr = String.valueOf(cellInfoLte.getCellSignalStrength().getRssnr());
                    nt.asu = String.valueOf(cellInfoLte.getCellSignalStrength().getAsuLevel());
                    nt.band = String.valueOf(cellInfoLte.getCellIdentity().getBandwidth());
                    // Splits the cell identity into eNB and eci the same way as for the serving
                    // cell.
                    nt.enb = String.valueOf(cellInfoLte.getCellIdentity().getCi() >> 8);
                    nt.eci = String.valueOf(cellInfoLte.getCellIdentity().getCi() & 0xFF);
                    nt.lcid = String.valueOf(cellInfoLte.getCellIdentity().getCi());
                    nt.mcc = String.valueOf(cellInfoLte.getCellIdentity().getMcc());
                    nt.mnc = String.valueOf(cellInfoLte.getCellIdentity().getMnc());
                    nt.pci = String.valueOf(cellInfoLte.getCellIdentity().getPci());
                    nt.tac = String.valueOf(cellInfoLte.getCellIdentity().getTac());
                    nt.nid = cellInfoLte.getCellIdentity().getMobileNetworkOperator();
                    nt.power = String.valueOf(cellInfoLte.getCellSignalStrength().getLevel());
                    nt.rxlev = String.valueOf(cellInfoLte.getCellSignalStrength().getDbm());
                    neighborTowers.add(nt);
                }
                // Counts only registered cells, which keeps currentCounter aligned with
                // rainSIMIndex.
                if (cellInfoLte.isRegistered()) {
                    currentCounter++;
                }
            }
            if (info instanceof CellInfoNr) {
                CellInfoNr cellInfoNr = (CellInfoNr) info;
                // The casts rely on CellInfoNr returning NR-specific identity and strength
                // objects.
                CellIdentityNr identityNr = (CellIdentityNr) cellInfoNr.getCellIdentity();
                CellSignalStrengthNr signalStrengthNr = (CellSignalStrengthNr) cellInfoNr.getCellSignalStrength();
                // Same ordinal match as for LTE. An NR cell found after a matched LTE cell gets a
                // higher count and does not replace it.
                if (cellInfoNr.isRegistered() && currentCounter == rainSIMIndex) {
                    // The NR cell identity is a long, so this shift and the mask below work on the
                    // long value.
                    networkInfo.enb = String.valueOf(identityNr.getNci() >> 8);
                    networkInfo.tac = identityNr.getTac();
                    networkInfo.cellId = String.valueOf(identityNr.getNci());
                    // On Q and later, rsrq and rssnr for NR keep the values from the strength
                    // list.
                    networkInfo.rsrp = signalStrengthNr.getCsiRsrp();
                    if (networkInfo.rsrp == 0) {
                        networkInfo.rsrp = networkInfo.strength;
                    }
                    if (OptimiserNewActivity.appCompatActivity != null && OptimiserNewActivity.appCompatActivity.networkDiagnosticsRequest != null) {
                        OptimiserNewActivity.appCompatActivity.networkDiagnosticsRequest.enb = networkInfo.enb;
                        OptimiserNewActivity.appCompatActivity.connectedSiteEnb = networkInfo.enb;
                        // The NR path fills band, rssnr and nid with empty strings, and power
                        // holds CSI RSRP rather than a level.
                        OptimiserNewActivity.appCompatActivity.networkDiagnosticsRequest.band = "";
                        OptimiserNewActivity.appCompatActivity.networkDiagnosticsRequest.rssnr = "";
                        OptimiserNewActivity.appCompatActivity.networkDiagnosticsRequest.asu = String.valueOf(signalStrengthNr.getAsuLevel());
                        OptimiserNewActivity.appCompatActivity.networkDiagnosticsRequest.tac = String.valueOf(identityNr.getTac());
                        OptimiserNewActivity.appCompatActivity.networkDiagnosticsRequest.mcc = String.valueOf(identityNr.getMccString());
                        OptimiserNewActivity.appCompatActivity.networkDiagnosticsRequest.mnc = String.valueOf(identityNr.getMncString());
                        OptimiserNewActivity.appCompatActivity.networkDiagnosticsRequest.eci = String.valueOf(identityNr.getNci() & 0xFF);
                        OptimiserNewActivity.appCompatActivity.networkDiagnosticsRequest.pci = String.valueOf(identityNr.getPci());
                        OptimiserNewActivity.appCompatActivity.networkDiagnosticsRequest.nid = "";
                        OptimiserNewActivity.appCompatActivity.networkDiagnosticsRequest.power = String.valueOf(signalStrengthNr.getCsiRsrp());
                        OptimiserNewActivity.appCompatActivity.networkDiagnosticsRequest.rxlev = String.valueOf(signalStrengthNr.getDbm());
                    }
                    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) {
                        networkInfo.rsrp = signalStrengthNr.getCsiRsrp();
                        networkInfo.rsrq = signalStrengthNr.getCsiRsrq();
                        networkInfo.rssnr = "";
                        networkInfo.strength = signalStrengthNr.getDbm();
                        if (networkInfo.rsrp == 0) {
                            networkInfo.rsrp = networkInfo.strength;
                        }
                    }

                }
                // Registered and unregistered are exclusive, so running this before the neighbour
                // check does not change the count.
                if (cellInfoNr.isRegistered()) {
                    currentCounter++;
                }
                if (!cellInfoNr.isRegistered()) {

                    NeighborTower nt = new NeighborTower();
                    // NR neighbours use CSI RSRP and RSRQ, empty rssnr, band and nid, and the
                    // signal level as power.
                    nt.rsrp = String.valueOf(signalStrengthNr.getCsiRsrp());
                    nt.rsrq = String.valueOf(signalStrengthNr.getCsiRsrq());
                    nt.rssnr = "";
                    nt.asu = String.valueOf(signalStrengthNr.getAsuLevel());
                    nt.band = "";
                    nt.enb = String.valueOf(identityNr.getNci() >> 8);
                    nt.eci = String.valueOf(identityNr.getNci() & 0xFF);
                    nt.lcid = String.valueOf(identityNr.getNci());
                    nt.mcc = identityNr.getMccString();
                    nt.mnc = String.valueOf(identityNr.getMncString());
                    nt.pci = String.valueOf(identityNr.getPci());
                    nt.tac = String.valueOf(identityNr.getTac());
                    nt.nid = "";
                    nt.power = String.valueOf(signalStrengthNr.getLevel());
                    nt.rxlev = String.valueOf(signalStrengthNr.getDbm());
                    neighborTowers.add(nt);
                }
            }
        }
        // The request holds the same list object that is cleared on the next callback.
        if (OptimiserNewActivity.appCompatActivity != null && OptimiserNewActivity.appCompatActivity.networkDiagnosticsRequest != null) {
            OptimiserNewActivity.appCompatActivity.networkDiagnosticsRequest.neighbor_towers = neighborTowers;
        }
        // Shows "rain (name)" when a SIM name is known, otherwise just "rain".
        if (simName != null && !simName.equalsIgnoreCase("")) {
            ((TextView) view.findViewById(R.id.networkName)).setText("rain" + " (" + simName + ")");
        }else{
            ((TextView) view.findViewById(R.id.networkName)).setText("rain");
        }
        // Strictly above the limit tints the indicator green. A reading equal to or below it uses
        // the accent colour.
        if (this.networkInfo.strength > Constants.SIGNAL_STRENGTH_LIMIT) {
            ((ImageView) view.findViewById(R.id.signalIndication)).setImageTintList(ColorStateList.valueOf(appCompatActivity.getResources().getColor(R.color.greenColor)));
        } else {
            ((ImageView) view.findViewById(R.id.signalIndication)).setImageTintList(ColorStateList.valueOf(appCompatActivity.getResources().getColor(R.color.colorAccent)));
        }

        ((OptimiserNewActivity)appCompatActivity).cellNetworkInfo = networkInfo;
        // Uses the same strict threshold as the tint. The writes that follow cast to
        // OptimiserNewActivity and reach networkDiagnosticsRequest without a null check, so both
        // must hold when callbacks arrive. The Wi-Fi fields are blanked because this request
        // describes the cellular link.
        if (networkInfo.strength > Constants.SIGNAL_STRENGTH_LIMIT) {
            ((OptimiserNewActivity) appCompatActivity).isGoodSignal = true;
        } else {
            ((OptimiserNewActivity) appCompatActivity).isGoodSignal = false;
        }
        ((OptimiserNewActivity) appCompatActivity).networkDiagnosticsRequest.cell_id = networkInfo.cellId;
        ((OptimiserNewActivity) appCompatActivity).networkDiagnosticsRequest.earfcn = String.valueOf(networkInfo.earfcn);
        ((OptimiserNewActivity) appCompatActivity).networkDiagnosticsRequest.rsrp = String.valueOf(networkInfo.rsrp);
        ((OptimiserNewActivity) appCompatActivity).networkDiagnosticsRequest.rsrq = String.valueOf(networkInfo.rsrq);
        ((OptimiserNewActivity) appCompatActivity).networkDiagnosticsRequest.snr = String.valueOf(networkInfo.rssnr);

        ((OptimiserNewActivity) appCompatActivity).networkDiagnosticsRequest.device_wifi_frequency = "";
        ((OptimiserNewActivity) appCompatActivity).networkDiagnosticsRequest.device_wifi_name = "";
        ((OptimiserNewActivity) appCompatActivity).networkDiagnosticsRequest.device_wifi_rssi = "";

        // Only the first callback sets connectedSiteEnb here. Later ones change it only through
        // the guarded blocks in the cell loop.
        if (!didGetNearestTower) {
            didGetNearestTower = true;
            ((OptimiserNewActivity) appCompatActivity).connectedSiteEnb = networkInfo.enb;
        }
        // The meter gets dBm strength rather than rsrp. The dial follows 200 ms later, once the
        // meter has computed its new angle.
        mobileRSRPMeter.setSpeedAt(networkInfo.strength);
        // Posted once per callback, so a fast series of callbacks queues several dial updates.
        delay.postDelayed(updateDialRunnable,200);
    }

    /**
     * Formats in lowercase hex without a prefix, for example 255 gives "ff" and a negative int
     * gives its 32-bit two's-complement form.
     */
    public String DecToHex(int bysNum) {
        return String.format("%x", bysNum);
    }

    /**
     * Parses base-16 text, for example "ff" gives 255. Non-hex or empty text throws
     * NumberFormatException.
     */
    public int HexToDec(String sHex) {
        return Integer.parseInt(sHex, 16);
    }

    @Override
    public void onCellInfoChanged(List<CellInfo> cellInfo) {
        // Passes the update to the base listener before walking the cells.
        super.onCellInfoChanged(cellInfo);
        for (CellInfo info : cellInfo) {
            if (info instanceof CellInfoLte) {
                int asuLevel = ((CellInfoLte) info).getCellSignalStrength().getDbm();
            }
        }
    }
}
