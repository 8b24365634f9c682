package co.jaldera.showshow.ui.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.model.social.Attachment;
import co.jaldera.showshow.ui.base.BaseActivity;
import co.jaldera.showshow.util.attach.AttachmentManager;
import co.jaldera.showshow.util.attach.AttachmentPickListener;

import java.util.LinkedList;
import java.util.List;

/**
 * 附件列表界面
 */
public final class ActAttachmentList extends BaseActivity implements AttachmentPickListener {
    /**
     * Opens the list with no pending attachments handed over, then slides in from the right.
     */
    public static void show(Activity context) {
        Intent intent = new Intent();
        intent.setClass(context, ActAttachmentList.class);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }
    
    /**
     * Parks the attachments in AttachmentManager before starting, because the new activity reads
     * them back in onCreate through takePendingAttachments.
     */
    public static void show(Activity context, List attachments) {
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
     * Skips an attachment already in the list (by its equals), so picking the same one twice
     * leaves a single entry.
     */
    final void addAttachment(Attachment attachment) {
        if(!_attachmentsList.contains(attachment)) {
            _attachmentsList.add(attachment);
        }
    }
    
    final void deleteAttachment(Attachment attachment) {
        if(_attachmentsList.contains(attachment)) {
            _attachmentsList.remove(attachment);
        }
    }
    
    /**
     * Returns 0 while the list is null.
     */
    final int getPickedAttachmentCount() {
        return _attachmentsList != null ? _attachmentsList.size() : 0;
    }
    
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
                // Hands the current list back to the manager only when it is non-null. The screen
                // closes either way.
                if(_attachmentsList != null) {
                    AttachmentManager.getInstance().notifyAttachmentsComplete(_attachmentsList);
                }
                goBack();
            }
        });
    }
    
    private void initilizeAttachmentsList() {
        _attachmentsList = AttachmentManager.getInstance().takePendingAttachments();
    }
    
    /**
     * Besides closing, resets the pick listener to EMPTY so that picks arriving after close no
     * longer reach this activity.
     */
    @Override
    public final void finish() {
        super.finish();
        AttachmentManager.getInstance().setPickListener(AttachmentPickListener.EMPTY);
    }

    /**
     * Builds a new adapter on every call. The adapter copies the list, so each change to
     * _attachmentsList shows only after another call here.
     */
    final void refreshListView() {
        ListView listView = (ListView) findViewById(R.id.listView);
        BaseAdapter adapter = new ActAttachmentList$MyAdapter(this, _attachmentsList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((ActAttachmentList$MyAdapter) adapter);
    }
    
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_attachment_list);
        
        // Order matters: the list is taken before the first refreshListView builds the adapter,
        // and the pick listener is set only after the list exists.
        initilizeAttachmentsList();
        
        refreshListView();
        
        AttachmentManager.getInstance().setPickListener(ActAttachmentList.this);
        
        initComponents();
    }
    
    @Override
    public final void onPickAttachment(final Attachment attachment) {
        // Adding and redrawing run together in one posted runnable, so the list and the view
        // change at the same time.
        post(new Runnable() {
            
            @Override
            public void run() {
                addAttachment(attachment);
                refreshListView();
            }
        });
    }
    
    /**
     * Reached from the footer click once 3 attachments are picked. The toast is also posted.
     */
    public final void onPickedTooMuchAttachments() {
        post(new Runnable() {
            
            @Override
            public final void run() {
                showToast(getString(R.string.tips_picked_too_much_attachments));
            }
        });
        
    }
}
