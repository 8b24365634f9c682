/*
 * Grid adapter for show summaries. Each cell shows the title image at a computed size, the author
 * name coloured by user level and, if the setting allows, a download count. Tapping the author
 * strip opens that user's info. It keeps the list it was given, appends later pages into that
 * list, and asks its delegate for the next page when the second-to-last cell is drawn.
 */
package co.jaldera.showshow.ui;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.callback.BottomActionListener;
import co.jaldera.showshow.global.AppPreferences;
import co.jaldera.showshow.global.AppSettings;
import co.jaldera.showshow.global.AsyncImageAdapter;
import co.jaldera.showshow.global.LevelColorResolver;
import co.jaldera.showshow.model.showsummary.ShowSummary;
import co.jaldera.showshow.ui.account.ActUserInfo;
import co.jaldera.showshow.util.density.DensityUtil;

import java.util.List;

/**
 * 解锁列表适配器
 */
class MyAdapter extends AsyncImageAdapter {
    private final List unlockerBeans;
    /**
     * Cached count returned by getCount. Only addDatas updates it, so items added to the list any
     * other way are not shown.
     */
    private int size;
    private final AppPreferences ldPreference;
    private final int width;
    private final int height;

    /**
     * A no-op default lets getView call the delegate without a null check, even after
     * setDelegate(null).
     */
    private BottomActionListener _delegate = BottomActionListener.NO_OP;

    MyAdapter(Fragment fragment, List unlockerBeans) {
        this.unlockerBeans = unlockerBeans;
        this.size = unlockerBeans.size();
        ldPreference = AppSettings.getInstance();
        // Three columns share the screen width minus four size8 gaps. For example, a 1080 px
        // screen with size8 = 16 px gives (1080 - 64) / 3 = 338.
        width = (DensityUtil.getScreenWidth(fragment.getActivity())
                - (int) (4 * fragment.getActivity().getResources()
                .getDimension(R.dimen.size8))) / 3;
        // Keeps a 320:480 aspect ratio, so a width of 338 gives 338 * 480 / 320 = 507.
        height = width * 480 / 320;

    }

    /**
     * Mutates the caller's list, which the fragment also holds. The caller must then call
     * notifyDataSetChanged.
     */
    public void addDatas(List moreUnlockerBeans) {
        unlockerBeans.addAll(moreUnlockerBeans);
        size = unlockerBeans.size();
    }

    @Override
    public int getCount() {
        return size;
    }

    @Override
    public ShowSummary getItem(int position) {
        return (ShowSummary) unlockerBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup group) {
        ViewHolder holder;
        // The holder and the author-strip click listener are created once per inflated view. Each
        // bind sets a new tag, so the listener always opens the author of the summary currently
        // shown.
        if (convertView == null) {
            convertView = LayoutInflater.from(group.getContext()).inflate(
                    R.layout.item_unlocker_list, null);
            holder = new ViewHolder(this);
            holder.previewImg = (ImageView) convertView
                    .findViewById(R.id.item_unlocker_list_imgView);
            holder.authorTxt = (TextView) convertView
                    .findViewById(R.id.item_unlocker_author_name_txt);
            holder.bottomHalfGroup = convertView.findViewById(R.id.item_unlocker_author_layout);
            holder.statuImg = (ImageView) convertView
                    .findViewById(R.id.item_unlocker_author_avalibity_image);
            holder.downloadCountTxt = (TextView) convertView
                    .findViewById(R.id.item_unlocker_author_txt);
            holder.downloadCountTxt.setShadowLayer(6, 4, 4, Color.GRAY);
            holder.previewImg.setLayoutParams(new FrameLayout.LayoutParams(
                    width, height));
            holder.bottomHalfGroup.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if(v.getTag() != null){
                        ShowSummary temp = (ShowSummary)v.getTag();
                        ActUserInfo.show(group.getContext(), temp.uuid);
                    }
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ShowSummary entry = getItem(position);
        holder.bottomHalfGroup.setTag(entry);
        // 设置作者名
        holder.authorTxt.setText(entry.username);
        // 设置用户等级
        holder.authorTxt.setTextColor(LevelColorResolver.getLevelColor(
                entry.userLevel, group.getContext().getResources()));
        // 设置作者状态

        holder.statuImg.setVisibility(View.VISIBLE);
        // 设置下载量
        if (ldPreference.isShowDownloadCount()) {
            holder.downloadCountTxt.setVisibility(View.VISIBLE);
            holder.downloadCountTxt.setText(entry.downNum + "人使用");
        } else {
            holder.downloadCountTxt.setVisibility(View.GONE);
        }

        String url = entry.titleImage;
        displayImage(url, holder.previewImg,
                R.drawable.default_unlocker_pic);
        // With 20 items, drawing position 18 asks for more. The same position can be drawn again
        // while scrolling, so this call can fire more than once.
        if (position == size - 2) {
            _delegate.onMoveToBottom();
        }
        return convertView;
    }

    public void setDelegate(BottomActionListener entriesDelegate) {
        if (entriesDelegate == null) {
            this._delegate = BottomActionListener.NO_OP;
        } else {
            this._delegate = entriesDelegate;
        }
    }

}
