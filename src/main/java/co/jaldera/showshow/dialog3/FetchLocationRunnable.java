/*
 * A background task that sends the dialog's last known city code and name as a location query;
 * FetchLocationCallback receives the reply.
 */
package co.jaldera.showshow.dialog3;

import co.jaldera.showshow.category2.LocationQueryRequest;

final class FetchLocationRunnable implements Runnable {
	final PersonalInfoDialog outer;

	FetchLocationRunnable(PersonalInfoDialog dialog) {
		super();
		outer = dialog;
	}

	@Override
	public final void run() {
		// Both values were read in the dialog's constructor, and this task is only started when
		// neither is null.
		String cityCode = outer.cityCode;
		String cityName = outer.cityName;

		new LocationQueryRequest(cityCode, cityName).build(
				new FetchLocationCallback(this));
	}
}
