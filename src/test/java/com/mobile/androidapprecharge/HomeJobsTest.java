/*
 * Drives the recharge home screen under Robolectric. Each test builds ActivityHome and takes the
 * GridViewAdapterAll from its rvHome list. It then taps a tile or calls the adapter's clickfn
 * directly, and checks which activity, dialog or toast follows. Routing reads the "MyPrefs" values
 * the base class writes at sign-in, so a test changes a flag with putPref before the click that
 * reads it. Started intents are popped one at a time through nextStarted: each check consumes the
 * intent the previous click queued, so a null afterwards proves that a click started nothing.
 */
package com.mobile.androidapprecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.androidapprecharge.shopping.ActivityMainShopping;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

// The recharge home: the launcher, HomeFragment's grid, GridViewAdapterAll
public class HomeJobsTest extends SignedInTest {
    /**
     * Set by openHome and read by the tests and the tile helper for the laid-out child rows. A
     * test that calls openHome twice works on the second screen from then on.
     */
    private RecyclerView grid;

    /**
     * Builds a fresh ActivityHome and runs it through setup, so the grid is laid out and its
     * children exist before any lookup. The cast holds only while rvHome's adapter is a
     * GridViewAdapterAll.
     */
    private GridViewAdapterAll openHome() {
        grid = Robolectric.buildActivity(ActivityHome.class).setup().get().findViewById(R.id.rvHome);
        return (GridViewAdapterAll) grid.getAdapter();
    }

    /**
     * Searches only the children currently attached, matching on the tvTitle text. A tile that is
     * not laid out is not found, and the test fails with an AssertionError naming the title. The
     * title view itself is returned, and the tests click that view.
     */
    private View tile(RecyclerView recyclerView, String title) {
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            TextView name = recyclerView.getChildAt(i).findViewById(R.id.tvTitle);
            if (name.getText().toString().equals(title)) {
                return name;
            }
        }
        throw new AssertionError("no tile " + title);
    }

    /**
     * When a click started nothing, nextStarted gives null, and the getComponent call then fails
     * the test with an exception rather than an assertion message.
     */
    private void assertStarted(Class<?> activity) {
        Intent intent = nextStarted();
        assertEquals(activity.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void gridShowsFirstServicesAndMore() {
        openHome();
        // Eight children: the first seven services in the order below, then the "More" tile at
        // index 7. That tile shows the big title and hides the small title and the photo.
        assertEquals(8, grid.getChildCount());
        String[] titles = {"Add Money", "Prepaid", "DTH", "Postpaid Recharge", "Data Card", "DTH Connection", "Electricity Bill"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) grid.getChildAt(i).findViewById(R.id.tvTitle)).getText().toString());
        }
        View more = grid.getChildAt(7);
        assertTrue(visible(more.findViewById(R.id.tvTitleBig)));
        assertFalse(visible(more.findViewById(R.id.tvTitle)));
        assertFalse(visible(more.findViewById(R.id.tvPhoto)));
    }

    /**
     * With KycStatus "no", a service tap opens a dialog instead of the service. The dialog's
     * positive button closes it and opens a KYC screen chosen by kyctype: MyKYC while kyctype
     * still holds the sign-in's "yes", MyOffilineKYC once it is "no".
     */
    @Test
    public void kycNotDoneOpensKycDialog() {
        putPref("KycStatus", "no");
        openHome();
        tile(grid, "Prepaid").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.button_positive).performClick();
        assertFalse(dialog.isShowing());
        assertStarted(MyKYC.class);

        // Only kyctype changes, and the same home screen is reused. So the different route proves
        // that the preference is read when the tile is clicked, not when the screen opens.
        putPref("kyctype", "no");
        tile(grid, "DTH").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_positive).performClick();
        assertStarted(MyOffilineKYC.class);

        tile(grid, "DTH").performClick();
        dialog = ShadowDialog.getLatestDialog();
        // The later button dismisses the dialog, and the null check shows that nothing was
        // started.
        dialog.findViewById(R.id.button_later).performClick();
        assertFalse(dialog.isShowing());
        assertNull(nextStarted());
    }

    @Test
    public void serviceTileOpensSelectOperator() {
        openHome();
        tile(grid, "Postpaid Recharge").performClick();
        Intent intent = nextStarted();
        assertEquals(SelectOperator.class.getName(), intent.getComponent().getClassName());
        // The tile title and the rechargetype extra differ here: "Postpaid Recharge" sends
        // "Postpaid", while rechargetypelang carries the title as shown.
        assertEquals("Postpaid", intent.getStringExtra("rechargetype"));
        assertEquals("Postpaid Recharge", intent.getStringExtra("rechargetypelang"));
    }

    @Test
    public void everyServiceRoutesByItsFlag() {
        GridViewAdapterAll adapter = openHome();
        // Each row holds the tile title, its MyPrefs flag key, the screen a "yes" flag opens, and
        // the rechargetype extra expected there. The last entry is null where that screen gets no
        // rechargetype check. For example, "Electricity Bill" must send "Electricity".
        Object[][] services = {
                {"Prepaid", "sPrepaid", SelectOperator.class, "Prepaid"}, {"DTH", "sDTH", SelectOperator.class, "DTH"},
                {"Postpaid Recharge", "sPostpaid", SelectOperator.class, "Postpaid"}, {"Data Card", "sDataCard", SelectOperator.class, "Data Card"},
                {"DTH Connection", "sDTHConnection", SelectOperator.class, "DTH Connection"},
                {"Electricity Bill", "sElectricity", SelectOperator.class, "Electricity"}, {"FASTag", "sFASTag", SelectOperator.class, "FASTag"},
                {"Landline", "sLandline", SelectOperator.class, "Landline"}, {"Broadband", "sBroadband", SelectOperator.class, "Broadband"},
                {"Piped Gas", "sPipedGas", SelectOperator.class, "Piped Gas"}, {"Book A Cylinder", "sBookCylinder", SelectOperator.class, "Book A Cylinder"},
                {"Insurance", "sInsurance", SelectOperator.class, "Insurance"}, {"Water", "sWater", SelectOperator.class, "Water"},
                {"Loan Repayment", "sLoan", SelectOperator.class, "Loan"}, {"Cable TV", "sCableTV", SelectOperator.class, "Cable TV"},
                {"Municipal Tax", "sMunicipalTax", SelectOperator.class, "Municipal Tax"},
                {"Credit Card", "sCreditCard", ActivityCreditCard.class, null}, {"Google Play", "sGooglePlay", ActivityGooglePlay.class, null},
                {"Money transfer", "sDMR", SendMoney.class, null}, {"Payout", "sPayout", ActivityPayoutBanks.class, null}};
        for (Object[] service : services) {
            // clickfn gets a new GridItem with a null view, so routing rests only on the item's
            // title and the stored flag. A flag starting "yes" opens the service itself.
            putPref((String) service[1], "yes#4");
            adapter.clickfn(new GridItem((String) service[0], 0), null);
            Intent intent = nextStarted();
            // The service title is passed as the assertion message, so a failure names the row
            // that broke.
            assertEquals((String) service[0], ((Class<?>) service[2]).getName(), intent.getComponent().getClassName());
            if (service[3] != null) {
                assertEquals(service[3], intent.getStringExtra("rechargetype"));
            }
            // A "no" flag sends the user to SelectUpgradeUser instead. The number after '#'
            // arrives as the ServiceValue extra: "no#17" yields "17".
            putPref((String) service[1], "no#17");
            adapter.clickfn(new GridItem((String) service[0], 0), null);
            intent = nextStarted();
            assertEquals((String) service[0], SelectUpgradeUser.class.getName(), intent.getComponent().getClassName());
            assertEquals("17", intent.getStringExtra("ServiceValue"));
        }
    }

    @Test
    public void addMoneyUpgradeShoppingAndComingSoon() {
        GridViewAdapterAll adapter = openHome();
        tile(grid, "Add Money").performClick();
        assertStarted(ActivityAddmoney.class);
        adapter.clickfn(new GridItem("Upgrade Plan", 0), null);
        assertStarted(SelectUpgradeUser.class);
        adapter.clickfn(new GridItem("Shopping", 0), null);
        assertStarted(ActivityMainShopping.class);
        adapter.clickfn(new GridItem("Gift Cards", 0), null);
        // Gift Cards only toasts. The three earlier intents were already popped, so the null check
        // proves that this click queued none.
        assertEquals("Coming soon", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void aepsDialogRows() {
        GridViewAdapterAll adapter = openHome();
        // These are parallel arrays: tapping rows[i] in the dialog must open screens[i]. The
        // dialog is reopened on each pass because each row tap closes it.
        int[] rows = {R.id.ll_aeps, R.id.ll_payout, R.id.ll_atom};
        Class<?>[] screens = {AadhaarATMICICI.class, ActivityPayoutBanks.class, ActivityAepsToMain.class};
        for (int i = 0; i < rows.length; i++) {
            adapter.clickfn(new GridItem("AePs", 0), null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(rows[i]).performClick();
            assertStarted(screens[i]);
            assertFalse(dialog.isShowing());
        }
        adapter.clickfn(new GridItem("AePs", 0), null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The close icon dismisses the dialog and starts nothing.
        dialog.findViewById(R.id.dialog_close).performClick();
        assertFalse(dialog.isShowing());
        assertNull(nextStarted());
    }

    @Test
    public void socialTilesOpenTheUsersLinks() throws Exception {
        GridViewAdapterAll adapter = openHome();
        // The links load asynchronously after the home opens. AadharDownload being set is taken as
        // the sign that loading has finished. After that, each tile must fire an ACTION_VIEW
        // intent carrying its address.
        waitFor(() -> adapter.AadharDownload != null);
        String[][] links = {{"Facebook", "https://www.facebook.com/ravikumar"}, {"Twitter", "https://twitter.com/ravikumar"},
                {"Instagram", "https://www.instagram.com/ravikumar"}, {"Youtube", "https://www.youtube.com/@ravikumar"},
                {"Aadhar Download", "https://myaadhaar.uidai.gov.in/"}};
        for (String[] link : links) {
            adapter.clickfn(new GridItem(link[0], 0), null);
            Intent intent = nextStarted();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(link[1], intent.getDataString());
        }
    }

    @Test
    public void noLinkOrNoServerSaysLinkNotFound() throws Exception {
        // This second account is signed in before the home opens. The wait confirms that its
        // Facebook value has loaded, yet the tap still gives only the "Link not Found" toast.
        signIn("9822001100", "5678");
        GridViewAdapterAll adapter = openHome();
        waitFor(() -> adapter.FacebookLink != null);
        adapter.clickfn(new GridItem("Facebook", 0), null);
        assertEquals("Link not Found", ShadowToast.getTextOfLatestToast());

        // With the server stopped, the load fails, which shows as an "ERROR" toast. A link tap
        // then gives the same "Link not Found" toast and no intent.
        server.stop();
        GridViewAdapterAll offline = openHome();
        waitFor(() -> "ERROR".equals(ShadowToast.getTextOfLatestToast()));
        offline.clickfn(new GridItem("Youtube", 0), null);
        assertEquals("Link not Found", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void certificateOpensInChromeCustomTab() {
        GridViewAdapterAll adapter = openHome();
        adapter.clickfn(new GridItem("Certificate", 0), null);
        Intent intent = nextStarted();
        // The intent is pinned to a browser package as a custom tab. Its address is built from the
        // server base in clsVariables, with the sign-in's username and password in the query.
        assertEquals("com.android.chrome", intent.getPackage());
        assertEquals(clsVariables.DomailUrl(context) + "getcertificate.aspx?UserName=9876543210&Password=1234", intent.getDataString());
    }

    @Test
    public void moreShowsEveryServiceInThreeColumns() {
        openHome();
        grid.getChildAt(7).findViewById(R.id.tvTitleBig).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView all = dialog.findViewById(R.id.rvAmenities2);
        // The "More" dialog lists every service, 30 tiles, in a grid of three columns. Its
        // progress bar is hidden once the list has been filled.
        assertEquals(3, ((GridLayoutManager) all.getLayoutManager()).getSpanCount());
        assertEquals(30, all.getAdapter().getItemCount());
        assertFalse(visible(dialog.findViewById(R.id.pBar2)));
        // The dialog's list is measured and laid out by hand at 900 by 4000 so that its rows
        // become attached children, which tile needs. A shorter height could leave Broadband
        // unattached, and the lookup would then fail.
        all.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        all.layout(0, 0, 900, 4000);
        tile(all, "Broadband").performClick();
        assertEquals("Broadband", nextStarted().getStringExtra("rechargetype"));
        // bt_close dismisses the "More" dialog.
        dialog.findViewById(R.id.bt_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void filterKeepsMatchingTiles() throws Exception {
        GridViewAdapterAll adapter = openHome();
        // Filtering delivers its result through the main looper, so each check waits instead of
        // asserting at once. "dth" leaves two items, which shows the match ignores case, and an
        // empty filter restores all eight.
        adapter.getFilter().filter("dth");
        waitFor(() -> adapter.getItemCount() == 2);
        adapter.getFilter().filter("");
        waitFor(() -> adapter.getItemCount() == 8);

        // after a filter the recycler may hand the "More" tile's row to another tile
        adapter.getFilter().filter("e");
        // With "e", six items remain, and the last one, index 5, must be the "More" tile. Each row
        // must show exactly one of tvTitleBig or tvTitle, so a recycled row that kept the wrong
        // visibility fails.
        waitFor(() -> adapter.getItemCount() == 6 && grid.getChildCount() == 6);
        for (int i = 0; i < 6; i++) {
            boolean more = i == 5;
            assertEquals(more, visible(grid.getChildAt(i).findViewById(R.id.tvTitleBig)));
            assertEquals(!more, visible(grid.getChildAt(i).findViewById(R.id.tvTitle)));
        }
    }
}
