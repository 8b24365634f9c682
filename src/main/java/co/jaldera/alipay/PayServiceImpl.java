/*
 * Lazily created singleton that serves as the payment entry point. init stores the application
 * context, a valid merchant config and an extras provider in PayContext. pay checks that state,
 * stores the request and listener, picks a PayStarter by pay type, calls onStart and starts it.
 * init must run first or pay throws.
 */
package co.jaldera.alipay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import co.jaldera.error.ConfigNullException;
import co.jaldera.error.ParamNullException;
import co.jaldera.error.PayException;
import co.jaldera.error.SignNullException;

import java.util.HashMap;

public final class PayServiceImpl implements PayService {

	private static PayService	instance	= null;

	/**
	 * Created on first call without locking, so first use should come from a single thread.
	 */
	public static PayService getInstance() {
		if (instance == null) {
			instance = new PayServiceImpl();
		}
		return instance;
	}

	private PayServiceImpl() {
	}

	@Override
	public final Context getContext() {
		return PayContext.appContext;
	}

	@Override
	public final void pay(Activity activity, PayRequest request, PayType payType, PayListener listener) {
		// Checks run in this order: context, then config, then storing the request, then rejecting
		// a null listener. A call rejected for a null listener therefore still leaves its request
		// in PayContext.
		if (PayContext.appContext == null) {
			throw new ParamNullException();
		}
		if (PayContext.config == null) {
			throw new ConfigNullException();
		}
		PayContext.request = request;
		if (listener == null) {
			throw new SignNullException();
		}
		PayContext.listener = listener;
		// 依据支付类型，封装请求对象，开始支付
		PayStarter starter = PayStarter.NOOP;
		// A null request passed in keeps starter at NOOP, which reports onError right after
		// onStart. A null payType with a request throws NullPointerException at the switch.
		if (PayContext.appContext != null && PayContext.config != null && PayContext.request != null) {
			switch (payType) {	
				case AliPay:
					starter = new AliPayTask(activity, PayContext.config, PayContext.request);
					break;
				case WECHAT:
					starter = new ActivityPayStarter(activity, PayContext.config, PayContext.request, payType);
					break;
				case LDYX:
					starter = new LdyxPayTask(activity, PayContext.config, PayContext.request, payType);
					break;
				default:
					// Every type other than the three named ones goes to SecurePayTask, which gets
					// the application context instead of the activity.
					starter = new SecurePayTask(PayContext.appContext, PayContext.config, PayContext.request, payType);
					break;
			}
		}
		// onStart fires before start for every starter, NOOP included.
		listener.onStart();
		starter.start();
	}

	@Override
	public final void init(Context context, MerchantInfo config, ExtrasProvider cache) {
		// A null context, config or cache leaves the earlier value in place, so a later init can
		// replace just one part.
		if (context != null) {
			PayContext.appContext = context.getApplicationContext();
		}
		if (config != null) {
			// An invalid config throws a PayException through sneakyThrow before the cache is
			// stored.
			if (config.isValid()) {
				PayContext.config = config;
			} else {
				String info = "";
				if (config.isValid()) {
					if (TextUtils.isEmpty(config.partnerId)) {
						info += "";
					} else if (TextUtils.isEmpty(config.partnerKey)) {
						info += "";
					}
				}
				throw sneakyThrow(new PayException(info));
			}
		}
		if (cache != null)
			PayContext.cache = cache;
	}
	
	@Override
	public HashMap getCacheMap() {
		return PayContext.getCacheMap();
	}

	// 抛出未在方法签名中声明的异常
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
	
}
