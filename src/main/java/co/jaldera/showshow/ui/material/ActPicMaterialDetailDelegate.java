/*
 * Callback for returning after a static wallpaper is set, with Null as a do-nothing instance.
 */
package co.jaldera.showshow.ui.material;

public interface ActPicMaterialDetailDelegate {

	public static final ActPicMaterialDetailDelegate Null = new ActPicMaterialDetailDelegate() {

		@Override
		public void onSetStaticPaperBack() {
		}
		
	};
	
	void onSetStaticPaperBack();
}
