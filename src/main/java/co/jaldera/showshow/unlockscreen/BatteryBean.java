/*
 * Captures one battery snapshot from a broadcast Intent's extras and stamps it with the current
 * wall-clock time. It also moves that snapshot to and from a row of the BATTERY table.
 * inflateByIntent fills the fields from the extras, transform2ContentValues writes them under the
 * column-name constants, and restore reads them back from a Cursor. All three share the same
 * constants, so a column added to one must be added to the others.
 */
package co.jaldera.showshow.unlockscreen;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.BatteryManager;

public class BatteryBean {
	/**
	 * Column names of the BATTERY table; both restore and transform2ContentValues key on these, so
	 * changing a value changes the stored schema.
	 */
	private static final String _STATUS = "STATUS";
	private static final String _HEALTH = "HEALTH";
	private static final String _PRESENT = "PRESENT";
	private static final String _LEVEL = "LEVEL";
	private static final String _SCALE = "SCALE";
	private static final String _ICON = "ICON";
	private static final String _PLUGGED = "PLUGGED";
	private static final String _VOLTAGE = "VOLTAGE";
	private static final String _TEMPERTURE = "TEMPERTURE";
	private static final String _TECHNOLOGY = "TECHNOLOTY";
	private static final String _TIME = "TIME";
	
	public static final String TABLE = "BATTERY";
	
	private int status;
	private int health;
	private boolean present;
	private int level;
	private int scale;
	private int iconSmall;
	private int plugged;
	private int voltage;
	private int temperture;
	private String technology;
	private long time;

	
	/**
	 * Missing extras fall back to the UNKNOWN status and health constants, false, or 0, and
	 * technology stays null. time records when this method ran, not when the broadcast was sent.
	 */
	public static BatteryBean inflateByIntent(Intent intent){
		BatteryBean bean = new BatteryBean();
		bean.status			= intent.getIntExtra("status", BatteryManager.BATTERY_STATUS_UNKNOWN);
		bean.health  		= intent.getIntExtra("health", BatteryManager.BATTERY_HEALTH_UNKNOWN);
		bean.present 		= intent.getBooleanExtra("present", false);
		bean.level	 		= intent.getIntExtra("level", 0);
		bean.scale   		= intent.getIntExtra("scale", 0);
		bean.iconSmall 		= intent.getIntExtra("icon-small", 0);
		bean.plugged 		= intent.getIntExtra("plugged", 0);
		bean.voltage 		= intent.getIntExtra("voltage", 0);
		bean.temperture 	= intent.getIntExtra("temperature", 0);
		bean.technology 	= intent.getStringExtra("technology");
		bean.time 			= System.currentTimeMillis();
		return bean;
	}
	
	
	/**
	 * Reads the row the cursor currently points at, so the caller must move the cursor first.
	 * present comes back true for any nonzero stored value.
	 */
	public static BatteryBean restore(Cursor cursor){
		BatteryBean bean = new BatteryBean();
		bean.time = cursor.getLong(cursor.getColumnIndex(_TIME));
		bean.status = cursor.getInt(cursor.getColumnIndex(_STATUS));
		bean.health  = cursor.getInt(cursor.getColumnIndex(_HEALTH));
		bean.present = cursor.getInt(cursor.getColumnIndex(_PRESENT)) == 0 ? false : true;
		bean.level	 = cursor.getInt(cursor.getColumnIndex(_LEVEL));
		bean.scale   = cursor.getInt(cursor.getColumnIndex(_SCALE));
		bean.iconSmall = cursor.getInt(cursor.getColumnIndex(_ICON));
		bean.plugged   = cursor.getInt(cursor.getColumnIndex(_PLUGGED));
		bean.voltage   = cursor.getInt(cursor.getColumnIndex(_VOLTAGE));
		bean.temperture= cursor.getInt(cursor.getColumnIndex(_TEMPERTURE));
		bean.technology= cursor.getString(cursor.getColumnIndex(_TECHNOLOGY));
		return bean;
	}
	
	public ContentValues transform2ContentValues(){
		ContentValues value = new ContentValues();
		value.put(_TIME, time);
		value.put(_STATUS, status);
		value.put(_HEALTH, health);
		// present is stored as 1 or 0, which restore's nonzero test turns back into the same
		// boolean.
		if(present)	value.put(_PRESENT, 1);
		else 		value.put(_PRESENT, 0);
		value.put(_LEVEL   , level);
		value.put(_SCALE   , scale);
		value.put(_ICON    , iconSmall);
		value.put(_PLUGGED , plugged);
		value.put(_VOLTAGE, voltage);
		value.put(_TEMPERTURE, temperture);
		value.put(_TECHNOLOGY, technology);
		return value;
	}	
	
}
