/*
 * Handles a broadcast by loading the stored user and posting a notification that opens
 * HomePageActivity. The notification has a random title from a string array and a random one of
 * three user statistics as its text. It then calls NotificationHelper.startDailyNotification with
 * the same context.
 */
package com.meldevan.justquit.broadcastreceivers;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.meldevan.justquit.NotificationHelper;
import com.meldevan.justquit.R;
import com.meldevan.justquit.activities.HomePageActivity;
import com.meldevan.justquit.models.DatabaseHelper;
import com.meldevan.justquit.models.User;

import java.util.Random;

public class NotificationBroadcast extends BroadcastReceiver {
	
	private User user;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		// The user must be loaded before the builder runs, because getRandomText reads this field.
		user = new DatabaseHelper(context).getUser();
				
		Intent notificationIntent = new Intent(context, HomePageActivity.class);
		PendingIntent pIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
				.setSmallIcon(R.drawable.ic_app)
				.setTicker(context.getString(R.string.message_from_just_quit))
				.setContentTitle(getRandomTitle(context))
				.setContentText(getRandomText(context))
				.setContentIntent(pIntent)
				.setAutoCancel(true);
		
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Using the fixed id 0 means each new notification replaces one still on screen.
		notificationManager.notify(0, builder.build());
		
		NotificationHelper.startDailyNotification(context);
	}
	
	//Gets a random title from the notification title array
	private String getRandomTitle(Context context) {
		String[] titles = context.getResources().getStringArray(R.array.notification_title_array);
		// Seeding from the clock gives a fresh choice on each broadcast.
		Random rand = new Random(System.currentTimeMillis());
		return titles[rand.nextInt(titles.length)];
	}

	//Returns an updated and localized statistic
	private String getRandomText(Context context) {

		// All three statistics are formatted even though only one is used. The money saved is cut
		// to an int before formatting.
		String[] texts = {
				String.format(context.getString(R.string.notification_cigarettes_avoided), user.getCigarettesAvoided()),
				String.format(context.getString(R.string.notification_money_saved), (int) user.getMoneySaved()),
				String.format(context.getString(R.string.notification_smoke_free_time),
						user.getDaysSinceLastSmoked())
		};
		Random rand = new Random(System.currentTimeMillis());
		return texts[rand.nextInt(texts.length)];
	}

}
