/*
 * Opens ActivitySingleProduct with a product id plus fixed name, image and empty size extras. It
 * waits for the page's progress bar to hide, then checks what the server's product data put on the
 * page and what each control does. Similar products, reviews, colours and sizes fill in on their
 * own after that, so tests wait on each list before reading it. Cart and wishlist state is set on
 * the server through call before opening, and read back through call afterwards, so page and
 * server are checked to agree.
 */
package com.mobile.androidapprecharge.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.androidapprecharge.R;
import com.mobile.androidapprecharge.SignedInTest;
import com.mobile.androidapprecharge.clsVariables;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

// The product page: ActivitySingleProduct started with its extras
public class ProductPageJobsTest extends SignedInTest {
    /**
     * Only Id varies between tests; the page fetches the details for it from the server.
     * openProduct returns once pBar3 is hidden, and the tests take this as the main details having
     * loaded.
     */
    private ActivitySingleProduct openProduct(String id) throws Exception {
        Intent intent = new Intent(context, ActivitySingleProduct.class).putExtra("Id", id)
                .putExtra("Name", "T-Shirt").putExtra("Image", serverUrl() + "images/tshirt-red.png").putExtra("Size", "");
        ActivitySingleProduct page = Robolectric.buildActivity(ActivitySingleProduct.class, intent).setup().get();
        waitFor(() -> !visible(page.pBar3));
        return page;
    }

    private String serverUrl() {
        return clsVariables.DomailUrl(context);
    }

    /**
     * Compares drawables by the resource id Robolectric records when each is created. This checks
     * which icon was set, not its pixels.
     */
    private static int drawableOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Reads the message of the most recently shown dialog.
     */
    private static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogText)).getText().toString();
    }

    @Test
    public void productDetailsFromTheServer() throws Exception {
        ActivitySingleProduct page = openProduct("101");
        assertEquals("Cotton Round Neck T-Shirt", page.nameProduct.getText().toString());
        assertEquals("₹499", page.mrpProduct.getText().toString());
        assertEquals("Soft cotton T-shirt with a round neck, regular fit.", page.descProduct.getText().toString());
        // Product 101 carries a discount, so the label is shown. The heart is empty because 101
        // starts outside the wishlist.
        assertEquals("20% off", page.discountProduct.getText().toString());
        assertTrue(visible(page.discountProduct));
        assertEquals(R.drawable.ic_favorite, drawableOf(page.imgWishlist));
        assertEquals("Add To Cart", page.AddToCart.getText().toString());
        assertTrue(visible(page.sliderView));
        assertEquals(1, page.sliderView.getChildCount());
        // The slider holds one image, and the web view loads the server's detail page for the same
        // id.
        assertEquals(serverUrl() + "productdetailwebview.aspx?Id=101", shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void cartWishlistAndEmptyDiscountFollowTheServer() throws Exception {
        call("addcheckout.aspx?Id=102&Qty=1");
        call("wishlist.aspx?Id=102");
        ActivitySingleProduct page = openProduct("102");
        // Product 102 was put in the cart and wishlist first, so the button reads "SHOP MORE" and
        // the heart is filled. For 102 the discount label and the image slider are both hidden.
        assertEquals("SHOP MORE", page.AddToCart.getText().toString());
        assertEquals(R.drawable.ic_favorite_fill, drawableOf(page.imgWishlist));
        assertFalse(visible(page.discountProduct));
        assertFalse(visible(page.sliderView));
    }

    @Test
    public void similarProductsOpenTheirPage() throws Exception {
        ActivitySingleProduct page = openProduct("101");
        waitFor(() -> page.rvproduct.getChildCount() == 2);
        View blue = page.rvproduct.getChildAt(1);
        assertEquals("Cotton Round Neck T-Shirt (Blue)", ((TextView) blue.findViewById(R.id.name)).getText().toString());
        assertEquals("₹449", ((TextView) blue.findViewById(R.id.price)).getText().toString());
        // Tapping a similar product opens another product page with that product's id.
        blue.performClick();
        Intent intent = nextStarted();
        assertEquals(ActivitySingleProduct.class.getName(), intent.getComponent().getClassName());
        assertEquals("102", intent.getStringExtra("Id"));

        // Asking for similar products of an id the server has none for shows a dialog message
        // instead of a list.
        page.getsimilarproduct("99");
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("No similar products found", dialogText());
    }

    @Test
    public void firstFourReviewsAndSeeMore() throws Exception {
        ActivitySingleProduct page = openProduct("101");
        waitFor(() -> page.rvproduct_review.getAdapter() != null);
        // The list holds four reviews for product 101, and see more opens the full review screen
        // for the same id.
        assertEquals(4, page.rvproduct_review.getAdapter().getItemCount());
        View first = page.rvproduct_review.getChildAt(0);
        assertEquals("Anita", ((TextView) first.findViewById(R.id.name)).getText().toString());
        assertEquals("Great fit and colour.", ((TextView) first.findViewById(R.id.desc)).getText().toString());
        assertTrue(visible(page.see_more_view));
        page.see_more_view.performClick();
        Intent intent = nextStarted();
        assertEquals(ActivityProductview.class.getName(), intent.getComponent().getClassName());
        assertEquals("101", intent.getStringExtra("Id"));
    }

    @Test
    public void fewReviewsNoSeeMoreAndNoneHidesTheList() throws Exception {
        ActivitySingleProduct page = openProduct("201");
        waitFor(() -> page.rvproduct_review.getAdapter() != null);
        // A single review leaves see more hidden, and a product with no reviews hides the list
        // outright.
        assertEquals(1, page.rvproduct_review.getAdapter().getItemCount());
        assertFalse(visible(page.see_more_view));

        ActivitySingleProduct unreviewed = openProduct("102");
        waitFor(() -> !visible(unreviewed.rvproduct_review));
    }

    @Test
    public void colourTapLoadsItsSizes() throws Exception {
        ActivitySingleProduct page = openProduct("101");
        waitFor(() -> page.rvproduct2.getChildCount() == 2);
        // The swatch's name field holds the colour code as text.
        assertEquals("#1976D2", ((TextView) page.rvproduct2.getChildAt(1).findViewById(R.id.name)).getText().toString());
        // Tapping the first colour loads three sizes and shows ll_size. Tapping the second colour
        // hides ll_size again.
        page.rvproduct2.getChildAt(0).performClick();
        waitFor(() -> page.rvproduct3.getAdapter() != null);
        assertTrue(visible(page.ll_size));
        assertEquals(3, page.rvproduct3.getAdapter().getItemCount());
        page.rvproduct2.getChildAt(1).performClick();
        waitFor(() -> !visible(page.ll_size));

        ActivitySingleProduct plain = openProduct("201");
        // Product 201 has no colours, so the swatch list is hidden.
        waitFor(() -> !visible(plain.rvproduct2));
    }

    @Test
    public void heartTogglesTheWishlist() throws Exception {
        ActivitySingleProduct page = openProduct("101");
        page.imgWishlist.performClick();
        waitFor(() -> "Added to favorite".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.ic_favorite_fill, drawableOf(page.imgWishlist));
        // After the first tap, the server's own product data reports the item as wishlisted. The
        // second tap removes it and restores the empty heart.
        assertTrue(call("getsingleproduct.aspx?Id=101").contains("<WishList>true</WishList>"));
        page.imgWishlist.performClick();
        waitFor(() -> "Removed from favorite".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.ic_favorite, drawableOf(page.imgWishlist));
        assertNoPasswordInUrls();
    }

    @Test
    public void addToCartAfterTheDeliveryDate() throws Exception {
        ActivitySingleProduct page = openProduct("101");
        // Add to cart first shows a delivery-date dialog, and only its OK sends the request.
        page.AddToCart.performClick();
        assertEquals("Delivered Date--22-12-2026", dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOk).performClick();
        waitFor(() -> "SHOP MORE".contentEquals(page.AddToCart.getText()));
        // Success is reported through a custom toast view, so the text is read from its title1
        // field. The cart on the server then holds product 101.
        View toast = ShadowToast.getLatestToast().getView();
        assertEquals("Product added to cart successfully", ((TextView) toast.findViewById(R.id.title1)).getText().toString());
        assertTrue(call("getCartItem.aspx").contains("<Id>101</Id>"));
        // Once the button reads SHOP MORE, tapping it closes the page.
        page.AddToCart.performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void failureShowsTheServersMessage() throws Exception {
        // For an unknown id, the server's message is toasted as sent, and the button keeps its
        // "Add To Cart" text.
        ActivitySingleProduct page = openProduct("999");
        page.AddToCart.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOk).performClick();
        waitFor(() -> "Product not found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Add To Cart", page.AddToCart.getText().toString());

        ShadowToast.reset();
        // Buy now fails the same way and starts no cart screen.
        page.BuyNow.performClick();
        waitFor(() -> "Product not found".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(page).getNextStartedActivityForResult());
    }

    @Test
    public void buyNowOpensTheCartAndItsOkClosesThePage() throws Exception {
        ActivitySingleProduct page = openProduct("201");
        page.BuyNow.performClick();
        ShadowActivity shadow = shadowOf(page);
        // The cart screen starts only after the server has accepted the line, so the test waits
        // for it to be queued.
        waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(ActivityCart.class.getName(), started.intent.getComponent().getClassName());
        assertTrue(call("getCartItem.aspx").contains("<Id>201</Id>"));
        // Returning RESULT_OK from the cart closes the product page.
        shadow.receiveResult(started.intent, Activity.RESULT_OK, null);
        assertTrue(page.isFinishing());
    }

    @Test
    public void whatsappOrder() throws Exception {
        ActivitySingleProduct page = openProduct("101");
        page.floatingActionButton.performClick();
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The phone is the saved whatsapp preference prefixed with 91. The text is SubmitToOrder
        // followed by the product name, URL-encoded.
        assertEquals("https://api.whatsapp.com/send?phone=919876543210&text=SubmitToOrder%20Cotton%20Round%20Neck%20T-Shirt", intent.getDataString());

        // With the preference empty, the tap gives the "Can't open whatsapp" toast.
        putPref("whatsapp", "");
        page.floatingActionButton.performClick();
        assertEquals("Can't open whatsapp", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cartIconDocumentArrowAndBack() throws Exception {
        ActivitySingleProduct page = openProduct("101");
        page.imgCart.performClick();
        assertEquals(ActivityCart.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(visible(page.ll_document));
        // The arrow toggles the document section: it starts hidden, and each tap flips it.
        page.ll_document_arrow.performClick();
        assertTrue(visible(page.ll_document));
        page.ll_document_arrow.performClick();
        assertFalse(visible(page.ll_document));
        // Back finishes the page with the slide-in-right enter animation.
        page.iv_back.performClick();
        assertTrue(page.isFinishing());
        assertEquals(maes.tech.intentanim.R.anim.intentanim_slide_in_right, shadowOf(page).getPendingTransitionEnterAnimationResourceId());
    }

    @Test
    public void shareImageOpensAChooserWithTheProduct() throws Exception {
        ActivitySingleProduct page = openProduct("101");
        // shareImage starts the chooser asynchronously. The loop advances the clock and sleeps up
        // to 200 times, about 4 s of real waiting, until an intent appears.
        page.shareImage(serverUrl() + "images/tshirt-red.png");
        Intent chooser = null;
        for (int i = 0; i < 200 && chooser == null; i++) {
            advance(1);
            Thread.sleep(20);
            chooser = nextStarted();
        }
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared text is read from the intent inside the chooser. It must include the
        // product's name, price and a phrase from its description.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Cotton Round Neck T-Shirt") && text.contains("₹499") && text.contains("regular fit"));
    }
}
