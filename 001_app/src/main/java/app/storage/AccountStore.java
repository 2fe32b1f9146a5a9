package app.storage;

import app.model.AccountInfo;
import app.log.DebugLog;
import sdk.internal.core.util.ConfigStore;
import app.info.AppInfo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * *****************************************************************************
 * Account storage helper for manipulating account data
 * *****************************************************************************
 */
public class AccountStore {

	/**
	 * Database helper
	 */
	public AccountDatabaseHelper helper;

	/**
	 * Global context
	 */
	public Context context;

	/**
	 * Global instance
	 */
	public static AccountStore instance;

	/**
	 * Singleton constructor
	 *
	 * @param context Context
	 */
	public AccountStore(Context context) {
		this.context = context;
		this.helper = new AccountDatabaseHelper(context, "LQUserInfo.db",
				"create table account(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT,type TEXT,token varchar)", null, 2);
	}

	/**
	 * @return Singleton instance of the account store
	 */
	public static AccountStore getInstance() {
		if (instance == null) {
			instance = new AccountStore(AppInfo.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Get a list of the latest platform accounts
	 *
	 * @return List of accounts
	 */
	public List<AccountInfo> listPlatformAccounts() {
		String sql = "select * from account where type='platform' order by _id desc limit 0,20";
		Cursor cursor = helper.getDatabase().rawQuery(sql, null);

		// Iterate over the database results and add to the account list
		List<AccountInfo> result = new ArrayList<>();
		while (cursor.moveToNext()) {
			result.add(new AccountInfo(
							cursor.getString(cursor.getColumnIndex("type")),
							cursor.getString(cursor.getColumnIndex("name")),
							cursor.getString(cursor.getColumnIndex("token")))

			);
		}
		cursor.close();
		helper.close();
		return result;
	}

	/**
	 * @return The last account logged in or null if no accounts exist
	 */
	public AccountInfo getLastAccount() {
		AccountInfo accountInfo = null;

		SQLiteDatabase database = helper.getDatabase();
		Cursor cursor = database.rawQuery("select * from account order by _id desc", null);
		if (cursor.moveToFirst()) {
			accountInfo = new AccountInfo(
					cursor.getString(cursor.getColumnIndex("type")),
					cursor.getString(cursor.getColumnIndex("name")),
					cursor.getString(cursor.getColumnIndex("token")));
		}
		cursor.close();
		helper.close();
		return accountInfo;
	}
	/**
	 * @return The last platform account logged in or null if no platform accounts exist
	 */
	public AccountInfo getLastPlatformAccount() {
		AccountInfo accountInfo = null;

		String sql = "select * from account where type='platform' order by _id desc";
		DebugLog.debug(sql);
		SQLiteDatabase database = helper.getDatabase();
		Cursor cursor = database.rawQuery(sql, null);
		if (cursor.moveToFirst()) {
			accountInfo = new AccountInfo(
					cursor.getString(cursor.getColumnIndex("type")),
					cursor.getString(cursor.getColumnIndex("name")),
					cursor.getString(cursor.getColumnIndex("token")));
		}
		cursor.close();
		helper.close();
		return accountInfo;
	}

	/**
	 * Save the account information to the database storage
	 *
	 * @param info account information
	 */
	public void save(AccountInfo info) {
		if (info == null) {
			return;
		}
		// Delete an existing account if it exists already
		String name = info.getName();
		if (exists(name)) {
			delete(name);
		}
		insert(info);
	}

	/**
	 * Check if an account exists in the database
	 *
	 * @param name Account name
	 * @return true when the account exists in the internal database
	 */
	public boolean exists(String name) {
		SQLiteDatabase db = helper.getDatabase();
		Cursor cursor = db.rawQuery("select * from account where name = ?", new String[]{name});
		boolean result = cursor.getCount() > 0;

		cursor.close();
		helper.close();

		return result;
	}

	/**
	 * Insert a new account into the database
	 *
	 * @param info account information
	 */
	public void insert(AccountInfo info) {
		// Mark that an account has been saved
		new ConfigStore(context).setAccountSaved(true);

		SQLiteDatabase db = helper.getDatabase();
		ContentValues values = new ContentValues();
		values.put("name", info.getName());
		values.put("token", info.getToken());
		values.put("type", info.getType());

		db.insert("account", null, values);
		helper.close();
	}

	/**
	 * Delete an account from storage
	 *
	 * @param name Account name
	 */
	public void delete(String name) {
		SQLiteDatabase db = helper.getDatabase();
		db.delete("account", "name = ?", new String[]{name});
		db.close();
		// With the last account gone, none is saved for auto-login
		if (getLastAccount() == null) {
			new ConfigStore(context).setAccountSaved(false);
		}
	}
}
