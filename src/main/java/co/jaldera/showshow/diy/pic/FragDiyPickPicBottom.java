package co.jaldera.showshow.diy.pic;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.jaldera.showshow.R;

/**
 * The bottom panel of the DIY home (the diy_pick_pic_fragment_bottom of its layout): the two ways
 * to start a DIY wallpaper. ActDiyPickPic binds its items and slides it in.
 */
public class FragDiyPickPicBottom extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.diy_pick_pic_bottom, container, false);
	}
}
