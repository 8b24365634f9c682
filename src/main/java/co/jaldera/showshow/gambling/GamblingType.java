/*
 * Integer result codes for competition requests. Each is negative, and its meaning is given in its
 * Javadoc.
 */
package co.jaldera.showshow.gambling;

/**
 * Holds only constants, and the values have gaps, such as -3, -4 and -11 to -13, plus the outlier
 * -98. Code matching on them must compare each constant rather than assume a range.
 */
class GamblingType {
	/**
	 * 提交的比拼虚拟币不对
	 */
	public static final int CODE_WRONG_SHOWCOIN = -2;
	/**
	 * 通用的错误
	 */
	public static final int CODE_UNKNOW_ERROE = -10;
	/**
	 * 已经加入比拼了
	 */
	public static final int CODE_ALREADY_JOIN = -5;
	/**
	 * 作品已经使用了
	 */
	public static final int CODE_WALLPAPER_USED = -6;
	/**
	 * 作品没了
	 */
	public static final int CODE_WALLPAPER_GONE = -7;
	/**
	 * 作品还能下载
	 */
	public static final int CODE_WALLPAPER_SELLING = -8;
	/**
	 * 作品使用权利违规
	 */
	public static final int CODE_WALLPAPER_NO_AUTHORITY = -9;
	/**
	 * 没有登录
	 */
	public static final int CODE_NO_LOGOIN = -98;
	
	/**
	 * 比拼已经开始
	 */
	public static final int CODE_GAME_STARTED = -14;
	
	/**
	 * 麦位错误
	 */
	public static final int CODE_GAME_SEAT_ERROR = -15;
	
	
	
	/**
	 * 麦位已经有人了
	 */
	public static final int CODE_GAME_SEAT_GOT_PERSON = -16;
	
	/**
	 * 原来抢的那个麦位上的作品丢了
	 */
	public static final int CODE_LAST_TABLE_GONE = -17;
	
	/**
	 * 用户没了
	 */
	public static final int CODE_USER_GONE = -18;
	
	/**
	 * 虚拟币不足
	 */
	public static final int CODE_SHOWCOIN_NOTENOUGH = -19;
}
