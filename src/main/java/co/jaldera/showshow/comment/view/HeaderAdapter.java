package co.jaldera.showshow.comment.view;

import android.view.View;

/**
 * What MyCommentListView asks of its adapter: the sticky header state of a row, the header's text
 * for a group, and the expanded (1) or collapsed (0) state kept per group.
 */
public interface HeaderAdapter {

	/** 0: hidden, 1: pinned at the top, 2: pushed up by the next group */
	int getHeaderState(int groupPosition, int childPosition);

	void configureHeader(View header, int groupPosition);

	int getGroupClickStatus(int groupPosition);

	void setGroupClickStatus(int groupPosition, int status);
}
