/*
 * No-op MailboxSessionCallback behind EMPTY11, the default MailboxSessionLoader falls back to for
 * null.
 */
package co.jaldera.showshow.fetch;

import java.util.List;

final class EmptyMailboxSessionCallback implements MailboxSessionCallback {
	@Override
	public final void onStartFetchMailboxSessionData() {}

	@Override
	public final void onFinishFetchMilaboxSessionData(List list) {}

	@Override
	public final void onNoMailboxSessionData() {}
}
