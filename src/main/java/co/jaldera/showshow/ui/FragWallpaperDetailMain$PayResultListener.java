/*
 * Callbacks for a payment outcome; FragWallpaperDetailMain$31$2 implements both of them.
 */
package co.jaldera.showshow.ui;

 public interface FragWallpaperDetailMain$PayResultListener
 {
   public abstract void fail();
 
   public abstract void success();
 }
