/*
 * Keeps a shared five-slot list of chosen template packages, with one class serving as both the
 * singleton that owns the list and the item stored in each slot. addSpecialBean rejects an id
 * already present and reports a Template repeat through CombineObserver. Otherwise it copies the
 * package's icon path, id, name and package path into a selected item at the requested slot.
 * setcombineSpecialBeans clears one slot and packs the remaining filled slots to the front.
 */
package co.jaldera.showshow.diy.combine;

import android.content.Context;

import co.jaldera.showshow.diy.share.DiyInfoHolder.TemplatePkgInfo;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class CombineSpecialBean {
    private boolean isSelect;
    private static CombineSpecialBean instance;
    private String specialpath;
    private String name;
    private long id;
    private int position;
    private String zipPath;

    private CombineSpecialBean() {

    }

    /**
     * Empty slot: null icon path and id 0; compaction treats the null path as empty.
     */
    private CombineSpecialBean getDefaultBean(int i) {
        CombineSpecialBean bean = new CombineSpecialBean();
        bean.setSpecialpath(null);
        bean.setPosition(i);
        bean.setSelect(false);
        bean.setId(0);
        bean.setName("");
        bean.setZipPath("");
        return bean;
    }

    private CopyOnWriteArrayList combineSpecialBeans = new CopyOnWriteArrayList();

    public static CombineSpecialBean getInstance() {
        if (instance == null) {
            instance = new CombineSpecialBean();
        }
        return instance;
    }

    public CopyOnWriteArrayList addSpecialBean(Context context,TemplatePkgInfo info,int position) {


        // Compares ids, not paths. Empty slots carry id 0, so an info with _id 0 is reported as a
        // repeat whenever the list already holds slots.
        for (Iterator iterator = combineSpecialBeans.iterator(); iterator.hasNext(); ) {

            CombineSpecialBean bean = (CombineSpecialBean) iterator.next();

            final long combineBean = bean.getId();
            if (info._id == combineBean) {
                CombineObserver.getInstance(context).OnAddRepeat(OnCombineChangeListener.Type.Template);
                return combineSpecialBeans;
            }
        }
        CombineSpecialBean bean = new CombineSpecialBean();
        bean.setPosition(position);
        bean.setSelect(true);
        bean.setSpecialpath(info._iconPath);
        bean.setId(info._id);
        bean.setName(info._name);
        bean.setZipPath(info._pkgPath);
        addcombineSpecialBeans(bean);
        return getcombineSpecialBeans();

    }

    void addcombineSpecialBeans(CombineSpecialBean combineBean) {

        if (combineSpecialBeans.size() == 0) {
            for (int i = 0; i < 5; i++) {
                combineSpecialBeans.add(getDefaultBean(i));
            }
        }
            // position must be 0 to 4; set replaces the slot, keeping the list at five entries
            // until removeAllSpecilaBeans empties it.
            combineSpecialBeans.set(combineBean.getPosition(), combineBean);

    }

    void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public void removeAllSpecilaBeans() {
        if (combineSpecialBeans != null) {
            // The next add then refills the list with five defaults.
            combineSpecialBeans.removeAll(combineSpecialBeans);
        }
    }

    public void setcombineSpecialBeans(int i) {
        CombineSpecialBean bean = getDefaultBean(i);
        combineSpecialBeans.set(i, bean);
        // Example: slots A, B, C, empty, empty with slot 1 cleared give A, C and three empty
        // slots. An item whose icon path is null counts as empty here and is dropped. Moved items
        // keep their stored position, and the field is repointed, so a list returned earlier shows
        // the cleared slot but not the compaction.
        CopyOnWriteArrayList newlist = new CopyOnWriteArrayList();
        for (int j = 0; j < 5; j++) {
            newlist.add(getDefaultBean(j));
        }

        int index = 0;
        for (Iterator iterator = combineSpecialBeans.iterator(); iterator.hasNext(); ) {
            CombineSpecialBean b = (CombineSpecialBean) iterator.next();

            final String a = b.getSpecialpath();
            if (a == null) {
                continue;
            }
            newlist.set(index, b);
            index++;
        }
        combineSpecialBeans = newlist;
    }

    void setSpecialpath(String specialpath) {
        this.specialpath = specialpath;
    }

    void setPosition(int position) {
        this.position = position;
    }

    void setId(long id) {
        this.id = id;
    }

    void setName(String name) {
        this.name = name;
    }

    void setZipPath(String zipPath) {
        this.zipPath = zipPath;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public String getSpecialpath() {
        return specialpath;
    }

    int getPosition() {
        return position;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getZipPath() {
        return zipPath;
    }

    public CopyOnWriteArrayList getcombineSpecialBeans() {
        return combineSpecialBeans;
    }
}
