/*
 * Dialog that lists the channels from CardChannel.getCardChannels. When a row is tapped, it passes
 * that row's position to the owning ActPayDetailForGameCard's selectCardType and then closes
 * itself.
 */
package co.jaldera.showshow.pay;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import co.jaldera.showshow.R;

public final class CardTypeDialog extends Dialog implements AdapterView.OnItemClickListener {
	final ActPayDetailForGameCard card;
	final Activity activity;
	private List cardTypes;
	private TextView titleView;
	private ListView listView;

	public CardTypeDialog(ActPayDetailForGameCard card, Activity activity) {
		super(activity, R.style.DefaultDialogStyle);
		this.card = card;
		this.activity = activity;
		setContentView(R.layout.dialog_menu);
		titleView = (TextView) findViewById(R.id.title_text);
		titleView.setText("请选择游戏充值卡类型");
		listView = (ListView) findViewById(R.id.listview);
		listView.setOnItemClickListener(this);
		cardTypes = CardChannel.getCardChannels();
		// With a null or empty list no adapter is set, so the dialog opens with an empty list.
		if (cardTypes != null && cardTypes.size() != 0) {
			listView.setAdapter(new CardTypeAdapter(this, cardTypes));
		}
	}

	@Override
	public void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3) {
		// The position indexes the same list the adapter shows, so tapping the second row sends 1.
		card.selectCardType(arg2);
		dismiss();
	}

}
