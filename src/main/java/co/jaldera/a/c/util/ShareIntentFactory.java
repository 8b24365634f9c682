package co.jaldera.a.c.util;

import android.content.Intent;
import android.net.Uri;

/**
 * Intents for the system share sheet: a text, or a text with an image.
 */
public final class ShareIntentFactory {

	private ShareIntentFactory() {
	}

	public static Intent createTextShareIntent(String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		return Intent.createChooser(intent, null);
	}

	public static Intent createImageShareIntent(String text, Uri image) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		intent.putExtra(Intent.EXTRA_STREAM, image);
		return Intent.createChooser(intent, null);
	}

	public static Intent create(String text, Uri image) {
		return createImageShareIntent(text, image);
	}
}
