/*
 * Backs a grid of already downloaded items: each DownloadInfo in the list becomes a cell showing
 * its name and icon. The downloaded marker is always shown and the usage count is always hidden.
 * Tapping a cell opens a DownloadedTemplateDialog for that item, handed the delegate and position
 * given at construction. release unregisters the delegate of the last dialog opened. The count is
 * read live from the caller's list, so that list's current size drives the grid.
 */
package co.jaldera.showshow.diy.template.adapter;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seltavex.framework.model.DownloadInfo;
import co.jaldera.showshow.R;
import co.jaldera.showshow.diy.combine.CombineBgBean;
import co.jaldera.showshow.diy.combine.CombineSpecialBean;
import co.jaldera.showshow.diy.share.DiyInfoHolder;
import co.jaldera.showshow.diy.template.delegate.PickTemplateNeedActPostDelegate;
import co.jaldera.showshow.diy.template.dialog.DownloadedTemplateDialog;
import co.jaldera.showshow.imagegrid.ImageAdapterBase;
import co.jaldera.showshow.util.density.ThumbnailSize;
import co.jaldera.showshow.util.density.ThumbnailSizer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadTemplateAdapter extends ImageAdapterBase implements
		AdapterView.OnItemClickListener {
	/**
	 * Square thumbnail size from the template width dimension. Its width sets both sides of each
	 * image box.
	 */
	private final ThumbnailSize itemParams;

	private final Fragment _fragment;
	/**
	 * The caller's list, used as is. getCount reads its size on every call, so changes to it
	 * appear once the grid is notified.
	 */
	private final List _datas;

	class ViewHolder {
		final DownloadTemplateAdapter adapter;
		ImageView previewImg;
		ImageView downloadedImg;
		TextView templateTxt;
		TextView numberTxt;

		ViewHolder(DownloadTemplateAdapter adapter) {
			this.adapter = adapter;
		}
	}

	/**
	 * The list must not be null, as getCount reads it without a check. The given delegate replaces
	 * the default Null one, even when it is null.
	 */
	public DownloadTemplateAdapter(Fragment f,  PickTemplateNeedActPostDelegate pickTemplateDelegate, List templateBean, int position) {
		_fragment = f;
		this._datas = templateBean;
		this._delegate = pickTemplateDelegate;
		
		int spec = _fragment.getResources().getDimensionPixelSize(R.dimen.imageitem_template_width);
		this.itemParams = ThumbnailSizer.thumbnailSizeFor(f.getActivity(), spec);
		_position = position;
	}

	@Override
	public int getCount() {
		return _datas.size();
	}

	@Override
	public int getDefaultImageResId() {
		return R.drawable.datouying;
	}

	@Override
	public String getImageUrl(View view, int position) {
		// The icon URL of the DownloadInfo is the image source for the cell.
		return getItem(position).iconUrl;
	}

	@Override
	public ImageView getImageView(View view, int position) {
		// Works only for views built by getView, which tags each one with its holder.
		ViewHolder holder = (ViewHolder) view.getTag();
		return holder.previewImg;
	}

	@Override
	public DownloadInfo getItem(int position) {
		return (DownloadInfo) _datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflated cells get a new holder; recycled ones reuse the holder from the tag.
		if (convertView == null) {
			convertView = _fragment.getActivity().getLayoutInflater()
					.inflate(R.layout.item_imagegridview_hasbottom, null);
			holder = new ViewHolder(this);
			holder.templateTxt = (TextView) convertView
					.findViewById(R.id.templatename);
			holder.previewImg = (ImageView) convertView
					.findViewById(R.id.preview);
			holder.downloadedImg = (ImageView) convertView.findViewById(R.id.downloaded);
			holder.numberTxt = (TextView) convertView
					.findViewById(R.id.numberuse_txt);
			
			View imgLayout = convertView.findViewById(R.id.img_relative_layout);
			// For example, a thumbnail width of 180 gives a 180 by 180 image container.
			LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(itemParams.width, itemParams.width);
			imgLayout.setLayoutParams(params2 );
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		DownloadInfo localdata = getItem(position);
		
		holder.templateTxt.setText(localdata.name);
		// Every item here is downloaded, so the marker is shown and the usage line hidden on every
		// bind, recycled cells included.
		holder.downloadedImg.setVisibility(View.VISIBLE);
		holder.numberTxt.setVisibility(View.GONE);
		return super.getView(position, convertView, parent);
	}

	/**
	 * Last dialog opened, kept so that release can unregister its delegate.
	 */
	private DownloadedTemplateDialog downloadedDialog;
	/**
	 * Position given at construction, passed unchanged to each dialog.
	 */
	private final int _position;
	/**
	 * The initializer runs before the constructor, which then overwrites this with the given
	 * delegate.
	 */
	private PickTemplateNeedActPostDelegate _delegate = PickTemplateNeedActPostDelegate.Null;

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// Get the data item associated with the specified position
		// in the data set.

		DownloadInfo localdata = getItem(position);
		// A null entry in the list opens no dialog.
		if(localdata != null){
			downloadedDialog = new DownloadedTemplateDialog(_fragment, _delegate, localdata, _position);
			downloadedDialog.show();
		}
	}

	public void release() {
		// Nothing is done if no cell was ever tapped.
		if (downloadedDialog != null){
			downloadedDialog.unRegistDelegate();
		}
	}
	
	private void UpdateShowImg(CopyOnWriteArrayList<CombineBgBean> bg_list, CopyOnWriteArrayList<CombineSpecialBean> special_list, int bgCycleTime){
		
		DiyInfoHolder.getInstance().removeAllCustomizeInfos();
		DiyInfoHolder.getInstance().removeAllTemplatePkgInfos();
		
		if (bg_list != null) {
			for (CombineBgBean bgBean : bg_list) {
				String path = bgBean.getBgpath();
				if (path != null && path.length() != 0) {
					DiyInfoHolder.CustomizeBgInfo customizeBgInfo = new DiyInfoHolder.CustomizeBgInfo(
							bgBean.getWidth(), bgBean.getHeight(),
							path);
					DiyInfoHolder.getInstance().addCustomizeInfo(customizeBgInfo);
					DiyInfoHolder.getInstance().setBackgroundDuration(CombineBgBean.getInstance().getCuttime());
				}				
			}
		}
		if (special_list != null) {
			for (CombineSpecialBean pkgBean : special_list) {
				
				DiyInfoHolder.TemplatePkgInfo templatePkgInfo = new DiyInfoHolder.TemplatePkgInfo(pkgBean.getId(), pkgBean.getName(), pkgBean.getZipPath(), pkgBean.getSpecialpath());
				DiyInfoHolder.getInstance().addTemplatePkgInfo(templatePkgInfo);
			}
		}
	}
}
