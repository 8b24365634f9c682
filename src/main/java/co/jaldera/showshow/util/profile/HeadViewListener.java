package co.jaldera.showshow.util.profile;

/** Told when the logged-in user's head image has changed. */
public interface HeadViewListener {
	void OnUpdateHeadView();
}
