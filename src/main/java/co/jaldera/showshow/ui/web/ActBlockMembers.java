/*
 * Shows a community's member list in a web page, titled from the "_blockName" intent extra.
 * onCreateRootView inflates the root, makes its back button visible and sets the title.
 * onViewCreated later finds the back button again through the activity's findViewById and attaches
 * the click listener, which calls goBack.
 */
package co.jaldera.showshow.ui.web;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.ui.web.base.SimpleForumActivity;

/**
 * 社区人员界面
 */
public final class ActBlockMembers extends SimpleForumActivity implements View.OnClickListener {
    /**
     * Read by getBlockName; whoever starts this screen must supply the name under this key.
     */
    private static final String EXTRA_BLOCK_NAME = "_blockName";
    
    /**
     * 返回按钮控件
     */
    private View _backBtn;
    
    /**
     * @return 社区名字
     */
    private String getBlockName() {
        return getIntent().getStringExtra(EXTRA_BLOCK_NAME);
    }
    
    private void initComponents() {
        View titlebar = findViewById(R.id.titlebar);
        // Looked up again here, rather than kept from initTitlebar, so that onClick can compare
        // against this reference.
        _backBtn = titlebar.findViewById(R.id.backIcon);
        _backBtn.setOnClickListener(this);
    }
    
    private void initTitlebar(View root) {
        View titlebar = root.findViewById(R.id.titlebar);
        View backBtn = titlebar.findViewById(R.id.backIcon);
        backBtn.setVisibility(View.VISIBLE);
        TextView title = (TextView) titlebar.findViewById(R.id.title);
        // The block name is formatted into the head_title_page_member string; a missing extra
        // passes null to the format.
        String txt = getString(R.string.head_title_page_member, getBlockName());
        title.setText(txt);
    }
    
    @Override
    protected final int getWebViewId() {
        return R.id.webview;
    }
    
    @Override
    public final void onClick(View view) {
        if(view == _backBtn) {
            goBack();
        }
    }
    
    @Override
    protected final View onCreateRootView(Bundle state) {
        View view = getLayoutInflater().inflate(R.layout.web_base, null);
        initTitlebar(view);
        return view;
    }
    
    @Override
    protected final void onViewCreated(Bundle state) {
        initComponents();
    }
}
