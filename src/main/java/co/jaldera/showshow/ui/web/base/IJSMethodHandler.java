package co.jaldera.showshow.ui.web.base;

/**
 * 论坛页面可调用的JS方法(BaseForumActivity以"forum"之名注入页面)
 */
interface IJSMethodHandler {

	void closePage(String result);

	void downloadAttach(String aId, String aTitle, String aDescription, String aUrl, String aSize, String aType, String aExt);

	void downloadRes(int resType, String resId, String resName);

	void editTopicInfo(String postId);

	void rateTopic(String postId, String rate);

	void showLoveHate(String postId, String rate);

	void showTopicInfo(String postId, String user);

	void showUserInfo(String jsonInString);
}
