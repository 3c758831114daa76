/*
 * Builds a list of projected savings and shows it with a scale-in animation. onCreate loads the
 * user record through DatabaseHelper and passes it to prepareUserData, which fills userData with
 * one string map per milestone. onCreateView then hands that list to FutureStatsListAdapter,
 * wrapped in ScaleInAnimationAdapter. The one-month, six-month and one-year rows call the user's
 * own milestone getters, while the two-, five-, ten- and twenty-year rows multiply the one-year
 * values. userData must be filled in onCreate before onCreateView reads it.
 */
package com.meldevan.justquit.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.meldevan.justquit.R;
import com.meldevan.justquit.adapters.FutureStatsListAdapter;
import com.meldevan.justquit.models.DatabaseHelper;
import com.meldevan.justquit.models.User;
import com.nhaarman.listviewanimations.appearance.simple.ScaleInAnimationAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Subclass of Fragment. Populates the future stats ListView. Displays time saved, cigarettes
 * avoided and money saved at future date milestones.
 */
public class FutureStatsFragment extends Fragment {
    /**
     * One map per list row, in display order from one month to twenty years. Every map has the
     * same six keys: title, minutes_saved, hours_saved, days_saved, cigarettes_avoided and
     * money_saved.
     */
    private List<HashMap<String, String>> userData;

    /**
     * Runs while the fragment is attached, which prepareUserData needs because getString reads the
     * app's resources.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DatabaseHelper dbHelper = new DatabaseHelper(getActivity());
        // The user is read only once, here, so the rows show the stored data as it was when the
        // fragment was created and are not reloaded when only the view is rebuilt.
        User user = dbHelper.getUser();

        // stores user data into a List of HashMaps
        prepareUserData(user);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
    Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_statistics_future, container, false);

        // initializes the list view from the given layout
        ListView lvFutureStatsList = (ListView) rootView.findViewById(R.id.lv_stats_future_list);
        // The adapter receives userData as built, so the key strings chosen in prepareUserData are
        // the ones it has to look up.
        FutureStatsListAdapter adapter = new FutureStatsListAdapter(getActivity(), userData);

        // animates the list view items
        ScaleInAnimationAdapter animationAdapter = new ScaleInAnimationAdapter(adapter);
        // The animation wrapper is given the list view before it becomes that list's adapter,
        // since it drives the scale-in on that list.
        animationAdapter.setAbsListView(lvFutureStatsList);
        lvFutureStatsList.setAdapter(animationAdapter);

        return rootView;
    }

    /**
     * Organizes the user data into a List of HashMaps. Each HashMap corresponds to a ListView item
     * for one time milestone.
     * @param user User representing current user.
     */
    public void prepareUserData(User user) {
        // initializes userData
        userData = new ArrayList<HashMap<String, String>>();

        // Each row keeps only the leftover part of the smaller time units: minutes modulo 60 and
        // hours modulo 24, so each stays below its next larger unit. For example, 1000 minutes and
        // 16 hours give 40 and 16.
        HashMap<String, String> afterOneMonth = new HashMap<String, String>();
        afterOneMonth.put("title", getString(R.string.after_one_month));
        afterOneMonth.put("minutes_saved",
                String.valueOf(user.getMinutesSavedAfterMonth() % 60));
        afterOneMonth.put("hours_saved", String.valueOf(user.getHoursSavedAfterMonth() % 24));
        // Days are shown in full with no modulo, because they are the largest unit in the row.
        afterOneMonth.put("days_saved", String.valueOf(user.getDaysSavedAfterMonth()));
        afterOneMonth.put("cigarettes_avoided",
                String.valueOf(user.getCigarettesAvoidedAfterMonth()));
        // Money is formatted to two decimals in the default locale, so 12.5 becomes 12.50 and the
        // decimal separator follows the device settings.
        afterOneMonth.put("money_saved",
                String.format("%.2f", user.getMoneySavedAfterMonth()));
        userData.add(afterOneMonth);

        HashMap<String, String> afterSixMonths = new HashMap<String, String>();
        afterSixMonths.put("title", getString(R.string.after_six_months));
        afterSixMonths.put("minutes_saved",
                String.valueOf(user.getMinutesSavedAfterSixMonths() % 60));
        afterSixMonths.put("hours_saved", String.valueOf(user.getHoursSavedAfterSixMonths() % 24));
        afterSixMonths.put("days_saved", String.valueOf(user.getDaysSavedAfterSixMonths()));
        afterSixMonths.put("cigarettes_avoided",
                String.valueOf(user.getCigarettesAvoidedAfterSixMonths()));
        afterSixMonths.put("money_saved",
                String.format("%.2f", user.getMoneySavedAfterSixMonths()));
        userData.add(afterSixMonths);

        HashMap<String, String> afterYear = new HashMap<String, String>();
        afterYear.put("title", getString(R.string.after_one_year));
        afterYear.put("minutes_saved",
                String.valueOf(user.getMinutesSavedAfterYear() % 60));
        afterYear.put("hours_saved", String.valueOf(user.getHoursSavedAfterYear() % 24));
        afterYear.put("days_saved", String.valueOf(user.getDaysSavedAfterYear()));
        afterYear.put("cigarettes_avoided", String.valueOf(user.getCigarettesAvoidedAfterYear()));
        afterYear.put("money_saved", String.format("%.2f", user.getMoneySavedAfterYear()));
        userData.add(afterYear);

        // From this row on, each milestone scales the one-year figures by its number of years
        // instead of calling a separate getter.
        HashMap<String, String> afterTwoYears = new HashMap<String, String>();
        afterTwoYears.put("title", getString(R.string.after_two_years));
        // Multiplication and modulo share precedence and group left to right, so this is (minutes
        // per year times 2) modulo 60. With 1000 minutes per year that is 2000 % 60 = 20.
        afterTwoYears.put("minutes_saved",
                String.valueOf(user.getMinutesSavedAfterYear() * 2 % 60));
        // Hours are likewise doubled before the modulo: 16 hours per year gives 32 % 24 = 8.
        afterTwoYears.put("hours_saved", String.valueOf(user.getHoursSavedAfterYear() * 2 % 24));
        afterTwoYears.put("days_saved", String.valueOf(user.getDaysSavedAfterYear() * 2));
        afterTwoYears.put("cigarettes_avoided",
                String.valueOf(user.getCigarettesAvoidedAfterYear() * 2));
        // The amount is multiplied before formatting, so rounding to two decimals happens once, on
        // the product.
        afterTwoYears.put("money_saved", String.format("%.2f", user.getMoneySavedAfterYear() * 2));
        userData.add(afterTwoYears);

        HashMap<String, String> afterFiveYears = new HashMap<String, String>();
        afterFiveYears.put("title", getString(R.string.after_five_years));
        afterFiveYears.put("minutes_saved",
                String.valueOf(user.getMinutesSavedAfterYear() * 5 % 60));
        afterFiveYears.put("hours_saved", String.valueOf(user.getHoursSavedAfterYear() * 5 % 24));
        afterFiveYears.put("days_saved", String.valueOf(user.getDaysSavedAfterYear() * 5));
        afterFiveYears.put("cigarettes_avoided",
                String.valueOf(user.getCigarettesAvoidedAfterYear() * 5));
        afterFiveYears.put("money_saved", String.format("%.2f",
                user.getMoneySavedAfterYear() * 5));
        userData.add(afterFiveYears);

        HashMap<String, String> afterTenYears = new HashMap<String, String>();
        afterTenYears.put("title", getString(R.string.after_ten_years));
        afterTenYears.put("minutes_saved",
                String.valueOf(user.getMinutesSavedAfterYear() * 10 % 60));
        afterTenYears.put("hours_saved", String.valueOf(user.getHoursSavedAfterYear() * 10 % 24));
        afterTenYears.put("days_saved", String.valueOf(user.getDaysSavedAfterYear() * 10));
        afterTenYears.put("cigarettes_avoided",
                String.valueOf(user.getCigarettesAvoidedAfterYear() * 10));
        afterTenYears.put("money_saved", String.format("%.2f", user.getMoneySavedAfterYear() * 10));
        userData.add(afterTenYears);

        // The twenty-year row is added last, so it becomes the final list item.
        HashMap<String, String> afterTwentyYears = new HashMap<String, String>();
        afterTwentyYears.put("title", getString(R.string.after_twenty_years));
        afterTwentyYears.put("minutes_saved",
                String.valueOf(user.getMinutesSavedAfterYear() * 20 % 60));
        afterTwentyYears.put("hours_saved", String.valueOf(user.getHoursSavedAfterYear() * 20 % 24));
        afterTwentyYears.put("days_saved", String.valueOf(user.getDaysSavedAfterYear() * 20));
        afterTwentyYears.put("cigarettes_avoided",
                String.valueOf(user.getCigarettesAvoidedAfterYear() * 20));
        afterTwentyYears.put("money_saved",
                String.format("%.2f", user.getMoneySavedAfterYear() * 20));
        userData.add(afterTwentyYears);
    }
}
