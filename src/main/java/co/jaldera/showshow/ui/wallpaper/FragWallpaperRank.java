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
		// This uses this fragment's child fragment manager, so the child is nested in this fragment.
		// A child is added only when the container does not hold one yet.
		FragmentManager fm = getChildFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		Fragment child = FragWallpaperRankChild.getInstance(SortType.Day);
		if (fm.findFragmentById(R.id.FL_Container) == null) {
			transaction.add(R.id.FL_Container, child);
		}
		// commit() runs the transaction later, not right away.
		transaction.commit();
	}
}
