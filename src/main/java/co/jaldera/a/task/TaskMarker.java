package co.jaldera.a.task;

/**
 * 标记接口
 */
public interface TaskMarker {
}
