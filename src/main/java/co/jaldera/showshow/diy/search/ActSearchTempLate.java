/*
 * Search screen: the user types text and taps the search button, and the trimmed text goes to a
 * TempLateSearchResultStore, which reports back through the delegate methods here. Only two
 * callbacks act. A non-empty result list is handed to a FragDiyPickTemplate hosted in
 * fl_searchResultShower, and the not-found case shows a toast. The fragment is reused from the
 * fragment manager when one is already attached, and created and added otherwise.
 */
package co.jaldera.showshow.diy.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import co.jaldera.showshow.R;
import co.jaldera.showshow.category2.TemplateCategory;
import co.jaldera.showshow.model.search.SearchType;
import co.jaldera.showshow.ui.FragDiyPickTemplate;
import co.jaldera.showshow.ui.base.BaseActivity;

import java.util.List;

public class ActSearchTempLate extends BaseActivity implements
		View.OnClickListener, TempLateSearchResultStore.FragSearchStoreDelegate{
	/**
	 * Intent extra keys read by getDefautContent and getSearchType; show() sets neither, so both
	 * return null for screens opened through it.
	 */
	private static final String KEY_CONTENT = "keyword";
	private static final String KEY_TYPE = "_type";
	private List mTitleList;
	private TextView contentTxt;
	private View backBtn;
	private View searchBtn;
	private FragDiyPickTemplate searchResultFrag;
	private TempLateSearchResultStore store;
	public static final String KEYWORD = "keyword";
	public static final String TYPE = "type";
	public static String keyword;

	public static void show(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, ActSearchTempLate.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_search);
		// Each activity gets its own store; registering this as its delegate routes all search
		// callbacks here.
		this.store = TempLateSearchResultStore.defaultStore();
		this.store.setDelegate(this);
		this.initView();
	}

	@Override
	protected void release() {
		if (mTitleList != null) {
			mTitleList.clear();
		}
		super.release();
	}

	private void initView() {
		contentTxt = ((TextView) this.findViewById(R.id.et_search));
		backBtn = this.findViewById(R.id.iv_back);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(this);
		((TextView) this.findViewById(R.id.tv_action_txt)).setText("搜索");
		searchBtn = this.findViewById(R.id.iv_search_btn);
		searchBtn.setOnClickListener(this);
		searchResultFrag = (FragDiyPickTemplate) this.getSupportFragmentManager()
				.findFragmentById(R.id.fl_searchResultShower);
		// The fragment is added only when none is attached, so a fragment the manager has restored
		// is not joined by a second copy.
		if (searchResultFrag == null) {
		searchResultFrag = FragDiyPickTemplate.getInstance(TemplateCategory.Search, -1);
		FragmentTransaction transaction = this.getSupportFragmentManager()
				.beginTransaction();
		transaction.add(R.id.fl_searchResultShower, searchResultFrag);
		transaction.commit();
		}
	}

	public String getDefautContent() {
		return getIntent().getStringExtra(KEY_CONTENT);
	}

	public SearchType getSearchType() {
		return (SearchType) getIntent().getSerializableExtra(KEY_TYPE);
	}

	private String getSearchContent() {
		return contentTxt.getText().toString().trim();
	}

	/**
	 * Finishes with reverse slide animations in place of the default transition.
	 */
	private void goBack() {
		this.finish();
		this.overridePendingTransition(R.anim.return_in_left_no_alpha,
				R.anim.return_out_right_no_alpha);
	}

	@Override
	public void onClick(View v) {
		// Only backBtn and searchBtn register this listener in this class; a click from any other
		// view reports not found.
		if (v == backBtn) {
			this.goBack();
		} else if (v == searchBtn) {
			// "input_method" is the input method service. toggleSoftInput passes the
			// SHOW_IMPLICIT and HIDE_NOT_ALWAYS flags, toggling the keyboard before the search
			// starts.
			InputMethodManager imm = ((InputMethodManager) getSystemService("input_method"));
			if (imm.isActive()) {
				imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
			}
			this.startSearch();
		} else
			this.onGetDataNoFound();
	}

	@Override
	public void onGetDataNoFound() {
		Toast.makeText(ActSearchTempLate.this, "未搜索到相关动画效果,请尝试关键字重新搜索", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onGetDataNoNet() {
	}

	@Override
	public void onGetMoreData() {
	}

	@Override
	public void onNoMoreData() {
	}

	@Override
	public void onStartGetData() {
	}

	@Override
	public void onSuccessGetData(List data, boolean isFirstLoad) {
		if (data != null && !data.isEmpty())
			searchResultFrag.setData(data);
	}

	/**
	 * The trimmed text is never null, so an empty entry still starts a search.
	 */
	private final void startSearch() {
		String value = this.getSearchContent();
		if (value != null) {
			this.store.feachData(value);
		}
	}
}
