/*
 * Shows the user's achievements as an expandable list grouped into nine categories. onCreate opens
 * a DatabaseHelper, reads the user, sets up the action bar and starts an
 * AchievementAndHealthUpdater thread. It then calls prepareList, which builds the group and child
 * data from the database and hands it, with the user, to an ExpandableAchievementsListAdapter. The
 * header list and the header-to-achievements map are shared fields: prepareListData fills them and
 * prepareList passes them on, so they must be filled before the adapter is made.
 */
package com.meldevan.justquit.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ExpandableListView;

import com.meldevan.justquit.R;
import com.meldevan.justquit.adapters.ExpandableAchievementsListAdapter;
import com.meldevan.justquit.models.Achievement;
import com.meldevan.justquit.models.AchievementHeader;
import com.meldevan.justquit.models.DatabaseHelper;
import com.meldevan.justquit.models.User;
import com.meldevan.justquit.threads.AchievementAndHealthUpdater;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AchievementsActivity extends Activity {

    /**
     * Created in onCreate and used for every read in prepareListData; those queries run on the
     * main thread while the screen is built.
     */
    private DatabaseHelper dbHelper;

    /**
     * Loaded once in onCreate and passed to the adapter.
     */
    private User user;

    /**
     * Group rows in display order. prepareListData keys the child map by position in this list, so
     * the order of the add calls decides which achievements appear under which header.
     */
    private List<AchievementHeader> listDataHeader;
    private HashMap<AchievementHeader, List<Achievement>> listDataChild;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_achievements);

        dbHelper = new DatabaseHelper(this);
        user = dbHelper.getUser();

        getActionBar().setTitle(R.string.achievements);
        getActionBar().setIcon(R.drawable.ic_white_achievements);
        getActionBar().setDisplayHomeAsUpEnabled(true);

        // start() returns at once, so prepareList below reads the database while the thread may
        // still be running, without waiting for it.
        new AchievementAndHealthUpdater(this).start();

        prepareList();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up button closes the screen; the item is still passed to the superclass either way.
        if(item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The data step must come first, because the adapter is constructed from the two fields that
     * prepareListData assigns; in the other order it would receive null.
     */
    private void prepareList() {
        prepareListData();
        ExpandableListView elvAchievementsList = (ExpandableListView) findViewById(R.id.elv_achievements_list);
        ExpandableAchievementsListAdapter adapter = new ExpandableAchievementsListAdapter(this, listDataHeader, listDataChild, user);
        elvAchievementsList.setAdapter(adapter);
    }

    /**
     * Each header gets a category title, the count for FLAG_ALL and the count for FLAG_ACHIEVED.
     * Nine headers therefore cost eighteen count queries, plus nine list queries below. Both
     * fields are replaced with new collections on every call.
     */
    private void prepareListData() {
        listDataHeader = new ArrayList<AchievementHeader>();
        listDataChild = new HashMap<AchievementHeader, List<Achievement>>();

        listDataHeader.add(new AchievementHeader(getString(R.string.cigarettes_avoided),
                dbHelper.getAchievementsCount(Achievement.FLAG_ALL, Achievement.TYPEID_CIGS_AVOIDED),
                dbHelper.getAchievementsCount(Achievement.FLAG_ACHIEVED, Achievement.TYPEID_CIGS_AVOIDED)));
        listDataHeader.add(new AchievementHeader(getString(R.string.smoke_free_time),
                dbHelper.getAchievementsCount(Achievement.FLAG_ALL, Achievement.TYPEID_SMOKE_FREE_TIME),
                dbHelper.getAchievementsCount(Achievement.FLAG_ACHIEVED, Achievement.TYPEID_SMOKE_FREE_TIME)));
        listDataHeader.add(new AchievementHeader(getString(R.string.time_saved),
                dbHelper.getAchievementsCount(Achievement.FLAG_ALL, Achievement.TYPEID_TIME_SAVED),
                dbHelper.getAchievementsCount(Achievement.FLAG_ACHIEVED, Achievement.TYPEID_TIME_SAVED)));
        listDataHeader.add(new AchievementHeader(getString(R.string.money_saved),
                dbHelper.getAchievementsCount(Achievement.FLAG_ALL, Achievement.TYPEID_MONEY_SAVED),
                dbHelper.getAchievementsCount(Achievement.FLAG_ACHIEVED, Achievement.TYPEID_MONEY_SAVED)));
        listDataHeader.add(new AchievementHeader(getString(R.string.wishes_bought),
                dbHelper.getAchievementsCount(Achievement.FLAG_ALL, Achievement.TYPEID_WISHES_OBTAINED),
                dbHelper.getAchievementsCount(Achievement.FLAG_ACHIEVED, Achievement.TYPEID_WISHES_OBTAINED)));
        listDataHeader.add(new AchievementHeader(getString(R.string.posts_liked),
                dbHelper.getAchievementsCount(Achievement.FLAG_ALL, Achievement.TYPEID_POSTS_LIKED),
                dbHelper.getAchievementsCount(Achievement.FLAG_ACHIEVED, Achievement.TYPEID_POSTS_LIKED)));
        listDataHeader.add(new AchievementHeader(getString(R.string.posts_created),
                dbHelper.getAchievementsCount(Achievement.FLAG_ALL, Achievement.TYPEID_POSTS_CREATED),
                dbHelper.getAchievementsCount(Achievement.FLAG_ACHIEVED, Achievement.TYPEID_POSTS_CREATED)));
        listDataHeader.add(new AchievementHeader(getString(R.string.posts_commented),
                dbHelper.getAchievementsCount(Achievement.FLAG_ALL, Achievement.TYPEID_POSTS_COMMENTED),
                dbHelper.getAchievementsCount(Achievement.FLAG_ACHIEVED, Achievement.TYPEID_POSTS_COMMENTED)));
        listDataHeader.add(new AchievementHeader(getString(R.string.top_memory_game_score),
                dbHelper.getAchievementsCount(Achievement.FLAG_ALL, Achievement.TYPEID_TOP_MEMORY_SCORE),
                dbHelper.getAchievementsCount(Achievement.FLAG_ACHIEVED, Achievement.TYPEID_TOP_MEMORY_SCORE)));

        // One list per type, fetched in the same order as the headers above.
        List<Achievement> cigarettesAvoided = dbHelper.getAchievementsByType(Achievement.TYPEID_CIGS_AVOIDED);
        List<Achievement> smokeFreeTime = dbHelper.getAchievementsByType(Achievement.TYPEID_SMOKE_FREE_TIME);
        List<Achievement> timeSaved = dbHelper.getAchievementsByType(Achievement.TYPEID_TIME_SAVED);
        List<Achievement> moneySaved = dbHelper.getAchievementsByType(Achievement.TYPEID_MONEY_SAVED);
        List<Achievement> wishesObtained = dbHelper.getAchievementsByType(Achievement.TYPEID_WISHES_OBTAINED);
        List<Achievement> postsLiked = dbHelper.getAchievementsByType(Achievement.TYPEID_POSTS_LIKED);
        List<Achievement> postsCreated = dbHelper.getAchievementsByType(Achievement.TYPEID_POSTS_CREATED);
        List<Achievement> postsCommented = dbHelper.getAchievementsByType(Achievement.TYPEID_POSTS_COMMENTED);
        List<Achievement> topMemoryScore = dbHelper.getAchievementsByType(Achievement.TYPEID_TOP_MEMORY_SCORE);

        // Index i here must match the i-th header added above. For example, index 8 is the top
        // memory game score header, so moving one add call without its matching put would file a
        // category's achievements under another title.
        listDataChild.put(listDataHeader.get(0), cigarettesAvoided);
        listDataChild.put(listDataHeader.get(1), smokeFreeTime);
        listDataChild.put(listDataHeader.get(2), timeSaved);
        listDataChild.put(listDataHeader.get(3), moneySaved);
        listDataChild.put(listDataHeader.get(4), wishesObtained);
        listDataChild.put(listDataHeader.get(5), postsLiked);
        listDataChild.put(listDataHeader.get(6), postsCreated);
        listDataChild.put(listDataHeader.get(7), postsCommented);
        listDataChild.put(listDataHeader.get(8), topMemoryScore);
    }

}
