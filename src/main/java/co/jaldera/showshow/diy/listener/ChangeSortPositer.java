/*
 * Keeps one shared, lazily created registry of OnSortButtonListener objects and forwards each
 * setSortType call to every registered listener, in the order they were added, by calling its
 * onclick with the given type.
 */
package co.jaldera.showshow.diy.listener;

import java.util.ArrayList;

public class ChangeSortPositer {

    private static ChangeSortPositer positer;
    /**
     * Adding the same listener twice keeps both entries, so it is called twice per broadcast, and
     * removeListener drops only the first match.
     */
    ArrayList listeners = new ArrayList();

    public static ChangeSortPositer getInstance() {
        if (positer == null)
            positer = new ChangeSortPositer();
        return positer;
    }

    public void addListener(OnSortButtonListener listener) {
        listeners.add(listener);
    }

    /**
     * After this, no listeners remain registered.
     */
    public void release() {
        listeners.clear();
    }

    public void removeListener(OnSortButtonListener listener) {
        listeners.remove(listener);
    }

    public void setSortType(int sortType) {
        for (Object listener : listeners) {
            ((OnSortButtonListener) listener).onclick(sortType);
        }
    }

}
