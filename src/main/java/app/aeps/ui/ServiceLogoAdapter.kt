/*
 * Fills the DTHActivation operator spinner from DTHRegion entries, with position 0 used as a
 * prompt row. Each row's logo comes from the first source found: a bundled drawable named "d" plus
 * the logoKey, then a jpg of that name under the storage image folder, and otherwise a placeholder
 * shown while a SOAP request asks for the logo. The response goes to a ResultDispatcher with code
 * 11, this adapter and the region. Both getView and getDropDownView build a fresh row on every
 * call.
 */
package app.aeps.ui

import android.content.Context
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import app.aeps.HtmlUtils
import app.dispatch.ResultDispatcher
import model.DTHRegion
import com.seltafen.DTHActivation
import com.seltafen.R
import com.squareup.picasso.Picasso
import java.io.File
import looper.AppConfig

/**
 * No list is passed to the superclass, so the row count comes only from the getCount override.
 */
class ServiceLogoAdapter(val activity: DTHActivation, masterData: java.util.ArrayList<DTHRegion>) : ArrayAdapter<DTHRegion>(activity,R.layout.service_logo_row) {
        val layoutResId:Int=R.layout.service_logo_row
        val items:java.util.ArrayList<DTHRegion>
        val masterData: java.util.ArrayList<DTHRegion>
       val folderName="d"
lateinit var storageDir:File
        init {
            this.masterData=masterData

            // items and masterData are the same list object, so a change through one shows in the
            // other.
            items = masterData

        }

        /**
         * Always inflates a new row and ignores any recycled view. Every call repeats the logo
         * lookup and, when no logo is found, the server request.
         */
        fun buildView(parent: ViewGroup?, position: Int): View {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val rowView = inflater.inflate(layoutResId, parent, false)
            val logo = rowView.findViewById<ImageView>(R.id.service_logo)
            val text = rowView.findViewById<TextView>(R.id.txt)
            // Uses the public DCIM directory when storageHelper reports external storage mounted,
            // and the data directory otherwise. The choice is made again on every call.
            storageDir = if (storageHelper.isExternalStorageMounted())
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
            else
                Environment.getDataDirectory()

            val item: DTHRegion = masterData[position]
            // Position 0 is the prompt: its logo is hidden and its text is the choose-an-operator
            // string.
            if (position == 0) {
                logo.visibility = View.GONE
                text.text = context.resources.getString(R.string.choose_an_operator)
            }
            else {
                text.text = item.name
                // The path is storageDir, then AppConfig.imageFolder, then "d" plus logoKey plus
                // ".jpg"; for example, logoKey "12" ends in /d12.jpg.
                val in_Logo_path = storageDir.absoluteFile.toString() + "/" + AppConfig.imageFolder + "/" + folderName + item.logoKey+".jpg"
                val img_file = File(in_Logo_path)
                val res_name=HtmlUtils.concatTwo(folderName,item.logoKey.toString())

                // A bundled drawable takes priority over a stored file. getIdentifier returns 0
                // when no resource has that name.
                val resId2: Int = context.resources.getIdentifier(res_name, "drawable", context.packageName) // resource by name
                if (resId2 != 0) {
                    Picasso.get().load(resId2).placeholder(R.drawable.plane).error(R.drawable.plane).into(logo)
                }
                else if (img_file.exists()) {
                    Picasso.get().load(img_file).placeholder(R.drawable.plane).error(R.drawable.plane).into(logo)
                } else {
                    // show the placeholder and request the logo from the server
                    try {
                        Picasso.get().load(R.drawable.plane).fit().placeholder(R.drawable.plane).error(R.drawable.plane).into(logo)
                        // A request goes out each time a row with no local logo is built. Any
                        // exception is caught and printed, and the placeholder stays shown.
                        storageHelper.sendSoapRequestWithMethod(context, "<REQTYPE>GSLOGO</REQTYPE><SID>" + item.serviceId + "</SID>", "GetServiceLogo", "service.asmx", ResultDispatcher(11,this,item))
 }
                    catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

           return rowView
    }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            return buildView(parent, position)
        }

        override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
            return buildView(parent, position)
        }
/**
 * Initialised with the adapter. Its storage check and its request method are what buildView calls.
 */
val storageHelper=app.core.RechargeActivity()
        override fun getCount(): Int {
            return items.size
        }

    }
