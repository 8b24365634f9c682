/*
 * Loads the user's works that can be entered in a competition, one page at a time, and reports
 * each stage to a listener. obtainDiyWallPaperLocalDatas resets to page 1, bumps a generation
 * counter and starts a load, and obtainMoreDiyWallPaper loads the next page unless one is already
 * loading. getMyResourceData runs GamblingWallPaperTask when the network is available, and
 * otherwise reads the cached response stored under the task's request key. handleCallbackResult
 * parses a response, reports the results and advances _currentPage. The listener defaults to a
 * Null object, so calls need no null check.
 */
package co.jaldera.showshow.gambling;

import android.support.v4.app.FragmentActivity;

import cn.seltavex.framework.net.NetworkHelper;
import cn.seltavex.framework.net.EmptyNetTask;
import cn.seltavex.framework.net.NetCallback;
import cn.seltavex.framework.net.NetTask;
import cn.seltavex.framework.net.TaskShell;

import co.jaldera.showshow.R;
import co.jaldera.showshow.category2.GamblingWallPaperTask;
import co.jaldera.showshow.util.cache.CacheCheck;
import co.jaldera.showshow.util.cache.CacheManager;
import co.jaldera.showshow.util.cache.CacheReader;

import java.util.List;

class FragGamblingWallpaperChooserController {

    /**
     * isSpecifyCheckPass returns true for every body, so this part of the check never rejects a
     * response.
     */
    private static class SpecifyCheckValidator extends CacheCheck {
        @Override
        protected boolean isSpecifyCheckPass(String responseStr) {
            return true;
        }
    }

    private final FragmentActivity _caller;

    final CacheCheck validChecker = new SpecifyCheckValidator();
    
    final CacheReader cacheManager;

    private int _currentPage = 1;

    /**
     * Captured when a request starts. A response whose captured value no longer matches belongs to
     * an earlier reload, and it is cached but not delivered.
     */
    private int _loadGeneration = 0;

    private OnFragLocalDiyEventListener _localEventListener = OnFragLocalDiyEventListener.Null;

    /**
     * Set before each request and cleared once a current response is handled. A stale response
     * returns before clearing it, and obtainDiyWallPaperLocalDatas resets it instead.
     */
    boolean _isLoadingData = false;

    FragGamblingWallpaperChooserController(FragmentActivity caller) {
        _caller = caller;
        cacheManager = CacheManager.getInstance(_caller);
    }

    private void getMyResourceData() {
        FragmentActivity caller = _caller;
        final int pageCount = _currentPage;
        final int generation = _loadGeneration;
        String uuid = getUUID();
        String ssid = getSSID();
        NetTask netTask;
        // Without a caller activity an EmptyNetTask is used, which still provides the request key
        // the cache is looked up by.
        netTask = caller == null ? new EmptyNetTask() : new GamblingWallPaperTask(caller, pageCount, uuid, ssid);
        final NetworkHelper im = NetworkHelper.getInstance(_caller);
        if (im.isNetworkAvailable()) {
            netTask.execute(new NetCallback() {

                @Override
                public void inflate(String response, TaskShell task) {
                    // The cache is written before the generation check, so even a stale response
                    // refreshes the cached copy for its page.
                    cacheManager.putCache(netTask.getRequestKey(), response, validChecker);
                    if (generation != _loadGeneration) {
                        return;
                    }
                    handleCallbackResult(response);
                    _isLoadingData = false;
                }

            });
        } else {
            // When offline, the cached page is handled synchronously. Without a cached copy, page
            // 1 reports onNoData and any later page reports onNoMoreData.
            if (cacheManager.hasValidCache(netTask.getRequestKey(), validChecker)) {
                String response_str = cacheManager.getCache(netTask.getRequestKey(), validChecker);
                handleCallbackResult(response_str);
            } else {
                if (_currentPage != 1) {
                    _localEventListener.onNoMoreData();
                } else {
                    _localEventListener.onNoData();
                }
            }
            _isLoadingData = false;
        }
    }

    private String getSSID() {
        return _caller.getIntent().getStringExtra("_ssid");
    }

    private String getUUID() {
        return _caller.getIntent().getStringExtra("_uuid");
    }

    /**
     * With 3 total pages, page 1 gives onObtainDatas(list, true, 3) and moves to page 2. Page 3
     * moves to 4, which is above 3, so onNoMoreData follows. A null or empty string reports
     * onNoData on any page.
     */
    final void handleCallbackResult(String response_str) {
        if (response_str == null || response_str.length() == 0) {
            _localEventListener.onNoData();
        } else {
            int total_page_count = GamblingWallPaperBean.getTotalPage(response_str);
            List nextPageDatas = GamblingWallPaperBean.getInstance(response_str);
            if (nextPageDatas.size() > 0) {
                boolean isFirstTime = _currentPage == 1;
                _localEventListener.onObtainDatas(nextPageDatas, isFirstTime, total_page_count);
                _currentPage++;
                if (_currentPage > total_page_count) {
                    _localEventListener.onNoMoreData();
                }
            } else {
                if (_currentPage > 1) {
                    _localEventListener.onNoMoreData();
                } else {
                    _localEventListener.onNoData();
                }
            }
        }
    }

    void goBack() {
        _caller.finish();
        _caller.overridePendingTransition(R.anim.slide_left_out, R.anim.do_nothing);
    }

    void obtainDiyWallPaperLocalDatas() {
        _localEventListener.onStartObtainData();
        _loadGeneration++;
        _currentPage = 1;
        _isLoadingData = false;
        obtainMoreDiyWallPaper();
    }

    void obtainMoreDiyWallPaper() {
        // 加锁

        if (!_isLoadingData) {
            _isLoadingData = true;
            // Page 1's start is already shown by onStartObtainData, so only later pages report
            // onObtainMoreDatas.
            if (_currentPage != 1) {
                _localEventListener.onObtainMoreDatas();
            }
            getMyResourceData();
        }
    }

    void removeLocalEventListener() {
        _localEventListener = OnFragLocalDiyEventListener.Null;
    }

    void setOnLocalEventListener(OnFragLocalDiyEventListener listener) {
        // A null listener is ignored and the previous one stays in place. Use
        // removeLocalEventListener to detach.
        if (listener != null) {
            _localEventListener = listener;
        }
    }

}
