package co.jaldera.showshow.testsupport;

import android.app.Application;

import cn.seltavex.framework.model.DownloadController;
import cn.seltavex.framework.model.DownloadInfo;
import cn.seltavex.framework.model.DownloadStore;
import co.jaldera.showshow.MyApplication;

import java.lang.reflect.Field;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/**
 * The app's download store is one per JVM, while each test has a new application, as a new install
 * would. fresh() leaves that store with no task and only the test's application listening, so that
 * the tasks, applications and screens of earlier tests take no part in this test's downloads.
 */
public final class Downloads {
    private Downloads() {
    }

    public static void fresh() throws ReflectiveOperationException {
        Application app = RuntimeEnvironment.getApplication();
        DownloadStore store = DownloadController.getStore(app);
        for (DownloadInfo task : store.getAll()) {
            store.remove(task.id, task.type);
        }
        Field listeners = DownloadController.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        ((List<?>) listeners.get(store)).clear();
        if (app instanceof MyApplication) {
            store.add((MyApplication) app);
        }
    }
}
