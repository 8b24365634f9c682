/*
 * Service whose onBind returns null, so binding clients receive no interface.
 */
package co.jaldera.showshow.util.process;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public final class ChildProcessPreOpenService extends Service
{

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

}
