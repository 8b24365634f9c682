/*
 * Shows one profile field: type 0 is the location and type 1 the birthday. For location, the
 * constructor may start a background lookup of the last known city and set the loading flag, which
 * the lookup's callbacks clear. The primary button opens OptionPickerDialog or
 * BirthdayPickerDialog. The confirm button may start a save on a new thread whose reply goes to
 * the shared InfoCallback, and the static helpers post result runnables to the UI thread so
 * callers need not be on it.
 */
package co.jaldera.showshow.dialog3;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.showshow.R;
import co.jaldera.showshow.global.LoginManager;
import co.jaldera.showshow.global.ToastUtil;
import co.jaldera.showshow.global.location.CityLocator;
import co.jaldera.showshow.ui.userzone.ActMyInformation;
import co.jaldera.showshow.util.usersystem.LDUserInfo;

public final class PersonalInfoDialog extends Dialog implements
		View.OnClickListener {
	/**
	 * The last known city code and name, taken from CityLocator at construction; the lookup starts
	 * only when both are non-null.
	 */
	String cityCode = null;
	String cityName = null;
	private View confirmButton;
	final Activity activity;
	/**
	 * One callback instance is shared by every save this dialog starts.
	 */
	final HttpCallback infoCallback = new InfoCallback(this);
	private String initialValue = null;
	/**
	 * True while a location lookup is in flight; until it is false again the primary button will
	 * not open the picker.
	 */
	boolean loading = false;
	private View primaryButton;
	/**
	 * 0 selects the location field and 1 the birthday field. With any other value the title and
	 * value stay unset and the primary button does nothing.
	 */
	int type = 0;
	TextView valueView;

	public PersonalInfoDialog(Activity act, int fieldType,
			String value) {
		super(act, R.style.mydialog2);
		activity = act;
		type = fieldType;
		initialValue = value;
		setContentView(R.layout.dialog_my_info_detail);
		cityCode = CityLocator.getInstance(act)
				.getLastKnownLocation()[0];
		cityName = CityLocator.getInstance(act)
				.getLastKnownLocation()[1];
		primaryButton = findViewById(R.id.dialog_my_info_detail_address_btn);
		primaryButton.setOnClickListener(this);
		confirmButton = findViewById(R.id.dialog_close_close_btn);
		confirmButton.setOnClickListener(this);
		TextView titleView = (TextView) findViewById(R.id.dialog_my_info_detail_title);
		valueView = (TextView) findViewById(R.id.dialog_my_info_detail_value);
		TextView clearView = (TextView) findViewById(R.id.dialog_my_info_detail_clear);
		if (type == 0) {
			titleView.setText(activity.getString(R.string.my_profile_detail_location));
			// Without a last known city the initial value is shown, or the fetch error text when
			// the initial value is empty.
			if ((cityCode != null) && (cityName != null)) {
				loading = true;
				showMessage(R.string.profile_location_locating);
				new Thread(new FetchLocationRunnable(this)).start();
			} else if ((initialValue == null) || (initialValue.length() == 0)) {
				valueView.setText(activity.getString(R.string.fetch_location_error));
			} else {
				valueView.setText(initialValue);
			}
			clearView.setVisibility(View.VISIBLE);
		} else if (type == 1) {
			titleView.setText(activity.getString(R.string.my_profile_detail_birthday));
			// A null or empty birthday shows "1990-01-01", the same value
			// SaveDefaultBirthdayRunnable sends.
			if ((initialValue == null) || (initialValue.length() == 0)) {
				valueView.setText("1990-01-01");
			} else {
				valueView.setText(initialValue);
			}
			clearView.setVisibility(View.GONE);
		}
	}

	final void showMessage(int resId) {
		ToastUtil.show(activity, activity.getString(resId));
	}

	static void showServerError(PersonalInfoDialog dialog) {
		dialog.activity.runOnUiThread(new ShowServerErrorRunnable2(dialog));
	}

	static void showResult(PersonalInfoDialog dialog, String value) {
		dialog.activity.runOnUiThread(new ShowResultRunnable(dialog, value));
	}

	static void showSuccessMessage(PersonalInfoDialog dialog) {
		dialog.activity.runOnUiThread(new HideLoadingSuccessRunnable(dialog));
	}

	/**
	 * Requires the activity to be an ActMyInformation; a null loading view is skipped.
	 */
	static void setLoadingVisibility(PersonalInfoDialog dialog, int visibility) {
		if (((ActMyInformation) dialog.activity).getLoadingView() != null) {
			((ActMyInformation) dialog.activity).getLoadingView().setVisibility(visibility);
		}
	}

	static void showNetError(PersonalInfoDialog dialog) {
		dialog.activity.runOnUiThread(new ShowNetErrorRunnable2(dialog));
	}

	static void showSaveError(PersonalInfoDialog dialog) {
		dialog.activity.runOnUiThread(new ShowTimeoutRunnable(dialog));
	}

	/**
	 * Only resets the flag, on whatever thread calls it.
	 */
	static void clearLoading(PersonalInfoDialog dialog) {
		dialog.loading = false;
	}

	@Override
	public final void onClick(View arg1) {
		if (arg1 == primaryButton) {
			if (type == 0) {
				// While a lookup is in flight, a click only repeats the locating toast.
				if (loading) {
					showMessage(R.string.profile_location_locating);
					return;
				} else {
					// This dialog closes before the picker opens, so only one of the two is shown.
					dismiss();
					new OptionPickerDialog(activity).show();
					return;
				}
			} else if (type == 1) {
				dismiss();
				new BirthdayPickerDialog(activity).show();
				return;
			}
		} else {
			if (arg1 == confirmButton) {
				if (type == 0) {
					new Thread(new SaveInfoRunnable(this)).start();
				} else if (type == 1) {
					// A birthday is saved only when none was set before; otherwise confirm just
					// closes the dialog.
					if ((initialValue == null)
							|| (initialValue.trim().length() == 0)) {
						activity.runOnUiThread(new DismissAndShowLoadingRunnable(this));
						LDUserInfo userInfo = LDUserInfo.getCurrent();
						// Without a logged-in user nothing is sent and autoLogin(true) is called
						// instead.
						if ((userInfo != null)
								&& (userInfo.isLoggedIn()))
							new Thread(new SaveDefaultBirthdayRunnable(this, userInfo)).start();
						else
							LoginManager.autoLogin(true);
					}
				}
				// Runs on every confirm click, after any save thread has been started.
				dismiss();
			}

		}
	}
}
