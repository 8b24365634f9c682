/*
 * Activates an unlocker theme. activateUnlocker turns on the locker setting, extracts the theme
 * zip into app storage, starts LockAndUnLockScreenService and launches LDUnlockActivity pointed at
 * the extracted resource directory. When a listener is given, startActivate and endActivate
 * bracket this sequence on the calling thread. endActivate therefore runs once startActivity has
 * returned, not once the activity has loaded. The private helpers re-save background images found
 * in the extracted resource tree.
 */
package co.jaldera.showshow.unlockscreen;

import android.app.Activity;
import android.content.Intent;

import cn.engine.unlock.base.util.FileUtils;

import co.jaldera.showshow.global.AppSettings;
import co.jaldera.showshow.service.LockAndUnLockScreenService;
import co.jaldera.showshow.unlockscreen.surface.zip.Zip2Files;

import java.io.File;
import java.io.IOException;

public class LDUnlockerManager {

    /**
     * Intent extra keys read by LDUnlockActivity.onEngineInitialized and also set by
     * UnLockScreenReceiver.
     */
    public static final String UNLOCKER_RES_PATH  = "unlockResFilePath";
    public static final String UPDATE_SCENE = "updateScene";
    
    public static void activateUnlocker(Activity activity, String zipFilePath, OnActivateUnlockerListener listener){
        if (listener != null) {
            listener.startActivate();
        }
        
        AppSettings.getInstance().setUseLocker(true);
        // Runs before the activity is launched, so the extracted files can already be at the path
        // passed to it below.
        Zip2Files.zip2Ldlocker(activity, zipFilePath);
        activity.startService(new Intent(activity, LockAndUnLockScreenService.class));
        
        AppSettings.getInstance().setUseLocker(true);
        Intent intent = new Intent(activity, LDUnlockActivity.class);
        String unlockResFilePath = new StringBuilder()
        									.append(activity.getFilesDir().toString())
        									.append("/ldengine/locker/resource")
                                           .toString();
        intent.putExtra(UNLOCKER_RES_PATH, unlockResFilePath);
        // true asks the activity to update its scene; the receiver launches leave this extra out,
        // so there it reads false.
        intent.putExtra(UPDATE_SCENE, true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivity(intent);
        
        if (listener != null) {
            listener.endActivate();
        }
    }
    
	/**
	 * Walks the background directory of DIY background 0 and matches .jpg or .png
	 * case-insensitively; other files are left untouched. Each match is passed to ImageUtil with
	 * a.jpg or b.png in the same folder as the second path. The original is then deleted and that
	 * second file is copied back to the original's path, so the a.jpg or b.png copy also stays
	 * behind.
	 */
	private static void findPicturesAndDealWith(Activity activity){
		String picPath = new StringBuilder()
							.append(activity.getFilesDir().toString())
							.append("/ldengine/locker/resource/")
							.append("diy/background/0/resource/background")
								.toString();
		
		File pictureFileDir = new File(picPath);
		File[] files = pictureFileDir.listFiles();
		if(files.length > 0){
			String rename = null;
			String filename = null;
			String savedame = null;
			for(File file : files){
				filename = file.getName();
				if(filename.toUpperCase().endsWith(".JPG")){
					rename = new StringBuilder(file.getParentFile().toString()).append("/a.jpg").toString();
					savedame = file.getAbsolutePath();
					ImageUtil.saveJPGE_After(savedame, rename);
					deleteAndCopyFile(file, rename, savedame);
				}else if(filename.toUpperCase().endsWith(".PNG")){
					rename = new StringBuilder(file.getParentFile().toString()).append("/b.png").toString();
					savedame = file.getAbsolutePath();
					ImageUtil.savePNG_After(savedame, rename);
					deleteAndCopyFile(file, rename, savedame);
				}
			}
		}
	}
	
	/**
	 * Deletes deleteFile first, then copies srcFile to tarFilePath; an IOException from the copy
	 * is printed and not rethrown.
	 */
	private static void deleteAndCopyFile(File deleteFile, String srcFile,String tarFilePath){
		FileUtils.deleteFile(deleteFile);
		try {
			File copyFile = new File(tarFilePath);
			FileUtils.copyFile(new File(srcFile), copyFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
