/*
 * Fragment for an emoticon panel: a ViewPager of grid pages, page indicator dots, and a bound
 * EditText. onCreateView must run before setEmojiData, because setEmojiData fills the pager
 * created there. setEmojiData cuts the emoticon list into pages of 20 and builds one grid per page
 * with an IconListAdapter and an EmojiItemClickListener. It hands the page views to an
 * EmojiPagerAdapter and listens for page changes to move the selected dot. The package-level
 * static deleteInput gives helper classes a way to send backspace to the input.
 */
package co.jaldera.showshow.global;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.download.IconListAdapter;
import co.jaldera.showshow.model.social.Emoticon;

import java.util.LinkedList;
import java.util.List;

public class EmojiExproessFragment extends Fragment implements OnPageChangeListener {
	/**
	 * Holds the flat emoticon list as passed in; pages are cut from it on demand by
	 * Emoticon.pageEmoticons.
	 */
	List emojiPages;
	EditText inputText;
	private ViewPager pager;
	private ViewGroup indicatorContainer;
	
	/* simulate a delete key press on the input */
	static void deleteInput(EmojiExproessFragment fragment) {
		// Does nothing until setEmojiData has bound an input. Only the key-down event is
		// delivered, straight to the view's onKeyDown.
		if (fragment.inputText != null) {
			KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
			fragment.inputText.onKeyDown(KeyEvent.KEYCODE_DEL, event);
		}
	}
	
	public final void clearAdapter() {
		if (pager != null) {
			// Detaching the adapter lets the pager drop its page views; it is skipped if the view
			// was never created.
			pager.setAdapter(null);
		}
	}
	
	
	public final void setEmojiData(List emojis, EditText inputText) {
		this.emojiPages = emojis;
		this.inputText = inputText;
		if (emojiPages != null && inputText != null) {
			LinkedList views = new LinkedList();
			// Integer division plus one: 45 emoticons give 45/20+1 = 3 pages, and exactly 40 also
			// give 3, the last filled by whatever pageEmoticons returns for index 2.
			int numOfGridViews = emojiPages.size() / 20 + 1;
			Activity activity = getActivity();
			// Without an attached activity no pages are built, but the input is still stored and
			// refreshView still runs.
			if (activity != null) {
				for (int i = 0; i < numOfGridViews; i++) {
					View v = activity.getLayoutInflater().inflate(R.layout.gridview, null);
					GridView gv = (GridView) v.findViewById(R.id.gridView);
					gv.setAdapter(new IconListAdapter(Emoticon.pageEmoticons(emojiPages, i), activity)); /* fill emoji to gridview */
					gv.setSelector(getResources().getDrawable(R.drawable.bg_emoji_selector));
					// Each grid's tag holds its page index.
					gv.setTag(i); /* mapping pagnetion  */
					gv.setOnItemClickListener(new EmojiItemClickListener(this, gv, activity)); 
					views.addLast(v);
				}
				pager.setAdapter(new EmojiPagerAdapter(this, views));
				pager.setOnPageChangeListener(this);
			}
		}
		
		// Runs on every call, including when emojis or the input are null.
		refreshView();
	}

	public final void refreshView() {
		final View v = getView();
		final Activity activity = getActivity();
		// Only acts while the fragment has a view and its activity is alive and not finishing;
		// HideViewRunnable then runs on the UI thread.
		if (v != null && activity != null && !activity.isFinishing()) {
			activity.runOnUiThread(new HideViewRunnable(this, v));
		}
	}

	public final boolean isShown() {
		return isVisible();
	}

	public final void toggleVisibility() {
		View v = getView();
		Activity activity = getActivity();
		if (v != null) {
			int visibility = v.getVisibility();
			if (activity != null && !activity.isFinishing()) {
				// GONE and INVISIBLE both become VISIBLE, and VISIBLE becomes GONE, so a toggle
				// never leaves the view INVISIBLE.
				if (visibility == View.GONE || visibility == View.INVISIBLE) {
					v.setVisibility(View.VISIBLE);
				} else {
					v.setVisibility(View.GONE);
				}
			}
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so the container passed in is not used.
		View root = inflater.inflate(R.layout.sticker_panel, null);
		this.pager = (ViewPager) root.findViewById(R.id.nav_pager);
		this.indicatorContainer = (ViewGroup) root.findViewById(R.id.indicator_container);
		return root;
	}

	@Override
	public void onPageScrollStateChanged(int i) {
	}

	@Override
	public void onPageScrolled(int i, float v, int j) {
	}

	@Override
	public void onPageSelected(int i) {
		// Each child of the indicator container is cast to ImageView. The child at the selected
		// page index gets the selected dot, and every other child gets the unselected one.
		if (indicatorContainer != null) {
			int count = indicatorContainer.getChildCount();
			for (int j = 0; j < count; j++) {
				if (i == j) {
					((ImageView) indicatorContainer.getChildAt(j)).setImageResource(R.drawable.nav_dot_selected);
				} else {
					((ImageView) indicatorContainer.getChildAt(j)).setImageResource(R.drawable.nav_dot_unselected);
				}
			}
		}
	}

}
