/*
 * Buttons of the DIY download message. Cancel always closes it and interrupts the loader. Confirm
 * runs the loader again until downloadFinished is set, and after that it closes and interrupts
 * instead.
 */
package co.jaldera.showshow.download2;

import co.jaldera.showshow.view.ConfirmDialogListener;

final class DownloadDialogListener implements ConfirmDialogListener {
	final DiyWallpaperDownloader owner;
	DownloadDialogListener(DiyWallpaperDownloader owner) {
		this.owner = owner;
	}
	@Override
	public final void onCancelBtnPressed() {
		owner.progressDialog.dismiss();
		owner.loader.interrupt();
	}

	@Override
	public final void onConfirmBtnPressed() {
		if(owner.downloadFinished){
			owner.progressDialog.dismiss();
			owner.loader.interrupt();
		}else{
			owner.loader.execute();
		}
		
	}

}
