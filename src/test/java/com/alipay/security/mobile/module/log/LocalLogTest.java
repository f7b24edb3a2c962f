/*
 * Covers the log module. FileLogger appends tagged lines to a configured file and starts it over
 * once it grows too big. LogRecord joins its fields with commas and cuts long ones. LogUploader
 * sends one earlier day's log and deletes files. Each test works in a JUnit temporary folder, and
 * because the uploader runs in the background, upload polls until its effect is visible.
 */
package com.alipay.security.mobile.module.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alipay.security.mobile.module.util.LogFileLocator;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocalLogTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void fileLoggerWritesTaggedLinesAndStartsAnewPastTheCap() throws Exception {
        String dir = new File(tmp.getRoot(), "logs").getPath();
        FileLogger.configure(dir, "20240101.log", "TAG");
        FileLogger.log("hello");
        FileLogger.logThrowable(new IllegalStateException("boom"));
        String text = LogFileLocator.readLog(dir, "20240101.log");
        // Each entry is the tag, a comma and a space, then the message; a throwable is written as
        // its toString.
        assertTrue(text, text.startsWith("TAG, hello\nTAG, java.lang.IllegalStateException: boom"));

        // 50 K characters go past the cap. The file then holds only this line, and the next write
        // replaces it as well, so only "after" is left.
        char[] big = new char[50 * 1024];
        Arrays.fill(big, 'x');
        FileLogger.log(new String(big));
        assertTrue(LogFileLocator.readLog(dir, "20240101.log").startsWith("TAG, xxx"));
        FileLogger.log("after");
        assertEquals("TAG, after\n", LogFileLocator.readLog(dir, "20240101.log"));
    }

    @Test
    public void logRecordCutsLongValuesToTwentyCharacters() {
        String s = new LogRecord("e", "app", "dev", "1.0", "short", "abcdefghijklmnopqrstuvwxyz", null).toString();
        // Seventeen digits lead the record, followed by each field in order. The 26-letter value
        // is cut to its first 20 letters, and the null field prints as null.
        assertTrue(s, s.matches("\\d{17},e,app,dev,1\\.0,short,abcdefghijklmnopqrst,null"));
    }

    @Test
    public void uploaderSendsNewestEarlierLogAndDeletesOnlyWhatIsDone() throws Exception {
        File dir = tmp.newFolder("upload");
        // Today's file is named from the current day, so the upload leaves it in place.
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date()) + ".log";
        write(dir, "20200101.log", "old");
        write(dir, "20200102.log", "newer");
        write(dir, today, "today");
        List<String> sent = new ArrayList<>();
        // With the sink accepting, the newer of the two earlier files is sent as the error field
        // of a JSON object, and both earlier files are deleted, leaving only today's.
        upload(dir, sent, true);
        assertEquals("newer", new JSONObject(sent.get(0)).getString("error"));
        assertEquals(Arrays.asList(today), Arrays.asList(dir.list()));

        new File(dir, today).delete();
        write(dir, "20200101.log", "old");
        write(dir, "20200102.log", "refused");
        // With the sink refusing, the older file is still deleted, but the one that was sent
        // stays.
        upload(dir, sent, false);
        assertEquals("refused", new JSONObject(sent.get(1)).getString("error"));
        assertEquals(Arrays.asList("20200102.log"), Arrays.asList(dir.list()));
    }

    private static void upload(File dir, List<String> sent, boolean accept) throws Exception {
        File oldest = new File(dir, "20200101.log");
        // The lambda records each log and returns accept, which tells the uploader whether the
        // send succeeded.
        new LogUploader(dir.getPath(), log -> sent.add(log) && accept).startUpload();
        // Polls up to 500 times 10 ms, so 5 s in all, for the oldest file to vanish; that is the
        // sign the background upload got that far.
        for (int i = 0; i < 500 && oldest.exists(); i++) {
            Thread.sleep(10);
        }
        assertFalse(oldest.exists());
    }

    private static void write(File dir, String name, String text) throws Exception {
        FileWriter fw = new FileWriter(new File(dir, name));
        fw.write(text);
        fw.close();
    }
}
