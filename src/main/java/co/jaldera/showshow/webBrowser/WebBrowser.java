/*
 * Forwards straight to ActRankListIndex: onCreate finishes this activity and starts the rank list
 * with no transition animation, so this activity never shows content of its own.
 */
package co.jaldera.showshow.webBrowser;

import android.content.Intent;
import android.os.Bundle;

import co.jaldera.showshow.view.BaseActivity;
import co.jaldera.showshow.web.block.list.controller.ActRankListIndex;

public class WebBrowser extends BaseActivity {
    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finish only marks the activity to close, so starting the next activity after it still
        // works.
        finish();
        Intent intent = new Intent();
        intent.setClass(WebBrowser.this, ActRankListIndex.class);
        startActivity(intent);
        this.overridePendingTransition(0, 0);
    }
}
