/*
 * Dialog that shows a goods item, with its icon and name taken from goodsType, next to a user's
 * head view and nickname. On confirm it sends a GoodsRequest for that type and owner id.
 * GoodsQueryCallback handles the reply and may post PurchaseResultTask, NoticeTask,
 * LoginRedirectTask or MessageTask to the activity's UI thread. The package-private fields
 * activity, userInfo, nickname, ownerId, confirmButton and busy are shared with those tasks, which
 * dismiss the dialog and reset its state.
 */
package co.jaldera.showshow.purchase;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.jaldera.a.c.util.DeviceInfo;
import co.jaldera.showshow.R;
import co.jaldera.showshow.category2.GoodsRequest;
import co.jaldera.showshow.global.ItemFactory;
import co.jaldera.showshow.global.LevelColorResolver;
import co.jaldera.showshow.util.density.DensityUtil;
import co.jaldera.showshow.util.icon.ItemIcons;
import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.view.HeadView;

public final class ExchangeDialog extends Dialog implements View.OnClickListener {
	private ImageView iconView;
	private TextView labelView;
	private LinearLayout container;
	private TextView nicknameView;
	Button confirmButton;
	/**
	 * Gates the confirm button: onClick proceeds only while this is true and clears it, and
	 * MessageTask, NoticeTask and PurchaseResultTask set it back to true.
	 */
	boolean busy = true;
	private final HeadView headView;
	final Activity activity;
	final LDUserInfo userInfo;
	private final int goodsType;
	/**
	 * Set only by updateUserInfo. NoticeTask and PurchaseResultTask use it to name another owner,
	 * so it stays empty if only bindUserInfo was called.
	 */
	String nickname = "";
	/**
	 * The result tasks compare this with userInfo's user id to choose between own-pack wording and
	 * other-user wording.
	 */
	final String ownerId;

	public ExchangeDialog(Activity act, LDUserInfo ldInfo,
			int goodsType, String ownerId) {
		super(act, R.style.dialog_theme);
		setContentView(R.layout.dialog_pack_exchange);
		activity = act;
		headView = new HeadView(activity);
		userInfo = ldInfo;
		this.goodsType = goodsType;
		this.ownerId = ownerId;

		iconView = (ImageView) findViewById(R.id.iv_d_pack_exchange_icon);
		labelView = (TextView) findViewById(R.id.d_shopcard_gift_goodsprice);
		container = (LinearLayout) findViewById(R.id.ll_d_pack_exchange_holder);
		nicknameView = (TextView) findViewById(R.id.tv_d_pack_exchange_nickname);

		confirmButton = (Button) findViewById(R.id.bt_d_shopcard_gift_ok);
		confirmButton.setOnClickListener(this);

		// The avatar is 32dp square, and the sex and profession badges get 17/48 by 5/12 of it;
		// for example, 96px at 3x density gives 34 by 40 px after integer division.
		int size = DensityUtil.dip2px(activity, 32.0F);

		headView.setHeadFrameLayout(size, size);
		headView.setSexLayout(size * 17 / 48, size * 5 / 12);
		headView.setProfessionLayout(size * 17 / 48, size * 5 / 12);

		container.addView(headView);

		int type = this.goodsType;
		iconView.setImageDrawable(ItemIcons.getItemDrawable(this.activity,
				type));
		labelView.setText(ItemIcons.getItemName(type));
	}

	/**
	 * Posts MessageTask to the UI thread, so it can be called off the UI thread. The task
	 * dismisses this dialog, resets busy and opens a MessageDialog with the text.
	 */
	void showMessage(String message) {
		activity.runOnUiThread(new MessageTask(this, message));
	}

	/**
	 * Fills the head view and nickname from raw values, colours the name by level, and stores the
	 * nickname for later result messages.
	 */
	public final void updateUserInfo(int sex, String imgUrl, int level,
			String nickname) {
		headView.setUserInfo(ItemFactory.createNormal(sex, imgUrl, "noProfession",
				level));
		nicknameView.setText(nickname);
		nicknameView.setTextColor(LevelColorResolver
				.getLevelColor(level, activity.getResources()));
		this.nickname = nickname;
	}

	/**
	 * Unlike updateUserInfo, this builds the head item with createVip and an empty image url, and
	 * it does not store the nickname, so result messages keep any nickname set earlier.
	 */
	public final void bindUserInfo(LDUserInfo ldInfo) {
		int sex = -1;
		if (ldInfo.getSex() == "")
			sex = 1;
		else if (ldInfo.getSex() == "")
			sex = 0;
		headView.setUserInfo(ItemFactory.createVip(sex, "",
				"noProfession", ldInfo.getLevel()));
		nicknameView.setText(ldInfo.getNickname());
		nicknameView.setTextColor(LevelColorResolver.getLevelColor(
				ldInfo.getLevel(), activity.getResources()));
	}

	@Override
	public void onClick(View v) {
		// Only the confirm button starts a request, and only once until a result task resets busy.
		if (v == confirmButton && busy) {
			busy = false;
			confirmButton.setText("");
			// With no network, the request is skipped and showMessage reports it, which also
			// restores busy through MessageTask.
			if (DeviceInfo.getInstance().isNetworkConnected()) {
				GoodsRequest requestEntity = new GoodsRequest(
						goodsType, ownerId, 0);
				requestEntity.build(new GoodsQueryCallback(this));
			} else
				showMessage("");
		}
	}

}
