package co.jaldera.showshow.wxapi.share;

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
    return (ShareItem)this.items.get(paramInt);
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
    View localView = View.inflate(ContextHolder.appContext, 2130903218, null);
    ImageView localImageView = (ImageView)localView.findViewById(2131231391);
    TextView localTextView = (TextView)localView.findViewById(2131231392);
    ShareItem localShareItem = getShareItem(paramInt);
    localImageView.setImageResource(localShareItem.iconRes);
    localTextView.setText(localShareItem.label);
    return localView;
  }
}
