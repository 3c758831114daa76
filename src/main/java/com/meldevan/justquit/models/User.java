package com.meldevan.justquit.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.joda.time.DateTime;
import org.joda.time.Duration;

/**
 * Holds the quit profile and progress counters, with money in cents. Every "since" and "saved"
 * value is computed from the current clock, so two calls can differ.
 */
public class User implements Parcelable {

    private int id;
    private DateTime quitDateTime;
    private int smokedPerDay;
    private int cigarettesPerPack;
    private int costPerPack;
    private int minutesPerCigarette;
    private int yearsSmoked;

    private int relapses;
    private int slipUps;
    private int topMemoryGameScore;
    private int moneySpent;
    private int wishesBought;
    private int postsCreated;
    private int postsCommented;
    private int postsLiked;

    public User() {}

    public User(DateTime quitDateTime, int smokedPerDay, int cigarettesPerPack, int costPerPack,
                int minutesPerCigarette, int yearsSmoked) {
        // A user created through this constructor always gets id 1.
        id = 1;
        this.quitDateTime = quitDateTime;
        this.smokedPerDay = smokedPerDay;
        this.cigarettesPerPack = cigarettesPerPack;
        this.costPerPack = costPerPack;
        this.minutesPerCigarette = minutesPerCigarette;
        this.yearsSmoked = yearsSmoked;

        relapses = 0;
        slipUps = 0;
        topMemoryGameScore = 0;
        moneySpent = 0;
        wishesBought = 0;
        postsCreated = 0;
        postsCommented = 0;
        postsLiked = 0;
    }

    public User(int id, DateTime quitDateTime, int smokedPerDay, int cigarettesPerPack, int costPerPack,
                int minutesPerCigarette, int yearsSmoked, int relapses, int slipUps, int topMemoryGameScore,
                int moneySpent, int wishesBought, int postsCreated, int postsCommented, int postsLiked,
                int healthBenefitsEarned) {
        this.id = id;
        this.quitDateTime = quitDateTime;
        this.smokedPerDay = smokedPerDay;
        this.cigarettesPerPack = cigarettesPerPack;
        this.costPerPack = costPerPack;
        this.minutesPerCigarette = minutesPerCigarette;
        this.yearsSmoked = yearsSmoked;

        this.relapses = relapses;
        this.slipUps = slipUps;
        this.topMemoryGameScore = topMemoryGameScore;
        this.moneySpent = moneySpent;
        this.wishesBought = wishesBought;
        this.postsCreated = postsCreated;
        this.postsCommented = postsCommented;
        this.postsLiked = postsLiked;
    }


    // WHEN MONEY IS SPENT OR A WISH IS BOUGHT IN ANY WAY, THE CORRESPONDING
    // METHODS SHOULD BE USED IN ORDER TO CHANGE THE USER OBJECT

    /**
     * Used to spend the users money if the saved money covers it
     *
     * @param amount to be spent in cents
     * @return boolean which is true if the amount was subtracted
     */
    public boolean spendMoney(int amount) {
        // Spending is allowed only while total spent stays within money saved. Example: saved 500,
        // spent 300, amount 250 gives 550 > 500, so the call is refused and nothing changes.
        if((moneySpent + amount) <= getMoneySaved()) {
            moneySpent += amount;
            return true;
        }
        else return false;
    }

    /**
     * Used to increase the wishes bought variable when a wish is bought
     */
    public void wishBought() {
        wishesBought++;
    }

    /**
     * Used to reset the quit date on a relapse
     */
    public void resetOnRelapse() {
        // Epoch 0 is the marker every "since last smoked" method checks before returning 0.
        // relapses is not incremented here. Until a new quit date is set, money saved is 0 while
        // moneySpent is kept, so the balance goes negative and spendMoney refuses any positive
        // amount.
        quitDateTime = new DateTime(0);
    }

    // ALL THESE METHODS WILL BE USED TO SHOW DIFFERENT DATA ABOUT THE USERS PROGRESS

    /**
     * Gets the age of quit date in years
     *
     * @return age in years
     */
    public int getYearsSinceLastSmoked() {
        // Calendar lengths are ignored: a year is 365 days, a month 30 and a week 7. Example: 400
        // days gives 1 year, 13 months and 57 weeks.
        return getDaysSinceLastSmoked()/365 ;
    }

    public int getMonthsSinceLastSmoked() {
        return getDaysSinceLastSmoked()/30;
    }

    public int getWeeksSinceLastSmoked() {
        return getDaysSinceLastSmoked()/7;
    }

    /**
     * Gets the joda time duration between the quit date and todays date which will return the maximum
     * full units of time. For example, if there are 25 hours -> 1 day will be returned.
     *
     * @return the number of days since the users last smoke
     */
    public int getDaysSinceLastSmoked() {
        // A null quit date passes this guard. Joda reads a null instant as now, so the duration is
        // also 0.
        if(quitDateTime != null && quitDateTime.getMillis() == 0L) return 0;
        DateTime now = new DateTime();
        Duration interval = new Duration(quitDateTime, now);
        // Standard days are exact 24-hour blocks, truncated. A quit date in the future gives a
        // negative count.
        return (int)(interval.getStandardDays());
    }

    /**
     * Gets the joda time duration between the quit date and todays date which will return the maximum
     * full units of time. For example, if there are 61 minutes -> 1 hour will be returned.
     *
     * @return the number of hours since the users last smoke
     */
    public int getHoursSinceLastSmoked() {
        if(quitDateTime != null && quitDateTime.getMillis() == 0L) return 0;
        DateTime now = new DateTime();
        Duration interval = new Duration(quitDateTime, now);
        return (int)(interval.getStandardHours());
    }

    /**
     * Gets the joda time duration between the quit date and todays date which will return the maximum
     * full units of time. For example, if there are 61 seconds -> 1 minute will be returned.
     *
     * @return the number of minutes since the users last smoke
     */
    public int getMinutesSinceLastSmoked() {
        if(quitDateTime != null && quitDateTime.getMillis() == 0L) return 0;
        DateTime now = new DateTime();
        Duration interval = new Duration(quitDateTime, now);
        return (int)(interval.getStandardMinutes());
    }

    /**
     * Gets the joda time duration between the quit date and todays date
     *
     * @return the number of seconds since the users last smoke
     */
    public int getSecondsSinceLastSmoked() {
        if(quitDateTime != null && quitDateTime.getMillis() == 0L) return 0;
        DateTime now = new DateTime();
        Duration interval = new Duration(quitDateTime, now);
        // The int cast holds about 68 years of seconds.
        return (int)(interval.getStandardSeconds());
    }

    /**
     * Gets the amount of cigarettes the user hasn't smoked since the quit date.
     * The amount is calculated from duration in hours divided by 24 times the smoked per day amount
     */
    public int getCigarettesAvoided() {
        if(quitDateTime != null && quitDateTime.getMillis() == 0L) return 0;
        DateTime now = new DateTime();
        Duration interval = new Duration(quitDateTime, now);
        // Only whole hours count. Example: 36 hours at 20 a day gives 1.5 × 20 = 30, while 23
        // hours at 1 a day gives 0.
        return (int)((interval.getStandardHours()/24.0)*smokedPerDay);
    }

    /**
     * Gets the cost of a cigarette
     *
     * @return cost in cents
     */
    public double getCostPerCigarette() {
        // The result is in fractional cents, e.g. 1000 per pack of 20 gives 50.0. A pack size of 0
        // yields Infinity or NaN rather than an exception.
        return ((double)costPerPack/cigarettesPerPack);
    }

    /**
     * Gets the money saved from all the cigarettes avoided
     *
     * @return money in cents
     */
    public double getMoneySaved() {
        // Example: 30 cigarettes avoided at 50.0 each gives 1500 cents.
        return ((getCigarettesAvoided())*getCostPerCigarette());
    }

    /**
     * Gets the money saved daily in cents
     *
     * @return money in cents
     */
    public double getMoneySavedPerDay() {
        // Example: 20 a day, 20 per pack and 1000 per pack gives 1000 cents a day.
        return (((double)smokedPerDay/cigarettesPerPack)*costPerPack);
    }

    public int getMinutesSaved() {
        return (getCigarettesAvoided()*minutesPerCigarette);
    }

    public int getHoursSaved() {
        // Each unit truncates the one before it: 3000 minutes give 50 hours, 2 days and 0 weeks.
        return getMinutesSaved()/60;
    }

    public int getDaysSaved() {
        return getHoursSaved()/24;
    }

    public int getWeeksSaved() {
        return getDaysSaved()/7;
    }

    public int getMonthsSaved() {
        return getDaysSaved()/30;
    }

    public int getYearsSaved() {
        return getDaysSaved()/365;
    }

    /**
     *
     * @return money in cents
     */
    public double getCurrentMoneyBalance() {
        // Negative when more was spent than is currently saved, as after a relapse.
        return getMoneySaved() - moneySpent;
    }

    public int getMinutesSavedAfterMonth() {
        // Projections assume a fixed 30, 182 or 365 days and ignore the quit date. Example: 20 a
        // day at 5 minutes each gives 3000 minutes, 50 hours and 2 days.
        return (getSmokedPerDay()) * getMinutesPerCigarette() * 30;
    }

    public int getHoursSavedAfterMonth() {
        return getMinutesSavedAfterMonth() / 60;
    }

    public int getDaysSavedAfterMonth() {
        // Uses 1440 minutes per day.
        return getMinutesSavedAfterMonth() / 1440;
    }

    public int getMinutesSavedAfterSixMonths() {
        return (getSmokedPerDay()) * getMinutesPerCigarette() * 182;
    }

    public int getHoursSavedAfterSixMonths() {
        return getMinutesSavedAfterSixMonths() / 60;
    }

    public int getDaysSavedAfterSixMonths() {
        return getMinutesSavedAfterSixMonths() / 1440;
    }

    public int getMinutesSavedAfterYear() {
        return (getSmokedPerDay()) * getMinutesPerCigarette() * 365;
    }

    public int getHoursSavedAfterYear() {
        return getMinutesSavedAfterYear() / 60;
    }

    public int getDaysSavedAfterYear() {
        return getMinutesSavedAfterYear() / 1440;
    }

    public int getCigarettesAvoidedAfterMonth() {
        return (getSmokedPerDay()) * 30;
    }

    public int getCigarettesAvoidedAfterSixMonths() {
        return (getSmokedPerDay()) * 182;
    }

    public int getCigarettesAvoidedAfterYear() {
        return (getSmokedPerDay()) * 365;
    }

    public double getMoneySavedAfterMonth() {
        // Example: 50.0 per cigarette at 20 a day gives 30000 cents over 30 days.
        return (getCostPerCigarette()) * getSmokedPerDay() * 30;
    }

    public double getMoneySavedAfterSixMonths() {
        return (getCostPerCigarette()) * getSmokedPerDay() * 182;
    }

    public double getMoneySavedAfterYear() {
        return (getCostPerCigarette()) * getSmokedPerDay() * 365;
    }


    // ALL THE GET AND SET METHODS TO GET AND CHANGE THE ATTRIBUTES OF THE USER

    public int getId() {
        return id;
    }

    public int getWishesBought() {
        return wishesBought;
    }

    public int getMoneySpent() {
        return moneySpent;
    }

    public int getRelapses() {
        return relapses;
    }

    public int getSlipUps() {
        return slipUps;
    }

    public int getTopMemoryGameScore() {
        return topMemoryGameScore;
    }

    public DateTime getQuitDateTime() {
        return quitDateTime;
    }

    public int getSmokedPerDay() {
        return smokedPerDay;
    }

    public int getCigarettesPerPack() {
        return cigarettesPerPack;
    }

    public int getCostPerPack() {
        return costPerPack;
    }

    public int getMinutesPerCigarette() {
        return minutesPerCigarette;
    }

    public int getYearsSmoked() {
        return yearsSmoked;
    }

    public int getPostsCreated() {
        return postsCreated;
    }

    public int getPostsCommented() {
        return postsCommented;
    }

    public int getPostsLiked() {
        return postsLiked;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setQuitDateTime(DateTime quitDateTime) {
        this.quitDateTime = quitDateTime;
    }

    public void setSmokedPerDay(int smokedPerDay) {
        this.smokedPerDay = smokedPerDay;
    }

    public void setCigarettesPerPack(int cigarettesPerPack) {
        this.cigarettesPerPack = cigarettesPerPack;
    }

    public void setCostPerPack(int costPerPack) {
        this.costPerPack = costPerPack;
    }

    public void setMinutesPerCigarette(int minutesPerCigarette) {
        this.minutesPerCigarette = minutesPerCigarette;
    }

    public void setYearsSmoked(int yearsSmoked) {
        this.yearsSmoked = yearsSmoked;
    }

    public void setRelapses(int relapses) {
        this.relapses = relapses;
    }

    public void setSlipUps(int slipUps) {
        this.slipUps = slipUps;
    }

    public void setTopMemoryGameScore(int topMemoryGameScore) {
        this.topMemoryGameScore = topMemoryGameScore;
    }

    public void setMoneySpent(int moneySpent) {
        this.moneySpent = moneySpent;
    }

    public void setWishesBought(int wishesBought) {
        this.wishesBought = wishesBought;
    }

    public void setPostsCreated(int postsCreated) {
        this.postsCreated = postsCreated;
    }

    public void setPostsCommented(int postsCommented) {
        this.postsCommented = postsCommented;
    }

    public void setPostsLiked(int postsLiked) {
        this.postsLiked = postsLiked;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////
    // PARCELABLE INTERFACE IMPLEMENTATION
    ///////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public int describeContents() {
        // No file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match User(Parcel) exactly. quitDateTime must be non-null.
        dest.writeInt(id);
        dest.writeLong(quitDateTime.getMillis());
        dest.writeInt(cigarettesPerPack);
        dest.writeInt(costPerPack);
        dest.writeInt(minutesPerCigarette);
        dest.writeInt(relapses);
        dest.writeInt(slipUps);
        dest.writeInt(smokedPerDay);
        dest.writeInt(topMemoryGameScore);
        dest.writeInt(yearsSmoked);
        dest.writeInt(moneySpent);
        dest.writeInt(wishesBought);
        dest.writeInt(postsCreated);
        dest.writeInt(postsCommented);
        dest.writeInt(postsLiked);
    }

    /**
     * Android looks up CREATOR by name when unparcelling, hence the unused suppression.
     */
    @SuppressWarnings({"unused", "UnusedDeclaration"})
    public static final Creator<User> CREATOR = new Creator<User>() {

        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    public User(Parcel in) {
        // The millis rebuild the instant in the default zone, so epoch 0 still acts as the relapse
        // marker.
        id = in.readInt();
        quitDateTime = new DateTime(in.readLong());
        cigarettesPerPack = in.readInt();
        costPerPack = in.readInt();
        minutesPerCigarette = in.readInt();
        relapses = in.readInt();
        slipUps = in.readInt();
        smokedPerDay = in.readInt();
        topMemoryGameScore = in.readInt();
        yearsSmoked = in.readInt();
        moneySpent = in.readInt();
        wishesBought = in.readInt();
        postsCreated = in.readInt();
        postsCommented = in.readInt();
        postsLiked = in.readInt();
    }

}
