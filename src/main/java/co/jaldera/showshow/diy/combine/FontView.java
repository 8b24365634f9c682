/*
 * Draws a text string with an optional font file, bold, shadow and alpha, followed by a clear
 * icon, and lets the user drag it inside its parent. The constructor estimates the text width from
 * the characters and sizes the view to the text plus one icon square. doDraw paints the text and
 * then the icon; onDraw uses it, and so do both bitmap exporters, one with the icon and one
 * cropped to the text. While dragging, the view moves with layout(), and on release the position
 * is stored as margins.
 */
package co.jaldera.showshow.diy.combine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import co.jaldera.showshow.R;
import co.jaldera.showshow.util.imageedit.ImageEditor;

class FontView extends View {

	private final String fontStyle;
	private final int fontColor;
	private final float transparent;
	private final int FinaltextSize;

	private final int width;

	private int last_left;
	private int last_top;
	private int left;
	private int top;
	private String fontContent = "";

	private boolean isBold = false;
	private boolean isShadow = false;
	private boolean isContont = true;

	public FontView(Context context, String font, boolean isShadow,
			boolean isBold, int color, int textSize, float transparent,
			String fontStyle) {
		super(context);
		this.fontContent = font;
		this.isBold = isBold;
		this.isShadow = isShadow;
		this.fontColor = color;
		this.fontStyle = fontStyle;
		// The drawing size is the requested size plus 10, and the view height adds another 10.
		// With textSize 20, FinaltextSize is 30 and the height is 40.
		this.FinaltextSize =textSize + 10;
		this.transparent = transparent;		
		// Characters in U+4E00–U+9FA5 count a full FinaltextSize wide and all others two thirds.
		// For example, "ab中" at size 30 gives 30 + 2*30*2/3 = 70, so the view is 70 + 30 = 100 px
		// wide.
		int textContSize = containsChinese(font) * this.FinaltextSize + 
				((font.length() - containsChinese(font))) * this.FinaltextSize * 2 / 3;
		width = textContSize;
		setLayoutParams(new LinearLayout.LayoutParams(width + this.FinaltextSize,
				this.FinaltextSize + 10));				
	}

	private void CanvasBitmap(Canvas canvas) {
		Paint m_PicPaint = new Paint();
		m_PicPaint.setAntiAlias(true);
		Bitmap clear = BitmapFactory.decodeResource(getResources(),
				R.drawable.diy_combine_clear);
		Bitmap bitmap = new ImageEditor(getContext()).scaleBitmap(clear,
				FinaltextSize, FinaltextSize);
		// The icon starts at x = width, right after the estimated text area.
		canvas.drawBitmap(bitmap, width, 0, m_PicPaint);
	}

	private void CanvasText(Canvas canvas) {
		Paint m_Paint = new Paint();
		m_Paint.setAntiAlias(true);
		m_Paint.setColor(fontColor);
		m_Paint.setTextSize(FinaltextSize);
		m_Paint.setAlpha((int) (255 * transparent));
		if (null != fontStyle) {
			Typeface typeface = Typeface.createFromFile(fontStyle);
			m_Paint.setTypeface(typeface);
		}
		if (isBold) {
			m_Paint.setFakeBoldText(true);
		}
		if (isShadow) {
			m_Paint.setShadowLayer(3.0F, 3F, 2.0F, Color.GRAY);
		}
		canvas.drawText(fontContent, 0, FinaltextSize - 5, m_Paint);
	}

	private static int containsChinese(String string) {

		int nums = 0;
		for (int i = 0; i < string.length(); i++) {
			if (isChinese(string.charAt(i))) {
				nums += 1;
			}
		}
		return nums;
	}

	private void doDraw(Canvas canvas) {
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
				Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		canvas.drawColor(Color.TRANSPARENT);
		CanvasText(canvas);
		CanvasBitmap(canvas);
	}

	private static boolean isChinese(char c) {
		return String.valueOf(c).matches("[\u4e00-\u9fa5]");
	}

	public Bitmap getCanvasBmp() {
		Bitmap bitmap = Bitmap.createBitmap(width + FinaltextSize,
				FinaltextSize + 10, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		doDraw(canvas);
		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();
		return bitmap;
	}

	/**
	 * Same drawing as getCanvasBmp, but the bitmap is only width wide, so the icon drawn at x =
	 * width falls outside it and only the text remains.
	 */
	public Bitmap getFinalCanvasBmp() {
		Bitmap bitmap = Bitmap.createBitmap(width, FinaltextSize + 10,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		doDraw(canvas);
		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();
		return bitmap;
	}

	/**
	 * Previous raw screen coordinates. Raw values are used because view-relative ones shift as the
	 * view itself moves.
	 */
	private int lastX, lastY;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		doDraw(canvas);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		int right_m = getWidth();
		int bottom_m = getHeight();
		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:
			
			lastX = (int) event.getRawX();
			lastY = (int) event.getRawY();
			
			break;

		case MotionEvent.ACTION_MOVE:
			
			int dx = (int) event.getRawX() - lastX;
			int dy = (int) event.getRawY() - lastY;
			left = getLeft() + dx;
			top = getTop() + dy;
			int right = dx + getRight();
			int bottom = dy + getBottom();
			// A move is applied only if the new top-left stays strictly inside the parent with
			// room for the whole view; otherwise isContont is cleared and the view stays where it
			// was.
			if (left > 0 && top > 0 && left < (((View) getParent()).getWidth() - right_m)
					&& top < (((View) getParent()).getHeight() - bottom_m)) {
				layout(left, top, right, bottom);
				last_left = left;
				last_top = top;
			} else {
				isContont = false;
			}

			lastX = (int) event.getRawX();
			lastY = (int) event.getRawY();
			
			break;

		case MotionEvent.ACTION_UP:

			// The parent's next layout pass would undo a position set by layout() alone, so the
			// final spot is saved as margins. It is the current position, or the last accepted one
			// if a move in this gesture was rejected.
			LinearLayout.LayoutParams m_Params = new LinearLayout.LayoutParams(
					width + FinaltextSize, FinaltextSize + 10);
			if (isContont) {
				m_Params.leftMargin = left;
				m_Params.topMargin = top;
			} else {
				m_Params.leftMargin = last_left;
				m_Params.topMargin = last_top;
			}
			setLayoutParams(m_Params);
			isContont = true;
			break;
		}
		return true;
	}
}
