/*
 * Lets combine-editing code broadcast change events to any number of registered listeners. A
 * process-wide singleton holds a dispatcher, and each public On method forwards to it. The
 * dispatcher, itself an OnCombineChangeListener, calls the same method on every registered
 * listener in registration order. Listeners join and leave through addObserver and removeObserver;
 * the context passed to getInstance is only checked, not stored.
 */
package co.jaldera.showshow.diy.combine;

import android.content.Context;

import co.jaldera.showshow.diy.share.DiyInfoHolder.CustomizeTextInfo;

import java.util.concurrent.CopyOnWriteArrayList;

public class CombineObserver {
    /**
     * Created with the instance and never replaced, so registrations last as long as the
     * singleton.
     */
    private final CombineChangeDispatcher dispatcher = new CombineChangeDispatcher(this);
    private static CombineObserver instance;

    private CombineObserver() {
    }

    /**
     * Returns null when the context or its application context is null, so callers that chain a
     * call onto the result need a live context. Otherwise every caller shares one instance,
     * created on first use.
     */
    public static CombineObserver getInstance(Context context) {

        CombineObserver combineObserver = null;

        if (context != null && context.getApplicationContext() != null) {
            if (instance == null) {
                instance = new CombineObserver();
            }
            combineObserver= instance;
        }


        return combineObserver;
    }




    /**
     * Adding the same listener twice makes it receive each event twice; removeObserver then drops
     * only one copy.
     */
    public void addObserver(OnCombineChangeListener observer) {
        dispatcher.addListener(observer);
    }

    public void OnAddBgImg(CopyOnWriteArrayList lists, int bgsize) {
        dispatcher.OnAddBgImg(lists, bgsize);
    }

    public void OnFinishCombine() {
        dispatcher.OnFinishCombine();
    }

    public void OnAddRepeat(OnCombineChangeListener.Type type) {
        dispatcher.OnAddRepeat(type);
    }

    public void OnAddSpecialImg(CopyOnWriteArrayList lists, int specialsize) {
        dispatcher.OnAddSpecialImg(lists, specialsize);
    }

    public void OnRemoveSpecialImg(CopyOnWriteArrayList lists, int specialsize) {
        dispatcher.OnRemoveSpecialImg(lists, specialsize);
    }

    public void OnRemoveBgImg(CopyOnWriteArrayList lists, int bgsize) {
        dispatcher.OnRemoveBgImg(lists, bgsize);
    }

    public void OnUpdateCombine() {
        dispatcher.OnUpdateCombine();
    }

    public void OnSetTime(int time) {
        dispatcher.OnSetTime(time);
    }

    public void OnSetSwitchEffect(String switchEffect, String conditionEffect) {
        dispatcher.OnSetSwitchEffect(switchEffect, conditionEffect);
    }

    public void OnUpdateFont(CustomizeTextInfo info) {
        dispatcher.OnUpdateFont(info);
    }

    public void removeObserver(OnCombineChangeListener observer) {
        dispatcher.removeListener(observer);
    }

    /**
     * Each callback fans out synchronously on the caller's thread; a listener that throws stops
     * delivery to those after it.
     */
    public static class CombineChangeDispatcher implements OnCombineChangeListener {
        /**
         * Copy-on-write, so each loop walks a snapshot: listeners added or removed during a
         * dispatch take effect from the next event, and no ConcurrentModificationException arises.
         */
        private final CopyOnWriteArrayList<OnCombineChangeListener> listeners;
        final CombineObserver observer;

        CombineChangeDispatcher(CombineObserver observer) {
            this.observer = observer;
            listeners = new CopyOnWriteArrayList<>();
        }


        @Override
        public void OnAddBgImg(CopyOnWriteArrayList list2, int bgsize) {
            for (OnCombineChangeListener listener : listeners) {
                listener.OnAddBgImg(list2, bgsize);
            }
        }

        @Override
        public void OnFinishCombine() {
            for (OnCombineChangeListener listener : listeners) {
                listener.OnFinishCombine();
            }
        }

        @Override
        public void OnAddRepeat(Type type) {
            for (OnCombineChangeListener listener : listeners) {
                listener.OnAddRepeat(type);
            }
        }

        @Override
        public void OnAddSpecialImg(CopyOnWriteArrayList list1, int specialsize) {
            for (OnCombineChangeListener listener : listeners) {
                listener.OnAddSpecialImg(list1, specialsize);
            }
        }

        @Override
        public void OnRemoveSpecialImg(CopyOnWriteArrayList list1, int specialsize) {
            for (OnCombineChangeListener listener : listeners) {
                listener.OnRemoveSpecialImg(list1, specialsize);
            }
        }

        @Override
        public void OnRemoveBgImg(CopyOnWriteArrayList list2, int bgsize) {
            for (OnCombineChangeListener listener : listeners) {
                listener.OnRemoveBgImg(list2, bgsize);
            }
        }

        @Override
        public void OnUpdateCombine() {
            for (OnCombineChangeListener listener : listeners) {
                listener.OnUpdateCombine();
            }
        }

        @Override
        public void OnReStoreAll() {
            for (OnCombineChangeListener listener : listeners) {
                listener.OnReStoreAll();
            }
        }

        @Override
        public void OnSetTime(int time) {
            for (OnCombineChangeListener listener : listeners) {
                listener.OnSetTime(time);
            }
        }

        @Override
        public void OnSetSwitchEffect(String switchEffect, String conditionEffect) {
            for (OnCombineChangeListener listener : listeners) {
                listener.OnSetSwitchEffect(switchEffect, conditionEffect);
            }
        }

        @Override
        public void OnUpdateFont(CustomizeTextInfo info) {
            for (OnCombineChangeListener listener : listeners) {
                listener.OnUpdateFont(info);
            }
        }

        public void addListener(OnCombineChangeListener listener) {
            listeners.add(listener);
        }

        public void removeListener(OnCombineChangeListener listener) {
            listeners.remove(listener);
        }
    }
}
