package co.jaldera.showshow.category2;

/** The name AdStatRequest gives ApiRequest2. */
public interface NoLoginHandler extends ApiRequest2 {
}
