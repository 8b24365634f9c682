/*
 * Shows the attachments chosen for a post, lets the user add files up to a limit or delete
 * entries, and hands the final list back through AttachmentManager. onCreate takes the pending
 * list from AttachmentManager, builds the adapter, and registers this activity as the pick
 * listener. Files chosen in FileBrowserDialog then arrive through onPickAttachment, which adds the
 * file and rebuilds the adapter. Confirming passes the list to notifyAttachmentsComplete before
 * closing, and finish swaps the pick listener to AttachmentPickListener.EMPTY.
 */
package co.jaldera.showshow.ui.web;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.model.social.Attachment;
import co.jaldera.showshow.ui.base.BaseActivity;
import co.jaldera.showshow.upload.FileBrowserDialog;
import co.jaldera.showshow.util.attach.AttachmentManager;
import co.jaldera.showshow.util.attach.AttachmentPickListener;

import java.util.LinkedList;
import java.util.List;

/**
 * 附件列表界面
 */
public final class ActAttachmentList extends BaseActivity implements AttachmentPickListener {
    /**
     * Opens the screen without setting pending attachments, so onCreate uses whatever
     * takePendingAttachments returns.
     */
    public static void show(Activity context) {
        Intent intent = new Intent();
        intent.setClass(context, ActAttachmentList.class);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }
    
    public static void show(Activity context, List attachments) {
        // The intent carries no extras, so the list is parked in AttachmentManager first and read
        // back by takePendingAttachments in onCreate.
        AttachmentManager.getInstance().setPendingAttachments(attachments);
        
        Intent intent = new Intent();
        intent.setClass(context, ActAttachmentList.class);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }
    
    /**
     * 限制的最大数量为3个
     */
    private static final int MAX_ATTACHMENT_SIZE = 3;
    
    /**
     * 附件数组
     */
    List _attachmentsList = new LinkedList();
    
    /**
     * Duplicates are ignored through contains, which uses equals, so picking the same attachment
     * twice leaves one entry.
     */
    final void addAttachment(Attachment attachment) {
        if(!_attachmentsList.contains(attachment)) {
            _attachmentsList.add(attachment);
        }
    }
    
    /**
     * Removes the entry only when it is present; an unknown attachment leaves the list as it was.
     */
    final void deleteAttachment(Attachment attachment) {
        if(_attachmentsList.contains(attachment)) {
            _attachmentsList.remove(attachment);
        }
    }
    
    /**
     * Counts 0 when the field is null, since onCreate replaces the field with whatever
     * AttachmentManager returns.
     */
    final int getPickedAttachmentCount() {
        return _attachmentsList != null ? _attachmentsList.size() : 0;
    }
    
    /**
     * Plays the reverse of the slide used by show, so the screen leaves the way it came in.
     */
    final void goBack() {
        finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }
    
    private void initComponents() {
        // 初始化标题栏
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("发帖");
        
        View backBtn = findViewById(R.id.backIcon);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        
        // 确认附件并返回
        findViewById(R.id.holderSetting).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // The list is reported only when it is non-null, but goBack runs in either case.
                if(_attachmentsList != null) {
                    AttachmentManager.getInstance().notifyAttachmentsComplete(_attachmentsList);
                }
                goBack();
            }
        });
    }
    
    private void initilizeAttachmentsList() {
        // Replaces the empty LinkedList the field starts with; this must run before
        // refreshListView, because the adapter copies the list when it is built.
        _attachmentsList = AttachmentManager.getInstance().takePendingAttachments();
    }
    
    @Override
    public final void finish() {
        // Unregisters this activity as the pick listener on every close path, including goBack, so
        // picks no longer call back into a finished screen.
        super.finish();
        AttachmentManager.getInstance().setPickListener(AttachmentPickListener.EMPTY);
    }

    /**
     * Builds a new adapter on each call rather than notifying the old one, because MyAdapter
     * copies the list and fixes its row count in its constructor; it is called after every add and
     * delete.
     */
    final void refreshListView() {
        ListView listView = (ListView) findViewById(R.id.listView);
        BaseAdapter adapter = new MyAdapter(this, _attachmentsList);
        listView.setAdapter(adapter);
        // The adapter's onItemClick does nothing; row actions come from the deleteFileBtn listener
        // set in getView.
        listView.setOnItemClickListener((MyAdapter) adapter);
    }
    
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_attachment_list);
        
        // Loads the list, shows it, then registers for picks, so a pick can only arrive once the
        // list is in place.
        initilizeAttachmentsList();
        
        refreshListView();
        
        AttachmentManager.getInstance().setPickListener(ActAttachmentList.this);
        
        initComponents();
    }
    
    @Override
    public final void onPickAttachment(final Attachment attachment) {
        // The add and the adapter rebuild run together in one step queued through post, not inside
        // the callback.
        post(new Runnable() {
            
            @Override
            public void run() {
                addAttachment(attachment);
                refreshListView();
            }
        });
    }
    
    /**
     * Called from the footer button when the limit is reached; the toast is queued through post.
     */
    public final void onPickedTooMuchAttachments() {
        post(new Runnable() {
            
            @Override
            public final void run() {
                showToast(getString(R.string.tips_picked_too_much_attachments));
            }
        });
        
    }

    /**
     * Lists one row per attachment plus one trailing footer row used to pick a new file. With 2
     * attachments, getCount is 3: positions 0 and 1 are attachments and position 2 is the footer.
     */
    static class MyAdapter extends BaseAdapter implements OnItemClickListener {
        /**
         * Computed once; the null check in getView runs only when assertions are enabled for the
         * activity class.
         */
        private static final boolean assertionsOff = !ActAttachmentList.class.desiredAssertionStatus();
        final ActAttachmentList attachmentList;
        private final List _datas; 
        private final int _count;
    
        MyAdapter(ActAttachmentList attachmentlist, List attachments) {
            super();
            attachmentList = attachmentlist;
            // Takes a copy so later changes to the activity's list do not shift rows under this
            // adapter; this is why refreshListView builds a new adapter.
            _datas = new LinkedList(attachments);
            int count = 1;// Footer View
            count += _datas.size();
            _count = count;
        }
    
        /**
         * The footer is always the last position, _count - 1.
         */
        private boolean isFooterView(int position) {
            return position == _count -1;
        }
    
        private void setItemDrawable(View view, Attachment attachment) {
            ImageView imageView = (ImageView) view.findViewById(R.id.icon);
            Drawable icon = attachment.type.getIcon(attachmentList);
            imageView.setImageDrawable(icon);
        }
    
        private void setItemName(View view, String name) {
            SpannableString spannableString = new SpannableString(name);
            spannableString.setSpan(new UnderlineSpan(), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            TextView textView = (TextView) view.findViewById(R.id.fileName);
            textView.setText(spannableString);
        }
    
        @Override
        public int getCount() {
            return _count;
        }

        @Override
        public Attachment getItem(int position) {
            // Returns null for the footer; any other position indexes the copied list directly.
            return isFooterView(position) ? null : (Attachment) _datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh view is inflated on every call and convertView is never reused.
            View v = null;
        
            if(isFooterView(position)) {
                v = attachmentList.getLayoutInflater().inflate(R.layout.choose_attachment_file_item, null);
            }
            else {
                v = attachmentList.getLayoutInflater().inflate(R.layout.choose_attachment_layout_item, null);
                Attachment attachment = getItem(position);
                setItemName(v, attachment.name);
                setItemDrawable(v, attachment);
            }
        
            if(!assertionsOff && v == null) {
                throw new AssertionError();
            }
        
            // Both layouts must contain deleteFileBtn. Its tag is the row's attachment, or null on
            // the footer, which tells the click handler what to do.
            View delete = v.findViewById(R.id.deleteFileBtn);
        
            delete.setTag(getItem(position));
        
            delete.setOnClickListener(new View.OnClickListener() {
            
                @Override
                public void onClick(View v) {
                    // A tagged button deletes its attachment and rebuilds the list. An untagged
                    // one is the footer: it opens the file browser while fewer than
                    // MAX_ATTACHMENT_SIZE are picked. For example, with 3 already picked, 3 < 3
                    // fails and the too-many toast is shown instead.
                    if(v.getTag() != null && (v.getTag() instanceof Attachment)) {
                        Attachment attchment = (Attachment) v.getTag();
                        attachmentList.deleteAttachment(attchment);
                        attachmentList.refreshListView();
                    }
                    else {
                        if(attachmentList.getPickedAttachmentCount() < MAX_ATTACHMENT_SIZE) {
                            new FileBrowserDialog(attachmentList).show();
                        }
                        else {
                            attachmentList.onPickedTooMuchAttachments();
                        }
                    }
                }
            });
        
            return v;
        }

        /**
         * Left empty; clicks are handled by each row's button.
         */
        @Override
        public void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3) {
        }
    }
}
