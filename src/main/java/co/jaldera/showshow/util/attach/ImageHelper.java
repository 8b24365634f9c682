package co.jaldera.showshow.util.attach;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.widget.EditText;

import co.jaldera.showshow.model.social.Emoticon;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Rich text of posts, comments and messages. An image stands in the text as a tag
 * "[~!~p:KEY~!~]": while a post is written KEY is the local file path (insertImage); once the
 * images are uploaded convertTags turns each into the attachment id the server keeps, and a text
 * from the server is shown with its ids mapped to downloaded files (toSpannableWithMap).
 * Emoticons stand as their ":shortcode:".
 */
public final class ImageHelper {

	static final String TAG_START = "[~!~p:";
	static final String TAG_END = "~!~]";
	private static final Pattern TAG = Pattern.compile(Pattern.quote(TAG_START) + "(.*?)" + Pattern.quote(TAG_END));
	private static final ImageHelper INSTANCE = new ImageHelper();

	public static ImageHelper getInstance() {
		return INSTANCE;
	}

	/** The keys of the image tags, in order. */
	public LinkedList<String> splitImageTags(String text) {
		LinkedList<String> keys = new LinkedList<String>();
		Matcher matcher = TAG.matcher(text == null ? "" : text);
		while (matcher.find()) {
			keys.add(matcher.group(1));
		}
		return keys;
	}

	public LinkedList<String> extractImageTags(String text) {
		return splitImageTags(text);
	}

	public LinkedList<String> getImageQueue(String text) {
		return splitImageTags(text);
	}

	public LinkedList<String> getLocalImages(String text) {
		return splitImageTags(text);
	}

	public int countImages(String text) {
		return splitImageTags(text).size();
	}

	/** Rewrites each tag's key through keys (local path to attachment id); a tag without one is dropped. */
	public String convertTags(String text, HashMap keys) {
		Matcher matcher = TAG.matcher(text == null ? "" : text);
		StringBuffer out = new StringBuffer();
		while (matcher.find()) {
			Object key = keys == null ? null : ((Map) keys).get(matcher.group(1));
			matcher.appendReplacement(out, key == null ? "" : Matcher.quoteReplacement(TAG_START + key + TAG_END));
		}
		matcher.appendTail(out);
		return out.toString();
	}

	/** The text without image tags. */
	public String convertTagsPlain(String text) {
		return convertTags(text, null);
	}

	public String toMessageText(String text) {
		return convertTagsPlain(text);
	}

	public String toPostText(String text) {
		return convertTagsPlain(text);
	}

	public String formatContent(String text) {
		return convertTagsPlain(text);
	}

	/** Links, emoticons and no images. */
	public CharSequence toSpannable(Activity activity, List emoticons, String text) {
		return RichTextParser.parse(activity, emoticons, text, null, true);
	}

	public CharSequence toSpannableEmbedded(Activity activity, List emoticons, String text) {
		return toSpannable(activity, emoticons, text);
	}

	/** Links, emoticons and the images whose ids files maps to downloaded files. */
	public CharSequence toSpannableWithMap(Activity activity, List emoticons, String text, HashMap files) {
		return RichTextParser.parse(activity, emoticons, text, files, true);
	}

	/** Inserts the image's tag at the cursor, shown as the image at up to maxWidth / 2 pixels wide. */
	public void insertImage(EditText edit, String path, int maxWidth) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = Math.max(1, options.outWidth / Math.max(1, maxWidth / 2));
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		String tag = TAG_START + path + TAG_END;
		SpannableString span = new SpannableString(tag);
		if (bitmap != null) {
			span.setSpan(new ImageSpan(edit.getContext(), bitmap), 0, tag.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		insert(edit, span);
	}

	/** Inserts the emoticon's shortcode at the cursor, shown as its icon. */
	public void insertEmoji(EditText edit, Emoticon emoticon, Context context) {
		SpannableString span = new SpannableString(emoticon.shortcode);
		BitmapDrawable drawable = new BitmapDrawable(context.getResources(),
				BitmapFactory.decodeResource(context.getResources(), emoticon.iconRes));
		drawable.setBounds(0, 0, 35, 35);
		span.setSpan(new ImageSpan(drawable), 0, span.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		insert(edit, span);
	}

	private static void insert(EditText edit, CharSequence text) {
		Editable editable = edit.getText();
		int start = Math.max(edit.getSelectionStart(), 0);
		int end = Math.max(edit.getSelectionEnd(), 0);
		editable.replace(Math.min(start, end), Math.max(start, end), text);
	}

	/** Decodes a picture file, halving its size until neither side exceeds 1024 pixels. */
	public static Bitmap decodeScaledBitmap(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (Math.max(options.outWidth, options.outHeight) / sample > 1024) {
			sample *= 2;
		}
		options.inSampleSize = sample;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	public static Bitmap decodeBitmap(String path) {
		return decodeScaledBitmap(path);
	}

	public static Bitmap decodeImage(String path) {
		return decodeScaledBitmap(path);
	}

	public static Bitmap loadBitmap(String path) {
		return decodeScaledBitmap(path);
	}
}
