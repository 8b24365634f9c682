package co.jaldera.showshow.web.block.post;

import cn.seltavex.framework.callback.ObjectCallback;
import cn.seltavex.framework.callback.ResultCallback;
import cn.seltavex.framework.download2.ProgressListener;

import co.jaldera.showshow.category2.AttachUploadRequest;

import java.util.HashMap;
import java.util.Queue;

import org.json.JSONObject;

/**
 * Uploads the local pictures of a text one after another (AttachUploadRequest), for the older
 * reply and message screens: each picture's path is mapped in results to the key the server gives
 * it (which ImageHelper.convertTags puts in the text); done gets true and the map after the last
 * one, false at the first that fails.
 */
public final class ImageUploadQueue {

	/** Told after each picture: how many are up, of how many. */
	public interface Step {
		void onUploaded(int uploaded, int total);
	}

	private ImageUploadQueue() {
	}

	public static void upload(final Queue images, final HashMap results, final int total, final Step step,
			final ObjectCallback done) {
		final String path = (String) images.poll();
		if (path == null) {
			done.onReceiveResult(true, results);
			return;
		}
		AttachUploadRequest.create(path).upload(ProgressListener.NO_OP, new ResultCallback() {
			@Override
			public void onReceiveResult(boolean success, String content) {
				String key = null;
				try {
					key = success ? new JSONObject(content).getString("") : null;
				} catch (Exception e) {
					key = null;
				}
				if (key == null) {
					done.onReceiveResult(false, results);
					return;
				}
				results.put(path, key);
				step.onUploaded(results.size(), total);
				upload(images, results, total, step, done);
			}
		});
	}
}
