package co.jaldera.showshow.category2;

/**
 * 未读消息: 比 messageId 新的系统消息和私信, MessageGetRequest 不带 toUser (/my/im/get)
 */
public final class UnreadMessageRequest {

	/** messageId is the newest one already seen; the request asks for the ones after it. */
	public static ApiRequest create(long messageId) {
		return MessageGetRequest.create(null, messageId);
	}
}
