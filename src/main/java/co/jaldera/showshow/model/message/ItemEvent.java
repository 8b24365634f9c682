/*
 * Event notice that keeps a thread reference, extra text, a URL and an image array alongside the
 * EventNotice data. It always passes a null unlocker code, so hasUnlocker is false.
 */
package co.jaldera.showshow.model.message;

import co.jaldera.showshow.model.profile.ThreadRef;

import java.util.List;

public final class ItemEvent extends EventNotice {

    private final ThreadRef source;
    private final String extra;
    private final String url;
    private final String[] images;

    public ItemEvent(int serial, String name, String icon, long time, boolean read, boolean detailed,
                     EventType eventType, List description, String rewardUrl, ThreadRef source,
                     String extra, String url, String[] images) {
        super(serial, name, icon, time, read, detailed, eventType, description, rewardUrl, null);
        this.source = source;
        this.extra = extra;
        this.url = url;
        this.images = images;
    }

}
