/*
 * Builds a list of share targets. setShareItems inflates one row per icon and label, tags each row
 * with its index and adds a one-pixel divider after it. onClick maps the tapped index to a call on
 * a DetailShareActivity helper. setShareData must run before the first tap, because the helper
 * receives the type, title and URL only once, on that tap.
 */
package co.jaldera.showshow.wallpaper.detail;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.global.DetailShareActivity;

@SuppressWarnings("all")
public class ShareItemView extends LinearLayout implements View.OnClickListener
{

	private LayoutInflater inflater;

	private ShareItemView(Context context)
	{
		super(context);
		init(context);
	}

	public ShareItemView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	private void init(Context c)
	{
		inflater = LayoutInflater.from(c);
	}

	/**
	 * Drops the helper and the inflater; setShareItems uses the inflater, so it cannot run after
	 * this.
	 */
	public final void release()
	{
		if (shareHelper != null)
		{
			shareHelper.release();
			shareHelper = null;
		}
		inflater = null;
	}

	public final void setShareData(String title, String url, int type)
	{
		shareTitle = title;
		shareUrl = url;
		shareType = type;
	}

	private String shareTitle, shareUrl;
	private int shareType;
	private DetailShareActivity shareHelper;

	/**
	 * 设置内容<br>
	 */
	public final void setShareItems(int[] icons, String[] strings)
	{

		// Nothing is added when either array is null or empty or the lengths differ; index i pairs
		// icons[i] with strings[i].
		if (icons == null || strings == null || icons.length != strings.length || icons.length <= 0) return;

		int i = 0, count = icons.length;
		while (i < count)
		{

			// 按钮
			int icon = icons[i];
			String topic = strings[i];

			ViewGroup itemView = (ViewGroup) inflater.inflate(2130903166, null);
			Drawable backDrawable = getResources().getDrawable(2130838281);
			itemView.setBackgroundDrawable(backDrawable);

			ImageView imageView = (ImageView) itemView.findViewById(R.id.ivTopic);
			TextView textView = (TextView) itemView.findViewById(R.id.tvTopic);
			textView.setTextSize(12);

			imageView.setImageDrawable(getResources().getDrawable(icon));
			textView.setText(topic);

			// The tag is the index onClick switches on, so array order decides each row's target:
			// 0 Weibo, 1 QQ, 2 and 3 WeChat with arguments 1 and 0, 4 Qzone, 5 Tencent Weibo, 6
			// other.
			itemView.setTag(i);
			itemView.setOnClickListener(this);
			addView(itemView);

			// 分割线
			View line = new View(getContext());
			// Each item adds two children, a row and a divider, so three items give six child
			// views.
			line.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 1));
			line.setBackgroundColor(Color.parseColor("#d1decf"));
			addView(line);

			// loop
			i += 1;
		}
	}

	boolean clicked = false;
	private boolean shareStarted = false;

	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v)
	{

		// 內容部分的点击事件处理

		Activity activity = ((Activity) getContext());

		// getContext() must be an Activity for the cast above. The helper is set up on the first
		// tap only, and later setShareData calls do not reach it because shareStarted stays true.
		if (!shareStarted)
		{
			shareHelper = DetailShareActivity.getInstance(activity);
			shareHelper.setShareData(shareType, shareTitle, shareUrl);
			shareStarted = true;
		}

		// Tags outside 0 to 6 fall through to default and do nothing.
		switch (Integer.parseInt(v.getTag().toString()))
		{
		case 0:
			shareHelper.shareToWeibo();
			break;
		case 1:
			shareHelper.shareToQQ();
			break;
		case 2:
			shareHelper.shareToWeChat(1);
			break;
		case 3:
			shareHelper.shareToWeChat(0);
			break;
		case 4:
			shareHelper.shareToQzone();
			break;
		case 5:
			shareHelper.shareToTencentWeibo();
			break;
		case 6:
			shareHelper.shareByOther();
			break;
		default:
			break;
		}
	}

}
