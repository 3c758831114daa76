package com.meldevan.justquit.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.meldevan.justquit.R;
import com.meldevan.justquit.activities.IntroductionActivity;

/**
 * Subclass of Fragment. Instantiates the fifth introduction page presented to the user, whose
 * button finishes the introduction.
 */
public class IntroductionPageFiveFragment extends Fragment {

    /**
     * Create a new instance of IntroductionPageFiveFragment.
     * @return IntroductionPageFiveFragment holding the given page number.
     */
    public static IntroductionPageFiveFragment newInstance(int page) {
        IntroductionPageFiveFragment fragmentPageFive = new IntroductionPageFiveFragment();
        Bundle args = new Bundle();
        args.putInt("page number", page);
        fragmentPageFive.setArguments(args);
        return fragmentPageFive;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_introduction_page_5, container, false);

        Button btnFinish = (Button) view.findViewById(R.id.b_intro_finish);
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((IntroductionActivity) getActivity()).collectUserData();
            }
        });

        return view;
    }
}
