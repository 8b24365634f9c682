package co.jaldera.showshow.ui.wallpaper;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.jaldera.showshow.R;
import co.jaldera.showshow.category2.SortType;
import co.jaldera.showshow.ui.base.BaseFragment;

public class FragWallpaperRank extends BaseFragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		return inflater.inflate(R.layout.frag_wallpaper_rank, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// This uses the activity's fragment manager, so the child is added there and not nested in
		// this fragment. Every call adds a new child, and none is removed.
		FragmentManager fm = getActivity().getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		Fragment child = FragWallpaperRankChild.getInstance(SortType.Day);
		{
			transaction.add(R.id.FL_Container, child);
		}
		// commit() runs the transaction later, not right away.
		transaction.commit();
	}
}
