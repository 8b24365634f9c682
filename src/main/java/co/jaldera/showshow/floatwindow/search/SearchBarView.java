/*
 * Floating search bar that inflates a layout with an input, a search button and a close button,
 * and handles their clicks itself. Searching opens the typed text as a web search through a VIEW
 * intent. Both searching and closing hide the bar, reset the shared toggle icon and clear
 * ringerSilent in the DeviceState passed in. Back presses go to an OnBackListener that
 * setKeyDownListener must supply beforehand.
 */
package co.jaldera.showshow.floatwindow.search;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import co.jaldera.showshow.R;
import co.jaldera.showshow.floatwindow.callback.OnBackListener;
import co.jaldera.showshow.floatwindow.state.DeviceState;
import co.jaldera.showshow.floatwindow.widget.DesktopIconView;

public class SearchBarView extends LinearLayout implements TextWatcher,
		View.OnClickListener {
	private final Context context;
	private final DeviceState state;
	private View closeButton;
	private AutoCompleteTextView searchInput;
	private OnBackListener keyDownListener ;

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The listener is called without a null check, so a back press before setKeyDownListener
		// throws NullPointerException. The key event still goes on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			keyDownListener.onBack();
		return super.onKeyDown(keyCode, event);
	}

	private View searchButton;
	private final ImageView toggleIcon;
	public SearchBarView(Context context, DeviceState state,
			ImageView toggleIcon) {
		super(context);
		this.toggleIcon = toggleIcon;
		this.context = context;
		this.state = state;
		setOrientation(LinearLayout.VERTICAL);

		// Inflated without a parent, then added as the only child of this vertical layout.
		View barView = LayoutInflater.from(context).inflate(
				R.layout.search_bar_view, null);
		assert(barView != null);
		this.searchButton = barView.findViewById(R.id.search_bar_button);
		this.searchButton.setOnClickListener(this);
		this.searchInput = ((AutoCompleteTextView) barView
				.findViewById(R.id.search_bar_input));
		this.searchInput.addTextChangedListener(this);
		this.closeButton = barView.findViewById(R.id.search_bar_close);
		this.closeButton.setOnClickListener(this);
		addView(barView);
	}

	public void afterTextChanged(Editable s) {
	}

	public void beforeTextChanged(CharSequence s, int start,
			int count, int after) {
	}

	public OnBackListener getKeyDownListener() {
		return keyDownListener;
	}

	public void onClick(View v) {
		if (v == this.searchButton) {
			// call browser
			String str = "";
			if (this.searchInput.getText() != null)
				str = this.searchInput.getText().toString();
			try {
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				// FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a non-Activity context.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// The query is URL-encoded, so spaces and non-ASCII text survive in the word
				// parameter. An empty input still sends an empty query.
				intent.setData(Uri
						.parse("http://m.baidu.com/s?from=1001940a&word=" + Uri.encode(str)));
				// If no activity can handle the intent, the exception skips the remaining lines,
				// so the bar stays visible and the icon and state are left unchanged.
				this.context.startActivity(intent);
				setVisibility(View.GONE);
				toggleIcon.setImageResource(R.drawable.desktop_toggle_2x);
				state.ringerSilent = false;
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (v == this.closeButton) {
			// Closing applies the same resets as a search and also pulses the toggle icon when a
			// DesktopIconView instance exists.
			setVisibility(View.GONE);
			toggleIcon.setImageResource(R.drawable.desktop_toggle_2x);
			state.ringerSilent = false;
			if (DesktopIconView.getInstance(context) != null) {
				DesktopIconView.getInstance(context);
				DesktopIconView.pulseView(toggleIcon, 1.2f, 1f);
			}
		}

	}

	public void onTextChanged(CharSequence s, int start,
			int before, int count) {
	}

	public void setKeyDownListener(OnBackListener listener) {
		this.keyDownListener = listener;
	}
}
