/*
 * Defines the persistence operations for download records: reading all or only completed entries,
 * and inserting, deleting or updating one.
 */
package cn.seltavex.framework.download;

import cn.seltavex.framework.model.DownloadInfo;

import java.util.List;

interface DownloadDao {

    public List<DownloadInfo> queryAll();

    public List<DownloadInfo> queryCompleted();

    public void insert(DownloadInfo downloadInfo);

    public void delete(DownloadInfo entity);

    public void update(DownloadInfo downloadInfo);

}
