package com.meldevan.justquit.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldevan.justquit.R;

/**
 * Subclass of Fragment. Displays a single health benefits tip with its page number, heading and
 * body.
 */
public class BenefitsTipsFragment extends Fragment {
    private int page;
    private String heading;
    private String body;

    /**
     * Creates an instance of BenefitsTipsFragment from the given arguments.
     * @param page int representing the page number.
     * @param heading string representing the tip header.
     * @param body string representing the tip body.
     * @return BenefitsTipsFragment holding the given arguments.
     */
    public static BenefitsTipsFragment newInstance(
            int page, String heading, String body) {
        // Values travel in the arguments bundle, not constructor fields, because the system
        // re-creates fragments through the no-argument constructor and restores only the saved
        // arguments.
        BenefitsTipsFragment fragment = new BenefitsTipsFragment();
        Bundle args = new Bundle();
        args.putInt("page number", page);
        args.putString("heading", heading);
        args.putString("body", body);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keys must match those written in newInstance. A missing "page number" reads as 0, and a
        // missing string reads as null.
        page = getArguments().getInt("page number");
        heading = getArguments().getString("heading");
        body = getArguments().getString("body");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_benefits_tips, container, false);

        // sets the page number
        String pageNumber = getString(R.string.benefits_page_number);
        TextView tvPageNumber = (TextView) view.findViewById(R.id.tv_benefits_page_number);
        // The benefits_page_number string must hold one integer specifier such as %d, or
        // String.format throws.
        tvPageNumber.setText(String.format(pageNumber, page));

        // sets the tip heading
        TextView tvHeading = (TextView) view.findViewById(R.id.tv_benefits_heading);
        tvHeading.setText(heading);

        // sets the tip body
        TextView tvBody = (TextView) view.findViewById(R.id.tv_benefits_body);
        tvBody.setText(body);
        return view;
    }
}
