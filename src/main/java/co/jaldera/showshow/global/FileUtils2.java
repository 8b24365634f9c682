/*
 * File helpers: recursive delete, recursive directory copy, single-file copy, and saving a
 * down-sampled JPEG thumbnail of an image from the loader's disk cache. The two copy methods
 * report problems by returning false instead of throwing. The thumbnail method throws the
 * IOException raised while writing the JPEG.
 */
package co.jaldera.showshow.global;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import co.jaldera.lib.image.loader.DisplayOptions;
import co.jaldera.lib.image.loader.ImageLoader;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FileUtils2 {
	
	/**
	 * Depth first: children are deleted before their directory, since a non-empty directory cannot
	 * be deleted. A path that is neither a file nor a directory is ignored, and the delete results
	 * are not checked.
	 */
	public static void deleteRecursively(File f) {
		if (f.isFile()) {
			f.delete();
		} else if (f.isDirectory()) {
			File[] files  = f.listFiles();
			// listFiles returns null when the directory can't be read; the directory's own delete
			// is still attempted.
			if (files == null || files.length == 0) {
				f.delete();
			} else {
				for (File subFile : files) {
					deleteRecursively(subFile);
				}
				f.delete();
			}
		}
	}

	/** 拷贝文件夹 */
	public static boolean copyDirectory(String oldPath,String newPath){
		try {
			boolean isok=true;
			//如果文件夹不存在 则建立新文件夹
			new File(newPath).mkdirs();
			// If oldPath is not a readable directory, list returns null and the loop throws; the
			// catch below turns that into false.
			File a=new File(oldPath);
			String[] file=a.list();
			File temp=null;
			for (int i = 0; i < file.length; i++) {
				// The separator is added only when oldPath lacks one, so no doubled separator
				// appears in the path.
				if(oldPath.endsWith(File.separator)){
					temp=new File(oldPath+file[i]);
				} else{
					temp=new File(oldPath+File.separator+file[i]);
				}
				if(temp.isFile()){
					FileInputStream input = new FileInputStream(temp);
					FileOutputStream output = new FileOutputStream(newPath + "/" +
							(temp.getName()));
					// The buffer is 5 KB; each read writes exactly the number of bytes read.
					byte[] b = new byte[1024 * 5];
					int len;
					while((len = input.read(b)) != -1){
						output.write(b, 0, len);
					}
					output.flush();
					output.close();
					input.close();
				}
				if(temp.isDirectory()){
					// Recursion builds both child paths with "/", which is the separator on
					// Android.
					copyDirectory(oldPath+"/"+file[i],newPath+"/"+file[i]);
				}
			}
			return isok;
		} catch (Exception e) {
			// Any exception at this level, including an I/O error in the middle of a copy, returns
			// false.
			return false;
		}

	}

	/** 复制文件 */
	public static boolean copyFile(String oldPath,String newPath){
		// Returns false when the source does not exist or any exception occurs; an existing target
		// file is overwritten.
		boolean bok=true;
		try{
			int Index;
			File oldFile=new File(oldPath);
			if(oldFile.exists()){
				InputStream inStream=new FileInputStream(oldPath);
				FileOutputStream outStream=new FileOutputStream(newPath);
				byte[] buffer=new byte[1024];
				while((Index=inStream.read(buffer))!=-1){
					outStream.write(buffer,0,Index);
				}
				outStream.flush();
				outStream.close();
				inStream.close();
			} else {
				bok=false;
			}
		} catch(Exception e){
			bok=false;
		}
		return bok;

	}

	/**
	 * 将指定url的Bitmap保存为Thumbnail,并返回本地URL
	 * @throws IOException
	 */
	public static String decodeAndSaveThumbnail(String imgUrl,
			String iconName) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.outWidth = 100;
		options.outHeight = 178;
		options.inJustDecodeBounds = false;
		options.inPreferredConfig = Bitmap.Config.ARGB_4444;
		options.inPurgeable = true;
		options.inInputShareable = true;
		// A sample size of 4 decodes at a quarter of the width and height, e.g. 1080x1920 becomes
		// 270x480, with two bytes per pixel from ARGB_4444.
		options.inSampleSize = 4;



		// Maps the URL to its file in the loader's disk cache.
		String mUrl = ImageLoader.getInstance().getDiskCachePath(imgUrl);
		if(mUrl == ""){
			// Starts a background load and does not wait for it; the decode below reads whatever
			// path was returned.
			ImageLoader.getInstance().loadImage(imgUrl, DisplayOptions.DEFAULT);
		}

		Bitmap bitmap = BitmapFactory.decodeFile(mUrl, options);
		// If nothing decodes, no file is written and the cache path is still returned.
		if(bitmap != null){
			File dir = new File("/mnt/sdcard/ldshowshow/wallpaper/pic/");
			if(!dir.exists()){
				dir.mkdirs();
			}
			File f = new File("/mnt/sdcard/ldshowshow/wallpaper/pic/"+iconName);
			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(f));
			// The thumbnail is saved as JPEG at quality 80 under iconName in the fixed pic
			// directory.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
			bos.flush();
			bos.close();
			f.getAbsolutePath();
		}

		// The return value is the disk-cache path of the source image, not the path of the saved
		// thumbnail.
		return mUrl ;

	}

}
