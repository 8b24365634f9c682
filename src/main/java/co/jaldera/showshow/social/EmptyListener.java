/*
 * Marker interface that declares no methods beyond those of TaskMarker.
 */
package co.jaldera.showshow.social;

import co.jaldera.a.task.TaskMarker;

public interface EmptyListener extends TaskMarker {
	
}
