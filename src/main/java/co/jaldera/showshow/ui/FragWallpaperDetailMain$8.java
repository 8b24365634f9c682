/*
 * Click listener for label views. Each view's tag holds an Integer index into the dBean.o() list,
 * and the chosen string opens a search by name with the Lable type.
 */
package co.jaldera.showshow.ui;

import android.view.View;

import co.jaldera.showshow.model.j.e.c;
import co.jaldera.showshow.ui.wallpaper.search.ActSearchByName;

 class FragWallpaperDetailMain$8
   implements View.OnClickListener
 {
   final FragWallpaperDetailMain fragment;
 
   FragWallpaperDetailMain$8(FragWallpaperDetailMain fragment)
   {
     this.fragment = fragment;
   }
 
   public void onClick(View view)
   {
     // A tag that is null or not an Integer throws here, and the index must lie within the list's
     // range.
     int index = ((Integer)view.getTag())
       .intValue();
     ActSearchByName.show(this.fragment
       .getActivity(), (String)this.fragment.dBean
       .o().get(index), c.Lable);
   }
 }
