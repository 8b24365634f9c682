/*
 * Builds the storage paths for a DIY build tree and reads that tree back. Every path comes from
 * one static root that switches between two directories, so each getter follows whichever root
 * clearDir last picked. Resource packages sit in numbered folders under background, decoration and
 * templates, and a folder counts only if it holds resource/locker.xml. New folder numbers are the
 * highest existing number plus one. Two methods also decode a .jpg or .png and crop it to a square
 * icon or a 2:3 preview.
 */
package co.jaldera.showshow.diy.share;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import co.jaldera.showshow.util.system.ZipHelper;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public final class DiyDirectoryHelper {
	@SuppressLint("SdCardPath")
	private static final String BUILD_ROOT_DIR_1 = "/sdcard/ldshowshow/diy/";
	@SuppressLint("SdCardPath")
	private static final String BUILD_ROOT_DIR_2 = "/sdcard/ldshowshow/diy2/";
	/**
	 * Mutable root that every path helper reads at call time. Only clearDir changes it, so paths
	 * fetched before and after a clearDir point into different trees.
	 */
	private static String CURRENT_BUILD_ROOT_DIR = BUILD_ROOT_DIR_1;

	private static final float ICON_SIZE = 128.0f;
	private static final float PREVIEW_WIDTH = 320.0f;
	private static final float PREVIEW_HEIGHT = 480.0f;

	private static final String SUFFIX_JPG = ".jpg";
	private static final String SUFFIX_PNG = ".png";

	private static final String DECORATION_NAME = "decoration";
	private static final String BACKGROUND_NAME = "background";

	private DiyDirectoryHelper() {
	}

	private static String BUILD_BASE_XML_DIR() {
		return CURRENT_BUILD_ROOT_DIR;
	}

	private static String BUILD_RES_BACKGROUND_SAVE_DIR() {
		return CURRENT_BUILD_ROOT_DIR + "resource/diy/" + BACKGROUND_NAME
				+ File.separator;
	}

	private static String BUILD_RES_DECORATION_SAVE_DIR() {
		return CURRENT_BUILD_ROOT_DIR + "resource/diy/" + DECORATION_NAME
				+ File.separator;
	}

	private static String BUILD_RES_TEMPLATE_SAVE_DIR() {
		return CURRENT_BUILD_ROOT_DIR + "resource/diy/templates"
				+ File.separator;
	}

	/**
	 * Returns whichever root is not current, comparing without regard to case.
	 */
	private static String NEXT_BUILD_ROOT_DIR() {
		return CURRENT_BUILD_ROOT_DIR.equalsIgnoreCase(BUILD_ROOT_DIR_1) ? BUILD_ROOT_DIR_2
				: BUILD_ROOT_DIR_1;
	}

	/**
	 * Deletes both roots, then switches to the other one. NEXT_BUILD_ROOT_DIR still reads the old
	 * root at that point, so with diy/ current both trees are removed and diy2/ becomes current;
	 * the next call swaps back.
	 */
	public static void clearDir() {
		ZipHelper.deleteRecursive(CURRENT_BUILD_ROOT_DIR);// 清理
		ZipHelper.deleteRecursive(NEXT_BUILD_ROOT_DIR());

		CURRENT_BUILD_ROOT_DIR = NEXT_BUILD_ROOT_DIR();
	}

	/**
	 * Returns a 128x128 icon cut from the centre of an existing .jpg or .png file. Returns null
	 * when the path is null or names no such file. The decoded source is recycled unless it is
	 * itself returned. For example,
	 * 400x300 gives size 300, x 50, y 0 and scale 128/300.
	 */
	public static Bitmap createIconFromPicture(String sourcePath) {
		if (sourcePath == null || !isPictureFile(new File(sourcePath))) {
			return null;
		}
		Bitmap image = BitmapFactory.decodeFile(sourcePath);
		int size = Math.min(image.getWidth(), image.getHeight());
		float scale = ICON_SIZE / (float) size;
		int x = (image.getWidth() - size) / 2;
		int y = (image.getHeight() - size) / 2;
		Matrix matrix = new Matrix();
		matrix.setScale(scale, scale);
		Bitmap result = Bitmap.createBitmap(image, x, y, size, size, matrix,
				true);
		if (result != image) {
			image.recycle();
		}
		return result;
	}

	public static Bitmap createPreviewFromPicture(String sourcePath) {
		if (sourcePath == null || !isPictureFile(new File(sourcePath))) {
			return null;
		}
		Bitmap image = BitmapFactory.decodeFile(sourcePath);
		// Finds the largest 2:3 window in the image: width is the crop width when the full height
		// is kept, and height is the crop height when the full width is kept. For 600x600, width
		// is 400, which fits, so x is 100 and the 400x600 crop is scaled by 0.8 to 320x480.
		int width = (image.getHeight() * (int) PREVIEW_WIDTH)
				/ (int) PREVIEW_HEIGHT;
		int height = (image.getWidth() * (int) PREVIEW_HEIGHT)
				/ (int) PREVIEW_WIDTH;

		Bitmap result = null;
		if (width <= image.getWidth()) {
			int x = (image.getWidth() - width) / 2;
			float scale = PREVIEW_HEIGHT / (float) image.getHeight();
			Matrix matrix = new Matrix();
			matrix.setScale(scale, scale);
			result = Bitmap.createBitmap(image, x, 0, width, image.getHeight(),
					matrix, true);
		} else {
			// Reached when the image is narrower than 2:3. For 300x900, width 600 exceeds 300, so
			// height is 450 and y is 225, and the 300x450 crop is scaled by 320/300 to 320x480.
			int y = (image.getHeight() - height) / 2;
			float scale = PREVIEW_WIDTH / (float) image.getWidth();
			Matrix matrix = new Matrix();
			matrix.setScale(scale, scale);
			result = Bitmap.createBitmap(image, 0, y, image.getWidth(), height,
					matrix, true);
		}
		return result;
	}

	private static LinkedList getAllBackgroundXmlPath() {
		return getAllResDirectoryXmlPath(BUILD_RES_BACKGROUND_SAVE_DIR());
	}

	private static LinkedList getAllBackgroundXmlPath(String parnetDir) {
		return getAllResDirectoryXmlPath(parnetDir + BACKGROUND_NAME
				+ File.separator);
	}

	/**
	 * Collects locker.xml paths from the background and templates packages under the current root,
	 * background first. Decoration packages are not included here.
	 */
	public static List getAllBuildLockerXmlPath() {
		List result = new LinkedList();
		result.addAll(getAllBackgroundXmlPath());
		result.addAll(getAllTemplateXmlPath());
		return result;
	}

	private static LinkedList getAllDecorationXmlPath(String parnetDir) {
		return getAllResDirectoryXmlPath(parnetDir + DECORATION_NAME
				+ File.separator);
	}

	/**
	 * 获取locker包目录下的所有xml文件地址，<br>
	 * 这里会找到所有子包路径下的locker.xml
	 * 
	 * */
	public static List getAllLockerXmlPath(String packageDirPath) {
		List result = new LinkedList();
		if (packageDirPath == null) {
			return result;
		}
		File packageDir = new File(packageDirPath);
		if (!packageDir.exists() || !packageDir.isDirectory()) {
			return result;
		}
		// packageDirPath is joined to the child names with no separator added, so it must end with
		// one for the paths to fall inside it. Results are ordered background, then decoration,
		// then templates.
		result.addAll(getAllBackgroundXmlPath(packageDirPath));
		result.addAll(getAllDecorationXmlPath(packageDirPath));
		result.addAll(getAllTemplateXmlPath(packageDirPath));

		return result;
	}

	/**
	 * 根据父目录去寻找所有资源包的locker.xml地址。
	 * 
	 * 规则为：寻找所有的目录名称是 数字(int,long,float都可以识别),并且在该目录下有locker.xml文件
	 * 
	 * */
	private static LinkedList getAllResDirectoryXmlPath(String parnetDirName) {
		LinkedList result = new LinkedList();
		File dir = new File(parnetDirName);
		if (!dir.exists() || !dir.isDirectory()) {
			return result;
		}
		// listFiles returns null on an I/O error even for an existing directory, so that case also
		// yields an empty list.
		File[] success = dir.listFiles();
		if (success == null) {
			return result;
		}
		for (File f : success) {
			if (isResDirectoryValid(f)) {
				// Adds the locker.xml path inside the package folder, such as
				// .../background/3/resource/locker.xml, not the folder itself.
				result.add(getRelativeLockerXmlPath(f.getAbsolutePath()));
			}
		}
		return result;
	}

	private static LinkedList getAllTemplateXmlPath() {
		return getAllResDirectoryXmlPath(BUILD_RES_TEMPLATE_SAVE_DIR());
	}

	private static LinkedList getAllTemplateXmlPath(String parnetDir) {
		return getAllResDirectoryXmlPath(parnetDir + "templates"
				+ File.separator);
	}

	public static String getBuildBackgroundDirName() {
		return BACKGROUND_NAME;
	}

	public static String getBuildBackgroundParentDirPath() {
		return BUILD_RES_BACKGROUND_SAVE_DIR();
	}

	public static String getBuildBaseXmlParentDir() {
		return BUILD_BASE_XML_DIR();
	}

	public static String getBuildDecorationDirName() {
		return DECORATION_NAME;
	}

	/**
	 * <code>decoration</code>文件夹路径，注意后面一定有一个路径分隔符<br>
	 * 该文件夹保存所有的子的"资源包"，以数字命名
	 * */
	public static String getBuildDecorationParentDirPath() {
		return BUILD_RES_DECORATION_SAVE_DIR();
	}

	public static String getBuildRootDir() {
		return CURRENT_BUILD_ROOT_DIR;
	}

	private static String getFirstBuildDecorationDirPath() {
		// The int 0 is appended as text, giving .../decoration/0/ under the current root.
		return getBuildDecorationParentDirPath() + 0 + File.separator;
	}

	/**
	 * Returns -1 for a null or empty array or when no name is numeric, so getNextNumber then gives
	 * 0.
	 */
	private static int getMaxNumber(String[] nameArrays) {
		if (nameArrays == null || nameArrays.length <= 0) {
			return -1;
		}
		int max = -1;
		for (String name : nameArrays) {
			if (isFileNameIsNum(name)) {
				int temp = Integer.valueOf(name);
				max = temp > max ? temp : max;

			}
		}
		return max;
	}

	/**
	 * Each call rescans the folder, so it returns the same path until a folder with a higher
	 * number is created. With children 0, 3 and tmp it gives .../background/4/.
	 */
	public static String getNextBuildBackgroundDirPath() {
		return BUILD_RES_BACKGROUND_SAVE_DIR()
				+ getNextNumber(BUILD_RES_BACKGROUND_SAVE_DIR())
				+ File.separator;
	}

	/**
	 * 获取下一个应该创建的<code>decoration</code>文件夹的路径，<br>
	 * 总是返回编号为0的文件夹。
	 * 
	 * */
	public static String getNextBuildDecorationDirPath() {
		return getFirstBuildDecorationDirPath();
	}

	public static String getNextBuildTemplateDir() {
		return BUILD_RES_TEMPLATE_SAVE_DIR()
				+ getNextNumber(BUILD_RES_TEMPLATE_SAVE_DIR()) + File.separator;
	}

	/**
	 * A missing path or a plain file gives a null array and so the number 0.
	 */
	private static int getNextNumber(String parentDirName) {
		File file = new File(parentDirName);
		String[] nameArrays = file.exists() && file.isDirectory() ? file
				.list() : null;
		return getMaxNumber(nameArrays) + 1;
	}

	/**
	 * Adds a trailing separator only when it is absent, so /x/3 and /x/3/ both give
	 * /x/3/resource/locker.xml. A null argument throws on endsWith.
	 */
	public static String getRelativeLockerXmlPath(String nextBuildDir) {
		nextBuildDir = nextBuildDir.endsWith(File.separator) ? nextBuildDir
				: nextBuildDir + File.separator;
		return nextBuildDir + "resource" + File.separator + "locker.xml";
	}

	public static String getRelativeManifestXmlPath(String nextBuildDir) {
		nextBuildDir = nextBuildDir.endsWith(File.separator) ? nextBuildDir
				: nextBuildDir + File.separator;
		return nextBuildDir + "manifest.xml";
	}

	/**
	 * Accepts an optional sign followed by digits with an optional decimal part, or a decimal part
	 * alone. So 12, -3 and 1.5 match and tmp does not.
	 */
	private static boolean isFileNameIsNum(String fileName) {
		return fileName != null
				&& fileName.matches("^[-+]?(([0-9]+)([.]([0-9]+))?|([.]([0-9]+))?)$");
	}

	/**
	 * The suffix check is case-sensitive, so photo.JPG is rejected and both bitmap methods return
	 * null for it.
	 */
	private static boolean isPictureFile(final File file) {
		if (file == null || !file.exists() || file.isDirectory()) {
			return false;
		}
		String fileName = file.getName();
		return fileName.endsWith(SUFFIX_JPG) || fileName.endsWith(SUFFIX_PNG);
	}

	/**
	 * 规则如下：
	 * <p>
	 * 目录首先为文件夹，其次为数字且在该文件夹下有一个locker.xml文件，将认为该文件夹为一个有效的资源包目录。
	 * 
	 * */
	private static boolean isResDirectoryValid(File file) {
		// Does locker.xml exists ?
		return isFileNameIsNum(file.getName())
				&& file.isDirectory()
				&& new File(getRelativeLockerXmlPath(file.getAbsolutePath()))
						.exists();
	}
}
