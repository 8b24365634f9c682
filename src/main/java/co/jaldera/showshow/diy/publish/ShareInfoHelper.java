/*
 * Holds one process-wide name, check flag and ShareBean; setData replaces all three together and
 * the getters read them back, with getInstance creating the instance on first use.
 */
package co.jaldera.showshow.diy.publish;

public class ShareInfoHelper {
	private static ShareInfoHelper instance;

	private String name;
	private boolean isCheck;
	private ShareBean shareBean;

	ShareInfoHelper() {
	}

	public static ShareInfoHelper getInstance() {
		if (instance == null) {
			instance = new ShareInfoHelper();
		}
		return instance;
	}

		public String getName() {
			return name;
		}

		public ShareBean getShareBean() {
			return shareBean;
		}

		public boolean isCheck() {
			return isCheck;
		}

		/**
		 * Overwrites all three fields at once, so passing null for shareBean clears the stored
		 * bean.
		 */
		public void setData(String name, boolean isCheck,
				ShareBean shareBean) {
			this.name = name;
			this.isCheck = isCheck;
			this.shareBean = shareBean;
		}
}
