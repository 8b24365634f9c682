/*
 * Screen listing the user's own bids. start opens it for a result with request code 129, the code
 * ActNextBidList handles in onActivityResult. The base class calls onStartCreateView to inflate
 * the layout and set the title, then onViewCreated, where the back view is found and wired to
 * onClick.
 */
package co.jaldera.showshow.wallpaper.bid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.view.BaseFragmentActivity;

public class ActMyBidList extends BaseFragmentActivity
{

	private View backButton;

	public static void start(Activity activity)
	{
		Intent intent = new Intent();
		intent.setClass(activity, ActMyBidList.class);
		// 129 is the request code ActNextBidList checks before refreshing its visible fragment.
		activity.startActivityForResult(intent, 129);
		activity.overridePendingTransition(2130968621, 2130968622);
	}

	/*
	 * @see co.jaldera.showshow.view.BaseFragmentActivity#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		// Base click handling always runs first; only the back view leads to goBack here.
		if (v == backButton)
		{
			goBack(true);
		}
	}

	/*
	 * @see co.jaldera.showshow.view.BaseFragmentActivity#onStartCreateView(android.os.Bundle)
	 */
	@Override
	protected void onStartCreateView(Bundle savedInstanceState)
	{
		LayoutInflater inflater = getLayoutInflater();
		View contentView = inflater.inflate(2130903096, null);

		// 标题栏处理
		View _title = contentView.findViewById(R.id.layoutTitle);
		TextView titleView = (TextView) _title.findViewById(R.id.tvTitle);
		titleView.setText("为我的DIY作品打榜");
		// The back view is made visible here; its click listener is attached later in
		// onViewCreated.
		_title.findViewById(R.id.tvBack).setVisibility(View.VISIBLE);

		setContentView(contentView);
	}

	/*
	 * @see co.jaldera.showshow.view.BaseFragmentActivity#onViewCreated()
	 */
	@Override
	protected void onViewCreated()
	{
		super.onViewCreated();
		backButton = findViewById(R.id.tvBack);
		backButton.setOnClickListener(this);
	}

}
