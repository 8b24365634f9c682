/*
 * Fetches one page of rated comments for a resource with a GET. The type, id, rate filter and page
 * index are fixed when create is called. build sends the request, and getRequestUrl returns the
 * identical address with parameters. A different page needs a new instance, because every field is
 * final.
 */
package co.jaldera.showshow.category2;

import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.a.c.util.RequestParams;
import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.base.net.http.HttpRequests;

public final class CommentRateListRequest2
  extends ApiRequest
  implements ApiRequest2
{
  private final String resId;
  private final String resType;
  private final String rate;
  private final int pageIndex;
  
  /**
   * The constructor takes resType before resId. Both are Strings, so swapped arguments in create
   * would compile without error and send the wrong values.
   */
  private CommentRateListRequest2(String resType, String resId, String rate, int pageIndex)
  {
    this.resType = resType;
    this.resId = resId;
    this.rate = rate;
    this.pageIndex = pageIndex;
  }
  
  public static ApiRequest create(String resType, String resId, String rate, int pageIndex)
  {
    return new CommentRateListRequest2(resType, resId, rate, pageIndex);
  }
  
  public RequestHandle build(HttpCallback callback)
  {
    String url = "http://api.wallhub.example/comment/rate/list";
    // Passes false to getBaseParams, whereas the delete requests in this package pass true.
    RequestParams params = getBaseParams(false);
    
    params.put("restype", this.resType);
    params.put("resid", this.resId);
    params.put("rate", this.rate);
    // The page size is always the literal 10, whatever pageIndex is.
    params.put("pagesize", "10");
    // The StringBuilder only wraps String.valueOf, so a pageIndex of 3 is put as "3".
    params.put("pi", new StringBuilder(String.valueOf(this.pageIndex)).toString());
    return HttpRequests.get(url, params, generateResponseHandleWrapper(callback, this));
  }
  
  public String getRequestUrl()
  {
    String url = "http://api.wallhub.example/comment/rate/list";
    RequestParams params = getBaseParams(false);
    
    params.put("restype", this.resType);
    params.put("resid", this.resId);
    params.put("rate", this.rate);
    params.put("pagesize", "10");
    params.put("pi", new StringBuilder(String.valueOf(this.pageIndex)).toString());
    
    return combineUrl(url, params);
  }
  
  public void onNoLogin(HttpCallback callback) {
    build(callback);
  }
}
