package com.meldevan.justquit.threads;

import android.content.Context;

import com.meldevan.justquit.models.Achievement;
import com.meldevan.justquit.models.DatabaseHelper;
import com.meldevan.justquit.models.HealthBenefit;
import com.meldevan.justquit.models.User;

import java.util.List;

/**
 * Background pass that marks achievements and health benefits as reached, using its own
 * DatabaseHelper.
 */
public class AchievementAndHealthUpdater extends Thread {

	private DatabaseHelper dbHelper;
	private User user;
	private boolean isRunning;
	
	public AchievementAndHealthUpdater(Context context){
		dbHelper = new DatabaseHelper(context);
		isRunning = false;
	}
	
	@Override
	public void run(){
		isRunning = true;
		
		// Both update methods read this field, so calling them before run() has loaded the user
		// fails.
		user = dbHelper.getUser();
		updateAchievements();
		updateHealthBenefits();
		
		isRunning = false;
	}
	
	public void updateAchievements(){
		// Only unachieved rows are checked, so a reached achievement is written once and never
		// reset.
		List<Achievement> achievements = dbHelper.getUnachievedAchievements();
		
		for(Achievement ach : achievements){
			boolean achieved = false;			
			
			// These type ids must match the ones DatabaseLoader assigns. Any other id leaves
			// achieved false.
			switch(ach.getTypeId()){
			case 0: //cigarettes avoided
				if(user.getCigarettesAvoided() >= ach.getTarget()){
					achieved = true;
				}
				break;
			case 1: //hours since last smoked
				if(user.getHoursSinceLastSmoked() >= ach.getTarget()){
					achieved = true;
				}
				break;
			case 2: //hours life saved
				if(user.getHoursSaved() >= ach.getTarget()){
					achieved = true;
				}
				break;
			case 3: //money saved
				if(user.getMoneySaved() >= ach.getTarget()){
					achieved = true;
				}
				break;
			case 4: //wishes bought
				if(user.getWishesBought() >= ach.getTarget()){
					achieved = true;
				}
				break;
			case 5: //posts liked
				if(user.getPostsLiked() >= ach.getTarget()){
					achieved = true;
				}				
				break;
			case 6: //posts created				
				if(user.getPostsCreated() >= ach.getTarget()){
					achieved = true;
				}
				break;
			case 7: //posts commented
				if(user.getPostsCommented() >= ach.getTarget()){
					achieved = true;
				}
				break;
			case 8: //top memory game score
				achieved = user.getTopMemoryGameScore() >= ach.getTarget();
				break;
			}
			
			if(achieved == true){
				ach.setAchieved(true);
				dbHelper.updateAchievement(ach);
			}
		}
	}
	
	public void updateHealthBenefits(){
		List<HealthBenefit> helthBenefits = dbHelper.getHealthBenefits(0);
		
		for(HealthBenefit helth : helthBenefits){
			// Thresholds are in seconds. Each benefit whose threshold has been reached is marked
			// and saved.
			if(user.getSecondsSinceLastSmoked() >= helth.getSeconds()){
				helth.setAchieved(true);
				dbHelper.updateHealthBenefit(helth);
			}
		}
	}
	
	public boolean isRunning(){
		return isRunning;
	}
}
