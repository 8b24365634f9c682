/*
 * Ignores every share-link notification; it is the instance behind ShareContentListener.NO_OP.
 */
package co.jaldera.showshow.social;

final class NoOpShareContentListener implements ShareContentListener {

	@Override
	public void onFailFetchMaterialShareContent() {}

	@Override
	public void onStartFetchMaterialShareContent() {}

	@Override
	public void onSuccessFetchMaterialShareContent(String link) {}

}
