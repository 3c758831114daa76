/*
 * Stores the app's quit-smoking data in one SQLite database of five tables: a single user profile
 * row, wish-list items, reasons, achievements and health benefits. SQLiteOpenHelper runs onCreate
 * the first time the file is opened and onUpgrade when DATABASE_VERSION rises. Both paths build
 * the tables from the shared CREATE strings, and onUpgrade and resetDatabase drop every table
 * first, so stored rows are lost. Each public method opens the database itself and converts
 * between model objects and ContentValues or Cursor rows through the shared column-name constants.
 * Read methods return null or an empty list when nothing matches, and write methods return true
 * when SQLite reports a new row id or at least one affected row.
 */
package com.meldevan.justquit.models;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class DatabaseHelper extends SQLiteOpenHelper{
	
	/**
	 * File name handed to SQLiteOpenHelper in the constructor, so every instance of this helper
	 * opens the same database file.
	 */
	public static final String DATABASE_NAME = "justquit.db";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open. Because
	 * onUpgrade drops and recreates every table, any increase wipes the data already stored on the
	 * device.
	 */
	public static final int DATABASE_VERSION = 7;

	// Table names
	public static final String TABLE_USER = "tbl_user";
	public static final String TABLE_WISH_LIST = "tbl_wishlist";
	public static final String TABLE_REASONS = "tbl_reasons";
	public static final String TABLE_ACHIEVEMENTS = "tbl_achievements";
	/**
	 * Each table name is placed straight into SQL strings and into the query, insert, update and
	 * delete calls, so renaming one here changes the table that every method touches.
	 */
	public static final String TABLE_HEALTH_BENEFITS = "tbl_health_benefits";
	
	// Columns
	public static final String KEY_ID = "_id";
	public static final String KEY_NAME = "name";
	public static final String KEY_COST = "cost";
	public static final String KEY_IMAGE_PATH = "image_path";
	/**
	 * Declared BOOLEAN. ContentValues stores the Java boolean as 1 or 0, so the readers rebuild it
	 * by comparing getInt with 1.
	 */
	public static final String KEY_IS_BOUGHT = "is_bought";
	/**
	 * Holds the quit moment as epoch milliseconds. createUser and updateUser write it from
	 * DateTime.getMillis, and getUser turns it back into a DateTime.
	 */
	public static final String KEY_DATE_QUIT = "date_quit";
	public static final String KEY_CIGS_PER_PACK = "cigs_per_pack";
	public static final String KEY_COST_PER_PACK = "cost_per_pack";
	public static final String KEY_SMOKED_PER_DAY = "smoked_per_day";
	public static final String KEY_MINS_PER_CIG = "mins_per_cig";
	public static final String KEY_YEARS_SMOKED = "years_smoked";
	/**
	 * This counter and the ones below it start at 0 through their DEFAULT clauses, because
	 * createUser never writes them. updateUser overwrites them later.
	 */
	public static final String KEY_RELAPSES = "relapses";
	public static final String KEY_SLIP_UPS = "slip_ups";
	public static final String KEY_TOP_MEMORY_GAME_SCORE = "top_memory_game_score";
	public static final String KEY_MONEY_SPENT = "money_spent";
	public static final String KEY_WISHES_BOUGHT = "wishes_bought";
	public static final String KEY_POSTS_CREATED = "posts_created";
	public static final String KEY_POSTS_COMMENTED = "posts_commented";
	public static final String KEY_POSTS_LIKED = "posts_liked";
	public static final String KEY_TITLE = "title";
	public static final String KEY_RECORDING_PATH = "recording_path";
	public static final String KEY_COMMENT = "comment";
	public static final String KEY_CONTACT_NAME = "contact_name";
	public static final String KEY_CONTACT_ID = "contact_id";
	public static final String KEY_CONTACT_LOOKUP_KEY = "contact_lookup_key";
	public static final String KEY_DATE_ADDED = "date_added";
	/**
	 * Health-benefit timing in seconds. getNextHealthBenefit sorts by it, and updateHealthBenefit
	 * selects rows by this value, so every benefit that shares a seconds value receives the same
	 * achieved flag.
	 */
	public static final String KEY_SECONDS = "seconds";
	public static final String KEY_BENEFIT = "benefit";
	/**
	 * Shared by the achievements and health-benefit tables. Their queries filter it with "= 0" or
	 * "= 1", which matches the 0 or 1 that ContentValues stores for a boolean.
	 */
	public static final String KEY_IS_ACHIEVED = "is_achieved";
	/**
	 * getAchievementsByType sorts by this column in ascending order.
	 */
	public static final String KEY_TARGET = "target";
	public static final String KEY_TYPE_ID = "type_id";
	public static final String KEY_SUB_TYPE = "sub_type";
	
	// CREATE table statements
	public static final String CREATE_TABLE_USER = 
			"CREATE TABLE " + TABLE_USER + "(" 		// columns
			+ KEY_ID + " INTEGER PRIMARY KEY, "
			+ KEY_DATE_QUIT + " INTEGER, "
			+ KEY_CIGS_PER_PACK + " INTEGER, " 
			+ KEY_COST_PER_PACK + " INTEGER, " 
			+ KEY_SMOKED_PER_DAY + " INTEGER, " 
			+ KEY_MINS_PER_CIG + " INTEGER, "		
			+ KEY_YEARS_SMOKED + " INTEGER, "		
			+ KEY_RELAPSES + " INTEGER DEFAULT 0,"
			+ KEY_SLIP_UPS + " INTEGER DEFAULT 0,"
			+ KEY_TOP_MEMORY_GAME_SCORE + " INTEGER DEFAULT 0,"
			+ KEY_MONEY_SPENT + " INTEGER DEFAULT 0,"
			+ KEY_WISHES_BOUGHT + " INTEGER DEFAULT 0,"
			+ KEY_POSTS_CREATED + " INTEGER DEFAULT 0,"
			+ KEY_POSTS_COMMENTED + " INTEGER DEFAULT 0,"
			+ KEY_POSTS_LIKED + " INTEGER DEFAULT 0);"; 
	/**
	 * AUTOINCREMENT makes SQLite hand out ids that are never reused after a delete, so an id held
	 * by the UI cannot later point at a different item. The user table has no AUTOINCREMENT
	 * because createUser supplies its id.
	 */
	public static final String CREATE_TABLE_WISH_LIST = 
			"CREATE TABLE " + TABLE_WISH_LIST + "(" 		// columns
			+ KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ KEY_IMAGE_PATH + " TEXT, " 
			+ KEY_NAME + " TEXT, "  
			+ KEY_COST + " INTEGER, " 
			+ KEY_IS_BOUGHT + " BOOLEAN);"; 	
	/**
	 * The date_added column is a plain INTEGER. createReason writes whatever long value the Reason
	 * holds, and the readers fetch it back with getLong.
	 */
	public static final String CREATE_TABLE_REASONS = 
			"CREATE TABLE " + TABLE_REASONS + "(" 		// columns
			+ KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ KEY_TITLE + " TEXT, "
			+ KEY_RECORDING_PATH + " TEXT, "
			+ KEY_IMAGE_PATH + " TEXT, "
			+ KEY_COMMENT + " TEXT, "
			+ KEY_CONTACT_NAME + " TEXT, "
			+ KEY_CONTACT_ID + " INTEGER, "
			+ KEY_CONTACT_LOOKUP_KEY + " TEXT, "
			+ KEY_DATE_ADDED + " INTEGER);"; 	
	/**
	 * The type_id column groups achievements for getAchievementsByType and getAchievementsCount.
	 * The target column gives the sort order within a type.
	 */
	public static final String CREATE_TABLE_ACHIEVEMENTS =
			"CREATE TABLE " + TABLE_ACHIEVEMENTS + "(" 		// columns
			+ KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ KEY_TARGET + " INTEGER, "
			+ KEY_TYPE_ID + " INTEGER, "
			+ KEY_SUB_TYPE + " INTEGER, "
			+ KEY_IS_ACHIEVED + " BOOLEAN);"; 	
	/**
	 * Health-benefit rows carry no foreign key to the other tables. Their order comes from the
	 * seconds column.
	 */
	public static final String CREATE_TABLE_HEALTH_BENEFITS =
			"CREATE TABLE " + TABLE_HEALTH_BENEFITS + "(" 		// columns
			+ KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ KEY_TITLE + " TEXT, "
			+ KEY_BENEFIT + " TEXT, "
			+ KEY_SECONDS + " INTEGER, "
			+ KEY_IS_ACHIEVED + " BOOLEAN);"; 	
	
	/**
	 * Nothing is opened here. SQLiteOpenHelper creates or upgrades the file lazily on the first
	 * getReadableDatabase or getWritableDatabase call. The null argument selects the default
	 * cursor factory.
	 */
	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// None of the tables references another, so the creation order does not matter. A failing
		// statement throws an SQLException out of the call that opened the database.
		db.execSQL(CREATE_TABLE_USER);
		db.execSQL(CREATE_TABLE_WISH_LIST);
		db.execSQL(CREATE_TABLE_REASONS);
		db.execSQL(CREATE_TABLE_ACHIEVEMENTS);
		db.execSQL(CREATE_TABLE_HEALTH_BENEFITS);
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// IF EXISTS lets the drops succeed even when a table is absent from the old schema.
		// oldVersion and newVersion are not consulted, so every upgrade path discards all rows and
		// rebuilds empty tables.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_USER);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_WISH_LIST);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_REASONS);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_ACHIEVEMENTS);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_HEALTH_BENEFITS);

        
        // create new tables
        onCreate(db);		
	}
	
	// Reset all tables data
	public void resetDatabase()
	{
		// These statements run outside the helper's create or upgrade transaction. Each DROP
		// therefore commits on its own before onCreate is called directly to rebuild the empty
		// schema.
		SQLiteDatabase db = this.getWritableDatabase();			
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_USER);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_WISH_LIST);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_REASONS);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_ACHIEVEMENTS);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_HEALTH_BENEFITS);
        
        // create new tables
        onCreate(db);		
	}
	
	// TABLE_USER methods
	public boolean createUser(User pUser)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		// The caller chooses the _id. updateUser later finds the row by this same id, so the two
		// calls must use the same value.
		values.put(KEY_ID, pUser.getId());
		// getQuitDateTime must return a non-null DateTime, or getMillis throws a
		// NullPointerException before anything is written.
		values.put(KEY_DATE_QUIT, pUser.getQuitDateTime().getMillis());
		values.put(KEY_CIGS_PER_PACK, pUser.getCigarettesPerPack());
		values.put(KEY_COST_PER_PACK, pUser.getCostPerPack());
		values.put(KEY_SMOKED_PER_DAY, pUser.getSmokedPerDay());
		values.put(KEY_MINS_PER_CIG, pUser.getMinutesPerCigarette());
		values.put(KEY_YEARS_SMOKED, pUser.getYearsSmoked());
		
		// Only the profile fields above are inserted, and the counters take their table defaults.
		// insert returns -1 instead of throwing when the row cannot be added, for example when the
		// _id is a duplicate, and that case yields false.
		boolean createSuccessful = (db.insert(TABLE_USER, null, values) != -1);
		db.close();
		
		return createSuccessful;		
	}
	
	public User getUser()
	{
		SQLiteDatabase db = this.getReadableDatabase();
		// The whole table is queried and only the first row is read. Before any profile has been
		// created, the cursor is empty and the method returns null.
		Cursor c = db.query(TABLE_USER, null, null, null, null, null, null);
		User user = null;
		
		if (c.moveToNext())
		{
			user = new User();
			user.setId(c.getInt(c.getColumnIndex(KEY_ID)));
			// The stored epoch milliseconds become a Joda DateTime in the default time zone.
			user.setQuitDateTime(new DateTime(c.getLong(c.getColumnIndex(KEY_DATE_QUIT))));
			user.setCigarettesPerPack(c.getInt(c.getColumnIndex(KEY_CIGS_PER_PACK)));
			user.setCostPerPack(c.getInt(c.getColumnIndex(KEY_COST_PER_PACK)));
			user.setSmokedPerDay(c.getInt(c.getColumnIndex(KEY_SMOKED_PER_DAY)));
			user.setMinutesPerCigarette(c.getInt(c.getColumnIndex(KEY_MINS_PER_CIG)));
			user.setYearsSmoked(c.getInt(c.getColumnIndex(KEY_YEARS_SMOKED)));
			user.setRelapses(c.getInt(c.getColumnIndex(KEY_RELAPSES)));
			user.setSlipUps(c.getInt(c.getColumnIndex(KEY_SLIP_UPS)));
			user.setTopMemoryGameScore(c.getInt(c.getColumnIndex(KEY_TOP_MEMORY_GAME_SCORE)));
			user.setMoneySpent(c.getInt(c.getColumnIndex(KEY_MONEY_SPENT)));
			user.setWishesBought(c.getInt(c.getColumnIndex(KEY_WISHES_BOUGHT)));
			user.setPostsCreated(c.getInt(c.getColumnIndex(KEY_POSTS_CREATED)));
			user.setPostsCommented(c.getInt(c.getColumnIndex(KEY_POSTS_COMMENTED)));
			user.setPostsLiked(c.getInt(c.getColumnIndex(KEY_POSTS_LIKED)));
		}
		
		c.close();
		db.close();
		
		return user;
	}
	
	public boolean updateUser(User pUser)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		
		// Only the quit date and the counters are written. Cigarettes per pack, cost, daily count,
		// minutes per cigarette and years smoked keep the values from createUser.
		values.put(KEY_DATE_QUIT, pUser.getQuitDateTime().getMillis());
		values.put(KEY_RELAPSES, pUser.getRelapses());
		values.put(KEY_SLIP_UPS, pUser.getSlipUps());
		values.put(KEY_TOP_MEMORY_GAME_SCORE, pUser.getTopMemoryGameScore());
		values.put(KEY_MONEY_SPENT, pUser.getMoneySpent());
		values.put(KEY_WISHES_BOUGHT, pUser.getWishesBought());
		values.put(KEY_POSTS_CREATED, pUser.getPostsCreated());
		values.put(KEY_POSTS_COMMENTED, pUser.getPostsCommented());
		values.put(KEY_POSTS_LIKED, pUser.getPostsLiked());
		
		// Returns false when no row carries the user's id, for instance when the profile was never
		// created.
		boolean updateSuccessful = (db.update(TABLE_USER, values, KEY_ID + " = ?",
				new String[] { String.valueOf(pUser.getId()) }) > 0);
		db.close();
		
		return updateSuccessful;
	}
	
	// TABLE_WISH_LIST methods
	public boolean createWishItem(WishListItem pWishItem)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_IMAGE_PATH, pWishItem.getImagePath());
		values.put(KEY_NAME, pWishItem.getName());
		values.put(KEY_COST, pWishItem.getCost());
		// The boolean goes in as 1 or 0, matching the "== 1" checks in getWishItem and
		// getAllWishItems.
		values.put(KEY_IS_BOUGHT, pWishItem.isBought());
		
		// The generated _id is not written back into pWishItem. A caller that needs it has to read
		// the items again, for example through getAllWishItems.
		return (db.insert(TABLE_WISH_LIST, null, values) != -1);
	}
	
	public WishListItem getWishItem(long pRowId)
	{
		SQLiteDatabase db = this.getReadableDatabase();
		// pRowId is a long, so the clause is a plain number comparison such as "_id = 12".
		String selectQuery = KEY_ID + " = " + pRowId;
		Cursor c = db.query(TABLE_WISH_LIST, null, selectQuery, null, null, null, null);
		WishListItem wishItem = null;
		
		// null when no row has pRowId, for example after the item was deleted.
		if (c.moveToFirst())
		{
			wishItem = new WishListItem();
			
			wishItem.setId(c.getInt(c.getColumnIndex(KEY_ID)));
			wishItem.setImagePath(c.getString(c.getColumnIndex(KEY_IMAGE_PATH)));
			wishItem.setName(c.getString(c.getColumnIndex(KEY_NAME)));
			wishItem.setCost(c.getInt(c.getColumnIndex(KEY_COST)));
			wishItem.setBought(c.getInt(c.getColumnIndex(KEY_IS_BOUGHT)) == 1);
		}
		c.close();
		db.close();
		
		return wishItem;
	}
	
	public ArrayList<WishListItem> getAllWishItems()
	{
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.query(TABLE_WISH_LIST, null, null, null, null, null, null);
		ArrayList<WishListItem> wishItems = new ArrayList<WishListItem>();
		
		// On an empty table moveToFirst returns false, so the do-while body never runs and an
		// empty list is returned. Otherwise the loop reads one item per row until moveToNext runs
		// past the end.
		if (c.moveToFirst())
		{
			do{
				WishListItem wishItem = new WishListItem();
				wishItem.setId(c.getInt(c.getColumnIndex(KEY_ID)));
				wishItem.setImagePath(c.getString(c.getColumnIndex(KEY_IMAGE_PATH)));
				wishItem.setName(c.getString(c.getColumnIndex(KEY_NAME)));
				wishItem.setCost(c.getInt(c.getColumnIndex(KEY_COST)));
				wishItem.setBought(c.getInt(c.getColumnIndex(KEY_IS_BOUGHT)) == 1);
				wishItems.add(wishItem);
			}while(c.moveToNext());
		}
		
		c.close();
		db.close();
		
		return wishItems;
	}		
	
	public boolean updateWishItem(WishListItem pWishItem)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_IMAGE_PATH, pWishItem.getImagePath());
		values.put(KEY_NAME, pWishItem.getName());
		values.put(KEY_COST, pWishItem.getCost());
		values.put(KEY_IS_BOUGHT, pWishItem.isBought());
		
		// Rewrites all four stored columns of the row whose _id matches. Returns false when that
		// id no longer exists, for example after deleteWishItem.
		return (db.update(TABLE_WISH_LIST, values, KEY_ID + " = ?",
				new String[] { String.valueOf(pWishItem.getId()) }) > 0);
	}
	
	public int getWishItemCount()
	{
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.query(TABLE_WISH_LIST, null, null, null, null, null, null);
		// The count comes from loading every row and asking the cursor for its size. An empty
		// table gives 0.
		int count = c.getCount();
		
		c.close();
		db.close();
		
		return count;		
	}
	
	public boolean deleteWishItem(long pRowId)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		// delete returns the number of removed rows. Because _id is the primary key this is 1 or
		// 0, and 0 (id not present) gives false.
		boolean deleteSuccessful = (db.delete(TABLE_WISH_LIST, KEY_ID + " = ?", 
				new String[] {String.valueOf(pRowId)}) != 0);
		db.close();
		
		return deleteSuccessful;
	}
	
	// TABLE_REASONS methods
	public boolean createReason(Reason pReason)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_TITLE, pReason.getTitle());
		values.put(KEY_RECORDING_PATH, pReason.getRecordingPath());
		values.put(KEY_IMAGE_PATH, pReason.getImagePath());
		values.put(KEY_COMMENT, pReason.getComment());
		values.put(KEY_CONTACT_NAME, pReason.getContactName());
		values.put(KEY_CONTACT_ID, pReason.getContactId());
		values.put(KEY_CONTACT_LOOKUP_KEY, pReason.getContactLookUpKey());
		// No uniqueness rule applies to these columns, so calling createReason twice with the same
		// Reason stores two rows with different ids.
		values.put(KEY_DATE_ADDED, pReason.getDateAdded());
		
		boolean createSuccessful = (db.insert(TABLE_REASONS, null, values) != -1);
		db.close();
		
		return createSuccessful;
	}
	
	public Reason getReason(long pRowId)
	{
		SQLiteDatabase db = this.getReadableDatabase();
		// Same lookup as getWishItem. Returns null when no reason has this id.
		String selectQuery = KEY_ID + " = " + pRowId;
		Cursor c = db.query(TABLE_REASONS, null, selectQuery, null, null, null, null);
		Reason reason = null;
		
		if (c.moveToFirst())
		{
			reason = new Reason();
			
			reason.setId(c.getInt(c.getColumnIndex(KEY_ID)));
			reason.setTitle(c.getString(c.getColumnIndex(KEY_TITLE)));
			reason.setRecordingPath(c.getString(c.getColumnIndex(KEY_RECORDING_PATH)));
			reason.setImagePath(c.getString(c.getColumnIndex(KEY_IMAGE_PATH)));
			reason.setComment(c.getString(c.getColumnIndex(KEY_COMMENT)));
			reason.setContactName(c.getString(c.getColumnIndex(KEY_CONTACT_NAME)));
			reason.setContactId(c.getInt(c.getColumnIndex(KEY_CONTACT_ID)));
			reason.setContactLookUpKey(c.getString(c.getColumnIndex(KEY_CONTACT_LOOKUP_KEY)));
			reason.setDateAdded(c.getLong(c.getColumnIndex(KEY_DATE_ADDED)));
		}
		c.close();
		db.close();
		
		return reason;
	}
	
	public ArrayList<Reason> getAllReasons()
	{
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.query(TABLE_REASONS, null, null, null, null, null, null);
		ArrayList<Reason> reasons = new ArrayList<Reason>();
		
		// Rows come back in SQLite's default scan order, with no ORDER BY, so the list order
		// follows the stored row order and not date_added.
		if (c.moveToFirst())
		{
			do{
				Reason reason = new Reason();
				reason.setId(c.getInt(c.getColumnIndex(KEY_ID)));
				reason.setTitle(c.getString(c.getColumnIndex(KEY_TITLE)));
				reason.setRecordingPath(c.getString(c.getColumnIndex(KEY_RECORDING_PATH)));
				reason.setImagePath(c.getString(c.getColumnIndex(KEY_IMAGE_PATH)));
				reason.setComment(c.getString(c.getColumnIndex(KEY_COMMENT)));
				reason.setContactName(c.getString(c.getColumnIndex(KEY_CONTACT_NAME)));
				reason.setContactId(c.getInt(c.getColumnIndex(KEY_CONTACT_ID)));
				reason.setContactLookUpKey(c.getString(c.getColumnIndex(KEY_CONTACT_LOOKUP_KEY)));
				reason.setDateAdded(c.getLong(c.getColumnIndex(KEY_DATE_ADDED)));
				reasons.add(reason);
			}while(c.moveToNext());
		}
		
		c.close();
		db.close();
		
		return reasons;
	}
	
	public boolean updateReason(Reason pReason)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		// The title and date_added are not rewritten here, so they keep the values set by
		// createReason. All other stored columns are overwritten from pReason.
		values.put(KEY_RECORDING_PATH, pReason.getRecordingPath());
		values.put(KEY_IMAGE_PATH, pReason.getImagePath());
		values.put(KEY_COMMENT, pReason.getComment());
		values.put(KEY_CONTACT_NAME, pReason.getContactName());
		values.put(KEY_CONTACT_ID, pReason.getContactId());
		values.put(KEY_CONTACT_LOOKUP_KEY, pReason.getContactLookUpKey());
		
		boolean updateSuccessful =  (db.update(TABLE_REASONS, values, KEY_ID + " = ?",
				new String[] { String.valueOf(pReason.getId()) }) > 0);
		db.close();
		
		return updateSuccessful;
	}
		
	public boolean deleteReason(long pRowId)
	{
		SQLiteDatabase db = this.getWritableDatabase();		
		// Returns false when no reason had this id, in the same way as deleteWishItem.
		boolean deleteSuccessful = (db.delete(TABLE_REASONS, KEY_ID + " = ?", 
				new String[] {String.valueOf(pRowId)}) != 0);
		db.close();
		
		return deleteSuccessful;
	}
	
	// TABLE_ACHIEVEMENTS methods
	/**
	 * Inserts the achievements one row at a time, stopping at the first
	 * failed insert.
	 */
	public boolean createAchievements(List<Achievement> pAchievementList)
	{
		SQLiteDatabase db = this.getWritableDatabase();
        boolean createSuccessful = true;
                
        // The loop condition is checked before each row. After a failed insert the remaining items
        // are skipped, but rows already inserted stay because no transaction wraps the loop. With
        // three items where the second fails, the first row remains, the third is never tried and
        // the method returns false.
        for (int i = 0; i < pAchievementList.size() && createSuccessful; i++) {
        	// A fresh ContentValues is built for every row, so nothing from the previous
        	// achievement can carry over.
        	ContentValues values = new ContentValues();
        	values.put(KEY_TARGET, pAchievementList.get(i).getTarget());
    		values.put(KEY_TYPE_ID, pAchievementList.get(i).getTypeId());
    		values.put(KEY_SUB_TYPE, pAchievementList.get(i).getSubType());
    		values.put(KEY_IS_ACHIEVED, pAchievementList.get(i).isAchieved());
    		
        	createSuccessful = (db.insert(TABLE_ACHIEVEMENTS, null, values) != -1);
        }
        
        db.close();
        
        return createSuccessful;
	}
	
	/**
	 * Reads the row the cursor currently points at without moving it. Callers must position the
	 * cursor first with moveToFirst or moveToNext.
	 */
	private Achievement getAchievementFromCursor(Cursor c)
	{
		Achievement achievement = new Achievement();
		achievement.setId(c.getInt(c.getColumnIndex(KEY_ID)));
		achievement.setTarget(c.getInt(c.getColumnIndex(KEY_TARGET)));
		achievement.setTypeId(c.getInt(c.getColumnIndex(KEY_TYPE_ID)));
		achievement.setSubType(c.getString(c.getColumnIndex(KEY_SUB_TYPE)));
		achievement.setAchieved(c.getInt(c.getColumnIndex(KEY_IS_ACHIEVED)) == 1);
		
		return achievement;
	}
	
	public List<Achievement> getAllAchievements()
	{
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.query(TABLE_ACHIEVEMENTS, null, null, null, null, null, null);
		List<Achievement> achievements = new ArrayList<Achievement>();
		
		if (c.moveToFirst())
		{
			do{
				achievements.add(getAchievementFromCursor(c));
			}while(c.moveToNext());
		}
		
		c.close();
		db.close();
		
		return achievements;
	}
	
	public List<Achievement> getAchievementsByType(int pAchievementTypeId)
	{
		SQLiteDatabase db = this.getReadableDatabase();
		// The type id is a plain int, so the clause takes the form "type_id = 3". Sorting by
		// target ascending returns the smallest goal first: stored targets 30, 7 and 1 come back
		// as 1, 7 and 30.
		String selectQuery = KEY_TYPE_ID + " = " + pAchievementTypeId;
		String orderByQuery = KEY_TARGET + " ASC";
		Cursor c = db.query(TABLE_ACHIEVEMENTS, null, selectQuery, null, null, null, orderByQuery);
		List<Achievement> achievements = new ArrayList<Achievement>();
		
		if (c.moveToFirst())
		{
			do{
				achievements.add(getAchievementFromCursor(c));
			}while(c.moveToNext());
		}
		
		c.close();
		db.close();
		
		return achievements;
	}
	
	public List<Achievement> getUnachievedAchievements()
	{
		SQLiteDatabase db = this.getReadableDatabase();
		// Matches rows whose achieved flag was stored as false, which ContentValues writes as 0.
		String selectQuery = KEY_IS_ACHIEVED + " = 0";
		Cursor c = db.query(TABLE_ACHIEVEMENTS, null, selectQuery, null, null, null, null);
		List<Achievement> achievements = new ArrayList<Achievement>();
		
		if (c.moveToFirst())
		{
			do{
				achievements.add(getAchievementFromCursor(c));
			}while(c.moveToNext());
		}
		
		c.close();
		db.close();
		
		return achievements;
	}
	
	/**
	 * Gets the number of achievements. pFlagWhich filters by achieved status
	 * (0 = unachieved, 1 = achieved) and pTypeId filters by type; -1 for
	 * either skips that filter.
	 */
	public int getAchievementsCount(int pFlagWhich, int pTypeId)
	{
		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = "";
		
		// The pieces are appended in order. For pFlagWhich 1 and pTypeId 2 the clause becomes
		// "is_achieved = 1 AND type_id = 2". With pFlagWhich equal to Achievement.FLAG_ALL and
		// pTypeId 2 it becomes "type_id = 2".
		if (pFlagWhich != Achievement.FLAG_ALL)
		{
			selectQuery += KEY_IS_ACHIEVED + " = " + pFlagWhich;
		}
		// AND is added only when both filters are present, so the clause never starts or ends with
		// a dangling AND.
		if (pFlagWhich != Achievement.FLAG_ALL && pTypeId != -1)
		{
			selectQuery += " AND ";
		}
		if (pTypeId != -1)
		{
			selectQuery += KEY_TYPE_ID + " = " + pTypeId;
		}
		
		// When both filters are skipped the string stays empty, and a null selection is passed so
		// the whole table is counted.
		Cursor c = (selectQuery.equals("")) 
				? db.query(TABLE_ACHIEVEMENTS, null, null, null, null, null, null)
						: db.query(TABLE_ACHIEVEMENTS, null, selectQuery, null, null, null, null);
		int count = c.getCount();
		
		c.close();
		db.close();
		
		return count;
	}
	
	public boolean updateAchievement(Achievement pAchievement)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		// Only the achieved flag is written. Target, type and sub-type keep the values set by
		// createAchievements.
		values.put(KEY_IS_ACHIEVED, pAchievement.isAchieved());
		
		boolean updateSuccessful = (db.update(TABLE_ACHIEVEMENTS, values, KEY_ID + " = ?",
				new String[] { String.valueOf(pAchievement.getId()) }) > 0);
		db.close();
		
		return updateSuccessful;
	}
	
	// TABLE_HEALTH_BENEFITS methods
	public boolean createHealthBenefits(List<HealthBenefit> pHealthBenefitList)
	{
		SQLiteDatabase db = this.getWritableDatabase();
        boolean createSuccessful = true;
                
        // the same ContentValues is reused, every key is overwritten per row
        ContentValues values = new ContentValues();
        // As in createAchievements, the loop stops after the first failed insert, and rows already
        // inserted are kept.
        for (int i = 0; i < pHealthBenefitList.size() && createSuccessful; i++) {
        	values.put(KEY_TITLE, pHealthBenefitList.get(i).getTitle());
    		values.put(KEY_BENEFIT, pHealthBenefitList.get(i).getBenefit());
    		values.put(KEY_SECONDS, pHealthBenefitList.get(i).getSeconds());
    		values.put(KEY_IS_ACHIEVED, pHealthBenefitList.get(i).isAchieved());
        	createSuccessful = (db.insert(TABLE_HEALTH_BENEFITS, null, values) != -1);
        }
        
        db.close();
        
        return createSuccessful;
	}
	
	private HealthBenefit getHealthBenefitFromCursor(Cursor c)
	{
		HealthBenefit healthBenefit = new HealthBenefit();
		// The _id column is not copied into the HealthBenefit. updateHealthBenefit identifies rows
		// by their seconds value instead.
		healthBenefit.setTitle(c.getString(c.getColumnIndex(KEY_TITLE)));
		healthBenefit.setBenefit(c.getString(c.getColumnIndex(KEY_BENEFIT)));
		healthBenefit.setSeconds(c.getInt(c.getColumnIndex(KEY_SECONDS)));
		healthBenefit.setAchieved(c.getInt(c.getColumnIndex(KEY_IS_ACHIEVED)) == 1);
		
		return healthBenefit;
	}
	
	public List<HealthBenefit> getHealthBenefits(int pFlagWhich)
	{
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c;
		// Any flag other than HealthBenefit.FLAG_ALL is used directly as the is_achieved value, so
		// 0 returns pending benefits and 1 returns achieved ones.
		if (pFlagWhich != HealthBenefit.FLAG_ALL)
		{
			String selectQuery = KEY_IS_ACHIEVED + " = " + pFlagWhich;
			c = db.query(TABLE_HEALTH_BENEFITS, null, selectQuery, null, null, null, null);
		}
		else
		{
			c = db.query(TABLE_HEALTH_BENEFITS, null, null, null, null, null, null);
		}
		List<HealthBenefit> healthBenefits = new ArrayList<HealthBenefit>();
		
		if (c.moveToFirst())
		{
			do{
				healthBenefits.add(getHealthBenefitFromCursor(c));
			}while(c.moveToNext());
		}
		
		c.close();
		db.close();
		
		return healthBenefits;
	}
	
	/** 
	 * Gets the next healthbenefit achievement. Expected to be the earliest
	 * one that is not achived.
	 */
	public HealthBenefit getNextHealthBenefit()
	{
		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = KEY_IS_ACHIEVED + " = 0";
		String orderByQuery = KEY_SECONDS + " ASC";
		// The filter keeps pending rows and the sort puts the smallest seconds first, which
		// moveToFirst then reads. For pending rows of 1200 and 86400 seconds, the 1200 row is
		// returned. Once every benefit is achieved the cursor is empty and the method returns
		// null.
		Cursor c = db.query(TABLE_HEALTH_BENEFITS, null, selectQuery, null, null, null, orderByQuery);
		HealthBenefit nextBenefit = null;
		
		if (c.moveToFirst())
		{
			nextBenefit = getHealthBenefitFromCursor(c);
		}
		
		c.close();
		db.close();
		
		return nextBenefit;
	}
	
	public boolean updateHealthBenefit(HealthBenefit pHealthBenefit)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_IS_ACHIEVED, pHealthBenefit.isAchieved());
		
		// Rows are matched by seconds, so every benefit with the same seconds value gets this
		// achieved flag. The method returns true when at least one row was updated.
		return (db.update(TABLE_HEALTH_BENEFITS, values, KEY_SECONDS + " = ?",
				new String[] { String.valueOf(pHealthBenefit.getSeconds()) }) > 0);
	}
}
