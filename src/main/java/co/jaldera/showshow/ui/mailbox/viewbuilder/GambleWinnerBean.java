/*
 * Holds a winner's head image, name, sex and level, set once by the constructor, plus a mutable
 * _isShowJob flag.
 */
package co.jaldera.showshow.ui.mailbox.viewbuilder;

public class GambleWinnerBean {
	public GambleWinnerBean(String id, String head, String name, int sex, String clousize, int level) {
		_headImg = head;
		this._name= name;
		_sex = sex;
		_level = level;
		
	}
	final String _headImg;
	final String _name;
	final int _sex;
	final int _level;
	boolean _isShowJob;
}
