/*
 * List adapter that shows share options from a SparseArray, building one row per option with its
 * icon and label.
 */
package co.jaldera.showshow.wxapi.share;

import co.jaldera.showshow.R;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import co.jaldera.a.c.util.ContextHolder;

public final class ShareTypeAdapter extends BaseAdapter
{
  private SparseArray<ShareItem> items;

  public ShareTypeAdapter(SparseArray<ShareItem> items)
  {
    this.items = items;
  }

  private ShareItem getShareItem(int position)
  {
    // The position is used as a SparseArray key, not an index, so the array needs keys 0 to size-1
    // for every row to find its item.
    return this.items.get(position);
  }

  @Override
  public final int getCount()
  {
    return this.items.size();
  }

  @Override
  public final Object getItem(int position)
  {
    return getShareItem(position);
  }

  @Override
  public final long getItemId(int position)
  {
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    // Each call inflates a new row from the application context held in ContextHolder; convertView
    // is not reused.
    View itemView = View.inflate(ContextHolder.appContext, R.layout.dialog_share_item, null);
    ImageView logo = (ImageView)itemView.findViewById(R.id.sns_logo);
    TextView name = (TextView)itemView.findViewById(R.id.sns_name);
    ShareItem item = getShareItem(position);
    logo.setImageResource(item.iconRes);
    name.setText(item.label);
    return itemView;
  }
}
