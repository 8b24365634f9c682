package co.jaldera.extension;

/**
 * Told where the engine placed a text once its font settings have changed.
 */
public interface onChangeFontListener {
	void onChangeFontSuess(String x, String y);
}
