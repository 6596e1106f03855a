/*
 * Stand-in for HtmlHttpImageGetter of the html-textview library (org.sufficientlysecure.htmltextview), which
 * no registry here serves: gives an empty drawable for each <img>, loads the image from its URL in the
 * background, then puts it in that drawable and shows the text view's text anew.
 */
package org.sufficientlysecure.htmltextview;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class HtmlHttpImageGetter implements Html.ImageGetter {
    private final TextView container;

    public HtmlHttpImageGetter(TextView textView) {
        container = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        LevelListDrawable drawable = new LevelListDrawable();
        new Thread(() -> {
            try (InputStream in = new URL(source).openStream()) {
                Drawable image = Drawable.createFromStream(in, source);
                if (image != null) {
                    container.post(() -> {
                        image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());
                        drawable.addLevel(1, 1, image);
                        drawable.setBounds(image.getBounds());
                        drawable.setLevel(1);
                        container.setText(container.getText());
                    });
                }
            } catch (IOException e) {
                Log.w("HtmlHttpImageGetter", "Cannot load " + source, e);
            }
        }).start();
        return drawable;
    }
}
