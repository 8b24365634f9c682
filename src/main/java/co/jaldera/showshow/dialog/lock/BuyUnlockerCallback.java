/*
 * Handles the server reply to the unlock purchase sent from BuyUnlockerDialog. On success it reads
 * coin and xiucoin, stores each nonzero value in the current user's info, shows a result message
 * for a nonzero coin and broadcasts a refresh when either is nonzero; code -105 closes the dialog
 * and opens the charge dialog; any other error, and a transport failure, go through
 * BuyUnlockerDialog.showError. Unlike BidCallback it touches the UI directly rather than posting
 * to a handler.
 */
package co.jaldera.showshow.dialog.lock;

import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.showshow.R;
import co.jaldera.showshow.category2.ResponseParser;
import co.jaldera.showshow.dialog2.MessageDialog;
import co.jaldera.showshow.global.ChargeDialogHelper;
import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.util.usersystem.UserInfoBuilder;

import org.json.JSONException;
import org.json.JSONObject;

final class BuyUnlockerCallback extends HttpCallback {
    final BuyUnlockerDialog dialog;

    BuyUnlockerCallback(BuyUnlockerDialog buyUnlockerDialog) {
        dialog = buyUnlockerDialog;
    }

    @Override
    public final void onCallback(String response) {
        Log.i("jdoe", "end buyunlocker:" + System.currentTimeMillis());
        if (ResponseParser.isSuccess(response)) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(response);
                // optInt gives 0 for a missing key, and 0 is treated as nothing to apply.
                int coin = jsonObject.optInt("coin");
                int xiuCoin = jsonObject.optInt("xiucoin");
                // When the activity is finishing, a successful reply updates nothing at all, not
                // even the stored user info.
                if (!dialog.activity.isFinishing()) {
                    if (coin != 0) {
                        MessageDialog messageDialog = new MessageDialog(dialog.activity);
                        messageDialog.setDialogGravity(Gravity.LEFT);
                        String tempContent = dialog.activity.getString(
                                R.string.dialog_bidresult_result_content, coin);
                        String rawContent = tempContent.toString();
                        SpannableString content = new SpannableString(
                                tempContent);
                        // Colours the text from '[' through ']'; endIndex is moved past ']'
                        // because span ends are exclusive. For "a[12]b", '[' is at 1 and ']' at 4,
                        // so the span is 1 to 5 and covers "[12]".
                        int startIndex = rawContent.indexOf("[");
                        int endIndex = rawContent.indexOf("]");
                        endIndex++;
                        content.setSpan(new ForegroundColorSpan(
                                                dialog.activity.getResources().getColor(
                                                        R.color.purple)),
                                        startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        messageDialog.setDialogContent(content);

                        UserInfoBuilder builder = LDUserInfo.edit();
                        builder.vipLevel = coin;
                        builder.save();
                        // Only this path reaches BuyResultListener, so the transaction listener's
                        // onSuccess is called only for a nonzero coin and after the user confirms.
                        messageDialog
                                .setOnDialogEventListener(new BuyResultListener(
                                        dialog));
                        messageDialog.show();
                    }
                    if (xiuCoin != 0) {
                        UserInfoBuilder builder = LDUserInfo.edit();
                        builder.loginDays = xiuCoin;
                        builder.save();
                    }
                    if (coin != 0 || xiuCoin != 0) {
                        Intent intent = new Intent();
                        intent.setAction("co.jaldera.showshow.userLoginSuccess");
                        dialog.activity.sendBroadcast(intent);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (ResponseParser.getCode(response) == -105) {
            if (!dialog.activity.isFinishing()) {
                dialog.dismiss();
                ChargeDialogHelper.showChargeDialog(dialog.activity, "");
            }
        } else {
            String message = ResponseParser.getMessage(response);
            // showError dismisses the dialog and reports the server message to the listener.
            dialog.showError(message);
        }
    }

    @Override
    public final void onFail() {
        dialog.showError("网络错误");
    }
}
