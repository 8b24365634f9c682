/*
 * LinearLayout that builds its children from a DataSource, tags each with its index, gives it a
 * click listener and keeps one child selected. setDataSource rebuilds every child and selects the
 * first, and clicks go through ItemClickListener to selectItem and then to the ItemEventDelegate.
 * When the view is detached from its window, the source and delegate are reset to their EMPTY
 * versions. Later setter calls keep storing EMPTY until the view is attached again.
 */
package co.jaldera.showshow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class ItemListLayout extends LinearLayout {
    /**
     * Views built by the last setDataSource that had items; each array index matches the tag given
     * to that view. Null until such a call.
     */
    private View[] children;
    /**
     * True while off-window; while it is set, both setters store the EMPTY objects instead of what
     * they are given.
     */
    private boolean detached = false;
    private DataSource dataSource = DataSource.EMPTY;
    ItemEventDelegate delegate = ItemEventDelegate.EMPTY;

    public ItemListLayout(Context context) {
        super(context);
    }

    public ItemListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemListLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    final void selectItem(int position) {
        // Does nothing before any children exist or for an index past the end; with 3 children,
        // position 3 is ignored.
        if (children == null || position >= children.length) return;
        View[] views = children;
        for (View element : views) {
            element.setSelected(false);
        }
        children[position].setSelected(true);
    }

    @Override
	protected void onAttachedToWindow() { // 绑定窗口
        super.onAttachedToWindow();
        detached = false;
    }

    @Override
	protected void onDetachedFromWindow() { // 移除窗口
        super.onDetachedFromWindow();
        detached = true;
        // Because detached is already true, these calls store EMPTY whatever is passed.
        setDataSource(null);
        setItemEventDelegate(null);
    }

    public void setCurrentSelectedItem(int position) {
        selectItem(position);
    }

    public void setDataSource(DataSource dataSource) {
        if (dataSource == null || this.detached) { // 如果数据源为空，或视图已从窗口移除
            this.dataSource = DataSource.EMPTY; // 空数据源
        } else {
            this.dataSource = dataSource; // 设置新的数据源
        }
        // 刷新视图
        removeAllViewsInLayout();
        int count = this.dataSource.getCount(); // 取数据个数
        // Returns with no views and no selection, leaving children holding its previous array.
        if (count <= 0) return;
        children = new View[this.dataSource.getCount()]; // 初始化子视图
        // Width is match-parent and height wrap-content. Weight 1 on each child splits
        // the leftover space evenly.
        android.widget.LinearLayout.LayoutParams params = generateDefaultLayoutParams();
        params.width = LayoutParams.MATCH_PARENT;
        params.height = LayoutParams.WRAP_CONTENT;
        params.weight = 1.0F;
        for (int i = 0; i < count; i++) { // 在每一个子视图上附加上序号并为其绑定事件
            View view = this.dataSource.getView(i); // 创建子视图
            view.setTag(Integer.valueOf(i)); // 为子视图打上序号
            view.setOnClickListener(new ItemClickListener(this));
            children[i] = view; // 保存子视图
            addView(view, params);
        }
        selectItem(0); // 选中0号视图
    }

    public void setItemEventDelegate(ItemEventDelegate delegate) {
        // Same rule as setDataSource: null or a detached layout gets the no-op delegate, so
        // ItemClickListener never needs a null check.
        if (delegate == null || this.detached) {
            this.delegate = ItemEventDelegate.EMPTY;
        } else {
            this.delegate = delegate;
        }
    }
}
