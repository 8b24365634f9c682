/*
 * Listens for the start and end of a share post made from a DetailShareActivity, keeping that
 * activity; both callbacks return without acting, whatever platform or result code arrives.
 */
package co.jaldera.showshow.global;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class DetailShareUtils$2 implements SocializeListeners.SnsPostListener {

	final DetailShareActivity activity;
	
	DetailShareUtils$2(DetailShareActivity detailShareActivity) {
		activity = detailShareActivity;
	}
	
	@Override
	public void onStart() {      
	}
	
	@Override
	public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
	}
}
