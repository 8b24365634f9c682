/*
 * Stores download records in one SQLite table keyed by the pair of id and type, opening and
 * closing the database around every single operation. Text fields are URL-encoded on write and
 * decoded by DownloadInfo.fromCursor on read, and DownloadState values pass through stateMapping
 * into stored codes 1 to 5. The two queries swallow exceptions, so a failure yields null or a
 * partial list. Any schema version change drops and recreates the table, discarding all rows.
 */
package cn.seltavex.framework.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.seltavex.framework.model.DownloadInfo;
import cn.seltavex.framework.model.DownloadState;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

final class DownloadDbHelper extends SQLiteOpenHelper implements DownloadDao {

	private DownloadDbHelper(Context context, String name) {
		super(context, name, null, 1);
	}

	public static DownloadDao create(Context context) {
		// The database file is named "download"; the application context keeps the helper from
		// retaining a shorter-lived context.
		return new DownloadDbHelper(context.getApplicationContext(), "download");
	}

	private static void createTable(SQLiteDatabase db) {
		// The composite key lets the same id exist once per type; inserting an existing pair again
		// would violate it, which is why insert deletes first.
		String sql = "create table if not exists download_file" +
				" (id LONG NOT NULL," +
				"name TEXT," +
				"file_url TEXT," +
				"icon_url TEXT," +
				"save_path TEXT," +
				"time LONG," +
				"size LONG," +
				"size_loaded LONG," +
				"state INTEGER NOT NULL," +
				"type INTEGER NOT NULL" +
				",extra TEXT" +
				",extra2 TEXT" +
				",extra3 TEXT" +
				",PRIMARY KEY(id, type)" +
				");";
		db.execSQL(sql);
	}

	private static void dropTable(SQLiteDatabase db) {
		String sql = "drop table if exists download_file";
		db.execSQL(sql);
	}

	@Override
	public List<DownloadInfo> queryAll() {
		SQLiteDatabase db = getReadableDatabase();
		Cursor c = null;
		List<DownloadInfo> list = null;
		try {
			c = db.query("download_file", null, null, null, null, null, null);
			// move(0) leaves the cursor before the first row, so the loop's first moveToNext lands
			// on row 0.
			c.move(0);
			list = new ArrayList<DownloadInfo>(c.getCount());
			while (c.moveToNext()) {
				// Rows that fromCursor cannot parse come back as null and are left out of the
				// list.
				DownloadInfo entry = DownloadInfo.fromCursor(c);
				if (entry != null) {
					list.add(entry);
				}
			}
		}
		catch (Exception e) {
		}
		finally {
			if (c != null) {
				c.close();
			}
			db.close();
		}
		return list;
	}

	@Override
	public void insert(DownloadInfo downloadInfo) {
		// Deleting the same id and type first makes insert act as a replace instead of failing on
		// the primary key.
		delete(downloadInfo);
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("id", downloadInfo.id);
		// name, fileUrl and savePath are encoded unconditionally, so they must be non-null; the
		// full DownloadInfo constructor substitutes empty strings for null.
		values.put("name", URLEncoder.encode(downloadInfo.name));
		values.put("file_url", URLEncoder.encode(downloadInfo.fileUrl));
		// Null icon URL and extras stay SQL NULL; fromCursor turns null extras back into empty
		// strings.
		if (downloadInfo.iconUrl != null) {
			values.put("icon_url", URLEncoder.encode(downloadInfo.iconUrl));
		}
		values.put("time", downloadInfo.time);
		values.put("size_loaded", downloadInfo.sizeLoaded);
		values.put("size", downloadInfo.size);
		values.put("save_path", URLEncoder.encode(downloadInfo.savePath));
		values.put("type", downloadInfo.type);

		if (downloadInfo.extra != null) {
			values.put("extra", URLEncoder.encode(downloadInfo.extra));
		}
		if (downloadInfo.extra2 != null) {
			values.put("extra2", URLEncoder.encode(downloadInfo.extra2));
		}
		if (downloadInfo.extra3 != null) {
			values.put("extra3", URLEncoder.encode(downloadInfo.extra3));
		}
		DownloadState state = downloadInfo.state;
		// Example: Complete maps to case 2 and is stored as 3, which fromCursor reads back as
		// Complete; a state missing from the mapping has 0 and is stored as 1 (Error).
		switch (DownloadInfo.stateMapping()[state.ordinal()]) {
		case 1:
			values.put("state", 2);// Downloading
			break;
		case 2:
			values.put("state", 3);// Complete
			break;
		case 3:
			values.put("state", 1);// Error
			break;
		case 4:
			values.put("state", 4);// Pause
			break;
		case 5:
			values.put("state", 5);// Waiting
			break;
		default:
			values.put("state", 1);
			break;
		}
		db.insert("download_file", null, values);
		db.close();
	}

	@Override
	public List<DownloadInfo> queryCompleted() {
		SQLiteDatabase db = getReadableDatabase();
		Cursor c = null;
		List<DownloadInfo> list = null;
		try {
			// 3 is the stored code for Complete written by insert and update.
			c = db.query("download_file", null, "state=3", null, null, null, null);
			c.move(0);
			list = new ArrayList<DownloadInfo>(c.getCount());
			while (c.moveToNext()) {
				DownloadInfo entry = DownloadInfo.fromCursor(c);
				if (entry != null) {
					list.add(entry);
				}
			}
		}
		catch (Exception e) {
		}
		finally {
			if (c != null) {
				c.close();
			}
			db.close();
		}
		return list;
	}

	@Override
	public void delete(DownloadInfo entity) {
		if (entity != null) {
			SQLiteDatabase db = getWritableDatabase();
			// Both key parts are bound as strings; a null entity is ignored without opening the
			// database.
			db.delete("download_file", "id=? AND type=?",
					new String[] { String.valueOf(entity.id), String.valueOf(entity.type) }
					);
			db.close();
		}
	}

	@Override
	public void update(DownloadInfo downloadInfo) {
		// Only time, sizes and state are rewritten; if no row matches id and type, nothing is
		// changed and no row is added.
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("time", downloadInfo.time);
		values.put("size_loaded", downloadInfo.sizeLoaded);
		values.put("size", downloadInfo.size);
		DownloadState state = downloadInfo.state;
		switch (DownloadInfo.stateMapping()[state.ordinal()]) {
		case 1:
			values.put("state", 2);// Downloading
			break;
		case 2:
			values.put("state", 3);// Complete
			break;
		case 3:
			values.put("state", 1);// Error
			break;
		case 4:
			values.put("state", 4);// Pause
			break;
		case 5:
			values.put("state", 5);// Waiting
			break;
		default:
			values.put("state", 1);
			break;
		}
		db.update(
				"download_file",
				values,
				"id=? AND type=?",
				new String[] { String.valueOf(downloadInfo.id), String.valueOf(downloadInfo.type) }
				);
		db.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Dropping first is harmless on a fresh database because of "if exists".
		dropTable(db);
		createTable(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change discards every stored download record.
		dropTable(db);
		createTable(db);
	}
}
