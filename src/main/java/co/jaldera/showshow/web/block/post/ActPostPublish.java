/*
 * Runs a screen for writing and sending a new post: a title field, a content field that takes
 * emoji and at most three inline images, and an attachment list. Clicks go through onClick.
 * Sending trims both fields and passes them, with the attachments, to a PublishPresenter. The
 * presenter's progress and result callbacks come back through the PublishView and PostEditListener
 * methods, and each one is wrapped in a task object and handed to post. Gallery or camera images
 * arrive in onActivityResult, are re-encoded as JPEG into the files directory and inserted into
 * the content field. The activity is the BlockDataManager listener from onCreate until finish or
 * onDestroy swap in PostEditListener.EMPTY.
 */
package co.jaldera.showshow.web.block.post;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.view.BaseActivity;
import co.jaldera.showshow.view.MessageDialog;
import co.jaldera.showshow.web.block.common.BlockDataManager;
import co.jaldera.showshow.web.block.common.ImageHelper;
import co.jaldera.showshow.web.block.common.PostEditListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ActPostPublish extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener,
        View.OnFocusChangeListener, PostEditListener, PublishView {

    TextView titleText;
    private View backButton;
    private View sendButton;
    private View pictureButton;
    private View faceButton;
    private View attachmentButton;
    private EditText titleEdit;
    EditText contentEdit;
    /**
     * Emoji entries loaded in onCreate; their count sets how many grid pages setupEmojiPager
     * builds, so it must be filled before that call.
     */
    List emojiList;
    /**
     * Tracks whether the emoji panel is hidden, but only when setPanelHidden is used;
     * onFocusChange and the title click hide the panel directly and leave this flag as it was.
     */
    private boolean panelHidden = true;
    /**
     * Attachments sent with the post; onCreate starts it as an empty ArrayList, and a null value
     * is replaced by an empty list when sending.
     */
    List attachments;
    PublishPresenter publishPresenter;
    /**
     * When true, the back key with the panel hidden opens the exit dialog instead of leaving; when
     * false, the key is not consumed here.
     */
    boolean exitConfirmEnabled = true;
    /**
     * Set while a gallery result is being processed; onActivityResult ignores new results until
     * insertion or an exception clears it.
     */
    private boolean pickingImage = false;

    /**
     * Every show or hide that should keep panelHidden in step goes through here, and the face
     * button and back key read that flag to choose their action.
     */
    private void setPanelHidden(boolean hidden) {
        if (hidden) {
            findViewById(R.id.block_reply_panel).setVisibility(View.GONE);
        } else {
            findViewById(R.id.block_reply_panel).setVisibility(View.VISIBLE);
        }
        panelHidden = hidden;
    }

    /**
     * Each argument turns one of the three page dots on when nonzero and off when zero, so a call
     * lights any mix of the left, center and right dots.
     */
    private void updateIndicators(int first, int second, int third) {
        if (first == 0) {
            ((ImageView) findViewById(R.id.block_reply_page_indicator_left)).setImageResource(R.drawable.block_page_indicator_off);
        } else {
            ((ImageView) findViewById(R.id.block_reply_page_indicator_left)).setImageResource(R.drawable.block_page_indicator_on);
        }

        if (second == 0) {
            ((ImageView) findViewById(R.id.block_reply_page_indicator_center)).setImageResource(R.drawable.block_page_indicator_off);
        } else {
            ((ImageView) findViewById(R.id.block_reply_page_indicator_center)).setImageResource(R.drawable.block_page_indicator_on);
        }

        if (third == 0) {
            ((ImageView) findViewById(R.id.block_reply_page_indicator_right)).setImageResource(R.drawable.block_page_indicator_off);
        } else {
            ((ImageView) findViewById(R.id.block_reply_page_indicator_right)).setImageResource(R.drawable.block_page_indicator_on);
        }
    }

    // 模拟一次删除键，删除光标前的内容
    void sendDeleteKey() {
        // Only a key-down event is built, and it is fed straight to contentEdit, so one character
        // or span before the cursor is removed without going through the window's key dispatch.
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        contentEdit.onKeyDown(KeyEvent.KEYCODE_DEL, event);
    }

    @SuppressWarnings("unchecked")
    void showAttachments(List list) {
        // The row list is cleared first so that a repeated call replaces the shown attachments
        // instead of adding to them.
        LinearLayout layout = (LinearLayout) findViewById(R.id.block_compose_attachment_list);
        layout.removeAllViews();
        // The unchecked cast means each element must be an AttachmentInfo; any other type fails
        // with a ClassCastException while looping.
        for (AttachmentInfo attachment : (List<AttachmentInfo>) list) {
            View itemView = getLayoutInflater().inflate(R.layout.item_block_attachment, null);
            assert (itemView != null);
            TextView nameText = (TextView) itemView.findViewById(R.id.attachment_name);
            String name = attachment.name;
            SpannableString text = new SpannableString(name);
            // The underline covers the whole name, from 0 to its length.
            text.setSpan(new UnderlineSpan(), 0, name.length(), 33);
            nameText.setText(text);
            layout.addView(itemView);
        }
    }

    @SuppressWarnings("unchecked")
    private void setupEmojiPager() {
        // The panel starts hidden to match the initial panelHidden value of true.
        findViewById(R.id.block_reply_panel).setVisibility(View.GONE);
        ViewPager p = (ViewPager) findViewById(R.id.block_reply_pager);
        LinkedList list = new LinkedList();
        // Integer division plus one gives the page count: 45 emoji give 45/20+1 = 3 pages, and 40
        // also give 3, since an exact multiple still adds one.
        int pages = emojiList.size() / 20 + 1;
        for (int i = 0; i < pages; i++) {
            View localView = getLayoutInflater().inflate(R.layout.emoji_grid, null);
            assert (localView != null);
            GridView gv = (GridView) localView.findViewById(R.id.Grid);
            EmojiAdapter adapter = new EmojiAdapter(EmojiUtil.getPage(emojiList, i), this);
            gv.setAdapter(adapter);
            Drawable selector = getResources().getDrawable(R.drawable.img_grid_selector_holo);
            if (selector != null) {
                gv.setSelector(selector);
            }
            // The page index is kept as the grid's tag, and the grid itself goes to its click
            // listener.
            gv.setTag(i);
            gv.setOnItemClickListener(new EmojiClickListener(this, gv));
            list.addLast(localView);
        }
        EmojiPagerAdapter mAdapter = new EmojiPagerAdapter(this, list);
        p.setAdapter(mAdapter);
        // Page changes come back to onPageSelected, which moves the three indicator dots.
        p.setOnPageChangeListener(this);
    }


    private void showExitConfirm() {

        // The confirm button runs ExitConfirmListener; cancel only closes the dialog and keeps the
        // draft.
        MessageDialog dlg = new MessageDialog(this);
        dlg.setMessage((CharSequence) "是不是按错键了呢？\n\n退出编辑不会保存输入的内容，确认吗？");
        dlg.showCancelButton();
        dlg.setConfirmText("退出编辑");
        dlg.setCancelText("取消");
        dlg.setOnConfirmListener(new ExitConfirmListener(this));
        dlg.show();
    }

    @Override
    public final void onPublishStart() {
        // Every presenter callback below follows this pattern: the arguments are packed into a
        // task object bound to this activity and handed to post.
        post(new PublishStartTask(this));
    }

    @Override
    public final void onProgressUpdated(int p, int t, int c) {
        // The task gets the arguments in the order c, p, t, not in the order they arrive.
        post(new ProgressTask(this, c, p, t));
    }

    @Override
    public final void onErrorMessage(String m) {
        post(new ErrorTask(this, m));
    }

    @Override
    public final void onImageInserted(String b64, int index, int length) {
        post(new ImageInsertTask(this, index, length, b64));
    }

    @Override
    public final void onAttachmentsLoaded(List datas) {
        post(new AttachmentsTask(this, datas));
    }

    @Override
    public final void onPublishDone() {
        post(new PublishDoneTask(this));
    }

    @Override
    public final void onPublishFailed(String message) {
        post(new PublishErrorTask(this, message));
    }

    @Override
    public final void onUploadCancelled() {
        post(new UploadCancelTask(this));
    }

    @Override
    public final void onUploadReset() {
        post(new UploadResetTask(this));
    }

    @Override
    public final void onPublishFinish() {
        post(new PublishFailTask(this));
    }

    @Override
    public final void onRefresh() {
        post(new RefreshTask(this));
    }


    @Override
    public void finish() {
        super.finish();
        // Clearing the listener stops BlockDataManager from calling back into a closing screen;
        // onDestroy does the same.
        BlockDataManager.getInstance().setListener(PostEditListener.EMPTY);
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Stays null unless one of the branches below produces a path, and only a non-null path
        // leads to an insert at the end.
        String imagePath = null;
        // 结果码不等于取消时候
        if (!pickingImage && resultCode == RESULT_OK) {

            // Request code 1 is the gallery pick and 0 is the camera shot.
            if (requestCode == 1) {// 相册

                pickingImage = true;
                try {
                    Cursor c = this.getContentResolver().query(data.getData(), null,
                            null, null, null);
                    c.moveToFirst();
                    // The picked image's file path is read from the "_data" column of the first
                    // row the content resolver returns.
                    imagePath = c.getString(c.getColumnIndex("_data"));
                    Bitmap bitmap = ImageHelper.loadBitmap(imagePath);
                    // 重新压缩为JPEG后保存到应用目录
                    ByteArrayOutputStream bao = new ByteArrayOutputStream();
                    // Quality 100 keeps the full JPEG quality while writing a fresh copy that this
                    // activity owns.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bao);
                    byte[] b = bao.toByteArray();
                    try {
                        if (imagePath.equalsIgnoreCase(".gif")) {
                            // The copy is named after the current millisecond time, so repeated
                            // picks get different file names.
                            imagePath = getFilesDir().getAbsolutePath() + System.currentTimeMillis()+ ".gif";
                        } else {
                            imagePath = getFilesDir().getAbsolutePath() + System.currentTimeMillis()+ ".jpg";
                        }
                        File newImageFile = new File(imagePath);
                        FileOutputStream fos = new FileOutputStream(newImageFile);
                        try {
                            fos.write(b);
                            fos.flush();
                            fos.close();
                            imagePath = newImageFile.getAbsolutePath();
                            ImageHelper.loadBitmap(imagePath);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    c.close();
                    System.gc();
                } catch (Exception e) {
                    pickingImage = false;
                    showToast("亲，不支持从该应用中打开图片哦！");
                    e.printStackTrace();
                }

            } else if (requestCode == 0) {// 拍摄
                // The camera is expected to have written its shot to newImage.jpg in the files
                // directory; that file is re-encoded into a new timestamped copy.
                File tempFile = new File(getFilesDir(), "newImage.jpg");
                Bitmap bitmap = ImageHelper.loadBitmap(tempFile.getAbsolutePath());
                // 重新压缩为JPEG后保存到应用目录
                ByteArrayOutputStream bao = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bao);
                byte[] b = bao.toByteArray();
                try {
                    imagePath = getFilesDir().getAbsolutePath() + System.currentTimeMillis()+ ".jpg";
                    File newImageFile = new File(imagePath);
                    FileOutputStream fos = new FileOutputStream(newImageFile);
                    try {
                        fos.write(b);
                        fos.flush();
                        fos.close();
                        imagePath = newImageFile.getAbsolutePath();
                        ImageHelper.loadBitmap(imagePath);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }


                // After the copy, newImage.jpg is created empty if it is missing, so the fixed
                // camera target file exists for the next shot.
                File file2 = new File(getFilesDir(), "newImage.jpg");
                if (!file2.exists()) {
                    try {
                        file2.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }

        }
        if (imagePath != null) {
            ImageHelper helper = ImageHelper.getInstance();
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // The image is inserted into the content field with the screen width in pixels passed
            // as a size limit; the guard is cleared only here, after a successful path.
            helper.insertImage(contentEdit, imagePath, metrics.widthPixels);
            pickingImage = false;
        }


    }


    @Override
    public void onClick(View view) {
        if (view == backButton) {
            showExitConfirm();
        } else if (view == sendButton) {
            // The target id comes from the launching intent's "id" extra and is passed through
            // unchanged.
            final String id = getIntent().getStringExtra("id");
            String tmp;
            String content, title;
            // A null Editable is treated as an empty string; otherwise leading and trailing
            // whitespace is trimmed before publishing.
            if (contentEdit.getText() != null) {
                tmp = contentEdit.getText().toString();
                content = tmp.trim();
            } else {
                content = "";
            }
            if (titleEdit.getText() != null) {
                tmp = titleEdit.getText().toString();
                title = tmp.trim();
            } else {
                title = "";
            }
            if (attachments != null) {
                publishPresenter.publish(id, title, content, attachments);
            } else {
                publishPresenter.publish(id, title, content, new LinkedList());
            }
        } else if (view == faceButton) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is closed first so that it and the emoji panel are not both on screen,
            // then the panel is toggled.
            imm.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
            if (panelHidden) {
                setPanelHidden(false);
            } else {
                setPanelHidden(true);
            }
        } else if (view == pictureButton) {
            setPanelHidden(true);
            String content;
            if (contentEdit.getText() != null) {
                content = contentEdit.getText().toString();
            } else {
                content = "";
            }
            // Counts images already in the text: with 2 the chooser opens, with 3 the toast blocks
            // a fourth.
            int number = ImageHelper.getInstance().countImages(content);
            //最多插入3张图片
            if (number < 3) {
                new ChooseImageDialog(this).show();
            } else {
                showToast("选择的图片不能超过3张");
            }
        } else if (view == attachmentButton) {
            setPanelHidden(true);
            if (attachments != null) {
                // The attachment screen is opened with the current list when there is one, so
                // earlier choices carry over.
                ActAttachmentList.startWithAttachments(this, attachments);
            } else {
                ActAttachmentList.start(this);
            }
        } else if (view == contentEdit) {
            setPanelHidden(true);
        } else if (view == titleEdit) {
            // Hides the panel without updating panelHidden, unlike the content field click above.
            findViewById(R.id.block_reply_panel).setVisibility(View.GONE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }



    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is built before the layout; it only needs this activity as both context
        // and view.
        publishPresenter = new PublishPresenter(this, this);
        attachments = new ArrayList();
        emojiList = EmojiUtil.getEmojis();
        setContentView(R.layout.activity_post_publish);
        titleEdit = (EditText) findViewById(R.id.block_compose_title);
        titleEdit.setFocusable(true);
        titleEdit.setFocusableInTouchMode(true);
        // The title field takes focus first so typing starts there.
        titleEdit.requestFocus();
        titleEdit.setOnFocusChangeListener(this);
        titleEdit.setOnClickListener(this);

        contentEdit = (EditText) findViewById(R.id.block_compose_content);
        contentEdit.setOnClickListener(this);

        titleText = (TextView) findViewById(R.id.shortcut_title);
        pictureButton = findViewById(R.id.block_reply_picture);
        pictureButton.setOnClickListener(this);
        faceButton = findViewById(R.id.block_reply_face);
        faceButton.setOnClickListener(this);
        attachmentButton = findViewById(R.id.block_compose_attachment);
        attachmentButton.setOnClickListener(this);
        backButton = findViewById(R.id.shortcut_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        sendButton = findViewById(R.id.shortcut_do);
        sendButton.setOnClickListener(this);
        ((ImageView) findViewById(R.id.shortcut_do_image)).setBackgroundResource(R.drawable.block_icon_approval);
        //设置发帖
        ((TextView) findViewById(R.id.shortcut_do_text)).setText("发帖");

        setupEmojiPager();
        // Registered last, after every view is bound, so callbacks that reach showAttachments or
        // the fields find them set.
        BlockDataManager.getInstance().setListener(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Repeats the reset done in finish, so the listener is cleared even when the activity is
        // destroyed without finish being called.
        BlockDataManager.getInstance().setListener(PostEditListener.EMPTY);
    }


    @Override
    public void onFocusChange(View view, boolean isFocus) {
        // Any focus change on the title field, gained or lost, hides the panel; panelHidden is not
        // updated.
        findViewById(R.id.block_reply_panel).setVisibility(View.GONE);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With the panel open, back only closes it; with it closed, back either asks to
            // confirm the exit or, if confirmation is off, is left unconsumed.
            if (panelHidden) {
                if (exitConfirmEnabled) {
                    showExitConfirm();
                    result = true;
                } else {
                    result = false;
                }
            } else {
                setPanelHidden(true);
                result = false;
            }
        } else {
            // Keys other than back get the default handling.
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }


    @Override
    public void onPageScrollStateChanged(int state) {
        //do nothing
    }


    @Override
    public void onPageScrolled(int position, float offset, int distance) {
        //do nothing
    }


    @Override
    public void onPageSelected(int position) {
        // Only the first three pages have dots; selecting page 3 or later leaves the dots as they
        // were.
        switch (position) {
            case 0: {
                updateIndicators(1, 0, 0);
                break;
            }
            case 1: {
                updateIndicators(0, 1, 0);
                break;
            }
            case 2: {
                updateIndicators(0, 0, 1);
                break;
            }
            default: {
                break;
            }
        }
    }
}
