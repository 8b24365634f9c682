/*
 * Ignores the start, success and failure of a material detail fetch; it is the instance behind
 * MaterialDetailListener.NO_OP3.
 */
package co.jaldera.showshow.social;

import co.jaldera.showshow.model.PicMaterialItem;

final class NoOpMaterialDetailListener implements MaterialDetailListener {

	@Override
	public void onFailFetchMaterialDetail() {}

	@Override
	public void onStartFetchMaterialDetail() {}

	@Override
	public void onSuccessFetchMaterialDetail(PicMaterialItem result) {}

}
