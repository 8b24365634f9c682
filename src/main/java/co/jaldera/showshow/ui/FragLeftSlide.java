/*
 * An empty BaseFragment subclass with no members of its own.
 */
package co.jaldera.showshow.ui;

import co.jaldera.showshow.ui.base.BaseFragment;

public class FragLeftSlide extends BaseFragment {
}
