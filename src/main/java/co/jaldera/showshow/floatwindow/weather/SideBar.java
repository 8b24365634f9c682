/*
 * Draws a vertical A to Z strip and turns touches on it into a letter popup and a jump in an
 * attached list. The strip's height is split into 26 equal slots; onTouchEvent maps the touch y to
 * a slot, shows that letter in the text view given by setTextView, and asks the list adapter, read
 * as a SectionIndexer, where that letter's section starts. setTextView must be called before the
 * first touch because the text view is used without a null check.
 */
package co.jaldera.showshow.floatwindow.weather;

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

public class SideBar extends View
{
	private char[] letters;
	private TextView textView;
	private ListView listView;
	private SectionIndexer sectionIndexer = null;

	public SideBar(Context context)
	{
		super(context);
		init();
	}

	public SideBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}

	private void init()
	{
		letters = new char[] { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I',
				'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U',
				'V', 'W', 'X', 'Y', 'Z' };
		this.setBackgroundColor(Color.parseColor("#9a666666"));
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		Paint paint = new Paint();
		paint.setColor(this.getContext().getResources().getColor(R.color.sidebar_text_color));
		paint.setTextSize(20);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextAlign(Paint.Align.CENTER);
		float widthCenter = getMeasuredWidth() / 2;
		if (letters.length > 0)
		{
			// Each letter gets an equal slice of the height, with its baseline at the bottom of
			// its slice: a measured height of 520 gives slices of 20, so 'A' is drawn at y=20 and
			// 'Z' at y=520.
			float height = getMeasuredHeight() / letters.length;
			float top = height;
			for (int i = 0; i < letters.length; i++)
			{
				canvas.drawText(String.valueOf(letters[i]), widthCenter, top, paint);
				top = top + height;
			}
		}
		invalidate();
		super.onDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		super.onTouchEvent(event);
		// Integer division picks the slot: with height 520 each slot is 20 px, so a touch at y=45
		// gives index 2, 'C'; touches above or below the strip are clamped to 'A' or 'Z'.
		int index = (int) event.getY() / (getMeasuredHeight() / letters.length);
		if (index >= letters.length)
		{
			index = letters.length - 1;
		}
		else if (index < 0)
		{
			index = 0;
		}
		// Down and move show the popup letter; up, cancel and any other action hide it.
		if (event.getAction() == MotionEvent.ACTION_DOWN
				|| event.getAction() == MotionEvent.ACTION_MOVE)
		{
			textView.setVisibility(View.VISIBLE);
			textView.setBackgroundResource(R.drawable.show_head_toast_bg);
			textView.setWidth(100);
			textView.setGravity(Gravity.CENTER);
			textView.setHeight(100);
			textView.setText(String.valueOf(letters[index]));
			textView.setTextSize(34);
			if (listView != null)
			{
				if (sectionIndexer == null)
				{
					// The adapter is read as an indexer once, on the first touch after a list is
					// set, and reused from then on.
					sectionIndexer = (SectionIndexer) listView.getAdapter();
				}

				int position = sectionIndexer.getPositionForSection(letters[index]);
				// -1 means the adapter has no section for this letter, so the list stays put;
				// otherwise the selection lands one row before the reported position.
				if (position != -1)
				{
					listView.setSelection(position - 1);
				}

			}
		}
		else
		{
			textView.setVisibility(View.INVISIBLE);
		}
		// The event is always consumed, so the view keeps receiving the move events of the
		// gesture.
		return true;
	}

	public void setListView(ListView listView)
	{
		this.listView = listView;
	}

	public void setTextView(TextView textView)
	{
		this.textView = textView;
	}
}
