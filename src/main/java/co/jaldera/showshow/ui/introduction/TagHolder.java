/*
 * Holds the start button and image of one introduction page, stored as that page view's tag.
 */
package co.jaldera.showshow.ui.introduction;

import android.view.View;
import android.widget.ImageView;

//每一个引导页面item的标签
class TagHolder {
	final ActIntroduction activity;
	//页面上的启动按钮
	View startBtn;
	//引导界面要显示的图片
	ImageView img;

	TagHolder(ActIntroduction activity) {
		this.activity = activity;
	}
}
