/*
 * Shows a summary of wishes, achievements, health benefits, memory game score and message board
 * activity. onCreate reads the user record and several counts through one DatabaseHelper and keeps
 * them in fields. onCreateView only writes those stored values into the layout's text views, so no
 * query runs while the view is built.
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
import com.meldevan.justquit.models.Achievement;
import com.meldevan.justquit.models.DatabaseHelper;
import com.meldevan.justquit.models.HealthBenefit;
import com.meldevan.justquit.models.User;

/**
 * Subclass of Fragment. Displays money and wish, achievement, health benefit, memory game, and
 * community statistics.
 */
public class MiscStatsFragment extends Fragment {
    private User user;
    /**
     * Earned and total counts are kept in pairs so each shows as earned/total; 3 of 12 displays as
     * 3/12.
     */
    private int achievementsAchieved;
    private int totalAchievements;
    private int healthBenefitsAchieved;
    private int totalHealthBenefits;
    private int wishAmount;

    /**
     * All values come from the database once, here, so they reflect the state when the fragment
     * was created, and a rebuilt view shows the same numbers.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DatabaseHelper dbHelper = new DatabaseHelper(getActivity());
        user = dbHelper.getUser();

        // gets achievement and health benefit statistics
        achievementsAchieved = dbHelper.getAchievementsCount(Achievement.FLAG_ACHIEVED, -1);
        // Achievements are counted in the database, while the health benefits below are counted by
        // loading each full list and taking its size.
        totalAchievements = dbHelper.getAchievementsCount(Achievement.FLAG_ALL, -1);
        healthBenefitsAchieved = dbHelper.getHealthBenefits(HealthBenefit.FLAG_ACHIEVED).size();
        totalHealthBenefits = dbHelper.getHealthBenefits(HealthBenefit.FLAG_ALL).size();

        // gets the amount of wishes in user's wish list
        wishAmount = dbHelper.getWishItemCount();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
    Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_statistics_misc, container, false);

        // sets money and wish statistics
        TextView tvPiggyBank = (TextView) rootView.findViewById(R.id.tv_stats_misc_piggy_bank);
        // The balance is concatenated after a dollar sign with no number formatting, so it shows
        // in the value's default string form.
        tvPiggyBank.setText("$" + user.getCurrentMoneyBalance());
        TextView tvWishAmount = (TextView)
                rootView.findViewById(R.id.tv_stats_misc_amount_of_wishes);
        tvWishAmount.setText(String.valueOf(wishAmount));
        TextView tvWishesBought = (TextView)
                rootView.findViewById(R.id.tv_stats_misc_wishes_bought);
        tvWishesBought.setText(String.valueOf(user.getWishesBought()));
        TextView tvSpentOnWishes = (TextView)
                rootView.findViewById(R.id.tv_stats_misc_spent_on_wishes);
        // Money spent is shown through String.valueOf, with no currency sign.
        tvSpentOnWishes.setText(String.valueOf(user.getMoneySpent()));

        // sets achievement and health benefit statistics
        TextView tvAchievementsEarned = (TextView) rootView.
                findViewById(R.id.tv_stats_misc_achievements_earned);
        tvAchievementsEarned.setText(achievementsAchieved + "/" + totalAchievements);
        TextView tvHealthBenefitsEarned = (TextView) rootView.
                findViewById(R.id.tv_stats_misc_health_benefits_earned);
        tvHealthBenefitsEarned.setText(healthBenefitsAchieved + "/" + totalHealthBenefits);

        // sets memory game statistics
        TextView tvMemoryScore = (TextView)
                rootView.findViewById(R.id.tv_stats_misc_top_memory_game_score);
        tvMemoryScore.setText(String.valueOf(user.getTopMemoryGameScore()));

        // sets community statistics
        TextView tvPostsCreated = (TextView)
                rootView.findViewById(R.id.tv_stats_misc_posts_created);
        // Community counts are read from the same user object loaded in onCreate.
        tvPostsCreated.setText(String.valueOf(user.getPostsCreated()));
        TextView tvPostsCommented = (TextView)
                rootView.findViewById(R.id.tv_stats_misc_posts_commented);
        tvPostsCommented.setText(String.valueOf(user.getPostsCommented()));
        TextView tvPostsLiked = (TextView)
                rootView.findViewById(R.id.tv_stats_misc_posts_liked);
        tvPostsLiked.setText(String.valueOf(user.getPostsLiked()));

        return rootView;
    }
}
