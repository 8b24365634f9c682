/*
 * Listens for a share post from a DetailShareActivity and, once the post completes, shows a
 * success toast through the activity class's static context; the start callback does nothing.
 */
package co.jaldera.showshow.global;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

import co.jaldera.showshow.utilTools.DensityUtil;

class DetailShareUtils$4 implements SocializeListeners.SnsPostListener {

	final DetailShareActivity activity;
	
	DetailShareUtils$4(DetailShareActivity detailShareActivity) {
		activity = detailShareActivity;
	}
	
	@Override
	public void onStart() {      
	}
	
	@Override
	public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
		
		// The toast appears whatever platform or eCode is reported.
		DensityUtil.showToast(DetailShareActivity.context, "分享成功！");
	}
}
