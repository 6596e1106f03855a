package com.mobile.androidapprecharge;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import com.squareup.picasso.PicassoProvider;

import java.net.URI;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

// Each test: the server stand-in started where the app's setting points, and a signed-in session in "MyPrefs"
@RunWith(RobolectricTestRunner.class)
public abstract class SignedInTest {
    protected final Context context = RuntimeEnvironment.getApplication();
    protected StandInServer server;

    @Before
    public void startServerAndSignIn() throws Exception {
        server = new StandInServer(URI.create(clsVariables.DomailUrl(context)).getPort(), Paths.get("stubs/server/data.xml"));
        server.start();
        // a device creates the app's providers at start; Robolectric only when first touched
        Robolectric.setupContentProvider(PicassoProvider.class);
        signIn("9876543210", "1234");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    // The session the sign-in leaves: KYC done, every service's flag "yes"
    protected void signIn(String user, String password) {
        SharedPreferences.Editor editor = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit()
                .putString("Username", user).putString("Password", password).putString("KycStatus", "yes")
                .putString("kyctype", "yes").putString("whatsapp", "9876543210");
        for (String service : new String[]{"sPrepaid", "sDTH", "sPostpaid", "sDataCard", "sDTHConnection", "sElectricity",
                "sFASTag", "sLandline", "sBroadband", "sPipedGas", "sBookCylinder", "sInsurance", "sWater", "sLoan",
                "sCreditCard", "sGooglePlay", "sCableTV", "sMunicipalTax", "sDMR", "sAePS", "sPayout"}) {
            editor.putString(service, "yes#" + service.length());
        }
        editor.commit();
    }

    protected void putPref(String key, String value) {
        context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    // Runs the main looper until the condition holds, for 10 s at most
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    protected static void advance(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    protected static boolean visible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    protected Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    // A request to the stand-in for the signed-in user, sent by the app's own WebService as another screen would send it
    protected String call(String page) {
        SharedPreferences session = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        return new WebService(context, clsVariables.DomailUrl(context) + page + (page.contains("?") ? "&" : "?") + "UserName="
                + session.getString("Username", null) + "&Password=" + session.getString("Password", null), null).doInBackground();
    }

    // The app sends the password in a form body, never in a URL that logs and proxies keep
    protected void assertNoPasswordInUrls() {
        assertFalse(server.requestUris.isEmpty());
        for (String uri : server.requestUris) {
            assertFalse(uri, uri.contains("Password"));
        }
    }
}
