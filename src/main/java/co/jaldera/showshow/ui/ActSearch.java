/*
 * Search screen. The static launcher starts it with a search type and a pick-attachment flag as
 * intent extras, and onCreate wires the back, search and forum views to one click handler. A
 * search click reads the trimmed input text and the type from the launching intent, then opens
 * post results only for the post type; the forum view opens the ranking list and back finishes
 * with a custom transition.
 */
package co.jaldera.showshow.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.ui.base.BaseActivity;
import co.jaldera.showshow.ui.web.ActRankListIndex;
import co.jaldera.showshow.ui.web.ActSearchPost;

public class ActSearch extends BaseActivity implements View.OnClickListener {

	public static final String TYPE = "type";
	
	private static final int TYPE_POST=2;
	
	private static final String EXTRA_IS_PICK_ATTACHMENT_BOOL = "_isPickAttachment";
	
	private static final int DEFAULT_TYPE=TYPE_POST;
	
	
	public static void show(Context context,int type,boolean isPickAttachment){
		Intent intent=new Intent();
		intent.setClass(context, ActSearch.class);
		intent.putExtra(TYPE, type);
		intent.putExtra(EXTRA_IS_PICK_ATTACHMENT_BOOL, isPickAttachment);
		context.startActivity(intent);
	}
	
	private TextView contentTxt;
	private View backBtn;

	@Override
	public void onClick(View v) {
		if (v == backBtn) {
			goBack();
		} else if (v == searchBtn) {
			String content = getSearchContent();
			int type = getSearchType();
			// Any other type, for example 1, falls through, and the click does nothing.
			if(type==TYPE_POST){
				go2PostSearch(content);
			}
		} else if (v == forumBtn) {
			go2forum();
		}

	}

	private void go2PostSearch(String content) {
		// Blank input such as "   " is ignored, so no results screen opens for an empty query.
		if(content!=null&&content.trim().length()!=0){
			ActSearchPost.show(this, content);
		}
	}

	private void go2forum() {
		startActivity(new Intent(this, ActRankListIndex.class));
	}

	private View searchBtn;
	private View forumBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_index);
		initView();

	}

	private void goBack() {
		finish();
		// Runs after finish so the closing uses the push-left-in and disappear animations instead
		// of the default.
		overridePendingTransition(R.anim.push_left_in, R.anim.disappear);
	}

	private int getSearchType(){
		// Read from the launching intent on each click; an intent without the extra yields
		// DEFAULT_TYPE, which is post search.
		return getIntent().getIntExtra(TYPE, DEFAULT_TYPE);
	}
	
	private String getSearchContent(){
		return contentTxt.getText().toString().trim();
	}

	private void initView() {
		contentTxt = (TextView) findViewById(R.id.search_text);
		backBtn = findViewById(R.id.tb_btn_back);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(this);
		TextView titleTxt = (TextView) findViewById(R.id.tb_title);
		titleTxt.setText("搜索");

		forumBtn = findViewById(R.id.search_forum);
		forumBtn.setOnClickListener(this);
		searchBtn = findViewById(R.id.search_frame);
		searchBtn.setOnClickListener(this);
	}
}
