/*
 * Inherits every WebViewClient default, keeping navigation inside the WebView.
 */
package com.tj.weather.web

import android.webkit.WebViewClient

class AgreementWebViewClient : WebViewClient() {
}
