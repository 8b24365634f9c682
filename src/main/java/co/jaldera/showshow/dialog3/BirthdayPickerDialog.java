/*
 * Shows a three-wheel year/month/day picker and turns wheel indexes into calendar values. Changing
 * the year or month wheel rebuilds the day wheel so its length fits that month, while the day
 * wheel only records the day. The static helpers post loading, success and error UI work to the
 * activity's UI thread, so the listener, submit task and reply callback can call them from any
 * thread. The dateString field is written by the submit task and read back when the save succeeds.
 */
package co.jaldera.showshow.dialog3;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Display;

import co.jaldera.showshow.R;
import co.jaldera.showshow.global.LoginManager;
import co.jaldera.showshow.global.ToastUtil;
import co.jaldera.showshow.ui.userzone.ActMyInformation;
import co.jaldera.showshow.view.wheelview.OnWheelChangedListener;
import co.jaldera.showshow.view.wheelview.WheelArrayAdapter;
import co.jaldera.showshow.view.wheelview.WheelView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public final class BirthdayPickerDialog extends Dialog implements
		OnWheelChangedListener {
	private static final String[] MONTHS = { "01月", "02月", "03月", "04月",
			"05月", "06月", "07月", "08月", "09月", "10月", "11月", "12月" };
	/**
	 * Set by BirthdaySubmitRunnable before the request is sent, so the success path can report the
	 * exact string that was saved.
	 */
	String dateString = null;
	final Activity activity;
	WheelView dayWheel;
	WheelView monthWheel;
	WheelView yearWheel;

	/**
	 * Current selection as calendar values (month 1–12, day from 1): they start at today,
	 * onChanged updates them, and getDayItems reads year and month to size the day wheel.
	 */
	private int day;
	private int month;
	private int year;

	public BirthdayPickerDialog(Activity act) {
		super(act, R.style.mydialog2);
		activity = act;
		setContentView(R.layout.dialog_select_dateofbirth);
		yearWheel = ((WheelView) findViewById(R.id.dialog_option_province));
		monthWheel = ((WheelView) findViewById(R.id.dialog_option_city));
		dayWheel = ((WheelView) findViewById(R.id.dialog_option_region));
		adjustTextSize();
		int[] today = getToday();
		year = today[0];
		month = today[1];
		day = today[2];
		String[] yearItems = getYearItems();
		String[] monthItems = MONTHS;
		String[] dayItems = getDayItems();

		yearWheel.setAdapter(new WheelArrayAdapter(yearItems, (byte) 0));
		monthWheel.setAdapter(new WheelArrayAdapter(monthItems, (byte) 0));
		dayWheel.setAdapter(new WheelArrayAdapter(dayItems, (byte) 0));
		yearWheel.addChangedListener(this);
		monthWheel.addChangedListener(this);
		dayWheel.addChangedListener(this);

		// Index 90 in the 1900-based year list is 1990; month and day start at their first
		// entries.
		yearWheel.setCurrentItem(90);
		monthWheel.setCurrentItem(0);
		dayWheel.setCurrentItem(0);
		findViewById(R.id.dialog_close_close_btn).setOnClickListener(
				new BirthdayConfirmListener(this));
		adjustTextSize();
	}

	/**
	 * Used when there is no logged-in user to submit with.
	 */
	public static void enableFlag() {
		LoginManager.autoLogin(true);
	}

	private void setWheelStyle(int offset, int textSize) {
		yearWheel.setItemOffset(offset);
		monthWheel.setItemOffset(offset);
		dayWheel.setItemOffset(offset);
		yearWheel.setTextSize(textSize);
		monthWheel.setTextSize(textSize);
		dayWheel.setTextSize(textSize);
	}

	/**
	 * The cast requires the hosting activity to be an ActMyInformation, or a ClassCastException is
	 * thrown; a null loading view is skipped.
	 */
	static void setLoadingVisibility(BirthdayPickerDialog dialog, int visibility) {
		if (((ActMyInformation) dialog.activity).getLoadingView() != null) {
			((ActMyInformation) dialog.activity).getLoadingView().setVisibility(visibility);
		}
	}

	/**
	 * Compares year first, then month, then day, so only a strictly later date returns true and
	 * today itself returns false.
	 */
	static boolean isAfterToday(int year, int month, int day) {
		int[] today = getToday();
		return (year > today[0]) || ((year == today[0]) && ((month > getToday()[1]) || ((month == getToday()[1]) && (day > getToday()[2]))));
	}

	/**
	 * Pads month and day to two digits but not the year: month 3 becomes "03", day 12 stays "12",
	 * and the parts are joined with hyphens after the year.
	 */
	static String formatDate(int year, int month, int day) {
		String str1 = new StringBuilder(String.valueOf(year)).toString();
		String str2 = new StringBuilder(String.valueOf(month)).toString();
		String str3 = new StringBuilder(String.valueOf(day)).toString();
		if (month < 10)
			str2 = "0" + month;
		if (day < 10)
			str3 = "0" + day;
		return str1 + "-" + str2 + "-" + str3;
	}

	static void showToast(BirthdayPickerDialog dialog, int resId) {
		ToastUtil.show(dialog.activity, dialog.activity.getString(resId));
	}

	/**
	 * Posts ShowMessageRunnable to the UI thread, so it may be called from the network callback.
	 */
	static void showSavedDate(BirthdayPickerDialog dialog, String date) {
		dialog.activity.runOnUiThread(new ShowMessageRunnable(dialog, date));
	}

	/**
	 * The label at index i is year 1900 + i, so the 151 entries end at 2050 and index 90 is 1990.
	 */
	private static String[] getYearItems() {
		String[] years = new String[151];
		for (int i = 0; i < 151; i++)
			years[i] = (1900 + i) + "年";
		return years;
	}

	private String[] getDayItems() {
		int i = year;
		int j = month;
		GregorianCalendar calendar = new GregorianCalendar();
		// MONTH is zero-based, hence j - 1.
		calendar.set(Calendar.YEAR, i);
		calendar.set(Calendar.MONTH, j - 1);
		// Day is set to 1 before the month length is read, so a current day such as 31 cannot roll
		// a shorter month over into the next one.
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		// For example, year 2000 with month 2 gives 29, which produces labels 01 to 29 with the
		// day suffix.
		int k = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		String[] days = new String[k];
		// Indexes 0 to 8 get a leading zero, so every day label has two digits.
		for (int m = 0; m < k; m++)
			if (m < 9)
				days[m] = ("0" + (m + 1) + "日");
			else
				days[m] = (1 + m + "日");
		return days;
	}

	/**
	 * Posts DismissRunnable so that closing the picker and showing the loading view both happen on
	 * the UI thread.
	 */
	static void dismissAndShowLoading(BirthdayPickerDialog dialog) {
		dialog.activity.runOnUiThread(new DismissRunnable(dialog));
	}

	/**
	 * Formats the current time as yyyy-MM-dd and cuts it at offsets 0–4, 5–7 and 8–10, giving
	 * {year, month 1–12, day}; parseInt drops the leading zeros.
	 */
	static int[] getToday() {
		int[] today = new int[3];
		Date now = new Date(System.currentTimeMillis());
		String str = new SimpleDateFormat("yyyy-MM-dd").format(now);
		today[0] = Integer.parseInt(str.substring(0, 4));
		today[1] = Integer.parseInt(str.substring(5, 7));
		today[2] = Integer.parseInt(str.substring(8, 10));
		return today;
	}

	/**
	 * Runs after a year or month change: it rebuilds the day list, then moves back to the stored
	 * day's position.
	 */
	private void updateDayWheel() {
		dayWheel.setAdapter(new WheelArrayAdapter(getDayItems(), (byte) 0));
		dayWheel.setCurrentItem(-1 + day);
	}

	/**
	 * Picks the item offset and text size by exact screen height in pixels. Heights of 1824 or
	 * less that match none of the listed values keep the wheel's own defaults.
	 */
	private void adjustTextSize() {
		DisplayMetrics metrics = new DisplayMetrics();
		Display display = activity.getWindowManager().getDefaultDisplay();
		display.getMetrics(metrics);
		int i = metrics.heightPixels;
		if (i == 1776) {
			setWheelStyle(0, 40);
			return;
		}
		if (i == 854) {
			setWheelStyle(33, 28);
			return;
		}

		if (i == 480) {
			setWheelStyle(20, 15);
			return;
		}
		if (i == 1280) {
			setWheelStyle(23, 30);
			return;
		}

		if (i == 1824) {
			setWheelStyle(20, 30);
			return;
		}
		if (i > 1824)
			setWheelStyle(0, 35);
	}

	/**
	 * Each show* helper posts one runnable that hides the loading view and toasts a fixed message.
	 */
	static void showServerError(BirthdayPickerDialog dialog) {
		dialog.activity.runOnUiThread(new ShowServerErrorRunnable(dialog));
	}

	static void showNetError(BirthdayPickerDialog dialog) {
		dialog.activity.runOnUiThread(new ShowNetErrorRunnable(dialog));
	}

	static void showSaveError(BirthdayPickerDialog dialog) {
		dialog.activity.runOnUiThread(new ShowSaveErrorRunnable(dialog));
	}

	@Override
	public final void onChanged(WheelView wheel, int newIndex) {
		// Year and month changes rebuild the day list because the month's length depends on both;
		// a day change only records the value.
		if (wheel == yearWheel) {
			year = (newIndex + 1900);
			updateDayWheel();
		} else if (wheel == monthWheel) {
			month = (newIndex + 1);
			updateDayWheel();
		} else if (wheel == dayWheel) {
			day = (newIndex + 1);
			return;
		}
	}
}
