/*
 * Downloads one file by giving the FileFetcher base the URL to fetch and the folder to save into;
 * PostContentFetcher creates one per attachment.
 */
package co.jaldera.showshow.social;

import android.content.Context;

import cn.seltavex.framework.download2.FileFetcher;

final class ImageRequest extends FileFetcher {
	final PostContentFetcher owner;
	private final String folder;
	private final String url;

	ImageRequest(PostContentFetcher owner, Context context, String folder, String url) {
		super(context);
		this.owner = owner;
		this.folder = folder;
		this.url = url;
	}

	@Override
	protected String getUrl() {
		return url;
	}

	@Override
	protected String getSaveDir() {
		return folder;
	}
}
