/*
 * Holds the mailbox database's name and version and, in one nested class per table, the table name
 * and column name strings. Each constant's suffix (TEXT, INTEGER, LONG) records a column type by
 * name only; the strings themselves carry no type. The class and all its members are
 * package-private, so only code in the mailbox.db package can use them.
 */
package co.jaldera.showshow.mailbox.db;

final class Constant {
	static final String DB_NAME = "mailbox";
	static final int DB_VERSION = 15;

	/**
	 * Every column string in every table here starts with an underscore, while table names do not.
	 */
	static class TableUserInfo {
		static final String NAME = "user_info";
		static final String COL_UUID_TEXT = "_uuid";
		static final String COL_NAME_TEXT = "_name";
		static final String COL_HEAD_IMG_TEXT = "_head_img";
		static final String COL_SHOW_JOB_INTEGER = "_show_job";
		static final String COL_JOB_IDX_INTEGER = "_jobIdx";
		static final String COL_SEX_INTEGER = "_sex";
		static final String COL_LEVEL_INTEGER = "_level";
	}

	/**
	 * Only the table name is defined; TableShare reuses this same "user_message" string, so both
	 * classes point at one table.
	 */
	static class TableUserMessage {
		static final String NAME = "user_message";
	}

	static class TableTopicReply {
		static final String NAME = "topic_reply";
		static final String COL_BLOCK_ICON_TEXT = "_block_icon";
		static final String COL_TOPIC_TITLE_TEXT = "_topic_title";
		static final String COL_TOPIC_ID_TEXT = "_topic_id";
	}

	static class TableWallpaperReply {
		static final String NAME = "wallpaper_reply";
		static final String COL_WALLPAPER_ID_TEXT = "_wallpaper_id";
		static final String COL_PREVIEWS_TEXT = "_preview";
		static final String COL_WALLPAPER_TITLE_TEXT = "_wallpaper_title";
	}

	/**
	 * As with TableUserMessage, only the table name is set here.
	 */
	static class TableSystemText {
		static final String NAME = "system_text";
	}

	/**
	 * The event tables repeat the same strings for common columns such as "_type", "_is_received"
	 * and "_receive_url", so code can read those columns by one name from any of them.
	 */
	static class TableSystemTextEvent {
		static final String NAME = "system_text_event";
		static final String COL_TYPE_INTEGER = "_type";
		static final String COL_GAME_ID_TEXT = "_game_id";
		static final String COL_LOSER_TEXT = "_loser";
		static final String COL_WINNER_TEXT = "_winner";
		static final String COL_USE_ITEM_USER_ID_TEXT = "_use_item_user_id";
		static final String COL_RECEIVE_URL_TEXT = "_receive_url";
		static final String COL_IS_RECEIVED_INTEGER = "_is_received";
	}

	static class TableSystemWallpaperRelatedEvent {
		static final String NAME = "system_wallpaper_related_event";
		static final String COL_TYPE_INTEGER = "_type";
		static final String COL_WALLPAPER_ID_TEXT = "_wallpaper_id";
		static final String COL_AUTHOR_ID_TEXT = "_author";
		static final String COL_RECEIVE_URL_TEXT = "_receive_url";
		static final String COL_TITLE_TEXT = "_title";
		static final String COL_PREVIEWS_TEXT = "_preview";
		static final String COL_REPLY_TEXT = "_reply";
		static final String COL_AUTHOR_NAME_TEXT = "_author_name";
		static final String COL_IS_RECEIVED_INTEGER = "_is_received";
	}

	static class TableSystemTopicRelatedEvent {
		static final String NAME = "system_topic_related_event";
		static final String COL_REPLY_TEXT = "_reply";
		static final String COL_TOPIC_ID_TEXT = "_topic_id";
		static final String COL_BLOCK_ICON_TEXT = "_block_icon";
		static final String COL_TYPE_INTEGER = "_type";
		static final String COL_TITLE_TEXT = "_title";
		static final String COL_MANAGER_NAME_TEXT = "_manager_name";
		static final String COL_IS_RECEIVED_INTEGER = "_is_received";
		static final String COL_RECEIVE_URL_TEXT = "_receive_url";
		static final String COL_MANAGER_ID_TEXT = "_manager_id";
		static final String COL_PREVIEWS_TEXT = "_preview";
	}

	static class TableSystemUnlockerRelatedEvent {
		static final String NAME = "system_unlocker_related_event";
		/**
		 * This id column uses the string "_wallpaper_id", the same string as the wallpaper tables'
		 * id columns.
		 */
		static final String COL_UNLOCKER_ID_TEXT = "_wallpaper_id";
		static final String COL_TITLE_TEXT = "_title";
		static final String COL_PRICE_CURRENT_TEXT = "_price_current";
		static final String COL_RECEIVE_URL_TEXT = "_receive_url";
		static final String COL_COMPETE_USER_ID_TEXT = "_compete_user_id";
		static final String COL_TYPE_INTEGER = "_type";
		static final String COL_PREVIEW_TEXT = "_preview";
		static final String COL_PRICE_PREVIOUS_TEXT = "_price_previous";
		static final String COL_IS_RECEIVED_INTEGER = "_is_received";
	}

	/**
	 * Shares its NAME with TableUserMessage, so these columns belong to the "user_message" table;
	 * it is the only class here with an "_id" column and long time columns.
	 */
	static class TableShare {
		static final String NAME = "user_message";
		static final String COL_FROM_TEXT = "_from";
		static final String COL_TO_TEXT = "_to";
		static final String COL_TITLE_TEXT = "_title";
		static final String COL_CONTENT_TEXT = "_content";
		static final String COL_WALLPAPER_IMG_TEXT = "_paper_path";
		static final String COL_IS_SENDED_INT = "_is_sended";
		static final String COL_WALLPAPER_ID_TEXT = "_paper_id";
		static final String COL_TIME_LONG = "_time";
		static final String COL_ID_INTEGER = "_id";
		static final String COL_READ_INTEGER = "_read";
		static final String COL_WALLPAPER_TITLE_TEXT = "_paper_title";
		/**
		 * A second long timestamp column kept alongside COL_TIME_LONG.
		 */
		static final String COL_TIME_DEPRICATED_LONG = "_time_depricated";
	}

}
