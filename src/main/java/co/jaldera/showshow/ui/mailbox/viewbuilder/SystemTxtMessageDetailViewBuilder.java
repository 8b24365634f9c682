/*
 * Builds the mailbox detail view for a system text notice. It shows a 48dp avatar and
 * level-coloured name for the sender, found in MessageStore by the notice's subject. Below that
 * come the notice's link text, rendered with emoticons and clickable links, the notice's age, and
 * an optional preview of a referenced thread. Tapping the preview opens the thread detail screen,
 * and the button closes the activity with a slide-out animation.
 */
package co.jaldera.showshow.ui.mailbox.viewbuilder;

import android.app.Activity;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.jaldera.lib.image.loader.ImageLoader;
import co.jaldera.showshow.R;
import co.jaldera.showshow.global.ItemFactory;
import co.jaldera.showshow.global.LevelColorResolver;
import co.jaldera.showshow.model.profile.ThreadRef;
import co.jaldera.showshow.model.profile.UserInfo;
import co.jaldera.showshow.model.message.ActionNotice;
import co.jaldera.showshow.model.message.SystemTextNotice;
import co.jaldera.showshow.model.social.Emoticon;
import co.jaldera.showshow.util.attach.ImageHelper;
import co.jaldera.showshow.util.density.DensityUtil;
import co.jaldera.showshow.util.feed.MessageManager;
import co.jaldera.showshow.util.feed.MessageStore;
import co.jaldera.showshow.ui.new_wallpaperdetail.ui.ActWallpaperDetailNew;
import co.jaldera.showshow.view.HeadView;

import java.util.List;

public class SystemTxtMessageDetailViewBuilder implements IMessageDetailViewBuilder {
	final Activity _caller;
	private final MessageStore _mailBoxManager;
	private final ImageLoader mImageLoader = ImageLoader.getInstance();
    private final List expressionBeans;
	
	public SystemTxtMessageDetailViewBuilder(Activity context) {
		super();
		this._caller = context;
		this._mailBoxManager = MessageManager.getInstance();
		// Default emoticon set passed to toSpannableEmbedded so that emoticon codes in the text
		// render as images.
		this.expressionBeans = Emoticon.defaultEmoticons();
	}

	// tiles bitmap backgrounds instead of stretching them
	private static void fixBackgroundRepeat(View view) {
        // mutate gives this view its own drawable state, so changing the tile mode does not alter
        // other drawables loaded from the same resource.
        Drawable bg = view.getBackground();
        if (bg != null) {
            if (bg instanceof BitmapDrawable) {
                BitmapDrawable bmp = (BitmapDrawable) bg;
                bmp.mutate();
                bmp.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            }
        }
    }
	
	@Override
	public View generate(ActionNotice notice) {
		final SystemTextNotice msg = (SystemTextNotice) notice;
		final ThreadRef threadRef = msg.getTarget();
		View view = _caller.getLayoutInflater().inflate(R.layout.mail_item_activity_text, null);
		LinearLayout headLayout = (LinearLayout) view.findViewById(R.id.ll_avatar);
		HeadView head = new HeadView(_caller);
		// 48dp converted to pixels for this device's density and used for both the width and the
		// height of the avatar.
		int _48px = DensityUtil.dipToPx(_caller, 48.0F);
		head.setHeadImageLayout(_48px, _48px);
		headLayout.addView(head);
		
		view.findViewById(R.id.sex);
		TextView name = (TextView) view.findViewById(R.id.name);
		TextView content = (TextView) view.findViewById(R.id.content);
		TextView time = (TextView) view.findViewById(R.id.time);
		
		View threadLayout = view.findViewById(R.id.threadLayout);
		ImageView thumb = (ImageView) view.findViewById(R.id.thumb);
		TextView caption = (TextView) view.findViewById(R.id.caption);
		
		Button backBtn = (Button) view.findViewById(R.id.talkBtn);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goBack();
			}
		});
		threadLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The layout is hidden when threadRef is null; this check keeps any click in that
				// case from dereferencing it.
				if(threadRef != null)
					ActWallpaperDetailNew.show(_caller, threadRef.threadId);
			}
		});
		
		fixBackgroundRepeat(view.findViewById(R.id.content_layout));
		fixBackgroundRepeat(view.findViewById(R.id.scrollView));

		if(threadRef != null){
			threadLayout.setVisibility(View.VISIBLE);
            // A cached bitmap is set at once; otherwise displayImage is left to load the thumbnail
            // and set it.
            if (mImageLoader.isCached(threadRef.url)) {
                thumb.setImageBitmap(mImageLoader.getBitmap(threadRef.url));
            } else {
            	mImageLoader.displayImage(threadRef.url, thumb);
            }
			caption.setText(threadRef.title);
		}else{
			threadLayout.setVisibility(View.GONE);
		}
		
		final String alias = msg.getSubject();
		// The sender is resolved from the subject string, and its avatar, level and name feed the
		// head view and the name label.
		final UserInfo chatRecord = _mailBoxManager.findRecordByName(alias);
		head.setUserInfo(ItemFactory.createNormal(-1, chatRecord.avatar, "noProfession", chatRecord.level));
		name.setText(chatRecord.name);
		name.setTextColor(LevelColorResolver.getLevelColor(chatRecord.level,
				_caller.getResources()));
        // The body text shown here comes from getLink.
        final String link = msg.getLink();
		content.setText(ImageHelper.getInstance().toSpannableEmbedded(_caller, expressionBeans, link));
		// Without LinkMovementMethod, clickable spans in the text would not respond to taps.
		content.setMovementMethod(LinkMovementMethod.getInstance());
		time.setText(msg.timeAgo());
		return view;
	}

	void goBack() {
		_caller.finish();
		_caller.overridePendingTransition(R.anim.base_slide_stay, R.anim.base_slide_out_to_right);
	}

}
