package co.jaldera.showshow.social;

import co.jaldera.a.task.TaskMarker;

/**
 * Obtaining the share link of the defined material through network.
 * 
 */
public interface ShareContentListener extends TaskMarker {

	/**
	 * When share operation on begin.
	 */
	void onStartFetchMaterialShareContent();

	/**
	 * @param link
	 *            The available share content link.
	 */
	void onSuccessFetchMaterialShareContent(String link);

	/**
	 * Called for a code other than 1, unparsable JSON, a missing link and a transport failure.
	 */
	void onFailFetchMaterialShareContent();

	/**
	 * An empty listener implementation.
	 */
	ShareContentListener NO_OP = new NoOpShareContentListener();

}
