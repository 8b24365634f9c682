/*
 * Lists the three kinds of search a query can be run as.
 */
package co.jaldera.showshow.model.search;

//搜索类型
public enum SearchType {
  Lable,
  Keyword,
  Album
}
