package com.umeng.update;

/** Stand-in for Umeng update's dialog callback (outside SDK): no update dialog is shown, so never called. */
public interface UmengDialogButtonListener {
	void onClick(int button);
}
