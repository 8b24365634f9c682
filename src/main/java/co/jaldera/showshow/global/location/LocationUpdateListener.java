/*
 * LocationListener whose callbacks all do nothing. CityLocator registers it briefly with the
 * network provider around one last-known-location read and then removes it. The locator reference
 * it stores is never read.
 */
package co.jaldera.showshow.global.location;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

final class LocationUpdateListener implements LocationListener {
	final CityLocator locator;

	LocationUpdateListener(CityLocator locator) {
		this.locator = locator;
	}

	@Override
	public final void onLocationChanged(Location location) {
	}

	@Override
	public final void onProviderDisabled(String provider) {
	}

	@Override
	public final void onProviderEnabled(String provider) {
	}

	@Override
	public final void onStatusChanged(String provider, int status,
	      Bundle extras) {
	}
}
