/*
 * Holds the fourth intro page, where the user types five whole numbers about their smoking habits,
 * and hands them back on request. onCreateView binds the five EditText fields. Callers later use
 * getData, which reads their text and returns the parsed numbers in a fixed order, or null when
 * any field is empty. The keyboard is hidden each time the page resumes.
 */
package com.meldevan.justquit.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.meldevan.justquit.R;

/**
 * Subclass of Fragment. Instantiates the fourth introduction page presented to the user. Collects
 * the user's smoking habits.
 */
public class IntroductionPageFourFragment extends Fragment {
    /** identifier */
    public static final String INTRO_FRAG_4_TAG = "page4";

    /** required data */
    private EditText etCigarettesPerPack;
    /**
     * Parsed as an int like the other fields, so the cost is kept as a whole number.
     */
    private EditText etCostPerPack;
    private EditText etSmokedPerDay;
    private EditText etMinutesPerCigarette;
    private EditText etYearsSmoking;

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so any keyboard open for the focused view is closed whenever this
        // page comes back into view.
        hideKeyboard();
    }

    /**
     * Hides the keyboard.
     */
    private void hideKeyboard() {
        // Only a focused view supplies a window token for closing the keyboard. With no focus
        // there is nothing to hide.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager input = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with the forced flag.
            input.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Create a new instance of IntroductionPageFourFragment.
     * @return IntroductionPageFourFragment holding the given page number.
     */
    public static IntroductionPageFourFragment newInstance(int page) {
        IntroductionPageFourFragment fragmentPageFour = new IntroductionPageFourFragment();
        Bundle args = new Bundle();
        args.putInt("page number", page);
        fragmentPageFour.setArguments(args);
        return fragmentPageFour;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_introduction_page_4, container, false);

        // defines the EditTexts
        etCigarettesPerPack = (EditText) view.findViewById(R.id.et_cigarettes_per_pack_intro_input);
        etCostPerPack = (EditText) view.findViewById(R.id.et_cost_per_pack_intro_input);
        etSmokedPerDay = (EditText) view.findViewById(R.id.et_smoked_per_day_intro_input);
        etMinutesPerCigarette = (EditText) view
                .findViewById(R.id.et_minutes_per_cigarette_intro_input);
        etYearsSmoking = (EditText) view.findViewById(R.id.et_years_smoking_intro_input);

        return view;
    }

    /**
     * Returns the entered data.
     * @return int[] representing the EditText data, or null if any field is blank.
     */
    public int[] getData() {
        // The fields are assigned only in onCreateView, so getData must not be called before the
        // view exists.
        String cigarettesPerPack = etCigarettesPerPack.getText().toString();
        String costPerPack = etCostPerPack.getText().toString();
        String smokedPerDay = etSmokedPerDay.getText().toString();
        String minutesPerCigarette = etMinutesPerCigarette.getText().toString();
        String yearsSmoking = etYearsSmoking.getText().toString();

        // if data is blank
        if (cigarettesPerPack.equals("") || costPerPack.equals("") || smokedPerDay.equals("") ||
                minutesPerCigarette.equals("") || yearsSmoking.equals("")) {
            // Null tells the caller that input is missing. A field holding non-digit text instead
            // makes Integer.parseInt below throw NumberFormatException.
            return null;
        }

        // The result order is cigarettes per pack, cost per pack, smoked per day, minutes per
        // cigarette, years smoking. Callers read the values by this position.
        return new int[] {Integer.parseInt(cigarettesPerPack), Integer.parseInt(costPerPack),
                Integer.parseInt(smokedPerDay), Integer.parseInt(minutesPerCigarette),
                Integer.parseInt(yearsSmoking)};
    }
}
