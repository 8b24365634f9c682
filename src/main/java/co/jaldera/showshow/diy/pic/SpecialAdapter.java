/*
 * Supplies the rows of a picture-effect chooser from a list of SpecialBean entries. For each row,
 * getView decodes the bean's drawable and passes it through ImageEditor.process. The result
 * becomes the row background, and the row is highlighted if its bean is marked clicked. Each row
 * is also labelled by its position. The list is read on every call, so beans replaced through
 * SpecialBean.setSelect show their new state the next time rows are drawn.
 */
package co.jaldera.showshow.diy.pic;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.util.imageedit.ImageEditor;

import java.util.List;

class SpecialAdapter extends BaseAdapter {

	private final Activity caller;
	private final ImageEditor editImage;
	/**
	 * Held by reference and never copied; getCount and getView read it on each call.
	 */
	private final List specialBeans;

	public SpecialAdapter(Activity caller, List list) {
		this.caller =caller;
		specialBeans =list;
		editImage =new ImageEditor(caller);
	}

	@Override
	public int getCount() {
		return specialBeans.size();
	}

	@Override
	public Object getItem(int pos) {
		return specialBeans.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View view, ViewGroup vg) {
		// For a recycled view, this new holder is replaced by the one already stored in the tag.
		ViewHolder vh =new ViewHolder();
		if (view ==null) {
			view =LayoutInflater.from(caller).inflate(R.layout.item_special_img, null);
			vh.imageView =(ImageView) view.findViewById(R.id.special_imgView);
			vh.textView =(TextView) view.findViewById(R.id.special_name);
			vh.bgImgView =(ImageView) view.findViewById(R.id.special_bg_imgView);
			view.setTag(vh);
		} else {
			vh =(ViewHolder) view.getTag();
		}
		Bitmap bm0 =BitmapFactory.decodeResource(caller.getResources(), ((SpecialBean) specialBeans.get(pos)).resId);
		// Decoding and processing run on every getView call, recycled rows included, so no
		// processed bitmap is kept between calls.
		Bitmap bm =editImage.process(bm0, 8);
		BitmapDrawable drawable =new BitmapDrawable(bm);
		vh.imageView.setBackgroundDrawable(drawable);
		// Selected rows get the highlight background and green text. Unselected rows have
		// the highlight cleared and their text reset to black.
		if (((SpecialBean) specialBeans.get(pos)).isClicked) {
			vh.bgImgView.setBackgroundResource(R.drawable.diy_specific_special_itembg_selected);
			vh.textView.setTextColor(Color.parseColor("#47bb02"));
		} else {
			vh.bgImgView.setBackgroundResource(0);
			vh.textView.setTextColor(Color.parseColor("#000000"));
		}
		// Effect name shown for each position of the effect list
		switch (pos) {
		// The twelve cases follow the order of SpecialBean's drawable array, so position n is
		// labelled for the effect drawn from drawable n.
		case 0:
			vh.textView.setText("无效果");
			break;
		case 1:
			vh.textView.setText("lomo");
			break;
		case 2:
			vh.textView.setText("怀旧");
			break;
		case 3:
			vh.textView.setText("柔化");
			break;
		case 4:
			vh.textView.setText("黑白");
			break;
		case 5:
			vh.textView.setText("光晕");
			break;
		case 6:
			vh.textView.setText("底片");
			break;
		case 7:
			vh.textView.setText("浮雕");
			break;
		case 8:
			vh.textView.setText("霓虹");
			break;
		case 9:
			vh.textView.setText("冰冻");
			break;
		case 10:
			vh.textView.setText("锐化");
			break;
		case 11:
			vh.textView.setText("条纹");
			break;
		}
		return view;
	}

	class ViewHolder {

		ImageView imageView;
		TextView textView;
		ImageView bgImgView;

	}

}
