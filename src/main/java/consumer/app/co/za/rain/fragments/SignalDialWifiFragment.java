/*
 * Shows the device's current Wi-Fi signal on a dial and helps the user reach a strong enough
 * signal before diagnostics run. Every callback casts getContext() to OptimiserNewActivity, so
 * that activity must host it. onCreateView builds the meter, reads the connection and starts
 * handleWifiInfo. handleWifiInfo re-reads the RSSI each second, fills the activity's
 * networkDiagnosticsRequest, moves the needle, tints the indicator and schedules itself again.
 * openSpeedTest either runs diagnostics at once or shows a bad-signal view and arms runnable. The
 * fields currentRSSI and didGetCloseEnough carry each reading to openSpeedTest and to runnable.
 */
package consumer.app.co.za.rain.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import consumer.app.co.za.rain.R;
import consumer.app.co.za.rain.activities.OptimiserNewActivity;
import consumer.app.co.za.rain.activities.SpeedTestActivity;
import consumer.app.co.za.rain.customViews.CustomSpeedView;
import consumer.app.co.za.rain.models.signal.NetworkInfo;
import consumer.app.co.za.rain.utilities.Constants;
import consumer.app.co.za.rain.utilities.MyRotateAnimation;
import consumer.app.co.za.rain.utilities.WifiHelper;

public class SignalDialWifiFragment extends Fragment {
    private static final String ARG_PARAM1 = "networkInfo";
    private static final String ARG_PARAM2 = "param2";
    private int currentRSSI = 0;
    private int oldRSSI = 0;
    private ImageView dialImage;
    private View view;
    private ImageView signalIndication;
    private TextView networkName;
    private WifiManager wifiManager;
    private CustomSpeedView mobileRSRPMeter;
    private ImageView little_dial;
    private NetworkInfo networkInfo;
    private String mParam2;
    private Runnable runnable;
    /**
     * Set by every poll: true when the latest RSSI is at or above Constants.RSSI_LIMIT. runnable
     * reads it to decide whether to ask the user to move closer.
     */
    private boolean didGetCloseEnough;
    private WifiInfo wifiInfo;
    /**
     * Created lazily by openSpeedTest and used only to post and cancel runnable.
     */
    private Handler handler;
    /**
     * When a caller sets this, the next poll at or above Constants.RSSI_LIMIT runs diagnostics and
     * clears it, so each setting triggers at most one run.
     */
    public boolean shouldOpenSpeedTest;
    private MyRotateAnimation rotateAnim;

    public SignalDialWifiFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment SignalDialWifiFragment.
     */
    public static SignalDialWifiFragment newInstance(String param1, String param2) {
        // Both values go into the arguments Bundle, which the system keeps when it recreates the
        // fragment.
        SignalDialWifiFragment fragment = new SignalDialWifiFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The ARG_PARAM1 entry is read back and cast to NetworkInfo.
            networkInfo = (NetworkInfo) getArguments().get(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_signal_dial, container, false);
        networkName = view.findViewById(R.id.networkName);
        signalIndication = view.findViewById(R.id.signalIndication);
        mobileRSRPMeter = view.findViewById(R.id.mobileRSRPMeter);
        dialImage = view.findViewById(R.id.dialImage);
        little_dial = view.findViewById(R.id.little_dial);

        mobileRSRPMeter.setUnitTextColor(getResources().getColor(R.color.colorPrimary));

        // A single section whose colour 0 is fully transparent in ARGB, so the meter draws no
        // coloured band. The needle then starts at 0, since -0 is just 0.
        mobileRSRPMeter.makeSections(1);

        mobileRSRPMeter.getSections().get(0).setColor(0);

        mobileRSRPMeter.setSpeedAt(-0);
        mobileRSRPMeter.setUnitTextColor(0);

        WifiHelper.setWifiNameToTextView((AppCompatActivity) getActivity(), networkName);
        wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiInfo = wifiManager.getConnectionInfo();
        // Starts the polling loop. Its first reading comes one second from now, so until then the
        // dial shows 0.
        this.handleWifiInfo();
        mobileRSRPMeter.getWidth();

        // Runs only when openSpeedTest posts it. It shows the move-closer view if the last poll
        // left didGetCloseEnough false and a WifiInfo was read.
        runnable = new Runnable() {
            @Override
            public void run() {
                if(!didGetCloseEnough) {
                    if(wifiInfo != null) {
                        ((OptimiserNewActivity) getContext()).showMoveCloserView(wifiInfo);
                    }
                }
            }
        };

        // Posting to dialImage defers this sizing until after its first layout pass, when getWidth
        // and getHeight return measured sizes instead of 0.
        dialImage.post(new Runnable() {
            @Override
            public void run() {
                Log.d("","");

                    // Setting the same params again makes the meter request a new layout.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mobileRSRPMeter.getLayoutParams();
                    mobileRSRPMeter.setLayoutParams(params);

                RelativeLayout.LayoutParams ivStarLayerLP = (RelativeLayout.LayoutParams) signalIndication
                        .getLayoutParams();
                // Margins derive from the measured dial: for a 500 px wide dial the right margin
                // is 500 / 2.5 - 20 = 180 px.
                ivStarLayerLP.rightMargin = (int) (dialImage.getWidth() / 2.5)-20;
                signalIndication.setLayoutParams(ivStarLayerLP);

                RelativeLayout.LayoutParams lLP = (RelativeLayout.LayoutParams) little_dial
                        .getLayoutParams();
                // Puts little_dial's right edge on the dial's horizontal centre: with a 500 px
                // dial and a 60 px wide little_dial, leftMargin is 250 - 60 = 190.
                lLP.leftMargin = (dialImage.getWidth() / 2) - little_dial.getWidth();
                lLP.bottomMargin = -little_dial.getHeight() + 230;
                lLP.topMargin = 170;
                little_dial.setLayoutParams(lLP);

            }
        });

        return view;
    }

    /**
     * A reading at or below Constants.RSSI_LIMIT counts as bad here, while the poll treats a
     * reading equal to the limit as close enough. Diagnostics run at once only above the limit.
     */
    public void openSpeedTest() {
        if(currentRSSI <= Constants.RSSI_LIMIT) {
            ((OptimiserNewActivity) getContext()).showBadSignal();
            // One Handler is reused, so the else branch removes every armed callback.
            if (handler == null) {
                handler = new Handler();
            }
            // The delay is in milliseconds, so 180000 waits three minutes, giving later polls time
            // to set didGetCloseEnough.
            handler.postDelayed(runnable, 180000);

        } else {
            if(handler != null) {
                handler.removeCallbacks(runnable);
            }
            ((OptimiserNewActivity) getContext()).runDiagnostics();
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels any armed move-closer callback so it cannot run once the view is gone.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        super.onDestroyView();
    }



    /**
     * Each call posts one one-shot Runnable on a new main-thread Handler with a 1000 ms delay. The
     * run calls handleWifiInfo again on both branches, so the polls form a chain of one reading
     * per second.
     */
    private void handleWifiInfo() {
        new Handler().postDelayed(new Runnable() {
                                      @Override
                                      public void run() {
                                          // The chain stops only here: once the fragment is
                                          // detached, getActivity() returns null and nothing
                                          // reschedules.
                                          if(getActivity() != null) {
                                              wifiInfo = wifiManager.getConnectionInfo();
                                              // currentRSSI comes from freshly read connection
                                              // info. The lines after copy the Wi-Fi frequency,
                                              // name and RSSI into the activity's request and
                                              // blank its cellular fields.
                                              currentRSSI = WifiHelper.getWifiRSSI(wifiInfo);

                                              ((OptimiserNewActivity) getContext()).networkDiagnosticsRequest.device_wifi_frequency = String.valueOf(WifiHelper.getWiFiFreq(getContext()));
                                              ((OptimiserNewActivity) getContext()).networkDiagnosticsRequest.device_wifi_name = String.valueOf(WifiHelper.getWiFiName(getContext()));
                                              ((OptimiserNewActivity) getContext()).networkDiagnosticsRequest.device_wifi_rssi = String.valueOf(WifiHelper.getWifiRSSI(getContext()));
                                              ((OptimiserNewActivity) getContext()).networkDiagnosticsRequest.cell_id = "";
                                              ((OptimiserNewActivity) getContext()).networkDiagnosticsRequest.earfcn = "";
                                              ((OptimiserNewActivity) getContext()).networkDiagnosticsRequest.rsrp = "";
                                              ((OptimiserNewActivity) getContext()).networkDiagnosticsRequest.rsrq = "";
                                              ((OptimiserNewActivity) getContext()).networkDiagnosticsRequest.snr = "";


                                              oldRSSI = currentRSSI;
                                              ((TextView) view.findViewById(R.id.tvUnits)).setText(currentRSSI + "");

                                              little_dial.animate().rotation(mobileRSRPMeter.getDegreeNew() + 90);
                                              mobileRSRPMeter.setSpeedAt(currentRSSI);


                                              // Clearing shouldOpenSpeedTest before runDiagnostics
                                              // makes this a one-shot trigger: if the limit is
                                              // reached on two polls in a row, diagnostics run
                                              // only on the first.
                                              if (currentRSSI >= Constants.RSSI_LIMIT && shouldOpenSpeedTest) {
                                                  shouldOpenSpeedTest = false;
                                                  didGetCloseEnough = true;
                                                  ((OptimiserNewActivity) getContext()).runDiagnostics();
                                                  handleWifiInfo();
                                              } else {
                                                  handleWifiInfo();
                                              }
                                              // At or above the limit the tint is green and
                                              // didGetCloseEnough is true; below it the tint is
                                              // the accent colour and the flag is false. Both are
                                              // recomputed every second.
                                              if (currentRSSI >= Constants.RSSI_LIMIT) {
                                                  didGetCloseEnough = true;
                                                  ((ImageView) view.findViewById(R.id.signalIndication)).setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.greenColor)));
                                              } else {
                                                  didGetCloseEnough = false;
                                                  ((ImageView) view.findViewById(R.id.signalIndication)).setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorAccent)));
                                              }
                                          }
                                      }
                                  }
                , 1000);
    }

    private void openSpeedTestActivity() {
        Intent intent = new Intent(getActivity(), SpeedTestActivity.class);
        if(((OptimiserNewActivity)getContext()).getIntent().getExtras() != null) {
            intent.putExtra("category", ((OptimiserNewActivity)getContext()).getIntent().getExtras().getString("category"));
            intent.putExtra("msisdn", ((OptimiserNewActivity)getContext()).getIntent().getExtras().getString("msisdn"));
        }
        startActivity(intent);
    }

    /**
     * Converts atan2's radians to degrees and lifts negatives by 360, giving 0 to 360. For
     * example, deltaX 0 and deltaY -1 give -90, then 270.
     */
    double ComputeAngle(float deltaX, float deltaY)
    {
        double a;
        a = Math.atan2(deltaY, deltaX) * (180 / Math.PI);
        if (a < 0)
            a += 360;
        return a;
    }

}
