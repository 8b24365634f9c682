/*
 * Deletes the direct children of the app's cache path and of the external cache directory, then
 * calls clear on the CacheManager instance, all on its own thread.
 */
package co.jaldera.showshow.cache;

import java.io.File;

import co.jaldera.a.c.util.ContextHolder;
import co.jaldera.showshow.global.StoragePaths;
import co.jaldera.showshow.global.cache.CacheManager;

final class CacheDeleteThread extends Thread {
	
	final CacheCleaner owner;
	
	CacheDeleteThread(CacheCleaner owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		super.run();
		synchronized (new Object()) {
			File file1 = new File(StoragePaths.cachePath);
			if(file1.exists()&&file1.isDirectory()){
				File[] files = file1.listFiles();
				for(File item : files) {
					item.delete();
				}
			}
			// getExternalCacheDir can return null when external storage is unavailable, hence the
			// null check.
			File file2 = ContextHolder.appContext.getExternalCacheDir();
			if(file2!=null&&file2.exists()&&file2.isDirectory()){
				File[] files = file2.listFiles();
				for(File item : files) {
					item.delete();
				}
			}
			//清理缓存索引
			CacheManager.getInstance().clear();
		}
	}
}
