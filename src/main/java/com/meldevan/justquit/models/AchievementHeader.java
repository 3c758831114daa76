package com.meldevan.justquit.models;

/**
 * Heading of one achievement group: its title, how many achievements it has and how many of them
 * are achieved.
 */
public class AchievementHeader {

    private String title;
    private int total;
    private int achieved;

    public AchievementHeader(String title, int total, int achieved) {
        this.title = title;
        this.total = total;
        this.achieved = achieved;
    }

    public String getTitle() {
        return title;
    }

    public int getTotal() {
        return total;
    }

    public int getAchieved() {
        return achieved;
    }
}
