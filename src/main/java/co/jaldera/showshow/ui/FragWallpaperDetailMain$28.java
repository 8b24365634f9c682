/*
 * Runnable that shows a dialog saying the clearing succeeded and that the author is penalised by
 * the given charm and coin amounts, with only the amounts coloured. Confirming the dialog finishes
 * the activity through FragWallpaperDetailMain$28$1.
 */
package co.jaldera.showshow.ui;

import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import co.jaldera.showshow.e.a.j;

 class FragWallpaperDetailMain$28
   implements Runnable
 {
   final FragWallpaperDetailMain fragment;
   private final int charm;
   private final int coin;
 
   FragWallpaperDetailMain$28(FragWallpaperDetailMain fragment, int charm, int coin)
   {
     this.fragment = fragment;
     this.charm = charm;
     this.coin = coin;
   }
 
   public void run()
   {
     j dialog = new j(this.fragment.getActivity());
     String reward = 
       "[魅力" + this.charm + "]" + "[银币" + this.coin + "]";
 
     SpannableStringBuilder content = new SpannableStringBuilder(
       "清除成功!\n" + 
       "作者会获得" + 
       reward + "的惩罚");
     // The span starts right after this prefix. With charm 5 and coin 10, the prefix is 11 chars
     // and the reward "[魅力5][银币10]" is 11 chars, so chars 11 to 22 get the colour.
     String prefix = "清除成功!\n" + "作者会获得";
     // colour only the reward part of the message
     content.setSpan(new ForegroundColorSpan(this.fragment.getResources().getColor(
       2131230772)), 
       prefix.length(), prefix 
       .length() + reward 
       .length(), 34);
     dialog.setDialogContent(content);
     dialog.SetPading(20, 0, 0, 0);
     dialog.setDialogGravity(3);
     dialog.setOnDialogEventListener(new FragWallpaperDetailMain$28$1(this));
     dialog.show();
   }
 }
