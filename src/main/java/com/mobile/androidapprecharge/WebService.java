/*
 * Runs one HTTP request on a background thread and delivers the full body as text on the main
 * thread. A non-200 status and an I/O failure both become null, which onPostExecute turns into
 * onError.
 */
package com.mobile.androidapprecharge;

import android.content.Context;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

// Asks for its URL's page in the background, POSTing the URL's query (the user name and password among it) as a
// form body so that no URL carries the password; hands the answer to onTaskDone, or calls onError when the request fails.
public class WebService extends AsyncTask<String, Void, String> {
    private final String mUrl;
    private final OnTaskDoneListener mListener;

    public WebService(Context context, String url, OnTaskDoneListener listener) {
        mUrl = url;
        mListener = listener;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            // Splits at the first '?': "base?u=x&p=y" requests "base" and sends "u=x&p=y" as the
            // body. With no '?', the URL is used whole and no body is written.
            int query = mUrl.indexOf('?');
            HttpURLConnection connection = (HttpURLConnection) new URL(query < 0 ? mUrl : mUrl.substring(0, query)).openConnection();
            try {
                if (query >= 0) {
                    // Writing a body makes HttpURLConnection send a POST; without a query the
                    // request stays a GET.
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    try (OutputStream out = connection.getOutputStream()) {
                        // The query bytes are sent exactly as they appear in the URL and are not
                        // re-encoded, so the URL must already be form-encoded.
                        out.write(mUrl.substring(query + 1).getBytes("UTF-8"));
                    }
                }
                // Only 200 counts as success; any other status, 204 included, returns null.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    // Reads in 8 KB chunks until read returns -1, so a body of any length is
                    // collected whole.
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        body.write(buffer, 0, read);
                    }
                }
                // Decodes as UTF-8 whatever charset the server declares.
                return body.toString("UTF-8");
            } finally {
                // Runs on every path, the early non-200 return included.
                connection.disconnect();
            }
        } catch (IOException e) {
            // A MalformedURLException is an IOException, so a bad URL also ends here as null.
            return null;
        }
    }

    @Override
    protected void onPostExecute(String responseData) {
        // A 200 response with an empty body is still a success and goes to onTaskDone.
        if (responseData == null) {
            mListener.onError();
        } else {
            mListener.onTaskDone(responseData);
        }
    }
}
