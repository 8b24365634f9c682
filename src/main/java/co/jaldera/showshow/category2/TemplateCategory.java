package co.jaldera.showshow.category2;

/**
 * The tabs of the DIY template list (each maps to the server's temptype) and the search results.
 */
public enum TemplateCategory {
	Total, Scene, Inset, Chartlet, Effects, Clock, Battery, Download, Yazhai, Search
}
