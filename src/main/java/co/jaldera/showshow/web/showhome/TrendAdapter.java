/*
 * Binds parsed TrendItem rows to list views. Each row gets an avatar, a nickname coloured by
 * level, its content, an image grid fed by a new ImageAdapter, and a headline area filled
 * according to the item's kind. ImageAdapter reads viewWidth and screenWidth to size cells, and
 * the click listeners read items and activity. Binding the last row asks the callback for older
 * trends, so paging is driven by scrolling to the end.
 */
package co.jaldera.showshow.web.showhome;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.global.ItemFactory;
import co.jaldera.showshow.global.LevelColorResolver;
import co.jaldera.showshow.global.UserInfoItem;
import co.jaldera.showshow.util.attach.ImageHelper;
import co.jaldera.showshow.util.density.DensityUtil;
import co.jaldera.showshow.view.HeadView;

import java.util.List;

class TrendAdapter extends BaseAdapter {
	final List items;
	final Activity activity;
	/**
	 * Width given by the caller; it sets the grid width and the size of ImageAdapter cells.
	 */
	int viewWidth = 0;
	/**
	 * Display width in pixels, set in the constructor; ImageAdapter uses it to size single-image
	 * cells.
	 */
	int screenWidth = 0;
	final private ShowHomeCallback callback;
	final private List emojis;
	TrendAdapter(List items, Activity activity, int viewWidth, ShowHomeCallback callback, List emojis) {
		this.items = items;
		this.activity = activity;
		this.viewWidth = viewWidth;
		this.callback = callback;
		this.emojis = emojis;
		
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		 screenWidth = dm.widthPixels;
	}
	
	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View ret, ViewGroup parent) {
		// This fresh holder is replaced by the tagged one when a recycled view is passed in.
		TrendHolder holder = new TrendHolder(this);
		LayoutInflater in = LayoutInflater.from(activity);
		int num = ((TrendItem) items.get(position)).images.size();
		if (ret == null) {
			ret = in.inflate(R.layout.item_show_trend, null);
			assert(ret != null);
			holder.attachedBadge = ret.findViewById(R.id.attachedBadge);
			holder.avatarContainer = (LinearLayout) ret.findViewById(R.id.avatarContainer);
			// The avatar is a HeadView created in code at 48 dp square and added to its container
			// once per inflated row.
			holder.avatar = new HeadView(activity);
			int px = DensityUtil.dipToPx(activity, 48.0F);
			holder.avatar.setHeadImageLayout(px, px);
			holder.avatarContainer.addView(holder.avatar);
			holder.userArea = (LinearLayout) ret.findViewById(R.id.userArea);
			holder.nickNameView = (TextView) ret.findViewById(R.id.nickname);
			holder.contentView = (TextView) ret.findViewById(R.id.contentView);
			holder.contentEdit = (EditText) ret.findViewById(R.id.contentEdit);
			holder.headlineView = (TextView) ret.findViewById(R.id.headlineView);
			holder.textView = (TextView) ret.findViewById(R.id.textView);
			holder.bubble = ret.findViewById(R.id.bubble);
			holder.imageGrid = (GridView) ret.findViewById(R.id.imageGrid);
			holder.imageGrid.setVerticalSpacing(4);
			holder.imageGrid.setHorizontalSpacing(4);
			// The grid's own click and pressed state is turned off, and a clear selector replaces
			// the default highlight if the drawable resolves.
			holder.imageGrid.setClickable(false);
			holder.imageGrid.setPressed(false);
			Drawable drawable1 = activity.getResources().getDrawable(R.drawable.grid_selector_clear);
			if (drawable1 != null) {
				holder.imageGrid.setSelector(drawable1);
			}
			holder.imageGrid.setOnItemClickListener(new ImageClickListener(this));
			ret.setTag(holder);
			
		} else {
			holder = (TrendHolder) ret.getTag();
		}
		
		// The position is stored on the user area at every bind, because views are recycled across
		// positions and UserClickListener must resolve the row currently shown.
		holder.userArea.setTag(position);
		holder.userArea.setOnClickListener(new UserClickListener(this));
		// Columns and grid width follow the image count. One image gives 1 column, 200 wide when
		// viewWidth is at least 200. Two or four give 2 columns, 300 wide above 450 or else two
		// thirds of viewWidth (300 gives 200). Any other count, zero included, gives 3 columns,
		// 450 wide above 450 or else filling the parent.
		if (num == 1) {
			holder.imageGrid.setNumColumns(1);
			if (viewWidth >= 200) {
				holder.imageGrid.setLayoutParams(new LinearLayout.LayoutParams(200, LinearLayout.LayoutParams.WRAP_CONTENT));
			} else {
				holder.imageGrid.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			}
		} else if (num == 2 || num == 4) {
			holder.imageGrid.setNumColumns(2);
			if (viewWidth > 450) {
				holder.imageGrid.setLayoutParams(new LinearLayout.LayoutParams(300, LinearLayout.LayoutParams.WRAP_CONTENT));
			} else {
				holder.imageGrid.setLayoutParams(new LinearLayout.LayoutParams(viewWidth / 3 * 2, LinearLayout.LayoutParams.WRAP_CONTENT));
			}
		} else {
			if (viewWidth > 450) {
				holder.imageGrid.setLayoutParams(new LinearLayout.LayoutParams(450, LinearLayout.LayoutParams.WRAP_CONTENT));
			} else {
				holder.imageGrid.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			}
			holder.imageGrid.setNumColumns(3);
		}
		// A new ImageAdapter per bind carries this row's URLs and its position down to the cells.
		holder.imageGrid.setAdapter(new ImageAdapter(this, ((TrendItem) items.get(position)).images, position));
		
		boolean attached = ((TrendItem) items.get(position)).attached;
		if (attached) {
			holder.attachedBadge.setVisibility(View.VISIBLE);
		} else {
			holder.attachedBadge.setVisibility(View.GONE);
		}
		
		// sex was stored as the decimal string of a JSON integer, so parsing it back succeeds for
		// items built by TrendItem.parseList.
		int sex = Integer.parseInt(((TrendItem) items.get(position)).sex);
		String faceImg = ((TrendItem) items.get(position)).faceImg;
		String job = ((TrendItem) items.get(position)).job;
		int level = ((TrendItem) items.get(position)).level;
		UserInfoItem item = ItemFactory.createNormal(sex, faceImg, job, level);
		holder.avatar.setUserInfo(item);
		holder.nickNameView.setText(((TrendItem) items.get(position)).nickName);
		holder.nickNameView.setTextColor(LevelColorResolver.getLevelColor(level, activity.getResources()));
		holder.contentView.setText(((TrendItem) items.get(position)).content);
		// Mutating the drawable before changing its tile mode keeps the change from reaching other
		// drawables loaded from the same resource.
		Drawable drawable = holder.bubble.getBackground();
		if (drawable != null && drawable instanceof BitmapDrawable) {
			BitmapDrawable b = (BitmapDrawable) drawable;
			b.mutate();
			b.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		}
		
		String headline = ((TrendItem) items.get(position)).headline;
		// Kind 2 shows the title in headlineView, and kind 3 shows text in textView. Both write
		// the headline into contentEdit, followed by the comment when the trend is a reply. Other
		// kinds leave these recycled views as they were.
		if (((TrendItem) items.get(position)).kind == 2) {
			holder.headlineView.setVisibility(View.VISIBLE);
			holder.textView.setVisibility(View.GONE);
			holder.headlineView.setText(((TrendItem) items.get(position)).title);
			if (((TrendItem) items.get(position)).replyTo == null) {
				holder.contentEdit.setText(headline);
			} else {
				// Emoji conversion runs over the joined headline and comment. The span start of 5
				// matches the five-character prefix that TrendItem.parseList puts before the
				// replied-to nickname.
				CharSequence spanText = ImageHelper.getInstance().toSpannable(
						activity, 
						this.emojis, 
						headline + ((TrendItem) items.get(position)).comment);
				SpannableStringBuilder style = new SpannableStringBuilder(spanText);
				// highlight the other user's nickname after the 5-character prefix
				style.setSpan(
						new ForegroundColorSpan(Color.parseColor("#66cc33")), 
						5, 5 + ((TrendItem) items.get(position)).replyTo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.contentEdit.setText(style);
			}
		} else if (((TrendItem) items.get(position)).kind == 3) {
			holder.headlineView.setVisibility(View.GONE);
			holder.textView.setVisibility(View.VISIBLE);
			holder.textView.setText(((TrendItem) items.get(position)).text);
			CharSequence newHeadline = null;
			if (((TrendItem) items.get(position)).replyTo != null) {
				CharSequence spanText = ImageHelper.getInstance().toSpannable(
						activity, 
						this.emojis, 
						headline + ((TrendItem) items.get(position)).comment);
				SpannableStringBuilder style = new SpannableStringBuilder(spanText);
				style.setSpan(
						new ForegroundColorSpan(Color.parseColor("#66cc33")), 
						5, 5 + ((TrendItem) items.get(position)).replyTo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				newHeadline = style;
			} else {
				newHeadline = headline;
			}
			holder.contentEdit.setText(newHeadline);
		}
		
		// Binding the last position triggers loadOlder, and it does so each time that row is
		// bound, not only the first time.
		if (items.size() == position + 1) {
			callback.loadOlder();
		}
		return ret;
	}
}
