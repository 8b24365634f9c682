/*
 * Shows one recommended game's details on a page of the recommendation pager: name, reason,
 * category and size, a collapsible description, a main screenshot and a thumbnail grid that swaps
 * the main image. newInstance puts the game into the arguments bundle, onCreateView reads it back,
 * and onViewCreated binds the views and sizes the image by the game's image type.
 * DescLayoutListener reads descView and expandToggle directly, which is why those two fields are
 * package-visible. The prev and next arrows ask the host activity to change page when it supports
 * that.
 */
package co.jaldera.showshow.recomgame;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.jaldera.lib.image.loader.ImageLoader;
import co.jaldera.showshow.R;
import co.jaldera.showshow.recomgame.data.RecomGameInfo;
import co.jaldera.showshow.ui.base.BaseFragment;
import co.jaldera.showshow.util.density.DensityUtil;

public final class GameDetailFragment
        extends BaseFragment
        implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Bundle key under which newInstance stores the game and onCreateView reads it back.
     */
    private static String EXTRA_KEY = "_extra_key";
    private RecomGameInfo gameInfo;
    private ImageLoader imageLoader;
    TextView descView;
    ImageView expandToggle;
    private ImageView nextButton;
    private ImageView prevButton;
    /**
     * Whether the description shows all its lines; it starts collapsed at the same four lines
     * DescLayoutListener applies.
     */
    private boolean expanded = false;
    private ImageView imageView;
    private GridView gridView;

    /**
     * A cached bitmap is shown at once; otherwise the placeholder stays until the loader fills
     * imageView.
     */
    private void loadImage(String url) {
        if (imageLoader.isCached(url)) {
            final Bitmap bmp = imageLoader.getCachedBitmap(url);
            imageView.setImageBitmap(bmp);
        } else {
            imageView.setImageResource(R.drawable.rg_image_placeholder);
            imageLoader.displayImage(url, imageView);
        }
    }

    @Override
    public final void onClick(View v) {
        // Switches between the four-line cap and no cap and flips the arrow icon to match.
        if (v == expandToggle) {
            if (expanded) {
                descView.setMaxLines(4);
                expandToggle.setImageDrawable(
                        getResources().getDrawable(R.drawable.rg_arrow_down));
                expanded = false;
            } else {
                descView.setMaxLines(Integer.MAX_VALUE);
                expandToggle.setImageDrawable(
                        getResources().getDrawable(R.drawable.rg_arrow_up));
                expanded = true;
            }
        } else if (v == prevButton) {
            // Paging belongs to the host activity; if it does not implement PagerNavigator, the
            // tap does nothing.
            if (getActivity() != null && getActivity() instanceof PagerNavigator) {
                ((PagerNavigator) getActivity()).showPrevious();
            }
        } else if (v == nextButton) {
            if (getActivity() != null && getActivity() instanceof PagerNavigator) {
                ((PagerNavigator) getActivity()).showNext();
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = null;
        // Without a game in the arguments, no layout is inflated and the fragment shows no view.
        if (args.getSerializable(EXTRA_KEY) != null) {
            gameInfo = (RecomGameInfo) args.getSerializable(EXTRA_KEY);
            view = inflater.inflate(R.layout.rg_fragment_detail, container, false);
        }

        return view;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // The clicked position is used directly as an index into imageUrls, so the grid cells must
        // follow that list's order.
        String path = (String) gameInfo.imageUrls.get(position);
        loadImage(path);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int imageWidth = 0;
        int imageHeight = 0;

        imageLoader = ImageLoader.getInstance();
        expandToggle = (ImageView) getView().findViewById(R.id.detail_expand_toggle);
        expandToggle.setOnClickListener(this);
        descView = (TextView) getView().findViewById(R.id.detail_desc);
        prevButton = (ImageView) getView().findViewById(R.id.prev);
        prevButton.setOnClickListener(this);
        nextButton = (ImageView) getView().findViewById(R.id.next);
        nextButton.setOnClickListener(this);
        TextView gameName = (TextView) getView().findViewById(R.id.detail_game_name);
        TextView gameReason = (TextView) getView().findViewById(R.id.detail_game_reason);
        imageView = (ImageView) getView().findViewById(R.id.detail_image);
        gridView = (GridView) getView().findViewById(R.id.detail_image_grid);
        TextView gameKind = (TextView) getView().findViewById(R.id.detail_game_kind);
        TextView gameApplyCount = (TextView) getView().findViewById(R.id.detail_game_apply_count);

        descView.setText(gameInfo.comment);
        // The line count is known only after layout, so the expand arrow is decided in a one-shot
        // global layout listener.
        descView.getViewTreeObserver().addOnGlobalLayoutListener(
                new DescLayoutListener(this)
        );

        gameName.setText(gameInfo.appName);
        gameReason.setText("试玩理由:" + gameInfo.description);
        gameKind.setText(gameInfo.catalogName + " | " + gameInfo.appSize);
        gameApplyCount.setText("已有" + gameInfo.downloadUrl + "人试玩");
        String firstImage = gameInfo.imageUrls.size() > 0 ? (String) gameInfo.imageUrls.get(0) : null;


        // The main image takes half the screen width. Type 1 keeps a 320:480 ratio and type 2 a
        // 600:330 ratio, so on a 1080-pixel screen it is 540 by 810 or 540 by 297. Any other type
        // leaves both sizes at zero.
        if (gameInfo.imageType == 1) {
            imageHeight = (DensityUtil.getScreenWidth(getActivity())/2*480)/320;
            imageWidth = DensityUtil.getScreenWidth(getActivity())/2;
        } else if (gameInfo.imageType == 2) {
            imageHeight = (DensityUtil.getScreenWidth(getActivity())/2*330)/600;
            imageWidth = DensityUtil.getScreenWidth(getActivity())/2;

        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imageWidth, imageHeight);
        imageView.setLayoutParams(lp);

        // One image or none needs no thumbnail strip, and with no image at all the main image is
        // hidden too.
        if (gameInfo.imageUrls.size() <= 1 || gameInfo.imageUrls == null) {
            gridView.setVisibility(View.GONE);
            if (gameInfo.imageUrls.size() == 0) {
                imageView.setVisibility(View.GONE);
            }
        }

        // The grid is a single row with one column per adapter item, a quarter of the image width
        // tall. At 540 wide it is 549 by 135, with 130-pixel columns and 5 pixels between them.
        if (gameInfo.imageUrls.size() > 1 && gameInfo.imageUrls != null) {
            GameGridAdapter adapter = new GameGridAdapter(getActivity(), gameInfo);
            int columnCount = adapter.getCount();
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(imageWidth+9, imageWidth/4);
            gridView.setLayoutParams(params);
            gridView.setColumnWidth(imageWidth/4-5);
            gridView.setHorizontalSpacing(5);
            gridView.setStretchMode(GridView.NO_STRETCH);
            gridView.setNumColumns(columnCount);
            gridView.setOnItemClickListener(this);
            gridView.setAdapter(adapter);

            // The first image fills the main view up front; the grid changes it only on a tap.
            loadImage(firstImage);
        } else if (gameInfo.imageUrls.size() <= 1 || gameInfo.imageUrls == null) {
            gridView.setVisibility(View.GONE);
            if (gameInfo.imageUrls.size() == 0||gameInfo.imageUrls == null) {
                imageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Keeping the game in the arguments bundle lets the framework hand it back when it recreates
     * the fragment.
     */
    public static GameDetailFragment newInstance(RecomGameInfo gameInfo) {
        GameDetailFragment fragment = new GameDetailFragment();
        Bundle extra = new Bundle();
        extra.putSerializable(EXTRA_KEY, gameInfo);
        fragment.setArguments(extra);
        return fragment;
    }

    @Override
    protected final void release() {
        super.release();
    }
}
