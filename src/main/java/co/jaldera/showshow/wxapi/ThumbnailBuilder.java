/*
 * Holds the activity and the ShareResultListener that ShareCallback reports to. It also offers a
 * static helper that turns a bitmap into fixed-size JPEG thumbnail bytes.
 */
package co.jaldera.showshow.wxapi;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.io.ByteArrayOutputStream;

final class ThumbnailBuilder
{
  final Activity activity;
  final ShareResultListener listener;

  public ThumbnailBuilder(Activity activity, ShareResultListener listener)
  {
    this.activity = activity;
    this.listener = listener;
  }

  // Crops a square from the top-left corner and scales it into an 80x80 JPEG.
  public static byte[] createThumbnail(Bitmap source)
  {
    Bitmap thumbnail = Bitmap.createBitmap(80, 80, Bitmap.Config.RGB_565);
    Canvas canvas = new Canvas(thumbnail);
    int i;
    int j;
    // The square side is the shorter dimension: a 300x200 source gives i = j = 200, so its 200x200
    // top-left region is scaled to 80x80 and the rest is dropped.
    if (source.getHeight() > source.getWidth())
    {
      i = source.getWidth();
      j = source.getWidth();
    }
    else
    {
      i = source.getHeight();
      j = source.getHeight();
    }
    while (true)
    {
      Rect srcRect = new Rect(0, 0, i, j);
      Rect dstRect = new Rect(0, 0, 80, 80);
      canvas.drawBitmap(source, srcRect, dstRect, null);
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, out);
      // The thumbnail bitmap is recycled right after compressing, so it can't be drawn on again.
      thumbnail.recycle();
      byte[] jpegBytes = out.toByteArray();
      try
      {
        out.close();
        return jpegBytes;
      }
      catch (Exception e)
      {
        e.printStackTrace();
        i = source.getHeight();
        j = source.getHeight();
      }
    }
  }
}
