/*
 * Maps numeric item ids to a drawable and a display name, each through its own switch, so all
 * three lookups must be kept in step when an id is added. getItemDrawable and getItemName share
 * the ids 1 to 5, 20 and 21, while getFallbackDrawable knows only 1 and 2. Each lookup has a
 * default branch, so an unknown id still gets a picture or a placeholder name.
 */
package co.jaldera.showshow.util.icon;

import android.content.Context;
import android.graphics.drawable.Drawable;

import co.jaldera.showshow.R;

public final class ItemIcons {

	/**
	 * Ids 1 and 2 give the same drawables that getItemDrawable shows for ids 20 and 21. Any other
	 * id falls back to the id-2 picture.
	 */
	public static Drawable getFallbackDrawable(Context context, int iconId) {
		Drawable result;
		switch (iconId) {
		case 1:
			result = context.getResources().getDrawable(R.drawable.propview_addsilver);
			break;
		case 2:
			result = context.getResources().getDrawable(R.drawable.propview_addticket);
			break;

		default:
			result = context.getResources().getDrawable(R.drawable.propview_addticket);
			break;
		}
		return result;
	}

	public static Drawable getItemDrawable(Context context, int iconId) {
		Drawable result;
		switch (iconId) {
		case 1:
			result = context.getResources().getDrawable(R.drawable.propview_buygift);
			break;
		case 2:
			result = context.getResources().getDrawable(R.drawable.propview_addvip);
			break;
		case 3:
			result = context.getResources().getDrawable(R.drawable.propview_fixsecond);
			break;
		case 4:
			result = context.getResources().getDrawable(R.drawable.propview_fixlocker);
			break;
		case 5:
			result = context.getResources().getDrawable(R.drawable.propview_fixname);
			break;
		case 20:
			result = context.getResources().getDrawable(R.drawable.propview_addsilver);
			break;
		case 21:
			result = context.getResources().getDrawable(R.drawable.propview_addticket);
			break;

		default:
			result = context.getResources().getDrawable(R.drawable.propview_buygift);
			break;
		}

		return result;
	}

	public static String getItemName(int iconId) {
		String result = "";
		switch (iconId) {
		case 1:
			result = "发布符";
			break;
		case 2:
			result = "绿豆";
			break;
		case 3:
			result = "时间药水";
			break;
		case 4:
			result = "还魂丹";
			break;
		case 5:
			result = "改名符";
			break;
		case 20:
			result = "银币";
			break;
		case 21:
			result = "秀票";
			break;
		default:
			result = "加载中...";
			break;
		}
		
		return result;
	}
}
