/*
 * Collects a nickname, sex and job for the current user, either as a registration step or to fill
 * in profile fields the caller reports missing. Intent extras decide which fields arrive locked
 * and whether the button reads 下一步 or 完成. That label later picks where a successful save goes.
 * Each onStart fetches the job list on a worker thread into two lookup tables, which
 * handleJobsListResult turns into the picker's array. Submitting validates on the main thread,
 * posts the form from a worker thread and lets handlerEditPersonInfomation save local user data
 * and broadcast the change.
 */
package co.jaldera.showshow.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;
import co.jaldera.showshow.dialog.NicknameLimitDialog;
import co.jaldera.showshow.dialog2.MessageDialog;
import co.jaldera.showshow.dialog.profile.ItemPickListener;
import co.jaldera.showshow.dialog.profile.SingleChoiceDialog;
import co.jaldera.showshow.global.ToastUtil;
import co.jaldera.showshow.ui.base.BaseActivity;
import co.jaldera.showshow.util.density.LoadingDialog;
import co.jaldera.showshow.util.profile.ProfileNotifier;
import co.jaldera.showshow.util.usersystem.HttpClientBuilder;
import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.util.usersystem.QuoteEscaper;
import co.jaldera.showshow.util.usersystem.UserApi;
import co.jaldera.showshow.util.usersystem.UserInfoBuilder;
import co.jaldera.showshow.util.usersystem.UserResultCode;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActPrefectPersonalInfo extends BaseActivity implements OnClickListener, ItemPickListener {

	/**
	 * Intent extra keys; a non-null extra marks that field as already known, so it is shown
	 * read-only, and any of them makes the screen a 完成 step rather than registration.
	 */
	public static final String MISSALL = "missAll";
	public static final String MISSNAME = "missName";
	public static final String MISSSEX = "missSex";
	public static final String MISSJOB = "missJob";

	private String[] _strJobs;

	/**
	 * Job index to name, filled by getJobs; htSIJobs holds the reverse name-to-index map used to
	 * send the job as a number.
	 */
	final Hashtable htISJobs = new Hashtable();
	final Hashtable htSIJobs = new Hashtable();

	HashMap httpParams = null;
	UserApi ldHttpClient = null;


	EditText etNickName = null;
	RadioGroup rgSex = null;
	private Button btnNext = null;
	
	View spJobs = null;
	TextView txtJob = null;

	private String nameinetnt = "";
	private String sexinetnt = "";
	String update_nickname;
	String update_sex;
	String update_job;
	String jobinetnt = "";
	private String allinetnt = "";
	
	LoadingDialog progressDialog;
	/**
	 * Created with the activity on the main thread, so replies posted from the submit thread run
	 * there and can dismiss the dialog and touch views.
	 */
	final Handler handlerEditPersonInfomation = new Handler() {

		public void handleMessage(Message msg) {
			progressDialog.dismiss();
			String result = "";
			if (msg.getData() != null) {
				result = msg.getData().getString("result");
			}
			handleSubmitResult(result);
		}

	};
	final Handler handleJobsListResult = new Handler() {

		public void handleMessage(Message msg) {

			progressDialog.dismiss();

			generatJobsAdapter();

			if (jobinetnt != null) {
				txtJob.setText(jobinetnt);
				spJobs.setEnabled(false);
			}
		}

	};

	/**
	 * Copies job names in the Hashtable's key enumeration order, which need not follow the
	 * server's index order; the array backs the SingleChoiceDialog opened from btnPickJob.
	 */
	final void generatJobsAdapter()
	{
		final String[] strJobs = new String[htISJobs.size()];

		int i = 0;
		for (Enumeration e = htISJobs.keys(); e.hasMoreElements();) {
			Integer nKey = (Integer) e.nextElement();
			String strValue = (String) htISJobs.get(nKey);

			strJobs[i] = strValue;
			i++;

		}
		_strJobs = strJobs;

	}
	private void getJobs() {

		new Thread() {
			public void run() {

				// Expects a JSON array of objects with index and value, so an entry with index 3
				// and value X maps 3 to X and X to 3. Both maps are cleared first so a refetch
				// replaces the list; any failure only dismisses the dialog and leaves the old
				// picker array.
				final String strJobs = ldHttpClient.getServerName();
				try {

					final JSONArray itemArray = new JSONArray(strJobs);
					int len = itemArray.length();

					htSIJobs.clear();
					htISJobs.clear();

					for (int i = 0; i < len; i++) {
						final JSONObject dtoJson = itemArray.getJSONObject(i);

						final int nIndex = dtoJson.getInt("index");
						final String strValue = dtoJson.getString("value");

						htSIJobs.put(strValue, nIndex);
						htISJobs.put(nIndex, strValue);
					}
					handleJobsListResult.sendEmptyMessage(1);
				} catch (Exception e) {
					progressDialog.dismiss();
				}

			}
		}.start();
	}
	/**
	 * On SUCCESS writes the form into LDUserInfo: nickname into job, job text into constellation,
	 * the checked sex as 男 or 女 into levelName, the server's levelname into bindMobile, and
	 * passwordProtected set to 0. Other codes show their message; any exception is swallowed and
	 * the screen stays open.
	 */
	final void handleSubmitResult(String result) {
		try {
			String jsonStr = QuoteEscaper.escapeQuotes(result);
			
			JSONObject jResult = new JSONObject(jsonStr);
			int code = jResult.getInt("code");
			UserResultCode c = UserResultCode.fromCode(code);
			
			if(c.equals(UserResultCode.SUCCESS)){
				UserInfoBuilder builder = LDUserInfo.edit();
				builder.job = this.etNickName.getText() != null ? etNickName.getText().toString().trim() : "";
				builder.constellation = this.txtJob.getText() != null ? txtJob.getText().toString().trim() : "";
				switch (rgSex.getCheckedRadioButtonId()) {
				case R.id.radioMale:{
					builder.levelName = "男";
					break;
				}
				case R.id.radioFemale:{
					builder.levelName = "女";
					break;
				}
				}
				String levelName = jResult.getString("levelname");
				builder.bindMobile = levelName;
				builder.passwordProtected = "0";
				builder.save();
				
				Intent i = new Intent();  
		        i.setAction("co.jaldera.showshow.userLoginSuccess");
		        sendBroadcast(i);
		        
				// The button label acts as the mode flag: 下一步 is set only when no MISS extra was
				// given, so registration continues to the result screen, while a completion step
				// notifies ProfileNotifier and closes.
				if (btnNext.getText() != null && btnNext.getText().toString().equals("下一步")) {
				
					Intent intent = new Intent(this,ActRegisteryResult.class);
					startActivity(intent);
					finish();
					
				} else {
					if (ProfileNotifier.getInstance() != null) {
						ProfileNotifier.getInstance().broadcaster.OnUpdateOther(this.update_nickname, this.update_sex, this.update_job);
					}
					finish();
				}
				
			}else{
				ToastUtil.show(this, c.getMessage());
			}
			
		} catch (Exception e) {

		}
	}

	private void initPIView() {

		etNickName = (EditText) findViewById(R.id.etNickName);
		// The incoming nickname is cut to six characters, matching the limit onClick enforces, so
		// abcdefgh arrives as abcdef; a name extra, when present, then replaces it and locks the
		// field.
		String str = getIntent().getStringExtra("nickName");
		assert str != null;
		if (!TextUtils.isEmpty(str)) {
			if (str.length() > 6) {
				str = str.substring(0, 6);
			}
		}
		etNickName.setText(str);
		rgSex = (RadioGroup) findViewById(R.id.rgSex);
		btnNext = (Button) findViewById(R.id.btnNext);
		btnNext.setOnClickListener(this);
		spJobs = findViewById(R.id.btnPickJob);
		txtJob = (TextView) findViewById(R.id.etJob);
		spJobs.setOnClickListener(this);
		
		progressDialog = LoadingDialog.create(this);
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		if (nameinetnt != null) {
			etNickName.setText(nameinetnt);
			etNickName.setEnabled(false);
		}
		// All three field extras absent plus no missAll means registration; missAll alone or any
		// field extra means completion. initTitle uses the same test, so title and label agree.
		if ((nameinetnt == null) && jobinetnt == null && sexinetnt == null) {
			if (allinetnt == null) {
				btnNext.setText("下一步");
			} else {
				btnNext.setText("完成");
			}

		} else {
			btnNext.setText("完成");
		}
		// A known sex arrives as 帅哥 or 美女; each child button is disabled too, since disabling a
		// RadioGroup alone leaves its buttons clickable.
		if (sexinetnt != null) {
			if (sexinetnt.equals("帅哥")) {
				rgSex.check(R.id.radioMale);

			}
			if (sexinetnt.equals("美女")) {
				rgSex.check(R.id.radioFemale);

			}
			rgSex.setEnabled(false);
			for (int i = 0; i < rgSex.getChildCount(); i++) {
				rgSex.getChildAt(i).setEnabled(false);
			}
		}

	}

	private void initTitle() {
		View ivTitleBack = findViewById(R.id.layoutBack);
		ivTitleBack.setVisibility(View.VISIBLE);
		ivTitleBack.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				finish();

			}

		});
		TextView tvTitle = (TextView) findViewById(R.id.tText);
		if ((nameinetnt == null) && jobinetnt == null && sexinetnt == null) {
			if (allinetnt == null) {
				tvTitle.setText("注册绿豆帐号");
			} else {
				tvTitle.setText("完善资料");
			}

		} else {
			tvTitle.setText("完善资料");
		}

	}

	private void initView() {
		initTitle();
		initPIView();
	}

	private void submitPersonInformation() {
		progressDialog.show();
		new Thread() {
			public void run() {

				// Views are read off the main thread; the update_ fields are set here before the
				// reply is posted, so the handler can pass them on.
				final String nickname = (etNickName.getText() != null ? etNickName.getText().toString().trim() : "");
				update_nickname = nickname;
				// gender is sent as 1 for male and 0 for female; onClick only submits once one of
				// the two is checked.
				int gender = R.id.radioMale;
				switch (rgSex.getCheckedRadioButtonId()) {
				case R.id.radioMale: {
					update_sex = "帅哥";
					gender = 1;
					break;
				}
				case R.id.radioFemale: {
					gender = 0;
					update_sex = "美女";
					break;
				}
				}
				String uuid = LDUserInfo.getCurrent().getUuid();
				final String strJob = (txtJob.getText() != null ? txtJob
						.getText().toString().trim() : "");
				update_job = strJob;
				
				httpParams = ((MyApplication)getApplication()).getHttpParams();
				httpParams.put("nickname", nickname);
				httpParams.put("sex", gender+"");
				
				httpParams.put("uuid", uuid);
				// The shown job name is mapped back to its server index, so a job picked as X with
				// index 3 is sent as 3.
				httpParams.put("userjob", ((Integer) htSIJobs.get(strJob)).toString());
				String result = ldHttpClient.getRegisterUrl(httpParams);

				Message msg = new Message();
				Bundle data = new Bundle();
				data.putString("result", result);
				msg.setData(data);
				// handled on the main thread, where the handler was made (the result toasts and updates screens)
				handlerEditPersonInfomation.sendMessage(msg);
			}
		}.start();
	}
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.hold, R.anim.push_right_out);
	}
	/**
	 * Checks run in order: nickname over six characters, empty nickname, no sex checked, then no
	 * job or the 请选择 placeholder; only when all pass is the form submitted.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnNext: {

			String nickname = (etNickName.getText() != null ? etNickName.getText().toString().trim() : "");
			String strJob = (txtJob.getText() != null ? txtJob.getText().toString().trim() : "");
			if (nickname.length() > 6) {
				new NicknameLimitDialog(this);

			} else if (nickname.length() == 0) {
				MessageDialog m = new MessageDialog(this, false);
				m.setDialogContent("绿豆昵称不能为空。");
				m.show();

			} else if (rgSex.getCheckedRadioButtonId() != R.id.radioFemale && rgSex.getCheckedRadioButtonId() != R.id.radioMale) {
				MessageDialog m = new MessageDialog(this, false);
				m.setDialogContent("您还没有选择性别，请选择。");
				m.show();
				break;
			} else if (strJob == null || "".equals(strJob) || "请选择".equals(strJob)) {
				MessageDialog m = new MessageDialog(this, false);
				m.setDialogContent("您还没有选择职业，选择职业对玩转绿豆秀秀非常重要，请选择。");
				m.show();
			} else {

				submitPersonInformation();
			}

			break;
		}
		case R.id.btnPickJob: {
			new SingleChoiceDialog(this, _strJobs, ActPrefectPersonalInfo.this, "请选择职业").show();
			
			break;
		}
		}

	}

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.act_perfect_personalinfo);
		
		nameinetnt = getIntent().getStringExtra(MISSNAME);
		sexinetnt = getIntent().getStringExtra(MISSSEX);
		jobinetnt = getIntent().getStringExtra(MISSJOB);
		allinetnt = getIntent().getStringExtra(MISSALL);
		ldHttpClient =  HttpClientBuilder.from(this).build();
		
		initView();
	}

	/**
	 * The back key is consumed, so the screen is left only through the title back button or a
	 * successful save.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}
	@Override
	protected void onStart() {
		super.onStart();
		
		// Runs on every start, so returning to the screen reloads the job list behind the loading
		// dialog.
		progressDialog.show();
		getJobs();
	}

	/**
	 * Receives the job name chosen in SingleChoiceDialog; the text set here is what onClick
	 * validates and submitPersonInformation maps to an index.
	 */
	public void onDismiss(final String keyClassBelong) {
		post(new Runnable() {
			public void run() {
				txtJob.setText(keyClassBelong);
			}
		});
		
	}
}
