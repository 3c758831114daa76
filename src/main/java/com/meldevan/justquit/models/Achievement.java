/*
 * Plain data holder for one achievement: a numeric target, a category from the TYPEID constants,
 * an optional subtype string, an achieved flag and an id. The class itself has no logic that
 * compares progress with the target.
 */
package com.meldevan.justquit.models;

public class Achievement {

    // An achievement consist of the target that should be reached, achievement id,
    // type id, the subtype and the boolean for if achieved

    // Type ids
    public static final int TYPEID_CIGS_AVOIDED = 0;
    public static final int TYPEID_SMOKE_FREE_TIME = 1;
    public static final int TYPEID_TIME_SAVED = 2;
    public static final int TYPEID_MONEY_SAVED = 3;
    public static final int TYPEID_WISHES_OBTAINED = 4;
    public static final int TYPEID_POSTS_LIKED = 5;
    public static final int TYPEID_POSTS_CREATED = 6;
    public static final int TYPEID_POSTS_COMMENTED = 7;
    public static final int TYPEID_TOP_MEMORY_SCORE = 8;

    /**
     * FLAG_ACHIEVED and FLAG_UNACHIEVED are 1 and 0, like isAchieved true and false, and FLAG_ALL
     * at -1 lies outside both.
     */
    public static final int FLAG_ALL = -1;
    public static final int FLAG_ACHIEVED = 1;
    public static final int FLAG_UNACHIEVED = 0;

    /**
     * No constructor sets id, so it stays 0 until setId is called.
     */
    private int id;
    private int target;
    private int typeId;
    private String subType;

    private boolean isAchieved;

    /**
     * Leaves subType null, while the other two constructors always assign it a string.
     */
    public Achievement() {}

    public Achievement(int target, int typeId) {
        this.target = target;
        this.typeId = typeId;
        subType = "";
        isAchieved = false;
    }

    /**
     * The argument order here is target, subType, typeId, unlike the two-argument form where
     * typeId directly follows target.
     */
    public Achievement(int target, String subType, int typeId) {
        this.target = target;
        this.typeId = typeId;
        this.subType = subType;
        isAchieved = false;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTarget() {
        return target;
    }

    public void setTarget(int target) {
        this.target = target;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public boolean isAchieved() {
        return isAchieved;
    }

    public void setAchieved(boolean isAchieved) {
        this.isAchieved = isAchieved;
    }
}
