/*
 * Callbacks for template parsing: start, success with the parsed list, and failure.
 */
package co.jaldera.showshow.diy.combine;

import java.util.List;

interface OnCombineTemplateListener {
	
	//开始解析模板
	public void onStartParseTemplate();
	//模板解析成功
	public void onParseTemplateSuccess(List templates);
	//模板解析失败
	public void onParseTemplateFail();
	
}
