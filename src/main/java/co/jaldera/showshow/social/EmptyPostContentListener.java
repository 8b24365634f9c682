/*
 * Ignores every post content callback; it backs PostContentListener.EMPTY, which fetchers fall
 * back to when handed a null listener.
 */
package co.jaldera.showshow.social;

import java.util.List;

final class EmptyPostContentListener implements PostContentListener {

	@Override
	public void onStartFetchPostContent() {/* 空实现，拒绝操作 */}

	@Override
	public void onFinishFetchPostContent(CharSequence content, String title, List attachInfos) {/* 空实现，拒绝操作 */}

	@Override
	public void onFailFetchPostContent(int code, String message) {}

}
