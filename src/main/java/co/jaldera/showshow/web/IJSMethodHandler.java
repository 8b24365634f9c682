/*
 * Defines the methods that the web page's JavaScript can call on the host app: closing the page,
 * editing and showing topics, rating topics, showing user profiles and opening downloads. It also
 * declares download-type constants and a prefix string.
 */
package co.jaldera.showshow.web;

interface IJSMethodHandler {

	public final static int DOWNLOAD_TYPE_GAME = 6;

	public final static int DOWNLOAD_TYPE_SOFT = 5;

	public final static int DOWNLOAD_TYPE_ATTACHMENT = 10;

	public final static String PREFIX = "";

	public void closePage(String data);

	public void editTopicInfo(String info);

	public void downloadAttach(String url, String filename, String datasize,
			String md5, String modeltype, String icon, String info);

	public void downloadRes(int rsType, String packetId, String packetName);

	public void rateTopic(String topicId, String rate);

	public void showLoveHate(String topicId, String labelType);

	public void showTopicInfo(String topicId, String title);

	public void showUserInfo(String uid);

}
