/*
 * Keeps goods ids and counts in the goods table of the item_db SQLite database. The constructor
 * names the database and version, and onCreate builds the table. Each insert, update or query call
 * opens the database, runs one statement, then closes it. selectGoodsNum returns the total of num
 * over the whole table.
 */
package co.jaldera.showshow.db.item;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ItemsDBHelper extends SQLiteOpenHelper {
   
    public ItemsDBHelper(Context context) {
    	super(context, DBConstant.DB_NAME, null, DBConstant.DB_VERSION);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + DBConstant.TABLE_NAME +
			"(" + 
			DBConstant.ID_INTEGER + " integer primary key autoincrement ," +
			DBConstant.GOODSID_INTEGER + " integer not null," +
			DBConstant.NUM_INTEGER + " integer not null" +
			")");
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		switch (oldVersion) {
		case 1:
				// IF NOT EXISTS makes this rerun leave an existing goods table and its rows
				// intact; any other old version changes nothing.
				this.onCreate(db); // 直接创建最新表
			break;
		}
	}
	public void insertGoodsNum(int goodsid,int num) 
	{
	  
	   SQLiteDatabase db= getWritableDatabase();
	   // Adds a new row on every call without looking at existing rows, so two calls with one
	   // goodsid leave two rows.
	   db.execSQL("insert into" +
	   		" "+DBConstant.TABLE_NAME+"("+DBConstant.GOODSID_INTEGER+","+DBConstant.NUM_INTEGER+") values (? , ?)",new Object[]{goodsid,num});
       db.close();
	}
	
	//更新操作
	public void updateGoodsNum(int goodsid,int num)
	{
		SQLiteDatabase db=getWritableDatabase();
		// Sets num on every row with a matching goodsid; if no row matches, nothing is inserted.
		db.execSQL("update "+DBConstant.TABLE_NAME+" set"+" "+DBConstant.NUM_INTEGER+"= ?"+" "+"where "+DBConstant.GOODSID_INTEGER+"= ?",new Object[]{num,goodsid});
		db.close();
	}
	//查询操作
	public int selectGoodsNum()
	{
	    int count=0;
		 SQLiteDatabase db=getReadableDatabase();
		 Cursor cursor=db.rawQuery("select "+DBConstant.NUM_INTEGER+" from "+DBConstant.TABLE_NAME, null);
		 // Sums num across all rows whatever their goodsid. For example, rows with num 2 and 3
		 // give 5, and an empty table gives 0.
		 while(cursor.moveToNext())
		 {
		    count+=cursor.getInt(cursor.getColumnIndex(DBConstant.NUM_INTEGER));
		 }
		 cursor.close();
		 db.close();
		 return  count;
	}
	
}
