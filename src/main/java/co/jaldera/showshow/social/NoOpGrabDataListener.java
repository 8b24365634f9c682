/*
 * Ignores all grab-data notifications; it is the instance behind GrabDataListener.NO_OP.
 */
package co.jaldera.showshow.social;

import java.util.List;

final class NoOpGrabDataListener implements GrabDataListener {

	@Override
	public void onFailGetGrabData() {}

	@Override
	public void onStartGetGrabData() {}

	@Override
	public void onSuccessGetGrabData(List result) {}

}
