/*
 * Edits an existing post: on open it fetches the post's title, content and attachments, lets the
 * user change them with emoticons, photos and attachments, and submits the result as an
 * EditPostTask. PostContentFetcher and EditPostTask report back through the listener methods here,
 * which hand their view work to post and switch the loading view and the _ifcanback flag that
 * gates the back key. The AttachmentManager singleton's complete listener points at this activity
 * from onCreate until finish or onDestroy sets it back to EMPTY. Picked or captured photos return
 * through onActivityResult, are re-encoded as JPEG into the files directory and inserted into the
 * content field.
 */
package co.jaldera.showshow.ui.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.download.IconListAdapter;
import co.jaldera.showshow.dialog2.MessageDialog;
import co.jaldera.showshow.upload.PhotoChooserDialog;
import co.jaldera.showshow.model.social.Attachment;
import co.jaldera.showshow.model.social.Emoticon;
import co.jaldera.showshow.social.EditPostListener;
import co.jaldera.showshow.social.EditPostTask;
import co.jaldera.showshow.social.PostContentFetcher;
import co.jaldera.showshow.social.PostContentListener;
import co.jaldera.showshow.ui.base.BaseActivity;
import co.jaldera.showshow.util.attach.AttachmentCompleteListener;
import co.jaldera.showshow.util.attach.AttachmentManager;
import co.jaldera.showshow.util.attach.ImageHelper;
import co.jaldera.showshow.view.ConfirmDialogListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ActPostEdit extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener,View.OnFocusChangeListener, EditPostListener, PostContentListener,AttachmentCompleteListener {

    /**
     * Intent extra key written by show and read back by getPostId, so both must use this same
     * constant.
     */
    private static final String EXTRA_ID = "_postId";
    private View _backBtn; //返回按钮
    private ImageView confirmBtnImg;//发送按钮
    private TextView _titleTxt;
    EditText _contentTxt; // 编辑帖子内容
    TextView _tipsTxt; // 发送中提示
    private View _cameraImg;//发送图片按钮
    private View _expressionImg;//表情列表按钮
    private View _accessoryImg;//附件列表图标
    /**
     * Default emoticon list; an icon's index here is page * 20 + grid position in the emoticon
     * panel.
     */
    List _eBeans;//表情
    /**
     * Set to false while a fetch or submit is running and back to true when it ends, so the back
     * key does not open the exit dialog mid-request.
     */
    boolean _ifcanback = true;// 是否能够返回键返回上一个Activity
    /**
     * Attachments shown under the content; replaced by fetched or picked lists and sent with the
     * edit. May become null through onPickAttachmentComplete.
     */
    List _attachments;
    /**
     * true means the det_form_btnlist panel is GONE, because setOpenStatu(true) hides it.
     */
    private boolean _expression = true;//发帖表情面板是否收起

    private String getPostId() {
        return getIntent().getStringExtra(EXTRA_ID);
    }


    /**
     * 发帖表情面板是否收起
     */
    private boolean getOpenStatu() {
        return _expression;
    }
    
    private boolean isGifImg(String path)
    {
        String imgEx = ".gif";
        if (path.equalsIgnoreCase(imgEx)) {
            
            return true;
        }
        else {
            
            return false;
        }
        
    }

    /**
     * 设置发帖表情面板是否收起
     */
    private void setOpenStatu(boolean open) {

        // The flag and the panel's visibility are changed together here, so other code should go
        // through this method to keep them in step.
        View expView = findViewById(R.id.det_form_btnlist);
        if (open) {
            expView.setVisibility(View.GONE);
        }
        else {
            expView.setVisibility(View.VISIBLE);
        }
        _expression = open;
    }
    /**
     * Pager adapter that uses each page's Integer position as its key object, so isViewFromObject
     * matches a view to the entry at that index in _views.
     */
    class MyViewPagerAdapter extends PagerAdapter {

        public int getCount() {
            return _views.size();
        }

        public boolean isViewFromObject(android.view.View arg0, Object arg1) {
            int i = (Integer)arg1;
            return arg0 == _views.get(i);
        }

        public int getItemPosition(Object arg0) {
            return super.getItemPosition(arg0);
        }

        public void destroyItem(ViewGroup arg0, int arg1, Object arg2) {
            arg0.removeView((View)_views.get(arg1));
        }

        /**
         * Adds the stored view for this position and returns the position itself as the key, which
         * destroyItem and isViewFromObject rely on.
         */
        public Object instantiateItem(ViewGroup arg0, int arg1) {
            arg0.addView((View)_views.get(arg1));
            return arg1;
        }
        List _views ;

        public MyViewPagerAdapter(List views) {
            _views = views;
        }
    }

    /**
     * Starts the editor with request code 0; on a successful submit the caller receives RESULT_OK
     * with the post id under "_postId".
     */
    public static void show(Activity activty, String postId) {
        Intent intent = new Intent();
        intent.setClass(activty, ActPostEdit.class);
        intent.putExtra(EXTRA_ID, postId);
        activty.startActivityForResult(intent, 0);
        activty.overridePendingTransition(R.anim.alpha_out, R.anim.alpha_in);
    }

    @Override
    public void finish() {
        super.finish();
        // Detaches from the shared AttachmentManager so it stops calling back into a closing
        // activity; onDestroy does the same.
        AttachmentManager.getInstance().setCompleteListener(AttachmentCompleteListener.EMPTY);
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageSelected(int file) {
        switch (file) {
            case 0:
                setCurrentPointPositon(1, 0, 0);
                break;
            case 1:
                setCurrentPointPositon(0, 1, 0);
                break;
            case 2:
                setCurrentPointPositon(0, 0, 1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onStartFetchPostContent() {
        // The loading view and the flag change inside the Runnable handed to post rather than
        // directly in this callback.
        post(new Runnable() {

            @Override
            public void run() {
                findViewById(R.id.det_loading).setVisibility(View.VISIBLE);
                _ifcanback = false;
            }

        });
    }

    @Override
    public void onFinishFetchPostContent(CharSequence content,   final String title, List attachments) {

        final CharSequence content1 = content;
        final List attachments1 = attachments;
        post(new Runnable() {

            @Override
            public void run() {
                UpdateAllView(title,content1,attachments1);
                findViewById(R.id.det_loading).setVisibility(View.GONE);
                _ifcanback = true;
            }

        });
    }


    @Override
    public void onFailFetchPostContent(final int code, final String msg) {

        post(new Runnable() {

            @Override
            public void run() {
                // Code 1 shows the given message in a dialog; code 0 carries "fetchdata" or
                // "submitdata" in msg, and only "submitdata" turns the back key back on.
                if (code == 1)
                {
                    findViewById(R.id.det_loading).setVisibility(View.GONE);
                    final MessageDialog msgDig = new MessageDialog(ActPostEdit.this, true);
                    msgDig.setDialogContent(msg);
                    msgDig.show();
                }
                else if (code == 0) {
                    if (msg.equalsIgnoreCase("fetchdata")) {
                        findViewById(R.id.det_loading).setVisibility(View.GONE);
                    }
                    else if (msg.equalsIgnoreCase("submitdata")) {

                        findViewById(R.id.det_loading).setVisibility(View.GONE);
                        _ifcanback = true;
                    }

                }
            }

        });
    }

    @Override
    public void onStartSubmitEditedPost() {
        post(new Runnable() {

            @Override
            public void run() {
                _ifcanback = false;
                findViewById(R.id.det_loading).setVisibility(View.VISIBLE);
            }

        });
    }

    @Override
    public void onFinishSubmitEditedPost(final String postId) {

        // Shows the success dialog, broadcasts the publish action and sets RESULT_OK with the post
        // id; the activity itself stays open.
        post(new Runnable() {

            @Override
            public void run() {
             
                findViewById(R.id.det_loading).setVisibility(View.GONE);

                final MessageDialog msgDig = new MessageDialog(ActPostEdit.this, true);
                msgDig.setDialogContent(getString(R.string.web_edit_posted));
                msgDig.show();
                
                final Intent intent = new Intent();
                // Any receiver registered for this action is told that a post was published or
                // edited.
                intent.setAction("ldss.web.publish.action");
                ActPostEdit.this.sendBroadcast(intent);
                
                

                _ifcanback = true;

                Intent it = new Intent();
                it.putExtra("_postId", postId);
                setResult(Activity.RESULT_OK, it);


            }

        });
    }

    @Override
    public void onFailSubmitEditedPost(final int code, final String msg) {

        post(new Runnable() {

            @Override
            public void run() {
                // Each code picks a message: 3 uses actpostpublish_contentnull, 2 the
                // 1000-character limit, 1 actpostpublish_titlenull, 0 actpostpublish_titletoolong,
                // 5 actpostpublish_error, and 4 handles "fetchdata"/"submitdata" as in
                // onFailFetchPostContent.
                if (code == 3)
                {
                    findViewById(R.id.det_loading).setVisibility(View.GONE);
                    final MessageDialog msgDig = new MessageDialog(ActPostEdit.this, false);
                    msgDig.setDialogContent(getString(R.string.actpostpublish_contentnull));
                    msgDig.show();
                    _ifcanback = true;
                }
                else if (code == 2) {

                    findViewById(R.id.det_loading).setVisibility(View.GONE);
                    final MessageDialog msgDig = new MessageDialog(ActPostEdit.this, false);
                    msgDig.setDialogContent("字符限制在1000字内");
                    msgDig.show();

                }
                else if (code == 1)
                {
                    findViewById(R.id.det_loading).setVisibility(View.GONE);
                    final MessageDialog msgDig = new MessageDialog(ActPostEdit.this, false);
                    msgDig.setDialogContent(getString(R.string.actpostpublish_titlenull));
                    msgDig.show();
                    _ifcanback = true;
                }
                else if (code == 0) {
                    findViewById(R.id.det_loading).setVisibility(View.GONE);
                    final MessageDialog msgDig = new MessageDialog(ActPostEdit.this, false);
                    msgDig.setDialogContent(getString(R.string.actpostpublish_titletoolong));
                    msgDig.show();
                }
                else if (code == 4) {
                    if (msg.equalsIgnoreCase("fetchdata")) {
                        findViewById(R.id.det_loading).setVisibility(View.GONE);
                    }
                    else if (msg.equalsIgnoreCase("submitdata")) {
                        findViewById(R.id.det_loading).setVisibility(View.GONE);
                        _ifcanback = true;
                    }
                }
                else if (code == 5)
                {

                    findViewById(R.id.det_loading).setVisibility(View.GONE);
                    final MessageDialog msgDig = new MessageDialog(ActPostEdit.this, false);
                    msgDig.setDialogContent(getString(R.string.actpostpublish_error));
                    msgDig.show();
                    _ifcanback = true;
                }
            }

        });
    }

    // 初始化表情view
    @SuppressWarnings("deprecation")
    private void initExpreesionView() {
        // The panel starts hidden, matching the initial _expression value of true.
        findViewById(R.id.det_form_btnlist).setVisibility(View.GONE);
        final ViewPager vpSmilePager = (ViewPager)findViewById(R.id.viewpager);

        final LinkedList views = new LinkedList();
        // One page per 20 emoticons plus one: 45 icons give 45/20 + 1 = 3 pages, and 40 icons also
        // give 3.
        int pageCount = (_eBeans.size() / 20) + 1;
        for (int i = 0; i < pageCount; i++) {
            View view = View.inflate(this, R.layout.expression_viewpager_item, null);
            assert view != null;
            final GridView gridView = (GridView)view.findViewById(R.id.gvSmileList);
            List page = Emoticon.pageEmoticons(_eBeans, i);
            IconListAdapter ada = new IconListAdapter(page, this);
            gridView.setAdapter(ada);
            Drawable draw = getResources().getDrawable(R.drawable.social_bg_expression);
            if (draw != null) {
                gridView.setSelector(draw);
            }
            // The page index is stored on the grid so the click handler can turn a grid position
            // into a list index.
            gridView.setTag(i);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView arg0, View v, int pos, long arg3) {
                    // For example, page 1, position 3 maps to _eBeans index 1 * 20 + 3 = 23.
                    int page = (Integer)gridView.getTag();
                    // Below size - 2, position 20 on any page acts as delete and other positions
                    // insert that emoticon; beyond it, only position 20 on page 2 deletes.
                    if (page * 20 + pos < (_eBeans.size() - 2)) {
                        if (pos == 20) { // 表情列表最后一项总是删除键

                            setOnDeletaCilck();

                        }
                        else {
                            Emoticon em = (Emoticon)_eBeans.get(page * 20 + pos);
                            ImageHelper.getInstance().insertEmoji(_contentTxt, em, ActPostEdit.this);

                        }
                    }
                    else {
                        if (page == 2 && pos == 20) { // 最后一页的删除键

                            setOnDeletaCilck();

                        }
                    }
                }

            });
            views.addLast(view);
        }

        vpSmilePager.setAdapter(new MyViewPagerAdapter(views));
        vpSmilePager.setOnPageChangeListener(this);
    }

    /**
     * 执行删除事件
     */
    final void setOnDeletaCilck() {
        // Feeds a DEL key-down straight into the content field, so it removes text before the
        // cursor the same way the keyboard's delete key would.
        int keyCode = KeyEvent.KEYCODE_DEL;
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
        _contentTxt.onKeyDown(keyCode, event);
    }

    @SuppressLint("WrongViewCast")
    private void initView() {

        _titleTxt = (EditText)findViewById(R.id.social_editpost_title);
        _titleTxt.setFocusable(true);
        _titleTxt.setFocusableInTouchMode(true);
        // The title field takes focus first when the screen opens.
        _titleTxt.requestFocus();
        _titleTxt.setOnFocusChangeListener(this);
        _titleTxt.setOnClickListener(this);

        _contentTxt = (EditText)findViewById(R.id.det_form_content);
        _contentTxt.setOnClickListener(this);

        _tipsTxt = (TextView)findViewById(R.id.edit_txt_tip);

        _cameraImg = findViewById(R.id.social_editpost_camera);
        _cameraImg.setOnClickListener(this);

        _expressionImg = findViewById(R.id.social_editpost_expression);
        _expressionImg.setOnClickListener(this);

        _accessoryImg = findViewById(R.id.social_editpost_accessory);
        _accessoryImg.setOnClickListener(this);

        _backBtn = findViewById(R.id.back_button);
        _backBtn.setVisibility(View.VISIBLE);
        _backBtn.setOnClickListener(this);

        confirmBtnImg = (ImageView)findViewById(R.id.social_send);
        confirmBtnImg.setVisibility(View.VISIBLE);
        confirmBtnImg.setBackgroundResource(R.drawable.social_send_seletor);
        confirmBtnImg.setOnClickListener(this);

        TextView title = (TextView)findViewById(R.id.back_title);
        title.setText("发帖");

        // Must run after _eBeans is set, because building the pages reads its size.
        initExpreesionView();
    }

    /**
     * return screen width
     */
    private int getScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Used as the width passed to insertImage when a photo is placed in the content.
        return dm.widthPixels;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both fields are set before initView, because the emoticon panel reads _eBeans while it
        // is built.
        _attachments = new ArrayList();
        _eBeans = Emoticon.defaultEmoticons();
        setContentView(R.layout.social_editpost);
        initView();
        // The listener is registered before the fetch starts, so attachment results can reach this
        // activity from the start.
        AttachmentManager.getInstance().setCompleteListener(this);
        // Loads the post named by the intent extra; results arrive in the PostContentListener
        // methods.
        execute(new PostContentFetcher(this, getPostId(), _eBeans).setListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AttachmentManager.getInstance().setCompleteListener(AttachmentCompleteListener.EMPTY);
    }

    /**
     * show current select point position
     */
    private void setCurrentPointPositon(int file, int second, int third) {
        // Each argument is 0 for an unselected dot or non-zero for the selected one, e.g. (0, 1,
        // 0) lights only the second dot.
        if (file == 0) {
            ((ImageView)findViewById(R.id.ivOvalOne)).setImageResource(R.drawable.sns_view_index_no);
        }
        else {
            ((ImageView)findViewById(R.id.ivOvalOne)).setImageResource(R.drawable.sns_view_index_yes);
        }
        if (second == 0) {
            ((ImageView)findViewById(R.id.ivOvalTwo)).setImageResource(R.drawable.sns_view_index_no);
        }
        else {
            ((ImageView)findViewById(R.id.ivOvalTwo)).setImageResource(R.drawable.sns_view_index_yes);
        }
        if (third == 0) {
            ((ImageView)findViewById(R.id.ivOvalThree)).setImageResource(R.drawable.sns_view_index_no);
        }
        else {
            ((ImageView)findViewById(R.id.ivOvalThree)).setImageResource(R.drawable.sns_view_index_yes);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        String localImgPath = null;

        // isRuning drops results that arrive while one is still being
        // handled.
        if (!isRuning && resultCode == RESULT_OK) {

            // Request code 1 brings a content Uri in data; its "_data" column gives the file path
            // of the chosen image.
            if (requestCode == 1) {
                isRuning = true;
                try {
                    Uri uri = data.getData();
                    Cursor cursor = getContentResolver().query(uri, null, null, null, null);

                    cursor.moveToFirst();
                    localImgPath = cursor.getString(cursor.getColumnIndex("_data")); // 图片文件路径

                    Bitmap bitmap = ImageHelper.decodeScaledBitmap(localImgPath);
                    
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // The decoded bitmap is compressed as JPEG at quality 100, then written to a
                    // new file named from the current time so each pick gets its own file.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    byte[] photoBytes = baos.toByteArray();
                    try {
                    	if(isGifImg(localImgPath)){
                    		localImgPath = getFilesDir() .getAbsolutePath()+ System.currentTimeMillis() + ".gif";
                    	}else{
                    		localImgPath = getFilesDir() .getAbsolutePath()+ System.currentTimeMillis() + ".jpg";
                    	}
                        
                        File fileItem = new File(localImgPath);
                        FileOutputStream fos = new FileOutputStream(fileItem);
                        try {
                            fos.write(photoBytes);
                            fos.flush();
                            fos.close();
                            // After a successful write the path points to the new copy, which is
                            // the path inserted into the content below.
                            localImgPath = fileItem.getAbsolutePath();
                            
                            bitmap = ImageHelper.decodeScaledBitmap(localImgPath); // 根据图片路径解析图片
                        }
                        catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }

                    cursor.close();
                    System.gc();
                }
                catch (Exception ex) {

                    // Any failure while reading the picked image clears the busy flag and shows a
                    // toast instead of inserting an image.
                    isRuning = false;
                    showToast("亲，不支持从该应用中打开图片哦！");
                     
                	
                    
                    ex.printStackTrace();
                }
            }
            else if (requestCode == 0) {
                // Request code 0 reads the fixed newImage.jpg in the app's files directory and
                // copies it to a time-named file like the branch above.
                File fileItem = new File(getFilesDir(), "newImage.jpg");
                Bitmap bfile = ImageHelper.decodeScaledBitmap(fileItem.getAbsolutePath());
                
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bfile.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                byte[] photoBytes = baos.toByteArray();
                try {
                    localImgPath = getFilesDir() .getAbsolutePath()+ System.currentTimeMillis() + ".jpg";
                    File newFileItem = new File(localImgPath);
                    FileOutputStream fos = new FileOutputStream(newFileItem);
                    try {
                        fos.write(photoBytes);
                        fos.flush();
                        fos.close();
                        localImgPath = newFileItem.getAbsolutePath();
                        
                        bfile = ImageHelper.decodeScaledBitmap(localImgPath); // 根据图片路径解析图片
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                
                // Makes sure newImage.jpg exists again after the copy.
                ReCreateFile();
            }
        }
        // Only a result that set a path inserts an image; a cancelled result or an unhandled
        // request code leaves it null and inserts nothing.
        if (localImgPath != null) {
            
           
            
            ImageHelper.getInstance().insertImage(_contentTxt, localImgPath, getScreenWidth());
            // Clearing the flag here lets the next picked image be handled.
            isRuning = false;
        }
    }

    private void ReCreateFile() {
        File fileItem = new File(getFilesDir(), "newImage.jpg");
        if (!fileItem.exists()) {
            try {
                fileItem.createNewFile();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    final void UpdateAllView(String title, CharSequence contentString, List attachments) {

        // Called with the fetched post; it replaces title, content and attachments together.
        _titleTxt.setText(title);

        _contentTxt.setText(contentString);
        UpdateAttachmentLayout(attachments);
        _attachments = attachments;
        
        // Moves the cursor to the end of the loaded content so typing continues after it.
        if(_contentTxt.getText()!=null)
        Selection.setSelection(_contentTxt.getText(), _contentTxt.getText().length());
        // Shows the send button in its selected state once content has loaded.
        confirmBtnImg.setSelected(true);
    }

    final void UpdateAttachmentLayout(List attachments) {
        LinearLayout attachBox = (LinearLayout)findViewById(R.id.edit_det_form_att);
        // Rebuilds the list from scratch, so an empty list leaves the box empty.
        attachBox.removeAllViews();
        for (Attachment attachment : (List<Attachment>)attachments) {

            View itemView = View.inflate(this, R.layout.social_attachment_item, null);
            assert itemView != null;
            TextView attachmentTxt = (TextView)itemView.findViewById(R.id.social_attachment_name);
            SpannableString ss = new SpannableString(attachment.name);
            UnderlineSpan ul = new UnderlineSpan();
            // Underlines the whole attachment name, from 0 to its length.
            ss.setSpan(ul, 0, attachment.name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            attachmentTxt.setText(ss);
            attachBox.addView(itemView);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == _backBtn) {

            isClose();
        }
        else if (v == confirmBtnImg) {
            String id = getPostId();
            String titleString;
            String contentString;
            // Title and content are trimmed, and a null text becomes "", before they are handed to
            // EditPostTask.
            if (_titleTxt.getText() != null) {
                titleString = _titleTxt.getText().toString().trim();
            }
            else {
                titleString = "";
            }

            if (_contentTxt.getText() != null) {
                contentString = _contentTxt.getText().toString().trim();
            }
            else {
                contentString = "";
            }

            // A null attachment list is sent as an empty LinkedList, so the task always receives a
            // list.
            if (_attachments != null) {
                List aList = _attachments;
                execute(new EditPostTask(id, titleString, contentString, aList).setListener(this));
            }
            else {
                execute(new EditPostTask(id, titleString, contentString, new LinkedList()).setListener(this));
            }
        }
        else if (v == _expressionImg) {
            // Hides the soft keyboard so the emoticon panel is not covered, then flips the panel
            // between shown and hidden.
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(_contentTxt.getWindowToken(), 0);
            if (getOpenStatu()) {
                setOpenStatu(false);
            }
            else {
                setOpenStatu(true);
            }

        }
        else if (v == _cameraImg) {
            // Hides the emoticon panel before the photo chooser opens.
            setOpenStatu(true);
            String content;
            if (_contentTxt.getText() != null) {
                content = _contentTxt.getText().toString();
            }
            else {
                content = "";
            }
            // The image count comes from the current content text, so at most three images are
            // allowed: with 2 images the chooser opens, with 3 a toast is shown.
            if (ImageHelper.getInstance().countImages(content) < 3) {
				new PhotoChooserDialog(this).show();
			} else {
				showToast("选择的图片不能超过3张");
			}

        }
        else if (v == _accessoryImg) {
            // Opens the attachment list with the current attachments when there are any, otherwise
            // with none.
            if (_attachments != null) {
                List aList = _attachments;
                ActAttachmentList.show(this, aList);
            }
            else {
                ActAttachmentList.show(this);
            }

        }
        else if (v == _contentTxt) {
            // Tapping the content field hides the emoticon panel through setOpenStatu, which also
            // updates the flag.
            setOpenStatu(true);
        }
        else if (v == _titleTxt) {
            findViewById(R.id.det_form_btnlist).setVisibility(View.GONE);
        }
    }

    /**
     * Set when a request code 1 image starts processing and cleared when an image is inserted or
     * reading fails.
     */
    private boolean isRuning = false;// 防止重复处理选取的图片

    /**
     * 返回时的退出确认提示
     */
    private void isClose() {

        final MessageDialog msgDlg = new MessageDialog(this);

        // Warns that leaving the editor does not save the entered text; confirming leaves through
        // goBack(true) and cancelling does nothing.
        msgDlg.setDialogContent("是不是按错键了呢？\n\n退出编辑不会保存输入的内容，确认吗？");

        msgDlg.visableCancelBtn();
        msgDlg.setConfirmBtnName("退出编辑");
        msgDlg.setCancelBtnName("取消");
        msgDlg.setOnDialogEventListener(new ConfirmDialogListener() {

            @Override
            public void onConfirmBtnPressed() {
                goBack(true);
            }

            @Override
            public void onCancelBtnPressed() {

            }

        });

        msgDlg.show();
    }

	@Override
	public void onStartUploadImage(int count, int current) {
		post(new Runnable() {

			@Override
			public void run() {
				_tipsTxt.setText("开始传送 ");

			}
		});

	}

	@Override
	public void onUploadingImage(final int progress, final int count,
			final int current) {

		post(new Runnable() {

			@Override
			public void run() {

				// With current 2, progress 50 and count 3 this reads "第2张图片的50%,共3张"; once the
				// last image reaches 100% the text switches to the publishing message.
				_tipsTxt.setText("正在传送\n" + "第" + current + "张图片的" + progress + "%,"+ "共"+count+"张\n");
				if(count==current&&progress==100){
					
					_tipsTxt.setText("正在发布帖子...");
				}

			}
		});
	}

	@Override
	public void onPickAttachmentComplete(final List attachments) {
		post(new Runnable() {

            @Override
            public void run() {
                // The list is stored even when null, and only a non-null list redraws the
                // attachment rows; a null list is later sent as an empty one.
                ActPostEdit.this._attachments = attachments;
                if(attachments!=null)UpdateAttachmentLayout(attachments);
            }
        });
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = true;
		// With the panel hidden, back opens the exit dialog when _ifcanback allows it and returns
		// false otherwise; with the panel shown, back only hides it and returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			if (getOpenStatu()) {
				if (_ifcanback) {
                    isClose();
                }
                else {
                    consumed = false;
                }
			}
			else {
				setOpenStatu(true);
				consumed = false;
			}

		} else {
			// Keys other than back keep the base activity's handling.
			consumed = super.onKeyDown(keyCode, event);
		}

		return consumed;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Hides the panel view on both gaining and losing focus.
		findViewById(R.id.det_form_btnlist).setVisibility(View.GONE);
	}

}
