/*
 * Base class that gives its subclasses, ActivityPayStarter among them, a package-visible Handler
 * field.
 */
package co.jaldera.alipay;

import android.os.Handler;

class HandlerHolder {
	Handler	handler;
}
