/*
 * Tracks one post's image downloads: how many are expected, how many have finished, and a map from
 * attachment id to saved file path.
 */
package co.jaldera.showshow.social;

import java.util.HashMap;

final class ImageDownloadCounter {
	final PostContentFetcher owner;
	final HashMap results;
	int total;
	int completed;

	ImageDownloadCounter(PostContentFetcher owner) {
		this.owner = owner;
		this.results = new HashMap();
		total = completed = 0;
	}

	final void reset(int total) {
		this.total = total;
		completed = 0;
		this.results.clear();
	}
}
