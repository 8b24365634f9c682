/*
 * Builds a user avatar by inflating pub_user_photo, which holds a head image, a sex badge, a
 * profession badge and a rank container. setUserInfo fills the badges from the user item and then
 * chooses the head image. For VIP users it prefers the logged-in user's cached profile picture,
 * then the app icon for the systemImage marker, then the loader cache or an async load. Non-VIP
 * users get the app icon for the marker or an async load, falling back to head_default.
 * refreshHeadImage decodes the logged-in user's cached picture from disk and processes it with
 * ImageEditor. The AttributeSet constructors do not inflate, so setUserInfo must come before any
 * other setter on such instances.
 */
package co.jaldera.showshow.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import co.jaldera.lib.image.loader.DisplayOption;
import co.jaldera.lib.image.loader.ImageLoader;
import co.jaldera.showshow.R;
import co.jaldera.showshow.global.JobNames;
import co.jaldera.showshow.global.UserInfoItem;
import co.jaldera.showshow.util.imageedit.ImageEditor;
import co.jaldera.showshow.util.profile.ProfileCache;
import co.jaldera.showshow.util.usersystem.LDUserInfo;

/**
 * 
 * @Description: 自定义头像控件
 */
public class HeadView extends LinearLayout {

	/**
	 * Holds the activity's base context in the first constructor and the application context in
	 * the rest; inflation and resource lookups go through it.
	 */
	private Context appContext;

	/**
	 * Inflates at once. The ViewGroup argument is not used by this constructor.
	 */
	public HeadView(Activity ac, ViewGroup vg) {
		super(ac);
		appContext = ac.getBaseContext();
		initViews();
	}

	public HeadView(Context context) {
		// The view itself is built on the application context, not on the context passed in.
		super(context.getApplicationContext());
		appContext = context.getApplicationContext();
		initViews();
	}

	/**
	 * Leaves every child field null until setUserInfo inflates the layout.
	 */
	public HeadView(Context context, AttributeSet attrs) {
		super(context.getApplicationContext(), attrs);

		appContext = context.getApplicationContext();
	}

	public HeadView(Context context, AttributeSet attrs, int defStyle) {
		super(context.getApplicationContext(), attrs, defStyle);

		appContext = context.getApplicationContext();
	}

	/** 头像 */
	private ImageView headImageView;

	/** 头像的父容器 */
	private FrameLayout headFrame;
	private FrameLayout extraFrame;

	private ImageView sexImageView;
	private ImageView professionImageView;

	/**
	 * Lets setUserInfo inflate lazily, and only once, for instances built without inflation.
	 */
	private boolean viewBound = false;

	private void initViews() {
		// Inflated without a parent and added as the single child of this LinearLayout.
		View t = LayoutInflater.from(appContext).inflate(
				R.layout.pub_user_photo, null);
		headImageView = (ImageView) t.findViewById(R.id.head_image_view);
		professionImageView = (ImageView) t
				.findViewById(R.id.head_profession_image_view);
		sexImageView = (ImageView) t.findViewById(R.id.head_sex_image_view);
		headFrame = (FrameLayout) t.findViewById(R.id.item);
		extraFrame = (FrameLayout) t.findViewById(R.id.item_extra_frame);
		rankContainer = (LinearLayout) t
				.findViewById(R.id.home_rank_banner_anchor);

		addView(t);

		viewBound = true;
	}

	public void setRankColor(int res) {
		// Needs the layout to be inflated first, since rankContainer is only assigned in
		// initViews.
		rankContainer.setBackgroundResource(res);
	}

	public final void setSexLayout(int width, int height) {
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				width, height);
		// Puts the sex badge in the bottom-right corner. The FrameLayout params assume its parent
		// in the layout is a FrameLayout.
		layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
		sexImageView.setLayoutParams(layoutParams);
	}

	public final void setProfessionLayout(int width, int height) {
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				width, height);
		// Puts the profession badge in the top-left corner under the same FrameLayout assumption.
		layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
		professionImageView.setLayoutParams(layoutParams);
	}

	public final void setHeadImageLayout(int width, int height) {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				width, height);
		// LinearLayout params, so this takes effect only while the head image's parent is a
		// LinearLayout.
		headImageView.setLayoutParams(layoutParams);
	}

	public final void setHeadFrameLayout(int width, int height) {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				width, height);
		headFrame.setLayoutParams(layoutParams);
	}

	/** 头像 */
	public ImageView getHeadImageView() {
		return headImageView;
	}

	void setProfession(Drawable drawable) {
		professionImageView.setImageDrawable(drawable);
	}

	private LinearLayout rankContainer;

	public void setSex(Drawable drawable) {
		sexImageView.setImageDrawable(drawable);
	}

	private ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * 
	 * 给HeadView设置用户信息
	 * 
	 */
	public void setUserInfo(UserInfoItem userInfo) {
		if (!viewBound)
			initViews();

		// 性别：0 男，1 女，其他不显示
		if (userInfo.id == 0) {
			// An id of 0 shows sexy_female and an id of 1 shows sexy_male; any other value hides
			// the badge.
			sexImageView.setVisibility(View.VISIBLE);
			setSex(appContext.getResources().getDrawable(
					R.drawable.sexy_female));
		} else if (userInfo.id == 1) {
			sexImageView.setVisibility(View.VISIBLE);
			setSex(appContext.getResources().getDrawable(
					R.drawable.sexy_male));
		} else {
			sexImageView.setVisibility(View.GONE);

		}

		// Null, empty or "noProfession" in any letter case hides the badge; any other value is
		// looked up through JobNames.
		if (userInfo.profession == null || userInfo.profession.length() == 0) {
			professionImageView.setVisibility(View.GONE);
		} else {
			if (userInfo.profession.equalsIgnoreCase("noProfession")) {
				professionImageView.setVisibility(View.GONE);
			} else {
				professionImageView.setVisibility(View.VISIBLE);
				setProfession(JobNames.fromName(userInfo.profession).getDrawable(getResources()));
			}
		}
		String systemImage = "systemImage";
		// Cancelling first stops an earlier async load for this view from replacing the image
		// chosen below.
		if (userInfo.isVip) {
			imageLoader.cancelDisplay(getHeadImageView());
			// 如果是V形象先判断是不是登录用户，登录用户的V形象则直接使用缓存图片
			LDUserInfo loginUserInfo = LDUserInfo.getInstance();

			// The cache path is looked up only when a login user instance exists.
			String loginUserInfoImagePath = loginUserInfo != null ? ProfileCache
					.getInstance().getImagePath(loginUserInfo.getUserId())
					: null;

			// A cached picture for the logged-in user wins whatever user item was passed in.
			if (loginUserInfo != null
					&& !TextUtils.isEmpty(loginUserInfoImagePath)) {
				refreshHeadImage();
			} else if (userInfo.name != null
					&& userInfo.name.equalsIgnoreCase(systemImage)) {
				getHeadImageView().setImageResource(R.drawable.ic_launcher);
			} else if (userInfo.name != null
					&& !userInfo.name.equalsIgnoreCase(null)
					&& userInfo.name.length() != 0) {
				// The placeholder is shown first, so it stays whenever the steps below do not
				// supply a bitmap.
				getHeadImageView().setImageResource(R.drawable.head_default);
				// When the cached bitmap exists and a user is logged in, it is edited, shown,
				// saved to a file and recorded under the logged-in user's id. Later calls then
				// take the refreshHeadImage branch above.
				if (imageLoader.isCached(userInfo.name)) {
					getHeadImageView().setTag(null);

					LDUserInfo loginUI = LDUserInfo.getInstance();
					if (loginUI != null && loginUI.isLoggedIn()) {
						Bitmap b = imageLoader.getCachedBitmap(userInfo.name);
						if (b != null) {

							b = new ImageEditor(appContext)
									.editBitmap(b, 5);
							getHeadImageView().setImageBitmap(b);
							// 写入缓存

							String imageOutPath = new ImageEditor(appContext)
									.saveBitmap(b, appContext);
							ProfileCache.getInstance().saveImagePath(
									imageOutPath, loginUI.getUserId());
						} else {
							getHeadImageView().setImageResource(
									R.drawable.head_default);
						}
					} else {
						getHeadImageView().setImageResource(
								R.drawable.head_default);
					}

				} else {
					// A name that is not cached is loaded asynchronously with head_default as
					// placeholder; this path writes nothing to ProfileCache.
					imageLoader
							.display(userInfo.name, getHeadImageView(),
									new DisplayOption(
											R.drawable.head_default));
				}
			} else {
				getHeadImageView().setImageResource(R.drawable.head_default);
			}

		} else if (userInfo.name != null && userInfo.name.equals(systemImage)) {
			// Here the marker must match exactly, while the VIP branch above ignores letter case.
			imageLoader.cancelDisplay(getHeadImageView());
			getHeadImageView().setImageResource(
					R.drawable.ic_launcher);
		} else if (userInfo.name != null && !userInfo.name.equals(null)
				&& userInfo.name.length() != 0) {
			imageLoader.display(userInfo.name, getHeadImageView(),
					new DisplayOption(R.drawable.head_default));

		} else {
			imageLoader.cancelDisplay(getHeadImageView());
			getHeadImageView().setImageResource(
					R.drawable.head_default);
		}

	}


	/**
	 * 
	 * 刷新头像
	 */
	public final void refreshHeadImage() {

		// Without a user instance the current image stays unchanged.
		LDUserInfo mUserInfo = LDUserInfo.getInstance();
		if (mUserInfo != null) {
			if (mUserInfo.isLoggedIn()) {

			} else {
				// A logged-out user always gets the default head.
				getHeadImageView().setImageResource(R.drawable.head_default);
				return;
			}

			final String USER_ID_KEY = mUserInfo.getUserId();

			String PathUrl = ProfileCache.getInstance().getImagePath(USER_ID_KEY);
			if (!TextUtils.isEmpty(PathUrl)) {
				Bitmap bm;
				BitmapFactory.Options opts = new BitmapFactory.Options();
				// A sample size of 1 decodes the file at full resolution.
				opts.inSampleSize = 1;

				bm = BitmapFactory.decodeFile(PathUrl, opts);
				// The same edit with argument 5 is used in setUserInfo, so both paths show
				// identically processed pictures.
				bm = new ImageEditor(appContext).editBitmap(bm, 5);
				getHeadImageView().setImageBitmap(bm);
			} else {

				getHeadImageView().setImageResource(R.drawable.head_default);
				return;
			}

		}
	}

}
