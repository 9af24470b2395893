/*
 * Click handler for the active/dormant report: action 0 closes the screen, and any other action
 * writes report.selectedItems to a timestamped CSV in Downloads and offers to open it. On API 29
 * and later the file is created through MediaStore, so no storage path is needed. On older
 * versions it is written straight into the public Downloads directory and exposed through the
 * app's FileProvider. Each field passes through RechargeActivity.escapeCsv, and any exception
 * during export is shown in a Toast.
 */
package app.listeners

import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import androidx.core.content.FileProvider
import app.core.RechargeActivity
import com.seltafen.ActiveDormantReport
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

class ReportExportListener(val report: ActiveDormantReport, val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
       when(action){
           0-> {
               report.finish()
           }
           else-> {
               val dataItems = report.selectedItems
               // An empty selection stops here with a toast, so no file is created.
               if (dataItems.isEmpty()) {
                   android.widget.Toast.makeText(
                       report,
                       "No data to export",
                       android.widget.Toast.LENGTH_SHORT
                   ).show()
                   return
               }

               // The millisecond timestamp keeps names apart between exports, giving names like
               // Active_Dormant_REP_<millis>.csv.
               val fileName =
                   "Active_Dormant_REP_" + System.currentTimeMillis() + ".csv"

               try {
                   val uri: Uri
                   val fos: OutputStream?

                   if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                       val contentValues = ContentValues().apply {
                           put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                           put(MediaStore.MediaColumns.MIME_TYPE, "text/csv")
                           put(
                               MediaStore.MediaColumns.RELATIVE_PATH,
                               Environment.DIRECTORY_DOWNLOADS
                           )
                       }

                       val resolver = report.contentResolver
                       // insert returns null when the entry cannot be created; the !! turns that
                       // into an exception, which the catch below reports.
                       uri = resolver.insert(
                           MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                           contentValues
                       )!!

                       // If openOutputStream returns null, the safe calls below skip every write,
                       // and the toast that follows still reports an export.
                       fos =
                           resolver.openOutputStream(uri)
                   } else {

                       val downloads =
                           Environment.getExternalStoragePublicDirectory(
                               Environment.DIRECTORY_DOWNLOADS
                           )
                       val file = File(downloads, fileName)

                       fos = FileOutputStream(file)

                       // The authority is packageName plus ".provider" and must match a
                       // FileProvider declared for the app, or getUriForFile throws.
                       uri = FileProvider.getUriForFile(report, report.packageName + ".provider", file)
                   }

                   // use closes the writer, and with it the underlying stream, when the block
                   // ends, even when an exception is thrown.
                   fos?.bufferedWriter().use { writer ->

                       val headers = arrayOf(
                           "Name",
                           "Firm Name",
                           "MCode",
                           "Parent Code",
                           "Mob No",
                           "Email",
                           "Date Of Registration",
                           "Address",
                           "Balance",
                           "Commission",
                           "Status"
                       )

                       // The header has eleven columns in the same order as the eleven row fields
                       // built below, so the two lists must change together.
                       writer?.append(headers.joinToString(","))?.append("\n")

                       for (item in dataItems) {

                           // Columns follow the header order: name, firm, MCode, parent code,
                           // mobile, email, registration date, address, balance, commission,
                           // status.
                           val row = listOf(
                               RechargeActivity.escapeCsv(item.mName),
                               RechargeActivity.escapeCsv(item.fName),
                               RechargeActivity.escapeCsv(item.mCode),
                               RechargeActivity.escapeCsv(item.pCode),
                               RechargeActivity.escapeCsv(item.mNo),
                               RechargeActivity.escapeCsv(item.email),
                               RechargeActivity.escapeCsv(item.regDate),
                               RechargeActivity.escapeCsv(item.firmAddress.replace(",", "-") + "-" + item.pincode),
                               RechargeActivity.escapeCsv(item.balance.toString()),
                               RechargeActivity.escapeCsv(item.commission.toString()),
                               RechargeActivity.escapeCsv(item.status)
                           )

                           writer?.append(row.joinToString(","))?.append("\n")
                       }
                   }

                   android.widget.Toast.makeText(
                       report,
                       "File exported to Downloads/$fileName",
                       android.widget.Toast.LENGTH_LONG
                   ).show()

                   val intent = Intent(Intent.ACTION_VIEW).apply {
                       setDataAndType(uri, "text/csv")
                       // FLAG_GRANT_READ_URI_PERMISSION lets the chosen viewer read the MediaStore
                       // or FileProvider URI, which this app otherwise keeps to itself.
                       flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
                   }

                   // An exception from starting the viewer also lands in the catch below and is
                   // shown as a toast, after the export toast has already appeared.
                   report.startActivity(Intent.createChooser(intent, "Open with"))

               } catch (e: Exception) {
                   e.printStackTrace()
                   android.widget.Toast.makeText(
                       report,
                       "Error: ${e.message}",
                       android.widget.Toast.LENGTH_LONG
                   ).show()
               }
           }
       }
    }
}
