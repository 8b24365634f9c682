/*
 * Describes one colored label and turns it into display text or a compact string. Factory methods
 * fix the color and, for white and suffixed tags, the type as well. buildSpannedText picks its
 * rendering by type. serializeList and parseList write a list of tags as one string and rebuild
 * it, so the numeric type must survive that round trip unchanged.
 */
package co.jaldera.showshow.model.message;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 带颜色的标签
 */
public final class ColoredTag implements Serializable {

    private final String text;
    private final String color;
    /**
     * Selects the rendering in buildSpannedText: 1, 2 and 5 add a fixed label, 4 adds brackets
     * only, 3 shows plain text, and 6 shows the text followed by the suffix.
     */
    final int type;

    //tag标签的样式、内容、颜色、前缀、后缀
    private final String prefix;//标签前缀
    private final String suffix;

    private ColoredTag(int type, String text, String color) {
        this(type, text, color, null, null);
    }

    private ColoredTag(int type, String text, String color, String prefix) {
        this(type, text, color, prefix, null);
    }

    private ColoredTag(int type, String text, String color, String prefix, String suffix) {
        this.type = type;
        this.text = text;
        this.color = color;
        this.prefix = prefix;//标签前缀
        this.suffix = suffix;//内容后缀
    }

    /**
     * The caller picks the type, so the same orange color can go through any branch of
     * buildSpannedText.
     */
    public static ColoredTag orangeTag(int type, String text) {
        return new ColoredTag(type, text, "#ff6600");
    }

    /**
     * Type 3 renders the text unchanged, so buildSpannedText never applies the white color.
     */
    public static ColoredTag whiteTag(String text) {
        return new ColoredTag(3, text, "white");
    }

    /**
     * Always type 6, which renders the text and then the suffix inside brackets; for example, text
     * "A" with suffix "3d" gives "【A3d】".
     */
    public static ColoredTag suffixedTag(String text, String prefix, String suffix) {
        return new ColoredTag(6, text, "#ff6600", prefix, suffix);
    }

    public static ColoredTag blueTag(int type, String text) {
        return new ColoredTag(type, text, "#0099cc");
    }

    /**
     * Each colored branch spans the whole string, brackets included. Color.parseColor throws
     * IllegalArgumentException on a color it cannot read, and a type outside 1 to 6 returns null.
     */
    final CharSequence buildSpannedText() {
        CharSequence spannedText = null;
        if (type == 1) {
            SpannableString stringContainTag = new SpannableString("【银币" + text + "】");
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(color));
            stringContainTag.setSpan(colorSpan, 0, stringContainTag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannedText = stringContainTag;
        } else if (type == 2) {
            SpannableString stringContainTag = new SpannableString("【魅力" + text + "】");
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(color));
            stringContainTag.setSpan(colorSpan, 0, stringContainTag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannedText = stringContainTag;
        } else if (type == 4) {
            SpannableString stringContainTag = new SpannableString("【" + text + "】");
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(color));
            stringContainTag.setSpan(colorSpan, 0, stringContainTag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannedText = stringContainTag;
        } else if (type == 3) {
            // Plain text carries no span, so the stored color is ignored.
            spannedText = text;
        } else if (type == 5) {
            SpannableString stringContainTag = new SpannableString("【秀票" + text + "】");
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(color));
            stringContainTag.setSpan(colorSpan, 0, stringContainTag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannedText = stringContainTag;
        } else if (type == 6) {//内容后缀组合的标签
            String timeText = suffix;
            String titleText = text;
            SpannableString stringContainTag = new SpannableString("【" + titleText + timeText + "】");
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(color));
            stringContainTag.setSpan(colorSpan, 0, stringContainTag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannedText = stringContainTag;
        }
        return spannedText;
    }

    public static String serializeList(List list) {
        if (list.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < list.size(); i += 1) {
                ColoredTag tag = (ColoredTag) list.get(i);
                StringBuilder sb = new StringBuilder(String.valueOf(tag.type) + "@@@" + tag.text + "@@@" + tag.color);
                // A suffix without a prefix is dropped, because parseList identifies fields only
                // by their position.
                if (tag.prefix != null) {
                    sb.append("@@@" + tag.prefix);
                    if (tag.suffix != null) {
                        sb.append("@@@" + tag.suffix);
                    }
                }
                builder.append(sb.toString());
                builder.append("###");
            }
            String output = builder.toString();
            // Strips the ### appended after the last tag; this is valid only because at least one
            // tag was written.
            output = output.substring(0, output.length() - 3);
            return output;
        }
        // An empty list gives an empty string, which parseList turns back into an empty list.
        return "";

    }

    /**
     * Reverses serializeList by splitting on ### and then on @@@, and chooses a constructor by
     * field count. Entries with fewer than three fields are skipped, and a non-numeric type throws
     * NumberFormatException.
     */
    public static List parseList(final String input) {
        // Input without @@@ cannot hold any tag, so null, empty and delimiter-free input return an
        // empty list early.
        if (input == null || input.length() <= 0 || !input.contains("@@@")) {
            return new ArrayList(0);
        }
        String[] array = input.split("###");
        if (array == null || array.length <= 0) {
            return new LinkedList();
        }
        final List result = new LinkedList();
        for (int i = 0; i < array.length; i += 1) {
            String t = array[i];
            if (t != null && t.length() > 0 && t.contains("@@@")) {
                // String.split drops trailing empty fields, so a tag serialized with an empty
                // suffix comes back with 4 fields and a null suffix.
                String[] split = t.split("@@@");
                // Fields beyond the fifth are ignored.
                if (split.length >= 5) {
                    int type = Integer.parseInt(split[0]);
                    String text = split[1];
                    String color = split[2];
                    String prefix = split[3];
                    String suffix = split[4];
                    ColoredTag newTag = new ColoredTag(type, text, color, prefix, suffix);
                    result.add(newTag);
                } else if (split.length >= 4) {
                    int type = Integer.parseInt(split[0]);
                    String text = split[1];
                    String color = split[2];
                    String prefix = split[3];
                    ColoredTag newTag = new ColoredTag(type, text, color, prefix);
                    result.add(newTag);
                } else if (split.length >= 3) {
                    int type = Integer.parseInt(split[0]);
                    String text = split[1];
                    String color = split[2];
                    ColoredTag newTag = new ColoredTag(type, text, color);
                    result.add(newTag);
                }
            }
        }
        return result;
    }
}
