/*
 * Stores ad beans in a single SQLite table. Each ad's image is downloaded first and then saved
 * along with its local image path. AdBean.fromCursor maps the rows back into beans. Every method
 * opens the database, does its work and closes it again, so no connection is held between calls.
 * save relies on queryAll and deleteById to replace an existing row for the same ad id.
 */
package co.jaldera.showshow.ad;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

public final class AdDatabaseHelper extends SQLiteOpenHelper {
   private static String databaseName = "ad.db";
   /**
    * Raising this makes SQLiteOpenHelper call onUpgrade on existing installs.
    */
   private static int databaseVersion = 1;
   private static String tableName = "ad";
   /**
    * The column names below are the ones AdBean.fromCursor reads by name. Renaming one here
    * without renaming it there makes fromCursor throw.
    */
   private static String idColumn = "_id";
   private static String adIdColumn = "_adid";
   private static String showGapColumn = "_showgap";
   private static String showedColumn = "_showed";
   private static String adTypeColumn = "_adtype";
   private static String showTypeColumn = "_showtype";
   private static String downUrlColumn = "_downurl";
   private static String packageColumn = "_pkg";
   private static String iconUrlColumn = "_icourl";
   private static String imageUrlColumn = "_imgurl";
   private static String imagePathColumn = "_imgpath";
   private static String titleColumn = "_title";
   private static String descColumn = "_desc";
   private static String startTimeColumn = "_starttime";
   private static String endTimeColumn = "_endtime";
   private static String showCountColumn = "_showcount";
   
   /**
    * Written to _showcount on every save, so saving an ad again resets its count to 0.
    */
   private static int defaultShowCount = 0;
   private static int maxRetryCount = 3;
   
   public AdDatabaseHelper(Context aContext) {
       // The application context is passed so the helper does not keep an Activity alive.
       super(aContext.getApplicationContext(), databaseName, null,
               databaseVersion);
   }

   /**
    * Returns all rows, newest insert first, by ordering on the autoincrement _id descending. The
    * cursor and database are closed before returning, so the beans do not depend on the
    * connection.
    */
   public final List queryAll() {
       SQLiteDatabase db = getReadableDatabase();
       Cursor cursor = db.query(tableName, null, null, null, null, null,
               "_id desc");
       List list = AdBean.fromCursor(cursor);
       cursor.close();
       db.close();
       return list;
   }

   /**
    * Replaces rather than duplicates. Any stored ad whose id matches, ignoring case, is deleted
    * first, and then a new row is inserted. imgPath is stored in place of the bean's own
    * imagePath. Integer fields are written as text to match the varchar columns, and cursor.getInt
    * converts them back when read.
    */
   public final void save(AdBean data, String imgPath) {
       List list = queryAll();
       // 两个id一样，则直接删除旧数据。
       for (int i = 0, j = list.size(); i < j; i++) {
           if (data.getAdId().equalsIgnoreCase(((AdBean) list.get(i)).adId)) {
               deleteById(data.getAdId());
           }
       }
       SQLiteDatabase db = getWritableDatabase();
       ContentValues values = new ContentValues();
       values.put(adIdColumn, data.getAdId());
       values.put(showGapColumn, data.getShowGap()+"");
       values.put(showedColumn, data.getShowed()+"");
       values.put(adTypeColumn, data.getAdType()+"");
       values.put(showTypeColumn, data.getShowType()+"");
       values.put(downUrlColumn, data.getUrl());
       values.put(packageColumn, data.getPackageName());
       values.put(iconUrlColumn, data.getIcon());
       values.put(imageUrlColumn, data.getImageUrl());
       values.put(imagePathColumn, imgPath);
       values.put(titleColumn, data.getTitle());
       values.put(descColumn, data.getDesc());
       values.put(startTimeColumn, data.getStartTime());
       values.put(endTimeColumn, data.getEndTime());
       values.put(showCountColumn, defaultShowCount+"");
       // The row id returned by insert, which is -1 on failure, is not checked.
       db.insert(tableName, null, values);
       db.close();
   }

   /**
    * Binds adId as a query argument. This removes every row holding that value, and does nothing
    * if none match.
    */
   public final void deleteById(String adId) {
       SQLiteDatabase db = getWritableDatabase();
       String str4 = adIdColumn + "=? " ;
       String[] strArray = { adId };
       db.delete(tableName, str4, strArray);
       db.close();
   }

   /**
    * Runs only when the database file is first created. The autoincrement _id gives the insertion
    * order that queryAll sorts by.
    */
   public final void onCreate(SQLiteDatabase db) {
       String b = "CREATE TABLE "+ tableName + "(" + idColumn +
               " integer primary key autoincrement," + adIdColumn
               + " varchar(20)," + showedColumn + " varchar(10)," + showGapColumn 
               + " varchar(10)," + adTypeColumn + " varchar(10)," + packageColumn
               +" varchar(20)," + showTypeColumn + " varchar(10)," + downUrlColumn
               +" varchar(200)," + iconUrlColumn + " varchar(200)," + imageUrlColumn
               +" varchar(200)," + imagePathColumn + " varchar(200)," + titleColumn
               +" varchar(80)," + descColumn + " varchar(80)," + startTimeColumn 
               +" varchar(20)," + endTimeColumn + " varchar(20)," + showCountColumn 
               + " varchar(10))";
       db.execSQL(b);
   }

   @Override
   public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
       // Adds the amount column whatever the old and new versions are.
       db.execSQL("ALTER TABLE "+ tableName + " ADD amount integer");
   }
}
