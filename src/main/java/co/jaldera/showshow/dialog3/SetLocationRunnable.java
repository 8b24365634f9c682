/*
 * Runs on the UI thread after a successful lookup: it writes the resolved city name into the
 * dialog's value view, toasts the fetch message, and clears the loading flag.
 */
package co.jaldera.showshow.dialog3;

import co.jaldera.showshow.R;

final class SetLocationRunnable implements Runnable {
	final FetchLocationCallback outer;
	private final String location;

		SetLocationRunnable(FetchLocationCallback callback,
				String cityName) {
		super();
		outer = callback;
		location = cityName;
	}

	@Override
	public final void run() {
		// The chain outer.outer.outer leads from the callback to the fetch task and then to the
		// dialog.
		outer.outer.outer.valueView.setText(location);
		outer.outer.outer.showMessage(R.string.profile_location_fetch);
		PersonalInfoDialog.clearLoading(outer.outer.outer);
	}
}
