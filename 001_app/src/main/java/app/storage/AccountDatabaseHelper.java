package app.storage;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.os.Environment;

import app.info.AppInfo;

import java.io.File;

/**
 * *****************************************************************************
 * Database helper for user information
 * *****************************************************************************
 */
public class AccountDatabaseHelper extends SQLiteOpenHelper {

	public SQLiteDatabase database;
	public static int version;
	public static String databaseName;
	public String createSql;
	public Context context;

	/**
	 * User information database
	 * @param ctx Context
	 * @param name Database name
	 * @param sql Create sql string
	 * @param factory Cursor factory
	 * @param version Database version
	 */
	public AccountDatabaseHelper(Context ctx, String name, String sql, SQLiteDatabase.CursorFactory factory, int version) {
		super(ctx, name, factory, version);
		context = ctx;
		databaseName = name;
		createSql = sql;
		AccountDatabaseHelper.version = version;
	}

	/**
	 * @return true when the sdcard is mounted
	 */
	public static boolean isSdCardMounted() {
		return (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED));
	}

	/**
	 * Get the database
	 * @return SQLiteDatabase
	 */
	public SQLiteDatabase getDatabase() {
		return this.getWritableDatabase();
	}

	/**
	 * Get the writable database
	 * @return SQLiteDatabase
	 */
	@Override
	public SQLiteDatabase getWritableDatabase() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			return super.getWritableDatabase();
		}
		synchronized (this) {
			try {
				if (database!=null &&!database.isOpen()) {
					database = null;
				}

				String logDirectory = AppInfo.getLogDirectory();
				if (isSdCardMounted() || logDirectory!=null) {

					File logFile = new File(logDirectory);
					if(!logFile.exists()){
						logFile.mkdirs();
					}
					// Open or create a new database; the one opened before is closed first
					if (database != null) database.close();
					database = SQLiteDatabase.openOrCreateDatabase(logDirectory+ File.separator+databaseName, null);
					// The current database version will be used.
					int oldVer = database.getVersion();
					database.beginTransaction();
					try {
						if (oldVer == 0) {
							System.out.println("oldVer == 0");
							onCreate(database);
						} else {
							if (version > oldVer) {
								System.out.println("mVersion > oldVer");
								onUpgrade(database, oldVer, version);
							} else if (version < oldVer) {
								System.out.println("mVersion < oldVer");
								onDowngrade(database, oldVer, version);
							}
						}
						database.setVersion(version);
						database.setTransactionSuccessful();
					} finally {
						database.endTransaction();
					}

					return database;
				} else {
					return super.getWritableDatabase();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return super.getWritableDatabase();
		}
	}

	/**
	 * Execute the create script in sql
	 * @param sqLiteDatabase Database
	 */
	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase) {
		sqLiteDatabase.execSQL(createSql);
	}

	/**
	 * Upgrade the sql database
	 * @param sqLiteDatabase Database
	 * @param oldVersion Old version
	 * @param newVersion New version
	 */
	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
		try {
			onCreate(sqLiteDatabase);
		} catch (SQLException e) {
			// the old version already made the table, and its rows stay
		}
	}
}
