/*
 * Loads an image from a file path passed in the intent and lets the user either apply one preset
 * filter picked from a Gallery or adjust saturation, an added RGB offset and an RGB scale with
 * three seek bars, then saves the result into the combine flow. finalBitmap holds the committed
 * working image, and each filter or color change renders a preview into tmpBitmap. Closing a panel
 * copies tmpBitmap into finalBitmap, so later edits start from it. Confirm saves finalBitmap on a
 * worker thread, refills DiyInfoHolder's background and template lists, then opens ActDiyCombine
 * or notifies CombineObserver and finishes. canBack blocks back navigation while a save is
 * running.
 */
package co.jaldera.showshow.diy.pic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.diy.combine.ActDiyCombine;
import co.jaldera.showshow.diy.combine.CombineBgBean;
import co.jaldera.showshow.diy.combine.CombineObserver;
import co.jaldera.showshow.diy.combine.CombineSpecialBean;
import co.jaldera.showshow.diy.share.DiyInfoHolder;
import co.jaldera.showshow.diy.share.DiyInfoHolder.TemplatePkgInfo;
import co.jaldera.showshow.dialog2.MessageDialog;
import co.jaldera.showshow.ui.base.BaseActivity;
import co.jaldera.showshow.util.imageedit.ColorAdjustments;
import co.jaldera.showshow.util.imageedit.ImageEditor;
import co.jaldera.showshow.util.imageedit.BitmapFilter;
import co.jaldera.showshow.view.ConfirmDialogListener;

import com.umeng.analytics.MobclickAgent;

import java.util.concurrent.CopyOnWriteArrayList;

public class ActSpecific extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, SeekBar.OnSeekBarChangeListener, ConfirmDialogListener {

	/**
	 * Intent extra keys read by getImgId, getPosition and getPath.
	 */
	public static final String EXTRA_IMGID = "imgid";
	public static final String EXTRA_POSITION = "position";
	public static final String EXTRA_PATH = "path";

	final TextView getLoadingTxt() {
		return (TextView) findViewById(R.id.textview_loading);
	}

	final String getPath() {
		return getIntent().getStringExtra(EXTRA_PATH);
	}

	/**
	 * getInt returns 0 when the key is absent, but the intent must carry an extras bundle. A value
	 * of -1 selects the new-image flow in goBack and in the confirm branch of onClick.
	 */
	final int getPosition() {
		return getIntent().getExtras().getInt(EXTRA_POSITION);
	}

	/**
	 * Any failure reading the extra, such as a missing bundle, is swallowed, and the id falls back
	 * to 0.
	 */
	private int getImgId() {
		int result = 0;
		try {
			result = getIntent().getExtras().getInt(EXTRA_IMGID);
		} catch (Exception e) {

		}
		return result;

	}

	SpecialAdapter adapter;
	/*-----------------------------------------------------*/
	CopyOnWriteArrayList specialBeans;
	BitmapFilter specific;
	ImageEditor editImage;

	/*-----------------------------------------------------*/
	Bitmap finalBitmap = null;
	Bitmap tmpBitmap = null;
	/*-----------------------------------------------------*/
	ImageView imageView;
	Gallery gallery;
	ProgressBar pbar1, pbar2, pbar3;
	SeekBar sbar1, sbar2, sbar3;
	
	private View cancelBtn,specialBtn,colorBtn,layoutClick1,layoutClick2;
	View confirmBtn,restoreBtn;
	private ColorAdjustments colorUtil;
	/*-----------------------------------------------------*/

	private View layoutSpecial,layoutColor;

	private boolean isOpenColor = false;
	private boolean isOpenSpecial = false;
	/*-----------------------------------------------------*/
	int progress1 = 100;
	int progress2 = 127;
	int progress3 = 63;

	/*-----------------------------------------------------*/

	/*-----------------------------------------------------*/
	final View getLoadingView() {
		return findViewById(R.id.layout_loading);
	}

	final void setNoClick() {
		gallery.setOnItemClickListener(null);
	}

	/**
	 * Set false when confirm starts saving and restored on completion or failure, so back and
	 * cancel do nothing mid-save.
	 */
	boolean canBack = true;

	/*---------------------------------------------------*/
	private void CloseColor() {
		layoutSpecial.setVisibility(View.INVISIBLE);
		layoutColor.setVisibility(View.INVISIBLE);
		// If no preview was made, the existing finalBitmap is kept.
		if (tmpBitmap != null) {
			finalBitmap = tmpBitmap;
		}
	}

	private void CloseSpecial() {
		layoutSpecial.setVisibility(View.INVISIBLE);
		layoutColor.setVisibility(View.INVISIBLE);
		if (tmpBitmap != null) {
			finalBitmap = tmpBitmap;
		}
	}

	/**
	 * Posts to the UI thread because it is also called from the saving worker thread.
	 */
	private void OnCompeleteSetData() {
		post(new Runnable() {

			@Override
			public void run() {
				confirmBtn.setClickable(true);
				restoreBtn.setClickable(true);
				getLoadingView().setVisibility(View.GONE);
				getLoadingTxt().setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Runs on the saving worker thread. It empties DiyInfoHolder's customize and template lists,
	 * then rebuilds them from the given beans.
	 */
	final void UpdateShowImg(CopyOnWriteArrayList bgbeans,
			CopyOnWriteArrayList specialbeans, int position) {
      
		DiyInfoHolder.getInstance().removeAllCustomizeInfos();
		DiyInfoHolder.getInstance().removeAllTemplatePkgInfos();

		if (bgbeans != null) {
			for (CombineBgBean bean : (CopyOnWriteArrayList<CombineBgBean>) bgbeans) {
				String bgpath = bean.getBgpath();
				// Beans with a null or empty background path add no entry.
				if (bgpath != null && bgpath.length() != 0) {
					DiyInfoHolder.CustomizeBgInfo info = new DiyInfoHolder.CustomizeBgInfo(
							bean.getWidth(), bean.getHeight(), bgpath);
					DiyInfoHolder.getInstance().addCustomizeInfo(info);
					// The same cut time from the CombineBgBean instance is written once for each
					// accepted bean.
					DiyInfoHolder.getInstance().setBackgroundDuration(
							CombineBgBean.getInstance().getCuttime());
				}
			}
		}

		if (specialbeans != null) {
			for (CombineSpecialBean bean : (CopyOnWriteArrayList<CombineSpecialBean>) specialbeans) {
				TemplatePkgInfo info = new TemplatePkgInfo(bean.getId(),
						bean.getName(), bean.getZipPath(),
						bean.getSpecialpath());
				DiyInfoHolder.getInstance().addTemplatePkgInfo(info);
			}
		}

		// -1 means the image starts a new combination, so the combine screen is opened with the
		// stored image id. Otherwise the background at the intent's position is reported to the
		// observer.
		if (position == -1) {
			ActDiyCombine.show(this, position,getImgId());
		} else {
			// Replacing the first background clears any stored image id.
			if (getPosition() == 0&&DiyInfoHolder.getInstance().getImgId()!=0) {
				DiyInfoHolder.getInstance().setImgId(0);
			}
			CombineObserver.getInstance(this).OnAddBgImg(bgbeans,
					getPosition());
		}
		OnCompeleteSetData();
		finish();
		canBack = true;
	}
	
	@Override
	public void onCancelBtnPressed() {
	}

	@Override
	public void onConfirmBtnPressed() {
		post(new Runnable() {

			@Override
			public void run() {
				// Cleared so that a later panel close cannot commit a discarded preview.
				tmpBitmap = null;
				try {
					// Decoding failures, including an Error such as running out of memory, show a
					// toast, free the bitmap and close the screen.
					finalBitmap = BitmapFactory.decodeFile(getPath());
					imageView.setImageBitmap(finalBitmap);
				} catch (Exception e) {
					showToast("处理图片失败，请重试！");
					if (finalBitmap!=null) {
						finalBitmap.recycle();
						finalBitmap=null;
					}
					finish();
				}catch (Error e) {
					showToast("处理图片失败，请重试！");
					if (finalBitmap!=null) {
						finalBitmap.recycle();
						finalBitmap=null;
					}
					finish();
				}
				progress1 = 100;
				progress2 = 127;
				progress3 = 63;
				pbar1.setProgress(progress1);
				pbar2.setProgress(progress2);
				pbar3.setProgress(progress3);
				sbar1.setProgress(progress1);
				sbar2.setProgress(progress2);
				sbar3.setProgress(progress3);

				// Index 0 is the no-effect entry, the one onItemClick logs as effect_none.
				SpecialBean.setSelect(0, specialBeans);
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		colorUtil = new ColorAdjustments();
		/*--------------------------------------------*/
		specialBeans = SpecialBean.setBeans();
		// One BitmapFilter is kept in a static field and created only on first use.
		if (BitmapFilter.instance == null) {
			BitmapFilter.instance = new BitmapFilter();
		}
		specific = BitmapFilter.instance;

		editImage = new ImageEditor(this);

		setContentView(R.layout.layout_diy_edit);
		initView();
	}

	private void initView() {
		((TextView) findViewById(R.id.textview_title)).setText("调整图片");
		layoutClick1 = findViewById(R.id.layout_seek_special);
		layoutClick1.setOnClickListener(this);
		layoutClick2 = findViewById(R.id.layout_seek_special);
		layoutClick2.setOnClickListener(this);
		cancelBtn = findViewById(R.id.button_back);
		cancelBtn.setVisibility(View.VISIBLE);
		cancelBtn.setOnClickListener(this);
		confirmBtn = findViewById(R.id.button_reset);
		confirmBtn.setVisibility(View.VISIBLE);
		confirmBtn.setOnClickListener(this);
		restoreBtn = findViewById(R.id.button_r);
		restoreBtn.setVisibility(View.VISIBLE);
		restoreBtn.setOnClickListener(this);
		((ImageView) findViewById(R.id.button_reset))
				.setImageResource(R.drawable.btn_yes);
		((ImageView) findViewById(R.id.button_r))
				.setImageResource(R.drawable.btn_back);

		imageView = (ImageView) findViewById(R.id.imageView_img);

		layoutSpecial = (LinearLayout) findViewById(R.id.layout_seek_panel_special);

		layoutColor = (LinearLayout) findViewById(R.id.layout_seek_panel_color);

		colorBtn = findViewById(R.id.btn_color);
		colorBtn.setOnClickListener(this);
		specialBtn = findViewById(R.id.btn_special);
		specialBtn.setOnClickListener(this);

		gallery = (Gallery) findViewById(R.id.gallery2);
		gallery.setSpacing(20);

		gallery.setOnItemClickListener(this);
		adapter = new SpecialAdapter(this, specialBeans);
		gallery.setAdapter(adapter);
		gallery.setSelection(1);
		pbar1 = (ProgressBar) findViewById(R.id.img_pbar1);
		pbar2 = (ProgressBar) findViewById(R.id.img_pbar2);
		pbar3 = (ProgressBar) findViewById(R.id.img_pbar3);

		sbar1 = (SeekBar) findViewById(R.id.img_seek1);
		sbar2 = (SeekBar) findViewById(R.id.img_seek2);
		sbar3 = (SeekBar) findViewById(R.id.img_seek3);
		sbar1.setOnSeekBarChangeListener(this);
		sbar2.setOnSeekBarChangeListener(this);
		sbar3.setOnSeekBarChangeListener(this);

		// Without a path, finalBitmap stays null. Confirm then only re-enables back, and a color
		// change fails into its toast.
		if (getPath() != null) {
			try {
				finalBitmap = BitmapFactory.decodeFile(getPath());
				imageView.setImageBitmap(finalBitmap);
			} catch (Exception e) {
				showToast("处理图片失败，请重试！");
				if (finalBitmap!=null) {
					finalBitmap.recycle();
					finalBitmap=null;
				}
				finish();
			}catch (Error e) {
				showToast("处理图片失败，请重试！");
				if (finalBitmap!=null) {
					finalBitmap.recycle();
					finalBitmap=null;
				}
				finish();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While a save is running, the key returns false and goBack is not called.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (canBack) {
				goBack();
				return true;
			}
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * In the -1 flow, goBack returns to the picker; otherwise it just finishes. Both bitmaps are
	 * recycled afterwards, so nothing may draw them later.
	 */
	private void goBack() {
		if (getPosition() == -1) {
			ActDiyPickPic.show(this, true);
		} else {
			finish();
		}
		if (finalBitmap!=null) {
			finalBitmap.recycle();
			finalBitmap=null;
		}
		if (tmpBitmap!=null) {
			tmpBitmap.recycle();
			tmpBitmap=null;
		}
	}

	@Override
	public void onClick(View v) {
		// The two panels are exclusive: opening one first closes the other, which commits its
		// preview.
		if (v == specialBtn) {
			MobclickAgent.onEvent(this, "click_edit_pic_effect");
			if (isOpenColor) {
				CloseColor();
				isOpenColor = false;
			}
			if (!isOpenSpecial) {
				OpenSpecial();
			} else {
				CloseSpecial();
			}
			// Flips the flag to match the open or close just done.
			isOpenSpecial = isOpenSpecial ? false : true;
		} else if (v == colorBtn) {
			MobclickAgent.onEvent(this, "click_edit_pic_color");
			if (isOpenSpecial) {
				CloseSpecial();
				isOpenSpecial = false;
			}

			if (!isOpenColor) {
				OpenColor();
			} else {
				CloseColor();
			}
			isOpenColor = isOpenColor ? false : true;
		} else if (v == cancelBtn) {
			if (canBack) {
				goBack();
			}
		} else if (v == confirmBtn) {
			// Back is blocked and both panels are closed first, so the latest preview is committed
			// into finalBitmap before it is saved.
			canBack = false;
			CloseColor();
			CloseSpecial();
			OnStartSetData();
			// Saving happens off the UI thread; width and height are read from the same
			// finalBitmap that was saved.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						if (finalBitmap != null) {
							String path;

							path = editImage.saveBitmap(finalBitmap,
									ActSpecific.this);
							int width = finalBitmap.getWidth();
							int height = finalBitmap.getHeight();
							int position = getPosition();
							CopyOnWriteArrayList bgbeans;
							// For a new image, decorations, backgrounds and templates are cleared
							// and the image is added as background 0. Otherwise it is added at the
							// intent's position.
							if (position == -1) {
								DiyInfoHolder.getInstance()
										.removeAllCustomizeDecorationInfos();
								CombineBgBean.getInstance().removeAllBgBeans();
								CombineSpecialBean.getInstance()
										.removeAllSpecilaBeans();
								bgbeans = CombineBgBean.getInstance()
										.addBgBean(ActSpecific.this, path, 0,
												width, height);
							} else {
								bgbeans = CombineBgBean.getInstance()
										.addBgBean(ActSpecific.this, path,
												position, width, height);
							}
							UpdateShowImg(bgbeans, CombineSpecialBean
									.getInstance().getcombineSpecialBeans(),
									position);
						} else {
							// With no image, the only effect is to allow back again.
							canBack = true;
						}
					} catch (Exception e) {
						canBack = true;
						OnCompeleteSetData();
						post(new Runnable() {
							@Override
							public void run() {
								showToast("处理图片失败，请重试！");
							}
						});
					}
				}
			}).start();
		} else if (v == restoreBtn) {
			MobclickAgent.onEvent(this, "click_edit_pic_restore");
			// Restore only asks for confirmation; onConfirmBtnPressed does the work, and
			// cancelling does nothing.
			MessageDialog diaDialog = new MessageDialog(this, false);
			diaDialog.setDialogContent(getString(R.string.sandcomplete));
			diaDialog.setOnDialogEventListener(this);
			diaDialog.visableCancelBtn();
			diaDialog.show();
		} else if (v == layoutClick1 || v == layoutClick2) {
			//点空白处
			CloseColor();
			CloseSpecial();
			isOpenColor=false;
			isOpenSpecial=false;
		}
	}

	private void OpenColor() {
		layoutSpecial.setVisibility(View.INVISIBLE);
		layoutColor.setVisibility(View.VISIBLE);
	}

	private void OpenSpecial() {
		layoutSpecial.setVisibility(View.VISIBLE);
		layoutColor.setVisibility(View.INVISIBLE);
	}

	/**
	 * Filters always read finalBitmap, so picking another filter replaces the preview rather than
	 * stacking on it until a panel close commits. Gallery clicks are disabled until
	 * OnSpecialCompelete restores them.
	 */
	void OnSpecialStart(final int position) {
		post(new Runnable() {
			@Override
			public void run() {

				setNoClick();

				try {
					switch (position) {
					// Position 0 and any position without a case show finalBitmap itself.
					default:
						tmpBitmap = finalBitmap;
						break;
					case 1:
						// Lomo
						tmpBitmap = specific.applyFilter(finalBitmap, 14);
						break;
					case 2:
						// 怀旧
						tmpBitmap = specific.applyFilter(finalBitmap, 0);
						break;
					case 3:
						// 柔化
						tmpBitmap = specific.applyFilter(finalBitmap, 1);
						break;
					case 4:
						// 黑白
						tmpBitmap = specific.applyFilter(finalBitmap, 13);
						break;
					case 5:
						// 光晕
						tmpBitmap = specific.applyFilter(finalBitmap, 6);
						break;
					case 6:
						// 底片
						tmpBitmap = specific.applyFilter(finalBitmap, 4);
						break;
					case 7:
						// 浮雕
						tmpBitmap = specific.applyFilter(finalBitmap, 5);
						break;
					case 8:
						// 霓虹
						tmpBitmap = specific.applyFilter(finalBitmap, 7);
						break;
					case 9:
						// 冰冻
						tmpBitmap = specific.applyFilter(finalBitmap, 12);
						break;
					case 10:
						// 锐化
						tmpBitmap = specific.applyFilter(finalBitmap, 2);
						break;
					case 11:
						// 调温
						tmpBitmap = specific.applyFilter(finalBitmap, 9);
						break;
					 
					}
				} catch (Exception e) {
					showToast("图片处理失败,请重试！");
				}catch (Error e) {
					showToast("图片处理失败,请重试！");
				}
				// Completion is signalled after a fixed 1000 ms delay, whatever the filter's
				// actual duration.
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							Thread.sleep(1000);
							OnSpecialCompelete();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}).start();
			}
		});
	}

	void OnSpecialCompelete() {
		post(new Runnable() {

			@Override
			public void run() {
				confirmBtn.setClickable(true);
				restoreBtn.setClickable(true);
				getLoadingView().setVisibility(View.GONE);
				getLoadingTxt().setVisibility(View.GONE);

				// Shows the preview and re-attaches the gallery listener that setNoClick removed.
				imageView.setImageBitmap(tmpBitmap);
				gallery.setOnItemClickListener(ActSpecific.this);
			}
		});
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		/*--------更改选择的颜色-----------*/
		SpecialBean.setSelect(position, specialBeans);
		adapter.notifyDataSetChanged();
		/*--------开始处理图像-----------*/
		OnSpecialStart(position);
		/*--------设置不可点击与进度条-----------*/
		confirmBtn.setClickable(false);
		restoreBtn.setClickable(false);
		getLoadingView().setVisibility(View.VISIBLE);
		getLoadingTxt().setVisibility(View.VISIBLE);
		getLoadingTxt().setText("图片处理中");
		// Analytics only; positions without a case log nothing.
		switch (position) {
		case 0:
			MobclickAgent.onEvent(this, "click_edit_pic_effect_none");
			break;
		case 1:
			MobclickAgent.onEvent(this, "click_edit_pic_effect_lomo");
			break;
		case 2:
			MobclickAgent.onEvent(this, "click_edit_pic_effect_huaijiu");
			break;
		case 3:
			MobclickAgent.onEvent(this, "click_edit_pic_effect_rouhua");
			break;
		case 4:
			MobclickAgent.onEvent(this, "click_edit_pic_effect_heibai");
			break;
		case 5:
			MobclickAgent.onEvent(this, "click_edit_pic_effect_guangyun");
			break;
		case 6:
			MobclickAgent.onEvent(this, "click_edit_pic_effect_dipian");
			break;
		case 7:
			MobclickAgent.onEvent(this, "click_edit_pic_effect_fudiao");
			break;
		case 8:
			MobclickAgent.onEvent(this, "click_edit_pic_effect_nihong");
			break;
		case 9:
			MobclickAgent.onEvent(this, "click_edit_pic_effect_bingdong");
			break;
		case 10:
			MobclickAgent.onEvent(this, "click_edit_pic_effect_ruihua");
			break;
		case 11:
			MobclickAgent.onEvent(this, "click_edit_pic_effect_tiaowen");
			break;

		default:
			break;
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Dragging only records the value and mirrors it onto the matching progress bar. The image
		// is recomputed in onStopTrackingTouch.
		if (seekBar == sbar1) {
			progress1 = progress;
			pbar1.setProgress(progress1);
		} else if (seekBar == sbar2) {
			progress2 = progress;
			pbar2.setProgress(progress2);
		} else if (seekBar == sbar3) {
			progress3 = progress;
			pbar3.setProgress(progress3);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	/**
	 * Rebuilds one matrix from all three current values and draws finalBitmap through it into a
	 * new bitmap. Because postConcat applies later matrices after earlier ones, each channel
	 * becomes (saturated value + offset) × scale. Example: progress 50, 150 and 127 give
	 * saturation 0.5, offset +23 and scale 191/128 ≈ 1.49.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		try {
			Bitmap bitmap = Bitmap.createBitmap(finalBitmap.getWidth(),
					finalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
			// saturation, then an offset added to R, G and B, then a scale of R, G and B
			colorUtil.colorMatrix.reset();
			colorUtil.saturationMatrix.setSaturation((float) (progress1 / 100.0));
			colorUtil.colorMatrix.postConcat(colorUtil.saturationMatrix);
			int offset = progress2 - 127;
			colorUtil.offsetMatrix = new ColorMatrix();
			colorUtil.offsetMatrix.set(new float[] { 1.0F, 0.0F, 0.0F, 0.0F, offset,
					0.0F, 1.0F, 0.0F, 0.0F, offset,
					0.0F, 0.0F, 1.0F, 0.0F, offset,
					0.0F, 0.0F, 0.0F, 1.0F, 0.0F });
			colorUtil.colorMatrix.postConcat(colorUtil.offsetMatrix);
			// Progress 0 gives a scale of 0.5, and each step adds 1/128.
			float scale = (float) ((progress3 + 64) / 128.0);
			colorUtil.scaleMatrix = new ColorMatrix();
			colorUtil.scaleMatrix.set(new float[] { scale, 0.0F, 0.0F, 0.0F, 0.0F,
					0.0F, scale, 0.0F, 0.0F, 0.0F,
					0.0F, 0.0F, scale, 0.0F, 0.0F,
					0.0F, 0.0F, 0.0F, 1.0F, 0.0F });
			colorUtil.colorMatrix.postConcat(colorUtil.scaleMatrix);
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setColorFilter(new ColorMatrixColorFilter(colorUtil.colorMatrix));
			new Canvas(bitmap).drawBitmap(finalBitmap, 0.0F, 0.0F, paint);
			// The result is only a preview until a panel close commits it.
			tmpBitmap = bitmap;
			imageView.setImageBitmap(tmpBitmap);
		} catch (Exception e) {
			showToast("图片处理失败,请重试！");
		}catch (Error e) {
			showToast("图片处理失败,请重试！");
		}
	}
	
	/**
	 * Posted so it takes effect on the UI thread; UpdateShowImg or the failure path of the save
	 * undoes it through OnCompeleteSetData.
	 */
	private void OnStartSetData() {
		post(new Runnable() {
			
			@Override
			public void run() {
				confirmBtn.setClickable(false);
				restoreBtn.setClickable(false);
				getLoadingView().setVisibility(View.VISIBLE);
				getLoadingTxt().setVisibility(View.VISIBLE);
				getLoadingTxt().setText("图片处理中");
			}
		});
	}

}
