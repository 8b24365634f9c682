package co.jaldera.showshow.social;

import java.util.List;

import co.jaldera.a.task.TaskMarker;

/**
 * Obtaining grab data through network.
 * 
 */
public interface GrabDataListener extends TaskMarker {

	void onStartGetGrabData();

	/**
	 * @param result
	 *            Available data objects.
	 */
	void onSuccessGetGrabData(List result);

	/**
	 * Covers a server failure, an empty result list and a transport failure alike.
	 */
	void onFailGetGrabData();

	/**
	 * Empty implementation.
	 */
	GrabDataListener NO_OP = new NoOpGrabDataListener();

}
