package cn.alrelio.ldengine.transform.locker.item;

/** Stand-in for the LD engine's background item (outside engine, not served; see LockerXmlBuilder). */
public final class BackgroundItem {
	private BackgroundItem() {
	}

	/** One background picture: its size and file. */
	public static class BackgroundItemData {
		public final String width;
		public final String height;
		public final String path;

		public BackgroundItemData(String width, String height, String path) {
			this.width = width;
			this.height = height;
			this.path = path;
		}
	}
}
