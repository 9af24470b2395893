/*
 * Shows either the privacy policy or the terms and conditions in a WebView, chosen by the PageNM
 * extra, and goes back to Loginactivity on back.
 */
package com.seltafen

import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import app.clicks.ClickHandler
import app.core.RechargeActivity

class Privacypolicy : RechargeActivity() {
    var webView: WebView? = null
    var pageName: String = ""
    var pageUrl: String? = null

    override fun onBackPressed() {
        startActivity(Intent(this, Loginactivity::class.java))
        overridePendingTransition(R.anim.left_to_right, R.anim.pull_out_to_left_side)
        finish()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setUpWithLayoutId(R.layout.webview_layout)

        ivSettings = findViewById(R.id.btBack)
        ivSettings.setOnClickListener(ClickHandler(this, 22))

        // PageNM is required; starting this screen without it throws here.
        pageName = intent.getStringExtra("PageNM")!!
        webView = findViewById(R.id.webView)

        val siteUrl: String = this.siteUrl

        // Only an exact match with the privacy_policy string selects the policy page. Any other
        // value opens the terms page, whose URL is siteUrl followed by "Web/TermsConditions.aspx".
        if (pageName.equals(resources.getString(R.string.privacy_policy))) {
            val userLognTitle = resources.getString(R.string.privacy_policy)
            showTitleWithHome(userLognTitle)
            pageUrl = siteUrl + "Web/PrivacyPolicy.aspx"
        } else {
            val userLogntxtTitle = resources.getString(R.string.terms_condition)
            showTitleWithHome(userLogntxtTitle)
            pageUrl = siteUrl + "Web/TermsConditions.aspx"
        }
        webView!!.loadUrl(pageUrl!!)
    }

    companion object {
        const val defaultCode = 0
    }
}
