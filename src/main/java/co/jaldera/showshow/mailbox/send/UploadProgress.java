package co.jaldera.showshow.mailbox.send;

import java.util.HashMap;

/** The pictures of one reply going up: how many are up, of how many, and each one's server key by path. */
final class UploadProgress {
	int uploaded;
	int total;
	final HashMap results = new HashMap();
}
