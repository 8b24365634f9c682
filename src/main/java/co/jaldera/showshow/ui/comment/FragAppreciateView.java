/*
 * Shows a grid of the users who rated one resource, opened through show() with the resource type,
 * id and rate kind as intent extras. onViewCreated reads those extras, builds a CommentRateFetcher
 * from them, registers this fragment as its listener and asks for the first page. The fetcher then
 * reports back through the CommentRateListener callbacks. A first-page result replaces the adapter
 * and sets a title with the total count, later pages are appended, and a failure swaps the grid
 * for a retry image. Binding the last cell asks the fetcher for the next page, and release()
 * detaches and frees the fetcher.
 */
package co.jaldera.showshow.ui.comment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.loading.LoadingDialog;
import co.jaldera.showshow.global.LevelColorResolver;
import co.jaldera.showshow.model.comment.LoadState;
import co.jaldera.showshow.model.comment.UserCard;
import co.jaldera.showshow.comment.CommentRateFetcher;
import co.jaldera.showshow.comment.CommentRateListener;
import co.jaldera.showshow.ui.account.ActUserInfo;
import co.jaldera.showshow.ui.base.BaseFragment;
import co.jaldera.showshow.util.density.DensityUtil;
import co.jaldera.showshow.util.json.JsonCountParser;
import co.jaldera.showshow.view.HeadView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragAppreciateView extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, CommentRateListener {
    /**
     * Created in onViewCreated; the adapter, click handler and release() all call into it, so none
     * of them may run before that.
     */
    CommentRateFetcher fetcher;
    RateListAdapter adapter;
    GridView userGridView;
    View loadingProgressBar;
    View netErrorImageView;

    /***************************************
     * 点赞列表
     ***************************************/
    class RateListAdapter extends BaseAdapter {
        private final LayoutInflater mLayoutInflater;
        /**
         * Holds UserCard items; the list handed to the constructor is kept as is and grown in
         * place by addDatas.
         */
        public final ArrayList listData;
        // 布局容器
        private final ActAppreciate mContext;
        /**
         * Size of listData as of the constructor or the last addDatas; getView compares positions
         * against it to find the last cell.
         */
        private int _count;

        /**
         * 赞处理器构造器
         *
         * @param mContext
         * @param listData
         */
        public RateListAdapter(ActAppreciate mContext, ArrayList listData) {
            super();
            this.listData = listData;
            this.mContext = mContext;
            _count = listData.size();
            mLayoutInflater = LayoutInflater.from(this.mContext);
        }

        /**
         * Appends a page of cards and refreshes _count; the caller must still call
         * notifyDataSetChanged for the grid to redraw, as the load-more branch does.
         */
        public void addDatas(List datas) {
            listData.addAll(datas);
            _count = listData.size();
        }

        @Override
        public int getCount() {
            return listData.size();
        }

        @Override
        public Object getItem(int position) {
            return listData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("WrongViewCast")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A cell is built only when the grid has none to recycle: a HeadView sized 48 dp
            // square, converted to pixels for the screen density, is added into the icon
            // container, and the holder is stored as the tag so recycled cells skip the lookups.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = mLayoutInflater.inflate(R.layout.comment_appreciate_row_layout, null);
                assert convertView != null;
                viewHolder.username = (TextView) convertView.findViewById(R.id.name);
                viewHolder.icon = (LinearLayout) convertView.findViewById(R.id.icon);
                viewHolder.headView = new HeadView(mContext);
                int size = DensityUtil.dipToPx(mContext, 48.0F);
                viewHolder.headView.setHeadImageLayout(size, size);
                viewHolder.icon.addView(viewHolder.headView);
                convertView.setTag(viewHolder);
            }
            viewHolder = (ViewHolder) convertView.getTag();
            UserCard ub = (UserCard) listData.get(position);
            viewHolder.username.setText(ub.username);
            // The name colour follows the user's level and needs the fragment to be attached to
            // its activity.
            viewHolder.username.setTextColor(LevelColorResolver.getLevelColor(ub.level, getActivity().getResources()));
            // Binding the last known cell requests the next page; for example, with 20 cards,
            // binding position 19 calls loadNextPage. _count only grows in addDatas, so after a
            // page is appended the trigger moves to the new last cell.
            if (_count > 0 && position == _count - 1) {
                fetcher.loadNextPage();
            }

            viewHolder.headView.setUserInfo(ub.toDisplayItem());
            return convertView;
        }

        class ViewHolder {
            TextView username;
            LinearLayout icon;
            HeadView headView;
        }
    }

    /**
     * These accessors read the extras put by show(); each returns null if the activity was started
     * without that key.
     */
    private String getResId() {
        return getActivity().getIntent().getStringExtra("resid");
    }

    private String getRate() {
        return getActivity().getIntent().getStringExtra("rate");
    }

    private String getResType() {
        return getActivity().getIntent().getStringExtra("restype");
    }

    final String getType() {
        return getActivity().getIntent().getStringExtra("restype");
    }

    private void initView() {
        getView().findViewById(R.id.pullrfsv).setVisibility(View.GONE);
        userGridView = (GridView) getView().findViewById(R.id.g_appreciate_grid);
        userGridView.setOnItemClickListener(this);
        loadingProgressBar = getView().findViewById(R.id.loadingbar_prosszz);
        netErrorImageView = getView().findViewById(R.id.appl_fail_appreciate);
        netErrorImageView.setOnClickListener(this);
    }

    private void registAllDelegate() {
        fetcher.setListener(this);
    }

    /**
     * Launches ActAppreciate with the extras this fragment later reads back (restype, resid, rate,
     * showdialog) and slides it in from the right.
     */
    public static void show(Activity mContext, String type, String resId,
                            String rate, boolean showDialog) {
        Intent i = new Intent(mContext, ActAppreciate.class);
        i.putExtra("restype", type);
        i.putExtra("resid", resId);
        i.putExtra("rate", rate);
        i.putExtra("showdialog", showDialog);
        mContext.startActivity(i);
        mContext.overridePendingTransition(R.anim.activity_slide_in_from_right,
                R.anim.activity_slide_out_to_right);
    }

    /**
     * 转换类型为字符串类型
     *
     * @param type
     * @return
     */
    private String type2String(int type) {
        // Any code not matched below keeps this default, so type 7, for example, yields the same
        // label as type 6.
        String ret = "游戏";
        switch (type) {
            case 1:
                ret = "字体";
                break;
            case 2:
                ret = "开机动画";
                break;
            case 3:
                ret = "开机音乐";
                break;
            case 4:
                ret = "锁屏";
                break;
            case 5:
                ret = "软件";
                break;
            case 6:
                ret = "游戏";
                break;
            case 10:
                ret = "帖子";
                break;
            case 11:
                ret = "动态壁纸";
                break;
        }
        return ret;
    }

    /**
     * 注销监听
     */
    private void unregistAllDelegate() {
        // Clears the listener first, then releases the fetcher; both steps need the fetcher
        // created in onViewCreated.
        fetcher.setListener(null);
        fetcher.release();
    }

    @Override
    public void onClick(View v) {
        // Only the retry image is wired to this handler; tapping it restarts loading through
        // refresh().
        if (v == netErrorImageView) {
            fetcher.refresh();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with a null parent, so the layout params of the XML root are not resolved
        // against a container.
        return inflater.inflate(R.layout.act_comment_layout, null);
    }

    @Override
    public void onFailFetchCommentRateList(LoadState loadState) {
        // Hides the progress bar and grid and shows the retry image, whatever page or state
        // failed.
        post(new Runnable() {

            @Override
            public void run() {
                netErrorImageView.setVisibility(View.VISIBLE);
                loadingProgressBar.setVisibility(View.GONE);
                userGridView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onFinishFetchCommentRateList(String json, int loadState) {
        // 1 表示刷新（加载第一页），否则为加载更多
        if (loadState == 1) {
            // First page: each entry of the result array becomes a UserCard. On malformed JSON the
            // cards parsed before the error are kept and the rest dropped, which can leave an
            // empty grid.
            final ArrayList ArrayList = new ArrayList();
            try {
                JSONArray jArray = new JSONObject(json).getJSONArray("result");
                int len = jArray.length();
                for (int i = 0; i < len; i++) {
                    UserCard card = UserCard.fromJson(jArray
                            .getJSONObject(i));
                    ArrayList.add(card);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The title's total comes from the response's count field, not from how many cards
            // were parsed.
            int count = JsonCountParser.getInt(json, "count");
            final String cout = count + "";
            post(new Runnable() {
                public void run() {
                    // A fresh adapter replaces any previous one, so a refresh discards earlier
                    // pages.
                    adapter = new RateListAdapter(
                            (ActAppreciate) getActivity(), ArrayList);
                    userGridView.setAdapter(adapter);
                    netErrorImageView.setVisibility(View.GONE);
                    loadingProgressBar.setVisibility(View.GONE);
                    userGridView.setVisibility(View.VISIBLE);
                    String title = "";
                    // Rate "1" with restype "11" uses the DIY wording, any other rate "1" uses the
                    // liked wording with typeName, and every other rate uses the opposed wording;
                    // rateType is set in onViewCreated.
                    if (rateType.equals("1")) {
                        if (getType().equals("11")) {
                            title = "共" + cout + "用户赞此DIY作品";
                        } else {
                            title = "共" + cout + "用户喜欢此" + typeName;
                        }
                    } else {
                        title = "共" + cout + "用户反对此" + typeName;
                    }
                    SpannableString s = new SpannableString(title);

                    // Only the count is coloured: the title always has one character before cout,
                    // so for a count of 25 the span runs from a=1 to b=3.
                    int a = title.indexOf(cout + "");
                    int b = a + ((cout).length());
                    s.setSpan(
                            new ForegroundColorSpan(getResources().getColor(
                                    R.color.green_common)), a, b,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // When getTitleText returns null, the title is left untouched.
                    TextView t = ((ActAppreciate) getActivity())
                            .getTitleText();
                    if (t != null) {
                        t.setText(s);
                    }
                }
            });
        } else {
            // Later pages are parsed the same way and appended to the existing adapter, so a first
            // page must already have created it.
            final ArrayList ArrayList = new ArrayList();
            try {
                JSONArray jArray = new JSONObject(json).getJSONArray("result");
                int len = jArray.length();
                for (int i = 0; i < len; i++) {
                    UserCard card = UserCard.fromJson(jArray
                            .getJSONObject(i));
                    ArrayList.add(card);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            post(new Runnable() {
                public void run() {
                    adapter.addDatas(ArrayList);
                    adapter.notifyDataSetChanged();
                }
            });
        }

    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
                            long id) {
        // Opens the tapped user's profile and closes this screen.
        UserCard t = (UserCard) adapter.getItem(position);
        ActUserInfo.show(getActivity(), t.userId);
        getActivity().finish();
    }

    @Override
    public void onStartFetchCommentRateList(int loadState) {
        // Only a first-page load hides the grid behind the progress bar; load-more starts leave
        // the grid visible.
        if (loadState == 1) {
            post(new Runnable() {
                public void run() {
                    netErrorImageView.setVisibility(View.GONE);
                    loadingProgressBar.setVisibility(View.VISIBLE);
                    userGridView.setVisibility(View.GONE);
                }
            });
        }

    }

    /**
     * Resource label used in the title; replaced in onViewCreated from restype.
     */
    String typeName = "资源";
    String rateType;

    /**
     * 初始化布局及布局数据
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        boolean dialog = getActivity().getIntent().getBooleanExtra("showdialog", false);
        rateType = getActivity().getIntent().getStringExtra("rate");
        // restype must be a decimal integer string, because Integer.valueOf throws
        // NumberFormatException otherwise.
        typeName = type2String(Integer.valueOf(getActivity().getIntent().getStringExtra("restype")));
        if (dialog) {
            LoadingDialog dd = new LoadingDialog(getActivity());
            if (rateType.endsWith("1")) {
                dd.updateMessage("提交喜欢成功");
            } else {
                dd.updateMessage("提交反对成功");
            }

        }
        // The fetcher must exist and have this fragment as its listener before refresh(), so the
        // first load's callbacks reach this fragment.
        fetcher = CommentRateFetcher.create(getResId(), getRate(), getResType());
        registAllDelegate();
        fetcher.refresh();
    }

    @Override
    protected void release() {
        // Runs the base cleanup, then detaches and frees the fetcher.
        super.release();
        unregistAllDelegate();
    }

}
