package co.jaldera.showshow.util.profile;

/**
 * Told when the user's head image has changed.
 */
public interface HeadViewListener {
	void OnUpdateHeadView();
}
