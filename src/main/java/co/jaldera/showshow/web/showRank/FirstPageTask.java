/*
 * Runs on a thread started by RankLoader.loadFirstPage. It requests page owner.firstPage of the
 * online-user list, or reports an error straight away when the device has no network.
 */
package co.jaldera.showshow.web.showRank;

import co.jaldera.a.c.util.DeviceInfo;
import co.jaldera.showshow.category2.OnlineUserListRequest;

final class FirstPageTask implements Runnable {
    final RankLoader owner;
    
    FirstPageTask(RankLoader owner) {
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        if(DeviceInfo.getInstance().isNetworkConnected()) {
            new OnlineUserListRequest(owner.firstPage).build(new FirstPageCallback(this));
        } else {
            owner.callback.showError();
        }        
    }
}
