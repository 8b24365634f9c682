/*
 * No-op ListDelegate2 behind ListDelegate2.EMPTY, which ListPagedLoader holds when no delegate or
 * a null one is set.
 */
package co.jaldera.showshow.fetch;

final class EmptyListDelegate2 implements ListDelegate2 {
    @Override
    public void onStartFetchDatas() {
    }

    @Override
    public void onCompleteFetchDatas(String jsonString, String version, boolean clear) {
    }

    @Override
    public void onFailFetchDatas(String code, String errorMsg) {
    }

    @Override
    public void onMoreFetchDatas() {
    }
}
