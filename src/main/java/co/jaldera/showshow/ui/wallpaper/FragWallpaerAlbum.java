/*
 * Shows wallpaper albums in a grid whose cells are sized for two columns, and opens a search for
 * an album when its cell is tapped. Data comes from a WallpaperAlbumFetcher that reports back to
 * this fragment as its listener. Its start, fail and finish callbacks each leave exactly one of
 * the loading, error and loaded groups visible. Nothing is fetched until onFragmentSelected sets a
 * flag and starts a fetch 200 ms later. A later onViewCreated repeats that delayed fetch for the
 * new view, and tapping the error group retries at once.
 */
package co.jaldera.showshow.ui.wallpaper;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.global.AsyncImageAdapter;
import co.jaldera.showshow.model.reward.Album;
import co.jaldera.showshow.model.search.SearchType;
import co.jaldera.showshow.social.WallpaperAlbumFetcher;
import co.jaldera.showshow.social.WallpaperAlbumListener;
import co.jaldera.showshow.ui.base.BaseFragment;
import co.jaldera.showshow.ui.base.SelectableFragment;
import co.jaldera.showshow.ui.wallpaper.search.ActSearchByName;
import co.jaldera.showshow.util.density.DensityUtil;

import java.util.List;

public class FragWallpaerAlbum extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, WallpaperAlbumListener, SelectableFragment {

	GridView _gridView;
	View _loadingGroup, _loadedGroup, _errorGroup;
	/**
	 * Set only by onFragmentSelected, so selecting the fragment again does not start a second
	 * fetch.
	 */
	private boolean _isAlreadyFetchData = false;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frag_wallpaeralbum, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initComponents(view);
		// 只有被选择以后才会拉取数据
		onStartFetchWallpaperAlbumDatas();
		// The fragment was selected earlier, possibly before this view existed, so the delayed
		// fetch is repeated for the current view.
		if(_isAlreadyFetchData) {
			delayedHandleFetchData();
		}
	}
	

	private void initComponents(View view) {
		_gridView = (GridView)view.findViewById(R.id.GRV_Main);
		_loadingGroup = view.findViewById(R.id.ViewGroup_LoadingPrgs);
		_loadedGroup = view.findViewById(R.id.VG_DataLoaded);
		_errorGroup = view.findViewById(R.id.NetError);
		_errorGroup.setOnClickListener(this);
	}
	
	/**延迟200毫秒以后再发起数据拉取*/
	private void delayedHandleFetchData() {
		// Each call builds a new fetcher with this fragment as its listener, so results arrive in
		// the three callbacks below.
		this.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				execute(new WallpaperAlbumFetcher().setListener(FragWallpaerAlbum.this));
			}
		}, 200);
	}
	
	@Override
	public void onStartFetchWallpaperAlbumDatas() {
		// The visibility changes are handed to post inside one runnable, so the three groups are
		// switched together.
		this.post(new Runnable() {
			
			@Override
			public void run() {
				_loadedGroup.setVisibility(View.GONE);
				_loadingGroup.setVisibility(View.VISIBLE);
				_errorGroup.setVisibility(View.GONE);
			}
		});
	}
	
	@Override
	public void onFailFetchWallpaperAlbumDatas() {
		this.post(new Runnable() {
			@Override
			public void run() {
				_loadedGroup.setVisibility(View.GONE);
				_loadingGroup.setVisibility(View.GONE);
				_errorGroup.setVisibility(View.VISIBLE);
			}
		});
	}
	
	@Override
	public void onFinishFetchWallpaperAlbumDatas(final List list) {
		this.post(new Runnable() {
			@Override
			public void run() {
				_loadedGroup.setVisibility(View.VISIBLE);
				_loadingGroup.setVisibility(View.GONE);
				_errorGroup.setVisibility(View.GONE);
				
				// A new adapter is built on every successful fetch, replacing any earlier one.
				MyAdapter adapter = new MyAdapter(getActivity(), list);
				_gridView.setAdapter(adapter);
				_gridView.setOnItemClickListener(FragWallpaerAlbum.this);
			}
		});
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Adapter adapter = parent.getAdapter();
		Album item = (Album)adapter.getItem(position);
		// Opens a search of type Album keyed by the album's id, with its name passed along.
		ActSearchByName.show(getActivity(), item.albumId, SearchType.Album, item.albumName);
	}
	
	@Override
	public void onClick(View v) {
		if(v == _errorGroup) {
			// A retry starts immediately, without the 200 ms delay used after selection.
			execute(new WallpaperAlbumFetcher().setListener(this));
		}
	}

	
	class MyAdapter extends AsyncImageAdapter {
		private final Context context;
		private final List albumBeans;
		private int size = 0;
		private int width;
		private int height;
		
		MyAdapter(Context context, List list) {
			this.albumBeans = list;
			this.context = context;
			// The count is read once here, so later changes to the list's length do not reach
			// getCount.
			this.size = list.size();

			float paddingH = context.getResources().getDimension(R.dimen.wallpartalbum_h_spacing);
			// Screen width minus three spacings (both edges plus the gap), split into two columns:
			// a 1080 px screen with 20 px spacing gives (1080 - 60) / 2 = 510.
			width = (DensityUtil.getScreenWidth(getActivity()) - (int) (paddingH*3)) / 2;
			// Integer math multiplies before dividing: 510 * 365 / 348 = 186150 / 348 = 534.
			height = width * 365/348;
		}
		
		@Override
		public int getCount() {
			return size;
		}

		@Override
		public Object getItem(int position) {
			return albumBeans.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.itm_wallpaper_album, null);
				viewHolder = new ViewHolder();
				viewHolder.albumImg = (ImageView) convertView.findViewById(R.id.IMV_Album);
				// The fixed cell size is applied only when a row is inflated; recycled rows keep
				// it.
				viewHolder.albumImg.setLayoutParams(new FrameLayout.LayoutParams(width, height));
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			Album part = (Album) albumBeans.get(position);

			// The default wallpaper drawable is passed as the placeholder for this album's image.
			displayImage(part.albumImage, viewHolder.albumImg, R.drawable.default_wallpaper_bg);
			
			return convertView;
		}

		class ViewHolder {
			ImageView albumImg;
		}
	}


	@Override
	public void onFragmentSelected() {
		if(!_isAlreadyFetchData) {
			_isAlreadyFetchData = true;
			delayedHandleFetchData();
		}
	}
}
