/*
 * Holds the character ranges of one opening and one closing link tag, and the url and label read
 * from them. obtain returns a shared instance, kept in a static field, until all four positions
 * are set, so consecutive regex matches fill the same object. The first setStart/setEnd pair fills
 * the opening range and the next pair fills the closing range. A position of -1 means it is not
 * yet set.
 */
package co.jaldera.showshow.util.attach;

public final class LinkTag {
    private int closeStart;
    private int openStart;
    private int closeEnd;
    private int openEnd;
    private String url;
    private String label;
    private static LinkTag instance = null;

    public LinkTag() {
        closeEnd = -1;
        closeStart = -1;
        openEnd = -1;
        openStart = -1;
        url = "";
        label = "";
    }

    /**
     * Returns the stored tag while it still lacks a position. Otherwise it creates a fresh tag and
     * stores it, so an opening match and the closing match after it land in one object.
     */
    public static LinkTag obtain() {
    	LinkTag tag = null;
        if (instance == null)
        {
        	tag = new LinkTag();
        	instance = tag;
        }
        else if (instance.isComplete())
        {
	        tag = new LinkTag();
	        instance = tag;
        }
        else
        {
            tag = instance;
        }
        return tag;
    }

    private boolean hasOpenTag()
    {
        return (openStart != -1) && (openEnd != -1);
    }

    /**
     * This checks the shared instance, not this object. A tag from obtain is that instance, so the
     * opening range is filled first and the closing range after it; setEnd follows the same rule.
     */
    public void setStart(int start) {
        if (instance.hasOpenTag())
        	closeStart = start;
        else
        	openStart = start;
    }

    public void setEnd(int end) {
        if (instance.hasOpenTag())
        	closeEnd = end;
        else
        	openEnd = end;
    }

    /**
     * Assigns only while the field still refers to the constructor's initial literal, so later
     * matches do not replace the value.
     */
    public void setUrl(String url) {
        if (this.url == "") this.url = url;
    }

    public void setLabel(String label) {
        if (this.label == "") this.label = label;
    }

    public int getOpenStart() {
        return openStart;
    }

    public int getOpenEndIndex() {
        return openEnd;
    }

    public int getCloseStartIndex() {
        return closeStart;
    }

    public int getCloseEnd() {
        return closeEnd;
    }

    public String getUrl() {
        return url;
    }

    public String getLabel() {
        return label;
    }
    public boolean isComplete() {
        return (openStart != -1) && (openEnd != -1) && (closeStart != -1) && (closeEnd != -1);
    }

    /**
     * "<a x>hi</a>" gives opening 0–5 and closing 7–11, so this is true. "<a x></a>" has
     * closeStart 5 equal to openEnd, so it is false: an empty link gets no spans and its tags are
     * kept.
     */
    public boolean hasBoundedText() {
    	return closeStart > 0 && (closeStart > openEnd);
    }

	/**
	 * @return the openEnd
	 */
	public int getOpenEnd() {
		return openEnd;
	}

	/**
	 * @return the closeStart
	 */
	public int getCloseStart() {
		return closeStart;
	}
}
