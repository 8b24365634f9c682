/*
 * Holds the mailbox database name and version, plus table and column names, with one static nested
 * class per table holding its NAME and COL_ strings. Every field is a compile-time constant, so
 * Java copies its value into each class that reads it, and those classes need recompiling after a
 * value changes. The class and its nested classes are package-private, so only code in the mailbox
 * package can refer to them. Several tables reuse the same column strings, such as _type,
 * _preview, _title, _reply, _is_received and _receive_url.
 */
package co.jaldera.showshow.db.mailbox;

final class Constant {
    
	final static String DB_NAME = "mailbox";
	/**
	 * Mailbox schema version 15, kept apart from the item database's own version in DBConstant.
	 */
	final static int DB_VERSION = 15;
	
	static class TableUserInfo {
		static final String NAME = "user_info";
		
		static final String COL_UUID_TEXT = "_uuid";
		static final String COL_NAME_TEXT = "_name";
		static final String COL_HEAD_IMG_TEXT = "_head_img";
		static final String COL_LEVEL_INTEGER = "_level";
		static final String COL_SEX_INTEGER = "_sex";
		static final String COL_JOB_IDX_INTEGER = "_jobIdx";
		static final String COL_SHOW_JOB_INTEGER = "_show_job";
	}
	
	/**
	 * Only the table name is defined here; TableShare names the same user_message table and lists
	 * its columns.
	 */
	static class TableUserMessage {
		static final String NAME = "user_message";
	}
	
	static class TableTopicReply {
		static final String NAME = "topic_reply";
		
		/**
		 * _block_icon and _topic_id reappear with the same strings in
		 * TableSystemTopicRelatedEvent.
		 */
		static final String COL_BLOCK_ICON_TEXT = "_block_icon";
		static final String COL_TOPIC_ID_TEXT = "_topic_id";
		static final String COL_TOPIC_TITLE_TEXT = "_topic_title";
	}

	static class TableWallpaperReply {
		static final String NAME = "wallpaper_reply";
		
		static final String COL_WALLPAPER_ID_TEXT = "_wallpaper_id";
		/**
		 * Maps to _preview, the same column string used by the topic, wallpaper and unlocker event
		 * tables.
		 */
		static final String COL_PREVIEWS_TEXT = "_preview";
		static final String COL_WALLPAPER_TITLE_TEXT = "_wallpaper_title";
	}
	
	static class TableSystemTopicRelatedEvent {
		static final String NAME = "system_topic_related_event";
		
		static final String COL_TYPE_INTEGER = "_type";
		static final String COL_MANAGER_ID_TEXT = "_manager_id";
		static final String COL_MANAGER_NAME_TEXT = "_manager_name";
		static final String COL_PREVIEWS_TEXT = "_preview";
		static final String COL_BLOCK_ICON_TEXT = "_block_icon";
		static final String COL_TOPIC_ID_TEXT = "_topic_id";
		static final String COL_TITLE_TEXT = "_title";
		static final String COL_REPLY_TEXT = "_reply";
		
		/**
		 * _is_received and _receive_url use the same strings in all four system event tables.
		 */
		static final String COL_IS_RECEIVED_INTEGER = "_is_received";
		static final String COL_RECEIVE_URL_TEXT = "_receive_url";
	}
	
	static class TableSystemWallpaperRelatedEvent {
		static final String NAME = "system_wallpaper_related_event";
		
		static final String COL_TYPE_INTEGER = "_type";
		/**
		 * The field ends in _ID but its column string is _author, while the name column is
		 * _author_name.
		 */
		static final String COL_AUTHOR_ID_TEXT = "_author";
		static final String COL_AUTHOR_NAME_TEXT = "_author_name";
		static final String COL_PREVIEWS_TEXT = "_preview";
		/**
		 * Same _wallpaper_id string as TableWallpaperReply.
		 */
		static final String COL_WALLPAPER_ID_TEXT = "_wallpaper_id";
		static final String COL_TITLE_TEXT = "_title";
		static final String COL_REPLY_TEXT = "_reply";
		
		static final String COL_IS_RECEIVED_INTEGER = "_is_received";
		static final String COL_RECEIVE_URL_TEXT = "_receive_url";
	}
	
	static class TableSystemUnlockerRelatedEvent {
		static final String NAME = "system_unlocker_related_event";
		
		static final String COL_TYPE_INTEGER = "_type";
		/**
		 * The field name says unlocker, but the column string is _wallpaper_id, the same string
		 * the wallpaper tables use; SQL sees only the string.
		 */
		static final String COL_UNLOCKER_ID_TEXT = "_wallpaper_id";
		static final String COL_TITLE_TEXT = "_title";
		static final String COL_COMPETE_USER_ID_TEXT = "_compete_user_id";
		/**
		 * This table has the singular COL_PREVIEW_TEXT, where the other tables have
		 * COL_PREVIEWS_TEXT; both map to _preview.
		 */
		static final String COL_PREVIEW_TEXT = "_preview";
		static final String COL_PRICE_CURRENT_TEXT = "_price_current";
		static final String COL_PRICE_PREVIOUS_TEXT = "_price_previous";
		
		static final String COL_IS_RECEIVED_INTEGER = "_is_received";
		static final String COL_RECEIVE_URL_TEXT = "_receive_url";
	}
	
	static class TableSystemTextEvent {
		static final String NAME = "system_text_event";
		
		/**
		 * _type here is the same column string as in the other three system event tables.
		 */
		static final String COL_TYPE_INTEGER = "_type";
		static final String COL_GAME_ID_TEXT = "_game_id";
		static final String COL_WINNER_TEXT = "_winner";
		static final String COL_LOSER_TEXT = "_loser";
		static final String COL_USE_ITEM_USER_ID_TEXT = "_use_item_user_id";
		
		static final String COL_IS_RECEIVED_INTEGER = "_is_received";
		static final String COL_RECEIVE_URL_TEXT = "_receive_url";
	}
	
	/**
	 * Only the table name is given; no columns for system_text are listed here.
	 */
	static class TableSystemText {
		static final String NAME = "system_text";
	}

	static class TableShare {
		/**
		 * Same table name as TableUserMessage, so these columns belong to the user_message table.
		 */
		static final String NAME = "user_message";
		
		static final String COL_ID_INTEGER = "_id";
		static final String COL_FROM_TEXT = "_from";
		static final String COL_TO_TEXT = "_to";
		static final String COL_TIME_LONG = "_time";
		static final String COL_TITLE_TEXT = "_title";
		static final String COL_CONTENT_TEXT = "_content";
		/**
		 * The column strings start with _paper, not _wallpaper as the field names do, so SQL text
		 * must use _paper_id, _paper_path and _paper_title.
		 */
		static final String COL_WALLPAPER_ID_TEXT = "_paper_id";
		static final String COL_WALLPAPER_IMG_TEXT = "_paper_path";
		static final String COL_WALLPAPER_TITLE_TEXT = "_paper_title";
		static final String COL_READ_INTEGER = "_read";
		static final String COL_IS_SENDED_INT = "_is_sended";
		/**
		 * A second long column besides _time, spelled _time_depricated in the stored name.
		 */
		static final String COL_TIME_DEPRICATED_LONG = "_time_depricated";
	}
	
}
