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
 
   /**
    * The "" + concatenation matters: setText(int) would treat the count as a resource id.
    */
   public void run()
   {
     this.fragment._zanCount = this.zanCount;
     this.fragment.zanTxt.setText("" + this.zanCount);
 
     // getView() is used unchecked here, unlike FragWallpaperDetailMain$30.
     this.fragment.getView().findViewById(2131493794).setVisibility(8);
     this.fragment.zanTxt.setVisibility(0);
   }
 }
