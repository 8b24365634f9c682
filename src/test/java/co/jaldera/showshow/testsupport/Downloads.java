package co.jaldera.showshow.testsupport;

import android.app.Application;

import cn.seltavex.framework.model.DownloadController;
import cn.seltavex.framework.model.DownloadInfo;
import cn.seltavex.framework.model.DownloadState;
import cn.seltavex.framework.model.DownloadStore;
import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.download3.DownloadManager2;
import co.jaldera.showshow.download3.ResourceType;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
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
            store.setFlag(task.id, task.type, false);
        }
        Field listeners = DownloadController.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        ((List<?>) listeners.get(store)).clear();
        if (app instanceof MyApplication) {
            store.add((MyApplication) app);
        }
    }

    /**
     * Leaves task paused after its first n bytes, as a pause in the middle of its transfer does: those
     * bytes in its part file (marked 'x', so that the finished file shows where the transfer went on
     * from) and the task, started and paused before its first read. Returns the file that a transfer
     * going on from byte n ends with: the marked bytes, then the served file's (stubs/server/data/files
     * + served) from n on.
     */
    public static byte[] paused(final DownloadInfo task, String served, int n) throws Exception {
        byte[] file = Files.readAllBytes(Paths.get("stubs/server/data/files" + served));
        Arrays.fill(file, 0, n, (byte) 'x');
        new File(task.savePath).delete();
        new File(task.savePath).getParentFile().mkdirs();
        Files.write(Paths.get(task.savePath + ".tmp"), Arrays.copyOf(file, n));
        task.sizeLoaded = n;
        task.size = file.length;
        DownloadManager2 manager = MyApplication.instance.getDownloadManager();
        manager.addTask(task);
        manager.cancelTask(task.id, ResourceType.fromTask(task));
        MainThread.waitFor(() -> task.state == DownloadState.Pause);
        return file;
    }
}
