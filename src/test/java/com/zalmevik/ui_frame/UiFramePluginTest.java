/*
 * Checks the ui_frame plugin through DartPlayer, which starts MainActivity and plays the Dart
 * side. A showScore method call must end with a review flow shown. A PDF platform view must hold
 * one drawn ImageView per page, or none when the file is missing or not a PDF. Each test reads the
 * player's recorded lines or walks the returned view tree.
 */
package com.zalmevik.ui_frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalmevik.solbetix.connectlife.DartPlayer;
import com.zalmevik.solbetix.connectlife.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Map;

import io.flutter.plugin.platform.PlatformView;

@RunWith(RobolectricTestRunner.class)
public class UiFramePluginTest {

    /**
     * Built without an output stream, where Start passes System.out, so the tests read the
     * recorded lines instead.
     */
    private final DartPlayer dart = new DartPlayer(null);

    @Test
    public void showScoreShowsTheReviewFlowThroughThePlayStore() throws Exception {
        dart.start();
        dart.run("call ui_frame showScore");
        // The review flow must be the last line recorded after the call.
        assertEquals("play store shows a review flow over MainActivity", dart.lines.get(dart.lines.size() - 1));
    }

    @Test
    public void pdfViewShowsEachPageOfTheFileDrawn() throws Exception {
        MainActivity activity = dart.start();
        File pdf = new File(activity.getFilesDir(), "two-pages.pdf");
        // The two-page PDF comes from the test resources and is copied into the app's files, so
        // the view gets a real file path.
        try (InputStream in = getClass().getResourceAsStream("/two-pages.pdf")) {
            Files.copy(in, pdf.toPath());
        }
        ViewGroup pages = pages(dart.createView("pdf_flutter_plugin", Map.of("filePath", pdf.getPath())));

        assertEquals(2, pages.getChildCount());
        // Drawn at the screen's density, but no wider than the screen.
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Page one is 200 points wide and page two 300, so each page gets its own scale; at 160
        // dpi on a 320 px screen, page one scales by min(2.22, 1.6) = 1.6 to 320 by 480 px.
        float firstScale = Math.min(metrics.densityDpi / 72f, metrics.widthPixels / 200f);
        float secondScale = Math.min(metrics.densityDpi / 72f, metrics.widthPixels / 300f);
        Bitmap first = bitmap(pages, 0);
        Bitmap second = bitmap(pages, 1);
        assertEquals((int) (200 * firstScale), first.getWidth());
        assertEquals((int) (300 * firstScale), first.getHeight());
        assertEquals((int) (300 * secondScale), second.getWidth());
        assertEquals((int) (200 * secondScale), second.getHeight());
        // Page one is a red rectangle on white, page two a blue one; PDF y runs upwards.
        assertEquals(Color.RED, first.getPixel(first.getWidth() / 2, first.getHeight() / 2));
        assertEquals(Color.WHITE, first.getPixel(2, 2));
        assertEquals(Color.BLUE, second.getPixel(second.getWidth() / 2, second.getHeight() / 2));
    }

    @Test
    public void pdfViewOfAMissingOrUnreadableFileShowsNoPages() throws Exception {
        MainActivity activity = dart.start();
        File notPdf = new File(activity.getFilesDir(), "notes.pdf");
        // The file exists but holds plain text, so it can't open as a PDF.
        Files.writeString(notPdf.toPath(), "not a PDF");
        assertEquals(0, pages(dart.createView("pdf_flutter_plugin", Map.of("filePath", "/no/such.pdf"))).getChildCount());
        assertEquals(0, pages(dart.createView("pdf_flutter_plugin", Map.of("filePath", notPdf.getPath()))).getChildCount());
        // The last logged view tree must show an empty page layout inside its scroll view.
        assertTrue(dart.lines.get(dart.lines.size() - 1).endsWith("ScrollView [LinearLayout []]"));
    }

    private static ViewGroup pages(PlatformView view) {
        // The platform view's root holds the page layout as its first child.
        return (ViewGroup) ((ViewGroup) view.getView()).getChildAt(0);
    }

    private static Bitmap bitmap(ViewGroup pages, int index) {
        // Each page is an ImageView whose drawable wraps the rendered bitmap.
        return ((BitmapDrawable) ((ImageView) pages.getChildAt(index)).getDrawable()).getBitmap();
    }
}
