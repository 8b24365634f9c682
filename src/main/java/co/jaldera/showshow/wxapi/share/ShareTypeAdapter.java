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

  public ShareTypeAdapter(SparseArray<ShareItem> paramSparseArray)
  {
    this.items = paramSparseArray;
  }

  private ShareItem getShareItem(int paramInt)
  {
    return this.items.get(paramInt);
  }

  @Override
  public final int getCount()
  {
    return this.items.size();
  }

  @Override
  public final Object getItem(int paramInt)
  {
    return getShareItem(paramInt);
  }

  @Override
  public final long getItemId(int paramInt)
  {
    return paramInt;
  }

  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    View localView = View.inflate(ContextHolder.appContext, R.layout.dialog_share_item, null);
    ImageView localImageView = (ImageView)localView.findViewById(R.id.sns_logo);
    TextView localTextView = (TextView)localView.findViewById(R.id.sns_name);
    ShareItem localShareItem = getShareItem(paramInt);
    localImageView.setImageResource(localShareItem.iconRes);
    localTextView.setText(localShareItem.label);
    return localView;
  }
}
