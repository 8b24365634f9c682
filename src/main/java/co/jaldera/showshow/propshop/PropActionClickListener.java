/*
 * Handles taps on a prop row's action badge and picks an action from the goods id and the
 * adapter's viewMode. In "me" mode it can open a confirm dialog whose confirm goes to
 * PropConfirmListener, show a message, open an ExchangeDialog for the current user, or open the
 * user's information screen. In "other" mode it opens an ExchangeDialog for the user described by
 * the settings store, or explains that the prop can only be used on oneself. The row position
 * comes from the tag that PropListAdapter.getView sets on the badge.
 */
package co.jaldera.showshow.propshop;

import android.view.Gravity;
import android.view.View;

import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.dialog2.MessageDialog;
import co.jaldera.showshow.purchase.ExchangeDialog;
import co.jaldera.showshow.fetch.DetailLoader;
import co.jaldera.showshow.model.GoodsCountItem;
import co.jaldera.showshow.ui.userzone.ActMyInformation;
import co.jaldera.showshow.util.usersystem.LDUserInfo;

final class PropActionClickListener implements View.OnClickListener {

    final PropListAdapter owner;

    PropActionClickListener(PropListAdapter owner) {
        this.owner = owner;
    }
	@Override
	public final void onClick(View v) {
		int position = (int) v.getTag();
		GoodsCountItem item = owner.getPropItem(position);
		LDUserInfo currentUser = LDUserInfo.getCurrentUser();

		// Nothing happens when there is no current user.
		if (currentUser == null)
			return;

		if (owner.viewMode.equals("me")) {
			ExchangeDialog exchangeDialog = new ExchangeDialog( owner.activity, currentUser, item.goodsId, currentUser.getUid());

			// Ids 1, 3, 4 and 5 have actions in this mode; any other id does nothing.
			switch (item.goodsId) {
			case 1:
				MessageDialog dialogMsg = new MessageDialog(owner.activity);
				dialogMsg.setDialogGravity(Gravity.LEFT);
				dialogMsg.setDialogContent("即将跳转至您的动画锁屏作品 , 请选择作品使用发布符 。 ");
				dialogMsg.setOnDialogEventListener(new PropConfirmListener(owner, currentUser));

				dialogMsg.show();
				break;
			case 3:
				owner.showMessageDialog("此物品只能对他人使用 , 无法对自己使用 , 使用此物品可进入对方空间选择 。 ");
				break;
			case 4:
				exchangeDialog.bindUserInfo(currentUser);
				exchangeDialog.show();
				break;
			case 5:
				ActMyInformation.show(owner.activity, true);
				break;
			default:
				break;
			}
		} else if (owner.viewMode.equals("other"))  {

			// In this mode the target comes from the settings store: its loadKey becomes the
			// exchange target, and its type, nickname, status and title fill the dialog.
			DetailLoader resourceLoader = MyApplication.instance.getSettingsStore();
			ExchangeDialog exchangeDialog = new ExchangeDialog(owner.activity, currentUser, item.goodsId, 
					resourceLoader.loadKey);

			int type = resourceLoader.type;
			String username = resourceLoader.nickname;
			String title = resourceLoader.description;
			
			// Ids 3 and 4 both open the exchange dialog for the other user, while 1 and 5 only
			// explain that they work on oneself.
			switch (item.goodsId) {
			case 1:
				owner.showMessageDialog("此物品只能对自己使用 , 无法对他人使用 。 ");
				break;
			case 3:
				exchangeDialog.updateUserInfo(type, username, resourceLoader.status, resourceLoader.title);
				exchangeDialog.show();
				break;
			case 4:
				exchangeDialog.updateUserInfo(type, username, resourceLoader.status, resourceLoader.title);
				exchangeDialog.show();
				break;
			case 5:
				owner.showMessageDialog("此物品只能对自己使用 , 无法对他人使用 。 ");
				break;
			default:
				break;
			}
		}
	}
}
