/*
 * Holds a DetailShareActivity and listens for a share post's start and completion; neither
 * callback acts on the platform, result code or entity it receives.
 */
package co.jaldera.showshow.global;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class DetailShareUtils$3 implements SocializeListeners.SnsPostListener {

	final DetailShareActivity activity;
	
	DetailShareUtils$3(DetailShareActivity detailShareActivity) {
		activity = detailShareActivity;
	}
	
	@Override
	public void onStart() {      
	}
	
	@Override
	public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
	}
}
