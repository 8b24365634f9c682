/*
 * Callback contract through which the DIY combine editor reports changes: background and special
 * images added or removed, font updates, display time, switch effect, repeats, a full restore and
 * finishing. The lists of pieces are passed as CopyOnWriteArrayList.
 */
package co.jaldera.showshow.diy.combine;

import co.jaldera.showshow.diy.share.DiyInfoHolder;

import java.util.concurrent.CopyOnWriteArrayList;

public interface OnCombineChangeListener {
	
	/**
	 * Argument of OnAddRepeat: background, template or font.
	 */
	public static enum Type {
		Backgroud, Template, Font
	}
	
	/**
	 * Implementation whose methods all do nothing, for use where no listener is wanted instead of
	 * null.
	 */
	public static OnCombineChangeListener NULL = new OnCombineChangeListener() {

		public void OnAddSpecialImg(CopyOnWriteArrayList combineInfos, int type) {
		}

		public void OnAddRepeat(
				co.jaldera.showshow.diy.combine.OnCombineChangeListener.Type type) {
		}

		public void OnAddBgImg(CopyOnWriteArrayList combineInfos, int id) {
		}

		public void OnReStoreAll() {
		}

		public void OnUpdateFont(
				DiyInfoHolder.CustomizeTextInfo customizeTextInfo) {
		}

		public void OnRemoveSpecialImg(CopyOnWriteArrayList combineInfos,
				int type) {
		}

		public void OnRemoveBgImg(CopyOnWriteArrayList editBgImgViews, int id) {
		}

		public void OnUpdateCombine() {

		}

		public void OnSetTime(int time) {

		}

		public void OnSetSwitchEffect(String id, String color) {

		}

		public void OnFinishCombine() {

		}

	};

	public void OnAddBgImg(CopyOnWriteArrayList combineInfos, int id);

	public void OnRemoveBgImg(CopyOnWriteArrayList combineInfos, int id);

	public void OnSetTime(int time);

	public void OnSetSwitchEffect(String id, String color);

	public void OnAddRepeat(Type type);

	public void OnAddSpecialImg(CopyOnWriteArrayList combineInfos, int type);

	public void OnRemoveSpecialImg(CopyOnWriteArrayList combineInfos, int type);

	public void OnUpdateCombine();

	public void OnFinishCombine();

	public void OnUpdateFont(DiyInfoHolder.CustomizeTextInfo customizeTextInfo);

	public void OnReStoreAll();
	
}
