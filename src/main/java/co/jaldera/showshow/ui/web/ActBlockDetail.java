/*
 * Hosts a community page in a WebView under a title bar with back, search, refresh and publish
 * buttons. It keeps the page in step with native screens by loading javascript: URLs that call
 * window.callBack functions. The block id, title and icon URL come from intent extras written by
 * show. Publishing opens ActPostPublish for a result, and a returned post id or web data is passed
 * to createTopic or deleteTopic. After the first pause, every resume asks the page to recheck
 * membership.
 */
package co.jaldera.showshow.ui.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.model.social.Group;
import co.jaldera.showshow.ui.ActSearch;
import co.jaldera.showshow.ui.web.base.SimpleForumActivity;
import co.jaldera.showshow.util.usersystem.LDUserInfo;

/**
 * 社区详情界面
 */
public final class ActBlockDetail extends SimpleForumActivity implements View.OnClickListener {
    /**
     * Extra keys shared by show and the getters below; changing one side alone breaks the lookup.
     */
    private static final String EXTRA_BLOCK_ICON_URL = "_iconUrl";
    private static final String EXTRA_BLOCK_ID = "_id";
    private static final String EXTRA_BLOCK_TITLE = "_title";
    
    public static void show(Activity context, String url, Group group) {
        show(context, url, group.groupId, group.name, group.icon);
    }
    
    public static void show(Activity context, String url, String blockId, String title, String iconUrl) {
        Intent intent = new Intent();
        intent.setClass(context, ActBlockDetail.class);
        // The page URL goes under the literal key "_url" rather than one of the constants here.
        intent.putExtra("_url", url);
        intent.putExtra(EXTRA_BLOCK_ID, blockId);
        intent.putExtra(EXTRA_BLOCK_TITLE, title);
        intent.putExtra(EXTRA_BLOCK_ICON_URL, iconUrl);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }
    
    /**
     * 刷新按钮控件
     */
    private ImageView _RefreshBtn;
    
    /**
     * 返回按钮控件
     */
    private View _backBtn;
    
    /**
     * 判断暂停前后的标志
     */
    private boolean _isPauseBefore = false;
    
    /**
     * 发帖ImageView控件
     */
    private ImageView _publishBtn;
    
    /**
     * 搜索按钮控件
     */
    private ImageView _searchBtn;
    
    /**
     * 判断是否已成功跳转
     */
    private boolean _oneShow = true; 
    
    /**
     * Inserts json verbatim, so it must already be a valid JavaScript expression. For example,
     * {"id":1} gives javascript:window.callBack.deleteTopic({"id":1}).
     */
    final String generateCheckDeletePostFunction(String json) {
        return "javascript:window.callBack.deleteTopic({data})".replace("{data}", json);
    }
    
    final String generateCheckPostsFunction(String postId) {
    	
        String blockId = getBlockId();
        
        LDUserInfo userInfo = LDUserInfo.getInstance();
        
        // With no user or no login there is nothing to report, and null is returned.
        if(userInfo == null || !userInfo.isLogin()) {
            return null;
        }
        
        String userId = userInfo.getUserId();
        String userCode = userInfo.getSessionId();
        // Only the session id is quoted; the block id, post id and user id are inserted bare. With
        // block 12, post 345, user 7 and session abc, the script is createTopic(12,345,7,"abc").
        userCode = "\"" + userCode + "\"";
        
        String script = "javascript:window.callBack.createTopic({cid},{tid},{uuid},{ssid})";
        script = script.replace("{cid}", blockId);
        script = script.replace("{tid}", postId);
        script = script.replace("{uuid}", userId);
        script = script.replace("{ssid}", userCode);
        
        return script;
    }
    
    final String getBlockId() {
        Intent intent = getIntent();
        return intent.getStringExtra(EXTRA_BLOCK_ID);
    }
    
    /**
     * @return 社区名字
     */
    private String getBlockName() {
        return getIntent().getStringExtra(EXTRA_BLOCK_TITLE);
    }
    
    /**
     * 前往发帖界面
     */
    private void go2ActPostPublish() {
        String blockId = getBlockId();
        Intent intent = new Intent();
        intent.setClass(this, ActPostPublish.class);
        intent.putExtra("id", blockId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // Uses request code 0; onActivityResult looks only at resultCode and the extras, not at
        // this code.
        startActivityForResult(intent, 0);
        this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }
    
    /**
     * 跳转搜索界面
     */
    private void go2ActSearch() {
    	// 调用查找界面
        Intent intent = new Intent();
        intent.setClass(this, ActSearch.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("type", 2);
        startActivity(intent);
        this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        
    }
    
    private void goToRefreshBlock() {
        refreshPage();
    }
    
    /**
     * 初始化标题栏
     */
    private void initializeTitlebar(View rootView) {
        // 初始化title栏
        TextView title = (TextView) rootView.findViewById(R.id.title);
        String showTxt = getString(R.string.head_title_page_detail, getBlockName());
        // Any formatted title containing this text is cut down to exactly that text.
        if (showTxt.contains("大水塘")) {
			showTxt = "大水塘";
		}
        title.setText(showTxt);
        // The single-argument setTextSize uses scaled pixels, so this is 17sp.
        title.setTextSize(17);// 设置字体大小
        
        // 初始化返回键
        _backBtn = rootView.findViewById(R.id.backIcon);
        _backBtn.setVisibility(View.VISIBLE);
        _backBtn.setOnClickListener(this);
        
        // 搜索按钮
        _searchBtn = (ImageView) rootView.findViewById(R.id.search);
        _searchBtn.setImageResource(R.drawable.search_navi);
        _searchBtn.setVisibility(View.VISIBLE);
        _searchBtn.setOnClickListener(this);

         // 刷新按钮
        _RefreshBtn = (ImageView) rootView.findViewById(R.id.refresh);
        _RefreshBtn.setImageResource(R.drawable.flush_navi);
        _RefreshBtn.setVisibility(View.VISIBLE);
        _RefreshBtn.setOnClickListener(this);
        
        // 发布按钮
        _publishBtn = (ImageView) rootView.findViewById(R.id.publish);
        _publishBtn.setImageResource(R.drawable.publish_navi);
        _publishBtn.setVisibility(View.VISIBLE);
        _publishBtn.setOnClickListener(this);
    }
    
    private void notifyCheckBlockMembers() {
        // Skipped on the first resume after creation. _isPauseBefore is set in onPause and never
        // cleared, so every later resume sends the check.
        if(_isPauseBefore) {
            post(new Runnable() {
                
                @Override
                public void run() {
                    WebView webView = (WebView) findViewById(getWebViewId());
                    String id = getBlockId();// 获取BLOCK_ID
                    LDUserInfo uifo = LDUserInfo.getInstance();
                    if (uifo != null) {
                    	// Block id and user id are inserted unquoted as call arguments.
                    	webView.loadUrl("javascript:window.callBack.checkCommunityJoinSts(" + id + "," + uifo.getUserId() + ")" );
					}
                }
            });
        }
    }
    
    private void notifyCheckPosts(final String postId) {
        post(new Runnable() {
            
            @Override
            public void run() {
                WebView webView = (WebView) findViewById(getWebViewId());
                webView.loadUrl(generateCheckPostsFunction(postId));
            }
        });
    }

    private void notifyDeletePost(final String json) {
        post(new Runnable() {
            
            @Override
            public void run() {
                WebView webView = (WebView) findViewById(getWebViewId());
                webView.loadUrl(generateCheckDeletePostFunction(json));
            }
        });
    }
    
    @Override
    protected final int getWebViewId() {
        return R.id.webview;
    }
    
    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK with data is handled. The two extras are checked separately, so one
        // result can trigger both createTopic and deleteTopic.
        if(resultCode == Activity.RESULT_OK) {
            if(data != null) {
                final String existPostId = data.getStringExtra("postid");
                if (existPostId != null) {
                	notifyCheckPosts(existPostId);
				}
                
                if (data.getStringExtra("_webData") != null) {
                	notifyDeletePost(data.getStringExtra("_webData"));
				}
            }
        }
    }
	
	@Override
	public final void onClick(View target) {
        if(target == _backBtn) {
            goBack();
        }
        else if(target == _RefreshBtn) {
            goToRefreshBlock();
        }
        else if(target == _searchBtn){
            go2ActSearch();
        }
        else if(target == _publishBtn && _oneShow){
        	go2ActPostPublish();
        	_oneShow = false;
        }
	}
	
    @Override
    protected final View onCreateRootView(Bundle state) {
        // Sets up the title bar on the inflated root before handing it back, so its buttons are
        // live as soon as the view is shown.
        View view = getLayoutInflater().inflate(R.layout.web_base, null);
        initializeTitlebar(view);
        return view;
    }
    
    @Override
    protected final void onPause() {
        super.onPause();
        _isPauseBefore = true;
    }
    
    @Override
    protected final void onResume() {
        super.onResume();
        notifyCheckBlockMembers();
        _oneShow = true;
    }
    
    @Override
    protected final void onViewCreated(Bundle state) {}
}
