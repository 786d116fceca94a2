/*
 * Supplies the three onboarding pages to a ViewPager. Each page is a new OnboardingPageFragment
 * that receives its index through the "position" argument and inflates the matching layout from
 * it.
 */
package consumer.app.co.za.rain.adapters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import consumer.app.co.za.rain.databinding.FragmentOnboardingOneBinding;
import consumer.app.co.za.rain.databinding.FragmentOnboardingThreeBinding;
import consumer.app.co.za.rain.databinding.FragmentOnboardingTwoBinding;

/**
 * The three intro pages shown on first start; the third one labels the skip text "next".
 */
public class OnboardingPagerAdapter extends FragmentPagerAdapter {

    /**
     * Must match the number of layouts the fragment's switch can produce.
     */
    private static final int PAGE_COUNT = 3;

    public OnboardingPagerAdapter(@NonNull FragmentManager fragmentManager) {
        // Only the visible page reaches the RESUMED state; pages kept alongside it stay STARTED.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        OnboardingPageFragment fragment = new OnboardingPageFragment();
        Bundle bundle = new Bundle();
        // The index goes in the arguments bundle because the framework recreates fragments through
        // the no-argument constructor and restores only the arguments.
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    public static class OnboardingPageFragment extends Fragment {

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // requireArguments throws if the fragment was created without arguments; any index
            // other than 0 or 1, such as 2, gets the third layout.
            switch (requireArguments().getInt("position")) {
                case 0:
                    return FragmentOnboardingOneBinding.inflate(inflater, container, false).getRoot();
                case 1:
                    return FragmentOnboardingTwoBinding.inflate(inflater, container, false).getRoot();
                default:
                    return FragmentOnboardingThreeBinding.inflate(inflater, container, false).getRoot();
            }
        }
    }
}
