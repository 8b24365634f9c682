/*
 * Shows an item description dialog when a store row's container is tapped. The row position comes
 * from the view's tag, set in StoreAdapter.getView, and selects the StoreBean. The bean's id picks
 * the description string, while the title and title icon come from ItemIcons. The dialog shows its
 * title and icon and aligns its content to the left.
 */
package co.jaldera.showshow.propshop;

import android.view.Gravity;
import android.view.View;

import co.jaldera.showshow.R;
import co.jaldera.showshow.dialog2.MessageDialog;
import co.jaldera.showshow.model.item.StoreBean;
import co.jaldera.showshow.util.icon.ItemIcons;

final class StoreClickListener implements View.OnClickListener {
    final StoreAdapter adapter;

    StoreClickListener(StoreAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        // The instanceof test passes for every non-null view, so any tagged view reaches the
        // lookup.
        if (v instanceof View) {
            int position = (Integer)v.getTag();
            StoreBean bean = adapter.getBean(position);
            MessageDialog dialog = new MessageDialog(adapter.context);
            dialog.visableTitleView();
            dialog.visableDialoTitleIco();
            dialog.setDialogGravity(Gravity.LEFT);
            // Ids 1 to 5 each set content, title and icon; for any other id the dialog is shown
            // with none of these set.
            switch (bean.id) {
                case 1: { // 发布符
                    dialog.setDialogContent(adapter.context.getResources().getString(R.string.des_default));
                    // The title uses the literal id, which equals bean.id inside each case.
                    dialog.setDialogTitle(ItemIcons.getItemName(1));
                    dialog.setDialogTitleIco(ItemIcons.getItemDrawable(adapter.context, bean.id));
                } break;
                case 2: { // 绿豆
                    dialog.setDialogContent(adapter.context.getResources().getString(R.string.des_lv_dou));
                    dialog.setDialogTitle(ItemIcons.getItemName(2));
                    dialog.setDialogTitleIco(ItemIcons.getItemDrawable(adapter.context, bean.id));
                } break;
                case 3: { // 时间药水
                    dialog.setDialogContent(adapter.context.getResources().getString(R.string.des_time_pill));
                    dialog.setDialogTitle(ItemIcons.getItemName(3));
                    dialog.setDialogTitleIco(ItemIcons.getItemDrawable(adapter.context, bean.id));
                } break;
                case 4: { // 还魂丹
                    dialog.setDialogContent(adapter.context.getResources().getString(R.string.des_return_dan));
                    dialog.setDialogTitle(ItemIcons.getItemName(4));
                    dialog.setDialogTitleIco(ItemIcons.getItemDrawable(adapter.context, bean.id));
                } break;
                case 5: {
                    dialog.setDialogContent(adapter.context.getResources().getString(R.string.des_cancel_potion));
                    dialog.setDialogTitle(ItemIcons.getItemName(5));
                    dialog.setDialogTitleIco(ItemIcons.getItemDrawable(adapter.context, bean.id));
                } break;
            }
            dialog.show();
        }
    }
}
