/*
 * Shows a PDF file inside a FrameLayout. fromFile() wraps the file in a Configurator, and its
 * load() posts show() to the main looper, so nothing appears until load() is called. show()
 * replaces whatever the view held with a ListView whose PageAdapter renders pages from a
 * PdfRenderer kept in a field. closeRenderer() releases that renderer and its descriptor before
 * the next file and on detach. Because the adapter reads from the shared renderer, the renderer
 * has to stay open for as long as the list is shown.
 */
package com.brinolia.isccore.activity.boardpaper.pdfview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lowagie.text.pdf.PdfReader;

import java.io.File;

/**
 * Plain stand-in for the PDF viewer the preview screens show their downloaded paper in. Each page
 * is drawn at the view's width by Android's PdfRenderer, in a scrolling list. Where the renderer
 * cannot open the file, the view shows the file name and its page count instead.
 */
public class PDFView extends FrameLayout {

    private static final String TAG = "PDFView";

    /**
     * Tied to the main looper, so load() may run on any thread while views are only touched on the
     * UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Opened by show() and kept open for the page list. After PdfRenderer.close(), openPage()
     * throws, so these fields are only released together with the views that use them.
     */
    private ParcelFileDescriptor descriptor;
    private PdfRenderer renderer;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /** Holds what to show until load() is called. */
    public class Configurator {

        private final File file;

        private Configurator(File file) {
            this.file = file;
        }

        /** Shows the file. It may be called from any thread; the view changes on the main thread. */
        public void load() {
            mainHandler.post(() -> show(file));
        }
    }

    private void show(File file) {
        // Closes the previous file's renderer and descriptor before the fields are overwritten, so
        // a second load() does not leave the first file open.
        closeRenderer();
        removeAllViews();
        try {
            descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(descriptor);
            // A document with no pages is thrown here so it takes the same summary path as a file
            // the renderer cannot open.
            if (renderer.getPageCount() < 1) {
                throw new IllegalStateException("no pages rendered");
            }
            ListView pages = new ListView(getContext());
            pages.setDividerHeight(8);
            pages.setAdapter(new PageAdapter(renderer));
            addView(pages, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } catch (Exception | LinkageError e) {
            Log.w(TAG, "PdfRenderer cannot open " + file, e);
            // Releases whatever was opened before the failure, for example a descriptor whose
            // PdfRenderer constructor then threw.
            closeRenderer();
            TextView summary = new TextView(getContext());
            summary.setPadding(24, 24, 24, 24);
            summary.setText(file.getName() + "\n" + pageCountText(file));
            addView(summary, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Counts pages with a second, separate PDF parser. The result is "1 page", "N pages" (3 gives
     * "3 pages", 0 gives "0 pages") or "Not a readable PDF" when parsing fails. The reader is
     * closed in finally either way.
     */
    private static String pageCountText(File file) {
        PdfReader reader = null;
        try {
            reader = new PdfReader(file.getAbsolutePath());
            int count = reader.getNumberOfPages();
            return count == 1 ? "1 page" : count + " pages";
        } catch (Exception e) {
            Log.w(TAG, "Not a readable PDF: " + file, e);
            return "Not a readable PDF";
        } finally {
            if (reader != null) {
                reader.close();
            }
        }
    }

    /**
     * The renderer is closed before the descriptor it reads from. Both fields are nulled even if a
     * close throws, so calling this again is a no-op.
     */
    private void closeRenderer() {
        try {
            if (renderer != null) {
                renderer.close();
            }
            if (descriptor != null) {
                descriptor.close();
            }
        } catch (Exception e) {
            Log.w(TAG, "closing the renderer", e);
        }
        renderer = null;
        descriptor = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        // The list is removed before the renderer closes, so it cannot ask PageAdapter for another
        // page from a closed renderer.
        removeAllViews();
        closeRenderer();
        super.onDetachedFromWindow();
    }

    /** Draws a page only when the list shows it, so a long paper does not hold every bitmap at once. */
    private class PageAdapter extends BaseAdapter {

        private final PdfRenderer pdf;

        PageAdapter(PdfRenderer pdf) {
            this.pdf = pdf;
        }

        @Override
        public int getCount() {
            return pdf.getPageCount();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the ImageView the ListView recycles, so only visible rows hold a view.
            ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
            image.setAdjustViewBounds(true);
            // getWidth() is 0 before the first layout, so the screen width is used until the view
            // is measured.
            int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
            PdfRenderer.Page page = pdf.openPage(position);
            try {
                // Keeps the page's aspect ratio with integer division. A 612 x 792 page at width
                // 1080 gives 1080*792/612 = 1397. Both Math.max calls keep a zero-sized page from
                // dividing by zero or giving a zero-height bitmap.
                int height = Math.max(1, width * page.getHeight() / Math.max(1, page.getWidth()));
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                // Paints the bitmap white first so areas the page does not draw are not
                // transparent over the grey background.
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                image.setImageBitmap(bitmap);
            } finally {
                // A PdfRenderer allows only one open page at a time, so the page is closed even
                // when rendering throws.
                page.close();
            }
            return image;
        }
    }
}
