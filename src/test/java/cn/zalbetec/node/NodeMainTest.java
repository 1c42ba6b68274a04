/*
 * Tests that NodeMain.main, run with user.dir set to a temporary folder, empties .vuepress/public
 * and copies each example folder's images and spring-images folders into it. Each test builds a
 * site, calls main with no arguments, then checks the copied contents and the file count.
 */
package cn.zalbetec.node;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class NodeMainTest {

	@Rule
	public TemporaryFolder site = new TemporaryFolder();

	private String userDir;

	@Before
	public void enterSite() {
		// Saved so leaveSite can restore it, since the property is JVM-wide and would leak into
		// later tests.
		userDir = System.getProperty("user.dir");
		System.setProperty("user.dir", site.getRoot().getPath());
	}

	@After
	public void leaveSite() {
		System.setProperty("user.dir", userDir);
	}

	private void write(String path, String content) throws IOException {
		// FileUtils.write creates missing parent folders, so nested paths need no setup.
		FileUtils.write(new File(site.getRoot(), path), content, StandardCharsets.UTF_8);
	}

	private void assertCopied(String path, String content) throws IOException {
		assertEquals(content, FileUtils.readFileToString(new File(site.getRoot(), ".vuepress/public/" + path), StandardCharsets.UTF_8));
	}

	private int publicFileCount() {
		// A null extension filter with recursion counts every file in all subfolders.
		return FileUtils.listFiles(new File(site.getRoot(), ".vuepress/public"), null, true).size();
	}

	@Test
	public void copiesImagesOfEveryExampleFolder() throws IOException {
		write(".vuepress/public/old/stale.png", "stale");
		write("example-a/images/a.png", "a");
		write("example-a/images/sub/b.png", "b");
		write("example-b/spring-images/c.png", "c");
		NodeMain.main(new String[0]);
		assertFalse(new File(site.getRoot(), ".vuepress/public/old").exists());
		assertCopied("images/a.png", "a");
		assertCopied("images/sub/b.png", "b");
		assertCopied("spring-images/c.png", "c");
		// Exactly three means the stale file is gone and nothing else was copied.
		assertEquals(3, publicFileCount());
	}

	@Test
	public void skipsOtherFoldersAndGoesOnPastAFailedCopy() throws IOException {
		write("docs/images/d.png", "d");
		write("example-file", "f");
		// A plain file where the images folder belongs makes this copy fail, yet example-b must
		// still be copied.
		write("example-a/images", "not a folder");
		write("example-b/images/b.png", "b");
		NodeMain.main(new String[0]);
		assertCopied("images/b.png", "b");
		assertEquals(1, publicFileCount());
		// The folder is expected to exist but stay empty, since no example has spring-images.
		assertEquals(0, new File(site.getRoot(), ".vuepress/public/spring-images").list().length);
	}
}
