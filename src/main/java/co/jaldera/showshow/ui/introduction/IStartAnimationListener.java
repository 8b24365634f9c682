/*
 * Callback that lets a page start animating for a given page index. Null is a shared
 * implementation that does nothing.
 */
package co.jaldera.showshow.ui.introduction;

public abstract interface IStartAnimationListener
{
	public static final IStartAnimationListener Null = new IStartAnimationListener(){
        @Override
        public void startAnimation(int pageIndex) {
            //空实现
        }
    };

    public abstract void startAnimation(int pageIndex);
}
