package co.jaldera.showshow.global;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import co.jaldera.showshow.R;
import co.jaldera.showshow.util.usersystem.LDUserInfo;

/**
 * A profession, by name, with the badge shown beside it. The names of the job numbers come from
 * the account server with the user; a number whose name is not known gives "".
 */
public final class JobNames {

	public final String name;

	private JobNames(String name) {
		this.name = name == null ? "" : name;
	}

	public static JobNames fromLabel(String label) {
		return new JobNames(label);
	}

	public static JobNames fromName(String name) {
		return new JobNames(name);
	}

	/** The name of job number index: known for the logged-in user's own job. */
	public static String getName(int index) {
		LDUserInfo user = LDUserInfo.getInstance();
		String name = user.getProfession();
		return index >= 0 && user.getJob() == index && !TextUtils.isEmpty(name) ? name : "";
	}

	public static String getJobName(int index) {
		return getName(index);
	}

	public static String nameOf(int index) {
		return getName(index);
	}

	public Drawable getIcon(Resources resources) {
		return resources.getDrawable(R.drawable.jobs_select);
	}

	public Drawable getDrawable(Resources resources) {
		return getIcon(resources);
	}
}
