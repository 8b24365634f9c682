package co.jaldera.showshow.ui.material;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.testsupport.TestServer;
import co.jaldera.showshow.ui.ActPicMaterialList;
import co.jaldera.showshow.ui.web.ForumJobsTest;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Picture materials: the animation page of the list, then a material's detail. */
@RunWith(RobolectricTestRunner.class)
public class MaterialJobsTest {

	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	@Before
	public void fresh() {
		TestServer.reset();
		ForumJobsTest.login();
	}

	@Test
	public void listThenDetail() throws Exception {
		ActPicMaterialList list = Robolectric.buildActivity(ActPicMaterialList.class).setup().get();
		final GridView grid = (GridView) list.findViewById(R.id.scrollcontent);
		ForumJobsTest.settle(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
		grid.performItemClick(null, 1, 1);
		Intent intent = shadowOf(list).getNextStartedActivity();
		assertEquals(ActPicMaterialDetail.class.getName(), intent.getComponent().getClassName());

		final ActPicMaterialDetail detail = Robolectric.buildActivity(ActPicMaterialDetail.class, intent).setup().get();
		ForumJobsTest.settle(() -> "7".equals(((TextView) detail.findViewById(R.id.pic_material_detail_useCount_text)).getText().toString()));
		assertEquals("22", ((TextView) detail.findViewById(R.id.pic_material_detail_setCount)).getText().toString());
	}
}
