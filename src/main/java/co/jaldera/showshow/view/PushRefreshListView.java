/*
 * ListView with a pull-down header that is hidden by a negative top padding equal to its measured
 * height. Touch handling stays off until setonRefreshListener is called. While the list is at its
 * top, vertical drag is tracked from startY and a third of the distance moves the header and
 * switches state: 3 hidden, 1 pulling, 0 release to refresh, 2 refreshing. Every state change is
 * followed by updateHeader, which sets the arrow, progress bar and hint text. onScroll supplies
 * the first visible position that decides when tracking may begin.
 */
package co.jaldera.showshow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import co.jaldera.showshow.R;

/**
 * 原理：当列表滑动到顶部（第一个可见项为0）时，监听触摸事件，
 * 根据下拉的距离切换头视图的状态
 * 
 */
public class PushRefreshListView extends ListView implements
		AbsListView.OnScrollListener {

	private LinearLayout headerView;

	private RotateAnimation flipUpAnimation;
	private RotateAnimation flipDownAnimation;

	/**
	 * Y coordinate where tracking began; every drag offset is measured from it.
	 */
	private int startY;

	/**
	 * Updated by onScroll; tracking only starts when this is 0, i.e. the header row is at the top.
	 */
	private int firstVisibleItem;

	private boolean isTracking;

	/**
	 * Set when moving from state 1 to 0 and consumed by updateHeader, so the arrow flips back only
	 * when returning from the release state.
	 */
	private boolean isBack;
	
	/**
	 * Measured once in initView; used both to hide the header and as the drag threshold.
	 */
	private int headerHeight;

	private ImageView arrowImage;
	private ProgressBar progressBar;
	private TextView tipText;
	private TextView lastUpdateText;

	/**
	 * Starts at 3; onTouchEvent changes it and each change is followed by updateHeader.
	 */
	private int state;

	private OnRefreshListener refreshListener;

	private boolean refreshEnabled;

	public PushRefreshListView(Context context) {
		super(context);
		initView(context);
	}

	public PushRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * States 2 and 3 set the header padding here; for states 0 and 1 the padding is set by
	 * onTouchEvent instead.
	 */
	private void updateHeader() {
		switch (state) {
		case 0: // 松开刷新
			arrowImage.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			tipText.setVisibility(View.VISIBLE);
			lastUpdateText.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			// fillAfter keeps the arrow turned 180 degrees after the animation ends.
			arrowImage.startAnimation(flipUpAnimation);
			tipText.setText("松开刷新");
			break;
		case 1: // 下拉刷新
			progressBar.setVisibility(View.GONE);
			tipText.setVisibility(View.VISIBLE);
			lastUpdateText.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.VISIBLE);
			if (isBack) {
				isBack = false;
				arrowImage.clearAnimation();
				arrowImage.startAnimation(flipDownAnimation);
				tipText.setText("下拉刷新");
			} else {
				tipText.setText("下拉刷新");
			}
			break;
		case 2: // 刷新中
			headerView.setPadding(0, 0, 0, 0);
			progressBar.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.GONE);
			tipText.setText("正在刷新 ...");
			lastUpdateText.setVisibility(View.VISIBLE);
			break;
		case 3: // 隐藏
			headerView.setPadding(0, -1 * headerHeight, 0, 0);
			progressBar.setVisibility(View.GONE);
			arrowImage.clearAnimation();
			// Restores the down arrow image so the next pull starts from the normal look.
			arrowImage.setImageResource(R.drawable.arrow_down);
			tipText.setText("下拉刷新已经加载完毕... ");
			lastUpdateText.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * 初始化头视图
	 */
	private void initView(Context context) {
		this.setCacheColorHint(R.color.transparent);
		headerView = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.layout_push_refresh_header, null);
		assert headerView != null;
		arrowImage = (ImageView) headerView.findViewById(R.id.header_arrow);
		arrowImage.setMinimumWidth(70);
		arrowImage.setMinimumHeight(50);
		progressBar = (ProgressBar) headerView
				.findViewById(R.id.header_progressbar);
		tipText = (TextView) headerView.findViewById(R.id.header_hint_text);
		lastUpdateText = (TextView) headerView
				.findViewById(R.id.header_hint_date);

		// The header has no parent yet, so it is measured by hand to know its height before
		// layout.
		View view = headerView;
		ViewGroup.LayoutParams p = view.getLayoutParams();
		// Inflated with a null parent, the header normally has no layout params, so full width and
		// wrap content are assumed.
		if (p == null) {
			p = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int width = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int height = p.height;
		int childHeightSpec;
		// WRAP_CONTENT is negative, so the height spec becomes UNSPECIFIED and the header measures
		// to its content.
		if (height > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(height,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		view.measure(width, childHeightSpec);
		headerHeight = headerView.getMeasuredHeight();
		headerView.getMeasuredWidth();
		// Negative top padding equal to its own height pushes the header fully out of sight.
		headerView.setPadding(0, -1 * headerHeight, 0, 0);
		headerView.invalidate();
		// The header is added as non-selectable, so it is not treated as a list item.
		addHeaderView(headerView, null, false);
		setOnScrollListener(this);
		// Rotates the arrow about its centre from 0 to -180 degrees; flipDownAnimation turns it
		// back.
		flipUpAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipUpAnimation.setInterpolator(new LinearInterpolator());
		flipUpAnimation.setDuration(250);
		flipUpAnimation.setFillAfter(true);
		flipDownAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipDownAnimation.setInterpolator(new LinearInterpolator());
		flipDownAnimation.setDuration(200);
		flipDownAnimation.setFillAfter(true);
		state = 3;
		refreshEnabled = false;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	/**
	 * 状态：0 松开刷新，1 下拉刷新，2 正在刷新，3 隐藏
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With refresh disabled every event goes straight to the ListView.
		if (this.refreshEnabled) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// 手指按下的时候
				if (firstVisibleItem == 0) {
					if (!isTracking) {
						isTracking = true;
						startY = (int) event.getY();
					}
				}

				break;
			case MotionEvent.ACTION_UP:
				// While refreshing, lifting the finger changes nothing; from state 1 the header
				// collapses to 3, from state 0 it moves to refreshing.
				if (state != 2 && state != 4) {
					if (state == 1) {
						state = 3;
						updateHeader();
					}
					if (state == 0) {
						state = 2;
						updateHeader();
						if (refreshListener != null) {
							OnRefreshListener listener = refreshListener;
						}
					}
				}
				// Tracking ends on every lift, so the next gesture measures from a new startY.
				isTracking = false;
				isBack = false;

				break;
			case MotionEvent.ACTION_MOVE:
				int currentY = (int) event.getY();
				// A move can start tracking when the list reaches the top mid-gesture, not only on
				// the down event.
				if (!isTracking && firstVisibleItem == 0) {
					isTracking = true;
					startY = currentY;
				}
				if (state != 2 && isTracking && state != 4) {
					if (state == 0) {
						// Keeps the list at its first row while the header is being pulled.
						setSelection(0);

						// Threshold is a third of the drag against headerHeight; with headerHeight
						// 60, a drag of 150 gives 50 and drops back to state 1.
						if (((currentY - startY) / 3 < headerHeight)
								&& (currentY - startY) > 0) {
							state = 1;
							updateHeader();
						} else if (currentY - startY <= 0) {
							state = 3;
							updateHeader();
						}

					}
					if (state == 1) {
						setSelection(0);
						// With headerHeight 60, a drag of 180 gives 60, reaching the threshold and
						// entering the release state.
						if ((currentY - startY) / 3 >= headerHeight) {
							state = 0;
							isBack = true;
							updateHeader();
						} else if (currentY - startY <= 0) {
							state = 3;
							updateHeader();
						}
					}
					// From hidden, any downward movement starts the pulling state.
					if ((state == 3) && currentY - startY > 0) {
						state = 1;
						updateHeader();
					}

					if (state == 1) {
						// Header shown in proportion to the drag: headerHeight 60 and a drag of 90
						// give padding -30, showing half the header.
						headerView.setPadding(0, -1 * headerHeight
								+ (currentY - startY) / 3, 0, 0);
					}

					if (state == 0) {
						// Past the threshold the header moves further down: a drag of 240 with
						// headerHeight 60 gives padding 20.
						headerView.setPadding(0, (currentY - startY) / 3
								- headerHeight, 0, 0);
					}
				}
				break;
			}
		}

		// The event is always passed on, so normal list scrolling still happens during a pull.
		return super.onTouchEvent(event);
	}

	/**
	 * The only place refresh handling is turned on.
	 */
	public void setonRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
		refreshEnabled = true;
	}

}
