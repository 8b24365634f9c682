package cn.seltavex.framework.model;

/**
 * State of a download task; DownloadInfo.stateMapping gives the number stored in the database.
 */
public enum DownloadState {
	Waiting, Downloading, Pause, Complete, Error
}
