package com.norvalia.pdfcreator.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.booking.DialogActionListener;

import com.norvalia.pdfcreator.custom.TouchImageViewFling;
import com.seltafen.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Shows the PDF at the address in the "pdfdata" extra, one page at a time in a zoomable image,
 * under the title in the "name" extra, with buttons for the page before and after and one that
 * downloads the file.
 */
public class PdfEditorExampleActivity extends AppCompatActivity {
    public String pdfUrl;
    public PdfRenderer renderer;
    public ParcelFileDescriptor descriptor;
    public int pageIndex;
    public TouchImageViewFling pageView;
    public TextView pageCounter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_viewer);
        pdfUrl = getIntent().getStringExtra("pdfdata");
        ((TextView) findViewById(R.id.pdf_title)).setText(getIntent().getStringExtra("name"));
        pageView = findViewById(R.id.pdf_page);
        pageCounter = findViewById(R.id.pdf_page_counter);
        findViewById(R.id.pdf_download).setOnClickListener(new DialogActionListener(5, this, pdfUrl));
        findViewById(R.id.pdf_previous).setOnClickListener(v -> showPage(pageIndex - 1));
        findViewById(R.id.pdf_next).setOnClickListener(v -> showPage(pageIndex + 1));
        if (pdfUrl == null || pdfUrl.isEmpty()) {
            Toast.makeText(this, "No document to show", Toast.LENGTH_SHORT).show();
            return;
        }
        File file = new File(getCacheDir(), "document.pdf");
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try (InputStream in = new URL(pdfUrl).openStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                main.post(() -> open(file));
            } catch (Exception e) {
                main.post(() -> Toast.makeText(this, "Could not load the document: " + e.getMessage(), Toast.LENGTH_LONG).show());
            }
        }).start();
    }

    /** Opens the downloaded file and shows its first page. */
    public void open(File file) {
        if (isFinishing()) {
            return;
        }
        try {
            descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(descriptor);
            showPage(0);
        } catch (Exception | LinkageError e) {
            // (PdfRenderer's native part too, which a JVM host lacks: README)
            Toast.makeText(this, "Could not open the document: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /** Renders page index, at twice the screen's width, into the zoomable image. */
    public void showPage(int index) {
        if (renderer == null || index < 0 || index >= renderer.getPageCount()) {
            return;
        }
        pageIndex = index;
        try (PdfRenderer.Page page = renderer.openPage(index)) {
            int width = getResources().getDisplayMetrics().widthPixels * 2;
            int height = Math.max(1, width * page.getHeight() / Math.max(1, page.getWidth()));
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            pageView.setImageBitmap(bitmap);
        }
        pageCounter.setText((index + 1) + " / " + renderer.getPageCount());
        findViewById(R.id.pdf_previous).setVisibility(index > 0 ? View.VISIBLE : View.INVISIBLE);
        findViewById(R.id.pdf_next).setVisibility(index + 1 < renderer.getPageCount() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (renderer != null) {
                renderer.close();
            }
            if (descriptor != null) {
                descriptor.close();
            }
        } catch (Exception ignored) {
            // the file is closed with the activity; nothing is left to release
        }
    }
}
