/*
 * Keeps a shared three-slot list of chosen backgrounds, using one class both as the singleton that
 * owns the list and as the item stored in each slot. addBgBean rejects a path already present and
 * reports it as a repeat through CombineObserver. Otherwise it places a new selected item at its
 * slot, filling all three slots with defaults on first use. setCombineBgBeans clears one slot and
 * packs the remaining items to the front of a fresh list.
 */
package co.jaldera.showshow.diy.combine;

import android.content.Context;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class CombineBgBean {
    private String bgpath;
    private boolean isSelect;
    private int width;
    private int height;
    private int position;
    private static CombineBgBean instance;
    private int cuttime = 2;

    private CopyOnWriteArrayList combineBgBeans = new CopyOnWriteArrayList();

    private CombineBgBean() {
    }

    /**
     * Empty slot: null path, unselected, sized 720 by 1280; compaction treats the null path as
     * empty.
     */
    private CombineBgBean getDefaultBean(int i) {
        CombineBgBean bean = new CombineBgBean();
        bean.setBgpath(null);
        bean.setPosition(i);
        bean.setSelect(false);
        bean.setWidth(720);
        bean.setHeight(1280);

        return bean;
    }

    public static CombineBgBean getInstance() {
        if (instance == null) {
            instance = new CombineBgBean();
        }
        return instance;
    }

    /**
     * bgpath must be non-null once the list has entries, since the comparison is called on it;
     * default slots hold a null path, which never matches. position must be 0 to 2, the range set
     * accepts.
     */
    public CopyOnWriteArrayList addBgBean(Context context,String bgpath,int position,int width,int height) {

        if (combineBgBeans != null) {
            for (Iterator iterator = combineBgBeans.iterator(); iterator.hasNext(); ) {
                CombineBgBean bean = (CombineBgBean) iterator.next();

                final String combineBean = bean.getBgpath();
                if (bgpath.equalsIgnoreCase(combineBean)) {
                    CombineObserver.getInstance(context).OnAddRepeat(OnCombineChangeListener.Type.Backgroud);
                    return combineBgBeans;
                }
            }
        }
        CombineBgBean bean = new CombineBgBean();
        bean.setBgpath(bgpath);
        bean.setPosition(position);
        bean.setSelect(true);
        bean.setWidth(width);
        bean.setHeight(height);
        addCombineBgBeans(bean);
        return getCombineBgBeans();
    }

    void addCombineBgBeans(CombineBgBean combineBean) {
        if (combineBgBeans.size() == 0) {
            for (int i = 0; i < 3; i++) {
                combineBgBeans.add(getDefaultBean(i));
            }
        }
            // Replaces rather than inserts, so after the first add the list stays at three entries
            // until removeAllBgBeans empties it.
            combineBgBeans.set(combineBean.getPosition(), combineBean);

    }

    //清除所有的
    public void removeAllBgBeans() {
        if (combineBgBeans != null) {
            // The next add then refills the list with three defaults.
            combineBgBeans.removeAll(combineBgBeans);
        }
    }



    public void setCombineBgBeans(int i) {//用i 记录的位置，是被删除的图标，所以要重置一个默认的bean
        CombineBgBean bean = getDefaultBean(i);

        combineBgBeans.set(i, bean);

        // Example: slots A, B, C with slot 0 cleared give B, C, default. Moved items keep their
        // stored position, so B sits at index 0 with position 1. The field is then repointed, so a
        // list returned earlier shows the cleared slot but not the compaction.
        CopyOnWriteArrayList newlist = new CopyOnWriteArrayList();
        for (int j = 0; j < 3; j++) {
            newlist.add(getDefaultBean(j));
        }

        int index = 0;
        for (Iterator iterator = combineBgBeans.iterator(); iterator.hasNext(); ) {
            CombineBgBean b = (CombineBgBean) iterator.next();

            final String c = b.getBgpath();
            if (c == null) {
                continue;
            }
            newlist.set(index, b);
            index++;
        }
        combineBgBeans = newlist;
    }

    void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    void setBgpath(String bgpath) {
        this.bgpath = bgpath;
    }

    void setWidth(int width) {
        this.width = width;
    }

    void setHeight(int height) {
        this.height = height;
    }

    void setPosition(int position) {
        this.position = position;
    }

    public void setCuttime(int cuttime) {
        this.cuttime = cuttime;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public String getBgpath() {
        return bgpath;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    int getPosition() {
        return position;
    }

    public int getCuttime() {
        return cuttime;
    }

    public CopyOnWriteArrayList getCombineBgBeans() {
        return combineBgBeans;
    }

}
