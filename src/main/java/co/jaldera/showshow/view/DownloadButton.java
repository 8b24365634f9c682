/*
 * Implements a download button as a compound view. It inflates view_downloadbtn and binds five
 * progress bars: a default one and ones for pause, continue, install and open. It also binds a
 * state icon and a text label. setProgress pushes the same value into all five bars, so switching
 * bars with setProgressFore never shows a stale value. setState converts a DownloadButtonState
 * into an icon through a lazily built ordinal table that every instance shares. Each constructor
 * inflates before binding, and all other methods rely on the fields that bindViews fills.
 */
package co.jaldera.showshow.view;

import co.jaldera.showshow.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 
 * @Description: 下载按钮控件
 */
public final class DownloadButton extends FrameLayout {

	/**
	 * Kept for inflation and for resolving string ids in setText.
	 */
	private Context context;
	private ProgressBar progressBar0;
	private ProgressBar progressBar1;
	private ProgressBar progressBar2;
	private ProgressBar progressBar3;
	private ProgressBar progressBar4;
	private ImageView stateIcon;
	private TextView textView;
	/**
	 * Built on first setState and then shared by all buttons. If two threads build it at the same
	 * time, they produce equal arrays.
	 */
	private static int[] stateIndexMap;

	public DownloadButton(Context context) {
		super(context);
		this.context = context;
		inflateLayout();
		bindViews();
	}

	public DownloadButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflateLayout();
		bindViews();
	}

	public DownloadButton(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		inflateLayout();
		bindViews();
	}

	private void inflateLayout() {
		// Inflated without a parent and then added, so the layout's root becomes this
		// FrameLayout's only child.
		addView(View.inflate(this.context, R.layout.view_downloadbtn, null));
	}

	private void bindViews() {
		// Has to run after inflateLayout, because findViewById only searches children that have
		// already been added.
		this.textView = (TextView) this.findViewById(R.id.view_downloadBtn_stateTxt);
		this.progressBar0 = (ProgressBar) this.findViewById(R.id.view_downloadBtn_progressBar);
		this.progressBar1 = (ProgressBar) this.findViewById(R.id.view_downloadBtn_progressBar_pause);
		this.progressBar2 = (ProgressBar) this.findViewById(R.id.view_downloadBtn_progressBar_continue);
		this.progressBar3 = (ProgressBar) this.findViewById(R.id.view_downloadBtn_progressBar_install);
		this.progressBar4 = (ProgressBar) this.findViewById(R.id.view_downloadBtn_progressBar_open);
		this.stateIcon = (ImageView) this.findViewById(R.id.view_downloadBtn_stateImg);
	}

	/**
	 * Built once on first use, this maps each DownloadButtonState ordinal to a case in setState:
	 * Downloading 1, Pause 2, Other 3. Unlisted states stay 0 and hit the default branch. The
	 * NoSuchFieldError guards skip enum constants that are absent at run time.
	 */
	private static int[] buildStateIndexMap() {
		int[] direction = DownloadButton.stateIndexMap;
		if (direction != null)
			return direction;
		direction = new int[DownloadButtonState.values().length];
		try {
			direction[DownloadButtonState.Downloading.ordinal()] = 1;
		} catch (NoSuchFieldError err1) {
		}
		try {
			direction[DownloadButtonState.Other.ordinal()] = 3;
		} catch (NoSuchFieldError err2) {
		}
		try {
			direction[DownloadButtonState.Pause.ordinal()] = 2;
		} catch (NoSuchFieldError err3) {
		}
		DownloadButton.stateIndexMap = direction;
		return direction;
	}

	/**
	 * The default bar is bar 0, the one that setProgreesVisibility shows.
	 */
	public final View getDefaultView() {
		return this.progressBar0;
	}

	public final CharSequence getText() {
		return this.textView.getText();
	}

	/**
	 * Showing makes only bar 0 visible and leaves bars 1 to 4 as they were.
	 */
	public final void setProgreesVisibility(boolean visible) {
		if (visible) {
			this.progressBar0.setVisibility(View.VISIBLE);
		} else {
			// Hiding clears all five bars, so no bar chosen earlier through setProgressFore stays
			// on screen.
			this.progressBar0.setVisibility(View.GONE);
			this.progressBar1.setVisibility(View.GONE);
			this.progressBar2.setVisibility(View.GONE);
			this.progressBar3.setVisibility(View.GONE);
			this.progressBar4.setVisibility(View.GONE);
		}
	}

	public final void setProgress(int progress) {
		// Every bar holds the same value, so whichever one is visible shows the current progress.
		this.progressBar0.setProgress(progress);
		this.progressBar1.setProgress(progress);
		this.progressBar2.setProgress(progress);
		this.progressBar3.setProgress(progress);
		this.progressBar4.setProgress(progress);
	}

	public final void setProgressFore(int index) {
		// Shows exactly one bar: 0 default, 1 pause, 2 continue, 3 install, 4 open. Any other
		// index changes nothing, so 3 shows only the install bar.
		switch (index) {
		default:
			return;
		case 0:
			this.progressBar0.setVisibility(View.VISIBLE);
			this.progressBar1.setVisibility(View.GONE);
			this.progressBar2.setVisibility(View.GONE);
			this.progressBar3.setVisibility(View.GONE);
			this.progressBar4.setVisibility(View.GONE);
			return;
		case 1:
			this.progressBar0.setVisibility(View.GONE);
			this.progressBar1.setVisibility(View.VISIBLE);
			this.progressBar2.setVisibility(View.GONE);
			this.progressBar3.setVisibility(View.GONE);
			this.progressBar4.setVisibility(View.GONE);
			return;
		case 2:
			this.progressBar0.setVisibility(View.GONE);
			this.progressBar1.setVisibility(View.GONE);
			this.progressBar2.setVisibility(View.VISIBLE);
			this.progressBar3.setVisibility(View.GONE);
			this.progressBar4.setVisibility(View.GONE);
			return;
		case 3:
			this.progressBar0.setVisibility(View.GONE);
			this.progressBar1.setVisibility(View.GONE);
			this.progressBar2.setVisibility(View.GONE);
			this.progressBar3.setVisibility(View.VISIBLE);
			this.progressBar4.setVisibility(View.GONE);
			return;
		case 4:
			this.progressBar0.setVisibility(View.GONE);
			this.progressBar1.setVisibility(View.GONE);
			this.progressBar2.setVisibility(View.GONE);
			this.progressBar3.setVisibility(View.GONE);
			this.progressBar4.setVisibility(View.VISIBLE);
		}

	}
	
	public final void setState(DownloadButtonState state) {
		// A null state throws on ordinal(). A state mapped to 0 returns early and leaves the icon
		// as it was.
		switch (buildStateIndexMap()[state.ordinal()]) {
		default:
			return;
		// While downloading, the icon offers pause.
		case 1:
			this.stateIcon.setImageResource(R.drawable.view_downloadbtn_state_pause);
			this.stateIcon.setVisibility(View.VISIBLE);
			return;
		// While paused, the icon offers continue.
		case 2:
			this.stateIcon.setImageResource(R.drawable.view_downloadbtn_state_continue);
			this.stateIcon.setVisibility(View.VISIBLE);
			return;
		// Other falls out of the switch into the lines below, which clear and hide the icon.
		case 3:
		}
		this.stateIcon.setImageResource(android.R.color.transparent);
		this.stateIcon.setVisibility(View.GONE);
	}
	/**
	 * 设置下载按钮上的“下载”、“继续下载”
	 * @param resId
	 */
	public final void setStateImg(int resId) {
		// Changes only the image; visibility is left to setStateVisibility.
		this.stateIcon.setImageResource(resId);
	}

	public final void setStateVisibility(boolean visible) {
		if (visible) {
			this.stateIcon.setVisibility(View.VISIBLE);
		} else {
			this.stateIcon.setVisibility(View.GONE);
		}
	}

	public final void setText(int resId) {
		// Resolves the id through the context kept at construction.
		this.textView.setText(this.context.getString(resId));
	}

	public final void setText(String text) {
		this.textView.setText(text);
	}

}
