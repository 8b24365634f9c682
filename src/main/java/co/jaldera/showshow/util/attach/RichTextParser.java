/*
 * Turns raw post text into styled text through three passes over one SpannableStringBuilder. Link
 * tags become clickable, underlined, coloured text, and the tags themselves are removed.
 * Colon-delimited shortcodes become emoticon images. Image markers are covered with bitmaps
 * decoded from files. The passes run in that order, so the emoticon and image passes read the text
 * after link tags are deleted, and their indices match the final text. The index helpers return
 * absolute positions in the whole string, or -1.
 */
package co.jaldera.showshow.util.attach;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.UnderlineSpan;

import co.jaldera.showshow.model.social.Emoticon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class RichTextParser {

	final ImageHelper source;

	private RichTextParser(ImageHelper imageHelper) {
		source = imageHelper;
	}

	RichTextParser(ImageHelper imageHelper, byte unused) {
		this(imageHelper);
	}

	/**
	 * Link parsing runs only when parseUrl is set. Any exception from it is printed and swallowed,
	 * and the spans and deletions made before it remain. The image pass is skipped for a null or
	 * empty map.
	 */
	static CharSequence parse(Activity context, List emoticons,String raw, HashMap hashMap, boolean parseUrl) {
		SpannableStringBuilder spannable = new SpannableStringBuilder(raw);

		if(parseUrl)
		{
			try {
				applyLinkSpans(context, spannable);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		
		applyEmoticonSpans(emoticons, spannable,context);
		
		if (hashMap!=null && hashMap.size()>0) {
			applyImageSpans(context, spannable,spannable.toString(),hashMap);
		}
		
		return spannable;
	}
	

	/**
	 * Keeps only the digits of the range, so "[~!~p:12~!~]" yields "12"; a range without digits
	 * gives an empty string.
	 */
	static String extractDigits(String source, int start, int end) {
		return source.substring(start, end).replaceAll("\\D+", "").trim();
	}
	
	

	private static void applyLinkSpans(Activity context,SpannableStringBuilder spannable) {
		// With DOTALL a tag may span line breaks. Opening and closing tags match
		// alike and are paired by LinkTag.obtain.
		Matcher opener = Pattern.compile("<a.+?>|</a>", Pattern.DOTALL)
				.matcher(spannable);
		List<LinkTag> tags = new ArrayList<LinkTag>();
		while (opener.find()) {
			LinkTag tag = LinkTag.obtain();
			tag.setStart(opener.start());
			tag.setEnd(opener.end());
			tag.setUrl(TagAttributeReader.readUrl(opener.group(0)));
			tag.setLabel(TagAttributeReader.readLabel(opener.group(0)));
			
			// Only a tag with both its opening and closing ranges set is kept. An opening tag with
			// no later closing tag stays in the text.
			if (tag.isComplete()) {
				tags.add(tag);
				
				if (tag.hasBoundedText()) {
					//add url click listener
					spannable.setSpan(new LinkClickSpan(context,tag.getUrl(),tag.getLabel()), tag.getOpenEnd(), tag.getCloseStart(),
							Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					//change style to be look like a link 
					spannable.setSpan(new UnderlineSpan(), tag.getOpenEnd(), tag.getCloseStart(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#4da942")), tag.getOpenEnd(), tag.getCloseStart(),
							Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				}
			}
		}
		

		
		// Deletes from the last tag backwards, and the closing tag before the opening one, so the
		// positions of tags not yet deleted stay valid while the spans move with the text. In "see
		// <a href=x>here</a>", 18–22 is deleted and then 4–14, which leaves "here" at 4–8 under
		// the spans.
		for (int i= tags.size() - 1 ; i >= 0; --i) {
			final LinkTag tag = tags.get(i);
			if (tag.hasBoundedText()) {
				spannable.delete(tag.getCloseStartIndex(), tag.getCloseEnd());
				spannable.delete(tag.getOpenStart(), tag.getOpenEndIndex());
			}
		}
	}

	private static void applyImageSpans(Activity activity,SpannableStringBuilder spannable,String raw, HashMap hashMap) {

		int last = 0;
		while (hasImageTag(raw,last)) {
			final int start = indexOfImageStart(raw,last);
			// end points just past the first "~!~]" at or after last, not after start. hasImageTag
			// has already made sure start < end.
			final int end = indexOfImageEnd(raw,last);
			
			//The image key is made of the digits inside the tag
			String imageName = extractDigits(raw, start, end);
			
			String imageUrl = null;
			// imageUrl stays null when the digits are not a key of the map.
			if(imageName!=null && hashMap.containsKey(imageName))
			{
				imageUrl = (String)hashMap.get(imageName);
			}
			
			Bitmap bitmap = null;
			//get the screen width
			int width = activity.getWindowManager().getDefaultDisplay().getWidth();
			
			BitmapFactory.Options opts = new BitmapFactory.Options();
		    // The first decode reads only the dimensions, so the sample size is chosen before any
		    // pixels are loaded.
		    opts.inJustDecodeBounds = true;
		    BitmapFactory.decodeFile(imageUrl,opts);
		   
		    //if the image width > (screen width/2),then zoom the image.
		    if(opts.outWidth>width/2)
		    {
		    	// This is integer division. On a 720-pixel screen the limit is 360, so a
		    	// 1080-pixel-wide image gets inSampleSize 3 and a 500-pixel one gets 1.
		    	opts.inSampleSize = opts.outWidth/(width/2); 
		    }
		    opts.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeFile(imageUrl,opts);
			
			
			// When nothing decodes, because the key was missing or the file is unreadable, the
			// marker stays as plain text.
			if (bitmap != null) {
				spannable.setSpan(new ImageSpan(bitmap), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

			// The next search starts after this marker, so each marker is handled once.
			last = end;
		}
	}

	private static void applyEmoticonSpans(List emoticons,SpannableStringBuilder spannable,Context mContext) {
		String spanText = spannable.toString();
		int last = 0;
		while (true) {
			int l = indexOfColon(spanText, last);
			// Stops when no colon remains or none follows it. indexOfNextColon then returns -1,
			// which makes l >= -1 true.
			if ((l == -1) || (l >= indexOfNextColon(spanText, l)))
				break;
			int start = indexOfColon(spanText, last);
			// last now points just past the closing colon, so the substring includes both colons,
			// as in ":smile:".
			last = indexOfNextColon(spanText, start);
			// An empty pair "::" has length 2. Stepping last back makes the second colon the next
			// opener.
			if ((last - start <= 2) || (last > spannable.length())) {
				last--;
				continue;
			}

			String shortcode = spanText.substring(start, last);
			Emoticon emoticon = null;
			if (shortcode != null) {
				Iterator iterator = emoticons.iterator();
				while (iterator.hasNext())
				{
					Emoticon e=(Emoticon)iterator.next();
					// Matching ignores case, and the first emoticon in list order wins.
					if (e.shortcode.equalsIgnoreCase(shortcode)) {
						emoticon = e;
						break;
					}
				}
			}
			Bitmap bitmap = null;
			
			if (emoticon != null) {
				bitmap = BitmapFactory.decodeResource(mContext.getResources(), emoticon.iconRes);
			}
			if ((bitmap != null) ) {
				BitmapDrawable drawable = new BitmapDrawable(bitmap);
				// Every emoticon is drawn within fixed 35 by 35 bounds, whatever size its bitmap
				// is.
				drawable.setBounds(0, 0, 35, 35);
				spannable.setSpan(new ImageSpan(drawable), start, last, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				continue;
			}
			// Without a match the closing colon is given back. In "a:b:smile:", ":b:" fails and
			// the colon before "smile" then opens ":smile:".
			last--;
		}
	}

	
	static boolean hasImageTag(String rawString,int index) {
		final int start = indexOfImageStart(rawString,index);
		final int end = indexOfImageEnd(rawString,index);
		// True only when a start marker exists and the first end marker at or after index lies
		// beyond it.
		return (start != -1) && (start < end);
	}

	static int indexOfImageStart(String rawString,int index) {
		
		String substring = rawString.substring(index);
		int _index = substring.indexOf("[~!~p:");
		
		if(_index!=-1)
		{
			return _index+index;
		}
		
		return _index;
	}

	
	static int indexOfImageEnd(String rawString,int index) {
		
		String substring = rawString.substring(index);
		final int _index = substring.indexOf("~!~]");
		
		if(_index!=-1)
		{
			// Adds index to make the position absolute, plus 4, the length of "~!~]", so the
			// result points just past the marker.
			return _index + (index + 4);
		}
		
		return _index;
	}

	private static int indexOfColon(String rawString,int index) {
		String substring = rawString.substring(index);
		int _index = substring.indexOf(":");
		
		if(_index!=-1)
		{
			return _index+index;
		}
		
		return _index;
	}

	
	private static int indexOfNextColon(String rawString,int index) {
		String substring = rawString.substring(index+1);
		int _index = substring.indexOf(":");
		
		if(_index!=-1)
		{
			// index+1 restores the substring's offset, and the extra 1 points past the colon to
			// give an exclusive end.
			return _index + (index+1+1);//add one to limit  the range
		}
		
		return _index;
	}
	
}
