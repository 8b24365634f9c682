/*
 * Shows a confirm dialog for a template that may still need downloading, listens to the download
 * manager while open, and on confirm adds the template to the shared list. If the template is not
 * yet downloaded, confirm checks external storage and free space before switching to the download
 * layout. Listener callbacks filtered to this template's id and type then update progress through
 * post. On completion they set code to 1 so the next confirm applies the template. Applying runs
 * on a worker thread with the same duplicate check as before; UpdateShowImg rebuilds
 * DiyInfoHolder, notifies CombineObserver and calls OnCompeleteSetData.
 */
package co.jaldera.showshow.diy.template.dialog;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.seltavex.framework.download2.DownloadListener;
import cn.seltavex.framework.model.DownloadInfo;
import cn.seltavex.framework.model.DownloadState;

import co.jaldera.a.c.util.DeviceInfo;
import co.jaldera.showshow.R;
import co.jaldera.showshow.diy.combine.CombineBgBean;
import co.jaldera.showshow.diy.combine.CombineObserver;
import co.jaldera.showshow.diy.combine.CombineSpecialBean;
import co.jaldera.showshow.diy.combine.OnCombineChangeListener.Type;
import co.jaldera.showshow.diy.share.DiyInfoHolder;
import co.jaldera.showshow.diy.share.DiyInfoHolder.CustomizeBgInfo;
import co.jaldera.showshow.diy.share.DiyInfoHolder.TemplatePkgInfo;
import co.jaldera.showshow.diy.template.delegate.PickTemplateNeedActPostDelegate;
import co.jaldera.showshow.diy.template.model.DiyTemplateBean;
import co.jaldera.showshow.dialog2.TaskDialog;
import co.jaldera.showshow.download3.DownloadManager2;
import co.jaldera.showshow.download3.ResourceType;
import co.jaldera.showshow.global.ToastUtil;
import co.jaldera.showshow.util.density.DensityUtil;

import java.util.concurrent.CopyOnWriteArrayList;

public class TemplateDialog extends TaskDialog implements
		android.view.View.OnClickListener, DownloadListener {
	

	/**
	 * 取消
	 */
	private Button cancelBtn;
	/**
	 * 确定
	 */
	private Button confirmBtn;

	/**
	 * 下载时取消按钮
	 */
	private Button downcancelBtn;
	private TextView titleText;
	private TextView animationTxt;
	TextView confirmInfoTxt;
	PickTemplateNeedActPostDelegate _delegate=PickTemplateNeedActPostDelegate.Null;
	/**
	 * Stays -1 until a matching download completes; onClick treats 1 the same as isComplete being
	 * true.
	 */
	int code = -1;
	final Fragment _fragment;

	final DiyTemplateBean data;
	
	/**
	 * 是否下载完
	 */
	private final boolean isComplete;

	/**
	 * 下载的总进度
	 */
	ProgressBar downprogress;
	/**
	 * This dialog registers itself with the manager in the constructor, and dismiss is where it
	 * unregisters.
	 */
	private final DownloadManager2 downloadproxy;
	/**
	 * 下载总进度的数字显示
	 */
	TextView downsize;
	
	/**
	 * 布局
	 */
	View downloadView;
	/**
	 * Confirm/cancel row; every layout switch shows either this row or downButtomBtnView, never
	 * both.
	 */
	View buttomBtnView;
	View downButtomBtnView;
	
	
	/**
	 * Insertion position handed to addSpecialBean and OnAddSpecialImg.
	 */
	final int position;
	

	public TemplateDialog(Fragment fragment,PickTemplateNeedActPostDelegate delegate,DiyTemplateBean bean, boolean isComplete,DownloadManager2 downloadproxy,int position) {
		super(fragment.getActivity());
		_fragment = fragment;
		_delegate=delegate;
		this.isComplete = isComplete;
		this.data = bean;
		this.downloadproxy = downloadproxy;
		this.position = position;
		// Registered before the views are looked up; dismiss removes the listener again.
		downloadproxy.addListener(this);
		setContentView(R.layout.download_diy_bg_dialog);
		initComponents();
	}

	/**
	 * 更新显示的图片
	 * */
	final void UpdateShowImg(
			CopyOnWriteArrayList<CombineBgBean> combineBgBeans,
			final CopyOnWriteArrayList<CombineSpecialBean> specialBeans,
			int position) {
		// Everything here, including the observer notification and the completion callback, runs
		// on the caller's thread, which from onClick is the worker thread.
		DiyInfoHolder.getInstance().removeAllCustomizeInfos();
		DiyInfoHolder.getInstance().removeAllTemplatePkgInfos();
		if (null != combineBgBeans) {
			for (CombineBgBean bgBean : combineBgBeans) {
				String destimgpath = bgBean.getBgpath();
				// 如果imgpath为空的话 说明没有选择自定义背景
				if (null == destimgpath || destimgpath.length() == 0) {
				} else {
					CustomizeBgInfo info = new DiyInfoHolder.CustomizeBgInfo(
							bgBean.getWidth(), bgBean.getHeight(), destimgpath);
					DiyInfoHolder.getInstance().addCustomizeInfo(info);
					DiyInfoHolder.getInstance().setBackgroundDuration(
							CombineBgBean.getInstance().getCuttime());
				}
			}
		}
		if (null != specialBeans) {
			for (CombineSpecialBean specialBean : specialBeans) {
				DiyInfoHolder.TemplatePkgInfo info = new DiyInfoHolder.TemplatePkgInfo(
						specialBean.getId(), specialBean.getName(), specialBean.getZipPath(), specialBean.getSpecialpath());
				DiyInfoHolder.getInstance().addTemplatePkgInfo(info);
			}
		}
		// 更新ui
		CombineObserver.getInstance(_fragment.getActivity()).OnAddSpecialImg(
				specialBeans, position);

		_delegate.OnCompeleteSetData();
	}
	
	/**
	 * Switches from the download layout back to the confirm buttons. The return value becomes code.
	 */
	final int downCompleteUpdateUI(){
		titleText.setText(R.string.make_sure_submit);
		confirmInfoTxt.setText(R.string.download_compelete);
		confirmInfoTxt.setVisibility(View.VISIBLE);
		downloadView.setVisibility(View.GONE);
		buttomBtnView.setVisibility(View.VISIBLE);
		downButtomBtnView.setVisibility(View.GONE);
		return 1;
	}
	
	/**
	 * Percent as sizeLoaded*100/size, or 0 when size is 0; for example 512 of 2048 gives
	 * 51200/2048 = 25. Multiplying first keeps integer division from truncating to 0.
	 */
	final int getPencentage(final DownloadInfo info) {
		return (int) (info.size == 0 ? 0
				: ((info.sizeLoaded * 100) / (info.size)));
	}
	
	/**
	 * 下载的操作
	 */
	private void go2Download(DiyTemplateBean bean, ResourceType type) {
		// Switches to the progress layout; the manager's task list is only touched when it reports
		// this template as failed.
		titleText.setText(R.string.diy_template_downloading);
		downcancelBtn.setText("取消");
		confirmInfoTxt.setVisibility(View.GONE);
		downloadView.setVisibility(View.VISIBLE);
		buttomBtnView.setVisibility(View.GONE);
		downButtomBtnView.setVisibility(View.VISIBLE);
		if(downloadproxy.isFailed(bean.id, type)){
			DownloadInfo info = bean.toDiyTemplateBeanBean(bean);
			downloadproxy.addTask(info);
			downloadproxy.removeTask(bean.id, type);
		}
	}
	
	/**
	 * No task just closes. A downloading task is deleted and the dialog closes. A waiting task
	 * keeps the dialog open with the button relabelled and disabled. Any other state just closes.
	 */
	private void go2downCancel(ResourceType type){
		DownloadInfo info = downloadproxy.getTask(data.id, type);
		if(info == null){
			dismiss();
		}else{
			if(info.state == DownloadState.Downloading){
				downloadproxy.deleteTask(data.id, type, false);
			}else if(info.state == DownloadState.Waiting){
				downcancelBtn.setText("正在忙碌");
				downcancelBtn.setClickable(false);
				return;
			}
			dismiss();
			
		}
	}
	

	/**
	 * 初始化组件
	 */
	private void initComponents() {
		
		downloadView = findViewById(R.id.download_ui);
		buttomBtnView = findViewById(R.id.buttombtn);
		downButtomBtnView = findViewById(R.id.downbuttombtn);
		downcancelBtn = (Button) findViewById(R.id.downcancelBtn);
		downcancelBtn.setOnClickListener(this);
		// 下载中的进度条
		downprogress = (ProgressBar) findViewById(R.id.down_progress);
		downsize = (TextView) findViewById(R.id.down_progress_size);

		titleText = (TextView) findViewById(R.id.title);
		animationTxt = (TextView) findViewById(R.id.animation_text);
		confirmInfoTxt = (TextView) findViewById(R.id.content_text);
		
		cancelBtn = (Button) findViewById(R.id.cancelBtn);
		cancelBtn.setOnClickListener(this);

		confirmBtn = (Button) findViewById(R.id.confirmBtn);
		confirmBtn.setOnClickListener(this);

		updateDialogUI();
	}

	/**
	 * 确认这消息是不是该dialog
	 */
	private boolean needToUpdateUI(final DownloadInfo info) {
		// True only for a non-null info with this template's id and the DiyTemplate type.
		// onDownloadComplete, onDownloadFail and onDownloading use it to ignore other downloads.
		boolean result = false;
		if (info != null) {
			result = (data != null && info.id == data.id) ? true : false;
			result = result && (ResourceType.fromTask(info) == ResourceType.DiyTemplate);
		}
		return result;
	}

	private void updateDialogUI() {

		animationTxt.setText(data.templateName);
		// isComplete only picks the body text here; the layout starts with the confirm buttons
		// either way.
		if (isComplete) {
			confirmInfoTxt.setText(R.string.download_compelete);
		} else {
			confirmInfoTxt.setText(R.string.make_sure_download);
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Unregistering here ends progress updates on every close path that goes through dismiss,
		// including onDownloadPause.
		downloadproxy.removeListener(this);
	}

	/**
	 * 请检查 手机是否插入SD卡
	 * */
	public boolean isHasSdcard() {
		// 判斷是否安裝sd卡
		return DeviceInfo.getInstance()
				.isExternalStorageMounted();
	}

	@Override
	public void onClick(View v) {

		if (v == confirmBtn) {
			// The apply path runs when the template was already downloaded as the dialog opened,
			// or a matching download has completed since.
			if (isComplete || code == 1) {
				dismiss();
				// 更换特效
				new Thread(new Runnable() {

					@Override
					public void run() {

						_delegate.OnStartSetData();
						final CopyOnWriteArrayList<CombineSpecialBean> objsa = CombineSpecialBean.getInstance().getcombineSpecialBeans();
						TemplatePkgInfo info = new TemplatePkgInfo(data.id,data.templateName,data.pathString,data.image);
						boolean isNumm = true;
						// Iterates a snapshot of the copy-on-write list, so adds from other
						// threads during the loop cannot cause a concurrent-modification error.
						for (CombineSpecialBean specialbean : objsa) {
							if (isNumm && info._id == specialbean.getId()) {
								// 通知重复添加
								CombineObserver.getInstance(_fragment.getActivity()).OnAddRepeat(Type.Template);
								_delegate.OnCompeleteSetData();
								_fragment.getActivity().finish();
								isNumm = false;
							}
						}
						if (isNumm) {
							// 添加特效
							final CopyOnWriteArrayList<CombineSpecialBean> backspecialBeans = CombineSpecialBean.getInstance().addSpecialBean(_fragment.getActivity(), info,position);
							// 更新图片显示
							UpdateShowImg(CombineBgBean.getInstance().getCombineBgBeans(),backspecialBeans, position);
						}
					}
				}).start();
			} else {
				// The download starts only with mounted external storage and more free space than
				// data.size; otherwise a toast is shown and the dialog stays open.
				if (isHasSdcard()) {// 检查SD卡
					long aviableSDSize = DeviceInfo.getInstance()
							.getExternalStorageAvailableSize();
					if (aviableSDSize > data.size) {
						go2Download(data, ResourceType.DiyTemplate);
					} else {
						DensityUtil.showToast(_fragment.getActivity(),
								"存储空间不足！");
					}
				} else {
					ToastUtil.showToast(_fragment.getActivity(), "请检查是否插入sd卡");
				}

			}
		} else if (v == cancelBtn) {//关闭弹窗口取消任务
			// go2downCancel may already dismiss, and dismiss is called again regardless, so this
			// button closes the dialog even when a waiting task would have kept it open.
			go2downCancel(ResourceType.DiyTemplate);
			dismiss();
		}else if (v == downcancelBtn) {
			// Relies on go2downCancel alone, so a waiting task leaves the dialog open with the
			// button disabled.
			go2downCancel(ResourceType.DiyTemplate);
		}
	}

	@Override
	public void onDownloadCancel(DownloadInfo info) {
	}

	@Override
	public void onDownloadComplete(DownloadInfo info) {
		// The layout switch is handed to post, and code becomes 1 only when that runnable runs.
		if (needToUpdateUI(info)) {
			post(new Runnable() {
				@Override
				public void run() {
					code = downCompleteUpdateUI();
				}
			});
		}

	}

	@Override
	public void onDownloadFail(DownloadInfo info) {
		// Returns to the confirm layout but leaves code unchanged, so a later confirm takes the
		// download path again.
		if (needToUpdateUI(info)) {
			post(new Runnable() {
				@Override
				public void run() {
					confirmInfoTxt.setVisibility(View.VISIBLE);
					downloadView.setVisibility(View.GONE);
					buttomBtnView.setVisibility(View.VISIBLE);
					downButtomBtnView.setVisibility(View.GONE);
					ToastUtil.showToast(_fragment.getActivity(), "对不起，由于网络原因，下载失败，请重试");
				}
			});
		}

	}

	@Override
	public void onDownloadPause(DownloadInfo info) {
		// Any pause closes the dialog, for any task, since no needToUpdateUI check is made here.
		dismiss();
	}

	@Override
	public void onDownloading(final DownloadInfo info) {
		if (needToUpdateUI(info)) {
			post(new Runnable() {
				@Override
				public void run() {
					// With nothing loaded yet, only the layout is switched. Once bytes arrive, the
					// bar and the text (for example "25%") are updated too.
					if (info.sizeLoaded == 0) {
						confirmInfoTxt.setVisibility(View.GONE);
						downloadView.setVisibility(View.VISIBLE);
						buttomBtnView.setVisibility(View.GONE);
						downButtomBtnView.setVisibility(View.VISIBLE);
					} else {
						confirmInfoTxt.setVisibility(View.GONE);
						downloadView.setVisibility(View.VISIBLE);
						buttomBtnView.setVisibility(View.GONE);
						downButtomBtnView.setVisibility(View.VISIBLE);
						downprogress.setProgress(getPencentage(info));
						downsize.setText(getPencentage(info) + "" + "%");
					}
				}
			});
		}
	}

	@Override
	public void onStartDownload(final DownloadInfo info) {

		// Same id and type test as needToUpdateUI, written inline.
		if (data != null && info != null && info.id == data.id
				&& ResourceType.fromTask(info) == ResourceType.DiyTemplate) {
			post(new Runnable() {
				@Override
				public void run() {
					confirmInfoTxt.setVisibility(View.GONE);
					downloadView.setVisibility(View.VISIBLE);
					buttomBtnView.setVisibility(View.GONE);
					downButtomBtnView.setVisibility(View.VISIBLE);
				}
			});
		}
	}
	
	/**
	 * 注销回调
	 * */
	public void unRegistDelegate() {
		// Resetting to the no-op instance lets a running worker thread keep calling the delegate
		// without a null check.
		_delegate=PickTemplateNeedActPostDelegate.Null;
	}
}
