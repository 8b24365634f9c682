package co.jaldera.showshow.view;

/** The two buttons of a TwoButtonDialog. */
public interface ButtonClickListener {
	void onButtonLeft();

	void onButtonRight();
}
