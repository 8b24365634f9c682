/*
 * Shows the signed-in user's profile screen and routes edits to dialogs or other screens. onCreate
 * builds a HeadView avatar, binds the layout in initView, fills it from LDUserInfo.getCurrent() in
 * initData, starts MyInformationTask and registers with ProfileNotifier; onDestroy removes that
 * listener. When the task returns, onFinishFetchMyInformation saves the response through
 * LDUserInfo.edit() and posts initData again, so the views redraw from the saved user. The missUse
 * flags, set in initData and rechecked in onClick, decide whether a name, sex or job click opens a
 * dialog or goes to editInfo. The On* update callbacks wrap their view changes in post so the
 * listener code does not touch views directly.
 */
package co.jaldera.showshow.ui.userzone;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.a.c.util.DeviceInfo;
import co.jaldera.showshow.R;
import co.jaldera.showshow.category2.AvatarRequest;
import co.jaldera.showshow.dialog3.PersonalInfoDialog;
import co.jaldera.showshow.dialog3.SignatureDialog;
import co.jaldera.showshow.dialog.profile.NicknameChangeListener;
import co.jaldera.showshow.dialog.profile.NicknameDialog;
import co.jaldera.showshow.dialog.profile.SexChangeListener;
import co.jaldera.showshow.dialog.profile.SexDialog;
import co.jaldera.showshow.global.ItemFactory;
import co.jaldera.showshow.global.LoginManager;
import co.jaldera.showshow.global.UserInfoItem;
import co.jaldera.showshow.social.MyInformationListener;
import co.jaldera.showshow.social.MyInformationTask;
import co.jaldera.showshow.ui.account.ActPrefectPersonalInfo;
import co.jaldera.showshow.ui.account.ActUserAssociatePasswordProtect;
import co.jaldera.showshow.ui.base.BaseActivity;
import co.jaldera.showshow.util.density.DensityUtil;
import co.jaldera.showshow.util.profile.ProfileCache;
import co.jaldera.showshow.util.profile.ProfileListener;
import co.jaldera.showshow.util.profile.ProfileNotifier;
import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.util.usersystem.QuoteEscaper;
import co.jaldera.showshow.util.usersystem.UserInfoBuilder;
import co.jaldera.showshow.util.usersystem.UserResultCode;
import co.jaldera.showshow.view.HeadView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心
 */
public class ActMyInformation extends BaseActivity implements View.OnClickListener, MyInformationListener, ProfileListener {
    private TextView title;
    private View btn_back;
    private TextView userId;
    TextView userName;
    TextView userSex;
    TextView userJob;
    private TextView userType;
    TextView userAddress;
    TextView userBirthday;
    TextView userSign;
    TextView userSecret;
    TextView updateNicknameBtn;
    TextView updateSexBtn;
    TextView updateProfessBtn;
    private View updateAddressBtn;
    private View updateBirthdayBtn;
    private View updateSignBtn;
    TextView updateSecretBtn;
    private View editHead;
    View editInfo;
    /**
     * Cached from the current user in initData; it becomes the job string passed to
     * ItemFactory.createVip only when the user's showProfession is 1.
     */
    String profession;
    HeadView headView;
    /**
     * -1 until initData or the sex dialog sets 0 for 女 or 1 for 男; an unknown sex keeps -1 when it
     * reaches createVip. level starts at 1 and is overwritten by user.getLevel().
     */
    int sexId = -1;
    int level = 1;
    /**
     * True means the field counts as unset; such clicks go to editInfo, and editInfo leaves that
     * field out of the intent extras.
     */
    private boolean missUseName = false;
    private boolean missUseSex = false;
    private boolean missUseJob = false;

    /**
     * Starts this screen in a new task and can finish the caller first; overridePendingTransition
     * comes after startActivity and finish so the open animation applies to that switch.
     */
    public static void show(Activity activity, boolean finish) {
        Intent intent = new Intent();
        intent.setClass(activity, ActMyInformation.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        if (finish) {
            activity.finish();
        }
        activity.overridePendingTransition(R.anim.page_open, R.anim.page_close);
    }

    /**
     * Runs on every onResume so a new avatar shows after returning from ActDiyPickPicHead. With a
     * custom head it decodes the file path that ProfileCache holds for the user id; with no cached
     * path, or no custom head, it shows ic_people; with no current user it changes nothing.
     */
    private void SetLocalHead() {
        LDUserInfo user = LDUserInfo.getCurrent();
        if (user != null) {
            if (user.hasCustomHead()) {//设置自定义头像
                String headPath;
                headPath = ProfileCache.getInstance().getCached(user.getUserId());
                if (headPath != null) {
                    Bitmap bmp = BitmapFactory.decodeFile(headPath);
                    headView.getHeadImageView().setImageBitmap(bmp);
                } else {
                    headView.getHeadImageView().setImageResource(R.drawable.ic_people);
                }
            } else {
                headView.getHeadImageView().setImageResource(R.drawable.ic_people);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The HeadView is made before setContentView because initView adds it into the header
        // layout; its size is 52dp converted to pixels by DensityUtil.
        headView = new HeadView(this);
        final int headSize = DensityUtil.dpToPx(this, 52.0F);
        headView.setHeadImageLayout(headSize, headSize);
        setContentView(R.layout.act_user_my_information_new);
        // initView must run before initData, which writes into the views that findViewById binds
        // there.
        initView();
        initData();
        // The server result arrives in onFinishFetchMyInformation, which refreshes the screen by
        // posting initData.
        execute(new MyInformationTask().setListener(this));
        ProfileNotifier.getInstance().addListener(this);

    }

    /**
     * Gives a button the green, clickable edit style with a padded label; used for nickname and
     * sex once the profile is complete, so those stay editable through dialogs.
     */
    final void setUpdateNameAndSexStatu(TextView view) {
        view.setText("   修改    ");
        view.setBackgroundResource(R.drawable.bg_quick_bk_selector);
        view.setTextColor(getResources().getColor(R.color.user_zone_green));
        view.setClickable(true);
    }

    /**
     * editable true gives a green, clickable "修改"; false gives a gray, unclickable "不可修改" with the
     * unavailable background.
     */
    final void setUpdateStatu(TextView view, boolean editable) {
        if (editable) {
            view.setText("修改");
            view.setBackgroundResource(R.drawable.bg_quick_bk_selector);
            view.setTextColor(getResources().getColor(R.color.user_zone_green));
            view.setClickable(true);
        } else {
            view.setText("不可修改");
            view.setBackgroundResource(R.drawable.bg_quick_unavailable_selector);
            view.setTextColor(getResources().getColor(R.color.user_zone_gray));
            view.setClickable(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ProfileNotifier.getInstance() != null) {
            ProfileNotifier.getInstance().removeListener(this);
        }
    }

    /**
     * Copies the current user into the views and sets the missUse flags and button states. It is
     * called from onCreate and again after each fetch, so it must stay safe to repeat.
     */
    final void initData() {
        LDUserInfo user = LDUserInfo.getCurrent();

        if (user != null) {
            title.setText("我的资料");
            userId.setText(user.getUserId());
            userName.setText(user.getNickname());
            level = user.getLevel();
            profession = user.getProfession();
            // The sex string is matched literally; any value other than 女 or 男 shows 未知 and leaves
            // sexId as it was.
            if (user.getSex().equals("女")) {
                userSex.setText("美女");
                sexId = 0;
            } else if (user.getSex().equals("男")) {
                userSex.setText("帅哥");
                sexId = 1;
            } else
                userSex.setText("未知");
            userType.setText(user.getLoginType());
            userJob.setText(profession);
            // The nickname counts as missing when it is empty or equals the user id text, e.g. id
            // "10086" with nickname "10086".
            missUseName = userId.getText().toString().equals(userName.getText().toString())
                    || userName.getText().toString().equals("");

            missUseSex = userSex.getText().toString().equals("未知");
            missUseJob = userJob.getText().toString().equals("未知")
                    || userJob.getText().toString().equals("");
            // If any of the three fields is missing, the edit row shows and all three buttons open
            // editInfo or a dialog. Otherwise the row hides, nickname and sex keep an edit label,
            // and profession is locked.
            if (missUseJob || missUseName || missUseSex) {
                editInfo.setVisibility(View.VISIBLE);
                setUpdateStatu(updateNicknameBtn, true);
                setUpdateStatu(updateSexBtn, true);
                setUpdateStatu(updateProfessBtn, true);
            } else {
                editInfo.setVisibility(View.GONE);
                setUpdateNameAndSexStatu(updateNicknameBtn);
                setUpdateNameAndSexStatu(updateSexBtn);
                setUpdateStatu(updateProfessBtn, false);
            }
            // Placeholder first; when online, setUserHead replaces it asynchronously, and offline
            // the avatar is built with an empty head path.
            headView.getHeadImageView().setImageResource(R.drawable.ic_people);

            if (DeviceInfo.getInstance().isNetworkConnected()) {
                setUserHead();
            } else {
                UserInfoItem infoItem;
                String jobString = "noProfession";
                // "noProfession" is sent unless showProfession is exactly 1; the same rule is
                // repeated in the sex dialog callback and setUserHead.
                if (user.getShowProfession() == 1)
                    jobString = profession;
                infoItem = ItemFactory.createVip(sexId, "", jobString, level);
                headView.setUserInfo(infoItem);
            }

            // Secret flag "0" means no security question is set, so the button offers to set one;
            // any other value shows it as set and locks the button.
            if (user.getSecretFlag().equals("0")) {
                userSecret.setText("未设置密保");
                updateSecretBtn.setBackgroundResource(R.drawable.bg_quick_bk_selector);
                updateSecretBtn.setText("设置密保");
                updateSecretBtn.setTextColor(getResources().getColor(
                        R.color.user_zone_green));
                updateSecretBtn.setClickable(true);
            } else {
                userSecret.setText("已设置密保");
                updateSecretBtn
                        .setBackgroundResource(R.drawable.bg_quick_unavailable_selector);
                updateSecretBtn.setText("不可修改");
                updateSecretBtn.setTextColor(getResources().getColor(
                        R.color.user_zone_gray));
                updateSecretBtn.setClickable(false);
            }

            String address = user.getAddress();
            userAddress.setText(address);
            userBirthday.setText(user.getBirthday());
            String sign = user.getSignature();
            // A null or empty signature shows the default signature string resource.
            if (sign == null || sign.length() == 0) {
                userSign.setText(getString(R.string.user_my_information_default_signature));
            } else {
                userSign.setText(user.getSignature());
            }
        }
        // The broadcast is sent on every call, including when there is no current user and after
        // each refetch.
        Intent intent1 = new Intent();
        intent1.setAction("co.jaldera.showshow.userLoginSuccess");
        sendBroadcast(intent1);
    }

    /**
     * Binds every view and sends all button clicks to onClick, which tells them apart by
     * reference.
     */
    private void initView() {
        title = (TextView) findViewById(R.id.lv_act_title);
        userId = (TextView) findViewById(R.id.user_my_information_value_user_id);
        userName = (TextView) findViewById(R.id.user_my_information_value_user_name);
        userSex = (TextView) findViewById(R.id.user_my_information_value_user_sex);
        userJob = (TextView) findViewById(R.id.user_my_information_value_user_job);
        userType = (TextView) findViewById(R.id.user_my_information_value_user_type);
        userAddress = (TextView) findViewById(R.id.user_my_information_value_user_address);
        userBirthday = (TextView) findViewById(R.id.user_my_information_value_user_birthday);
        userSign = (TextView) findViewById(R.id.user_my_information_value_user_sign);
        userSecret = (TextView) findViewById(R.id.user_my_information_value_user_secret);

        updateNicknameBtn = (TextView) findViewById(R.id.user_my_information_update_nickname_btn);
        updateNicknameBtn.setOnClickListener(this);

        updateSexBtn = (TextView) findViewById(R.id.user_my_information_update_sex_btn);
        updateSexBtn.setOnClickListener(this);

        updateProfessBtn = (TextView) findViewById(R.id.user_my_information_update_job_btn);
        updateProfessBtn.setOnClickListener(this);

        LinearLayout layout = (LinearLayout) findViewById(R.id.user_my_information_header);

        layout.addView(headView);

        editInfo = findViewById(R.id.user_my_information_edit);
        editInfo.setOnClickListener(this);

        updateAddressBtn = findViewById(R.id.user_my_information_update_address_btn);
        updateAddressBtn.setOnClickListener(this);

        updateBirthdayBtn = findViewById(R.id.user_my_information_update_birthday_btn);
        updateBirthdayBtn.setOnClickListener(this);

        updateSignBtn = findViewById(R.id.user_my_information_update_sign_btn);
        updateSignBtn.setOnClickListener(this);

        updateSecretBtn = (TextView) findViewById(R.id.user_my_information_update_secret_btn);
        updateSecretBtn.setOnClickListener(this);
        btn_back = findViewById(R.id.lv_common_back_btn);
        btn_back.setOnClickListener(this);
        btn_back.setVisibility(View.VISIBLE);

        editHead = findViewById(R.id.user_my_information_edit_head);
        editHead.setOnClickListener(this);

        // Applies the repeat-tile background to each row container.
        fixBackgroundRepeat(findViewById(R.id.user_my_information_user_id));
        fixBackgroundRepeat(findViewById(R.id.user_my_information_user_type));
        fixBackgroundRepeat(findViewById(R.id.settings_app_name_show_value_user_name));
        fixBackgroundRepeat(findViewById(R.id.user_my_information_user_sex));
        fixBackgroundRepeat(findViewById(R.id.user_my_information_user_job));
        fixBackgroundRepeat(findViewById(R.id.user_my_information_user_address));
        fixBackgroundRepeat(findViewById(R.id.user_my_information_user_birthday));
        fixBackgroundRepeat(findViewById(R.id.user_my_information_user_secret));
        fixBackgroundRepeat(findViewById(R.id.user_my_information_user_sign));
    }

    /**
     * Only a BitmapDrawable background changes. mutate() comes first so the new tile mode does not
     * reach other views that share the same drawable state.
     */
    private static void fixBackgroundRepeat(View view) {
        Drawable bg = view.getBackground();
        if (bg != null) {
            if (bg instanceof BitmapDrawable) {
                BitmapDrawable bmp = (BitmapDrawable) bg;
                bmp.mutate();
                bmp.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        SetLocalHead();
    }

    /**
     * Back is consumed and runs goBack for its fade animation; other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                goBack();
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    private void goBack() {
        finish();
        overridePendingTransition(R.anim.external_alpha_page_enter, R.anim.external_alpha_page_exit);
    }

    /**
     * Compares the clicked view by reference with the bound fields; a view that matches none of
     * them does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v == btn_back) {
            goBack();
        } else if (v == editInfo) {
            editInfo();
        } else if (v == editHead) {
            ActDiyPickPicHead.show(this, false, "edithead");
        } else if (v == updateAddressBtn) {
            String address = "";
            if (userAddress.getText() != null) {
                address = userAddress.getText().toString();
            }
            // PersonalInfoDialog gets kind 0 for address and 1 for birthday below, each with the
            // current text as its starting value.
            final PersonalInfoDialog infoDialog = new PersonalInfoDialog(this, 0, address);
            infoDialog.show();
        } else if (v == updateBirthdayBtn) {
            String birthday = "";
            if (userBirthday.getText() != null) {
                birthday = userBirthday.getText().toString();
            }
            final PersonalInfoDialog birDialog = new PersonalInfoDialog(this, 1, birthday);
            birDialog.show();
        } else if (v == updateSignBtn) {
            String sign = "";
            if (userSign.getText() != null) {
                sign = userSign.getText().toString();
            }
            final SignatureDialog signatureDialog = new SignatureDialog(this, sign);
            signatureDialog.show();
        } else if (v == updateSecretBtn) {
            // Opens the security-question screen marked as coming from profile update;
            // OnUpdateSecret later locks the button.
            Intent intent = new Intent(this, ActUserAssociatePasswordProtect.class);
            intent.putExtra("type", ActUserAssociatePasswordProtect.FROM_UPDATEINFO);
            startActivity(intent);
            overridePendingTransition(R.anim.page_open, R.anim.page_close);
        } else if (v == updateProfessBtn) {
            editInfo();
        } else if (v == updateNicknameBtn) {
            // Rechecked here because the nickname text may have changed since initData, through
            // the nickname dialog or OnUpdateOther.
            missUseName = userId.getText() != null && (userId.getText().toString().equals(userName.getText().toString())
                    || userName.getText().toString().equals(""));
            if (missUseName) {
                editInfo();
            } else {
                final NicknameDialog nicknameDialog = new NicknameDialog(this, new NicknameChangeListener() {
                    @Override
                    public void onSuccessChangeNickName(final String name) {
                        // The new name only updates the text view here; nothing is saved to
                        // LDUserInfo in this callback.
                        post(new Runnable() {
                            @Override
                            public void run() {
                                userName.setText(name);
                            }
                        });
                    }
                });
                nicknameDialog.show();
            }
        } else if (v == updateSexBtn) {
            // Sex still shown as 未知 sends the user to editInfo instead of the sex dialog.
            missUseSex = userSex.getText() != null && userSex.getText().toString().equals("未知");
            if (missUseSex) {
                editInfo();
            } else {
                final SexDialog sexDialog = new SexDialog(this, new SexChangeListener() {
                    @Override
                    public void onSuccessChangeSex(final int sex) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                UserInfoItem infoItem;
                                // sex 0 maps to 美女 and sexId 0; any other value maps to 帅哥 and
                                // sexId 1. The avatar is then rebuilt with an empty head path.
                                if (sex == 0) {
                                    userSex.setText("美女");
                                    sexId = 0;
                                } else {
                                    userSex.setText("帅哥");
                                    sexId = 1;
                                }
                                String jobString = "noProfession";
                                // Unlike initData, this does not check that the current user is
                                // non-null before reading showProfession.
                                if (LDUserInfo.getCurrent().getShowProfession() == 1)
                                    jobString = profession;
                                infoItem = ItemFactory.createVip(sexId, "", jobString, level);
                                headView.setUserInfo(infoItem);
                            }
                        });
                    }
                });
                sexDialog.show();
            }
        }
    }

    /**
     * Skips the update when the address view is not bound. Otherwise it calls
     * LoginManager.autoLogin(true), shows the address and saves the id through withAccountType.
     */
    @Override
    public void OnUpdateAddress(final String address, final String id) {
        post(new Runnable() {
            @Override
            public void run() {
                if (userAddress != null) {
                    LoginManager.autoLogin(true);
                    userAddress.setText(address);
                    LDUserInfo.edit().withAccountType(id).save();
                }
            }
        });
    }

    /**
     * Marks the profile complete, matching initData's complete branch, and shows the returned
     * name, sex and job as given.
     */
    @Override
    public void OnUpdateOther(final String name, final String sex, final String job) {
        post(new Runnable() {
            @Override
            public void run() {
                setUpdateNameAndSexStatu(updateNicknameBtn);
                setUpdateNameAndSexStatu(updateSexBtn);
                setUpdateStatu(updateProfessBtn, false);
                editInfo.setVisibility(View.GONE);
                userName.setText(name);
                userSex.setText(sex);
                userJob.setText(job);
            }
        });
    }

    /**
     * Same pattern as the address update; the birthday is saved through withMibaoType.
     */
    @Override
    public void OnUpdateBirthday(final String birthday) {
        post(new Runnable() {
            @Override
            public void run() {
                if (userBirthday != null) {
                    LoginManager.autoLogin(true);
                    userBirthday.setText(birthday);
                    LDUserInfo.edit().withMibaoType(birthday).save();
                }
            }
        });
    }

    /**
     * Puts the screen in the same locked state as initData's branch for a set secret flag.
     */
    @Override
    public void OnUpdateSecret() {
        post(new Runnable() {
            @Override
            public void run() {
                userSecret.setText("已设置密保");
                updateSecretBtn.setBackgroundResource(R.drawable.bg_quick_unavailable_selector);
                updateSecretBtn.setText("不可修改");
                updateSecretBtn.setTextColor(getResources().getColor(R.color.user_zone_gray));
                updateSecretBtn.setClickable(false);
            }
        });

    }

    /**
     * Left empty, so age and constellation updates change nothing on this screen.
     */
    public void OnUpdateAge(String age) {
    }

    public void OnUpdateConstellation(String name) {
    }

    /**
     * Shows the new signature and saves it through withSignature; it does nothing if the signature
     * view is unbound.
     */
    @Override
    public void OnUpdateSign(final String sign) {
        post(new Runnable() {
            @Override
            public void run() {
                if (userSign != null) {
                    LoginManager.autoLogin(true);
                    userSign.setText(sign);
                    LDUserInfo.edit().withSignature(sign).save();
                }
            }
        });
    }

    /**
     * Returns the loading view inside this layout.
     */
    public View getLoadingView() {
        return this.findViewById(R.id.act_user_my_information_new_loading);
    }

    /**
     * Escapes quotes, parses the reply and maps its code to UserResultCode. On SUCCESS it copies
     * jobName, nickname and sexName into the builder fields named here and saves; on any other
     * code it shows that code's message. Any exception skips the saving, but initData is still
     * posted in every case.
     */
    @Override
    public void onFinishFetchMyInformation(String arg) {
        try {
            String data = QuoteEscaper.escapeQuotes(arg);
            JSONObject jsonObject = new JSONObject(data);
            int errorCode = jsonObject.getInt("code");
            UserResultCode code = UserResultCode.fromCode(errorCode);
            if (code.equals(UserResultCode.SUCCESS)) {
                JSONObject infoObject = jsonObject.getJSONObject("info");
                String jobName = infoObject.getString("jobName");
                String nickname = infoObject.getString("nickname");
                String sexName = infoObject.getString("sexName");
                UserInfoBuilder builder = LDUserInfo.edit();
                builder.constellation = jobName;
                builder.job = nickname;
                builder.levelName = sexName;
                // "secreted" is optional; when it is absent, builder.birthday is left untouched.
                if (infoObject.has("secreted")) {
                    builder.birthday = infoObject.getString("secreted");
                }
                builder.save();
            } else {
                showToast(code.getMessage());
            }
        } catch (Exception e) {
        }
        post(new Runnable() {// 更新视图
            @Override
            public void run() {
                initData();
            }
        });

    }

    /**
     * Only users with a custom head trigger the request. userid and ssid are read on the calling
     * thread before the new thread starts.
     */
    void setUserHead() {
        final LDUserInfo user = LDUserInfo.getCurrent();

        if (user != null) {
            if (user.hasCustomHead()) {
                final String userid = user.getUserId();
                final String ssid = user.getSsid();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        new Object() {
                            public void onNoLogin() {
                            }
                        };

                        // The response is escaped and parsed. isValid then accepts it only when
                        // code is 1, and info.image becomes the head path in a posted createVip
                        // call. onFail and invalid replies leave the placeholder in place.
                        new AvatarRequest(userid, ssid).build(new HttpCallback() {
                            @Override
                            public void onCallback(String data) {
                                String responseData = QuoteEscaper.escapeQuotes(data);
                                JSONObject object;
                                try {
                                    object = new JSONObject(responseData);
                                    if (ActMyInformation.this.isValid(responseData)) {
                                        final String headPath = object.getJSONObject("info").getString("image");
                                        post(new Runnable() {
                                            @Override
                                            public void run() {
                                                LDUserInfo user = LDUserInfo.getCurrent();
                                                if (user != null) {
                                                    String jobString = "noProfession";
                                                    if (user.getShowProfession() == 1)
                                                        jobString = profession;
                                                    UserInfoItem infoItem;
                                                    infoItem = ItemFactory.createVip(sexId, headPath, jobString, level);
                                                    headView.setUserInfo(infoItem);
                                                }
                                            }
                                        });
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFail() {

                            }
                        });
                    }
                }).start();
            }
        }
    }

    /**
     * Returns true only for parseable JSON whose "code" is exactly 1. A missing code, any other
     * number or malformed text gives false.
     */
    final boolean isValid(String jsonData) {
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            if (jsonObject.has("code")) {
                int code = jsonObject.getInt("code"); // 错误号
                if (code == 1)
                    return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Needs a network connection, otherwise it shows a toast. Each field that is already set is
     * passed as its current text under missName, missSex or missJob. Only when all three are
     * missing is missAll "ALL" sent, and then with no other extras. Example: with only the name
     * missing, the intent carries missSex and missJob.
     */
    private void editInfo() {
        if (DeviceInfo.getInstance().isNetworkConnected()) {
            Intent intent = new Intent(ActMyInformation.this, ActPrefectPersonalInfo.class);
            if (!missUseName) {
                intent.putExtra("missName", userName.getText() != null ? userName.getText().toString() : "");
            }
            if (!missUseSex) {
                intent.putExtra("missSex", userSex.getText() != null ? userSex.getText().toString() : "");
            }
            if (!missUseJob) {
                intent.putExtra("missJob", userJob.getText() != null ? userJob.getText().toString() : "");
            }
            if (missUseJob && missUseName && missUseSex) {
                intent.putExtra("missAll", "ALL");
            }
            startActivity(intent);
        } else {
            showToast("木有网络的话，改不了啦--!");
        }
    }
}
