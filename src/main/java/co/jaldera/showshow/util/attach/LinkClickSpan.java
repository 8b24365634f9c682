/*
 * Click span that holds an activity, a URL and a title, and passes all three to ActPostDetail.show
 * when its text is tapped.
 */
package co.jaldera.showshow.util.attach;

import android.app.Activity;
import android.text.style.ClickableSpan;
import android.view.View;

import co.jaldera.showshow.ui.web.ActPostDetail;

public final class LinkClickSpan extends ClickableSpan {
	
	private final String linkUrl;
	private final String linkTitle;
	private final Activity activity;
	
    public LinkClickSpan(Activity act,String url,String title)
    {
    	linkUrl = url;
    	linkTitle = title;
    	activity = act;
    }
    
    @Override
    public void onClick(View widget) {
    	
    	ActPostDetail.show(activity, linkTitle, linkUrl);
    	
    }

}
