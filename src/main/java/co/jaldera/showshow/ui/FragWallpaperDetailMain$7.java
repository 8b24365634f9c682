/*
 * Runnable that stores a new like count in the fragment and shows it in zanTxt, hiding one other
 * view and making zanTxt visible.
 */
package co.jaldera.showshow.ui;

 class FragWallpaperDetailMain$7
   implements Runnable
 {
   final FragWallpaperDetailMain fragment;
   private final int zanCount;
 
   FragWallpaperDetailMain$7(FragWallpaperDetailMain fragment, int zanCount)
   {
     this.fragment = fragment;
     this.zanCount = zanCount;
   }
 
   public void run()
   {
     this.fragment._zanCount = this.zanCount;
     // Prefixing an empty string turns the int into text, so setText gets a CharSequence and does
     // not treat the number as a resource id.
     this.fragment.zanTxt.setText("" + this.zanCount);
 
     // getView() is checked here, as in FragWallpaperDetailMain$30.
     android.view.View view = this.fragment.getView();
     if (view != null) {
       view.findViewById(2131493794).setVisibility(8);
     }
     this.fragment.zanTxt.setVisibility(0);
   }
 }
