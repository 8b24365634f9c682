/*
 * Receives MailboxSessionLoader results: a start notice, the session list, or a no-sessions
 * notice; EMPTY11 is a no-op.
 */
package co.jaldera.showshow.fetch;

import co.jaldera.a.b.action.Releasable;

import java.util.List;

public interface MailboxSessionCallback extends Releasable {
	void onStartFetchMailboxSessionData();
	void onFinishFetchMilaboxSessionData(List list);
	void onNoMailboxSessionData();

	MailboxSessionCallback EMPTY11 = new EmptyMailboxSessionCallback();
}
