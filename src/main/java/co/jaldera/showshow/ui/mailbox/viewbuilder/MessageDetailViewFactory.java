/*
 * Picks a view builder for a notice by its kind and, for event notices, by event type, then lets
 * that builder produce the detail view. generate must store the caller activity first, because
 * every real builder is constructed with it and the inner Null builder reads it when it makes its
 * empty TextView. A null notice, the Unknown kind or event type, and the three gamble event types
 * all get the Null placeholder.
 */
package co.jaldera.showshow.ui.mailbox.viewbuilder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import co.jaldera.showshow.model.message.ActionNotice;
import co.jaldera.showshow.model.message.EventNotice;
import co.jaldera.showshow.model.message.EventType;
import co.jaldera.showshow.model.message.NoticeKind;

public final class MessageDetailViewFactory {
	
	public MessageDetailViewFactory() {
	}

	/**
	 * Creates a new builder on each call; a null item returns Null before kind() is ever read.
	 */
	private IMessageDetailViewBuilder gnerateBuilder(ActionNotice item) {

		IMessageDetailViewBuilder builder = null;
		if (item == null) {
			builder = new Null();
			return builder;
		}
		
		NoticeKind kind = item.kind();
		switch (kind) {
		case TopicReply:
			builder = new TopicReplyMessageDetailViewBuilder(_caller);
			break;
		case WallpapaerReply:
			builder = new WallpaperReplyMessageDetailViewBuilder(_caller);
			break;
		case SystemText:
			 builder = new SystemTxtMessageDetailViewBuilder(_caller);
			break;

		// Event items are cast to EventNotice to read the event type; many types share
		// DefaultSystemTextViewBuilder, and the unlocker-related ones share
		// UnlockerEventViewBuilder.
		case Event:
			EventType evt = ((EventNotice)item).getEventType();
			switch (evt) {
			case Unknown:
				builder = new Null();
				 break;
			case LoginReward:
				builder = new DefaultSystemTextViewBuilder(_caller);
				break;
			case CharmReward: // 魅力奖励
				builder = new DefaultSystemTextViewBuilder(_caller);
				break;
			case LevelUp: // 升级
				builder = new LevelUpViewBuilder(_caller);
				break;
			case WallpaperDeleted: // 图片被删除
				builder = new WallpaperDeletedNoticeViewBuilder(_caller);
				break;
			case TopicReplyDeleted:
				builder = new TopicReplyDeletedViewBuilder(_caller);
				break;
			case WallpaperReplyReward: // 图评论奖励
				builder = new WallpaperReplyRewardViewBuilder(_caller);
				break;
			case WallpaperRankReward:// 图排名奖励
				builder = new WallpaperRankRewardViewBuilder(_caller);
				break;
			case TopicReward: // 帖子奖励
				builder = new TopicRewardViewBuilder(_caller);
				break;
			case TopicDeleted: // 帖子被删除
				builder = new TopicDeletedViewBuilder(_caller);
				break;
			case WallpaperReplyDeleted: // 图评论被删除
				builder = new WallpaperReplyDeletedViewBuilder(_caller);
				break;
			case BindMobile: // 绑定手机
				 builder = new DefaultSystemTextViewBuilder(_caller);
				break;
			case EditedInfo: // 完善资料
				 builder = new DefaultSystemTextViewBuilder(_caller);
				break;
			case ProfessionHead: // 选择头像职业
				 builder = new DefaultSystemTextViewBuilder(_caller);
				break;
			case ChargedReward: // 充值赠送
				 builder = new DefaultSystemTextViewBuilder(_caller);
				break;
			case FirstChargedReward: // 首次充值赠送
				 builder = new DefaultSystemTextViewBuilder(_caller);
				break;
			case ItemSJYS:
				 builder = new DefaultSystemTextViewBuilder(_caller);
				break;
			case ItemHHD: // 还魂丹
				 builder = new DefaultSystemTextViewBuilder(_caller);
				break;
			case UnlockerAuthorObtain:
			case UnlockerObtain: // 图片被解锁
			case UnlockerOwnerObtain:
				builder = new UnlockerEventViewBuilder(_caller);
				break;
			case LongTimeNoLogin: // 长时间没有登陆
				 builder = new DefaultSystemTextViewBuilder(_caller);
				break;
			case GoodsReward:
				 builder = new DefaultSystemTextViewBuilder(_caller);
				break;
			case UnlockerWasBoughtedReward: // 作品解锁奖励
				 builder = new UnlockerEventViewBuilder(_caller);
				break;
			case WallpaperDeleteByBlocker: // 图片删除
				builder = new WallpaperDeleteByBlockerViewBuilder(_caller);
				break;
			case WallpaperWasBought: // 图片被购买
				builder = new WallpaperWasBoughtViewBuilder(_caller);
				break;

			case WallpaperWasGrab: // 图片被抢
				builder = new WallpaperWasGrapViewBuilder(_caller);
				break;
			// Gamble results get only the empty Null placeholder view.
			case GambleWinner:
			case GambleLoser:
			case GambleTie:
				builder = new Null();
				break;
			case GameReward:
				builder = new RecommendGameRewardBuilde(_caller);
				break;
			// WorkHidden reuses the blocker-deletion builder with its extra flag set to true.
			case WorkHidden:
				builder = new WallpaperDeleteByBlockerViewBuilder(_caller, true);
				break;
			}
			break;
		case Unknown:
			builder = new Null();
			break;
		default:
			builder = new Null();
			break;

		}
		return builder;
	}

	/**
	 * Set by generate on each call and read both when builders are constructed and when Null
	 * builds its view, so it always holds the most recent caller.
	 */
	Activity _caller;

	public final View generate(ActionNotice item, Activity caller) {

		this._caller = caller;
		IMessageDetailViewBuilder builder = gnerateBuilder(item);
		return builder.generate(item);

	}

	/**
	 * Placeholder builder that ignores the item and returns an empty TextView tied to the
	 * factory's current caller.
	 */
	class Null implements IMessageDetailViewBuilder {

		@Override
		public View generate(ActionNotice item) {
			return new TextView(_caller);
		}

	}

}
