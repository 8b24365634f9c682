/*
 * Looks up a child view once per parent and caches it in a SparseArray stored as the parent's tag.
 * The tag must not be used for anything else: a tag of another type makes the cast throw. A
 * missing id caches null and is searched again on the next call.
 */
package co.jaldera.showshow.global;

import android.util.SparseArray;
import android.view.View;

public final class ViewTagCache {
	
	public static View findViewCached(View v, int resId) {
		SparseArray table = (SparseArray) v.getTag();
		if (table == null) {
			table = new SparseArray();
			v.setTag(table);
		}
		View target = (View) table.get(resId);
		if (target == null) {
			target = v.findViewById(resId);
			table.put(resId, target);
		}
		return target;
	}
}
