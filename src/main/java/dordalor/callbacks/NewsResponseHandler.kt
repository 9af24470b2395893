/*
 * Shows news on the home page's scrolling ticker. Mode 0 only finishes the page; other modes read
 * the news items from the response. STMSG may be an array of items or a single object, and each
 * NEWS text is appended to the page's newsBuilder with a ".." separator and added to the shared
 * AppConfig.newsList. The built text is kept in AppConfig.newsText and shown on the ticker; a
 * nonzero STCODE hides the ticker and clears that text instead.
 */
package dordalor.callbacks

import android.view.View
import callbacks.BackPressListener
import com.nornenix.NPHomePage
import com.nornenix.R
import config.AppConfig
import org.json.JSONArray
import org.json.JSONObject

class NewsResponseHandler(
    val page: NPHomePage,
    val mode: Int,
) : BackPressListener {
    override fun onResult(response: JSONObject) {
        when (mode) {
            0 -> {
                page.finishWithResult()
            }
            else -> {
                try {
                    // getInt throws if STCODE is missing or not numeric, which lands in the catch
                    // below and shows the generic alert.
                    if (response.getInt("STCODE") == 0) {
                        page.dismissProgress()
                        val obj = response["STMSG"]
                        // The type of STMSG decides the branch; if it is neither an array nor an
                        // object, no item is added, but the ticker is still shown with the
                        // builder's current text.
                        if (obj is JSONArray) {
                            val jsonArray = response.getJSONArray("STMSG")
                            for (index in 0 until jsonArray.length()) {
                                val jsonObject = jsonArray.getJSONObject(index)
                                jsonObject.getString("NEWSID")
                                page.otherUtilityTitle = jsonObject.getString("NEWS")
                                // Two items "A" and "B" build "A..B..". The builder is not cleared
                                // in this method, so each further call appends to the earlier
                                // text.
                                page.newsBuilder!!.append(page.otherUtilityTitle)
                                page.newsBuilder!!.append("..")
                                AppConfig.newsList!!.add(
                                    page.otherUtilityTitle!!
                                )
                            }
                        } else if (obj is JSONObject) {
                            val jsonObject2 = response.getJSONObject("STMSG")
                            jsonObject2.getString("NEWSID")
                            page.otherUtilityTitle = jsonObject2.getString("NEWS")
                            page.newsBuilder!!.append(page.otherUtilityTitle)
                            page.newsBuilder!!.append("..")
                            AppConfig.newsList!!.add(
                                page.otherUtilityTitle!!
                            )
                        }
                        // The ticker shows the whole accumulated builder text, not only the items
                        // from this response.
                        AppConfig.newsText = page.newsBuilder.toString()
                        page.newsTicker!!.visibility = View.VISIBLE
                        page.newsTicker!!.text = AppConfig.newsText
                        page.newsTicker!!.isSelected = true
                        page.newsTicker!!.setSingleLine(true)
                    } else {
                        page.dismissProgress()
                        page.newsTicker!!.visibility = View.GONE
                        AppConfig.newsText = ""
                    }
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    page.showAlert(page, R.drawable.erroricon, "Something goes wrong")
                }
            }
        }
    }
}
