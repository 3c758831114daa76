package com.meldevan.justquit.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TimePicker;

import com.meldevan.justquit.R;

/**
 * Subclass of Fragment. Instantiates the third introduction page presented to the user.
 */
public class IntroductionPageThreeFragment extends Fragment {
    /** identifier */
    public static final String INTRO_FRAG_3_TAG = "page3";

    /** required data */
    TimePicker timePicker;

    /**
     * Create a new instance of IntroductionPageThreeFragment.
     * @return IntroductionPageThreeFragment holding the given page number.
     */
    public static IntroductionPageThreeFragment newInstance(int page) {
        // The page number goes into the arguments bundle, which survives re-creation of the
        // fragment.
        IntroductionPageThreeFragment fragmentPageThree = new IntroductionPageThreeFragment();
        Bundle args = new Bundle();
        args.putInt("page number", page);
        fragmentPageThree.setArguments(args);
        return fragmentPageThree;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_introduction_page_3, container, false);

        // defines the TimePicker
        timePicker = (TimePicker) view.findViewById(R.id.tp_quit_time_intro_input);

        return view;
    }

    /**
     * Returns the selected time.
     * @return int[] holding the TimePicker hour and minute.
     */
    public int[] getTime() {
        // Call only after onCreateView has set timePicker. The hour is 0 to 23 whether the picker
        // shows a 12- or 24-hour clock, so 2:30 PM gives {14, 30}.
        return new int[] {timePicker.getCurrentHour(),
                timePicker.getCurrentMinute()};
    }
}
