/*
 * Keeps the app's mailbox in one SQLite database named "mailbox". It holds private messages, topic
 * and wallpaper replies, cached user profiles, plain system notices and four tables of typed
 * system events. Every public operation opens a database handle, runs one insert, update, delete
 * or query, and closes the handle, so no connection stays open between calls. Inserts first look
 * for an identical row (same sender, receiver, content and time) and return -1 instead of writing
 * a duplicate. Reads rebuild notice objects through restore methods, which pick a subclass from
 * the stored event type and yield null when required columns are empty; list queries drop those
 * nulls. onCreate builds every table with its current columns, and onUpgrade adds tables and
 * columns step by step according to the stored old version.
 */
package co.jaldera.showshow.db.mailbox;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import co.jaldera.foundation.common.util.IoUtils;
import co.jaldera.showshow.global.ErrorReporter;
import co.jaldera.showshow.model.profile.ThreadRef;
import co.jaldera.showshow.model.profile.UserInfo;
import co.jaldera.showshow.model.message.AuthorObtainUnlockNotice;
import co.jaldera.showshow.model.message.BoughtUnlockNotice;
import co.jaldera.showshow.model.message.ColoredTag;
import co.jaldera.showshow.model.message.EventNotice;
import co.jaldera.showshow.model.message.EventType;
import co.jaldera.showshow.model.message.FirstUnlockNotice;
import co.jaldera.showshow.model.message.ItemEvent;
import co.jaldera.showshow.model.message.OwnerUnlockNotice;
import co.jaldera.showshow.model.message.SystemTextNotice;
import co.jaldera.showshow.model.message.TopicDeletedEvent;
import co.jaldera.showshow.model.message.TopicReplyDeletedEvent;
import co.jaldera.showshow.model.message.TopicReplyNotice;
import co.jaldera.showshow.model.message.TopicRewardEvent;
import co.jaldera.showshow.model.message.UnlockNotice;
import co.jaldera.showshow.model.message.UserNotice;
import co.jaldera.showshow.model.message.WallpaperGrabPendingNotice;
import co.jaldera.showshow.model.message.WallpaperGrabUnlockNotice;
import co.jaldera.showshow.model.message.WallpaperRankEvent;
import co.jaldera.showshow.model.message.WallpaperReplyDeletedEvent;
import co.jaldera.showshow.model.message.WallpaperReplyNotice;
import co.jaldera.showshow.model.message.WallpaperReplyRewardEvent;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.List;

/**
 * One shared helper over the "mailbox" database. All public methods are synchronized on the single
 * instance, so calls from different threads run one after another. The private read and reset
 * helpers are also synchronized; Java monitors are re-entrant, so a public method calling them on
 * the same thread does not block. Each method gets its own readable or writable handle and closes
 * it before returning, so callers never receive or manage a database object.
 */
public final class MailBoxDBHelper extends SQLiteOpenHelper {

	/**
	 * Created on the first getInstance call and kept for the life of the process. The context
	 * passed on that first call is the one the helper keeps; contexts passed on later calls are
	 * ignored.
	 */
	private static MailBoxDBHelper _instance = null;
	
	/**
	 * All the where clauses below use "?" placeholders, and each query passes the values as
	 * selection arguments, so user ids and contents are bound as parameters rather than spliced
	 * into the SQL text.
	 */
	private static final String WHERE_CLAUSE_MODIFY_USER_INFO = "_uuid=?";
	private static final String WHERE_CLAUSE_RESET_ALL_IS_READ_VALUE = "";
	private static final String WHERE_CLAUSE_RESET_IS_READ_VALUE = "_id=?";
	/**
	 * Filters by sender: queryUserMessageReceiver matches rows whose _from is the given user, then
	 * reads their _to column to list the people that user wrote to.
	 */
	private static final String WHERE_CLAUSE_QUERY_RECEIVER = "_from=?";
	/**
	 * Filters by receiver: the sender queries match rows whose _to is the given user, then read
	 * their _from column to list who wrote to that user.
	 */
	private static final String WHERE_CLAUSE_QUERY_SENDER = "_to=?";
	/**
	 * Counts only rows addressed to the user whose _read flag is 0. The insert builders always
	 * store _read as exactly 1 or 0, so every row is either read or unread.
	 */
	private static final String WHERE_CLAUSE_UNREAD_MESSAGE_COUNT = "_to=? AND _read=0";
	private static final String WHERE_CLAUSE_IS_USER_INFO_EXIST = "_uuid=?";
	private static final String WHERE_CLAUSE_QUERY_USER_INFO = "_uuid=?";
	private static final String WHERE_CLAUSE_QUERY_MESSAGE_LIST = "_from=? AND _to=?";
	/**
	 * Duplicate test used by every insert. A row counts as the same message only when sender,
	 * receiver, stored content text and timestamp all match exactly. A message repeated with a
	 * different time is therefore stored again.
	 */
	private static final String WHERE_CLAUSE_IS_MESSAGE_EXIST = "_from=? AND _to=? AND _content=? AND _time=?";
	private static final String WHERE_CLAUSE_QUERY_MESSAGE = "_id=?";
	/**
	 * A match means the row exists and its _is_received flag is still 0. isMessageReceived inverts
	 * this, so "no match" reads as received.
	 */
	private static final String WHERE_CLAUSE_IS_MESSAGE_RECEIVED = "_id=? AND _is_received=0";
	private static final String WHERE_CLAUSE_RESET_IS_RECEIVED_VALUE = "_id=?";
	private static final String WHERE_CLAUSE_QUERY_SYSTEMT_TEXT_MESSAGE_LIST = "_to=?";
	/**
	 * The second placeholder is always bound to "1" by isUserMessageSended, so only rows flagged
	 * as sent match.
	 */
	private static final String WHERE_CLAUSE_QUERY_IS_MESSAGE_SENDED = "_id=? AND _is_sended=?";
	private static final String WHERE_CLAUSE_RESET_IS_SENDED_VALUE = "_id=?";
	private static final String WHERE_CLAUSE_DELETE_MESSAGE = "_id=?";
	/**
	 * Used twice by deleteUserSession, once with (from, to) and once with (to, from), so both
	 * directions of a conversation are removed.
	 */
	private static final String WHERE_CLAUSE_DELETE_SESSION = "_from=? AND _to=?";
	
	/**
	 * Private so that getInstance is the only way to build the helper. The version number given
	 * here is compared by SQLiteOpenHelper with the version stored in the database file; a higher
	 * number makes the framework call onUpgrade with the stored value as oldVersion.
	 */
	private MailBoxDBHelper(Context context) {
		super(context, "mailbox", null, Constant.DB_VERSION);
	}
	
	/**
	 * Lazily creates the single helper on first use and returns the same object on every later
	 * call. The check and the assignment are not under a lock, so the first call is best made from
	 * one thread before others use the helper.
	 */
	public static MailBoxDBHelper getInstance(Context context) {
		if (_instance == null) {
			_instance = new MailBoxDBHelper(context);
		}
		
		return _instance;
	}
	
	/**
	 * 创建用户信息表
	 */
	private void createUserInfoTable(SQLiteDatabase db) {
		String sql = generateCreateUserInfoTableSql();
		// Every schema statement runs inside its own try. A failing CREATE or ALTER is handed to
		// ErrorReporter and swallowed, so onCreate and onUpgrade always continue with their
		// remaining steps instead of aborting the whole schema change.
		try {
			db.execSQL(sql);
		} catch (Exception e) {
			ErrorReporter.reportError(e);
		}
	}
	
	/**
	 * 创建用户消息表
	 */
	private void createUserMessageTable(SQLiteDatabase db) {
		String sql = generateCreateUserMessageTableSql();
		try {
			db.execSQL(sql);
		} catch (Exception e) {
			ErrorReporter.reportError(e);
		}
	}
	
	/**
	 * 创建话题消息表
	 */
	private void createTopicReplyTable(SQLiteDatabase db) {
		String sql = generateCreateTopicReplyTableSql();
		try {
			db.execSQL(sql);
		} catch (Exception e) {
			ErrorReporter.reportError(e);
		}
	}
	
	/**
	 * 创建桌面回复表
	 */
	private void createWallpaperReplyTable(SQLiteDatabase db) {
		String sql = generateCreateWallpaperReplyTableSql();
		try {
			db.execSQL(sql);
		} catch (Exception e) {
			ErrorReporter.reportError(e);
		}
	}
	
	/**
	 * 创建系统消息表
	 */
	private void createSystemtTextTable(SQLiteDatabase db) {
		String sql = generateCreateSystemTextTableSql();
		try {
			db.execSQL(sql);
		} catch (Exception e) {
			ErrorReporter.reportError(e);
		}
	}
	
	/**
	 * 创建系统推荐消息表
	 */
	private void createSystemTextEventTable(SQLiteDatabase db) {
		String sql = generateCreateSystemTextEventTableSql();
		try {
			db.execSQL(sql);
		} catch (Exception e) {
			ErrorReporter.reportError(e);
		}
	}
	
	/**
	 * 创建系统话题相关消息表
	 */
	private void createSystemTopicRelatedEventTable(SQLiteDatabase db) {
		String sql = generateCreateSystemTopicRelatedEventTableSql();
		try {
			db.execSQL(sql);
		} catch (Exception e) {
			ErrorReporter.reportError(e);
		}
	}
	
	/**
	 * 创建系统桌面相关消息表
	 */
	private void createSystemWallpaperRelatedEventTable(SQLiteDatabase db) {
		String sql = generateCreateSystemWallpaperRelatedEventTableSql();
		try {
			db.execSQL(sql);
		} catch (Exception e) {
			ErrorReporter.reportError(e);
		}
	}
	
	private void createSystemUnlockerRelatedEventTable(SQLiteDatabase db) {
		// Builds the unlocker event table. It is called both from onCreate and from onUpgrade for
		// versions up to 9; the IF NOT EXISTS clause in its SQL makes a repeated call a no-op when
		// the table is already there.
		String sql = generateCreateSystemUnlockerRelatedEventTableSql();
		try {
			db.execSQL(sql);
		} catch (Exception e) {
			ErrorReporter.reportError(e);
		}
	}
	
	private void addLevelFieldToUserInfoTable(SQLiteDatabase db) {
		// Adds _level to user_info with a default of -1, so profile rows stored before this column
		// existed read back a level of -1 in restoreUserInfo.
		String sql = generateAddLevelFieldToUserInfoTableSql();
		try {
			db.execSQL(sql);
		} catch (Exception e) {
			ErrorReporter.reportError(e);
		}
	}
	
	private void addJobIdxFieldToUserInfoTable(SQLiteDatabase db) {
		// Adds _jobIdx to user_info, also defaulting to -1, so older profile rows read back a job
		// index of -1 until updateUserInfo rewrites them.
		String sql = generateAddJobIdxFieldToUserInfoTableSql();
		try {
			db.execSQL(sql);
		} catch (Exception e) {
			ErrorReporter.reportError(e);
		}
	}
	
	private void addAuthorIDFieldToWallpaerRelatedEventTable(SQLiteDatabase db) {
		// Adds the _author column that restoreSystemWallpaperReplyDeletedEventMessage requires.
		// Rows stored before the column existed hold NULL there and are therefore skipped by that
		// restore method.
		String sql = generateAddAuthorIDFieldToWallpaperRelatedEventTableSql();
		try {
			db.execSQL(sql);
		} catch (Exception e) {
			ErrorReporter.reportError(e);
		}
	}
	
	private void addAuthorNameFieldToWallpaerRelatedEventTable(SQLiteDatabase db) {
		String sql = generateAddAuthorNameFieldToWallpaperRelatedEventTableSql();
		try {
			db.execSQL(sql);
		} catch (Exception e) {
			ErrorReporter.reportError(e);
		}
	}
	
	private void addTimeDepricatedFieldToTable(SQLiteDatabase db, String tableName) {
		// Adds the expiry column to the named event table. The default deadline is fixed when the
		// SQL string is built (see the generator below), so all rows existing at upgrade time
		// share the same expiry moment.
		String sql = generateAddTimeDepricatedFieldToTableSql(tableName);
		try {
			db.execSQL(sql);
		} catch (Exception e) {
			ErrorReporter.reportError(e);
		}
	}
	
	private void addIsSendedFieldToTable(SQLiteDatabase db, String tableName) {
		// Adds _is_sended with default 1 to the named table. Every message stored before the
		// upgrade is then treated as already sent by isUserMessageSended.
		String sql = generateAddIsSendedFieldToTableSql(tableName);
		try {
			db.execSQL(sql);
		} catch (Exception e) {
			ErrorReporter.reportError(e);
		}
	}
	
	private void addUseItemUserIdToTable(SQLiteDatabase db, String tableName) {
		String sql = generateAddUseItemUserIdFieldToTableSql(tableName);
		try {
			db.execSQL(sql);
		} catch (Exception e) {
			ErrorReporter.reportError(e);
		}
	}	
	
	private void addShowJobFieldToTable(SQLiteDatabase db, String tableName) {
		String sql = generateAddShowObjFieldToTableSql(tableName);
		try {
			db.execSQL(sql);
		} catch (Exception e) {
			ErrorReporter.reportError(e);
		}
	}
	
	private void addWallpaperInfoFieldToTable(SQLiteDatabase db, String tableName) {
		// Runs the three column additions one by one, each in its own try. If one ALTER fails, for
		// example because the column already exists, the others are still attempted.
		String[] sqls = generateAddWallpaperInfoFieldToTableSql(tableName);
		for (String sql : sqls) {
			try {
				db.execSQL(sql);
			} catch (Exception e) {
				ErrorReporter.reportError(e);
			}
		}
	}
	
	private void addTitleFieldToTable(SQLiteDatabase db, String tableName) {
		String sql = generateAddTitleFieldToTableSql(tableName);
		try {
			db.execSQL(sql);
		} catch (Exception e) {
			ErrorReporter.reportError(e);
		}
	}
	
	private void addWinnerAndLoserFieldToTable(SQLiteDatabase db, String tableName) {
		// Same per-statement handling as the wallpaper-info step: the _winner, _loser and _game_id
		// additions succeed or fail independently of each other.
		String[] sqls = generateAddWinnerAndLoserFieldToTableSql(tableName);
		for (String sql : sqls) {
			try {
				db.execSQL(sql);
			} catch (Exception e) {
				ErrorReporter.reportError(e);
			}
		}
	}
	
	private String[] generateAddWinnerAndLoserFieldToTableSql(String tableName) {
		// Returns three ALTER statements rather than one because SQLite's ALTER TABLE ADD adds a
		// single column per statement.
		String[] sqls = new String[3];
		sqls[0] = "ALTER TABLE " + tableName + " ADD _winner TEXT;";
		sqls[1] = "ALTER TABLE " + tableName + " ADD _loser TEXT;";
		sqls[2] = "ALTER TABLE " + tableName + " ADD _game_id TEXT;";
		return sqls;
	}
	
	private String generateAddTitleFieldToTableSql(String tableName) {
		return "ALTER TABLE " + tableName + " ADD _title TEXT;";
	}
	
	private String[] generateAddWallpaperInfoFieldToTableSql(String tableName) {
		// Adds the _paper_id, _paper_title and _paper_path columns that the restore methods read
		// to rebuild a ThreadRef link.
		String[] sqls = new String[3];
		sqls[0] = "ALTER TABLE " + tableName + " ADD _paper_id TEXT;";
		sqls[1] = "ALTER TABLE " + tableName + " ADD _paper_title TEXT;";
		sqls[2] = "ALTER TABLE " + tableName + " ADD _paper_path TEXT;";
		return sqls;
	}
	
	private String generateAddShowObjFieldToTableSql(String tableName) {
		// Default 0 means profile rows stored before the upgrade read back with showJob false,
		// since restoreUserInfo treats only the value 1 as true.
		return "ALTER TABLE " + tableName + " ADD _show_job INTEGER DEFAULT 0;";
	}
	
	private String generateAddTimeDepricatedFieldToTableSql(String tableName) {
		// The deadline is the current time plus one day in milliseconds, 24*60*60*1000 =
		// 86,400,000. If the upgrade runs at time T, the SQL literally becomes "... DEFAULT "
		// followed by the number T+86400000. Existing rows therefore expire a day after the
		// upgrade, not a day after they were received.
		long oneday = System.currentTimeMillis() + 24 * 60 * 60 * 1000;
		return "ALTER TABLE " + tableName + " ADD _time_depricated LONG DEFAULT " + oneday + ";";
	}
	
	private String generateAddAuthorNameFieldToWallpaperRelatedEventTableSql() {
		return "ALTER TABLE system_wallpaper_related_event ADD _author_name TEXT;";
	}
	
	private String generateAddAuthorIDFieldToWallpaperRelatedEventTableSql() {
		return "ALTER TABLE system_wallpaper_related_event ADD _author TEXT;";
	}
	
	private String generateAddIsSendedFieldToTableSql(String tableName) {
		// INT DEFAULT 1 matches the column definition in the CREATE statements, so migrated tables
		// and freshly created tables behave the same for rows inserted without an explicit value.
		return "ALTER TABLE " + tableName + " ADD _is_sended INT DEFAULT 1;";
	}
	
	private String generateAddUseItemUserIdFieldToTableSql(String tableName) {
		return "ALTER TABLE " + tableName + " ADD _use_item_user_id TEXT;";
	}
	
	private String generateAddLevelFieldToUserInfoTableSql() {
		// A level of -1 is the value restoreUserInfo returns for rows whose level was never
		// written.
		return "ALTER TABLE user_info ADD _level INTEGER DEFAULT -1;";
	}
	
	private String generateAddJobIdxFieldToUserInfoTableSql() {
		return "ALTER TABLE user_info ADD _jobIdx INTEGER DEFAULT -1;";
	}
	
	private String generateCreateSystemUnlockerRelatedEventTableSql() {
		// Schema of the unlocker event table. It holds the price pair and the competing user id
		// that the author and owner unlock notices need. _title holds URL-encoded text, written by
		// the unlocker insert builder and decoded by the unlocker restore methods.
		StringBuilder sql = new StringBuilder();
		sql.append("CREATE TABLE IF NOT EXISTS ");
		sql.append("system_unlocker_related_event (");
		sql.append("_id INTEGER PRIMARY KEY AUTOINCREMENT");
		sql.append(", _from TEXT NOT NULL");
		sql.append(", _to TEXT NOT NULL");
		sql.append(", _content TEXT NOT NULL");
		sql.append(", _read INTEGER");
		sql.append(", _type INTEGER");
		sql.append(", _title TEXT");
		sql.append(", _wallpaper_id TEXT");
		sql.append(", _preview TEXT");
		sql.append(", _is_received INTEGER");
		sql.append(", _time_depricated LONG");
		sql.append(", _is_sended INT DEFAULT 1");
		sql.append(", _time LONG");
		sql.append(", _receive_url TEXT");
		sql.append(", _compete_user_id TEXT");
		sql.append(", _price_current TEXT");
		sql.append(", _price_previous TEXT )");
		return sql.toString();
	}
	
	private String generateCreateUserInfoTableSql() {
		// _uuid, _name and _head_img are NOT NULL. For that reason
		// generateInsertUserInfoContentValues substitutes the id for an empty name and "" for an
		// empty head image before inserting.
		StringBuilder sql = new StringBuilder();
		sql.append("CREATE TABLE IF NOT EXISTS ");
		sql.append("user_info (");
		sql.append("_id INTEGER PRIMARY KEY AUTOINCREMENT");
		sql.append(", _uuid TEXT NOT NULL");
		sql.append(", _name TEXT NOT NULL");
		sql.append(", _sex INTEGER");
		sql.append(", _level INTEGER");
		sql.append(", _jobIdx INTEGER");
		sql.append(", _show_job INTEGER");
		sql.append(", _head_img TEXT NOT NULL)");
		return sql.toString();
	}
	
	private String generateCreateUserMessageTableSql() {
		// Private message table. The paper columns hold an optional linked thread, with title and
		// path URL-encoded by the insert builder; _is_sended tracks delivery of outgoing messages.
		StringBuilder sql = new StringBuilder();
		sql.append("CREATE TABLE IF NOT EXISTS ");
		sql.append("user_message (");
		sql.append("_id INTEGER PRIMARY KEY AUTOINCREMENT");
		sql.append(", _from TEXT NOT NULL");
		sql.append(", _to TEXT NOT NULL");
		sql.append(", _content TEXT NOT NULL");
		sql.append(", _read INTEGER");
		sql.append(", _paper_id TEXT");
		sql.append(", _paper_title TEXT");
		sql.append(", _paper_path TEXT");
		sql.append(", _is_sended INT DEFAULT 1");
		sql.append(", _time LONG)");
		return sql.toString();
	}
	
	private String generateCreateWallpaperReplyTableSql() {
		// Every descriptive column is NOT NULL. A reply inserted without a wallpaper id, title,
		// content or preview makes the insert fail, and insertWallpaperReplyMessage then returns
		// -1.
		StringBuilder sql = new StringBuilder();
		sql.append("CREATE TABLE IF NOT EXISTS ");
		sql.append("wallpaper_reply (");
		sql.append("_id INTEGER PRIMARY KEY AUTOINCREMENT");
		sql.append(", _from TEXT NOT NULL");
		sql.append(", _to TEXT NOT NULL");
		sql.append(", _wallpaper_id TEXT NOT NULL");
		sql.append(", _wallpaper_title TEXT NOT NULL");
		sql.append(", _content TEXT NOT NULL");
		sql.append(", _preview TEXT NOT NULL");
		sql.append(", _read INTEGER");
		sql.append(", _is_sended INT DEFAULT 1");
		sql.append(", _time LONG)");
		return sql.toString();
	}
	
	private String generateCreateTopicReplyTableSql() {
		// Topic reply table: the topic id, title, block icon and content are all NOT NULL, so
		// insertTopicReplyMessage needs all of them to store a row.
		StringBuilder sql = new StringBuilder();
		sql.append("CREATE TABLE IF NOT EXISTS ");
		sql.append("topic_reply (");
		sql.append("_id INTEGER PRIMARY KEY AUTOINCREMENT");
		sql.append(", _from TEXT NOT NULL");
		sql.append(", _to TEXT NOT NULL");
		sql.append(", _topic_id TEXT NOT NULL");
		sql.append(", _topic_title TEXT NOT NULL");
		sql.append(", _block_icon TEXT NOT NULL");
		sql.append(", _content TEXT NOT NULL");
		sql.append(", _read INTEGER");
		sql.append(", _is_sended INT DEFAULT 1");
		sql.append(", _time LONG)");
		return sql.toString();
	}
	
	private String generateCreateSystemTextTableSql() {
		// Plain system notices. _title is nullable, and restoreSystemTextMessage falls back to the
		// content when it is empty.
		StringBuilder sql = new StringBuilder();
		sql.append("CREATE TABLE IF NOT EXISTS ");
		sql.append("system_text (");
		sql.append("_id INTEGER PRIMARY KEY AUTOINCREMENT");
		sql.append(", _from TEXT NOT NULL");
		sql.append(", _to TEXT NOT NULL");
		sql.append(", _title TEXT");
		sql.append(", _content TEXT NOT NULL");
		sql.append(", _read INTEGER");
		sql.append(", _paper_id TEXT");
		sql.append(", _paper_title TEXT");
		sql.append(", _paper_path TEXT");
		sql.append(", _is_sended INT DEFAULT 1");
		sql.append(", _time LONG)");
		return sql.toString();
	}
	
	private String generateCreateSystemTextEventTableSql() {
		// Fresh installs get every column that later migrations add: winner, loser, game id, paper
		// fields and the item user id. Because of this, onUpgrade only adds those columns for
		// older table versions.
		StringBuilder sql = new StringBuilder();
		sql.append("CREATE TABLE IF NOT EXISTS ");
		sql.append("system_text_event (");
		sql.append("_id INTEGER PRIMARY KEY AUTOINCREMENT");
		sql.append(", _from TEXT NOT NULL");
		sql.append(", _to TEXT NOT NULL");
		sql.append(", _content TEXT NOT NULL");
		sql.append(", _read INTEGER");
		sql.append(", _type INTEGER");
		sql.append(", _receive_url TEXT");
		sql.append(", _time_depricated LONG");
		sql.append(", _is_sended INT DEFAULT 1");
		sql.append(", _time LONG");
		sql.append(", _paper_id TEXT");
		sql.append(", _paper_title TEXT");
		sql.append(", _paper_path TEXT");
		sql.append(", _is_received INTEGER");
		sql.append(", _use_item_user_id TEXT");
		sql.append(", _winner TEXT");
		sql.append(", _loser TEXT");
		sql.append(", _game_id TEXT ");
		sql.append(")");
		return sql.toString();
	}
	
	private String generateCreateSystemTopicRelatedEventTableSql() {
		// Topic-related events keep manager, reply, topic and icon columns nullable, because which
		// of them are required depends on the event type checked in the restore methods.
		StringBuilder sql = new StringBuilder();
		sql.append("CREATE TABLE IF NOT EXISTS ");
		sql.append("system_topic_related_event (");
		sql.append("_id INTEGER PRIMARY KEY AUTOINCREMENT");
		sql.append(", _from TEXT NOT NULL");
		sql.append(", _to TEXT NOT NULL");
		sql.append(", _content TEXT NOT NULL");
		sql.append(", _read INTEGER");
		sql.append(", _block_icon TEXT");
		sql.append(", _topic_id TEXT");
		sql.append(", _manager_id TEXT");
		sql.append(", _manager_name TEXT");
		sql.append(", _reply TEXT");
		sql.append(", _title TEXT");
		sql.append(", _type INTEGER");
		sql.append(", _preview TEXT");
		sql.append(", _receive_url TEXT");
		sql.append(", _is_received INTEGER");
		sql.append(", _time_depricated LONG");
		sql.append(", _is_sended INT DEFAULT 1");
		sql.append(", _time LONG)");
		return sql.toString();
	}
	
	private String generateCreateSystemWallpaperRelatedEventTableSql() {
		// Wallpaper-related events carry author fields and a joined preview list. Which columns
		// must be set depends on the type dispatched in restoreSystemWallpaperRelatedEventMessage.
		StringBuilder sql = new StringBuilder();
		sql.append("CREATE TABLE IF NOT EXISTS ");
		sql.append("system_wallpaper_related_event (");
		sql.append("_id INTEGER PRIMARY KEY AUTOINCREMENT");
		sql.append(", _from TEXT NOT NULL");
		sql.append(", _to TEXT NOT NULL");
		sql.append(", _content TEXT NOT NULL");
		sql.append(", _read INTEGER");
		sql.append(", _type INTEGER");
		sql.append(", _title TEXT");
		sql.append(", _reply TEXT");
		sql.append(", _wallpaper_id TEXT");
		sql.append(", _preview TEXT");
		sql.append(", _receive_url TEXT");
		sql.append(", _author TEXT");
		sql.append(", _author_name TEXT");
		sql.append(", _is_received INTEGER");
		sql.append(", _time_depricated LONG");
		sql.append(", _is_sended INT DEFAULT 1");
		sql.append(", _time LONG)");
		return sql.toString();
	}	
	
	/**
	 * 生成系统推荐消息表内容值
	 */
	private ContentValues generateInsertSystemTextEventMessageContentValues(String strFrom, String strTo, List content, String receiveUrl, 
			long time, boolean isRead, EventType type, boolean isReceived, 
			long timeDepricated, String itemUserId, String winner, String[] loser, String gameId, ThreadRef paperInfo) {
		// Builds the row for a recommendation or game event. The content list is serialized with
		// ColoredTag so the same text can be compared by isMessageExist. Optional fields are added
		// only when non-empty, so absent values stay NULL in the table. _is_received is always
		// false from the public insert.
		ContentValues cont = new ContentValues();
		
		cont.put("_from", strFrom);
		cont.put("_to", strTo);
		cont.put("_content", ColoredTag.serializeList(content));
		cont.put("_time", time);
		cont.put("_read", isRead ? 1 : 0);
		// Stores the enum constant's ordinal, so the stored number depends on the declaration
		// order of EventType. The restore methods turn it back with EventType.of.
		cont.put("_type", type.ordinal());
		cont.put("_receive_url", receiveUrl);
		cont.put("_is_received", isReceived ? 1 : 0);
		cont.put("_time_depricated", timeDepricated);
		if (!TextUtils.isEmpty(itemUserId)) {
			cont.put("_use_item_user_id", itemUserId);
		}
		if (!TextUtils.isEmpty(winner)) {
			cont.put("_winner", winner);
		}
		// Losers are joined into one string with the array separator used by convertStringArray
		// and split again by revertStringArray on read.
		if (loser != null && loser.length > 0) {
			cont.put("_loser", convertStringArray(loser));
		}
		if (!TextUtils.isEmpty(gameId)) {
			cont.put("_game_id", gameId);
		}
		if (paperInfo != null) {
			cont.put("_paper_id", paperInfo.threadId);
			cont.put("_paper_title", paperInfo.title);
			cont.put("_paper_path", paperInfo.url);	
		}
		
		return cont;
	}
	
	/**
	 * 生成系统话题相关消息表内容值
	 */
	private ContentValues generateInsertSystemTopicRelatedEventMessage(String strFrom, String strTo, List content, 
			EventType type, String receiveUrl, String title, 
			String reply, String managerId, String managerName, String topicId, 
			String blockIcon, long time, boolean isRead, boolean isReceived, long timeDepricated) {
		// Uses null checks rather than emptiness checks, so an empty title or manager name is
		// stored as "". The restore methods later treat "" the same as NULL and reject the row for
		// types that need the field.
		ContentValues cont = new ContentValues();
		
		cont.put("_from", strFrom);
		cont.put("_to", strTo);
		cont.put("_content", ColoredTag.serializeList(content));
		cont.put("_time", time);
		cont.put("_read", isRead ? 1 : 0);
		if (title != null)
			cont.put("_title", title);
		if (reply != null)
			cont.put("_reply", reply);
		if (managerId != null)
			cont.put("_manager_id", managerId);
		if (managerName != null)
			cont.put("_manager_name", managerName);
		if (topicId != null)
			cont.put("_topic_id", topicId);
		if (blockIcon != null)
			cont.put("_block_icon", blockIcon);
		cont.put("_receive_url", receiveUrl);
		cont.put("_type", type.ordinal());
		cont.put("_is_received", isReceived ? 1 : 0);
		cont.put("_time_depricated", timeDepricated);
		
		return cont;
	}
	
	/**
	 * 生成系统桌面相关消息表内容值
	 */
	private ContentValues generateInsertSystemWallpaperRelatedEventMessage(String strFrom, String strTo, String inAuthor, String inAuthorName,
			List content, EventType type, String receiveUrl,  
			String title, String reply, String wallpaperId, String[] preview, long time, boolean isRead, boolean isReceived, 
			long timeDepricated) {
		// Unlike the topic builder, this skips empty as well as null strings, so those columns
		// stay NULL. The preview array is joined into one separated string.
		ContentValues cont = new ContentValues();
		
		cont.put("_from", strFrom);
		cont.put("_to", strTo);
		if (!TextUtils.isEmpty(inAuthor))
			cont.put("_author", inAuthor);
		if (!TextUtils.isEmpty(inAuthorName))
			cont.put("_author_name", inAuthorName);
		cont.put("_content", ColoredTag.serializeList(content));
		cont.put("_time", time);
		cont.put("_read", isRead ? 1 : 0);
		if (!TextUtils.isEmpty(title))
			cont.put("_title", title);
		if (!TextUtils.isEmpty(reply))
			cont.put("_reply", reply);
		if (!TextUtils.isEmpty(wallpaperId))
			cont.put("_wallpaper_id", wallpaperId);
		if (preview != null)
			cont.put("_preview", convertStringArray(preview));
		cont.put("_receive_url", receiveUrl);
		cont.put("_type", type.ordinal());
		cont.put("_is_received", isReceived ? 1 : 0);
		cont.put("_time_depricated", timeDepricated);
		
		return cont;
	}
	
	private ContentValues generateInsertSystemUnlockerRelatedEventMEssage(String strFrom, String strTo, List content, 
			EventType type, String receiveUrl, String wallpaperId, String title, String preview, String competeUserId, 
			long time, boolean isRead, long timeDepricated, boolean isReceived, String priceCurrent, 
			String pricePrevious) {
		// The title is URL-encoded before storage, and the unlocker restore methods decode it with
		// URLDecoder. Prices are stored only when they consist of digits, for example "120" is
		// kept while "1.5", "-3" or "" leave the column NULL. A NULL price makes the author and
		// owner restore methods return null.
		ContentValues cont = new ContentValues();
		
		cont.put("_from", strFrom);
		cont.put("_to", strTo);
		cont.put("_content", ColoredTag.serializeList(content));
		cont.put("_type", type.ordinal());
		if (!TextUtils.isEmpty(receiveUrl))
			cont.put("_receive_url", receiveUrl);
		cont.put("_wallpaper_id", wallpaperId);
		if (!TextUtils.isEmpty(title))
			cont.put("_title", URLEncoder.encode(title));
		if (!TextUtils.isEmpty(priceCurrent) && TextUtils.isDigitsOnly(priceCurrent))
			cont.put("_price_current", priceCurrent);
		if (!TextUtils.isEmpty(pricePrevious) && TextUtils.isDigitsOnly(pricePrevious))
			cont.put("_price_previous", pricePrevious);
		cont.put("_preview", preview);
		cont.put("_compete_user_id", competeUserId);
		cont.put("_time", time);
		cont.put("_read", isRead ? 1 : 0);
		cont.put("_time_depricated", timeDepricated);
		cont.put("_is_received", isReceived ? 1 : 0);
		
		return cont;
	}
	
	/**
	 * 生成系统消息表内容值
	 */
	private ContentValues generateInsertSystemTextMessageContentValues(String strFrom, String strTo, String title, String content, long time, 
			boolean isRead, ThreadRef contentLink, boolean isSended) {
		// The linked thread's id is stored as text, and its title and URL are URL-encoded. The
		// isSended flag is turned into 1 or 0; insertSystemTextMessage always passes true.
		ContentValues cont = new ContentValues();
		
		cont.put("_from", strFrom);
		cont.put("_to", strTo);
		cont.put("_title", title);
		cont.put("_content", content);
		cont.put("_time", time);
		cont.put("_read", isRead ? 1 : 0);
		if (contentLink != null) {
			cont.put("_paper_id", String.valueOf(contentLink.threadId));
			cont.put("_paper_title", URLEncoder.encode(contentLink.title));
			cont.put("_paper_path", URLEncoder.encode(contentLink.url));			
		}
		if (isSended) {
			cont.put("_is_sended", 1);
		} else {
			cont.put("_is_sended", 0);
		}
		
		return cont;
	}
	
	/**
	 * 生成用户消息表内容值
	 */
	private ContentValues generateInsertUserTextMessageContentValues(String strFrom, String strTo, String content, long time, boolean isRead, ThreadRef contentLink, boolean isSended) {
		// Same link encoding as the system text builder. isSended is kept as 1 or 0 so that
		// isUserMessageSended and resetUserMessageIsSendedValue can test and flip it by message
		// id.
		ContentValues cont = new ContentValues();
		
		cont.put("_from", strFrom);
		cont.put("_to", strTo);
		cont.put("_content", content);
		cont.put("_time", time);
		cont.put("_read", isRead ? 1 : 0);
		if (contentLink != null) {
			cont.put("_paper_id", String.valueOf(contentLink.threadId));
			cont.put("_paper_title", URLEncoder.encode(contentLink.title));
			cont.put("_paper_path", URLEncoder.encode(contentLink.url));			
		}
		
		if (isSended) {
			cont.put("_is_sended", 1);
		} else {
			cont.put("_is_sended", 0);
		}
		
		return cont;
	}
	
	/**
	 * 生成桌面回复表内容值
	 */
	private ContentValues generateInsertWallpaperReplyMessageContentValues(String strFrom, String strTo, String wallpaperId, String wallpaperTitle, 
			String content, String[] preview, long time, 
			boolean isRead) {
			// The preview array is joined into one string. A null or empty array becomes "", which
			// still satisfies the NOT NULL constraint on _preview.
			ContentValues cont = new ContentValues();
			
			cont.put("_from", strFrom);
			cont.put("_to", strTo);
			cont.put("_wallpaper_id", wallpaperId);
			cont.put("_wallpaper_title", wallpaperTitle);
			cont.put("_preview", convertStringArray(preview));
			cont.put("_content", content);
			cont.put("_time", time);
			cont.put("_read", isRead ? 1 : 0);
			
			return cont;
	}
	
	/**
	 * 生成话题回复表内容值
	 */
	private ContentValues generateInsertTopicReplyMessageContentValues(String strFrom, String strTo, String icon, String topicId, String topicTitle, String content, long time, boolean isRead) {
		// Maps the arguments straight onto columns. Every text column except _read and _time is
		// NOT NULL in the table, so a null argument here causes the insert to fail.
		ContentValues cont = new ContentValues();
		
		cont.put("_from", strFrom);
		cont.put("_to", strTo);
		cont.put("_block_icon", icon);
		cont.put("_topic_id", topicId);
		cont.put("_topic_title", topicTitle);
		cont.put("_content", content);
		cont.put("_time", time);
		cont.put("_read", isRead ? 1 : 0);
		
		return cont;
	}
	
	private ContentValues generateInsertUserInfoContentValues(String id, String name, int sex, String headImg, int level, int jobIdx, boolean showJob) {
		// Fills the NOT NULL columns: an empty name falls back to the user id, and an empty head
		// image becomes "". For example, id "u1" with name "" stores _name "u1".
		ContentValues cont = new ContentValues();
		
		if (TextUtils.isEmpty(name))
			name = id;
		if (TextUtils.isEmpty(headImg))
			headImg = "";
		
		cont.put("_uuid", id);
		cont.put("_name", name);
		cont.put("_sex", sex);
		cont.put("_head_img", headImg);
		cont.put("_level", level);
		cont.put("_jobIdx", jobIdx);
		cont.put("_show_job", showJob ? 1 : 0);
		
		return cont;
	}
	
	private ContentValues generateModifyUserInfoContentValues(String name, int sex, String headImg, int level, int jobIdx, boolean showJob) {
		// For updates, an empty name or head image is left out so the stored value stays as it is.
		// Sex, level, job index and the show-job flag are always overwritten with the passed
		// values.
		ContentValues cont = new ContentValues();
		
		if (!TextUtils.isEmpty(name))
			cont.put("_name", name);
		cont.put("_sex", sex);
		if (!TextUtils.isEmpty(headImg))
			cont.put("_head_img", headImg);
		cont.put("_level", level);
		cont.put("_jobIdx", jobIdx);
		cont.put("_show_job", showJob ? 1 : 0);
		
		return cont;
	}
	
	private boolean isMessageDepricated(Cursor result) {
		// Expiry test shared by the event restore methods. A deadline of 0 or below means the
		// event never expires. Otherwise it counts as expired once the current time has passed the
		// deadline, for example deadline 5000 is expired at 5001 but not at 5000.
		long timeDepricated = result.getLong(result.getColumnIndex("_time_depricated"));
		if (timeDepricated > 0 && System.currentTimeMillis() > timeDepricated)
			return true;
		return false;
	}
	
	/**
	 * 向用户信息表中插入项
	 */
	private void insertUserInfo(String id, String name, int sex, String headImg, int level, int jobIdx, boolean showJob) {
		// Uses insertOrThrow, so a failed insert raises an exception to the caller instead of
		// returning -1. The handle is closed only after a successful insert.
		final SQLiteDatabase db = this.getWritableDatabase();
		if (db != null) {
			db.insertOrThrow("user_info", "", generateInsertUserInfoContentValues(id, name, sex, headImg, level, jobIdx, showJob));
			
			db.close();
		}
	}
	
	private void modifyUserInfo(String id, String name, int sex, String headImg, int level, int jobIdx, boolean showJob) {
		// Updates the single profile row matched by _uuid. If no row matches, nothing changes,
		// which is why updateUserInfo checks existence first.
		final SQLiteDatabase db = this.getWritableDatabase();
		if (db != null) {
			db.update("user_info", generateModifyUserInfoContentValues(name, sex, headImg, level, jobIdx, showJob), WHERE_CLAUSE_MODIFY_USER_INFO, new String[] {
				id
			});
			
			db.close();
		}
	}
	
	/**
	 * 设置所有消息的已读属性
	 */
	private synchronized void resetAllMessageIsReadValue(String table, boolean isRead) {
		// Writes one _read value to the table through a single update call with no selection
		// arguments, then closes the handle.
		final SQLiteDatabase db = this.getWritableDatabase();
		
		if (db != null) {
			ContentValues cont = new ContentValues();
			cont.put("_read", isRead ? 1 : 0);
			db.update(table, cont, WHERE_CLAUSE_RESET_ALL_IS_READ_VALUE, null);
			
			db.close();
		}
	}
	
	/**
	 * 设置消息的已读属性
	 */
	private synchronized void resetMessageIsReadValue(int id, String table, boolean isRead) {
		// Updates only the row with the given _id in the named table. A missing id updates zero
		// rows and is not reported.
		final SQLiteDatabase db = this.getWritableDatabase();
		
		if (db != null) {
			ContentValues cont = new ContentValues();
			cont.put("_read", isRead ? 1 : 0);
			db.update(table, cont, WHERE_CLAUSE_RESET_IS_READ_VALUE, new String[] {
				String.valueOf(id)
			});
			
			db.close();
		}
	}
	
	private synchronized void resetMessageIsSendedValue(int id, 
			String table, boolean isSended) {
		// Unlike the other reset helpers, failures here are reported and swallowed, and the handle
		// is closed quietly in the finally block even when the update throws.
		SQLiteDatabase db = this.getWritableDatabase();
		
		if (db != null) {
			try {
				db = this.getWritableDatabase();
				
				ContentValues cont = new ContentValues();
				cont.put("_is_sended", isSended ? 1 : 0);
				db.update(table, cont, WHERE_CLAUSE_RESET_IS_SENDED_VALUE, new String[] {
					String.valueOf(id)
				});
			} catch (Exception e) {
				ErrorReporter.reportError(e);
			} finally {
				IoUtils.closeQuietly(db);
			}
		}
	}
	
	private synchronized void resetMessageIsReceivedValue(int id, 
			String table, boolean isReceived) {
		// Sets _is_received to 1 or 0 for one row. The event tables are the only ones that have
		// this column, and only they are passed in by the public wrappers.
		final SQLiteDatabase db = this.getWritableDatabase();
		
		if (db != null) {
			ContentValues cont = new ContentValues();
			cont.put("_is_received", isReceived ? 1 : 0);
			db.update(table, cont, WHERE_CLAUSE_RESET_IS_RECEIVED_VALUE, new String[] {
				String.valueOf(id)
			});
			
			db.close();
		}
	}
	
	private synchronized boolean isMessageReceived(int id, String table) {
		// Defaults to true, so an unknown id, a query error or an unavailable database all read as
		// "received". The result becomes false only when a row with this id still has _is_received
		// 0.
		final SQLiteDatabase db = this.getReadableDatabase();
		
		boolean isReceived = true;
		
		if (db != null) {
			Cursor c = null;
			try {
				c = db.query(table, new String[] {
					"_is_received"
				}, WHERE_CLAUSE_IS_MESSAGE_RECEIVED, new String[] {
					String.valueOf(id)
				}, null, null, null);
				
				if (c != null) {
					if (c.getCount() > 0) {
						isReceived = false;
					}
					
					c.close();
				}
			} catch (Exception e) {
				ErrorReporter.reportError(e);
				
				if (c != null) {
					c.close();
				}
			}
			
			db.close();
			
			return isReceived;
		} else {
			return true;
		}
	}
	
	public synchronized boolean isUserMessageSended(long id) {
		// True only when a user_message row with this id has _is_sended equal to 1. A missing row,
		// a row flagged 0 or any exception gives false. Cursor and handle are closed in the
		// finally block.
		SQLiteDatabase db = null;
		boolean isSended = false;
		Cursor c = null;
		try {
			db = this.getReadableDatabase();
			if (db != null) {
				c = db.query("user_message", new String[] {
					"_is_sended"
				}, WHERE_CLAUSE_QUERY_IS_MESSAGE_SENDED, new String[] {
					String.valueOf(id), "1"
				}, null, null, null);
				
				if (c != null && c.getCount() > 0) {
					isSended = true;
				}
			}
		} catch (Exception e) {
			ErrorReporter.reportError(e);
		} finally {
			if (c != null) {
				c.close();
			}
			if (db != null) {
				db.close();
			}
		}
		
		return isSended;
	}
		
	/**
	 * 判断用户信息项是否存在
	 */
	private synchronized boolean isUserInfoItemExist(String id) {
		// An empty id short-circuits to false without opening the database. A query error is
		// reported and also reads as false, which would lead updateUserInfo to try an insert.
		boolean isItemExist = false;
		
		if (!TextUtils.isEmpty(id)) {
			final SQLiteDatabase db = this.getReadableDatabase();
			
			if (db != null) {
				Cursor c = null;
				try {
					c = db.query("user_info", new String[] {
						"_id"
					}, WHERE_CLAUSE_IS_USER_INFO_EXIST, new String[] {
						id
					}, null, null, null);
					
					if (c != null) {
						isItemExist = 0 < c.getCount();
						
						c.close();
					}
				} catch (Exception e) {
					ErrorReporter.reportError(e);
					
					if (c != null) {
						c.close();
					}
				}
				
				db.close();
			}
		}
		
		return isItemExist;
	}
	
	private synchronized boolean isMessageExist(String tb, String strFrom, String strTo, String content, long time) {
		// An empty sender or receiver makes the method report "exists" without querying, so every
		// insert method skips such a message and returns -1.
		boolean isMessageExist = false;
		
		if (!TextUtils.isEmpty(strFrom) && !TextUtils.isEmpty(strTo)) {
			final SQLiteDatabase db = this.getReadableDatabase();
			
			if (db != null) {
				Cursor c = null;
				try {
					c = db.query(tb, new String[] {}, WHERE_CLAUSE_IS_MESSAGE_EXIST, new String[] {
						strFrom, strTo, content, String.valueOf(time)
					}, null, null, null);
					
					if (c != null) {
						// A new cursor sits before the first row; move(0) leaves it there and
						// moveToNext then lands on the first row, returning true exactly when at
						// least one matching row exists.
						c.move(0);
						isMessageExist = c.moveToNext();
						
						c.close();
					}
				} catch (Exception e) {
					ErrorReporter.reportError(e);
					
					if (c != null) {
						c.close();
					}
				}
				
				db.close();
			}
		} else {
			// 缺少发送者或接收者时视为已存在，不再插入
			isMessageExist = true;
		}
		
		return isMessageExist;
	}
	
	/**
	 * 恢复用户信息项
	 */
	private UserInfo restoreUserInfo(Cursor c) {
		// Reads every profile column by name, so the cursor must come from a query that selects
		// all columns, as queryUserInfo does with a null projection. Only the stored value 1
		// becomes showJob true.
		final String uuid = c.getString(c.getColumnIndex("_uuid"));
		final String name = c.getString(c.getColumnIndex("_name"));
		final int sex = c.getInt(c.getColumnIndex("_sex"));
		final String headImg = c.getString(c.getColumnIndex("_head_img"));
		final int level = c.getInt(c.getColumnIndex("_level"));
		final int jobIdx = c.getInt(c.getColumnIndex("_jobIdx"));
		final boolean showJob = c.getInt(c.getColumnIndex("_show_job")) == 1;
		
		return new UserInfo(uuid, name, sex, headImg, level, jobIdx, showJob);
	}
	
	/**
	 * 恢复用户消息项
	 */
	private UserNotice restoreUserMessage(Cursor c) {
		final int id = c.getInt(c.getColumnIndex("_id"));
		final String strFrom = c.getString(c.getColumnIndex("_from"));
		final String strTo = c.getString(c.getColumnIndex("_to"));
		final String content = c.getString(c.getColumnIndex("_content"));
		long time = c.getLong(c.getColumnIndex("_time"));
		final boolean isRead = (c.getInt(c.getColumnIndex("_read")) == 1);
		
		ThreadRef link = null;
		// getColumnIndex returns -1 when the cursor lacks the column, so the link is rebuilt only
		// when the paper columns exist in the table. Otherwise the notice is built with a null
		// link.
		if (c.getColumnIndex("_paper_id") >= 0) {
			String paperId = c.getString(c.getColumnIndex("_paper_id"));
			String paperTitle = c.getString(c.getColumnIndex("_paper_title"));
			String paperUrl = c.getString(c.getColumnIndex("_paper_path"));

			link = ThreadRef.parseThreadRef(paperId, paperTitle, paperUrl);

		}
		
		return new UserNotice(id, strFrom, strTo, content, time, isRead, link);
	}
	
	/**
	 * 恢复系统消息项
	 */
	private SystemTextNotice restoreSystemTextMessage(Cursor c) {
		final int id = c.getInt(c.getColumnIndex("_id"));
		final String strFrom = c.getString(c.getColumnIndex("_from"));
		final String strTo = c.getString(c.getColumnIndex("_to"));
		final String content = c.getString(c.getColumnIndex("_content"));
		String title = c.getString(c.getColumnIndex("_title"));
		// Rows stored before the _title column existed, or inserted with an empty title, use the
		// content as their title. For example, title NULL with content "hello" gives title
		// "hello".
		if (TextUtils.isEmpty(title)) {
			title = content;
		}
		final long time = c.getLong(c.getColumnIndex("_time"));
		final boolean isRead = (c.getInt(c.getColumnIndex("_read")) == 1);
		
		ThreadRef link = null;
		if (c.getColumnIndex("_paper_id") >= 0) {
			String paperId = c.getString(c.getColumnIndex("_paper_id"));
			String paperTitle = c.getString(c.getColumnIndex("_paper_title"));
			String paperUrl = c.getString(c.getColumnIndex("_paper_path"));

			link = ThreadRef.parseThreadRef(paperId, paperTitle, paperUrl);

		}
		
		return new SystemTextNotice(id, strFrom, strTo, title, content, time, isRead, link);
	}
	
	/**
	 * 恢复话题回复项
	 */
	private TopicReplyNotice restoreTopicReplyMessage(Cursor c) {
		final int id = c.getInt(c.getColumnIndex("_id"));
		final String strFrom = c.getString(c.getColumnIndex("_from"));
		final String strTo = c.getString(c.getColumnIndex("_to"));
		final String icon = c.getString(c.getColumnIndex("_block_icon"));
		final String topicId = c.getString(c.getColumnIndex("_topic_id"));
		final String topicTitle = c.getString(c.getColumnIndex("_topic_title"));
		final String content = c.getString(c.getColumnIndex("_content"));
		final long time = c.getLong(c.getColumnIndex("_time"));
		final boolean isRead = (c.getInt(c.getColumnIndex("_read")) == 1);
		
		return new TopicReplyNotice(id, topicId, icon, topicTitle, content, strFrom, strTo, time, isRead);
	}
	
	/**
	 * 恢复桌面回复项
	 */
	private WallpaperReplyNotice restoreWallpaperReplyMessage(Cursor c) {
		final int id = c.getInt(c.getColumnIndex("_id"));
		final String strFrom = c.getString(c.getColumnIndex("_from"));
		final String strTo = c.getString(c.getColumnIndex("_to"));
		final String wallpaperId = c.getString(c.getColumnIndex("_wallpaper_id"));
		final String wallpaperTitle = c.getString(c.getColumnIndex("_wallpaper_title"));
		final String content = c.getString(c.getColumnIndex("_content"));	
		final String preview = c.getString(c.getColumnIndex("_preview"));
		final long time = c.getLong(c.getColumnIndex("_time"));
		final boolean isRead = (c.getInt(c.getColumnIndex("_read")) == 1);
        
		// The stored preview string is split back into an array. A value without the separator
		// becomes a one-element array holding that value.
		return new WallpaperReplyNotice(id, strFrom, strTo, wallpaperId, wallpaperTitle, content, revertStringArray(preview), time, isRead);
	}
	
	/**
	 * 恢复系统文本消息
	 */
	private EventNotice restoreSystemTextEventMessage(Cursor c) {
		final int id = c.getInt(c.getColumnIndex("_id"));
		final String strFrom = c.getString(c.getColumnIndex("_from"));
		final String strTo = c.getString(c.getColumnIndex("_to"));
		final long time = c.getLong(c.getColumnIndex("_time"));
		final boolean isRead = (c.getInt(c.getColumnIndex("_read")) == 1);
		final String itemSetterUserId = c.getString(c.getColumnIndex("_use_item_user_id"));
				
		// If the cursor has no _type column the row cannot be classified and null is returned; the
		// list query then skips it.
		if (c.getColumnIndex("_type") >= 0) {
			EventType type = EventType.of(c.getInt(c.getColumnIndex("_type")));
			final List content = ColoredTag.parseList(c.getString(c.getColumnIndex("_content")));
			final String receiveUrl = c.getString(c.getColumnIndex("_receive_url"));
			c.getInt(c.getColumnIndex("_is_received"));
			boolean isDepicature = isMessageDepricated(c);
			// Game events additionally need a linked paper. When ThreadRef.parseThreadRef yields
			// null the whole row is dropped by returning null; all other types become a plain
			// EventNotice carrying the item user id.
			if (EventType.isGame(type)) {
				String winner = c.getString(c.getColumnIndex("_winner"));
				String[] losers = revertStringArray(c.getString(c.getColumnIndex("_loser")));
				String gameId = c.getString(c.getColumnIndex("_game_id"));
				String paperId = c.getString(c.getColumnIndex("_paper_id"));
				String paperTitle = c.getString(c.getColumnIndex("_paper_title"));
				String paperPath = c.getString(c.getColumnIndex("_paper_path"));
				ThreadRef paperInfo = ThreadRef.parseThreadRef(paperId, paperTitle, paperPath);
				if (paperInfo != null) {
					return new ItemEvent(id, strFrom, strTo, time, isRead, isDepicature, type, content, receiveUrl, paperInfo, winner, gameId, losers);
				} else {
					return null;
				}
			} else {
				return new EventNotice(id, strFrom, strTo, time, isRead, isDepicature, type, content, receiveUrl, itemSetterUserId);				
			}
		} else {
			return null;
		}
	}
	
	/**
	 * 恢复系统事件消息
	 */
	private EventNotice restoreSystemTopicRelatedEventMessage(Cursor c) {
		// Dispatches on the stored type. Only the deleted-topic, deleted-reply and reward types
		// have a builder; any other type leaves msg null, which the single query returns as is and
		// the list query skips.
		EventType type = EventType.of(c.getInt(c.getColumnIndex("_type")));
		EventNotice msg = null;
		switch (type) {
		case TopicDeleted:
			msg = restoreSystemTopicDeletedEventMessage(c);
			break;
		case TopicReplyDeleted:
			msg = restoreSystemTopicReplyDeletedEventMessage(c);
			break;
		case TopicReward:
			msg = restoreSystemBestTopicRewardEventMessage(c);
			break;
		}
		
		return msg;
	}
	
	/**
	 * 恢复话题被删事件消息
	 */
	private TopicDeletedEvent restoreSystemTopicDeletedEventMessage(Cursor c) {
		TopicDeletedEvent msg = null;
		
		String title = c.getString(c.getColumnIndex("_title"));
		String managerId = c.getString(c.getColumnIndex("_manager_id"));
		String managerName = c.getString(c.getColumnIndex("_manager_name"));
		// A deleted-topic notice is built only when title, manager id and manager name are all
		// non-empty; a row missing any of them restores as null.
		if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(managerId) && !TextUtils.isEmpty(managerName)) {
			final int id = c.getInt(c.getColumnIndex("_id"));
			final String strFrom = c.getString(c.getColumnIndex("_from"));
			final String strTo = c.getString(c.getColumnIndex("_to"));
			final long time = c.getLong(c.getColumnIndex("_time"));
			final boolean isRead = (c.getInt(c.getColumnIndex("_read")) == 1);
			final List content = ColoredTag.parseList(c.getString(c.getColumnIndex("_content")));
			final String receiveUrl = c.getString(c.getColumnIndex("_receive_url"));
			c.getInt(c.getColumnIndex("_is_received"));
			boolean isDepicature = isMessageDepricated(c);
			
			msg = new TopicDeletedEvent(id, strFrom, strTo, time, isRead, isDepicature, content, receiveUrl, title, managerId, managerName);
		}
		
		return msg;
	}
	
	/**
	 * 恢复话题回复被删事件消息
	 */
	private TopicReplyDeletedEvent restoreSystemTopicReplyDeletedEventMessage(Cursor c) {
		TopicReplyDeletedEvent msg = null;
		
		String replyContent = c.getString(c.getColumnIndex("_reply"));
		String managerId = c.getString(c.getColumnIndex("_manager_id"));
		String managerName = c.getString(c.getColumnIndex("_manager_name"));
		String topicId = c.getString(c.getColumnIndex("_topic_id"));
		String icon = c.getString(c.getColumnIndex("_block_icon"));
		// Requires reply text, manager id, topic id and block icon. The manager name is read and
		// passed on but not required, so it may be null in the resulting event.
		if (!TextUtils.isEmpty(replyContent) && !TextUtils.isEmpty(managerId)
				&& !TextUtils.isEmpty(topicId) && !TextUtils.isEmpty(icon)) {
			final int id = c.getInt(c.getColumnIndex("_id"));
			final String strFrom = c.getString(c.getColumnIndex("_from"));
			final String strTo = c.getString(c.getColumnIndex("_to"));
			final long time = c.getLong(c.getColumnIndex("_time"));
			final boolean isRead = (c.getInt(c.getColumnIndex("_read")) == 1);
			final List content = ColoredTag.parseList(c.getString(c.getColumnIndex("_content")));
			final String receiveUrl = c.getString(c.getColumnIndex("_receive_url"));
			c.getInt(c.getColumnIndex("_is_received"));
			boolean isDepicature = isMessageDepricated(c);
			
			msg = new TopicReplyDeletedEvent(id, strFrom, strTo, time, isRead, isDepicature, content, receiveUrl, topicId, icon, replyContent, managerId, managerName);
		}
		
		return msg;
	}
	
	/**
	 * 恢复话题奖励事件消息
	 */
	private TopicRewardEvent restoreSystemBestTopicRewardEventMessage(Cursor c) {
		TopicRewardEvent msg = null;
		
		String title = c.getString(c.getColumnIndex("_title"));
		String topicId = c.getString(c.getColumnIndex("_topic_id"));
		String icon = c.getString(c.getColumnIndex("_block_icon"));
		String managerId = c.getString(c.getColumnIndex("_manager_id"));
		String managerName = c.getString(c.getColumnIndex("_manager_name"));
		if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(topicId)
				&& !TextUtils.isEmpty(icon) && !TextUtils.isEmpty(managerId)
				&& !TextUtils.isEmpty(managerName)) {
			final int id = c.getInt(c.getColumnIndex("_id"));
			final String strFrom = c.getString(c.getColumnIndex("_from"));
			final String strTo = c.getString(c.getColumnIndex("_to"));
			final long time = c.getLong(c.getColumnIndex("_time"));
			final boolean isRead = (c.getInt(c.getColumnIndex("_read")) == 1);
			final List content = ColoredTag.parseList(c.getString(c.getColumnIndex("_content")));
			final String receiveUrl = c.getString(c.getColumnIndex("_receive_url"));
			c.getInt(c.getColumnIndex("_is_received"));
			boolean isDepicature = isMessageDepricated(c);
			
			msg = new TopicRewardEvent(id, strFrom, strTo, time, isRead, isDepicature, content, receiveUrl, topicId, title, managerId, managerName, icon);
		}
		
		return msg;
	}
	
	/**
	 * 恢复桌面相关事件消息系统消息
	 */
	private EventNotice restoreSystemWallpaperRelatedEventMessage(Cursor c) {
		EventNotice msg = null;
		
		// Only the four wallpaper types below have builders; any other stored type restores as
		// null.
		EventType type = EventType.of(c.getInt(c.getColumnIndex("_type")));
		switch (type) {
		case WallpaperReplyReward:
			msg = restoreSystemBestWallpaperReplyEventMessage(c);
			break;
		case WallpaperDeleted:
			msg = restoreSystemWallpaperDeletedMessage(c);
			break;
		case WallpaperRankReward:
			msg = restoreSystemWallpaperRankRewardEventMessage(c);
			break;
		case WallpaperReplyDeleted:
			msg = restoreSystemWallpaperReplyDeletedEventMessage(c);
			break;
		}
		
	    return msg;
	}
	
	/**
	 * 恢复系统桌面最佳回复消息
	 */
	private WallpaperReplyRewardEvent restoreSystemBestWallpaperReplyEventMessage(Cursor c) {
		WallpaperReplyRewardEvent msg = null;
		
		String title = c.getString(c.getColumnIndex("_title"));
		String reply = c.getString(c.getColumnIndex("_reply"));
		// Title and reply text are required first; the wallpaper id is checked separately below
		// before it is parsed.
		if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(reply)) {
			final int id = c.getInt(c.getColumnIndex("_id"));
			final String strFrom = c.getString(c.getColumnIndex("_from"));
			final String strTo = c.getString(c.getColumnIndex("_to"));
			final long time = c.getLong(c.getColumnIndex("_time"));
			final boolean isRead = (c.getInt(c.getColumnIndex("_read")) == 1);
			final List content = ColoredTag.parseList(c.getString(c.getColumnIndex("_content")));
			final String preview[] = this.revertStringArray(c.getString(c.getColumnIndex("_preview")));
			final String receiveUrl = c.getString(c.getColumnIndex("_receive_url"));
			String wallpaperId = c.getString(c.getColumnIndex("_wallpaper_id"));
			c.getInt(c.getColumnIndex("_is_received"));
			boolean isDepicature = isMessageDepricated(c);
			
			// The id is parsed with Long.parseLong. Non-numeric text throws NumberFormatException,
			// which the calling query catches and reports; in a list query this ends the loop with
			// the items already collected.
			if (!TextUtils.isEmpty(wallpaperId))
				msg = new WallpaperReplyRewardEvent(id, strFrom, strTo, time, isRead, isDepicature, content, receiveUrl, Long.parseLong(wallpaperId), title, reply, preview);
		}
		
		return msg;
	}
	
	/**
	 * 恢复被删桌面回复消息
	 */
	private WallpaperReplyDeletedEvent restoreSystemWallpaperReplyDeletedEventMessage(Cursor c) {
		WallpaperReplyDeletedEvent msg = null;
		
		String title = c.getString(c.getColumnIndex("_title"));
		String authorId = c.getString(c.getColumnIndex("_author"));
		String authorName = c.getString(c.getColumnIndex("_author_name"));
		// A deleted-reply event needs title, author id and author name. The author columns were
		// added by migration, so rows from before that upgrade hold NULL and restore as null.
		if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(authorId) && !TextUtils.isEmpty(authorName)) {
			final int id = c.getInt(c.getColumnIndex("_id"));
			final String wallpaperId= c.getString(c.getColumnIndex("_wallpaper_id"));
			final String strFrom = c.getString(c.getColumnIndex("_from"));
			final String strTo = c.getString(c.getColumnIndex("_to"));
			final long time = c.getLong(c.getColumnIndex("_time"));
			final boolean isRead = (c.getInt(c.getColumnIndex("_read")) == 1);
			final List content = ColoredTag.parseList(c.getString(c.getColumnIndex("_content")));
			final String preview[] = this.revertStringArray(c.getString(c.getColumnIndex("_preview")));
			final String receiveUrl = c.getString(c.getColumnIndex("_receive_url"));
			c.getInt(c.getColumnIndex("_is_received"));
			boolean isDepicature = isMessageDepricated(c);
			
			if (!TextUtils.isEmpty(wallpaperId))
				msg = new WallpaperReplyDeletedEvent(id, strFrom, strTo, time, isRead, isDepicature, content, receiveUrl, Long.parseLong(wallpaperId), title, authorId, authorName, preview);
		}
		
		return msg;
	}
	
	/**
	 * 恢复桌面被抢通知
	 */
	private WallpaperGrabPendingNotice restoreSystemWallpaperWasGrabEventMessage(Cursor c) {
		WallpaperGrabPendingNotice msg = null;
		
		String competeUserId = c.getString(c.getColumnIndex("_compete_user_id"));
		String wallpaperId = c.getString(c.getColumnIndex("_wallpaper_id"));
		String title = c.getString(c.getColumnIndex("_title"));
		if (!TextUtils.isEmpty(competeUserId) && !TextUtils.isEmpty(wallpaperId)
				&& !TextUtils.isEmpty(title)) {
			// Long.valueOf throws on a non-numeric id, and the calling query reports it. The title
			// is URL-decoded only after the emptiness check, because it was stored encoded.
			long paperId = Long.valueOf(wallpaperId);
			final int id = c.getInt(c.getColumnIndex("_id"));
			final String strFrom = c.getString(c.getColumnIndex("_from"));
			final String strTo = c.getString(c.getColumnIndex("_to"));
			final long time = c.getLong(c.getColumnIndex("_time"));
			final boolean isRead = (c.getInt(c.getColumnIndex("_read")) == 1);
			final List content = ColoredTag.parseList(c.getString(c.getColumnIndex("_content")));
			final String receiveUrl = c.getString(c.getColumnIndex("_receive_url"));
			c.getInt(c.getColumnIndex("_is_received"));
			boolean isDepicature = isMessageDepricated(c);
			String preview = c.getString(c.getColumnIndex("_preview"));
			EventType type = EventType.of(c.getInt(c.getColumnIndex("_type")));
			msg = new WallpaperGrabPendingNotice(id, paperId, strFrom, strTo, time, isRead, isDepicature, type, content, receiveUrl, wallpaperId, 
					URLDecoder.decode(title), preview, competeUserId);
		}
		
		return msg;
	}
	
	/**
	 * 恢复桌面榜单奖励消息
	 */
	private WallpaperRankEvent restoreSystemWallpaperRankRewardEventMessage(Cursor c) {
		WallpaperRankEvent msg = null;
		
		String title = c.getString(c.getColumnIndex("_title"));
		String wallpaperId = c.getString(c.getColumnIndex("_wallpaper_id"));
		if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(wallpaperId)
				&& TextUtils.isDigitsOnly(wallpaperId)) {
			final int id = c.getInt(c.getColumnIndex("_id"));
			final String strFrom = c.getString(c.getColumnIndex("_from"));
			final String strTo = c.getString(c.getColumnIndex("_to"));
			final long time = c.getLong(c.getColumnIndex("_time"));
			final boolean isRead = (c.getInt(c.getColumnIndex("_read")) == 1);
			final List content = ColoredTag.parseList(c.getString(c.getColumnIndex("_content")));
			final String preview[] = this.revertStringArray(c.getString(c.getColumnIndex("_preview")));
			final String receiveUrl = c.getString(c.getColumnIndex("_receive_url"));
			c.getInt(c.getColumnIndex("_is_received"));
			boolean isDepicature = isMessageDepricated(c);
			
			msg = new WallpaperRankEvent(id, Long.parseLong(wallpaperId), strFrom, strTo, time, isRead, isDepicature, content, receiveUrl, title, preview);
		}
		
		return msg;
	}
	
	private WallpaperGrabUnlockNotice restoreSystemWallpaperWasBoughtEventMessage(Cursor c) {
		WallpaperGrabUnlockNotice msg = null;
		
		String competeUserId = c.getString(c.getColumnIndex("_compete_user_id"));
		String wallpaperId = c.getString(c.getColumnIndex("_wallpaper_id"));
		String rawTitle = c.getString(c.getColumnIndex("_title"));
		// Decodes the title before testing it, so the emptiness check applies to the decoded text.
		// A NULL column stays null rather than being passed to the decoder.
		String paperTitle = rawTitle == null ? null : URLDecoder.decode(rawTitle);
		if (!TextUtils.isEmpty(competeUserId) && !TextUtils.isEmpty(wallpaperId)
				&& !TextUtils.isEmpty(paperTitle)) {
			long longWallpaperId = Long.valueOf(wallpaperId);
			final int id = c.getInt(c.getColumnIndex("_id"));
			final String strFrom = c.getString(c.getColumnIndex("_from"));
			final String strTo = c.getString(c.getColumnIndex("_to"));
			final long time = c.getLong(c.getColumnIndex("_time"));
			final boolean isRead = (c.getInt(c.getColumnIndex("_read")) == 1);
			boolean isDepicature = isMessageDepricated(c);
			EventType type = EventType.of(c.getInt(c.getColumnIndex("_type")));
			final List content = ColoredTag.parseList(c.getString(c.getColumnIndex("_content")));
			final String receiveUrl = c.getString(c.getColumnIndex("_receive_url"));
			c.getInt(c.getColumnIndex("_is_received"));
			String preview = c.getString(c.getColumnIndex("_preview"));
			msg = new WallpaperGrabUnlockNotice(id, longWallpaperId, strFrom, strTo, time, isRead, isDepicature, type, content, receiveUrl, 
					wallpaperId, paperTitle, preview, competeUserId);
					
		}
		
		return msg;
	}
	
	private AuthorObtainUnlockNotice restoreSystemUnlockerAuthorObtainEventMessage(Cursor c) {
		AuthorObtainUnlockNotice msg = null;
		
		String competeUserId = c.getString(c.getColumnIndex("_compete_user_id"));
		String wallpaperId = c.getString(c.getColumnIndex("_wallpaper_id"));
		String title = c.getString(c.getColumnIndex("_title"));
		String currentPrice = c.getString(c.getColumnIndex("_price_current"));
		String previousPrice = c.getString(c.getColumnIndex("_price_previous"));
		// Both prices must be present. Since the insert builder drops prices that are not all
		// digits, an event inserted with price "1.5" restores here as null.
		if (!TextUtils.isEmpty(competeUserId) && !TextUtils.isEmpty(wallpaperId) 
				&& !TextUtils.isEmpty(title) && !TextUtils.isEmpty(currentPrice)
				&& !TextUtils.isEmpty(previousPrice)) {
			final int id = c.getInt(c.getColumnIndex("_id"));
			final String strFrom = c.getString(c.getColumnIndex("_from"));
			final String strTo = c.getString(c.getColumnIndex("_to"));
			final long time = c.getLong(c.getColumnIndex("_time"));
			final boolean isRead = (c.getInt(c.getColumnIndex("_read")) == 1);
			boolean isDepicature = isMessageDepricated(c);
			EventType type = EventType.of(c.getInt(c.getColumnIndex("_type")));
			final List content = ColoredTag.parseList(c.getString(c.getColumnIndex("_content")));
			final String receiveUrl = c.getString(c.getColumnIndex("_receive_url"));
			c.getInt(c.getColumnIndex("_is_received"));
			String preview = c.getString(c.getColumnIndex("_preview"));
			msg = new AuthorObtainUnlockNotice(id, strFrom, strTo, time, isRead, isDepicature, type, content, receiveUrl, 
					wallpaperId, URLDecoder.decode(title), preview, competeUserId, currentPrice, previousPrice);
		}
		
		return msg;
	}
	
	private OwnerUnlockNotice restoreSystemUnlockerOwnerObtainEventMessage(Cursor c) {
		OwnerUnlockNotice msg = null;
		
		String competeUserId = c.getString(c.getColumnIndex("_compete_user_id"));
		String wallpaperId = c.getString(c.getColumnIndex("_wallpaper_id"));
		String title = c.getString(c.getColumnIndex("_title"));
		String currentPrice = c.getString(c.getColumnIndex("_price_current"));
		String previousPrice = c.getString(c.getColumnIndex("_price_previous"));
		// Same requirements as the author variant: compete user, wallpaper id, title and both
		// prices must be non-empty, and the title is decoded when the notice is built.
		if (!TextUtils.isEmpty(competeUserId) && !TextUtils.isEmpty(wallpaperId) 
				&& !TextUtils.isEmpty(title) && !TextUtils.isEmpty(currentPrice)
				&& !TextUtils.isEmpty(previousPrice)) {
			final int id = c.getInt(c.getColumnIndex("_id"));
			final String strFrom = c.getString(c.getColumnIndex("_from"));
			final String strTo = c.getString(c.getColumnIndex("_to"));
			final long time = c.getLong(c.getColumnIndex("_time"));
			final boolean isRead = (c.getInt(c.getColumnIndex("_read")) == 1);
			boolean isDepicature = isMessageDepricated(c);
			EventType type = EventType.of(c.getInt(c.getColumnIndex("_type")));
			final List content = ColoredTag.parseList(c.getString(c.getColumnIndex("_content")));
			final String receiveUrl = c.getString(c.getColumnIndex("_receive_url"));
			c.getInt(c.getColumnIndex("_is_received"));
			String preview = c.getString(c.getColumnIndex("_preview"));
			msg = new OwnerUnlockNotice(id, strFrom, strTo, time, isRead, isDepicature, type, content, receiveUrl, 
					wallpaperId, URLDecoder.decode(title), preview, competeUserId, currentPrice, previousPrice);
		}
		
		return msg;
	}
	
	private FirstUnlockNotice restoreSystemUnlockerObtainEventMessage(Cursor c) {
		FirstUnlockNotice msg = null;
		
		String competeUserId = c.getString(c.getColumnIndex("_compete_user_id"));
		String wallpaperId = c.getString(c.getColumnIndex("_wallpaper_id"));
		String title = c.getString(c.getColumnIndex("_title"));
		// The first-unlock notice needs no prices, only the compete user, wallpaper id and title.
		if (!TextUtils.isEmpty(competeUserId) && !TextUtils.isEmpty(wallpaperId) 
				&& !TextUtils.isEmpty(title)) {
			final int id = c.getInt(c.getColumnIndex("_id"));
			final String strFrom = c.getString(c.getColumnIndex("_from"));
			final String strTo = c.getString(c.getColumnIndex("_to"));
			final long time = c.getLong(c.getColumnIndex("_time"));
			final boolean isRead = (c.getInt(c.getColumnIndex("_read")) == 1);
			boolean isDepicature = isMessageDepricated(c);
			EventType type = EventType.of(c.getInt(c.getColumnIndex("_type")));
			final List content = ColoredTag.parseList(c.getString(c.getColumnIndex("_content")));
			final String receiveUrl = c.getString(c.getColumnIndex("_receive_url"));
			c.getInt(c.getColumnIndex("_is_received"));
			String preview = c.getString(c.getColumnIndex("_preview"));
			msg = new FirstUnlockNotice(id, strFrom, strTo, time, isRead, isDepicature, type, content, receiveUrl, 
					wallpaperId, URLDecoder.decode(title), preview, competeUserId);
		}
		
		return msg;
	}
	
	private BoughtUnlockNotice restoreSystemUnlockerWasBoughtEventMessage(Cursor c) {
		BoughtUnlockNotice msg = null;
		
		String competeUserId = c.getString(c.getColumnIndex("_compete_user_id"));
		String wallpaperId = c.getString(c.getColumnIndex("_wallpaper_id"));
		String title = c.getString(c.getColumnIndex("_title"));
		if (!TextUtils.isEmpty(competeUserId) && !TextUtils.isEmpty(wallpaperId) 
				&& !TextUtils.isEmpty(title)) {
			final int id = c.getInt(c.getColumnIndex("_id"));
			final String strFrom = c.getString(c.getColumnIndex("_from"));
			final String strTo = c.getString(c.getColumnIndex("_to"));
			final long time = c.getLong(c.getColumnIndex("_time"));
			final boolean isRead = (c.getInt(c.getColumnIndex("_read")) == 1);
			boolean isDepicature = isMessageDepricated(c);
			EventType type = EventType.of(c.getInt(c.getColumnIndex("_type")));
			final List content = ColoredTag.parseList(c.getString(c.getColumnIndex("_content")));
			final String receiveUrl = c.getString(c.getColumnIndex("_receive_url"));
			c.getInt(c.getColumnIndex("_is_received"));
			String preview = c.getString(c.getColumnIndex("_preview"));
			msg = new BoughtUnlockNotice(id, strFrom, strTo, time, isRead, isDepicature, type, content, receiveUrl, 
					wallpaperId, URLDecoder.decode(title), preview, competeUserId);
		}
		
		return msg;
	}
	
	/**
	 * Checks no columns and always returns a notice whose type is fixed to WallpaperDeleted,
	 * passing null as the final constructor argument.
	 */
	private EventNotice restoreSystemWallpaperDeletedMessage(Cursor c) {
		final int id = c.getInt(c.getColumnIndex("_id"));
		final String strFrom = c.getString(c.getColumnIndex("_from"));
		final String strTo = c.getString(c.getColumnIndex("_to"));
		final long time = c.getLong(c.getColumnIndex("_time"));
		final boolean isRead = (c.getInt(c.getColumnIndex("_read")) == 1);
		final List content = ColoredTag.parseList(c.getString(c.getColumnIndex("_content")));
		final String receiveUrl = c.getString(c.getColumnIndex("_receive_url"));
		c.getInt(c.getColumnIndex("_is_received"));
		boolean isDepicature = isMessageDepricated(c);
		return new EventNotice(id, strFrom, strTo, time, isRead, isDepicature, EventType.WallpaperDeleted, content, receiveUrl, null);
	}
	
	/**
	 * 恢复解锁器相关事件消息
	 */
	private EventNotice restoreSystemUnlockerRelatedEventMessage(Cursor c) {
		// Maps each of the six unlocker-table types to its builder. Any other stored type leaves
		// msg null; the list query skips such rows.
		EventType type = EventType.of(c.getInt(c.getColumnIndex("_type")));
		UnlockNotice msg = null;
		switch (type) {
		case UnlockerOwnerObtain:
			msg = restoreSystemUnlockerOwnerObtainEventMessage(c);
			break;
		case UnlockerObtain:
			msg = restoreSystemUnlockerObtainEventMessage(c);
			break;
		case UnlockerAuthorObtain:
			msg = restoreSystemUnlockerAuthorObtainEventMessage(c);
			break;
		case UnlockerWasBoughtedReward:
			msg = restoreSystemUnlockerWasBoughtEventMessage(c);
			break;
		case WallpaperWasBought:
			msg = restoreSystemWallpaperWasBoughtEventMessage(c);
			break;
		case WallpaperWasGrab:
			msg = restoreSystemWallpaperWasGrabEventMessage(c);
			break;
		}
		
		return msg;
	}
	
	/**
	 * Joins the array with the six-character separator "-!@@!-" and then strips the trailing copy.
	 * For example, {"a","b"} first becomes "a-!@@!-b-!@@!-", and removing the last 6 characters
	 * leaves "a-!@@!-b". A null or empty array gives "".
	 */
	private String convertStringArray(String[] array) {
		if (array == null || array.length == 0)
			return "";
		
		StringBuilder sb = new StringBuilder();
		for (String str : array) {
			sb.append(str).append("-!@@!-");
		}
		String value = sb.toString();
		
		return value.substring(0, value.length() - 6);
	}
	
	private String[] revertStringArray(String str) {
		// Inverse of convertStringArray: "a-!@@!-b" splits into {"a","b"}. A string without the
		// separator, including "", comes back as a one-element array, and a null input gives an
		// array holding a single null.
		if (str != null && str.contains("-!@@!-")) {
			String[] v = str.split("-!@@!-");
			
			return v;
		} else {
			return new String[] { str };
		}
	}

	/**
	 * 插入用户消息
	 */
	public synchronized long insertUserMessage(String from, String to, String content, long time, boolean isRead, ThreadRef contentLink, 
			boolean isSended) {
		// Returns the new row id, or -1 when an identical message already exists, when the sender
		// or receiver is empty, when no database is available, or when SQLiteDatabase.insert
		// fails.
		long id = -1;
		
		if (!isMessageExist("user_message", from, to, content, time)) {
			final SQLiteDatabase db = this.getWritableDatabase();
			if (db != null) {
				id = db.insert("user_message", "", generateInsertUserTextMessageContentValues(from, to, content, time, isRead, contentLink, isSended));
				
				db.close();
			}
		}
		
		return id;
	}
	
	/**
	 * 删除用户消息
	 */
	public synchronized void deleteUserMessage(long id) {
		// Removes one private message by row id; an unknown id deletes nothing.
		final SQLiteDatabase db = this.getWritableDatabase();
		
		if (db != null) {
			db.delete("user_message", WHERE_CLAUSE_DELETE_MESSAGE, new String[] {
				String.valueOf(id)
			});
			
			db.close();
		}
	}
	
	/**
	 * 插入系统消息
	 */
	public synchronized long insertSystemTextMessage(String from, String to, String title, String content, long time, boolean isRead, ThreadRef contentLink) {
		// Always stores system notices as sent. The duplicate test uses the raw content string,
		// which is also what is stored.
		long id = -1;
		
		if (!isMessageExist("system_text", from, to, content, time)) {
			final SQLiteDatabase db = this.getWritableDatabase();
			if (db != null) {
				id = db.insert("system_text", "", generateInsertSystemTextMessageContentValues(from, to, title, content, time, isRead, contentLink, true));
				
				db.close();
			}
		}
		
		return id;
	}
	
	/**
	 * 删除系统消息
	 */
	public synchronized void deleteSystemTextMessage(long id) {
		final SQLiteDatabase db = this.getWritableDatabase();
		
		if (db != null) {
			db.delete("system_text", WHERE_CLAUSE_DELETE_MESSAGE, new String[] {
					String.valueOf(id)
				});

			db.close();
		}
	}
	
	/**
	 * 插入话题回复消息
	 */
	public synchronized long insertTopicReplyMessage(String from, String to, String icon, String topicId, String topicTitle, String content, long time, boolean isRead) {
		// Duplicate check and insert both use the same from, to, content and time values, so the
		// same reply delivered twice produces one row and a second return of -1.
		long id = -1;
		
		if (!isMessageExist("topic_reply", from, to, content, time)) {
			final SQLiteDatabase db = this.getWritableDatabase();
			if (db != null) {
				id = db.insert("topic_reply", "", generateInsertTopicReplyMessageContentValues(from, to, icon, topicId, topicTitle, content, time, isRead));
				
				db.close();
			}
		}
		
		return id;
	}
	
	/**
	 * 删除话题回复消息
	 */
	public synchronized void deleteTopicReplyMessage(long id) {
		final SQLiteDatabase db = this.getWritableDatabase();
		
		if (db != null) {
			db.delete("topic_reply", WHERE_CLAUSE_DELETE_MESSAGE, new String[] {
				String.valueOf(id)
			});
			
			db.close();
		}
	}
	
	/**
	 * 插入桌面回复消息
	 */
	public synchronized long insertWallpaperReplyMessage(String from, String to, String wallpaperId, String wallpaperTitle, String content, String[] preview, long time, boolean isRead) {
		// Same duplicate rule as the other inserts; the preview array is joined by the
		// content-values builder before storage.
		long id = -1;
		
		if (!isMessageExist("wallpaper_reply", from, to, content, time)) {
			final SQLiteDatabase db = this.getWritableDatabase();
			if (db != null) {
				id = db.insert("wallpaper_reply", "", generateInsertWallpaperReplyMessageContentValues(from, to, wallpaperId, wallpaperTitle, content, preview, time, isRead));
				
				db.close();
			}
		}
		
		return id;
	}
	
	/**
	 * 删除桌面回复消息
	 */
	public synchronized void deleteWallpaperReplyMessage(long id) {
		final SQLiteDatabase db = this.getWritableDatabase();
		
		if (db != null) {
			db.delete("wallpaper_reply", WHERE_CLAUSE_DELETE_MESSAGE, new String[] {
				String.valueOf(id)
			});
			
			db.close();
		}
	}
	
	/**
	 * 插入系统推荐消息
	 */
	public synchronized long insertSystemTextEventMessage(String from, String strTo, List content, EventType type, 
			String receiveUrl, long time, boolean isRead, 
			long timeDepricated, String itemUserId, String winner, String[] loser, String gameId, ThreadRef paperInfo) {
		// The content list is serialized once for the duplicate check and again inside the
		// builder. Both produce the same text for the same list, so the stored row matches what
		// the check compared. New events always start with _is_received 0.
		long id = -1;
		
		if (!isMessageExist("system_text_event", from, strTo, ColoredTag.serializeList(content), time)) {
			final SQLiteDatabase db = this.getWritableDatabase();
			if (db != null) {
				id = db.insert("system_text_event", "", generateInsertSystemTextEventMessageContentValues(from, strTo, content, receiveUrl, time, isRead, type, false, timeDepricated, itemUserId, winner, loser, gameId, paperInfo));
				
				db.close();
			}
		}
		
		return id;
	}
	
	public synchronized void deleteSystemTextEventMessage(long id) {
		final SQLiteDatabase db = this.getWritableDatabase();
		
		if (db != null) {
			db.delete("system_text_event", WHERE_CLAUSE_DELETE_MESSAGE, new String[] {
				String.valueOf(id)
			});
			
			db.close();
		}		
	}
	
	/**
	 * 插入系统话题相关消息
	 */
	public synchronized long insertSystemTopicRelatedEventMessage(String from, String strTo, List content, EventType type, 
			String receiveUrl, String title, String reply, String managerId, 
			String managerName, String topicId, String icon, long time, boolean isRead, 
			long timeDepricated) {
		long id = -1;
		
		// New topic events start unreceived. The expiry deadline is stored as given; 0 or less
		// means the event never expires.
		if (!isMessageExist("system_topic_related_event", from, strTo, ColoredTag.serializeList(content), time)) {
			final SQLiteDatabase db = this.getWritableDatabase();
			if (db != null) {
				id = db.insert("system_topic_related_event", "", generateInsertSystemTopicRelatedEventMessage(from, strTo, content, type, 
						receiveUrl, title, reply, managerId, managerName, topicId, icon, time, isRead, false, timeDepricated));
				
				db.close();
			}
		}
		
		return id;
	}
	
	/**
	 * 删除系统话题相关消息
	 */
	public synchronized void deleteSystemTopicRelatedEventMessage(long id) {
		final SQLiteDatabase db = this.getWritableDatabase();
		
		if (db != null) {
			db.delete("system_topic_related_event", WHERE_CLAUSE_DELETE_MESSAGE, new String[] {
				String.valueOf(id)
			});
			
			db.close();
		}
	}
	
	/**
	 * 插入系统桌面相关消息
	 */
	public synchronized long insertSystemWallaperRelatedEventMessage(String from, String strTo, String inAuthor, String inAuthorName, List content,
			EventType type, String receiveUrl, 
			String title, String reply, String wallpaperId, String[] preview, long time, boolean isRead, 
			long timeDepricated) {
		long id = -1;
		
		// The duplicate check ignores author, wallpaper and preview; two events with the same
		// sender, receiver, content and time count as one even if those fields differ.
		if (!isMessageExist("system_wallpaper_related_event", from, strTo, ColoredTag.serializeList(content), time)) {
			final SQLiteDatabase db = this.getWritableDatabase();
			if (db != null) {
				id = db.insert("system_wallpaper_related_event", "", generateInsertSystemWallpaperRelatedEventMessage(from, strTo, inAuthor, inAuthorName, content, type, 
						receiveUrl, title, reply, wallpaperId, preview, time, isRead, false, 
						timeDepricated));
				
				db.close();
			}
		}
		
		return id;
	}
	
	/**
	 * 删除系统桌面相关消息
	 */
	public synchronized void deleteSystemWallpaperRelatedEventMessage(long id) {
		final SQLiteDatabase db = this.getWritableDatabase();
		
		if (db != null) {
			db.delete("system_wallpaper_related_event", WHERE_CLAUSE_DELETE_MESSAGE, new String[] {
				String.valueOf(id)
			});
			
			db.close();
		}
	}
	
	/**
	 * 插入系统解锁器相关消息
	 */
	public synchronized long insertSystemUnlockerRelatedEventMessage(String from, String strTo, List content,
			EventType type, String receiveUrl, String wallpaperId, String title, String preview, 
			String compeleteUserId, long time, boolean isRead, 
			long timeDepricated, String priceCurrent, String pricePrevious) {
		long id = -1;
		
		// Stores the event with _is_received 0. The title is URL-encoded and the prices are
		// filtered by the builder, so what is read back may differ from the arguments passed in.
		if (!isMessageExist("system_unlocker_related_event", from, strTo, ColoredTag.serializeList(content), time)) {
			final SQLiteDatabase db = this.getWritableDatabase();
			if (db != null) {
				id = db.insert("system_unlocker_related_event", "", generateInsertSystemUnlockerRelatedEventMEssage(from, strTo, content, type, 
						receiveUrl, wallpaperId, title, preview, compeleteUserId, time, isRead, 
						timeDepricated, false, priceCurrent, pricePrevious));
				
				db.close();
			}
		}
		
		return id;
	}
	
	public synchronized void deleteSystemUnlockerRelatedEventMessage(long id) {
		final SQLiteDatabase db = this.getWritableDatabase();
		
		if (db != null) {
			db.delete("system_unlocker_related_event", WHERE_CLAUSE_DELETE_MESSAGE	, new String[] {
				String.valueOf(id)
			});
			
			db.close();
		}		
	}
	
	/**
	 * 删除会话
	 */
	public synchronized void deleteUserSession(String from, String to) {
		// Deletes both directions of the conversation in two statements. They are not wrapped in a
		// transaction, so a failure in the second leaves the first deletion in place.
		final SQLiteDatabase db = this.getWritableDatabase();
		
		if (db != null) {
			db.delete("user_message", WHERE_CLAUSE_DELETE_SESSION, new String[] {
				from, to
			});
			db.delete("user_message", WHERE_CLAUSE_DELETE_SESSION, new String[] {
				to, from
			});
			
			db.close();
		}
	}
	
	/**
	 * 返回话题回复发送者
	 */
	public synchronized List queryTopicReplySenders(String receiver) {
		// Collects distinct, non-empty sender ids of topic replies addressed to the receiver.
		// Duplicates are removed with List.contains, which scans the list each time. A query error
		// is reported and returns what was gathered so far.
		final List l = new LinkedList();
		
		if (!TextUtils.isEmpty(receiver)) {
			final SQLiteDatabase db = this.getReadableDatabase();
			
			if (db != null) {
				Cursor c = null;
				
				try {
					c = db.query("topic_reply", new String[] {
						"_from"
					}, WHERE_CLAUSE_QUERY_SENDER, new String[] {
						receiver
					}, null, null, null);
					
					if (c != null) {
						if (0 < c.getCount()) {
							c.move(0);
							
							while (c.moveToNext()) {
								final String sender = restoreSender(c);
								if (!TextUtils.isEmpty(sender) && !l.contains(sender)) {
									l.add(restoreSender(c));
								}
							}
						}
						
						c.close();
					}
				} catch (Exception e) {
					ErrorReporter.reportError(e);
					
					if (c != null) {
						c.close();
					}
				}
				
				db.close();
			}
		}
		
		return l;
	}
	
	/**
	 * 返回桌面回复发送者
	 */
	public synchronized List queryWallpaperReplySenders(String receiver) {
		final List l = new LinkedList();

		if (!TextUtils.isEmpty(receiver)) {
			final SQLiteDatabase db = this.getReadableDatabase();

			if (db != null) {
				Cursor c = null;

				try {
					// Passes true as the first argument, which makes the query SELECT DISTINCT, so
					// SQLite removes repeated senders and no contains check is needed. The cursor
					// is closed in the finally block.
					c = db.query(true, "wallpaper_reply", new String[] {
						"_from"
					}, WHERE_CLAUSE_QUERY_SENDER, new String[] {
						receiver
					}, null, null, null, null);

					while (c != null && c.moveToNext()) {
						final String sender = restoreSender(c);
						if (!TextUtils.isEmpty(sender)) {
							l.add(sender);
						}
					}
				} catch (Exception e) {
					ErrorReporter.reportError(e);
				} finally {
					if (c != null) {
						c.close();
					}
				}

				db.close();
			}
		}

		return l;
	}

	private String restoreSender(Cursor c) {
		return c.getString(c.getColumnIndex("_from"));
	}
	
	/**
	 * 返回用户消息发送者
	 */
	public synchronized List queryUserMessageSenders(String receiver) {
		// Lists distinct senders of private messages to the receiver. It skips only null ids, so
		// an empty string sender would be listed, unlike the topic variant.
		final List l = new LinkedList();
		
		if (!TextUtils.isEmpty(receiver)) {
			final SQLiteDatabase db = this.getReadableDatabase();
			
			if (db != null) {
				Cursor c = null;
				
				try {
					c = db.query("user_message", new String[] {
						"_from"
					}, WHERE_CLAUSE_QUERY_SENDER, new String[] {
						receiver
					}, null, null, null);
					
					if (c != null) {
						if (0 < c.getCount()) {
							c.move(0);
							
							while (c.moveToNext()) {
								final String sender = restoreSender(c);
								if (sender != null && !l.contains(sender)) {
									l.add(sender);
								}
							}
						}
						
						c.close();
					}
				} catch (Exception e) {
					ErrorReporter.reportError(e);
					
					if (c != null) {
						c.close();
					}
				}
				
				db.close();
			}
		}
		
		return l;
	}
	
	private String restoreReceiver(Cursor c) {
		return c.getString(c.getColumnIndex("_to"));
	}
	
	/**
	 * 返回用户消息接收者
	 */
	public synchronized List queryUserMessageReceiver(String sender) {
		// Lists the distinct users this sender has written to, read from the _to column of rows
		// matched on _from.
		final List l = new LinkedList();
		
		if (!TextUtils.isEmpty(sender)) {
			final SQLiteDatabase db = this.getReadableDatabase();
			
			if (db != null) {
				Cursor c = null;
				try {
					c = db.query("user_message", new String[] {
						"_to"
					}, WHERE_CLAUSE_QUERY_RECEIVER, new String[] {
							sender
					}, null, null, null);
					
					if (c != null) {
						if (c.getCount() > 0) {
							c.move(0);
							
							while (c.moveToNext()) {
								final String receiver = restoreReceiver(c);
								
								if (receiver != null && !l.contains(receiver)) {
									l.add(receiver);
								}
							}
						}
						c.close();
					}
					
				} catch (Exception e) {
					ErrorReporter.reportError(e);

					if (c != null) {
						c.close();
					}
				}
				db.close();
			}
		}

		return l;
	}
	
	/**
	 * 返回用户信息项
	 */
	public synchronized UserInfo queryUserInfo(String id) {
		// Returns the first profile row for the id, or null when the id is empty, no row exists or
		// the query fails.
		UserInfo info = null;
		
		if (!TextUtils.isEmpty(id)) {
			final SQLiteDatabase db = this.getReadableDatabase();			
			if (db != null) {
				Cursor c = null;
				try {
					c = db.query("user_info", null, WHERE_CLAUSE_QUERY_USER_INFO, new String[] {
						id
					}, null, null, null);
					
					if (c != null) {
						if (0 < c.getCount()) {
							c.move(0);
							
							if (c.moveToNext()) {
								info = restoreUserInfo(c);
							}
						}
						
						c.close();
					}
				} catch (Exception e) {
					ErrorReporter.reportError(e);
					
					if (c != null) {
						c.close();
					}
				}
				
				db.close();
			}
		}
		
		return info;
	}
	
	/**
	 * 返回用户消息列表
	 */
	public synchronized List queryUserMessage(String from, String to) {
		// Only returns messages sent from "from" to "to". A full conversation needs a second call
		// with the two ids swapped. Rows come back in whatever order SQLite returns them, because
		// no ordering is requested.
		final List l = new LinkedList();
		
		if (!TextUtils.isEmpty(from) && !TextUtils.isEmpty(to)) {
			final SQLiteDatabase db = this.getReadableDatabase();
			
			if (db != null) {
				Cursor c = null;
				try {
					c = db.query("user_message", null, WHERE_CLAUSE_QUERY_MESSAGE_LIST, new String[] {
						from, to
					}, null, null, null);
					
					if (c != null) {
						if (0 < c.getCount()) {
							c.move(0);
							
							while (c.moveToNext()) {
								final UserNotice msg = restoreUserMessage(c);
								
								l.add(msg);
							}
						}
						
						c.close();
					}
				} catch (Exception e) {
					ErrorReporter.reportError(e);

					IoUtils.closeQuietly(c);
				}
				db.close();
			}
		}
		
		return l;
	}
	
	/**
	 * 重置所有用户消息状态
	 */
	public synchronized void resetAllUserMessageIsReadValue(boolean isRead) {
		resetAllMessageIsReadValue("user_message", isRead);
	}
	
	public synchronized void resetSystemTextEventMessageIsReceivedValue(int id, boolean isReceived) {
		resetMessageIsReceivedValue(id, "system_text_event", isReceived);
	}
	
	public synchronized boolean isSystemTextEventMessageReceived(int id) {
		return isMessageReceived(id, "system_text_event");
	}
	
	/**
	 * 重置用户消息状态
	 */
	public synchronized void resetUserMessageIsReadValue(int id, boolean isRead) {
		resetMessageIsReadValue(id, "user_message", isRead);
	}
	
	public synchronized void resetUserMessageIsSendedValue(int id, boolean isSended) {
		resetMessageIsSendedValue(id, "user_message", isSended);
	}
	
	/**
	 * Looks up one private message by row id. It returns null when the row is missing or the query
	 * throws; the error is reported before the cursor is closed.
	 */
	public synchronized UserNotice queryUserMessage(long id) {
		UserNotice notice = null;
		SQLiteDatabase db = null;
		Cursor c = null;
		
		db = this.getReadableDatabase();
		if (db != null) {
			try {
				c = db.query("user_message", null, WHERE_CLAUSE_QUERY_MESSAGE, new String[] {
						String.valueOf(id)
				}, null, null, null);
				
				if (c != null) {
					if (c.getCount() > 0) {
						c.move(0);
						
						if (c.moveToNext()) {
							notice = restoreUserMessage(c);
						}
					}
					
					c.close();
					
				}
			} catch (Exception e) {
				ErrorReporter.reportError(e);
				
				if (c != null) {
					c.close();
				}
			}
			
			db.close();
		}
		
		return notice;
	}
	
	/**
	 * 插入或修改用户信息项
	 */
	public synchronized void updateUserInfo(String id, String name, int sex, String headImg, int level, int jobIdx, boolean showJob) {
		// Upsert keyed on _uuid: existing profiles are modified and new ones are inserted. An
		// empty id does nothing. The existence check and the write run inside the same
		// synchronized call, so other threads using this helper cannot interleave between them.
		if (!TextUtils.isEmpty(id)) {
			if (isUserInfoItemExist(id)) {
				modifyUserInfo(id, name, sex, headImg, level, jobIdx, showJob);
			} else {
				insertUserInfo(id, name, sex, headImg, level, jobIdx, showJob);
			}
		}
	}
	
	/**
	 * 重置所有话题回复状态
	 */
	public synchronized void resetAllTopicReplyMessageIsReadValue(boolean isRead) {
		resetAllMessageIsReadValue("topic_reply", isRead);
	}
	
	/**
	 * 重置话题回复状态
	 */
	public synchronized void resetTopicReplyMessageIsReadValue(int id, boolean isRead) {
		resetMessageIsReadValue(id, "topic_reply", isRead);
	}
	
	public synchronized TopicReplyNotice queryTopicReplyMessage(long id) {
		TopicReplyNotice notice = null;
		SQLiteDatabase db = null;
		Cursor c = null;
		
		db = this.getReadableDatabase();
		if (db != null) {
			try {
				c = db.query("topic_reply", null, WHERE_CLAUSE_QUERY_MESSAGE, new String[] {
						String.valueOf(id)
				}, null, null, null);
				
				if (c != null) {
					if (c.getCount() > 0) {
						c.move(0);
						
						if (c.moveToNext()) {
							notice = restoreTopicReplyMessage(c);
						}
					}
					
					c.close();
					
				}
			} catch (Exception e) {
				ErrorReporter.reportError(e);
				
				if (c != null) {
					c.close();
				}
			}
			
			db.close();
		}
		
		return notice;
	}
	
	/**
	 * 返回话题回复消息列表
	 */
	public synchronized List queryTopicReplyMessage(String from, String to) {
		// Restored replies are skipped when the result is null or its isDetailed() returns true;
		// only the rest are returned.
		final List l = new LinkedList();
		
		if (!TextUtils.isEmpty(from) && !TextUtils.isEmpty(to)) {
			final SQLiteDatabase db = this.getReadableDatabase();
			
			if (db != null) {
				Cursor c = null;
				try {
					c = db.query("topic_reply", null, WHERE_CLAUSE_QUERY_MESSAGE_LIST, new String[] {
							from, to
					}, null, null, null);
					
					if (c != null) {
						if (c.getCount() > 0) {
							c.move(0);
							
							while (c.moveToNext()) {
								TopicReplyNotice msg = restoreTopicReplyMessage(c);
								if (msg == null || msg.isDetailed())
									continue;
								l.add(msg);
							}
						}
						
						c.close();
					}
					
				} catch (Exception e) {
					ErrorReporter.reportError(e);

					if (c != null) {
						c.close();
					}
				}
				db.close();
			}
		}
		
		return l;
	}
	
	/**
	 * 重置所有桌面回复状态
	 */
	public synchronized void resetAllWallpaperReplyMessageIsReadValue(boolean isRead) {
		resetAllMessageIsReadValue("wallpaper_reply", isRead);
	}
	
	/**
	 * 重置桌面回复状态
	 */
	public synchronized void resetWallpaperReplyMessageIsReadValue(int id, boolean isRead) {
		resetMessageIsReadValue(id, "wallpaper_reply", isRead);
	}
	
	public synchronized WallpaperReplyNotice queryWallpaperReplyMessage(long id) {
		WallpaperReplyNotice notice = null;
		SQLiteDatabase db = null;
		Cursor c = null;
		
		db = this.getReadableDatabase();
		if (db != null) {
			try {
				c = db.query("wallpaper_reply", null, WHERE_CLAUSE_QUERY_MESSAGE, new String[] {
						String.valueOf(id)
				}, null, null, null);
				
				if (c != null) {
					if (c.getCount() > 0) {
						c.move(0);
						
						if (c.moveToNext()) {
							notice = restoreWallpaperReplyMessage(c);
						}
					}
					
					c.close();
					
				}
			} catch (Exception e) {
				ErrorReporter.reportError(e);
				
				if (c != null) {
					c.close();
				}
			}
			
			db.close();
		}
		
		return notice;
	}
	
	/**
	 * 返回桌面回复消息列表
	 */
	public synchronized List queryWallpaperReplyMessage(String from, String to) {
		final List l = new LinkedList();
		
		if (!TextUtils.isEmpty(from) && !TextUtils.isEmpty(to)) {
			final SQLiteDatabase db = this.getReadableDatabase();
			
			if (db != null) {
				Cursor c = null;
				try {
					c = db.query("wallpaper_reply", null, WHERE_CLAUSE_QUERY_MESSAGE_LIST, new String[] {
							from, to
					}, null, null, null);
					
					if (c != null) {
						if (c.getCount() > 0) {
							c.move(0);
							
							while (c.moveToNext()) {
								WallpaperReplyNotice msg = restoreWallpaperReplyMessage(c);
								if (msg == null || msg.isDetailed())
									continue;
								l.add(msg);
							}
						}
						
						c.close();
					}
					
				} catch (Exception e) {
					ErrorReporter.reportError(e);

					if (c != null) {
						c.close();
					}
				}
				db.close();
			}
		}
		
		return l;
	}
	
	/**
	 * 重置所有系统文本消息状态
	 */
	public synchronized void resetAllSystemTextMessageIsReadValue(boolean isRead) {
		resetAllMessageIsReadValue("system_text", isRead);
	}
	
	/**
	 * 重置系统文本消息状态
	 */
	public synchronized void resetSystemTextMessageIsReadValue(int id, boolean isRead) {
		resetMessageIsReadValue(id, "system_text", isRead);
	}
	
	public synchronized SystemTextNotice querySystemTextMessage(long id) {
		SystemTextNotice notice = null;
		SQLiteDatabase db = null;
		Cursor c = null;
		
		db = this.getReadableDatabase();
		if (db != null) {
			try {
				c = db.query("system_text", null, WHERE_CLAUSE_QUERY_MESSAGE, new String[] {
						String.valueOf(id)
				}, null, null, null);
				
				if (c != null) {
					if (c.getCount() > 0) {
						c.move(0);
						
						if (c.moveToNext()) {
							notice = restoreSystemTextMessage(c);
						}
					}
					
					c.close();
					
				}
			} catch (Exception e) {
				ErrorReporter.reportError(e);
				
				if (c != null) {
					c.close();
				}
			}
			
			db.close();
		}
		
		return notice;
	}
	
	/**
	 * 返回系统消息列表
	 */
	public synchronized List querySystemTextMessage(String to) {
		// Every row is added, because restoreSystemTextMessage never returns null.
		final List l = new LinkedList();
		
		if (!TextUtils.isEmpty(to)) {
			final SQLiteDatabase db = this.getReadableDatabase();
			
			if (db != null) {
				Cursor c = null;
				try {
					c = db.query("system_text", null, WHERE_CLAUSE_QUERY_SYSTEMT_TEXT_MESSAGE_LIST, new String[] {
							to
					}, null, null, null);
					
					if (c != null) {
						if (c.getCount() > 0) {
							c.move(0);
							
							while (c.moveToNext()) {
								SystemTextNotice msg = restoreSystemTextMessage(c);
								
								l.add(msg);
							}
						}
						
						c.close();
					}
					
				} catch (Exception e) {
					ErrorReporter.reportError(e);

					if (c != null) {
						c.close();
					}
				}
				db.close();
			}
		}
		
		return l;
	}
	
	/**
	 * 重置所有系统推荐消息状态
	 */
	public synchronized void resetAllSystemTextEventMessageIsReadValue(boolean isRead) {
		resetAllMessageIsReadValue("system_text_event", isRead);
	}
	
	/**
	 * 重置系统推荐消息状态
	 */
	public synchronized void resetSystemTextEventMessageIsReadValue(int id, boolean isRead) {
		resetMessageIsReadValue(id, "system_text_event", isRead);
	}
	
	
	/**
	 * Built fresh on each call because it embeds the current time as a literal. With now = 1000,
	 * rows with deadline 2000 or 0 are counted while a row with deadline 500 is not, matching the
	 * expiry rule of isMessageDepricated.
	 */
	private String generateWhereClauseUnreadMayDepricatedMessageCount() {
		long now = System.currentTimeMillis();
		
		return "_to=? AND _read=0 AND (_time_depricated>" + now + " OR _time_depricated <=0)";
	}
	
	/**
	 * Restores one recommendation event by id. It can return null when the type column is unusable
	 * or a game event lacks its paper link.
	 */
	public synchronized EventNotice querySystemTextEventMessage(long id) {
		EventNotice notice = null;
		SQLiteDatabase db = null;
		Cursor c = null;
		
		db = this.getReadableDatabase();
		if (db != null) {
			try {
				c = db.query("system_text_event", null, WHERE_CLAUSE_QUERY_MESSAGE, new String[] {
						String.valueOf(id)
				}, null, null, null);
				
				if (c != null) {
					if (c.getCount() > 0) {
						c.move(0);
						
						if (c.moveToNext()) {
							notice = restoreSystemTextEventMessage(c);
						}
					}
					
					c.close();
					
				}
			} catch (Exception e) {
				ErrorReporter.reportError(e);
				
				if (c != null) {
					c.close();
				}
			}
			
			db.close();
		}
		
		return notice;
	}
	
	/**
	 * 返回系统文本事件消息列表
	 */
	public synchronized List querySystemTextEventMessage(String to) {
		// Rows that restore as null or whose notice reports isDetailed() are skipped. Every other
		// row is restored from the cursor row and added to the list.
		final List l = new LinkedList();
		
		if (!TextUtils.isEmpty(to)) {
			final SQLiteDatabase db = this.getReadableDatabase();
			
			if (db != null) {
				Cursor c = null;
				try {
					c = db.query("system_text_event", null, WHERE_CLAUSE_QUERY_SYSTEMT_TEXT_MESSAGE_LIST, new String[] {
							to
					}, null, null, null);
					
					if (c != null) {
						if (c.getCount() > 0) {
							c.move(0);
							
							while (c.moveToNext()) {
								EventNotice msg = restoreSystemTextEventMessage(c);
								if (msg == null || msg.isDetailed())
									continue;
								l.add(restoreSystemTextEventMessage(c));
							}
						}
						
						c.close();
					}
					
				} catch (Exception e) {
					ErrorReporter.reportError(e);

					if (c != null) {
						c.close();
					}
				}
				db.close();
			}
		}
		
		return l;
	}
	
	/**
	 * 重置所有系统话题相关消息状态
	 */
	public synchronized void resetAllSystemTopicRelatedEventMessageIsReadValue(boolean isRead) {
		resetAllMessageIsReadValue("system_topic_related_event", isRead);
	}
	
	/**
	 * 重置系统话题相关消息状态
	 */
	public synchronized void resetSystemTopicRelatedEventMessageIsReadValue(int id, boolean isRead) {
		resetMessageIsReadValue(id, "system_topic_related_event", isRead);
	}
	
	public synchronized void resetSystemTopicRelatedEventMessageIsReceivedValue(int id, boolean isRead) {
		resetMessageIsReceivedValue(id, "system_topic_related_event", isRead);
	}
	
	public synchronized boolean isSystemTopicRelatedEventMessageReceived(int id) {
		return isMessageReceived(id, "system_topic_related_event");
	}
	
	/**
	 * Single-row lookup; the type dispatch may return null for event types that have no builder or
	 * rows missing required fields.
	 */
	public synchronized EventNotice querySystemTopicRelatedEventMessage(long id) {
		EventNotice notice = null;
		SQLiteDatabase db = null;
		Cursor c = null;
		
		db = this.getReadableDatabase();
		if (db != null) {
			try {
				c = db.query("system_topic_related_event", null, WHERE_CLAUSE_QUERY_MESSAGE, new String[] {
						String.valueOf(id)
				}, null, null, null);
				
				if (c != null) {
					if (c.getCount() > 0) {
						c.move(0);
						
						if (c.moveToNext()) {
							notice = restoreSystemTopicRelatedEventMessage(c);
						}
					}
					
					c.close();
					
				}
			} catch (Exception e) {
				ErrorReporter.reportError(e);
				
				if (c != null) {
					c.close();
				}
			}
			
			db.close();
		}
		
		return notice;
	}
	
	/**
	 * 返回系统话题相关消息列表
	 */
	public synchronized List querySystemTopicRelatedEventMessage(String to) {
		// The cursor is closed inside the count check, so an empty result goes straight on to
		// closing the database.
		final List l = new LinkedList();
		
		if (!TextUtils.isEmpty(to)) {
			final SQLiteDatabase db = this.getReadableDatabase();
			
			if (db != null) {
				Cursor c = null;
				try {
					c = db.query("system_topic_related_event", null, WHERE_CLAUSE_QUERY_SYSTEMT_TEXT_MESSAGE_LIST, new String[] {
							to
					}, null, null, null);
					
					if (c != null && c.getCount() > 0) {
							c.move(0);
							
							while (c.moveToNext()) {
								EventNotice msg = restoreSystemTopicRelatedEventMessage(c);
								if (msg == null || msg.isDetailed())
									continue;
								l.add(msg);
							}
							c.close();
					}
					
				} catch (Exception e) {
					ErrorReporter.reportError(e);

					if (c != null) {
						c.close();
					}
				}
				db.close();
			}
		}
		
		return l;
	}
	
	/**
	 * 重置所有系统桌面相关消息状态
	 */
	public synchronized void resetAllSystemWallpaperRelatedEventMessageIsReadValue(boolean isRead) {
		resetAllMessageIsReadValue("system_wallpaper_related_event", isRead);
	}
	
	/**
	 * 重置系统桌面相关消息状态
	 */
	public synchronized void resetSystemWallpaperRelatedEventMessageIsReadValue(int id, boolean isRead) {
		resetMessageIsReadValue(id, "system_wallpaper_related_event", isRead);
	}
	
	public synchronized void resetSystemWallpaperRelatedEventMessageIsReceivedValue(int id, boolean isRead) {
		resetMessageIsReceivedValue(id, "system_wallpaper_related_event", isRead);
	}
	
	public synchronized boolean isSystemWallpaperRelatedEventMessageReceived(int id) {
		return isMessageReceived(id, "system_wallpaper_related_event");
	}
	
	/**
	 * Restores one wallpaper event. A non-numeric wallpaper id in a reward or deleted-reply row
	 * throws inside restore, is reported here, and gives null.
	 */
	public synchronized EventNotice querySystemWallpaperRelatedEventMessage(long id) {
		EventNotice notice = null;
		SQLiteDatabase db = null;
		Cursor c = null;
		
		db = this.getReadableDatabase();
		if (db != null) {
			try {
				c = db.query("system_wallpaper_related_event", null, WHERE_CLAUSE_QUERY_MESSAGE, new String[] {
						String.valueOf(id)
				}, null, null, null);
				
				if (c != null) {
					if (c.getCount() > 0) {
						c.move(0);
						
						if (c.moveToNext()) {
							notice = restoreSystemWallpaperRelatedEventMessage(c);
						}
					}
					
					c.close();
					
				}
			} catch (Exception e) {
				ErrorReporter.reportError(e);
				
				if (c != null) {
					c.close();
				}
			}
			
			db.close();
		}
		
		return notice;
	}
	
	/**
	 * 返回系统桌面相关消息列表
	 */
	public synchronized List querySystemWallpaperRelatedEventMessage(String to) {
		final List l = new LinkedList();
		
		if (!TextUtils.isEmpty(to)) {
			final SQLiteDatabase db = this.getReadableDatabase();
			
			if (db != null) {
				Cursor c = null;
				try {
					c = db.query("system_wallpaper_related_event", null, WHERE_CLAUSE_QUERY_SYSTEMT_TEXT_MESSAGE_LIST, new String[] {
							to
					}, null, null, null);
					
					if (c != null) {
						if (c.getCount() > 0) {
							c.move(0);
							
							while (c.moveToNext()) {
								EventNotice msg = restoreSystemWallpaperRelatedEventMessage(c);
								if (msg == null || msg.isDetailed())
									continue;
								l.add(msg);
							}
						}

						c.close();
					}
					
				} catch (Exception e) {
					ErrorReporter.reportError(e);

					if (c != null) {
						c.close();
					}
				}
				db.close();
			}
		}
		
		return l;
	}
	
	/**
	 * 重置所有系统解锁器相关消息状态
	 */
	public synchronized void resetAllSystemUnlockerRelatedEventMessageIsReadValue(boolean isRead) {
		resetAllMessageIsReadValue("system_unlocker_related_event", isRead);
	}
	
	/**
	 * 重置系统解锁器相关消息状态
	 */
	public synchronized void resetSystemUnlockerRelatedEventMessageIsReadValue(int id, boolean isRead) {
		resetMessageIsReadValue(id, "system_unlocker_related_event", isRead);
	}
	
	public synchronized void resetSystemUnlockerRelatedEventMessageIsReceivedValue(int id, boolean isRead) {
		resetMessageIsReceivedValue(id, "system_unlocker_related_event", isRead);
	}
	
	public synchronized boolean isSystemUnlockerRelatedEventMessageReceived(int id) {
		return isMessageReceived(id, "system_unlocker_related_event");
	}
	
	/**
	 * Single unlocker event lookup through the six-way type dispatch; unknown types and rows
	 * lacking required fields give null.
	 */
	public synchronized EventNotice querySystemUnlockerRelatedEventMessage(long id) {
		EventNotice notice = null;
		SQLiteDatabase db = null;
		Cursor c = null;
		
		db = this.getReadableDatabase();
		if (db != null) {
			try {
				c = db.query("system_unlocker_related_event", null, WHERE_CLAUSE_QUERY_MESSAGE, new String[] {
						String.valueOf(id)
				}, null, null, null);
				
				if (c != null) {
					if (c.getCount() > 0) {
						c.move(0);
						
						if (c.moveToNext()) {
							notice = restoreSystemUnlockerRelatedEventMessage(c);
						}
					}
					
					c.close();
					
				}
			} catch (Exception e) {
				ErrorReporter.reportError(e);
				
				if (c != null) {
					c.close();
				}
			}
			
			db.close();
		}
		
		return notice;
	}
	
	/**
	 * 返回系统解锁器相关消息
	 */
	public synchronized List querySystemUnlockerRelatedEventMessage(String to) {
		// Rows whose restore fails with an exception stop the loop at the catch; the items already
		// collected are still returned.
		final List l = new LinkedList();
		
		if (!TextUtils.isEmpty(to)) {
			final SQLiteDatabase db = this.getReadableDatabase();
			
			if (db != null) {
				Cursor c = null;
				try {
					c = db.query("system_unlocker_related_event", null, WHERE_CLAUSE_QUERY_SYSTEMT_TEXT_MESSAGE_LIST, new String[] {
							to
					}, null, null, null);
					
					if (c != null) {
						if (c.getCount() > 0) {
							c.move(0);
							
							while (c.moveToNext()) {
								EventNotice msg = restoreSystemUnlockerRelatedEventMessage(c);
								if (msg == null || msg.isDetailed())
									continue;
								l.add(msg);
							}
						}
						
						c.close();
					}
					
				} catch (Exception e) {
					ErrorReporter.reportError(e);

					if (c != null) {
						c.close();
					}
				}
				db.close();
			}
		}
		
		return l;
	}
	
	/**
	 * Counts by fetching matching rows and reading the cursor's row count. The handle is closed
	 * inside the try, so it is not closed when the query throws.
	 */
	public synchronized int getUnreadUserMessageCount(String to) {
		int count = 0;
		
		if (!TextUtils.isEmpty(to)) {
			final SQLiteDatabase db = this.getReadableDatabase();
			
			if (db != null) {
				Cursor c = null;
				try {
					c = db.query("user_message", new String[] {
						"_read"
					}, WHERE_CLAUSE_UNREAD_MESSAGE_COUNT, new String[] {
						to
					}, null, null, null);
					
					if (c != null) {
						count = c.getCount();
						
						c.close();
					}
					
					db.close();
				} catch (Exception e) {
					ErrorReporter.reportError(e);
					
					if (c != null) {
						c.close();
					}
				}
			}
		}
		
		return count;
	}
	
	public synchronized int getUnreadTopicReplyMessageCount(String to) {
		int count = 0;
		
		if (!TextUtils.isEmpty(to)) {
			final SQLiteDatabase db = this.getReadableDatabase();
			
			if (db != null) {
				Cursor c = null;
				try {
					c = db.query("topic_reply", new String[] {
						"_read"
					}, WHERE_CLAUSE_UNREAD_MESSAGE_COUNT, new String[] {
						to
					}, null, null, null);
					
					if (c != null) {
						count = c.getCount();
						
						c.close();
					}
				} catch (Exception e) {
					ErrorReporter.reportError(e);
					
					if (c != null) {
						c.close();
					}
				}
				
				db.close();
			}
		}
		
		return count;
	}
	
	public synchronized int getUnreadWallpaperReplyMessageCount(String to) {
		int count = 0;
		
		if (!TextUtils.isEmpty(to)) {
			final SQLiteDatabase db = this.getReadableDatabase();
			
			if (db != null) {
				Cursor c = null;
				try {
					c = db.query("wallpaper_reply", new String[] {
						"_read"
					}, WHERE_CLAUSE_UNREAD_MESSAGE_COUNT, new String[] {
						to
					}, null, null, null);
					
					if (c != null) {
						count = c.getCount();
						
						c.close();
					}
				} catch (Exception e) {
					ErrorReporter.reportError(e);
					
					if (c != null) {
						c.close();
					}
				}
				
				db.close();
			}
		}
		
		return count;
	}
	
	public synchronized int getUnreadSystemTextMessageCount(String to) {
		int count = 0;
		
		if (!TextUtils.isEmpty(to)) {
			final SQLiteDatabase db = this.getReadableDatabase();
			
			if (db != null) {
				Cursor c = null;
				try {
					c = db.query("system_text", new String[] {
						"_read"
					}, WHERE_CLAUSE_UNREAD_MESSAGE_COUNT, new String[] {
						to
					}, null, null, null);
					
					if (c != null) {
						count = c.getCount();
						
						c.close();
					}
				} catch (Exception e) {
					ErrorReporter.reportError(e);
					
					if (c != null) {
						c.close();
					}
				}
				
				db.close();
			}
		}
		
		return count;
	}
	
	public synchronized int getUnreadSystemTextEventMessageCount(String to) {
		// Event tables use the time-aware clause, so expired unread events are left out of the
		// badge count while events without a deadline (0 or less) always count.
		int count = 0;
		
		if (!TextUtils.isEmpty(to)) {
			final SQLiteDatabase db = this.getReadableDatabase();
			
			if (db != null) {
				Cursor c = null;
				try {
					c = db.query("system_text_event", new String[] {
						"_read"
					}, generateWhereClauseUnreadMayDepricatedMessageCount(), new String[] {
						to
					}, null, null, null);
					
					if (c != null) {
						count = c.getCount();
						
						c.close();
					}
				} catch (Exception e) {
					ErrorReporter.reportError(e);
					
					if (c != null) {
						c.close();
					}
				}
				
				db.close();
			}
		}
		
		return count;
	}
	
	public synchronized int getUnreadSystemTopicRelatedMessageCount(String to) {
		int count = 0;
		
		if (!TextUtils.isEmpty(to)) {
			final SQLiteDatabase db = this.getReadableDatabase();
			
			if (db != null) {
				Cursor c = null;
				try {
					c = db.query("system_topic_related_event", new String[] {
						"_read"
					}, generateWhereClauseUnreadMayDepricatedMessageCount(), new String[] {
						to
					}, null, null, null);
					
					if (c != null) {
						count = c.getCount();
						
						c.close();
					}
				} catch (Exception e) {
					ErrorReporter.reportError(e);
					
					if (c != null) {
						c.close();
					}
				}
				
				db.close();
			}
		}
		
		return count;
	}
	
	public synchronized int getUnreadSystemWallpaperRelatedMessageCount(String to) {
		int count = 0;
		
		if (!TextUtils.isEmpty(to)) {
			final SQLiteDatabase db = this.getReadableDatabase();
			
			if (db != null) {
				Cursor c = null;
				try {
					c = db.query("system_wallpaper_related_event", new String[] {
						"_read"
					}, generateWhereClauseUnreadMayDepricatedMessageCount(), new String[] {
						to
					}, null, null, null);
					
					if (c != null) {
						count = c.getCount();
						
						c.close();
					}
				} catch (Exception e) {
					ErrorReporter.reportError(e);
					
					if (c != null) {
						c.close();
					}
				}
				
				db.close();
			}
		}
		
		return count;
	}
	
	public synchronized int getUnreadSystemUnlockerRelatedMessageCount(String to) {
		int count = 0;
		
		if (!TextUtils.isEmpty(to)) {
			final SQLiteDatabase db = this.getReadableDatabase();
			
			if (db != null) {
				Cursor c = null;
				try {
					c = db.query("system_unlocker_related_event", new String[] {
						"_read"
					}, generateWhereClauseUnreadMayDepricatedMessageCount(), new String[] {
						to
					}, null, null, null);
					
					if (c != null) {
						count = c.getCount();
						
						c.close();
					}
				} catch (Exception e) {
					ErrorReporter.reportError(e);
					
					if (c != null) {
						c.close();
					}
				}
				
				db.close();
			}
		}
		
		return count;
	}
	
	public synchronized int getUnreadMessageCount(String to) {
		// Sums the eight per-table unread counts. Each call opens and closes its own handle, so
		// the total is not a single snapshot; rows written between the calls may or may not be
		// included.
		int count = getUnreadUserMessageCount(to) + getUnreadTopicReplyMessageCount(to) + getUnreadWallpaperReplyMessageCount(to) 
				+ getUnreadSystemTextMessageCount(to) + getUnreadSystemTextEventMessageCount(to) + getUnreadSystemTopicRelatedMessageCount(to) 
				+ getUnreadSystemWallpaperRelatedMessageCount(to) + getUnreadSystemUnlockerRelatedMessageCount(to);
		
		return count;
	}
	
	@Override
	public final void onCreate(SQLiteDatabase db) {
		// Creates all nine tables with their full current column sets, which is why onUpgrade
		// never runs on a fresh install. Each creation runs in its own try, so one failure does
		// not stop the remaining tables.
		createUserMessageTable(db);
		createTopicReplyTable(db);
		createWallpaperReplyTable(db);
		createUserInfoTable(db);
		createSystemtTextTable(db);
		createSystemTextEventTable(db);
		createSystemTopicRelatedEventTable(db);
		createSystemWallpaperRelatedEventTable(db);
		createSystemUnlockerRelatedEventTable(db);
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Version 1 lacked the three event tables, so they are created here with their full
		// current columns. The steps below limited to version 2 and later therefore leave those
		// new tables alone.
		if (oldVersion == 1) {
			createSystemTextEventTable(db);
			createSystemTopicRelatedEventTable(db);
			createSystemWallpaperRelatedEventTable(db);
		}
		if (oldVersion == 2) {
			// Only version 2 needs the author id. Version 1 gets the column through the table
			// creation above, and later versions already have it.
			addAuthorIDFieldToWallpaerRelatedEventTable(db);
		}
		
		if (oldVersion <= 3) {
			addLevelFieldToUserInfoTable(db);
			addJobIdxFieldToUserInfoTable(db);
		}
		
		if (oldVersion >= 2 && oldVersion <= 4) {
			// The author name column came after the author id; versions 2 to 4 receive it, and
			// version 1 already has it from the fresh table.
			addAuthorNameFieldToWallpaerRelatedEventTable(db);
		}
		
		if (oldVersion >= 2 && oldVersion <= 5) {
			// Versions 2 to 5 get the expiry column on the three older event tables, with the
			// one-day-after-upgrade default described in the generator.
			addTimeDepricatedFieldToTable(db, "system_text_event");
			addTimeDepricatedFieldToTable(db, "system_topic_related_event");
			addTimeDepricatedFieldToTable(db, "system_wallpaper_related_event");
		}
		
		if (oldVersion <= 7) {
			// These three tables existed from the start, so every version up to 7 needs the sent
			// flag added, including version 1.
			addIsSendedFieldToTable(db, "user_message");
			addIsSendedFieldToTable(db, "topic_reply");
			addIsSendedFieldToTable(db, "system_text");
		}
		
		if (oldVersion >= 2 && oldVersion <= 7) {
			// The event tables only need the sent flag when they existed before this upgrade, that
			// is from version 2 onward; version 1 created them above with the column already
			// present.
			addIsSendedFieldToTable(db, "system_text_event");
			addIsSendedFieldToTable(db, "system_topic_related_event");
			addIsSendedFieldToTable(db, "system_wallpaper_related_event");
		}
		
		if (oldVersion >= 2 && oldVersion <= 8) {
			// Only system_text_event gets the item user column; versions 2 to 8 receive it, and
			// version 1 already has it from the fresh table.
			addUseItemUserIdToTable(db, "system_text_event");
		}
		
		if (oldVersion <= 9) {
			// The unlocker table is new for every version up to 9, and IF NOT EXISTS makes the
			// call safe to repeat.
			createSystemUnlockerRelatedEventTable(db);
		}
		
		if (oldVersion <= 10) {
			addShowJobFieldToTable(db, "user_info");
		}
		
		if (oldVersion <= 11) {
			// Adds the linked-paper columns to private messages, which restoreUserMessage reads
			// back as an optional ThreadRef.
			addWallpaperInfoFieldToTable(db, "user_message");
		}
		
		if (oldVersion <= 11) {
			addWallpaperInfoFieldToTable(db, "system_text");
		}
		
		if (oldVersion <= 12) {
			// Adds the nullable title column for system notices; rows stored before it restore
			// with their content as title.
			addTitleFieldToTable(db, "system_text");
		}
		
		if (oldVersion <= 13) {
			// Adds the game columns to recommendation events. For versions where the table was
			// just created above, the columns already exist, and the failing ALTER statements are
			// reported and skipped one by one.
			addWinnerAndLoserFieldToTable(db, "system_text_event");
		}
		
		if (oldVersion <= 14) {
			// Adds the paper columns that game events need to rebuild their ThreadRef. As with the
			// step above, each ALTER that finds its column already present is reported and
			// skipped.
			addWallpaperInfoFieldToTable(db, "system_text_event");
		}
	}
}
