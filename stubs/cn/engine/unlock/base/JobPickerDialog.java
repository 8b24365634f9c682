package cn.engine.unlock.base;

import cn.alrelio.ldengine.locker.LDBaseUnlockActivity;

/**
 * Stand-in for the same engine's lock-screen activity under another version's name (outside
 * engine, not served): the cn.alrelio.ldengine one, with the two-argument scene load that
 * version calls.
 */
public abstract class JobPickerDialog extends LDBaseUnlockActivity {

	public void loadUnlockResDirAysc(String resDir, boolean refresh) {
		loadUnlockResDirAysc(resDir, refresh, 0);
	}
}
