package co.jaldera.showshow.view;

import co.jaldera.showshow.R;
import android.content.Context;
import android.graphics.Canvas;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.widget.TextView;

import java.util.List;

import co.jaldera.showshow.model.social.Notice;

/**
 * Scrolls each notice in from the right edge, 3 px every 20 ms, then moves on to the next notice.
 */
public final class MarqueeTextView extends TextView implements Runnable {
    private List items;
    private int index;
    private boolean paused;
    private boolean measured;
    private int scrollOffset;
    private int textWidth;

    /**
     * items must be non-empty, because the first notice is read here.
     */
    public MarqueeTextView(Context context, List items) {
        super(context);
        paused = false;
        measured = false;
        index = 0;
        this.items = items;
        setText(buildText(((Notice) (this.items.get(index)))));
        setClickable(true);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setMarqueeRepeatLimit(-1);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setSingleLine();
    }

    private CharSequence buildText(Notice notice) {
        CharSequence text = notice.link;
        if (notice.unread) {
            String label = new StringBuilder(String.valueOf(text)).append("new").toString();
            SpannableStringBuilder spanText = new SpannableStringBuilder(label);
            text = spanText;
            // Only the appended "new" marker gets the style span.
            spanText.setSpan(new TextAppearanceSpan(getContext(), R.style.NewMarkTextAppearance), notice.link.length(), label.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return text;
    }

    private void getTextWidth() {
        int fixed = (int) getPaint().measureText(getText().toString());
        textWidth = fixed;
    }

    public final void pause() {
        paused = true;
        removeCallbacks(this);
    }

    public final void resume() {
        paused = false;
        // Removing first keeps repeated resume calls from running two loops.
        removeCallbacks(this);
        post(this);
    }

    public final int getPosition() {
        return index;
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!measured) {
            // Starting at minus the width puts the text just off the right edge. At 480 px wide it
            // starts at -480 and takes 160 ticks (3.2 s) to reach 0.
            scrollOffset = -getWidth();
            getTextWidth();
            measured = true;
        }
    }

    @Override
	public final void run() {
        scrollOffset = scrollOffset + 3;
        scrollTo(scrollOffset, 0);
        // When paused, the step above still runs once, but nothing is reposted.
        if (!paused) {
            if (getScrollX() >= textWidth) {
                index = index + 1;
                if (index < items.size()) {
                    scrollOffset = -getWidth();
                    scrollTo(scrollOffset, 0);
                    setText(buildText(((Notice) (items.get(index)))));
                } else {
                    // -1 lets the next tick, whose scroll is still past the end, wrap to index 0
                    // and restart the list.
                    index = -1;
                }
            }
            postDelayed(this, 20L);
        }
    }
}
