package com.dalveren.app.ui.auth2.apple

import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Web client of the Sign in with Apple page. Apple answers with a form POST to [redirectUrl]
 * (response_mode=form_post); each loaded page gets a script that hands the fields of a form posting
 * there to FormInterceptorInterface (AppleFormInterceptor) as name=value pairs joined by "|",
 * and the redirect itself is not loaded in the view.
 */
class AppleAuthWebViewClient(private val redirectUrl: String) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
        request.url.toString().startsWith(redirectUrl)

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        view.evaluateJavascript(interceptScript(), null)
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        view.evaluateJavascript(interceptScript(), null)
    }

    private fun interceptScript(): String = """
        (function() {
          if (window.__appleFormIntercepted) return;
          window.__appleFormIntercepted = true;
          function send(form) {
            var pairs = [];
            for (var i = 0; i < form.elements.length; i++) {
              var e = form.elements[i];
              if (e.name) pairs.push(e.name + '=' + e.value);
            }
            FormInterceptorInterface.processFormData(pairs.join('|'));
          }
          function posted(form) { return (form.action || '').indexOf('$redirectUrl') === 0; }
          var submit = HTMLFormElement.prototype.submit;
          HTMLFormElement.prototype.submit = function() {
            if (posted(this)) { send(this); } else { submit.call(this); }
          };
          document.addEventListener('submit', function(ev) {
            if (posted(ev.target)) { ev.preventDefault(); send(ev.target); }
          }, true);
        })();
    """.trimIndent()
}
