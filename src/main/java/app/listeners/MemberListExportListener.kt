/*
 * Exports the members held by the MemberList screen to a CSV file in Downloads and then offers to
 * open it; mode 0 only goes back. On API 29 and newer the file is created through MediaStore. On
 * older versions it is written straight into the public Downloads directory and exposed through a
 * FileProvider uri. Rows go through a buffered UTF-8 writer: one header line, then one line per
 * member in the same nine-column order. Any exception is printed and shown in a long toast.
 */
package app.listeners

import app.model.MemberRecord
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
import app.core.RechargeActivity
import com.seltafen.MemberList
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.io.Writer

internal class MemberListExportListener(
    private val list: MemberList,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                list.onBackPressed()
            }

            else -> {
                val items = list.memberItems
                if (items.isEmpty()) {
                    Toast.makeText(list, "No data to export", Toast.LENGTH_SHORT).show()
                } else {
                    // The millisecond timestamp gives each export its own file name, for example
                    // Member_list_123.csv.
                    val fileName = "Member_list_" + System.currentTimeMillis() + ".csv"
                    try {
                        val resolver: ContentResolver
                        val outputStream: OutputStream?
                        val dataUri: Uri?
                        if (Build.VERSION.SDK_INT >= 29) {
                            resolver = list.contentResolver
                            val values = ContentValues().apply {
                                put("_display_name", fileName)
                                put("mime_type", "text/csv")
                                put("relative_path", Environment.DIRECTORY_DOWNLOADS)
                            }
                            // The !! turns a failed insert into an exception, which the catch
                            // below reports in a toast.
                            dataUri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)!!
                            outputStream = resolver.openOutputStream(dataUri)
                        } else {
                            val downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                            val file = File(downloadsDir, fileName)
                            outputStream = FileOutputStream(file)
                            // The authority must match a FileProvider declared as packageName +
                            // ".provider", or getUriForFile throws and the catch reports it.
                            dataUri = FileProvider.getUriForFile(list, list.packageName + ".provider", file)
                        }
                        // openOutputStream can return null; then writer is null and the safe calls
                        // below write nothing.
                        val writer: Writer? =
                            if (outputStream != null) BufferedWriter(OutputStreamWriter(outputStream, Charsets.UTF_8), 8 * 1024) else null
                        // use closes the writer, and with it flushes the buffer, even if writing a
                        // row throws.
                        writer.use {
                            val header = arrayOf("Name", "Firm Name", "MCode", "Mob No", "Email", "Date Of Registration", "Address", "Balance", "Commission")
                            writer?.append(header.joinToString(","))
                            writer?.append("\n")
                            items.forEach { entry ->
                                val item = entry as MemberRecord
                                val values = listOf(
                                    RechargeActivity.escapeCsv(item.name),
                                    RechargeActivity.escapeCsv(item.firmName),
                                    RechargeActivity.escapeCsv(item.code),
                                    RechargeActivity.escapeCsv(item.mobileNo),
                                    RechargeActivity.escapeCsv(item.email),
                                    RechargeActivity.escapeCsv(item.registrationDate),
                                    RechargeActivity.escapeCsv(item.firmAddress.replace(",", "-") + "-" + item.pincode),
                                    RechargeActivity.escapeCsv(item.balance),
                                    RechargeActivity.escapeCsv(item.commission)
                                )
                                writer?.append(values.joinToString(","))
                                writer?.append("\n")
                            }
                        }
                        Toast.makeText(list, "File exported to Downloads/$fileName", Toast.LENGTH_LONG).show()
                        val intent = Intent(Intent.ACTION_VIEW).apply {
                            setDataAndType(dataUri, "text/csv")
                            // The read grant lets the chosen app open the uri, and NEW_TASK starts
                            // it in its own task.
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
                        }
                        list.startActivity(Intent.createChooser(intent, "Open with"))
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                        Toast.makeText(list, "Error: " + exception.message, Toast.LENGTH_LONG).show()
                    }
                }
            }
        }
    }

}
