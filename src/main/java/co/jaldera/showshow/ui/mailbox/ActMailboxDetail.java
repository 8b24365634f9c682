/*
 * Runs a private-message conversation with one other user: it shows the thread, lets the user type
 * text or emoji, attach a recommended work looked up by ID, and send. The thread is handed over
 * through MyApplication's page state: show stores it and onCreate takes it and clears it.
 * SendPostTask reports progress back through the SendPostDelegate callbacks. New messages arrive
 * from MessageNotifier and from the shared MessagePoller, which onResume sets up for this talker
 * and onStop, finish and onDestroy reset. Callbacks pass their UI work to post, and _ifcanback
 * blocks the back key while a send is in progress.
 */
package co.jaldera.showshow.ui.mailbox;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.a.c.util.ToastUtils;
import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;
import co.jaldera.showshow.category2.ResponseParser;
import co.jaldera.showshow.category2.WorkInfoRequest;
import co.jaldera.showshow.dialog2.MessageDialog;
import co.jaldera.showshow.global.EmojiExproessFragment;
import co.jaldera.showshow.list.MessageAdapter;
import co.jaldera.showshow.model.profile.MessageBanner;
import co.jaldera.showshow.model.profile.MessageThread;
import co.jaldera.showshow.model.profile.ThreadRef;
import co.jaldera.showshow.model.profile.UserThread;
import co.jaldera.showshow.model.message.Notice;
import co.jaldera.showshow.model.message.NoticeSource;
import co.jaldera.showshow.model.message.UserNotice;
import co.jaldera.showshow.model.social.Emoticon;
import co.jaldera.showshow.social.SendPostDelegate;
import co.jaldera.showshow.social.SendPostTask;
import co.jaldera.showshow.ui.base.BaseActivity;
import co.jaldera.showshow.ui.new_wallpaperdetail.ui.ActWallpaperDetailNew;
import co.jaldera.showshow.ui.wallpaper.ActDownloadWallPaper;
import co.jaldera.showshow.util.feed.MessageManager;
import co.jaldera.showshow.util.feed.MessageNotifier;
import co.jaldera.showshow.util.feed.MessagePoller;
import co.jaldera.showshow.util.feed.NewMessageListener;
import co.jaldera.showshow.util.feed.TimeStamped;
import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.view.ConfirmDialogListener;

import java.util.LinkedList;
import java.util.List;

public class ActMailboxDetail
extends BaseActivity
implements ViewPager.OnPageChangeListener, View.OnClickListener, SendPostDelegate, NewMessageListener
{
  /**
   * Intent extra key for prefilled draft text; it is the same key the four-argument show writes
   * and getWarnContent reads.
   */
  private static final String KEY_CONTENT = "content";
  public static final String KEY_MSG_ID = "id";
  /**
   * Intent extra key for the talker's display name; onCreate closes the screen when this extra is
   * missing.
   */
  public static final String NAME = "name";
  private View _confirmBtn;
  private View _expressionImg;
  private TextView _recomdDiy;
  EditText _contentTxt;
  /**
   * False from onStartSend until onSuccessSend, onSendError, onSendContentEmpty or onNoLogin sets
   * it back; while false the back key does not finish the activity.
   */
  boolean _ifcanback = true;
  MessageAdapter adapter;
  private View backBtn;
  /**
   * Work attached to the next message; recomdDiyWar sets it from a successful lookup, and a
   * successful send or a tap on deleteWar sets it back to null.
   */
  MessageBanner bean;
  View warGroup;
  ImageView warIco;
  TextView warName;
  /**
   * The attached work's bannerId; a tap on warView passes it to Long.parseLong to open the work's
   * detail screen.
   */
  String warId;
  private TextView deleteWar;
  MessageDialog dialog;
  ListView detailListView;
  private EmojiExproessFragment emojisFrag;
  private View inputView;
  private String name;
  /**
   * Conversation taken from application page state in onCreate; onReceiveNewMessage appends
   * matching notices to it, and onResume's poller reads its timestamp.
   */
  MessageThread sessionbean;
  private View warView;
  
  /**
   * Builds the adapter only when the thread has at least one entry, so an empty thread leaves the
   * list without an adapter until updateListView creates one.
   */
  private void fetchData()
  {
    post(new Runnable()
    {
      public void run()
      {
        if (sessionbean.getEntries().size() > 0)
        {
          adapter = new MessageAdapter(ActMailboxDetail.this, sessionbean);
          detailListView.setAdapter(adapter);
          adapter.notifyDataSetChanged();
        }
      }
    });
  }
  
  final View getLoadingView()
  {
    return findViewById(R.id.loading);
  }
  
  /**
   * Only a UserThread has a counterpart ID; for any other thread this returns null, so onResume
   * skips polling and onReceiveNewMessage matches nothing, because equalsIgnoreCase(null) is
   * false.
   */
  private String getTakler()
  {
    if ((sessionbean != null) && ((sessionbean instanceof UserThread))) {
      return ((UserThread)sessionbean).getUserId();
    }
    return null;
  }
  
  private String getWarnContent()
  {
    return getIntent().getStringExtra("content");
  }
  
  /**
   * Acts only when some view holds focus; any exception is printed and swallowed, so a failed hide
   * never breaks the calling flow.
   */
  private void hideKeyboard()
  {
    try
    {
      View focusedView = getCurrentFocus();
      if (focusedView != null) {
        ((InputMethodManager)getSystemService("input_method")).hideSoftInputFromWindow(focusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
      }
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Looks up views in the inflated layout, so it must run after setContentView(); it also fills
   * the input from the content extra when that extra is not empty.
   */
  @SuppressLint("WrongViewCast")
private void initComponents()
  {
    this.backBtn = findViewById(R.id.titlebar_back);
    this.backBtn.setOnClickListener(this);
    this._contentTxt = ((EditText)findViewById(R.id.public_message_et));
    this._contentTxt.setOnClickListener(this);
    if (!TextUtils.isEmpty(getWarnContent())) {
      this._contentTxt.setText(getWarnContent());
    }
    this._contentTxt.addTextChangedListener(new TextWatcher()
    {
      public void afterTextChanged(Editable editable)
      {
        // Any edit that leaves at most 10 lines passes through untouched.
        if (ActMailboxDetail.this._contentTxt.getLineCount() <= 10) {
          return;
        }
        // Over 10 lines: remove the character before the cursor, or the last one
        String text = editable.toString();
        int selection = ActMailboxDetail.this._contentTxt.getSelectionStart();
        String trimmed;
        // With a selected range, or the cursor at either end, the last character is dropped;
        // otherwise the character before the cursor goes, e.g. "abc" with the cursor at 2 becomes
        // "a" + "c" = "ac".
        if ((selection != ActMailboxDetail.this._contentTxt.getSelectionEnd()) || (selection >= text.length()) || (selection <= 0)) {
          trimmed = text.substring(0, -1 + editable.length());
        } else {
          trimmed = text.substring(0, selection - 1) + text.substring(selection);
        }
        // setText fires this watcher again, so trimming repeats one character at a time until the
        // line count is 10 or fewer; the cursor then moves to the end.
        ActMailboxDetail.this._contentTxt.setText(trimmed);
        Editable current = ActMailboxDetail.this._contentTxt.getText();
        if (current != null) {
          ActMailboxDetail.this._contentTxt.setSelection(current.length());
        }
      }
      
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
      
      public void onTextChanged(CharSequence s, int start, int before, int count)
      {
        // onTextChanged runs before afterTextChanged, so text that reaches more than 11 lines,
        // such as a large paste, is cleared completely and a toast is shown, instead of being
        // trimmed.
        if (ActMailboxDetail.this._contentTxt.getLineCount() > 11)
        {
          ActMailboxDetail.this._contentTxt.setText("");
          ToastUtils.showToast("文本无效，已超过所规定的行数！");
        }
      }
    });
    this._expressionImg = findViewById(R.id.public_expression_ib);
    this._expressionImg.setOnClickListener(this);
    this._confirmBtn = findViewById(R.id.public_confirm_bt);
    this._confirmBtn.setOnClickListener(this);
    this._recomdDiy = ((TextView)findViewById(R.id.public_remond_diy));
    this._recomdDiy.setOnClickListener(this);
    View openVipView = findViewById(R.id.c_home_openvip);
    openVipView.setVisibility(View.VISIBLE);
    openVipView.setOnClickListener(this);
    this.inputView = findViewById(R.id.public_message_sv);
    this.inputView.setOnClickListener(this);
    this.warIco = ((ImageView)findViewById(R.id.letter_war_show_ico));
    this.warName = ((TextView)findViewById(R.id.letter_war_show_name));
    this.warGroup = findViewById(R.id.letter_war_info);
    this.warView = findViewById(R.id.letter_war_show);
    this.warView.setOnClickListener(this);
    this.deleteWar = ((TextView)findViewById(R.id.letter_error_war_item));
    this.deleteWar.setOnClickListener(this);
    this.detailListView = ((ListView)findViewById(R.id.lv_mailbox_detail));
  }
  
  /**
   * Needs _contentTxt already set, because the emoji fragment inserts into that field; onCreate
   * calls it after initComponents.
   */
  private void initEmojis()
  {
    this.emojisFrag = ((EmojiExproessFragment)getSupportFragmentManager().findFragmentById(R.id.public_emoji_expression_fr));
    this.emojisFrag.setEmojiData(Emoticon.defaultEmoticons(), this._contentTxt);
  }
  
  /**
   * Runs on the inflated view before it becomes the content view; name is non-null here because
   * onCreate returns early without it.
   */
  private void initTitlebar(View titlebar)
  {
    titlebar.findViewById(R.id.titlebar_back).setVisibility(View.VISIBLE);
    TextView titleView = (TextView)titlebar.findViewById(R.id.titlebar_title);
    String title = getString(R.string.mail_title, new Object[] { this.name });
    SpannableString spannable = new SpannableString(title);
    int start = title.indexOf(this.name);
    int end = start + this.name.length();
    // The colour covers only the first occurrence of name.
    spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c_home_purple)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    titleView.setText(spannable);
  }
  
  /**
   * Asks for a work ID in a dialog; an empty entry only dismisses the dialog, otherwise the
   * loading view is shown until one of the three post-based outcomes hides it.
   */
  private void recomdDiyWar()
  {
    this.dialog = new MessageDialog(this, false, false);
    this.dialog.setDialogContent("请输入您要推荐的DIY作品ID:");
    this.dialog.visableEditext();
    this.dialog.setOnDialogEventListener(new ConfirmDialogListener()
    {
      public void onCancelBtnPressed()
      {
        ActMailboxDetail.this.dialog.dismiss();
      }
      
      public void onConfirmBtnPressed()
      {
        String workId = ActMailboxDetail.this.dialog.getEditextContent();
        if ((workId == null) || (workId.length() == 0))
        {
          ActMailboxDetail.this.dialog.dismiss();
          return;
        }
        ActMailboxDetail.this.getLoadingView().setVisibility(View.VISIBLE);
        WorkInfoRequest.forId(workId).build(new HttpCallback()
        {
          public void onCallback(String response)
          {
            // A failed response and a response that parses to no banner both lead to the same
            // wrong-ID dialog, while a transport failure shows the network dialog.
            if (ResponseParser.isSuccess(response))
            {
              ActMailboxDetail.this.bean = MessageBanner.parseBanner(response);
              if (ActMailboxDetail.this.bean != null)
              {
                ActMailboxDetail.this.warId = ActMailboxDetail.this.bean.bannerId;
                ActMailboxDetail.this.transforHelper(ActMailboxDetail.this.bean);
              }
              else
              {
                ActMailboxDetail.this.showErrorDialog();
              }
            }
            else
            {
              ActMailboxDetail.this.showErrorDialog();
            }
          }
          
          public void onFail()
          {
            ActMailboxDetail.this.showNetErrorDialog();
          }
        });
      }
    });
    this.dialog.show();
  }
  
  /**
   * Sets the title on the inflated view and then calls the View overload, so the title is in place
   * before the layout is attached.
   */
  private void setContentView()
  {
    View contentView = getLayoutInflater().inflate(R.layout.activity_mailbox_detail, null);
    initTitlebar(contentView);
    setContentView(contentView);
  }
  
  /**
   * For each of the three dots, 0 gives the normal image and any other value gives the selected
   * image.
   */
  private void setCurrentPointPositon(int first, int second, int third)
  {
    if (first == 0) {
      ((ImageView)findViewById(R.id.first_point_pager_show)).setImageResource(R.drawable.point_choiceness_normal);
    } else {
      ((ImageView)findViewById(R.id.first_point_pager_show)).setImageResource(R.drawable.point_choiceness_click);
    }
    if (second == 0) {
      ((ImageView)findViewById(R.id.second_point_pager_show)).setImageResource(R.drawable.point_choiceness_normal);
    } else {
      ((ImageView)findViewById(R.id.second_point_pager_show)).setImageResource(R.drawable.point_choiceness_click);
    }
    if (third == 0) {
      ((ImageView)findViewById(R.id.third_point_pager_show)).setImageResource(R.drawable.point_choiceness_normal);
    } else {
      ((ImageView)findViewById(R.id.third_point_pager_show)).setImageResource(R.drawable.point_choiceness_click);
    }
  }
  
  /**
   * Puts the thread record for key into application page state before starting the activity;
   * onCreate reads it back, and a null record makes onCreate close the screen.
   */
  public static void show(Activity activity, String key, String name)
  {
    MyApplication.instance.setPageState(MessageManager.getInstance().getRecordByKey(key));
    Intent intent = new Intent();
    intent.putExtra("name", name);
    intent.setClass(activity, ActMailboxDetail.class);
    activity.startActivity(intent);
    activity.overridePendingTransition(R.anim.f_slide_in_side, R.anim.f_slide_out_side);
  }
  
  /**
   * Same as the three-argument form, plus a content extra that initComponents puts into the input
   * field.
   */
  public static void show(Activity activity, String key, String name, String content)
  {
    MyApplication.instance.setPageState(MessageManager.getInstance().getRecordByKey(key));
    Intent intent = new Intent();
    intent.putExtra("name", name);
    intent.putExtra("content", content);
    intent.setClass(activity, ActMailboxDetail.class);
    activity.startActivity(intent);
    activity.overridePendingTransition(R.anim.f_slide_in_side, R.anim.f_slide_out_side);
  }
  
  /**
   * Hides the loading view and reports an invalid work ID, with a second line about where the ID
   * can be found.
   */
  final void showErrorDialog()
  {
    post(new Runnable()
    {
      public void run()
      {
        getLoadingView().setVisibility(View.GONE);
        MessageDialog errorDialog = new MessageDialog(ActMailboxDetail.this);
        errorDialog.visableContent2();
        errorDialog.setDialogContent("对不起,您输入的ID有误,请重新输入。");
        errorDialog.setDialogContent2("\n作品的ID在预览的界面可以查到。");
        errorDialog.show();
      }
    });
  }
  
  /**
   * Hides the loading view and asks the user to retry because the network is unstable.
   */
  final void showNetErrorDialog()
  {
    post(new Runnable()
    {
      public void run()
      {
        getLoadingView().setVisibility(View.GONE);
        MessageDialog netErrorDialog = new MessageDialog(ActMailboxDetail.this);
        netErrorDialog.setDialogContent("当前网络环境不稳定,请重试。");
        netErrorDialog.show();
      }
    });
  }
  
  /**
   * Reveals the attached-work card with the banner's image, using a default icon as the
   * placeholder, and its title.
   */
  final void transforHelper(final MessageBanner banner)
  {
    post(new Runnable()
    {
      public void run()
      {
        getLoadingView().setVisibility(View.GONE);
        warGroup.setVisibility(View.VISIBLE);
        displayImage(banner.imageUrl, warIco, R.drawable.c_home_default_icon);
        warName.setText(banner.title);
      }
    });
  }
  
  /**
   * Unregisters from MessageNotifier and resets the poller; onDestroy does the same again, so both
   * paths leave no listener or polling behind.
   */
  @Override
  public void finish()
  {
    super.finish();
    MessageNotifier.getInstance((Context)this).removeListener(this);
    MessagePoller.getInstance(this).reset();
  }
  
  /**
   * When this is the only activity, it opens ActDownloadWallPaper as a following screen; otherwise
   * it plays the slide-back transition.
   */
  public void goBack()
  {
    finish();
    if(!MyApplication.instance.hasMultipleActivities()){
      ActDownloadWallPaper.show(this, false);
     }else{
      overridePendingTransition(R.anim.f_slide_left_in, R.anim.f_slide_right_out);
     }
  }
  
  /**
   * Dispatches on the identity of the tapped view; a view that matches none of the branches does
   * nothing.
   */
  @Override
  public void onClick(View view)
  {
    ThreadRef threadRef = null;
    View expressionView = this._expressionImg;
    if (view == expressionView)
    {
      hideKeyboard();
      this.emojisFrag.toggleVisibility();
    }
    else if (view == this._confirmBtn)
    {
      hideKeyboard();
      String content = "";
      if (this._contentTxt.getText() != null) {
        content = this._contentTxt.getText().toString();
      }
      // Sends only when a user is logged in; otherwise the tap only hides the keyboard. The
      // message carries the talker, the text, the current time and, when a work is attached, a
      // ThreadRef built from it.
      if (LDUserInfo.getCurrent() != null)
      {
        if (this.bean != null) {
          threadRef = ThreadRef.parseThreadRef(this.bean.bannerId, this.bean.title, this.bean.imageUrl);
        }
        execute(new SendPostTask(getTakler(), content, System.currentTimeMillis(), threadRef).setListener(this));
      }
    }
    else if (view == this.backBtn)
    {
      goBack();
    }
    else if (view == this._recomdDiy)
    {
      recomdDiyWar();
    }
    else if (view == this.warView)
    {
      if (this.warId != null) {
        ActWallpaperDetailNew.show(this, Long.parseLong(this.warId));
      }
    }
    else if (view == this.deleteWar)
    {
      this.warGroup.setVisibility(View.GONE);
      // Clears the input only if it still holds the fixed recommendation phrase, compared ignoring
      // case; text the user has edited stays.
      if ((this._contentTxt.getText() != null) && (this._contentTxt.getText().toString().equalsIgnoreCase("亲，我向您推荐一个作品"))) {
        this._contentTxt.setText("");
      }
      this.bean = null;
      this.warId = null;
    }
    else if (view == this.inputView)
    {
      // Refreshes the emoji panel, which the back key also uses while the panel is shown, then
      // forces focus and opens the soft keyboard on the input.
      this.emojisFrag.refreshView();
      this._contentTxt.requestFocus();
      this._contentTxt.setFocusable(true);
      this._contentTxt.setFocusableInTouchMode(true);
      if (this._contentTxt.getContext() != null) {
        ((InputMethodManager)this._contentTxt.getContext().getSystemService("input_method")).showSoftInput(this._contentTxt, 0);
      }
    }
  }
  
  /**
   * Order matters here: the name is checked first, and the page state is taken and cleared so a
   * later launch cannot reuse it. Views exist before fetchData and initEmojis use them, and the
   * thread's record is then deleted from MessageManager.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.name = getIntent().getStringExtra("name");
    if (this.name == null)
    {
      goBack(true);
    }
    else
    {
      this.sessionbean = MyApplication.instance.getPageState();
      MyApplication.instance.setPageState((MessageThread)null);
      if (this.sessionbean == null)
      {
        goBack(true);
        return;
      }
      hideKeyboard();
      setContentView();
      initComponents();
      fetchData();
      MessageNotifier.getInstance((Context)this).addListener((NewMessageListener)this);
      initEmojis();
      MessageManager.getInstance().deleteEntry(this.sessionbean);
    }
  }
  
  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    MessageNotifier.getInstance((Context)this).removeListener(this);
    MessagePoller.getInstance(this).reset();
  }
  
  /**
   * Marks every listed notice whose msgId matches as failed and redraws; the cast requires every
   * adapter message to be a UserNotice, and nothing happens while no adapter exists.
   */
  @Override
  public void onErrorResult(final int msgId)
  {
    post(new Runnable()
    {
      public void run()
      {
        if (adapter != null)
        {
          for (Notice notice : (List<Notice>)adapter.getMessages())
          {
            UserNotice userNotice = (UserNotice)notice;
            if (userNotice.getMsgId() == msgId) {
              userNotice.markFailed();
            }
          }
          adapter.notifyDataSetChanged();
        }
      }
    });
  }
  
  /**
   * While _ifcanback is false, back returns false without finishing; while the emoji panel is
   * shown, back refreshes the panel instead of leaving.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    boolean handled = false;
    // Back calls finish() directly, not goBack(), so neither
    // transition nor fallback screen applies.
    if (keyCode == KeyEvent.KEYCODE_BACK)
    {
      if (!this.emojisFrag.isShown()) {
        if (this._ifcanback)
        {
          finish();
          handled = true;
        }
      } else {
        this.emojisFrag.refreshView();
      }
    }
    else
    {
      handled = super.onKeyDown(keyCode, event);
    }
    return handled;
  }
  
  /**
   * Hides the loading view and allows back again; no message is sent.
   */
  public void onNoLogin()
  {
    post(new Runnable()
    {
      public void run()
      {
        findViewById(R.id.loading).setVisibility(View.GONE);
        ActMailboxDetail.this._ifcanback = true;
      }
    });
  }
  
  @Override
  public void onPageScrollStateChanged(int state) {}
  
  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
  
  /**
   * Pages 0, 1 and 2 each highlight exactly one dot; any other position leaves the dots as they
   * are.
   */
  @Override
  public void onPageSelected(int position)
  {
    switch (position)
    {
    default: 
      break;
    case 0: 
      setCurrentPointPositon(1, 0, 0);
      break;
    case 1: 
      setCurrentPointPositon(0, 1, 0);
      break;
    case 2: 
      setCurrentPointPositon(0, 0, 1);
    }
  }
  
  /**
   * Requires a logged-in user, since it reads the current UID directly. Each notice is appended at
   * most once per call, and the list is rebuilt once per batch however many notices match.
   */
  @Override
  public void onReceiveNewMessage(List notices)
  {
    if(notices==null){
      return;
    }
    String myId = LDUserInfo.getCurrent().getUid();
    String takler = getTakler();
    boolean update = false;
    for(Notice nt : (List<Notice>)notices){
      if((nt==null)||(nt.source()!=NoticeSource.User)){
        continue;
      }
      // IDs are compared ignoring case; e.g. with me "u1" and talker "u2", sender "u2" to user
      // "u1" is kept, while sender "u3" to user "u1" is dropped.
      UserNotice un = (UserNotice)nt;
      // keep only messages exchanged between the current user and this talker
      if((un.getSenderId().equalsIgnoreCase(myId)&&un.getUserId().equalsIgnoreCase(takler))
          ||(un.getSenderId().equalsIgnoreCase(takler)&&un.getUserId().equalsIgnoreCase(myId))
          ){
        sessionbean.addEntry(nt);
        update=true;
      }
    }
    if(update==true){
      updateListView();
    }
  }
  
  /**
   * Configures the shared MessagePoller singleton for this talker and starts it; onStop resets it,
   * so polling runs only while the screen is visible.
   */
  @Override
  protected void onResume()
  {
    super.onResume();
    if(getTakler()==null){
      return;
    }
    MessagePoller poller  = MessagePoller.getInstance(this);
    poller.userId = getTakler();
    poller.timeStamp = new TimeStamped(){
      @Override
      public long getTimeStamp() {
        // Evaluated on every call rather than captured once, so the poller always sees the
        // timestamp of the thread as it now stands, including newly appended entries.
        return sessionbean.getTimeStamp();
      }    
    };
    // A poller with no listener gets the no-op EMPTY listener; a poller with any listener,
    // including an EMPTY one set earlier, is pointed at this activity.
    if(poller.listener==null){
      poller.listener = NewMessageListener.EMPTY;
    }else{
      poller.listener = this;
    }
    poller.startPolling();
  }
  
  @Override
  public void onSendContentEmpty()
  {
    post(new Runnable()
    {
      public void run()
      {
        findViewById(R.id.loading).setVisibility(View.GONE);
        showToast(getString(R.string.mail_send_null));
        ActMailboxDetail.this._ifcanback = true;
      }
    });
  }
  
  @Override
  public void onSendError(final String message)
  {
    post(new Runnable()
    {
      public void run()
      {
        findViewById(R.id.loading).setVisibility(View.GONE);
        showToast(message);
        ActMailboxDetail.this._ifcanback = true;
      }
    });
  }
  
  @Override
  protected void onStart()
  {
    super.onStart();
  }
  
  /**
   * Blocks the back key and shows the loading view for the duration of the send.
   */
  public void onStartSend()
  {
    post(new Runnable()
    {
      public void run()
      {
        _ifcanback = false;
        findViewById(R.id.loading).setVisibility(View.VISIBLE);
      }
    });
  }
  
  @Override
  protected void onStop()
  {
    super.onStop();
    MessagePoller.getInstance(this).reset();
  }
  
  /**
   * Passes the sent notice through onReceiveNewMessage, so it is shown only if its sender and
   * receiver match this pair, then clears the input and the attached work.
   */
  @Override
  public void onSuccessSend(final UserNotice userNotice)
  {
    post(new Runnable(){
      @Override
      public void run() {
        List<Notice> notices = new LinkedList<Notice>();
        notices.add(userNotice);
        onReceiveNewMessage(notices);
        
        ActMailboxDetail.this.findViewById(R.id.loading).setVisibility(View.GONE);
        _contentTxt.setText("");
        warId = null;
        bean=null;
        warGroup.setVisibility(View.GONE);
        _ifcanback=true;
      }});
  }
  
  /**
   * Replaces the adapter with a new one instead of notifying the old one; an empty thread leaves
   * the current adapter in place.
   */
  public void updateListView()
  {
    post(new Runnable()
    {
      public void run()
      {
        if (sessionbean.getEntries().size() > 0) {
          adapter = new MessageAdapter(ActMailboxDetail.this, sessionbean);
          detailListView.setAdapter(adapter);
        }
      }
    });
  }
}
