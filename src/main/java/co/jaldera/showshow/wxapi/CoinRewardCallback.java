/*
 * Handles the server reply to a reward request. When the JSON reply has code 1 and a nonzero
 * rewardResult.coin, it shows a dialog with the bracketed part of the message colored and writes
 * that coin count into the saved user info. Parse errors are only logged, and a failed request
 * does nothing.
 */
package co.jaldera.showshow.wxapi;

import co.jaldera.showshow.R;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.showshow.dialog2.MessageDialog;
import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.util.usersystem.UserInfoBuilder;

import org.json.JSONException;
import org.json.JSONObject;

final class CoinRewardCallback extends HttpCallback
{
  final WXEntryActivity activity;

  CoinRewardCallback(WXEntryActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onCallback(String response)
  {
    try
    {
      JSONObject json = new JSONObject(response);
      // has() is checked first because getInt throws JSONException when the key is absent; any
      // code other than 1 ends the call quietly.
      if ((json.has("code")) && (json.getInt("code") == 1))
      {
        int i = json.getJSONObject("rewardResult").getInt("coin");
        // A zero reward shows no dialog and leaves the stored user info unchanged.
        if (i != 0)
        {
          CharSequence message = this.activity.getString(R.string.comment_content, new Object[] { Integer.valueOf(i) });
          SpannableString styledMessage = new SpannableString(message);
          String str = message.toString();
          // Highlight the bracketed part of the message.
          int j = str.indexOf("[");
          // The +1 makes the exclusive span end include the closing bracket: for "a [5] b", j is 2
          // and k is 5, so "[5]" is colored.
          int k = 1 + str.indexOf("]");
          styledMessage.setSpan(new ForegroundColorSpan(this.activity.getResources().getColor(R.color.comment_reward_text)), j, k, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          MessageDialog dialog = new MessageDialog(this.activity);
          dialog.setDialogContent(styledMessage);
          dialog.show();
          UserInfoBuilder userInfo = LDUserInfo.edit();
          // The saved coin field is assigned this reward amount, not added to it.
          userInfo.coin = i;
          userInfo.save();
        }
      }
      return;
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public final void onFail()
  {
  }
}
