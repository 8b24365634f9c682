/*
 * Wraps a PostContentFetcher reference; runCore makes one per run.
 */
package co.jaldera.showshow.social;

/**
 * 持有帖子内容获取任务的引用
 * 
 */
final class PostContentFetcherRef {
	final PostContentFetcher fetcher;

	PostContentFetcherRef(PostContentFetcher fetcher) {
		this.fetcher = fetcher;
	}
}
