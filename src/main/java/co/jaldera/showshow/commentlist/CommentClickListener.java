/*
 * Handles a tap on a comment group's divider and opens the resource that was commented on, reading
 * the group from the adapter's shared items list by its position. A group with the material type
 * label opens the material detail. A group whose resource name is null, empty or the text "null"
 * gets a deleted-resource toast. Otherwise only resType 11 opens the wallpaper detail.
 */
package co.jaldera.showshow.commentlist;

import android.view.View;

import co.jaldera.showshow.global.ToastUtil;
import co.jaldera.showshow.model.comment.ResourceDetail;
import co.jaldera.showshow.ui.material.ActPicMaterialDetail;
import co.jaldera.showshow.ui.new_wallpaperdetail.ui.ActWallpaperDetailNew;

final class CommentClickListener implements View.OnClickListener {

	private final int groupPosition;
	final CommentExpandableAdapter owner;

	CommentClickListener(CommentExpandableAdapter owner, int groupPosition) {
		this.owner = owner;
		this.groupPosition = groupPosition;
	}
	@Override
	public final void onClick(View v) {
		String resourceName = ((ResourceDetail) owner.items.get(groupPosition)).resName;
		// The material label is checked before the name, so a material group opens even when its
		// resource name is empty.
		if("[素材]".equals(((ResourceDetail) owner.items.get(groupPosition)).typeLabel.trim())) {
			ActPicMaterialDetail.show(owner.activity, ((ResourceDetail) owner.items.get(groupPosition)).resId, false);
		} else if (resourceName == null || resourceName.equals("null") || resourceName.equals("")) {
			ToastUtil.show(owner.activity, "资源已删除，无法访问");
		} else {
			// Resources with a valid name but any type other than 11 do nothing on tap.
			if (((ResourceDetail) owner.items.get(groupPosition)).resType == 11) {
				ActWallpaperDetailNew.show(owner.activity, Long.valueOf(((ResourceDetail) owner.items.get(groupPosition)).resId));
			}
		}
	}
}
