/*
 * Checks the stored user's progress against every achievement and health benefit not yet reached,
 * and marks those whose targets are met. run loads the user once, then updates achievements and
 * then health benefits. Each update fetches only the unachieved rows, compares each row with one
 * of the user's counters, and writes back only the rows that now qualify. isRunning lets other
 * code see whether a pass is in progress.
 */
package com.meldevan.justquit.threads;

import android.content.Context;

import com.meldevan.justquit.models.Achievement;
import com.meldevan.justquit.models.DatabaseHelper;
import com.meldevan.justquit.models.HealthBenefit;
import com.meldevan.justquit.models.User;

import java.util.List;

public class AchievementAndHealthUpdater extends Thread {

	private DatabaseHelper dbHelper;
	/**
	 * Assigned only in run, and both update methods read it, so calling either public update
	 * method before run has loaded it dereferences null.
	 */
	private User user;
	private boolean isRunning;
	
	public AchievementAndHealthUpdater(Context context){
		dbHelper = new DatabaseHelper(context);
		isRunning = false;
	}
	
	@Override
	public void run(){
		isRunning = true;
		
		user = dbHelper.getUser();
		updateAchievements();
		updateHealthBenefits();
		
		isRunning = false;
	}
	
	public void updateAchievements(){
		List<Achievement> achievements = dbHelper.getUnachievedAchievements();
		
		for(Achievement ach : achievements){
			boolean achieved = false;			
			
			// Each type compares one user counter with the target using >=, so a target of 5
			// cigarettes is met at exactly 5; a type id not listed here leaves achieved false and
			// the row untouched.
			switch(ach.getTypeId()){
			case Achievement.TYPEID_CIGS_AVOIDED: //cigarettes avoided
				if(user.getCigarettesAvoided() >= ach.getTarget()){
					achieved = true;
				}
				break;
			case Achievement.TYPEID_SMOKE_FREE_TIME: //hours since last smoked
				if(user.getHoursSinceLastSmoked() >= ach.getTarget()){
					achieved = true;
				}
				break;
			case Achievement.TYPEID_TIME_SAVED: //hours life saved
				if(user.getHoursSaved() >= ach.getTarget()){
					achieved = true;
				}
				break;
			case Achievement.TYPEID_MONEY_SAVED: //money saved
				if(user.getMoneySaved() >= ach.getTarget()){
					achieved = true;
				}
				break;
			case Achievement.TYPEID_WISHES_OBTAINED: //wishes bought
				if(user.getWishesBought() >= ach.getTarget()){
					achieved = true;
				}
				break;
			case Achievement.TYPEID_POSTS_LIKED: //posts liked
				if(user.getPostsLiked() >= ach.getTarget()){
					achieved = true;
				}				
				break;
			case Achievement.TYPEID_POSTS_CREATED: //posts created				
				if(user.getPostsCreated() >= ach.getTarget()){
					achieved = true;
				}
				break;
			case Achievement.TYPEID_POSTS_COMMENTED: //posts commented
				if(user.getPostsCommented() >= ach.getTarget()){
					achieved = true;
				}
				break;
			case Achievement.TYPEID_TOP_MEMORY_SCORE: //top memory game score
				achieved = user.getTopMemoryGameScore() >= ach.getTarget();
				break;
			}
			
			if(achieved){
				ach.setAchieved(true);
				dbHelper.updateAchievement(ach);
			}
		}
	}
	
	public void updateHealthBenefits(){
		List<HealthBenefit> healthBenefits = dbHelper.getHealthBenefits(HealthBenefit.FLAG_UNACHIEVED);
		
		for(HealthBenefit healthBenefit : healthBenefits){
			// Benefit thresholds are in seconds, so the 1200-second benefit created by
			// DatabaseLoader unlocks once 1200 seconds have passed since the last cigarette.
			if(user.getSecondsSinceLastSmoked() >= healthBenefit.getSeconds()){
				healthBenefit.setAchieved(true);
				dbHelper.updateHealthBenefit(healthBenefit);
			}
		}
	}
	
	public boolean isRunning(){
		return isRunning;
	}
}
