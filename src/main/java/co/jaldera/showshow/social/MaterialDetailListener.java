package co.jaldera.showshow.social;

import co.jaldera.a.task.TaskMarker;
import co.jaldera.showshow.model.PicMaterialItem;

/**
 * Obtaining the material detail data through network.
 * 
 */
public interface MaterialDetailListener extends TaskMarker {

	void onStartFetchMaterialDetail();

	void onSuccessFetchMaterialDetail(PicMaterialItem result);

	/**
	 * Also called when the device is offline, without any request being sent.
	 */
	void onFailFetchMaterialDetail();

	/**
	 * An empty listener implementation.
	 */
	MaterialDetailListener NO_OP3 = new NoOpMaterialDetailListener();

}
