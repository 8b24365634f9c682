package cn.seltavex.pulltorefreshview;

/** Stand-in for the pull-to-refresh widget's header listener (outside library, obfuscated name kept; see PullToRefreshView). */
public interface b {
	/** The user pulled the list down far enough to refresh it. */
	void a(PullToRefreshView view);
}
