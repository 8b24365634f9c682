/*
 * Extends ExpandableListView with a pinned group header that is drawn over the list rather than
 * added as a child. The adapter given to setAdapter must also implement HeaderAdapter, which
 * reports the header state, fills the header for a group and tracks each group's expanded flag. On
 * every scroll and layout, the first visible position is split into group and child indices and
 * updateStickyHeader places the header. onMeasure sizes the header, dispatchDraw paints it, and
 * onTouchEvent turns taps on it into expand or collapse.
 */
package co.jaldera.showshow.comment.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * 自定义的评论列表视图
 * 
 *
 */
public class MyCommentListView extends ExpandableListView implements ExpandableListView.OnGroupClickListener,AbsListView.OnScrollListener {
	
	/**
	 * The same object as the adapter, cast to HeaderAdapter in setAdapter; it is null until an
	 * adapter is set.
	 */
	private HeaderAdapter headerController;
	
	/**
     * header view 固定在头
     */
	private View headerView;
	/**
	 * Measured size of the header, refreshed in onMeasure; it also bounds the header's touch area.
	 */
	private int headerWidth;
	private int headerHeight;
	/**
	 * Set by updateStickyHeader; it gates both drawing the header and intercepting touches on it.
	 */
	private boolean headerVisible;
	
	private float downX;
	private float downY;
	
	/**
	 * Holds the last header state seen in onLayout, not a group index; starting at -1 means the
	 * first real state counts as a change.
	 */
	private int lastStickyGroup = -1;
	
	/**
	 * 对象构造函数
	 * 
	 * @param context
	 */
	public MyCommentListView(Context context) {
		super(context);
		initListeners();
	}

	/**
	 * 对象构造函数
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public MyCommentListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initListeners();
	}

	/**
	 * 对象构造函数
	 * 
	 * @param context
	 * @param attrs
	 */
	public MyCommentListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initListeners();
	}
	
	/**
	 * 初始化监听器
	 * 
	 */
	private void initListeners() {
		setOnScrollListener(this);
		setOnGroupClickListener(this);
	}
	
	/**
	 * 点击分组标题时展开或收起
	 */
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		ExpandableListView listView=parent;
		// Returning true below stops the default handling, so expansion is driven only by the
		// adapter's 0/1 click flag; selecting the group after expanding scrolls it to the top.
		if(headerController.getGroupClickStatus(groupPosition)==0){
			//expand
			headerController.setGroupClickStatus(groupPosition, 1);
			listView.expandGroup(groupPosition);
			listView.setSelectedGroup(groupPosition);
		}else if(headerController.getGroupClickStatus(groupPosition)==1){
			//collapse
			headerController.setGroupClickStatus(groupPosition, 0);
			listView.collapseGroup(groupPosition);
		}
		return true;
	}

	/* (non-Javadoc)
	 * @see android.widget.AbsListView.OnScrollListener#onScrollStateChanged(android.widget.AbsListView, int)
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/* (non-Javadoc)
	 * @see android.widget.AbsListView.OnScrollListener#onScroll(android.widget.AbsListView, int, int, int)
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Turns the flat index of the first visible row into a packed position, then into its
		// group and child; a group header row gives child -1.
		long flatPos = getExpandableListPosition(firstVisibleItem);
        int groupPosition = ExpandableListView.getPackedPositionGroup(flatPos);
        int childPosition = ExpandableListView.getPackedPositionChild(flatPos);
        
        updateStickyHeader(groupPosition,childPosition);
	}
	
	// 状态 0：隐藏，1：固定在顶部，2：被下一个分组推上去
	private void updateStickyHeader(int groupPosition,int childPosition) {
		if(headerView!=null && headerController!=null && ((ExpandableListAdapter) headerController).getGroupCount()!=0){
            int state = headerController.getHeaderState(groupPosition,childPosition);
            switch (state) {
            case 0: {
            	headerVisible = false;
                break;
            }
            case 1: {
                headerController.configureHeader(headerView, groupPosition);
                // The header is re-laid out only when it has drifted, so scrolling within a group
                // does not lay it out again on every frame.
                if (headerView.getTop() != 0) {
                	headerView.layout(0, 0, headerWidth, headerHeight);
                }
                headerVisible = true;
                break;
            }
            case 2: {
                View firstView = getChildAt(0);
                assert firstView != null;
                int bottom = firstView.getBottom();
                int viewHeight = headerView.getHeight();
                int y;
                // Example: with a header height of 60 and a first-row bottom of 40, y is -20, so
                // the header spans -20 to 40 and follows the row's edge upward; once the bottom
                // reaches 60 or more, y stays 0.
                if (bottom < viewHeight) {
                    y = (bottom - viewHeight);
                } else {
                    y = 0;
                }
                headerController.configureHeader(headerView, groupPosition);
                if (headerView.getTop() != y) {
                	headerView.layout(0, y, headerWidth, headerHeight + y);
                }
                headerVisible = true;
                break;
            }
            }
        }
	}
	
	/* (non-Javadoc) 重写
	 * @see android.widget.ExpandableListView#onLayout(boolean, int, int, int, int)
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		
		final long flatPos = getExpandableListPosition(getFirstVisiblePosition());
        int groupPosition = ExpandableListView.getPackedPositionGroup(flatPos);
        int childPosition = ExpandableListView.getPackedPositionChild(flatPos);

        // Without a controller the state equals lastStickyGroup, so the reset below is skipped.
        int state = headerController != null ? headerController.getHeaderState(groupPosition,childPosition) : lastStickyGroup;
        if (headerView!=null && headerController!=null && state!= lastStickyGroup) {
            lastStickyGroup = state;
            // On a state change the header is first reset to the top, and updateStickyHeader may
            // then offset it again.
            headerView.layout(0, 0, headerWidth, headerHeight);
        }
        updateStickyHeader(groupPosition,childPosition);
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (headerVisible) {
			// Drawn after the list children so that it sits on top of them; it is never added as a
			// real child.
			drawChild(canvas, headerView, getDrawingTime());
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (headerView != null) {
            // The header is not a child, so it is measured here by hand using the list's own
            // specs.
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
            headerWidth = headerView.getMeasuredWidth();
            headerHeight = headerView.getMeasuredHeight();
        }
	}
	
	/* (non-Javadoc)
	 * @see android.widget.ExpandableListView#onTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (headerVisible) {
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = event.getX();
                downY = event.getY();
                // A press inside the header's rectangle is consumed so that the row underneath
                // does not receive it.
                if (downX <= headerWidth && downY <= headerHeight) {
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                float x = event.getX();
                float y = event.getY();
                float offsetX = Math.abs(x - downX);
                float offsetY = Math.abs(y - downY);
                // Counts as a tap only when the release is inside the header and the finger moved
                // no more than the header's size.
                if (x <= headerWidth && y <= headerHeight && offsetX <= headerWidth && offsetY <= headerHeight) {
                    if (headerView != null) {
                    	long pos = getExpandableListPosition(getFirstVisiblePosition());
                        int groupPosition = ExpandableListView.getPackedPositionGroup(pos);
                    	int state=headerController.getGroupClickStatus(groupPosition);
                    	if(state==1){
                    		//currently expand,then collapse
                    		collapseGroup(groupPosition);
                    		headerController.setGroupClickStatus(groupPosition, 0);
                    	}else{
                    		//currently collapse ,then expand
                    		expandGroup(groupPosition);
                    		headerController.setGroupClickStatus(groupPosition,1);
                    	}
                    	setSelectedGroup(groupPosition);
                    }
                    return true;
                }
                break;
            }
            default:
                break;
            }
		}
		return super.onTouchEvent(event);
	}
	
	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		super.setAdapter(adapter);
		headerController = (HeaderAdapter) adapter;
	}
	
	public void setHeaderView(final View header) {
        this.headerView = header;
        // Explicit layout params let measureChild in onMeasure size the header to full width and
        // its natural height.
        final LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.headerView.setLayoutParams(params);
        if(this.headerView!=null){
        	this.setFadingEdgeLength(0);
        }
        requestLayout();
    }
}
