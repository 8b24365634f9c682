/*
 * Stores process session records in a SQLite database named "multiprocess" that has two tables.
 * processinfo gains a row on each save and its newest row is read back. processtempinfo keeps one
 * login type per uuid. Every public method opens its own database handle and closes it before
 * returning. saveTempLoginType checks processinfo first, so temporary login types are stored only
 * for uuids without a full record.
 */
package co.jaldera.showshow.util.process;

import co.jaldera.showshow.R;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class ProcessInfoDbHelper extends SQLiteOpenHelper {

	public ProcessInfoDbHelper(Context context) {
		super(context, "multiprocess", null, 1);
	}

	/**
	 * Scans every processinfo row and compares uuids ignoring case. A failure part-way returns
	 * whatever was found so far, and the cursor and database are closed in every case.
	 */
	private boolean isUuidRegistered(String uuid) {
		SQLiteDatabase sqLiteDatabase = getReadableDatabase();
		Cursor cursor = null;
		boolean isContained = false;
		try {
			cursor = sqLiteDatabase.query("processinfo", null, null, null,
					null, null, "_id asc");

			while (cursor.moveToNext()) {
				String stringUUID = cursor.getString(cursor
						.getColumnIndex("_uuid"));
				if (uuid.equalsIgnoreCase(stringUUID)) {
					isContained = true;
				}
			}
		} catch (Exception e) {
			// return what was found before the failure
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			sqLiteDatabase.close();
		}
		return isContained;
	}

	public ProcessInfo getLatestProcessInfo() {
		SQLiteDatabase sqLiteDatabase = getReadableDatabase();
		Cursor cursor = null;
		String uuid = null;
		String ssid = null;
		String time = null;
		String userName = null;
		String loginType = null;
		String invalid = null;
		ProcessInfo info = null;
		try {
			cursor = sqLiteDatabase.query("processinfo", null, null, null,
					null, null, "_id asc");

			// Each row overwrites the previous values, so with ascending _id order the last
			// inserted row wins.
			while (cursor.moveToNext()) {
				uuid = cursor.getString(cursor
						.getColumnIndex("_uuid"));
				ssid = cursor.getString(cursor
						.getColumnIndex("_ssid"));
				time = cursor.getString(cursor
						.getColumnIndex("_time"));
				userName = cursor.getString(cursor
						.getColumnIndex("_username"));
				loginType = cursor.getString(cursor
						.getColumnIndex("_logintype"));
				invalid = cursor.getString(cursor
						.getColumnIndex("_invalid"));
			}
			// The object is built after the loop, so an empty table yields a ProcessInfo with all
			// fields null. Only an exception leaves info null.
			info = new ProcessInfo(uuid, ssid, time, userName, loginType,
					invalid);

		} catch (Exception e) {
			// a failed read yields no info
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			sqLiteDatabase.close();
		}
		return info;
	}

	public String getTempLoginType(Context context, String uuid) {
		// This string resource is the result when no row matches the uuid.
		String loginType = context.getString(R.string.act_myinformation_lvdoutype);
		SQLiteDatabase sqLiteDatabase = getReadableDatabase();
		Cursor cursor = null;
		// There is no catch here, so a query failure reaches the caller, though the finally block
		// still closes the cursor and the database.
		try {
			cursor = sqLiteDatabase
					.rawQuery(
							"SELECT _logintype FROM processtempinfo WHERE _uuid=?",
							new String[] { uuid });
			while (cursor.moveToNext()) {
				loginType = cursor.getString(cursor
						.getColumnIndex("_logintype"));
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			sqLiteDatabase.close();
		}
		return loginType;
	}

	public void saveProcessInfo(ProcessInfo processInfo) {
		try {
			SQLiteDatabase sqLiteDatabase = getWritableDatabase();
			// Removes rows whose _invalid is "1" before inserting. A failure here is printed and
			// ignored, so the insert still runs.
			sqLiteDatabase.delete("processinfo", " _invalid=? ",
					new String[] { "1" });
			sqLiteDatabase.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

		// The insert is outside the try, so its errors reach the caller.
		SQLiteDatabase sqLiteDatabase = getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("_uuid", processInfo.uuid);
		contentValues.put("_ssid", processInfo.ssid);
		contentValues.put("_time", processInfo.time);
		contentValues.put("_username", processInfo.userName);
		contentValues.put("_logintype", processInfo.loginType);
		contentValues.put("_invalid", processInfo.invalid);
		sqLiteDatabase.insert("processinfo", null, contentValues);
		sqLiteDatabase.close();
	}

	public void saveTempLoginType(String uuid, String loginType) {
		// Returns without writing when the uuid already has a processinfo row.
		if (isUuidRegistered(uuid)) {
			return;
		}
		SQLiteDatabase sqLiteDatabase = getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("_uuid", uuid);
		contentValues.put("_logintype", loginType);
		// _uuid is UNIQUE in processtempinfo, so a second call for the same uuid replaces the
		// earlier row. replaceOrThrow throws SQLException on failure instead of returning -1.
		sqLiteDatabase.replaceOrThrow("processtempinfo", null, contentValues);
		sqLiteDatabase.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Both tables key on an autoincrement _id, and the readers of processinfo order by it to
		// find the newest row.
		db.execSQL("CREATE TABLE processinfo("
				+ " _id integer primary key autoincrement,"
				+ "_uuid varchar(20)," + "_ssid varchar(20),"
				+ "_time varchar(20) ," + "_username varchar(20),"
				+ "_logintype varchar(20)," + "_invalid varchar(4))");
		db.execSQL("CREATE TABLE processtempinfo("
				+ " _id integer primary key autoincrement,"
				+ "_uuid varchar(20) UNIQUE," + "_logintype varchar(20))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Adds an integer amount column to both tables without looking at oldVersion or
		// newVersion.
		db.execSQL("ALTER TABLE processinfo ADD amount integer");
		db.execSQL("ALTER TABLE processtempinfo ADD amount integer");
	}
}
