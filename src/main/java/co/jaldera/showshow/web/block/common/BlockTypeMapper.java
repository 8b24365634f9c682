package co.jaldera.showshow.web.block.common;

import co.jaldera.showshow.util.attach.UrlBuilder;

/**
 * 论坛页面地址(旧版界面的叫法), 由UrlBuilder给出.
 */
public final class BlockTypeMapper {

	public static final class UrlEncoder {

		private UrlEncoder() {
		}

		public static String getBlockDetailUrl(String blockId) {
			return UrlBuilder.DEFAULT.getCommunityUrl(blockId);
		}
	}

	private BlockTypeMapper() {
	}
}
