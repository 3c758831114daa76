/*
 * Shows the user's running totals since quitting: time smoke free and time saved, each split into
 * days, hours and minutes, plus the quit date and time, cigarettes avoided and money saved.
 * onCreate reads the user record through DatabaseHelper into the user field. onCreateView formats
 * its values into the layout's text views, so onCreate must have run first.
 */
package com.meldevan.justquit.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldevan.justquit.R;
import com.meldevan.justquit.models.DatabaseHelper;
import com.meldevan.justquit.models.User;

import org.joda.time.format.DateTimeFormat;

/**
 * Subclass of Fragment. Displays general statistics: time smoke free, time saved, quit date and
 * time, cigarettes avoided and money saved.
 */
public class GeneralStatsFragment extends Fragment {
    /**
     * Loaded once in onCreate, so the values shown are those at fragment creation and are not
     * refreshed when only the view is rebuilt.
     */
    private User user;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DatabaseHelper dbHelper = new DatabaseHelper(getActivity());
        user = dbHelper.getUser();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
    Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_statistics_general, container, false);

        // sets the days, hours, and minutes smoke free
        TextView tvSmokeFreeDays = (TextView) rootView.findViewById(R.id.tv_stats_smoke_free_days);
        // %02d pads to at least two digits, so 5 shows as 05 while 123 stays 123. Days get no
        // modulo because they are the largest unit.
        tvSmokeFreeDays.setText(String.format("%02d", user.getDaysSinceLastSmoked()));
        TextView tvSmokeFreeHours = (TextView) rootView.findViewById(R.id.tv_stats_smoke_free_hours);
        // The modulo keeps only the hours short of a whole day, so 50 shows as 02. Minutes below
        // use 60 the same way.
        tvSmokeFreeHours.setText(String.format("%02d",
                user.getHoursSinceLastSmoked() % 24));
        TextView tvSmokeFreeMinutes = (TextView)
                rootView.findViewById(R.id.tv_stats_smoke_free_minutes);
        tvSmokeFreeMinutes.setText(String.format("%02d",
                user.getMinutesSinceLastSmoked() % 60));

        // sets the days, hours, and minutes saved
        TextView tvSavedDays = (TextView) rootView.findViewById(R.id.tv_stats_saved_days);
        tvSavedDays.setText(String.format("%02d", user.getDaysSaved()));
        TextView tvSavedHours = (TextView) rootView.findViewById(R.id.tv_stats_saved_hours);
        tvSavedHours.setText(String.format("%02d", user.getHoursSaved() % 24));
        TextView tvSavedMinutes = (TextView) rootView.findViewById(R.id.tv_stats_saved_minutes);
        tvSavedMinutes.setText(String.format("%02d", user.getMinutesSaved() % 60));

        // sets the quit date and time
        TextView tvQuitDate = (TextView) rootView.findViewById(R.id.tv_stats_quit_date);
        // The Joda pattern MM/dd/yyyy prints a two-digit month, two-digit day and four-digit year.
        // HH:mm below uses the 24-hour clock, so 3 pm shows as 15:00.
        tvQuitDate.setText(DateTimeFormat.forPattern("MM/dd/yyyy")
                .print(user.getQuitDateTime()));
        TextView tvQuitTime = (TextView) rootView.findViewById(R.id.tv_stats_quit_time);
        tvQuitTime.setText(DateTimeFormat.forPattern("HH:mm").print(user.getQuitDateTime()));

        // sets the cigarettes avoided and money saved
        TextView tvCigarettesAvoided = (TextView) rootView.findViewById(R.id.tv_stats_cigarettes_avoided);
        tvCigarettesAvoided.setText(String.valueOf(user.getCigarettesAvoided()));
        TextView tvMoneySaved = (TextView) rootView.findViewById(R.id.tv_stats_money_saved);
        // Prints two decimals after a dollar sign, so 12.5 shows as $12.50.
        tvMoneySaved.setText(String.format("$%.2f", user.getMoneySaved()));

        return rootView;
    }
}
