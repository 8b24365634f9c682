/*
 * Builds a general-purpose message dialog over one layout; callers fill, show and hide its title,
 * icon, two text blocks, edit field, list and buttons through setters. There are two construction
 * paths. Built from an Activity, the buttons use listeners that can finish that activity. Built
 * from a plain Context, they use the "Only" listeners, which never finish anything. Both read
 * _isDismiss, _isclose and _listener at click time. For eligible users it can also show a
 * speed-pay button, which opens a second confirmation dialog and then starts a payment reported
 * through toasts.
 */
package co.jaldera.showshow.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import co.jaldera.alipay.MerchantInfo;
import co.jaldera.alipay.PayRequest;
import co.jaldera.alipay.PayService;
import co.jaldera.alipay.PayServiceImpl;
import co.jaldera.alipay.PayType;
import co.jaldera.telecom.Carrier;
import co.jaldera.telecom.OperatorResolver;
import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;
import co.jaldera.showshow.dialog.span.ClickLinkSpan;
import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.view.ConfirmDialogListener;

public class MessageDialog extends Dialog {

	/**
	 * Set only by the Activity constructors and null on the Context path; show, showSpeedPay, the
	 * link span and the finishing listeners all depend on it.
	 */
	Activity _caller;
	/**
	 * Set only by the Context constructors and null on the Activity path. When present it lets
	 * show() proceed, and it is preferred over _caller when building link spans.
	 */
	private Context _context;

	/**
	 * 点击按钮后,结束Activity
	 */
	boolean _isclose = false;
	/**
	 * 是否可以主动关闭这个Dialog
	 */
	private boolean _goback = true;
	/**
	 * 点击按钮后,Dialog是否消失.
	 */
	boolean _isDismiss = true;
	/**
	 *  按钮事件回调接口
	 */
	ConfirmDialogListener _listener = ConfirmDialogListener.NO_OP_LISTENER;

	/**
	 * Speed Pay
	 *
	 * @param activity
	 */
	final void doSpeedPay(Activity activity) {
		// Opens a second dialog on the given activity with cancel shown. Its confirm button leads
		// to an 8.00 payment for product "80" through SpeedPayListener.
		MessageDialog messageDialog = new MessageDialog(activity);
		messageDialog.setDialogContent("您正在选择一键充值80秀票");
		messageDialog.visableCancelBtn();
		messageDialog.setCancelBtnName("取消");
		messageDialog.setConfirmBtnName("确定");
		// The listener holds this outer dialog, not the new one. The payment and its toasts
		// therefore go through this instance, even though SpeedPayClickListener dismisses it right
		// after.
		messageDialog.setOnDialogEventListener(new SpeedPayListener(this,
				activity));
		messageDialog.show();
	}

	/**
	 * Button wiring for the Activity path, where the listeners may finish _caller.
	 */
	private void initView() {
		Button confirm = (Button) findViewById(R.id.btn_confirm);
		confirm.setOnClickListener(new MessageConfirmListener(this));

		Button cancle = (Button) findViewById(R.id.btn_cancel);
		cancle.setOnClickListener(new MessageCancelListener(this));
	}

	/**
	 * Button wiring for the Context path, where there is no activity to finish.
	 */
	private void initView2() {
		Button confirm = (Button) findViewById(R.id.btn_confirm);
		confirm.setOnClickListener(new MessageConfirmOnlyListener(this));

		Button cancle = (Button) findViewById(R.id.btn_cancel);
		cancle.setOnClickListener(new MessageCancelOnlyListener(this));
	}

	/**
	 * 获取一个带有title/content/icon的对话框.
	 *
	 * @param context
	 */
	public MessageDialog(Context context) {
		this(context, true);

	}

	public MessageDialog(Context context, boolean gback) {
		this(context, gback, true);
	}

	/**
	 * Context path: _caller stays null and _isclose stays false, and the only chain into this
	 * constructor passes dismissOnClick true.
	 */
	private MessageDialog(Context context, boolean gback, boolean dismissOnClick) {
		super(context, R.style.FullHeightDialog);
		this._context = context;
		this._goback = gback;
		this._isDismiss = dismissOnClick;

		// setup view
		setContentView(R.layout.message_dialog);
		// caution: use setContentView() before findViewById()

		initView2();
	}

	/**
	 * 获取一个带有title/content/icon的对话框.
	 *
	 * @param activity
	 */
	public MessageDialog(Activity activity) {
		this(activity, false);
	}

	public MessageDialog(Activity caller, boolean finishCaller) {
		this(caller, finishCaller, true);
	}

	public MessageDialog(Activity caller, boolean finishCaller, boolean gback) {
		this(caller, finishCaller, gback, true);
	}

	/**
	 * Activity path: stores the caller so the button handlers can finish it when finishCaller is
	 * true. gback controls back-key handling in onKeyDown.
	 */
	public MessageDialog(Activity caller, boolean finishCaller, boolean gback,
			boolean dismissOnClick) {
		super(caller, R.style.FullHeightDialog);
		this._caller = caller;
		this._isclose = finishCaller;
		this._goback = gback;
		this._isDismiss = dismissOnClick;

		// setup view
		setContentView(R.layout.message_dialog);
		// caution: use setContentView() before findViewById()

		initView();
	}

	public void SetPading(int paddingLeft, int paddingTop, int paddingRight,
						  int paddingBottom) {
		// Needs hot_dialog_content in the layout; otherwise findViewById returns null and
		// setPadding throws.
		View contentview = findViewById(R.id.hot_dialog_content);
		contentview.setPadding(paddingLeft, paddingTop, paddingRight,
				paddingBottom);
	}

	/**
	 * 释放资源.
	 */
	@Override
	public void dismiss() {
		super.dismiss();
		// The list is looked up again on each call. Its adapter is detached after dismissal so the
		// dialog no longer keeps the adapter attached.
		if (null != getListView()) {
			getListView().setAdapter(null);
		}
	}

	/**
	 * 获取取消按钮控件
	 */
	public TextView getCancelBtnView() {
		return (TextView) findViewById(R.id.btn_cancel);
	}
	/**
	 * 获取确定按钮控件
	 */
	public TextView getConfirmBtnView() {
		return (TextView) findViewById(R.id.btn_confirm);
	}
	/**
	 * 获取EditTextView输入内容.
	 */
	public String getEditextContent() {
		EditText editText = ((EditText) findViewById(R.id.edit_view));
		String string = "";
		// Returns an empty string when the text is null, otherwise the trimmed input. The layout
		// must contain edit_view.
		if (editText.getText() != null) {
			string = editText.getText().toString().trim();
		}
		return string;
	}

	/**
	 * dialog的listView.
	 *
	 */
	public ListView getListView() {
		return (ListView) findViewById(R.id.lv_content);
	}

	/**
	 * 隐藏取消按钮.
	 */
	public void goneCancelBtn() {
		findViewById(R.id.btn_cancel).setVisibility(View.GONE);
	}

	/**
	 * 隐藏确定按钮.
	 */
	public void goneConfirmBtn() {
		findViewById(R.id.btn_confirm).setVisibility(View.GONE);
	}

	/**
	 * 隐藏DialogContent信息.
	 */
	public void goneDialogContent() {
		findViewById(R.id.tv_content).setVisibility(View.GONE);
	}

	/**
	 * 如果不能取消,按返回键时只会关闭对话框,而不是退出应用程序
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key bypasses default Dialog handling. With _goback true it returns true and
		// consumes the event, so the dialog stays open. With false it dismisses without calling
		// any callback and returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!_goback) {
				dismiss();
			}
			return _goback;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 一键充值
	 *
	 * @param activity
	 * @param price
	 * @param productId
	 */
	public void payLDYXPay(Activity activity, float price, String productId) {
		// Builds merchant credentials from the user info singleton, and a request with the amount,
		// product and the app's channel id. It then initializes the pay service and pays with type
		// LDYX, and PayCallbackListener turns the outcome into toasts.
		LDUserInfo ldUserInfo = LDUserInfo.getInstance();
		MerchantInfo merchantInfo = new MerchantInfo();
		merchantInfo.partnerId = ldUserInfo.getPartnerId();
		merchantInfo.partnerKey = ldUserInfo.getPartnerKey();

		PayRequest mPayRequest = PayRequest.newBuilder().setAmount(price)
				.setShowPiao(productId)
				.setChannel(MyApplication.instance.getChannelId()).request;

		PayService payService = PayServiceImpl.getInstance();
		try {
			payService.init(activity, merchantInfo, MyApplication.instance);
			payService.pay(activity, mPayRequest, PayType.LDYX,
					new PayCallbackListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 设置取消按钮名称.
	 *
	 * @param cacelBtnName
	 */
	public void setCancelBtnName(String cacelBtnName) {
		((TextView) findViewById(R.id.btn_cancel)).setText(cacelBtnName);
	}

	/**
	 * 设置Dialog的取消按钮背景图片
	 */
	public void setCancleBtnBackground(int resId) {
		View view = findViewById(R.id.btn_cancel);
		// This null check lets a layout without btn_cancel be skipped quietly, unlike the other
		// button setters, which would throw.
		if (view != null) {
			view.setBackgroundResource(resId);
		}
	}

	/**
	 * 设置确定按钮名称.
	 *
	 * @param confirmBtnName
	 */
	public void setConfirmBtnName(String confirmBtnName) {
		((TextView) findViewById(R.id.btn_confirm)).setText(confirmBtnName);
	}

	/**
	 * 设置message对话框提示信息
	 *
	 * @param arg
	 */
	public void setDialogContent(int arg) {
		((TextView) findViewById(R.id.tv_content)).setText(arg);
	}

	/**
	 * 设置带超链接Message对话框提示信息
	 *
	 * @param text
	 */
	public void setDialogContent(CharSequence text) {
		// Same as the two-argument form with iscome false.
		setDialogContent(text, false);
	}

	/**
	 * 设置对话框提示信息
	 *
	 * @param text
	 */
	public void setDialogContent(CharSequence text, boolean iscome) {
		final TextView dialogContent = (TextView) findViewById(R.id.tv_content);
		// Null or empty text leaves the current content unchanged.
		if (!TextUtils.isEmpty(text)) {
			String str = text.toString();
			// Link mode starts when both bracket characters are present anywhere; their order is
			// not checked, so "a]b[c" also qualifies.
			int start = str.indexOf("[");
			int end = str.indexOf("]");
			if (start != -1 && end != -1) {

				ClickLinkSpan dialogContentSpan = null;
				// The Context is preferred over the caller. With neither, no span is made and the
				// text is not set, although the movement method below is still applied.
				if (_context != null) {
					dialogContentSpan = new ClickLinkSpan(_context);
				} else if (_caller != null) {

					dialogContentSpan = new ClickLinkSpan(_caller);
				}
				if (dialogContentSpan != null) {
					dialogContentSpan.setDialog(this);
					// The span is given this dialog and builds the replacement text from the plain
					// string and iscome.
					text = dialogContentSpan.highlightBrackets(text.toString(),
							iscome);
					dialogContent.setText(text);
				}
				// A TextView needs LinkMovementMethod so its clickable spans receive taps.
				dialogContent.setMovementMethod(LinkMovementMethod
						.getInstance());
			} else {
				dialogContent.setText(text);
			}
		}
	}

	/**
	 * 设置第二段文字
	 *
	 * @param content
	 */
	public void setDialogContent2(CharSequence content) {
		TextView dialogContent2 = (TextView) findViewById(R.id.tv_content2);
		dialogContent2.setText(content);
	}

	/**
	 * 设置第二段文字Color
	 *
	 */
	public void setDialogContent2TxtColor(int color) {
		((TextView) findViewById(R.id.tv_content2)).setTextColor(color);
	}

	/**
	 * 设置带超链接Message对话框提示信息Color
	 *
	 */
	public void setDialogContentTxtColor(int color) {
		((TextView) findViewById(R.id.tv_content)).setTextColor(color);
	}

	/**
	 * 设置Dialog内容显示的对齐方式
	 */
	public void setDialogGravity(int gravity) {
		((TextView) findViewById(R.id.tv_content)).setGravity(gravity);
	}

	/**
	 * 设置对话框标题
	 *
	 * @param title
	 */
	public void setDialogTitle(String title) {
		((TextView) findViewById(R.id.tv_title)).setText(title);
	}

	/**
	 * 对话框ICON
	 *
	 * @param drawable
	 */
	public void setDialogTitleIco(Drawable drawable) {
		((ImageView) findViewById(R.id.imgHot)).setImageDrawable(drawable);
	}

	/**
	 * 设置按钮事件回调接口
	 *
	 * @param listener
	 */
	public void setOnDialogEventListener(ConfirmDialogListener listener) {
		// Null resets to the no-op listener, so the click handlers never need a null check.
		if (listener == null) {
			this._listener = ConfirmDialogListener.NO_OP_LISTENER;
		} else {
			this._listener = listener;
		}
	}

	public void setType() {
		// Must run before show() to take effect on the window. The system alert window type needs
		// the matching overlay permission on the device.
		getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
	}

	public void show() {
		// Shows when the caller activity exists and is not finishing, or when the dialog was built
		// from a Context. A finishing caller suppresses the dialog.
		if ((null != _caller && !_caller.isFinishing()) || null != _context) {
			super.show();
		}
	}

	/**
	 * 如果为中国移动用户显示一键充值
	 */
	public void showSpeedPay() {
		// Speed pay appears only when the user info flag equals 1 and the operator detected
		// through _caller is CMCC; otherwise the section stays as the layout defines it.
		LDUserInfo ldUserInfo = LDUserInfo.getInstance();

		// 中国移动用户
		if (ldUserInfo.getSpeedPayFlag() == 1
				&& OperatorResolver.getInstance(this._caller).detectOperator() == Carrier.CMCC) {
			findViewById(R.id.speedPayLay).setVisibility(View.VISIBLE);
			// The click opens the confirmation dialog on _caller and then dismisses this dialog.
			findViewById(R.id.speedPayBtn).setOnClickListener(
					new SpeedPayClickListener(this));
		}
	}

	/**
	 * 显示取消按钮.
	 */
	public void visableCancelBtn() {
		findViewById(R.id.btn_cancel).setVisibility(View.VISIBLE);
	}

	/**
	 * 显示tv_content2信息.
	 */
	public void visableContent2() {
		findViewById(R.id.tv_content2).setVisibility(View.VISIBLE);
	}

	/**
	 * 显示Dialog Icon.
	 */
	public void visableDialoTitleIco() {
		findViewById(R.id.imgHot).setVisibility(View.VISIBLE);
	}

	/**
	 * 显示EditText view
	 */
	public void visableEditext() {
		findViewById(R.id.edit_view).setVisibility(View.VISIBLE);
	}

	/**
	 * 显示ListView View
	 */
	public void visableListContent() {
		findViewById(R.id.lv_content_lay).setVisibility(View.VISIBLE);
	}

	/**
	 * 显示titleView.
	 */
	public void visableTitleView() {
		findViewById(R.id.title_lay).setVisibility(View.VISIBLE);
	}
}
