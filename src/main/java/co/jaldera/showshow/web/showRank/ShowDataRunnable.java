/*
 * Shows loaded rank data by hiding the loading and retry layouts and showing the pull-to-refresh
 * view. In mode 2 it also fills the header with the count from the first item, and it then gives
 * the items to the grid. Each view step is skipped once the fragment has no view.
 */
package co.jaldera.showshow.web.showRank;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.GridView;

import cn.seltavex.pulltorefreshview.PullToRefreshView;

import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;

import java.util.LinkedList;

final class ShowDataRunnable implements Runnable {
    final ShowRankFragment owner;
    private final LinkedList items;
    private final boolean append;
    
    ShowDataRunnable(final ShowRankFragment owner, final LinkedList items,
            final boolean append) {
        this.owner = owner;
        this.items = items;
        this.append = append;
    }

    @Override
    public final void run() {
        View loadingLayout = null;
        if (owner.getView() != null)
            loadingLayout = owner.getView().findViewById(R.id.loading_layout);
        if (loadingLayout != null)
            loadingLayout.setVisibility(View.GONE);
        View retryView = null;
        if (owner.getView() != null) {
            // Stored on the fragment with the fragment as its click listener, so a tap reaches
            // ShowRankFragment.onClick and passes that method's identity check.
            owner.retryView = owner.getView().findViewById(R.id.retry_layout2);
            owner.retryView.setOnClickListener(owner);
            retryView = owner.retryView;
        }
        if (retryView != null)
            retryView.setVisibility(View.GONE);
        PullToRefreshView refreshView = owner.getRefreshView();
        if (refreshView != null)
            refreshView.setVisibility(View.VISIBLE);
        RankUser rankUser;
        // Mode 2 needs at least one item, because the header count is read from the first one.
        if (MyApplication.instance.getCurrentMode() == 2) {
            rankUser = (RankUser) items.get(0);
            owner.headerText.setVisibility(View.VISIBLE);
            String countStr = String.valueOf(rankUser.count);
            String headerText = owner.getString(R.string.rank_header_text, countStr);
            SpannableString sp = new SpannableString(headerText);
            // indexOf finds the first place the count digits appear, so with a count of 15 the
            // span covers the first "15" in the formatted header.
            int idx = headerText.indexOf(countStr);
            int end = idx + countStr.length();
            ForegroundColorSpan span = new ForegroundColorSpan(owner.getResources().getColor(
                    R.color.rank_count_color));
            // Text inserted at either edge does not
            // take the colour.
            sp.setSpan(span, idx, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            owner.headerText.setText(sp);
        }
        GridView rankList = null;
        if (owner.getView() != null)
            rankList = ((GridView)owner.getView().findViewById(R.id.rank_list));
        if (rankList != null) {
            // When append is false and the grid already has an adapter, the items are added to the
            // current adapter's list and the grid is redrawn. Otherwise, when append is true or no
            // adapter is set yet, a new adapter is built around this list and is also set as the
            // item click listener.
            if (!append && rankList.getAdapter() != null) {
                owner.adapter.appendItems(items);
                rankList.requestLayout();
                owner.adapter.notifyDataSetChanged();
            } else {
                owner.adapter = new RankListAdapter(owner, owner.getActivity(), items,
                        owner.presenter);
                rankList.setAdapter(owner.adapter);
                rankList.setOnItemClickListener(owner.adapter);
            }
        }
    }
}
