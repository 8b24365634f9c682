package co.jaldera.showshow.model.social;

import android.content.Context;
import android.graphics.drawable.Drawable;

import co.jaldera.showshow.R;

/**
 * Kind of a post attachment, with the icon its row shows.
 */
public enum AttachmentType {
	Other;

	public static AttachmentType defaultType() {
		return Other;
	}

	public Drawable getIcon(Context context) {
		return context.getResources().getDrawable(R.drawable.icon_attachment_default);
	}
}
