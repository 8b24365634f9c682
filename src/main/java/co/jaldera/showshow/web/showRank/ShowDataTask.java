/*
 * Posted with a parsed page. It switches the fragment to its list state, shows the online count in
 * mode 2, and either installs a new RankAdapter over the page or appends the page to the current
 * one.
 */
package co.jaldera.showshow.web.showRank;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;

import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;

import java.util.LinkedList;

final class ShowDataTask implements Runnable {
    final RankFragment fragment;
    
    private final LinkedList items;
    private final boolean clearBeforeAppend;
    
    ShowDataTask(RankFragment fragment, LinkedList items, boolean clearBeforeAppend) {
        this.fragment = fragment;
        this.items = items;
        this.clearBeforeAppend = clearBeforeAppend;
    }
    
    @Override
    public final void run() {
        RankFragment.setViewVisibility(RankFragment.findLoadingView(fragment), View.GONE);
        RankFragment.setViewVisibility(RankFragment.findRetryView(fragment), View.GONE);
        RankFragment.setViewVisibility(fragment.getPullView(), View.VISIBLE);
        
        if (MyApplication.instance.getCurrentMode() == 2) {
            // items is never empty here, because both page callbacks call showData only for
            // non-empty results. On a parseCountList page, count is the same on every entry.
            RankUser tmp = (RankUser) items.get(0);
            fragment.countText.setVisibility(View.VISIBLE);
            String sCount = String.valueOf(tmp.count);
            String countText = fragment.getString(R.string.online_user_count, sCount);
            SpannableString style = new SpannableString(countText);
            // The number is coloured where it first appears in the formatted text; for count 37
            // the span covers the first "37", two characters long.
            int pos = countText.indexOf(sCount);
            style.setSpan(new ForegroundColorSpan(fragment.getResources().getColor(R.color.text_orange)), pos, pos+sCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            fragment.countText.setText(style);
        }
        
        ListView listView = RankFragment.findListView(fragment);
        if (listView != null) {
            // clearBeforeAppend is true for page 1, so a refresh replaces the whole list. The
            // null-adapter check covers a list that has never had an adapter.
            if (clearBeforeAppend || listView.getAdapter() == null) {
                fragment.adapter = new RankAdapter(fragment, fragment.getActivity(), items, fragment.loader);
                listView.setAdapter(fragment.adapter);
                listView.setOnItemClickListener(fragment.adapter);
            } else {
                // addItems updates the adapter's cached count, which notifyDataSetChanged then
                // passes on to the ListView.
                fragment.adapter.addItems(items);
                listView.requestLayout();
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }
}
