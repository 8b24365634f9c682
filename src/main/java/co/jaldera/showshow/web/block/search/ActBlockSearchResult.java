/*
 * Shows the search results for a keyword passed in the launching intent's extras, under a header
 * that highlights that keyword. onCreate reads the name, id and type extras, builds the header,
 * then asks SearchPresenter to load blocks. The presenter reports back through showLoading,
 * showResult and showBlockList, and each of these hands a task to post instead of touching views
 * directly. showState and bindList are the view updates available to those tasks. Tapping a result
 * opens its detail page or the login screen, depending on LDUserInfo.
 */
package co.jaldera.showshow.web.block.search;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.userSystem.ActUserSystemLogin;
import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.ui.web.ActBlockDetail;
import co.jaldera.showshow.web.block.list.model.BlockListItem;
import co.jaldera.showshow.web.block.util.BlockTypeMapper;

import java.util.List;

public final class ActBlockSearchResult extends co.jaldera.showshow.view.BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, SearchResultView {
    /**
     * Compared by identity in onClick to recognise a tap on the back button.
     */
    private View backButton;
    private SearchPresenter presenter;
    /**
     * Read from the intent extras in onCreate and reused for every reload and for each new
     * adapter.
     */
    int blockId;
    int blockType;

    // Switches between the no-internet, result and loading views
    void showState(LoadState state) {
        // Each state leaves exactly one of the three views visible; NOINTERNET shows only the
        // refresh button, so the user can retry through onClick. Any other value changes nothing.
        switch (state) {
            case NOINTERNET:
                findViewById(2131492911).setVisibility(View.GONE);
                findViewById(R.id.head_btn_refresh).setVisibility(View.VISIBLE);
                findViewById(2131492914).setVisibility(View.GONE);
                break;
            case NORMAL:
                findViewById(2131492911).setVisibility(View.VISIBLE);
                findViewById(R.id.head_btn_refresh).setVisibility(View.GONE);
                findViewById(2131492914).setVisibility(View.GONE);
                break;
            case LOADING:
                findViewById(2131492911).setVisibility(View.GONE);
                findViewById(R.id.head_btn_refresh).setVisibility(View.GONE);
                findViewById(2131492914).setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    // Updates the existing adapter, or creates a new one when refreshing or none is set yet
    void bindList(List list, boolean refresh) {
        ListView listView = (ListView) findViewById(2131492912);
        // When not refreshing and an adapter already exists, the current adapter is kept and given
        // the new data, and requestLayout makes the list measure itself again.
        if (!refresh && listView.getAdapter() != null) {
            ((SearchResultAdapter) listView.getAdapter()).updateBlocks(list);
            listView.requestLayout();
        } else {
            // A refresh or the first load replaces the adapter outright, and the item click
            // listener is set alongside it so taps reach onItemClick.
            listView.setAdapter(new SearchResultAdapter(list, this, blockId, blockType));
            listView.setOnItemClickListener(this);
        }
    }

    @Override
    public final void showLoading() {
        post(new ResetStateTask(this));
    }

    public final void loadBlocks(int blockId, int blockType) {
        presenter.loadBlocks(blockId, blockType);
    }

    @Override
    public final void showResult(FaceItemClickListener clickListener) {
        post(new ShowResultTask(this, clickListener));
    }

    @Override
    public final void showBlockList(List blocks) {
        post(new ShowListTask(this, blocks));
    }

    @Override public final void onClick(View v) {
        if (v == backButton) {
            SearchPresenter presenter = this.presenter;
            // The presenter's activity is closed with a custom exit transition.
            presenter.activity.finish();
            presenter.activity.overridePendingTransition(2130968620, 2130968623);
        } else if (v.getId() == R.id.head_btn_refresh) {
            // Refresh reloads with the same id and type that were read at creation.
            presenter.loadBlocks(blockId, blockType);
        }
    }

    @Override protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        presenter = new SearchPresenter(this, this);

        Intent intent = this.getIntent();
        Bundle b = intent.getExtras();
        assert b != null;
        // The extras must hold "name"; Bundle.getInt returns 0 when "id" or "type" is absent.
        String keyword = b.getString("name");
        blockId = b.getInt("id");
        blockType = b.getInt("type");

        View headView = getLayoutInflater().inflate(R.layout.view_page_static_search_result_head, null);
        assert headView != null;

        TextView returnTextView = (TextView) headView.findViewById(R.id.head_text);
        // For example, keyword "abc" gives text starting with "\"abc\"", and the span below covers
        // indexes 1 to 4, colouring just abc and not the quotes.
        String returnText = "\"" + keyword + "\"相关的小区";
        SpannableStringBuilder builder = new SpannableStringBuilder(returnText);
        ForegroundColorSpan it = new ForegroundColorSpan(Color.parseColor("#66cc33"));
        assert keyword != null;
        builder.setSpan(it, 1, keyword.length() + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        returnTextView.setText(builder);

        backButton = headView.findViewById(R.id.head_btn_left);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);

        View refreshBtn = headView.findViewById(R.id.head_btn_refresh);
        refreshBtn.setOnClickListener(this);

        // The header layout is the whole content view, so every view that showState and bindList
        // look up by id must live in it.
        setContentView(headView);

        // The first load starts as soon as the content view is set.
        presenter.loadBlocks(blockId, blockType);
    }

    @Override public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only taps on a list backed by SearchResultAdapter are handled, and when b() returns null
        // nothing happens.
        if (parent.getAdapter() != null && parent.getAdapter() instanceof SearchResultAdapter) {
            LDUserInfo info = LDUserInfo.b();
            if (info != null) {
                if (info.u()) {
                    SearchResultAdapter adapter = (SearchResultAdapter) parent.getAdapter();
                    SearchPresenter presenter = this.presenter;
                    BlockListItem blockInfo = adapter.getBlockItem(position);
                    BlockTypeMapper mapper = BlockTypeMapper.instance;
                    Activity presenterActivity = presenter.activity;
                    // The shared mapper encodes the item's type into the tag that
                    // ActBlockDetail.start takes together with the item.
                    String mTag = mapper.encode(blockInfo.type);
                    ActBlockDetail.start(presenter.activity, mTag, blockInfo);
                } else {// LOGIN
                    // When u() is false, the login activity opens without animation instead of the
                    // detail page.
                    Intent intent = new Intent(this, ActUserSystemLogin.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                }
            }
        }
    }
}
