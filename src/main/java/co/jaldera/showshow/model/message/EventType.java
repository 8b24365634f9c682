package co.jaldera.showshow.model.message;

import android.text.SpannableStringBuilder;
import android.text.format.DateFormat;

import java.util.List;

/**
 * Kind of a system event notice; the mailbox database stores its ordinal. Reward events can be
 * claimed once.
 */
public enum EventType {
	LoginReward, CharmReward, ChargedReward, FirstChargedReward, GoodsReward, GameReward, LevelUp,
	BindMobile, EditedInfo, ProfessionHead, LongTimeNoLogin, TopicDeleted, TopicReplyDeleted, TopicReward,
	WallpaperDeleted, WallpaperReplyDeleted, WallpaperReplyReward, WallpaperRankReward, WallpaperDeleteByBlocker,
	WallpaperWasBought, WallpaperWasGrab, WorkHidden, UnlockerObtain, UnlockerOwnerObtain, UnlockerAuthorObtain,
	UnlockerWasBoughtedReward, ItemSJYS, ItemHHD, GambleWinner, GambleLoser, GambleTie, Unknown;

	public static EventType of(int ordinal) {
		return values()[ordinal];
	}

	public static boolean isGame(EventType type) {
		return type == GambleWinner || type == GambleLoser || type == GambleTie;
	}

	public boolean isClaimable() {
		return name().endsWith("Reward");
	}

	/** The event's tags one after another, each in its colour. */
	public CharSequence formatDescription(List items) {
		SpannableStringBuilder text = new SpannableStringBuilder();
		for (Object item : items) {
			text.append(((ColoredTag) item).buildSpannedText());
		}
		return text;
	}

	/** The description after the event's date and time. */
	public CharSequence formatTimedDescription(long time, List items) {
		return new SpannableStringBuilder(DateFormat.format("yyyy-MM-dd kk:mm ", time)).append(formatDescription(items));
	}
}
