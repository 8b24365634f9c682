package co.jaldera.showshow.model;

/** One battery broadcast's readings, and when it came. */
public final class BatteryInfo {
	public int status;
	public int health;
	public boolean present;
	public int level;
	public int scale;
	public int iconSmall;
	public int plugged;
	public int voltage;
	public int temperature;
	public String technology;
	public long time;
}
