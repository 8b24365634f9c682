/*
 * Shows a two-row dialog for choosing where a background picture comes from, and hands the choice
 * back to the calling ActDiyPickPic. The constructor stores the caller and type, then builds the
 * list view. When a row is tapped, onItemClick logs an analytics event and routes by position and
 * type, either to the caller or to the material list, and then dismisses. Row order comes from
 * SelectBean.getSelectBeans, so its positions must match the checks in onItemClick.
 */
package co.jaldera.showshow.diy.pic;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.dialog2.MessageDialog;
import co.jaldera.showshow.ui.ActPicMaterialList;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

class DiyPickPicDialog extends MessageDialog implements AdapterView.OnItemClickListener{

	private final ActDiyPickPic caller;
	private final int type;

	public DiyPickPicDialog(ActDiyPickPic caller, int type) {
		super(caller);
		this.type = type;
		this.caller =caller;
		initView(caller);
	}
	
	/**
	 * Switches the base dialog to title-plus-list mode and hides its text body, then attaches a
	 * MyAdapter and registers this dialog as the row click listener.
	 */
	private void initView(Activity caller){
		visableTitleView();
		visableListContent();
		goneDialogContent();
		
		setDialogTitle("选择一张背景图");
		// The base dialog's confirm button only gets a new label here; this class adds no handler
		// for it.
		setConfirmBtnName("取消");
		ListView listView =getListView();
		MyAdapter adapter =new MyAdapter(caller);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		
	}

	// Position 0 is the photo album, position 1 the material library.
	@Override
	public void onItemClick(AdapterView view, View view2, int pos, long id) {
		// With type FONTS, both rows call go2SelectPic with true: the album passes FROMPHOTOS and
		// the library passes type. Any other type sends the album through go2SelectPic with false
		// and opens the material list for the library.
		if (type == ActDiyPickPic.FONTS) {
			if (pos ==0) {
				MobclickAgent.onEvent(caller, "click_diy_from_xiangce");
				caller.go2SelectPic(ActDiyPickPic.FROMPHOTOS, true);
			} else {
				MobclickAgent.onEvent(caller, "click_diy_from_sucaiku");
				caller.go2SelectPic(type, true);
			}
		} else {
			if (pos ==0) {
				MobclickAgent.onEvent(caller, "click_diy_from_xiangce");
				caller.go2SelectPic(type, false);
			} else {
				MobclickAgent.onEvent(caller, "click_diy_from_sucaiku");
				ActPicMaterialList.show(caller, false);
			}
		}
		// Every branch reaches this call, so the dialog closes after any row tap.
		dismiss();
	}

	/**
	 * Reads the choice list and its size once, when the adapter is created.
	 */
	class MyAdapter extends BaseAdapter {

		private final List beans;
		private final int size;
		private final Context context;

		public MyAdapter(Context context) {
			this.context = context;
			beans =SelectBean.getSelectBeans();
			size =beans.size();
		}

		@Override
		public int getCount() {
			return size;
		}

		@Override
		public Object getItem(int pos) {
			return beans.get(pos);
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		@Override
		public View getView(int pos, View view, ViewGroup vg) {
			ViewHolder vh;
			// Child views are looked up only when a row is first inflated; recycled rows reuse the
			// ViewHolder stored in their tag.
			if (view ==null) {
				vh =new ViewHolder();
				view =LayoutInflater.from(context).inflate(R.layout.diypickpic_dialog_item, null);
				vh.imageView =(ImageView) view.findViewById(R.id.icon_imgView);
				vh.textView =(TextView) view.findViewById(R.id.url_textView);
				view.setTag(vh);
			} else {
				vh =(ViewHolder) view.getTag();
			}
			vh.imageView.setBackgroundResource(((SelectBean) beans.get(pos)).resId);
			vh.textView.setText(((SelectBean) beans.get(pos)).name);
			return view;
		}

		class ViewHolder {

			ImageView imageView;
			TextView textView;

		}

	}

	static class SelectBean {

		final String name;
		final int resId;

		public SelectBean(int resId, String name) {
			this.resId =resId;
			this.name =name;
		}

		/**
		 * Builds a new list on each call, with the album entry at position 0 and the library entry
		 * at 1, which are the positions onItemClick branches on.
		 */
		public static List getSelectBeans() {
			List list =new ArrayList();
			SelectBean bean1 =new SelectBean(R.drawable.accessory_photo, "从相册上传");
			list.add(bean1);
			SelectBean bean2 =new SelectBean(R.drawable.accessory_sour, "从素材库选择");
			list.add(bean2);
			return list;
		}
	}

}
