/*
 * Handles the TurnoverReport buttons: back, two date pickers, loading the report, and exporting
 * the loaded section rows as CSV. Picked dates flow through TurnoverDateSetListener into the
 * screen's fields. Export writes a file into Downloads, through MediaStore on Android 10 and later
 * or as a direct file before that. It then offers the file to a viewer app.
 */
package app.listeners

import android.app.DatePickerDialog
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.Toast
import androidx.core.content.FileProvider
import com.seltafen.TurnoverReport
import app.core.RechargeActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.io.OutputStreamWriter

/**
 * Click handling for the TurnoverReport screen, selected by an action constant.
 */
class TurnoverReportClickListener(
    private val reportActivity: TurnoverReport,
    private val action: Int
) : View.OnClickListener {

    companion object {
        const val BACK = 0
        const val FROM_DATE = 1
        const val TO_DATE = 2
        const val SHOW_REPORT = 3
        const val EXPORT_CSV = 4
    }

    override fun onClick(v: View?) {
        when (action) {
            BACK -> reportActivity.onBackPressed()

            FROM_DATE -> {
                // Stored months are 1-based, so 1 is subtracted to give the picker its 0-based
                // month.
                DatePickerDialog(
                    reportActivity,
                    TurnoverDateSetListener(reportActivity, TurnoverDateSetListener.FROM),
                    reportActivity.year,
                    reportActivity.month - 1,
                    reportActivity.day
                ).show()
            }

            TO_DATE -> {
                // The to-date picker opens on the selected from-date
                DatePickerDialog(
                    reportActivity,
                    TurnoverDateSetListener(reportActivity, TurnoverDateSetListener.TO),
                    reportActivity.year,
                    reportActivity.month - 1,
                    reportActivity.day
                ).show()
            }

            SHOW_REPORT -> {
                // selectedService is set to empty when no items exist or the service text is
                // blank; otherwise the earlier selection is kept for the load.
                if (reportActivity.items.isNotEmpty()) {
                    if (reportActivity.serviceSelector.text.toString().trim().isEmpty()) {
                        reportActivity.selectedService = ""
                    }
                } else {
                    reportActivity.selectedService = ""
                }
                try {
                    // The report loads on an IO thread in a new scope, so this click returns at
                    // once.
                    CoroutineScope(Dispatchers.IO).launch {
                        reportActivity.loadTurnoverReport()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            else -> {
                // Reached by EXPORT_CSV and by any other action value.
                val sectionRows = reportActivity.sectionRows
                if (sectionRows.isEmpty()) {
                    Toast.makeText(reportActivity, "No data to export", Toast.LENGTH_SHORT).show()
                    return
                }

                // The millisecond timestamp gives each export a distinct name.
                val fileName = "Turnover_report_" + System.currentTimeMillis() + ".csv"
                var outputStream: OutputStream? = null
                val uri: Uri?

                try {
                    // From API 29 the file is inserted through MediaStore into Downloads; older
                    // versions write to the public Downloads directory and wrap the file in a
                    // FileProvider URI so another app can be given read access.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        val resolver: ContentResolver = reportActivity.contentResolver
                        val contentValues = ContentValues().apply {
                            put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                            put(MediaStore.MediaColumns.MIME_TYPE, "text/csv")
                            put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
                        }
                        uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues)
                        outputStream = resolver.openOutputStream(uri!!)
                    } else {
                        val file = File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DOWNLOADS), fileName)
                        outputStream = FileOutputStream(file)
                        // The authority is the package name plus .provider and must match a
                        // provider the app declares.
                        uri = FileProvider.getUriForFile(reportActivity, reportActivity.packageName + ".provider", file)
                    }

                    // A summary row from buildSummaryRows is appended only when there are at least
                    // two section rows; a single row is exported as is.
                    val exportRows = if (sectionRows.size > 1) sectionRows + listOf(reportActivity.buildSummaryRows()) else sectionRows

                    val writer: OutputStreamWriter? = outputStream?.let { OutputStreamWriter(it, Charsets.UTF_8) }
                    val bufferedWriter = writer?.buffered()

                    // use closes the buffered writer, and with it the output stream, even when
                    // writing throws; a null writer is skipped.
                    bufferedWriter.use {
                        bufferedWriter?.apply {
                            // Headers come from the first row: a cell whose data contains | yields
                            // two columns, Transactions and its title, so the header lines up with
                            // the split cells below.
                            val headers = sectionRows[0].flatMap { model ->
                                if ("|" in model.data) listOf("Transactions", model.title)
                                else listOf(model.title)
                            }
                            append(headers.joinToString(","))
                            append("\n")

                            for (row in exportRows) {
                                // Cells containing | are split and trimmed into separate columns
                                // without escaping, so 12 | 3400 becomes 12,3400; all other cells
                                // go through escapeCsv.
                                val rowData = row.flatMap { model ->
                                    if ("|" in model.data) model.data.split("|").map { it.trim() }
                                    else listOf(RechargeActivity.escapeCsv(model.data))
                                }
                                append(rowData.joinToString(","))
                                append("\n")
                            }
                        }
                    }

                    Toast.makeText(reportActivity, "File exported to Downloads/$fileName", Toast.LENGTH_LONG).show()

                    // The read grant lets the chosen app open the MediaStore or FileProvider URI.
                    val intent = Intent(Intent.ACTION_VIEW).apply {
                        setDataAndType(uri, "text/csv")
                        flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    reportActivity.startActivity(Intent.createChooser(intent, "Open with"))

                } catch (e: Exception) {
                    // Any failure while creating, writing or opening the file is shown as a toast
                    // with the exception message.
                    e.printStackTrace()
                    Toast.makeText(reportActivity, "Error: " + e.message, Toast.LENGTH_LONG).show()
                }
            }
        }
    }
}
