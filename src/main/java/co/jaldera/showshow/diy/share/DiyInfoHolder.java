/*
 * Holds the state of one DIY editing session in a lazily created, process-wide instance: an image
 * id, a background duration, lists of background, text, template and video entries, preview paths
 * and a background path. Adders drop null entries and those that fail isValid. List getters hand
 * out the live lists, so callers see and can change the held data. clear swaps in a fresh
 * instance, and relese drops it so that the next getInstance builds one. The nested types are the
 * entry classes plus enums mapping font sizes to ints and font actions to strings.
 */
package co.jaldera.showshow.diy.share;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class DiyInfoHolder {

	/** save image id */
	public static final int DEFAULT_IMG_ID = 0;
	/**
	 * Starts at DEFAULT_IMG_ID (0) and accepts any int, with no range check.
	 */
	private int _imgid = DEFAULT_IMG_ID;

	public final void setImgId(int imgId) {
		_imgid = imgId;
	}

	public final int getImgId() {
		return _imgid;
	}

	/** save background duration */
	private static final int DEFAULT_DURATION_BACKGROUND = 5;
	private int _durationBackground = DEFAULT_DURATION_BACKGROUND;

	/**
	 * Ignores zero and negative durations and keeps the previous value, which starts at 5.
	 */
	public final void setBackgroundDuration(int duration) {
		if (duration > 0) {
			_durationBackground = duration;
		}
	}

	public final int getBackgroundDuratoin() {
		return _durationBackground;
	}

	/** save customize information */
	private final LinkedList _customizeBgInfoList = new LinkedList();
	private final LinkedList _customizeDeInfoList = new LinkedList();
	private final LinkedList _templatePkgInfoList = new LinkedList();
	private final LinkedList _customizeVideoInfos = new LinkedList();

	public final void addCustomizeBgInfo(CustomizeBgInfo customizeInfo) {
		if (customizeInfo != null && customizeInfo.isValid()) {
			_customizeBgInfoList.add(customizeInfo);
		}
	}

	/**
	 * Same effect as addCustomizeBgInfo: both append to the background list under the same isValid
	 * check.
	 */
	public final void addCustomizeInfo(CustomizeBgInfo customizeInfo) {
		if (customizeInfo != null && customizeInfo.isValid()) {
			_customizeBgInfoList.add(customizeInfo);
		}
	}

	public final void addTemplatePkgInfo(TemplatePkgInfo templatePkgInfo) {
		if (templatePkgInfo != null && templatePkgInfo.isValid()) {
			_templatePkgInfoList.add(templatePkgInfo);
		}
	}

	/**
	 * Returns the held list itself, so changes the caller makes reach this holder.
	 */
	public final List getAllCustomizeBgInfo() {
		return _customizeBgInfoList;
	}

	public final List getAllTemplatePkgInfo() {
		return _templatePkgInfoList;
	}

	/**
	 * Null when no background entry has been added; otherwise the earliest one added.
	 */
	public final CustomizeBgInfo getFirstCustomizeBgInfo() {
		return _customizeBgInfoList.size() == 0 ? null
				: (CustomizeBgInfo) _customizeBgInfoList.get(0);
	}

	private CustomizeTextInfo _customTextInfo = null;

	public final CustomizeTextInfo getCustomizeTextInfo() {
		return _customTextInfo;
	}

	/**
	 * Sets the single current text entry, kept apart from the list that addCustomizeDecorationInfo
	 * fills. Passing null clears it, just as setCustomizeDecorationTextInfoNull does.
	 */
	public final void setCustomizeDecorationTextInfo(
			CustomizeTextInfo customTextInfo) {
		this._customTextInfo = customTextInfo;
	}

	public final void setCustomizeDecorationTextInfoNull() {
		this._customTextInfo = null;
	}

	/**
	 * CustomizeTextInfo.isValid always returns true, so only null entries are dropped here.
	 */
	public final void addCustomizeDecorationInfo(
			CustomizeTextInfo customizeInfo) {
		if (customizeInfo != null && customizeInfo.isValid()) {
			_customizeDeInfoList.add(customizeInfo);
		}
	}

	/**
	 * Empties only the background list; the size guard skips the call when the list is already
	 * empty.
	 */
	public final void removeAllCustomizeInfos() {
		if (_customizeBgInfoList != null && _customizeBgInfoList.size() != 0) {
			_customizeBgInfoList.removeAll(_customizeBgInfoList);
		}
	}

	public final void removeAllCustomizeDecorationInfos() {
		if (_customizeDeInfoList != null && _customizeDeInfoList.size() != 0) {
			_customizeDeInfoList.removeAll(_customizeDeInfoList);
		}
	}

	public final void removeAllTemplatePkgInfos() {
		if (_templatePkgInfoList != null && _templatePkgInfoList.size() != 0) {
			_templatePkgInfoList.removeAll(_templatePkgInfoList);
		}
	}

	public final CustomizeTextInfo getFirstCustomizeDeInfo() {
		return _customizeDeInfoList.size() == 0 ? null
				: (CustomizeTextInfo) _customizeDeInfoList.get(0);
	}

	public final List getAllCustomizeTextInfo() {
		return _customizeDeInfoList;
	}

	/**
	 * Returns the live video list. No adder here checks entries for it, so what callers add is
	 * kept as is.
	 */
	public final List getAllCustomizeVideoInfo() {
		return _customizeVideoInfos;
	}

	/** save preview pictures */
	private String[] _previewPicturePath;

	/**
	 * Stores the caller's array reference as given, so later edits to that array show through
	 * getPreviewPicturePath.
	 */
	public final void setPreviewPicturePath(String[] pnaPicturePath) {
		_previewPicturePath = pnaPicturePath;
	}

	public final String[] getPreviewPicturePath() {
		return _previewPicturePath;
	}

	/** save bg path */
	private String _modifierBgPath = null;

	public final String get_modifierBgPath() {
		return _modifierBgPath;
	}

	public final void set_modifierBgPath(String bgPath) {
		this._modifierBgPath = bgPath;
	}

	private DiyInfoHolder() {
	}

	/** Singleton */
	private static DiyInfoHolder _instance = null;

	/**
	 * Replaces the instance. References obtained earlier keep the old state, while getInstance
	 * returns the empty one.
	 */
	public final static void clear() {
		_instance = new DiyInfoHolder();
	}

	/**
	 * Creates the instance on the first call and again after relese.
	 */
	public final static DiyInfoHolder getInstance() {
		if (_instance == null) {
			_instance = new DiyInfoHolder();
		}
		return _instance;
	}

	/**
	 * Although it is an instance method, it clears the static instance, whichever object it is
	 * called on; the next getInstance then creates a new one.
	 */
	public final void relese() {
		_instance = null;
	}

	public static class CustomizeBgInfo {
		
		public final String _bgPath;

		/** width */
		public final int _width;

		/** height */
		public final int _height;

		public CustomizeBgInfo(int width, int height, String bgPath) {
			this._width = width;
			this._height = height;
			this._bgPath = bgPath;
		}

		/**
		 * Requires a positive width and height and an existing file that is not a directory. The
		 * size checks run first; if they pass, a null path then throws from the File constructor.
		 */
		boolean isValid() {
			return _width > 0 && _height > 0 && new File(_bgPath).exists()
					&& !new File(_bgPath).isDirectory();
		}

	}

	public static class CustomizeVideoInfo {

		public final String _videoPath;

		public CustomizeVideoInfo(String path) {
			_videoPath = path;
		}

		boolean isValid() {
			return new File(_videoPath).exists()
					&& !new File(_videoPath).isDirectory();
		}

	}

	/**
	 * Serializable template entry. The public constructor sets the id, name, package path and icon
	 * path, and isValid checks only the id and the package path.
	 */
	public static class TemplatePkgInfo implements Serializable {

		private TemplatePkgInfo() {
			infos = new ArrayList();
		}

		public static TemplatePkgInfo instance;

		private List infos;

		public long _id;

		public String _name;

		public String _pkgPath;

		public String _iconPath;

		public TemplatePkgInfo(long id, String templateName,
				String templatePkgPath, String tempalteIconPath) {
			_id = id;
			_name = templateName;
			_pkgPath = templatePkgPath;
			_iconPath = tempalteIconPath;
		}

		/**
		 * The null check on the path runs before any File is built, so a null path yields false;
		 * an id of -1 is also rejected.
		 */
		boolean isValid() {
			return _id != -1
					&& _pkgPath != null
					&& new File(_pkgPath).exists()
					&& !new File(_pkgPath).isDirectory();
		}

	}

	/**
	 * Text entry whose font size and position are held as strings. Only the font colour is fixed
	 * at construction, and it has no setter.
	 */
	public static class CustomizeTextInfo {
		public String _name;
		public String _content;
		public String _fontsize;
		public String _fontname;
		public String _actionPath;
		public final String _fontColor;
		public String _x;
		public String _y;

		public CustomizeTextInfo(String name, String content, String fontsize,
				String fontname, String fontcolor, String actionPath, String x,
				String y) {
			_name = name;
			_content = content;
			_fontsize = fontsize;
			_fontname = fontname;
			_actionPath = actionPath;
			_x = x;
			_y = y;
			_fontColor = fontcolor;
		}

		/**
		 * Always true, so any text entry that is not null passes addCustomizeDecorationInfo.
		 */
		boolean isValid() {
			return true;
		}

		public String get_name() {
			return _name;
		}

		public void set_name(String _name) {
			this._name = _name;
		}

		public String get_content() {
			return _content;
		}

		public void set_content(String _content) {
			this._content = _content;
		}

		public String get_fontsize() {
			return _fontsize;
		}

		public void set_fontsize(String _fontsize) {
			this._fontsize = _fontsize;
		}

		public String get_fontname() {
			return _fontname;
		}

		public void set_fontname(String _fontname) {
			this._fontname = _fontname;
		}

		public String get_actionPath() {
			return _actionPath;
		}

		public void set_actionPath(String _actionPath) {
			this._actionPath = _actionPath;
		}

		public String get_x() {
			return _x;
		}

		public void set_x(String _x) {
			this._x = _x;
		}

		public String get_y() {
			return _y;
		}

		public void set_y(String _y) {
			this._y = _y;
		}

		@Override
		public String toString() {
			return "CustomizeTextInfo [_name=" + _name + ", _content="
					+ _content + ", _fontsize=" + _fontsize + ", _fontname="
					+ _fontname + ", _actionPath=" + _actionPath
					+ ", _fontColor=" + _fontColor + ", _x=" + _x + ", _y="
					+ _y + "]";
		}

	}

	/**
	 * Each size carries an int, from 24 for XS up to 72 for XL, read through getValue.
	 */
	public static enum FontSize {
		XS(24), S(28), M(36), L(48), XL(72);

		private final int value;

		private FontSize(int value) {
			this.value = value;
		}

		public final int getValue() {
			return value;
		}
	}

	public static enum FontAction {
		/**
		 * Several values differ from their constant names; for example, WAVE carries
		 * rightColorFlowChange. So name() and getValue() are not interchangeable.
		 */
		COLOR_CHANGE("colorChange"), COL_FLOW_CHANGE("leftColorFlowChange"), WAVE(
				"rightColorFlowChange"), POSITION("positionChange"), FADE(
				"fadeChange"), ROTATE("rotateChange"), SCALE("scaleChange"), EFFECT_NEW1(
				"colorleftflow"), EFFECT_NEW2("colorrightflow"), EFFECT_NEW3(
				"doublesideflow"), EFFECT_NEW4("opacitymask"), EFFECT_NEW5(
				"colormask"), EFFECT_NEW6("pinktransform"), EFFECT_NEW7(
				"rainbowrotation"), NONE("");

		private final String value;

		private FontAction(String value) {
			this.value = value;
		}

		public final String getValue() {
			return value;
		}
	}
}
