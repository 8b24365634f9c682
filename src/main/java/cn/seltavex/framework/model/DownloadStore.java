/*
 * Declares a store of download records addressed by id and type, with lookups, state, extra and
 * flag setters, clearing, and registration of DownloadListener observers.
 */
package cn.seltavex.framework.model;

import cn.seltavex.framework.download2.DownloadListener;

import java.util.List;

public interface DownloadStore {
	List<DownloadInfo> getAll();

	List<DownloadInfo> getByState(int state);

	void add(DownloadInfo info);

	void add(DownloadListener listener);

	List<DownloadInfo> getCompleted();

	void remove(long id, int type);

	void remove(DownloadListener listener);

	DownloadInfo get(long id, int type);

	void clear();

	void setState(long id, int type);

	void setExtra(long id, int type, String extra);

	void setFlag(long id, int type, boolean nouseFlag);
}
