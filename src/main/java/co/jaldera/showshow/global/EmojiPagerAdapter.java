/*
 * Serves a fixed, prebuilt LinkedList of page views to a ViewPager. instantiateItem adds the view
 * at the position to the container and returns that same view as the page key. Because of this,
 * isViewFromObject can match by identity, and destroyItem removes the view by position. saveState
 * returns null and restoreState does nothing, so page state is not kept across recreation.
 */
package co.jaldera.showshow.global;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;

public final class EmojiPagerAdapter extends PagerAdapter {
   final EmojiExproessFragment fragment;
   private final LinkedList views;

   public EmojiPagerAdapter(EmojiExproessFragment fragment, LinkedList views) {
      this.fragment = fragment;
      this.views = views;
   }

   @Override
   public final void destroyItem(View collection, int position, Object object) {
      ViewGroup container = (ViewGroup)collection;
      View page = (View)this.views.get(position);
      container.removeView(page);
   }

   @Override
   public final void finishUpdate(View container) {
   }

   @Override
   public final int getCount() {
      return this.views.size();
   }

   @Override
   public final Object instantiateItem(View collection, int position) {
      ViewGroup container = (ViewGroup)collection;
      View page = (View)this.views.get(position);
      // Inserting at child index 0 puts the new page first among the container's children,
      // whatever its position.
      container.addView(page, 0);
      // Returning the view itself is what lets isViewFromObject compare with ==.
      return this.views.get(position);
   }

   @Override
   public final boolean isViewFromObject(View view, Object object) {
      return view == object;
   }

   @Override
   public final void restoreState(Parcelable state, ClassLoader loader) {
   }

   @Override
   public final Parcelable saveState() {
      return null;
   }

   @Override
   public final void startUpdate(View container) {
   }
}
