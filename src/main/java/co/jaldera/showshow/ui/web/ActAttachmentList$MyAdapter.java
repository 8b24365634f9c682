package co.jaldera.showshow.ui.web;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.model.social.Attachment;
import co.jaldera.showshow.upload.FileBrowserDialog;

import java.util.LinkedList;
import java.util.List;

/**
 * Shows one row per attachment, followed by one footer row. The footer's button opens the file
 * browser; the button on each other row deletes that row.
 */
class ActAttachmentList$MyAdapter extends BaseAdapter implements OnItemClickListener {
    private static final boolean $assertionsOff = !ActAttachmentList.class.desiredAssertionStatus();
    final ActAttachmentList attachmentList;
    private final List _datas; 
    private final int _count;
    
    ActAttachmentList$MyAdapter(ActAttachmentList attachmentlist, List attachments) {
        super();
        attachmentList = attachmentlist;
        // Copies the list, so later changes in the activity do not show up in this adapter.
        _datas = new LinkedList(attachments);
        // Count is the attachments plus one footer. With 2 attachments the count is 3 and the
        // footer sits at position 2.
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
        // Underlines the whole name. The name must not be null, because its length is read.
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
        // For the footer this returns null, so _datas is never indexed past its end.
        return isFooterView(position) ? null : (Attachment) _datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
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
        
        if(!$assertionsOff && v == null) {
            throw new AssertionError();
        }
        
        View delete = v.findViewById(R.id.deleteFileBtn);
        
        // The tag is the attachment on normal rows and null on the footer. The click handler
        // relies on this to choose between delete and add.
        delete.setTag(getItem(position));
        
        delete.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if(v.getTag() != null && (v.getTag() instanceof Attachment)) {
                    Attachment attchment = (Attachment) v.getTag();
                    attachmentList.deleteAttachment(attchment);
                    attachmentList.refreshListView();
                }
                else {
                    // At 3 or more picked attachments the browser is not opened and only the
                    // too-many toast is shown.
                    if(attachmentList.getPickedAttachmentCount() < 3) {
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

    @Override
    public void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3) {
    }
}
