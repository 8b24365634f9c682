/*
 * Holds the keyword box and the popular-label grid on the search index screen. After the view is
 * created, a Controller fetches the label list: if a cached copy exists it is shown at once and
 * refreshed quietly in the background, otherwise the network result is shown and then cached.
 * Parsed labels come back through onFetchLabels, which builds a LabelAdapter on the UI thread.
 * Typing a keyword or tapping a label opens ActSearchByName with SearchType.Keyword or
 * SearchType.Lable.
 */
package co.jaldera.showshow.ui.wallpaper.search;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.a.c.util.ContextHolder;
import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.showshow.R;
import co.jaldera.showshow.model.search.SearchType;
import co.jaldera.showshow.model.search.TagName;
import co.jaldera.showshow.category2.ApiRequest;
import co.jaldera.showshow.category2.WallpaperLabelListRequest;
import co.jaldera.showshow.ui.base.BaseFragment;
import co.jaldera.showshow.util.cache.CacheCheck;
import co.jaldera.showshow.util.cache.CacheManager;
import co.jaldera.showshow.util.cache.CacheReader;

import java.util.List;

public class FragNameSearch extends BaseFragment implements View.OnClickListener {
	private View searchBtn;

	Controller _controller;
	private EditText contentTxt;
	public FragNameSearch() {
		super();
	}
	

	/**
	 * Static, so it holds the fragment only through _listener, and onDestroyView or onDestroy drop
	 * it by releasing it.
	 */
	private static class Controller {
		private final FragNameSearch _listener;

		Controller(FragNameSearch listener) {
			super();
			this._listener = listener;
		}

		private RequestHandle _handler;

		/**
		 * An empty parse result makes no call, so the label container is never made visible for
		 * it.
		 */
		final void handleCallbackData(String jsonData) {
			List list = TagName.parseNames(jsonData);
			if (list.size() > 0) {
				_listener.onFetchLabels(list);
			}
		}

		void fetchLabels(){
			final int page = -1;
			final int size = 20;
			final ApiRequest request = new WallpaperLabelListRequest(page, size);
			final String requestUrl = request.getRequestUrl();
			final Context context = ContextHolder.appContext;
			final CacheCheck checker = new CacheCheck() {
				@Override
				protected boolean isSpecifyCheckPass(String data) {
					return true;
				}
			};
			CacheReader reader = CacheManager.getInstance(context);
			if (reader.isCached(requestUrl, checker)) {
				final String cachedData = reader.read(request.getRequestUrl(), checker);
					// 更新本地数据
				handleCallbackData(cachedData);
				
				request.build(new HttpCallback() {

					@Override
					public void onFail() {
					}
					
					@Override
					public void onCallback(String httpData) {
						final CacheReader cacheManager = CacheManager.getInstance(context);
						cacheManager.save(requestUrl, httpData, checker);
					}
				});;
			} else {
				// Only this branch keeps its handle, so release can cancel just this request.
				_handler = request.build(new HttpCallback() {

					@Override
					public void onFail() {
					}

					@Override
					public void onCallback(String httpData) {
						handleCallbackData(httpData);
						final CacheReader cacheManager = CacheManager.getInstance(context);
						cacheManager.save(requestUrl, httpData, checker);
					}
				});
			}
			
		}

		public void release(){
			if (_handler != null) {
				_handler.cancel();
				_handler = null;
			}
		}

	}

	static class LabelAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

		private final Activity _caller;
		private final List _datas;
		private final int _count;

		LabelAdapter(Activity caller, List datas) {
			this._caller = caller;
			this._datas = datas;
			// The count is fixed when the adapter is built, so it will not follow later size
			// changes in the list.
			this._count = datas.size();
		}

		@Override
		public int getCount() {
			return _count;
		}

		@Override
		public TagName getItem(int position) {
			return (TagName) _datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		class ViewHolder {
			TextView labelTxt;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates and tags a ViewHolder only for new rows; recycled rows reuse the holder
			// stored in their tag.
			if (convertView == null) {
				convertView = _caller.getLayoutInflater().inflate(R.layout.agas, null);
				assert (convertView != null);
				ViewHolder holder = new ViewHolder();
				holder.labelTxt = (TextView)convertView.findViewById(R.id.channel_label);
				convertView.setTag(holder);
			}
			ViewHolder holder = (ViewHolder) convertView.getTag();
			TagName item = getItem(position);
			holder.labelTxt.setText(item.name);
			return convertView;
		}


		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			TagName item = getItem(position);
			// The three-argument call picks the Context overload, so the search starts with
			// FLAG_ACTIVITY_NEW_TASK and no custom transition.
			ActSearchByName.show(_caller, item.name, SearchType.Lable);
		}
	}

	void onFetchLabels(final List labels) {
		// The controller may call this from a network callback, so grid setup is moved into post.
		post(new Runnable() {
			public void run() {
				LabelAdapter adapter = new LabelAdapter(getActivity(), labels);
				GridView gridview_label_each = (GridView) getView().findViewById(R.id.gridview_label);
				gridview_label_each.setAdapter(adapter);
				gridview_label_each.setOnItemClickListener(adapter);
				// The label container is only made visible here, after at least one label has
				// arrived.
				getView().findViewById(R.id.channel_messages_container).setVisibility(
						View.VISIBLE);
			}
		});
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// onDestroyView and onDestroy both release, and the null reset makes the second call do
		// nothing.
		if (_controller != null) {
			_controller.release();
			_controller = null;
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (_controller != null) {
			_controller.release();
			_controller = null;
		}
	}

	@SuppressLint("WrongViewCast")
	final void initView() {
		contentTxt = (EditText) getView().findViewById(R.id.search_name_content_txt);
		searchBtn = getView().findViewById(R.id.search_name_btn);
		searchBtn.setOnClickListener(this);
		searchBtn.requestFocusFromTouch();
	}

	@Override
	public void onViewCreated(View view, android.os.Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Setup runs in post, after onViewCreated returns; it creates the controller and starts
		// the label fetch.
		post(new Runnable() {
			@Override
			public void run() {
				initView();
				_controller = new Controller(FragNameSearch.this);
				_controller.fetchLabels();
			}
		});
	};
	private String getSearchContent() {
		// Trims the text, so input made only of whitespace counts as empty.
		return (contentTxt.getText() != null) ? contentTxt.getText().toString().trim() : "";
	}

	@Override
	public void onClick(View v) {
		if (v == searchBtn) {
			String content = getSearchContent();
			// The box is cleared even when the search is skipped, so blank input is simply wiped.
			contentTxt.setText("");
			if (!TextUtils.isEmpty(content)) {
				// Three arguments pick the Context overload of show, so the keyword search starts
				// with FLAG_ACTIVITY_NEW_TASK and no custom transition.
				ActSearchByName.show(getActivity(), content, SearchType.Keyword);
			}
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		return inflater.inflate(R.layout.search_each_fragment, container, false);
	}
	

}
