/*
 * Runnable posted 2000 ms after a wallpaper tap; it clears the owner's switching flag so the next
 * tap is accepted.
 */
package co.jaldera.showshow.floatwindow.widget;

final class ResetSwitchingTask implements Runnable {

	final DesktopIconView owner;

	ResetSwitchingTask(DesktopIconView owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.switching = false;
	}

}
