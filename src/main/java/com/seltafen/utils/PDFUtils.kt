/*
 * Renders rows of TitleDataModel cells as a bordered table on A4-sized PDF pages, saves the file
 * to the public Downloads folder and offers to open it. Column widths come from measuring the
 * header titles and every cell, and they are shrunk proportionally if they exceed the printable
 * width. Rows are drawn downward with wrapped cell text, and a new page with a repeated header
 * starts whenever the next row would cross the bottom margin. The header routine and the row loop
 * share the current canvas and y position.
 */
package com.seltafen.utils

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.pdf.PdfDocument
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.widget.Toast
import androidx.core.content.FileProvider
import com.seltafen.models.TitleDataModel
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

class PDFUtils {

    companion object {

        /**
         * Each inner list is one row, and the first row's titles become the headers. Every row
         * must therefore hold exactly as many cells as the first, because widths are indexed by a
         * row's cells and drawing indexes the wrapped cells by header count.
         */
        fun exportRecyclerDataToPdf(
            context: Context, data: ArrayList<List<TitleDataModel>>, fileName: String = "TurnoverReport_${System.currentTimeMillis()}.pdf"
        ) {
            if (data.isEmpty()) {
                Toast.makeText(context, "No data to export", Toast.LENGTH_SHORT).show()
                return
            }
            // PDF units are points (1/72 inch), so 595 by 842 is an A4 page.
            val pageWidth = 595
            val pageHeight = 842
            val margin = 36f
            // With a 36 point margin, the bottom limit is 806, the right edge is 559 and the
            // usable table width is 523.
            val heightLimit = pageHeight - margin
            val widthLimit = pageWidth - margin
            val tableWidth = widthLimit - margin
            val headerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = Color.BLACK
                textSize = 12f
                typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
            }
            val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = Color.BLACK
                textSize = 11f
            }
            val borderPaint = Paint().apply {
                color = Color.DKGRAY
                strokeWidth = 0.8f
                style = Paint.Style.STROKE
            }
            val fillPaint = Paint().apply {
                color = Color.rgb(240, 240, 240)
                style = Paint.Style.FILL
            }
            val lineHeight = textHeight(headerPaint)
            val rowTextHeight = textHeight(textPaint)
            // This is the total padding per cell in each direction. Half of it, 6 points, insets
            // the text from the left and top edges and is left below the last line.
            val padding = 6f * 2
            // Column headers come from the titles of the first row
            val headerNames = data.first().map { it.title }
            val numberOfCols = headerNames.size
            val minColWidth = 60f
            val colWidths = FloatArray(numberOfCols)
            for ((idx, h) in headerNames.withIndex()) {
                val w = headerPaint.measureText(h)
                colWidths[idx] = maxOf(colWidths[idx], w + padding)
            }
            for (row in data) {
                for (i in row.indices) {
                    val w = textPaint.measureText(row[i].data)
                    colWidths[i] = maxOf(colWidths[i], w + padding)
                }
            }
            for (i in colWidths.indices) colWidths[i] = maxOf(colWidths[i], minColWidth)
            val totalPref = colWidths.sum()
            // Widths only ever shrink. For preferred widths summing to 800, the scale is 523 / 800
            // ≈ 0.654, so the total becomes exactly 523. A narrower table keeps its measured
            // widths.
            val finalColWidths: FloatArray = if (totalPref > tableWidth) {
                val scale = tableWidth / totalPref
                FloatArray(numberOfCols) { idx -> colWidths[idx] * scale }
            } else {
                colWidths
            }
            val startX = margin
            val pdfDocument = PdfDocument()
            var pageInfo = PdfDocument.PageInfo.Builder(pageWidth, pageHeight, (System.nanoTime() % Int.MAX_VALUE).toInt()).create()
            var page: PdfDocument.Page = pdfDocument.startPage(pageInfo)
            var canvas: Canvas = page.canvas
            var y = margin
            // Draws the shaded header band across the full table width and one bordered cell per
            // column at the current y, then moves y down by the header height. It draws on
            // whichever canvas is current, so it must run after each new page is started.
            fun drawHeaderRow(): Float {
                val rowH = lineHeight + padding
                canvas.drawRect(startX, y, widthLimit, y + rowH, fillPaint)
                var x = startX
                for (i in headerNames.indices) {
                    val w = finalColWidths[i]
                    canvas.drawRect(RectF(x, y, x + w, y + rowH), borderPaint)
                    val fm = headerPaint.fontMetrics
                    // The font's top is negative, so subtracting it moves the baseline down. This
                    // centres the whole font box vertically in the header row.
                    val textY = y + (rowH - (fm.bottom - fm.top)) / 2 - fm.top
                    canvas.drawText(headerNames[i], x + padding / 2, textY, headerPaint)
                    x += w
                }
                y += rowH
                return rowH
            }
            drawHeaderRow()
            for (row in data) {
                val wrappedPerCol = ArrayList<List<String>>()
                for (i in row.indices) {
                    val colW = finalColWidths[i] - padding
                    wrappedPerCol.add(wrapText(row[i].data, textPaint, colW))
                }
                // The row is as tall as its most-wrapped cell. For example, three lines at 13
                // points each plus 12 padding gives 51.
                val linesCount = wrappedPerCol.maxOf { it.size }
                val rowH = linesCount * rowTextHeight + padding
                // A row that would cross the bottom margin is moved whole to a fresh page, which
                // gets its own header before the row is drawn.
                if (y + rowH > heightLimit) {
                    pdfDocument.finishPage(page)
                    pageInfo = PdfDocument.PageInfo.Builder(pageWidth, pageHeight, (System.nanoTime() % Int.MAX_VALUE).toInt()).create()
                    page = pdfDocument.startPage(pageInfo)
                    canvas = page.canvas
                    y = margin
                    drawHeaderRow()
                }
                var x = startX
                for (i in headerNames.indices) {
                    val w = finalColWidths[i]
                    canvas.drawRect(RectF(x, y, x + w, y + rowH), borderPaint)
                    val lines = wrappedPerCol[i]
                    val fm = textPaint.fontMetrics
                    // The first baseline sits half the padding below the row top, plus the ascent.
                    // The ascent is negative, so it is subtracted.
                    var textY = y + padding / 2 - fm.ascent
                    for (ln in lines) {
                        canvas.drawText(ln, x + padding / 2, textY, textPaint)
                        textY += rowTextHeight
                    }
                    x += w
                }
                y += rowH
            }
            pdfDocument.finishPage(page)

            var outputStream: OutputStream? = null
            try {
                val uriToOpen: Uri
                // From Android Q, the file is inserted through MediaStore into Downloads without a
                // file path. Earlier versions write straight into the public Downloads directory.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val resolver = context.contentResolver
                    val values = ContentValues().apply {
                        put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                        put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf")
                        put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
                    }
                    val uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)
                    outputStream = uri?.let { resolver.openOutputStream(it) }
                    // If the insert returns null, this throws, and the catch below reports it as a
                    // failed save.
                    uriToOpen = uri!!
                } else {
                    val downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    if (!downloadsDir.exists()) downloadsDir.mkdirs()
                    val file = File(downloadsDir, fileName)
                    val uri = FileProvider.getUriForFile(context, context.packageName + ".provider", file)
                    outputStream = FileOutputStream(file)
                    uriToOpen = uri
                }

                pdfDocument.writeTo(outputStream)

                Toast.makeText(context, "PDF saved to Downloads/$fileName", Toast.LENGTH_LONG).show()

                openPdf(context, uriToOpen)

            } catch (e: Exception) {
                Toast.makeText(context, "Failed to save PDF: ${e.message}", Toast.LENGTH_LONG).show()
            } finally {
                try {
                    outputStream?.close()
                } catch (_: Exception) {
                }
                pdfDocument.close()
            }
        }

        /**
         * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the viewer, and the read grant
         * lets the chosen app open the content URI (MediaStore's, or the file provider's before Android Q).
         */
        fun openPdf(context: Context, uri: Uri) {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                setDataAndType(uri, "application/pdf")
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            context.startActivity(Intent.createChooser(intent, "Open PDF with"))
        }

        /**
         * Ascent is negative, so descent minus ascent is the full glyph height. For example, an
         * ascent of -10 and a descent of 3 give 13.
         */
        private fun textHeight(paint: Paint): Float {
            val fm = paint.fontMetrics
            return fm.descent - fm.ascent
        }

        // Breaks text into lines no wider than maxWidth; words that are too long are split by character
        private fun wrapText(text: String, paint: Paint, maxWidth: Float): List<String> {
            val out = ArrayList<String>()
            // Line breaks and repeated spaces are discarded: all words go into one list and are
            // rejoined with single spaces.
            val paragraphs = text.replace("\r", "").split("\n")
            val words = ArrayList<String>()
            for (p in paragraphs) {
                p.split(" ").filter { it.trim().isNotEmpty() }.forEach { words.add(it.trim()) }
            }
            // Blank text still yields one empty line, so the row height counts at least one line.
            if (words.isEmpty()) return listOf("")

            var cur = ""
            for (w in words) {
                val trial = if (cur.isEmpty()) w else "$cur $w"
                if (paint.measureText(trial) <= maxWidth) {
                    cur = trial
                } else {
                    if (cur.isNotEmpty()) out.add(cur)
                    // A word wider than the column is cut into character chunks that each fit. The
                    // last chunk stays open as the current line, so following words may join it.
                    if (paint.measureText(w) > maxWidth) {
                        var chunk = ""
                        for (ch in w) {
                            val test = chunk + ch
                            if (paint.measureText(test) <= maxWidth) {
                                chunk = test
                            } else {
                                if (chunk.isNotEmpty()) out.add(chunk)
                                chunk = ch.toString()
                            }
                        }
                        cur = chunk
                    } else {
                        cur = w
                    }
                }
            }
            if (cur.isNotEmpty()) out.add(cur)
            if (out.isEmpty()) out.add("")
            return out
        }
    }
}
