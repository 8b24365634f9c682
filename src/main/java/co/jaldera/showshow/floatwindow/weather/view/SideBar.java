/*
 * Vertical A–Z index strip. It draws 26 letters spaced evenly down its height. On touch, it maps
 * the finger's y position to a letter, shows that letter in a hint TextView, and scrolls a bound
 * ListView to that letter through the adapter's SectionIndexer. setTextView must be called before
 * any touch, because the touch handler uses the hint view without a null check. setListView is
 * optional.
 */
package co.jaldera.showshow.floatwindow.weather.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import co.jaldera.showshow.R;

// 侧边栏
public class SideBar extends View {

	/**
	 * 定义A-Z
	 */
	private char[] letters;

	/**
	 * 定义索引对象
	 */
	private SectionIndexer sectionIndexer = null;

	/**
	 * 据绑定的listview
	 */
	private ListView listView;

	/**
	 * 提示TextView
	 */
	private TextView hintView;

	public SideBar(Context context) {
		super(context);
		initLetters();
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLetters();
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initLetters();
	}

	/**
	 * 初始化26个字母
	 */
	private void initLetters() {
		// 初始化所有字母
		int i = 26;
		// Fills the array with 'A' through 'Z' in order, so index 0 is 'A' and index 25 is 'Z'.
		letters = new char[i];
		for (i = 0; i < 26; i++) {
			letters[i] = (char) ('A' + i);
		}
		// ARGB colour with an alpha byte, so the strip is drawn semi-transparent behind the
		// letters.
		this.setBackgroundColor(Color.parseColor("#9a666666"));
	}

	/*
	 * 绘图
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		Paint paint = new Paint();
		paint.setColor(getContext().getResources().getColor(R.color.white));
		paint.setTextSize(20);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextAlign(Paint.Align.CENTER);
		float widthCenter = getMeasuredWidth() / 2;
		if (letters.length > 0) {
			// Integer division gives each letter an equal band, and letter i's baseline sits at
			// the bottom of band i. For example, a height of 520 gives 20-pixel bands, with 'A'
			// drawn at y=20 and 'Z' at y=520.
			float height = getMeasuredHeight() / letters.length;
			for (int i = 0; i < letters.length; i++) {
				canvas.drawText(String.valueOf(letters[i]), widthCenter,
						height * (i + 1), paint);
			}
		}
		invalidate();
		super.onDraw(canvas);
	}

	/*
	 * 触摸事件处理
	 * 
	 * @see android.view.View#onTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		float y = event.getY();
		// Uses the same band size as drawing. With a height of 520, a touch at y=47 falls in band
		// 2, which is 'C'. Positions above or below the strip are clamped to 'A' or 'Z'.
		int height = getMeasuredHeight() / letters.length;
		int currentPosition = (int) y / height;
		if (currentPosition >= letters.length) {
			currentPosition = letters.length - 1;
		} else if (currentPosition < 0) {
			currentPosition = 0;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// Down and move both refresh the hint, so it tracks the letter under the finger while
			// dragging.
			hintView.setVisibility(View.VISIBLE);
			hintView.setBackgroundResource(R.drawable.yuanxingxuankuang);
			hintView.setWidth(100);
			hintView.setGravity(Gravity.CENTER);
			hintView.setHeight(100);
			hintView.setText(String.valueOf(letters[currentPosition]));
			hintView.setTextSize(34);
			if (listView != null) {
				// The indexer is fetched again whenever the list's adapter changes. The adapter
				// must implement SectionIndexer, or the cast throws ClassCastException.
				if (sectionIndexer == null || sectionIndexer != listView.getAdapter()) {
					sectionIndexer = (SectionIndexer) listView.getAdapter();
				}
				// The letter's char is passed as the section, so the adapter's
				// getPositionForSection receives character codes ('A' is 65) rather than 0-based
				// section indices.
				int position = sectionIndexer
						.getPositionForSection(letters[currentPosition]);
				// A result of -1 leaves the list where it is. Any other result selects the row
				// just above the returned position.
				if (position != -1) {
					listView.setSelection(position - 1);
				}
			}
			break;
		default:
			// Any other action, such as up or cancel, hides the hint.
			hintView.setVisibility(View.INVISIBLE);
			break;
		}
		// The event is always consumed, so this view keeps receiving the move and up events for
		// the whole gesture.
		return true;
	}

	public void setListView(ListView listview) {
		this.listView = listview;
	}

	public void setTextView(TextView textview) {
		this.hintView = textview;

	}
}
