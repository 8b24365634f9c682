package co.jaldera.extension;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment that hosts the Cocos2d-x engine view: the fragment form of LDCocos2dxLayerActivity,
 * with the same hooks in the same order once its view is made.
 */
public abstract class LDCocos2dxFragment extends Fragment {

	protected abstract int getLayoutId();

	protected abstract int getCocos2dxGLSurfaceViewId();

	/** The engine's text input view, 0 for none; the engine here takes no text input. */
	protected abstract int getCocos2dxEditTextId();

	public abstract void onEngineInitialized();

	protected void onFinishedCreateView(Bundle savedInstanceState) {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(getLayoutId(), container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		onFinishedCreateView(savedInstanceState);
		view.post(new Runnable() {
			@Override
			public void run() {
				if (isAdded()) {
					onEngineInitialized();
				}
			}
		});
	}
}
