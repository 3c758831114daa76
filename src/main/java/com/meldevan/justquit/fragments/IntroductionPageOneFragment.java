package com.meldevan.justquit.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meldevan.justquit.R;

/**
 * Subclass of Fragment. Instantiates the first introduction page presented to the user.
 */
public class IntroductionPageOneFragment extends Fragment {

    /**
     * Create a new instance of IntroductionPageOneFragment.
     * @return IntroductionPageOneFragment holding the given page number.
     */
    public static IntroductionPageOneFragment newInstance(int page) {
        // The page number goes into the arguments bundle, which the system keeps when it
        // re-creates the fragment.
        IntroductionPageOneFragment fragmentPageOne = new IntroductionPageOneFragment();
        Bundle args = new Bundle();
        args.putInt("page number", page);
        fragmentPageOne.setArguments(args);
        return fragmentPageOne;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The page is a fixed layout with no input, so nothing is read back from it.
        return inflater.inflate(R.layout.fragment_introduction_page_1, container, false);
    }
}
