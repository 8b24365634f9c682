/*
 * Builds the body of the system info detail screen. onCreateView inflates a container and reads
 * the MailboxSystemInfo from the activity's _data extra. It picks a detail view class from the
 * message type and, for system messages, from the subtype. The chosen DetailViewHolder creates the
 * view for the message, which is appended to the container. A missing message, type value 5, or a
 * type value outside 1 to 5 falls back to DefaultDetailView.
 */
package co.jaldera.showshow.mailbox.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.jaldera.showshow.R;
import co.jaldera.showshow.mailbox.detail.content.DefaultDetailView;
import co.jaldera.showshow.mailbox.detail.content.DetailContext;
import co.jaldera.showshow.mailbox.detail.content.DetailViewEighteen;
import co.jaldera.showshow.mailbox.detail.content.DetailViewEight;
import co.jaldera.showshow.mailbox.detail.content.DetailViewEleven;
import co.jaldera.showshow.mailbox.detail.content.DetailViewFifteen;
import co.jaldera.showshow.mailbox.detail.content.DetailViewFive;
import co.jaldera.showshow.mailbox.detail.content.DetailViewFourteen;
import co.jaldera.showshow.mailbox.detail.content.DetailViewFour;
import co.jaldera.showshow.mailbox.detail.content.DetailViewNine;
import co.jaldera.showshow.mailbox.detail.content.DetailViewSeven;
import co.jaldera.showshow.mailbox.detail.content.DetailViewSeventeen;
import co.jaldera.showshow.mailbox.detail.content.DetailViewSixteen;
import co.jaldera.showshow.mailbox.detail.content.DetailViewSix;
import co.jaldera.showshow.mailbox.detail.content.DetailViewTen;
import co.jaldera.showshow.mailbox.detail.content.DetailViewThirteen;
import co.jaldera.showshow.mailbox.detail.content.DetailViewThree;
import co.jaldera.showshow.mailbox.detail.content.DetailViewTwelve;
import co.jaldera.showshow.mailbox.detail.content.ImageDetailView;
import co.jaldera.showshow.mailbox.detail.content.SystemMessageDetailView;
import co.jaldera.showshow.mailbox.detail.content.TextDetailView;
import co.jaldera.showshow.mailbox.share.model.MailboxSystemInfo;
import co.jaldera.showshow.mailbox.share.model.MailboxSystemMessage;
import co.jaldera.showshow.view.BaseFragment;

public class FragSystemInfoDetail extends BaseFragment {
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
	
			super.onCreateView(inflater, container, savedInstanceState);
	
			// The root of frag_sys_message_detail must be a ViewGroup, since the detail view is
			// added to it below. The assert checks for null only when assertions are enabled.
			View view = inflater.inflate(R.layout.frag_sys_message_detail,
					container, false);
			assert (view != null);
			ViewGroup parent = (ViewGroup) view;
	
			// 根据信息类型获取消息布局类型
			DetailContext contextObject = new DetailContext();
			// Read from the activity's intent, so this fragment depends on its host having been
			// started with a _data extra.
			MailboxSystemInfo message = (MailboxSystemInfo) getActivity()
					.getIntent().getSerializableExtra("_data");
			contextObject.activity = getActivity();
			DetailViewHolder detailView;
			if (message == null) {
				// Only DefaultDetailView receives the DetailContext; every other view gets the
				// activity alone.
				detailView = new DefaultDetailView(contextObject); // 则不解析该消息，直接显示默认消息详情
			} else {
				detailView = null;
				// The type's ordinal indexes DetailContext.getTypeMap(), and the value found there
				// picks the case: a type whose entry is 1 gets DetailViewEight, 2 gets
				// DetailViewFifteen and 3 gets DetailViewSix.
				switch (DetailContext.getTypeMap()[message.getType()
						.ordinal()]) {
				case 1: {
					detailView = new DetailViewEight(contextObject.activity);
					break;
				}
				case 2: {
					detailView = new DetailViewFifteen(contextObject.activity);
					break;
				}
				case 3: {
					detailView = new DetailViewSix(contextObject.activity);
					break;
				}
				case 4: {
					// Value 4 is treated as a MailboxSystemMessage; the cast throws for any other
					// class.
					MailboxSystemMessage systemmsg = (MailboxSystemMessage) message;
					// 根据消息的不同子类型进行显示
					switch (DetailContext.getSubtypeMap()[systemmsg
							.getSubtype().ordinal()]) {
					case 1:
					case 2:
					case 22:
					case 23:
					case 11:
					case 12:
					case 15:
					case 13:
					case 14:
					case 16:
					case 17:
						detailView = new TextDetailView(contextObject.activity);
						break;
					case 3:
						detailView = new SystemMessageDetailView(contextObject.activity);
						break;
					case 7:
						detailView = new DetailViewThirteen(contextObject.activity);
						break;
					case 5:
						detailView = new DetailViewSeven(contextObject.activity);
						break;
					case 8:
						detailView = new DetailViewNine(contextObject.activity);
						break;
					case 4:
						detailView = new DetailViewTwelve(contextObject.activity);
						break;
					case 6:
						detailView = new DetailViewSixteen(contextObject.activity);
						break;
					case 10:
						detailView = new DetailViewFourteen(contextObject.activity);
						break;
					case 9:
						detailView = new ImageDetailView(contextObject.activity);
						break;
					case 25:
						detailView = new DetailViewEleven(contextObject.activity);
						break;
					// Values 19, 20, 21 and 24 share DetailViewTen.
					case 21:
					case 20:
					case 24:
					case 19:
						detailView = new DetailViewTen(contextObject.activity);
						break;
					case 26:
						detailView = new DetailViewSeventeen(contextObject.activity);
						break;
					case 27:
						detailView = new DetailViewEighteen(contextObject.activity);
						break;
					case 28:
						detailView = new DetailViewThree(contextObject.activity);
						break;
					case 29:
						detailView = new DetailViewFour(contextObject.activity);
						break;
					case 30:
						detailView = new DetailViewFive(contextObject.activity);
						break;
					case 31:
						// Value 31 skips parsing and shows the default detail.
						detailView = new DefaultDetailView(contextObject); // 则不解析该消息，直接显示默认消息详情
						break;
					}
					break;
				}
				case 5: {
					detailView = new DefaultDetailView(contextObject); // 则不解析该消息，直接显示默认消息详情
					break;
				}
				default: {
					detailView = new DefaultDetailView(contextObject); // 则不解析该消息，直接显示默认消息详情
					break;
				}
				}
			}

			// When the message is null, the holder here is always DefaultDetailView, and it is
			// handed the null message.
			parent.addView(detailView.createView(message));
	
			return view;
		}
	
		@Override
		public void onViewCreated(View view, Bundle savedInstanceState) {
			super.onViewCreated(view, savedInstanceState);
		}
	
	}
