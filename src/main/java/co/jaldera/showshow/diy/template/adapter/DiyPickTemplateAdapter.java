/*
 * Backs a grid of template thumbnails. It holds a list of DiyTemplateBean items, binds each cell's
 * name, usage count and downloaded marker, and opens a TemplateDialog when a cell is tapped. List
 * changes made through addDatas, cleanData or updateData refresh the cached count and notify the
 * grid. While a reload is flagged, taps are ignored, and building the cell four from the end
 * signals the bottom listener. release drops the bottom listener and unregisters the delegate of
 * the last dialog opened.
 */
package co.jaldera.showshow.diy.template.adapter;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.callback.BottomActionListener;
import co.jaldera.showshow.diy.template.delegate.PickTemplateNeedActPostDelegate;
import co.jaldera.showshow.diy.template.dialog.TemplateDialog;
import co.jaldera.showshow.diy.template.model.DiyTemplateBean;
import co.jaldera.showshow.download3.DownloadManager2;
import co.jaldera.showshow.download3.ResourceType;
import co.jaldera.showshow.imagegrid.ImageAdapterBase;
import co.jaldera.showshow.util.density.ThumbnailSize;
import co.jaldera.showshow.util.density.ThumbnailSizer;

import java.util.ArrayList;
import java.util.List;

public class DiyPickTemplateAdapter extends ImageAdapterBase implements
		AdapterView.OnItemClickListener {
	/**
	 * Square cell size derived from the template item width dimension. Its width is used for both
	 * sides of the image container.
	 */
	private final ThumbnailSize itemParams;

	private final Fragment _fragment;
	/**
	 * Cached item count returned by getCount. It is refreshed only by the adapter's own list
	 * methods, so edits made directly to a shared list are not counted until one of them runs.
	 */
	private int _count;
	private boolean _isReloadingData;
	private final List _datas;
	private final DownloadManager2 _downloadproxy;
	

	class ViewHolder {
		final DiyPickTemplateAdapter adapter;
		ImageView previewImg;
		ImageView downloadedImg;
		TextView templateTxt;
		TextView numberTxt;

		ViewHolder(DiyPickTemplateAdapter adapter) {
			this.adapter = adapter;
		}
	}

	/**
	 * Starts with an empty list of its own; items arrive later through addDatas or updateData.
	 */
	public DiyPickTemplateAdapter(Fragment f,  PickTemplateNeedActPostDelegate pickTemplateDelegate, DownloadManager2 downloadproxy,
			boolean isReloadingData, int position) {
		_fragment = f;
		_isReloadingData = isReloadingData;
		_position = position;
		this._datas = new ArrayList();
		_count = _datas.size();
		_downloadproxy = downloadproxy;
		this._pickTemplatedelegate = pickTemplateDelegate;
		
		int spec = _fragment.getResources().getDimensionPixelSize(R.dimen.imageitem_template_width);
		this.itemParams = ThumbnailSizer.thumbnailSizeFor(_fragment.getActivity(), spec);
	}
	

	/**
	 * Keeps the caller's list itself, so addDatas, cleanData and updateData modify that same list.
	 * The list must not be null, since its size is read here.
	 */
	public DiyPickTemplateAdapter(Fragment f,  PickTemplateNeedActPostDelegate pickTemplateDelegate, List templateBean,
			DownloadManager2 downloadproxy, boolean isReloadingData, int position) {
		_fragment = f;
		_isReloadingData = isReloadingData;
		_position = position;
		this._datas = templateBean;
		_count = _datas.size();
		_downloadproxy = downloadproxy;
		this._pickTemplatedelegate = pickTemplateDelegate;
		
		int spec = _fragment.getResources().getDimensionPixelSize(R.dimen.imageitem_template_width);
		this.itemParams = ThumbnailSizer.thumbnailSizeFor(_fragment.getActivity(), spec);
	}

	private boolean isReloadingData() {
		return _isReloadingData;
	}

	public void addDatas(List datas) {
		_datas.addAll(datas);
		_count = _datas.size();
		this.notifyDataSetChanged();
	}

	public void cleanData() {
		if (this._datas != null) {
			_datas.clear();
			_count = _datas.size();
			this.notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return _count;
	}

	@Override
	public int getDefaultImageResId() {
		return R.drawable.datouying;
	}

	@Override
	public String getImageUrl(View view, int position) {
		return getItem(position).image;
	}

	@Override
	public ImageView getImageView(View view, int position) {
		// Expects a view that came from getView, which stores a ViewHolder as its tag.
		ViewHolder holder = (ViewHolder) view.getTag();
		return holder.previewImg;
	}

	@Override
	public DiyTemplateBean getItem(int position) {
		return (DiyTemplateBean) _datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new cell is inflated and its child views are looked up once; recycled cells reuse the
		// holder kept in the tag.
		if (convertView == null) {
			convertView = _fragment.getActivity().getLayoutInflater()
					.inflate(R.layout.item_imagegridview_hasbottom, null);
			assert convertView != null;
			holder = new ViewHolder(this);
			holder.templateTxt = (TextView) convertView
					.findViewById(R.id.templatename);
			holder.numberTxt = (TextView) convertView
					.findViewById(R.id.numberuse_txt);
			holder.previewImg = (ImageView) convertView
					.findViewById(R.id.preview);
			holder.downloadedImg = (ImageView) convertView.findViewById(R.id.downloaded);
			View imgLayout = convertView.findViewById(R.id.img_relative_layout);
			// Sizes the image container as a square of the computed thumbnail width; for example,
			// a width of 200 gives a 200 by 200 box.
			LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(itemParams.width, itemParams.width);
			imgLayout.setLayoutParams(params2 );
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		DiyTemplateBean localdata = getItem(position);
		
		holder.templateTxt.setText(localdata.templateName);
		holder.numberTxt.setText(String.valueOf(localdata.count) + "人用过" );
		
		// The downloaded state is asked of the download manager on every bind, so the marker
		// follows downloads that finish after the list was loaded.
		if(_downloadproxy.isDownloaded(localdata.id, ResourceType.DiyTemplate)){
			holder.downloadedImg.setVisibility(View.VISIBLE);
		}else{
			holder.downloadedImg.setVisibility(View.GONE);
		}
        // Fires when the fourth-from-last cell is built; with 20 items, that is position 16. With
        // fewer than four items, the target is negative and never matches.
        if (position == _count - 4) {
        	_delegate.onMoveToBottom();
        }
		// Hands the bound cell to the base class getView to finish.
		return super.getView(position, convertView, parent);
	}

	/**
	 * Default Null delegate; the field initializer runs first, then the constructor overwrites it
	 * with its argument.
	 */
	private PickTemplateNeedActPostDelegate _pickTemplatedelegate = PickTemplateNeedActPostDelegate.Null;
	/**
	 * Last dialog opened, kept so that release can unregister its delegate.
	 */
	private TemplateDialog templateDialog;
	/**
	 * Position given at construction, passed unchanged to each TemplateDialog.
	 */
	private final int _position;
	/**
	 * Bottom listener that is never null: setDelegate swaps a null for NO_OP, so getView can call
	 * it without a check.
	 */
	private BottomActionListener _delegate = BottomActionListener.NO_OP;

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// Get the data item associated with the specified position
		// in the data set.

		if (isReloadingData())
			return;
		
		DiyTemplateBean localdata = getItem(position);
		// The download state is read at tap time and given to the dialog.
		boolean isDownloaded = _downloadproxy.isDownloaded(localdata.id, ResourceType.DiyTemplate);
		
		templateDialog = new TemplateDialog(_fragment, _pickTemplatedelegate, localdata, isDownloaded, _downloadproxy, _position);
		// Refreshes the grid when the dialog closes, so each cell re-reads its downloaded marker.
		templateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				DiyPickTemplateAdapter.this.notifyDataSetChanged();
			}
		});
		templateDialog.show();

	}

	public void release() {
		// Passing null resets the bottom listener to NO_OP.
		this.setDelegate(null);
		if (templateDialog != null){
			templateDialog.unRegistDelegate();
		}
	}

	public void setDelegate(BottomActionListener delegate) {
		if (delegate == null) {
			this._delegate = BottomActionListener.NO_OP;
		} else {
			this._delegate = delegate;
		}
	}

	public void setIsReloadingData(boolean isReloadingData) {
		_isReloadingData = isReloadingData;
	}

	public void updateData(List templateBean) {

		// A null list is ignored; otherwise the content is replaced and the count is refreshed.
		if (templateBean != null && this._datas != null) {
			_datas.clear();
			_datas.addAll(templateBean);
			_count = _datas.size();
			notifyDataSetChanged();
		}
	}
}
