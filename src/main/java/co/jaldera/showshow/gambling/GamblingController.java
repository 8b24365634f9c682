/*
 * Fetches player data for one list type page by page and reports to an OnFragNetEventListener.
 * fetchData resets to page 1 and calls fetchMoreData, which skips the call while a request is
 * running and otherwise runs GamblingPlayerTask for the current page. The shared DataCallback
 * validates each response, passes it to handlerCallBack, which advances the page, and then clears
 * the loading flag.
 */
package co.jaldera.showshow.gambling;

import android.app.Activity;
import android.content.Context;

import cn.seltavex.framework.net.NetworkHelper;
import cn.seltavex.framework.net.EmptyNetTask;
import cn.seltavex.framework.net.NetCallback;
import cn.seltavex.framework.net.NetTask;
import cn.seltavex.framework.net.TaskShell;

import co.jaldera.showshow.category2.GamblingPlayerTask;
import co.jaldera.showshow.category2.ResponseValidator;
import co.jaldera.showshow.gambling.data.GamblingPlayerBean;

import java.util.List;

class GamblingController {

    private final NetCallback dataflater = new DataCallback();
    private final Context _context;
    boolean _isLoadingData = false;

    private int _currentPage = 1;
    /**
     * Stays -1 until the first response is parsed, so hasMoreData returns false before then, since
     * 1 <= -1 is false.
     */
    private int _totlaPage = -1;

    OnFragNetEventListener _listener;

    GamblingController(Activity activity, OnFragNetEventListener lis) {
        _context = activity.getBaseContext();
        _listener = lis;
    }

    /**
     * A null bean list reports OnUnNet. An empty list reports OnNoMoreData after page 1 and
     * OnUnData on page 1.
     */
    final void handlerCallBack(String responseStr) {
        _totlaPage = GamblingPlayerBean.getTotalPage(responseStr);
        List _datas = GamblingPlayerBean.getBeans(responseStr);
        if (_datas == null) {
            _listener.OnUnNet();
            return;
        }
        if (_datas.size() > 0) {
            boolean isFirstTime = _currentPage == 1;
            _listener.OnSuccessFetchData(_datas, isFirstTime);
            _currentPage++;
            if (_currentPage > _totlaPage) {
                _listener.OnNoMoreData();
            }
        } else {
            if (_currentPage > 1) {
                _listener.OnNoMoreData();
            } else {
                _listener.OnUnData();
            }
        }
    }

    void fetchData(ActMainGambling.GamblingPlayerInforType type) {
        _listener.OnStartFetchData();
        _currentPage = 1;
        // _isLoadingData is not reset here, so if a request is still running, the reload's
        // fetchMoreData is skipped.
        _totlaPage = -1;
        fetchMoreData(type);
    }

    void fetchMoreData(ActMainGambling.GamblingPlayerInforType type) {
        if (!_isLoadingData) {

            // Top100 stops once _currentPage reaches 6, so at most pages 1 to 5 are fetched. It
            // returns before setting _isLoadingData.
            if (type == ActMainGambling.GamblingPlayerInforType.Top100) {
                if (_currentPage == 6) {
                    return;
                }
            }

            _isLoadingData = true;
            NetworkHelper local = NetworkHelper.getInstance(_context);
            if (local.isNetworkAvailable()) {
                NetTask task;
                Context ctx = _context;
                int page = _currentPage;
                task = ctx == null ? new EmptyNetTask() : new GamblingPlayerTask(ctx.getApplicationContext(), type, page);
                task.execute(dataflater);
            } else {
                _listener.OnUnNet();
                _isLoadingData = false;
            }
        }
    }

    boolean hasMoreData() {
        return _currentPage <= _totlaPage;
    }

    void relase() {
        // Replaces the listener with NULL, so responses that arrive later still run but report
        // nowhere.
        _listener = OnFragNetEventListener.NULL;
    }

    private final class DataCallback implements NetCallback {

        @Override
        public void inflate(String respnseString, TaskShell task) {
            if (respnseString != null) {
                if (ResponseValidator.isValid(respnseString)) {
                    handlerCallBack(respnseString);
                } else {
                    _listener.OnUnNet();
                }
            } else {
                _listener.OnUnNet();
            }
            // Cleared after every response, whether valid, invalid or null, so the next
            // fetchMoreData can proceed.
            _isLoadingData = false;
        }

    }
}
