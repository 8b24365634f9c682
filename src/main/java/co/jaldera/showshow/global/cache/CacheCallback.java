/*
 * Hooks for CacheManager.fetch; by default they do nothing and accept any content.
 */
package co.jaldera.showshow.global.cache;

public abstract class CacheCallback {
   public void onCacheMiss(String key) {
   }

   public void onCacheHit(String content) {
   }

   public boolean isValid(String response) {
      return true;
   }
}
