package co.jaldera.showshow.userSystem;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import co.jaldera.showshow.R;

/** Shows the captcha picture that arrived (nothing when the fetch failed). */
final class VerifyCodeHandler extends Handler {
	private final ActUserSystemRegister register;

	VerifyCodeHandler(ActUserSystemRegister register) {
		this.register = register;
	}

	@Override
	public void handleMessage(Message msg) {
		register.progressDialog.dismiss();
		register.avatar = ActUserSystemRegister.scaleBitmap((Bitmap) msg.obj);
		((ImageView) register.findViewById(R.id.user_system_register_verify_code_image)).setImageBitmap(register.avatar);
	}
}
