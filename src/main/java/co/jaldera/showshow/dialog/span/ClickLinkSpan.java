package co.jaldera.showshow.dialog.span;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import co.jaldera.showshow.R;
import co.jaldera.showshow.ui.item.ActStore;

/**
 * 弹窗中的点击链接
 */
public final class ClickLinkSpan extends ClickableSpan {

	/**
	 * This field is static, so each new span replaces the context that every instance uses,
	 * including for opening the store.
	 */
	private static Context appContext; // 上下文

	private Dialog dialog; // 弹窗

	/** 链接颜色 */
	private int linkColor;

	/** 是否有链接 */
	private boolean hasLink = false;

	/**
	 * 点击属性构造函数
	 * 
	 * @param context
	 *            上下文
	 */
	public ClickLinkSpan(Context context) {
		appContext = context;
		linkColor = appContext.getResources().getColor(R.color.oran_color);
	}

	/**
	 * 设置点击Link的文本属性
	 * 
	 * @param rawSpanStr
	 *            原始文本信息(可带有链接信息)
	 * @param isMobile
	 *            为true时链接使用绿色
	 * @return SpannableString 返回文本属性对象
	 */
	public SpannableString highlightBrackets(String rawSpanStr, boolean isMobile) {
		// 若isMobile为true或文本中带有"-",则链接为绿色
		if (isMobile || rawSpanStr.contains("-")) {
			// Once green is chosen, it stays green for later calls on this instance.
			linkColor = appContext.getResources().getColor(R.color.green_color);
		}
		// rawSpanStr must not be null, because contains() above runs before the emptiness check.
		SpannableString spannable = new SpannableString(rawSpanStr);

		if (!TextUtils.isEmpty(rawSpanStr)) {
			// Marks the first "[...]" and the last "[...]", brackets included. For "a[b]c[d]" the
			// ranges are 1–4 and 5–8.
			int start = rawSpanStr.indexOf("[");
			int end = rawSpanStr.indexOf("]") + 1;
			int start1 = rawSpanStr.lastIndexOf("[");
			int end1 = rawSpanStr.lastIndexOf("]") + 1;

			// 若文本中带有"-",则链接为绿色
			if (rawSpanStr.contains("-")) {
				linkColor = appContext.getResources().getColor(R.color.green_color);
			}
			// end is 0 when no "]" exists, because indexOf returned -1.
			if (start != -1 && end != 0) {
				hasLink = true;
				// 设置点击文本信息响应
				spannable.setSpan(this, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				// 设置文本显示颜色
				spannable.setSpan(new ForegroundColorSpan(linkColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			// Skipped when there is only one bracket pair, so the same range is not marked twice.
			// The second range gets its own span that delegates to this one, so clicking either one opens the store.
			if (start1 != -1 && end1 != 0 && (start != start1 || end != end1)) {
				spannable.setSpan(new ClickableSpan() {
					@Override
					public void onClick(View widget) {
						ClickLinkSpan.this.onClick(widget);
					}

					@Override
					public void updateDrawState(TextPaint ds) {
						ClickLinkSpan.this.updateDrawState(ds);
					}
				}, start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				// 设置文本显示颜色
				spannable.setSpan(new ForegroundColorSpan(linkColor), start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spannable;
	}

	/**
	 * 设置弹窗
	 * 
	 * @param dialog
	 *            弹窗
	 */
	public void setDialog(Dialog dialog) {
		if (dialog != null) {
			this.dialog = dialog;
		}
	}

	@Override
	public void onClick(View widget) {
		// Does nothing unless highlightBrackets marked a bracket pair.
		if (hasLink && appContext != null) {
			if (widget != null) {
				widget.setBackgroundColor(Color.TRANSPARENT); // 设置为透明
			}
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			ActStore.show(appContext);
		}
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		// Removes the underline that ClickableSpan draws by default.
		ds.setUnderlineText(false);
	}

}
