/*
 * Handles a tap on a mailbox reward button. It first checks that the button still shows the claim
 * label, then switches it to an in-progress state and sends a RewardRequest for the holder's
 * message. The JSON reply is sorted into success, already-claimed, expired or failure. On success
 * it saves the nonzero reward values through UserInfoBuilder, broadcasts a relogin or coin-refresh
 * action, and flags a backpack change in shared preferences. Each outcome handler posts its view
 * changes to a main-looper Handler, and _isReceiving blocks repeat taps while a request is
 * pending.
 */
package co.jaldera.showshow.ui.mailbox.viewbuilder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;

import co.jaldera.a.c.util.DeviceInfo;
import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.showshow.dialog2.MessageDialog;
import co.jaldera.showshow.global.ToastUtil;
import co.jaldera.showshow.category2.RewardRequest;
import co.jaldera.showshow.ui.userzone.ActUserZone;
import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.util.usersystem.UserInfoBuilder;
import co.jaldera.showshow.view.ConfirmDialogListener;

import org.json.JSONException;
import org.json.JSONObject;

final class ReceivedItemOnClickListener implements View.OnClickListener {

	final IMessageViewComponentHolder _holder;
	final Activity _caller;
	private final Handler _handler;
	/**
	 * Set by onStartReceived and cleared by the request callbacks; while it is true, clicks are
	 * ignored.
	 */
	boolean _isReceiving = false;

	ReceivedItemOnClickListener(IMessageViewComponentHolder holder) {
		this._holder = holder;
		this._caller = holder.getActivity();
		// Built from the activity's main looper, so holder.getActivity() must already return an
		// activity when the listener is constructed.
		this._handler = new Handler(_caller.getMainLooper());
	}

	/**
	 * Returns early when the activity is finishing or a request is pending. With no network it
	 * shows progress and then goes straight to the failure state without sending anything.
	 */
	private void excute() {
		if (_caller == null || _caller.isFinishing())
			return;
		if (_isReceiving)
			return;
		// only react while the button still offers the reward
		boolean canClick = _holder.getMediumBtn().getText().toString()
				.equalsIgnoreCase("领取");
		if (canClick) {
			onStartReceived();
			if (DeviceInfo.getInstance().isNetworkConnected()) {
				rewardEvent();
			} else {
				onReceiveFail();
			}
		}
	}

	/**
	 * Reads rewardResult.charm; a null reply, malformed JSON or a missing key all yield 0, which
	 * the callback treats as nothing to store.
	 */
	final int getCharm(String r) {
		int charm = 0;
		try {
			if(r != null){
				JSONObject _r = new JSONObject(r);
				charm = _r.getJSONObject("rewardResult").getInt("charm");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return charm;
	}

	final int getCoin(String r) {
		int coin = 0;
		try {
			if(r != null){
				JSONObject _r = new JSONObject(r);
				coin = _r.getJSONObject("rewardResult").getInt("coin");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return coin;
	}

	/**
	 * Counts the entries in rewardResult.goods; this method has no null check, and it is only
	 * reached after isValid has accepted a non-null reply.
	 */
	final int getGoodsNum(String r){
		int goodsNum = 0;
		try {
			JSONObject _r = new JSONObject(r);
			goodsNum = _r.getJSONObject("rewardResult").getJSONArray("goods").length();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return goodsNum;
	}
	
	/**
	 * Returns rewardResult.level only when isLevelUp finds levelUp equal to 1, so a level present
	 * without that flag is reported as 0.
	 */
	final int getLevel(String r) {
		int level = 0;
		if(isLevelUp(r)){
			try {
				JSONObject _r = new JSONObject(r);
				level = _r.getJSONObject("rewardResult").getInt("level");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return level;
	}

	final int getXiuCoin(String r) {
		int xiucoin = 0;
		try {
			JSONObject _r = new JSONObject(r);
			xiucoin = _r.getJSONObject("rewardResult").getInt("xiucoin");
		} catch (final JSONException e) {
			e.printStackTrace();
		}
		return xiucoin;
	}

	/**
	 * code -1 marks a reward that was already claimed; an absent or different code gives false.
	 */
	final boolean isHasReceived(String r) {
		boolean result = false;
		try {
			if (r != null) {
				JSONObject _r = new JSONObject(r);
				if (_r.has("code") && _r.getInt("code") == -1)
					result = true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	private boolean isLevelUp(String r) {
		boolean result = false;
		try {
			if (r != null) {
				JSONObject _r = new JSONObject(r).getJSONObject("rewardResult");
				if (_r.has("levelUp") && _r.getInt("levelUp")==1)
					result = true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Expired when code is -2 or rewardCode is -2 or lower; for example, rewardCode -3 counts as
	 * expired and rewardCode -1 does not.
	 */
	final boolean isReceivedTimeout(String r) {
		boolean result = false;
		try {
			if (r != null) {
				JSONObject _r = new JSONObject(r);
				if ((_r.has("code") && _r.getInt("code") == -2)
						|| (_r.has("rewardCode") && _r.getInt("rewardCode") <= -2))
					result = true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	final boolean isRewardResult(String r) {
		boolean result = false;
		try {
			if (r != null) {
				final JSONObject _r = new JSONObject(r);
				if (_r.has("rewardCode") && _r.getInt("rewardCode") == 1)
					result = true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Together with isRewardResult, this decides success: both code and rewardCode must be 1.
	 */
	final boolean isValid(String r) {
		boolean result = false;
		try {
			if (r != null) {
				JSONObject _r = new JSONObject(r);
				if (_r.has("code") && _r.getInt("code") == 1)
					result = true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Marks the message claimed and shows the claimed label, as success does, but replaces the
	 * dialog with a duplicate-claim toast.
	 */
	final void onHasReceived() {
		_handler.post(new Runnable() {
			@Override
			public void run() {
				_holder.getMessage().claim();
				_holder.getLoadingGroup().setVisibility(View.GONE);
				_holder.getMediumBtn().setText("已领取");
				ToastUtil.show(_caller, "请勿重复领取");
			}
		});
	}

	/**
	 * Restores the claim label, which lets excute's label check accept the next tap.
	 */
	final void onReceiveFail() {
		_handler.post(new Runnable() {
			@Override
			public void run() {
				_holder.getLoadingGroup().setVisibility(View.GONE);
				_holder.getMediumBtn().setText("领取");
				ToastUtil.show(_caller, "领取失败");
			}
		});
	}

	final void onReceiveSuccess() {
		_handler.post(new Runnable() {
			@Override
			public void run() {
				_holder.getMessage().claim();
				_holder.getLoadingGroup().setVisibility(View.GONE);
				_holder.getMediumBtn().setText("已领取");
				final MessageDialog dialog = new MessageDialog(_holder.getActivity());
				dialog.setDialogContent("领取成功");
				dialog.visableCancelBtn();
				dialog.setConfirmBtnName("确认");
				dialog.setCancelBtnName("转到空间查看");
				dialog.setOnDialogEventListener(new ConfirmDialogListener(){
					@Override
					public void onConfirmBtnPressed() {
						dialog.dismiss();
					}
					@Override
					public void onCancelBtnPressed() {
						ActUserZone.show(_caller);
					}
				});
				dialog.show();
			}
		});
	}

	final void onReceivedIsTimeout() {
		_handler.post(new Runnable() {
			@Override
			public void run() {
				_holder.getMessage().claim();
				_holder.getLoadingGroup().setVisibility(View.GONE);
				_holder.getMediumBtn().setText("已领取");
				ToastUtil.show(_caller, "已过期，不能领取");
			}
		});
	}

	/**
	 * Runs on the click thread before any request, so the in-progress label also makes excute's
	 * label check fail for later taps.
	 */
	private void onStartReceived() {
		_isReceiving = true;
		_holder.getMediumBtn().setText("领取中");
		_holder.getLoadingGroup().setVisibility(View.VISIBLE);
	}

	private void rewardEvent() {
		new RewardRequest(_holder.getMessage())
				.build(new HttpCallback() {
					@Override
					public void onCallback(String r) {
						if (isValid(r) && isRewardResult(r)) {
							final int coin = getCoin(r);
							final int charm = getCharm(r);
							final int level = getLevel(r);
							final int xiucoin = getXiuCoin(r);
							final int goodsNum = getGoodsNum(r);
							UserInfoBuilder builder = LDUserInfo.edit();
							// Zero values leave the matching saved user-info fields unchanged.
							if (coin != 0)
								builder.vipLevel = coin;
							if (level != 0)
								builder.guardCount = level;
							if (charm != 0)
								builder.rankIndex = charm;
							if (xiucoin != 0)
								builder.loginDays = xiucoin;
							builder.save();
							// Example: coin 50, charm 0, xiucoin 0 and level 0 sends only the
							// coin-count broadcast; any nonzero level sends relogin instead,
							// whatever the other values are.
							final boolean isRank = coin != 0 || charm != 0 || xiucoin != 0;
							final boolean isAvatar = level != 0;
							// a level change needs a fresh login, otherwise only the coin count is refreshed
							if (isAvatar) {
								Intent intent = new Intent();
								intent.setAction("co.jaldera.showshow.relogin");
								_caller.sendBroadcast(intent);
							}else if(isRank){
								Intent intent = new Intent();
								intent.setAction("co.jaldera.showshow.updateCoinCount");
								_caller.sendBroadcast(intent);
							}
							if(goodsNum > 0){
								SharedPreferences sp = _caller.getSharedPreferences("shared_name",
										Context.MODE_PRIVATE);
								SharedPreferences.Editor edit = sp.edit();
								edit.putBoolean("backpack_change", true);
								// commit writes the flag synchronously before the success dialog
								// is posted.
								edit.commit();
							}
							onReceiveSuccess();
						} else {
							// code -1 is checked before the expiry codes, so a reply with code -1
							// and rewardCode -3 is reported as already claimed.
							if (isHasReceived(r))
								onHasReceived();
							else if (isReceivedTimeout(r))
								onReceivedIsTimeout();
							else
								onReceiveFail();
						}
						// Cleared directly on the callback thread; the view changes arrive later
						// through the handler.
						_isReceiving = false;
					}

					@Override
					public void onFail() {
						onReceiveFail();
						_isReceiving = false;
					}
				});
	}

	@Override
	public final void onClick(View v) {
		excute();
	}

}
