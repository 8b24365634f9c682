/*
 * Tells the font list that the entry at a position has changed.
 */
package co.jaldera.showshow.diy.combine;

interface OnUpdateFontListListener {

	public void OnUpdate(int position);

}
