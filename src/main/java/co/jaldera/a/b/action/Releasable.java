package co.jaldera.a.b.action;

/**
 * delegate 的标识接口
 */
public interface Releasable {
}
