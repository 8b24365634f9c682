package cn.alrelio.ldengine.transform.sprite.item;

/** Stand-in for the LD engine's decoration item (outside engine, not served; see LockerXmlBuilder). */
public final class DecorationItem {
	private DecorationItem() {
	}

	/** One text decoration: place, name, text, font and action. */
	public static class TextItemData {
		public final String x;
		public final String y;
		public final String name;
		public final String content;
		public final String fontSize;
		public final String fontName;
		public final String actionPath;

		public TextItemData(String x, String y, String name, String content, String fontSize, String fontName,
				String actionPath) {
			this.x = x;
			this.y = y;
			this.name = name;
			this.content = content;
			this.fontSize = fontSize;
			this.fontName = fontName;
			this.actionPath = actionPath;
		}
	}
}
