/*
 * Background task that makes sure a share image exists and then starts sharing it. Before the work
 * it shows the loading overlay. In the background it builds the image only when the activity's
 * shareImageReady flag is false and stores the path in the activity's shareImagePath. Afterwards,
 * on the UI thread, it hides the overlay, reports the image as prepared and dispatches on
 * shareType to one share method.
 */
package co.jaldera.showshow.wxapi;

import co.jaldera.showshow.R;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import co.jaldera.a.c.util.ShareIntentFactory;
import co.jaldera.showshow.util.imageedit.ImageEditor;

import java.io.File;

final class ShareImageTask extends AsyncTask
{
  final WXEntryActivity activity;
  private final int mode;
  private final int shareType;

  ShareImageTask(WXEntryActivity activity, int shareType)
  {
    this.activity = activity;
    // The constructor sets mode to 1, which selects the shareType dispatch in onPostExecute.
    this.mode = 1;
    this.shareType = shareType;
  }

  @Override
  protected final Object doInBackground(Object[] params)
  {
    // When the image is already marked ready, the existing shareImagePath is returned unchanged.
    if (!this.activity.shareImageReady)
    {
      String str = this.activity.getSourceImagePath();
      // TextUtils.isEmpty treats both null and "" as having no source image.
      if (TextUtils.isEmpty(str))
      {
        // No source image: fall back to a bundled drawable.
        Bitmap fallbackImage = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.ic_langu_c);
        new ImageEditor(this.activity);
        this.activity.shareImagePath = ImageEditor.saveShareImage(fallbackImage, this.activity);
      }
      else
      {
        this.activity.shareImagePath = WXEntryActivity.createShareImage(str);
      }
    }
    // The path string becomes the result passed to onPostExecute.
    return this.activity.shareImagePath;
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    String str = (String)result;
    super.onPostExecute(str);
    this.activity.hideLoading();
    // onShareImagePrepared runs for every shareType, even values outside 0 to 5 that share
    // nothing.
    this.activity.onShareImagePrepared();
    if (this.mode == 1)
      switch (this.shareType)
      {
      default:
        return;
      // Types 0 and 1 both call shareToWeChat and pass the type through. Types 2 to 5 each call
      // one other share method, and any other value just returns.
      case 0:
        this.activity.shareToWeChat(0);
        return;
      case 1:
        this.activity.shareToWeChat(1);
        return;
      case 2:
        this.activity.shareToQq();
        return;
      case 3:
        this.activity.shareToQzone();
        return;
      case 4:
        this.activity.shareToSinaWeibo();
        return;
      case 5:
        this.activity.shareToTencentWeibo();
        return;
      }
    else if ((this.mode == 0) && (this.activity.thumbnailBuilder != null))
    {
      ThumbnailBuilder thumbnailBuilder = this.activity.thumbnailBuilder;
      String imagePath = this.activity.shareImagePath;
      String shareText = this.activity.shareText;
      Intent intent;
      // Without an image path, the intent carries only the share text.
      if (imagePath != null)
        intent = ShareIntentFactory.createImageShareIntent(shareText, Uri.fromFile(new File(imagePath)));
      else
        intent = ShareIntentFactory.createTextShareIntent(shareText);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      // The builder's activity, not this task's activity, starts the intent.
      thumbnailBuilder.activity.startActivity(intent);
    }
  }

  @Override
  protected final void onPreExecute()
  {
    super.onPreExecute();
    // The overlay is shown on the UI thread before doInBackground starts and is hidden again in
    // onPostExecute.
    this.activity.showLoading();
  }
}
