package co.jaldera.showshow.diy.font.selectbg;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;
import co.jaldera.showshow.diy.combine.CombineBgBean;
import co.jaldera.showshow.diy.combine.CombineSpecialBean;
import co.jaldera.showshow.dialog.download.DownloadDialog;
import co.jaldera.showshow.download3.DownloadManager2;
import co.jaldera.showshow.download3.ResourceType;
import co.jaldera.showshow.global.AsyncImageAdapter;
import co.jaldera.showshow.util.density.DensityUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Grid of background thumbnails. It loads more when near the end and, on tap, either selects a
 * picture or offers to download it.
 */
class ActFontBackground$MyAdapter extends AsyncImageAdapter implements
        AdapterView.OnItemClickListener {
    
    final ActFontBackground fontBackground;
    private final Activity _caller;
    private final List _datas;
    /**
     * Cached size. It must be refreshed whenever _datas changes, as addDatas does.
     */
    private int _count;
    private final DownloadManager2 downloadProxy;

    ActFontBackground$MyAdapter(ActFontBackground background, Activity caller, List datas) {
        super();
        fontBackground = background;
        _caller = caller;
        _datas = datas;
        _count = _datas.size();
        downloadProxy = MyApplication.instance.getDownloadManager();
    }

    public void addDatas(List lstDatas) {
        // Appends into the list passed to the constructor, so the caller's list grows too.
        _datas.addAll(lstDatas);
        _count = _datas.size();
    }

    @Override
    public int getCount() {
        return _count;
    }

    @Override
    public FontBackgroundBean getItem(int position) {
        return (FontBackgroundBean) _datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ActFontBackground$MyAdapter$ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(_caller).inflate(R.layout.diy_background_item, null);
            holder = new ActFontBackground$MyAdapter$ViewHolder(this);
            holder._img = (ImageView) convertView.findViewById(R.id.diy_background_item_img);
            // Two columns with three paddings. For example, a 1080 px screen with 20 px padding
            // gives width (1080 - 60) / 2 = 510 and height 510 * 420 / 480 = 446 with integer
            // division.
            float expectedWidth = _caller.getResources().getDimension(R.dimen.diy_background_item_padding) * 3.0F;
            int width = (DensityUtil.getScreenWidth(fontBackground) - (int) expectedWidth) / 2;
            int height = width * 420 / 480;
            holder._img.setLayoutParams(new FrameLayout.LayoutParams(width, height));
            convertView.setTag(holder);
        } else {
            holder = (ActFontBackground$MyAdapter$ViewHolder) convertView.getTag();
        }

        displayImage(getItem(position)._showImg, holder._img, R.drawable.rec_loading);

        // Fires only when the second-to-last cell is bound, so a list of one item never requests
        // more.
        if (position == _count - 2) {
            if (fontBackground._controller.hasMoreData()) {
                fontBackground._controller.fetchMoreData();
            }
        }

        return convertView;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        FontBackgroundBean item = getItem(position);
        boolean exist = downloadProxy.isDownloaded(item._id, ResourceType.Pic);
        if (exist) {
            String imgFile = item._imgpath;
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inJustDecodeBounds = true;
            // reads only the image bounds into opt
            BitmapFactory.decodeFile(imgFile, opt);

            // If the file cannot be decoded, both sizes come back as -1 and are passed on
            // unchanged.
            int width = opt.outWidth;
            int height = opt.outHeight;
            int curPic = 0;
            // The tapped picture becomes the only background bean, at index 0. Specials already
            // chosen are kept.
            CombineBgBean.getInstance().removeAllBgBeans();
            CopyOnWriteArrayList bgbeans = CombineBgBean.getInstance().addBgBean(fontBackground, imgFile, curPic, width, height);
            fontBackground.UpdateShowImg(bgbeans,  CombineSpecialBean.getInstance().getcombineSpecialBeans(), curPic, imgFile);
        } else {
            // Not yet downloaded: the dialog takes over and carries the modify flag along.
            DownloadDialog dialog = new DownloadDialog(_caller, downloadProxy, item, fontBackground.getIsModify());
            dialog.show();
        }
    }
}
