/*
 * Stand-in for HtmlTextView of the html-textview library (org.sufficientlysecure.htmltextview), which no
 * registry here serves: a TextView that shows HTML through the platform's Html, images through the getter.
 */
package org.sufficientlysecure.htmltextview;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

public class HtmlTextView extends TextView {
    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHtml(String html, Html.ImageGetter imageGetter) {
        setText(Html.fromHtml(html, imageGetter, null));
    }
}
