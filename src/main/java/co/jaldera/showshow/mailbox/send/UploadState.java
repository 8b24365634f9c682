package co.jaldera.showshow.mailbox.send;

import java.util.HashMap;

/** The pictures of one message going up: how many are up, of how many, and each one's server key by path. */
final class UploadState {
	int current;
	int total;
	final HashMap results = new HashMap();
}
