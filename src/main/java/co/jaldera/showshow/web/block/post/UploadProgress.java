package co.jaldera.showshow.web.block.post;

import java.util.HashMap;

/** The pictures of one reply going up: how many are up, of how many, and each one's server key by path. */
final class UploadProgress {
	int finished;
	int total;
	final HashMap results = new HashMap();
}
