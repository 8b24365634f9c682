/*
 * Callback receiving a sort type, with NULL as a ready-made instance that ignores every call.
 */
package co.jaldera.showshow.diy.listener;

public interface OnSortButtonListener {
    public void onclick(int type);

    public static final OnSortButtonListener NULL = new OnSortButtonListener() {
        @Override
        public void onclick(int type) {

        }
    };

}
