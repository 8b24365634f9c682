/*
 * Supplies the fixed set of prepaid card channels, each a display name paired with the PayType the
 * pay service is called with.
 */
package co.jaldera.showshow.pay;

import co.jaldera.alipay.PayType;

import java.util.ArrayList;
import java.util.List;

/**
 * Value object pairing a prepaid card name with its payment type enum.
 */
final class CardChannel {
    final String cardName;
    final PayType channel;

    /**
     * The constructor is private, so getCardChannels is the only source of instances.
     */
    private CardChannel(String cardName, PayType channel) {
        this.cardName = cardName;
        this.channel = channel;
    }

    /**
     * Builds a fresh raw list on every call, so callers may sort or trim it without affecting
     * other callers. It always holds these twelve entries in insertion order: index 0 is the first
     * add and index 11 the last.
     */
    public static List getCardChannels() {
        List channelList = new ArrayList();
        channelList.add(new CardChannel("骏网一卡通", PayType.CARD_JUNNET));
        channelList.add(new CardChannel("盛大一卡通", PayType.CARD_SNDACARD));
        channelList.add(new CardChannel("征途一卡通", PayType.CARD_ZHENGTU));
        channelList.add(new CardChannel("QQ币卡", PayType.CARD_QQ));
        channelList.add(new CardChannel("久游一卡通", PayType.CARD_JIUYOU));
        channelList.add(new CardChannel("易宝一卡通", PayType.CARD_YPCARD));
        channelList.add(new CardChannel("网易一卡通", PayType.CARD_NETEASE));
        channelList.add(new CardChannel("完美一卡通", PayType.CARD_WANMEI));
        channelList.add(new CardChannel("搜狐一卡通", PayType.CARD_SOHU));
        channelList.add(new CardChannel("纵游一卡通", PayType.CARD_ZONGYOU));
        channelList.add(new CardChannel("天下一卡通", PayType.CARD_TIANXIA));
        channelList.add(new CardChannel("天宏一卡通", PayType.CARD_TIANHONG));
        return channelList;
    }
}
