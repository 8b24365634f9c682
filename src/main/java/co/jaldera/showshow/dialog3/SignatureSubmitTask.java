/*
 * Sends a signature off the UI thread: with a current user it builds a type "1" profile update
 * with the encoded text and hands the reply to SignatureCallback; otherwise it calls back into the
 * dialog.
 */
package co.jaldera.showshow.dialog3;

import co.jaldera.base.common.util.Codec;
import co.jaldera.showshow.category2.ProfileUpdateRequest;
import co.jaldera.showshow.util.usersystem.LDUserInfo;

import java.net.URLEncoder;

final class SignatureSubmitTask implements Runnable {
	
	final SignatureDialog dialog;
	
	private final String signature;

	SignatureSubmitTask(SignatureDialog dialog, final String signature) {
		this.dialog = dialog;
		this.signature = signature;
	}

	@Override
	public final void run() {
		LDUserInfo user = LDUserInfo.getCurrent();
		if (user != null) {
			// The text is URL-encoded, then passed through Codec. Type "1" goes with the
			// signature; the city picker sends "2".
			String encoded = new String(Codec.encode(URLEncoder.encode(signature).getBytes()));
			ProfileUpdateRequest.create(user.getUserId(), user.getToken(), "1", encoded).build(new SignatureCallback(this));
		} else {
			dialog.onSignatureSaved();
		}
	}

}
