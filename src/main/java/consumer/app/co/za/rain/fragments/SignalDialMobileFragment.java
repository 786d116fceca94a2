/*
 * Shows one SIM's signal on a meter dial. The SIM's NetworkInfo arrives as a fragment argument in
 * onCreate. onCreateView sets the dial to an empty start, builds a listener bound to that SIM and
 * registers it for signal strength and cell info updates. onDestroyView unregisters it.
 * openSpeedTest passes the host activity's signal verdict into either its diagnostics or its
 * bad-signal prompt.
 */
package consumer.app.co.za.rain.fragments;

import android.content.Context;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import consumer.app.co.za.rain.R;
import consumer.app.co.za.rain.activities.OptimiserNewActivity;
import consumer.app.co.za.rain.databinding.FragmentSignalDialMobileBinding;
import consumer.app.co.za.rain.listeners.RainSIMPhoneStateListener;
import consumer.app.co.za.rain.models.signal.NetworkInfo;

/**
 * Shows the signal of one rain SIM on a dial. RainSIMPhoneStateListener fills the dial and the
 * host OptimiserNewActivity's diagnostics from that SIM's telephony callbacks.
 */
public class SignalDialMobileFragment extends Fragment {
    /**
     * Bundle key of the Serializable NetworkInfo argument.
     */
    private static final String ARG_PARAM1 = "networkInfo";
    private FragmentSignalDialMobileBinding binding;
    private NetworkInfo networkInfo;
    private TelephonyManager telephonyManager;
    private RainSIMPhoneStateListener phoneStateListener;

    public SignalDialMobileFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreateView reads networkInfo's subId, simName and index, so the fragment must be
        // created with this argument.
        if (getArguments() != null) {
            networkInfo = (NetworkInfo) getArguments().getSerializable(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSignalDialMobileBinding.inflate(inflater, container, false);
        // The meter gets one section of colour 0 (fully transparent) and starts at 0 before any
        // signal arrives; the later setUnitTextColor(0) replaces the primary colour set here.
        binding.mobileRSRPMeter.setUnitTextColor(getResources().getColor(R.color.colorPrimary));
        binding.mobileRSRPMeter.makeSections(1);
        binding.mobileRSRPMeter.getSections().get(0).setColor(0);
        binding.mobileRSRPMeter.setSpeedAt(-0);
        binding.mobileRSRPMeter.setUnitTextColor(0);

        // The listener reads the SIM's own telephony manager, so the callbacks carry that SIM's cells.
        phoneStateListener = new RainSIMPhoneStateListener(networkInfo.subId, binding.getRoot(), networkInfo.simName, (AppCompatActivity) getActivity(), networkInfo.index);
        telephonyManager = ((TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE)).createForSubscriptionId(networkInfo.subId);
        // Both events are requested in one mask; callbacks keep coming until listen is called
        // again with LISTEN_NONE.
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS | PhoneStateListener.LISTEN_CELL_INFO);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the callbacks when the view goes, so the listener stops writing into views that no
        // longer exist.
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
    }

    /**
     * A good signal runs the diagnostics at once; otherwise the user is asked to move.
     */
    public void openSpeedTest() {
        // The fragment's context must be OptimiserNewActivity; the cast fails for any other host.
        if (((OptimiserNewActivity) getContext()).isGoodSignal) {
            ((OptimiserNewActivity) getContext()).runDiagnostics();
        } else {
            ((OptimiserNewActivity) getContext()).showBadSignal();
        }
    }
}
