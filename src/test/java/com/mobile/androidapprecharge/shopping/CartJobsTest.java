/*
 * Exercises the shopping cart: ActivityCart hosting FragmentShoppingCart, and its place-order
 * sheet. Lines are put in the cart on the server through call before the screen opens. The tests
 * then read the fragment's fields once its asynchronous loads have filled them.
 * openCartWithTwoLines waits for the total of its two lines, so a test starting from it sees the
 * list, total and address already loaded. Failure cases stop the server and check the toasts
 * shown.
 */
package com.mobile.androidapprecharge.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.mobile.androidapprecharge.R;
import com.mobile.androidapprecharge.SignedInTest;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

// The cart: ActivityCart showing FragmentShoppingCart, and its place-order sheet
public class CartJobsTest extends SignedInTest {
    /**
     * Kept so a test can drive the lifecycle through to destroy, or check that the activity is
     * finishing.
     */
    private ActivityController<ActivityCart> controller;

    private FragmentShoppingCart openCart() {
        controller = Robolectric.buildActivity(ActivityCart.class).setup();
        // The fragment is looked up in android.R.id.content. A null here would mean ActivityCart
        // hosts it elsewhere.
        return (FragmentShoppingCart) controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private FragmentShoppingCart openCartWithTwoLines() throws Exception {
        call("addcheckout.aspx?Id=101&Qty=1");
        call("addcheckout.aspx?Id=201&Qty=2");
        FragmentShoppingCart cart = openCart();
        // Adds product 101 once and product 201 twice. The load is asynchronous, so the method
        // waits on the combined total ₹ 2437 rather than a fixed delay.
        waitFor(() -> "₹ 2437".contentEquals(cart.tvTotalPrice.getText()));
        return cart;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void linesAndTotalReloadedEveryTenSeconds() throws Exception {
        FragmentShoppingCart cart = openCartWithTwoLines();
        assertEquals("2 items", cart.total_item.getText().toString());
        assertTrue(visible(cart.ll_bottom));
        // The row at index 1 is product 201's line, which shows its name, price, MRP and quantity
        // 2.
        View pan = cart.gridviewCat.getChildAt(1);
        assertEquals("Non-Stick Frying Pan", text(pan, R.id.name));
        assertEquals("₹999", text(pan, R.id.price));
        assertEquals("MRP ₹1299", text(pan, R.id.mrp));
        assertEquals("Qty: 2", text(pan, R.id.qty));

        // A third line is added on the server behind the screen. Only the ten-second reload picks
        // it up, so advancing the clock 10 s and then seeing "3 items" proves the periodic
        // refresh. The total rises by 489, from 2437 to 2926.
        call("addcheckout.aspx?Id=102&Qty=1");
        advance(10);
        waitFor(() -> "3 items".contentEquals(cart.total_item.getText()));
        assertEquals("₹ 2926", cart.tvTotalPrice.getText().toString());
        assertEquals(3, cart.gridviewCat.getAdapter().getItemCount());
        // No request URI sent during the test may contain the password.
        assertNoPasswordInUrls();

        // After destroy, no task may stay queued on the main looper. A reload still scheduled
        // would leave a non-zero next task time.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void emptyCartShowsTheEmptyView() throws Exception {
        FragmentShoppingCart cart = openCart();
        // With an empty cart, only the empty view shows; the list, the bottom bar and the address
        // are all hidden.
        waitFor(() -> visible(cart.ll_empty));
        assertFalse(visible(cart.gridviewCat));
        assertFalse(visible(cart.ll_bottom));
        assertFalse(visible(cart.tlAddress));
    }

    @Test
    public void deliveryAddressAndItsEditing() throws Exception {
        FragmentShoppingCart cart = openCartWithTwoLines();
        waitFor(() -> cart.etAddress.getText().length() > 0);
        // The first line holds the name and mobile number in brackets. The second joins house,
        // landmark and street with commas, then city-pincode.
        assertEquals("Ravi Kumar (9876543210)\n12 Shanti Niwas, Near City Park, MG Road, Pune-411001", cart.etAddress.getText().toString());
        // Both the edit icon and the add-address button open ActivityAddAddress, prefilled with
        // the saved address split into its parts.
        for (View button : new View[]{cart.imgEdit, cart.bttnAddAddress}) {
            button.performClick();
            Intent intent = nextStarted();
            assertEquals(ActivityAddAddress.class.getName(), intent.getComponent().getClassName());
            assertEquals("411001", intent.getStringExtra("Pincode"));
            assertEquals("12 Shanti Niwas", intent.getStringExtra("HouseNo"));
            assertEquals("Near City Park", intent.getStringExtra("LandMark"));
            assertEquals("Ravi Kumar", intent.getStringExtra("CName"));
            assertEquals("9123456780", intent.getStringExtra("Mobile2"));
        }
    }

    @Test
    public void emptyLandMarkAndAltPhoneShowAsDash() throws Exception {
        // This account's address has no landmark and no alternate phone. Each blank shows as "-",
        // both in the address text and in the Mobile2 extra.
        signIn("9822001100", "5678");
        FragmentShoppingCart cart = openCart();
        waitFor(() -> cart.etAddress.getText().length() > 0);
        assertEquals("Meena Shah (9822001100)\n4B Sagar Apartments, -, Navrangpura, Ahmedabad-380009", cart.etAddress.getText().toString());
        cart.imgEdit.performClick();
        assertEquals("-", nextStarted().getStringExtra("Mobile2"));
    }

    @Test
    public void placeOrderSheetSummaryAndPlace() throws Exception {
        FragmentShoppingCart cart = openCartWithTwoLines();
        cart.bttnplaceorder.performClick();
        // The sheet loads its list, address and summary separately, so the wait covers all three.
        // The summary text must match exactly, spaces included.
        waitFor(() -> cart.gridviewCat2.getAdapter() != null && cart.etAddress2.getText().length() > 0
                && " Order Summary  (2  items ) ".contentEquals(cart.total_item_3.getText()));
        assertEquals(2, cart.gridviewCat2.getAdapter().getItemCount());
        assertEquals("₹ 2437", cart.tvTotalPrice_3.getText().toString());
        assertEquals("₹ 2437", cart.tvTotalPrice2.getText().toString());
        assertTrue(visible(cart.llAddress2));
        assertFalse(visible(cart.bttnAddAddress2));

        cart.bttnPlace2.performClick();
        Intent intent = nextStarted();
        assertEquals(Activitypaymentmethod.class.getName(), intent.getComponent().getClassName());
        // Subtotal carries the cart total as a bare number, without the rupee sign.
        assertEquals("2437", intent.getStringExtra("Subtotal"));
        // Shop more opens the shopping home and finishes the cart.
        cart.bttnShopMore2.performClick();
        assertEquals(ActivityMainShopping.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void placeWithoutAddressAsksForOne() throws Exception {
        // This account has no saved address. The sheet shows the add-address button in place of
        // the address, and placing the order only toasts.
        signIn("9700112233", "0000");
        call("addcheckout.aspx?Id=201&Qty=1");
        FragmentShoppingCart cart = openCart();
        waitFor(() -> visible(cart.ll_bottom));
        cart.bttnplaceorder.performClick();
        waitFor(() -> visible(cart.bttnAddAddress2) && cart.gridviewCat2.getAdapter() != null);
        assertFalse(visible(cart.llAddress2));
        cart.bttnPlace2.performClick();
        assertEquals("Please Add Address", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void serverDownShowsTheErrors() throws Exception {
        FragmentShoppingCart cart = openCartWithTwoLines();
        server.stop();
        // The toasts shown while the cart was loading are reset, so the three counted come only
        // from opening the sheet with the server down.
        ShadowToast.reset();
        cart.bttnplaceorder.performClick();
        waitFor(() -> ShadowToast.shownToastCount() == 3);
        assertTrue(ShadowToast.showedToast("Error!"));
        assertTrue(ShadowToast.showedToast("Address Error!"));
        assertTrue(ShadowToast.showedToast("Cart total not found"));

        ShadowToast.reset();
        // A cart opened with the server already down also gives three toasts. Two are checked by
        // text, and its progress bar ends hidden.
        FragmentShoppingCart offline = openCart();
        waitFor(() -> ShadowToast.shownToastCount() == 3);
        assertTrue(ShadowToast.showedToast("Error!"));
        assertTrue(ShadowToast.showedToast("Address Error!"));
        assertFalse(visible(offline.progressBar));
    }
}
