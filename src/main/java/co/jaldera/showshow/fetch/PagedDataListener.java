/*
 * Events from PagedDataLoader and PagedLoadCallback while loading goods pages; setListener swaps a
 * null listener for EMPTY. onNologin follows onFailGetData for code -98.
 */
package co.jaldera.showshow.fetch;

import co.jaldera.a.b.action.Releasable;

import java.util.List;

/**
 * 侦听数据发生变化
 */
public interface PagedDataListener extends Releasable {

    PagedDataListener EMPTY = new EmptyStoreDelegate();

    // 开始获取数据
    void onStartGetData();

    // 数据获取完毕
    void onCompleteGetData(List jobs, boolean hasDatas);

    // 数据获取失败
    void onFailGetData(String errorMessage);

    // 没有更多的数据
    void onNoMoreData();

    void onNoData();

    void onNoNet();

    void onNologin();
}
