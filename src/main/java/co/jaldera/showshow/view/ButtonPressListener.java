package co.jaldera.showshow.view;

/** The three buttons of a ThreeButtonDialog, with the item the dialog was opened for. */
public interface ButtonPressListener {
	void onLeftBtnPressed(int position);

	void onMediumBtnPressed(int position);

	void onRightBtnPressed(int position);
}
