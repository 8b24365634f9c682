package co.jaldera.showshow.view;

import android.os.Bundle;
import android.view.View;

import co.jaldera.showshow.ui.base.BaseActivity;

/**
 * A screen built in two steps: onStartCreateView sets the content, then onViewCreated binds it.
 * The screen handles its own clicks.
 */
public abstract class MessageCountActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onStartCreateView(savedInstanceState);
		onViewCreated();
	}

	protected abstract void onStartCreateView(Bundle savedInstanceState);

	protected void onViewCreated() {
	}
}
