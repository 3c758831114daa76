/*
 * Fills the database on a background thread with a fixed catalogue of achievements and health
 * benefits. run builds the achievements first and the health benefits second. Each builder
 * collects all its entries into a list before handing them to the DatabaseHelper in a single
 * create call. Achievement targets are grouped by type id in ascending order, and every label and
 * unit word is resolved through the Context's string resources.
 */
package com.meldevan.justquit.threads;

import android.content.Context;

import com.meldevan.justquit.R;
import com.meldevan.justquit.models.Achievement;
import com.meldevan.justquit.models.DatabaseHelper;
import com.meldevan.justquit.models.HealthBenefit;

import java.util.ArrayList;
import java.util.List;

public class DatabaseLoader extends Thread{

	private DatabaseHelper dbHelper;
	/**
	 * Kept for resource lookups in both builders; the constructor also uses it to open the
	 * DatabaseHelper.
	 */
	private Context context;
	
	public DatabaseLoader(Context context){
		this.context = context;
		dbHelper = new DatabaseHelper(context);
	}
	
	@Override 
	public void run(){
		createAchievements();
		createHealthBenefits();
	}
	
	private void createAchievements(){		
		// Singular and plural unit words are loaded once and paired with the time-based targets
		// below: singular where the target is one unit (24 hours with day) and plural otherwise
		// (72 hours with days).
		String hour = context.getString(R.string.hour);
		String hours = context.getString(R.string.hours);	
		
		String day = context.getString(R.string.day);
		String days = context.getString(R.string.days);	
		
		String week = context.getString(R.string.week);
		String weeks = context.getString(R.string.weeks);
		
		String month = context.getResources().getString(R.string.month);
		String months = context.getResources().getString(R.string.months);	
		
		String year = context.getResources().getString(R.string.year);		
		String years = context.getResources().getString(R.string.years);	
		
		// Ends up holding 91 achievements: twelve for cigarettes avoided, twelve for smoke-free
		// time, eleven for time saved, sixteen for money saved, and eight each for wishes, likes,
		// posts, comments and memory score.
		List<Achievement> achievements = new ArrayList<Achievement>();

		
		//cigarettes avoided: 5 10 20 50 100 200 500 1000 2000 5000 10000 20000
		int type = Achievement.TYPEID_CIGS_AVOIDED;
		// Count-based achievements use the two-argument constructor with no unit word, because the
		// target is itself the quantity.
		achievements.add(new Achievement(5, type));
		achievements.add(new Achievement(10, type));
		achievements.add(new Achievement(20, type));
		achievements.add(new Achievement(50, type));
		achievements.add(new Achievement(100, type));
		achievements.add(new Achievement(200, type));
		achievements.add(new Achievement(500, type));
		achievements.add(new Achievement(1000, type));
		achievements.add(new Achievement(2000, type));
		achievements.add(new Achievement(5000, type));
		achievements.add(new Achievement(10000, type));
		achievements.add(new Achievement(20000, type));
		
		
		
		//hours since last smoked: 1 8 24 72 168 336 730 1460 2921 5843 8765 17531
		type = Achievement.TYPEID_SMOKE_FREE_TIME;
		// Targets here are hours: 7*24 gives 168, paired with week, and 14*24 gives 336, paired
		// with weeks. 730 takes the singular month, 1460 through 5843 take the plural months, and
		// 8765 and 17531 take year and years.
		achievements.add(new Achievement(1, hour, type));
		achievements.add(new Achievement(8, hours, type));
		achievements.add(new Achievement(24, day, type));
		achievements.add(new Achievement(72, days, type));
		achievements.add(new Achievement(7*24, week, type));
		achievements.add(new Achievement(14*24, weeks, type));
		achievements.add(new Achievement(730, month, type));
		achievements.add(new Achievement(1460, months, type));
		achievements.add(new Achievement(2921, months, type));
		achievements.add(new Achievement(5843, months, type));
		achievements.add(new Achievement(8765, year, type));
		achievements.add(new Achievement(17531, years, type));

		//hours saved: 1 8 24 72 168 336 730 1460 2921 5843 8765
		type = Achievement.TYPEID_TIME_SAVED;
		// Uses the same hour thresholds and unit words as the smoke-free list, but ends at 8765
		// with no 17531 entry, so this type has eleven achievements.
		achievements.add(new Achievement(1, hour, type));
		achievements.add(new Achievement(8, hours, type));
		achievements.add(new Achievement(24, day, type));
		achievements.add(new Achievement(72, days, type));
		achievements.add(new Achievement(7*24, week, type));
		achievements.add(new Achievement(14*24, weeks, type));
		achievements.add(new Achievement(730, month, type));
		achievements.add(new Achievement(1460, months, type));
		achievements.add(new Achievement(2921, months, type));
		achievements.add(new Achievement(5843, months, type));
		achievements.add(new Achievement(8765, year, type));

		
		//money saved: 10 50 100 400 1000 3000 8000 16000 30000 50000 80000 130000 200000 300000 500000 1000000 
		type = Achievement.TYPEID_MONEY_SAVED;
		// Sixteen plain-number targets from 10 to 1,000,000, each checked by
		// AchievementAndHealthUpdater against the user's money saved.
		achievements.add(new Achievement(10, type));
		achievements.add(new Achievement(50, type));
		achievements.add(new Achievement(100, type));
		achievements.add(new Achievement(400, type));
		achievements.add(new Achievement(1000, type));
		achievements.add(new Achievement(3000, type));
		achievements.add(new Achievement(8000, type));
		achievements.add(new Achievement(16000, type));
		achievements.add(new Achievement(30000, type));
		achievements.add(new Achievement(50000, type));
		achievements.add(new Achievement(80000, type));
		achievements.add(new Achievement(130000, type));
		achievements.add(new Achievement(200000, type));
		achievements.add(new Achievement(300000, type));
		achievements.add(new Achievement(500000, type));
		achievements.add(new Achievement(1000000, type));

		
		//wishes bought: 1 5 10 20 50 100 180 300 
		type = Achievement.TYPEID_WISHES_OBTAINED;
		achievements.add(new Achievement(1, type));
		achievements.add(new Achievement(5, type));
		achievements.add(new Achievement(10, type));
		achievements.add(new Achievement(20, type));
		achievements.add(new Achievement(50, type));
		achievements.add(new Achievement(100, type));
		achievements.add(new Achievement(180, type));
		achievements.add(new Achievement(300, type));

		
		//posts liked: 1 5 10 20 50 100 180 300 
		type = Achievement.TYPEID_POSTS_LIKED;
		achievements.add(new Achievement(1, type));
		achievements.add(new Achievement(5, type));
		achievements.add(new Achievement(10, type));
		achievements.add(new Achievement(20, type));
		achievements.add(new Achievement(50, type));
		achievements.add(new Achievement(100, type));
		achievements.add(new Achievement(180, type));
		achievements.add(new Achievement(300, type));
		
		
		//posts created: 1 5 10 20 50 100 180 300 
		type = Achievement.TYPEID_POSTS_CREATED;
		achievements.add(new Achievement(1, type));
		achievements.add(new Achievement(5, type));
		achievements.add(new Achievement(10, type));
		achievements.add(new Achievement(20, type));
		achievements.add(new Achievement(50, type));
		achievements.add(new Achievement(100, type));
		achievements.add(new Achievement(180, type));
		achievements.add(new Achievement(300, type));


		//posts commented : 1 5 10 20 50 100 180 300 
		type = Achievement.TYPEID_POSTS_COMMENTED;
		achievements.add(new Achievement(1, type));
		achievements.add(new Achievement(5, type));
		achievements.add(new Achievement(10, type));
		achievements.add(new Achievement(20, type));
		achievements.add(new Achievement(50, type));
		achievements.add(new Achievement(100, type));
		achievements.add(new Achievement(180, type));
		achievements.add(new Achievement(300, type));

		//top memory game score: 50 100 200 400 700 1000 1400 2000
		type = Achievement.TYPEID_TOP_MEMORY_SCORE;
		// Checked against the user's top memory game score rather than a running total.
		achievements.add(new Achievement(50, type));
		achievements.add(new Achievement(100, type));
		achievements.add(new Achievement(200, type));
		achievements.add(new Achievement(400, type));
		achievements.add(new Achievement(700, type));
		achievements.add(new Achievement(1000, type));
		achievements.add(new Achievement(1400, type));
		achievements.add(new Achievement(2000, type));
		
		// The whole list is persisted in one call, so nothing from this builder is written until
		// every entry has been built.
		dbHelper.createAchievements(achievements);
	}
	
	public void createHealthBenefits(){
		List<HealthBenefit> healthBenefits = new ArrayList<HealthBenefit>();
		// The benefit texts are read at indexes 0 through 13 below, so this array resource must
		// hold at least fourteen entries. Otherwise an ArrayIndexOutOfBoundsException ends the
		// thread before any health benefit is stored.
		String[] benefits = context.getResources().getStringArray(R.array.array_health_benefits);
		
		// Format string that receives a count followed by a unit word, for example 20 and the
		// minutes word; its placeholders must accept the arguments in that order.
		String afterHowLong = context.getString(R.string.after_how_much_time);
		
		String mins = context.getString(R.string.minutes);
		String hours = context.getString(R.string.hours);
		String days = context.getString(R.string.days);
		String weeks = context.getString(R.string.weeks);
		String month = context.getString(R.string.month);
		String months = context.getString(R.string.months);
		String year = context.getString(R.string.year);
		String years = context.getString(R.string.years);
		
		// Each entry pairs three things: the formatted delay label, the benefit text at the
		// matching index, and the delay in seconds that AchievementAndHealthUpdater compares with
		// seconds since last smoked. For example, 20 minutes is 20*60 = 1200.
		healthBenefits.add(new HealthBenefit(String.format(afterHowLong, 20, mins),
				benefits[0], 1200));
		
		healthBenefits.add(new HealthBenefit(String.format(afterHowLong, 8, hours), 
				benefits[1], 8*60*60));
		
		healthBenefits.add(new HealthBenefit(String.format(afterHowLong, 12, hours), 
				benefits[2], 12*60*60));
		
		healthBenefits.add(new HealthBenefit(String.format(afterHowLong, 24, hours), 
				benefits[3], 24*60*60));
		
		healthBenefits.add(new HealthBenefit(String.format(afterHowLong, 2, days), 
				benefits[4], 2*24*60*60));
		
		healthBenefits.add(new HealthBenefit(String.format(afterHowLong, 2, weeks), 
				benefits[5], 2*7*24*60*60));

		// Months are counted as 30 days: one month is 30*24*60*60 = 2,592,000 seconds, three
		// months is 90 days or 7,776,000 seconds, and nine months is 23,328,000 seconds.
		healthBenefits.add(new HealthBenefit(String.format(afterHowLong, 1, month), 
				benefits[6], 30*24*60*60));
		
		healthBenefits.add(new HealthBenefit(String.format(afterHowLong, 3, months), 
				benefits[7], 90*24*60*60));
		
		healthBenefits.add(new HealthBenefit(String.format(afterHowLong, 9, months), 
				benefits[8], 9*30*24*60*60));
		
		// From one year on, the delays are literals rather than products. The 5, 10, 13 and 15
		// year values are exactly 5, 10, 13 and 15 times 31556952, and even the largest,
		// 473354280, stays well inside int range.
		healthBenefits.add(new HealthBenefit(String.format(afterHowLong, 1, year), 
				benefits[9], 31556952));
		
		healthBenefits.add(new HealthBenefit(String.format(afterHowLong, 5, years), 
				benefits[10], 157784760));
		
		healthBenefits.add(new HealthBenefit(String.format(afterHowLong, 10, years), 
				benefits[11], 315569520));

		healthBenefits.add(new HealthBenefit(String.format(afterHowLong, 13, years), 
				benefits[12], 410240376));

		healthBenefits.add(new HealthBenefit(String.format(afterHowLong, 15, years), 
				benefits[13], 473354280));
		
		dbHelper.createHealthBenefits(healthBenefits);
	}
	
}
