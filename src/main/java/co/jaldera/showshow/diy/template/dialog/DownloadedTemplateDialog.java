/*
 * Shows a confirm dialog for a template that is already downloaded and, on confirm, adds it to the
 * shared template list on a worker thread. The confirm path calls OnStartSetData and checks the
 * shared special-bean list for the same id. On a match it reports a repeat and finishes the host
 * activity. Otherwise it adds the template and rebuilds DiyInfoHolder through UpdateShowImg, which
 * then notifies CombineObserver and calls OnCompeleteSetData on another thread.
 */
package co.jaldera.showshow.diy.template.dialog;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.seltavex.framework.model.DownloadInfo;

import co.jaldera.showshow.R;
import co.jaldera.showshow.diy.combine.CombineBgBean;
import co.jaldera.showshow.diy.combine.CombineObserver;
import co.jaldera.showshow.diy.combine.CombineSpecialBean;
import co.jaldera.showshow.diy.combine.OnCombineChangeListener.Type;
import co.jaldera.showshow.diy.share.DiyInfoHolder;
import co.jaldera.showshow.diy.share.DiyInfoHolder.CustomizeBgInfo;
import co.jaldera.showshow.diy.share.DiyInfoHolder.TemplatePkgInfo;
import co.jaldera.showshow.diy.template.delegate.PickTemplateNeedActPostDelegate;

import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadedTemplateDialog extends Dialog implements
		android.view.View.OnClickListener  {

	/**
	 * 取消
	 */
	private Button cancelBtn;
	/**
	 * 确定
	 */
	private Button confirmBtn;
	private TextView titleText;
	private TextView animationTxt;
	private TextView confirmInfoTxt;
	/**
	 * Read from worker threads in onClick and UpdateShowImg; unRegistDelegate puts the no-op Null
	 * back here.
	 */
	PickTemplateNeedActPostDelegate _delegate=PickTemplateNeedActPostDelegate.Null;
	final Fragment _fragment;
	
	final DownloadInfo _bean;
	
	/**
	 * Insertion position handed to addSpecialBean and to OnAddSpecialImg.
	 */
	final int _position;
	
	public DownloadedTemplateDialog(Fragment fragment,PickTemplateNeedActPostDelegate delegate,DownloadInfo bean,int position) {
		super(fragment.getActivity(), R.style.Theme_dialog);
		// The content view must be set before initComplonents so that findViewById finds the
		// buttons and text views.
		setContentView(R.layout.download_diy_bg_dialog);
		_fragment=fragment;
		_bean=bean;
		_position=position;
		_delegate=delegate;
		initComplonents();
	}

	
	/**
	 * 更新显示的图片
	 * */
	final void UpdateShowImg(CopyOnWriteArrayList<CombineBgBean> combineBgBeans,final CopyOnWriteArrayList<CombineSpecialBean> specialBeans,final int position) {
		// Both holder lists are cleared first, so the holder ends up mirroring exactly the given
		// background and template lists instead of adding to earlier entries.
		DiyInfoHolder.getInstance().removeAllCustomizeInfos();
		DiyInfoHolder.getInstance().removeAllTemplatePkgInfos();
		if (null != combineBgBeans) {
			for (CombineBgBean bgBean : combineBgBeans) {
				String destimgpath = bgBean.getBgpath();
				// 如果imgpath为空的话 说明没有选择自定义背景
				if (null == destimgpath || destimgpath.length() == 0) {
				} else {
					// Only entries with a non-empty path are copied, and the background duration
					// is set again from the shared CombineBgBean instance for each one.
					CustomizeBgInfo info = new DiyInfoHolder.CustomizeBgInfo(bgBean.getWidth(), bgBean.getHeight(),destimgpath);
					DiyInfoHolder.getInstance().addCustomizeInfo(info);
					DiyInfoHolder.getInstance().setBackgroundDuration(CombineBgBean.getInstance().getCuttime());
				}
			}
		}
		if (null != specialBeans) {
			for (CombineSpecialBean specialBean : specialBeans) {
				DiyInfoHolder.TemplatePkgInfo info=new DiyInfoHolder.TemplatePkgInfo(specialBean.getId(),specialBean.getName(),specialBean.getZipPath(),specialBean.getSpecialpath());
				DiyInfoHolder.getInstance().addTemplatePkgInfo(info);
			}
		}
		// The holder is rebuilt on the caller's thread; only the observer notification and the
		// completion callback run on this new thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				//更新ui
				CombineObserver.getInstance(_fragment.getActivity()).OnAddSpecialImg(specialBeans,position);
				
				_delegate.OnCompeleteSetData();
			}
		}).start();
	}
	

	/**
	 * 初始化组件
	 */
	private void initComplonents() {

		cancelBtn = (Button) findViewById(R.id.cancelBtn);
		cancelBtn.setOnClickListener(this);

		confirmBtn = (Button) findViewById(R.id.confirmBtn);
		confirmBtn.setOnClickListener(this);
		
		titleText = (TextView)findViewById(R.id.title);
		animationTxt = (TextView)findViewById(R.id.animation_text);
		confirmInfoTxt = (TextView)findViewById(R.id.content_text);
		
		initView();
	}

	
	private void initView(){
		 
		titleText.setText(_fragment.getString(R.string.make_sure_submit));
		
		animationTxt.setText(_bean.name);
		
		confirmInfoTxt.setText(R.string.download_compelete);
	}
	

	
	
	
	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void onClick(View v) {

		if (v == cancelBtn) {
			dismiss();
		}else if (v == confirmBtn) {
			// The dialog closes first, and the duplicate check and add run off the UI thread.
			dismiss();
			//更换特效
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					
					_delegate.OnStartSetData();
					final CopyOnWriteArrayList<CombineSpecialBean> objsa = CombineSpecialBean.getInstance().getcombineSpecialBeans();
					// The template record is built from the download info, with savePath as the
					// package path and iconUrl as the last argument.
					TemplatePkgInfo info=new TemplatePkgInfo(_bean.id,_bean.name,_bean.savePath,_bean.iconUrl);
					// Turns false on the first entry with the same id, so the repeat branch runs
					// at most once even if several entries match.
					boolean isNumm=true;
					for (CombineSpecialBean specialbean:objsa) {
						if (isNumm&&info._id==specialbean.getId()) {
						 	//通知重复添加
							CombineObserver.getInstance(_fragment.getActivity()).OnAddRepeat(Type.Template);
							_delegate.OnCompeleteSetData();
							_fragment.getActivity().finish();
							isNumm=false;
						}
					}
					// Only when no duplicate was found is the template added at _position; the
					// list returned by addSpecialBean is what UpdateShowImg mirrors into the
					// holder.
					if (isNumm) {
						//添加特效
						final CopyOnWriteArrayList<CombineSpecialBean> backspecialBeans=CombineSpecialBean.getInstance().addSpecialBean(_fragment.getActivity(),info,_position);
						//更新图片显示
						UpdateShowImg(CombineBgBean.getInstance().getCombineBgBeans(),backspecialBeans,_position);
					}
				}
			}).start();
		}
	}
	
	
	/**
	 * 注销回调
	 * */
	public void unRegistDelegate() {
		// Resetting to the no-op instance instead of null lets worker threads that are still
		// running call the delegate without a null check.
		_delegate=PickTemplateNeedActPostDelegate.Null;
	}
}
