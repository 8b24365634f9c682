/*
 * A search screen with a text input, a search button, a rank-list button and a back button, all
 * handled by one identity-comparing onClick. Search behaviour depends on the "type" intent extra,
 * and only type 2 opens ActSearchPost with the trimmed query.
 */
package co.jaldera.showshow.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.view.BaseActivity;
import co.jaldera.showshow.web.block.list.controller.ActRankListIndex;
import co.jaldera.showshow.web.block.post.ActSearchPost;

public class ActSearch extends BaseActivity implements View.OnClickListener {

	private TextView searchInput;
	private View rankButton;
	private View backView;
	private View searchButton;

	@Override
	public void onClick(View v) {
		// Back finishes with an explicit exit transition rather than the default one.
		if(v == backView){
			finish();
			overridePendingTransition(2130968620, 2130968623);
		}else if(v == searchButton){
			String str = searchInput.getText().toString().trim();
			// Without a "type" extra the default 2 applies, so a plain launch gets the post
			// search; type 1 and any other value do nothing.
			int type = getIntent().getIntExtra("type", 2);
			switch (type) {
			case 1:
				
				break;
			case 2://搜索详情列表
				// The text is already trimmed, so input that is only whitespace, such as "   ",
				// becomes an empty string and no search is started.
				if (str !=null && str.trim().length() !=0) {
					ActSearchPost.start(this,str);
				}
				break;
			}
		}else if(v == rankButton){
			Intent intent = new Intent(this,ActRankListIndex.class);
					
			startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(2130903117);
		searchInput = (TextView) findViewById(R.id.et_search_content_input);
		backView = findViewById(R.id.back_btn);
		backView.setVisibility(View.VISIBLE);
		backView.setOnClickListener(this);
		
		TextView tv = (TextView)findViewById(R.id.common_titleview);
		tv.setText("搜索");
		
		rankButton = findViewById(R.id.dl_search_card_btn);
		rankButton.setOnClickListener(this);
		searchButton = findViewById(R.id.btn_download_mine);
		searchButton.setOnClickListener(this);
		
	}
}
