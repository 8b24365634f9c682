/*
 * Runs on a thread started by RankLoader.loadSecondPage. It requests page owner.secondPage of the
 * new-user list, or reports an error straight away when the device has no network.
 */
package co.jaldera.showshow.web.showRank;

import co.jaldera.a.c.util.DeviceInfo;
import co.jaldera.showshow.category2.NewUserListRequest;

final class SecondPageTask implements Runnable {
    final RankLoader owner;
    
    SecondPageTask(RankLoader owner) {
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        if(DeviceInfo.getInstance().isNetworkConnected()) {
            new NewUserListRequest(owner.secondPage).build(new SecondPageCallback(this));
        } else {
            owner.callback.showError();
        }
    }
}
