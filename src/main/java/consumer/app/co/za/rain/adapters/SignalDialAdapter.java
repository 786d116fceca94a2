/*
 * Supplies ViewPager2 pages, one per NetworkInfo. Each page is the Wi-Fi or mobile signal dial
 * fragment, chosen by the entry's isWifi flag, and receives the entry as the serializable
 * "networkInfo" argument. setItems must run before the pager asks for items, because networkInfos
 * starts null and both getItemCount and createFragment read it.
 */
package consumer.app.co.za.rain.adapters;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import consumer.app.co.za.rain.fragments.SignalDialMobileFragment;
import consumer.app.co.za.rain.fragments.SignalDialWifiFragment;
import consumer.app.co.za.rain.models.signal.NetworkInfo;

import java.util.ArrayList;

public class SignalDialAdapter extends FragmentStateAdapter {

    private ArrayList<NetworkInfo> networkInfos;

    public SignalDialAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    public void setItems(ArrayList<NetworkInfo> networkInfos) {
        this.networkInfos = networkInfos;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // The entry is passed through the arguments bundle, not a constructor, so the
        // FragmentManager can recreate the fragment with the same data.
        if (networkInfos.get(position).isWifi) {
            SignalDialWifiFragment fragmentWifi = new SignalDialWifiFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("networkInfo", networkInfos.get(position));
            fragmentWifi.setArguments(bundle);
            return fragmentWifi;
        } else {
            SignalDialMobileFragment fragmentMobile = new SignalDialMobileFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("networkInfo", networkInfos.get(position));
            fragmentMobile.setArguments(bundle);
            return fragmentMobile;
        }
    }

    @Override
    public int getItemCount() {
        return networkInfos.size();
    }
}
