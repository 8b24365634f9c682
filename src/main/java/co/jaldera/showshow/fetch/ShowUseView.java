/*
 * View callbacks for loading, use-result dialogs and sharing; EMPTY is a no-op implementation that
 * ignores every call.
 */
package co.jaldera.showshow.fetch;

import co.jaldera.a.b.action.Releasable;

public interface ShowUseView extends Releasable {

    ShowUseView EMPTY = new EmptyShowUseView();

    void OnStartLoading();

    void onMoreLoading();

    void OnCompeleteLoading(String version, String date);

    void OnFailLoading(String errorCode, String description);

    void showFailUsePublicDialog(String errorMsg);

    void showUseSuccessDialog(int id, int jobid);

    void onShowShare(String title, String shareUrl, String imgUrl, String resUrl);

}
