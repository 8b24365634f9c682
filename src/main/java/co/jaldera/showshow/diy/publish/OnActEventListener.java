package co.jaldera.showshow.diy.publish;

/**
 * Progress and validation callbacks that publishWallpaper's worker thread reports to the activity.
 */
interface OnActEventListener {
	void onGenerateUploadFileFail();
	void onGenerateUploadFileSuccess(String path);
	void onNotFillTitleOrDesc();
	void onStartGenerateUploadFile();
	void onTitleHasSpecialChar();
}
