package com.meldevan.justquit.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.meldevan.justquit.R;

/**
 * Subclass of Fragment. Instantiates the second introduction page presented to the user.
 */
public class IntroductionPageTwoFragment extends Fragment {
    /** identifier */
    public static final String INTRO_FRAG_2_TAG = "page2";

    /** required data */
    private DatePicker datePicker;

    /**
     * Create a new instance of IntroductionPageTwoFragment.
     * @return IntroductionPageTwoFragment holding the given page number.
     */
    public static IntroductionPageTwoFragment newInstance(int page) {
        // The page number goes into the arguments bundle, which survives re-creation of the
        // fragment.
        IntroductionPageTwoFragment fragmentPageTwo = new IntroductionPageTwoFragment();
        Bundle args = new Bundle();
        args.putInt("page number", page);
        fragmentPageTwo.setArguments(args);
        return fragmentPageTwo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_introduction_page_2, container, false);

        // defines the DatePicker
        datePicker = (DatePicker) view.findViewById(R.id.dp_quit_date_intro_input);

        return view;
    }

    /**
     * Returns the selected date.
     * @return int[] holding the DatePicker year, month and day of month.
     */
    public int[] getDate() {
        // Call only after onCreateView has set datePicker. The month is zero-based, January 0 to
        // December 11, so a caller building a one-based month must add one.
        return new int[] {datePicker.getYear(), datePicker.getMonth(),
                datePicker.getDayOfMonth()};
    }
}
