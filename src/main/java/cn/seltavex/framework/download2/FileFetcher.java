/*
 * Turns a subclass's URL and save directory into a target path and queues a FetchTask on the
 * single-thread executor held in ExecutorHolder.instance, which is created on first use.
 */
package cn.seltavex.framework.download2;

import android.content.Context;

import co.jaldera.a.c.util.SizeUtils;

import cn.seltavex.framework.callback.ResultCallback;

import java.io.File;

/**
 * 在工作线程拉取网络资源并保存到本地目录
 */
public abstract class FileFetcher {

    protected final Context context;

    public FileFetcher(Context context) {
        this.context = context;
    }

    protected abstract String getUrl();

    public final void fetch(ResultCallback callback) {
        String url = getUrl();
        String fileName = SizeUtils.hashString(url);
        // Joins directory and name with one separator: "/data/cache" and "/data/cache/" both
        // become "/data/cache/" plus the name derived by SizeUtils.hashString.
        String savePath = getSaveDir().endsWith(File.separator) ? getSaveDir() + fileName : getSaveDir()
                + File.separator + fileName;
        if (ExecutorHolder.instance == null) {
            ExecutorHolder.instance = new ExecutorHolder();
        }
        // 在工作线程执行耗时操作
        ExecutorHolder.instance.executor.execute(new FetchTask(this, url, savePath, callback));
    }

    protected abstract String getSaveDir();
}
