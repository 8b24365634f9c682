/*
 * Static helpers shared across screens: hiding the soft keyboard, reading integer flags out of
 * JSON server responses, and checking for installed packages through PackageUtils. The JSON
 * helpers never throw: malformed input gives false or 0.
 */
package co.jaldera.showshow.global;

import android.content.Context;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import co.jaldera.a.c.util.PackageUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class CommonUtils {
	
	public static void hideKeyboard(final Context context,
			final EditText searchContent) {
		// Any exception, including a null context or view, is swallowed, so the call never breaks
		// the caller.
		try {
			final InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(searchContent.getWindowToken(), 0);
		} catch (final Exception ee) {
		}
	}
	
	/**
	 * Returns true only when nodeName holds the integer 1. The node is read from the top-level
	 * object, or from the child named sonName when sonName is non-empty; for example
	 * {"res":{"code":1}} with sonName "res" and nodeName "code" gives true. A null result, a
	 * missing child or node, a non-integer value or bad JSON gives false.
	 */
	public static boolean isSuccessResult(final String nodeName,
			final String sonName, final String result) {
		try {
			JSONObject reslegal = null;
			if (result != null) {
				if (TextUtils.isEmpty(sonName)) {
					reslegal = new JSONObject(result);
				} else {
					reslegal = new JSONObject(result).getJSONObject(sonName);
				}
				if (reslegal.has(nodeName) && reslegal.getInt(nodeName) == 1) {
					return true;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Reads nodeName from the rewardResult child object. Returns 0 when the result is null, the
	 * child or node is absent, or the JSON cannot be parsed.
	 */
	public static int getRewardCount(final String nodeName, final String result) {
		try {
			if (result != null) {
				JSONObject reslegal = new JSONObject(result).getJSONObject("rewardResult");
				if (reslegal.has(nodeName)) {
					return reslegal.getInt(nodeName);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * True when any one of the four listed packages is present.
	 */
	public static boolean isLiveWallpaperInstalled() {
		return (PackageUtils.isAppInstalled("com.android.wallpaper.livepicker")
				|| PackageUtils.isAppInstalled("com.htc.livewallpaper.streak")
				|| PackageUtils.isAppInstalled("com.htc.livewallpaper.lava")
				|| PackageUtils.isAppInstalled("com.lewa.themechooser"));
	}
	
	/**
	 * Builds the package name by appending the id, so id 12 checks co.jaldera.livewallpaper.ld12.
	 */
	public static boolean isLiveWallpaperPackageInstalled(final long wallpaperId) {
		return PackageUtils.isAppInstalled("co.jaldera.livewallpaper.ld" + wallpaperId);
	}
}
