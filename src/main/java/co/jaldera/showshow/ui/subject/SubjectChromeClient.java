/*
 * Copies each page title the WebView reports into the given TextView, and drops that view when the
 * window closes, so later titles are ignored.
 */
package co.jaldera.showshow.ui.subject;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

public class SubjectChromeClient extends WebChromeClient{

	private TextView titleTxt;

	public SubjectChromeClient(TextView titleTxt) {
		this.titleTxt = titleTxt;
	}
	
	@Override  
    public void onReceivedTitle(WebView view, String title) {  
        super.onReceivedTitle(view, title);  
        if (titleTxt != null) {
        	titleTxt.setText(title);
		}
    }  
	
	@Override
	public void onCloseWindow(android.webkit.WebView window) {
		super.onCloseWindow(window);
		titleTxt = null;
	}
}
