/*
 * Holds effect choices as immutable beans, each pairing a drawable with a selected flag. setBeans
 * builds the starting list, and setSelect moves the selection by replacing elements rather than
 * changing one.
 */
package co.jaldera.showshow.diy.pic;

import co.jaldera.showshow.R;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

class SpecialBean {

	/**
	 * Effect drawables in display order; SpecialAdapter labels rows by these same positions.
	 */
	private final static int[] Drawables =new int[] { R.drawable.special_no,
		R.drawable.special_lomo, R.drawable.special_huaijiu, R.drawable.special_rouhua, R.drawable.special_heibai,
		R.drawable.special_guangyun, R.drawable.special_dipian, R.drawable.special_fudiao, R.drawable.special_nihong,
		R.drawable.special_ice, R.drawable.special_ruihua, R.drawable.special_tiaowen };
	final boolean isClicked;
	final int resId;

	/**
	 * Private, so beans come only from setBeans and setSelect.
	 */
	private SpecialBean(boolean isClicked, int resId) {
		this.isClicked =isClicked;
		this.resId =resId;
	}

	// The first effect starts out selected.
	public static CopyOnWriteArrayList setBeans() {
		CopyOnWriteArrayList list =new CopyOnWriteArrayList();
		for (int i =0; i < Drawables.length; i++) {
			SpecialBean bean =null;
			switch (i) {
			case 0:
				bean =new SpecialBean(true, Drawables[i]);
				break;
			default:
				bean =new SpecialBean(false, Drawables[i]);
				break;
			}
			list.add(bean);
		}
		return list;
	}

	// Clears every selection, then marks the bean at pos as selected.
	public static void setSelect(int pos, List list) {
		// For twelve beans and pos 3, there are twelve replacements and then a thirteenth at index
		// 3. On a CopyOnWriteArrayList, each set copies the backing array.
		for (int i =0; i < list.size(); i++) {
			list.set(i, new SpecialBean(false, ((SpecialBean) list.get(i)).resId));
		}
		list.set(pos, new SpecialBean(true, ((SpecialBean) list.get(pos)).resId));
	}
}
