// Stand-in for the native PDF library behind Android's PdfRenderer, which the Robolectric host lacks: a
// Robolectric shadow of the framework's PdfProcessor, the class through which PdfRenderer reaches that
// library, doing the same work with Apache PDFBox (served).
package pdfrenderer;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.LoadParams;
import android.graphics.pdf.RenderParams;
import android.os.ParcelFileDescriptor;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

@Implements(className = "android.graphics.pdf.PdfProcessor", isInAndroidSdk = false)
public class ShadowPdfProcessor {

    private PDDocument document;

    @Implementation
    protected void create(ParcelFileDescriptor input, LoadParams params) throws IOException {
        ensurePdfDestroyed();
        // The descriptor stays its owner's: it is read, not closed.
        byte[] pdf = new FileInputStream(input.getFileDescriptor()).readAllBytes();
        try {
            document = Loader.loadPDF(pdf, params == null ? "" : params.getPassword());
        } catch (InvalidPasswordException e) {
            throw new SecurityException("Password required to access document", e);
        }
    }

    @Implementation
    protected int getNumPages() {
        return document.getNumberOfPages();
    }

    @Implementation
    protected int getPageWidth(int pageNum) {
        PDPage page = document.getPage(pageNum);
        return (int) (page.getRotation() % 180 == 0 ? page.getCropBox().getWidth() : page.getCropBox().getHeight());
    }

    @Implementation
    protected int getPageHeight(int pageNum) {
        PDPage page = document.getPage(pageNum);
        return (int) (page.getRotation() % 180 == 0 ? page.getCropBox().getHeight() : page.getCropBox().getWidth());
    }

    @Implementation
    protected void retainPage(int pageNum) {
    }

    @Implementation
    protected void releasePage(int pageNum) {
    }

    /**
     * Draws the page over the bitmap's pixels, within destClip (else the whole bitmap): through the transform
     * from page points to bitmap pixels, or else scaled to fill that area.
     */
    @Implementation
    protected void renderPage(int pageNum, Bitmap bitmap, Rect destClip, Matrix transform, RenderParams params,
                              boolean renderFormFields) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // PDFBox clears the page's area before drawing it: it draws on a clear layer, laid over the bitmap.
        BufferedImage layer = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Rect area = destClip != null ? destClip : new Rect(0, 0, width, height);
        Graphics2D graphics = layer.createGraphics();
        graphics.setBackground(new Color(0, 0, 0, 0));
        graphics.clipRect(area.left, area.top, area.width(), area.height());
        if (transform != null) {
            float[] m = new float[9];
            transform.getValues(m);
            graphics.transform(new AffineTransform(m[Matrix.MSCALE_X], m[Matrix.MSKEW_Y], m[Matrix.MSKEW_X],
                    m[Matrix.MSCALE_Y], m[Matrix.MTRANS_X], m[Matrix.MTRANS_Y]));
        } else {
            graphics.translate(area.left, area.top);
            graphics.scale(area.width() / (double) getPageWidth(pageNum), area.height() / (double) getPageHeight(pageNum));
        }
        try {
            new PDFRenderer(document).renderPageToGraphics(pageNum, graphics);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } finally {
            graphics.dispose();
        }
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(0, 0, width, height, pixels, 0, width);
        Graphics2D over = image.createGraphics();
        over.drawImage(layer, 0, 0, null);
        over.dispose();
        image.getRGB(0, 0, width, height, pixels, 0, width);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    @Implementation
    protected void ensurePdfDestroyed() {
        if (document != null) {
            try {
                document.close();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            document = null;
        }
    }
}
