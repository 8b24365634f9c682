/*
 * Turns the response to using goods into a dialog on the presenter's callback: a success with a
 * goods entry shows the success dialog with its id and num, a server error shows a failure dialog,
 * and a network failure shows a fixed network-error message.
 */
package co.jaldera.showshow.fetch;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.showshow.category2.ResponseParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UseGoodsCallback extends HttpCallback {

    final ItemLoader presenter;

    public UseGoodsCallback(ItemLoader listener) {
        presenter = listener;
    }

    @Override
    public final void onFail() {
        presenter.callback.showFailUsePublicDialog("网络错误");
    }

    @Override
    public final void onCallback(String jsonString) {
        if (ResponseParser.isSuccess(jsonString)) {
            int id = 0;
            int jobid = 0;
            try {
                JSONObject jObject = new JSONObject(jsonString);

                if (jObject.has("goods")) {
                    JSONArray goods = jObject.getJSONArray("goods");
                    // Each element overwrites id and jobid, so the last wins: for
                    // [{id:5,num:2},{id:7,num:3}] the dialog gets 7 and 3.
                    for (int i = 0; i < goods.length(); i++) {
                        JSONObject obj = goods.getJSONObject(i);
                        jobid = obj.getInt("num");
                        id = obj.getInt("id");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A success without goods, or with a zero id or num, shows no dialog at all.
            if (id != 0 && jobid != 0) {
                presenter.callback.showUseSuccessDialog(id, jobid);
            }
        } else {
            if (ResponseParser.getCode(jsonString) == -109) {
                presenter.callback.showFailUsePublicDialog("发布符数量不足");
            } else {
                presenter.callback.showFailUsePublicDialog(ResponseParser.getErrorMessage(jsonString));
            }
        }
    }

}
