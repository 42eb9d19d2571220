// Stand-in for the MathJax formula view, which no registry here serves: a WebView that loads one
// HTML page holding the MathJax config and the text; it fetches no MathJax script.
package io.github.kexanie.library;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class MathView extends WebView {
    private String config = "";

    public MathView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void config(String config) {
        this.config = config;
    }

    public void setText(String text) {
        String page = "<html><head><script type=\"text/x-mathjax-config\">" + config
                + "</script></head><body>" + text + "</body></html>";
        loadDataWithBaseURL(null, page, "text/html", "utf-8", null);
    }
}
