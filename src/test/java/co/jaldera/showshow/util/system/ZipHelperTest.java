package co.jaldera.showshow.util.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZipHelperTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void zippedFolderUnzipsToTheSameFiles() throws Exception {
		File scene = tmp.newFolder("scene");
		new File(scene, "resource").mkdirs();
		Files.write(new File(scene, "resource/locker.xml").toPath(), "<locker/>".getBytes(StandardCharsets.UTF_8));
		Files.write(new File(scene, "manifest.xml").toPath(), "<manifest/>".getBytes(StandardCharsets.UTF_8));
		File zip = new File(tmp.getRoot(), "out/scene.zip");

		ZipHelper.zipFolder(scene.getPath(), zip.getPath());

		File back = new File(tmp.getRoot(), "back");
		assertTrue(ZipHelper.unzip(zip.getPath(), back.getPath() + File.separator));
		assertEquals("<locker/>", new String(Files.readAllBytes(new File(back, "scene/resource/locker.xml").toPath()), StandardCharsets.UTF_8));
		assertEquals("<manifest/>", new String(Files.readAllBytes(new File(back, "scene/manifest.xml").toPath()), StandardCharsets.UTF_8));
	}
}
