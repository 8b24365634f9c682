/*
 * Limits text to len bytes in GB18030 encoding; each edit is accepted or rejected whole, never
 * trimmed.
 */
package co.jaldera.showshow.diy.publish;

import android.text.InputFilter;
import android.text.Spanned;

class LDInputFilter implements InputFilter {

	private int len=100;

	
	public LDInputFilter(int len) {
		this.len=len;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		CharSequence res = "";
		try {
			// Counts the whole current text, including any range being replaced, plus the inserted
			// text; with len 10 and 8 bytes present, one 2-byte CJK character fits but a second is
			// rejected.
			int dindex = dest.toString().getBytes("GB18030").length;
			int sindex = source.toString().getBytes("GB18030").length;
			if (dindex + sindex > len) {
				res = "";
			} else if(source.length() <=0 ){
				if(dend-dstart > 0){
					res = source;
				}else{
					res = source;
				}
			}else{
				res = source;
			}
		} catch (Exception e) {
			e.printStackTrace();
			res = "";
		}
		return res;
	}
}
