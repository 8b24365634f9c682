/*
 * Callback contract that receives the URL produced by MyInformationTask.
 */
package co.jaldera.showshow.social;

import co.jaldera.a.task.TaskMarker;

public interface MyInformationListener extends TaskMarker {

    void onFinishFetchMyInformation(String url);
    
    MyInformationListener NO_OP = new NoOpMyInformationListener();
}
