/*
 * Callbacks that report how a share ended: success, failure or cancellation.
 */
package co.jaldera.showshow.wxapi;

public abstract interface ShareResultListener
{
  public abstract void onSuccess();

  public abstract void onFailure();

  public abstract void onCancel();
}
