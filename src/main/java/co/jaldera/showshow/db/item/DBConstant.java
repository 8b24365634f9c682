/*
 * Names the item_db database, its version 1, and the goods table with its three columns for
 * ItemsDBHelper.
 */
package co.jaldera.showshow.db.item;

final class DBConstant {
	
	// DB info.
	static final String DB_NAME = "item_db";
	static final int DB_VERSION = 1;

	// table items
	static final String TABLE_NAME = "goods";
	static final String ID_INTEGER = "_id"; // _id
	
	static final String GOODSID_INTEGER = "_goodsid"; 
	static final String NUM_INTEGER = "num"; 

}
