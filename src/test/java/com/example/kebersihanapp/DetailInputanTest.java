/*
 * Runs the path from a stored inspection to its detail screen. One row is written through
 * DatabaseHandler and LandingPage is opened with a PN typed in. Tapping the row starts
 * DetailInputan, whose data comes from a local HTTP stub serving stubs/rows.json. The test checks
 * the header fields, the remark, the token count and the Iya/Tidak answers, then checks that the
 * back arrow finishes the screen.
 */
package com.example.kebersihanapp;

import static com.example.kebersihanapp.Layar.buka;
import static com.example.kebersihanapp.Layar.kembali;
import static com.example.kebersihanapp.Layar.teks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;

import ws.SelectDetailStub;

@RunWith(RobolectricTestRunner.class)
public class DetailInputanTest {

    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        Layar.kosongkan();
        // Port 0 lets the system choose a free port. nilai.url is set after kosongkan, which
        // leaves url alone, so DetailInputan queries this test's server.
        server = SelectDetailStub.start(0, Paths.get("stubs/rows.json"));
        nilai.url = "http://127.0.0.1:" + server.getAddress().getPort() + "/ws/";
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void storedRowShowsItsSubmittedInspection() throws Exception {
        new DatabaseHandler(RuntimeEnvironment.getApplication())
                .addinfo("2024-02-03 14:05:09", "1", "KCP Sudirman", "-6.2", "106.8", "12345", "PN01", "a");
        LandingPage home = Robolectric.buildActivity(LandingPage.class).setup().get();
        ((EditText) home.findViewById(R.id.et_pn)).setText("PN01");
        shadowOf((ListView) home.findViewById(R.id.list_inputan)).performItemClick(0);
        DetailInputan detail = buka(home, DetailInputan.class);

        // The detail text is not there right after start, so this polls up to 100 times with 50 ms
        // between tries (about 5 s). Each round idles the main looper so posted UI updates can
        // run.
        for (int i = 0; i < 100 && teks(detail, R.id.textView9).isEmpty(); i++) {
            Thread.sleep(50);
            Layar.idle();
        }
        assertEquals("12345", teks(detail, R.id.textView9));
        assertEquals("KCP Sudirman", teks(detail, R.id.textView7));
        assertEquals("1", teks(detail, R.id.tv_sesi_val));
        assertEquals("Lantai basah", teks(detail, R.id.tv_remark_val));
        assertEquals("7", teks(detail, R.id.textView73));
        assertEquals("Tidak", teks(detail, R.id.textView14));
        assertEquals("Tidak", teks(detail, R.id.textView22));
        assertEquals("Iya", teks(detail, R.id.textView47));
        assertEquals("Iya", teks(detail, R.id.textView23));
        // The progress dialog must be dismissed once the data has been shown.
        assertFalse(detail.progress.isShowing());

        // The toolbar's back arrow only has to finish the detail screen; no next activity is
        // checked.
        kembali(detail, R.id.toolbar4);
        assertTrue(detail.isFinishing());
    }
}
