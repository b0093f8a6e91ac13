/*
 * Shows one onboarding page as a single TextView: newInstance stores the page number in the
 * arguments, and onCreateView uses that number as an index into the string array.
 */
package app.tv.client.ui.mobile.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belsavia.tve.ortn.R;

/**
 * One onboarding page: the text of its page number from R.array.onboarding_pages.
 */
public class OnboardingFragment extends Fragment {

    public static final String ARG_PAGE = "page";

    /**
     * The page number goes into the arguments bundle so the fragment still has it when the system
     * recreates it; it must be a valid index of R.array.onboarding_pages, with 0 being the first
     * entry.
     */
    public static OnboardingFragment newInstance(int page) {
        OnboardingFragment fragment = new OnboardingFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = (TextView) inflater.inflate(R.layout.onboarding_page, container, false);
        view.setText(getResources().getStringArray(R.array.onboarding_pages)[getArguments().getInt(ARG_PAGE)]);
        return view;
    }
}
