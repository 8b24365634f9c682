/*
 * Collapses the notification shade by calling a hidden method of the "statusbar" system service
 * through reflection. One lazily created instance is shared by all callers.
 */
package co.jaldera.showshow.wallpapernotification;

import android.content.Context;
import android.os.Build;

import java.lang.reflect.Method;

/**通知栏折叠器*/
public final class StatusBarCollapser {
	
    private final Context context;

    private StatusBarCollapser(Context context){
	this.context = context;
    }

    private static StatusBarCollapser instance;

    /**
     * The first context passed is kept for the life of the singleton; arguments in later calls are
     * ignored.
     */
    public static StatusBarCollapser getInstance(Context context){
	if(instance == null){
	    instance = new StatusBarCollapser(context);
	}
	return instance;
    }

    public void collapseStatusBar(){
	try {	    	    
	    Object service = context.getSystemService("statusbar");		
	    Method method = null;
	    // Up to API 16 the method is named collapse, and after that collapsePanels; a missing
	    // method or a refused call is printed and swallowed.
	    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
		method = service.getClass().getMethod("collapse");
	    }else{
		method = service.getClass().getMethod("collapsePanels");
	    }
	    method.invoke(service);
	} catch (Exception ex) {
	    ex.printStackTrace();
	}
    }
}
