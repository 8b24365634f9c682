package co.jaldera.showshow.bootanim.download;

import co.jaldera.showshow.view.BaseActivity3;

/**
 * 开机动画下载界面
 */
public final class ActDownloadBootanim extends BaseActivity3 { }
