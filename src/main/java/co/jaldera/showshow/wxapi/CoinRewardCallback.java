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

  CoinRewardCallback(WXEntryActivity paramWXEntryActivity)
  {
    this.activity = paramWXEntryActivity;
  }

  @Override
  public final void onCallback(String paramString)
  {
    try
    {
      JSONObject localJSONObject = new JSONObject(paramString);
      if ((localJSONObject.has("code")) && (localJSONObject.getInt("code") == 1))
      {
        int i = localJSONObject.getJSONObject("rewardResult").getInt("coin");
        if (i != 0)
        {
          CharSequence localCharSequence1 = this.activity.getString(R.string.comment_content, new Object[] { Integer.valueOf(i) });
          SpannableString localSpannableString = new SpannableString(localCharSequence1);
          String str = localCharSequence1.toString();
          // Highlight the bracketed part of the message.
          int j = str.indexOf("[");
          int k = 1 + str.indexOf("]");
          localSpannableString.setSpan(new ForegroundColorSpan(this.activity.getResources().getColor(R.color.comment_reward_text)), j, k, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          MessageDialog localMessageDialog = new MessageDialog(this.activity);
          localMessageDialog.setDialogContent(localSpannableString);
          localMessageDialog.show();
          UserInfoBuilder localUserInfoBuilder = LDUserInfo.edit();
          localUserInfoBuilder.coin = i;
          localUserInfoBuilder.save();
        }
      }
      return;
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
  }

  @Override
  public final void onFail()
  {
  }
}
