/*
 * Clears an NWBroadCastReceiver's busy flag, which re-enables wallpaper switching when the handler
 * runs it 2000 ms after a switch request.
 */
package co.jaldera.showshow.wallpapernotification;

final class ResetFlagRunnable implements Runnable{

	private final NWBroadCastReceiver receiver;

	ResetFlagRunnable(NWBroadCastReceiver nwBroadCastReceiver) {
		receiver = nwBroadCastReceiver;
	}

	@Override
	public final void run() {
		receiver.busy = false;
	}
}
