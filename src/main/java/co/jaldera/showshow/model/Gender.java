package co.jaldera.showshow.model;

/**
 * UserSummary maps server sex 1 to Male, 0 to Female, and anything else to Unknown.
 */
public enum Gender {
	/** 女 */
	Female,
	/** 男 */
	Male,
	/** 未知 */
	Unknown
}
