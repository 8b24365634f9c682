/*
 * Network-error listener that adds no callbacks of its own.
 */
package co.jaldera.showshow.wallpaper.cache;

public interface NetAwareListener extends NetErrorListener {

}
