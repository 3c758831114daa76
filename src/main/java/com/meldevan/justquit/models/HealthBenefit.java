/*
 * Holds one health benefit: a title, its description, the number of seconds after which it counts
 * as achieved, and an achieved flag. The flag changes only through setAchieved or the
 * four-argument constructor.
 */
package com.meldevan.justquit.models;

public class HealthBenefit {

    // An health benefit consists of the title, benefit and the amount of
    // seconds that has to elapse until the benefit becomes achieved

    // Unachieved/achieved/ignore flags
    public static final int FLAG_ALL = -1;
    /**
     * These are the same filter values as Achievement's: 1 and 0 match isAchieved true and false,
     * and -1 is outside both.
     */
    public static final int FLAG_ACHIEVED = 1;
    public static final int FLAG_UNACHIEVED = 0;

    private String title;
    private String benefit;
    /**
     * The value is an int, so a threshold tops out at 2,147,483,647 seconds, roughly 68 years; one
     * year is 31,536,000 seconds.
     */
    private int seconds;
    private boolean isAchieved;

    public HealthBenefit() {}

    public HealthBenefit(String title, String benefit, int seconds) {
        this.title = title;
        this.benefit = benefit;
        this.seconds = seconds;
        isAchieved = false;
    }

    public HealthBenefit(String title, String benefit, int seconds, boolean isAchieved) {
        this.title = title;
        this.benefit = benefit;
        this.seconds = seconds;
        this.isAchieved = isAchieved;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBenefit() {
        return benefit;
    }

    public void setBenefit(String benefit) {
        this.benefit = benefit;
    }

    public int getSeconds() {
        return seconds;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public boolean isAchieved() {
        return isAchieved;
    }

    public void setAchieved(boolean isAchieved) {
        this.isAchieved = isAchieved;
    }
}
