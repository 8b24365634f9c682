package co.jaldera.showshow.adapter2;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import co.jaldera.showshow.model.item.ItemSummary;
import co.jaldera.showshow.ui.ActDownloadRelation;

final class RelationClickListener implements View.OnClickListener {
	
	final ResourceGridAdapter adapter;

	RelationClickListener(ResourceGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		if (v != null && v instanceof TextView) {
			// Position comes from the tag set in getView. The last argument to show is
			// TYPE_UNLOCKER in lock mode and TYPE_WALLPAPER otherwise.
			int position = (((Integer) v.getTag()).intValue());
			ItemSummary item = adapter.getModel(position);
			FragmentActivity ac = adapter.fragment.getActivity();
			if (adapter.lockMode) {
				if (ac != null) {
					ActDownloadRelation.show(ac, item.id, item.count, ActDownloadRelation.TYPE_UNLOCKER);
				}
			} else {
				if (ac != null) {
					ActDownloadRelation.show(ac, item.id, item.count, ActDownloadRelation.TYPE_WALLPAPER);
				}
			}
		}
	}
}
