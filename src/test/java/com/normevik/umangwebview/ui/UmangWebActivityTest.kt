package com.normevik.umangwebview.ui

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebChromeClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UmangWebActivityTest {

    private fun open(url: String): UmangWebActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), UmangWebActivity::class.java).putExtra("url", url)
        return Robolectric.buildActivity(UmangWebActivity::class.java, intent).setup().get()
    }

    @Test
    fun showsThePageOfItsIntentAndHandsPhoneLinksToTheDialler() {
        val activity = open(" https://127.0.0.1/dept/index.html ")
        val webView = activity.binding.content.webView
        assertEquals("https://127.0.0.1/dept/index.html", shadowOf(webView).lastLoadedUrl)

        val client = shadowOf(webView).webViewClient
        client.shouldOverrideUrlLoading(webView, FakeRequest("tel:1800111555"))
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, started.action)
        assertEquals(Uri.parse("tel:1800111555"), started.data)

        client.shouldOverrideUrlLoading(webView, FakeRequest("https://127.0.0.1/dept/next.html"))
        assertEquals("https://127.0.0.1/dept/next.html", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun aPagesFullScreenViewReplacesThePageUntilItIsHidden() {
        val activity = open("https://127.0.0.1/dept/video.html")
        val webView = activity.binding.content.webView
        val chrome = shadowOf(webView).webChromeClient
        val video = View(activity)
        var hidden = 0
        chrome.onShowCustomView(video, WebChromeClient.CustomViewCallback { hidden++ })
        assertSame(video, activity.customView)
        assertEquals(View.GONE, webView.visibility)
        assertEquals(View.VISIBLE, activity.layout.contentFrame.visibility)

        chrome.onHideCustomView()
        assertNull(activity.customView)
        assertEquals(1, hidden)
        assertEquals(View.VISIBLE, webView.visibility)
        assertEquals(View.GONE, activity.layout.contentFrame.visibility)
    }

    private class FakeRequest(private val url: String) : android.webkit.WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }
}
