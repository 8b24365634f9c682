/*
 * An Android service that refuses binding by returning null from onBind.
 */
package co.jaldera.showshow.process;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 服务
 */
public final class ChildProcessPreOpenService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
