/*
 * Shows achievements as an expandable list: each group is an AchievementHeader with an
 * achieved/total count and a trophy, and each child is an Achievement. A child's label, progress
 * bar, "current / target" text and earned or unearned badge come from comparing the User's
 * counters with the achievement's target. Headers are found by position in listDataHeader, and
 * their children by the header object in listDataChild, so the two collections must stay in step.
 * Child rows first convert time-based targets from hours into the sub type's unit, then a switch
 * on the type id fills the rest.
 */
package com.meldevan.justquit.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meldevan.justquit.R;
import com.meldevan.justquit.models.Achievement;
import com.meldevan.justquit.models.AchievementHeader;
import com.meldevan.justquit.models.User;

import java.util.HashMap;
import java.util.List;

public class ExpandableAchievementsListAdapter extends BaseExpandableListAdapter {

	private Context context;
	private List<AchievementHeader> listDataHeader;
	/**
	 * Keyed by header object, so AchievementHeader's equality decides each lookup; a header with
	 * no entry makes getChild and getChildrenCount throw NullPointerException.
	 */
	private HashMap<AchievementHeader, List<Achievement>> listDataChild;
	/**
	 * Supplies every counter that child rows compare against their targets.
	 */
	private User user;

	public ExpandableAchievementsListAdapter(Context context,
			List<AchievementHeader> listDataHeader,
			HashMap<AchievementHeader, List<Achievement>> listDataChild,
			User user) {
		this.context = context;
		this.listDataHeader = listDataHeader;
		this.listDataChild = listDataChild;
		this.user = user;
	}

	@Override
	public Achievement getChild(int groupPos, int childPos) {
		// Resolves the group position to a header, then the header to its child list, so both
		// positions must be in range.
		return listDataChild.get(listDataHeader.get(groupPos)).get(childPos);
	}

	@Override
	public long getChildId(int groupPos, int childPos) {
		// Every child reports id 0, and hasStableIds below returns false.
		return 0;
	}

	@Override
	public View getChildView(int groupPos, int childPos, boolean isLastChild,
			View convertView, ViewGroup parent) {
		final Achievement achievement = getChild(groupPos, childPos);
		final int target = achievement.getTarget();
		String subType = achievement.getSubType();

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.list_item_child_achievements,
					parent, false);
		}

		ImageView ivIcon = (ImageView) convertView.findViewById(R.id.iv_achievement_icon);
		final ProgressBar pb = (ProgressBar) convertView.findViewById(R.id.pb_achievement);
		final TextView tvProgress = (TextView) convertView.findViewById(R.id.tv_achievement_progress);
		TextView tvLabel = (TextView) convertView.findViewById(R.id.tv_achievement_label);

		// The bar's max is the raw target, which for time achievements is in hours, so progress
		// set later must use that unit and not the converted display unit.
		pb.setMax(achievement.getTarget());
		
		// Time based achievements: target is in hours, converted to the sub type's unit
		int targetTimeDisplay = 0;
		// Only achievements with a non-empty sub type take this branch. The sub type is matched by
		// substring against localized unit strings, checked as hour, day, week, month, then year,
		// and the first match wins.
		if(!subType.equals("")){
			boolean isSmokeFreeTime = achievement.getTypeId() == Achievement.TYPEID_SMOKE_FREE_TIME;
			int currentTimeToDisplay = 0;
			if(subType.contains(context.getResources().getString(R.string.hour))){
				targetTimeDisplay = target;
				if(isSmokeFreeTime){
					currentTimeToDisplay = user.getHoursSinceLastSmoked();
				} else {
					currentTimeToDisplay = user.getHoursSaved();
				}
			} else if(subType.contains(context.getResources().getString(R.string.day))){
				// Integer division truncates, so a 100-hour target under a day sub type displays
				// as 4 days, and a 36-hour target as 1.
				targetTimeDisplay = target/24;
				if(isSmokeFreeTime){
					currentTimeToDisplay = user.getDaysSinceLastSmoked();
				} else {
					currentTimeToDisplay = user.getDaysSaved();
				}
			} else if(subType.contains(context.getResources().getString(R.string.week))){
				// A week is 168 hours. The month and year branches divide by 730 and 8765 the same
				// way, so a 1460-hour target reads as 2 months.
				targetTimeDisplay = target/168;
				if(isSmokeFreeTime){
					currentTimeToDisplay = user.getWeeksSinceLastSmoked();
				} else {
					currentTimeToDisplay = user.getWeeksSaved();
				}
			} else if(subType.contains(context.getResources().getString(R.string.month))){
				targetTimeDisplay = target/730;
				if(isSmokeFreeTime){
					currentTimeToDisplay = user.getMonthsSinceLastSmoked();
				} else {
					currentTimeToDisplay = user.getMonthsSaved();
				}
			} else if(subType.contains(context.getResources().getString(R.string.year))){
				targetTimeDisplay = target/8765;
				if(isSmokeFreeTime){
					currentTimeToDisplay = user.getYearsSinceLastSmoked();
				} else {
					currentTimeToDisplay = user.getYearsSaved();
				}
			}
			// Current progress is capped at the target for display, so 3 weeks against a 2-week
			// target shows "2 / 2". If no unit string matched, both values stay 0 and "0 / 0"
			// shows.
			tvProgress.setText(currentTimeToDisplay > targetTimeDisplay ? (targetTimeDisplay
					+ " / " + targetTimeDisplay)
					: (currentTimeToDisplay + " / " + targetTimeDisplay));
		}

		// The two time cases keep tvProgress as set above, while the other cases overwrite it with
		// their own capped count. Each case counts as earned when current >= target in the
		// target's raw unit. A type id with no case leaves the label, icon and bar progress as the
		// recycled row had them.
		switch (achievement.getTypeId()) {
		case Achievement.TYPEID_CIGS_AVOIDED:
			tvLabel.setText(String.format(
					context.getString(R.string.achievements_avoid_cigarettes),
					achievement.getTarget()));
			tvProgress.setText((user.getCigarettesAvoided() > target ? achievement
					.getTarget() : user.getCigarettesAvoided()) + " / " + target);
			// ProgressBar clamps progress above its max, so the bar shows full once the target is
			// passed.
			pb.setProgress(user.getCigarettesAvoided());
			if (user.getCigarettesAvoided() >= target) {
				ivIcon.setImageResource(R.drawable.badge_earned_cigarettes_avoided);
			} else {
				ivIcon.setImageResource(R.drawable.badge_unearned_cigarettes_avoided);
			}
			break;
		case Achievement.TYPEID_SMOKE_FREE_TIME:
			tvLabel.setText(String.format(
					context.getString(R.string.achievements_stay_smoke_free_for),
					targetTimeDisplay, achievement.getSubType()));
			// Progress is fed in hours to match the bar max, while the label uses the converted
			// value and sub type; for example, a 48-hour target with a day sub type reads as 2.
			pb.setProgress(user.getHoursSinceLastSmoked());
			if (user.getHoursSinceLastSmoked() >= target) {
				ivIcon.setImageResource(R.drawable.badge_earned_smoke_free_time);
			} else {
				ivIcon.setImageResource(R.drawable.badge_unearned_smoke_free_time);
			}
			break;
		case Achievement.TYPEID_TIME_SAVED:
			tvLabel.setText(String.format(
					context.getString(R.string.achievements_save_time), targetTimeDisplay,
					achievement.getSubType()));
			pb.setProgress(user.getHoursSaved());
			if (user.getHoursSaved() >= target) {
				ivIcon.setImageResource(R.drawable.badge_earned_time_saved);
			} else {
				ivIcon.setImageResource(R.drawable.badge_unearned_time_saved);
			}
			break;
		case Achievement.TYPEID_MONEY_SAVED:
			tvLabel.setText(String.format(context
					.getString(R.string.achievements_save_money), achievement
					.getTarget()));
			// The cast drops any fraction, so 49.99 saved shows as 49 and does not earn a target
			// of 50.
			int moneySaved = (int) user.getMoneySaved();
			tvProgress.setText((moneySaved > target ? target : moneySaved)
					+ " / " + target);
			pb.setProgress(moneySaved);
			if (moneySaved >= target) {
				ivIcon.setImageResource(R.drawable.badge_earned_money_saved);
			} else {
				ivIcon.setImageResource(R.drawable.badge_unearned_money_saved);
			}
			break;
		case Achievement.TYPEID_WISHES_OBTAINED:
			tvLabel.setText(String.format(
					context.getString(R.string.achievements_buy_wish_items),
					achievement.getTarget()));
			tvProgress.setText((user.getWishesBought() > target ? target : user
					.getWishesBought()) + " / " + target);
			pb.setProgress(user.getWishesBought());
			if (user.getWishesBought() >= target) {
				ivIcon.setImageResource(R.drawable.badge_earned_wishes_bought);
			} else {
				ivIcon.setImageResource(R.drawable.badge_unearned_wishes_bought);
			}
			break;
		case Achievement.TYPEID_POSTS_LIKED:
			tvLabel.setText(String.format(
					context.getString(R.string.achievements_like_posts),
					achievement.getTarget()));
			tvProgress.setText((user.getPostsLiked() > target ? target : user
					.getPostsLiked()) + " / " + target);
			pb.setProgress(user.getPostsLiked());
			if (user.getPostsLiked() >= target) {
				ivIcon.setImageResource(R.drawable.badge_earned_posts_liked);
			} else {
				ivIcon.setImageResource(R.drawable.badge_unearned_posts_liked);
			}
			break;
		case Achievement.TYPEID_POSTS_CREATED:
			tvLabel.setText(String.format(
					context.getString(R.string.achievements_create_posts),
					achievement.getTarget()));
			tvProgress.setText((user.getPostsCreated() > target ? target : user
					.getPostsCreated()) + " / " + target);
			pb.setProgress(user.getPostsCreated());
			if (user.getPostsCreated() >= target) {
				ivIcon.setImageResource(R.drawable.badge_earned_posts_created);
			} else {
				ivIcon.setImageResource(R.drawable.badge_unearned_posts_created);
			}
			break;
		case Achievement.TYPEID_POSTS_COMMENTED:
			tvLabel.setText(String.format(
					context.getString(R.string.achievements_comment_on_posts),
					achievement.getTarget()));
			tvProgress.setText((user.getPostsCommented() > target ? target
					: user.getPostsCommented()) + " / " + target);
			pb.setProgress(user.getPostsCommented());
			if (user.getPostsCommented() >= target) {
				ivIcon.setImageResource(R.drawable.badge_earned_posts_commented);
			} else {
				ivIcon.setImageResource(R.drawable.badge_unearned_posts_commented);
			}
			break;
		case Achievement.TYPEID_TOP_MEMORY_SCORE:
			tvLabel.setText(String.format(
					context.getString(R.string.achievements_score_points),
					achievement.getTarget()));
			tvProgress.setText((user.getTopMemoryGameScore() > target ? target
					: user.getTopMemoryGameScore()) + " / " + target);
			pb.setProgress(user.getTopMemoryGameScore());
			if (user.getTopMemoryGameScore() >= target) {
				ivIcon.setImageResource(R.drawable.badge_earned_top_memory_score);
			} else {
				ivIcon.setImageResource(R.drawable.badge_unearned_top_memory_score);
			}
			break;
		}

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPos) {
		return listDataChild.get(listDataHeader.get(groupPos)).size();
	}

	@Override
	public AchievementHeader getGroup(int groupPos) {
		return listDataHeader.get(groupPos);
	}

	@Override
	public int getGroupCount() {
		return listDataHeader.size();
	}

	@Override
	public long getGroupId(int groupPos) {
		return groupPos;
	}

	@Override
	public View getGroupView(int groupPos, boolean isExpanded,
			View convertView, ViewGroup parent) {
		AchievementHeader header = getGroup(groupPos);

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.list_item_group_achievements,
					parent, false);
		}

		TextView tvGroupHeader = (TextView) convertView
				.findViewById(R.id.tv_achievement_header);
		tvGroupHeader.setText(header.getTitle());

		TextView tvGroupAchieved = (TextView) convertView
				.findViewById(R.id.tv_achievement_header_achieved);
		tvGroupAchieved.setText(header.getAchieved() + "/" + header.getTotal());

		ImageView ivTrophyHolder = (ImageView) convertView.findViewById(R.id.iv_achievement_header_image);
		// A header whose achieved count equals its total gets the gold trophy, including a group
		// at 0 of 0; any other count gets silver.
		boolean allAchieved = header.getAchieved() == header.getTotal();
		if(allAchieved){
			ivTrophyHolder.setImageResource(R.drawable.ic_gold_trophy);
		} else {
			ivTrophyHolder.setImageResource(R.drawable.ic_silver_trophy);
		}

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPos, int childPos) {
		// Child rows are display only, and selection is refused for every child.
		return false;
	}
}
