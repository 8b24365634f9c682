/*
 * Lazily created shared instance that reads the SIM subscriber id and classifies its prefix as a
 * Carrier.
 */
package co.jaldera.telecom;

import android.content.Context;
import android.telephony.TelephonyManager;

public final class OperatorResolver {
	public static OperatorResolver instance;
	private Context context;

	private OperatorResolver(Context context) {
		this.context = context;
	}

	/**
	 * Returns null for a null context; later calls return the first instance and ignore their own
	 * context, and the stored context is the application context.
	 */
	public static OperatorResolver getInstance(Context context) {
		if (context == null)
			return null;
		if (instance == null)
			instance = new OperatorResolver(context.getApplicationContext());
		return instance;
	}

	// maps the IMSI prefix (MCC + MNC) to the carrier
	public final Carrier detectOperator() {
		Carrier carrier = null;

		try {
			TelephonyManager telephonyManager = (TelephonyManager) this.context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// A null subscriber id, or a SecurityException when permission is missing, is caught
			// below and gives null; an unmatched prefix also gives null.
			String str = telephonyManager.getSubscriberId();
			if ((str.startsWith("46000")) || (str.startsWith("46002")) || (str.startsWith("46007"))) {
				carrier = Carrier.CMCC;
			} else if ((str.startsWith("46001")) || (str.startsWith("46006"))) {
				carrier = Carrier.CUCC;
			} else if ((str.startsWith("46003")) || (str.startsWith("46005"))) {
				carrier = Carrier.CTCC;
			}
		} catch (Exception e) {
			// carrier stays unknown
		}
		return carrier;
	}
}
