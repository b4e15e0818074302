/*
 * Runs Midlet in a headless MicroEmulator and checks its file commands against a real notes.txt
 * under target/home. All tests share one started MIDlet, feed commands to commandAction and read
 * the StringItems appended to the form; failures must instead show an alert titled 错误.
 */
import java.io.*;
import javax.microedition.lcdui.*;
import org.junit.*;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import static org.junit.Assert.*;

/**
 * Name order matters: test6 ends the shared MIDlet, so it must run last.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MidletTest {
	static File home = new File("target/home"), notes = new File(home, ".microemulator/filesystem/e:/notes.txt");
	static Midlet m;

	@BeforeClass
	public static void start() {
		notes.getParentFile().mkdirs();
		// Set before Headless.main so the emulator's file system lands under target/home.
		System.setProperty("user.home", home.getAbsolutePath());
		System.setProperty("java.awt.headless", "true");
		org.microemu.app.Headless.main(new String[] {"--appclassloader", "system", "--impl", "org.microemu.cldc.file.FileSystem", "Midlet"});
		m = (Midlet) MIDletBridge.getCurrentMIDlet();
	}

	static Displayable shownAfter(Displayable old) throws Exception {
		Displayable d = null;
		// Polls up to 100 times, 20 ms apart (about two seconds), for a non-null screen other than
		// old; may return old or null on timeout.
		for (int i = 0; i < 100 && ((d = Display.getDisplay(m).getCurrent()) == null || d == old); i++)
			Thread.sleep(20);
		return d;
	}

	static String press(Command c) {
		int n = m.form.size();
		m.commandAction(c, m.form);
		String lines = "";
		// Only items appended by this command count, so one that adds nothing yields an empty
		// string.
		while (n < m.form.size())
			lines += ((StringItem) m.form.get(n++)).getText();
		return lines;
	}

	static void assertError(Command c) throws Exception {
		Displayable old = Display.getDisplay(m).getCurrent();
		assertEquals("", press(c));
		assertEquals("错误", shownAfter(old).getTitle());
	}

	@Test
	public void test1StartShowsForm() throws Exception {
		assertSame(m.form, shownAfter(null));
		assertEquals("文件", m.form.getTitle());
		assertTrue(((StringItem) m.form.get(0)).getText().startsWith("点击新建，将新建e:/notes.txt"));
	}

	@Test
	public void test2CreateMakesFile() {
		notes.delete();
		assertEquals("创建e:/notes.txt成功！\n", press(m.newfile));
		assertTrue(notes.isFile());
	}

	@Test
	public void test3DeleteRemovesFile() throws Exception {
		notes.createNewFile();
		assertEquals("删除e:/notes.txt成功！\n", press(m.deletefile));
		assertFalse(notes.exists());
	}

	@Test
	public void test4ViewListsSizeAndAttributes() throws Exception {
		FileOutputStream out = new FileOutputStream(notes);
		out.write("abc".getBytes());
		out.close();
		assertEquals("文件大小：3\n文件可读\n文件可写\n文件不隐藏\n", press(m.attribute));
	}

	@Test
	public void test5ErrorsShowAlertAndAppendNothing() throws Exception {
		notes.createNewFile();
		assertError(m.newfile);
		notes.delete();
		assertError(m.deletefile);
		assertError(m.attribute);
	}

	@Test
	public void test6QuitEndsMidlet() {
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// Captures standard output so the test can detect a warning about open file connections
		// printed on exit.
		System.setOut(new PrintStream(log));
		press(m.exit);
		assertNotSame(m, MIDletBridge.getCurrentMIDlet());
		assertFalse(log.toString(), log.toString().contains("open file connections"));
	}
}
