/*
 * Feeds the search result grid with UserInfo rows and triggers paging. FragSearchResult creates it
 * with the first page, appends later pages through addDatas, and installs it as the grid's
 * item-click listener. getView fills a reusable cell for each row, and when it binds the fourth
 * row from the end it asks the fragment's presenter for the next page. Item taps open the
 * wallpaper detail screen, and taps on a cell's bottom area open the author's profile.
 */
package co.jaldera.showshow.ui.wallpaper.search;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.global.AppPreferences;
import co.jaldera.showshow.global.AppSettings;
import co.jaldera.showshow.global.AsyncImageAdapter;
import co.jaldera.showshow.global.LevelColorResolver;
import co.jaldera.showshow.model.search.UserInfo;
import co.jaldera.showshow.ui.account.ActUserInfo;
import co.jaldera.showshow.ui.new_wallpaperdetail.ui.ActWallpaperDetailNew;
import co.jaldera.showshow.util.density.DensityUtil;

import java.util.LinkedList;
import java.util.List;

class MyAdapter extends AsyncImageAdapter implements AdapterView.OnItemClickListener {
    /**
     * Rows in display order; the list only grows, through the constructor and addDatas.
     */
    private final LinkedList<UserInfo> _datas = new LinkedList<UserInfo>();

    final FragSearchResult result;

    private final int width;

    private final int height;

    /**
     * Row count reported by getCount; it is refreshed only together with _datas, so after each
     * append it matches the list.
     */
    private int _count;

    private final AppPreferences ldPreference;

    /**
     * FragSearchResult passes itself as both the first and the third argument; the first is kept
     * for paging and navigation, while the third only supplies the activity used for sizing.
     */
    MyAdapter(FragSearchResult activity, List<UserInfo> resultInfo, Fragment frag) {
        this.result = activity;
        _datas.addAll(resultInfo);
        this._count = _datas.size();
        ldPreference = AppSettings.getInstance();
        // Fits three columns with four margin_10 gaps across the screen: a 1080 px screen with a
        // 30 px margin gives (1080 - 120) / 3 = 320 px. The height keeps a 320:480 ratio, so 320
        // px wide becomes 480 px tall.
        width = (DensityUtil.getScreenWidth(frag.getActivity()) - (int) (frag.getActivity().getResources().getDimension(R.dimen.margin_10) * 4)) / 3;
        height = width * 480 / 320;
    }

    /**
     * Appends a page and updates the count without notifying the grid; the caller calls
     * notifyDataSetChanged.
     */
    final void addDatas(List<UserInfo> nextPageDatas) {
        _datas.addAll(nextPageDatas);
        _count = _datas.size();
    }

    @Override
    public int getCount() {
        return _count;
    }

    @Override
    public UserInfo getItem(int position) {
        return _datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item, null);
            holder = new ViewHolder(this);
            holder.previewImg = (ImageView) convertView.findViewById(R.id.item_image);
            holder.updateLocker = (TextView) convertView.findViewById(R.id.item_tvPass);
            holder.bottomHalfGroup = convertView.findViewById(R.id.group_bottom);

            holder.authorTxt = (TextView) convertView.findViewById(R.id.item_nickname_tv);
            holder.statuImg = (ImageView) convertView.findViewById(R.id.used_badge);
            holder.downloadInfo = (TextView) convertView.findViewById(R.id.item_downloadinfo_tv);
            holder.downloadInfo.setShadowLayer(6f, 4f, 4f, Color.GRAY);
            holder.previewImg.setLayoutParams(new FrameLayout.LayoutParams(width, height));
            holder.bottomHalfGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Because the tag is reset on each bind, the shared listener reads the row
                    // currently shown in this recycled cell.
                    if (v.getTag() != null) {
                        UserInfo o = (UserInfo) v.getTag();
                        ActUserInfo.show(result.getActivity(), o.uuid);
                    }
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        UserInfo info = getItem(position);
        holder.bottomHalfGroup.setTag(info);
        holder.authorTxt.setText(info.author);
        holder.authorTxt.setText(info.author);
        holder.authorTxt.setTextColor(LevelColorResolver.getLevelColor(info.level, result.getResources()));

        // The flag arrives as text, and only the exact value "true" shows the locker label.
        if (info.flag.equals("true")) {
            holder.updateLocker.setVisibility(View.VISIBLE);
        } else {
            holder.updateLocker.setVisibility(View.GONE);
        }

        if (info.bunlock == 1) {
            holder.statuImg.setVisibility(View.VISIBLE);
        } else {
            holder.statuImg.setVisibility(View.GONE);
        }

        // Download counts show only when the user's preference enables them.
        if (ldPreference.isShowDownloadCount()) {
            holder.downloadInfo.setVisibility(View.VISIBLE);
            holder.downloadInfo.setText(info.ludc + "人使用");
        } else {
            holder.downloadInfo.setVisibility(View.GONE);
        }

        displayImage(info.titlePage, holder.previewImg, R.drawable.place_horizontalimg);

        // Request the next page shortly before the end of the list is reached
        if (position == _count - 4) {
            // With 20 rows, binding position 16 triggers the request. It uses the host's default
            // query and type, not the typed text.
            result.store.loadPage(result.getDefaultSearchContent(), result.getDefaultSearchType(), result._currentSortType);
        }
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UserInfo info = getItem(position);
        ActWallpaperDetailNew.show(result.getActivity(), info.id);
    }
}
