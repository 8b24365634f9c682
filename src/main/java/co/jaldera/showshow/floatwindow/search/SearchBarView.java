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

/**
 * Search bar that opens a browser search and restores the toggle icon when it closes.
 */
public class SearchBarView extends LinearLayout implements TextWatcher,
		View.OnClickListener {
	private final Context context;
	private final DeviceState state;
	private View closeButton;
	private AutoCompleteTextView searchInput;
	private OnBackListener keyDownListener ;

	/**
	 * Back is passed to the listener first, then to the default handling. A listener must be set
	 * before the view gets key events.
	 */
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
		if (paramInt == KeyEvent.KEYCODE_BACK)
			keyDownListener.onBack();
		return super.onKeyDown(paramInt, paramKeyEvent);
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

		View localView = LayoutInflater.from(context).inflate(
				R.layout.search_bar_view, null);
		// Checked only when assertions are enabled.
		assert(localView != null);
		this.searchButton = localView.findViewById(R.id.search_bar_button);
		this.searchButton.setOnClickListener(this);
		this.searchInput = ((AutoCompleteTextView) localView
				.findViewById(R.id.search_bar_input));
		this.searchInput.addTextChangedListener(this);
		this.closeButton = localView.findViewById(R.id.search_bar_close);
		this.closeButton.setOnClickListener(this);
		addView(localView);
	}

	public void afterTextChanged(Editable paramEditable) {
	}

	public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1,
			int paramInt2, int paramInt3) {
	}

	public OnBackListener getKeyDownListener() {
		return keyDownListener;
	}

	public void onClick(View paramView) {
		if (paramView == this.searchButton) {
			// call browser
			String str = "";
			// An empty query is sent when the input has no text.
			if (this.searchInput.getText() != null)
				str = this.searchInput.getText().toString();
			try {
				Intent localIntent = new Intent();
				localIntent.setAction("android.intent.action.VIEW");
				// FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a non-Activity context.
				localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// The query is URI-encoded so that spaces and symbols arrive as one parameter
				// value.
				localIntent.setData(Uri
						.parse("http://m.baidu.com/s?from=1001940a&word=" + Uri.encode(str)));
				this.context.startActivity(localIntent);
				// The bar is hidden and the icon reset only after startActivity returns. If no
				// browser handles the intent, the exception is logged and the bar stays open.
				setVisibility(View.GONE);
				toggleIcon.setImageResource(R.drawable.desktop_toggle_2x);
				state.ringerSilent = false;
			} catch (Exception localException) {
				localException.printStackTrace();
			}
		} else if (paramView == this.closeButton) {
			setVisibility(View.GONE);
			toggleIcon.setImageResource(R.drawable.desktop_toggle_2x);
			// Same reset as the search path, followed by a pulse of the toggle icon.
			state.ringerSilent = false;
			if (DesktopIconView.getInstance(context) != null) {
				DesktopIconView.getInstance(context);
				DesktopIconView.pulseView(toggleIcon, 1.2f, 1f);
			}
		}

	}

	public void onTextChanged(CharSequence paramCharSequence, int paramInt1,
			int paramInt2, int paramInt3) {
	}

	public void setKeyDownListener(OnBackListener listener) {
		this.keyDownListener = listener;
	}
}
