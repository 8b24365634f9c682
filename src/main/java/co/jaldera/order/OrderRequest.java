/*
 * Base type for order requests: send starts one HTTP call and returns its RequestHandle.
 */
package co.jaldera.order;

import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.base.net.http.HttpCallback;

public abstract class OrderRequest {
	public abstract RequestHandle send(HttpCallback httpCallback);

}
