/*
 * No-op ShowUseView behind ShowUseView.EMPTY: each loading, dialog and share callback does
 * nothing, so a holder of EMPTY can invoke any of them without first checking for a real view.
 */
package co.jaldera.showshow.fetch;

final class EmptyShowUseView implements ShowUseView {

    @Override
    public void OnStartLoading() {

    }

    @Override
    public void onMoreLoading() {

    }

    @Override
    public void OnCompeleteLoading(String version, String date) {

    }

    @Override
    public void OnFailLoading(String errorCode, String description) {

    }

    @Override
    public void showFailUsePublicDialog(String errorMessage) {

    }

    @Override
    public void showUseSuccessDialog(int id, int jobid) {

    }

    @Override
    public void onShowShare(String title, String shareUrl, String imgUrl, String resUrl) {

    }

}
