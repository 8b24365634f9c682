/*
 * Sends a login request and lets LoginCallback handle the reply and complete the task. runCore
 * copies whatever username and password setCredentials stored, so it must be called first. The
 * username stays package-visible because the callback uses it to look up the saved login type. No
 * start notice is sent.
 */
package co.jaldera.showshow.social;

import co.jaldera.a.task.Action;
import co.jaldera.a.task.BaseAction;
import co.jaldera.a.task.TaskMarker;
import co.jaldera.showshow.category2.PublishRequest;

public final class LoginTask extends BaseAction {
	
	LoginListener listener = LoginListener.EMPTY;
	String username;
	private String password;
	
	public final LoginTask setCredentials(String username,String password){
		this.username=username;
		this.password=password;
		return this;
	}

	@Override
	public final Action setDelegate(TaskMarker delegate) {
		return setListener((LoginListener)delegate);
	}
	
	public final Action setListener(LoginListener listener){
		if(listener==null){
			this.listener = LoginListener.EMPTY;
		}else{
			this.listener = listener;
		}
		return this;
	}

	@Override
	protected final void runCore() {
		PublishRequest request = new PublishRequest();
		request.username = username;
		request.password = password;
		mRequestHandle = request.build(new LoginCallback(this));
	}
}
