/*
 * Builds the detail view for a wallpaper-grab notice. generate casts the notice, inflates the
 * layout and fills in the grabber's avatar and name through setGraperInfo, then the description
 * and the owner name. It also wires taps to the wallpaper screen, the grabber's profile and a
 * full-screen thumbnail. The last notice passed to generate is kept in _msg and returned by
 * getMessage, while getActivity and getLoadingGroup expose the hosting activity.
 */
package co.jaldera.showshow.ui.mailbox.viewbuilder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.jaldera.lib.image.loader.ImageLoader;
import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;
import co.jaldera.showshow.global.ActFullScreen;
import co.jaldera.showshow.global.ItemFactory;
import co.jaldera.showshow.global.LevelColorResolver;
import co.jaldera.showshow.global.UserInfoItem;
import co.jaldera.showshow.model.profile.UserInfo;
import co.jaldera.showshow.model.message.ActionNotice;
import co.jaldera.showshow.model.message.EventNotice;
import co.jaldera.showshow.model.message.WallpaperGrabPendingNotice;
import co.jaldera.showshow.ui.account.ActUserInfo;
import co.jaldera.showshow.util.density.DensityUtil;
import co.jaldera.showshow.view.HeadView;

import java.util.Arrays;

public class WallpaperWasGrapViewBuilder implements IMessageDetailViewBuilder,IMessageViewComponentHolder {
	
	/**
	 * Set by each generate call and null before the first one.
	 */
	private EventNotice _msg;
	final Activity _caller;
	private final ImageLoader mImageLoader = ImageLoader.getInstance();
	
	public WallpaperWasGrapViewBuilder(Activity caller) {
		this._caller = caller;
	}
	
	/**
	 * 设置用户图标信息
	 */
	private void setGraperInfo(UserInfo item, ViewGroup vg, TextView nameText) {
		// Badge sizes follow the 32dp head. At 64px (density 2) the sex and profession badges each
		// become 64*17/48 = 22px wide and 64*5/12 = 26px high, with integer division truncating.
		// With a null user nothing is filled in and the head view is never added, so the name text
		// keeps its layout default.
		final HeadView headView = new HeadView(_caller);
		final int w = DensityUtil.dipToPx(_caller, 32f);
		final int h = w;
		headView.setHeadFrameLayout(w, h);
		headView.setSexLayout(w*17/48, h*5/12);
		headView.setProfessionLayout(w*17/48, h*5/12);
		
		if(null != item){
			final UserInfoItem model = ItemFactory.createNormal(item.sex, item.headImage, item.getNickname(), item.level);
			nameText.setText(item.displayName);
			final int color = LevelColorResolver.getLevelColor(item.level, _caller.getResources());
			nameText.setTextColor(color);
			headView.setUserInfo(model);
			vg.addView(headView);
		}
	}

	@Override
	public View generate(ActionNotice msg) {
		// Both casts throw ClassCastException unless the notice is a WallpaperGrabPendingNotice.
		// _msg is updated before the view is built, so getMessage reflects this notice.
		_msg = (EventNotice)msg;
		final WallpaperGrabPendingNotice actualMsg = (WallpaperGrabPendingNotice)msg;
		
		LayoutInflater inflater = _caller.getLayoutInflater();
		View view = inflater.inflate(R.layout.msg_details_coed_wallpapaer, null);
		final TextView brief = (TextView)view.findViewById(R.id.msg_details_coed_wallpapaer_brief);
		final TextView graperNameText = (TextView)view.findViewById(R.id.msg_details_grap_wallpaper_grap_user_name);
		final TextView ownerNameText = (TextView)view.findViewById(R.id.msg_details_grap_wallpaper_owner_name);
		
		final ImageView iconView = (ImageView)view.findViewById(R.id.msg_details_coed_wallpapaer_icon);
		
		final UserInfo userInfo = actualMsg.getUnlocker();
		final LinearLayout graperLayout = (LinearLayout) view.findViewById(R.id.msg_details_coed_wallpapaer_graper);
		setGraperInfo(userInfo, graperLayout, graperNameText);
		
		Activity c = _caller;
		
		brief.setText(_msg.getSpannedDescription());
		ownerNameText.setText(actualMsg.getOwnerName());
		
		//抓壁纸入口
		final View gotoStoreBtn = view.findViewById(R.id.msg_details_getpaper_btn);
		gotoStoreBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				//跳转到壁纸界面
				actualMsg.openWallpaper(_caller);
				
			}
		});
		//点击用户头像
		final View avatar = view.findViewById(R.id.msg_details_coed_wallpapaer_avatar);
		avatar.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// userInfo is captured when the view is built and may be null, in which case a tap
				// on the avatar does nothing.
				if(null != userInfo){
					ActUserInfo.show(_caller, userInfo.userId);
				}
			}
		});
		//初始化壁纸缩略图
		final String previewUrl = actualMsg.getOwnerId();
		// A null or empty value hides the thumbnail and leaves it without a click listener.
		if(TextUtils.isEmpty(previewUrl)){
			iconView.setVisibility(View.GONE);
		}else{
			mImageLoader.display(previewUrl, iconView);
			iconView.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					// The full-screen viewer takes its items from the application-wide pending
					// list, so this single-entry list must be set before start is called.
					MyApplication.instance.setPendingItems(Arrays.asList(new String[]{previewUrl}));
					ActFullScreen.start(_caller, true);
				}
			});
		}
		return view;
	}

	@Override
	public View getLoadingGroup() {
		// Looked up in the hosting activity, not in the view returned by generate.
		return _caller.findViewById(R.id.msg_details_loading_group);
	}

	@Override
	public EventNotice getMessage() {
		return _msg;
	}

	@Override
	public TextView getMediumBtn() {return null;}

	@Override
	public Activity getActivity() {return _caller;}
}
