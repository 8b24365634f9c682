/*
 * Defines a fixed palette of #RRGGBB color strings as enum constants and maps an integer index to
 * one of them. fromIndex maps 0 to One and so on up to 22 for Twenty_Three, and sends any other
 * value, negatives included, to One. count() always returns 16, so an index taken modulo count()
 * lands in 0 to 15 and picks One through Sixteen.
 */
package co.jaldera.showshow.category;

public enum CategoryColor {
	
	One( "#F8A034"),
	
	Two("#FDC33D"),
	
	Three("#77AAE8"),
	
	Four("#BFDA79"),
	
	Five("#E2E242"),
	
	Six("#BAC92E"),
	
	Seven("#A7CC40"),
	
	Eight("#A7D3EF"),
	
	Nine("#DEB0D7"),

	Ten("#89dcb8"),

	Eleven("#c1b2de"),

	Twelve("#84dae4"),

	Thirteen("#f3abd0"),
	
	Fourteen("#deb0d7"),
	
	Fifteen("#a4d3ef"),
	
	Sixteen("#a7cc40"),
	
	Seventeen("#bac92e"),
	
	Eighteen("#e2e242"),
	
	Nineteen("#bfda79"),
	
	Twenty("#77aae8"),
	
	Twenty_One("#77aae8"),
	
	Twenty_Two("#fdc33d"),
	
	Twenty_Three("#f8a034");
	
	/**
	 * Color string in #RRGGBB form with mixed letter case, set once by the constructor and read
	 * directly by callers.
	 */
	public String colorValue;
	
	private CategoryColor(String colorValue) {
		this.colorValue = colorValue;
	}
	
	public static int count(){
		return 16;
	}
	
	/**
	 * Example: fromIndex(4) returns Five, while fromIndex(23) or fromIndex(-1) fall to the default
	 * branch and return One, so the result is never null.
	 */
	public static CategoryColor fromIndex(int i) {
		CategoryColor item = null;
		switch (i) {
		case 0:
			item = One;
			break;
		case 1:
			item = Two;
			break;
		case 2:
			item = Three;
			break;
		case 3:
			item = Four;
			break;
		case 4:
			item = Five;
			break;
		case 5:
			item = Six;
			break;
		case 6:
			item = Seven;
			break;
		case 7:
			item = Eight;
			break;
		case 8:
			item = Nine;
			break;
		case 9:
			item = Ten;
			break;
		case 10:
			item = Eleven;
			break;
		case 11:
			item = Twelve;
			break;
		case 12:
			item = Thirteen;
			break;
		case 13:
			item = Fourteen;
			break;
		case 14:
			item = Fifteen;
			break;
		case 15:
			item = Sixteen;
			break;
		case 16:
			item = Seventeen;
			break;
		case 17:
			item = Eighteen;
			break;
		case 18:
			item = Nineteen;
			break;
		case 19:
			item = Twenty;
			break;
		case 20:
			item = Twenty_One;
			break;
		case 21:
			item = Twenty_Two;
			break;
		case 22:
			item = Twenty_Three;
			break;
		default:
			item = One;
			break;
		}
		return item;
	}
}
