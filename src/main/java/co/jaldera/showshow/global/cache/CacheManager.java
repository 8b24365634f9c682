/*
 * Lazily created singleton CacheStore backed by one FileCache; each key maps to a file named by
 * its MD5 hash. get reads a file whatever its age. fetch judges freshness from the file's
 * last-modified time and the callback's isValid check. save only overwrites entries older than
 * their duration. clear deletes the files in the cache directory.
 */
package co.jaldera.showshow.global.cache;

import java.io.File;

public final class CacheManager implements CacheStore {
	   private static CacheManager instance;
	   private FileCache fileCache;

	   private CacheManager() {
	      this.fileCache = new FileCache();
	   }

	   public static CacheStore getInstance() {
	      if(instance == null) {
	         instance = new CacheManager();
	      }
	      return instance;
	   }

	   @Override
	   public final String get(String key) {
	      FileCache fileCache = this.fileCache;
	      String filePath = FileCache.getCachePath(key);
	      File file = new File(filePath);
	      // A missing file yields an empty string, not null.
	      String content = "";
	      if(file.exists()) {
	         content = fileCache.readFile(file);
	      }
	      
	      return content;
	   }

	   @Override
	   public final void clear() {
	      FileCache fileCache = this.fileCache;
	      File dir = new File(FileCache.getCacheDir());
	      if(dir.exists()) {
	         File[] files = dir.listFiles();
	         int i = 0;
	         int count = files.length;

	         for(; i < count; files[i++].delete()) {
	            ;
	         }
	      }

	   }

	   @Override
	   public final void fetch(String key, CacheDuration duration, CacheCallback callback) {
	      FileCache fileCache = this.fileCache;
	      // With no callback, nothing is checked or read.
	      if(callback != null) {
	         String filePath = FileCache.getCachePath(key);
	         File file = new File(filePath);
	         
	         if(file.exists()) {
	            boolean isCached = false;
	            long now = System.currentTimeMillis();
	            long last = file.lastModified();
	            // Example: with a 60000 ms duration, a file written 30 s ago is fresh and one
	            // written 90 s ago is stale.
	            if(now - last < duration.getMillis()) {
	               isCached = true;
	            }

	            String content = fileCache.readFile(file);
	            
	            // isValid is consulted only for fresh content; stale or rejected content is
	            // reported as a miss by key.
	            if(isCached && callback.isValid(content)) {
	            	callback.onCacheHit(content);
	            } else {
	               callback.onCacheMiss(key);
	            }
	         } else {
	            callback.onCacheMiss(key);
	         }
	      }

	   }

	   @Override
	   public final boolean save(String key, String content, CacheDuration duration) {
	      // Returns false when an existing entry is still within its duration, since nothing is
	      // written then.
	      return this.fileCache.saveIfExpired(key, content, duration);
	   }
}
