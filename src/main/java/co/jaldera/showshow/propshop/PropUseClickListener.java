/*
 * Shows a description dialog when a prop row's content area is tapped, using the position tag to
 * find the goods id. Each of ids 1 to 5 gets its own content string, title and icon. The title and
 * icon views are made visible before they are filled.
 */
package co.jaldera.showshow.propshop;

import android.view.Gravity;
import android.view.View;

import co.jaldera.showshow.R;
import co.jaldera.showshow.dialog2.MessageDialog;
import co.jaldera.showshow.model.GoodsCountItem;
import co.jaldera.showshow.util.icon.ItemIcons;

final class PropUseClickListener implements View.OnClickListener {
    final PropListAdapter owner;

    PropUseClickListener(PropListAdapter owner) {
        this.owner = owner;
    }
	@Override
	public final void onClick(View v) {
		// True for any non-null view.
		if(v instanceof View) {
			int position = (int) v.getTag();
			GoodsCountItem item = owner.getPropItem(position);

			MessageDialog dialog = new MessageDialog(owner.activity);
			dialog.visableTitleView();
			dialog.visableDialoTitleIco();
			dialog.setDialogGravity(Gravity.LEFT);
			
			// Ids 1 to 4 use fixed titles, while 5 takes its name from ItemIcons. Any other id
			// shows the dialog without content, title or icon.
			switch (item.goodsId) {
			case 1:
				dialog.setDialogContent(owner.activity.getResources().getString(R.string.ldy_msg_use_create));
				dialog.setDialogTitle("发布符");
				dialog.setDialogTitleIco(ItemIcons.getItemDrawable(owner.activity, item.goodsId));
				break;
			case 2:
				dialog.setDialogContent(owner.activity.getResources().getString(R.string.ldy_msg_use_green));
				dialog.setDialogTitle("绿豆");
				dialog.setDialogTitleIco(ItemIcons.getItemDrawable(owner.activity, item.goodsId));
				break;
			case 3:
				dialog.setDialogContent(owner.activity.getResources().getString(R.string.ldy_msg_use_time));
				dialog.setDialogTitle("时间药水");
				dialog.setDialogTitleIco(ItemIcons.getItemDrawable(owner.activity, item.goodsId));
				break;
			case 4:
				dialog.setDialogContent(owner.activity.getResources().getString(R.string.ldy_msg_use_showla));
				dialog.setDialogTitle("还魂丹");
				dialog.setDialogTitleIco(ItemIcons.getItemDrawable(owner.activity, item.goodsId));
				break;
			case 5:
				dialog.setDialogContent(owner.activity.getResources().getString(R.string.ldy_msg_use_announcement));
				dialog.setDialogTitle(ItemIcons.getItemName(item.goodsId));

				dialog.setDialogTitleIco(ItemIcons.getItemDrawable(owner.activity, item.goodsId));
				break;
			}
			dialog.show();
		}
	}
}
