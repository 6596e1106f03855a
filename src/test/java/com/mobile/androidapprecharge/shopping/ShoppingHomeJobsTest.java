/*
 * Robolectric tests of the shopping home screen, checking its banners, categories, product rows,
 * taps and server-down behaviour. Each test opens the screen through openShopping, then uses
 * helpers inherited from SignedInTest (waitFor, advance, nextStarted, visible, server) to wait for
 * the loaded rows or move time on. It then checks the fragment's views, or the Intent that a tap
 * started.
 */
package com.mobile.androidapprecharge.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.androidapprecharge.R;
import com.mobile.androidapprecharge.SignedInTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

// The shopping home: ActivityMainShopping showing FragmentShoppingHome
public class ShoppingHomeJobsTest extends SignedInTest {
    /**
     * setup() takes the activity through create, start and resume, so its fragment is attached
     * before the lookup. The cast expects FragmentShoppingHome in the content container; any other
     * fragment there throws ClassCastException.
     */
    private FragmentShoppingHome openShopping() {
        ActivityMainShopping activity = Robolectric.buildActivity(ActivityMainShopping.class).setup().get();
        return (FragmentShoppingHome) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /**
     * Expects id to name a TextView inside row; an absent id makes findViewById return null and
     * this throws NullPointerException.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void bannerSliderTurnsThroughTheServersBanners() throws Exception {
        FragmentShoppingHome home = openShopping();
        // The stub SliderView holds only its current page as a child, so one child means the
        // banner adapter has shown its first page.
        waitFor(() -> home.sliderView.getChildCount() == 1);
        assertTrue(home.sliderView.getChildAt(0) instanceof ImageView);
        advance(4);
        // With two banners, one turn moves from page 0 to 1.
        assertEquals(1, home.sliderView.getCurrentPagePosition());
        advance(4);
        // The next turn wraps back to 0, as (1 + 1) % 2 = 0.
        assertEquals(0, home.sliderView.getCurrentPagePosition());
        assertNoPasswordInUrls();
    }

    @Test
    public void categoryStrip() throws Exception {
        FragmentShoppingHome home = openShopping();
        waitFor(() -> home.gridviewCat.getChildCount() == 2);
        assertEquals("Fashion", text(home.gridviewCat.getChildAt(0), R.id.name));
        assertEquals("Home & Kitchen", text(home.gridviewCat.getChildAt(1), R.id.name));
    }

    @Test
    public void subcategoryRowsWithProductsAndProductTap() throws Exception {
        FragmentShoppingHome home = openShopping();
        waitFor(() -> home.gridviewSubCat.getChildCount() == 2);
        View tShirts = home.gridviewSubCat.getChildAt(0);
        assertEquals("T-Shirts", text(tShirts, R.id.name));
        RecyclerView products = tShirts.findViewById(R.id.products);
        // The adapter count covers both products, but only the first laid-out row's text is
        // checked below.
        assertEquals(2, products.getAdapter().getItemCount());
        View product = products.getChildAt(0);
        assertEquals("Cotton Round Neck T-Shirt", text(product, R.id.name));
        assertEquals("₹499", text(product, R.id.price));
        assertEquals("20% off", text(product, R.id.discount));
        assertFalse(visible(home.progressBar));

        product.performClick();
        Intent intent = nextStarted();
        assertEquals(ActivitySingleProduct.class.getName(), intent.getComponent().getClassName());
        assertEquals("101", intent.getStringExtra("Id"));
        assertEquals("Cotton Round Neck T-Shirt", intent.getStringExtra("Name"));
        // Only the end of the image URL is compared, so the check does not depend on the URL's
        // host part.
        assertTrue(intent.getStringExtra("Image").endsWith("/images/tshirt-red.png"));
    }

    @Test
    public void wishlistAndSearch() {
        FragmentShoppingHome home = openShopping();
        home.rootView.findViewById(R.id.imgWishlist).performClick();
        assertEquals(ActivityWishList.class.getName(), nextStarted().getComponent().getClassName());
        home.ll_search.performClick();
        assertEquals(ActivitySearchProduct.class.getName(), nextStarted().getComponent().getClassName());
        home.tv_search.performClick();
        assertEquals(ActivitySearchProduct.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void serverDownSaysErrorAndHidesProgress() throws Exception {
        // The server is stopped before the activity is built, so the fragment's very first loads
        // already fail.
        server.stop();
        FragmentShoppingHome home = openShopping();
        waitFor(() -> ShadowToast.shownToastCount() == 3);
        assertEquals("Error!", ShadowToast.getTextOfLatestToast());
        assertFalse(visible(home.progressBar));
        // A failed load leaves the category strip without rows.
        assertEquals(0, home.gridviewCat.getChildCount());
    }
}
