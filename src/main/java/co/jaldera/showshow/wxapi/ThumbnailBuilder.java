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

  public ThumbnailBuilder(Activity paramActivity, ShareResultListener paramShareResultListener)
  {
    this.activity = paramActivity;
    this.listener = paramShareResultListener;
  }

  // Crops a square from the top-left corner and scales it into an 80x80 JPEG.
  public static byte[] createThumbnail(Bitmap paramBitmap)
  {
    Bitmap localBitmap = Bitmap.createBitmap(80, 80, Bitmap.Config.RGB_565);
    Canvas localCanvas = new Canvas(localBitmap);
    int i;
    int j;
    if (paramBitmap.getHeight() > paramBitmap.getWidth())
    {
      i = paramBitmap.getWidth();
      j = paramBitmap.getWidth();
    }
    else
    {
      i = paramBitmap.getHeight();
      j = paramBitmap.getHeight();
    }
    while (true)
    {
      Rect localRect1 = new Rect(0, 0, i, j);
      Rect localRect2 = new Rect(0, 0, 80, 80);
      localCanvas.drawBitmap(paramBitmap, localRect1, localRect2, null);
      ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
      localBitmap.compress(Bitmap.CompressFormat.JPEG, 100, localByteArrayOutputStream);
      localBitmap.recycle();
      byte[] arrayOfByte = localByteArrayOutputStream.toByteArray();
      try
      {
        localByteArrayOutputStream.close();
        return arrayOfByte;
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
        i = paramBitmap.getHeight();
        j = paramBitmap.getHeight();
      }
    }
  }
}
