package co.jaldera.showshow.game.download;

import co.jaldera.showshow.view.BaseActivity3;

/**
 * 游戏下载
 */
public final class ActDownloadGame extends BaseActivity3 {
}
