/*
 * Shows one product's detail screen. It takes the product id from the launching intent and saves
 * it to shared preferences, then sends several independent requests through WebService whose XML
 * replies fill the screen. The main product reply is handled by parseResult2, which is the hub. It
 * sets the text fields and the wishlist and cart state, stores the whole reply under "images" for
 * loadslider, and starts the similar-products and reviews requests. Each reply is parsed into a
 * DOM, and getValue reads the text of one child tag. The cart button opens a delivery-date dialog
 * before AddToCart1 runs, and the buy button goes through addOrder, which opens the cart screen
 * and waits for its result.
 */
package com.mobile.androidapprecharge.shopping;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mobile.androidapprecharge.CustomProgress;
import com.mobile.androidapprecharge.GridItem;
import com.mobile.androidapprecharge.OnTaskDoneListener;
import com.mobile.androidapprecharge.R;
import com.mobile.androidapprecharge.RecyclerViewClickListener;
import com.mobile.androidapprecharge.SliderAdapter;
import com.mobile.androidapprecharge.SliderAdapter3;
import com.mobile.androidapprecharge.SliderItem;
import com.mobile.androidapprecharge.WebService;
import com.mobile.androidapprecharge.XMLParser;
import com.mobile.androidapprecharge.clsVariables;
import com.mobile.androidapprecharge.myDbAdapter;
import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;
import com.smarteist.autoimageslider.IndicatorView.draw.controller.DrawController;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.ByteArrayInputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.sufficientlysecure.htmltextview.HtmlTextView;
import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class ActivitySingleProduct extends AppCompatActivity {
    ImageView ivResult, iv_back;
    LinearLayout ll_document, ll_document_arrow, ll_size;
    TextView nameProduct, mrpProduct, descProduct, see_more_view, mrpProductlinechecked, discountProduct, BuyNow, AddToCart;
    WebView webView;
    ProgressBar progressBar, pBar3;
    /**
     * Replaced by loadslider with an array sized to the number of slider elements; the initial
     * one-slot array is only a placeholder until then.
     */
    String[] urls = new String[1];
    String[] urls2 = new String[1];
    /**
     * Filled by parseResult2 from the product reply and read later when sharing or building the
     * messaging link. ProductId1 is the id received from the intent and is the one every request
     * uses.
     */
    String productName = "", productImage = "", productId = "", productMrp = "", productDesc = "", ProductId1 = "";
    TextView iv_color;
    View rootView;
    RelativeLayout viewpager_productimage1;
    FloatingActionButton floatingActionButton;
    ImageView imgCart, imgWishlist;
    private GridView mGridView;
    private ProgressBar mProgressBar;
    /**
     * mGridData1 holds similar products and mGridData4 holds reviews. mGridData3 is shared by the
     * colour and size loaders, and each of them replaces it with a new list.
     */
    private ArrayList<GridItem> mGridData;
    private ArrayList<GridItemCartProduct> mGridData1;
    private ArrayList<GridItemCategory> mGridData2, mGridData3;
    private ArrayList<GridItemReview> mGridData4;
    RecyclerViewClickListener listener1, listener2;
    myDbAdapter helper;
    private SliderAdapter sliderAdapter;
    private SliderAdapter3 sliderAdapter3;
    LinearLayout cod, online_payment, wallet;
    /**
     * Request code passed to startActivityForResult when parseResult3 opens the cart;
     * onActivityResult compares against it.
     */
    private int REQUEST_FORM_DONE = 200;
    /**
     * Delivereddate comes from the product reply and is shown in the confirmation dialog before an
     * add-to-cart request. It stays null until parseResult2 has run.
     */
    String COD__payment, Online_payment, Wallet_payment, Delivereddate;
    SharedPreferences SharedPrefs;
    private TextView colorCodeTextView;
    RecyclerView imageproduct;
    SliderView sliderView, sliderView2;
    /**
     * Number of slider images found in the last parse, or -1 before any parse has happened.
     */
    int slidercount = -1, slidercount2 = -1;
    String images, images2, SubcategoryId;
    HtmlTextView htmlTextView;
    RecyclerView rvproduct, rvproduct2, rvproduct3, rvproduct_review;
    String Size = "";
    CustomProgress customProgress;
    /**
     * The one reference shared by both custom dialogs, so each OK button dismisses whichever
     * dialog was created last.
     */
    AlertDialog alertDialog2;

    public void onStart() {
        super.onStart();
    }

    /**
     * Wires the views and click handlers, reads the product id and image from the intent, and
     * starts the first two network requests. The UI is filled in later by the callbacks.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the enter/exit animation pair to this transition; onBackPressed applies its own
        // animation when leaving.
        overridePendingTransition(R.anim.right_move, R.anim.move_left);
        setContentView(R.layout.activity_single_product_desc);
        // Private preference file holding the login ("Username", "Password"), the "whatsapp"
        // number and the cached product reply under "images".
        this.SharedPrefs = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        this.customProgress = CustomProgress.getInstance();
        this.mProgressBar = findViewById(R.id.progressBar);
        this.iv_back = findViewById(R.id.iv_back);
        this.imgCart = findViewById(R.id.imgCart);
        this.imgWishlist = findViewById(R.id.imgWishlist);
        findViewById(R.id.imgCart).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ActivitySingleProduct.this.startActivity(new Intent(ActivitySingleProduct.this.getApplicationContext(), ActivityCart.class));
            }
        });
        this.ivResult = findViewById(R.id.ivResult);
        this.ll_document_arrow = findViewById(R.id.ll_document_arrow);
        this.ll_document = findViewById(R.id.ll_document);
        this.nameProduct = findViewById(R.id.nameProduct);
        this.mrpProduct = findViewById(R.id.mrpProduct);
        this.descProduct = findViewById(R.id.tvProductDesc);
        this.mrpProductlinechecked = findViewById(R.id.mrpProductlinechecked);
        this.discountProduct = findViewById(R.id.discountProduct);
        this.AddToCart = findViewById(R.id.AddToCart);
        this.iv_color = findViewById(R.id.iv_color);
        this.see_more_view = findViewById(R.id.see_more_view);
        this.BuyNow = findViewById(R.id.BuyNow);
        this.pBar3 = findViewById(R.id.pBar3);
        this.floatingActionButton = findViewById(R.id.fabWhatsapp);
        this.viewpager_productimage1 = findViewById(R.id.viewpager_productimage1);
        this.cod = findViewById(R.id.cod);
        this.online_payment = findViewById(R.id.online_payment);
        this.ll_size = findViewById(R.id.ll_size);
        this.wallet = findViewById(R.id.wallet);
        Intent intent2 = getIntent();
        // May be null if the launcher did not supply "Id". A null id is then concatenated into
        // every request URL as the text "null".
        this.ProductId1 = intent2.getStringExtra("Id");
        // The "Name" extra is read, but the result is not kept; the name shown on screen comes
        // from the server reply instead.
        intent2.getStringExtra("Name");
        String image = intent2.getStringExtra("Image");
        this.Size = intent2.getStringExtra("Size");
        this.webView = findViewById(R.id.webView);
        this.progressBar = findViewById(R.id.progressBar);
        // This is the inner WebViewClient declared at the bottom of the class, not the platform
        // class, because the inner name shadows it. It keeps links inside this view and hides the
        // progress bar when a page finishes.
        this.webView.setWebViewClient(new WebViewClient());
        this.webView.getSettings().setLoadsImagesAutomatically(true);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.setHorizontalScrollBarEnabled(false);
        this.imageproduct = findViewById(R.id.imageproduct);
        // commit() writes synchronously, so the id is on disk before the activity continues.
        SharedPreferences.Editor editor = this.SharedPrefs.edit();
        editor.putString("ProductId1", this.ProductId1);
        editor.commit();
        this.htmlTextView = findViewById(R.id.html_text);
        this.sliderView = findViewById(R.id.imageSlider);
        // Tapping the arrow row toggles the details block between VISIBLE and GONE. No other state
        // is kept, so the current visibility is the toggle state.
        this.ll_document_arrow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (ActivitySingleProduct.this.ll_document.getVisibility() == View.VISIBLE) {
                    ActivitySingleProduct.this.ll_document.setVisibility(View.GONE);
                } else {
                    ActivitySingleProduct.this.ll_document.setVisibility(View.VISIBLE);
                }
            }
        });
        // The adapter must exist before loadslider runs, because loadslider hands the parsed image
        // list to this instance.
        this.sliderAdapter = new SliderAdapter(getApplicationContext());
        this.sliderView.setSliderAdapter(this.sliderAdapter);
        this.sliderView.setIndicatorAnimation(IndicatorAnimationType.WORM);
        this.sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
        this.sliderView.setAutoCycleDirection(SliderView.AUTO_CYCLE_DIRECTION_BACK_AND_FORTH);
        this.sliderView.setIndicatorSelectedColor(getResources().getColor(R.color.colorPrimaryDark));
        this.sliderView.setIndicatorUnselectedColor(Color.LTGRAY);
        // With auto-cycle on and back-and-forth direction, the slider moves one page every 5
        // seconds and reverses at each end instead of wrapping.
        this.sliderView.setScrollTimeInSec(5);
        this.sliderView.setAutoCycle(true);
        this.sliderView.startAutoCycle();
        this.sliderView.setOnIndicatorClickListener(new DrawController.ClickListener() {
            public void onIndicatorClicked(int position) {
                Log.i("GGG", "onIndicatorClicked: " + ActivitySingleProduct.this.sliderView.getCurrentPagePosition());
            }
        });
        // Opens the full review list for the same product id. The link becomes visible only when
        // reviewproduct finds more than four reviews.
        this.see_more_view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(ActivitySingleProduct.this, ActivityProductview.class);
                intent.putExtra("Id", ActivitySingleProduct.this.ProductId1);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ActivitySingleProduct.this.startActivity(intent);
            }
        });
        // Shows the image passed in the intent right away, using the animation placeholder while
        // it loads and the no-preview image if loading fails.
        Picasso.get().load(image).placeholder(R.drawable.progress_animation).error(R.drawable.nopreview).into(this.ivResult);
        // pBar3 stays visible until parseResult2 or the product request's onError hides it.
        this.pBar3.setVisibility(View.VISIBLE);
        // Both calls request getsingleproduct.aspx for the same id; one reads the product fields
        // and the other reads the colour entries. The replies can arrive in either order.
        refreshData2(this.ProductId1);
        getcolorproduct(this.ProductId1);
        this.iv_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ActivitySingleProduct.this.onBackPressed();
            }
        });
        this.imgWishlist.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ActivitySingleProduct.this.toggleWishlist(ActivitySingleProduct.this.ProductId1);
            }
        });
        this.BuyNow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ActivitySingleProduct.this.addOrder(ActivitySingleProduct.this.ProductId1);
            }
        });
        this.floatingActionButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // If the "whatsapp" key is absent, getString returns null and the method call
                    // throws. The catch below then shows the "cannot be opened" toast instead of
                    // the empty-number message.
                    if (ActivitySingleProduct.this.SharedPrefs.getString("whatsapp", null).equalsIgnoreCase("")) {
                        Toast.makeText(ActivitySingleProduct.this, "Can't open whatsapp", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The stored number is appended after the fixed "91" prefix and the text is
                    // URI-encoded. For example, number 12345 and product "Red Shirt" give
                    // send?phone=9112345&text=SubmitToOrder%20Red%20Shirt.
                    String url = "https://api.whatsapp.com/" + ("send?phone=91" + ActivitySingleProduct.this.SharedPrefs.getString("whatsapp", null)) + "&text=" + Uri.encode("SubmitToOrder " + ActivitySingleProduct.this.productName);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    ActivitySingleProduct.this.startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(ActivitySingleProduct.this.getApplicationContext(), "WhatsApp cannot be opened", Toast.LENGTH_SHORT).show();
                }
            }
        });
        this.AddToCart.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The button label doubles as state. parseResult2 sets "SHOP MORE" when the server
                // reports the item already in the cart, and parseResult4 sets it after a
                // successful add, so a later tap just closes this screen.
                if (ActivitySingleProduct.this.AddToCart.getText().toString().equalsIgnoreCase("SHOP MORE")) {
                    ActivitySingleProduct.this.finish();
                } else {
                    // Shows the delivery date first; the add-to-cart request runs only from that
                    // dialog's OK button. If the product reply has not arrived yet, the text reads
                    // "Delivered Date--null".
                    ActivitySingleProduct.this.showCustomDialog2(ActivitySingleProduct.this.Delivereddate);
                }
            }
        });
    }

    /**
     * Rebuilds the image slider from the product reply that parseResult2 cached under "images", so
     * that reply must be stored before this runs.
     */
    private void loadslider() {
        try {
            XMLParser parser = new XMLParser();
            // Every <slider> element in the cached XML becomes one slide, and its <sliderimage>
            // child gives the image URL.
            NodeList nl = parser.getDomElement(this.SharedPrefs.getString("images", null)).getElementsByTagName("slider");
            this.slidercount = nl.getLength();
            // The array is resized to the element count, so three slider elements give urls of
            // length 3 and slidercount 3.
            this.urls = new String[this.slidercount];
            for (int i = 0; i < nl.getLength(); i++) {
                this.urls[i] = parser.getValue((Element) nl.item(i), "sliderimage");
            }
            List<SliderItem> sliderItem = new ArrayList<>();
            for (int i2 = 0; i2 < this.slidercount; i2++) {
                SliderItem sliderItem2 = new SliderItem();
                sliderItem2.setImageUrl(this.urls[i2]);
                sliderItem.add(sliderItem2);
            }
            // The adapter receives a fresh list on each call, built in document order.
            this.sliderAdapter.Items(sliderItem);
            // With zero slider elements, the slider view is removed from the layout rather than
            // shown empty.
            if (this.slidercount > 0) {
                this.sliderView.setVisibility(View.VISIBLE);
            } else {
                this.sliderView.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Asks the server to flip the wishlist state for one product. The reply text decides which
     * heart icon is shown, so the icon follows the server and not a local flag.
     */
    public void toggleWishlist(String Id) {
        try {
            // The credentials are URL-encoded but the id is appended as given. If either
            // credential is missing from preferences, encode throws and the catch below shows the
            // exception message.
            new WebService(getApplicationContext(), clsVariables.DomailUrl(getApplicationContext()) + "wishlist.aspx?UserName=" + URLEncoder.encode(this.SharedPrefs.getString("Username", null), "UTF-8") + "&Password=" + URLEncoder.encode(this.SharedPrefs.getString("Password", null), "UTF-8") + "&Id=" + Id, new OnTaskDoneListener() {
                public void onTaskDone(String responseData) {
                    // The reply is trimmed before comparison, so surrounding whitespace or a
                    // trailing newline still matches "Add" or "Remove", in any letter case.
                    String answer = responseData.trim();
                    if (answer.equalsIgnoreCase("Add")) {
                        Toast.makeText(ActivitySingleProduct.this.getApplicationContext(), "Added to favorite", Toast.LENGTH_SHORT).show();
                        ActivitySingleProduct.this.imgWishlist.setImageDrawable(ActivitySingleProduct.this.getApplicationContext().getResources().getDrawable(R.drawable.ic_favorite_fill));
                    } else if (answer.equalsIgnoreCase("Remove")) {
                        Toast.makeText(ActivitySingleProduct.this.getApplicationContext(), "Removed from favorite", Toast.LENGTH_SHORT).show();
                        ActivitySingleProduct.this.imgWishlist.setImageDrawable(ActivitySingleProduct.this.getApplicationContext().getResources().getDrawable(R.drawable.ic_favorite));
                    } else {
                        Toast.makeText(ActivitySingleProduct.this.getApplicationContext(), "else", Toast.LENGTH_SHORT).show();
                    }
                }

                public void onError() {
                    Toast.makeText(ActivitySingleProduct.this.getApplicationContext(), "Error!", Toast.LENGTH_SHORT).show();
                }
            }).execute();
        } catch (Exception ex) {
            Toast.makeText(getApplicationContext(), ex.getMessage(), Toast.LENGTH_SHORT).show();
            ex.printStackTrace();
        }
    }

    /**
     * parseResult3 opens the cart with REQUEST_FORM_DONE. When the cart returns RESULT_OK, this
     * screen passes RESULT_OK to its own caller and closes, so the whole chain unwinds together.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.REQUEST_FORM_DONE && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Downloads the image with Picasso and, once the bitmap arrives, shares it together with a
     * text summary built from the product fields set in parseResult2. If the download fails,
     * nothing is shared.
     */
    public void shareImage(String url) {
        Picasso.get().load(url).into(new Target() {
            public void onBitmapFailed(Exception e, Drawable drawable) {
            }

            public void onPrepareLoad(Drawable drawable) {
            }

            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                try {
                    // Saves the bitmap into the device's image store under the product name; the
                    // returned content URI becomes the shared stream.
                    String path = MediaStore.Images.Media.insertImage(ActivitySingleProduct.this.getContentResolver(), bitmap, "" + ActivitySingleProduct.this.productName, null);
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    Uri screenshotUri = Uri.parse(path);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "Found this cool deal! Check it out.\n *Product Name* : " + ActivitySingleProduct.this.productName + " \n*MRP* : " + ActivitySingleProduct.this.productMrp + "\n*Description* : " + ActivitySingleProduct.this.productDesc);
                    shareIntent.setType("text/html");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
                    // This second setType replaces "text/html", so the chooser lists apps that
                    // accept any type, which lets them take both the image and the text.
                    shareIntent.setType("*/*");
                    ActivitySingleProduct.this.startActivity(Intent.createChooser(shareIntent, "Share image via..."));
                } catch (Exception e) {
                    System.out.println(e);
                    Intent shareIntent2 = new Intent(Intent.ACTION_SEND);
                    shareIntent2.putExtra(Intent.EXTRA_TEXT, "Found this cool deal! Check it out.\n *Product Name* : " + ActivitySingleProduct.this.productName + " \n*MRP* : " + ActivitySingleProduct.this.productMrp + "\n*Description* : " + ActivitySingleProduct.this.productDesc);
                    shareIntent2.setType("text/html");
                    ActivitySingleProduct.this.startActivity(Intent.createChooser(shareIntent2, "Share product via..."));
                }
            }
        });
    }

    /**
     * Buy-now path. It sends the same add-to-checkout request with quantity 1 as AddToCart1, but
     * parseResult3 handles the reply and moves to the cart screen on success.
     */
    private void addOrder(String id) {
        try {
            // The blocking progress dialog is hidden in parseResult3 on a reply or in onError on
            // failure.
            this.customProgress.showProgress(this, getString(R.string.app_name), false);
            String FEED_URL = clsVariables.DomailUrl(getApplicationContext()) + "addcheckout.aspx?UserName=" + URLEncoder.encode(this.SharedPrefs.getString("Username", null), "UTF-8") + "&Password=" + URLEncoder.encode(this.SharedPrefs.getString("Password", null), "UTF-8") + "&Id=" + id + "&Qty=1";
            new WebService(this, FEED_URL, new OnTaskDoneListener() {
                public void onTaskDone(String responseData) {
                    ActivitySingleProduct.this.parseResult3(responseData);
                }

                public void onError() {
                    Toast.makeText(ActivitySingleProduct.this, "Error", Toast.LENGTH_SHORT).show();
                    ActivitySingleProduct.this.customProgress.hideProgress();
                }
            }).execute();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fetches the product's HTML description and renders it into htmlTextView. HtmlHttpImageGetter
     * loads any <img> sources over the network into that view.
     */
    private void htmlView(String id) {
        try {
            new WebService(this, clsVariables.DomailUrl(getApplicationContext()) + "productdetailwebview.aspx?Id=" + id, new OnTaskDoneListener() {
                public void onTaskDone(String responseData) {
                    ActivitySingleProduct.this.htmlTextView.setHtml(responseData, new HtmlHttpImageGetter(ActivitySingleProduct.this.htmlTextView));
                }

                public void onError() {
                    Toast.makeText(ActivitySingleProduct.this, "Error", Toast.LENGTH_SHORT).show();
                }
            }).execute();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Add-to-cart path, run from the delivery-date dialog. It uses the same endpoint and quantity
     * as addOrder, but parseResult4 keeps the user on this screen and relabels the button.
     */
    private void AddToCart1(String id) {
        try {
            this.customProgress.showProgress(this, getString(R.string.app_name), false);
            String FEED_URL = clsVariables.DomailUrl(getApplicationContext()) + "addcheckout.aspx?UserName=" + URLEncoder.encode(this.SharedPrefs.getString("Username", null), "UTF-8") + "&Password=" + URLEncoder.encode(this.SharedPrefs.getString("Password", null), "UTF-8") + "&Id=" + id + "&Qty=1";
            new WebService(this, FEED_URL, new OnTaskDoneListener() {
                public void onTaskDone(String responseData) {
                    ActivitySingleProduct.this.parseResult4(responseData);
                }

                public void onError() {
                    Toast.makeText(ActivitySingleProduct.this, "Error", Toast.LENGTH_SHORT).show();
                    ActivitySingleProduct.this.customProgress.hideProgress();
                }
            }).execute();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Main product request. Its reply drives parseResult2, which fills most of the screen and
     * starts the follow-up requests.
     */
    public void refreshData2(String id) {
        try {
            String FEED_URL = clsVariables.DomailUrl(getApplicationContext()) + "getsingleproduct.aspx?UserName=" + URLEncoder.encode(this.SharedPrefs.getString("Username", null), "UTF-8") + "&Password=" + URLEncoder.encode(this.SharedPrefs.getString("Password", null), "UTF-8") + "&Id=" + id;
            new WebService(this, FEED_URL, new OnTaskDoneListener() {
                public void onTaskDone(String responseData) {
                    ActivitySingleProduct.this.parseResult2(responseData);
                }

                public void onError() {
                    Toast.makeText(ActivitySingleProduct.this, "Error!!", Toast.LENGTH_SHORT).show();
                    // On failure, only the product spinner is hidden; the fields keep their layout
                    // defaults.
                    ActivitySingleProduct.this.pBar3.setVisibility(View.GONE);
                }
            }).execute();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reads every <Recharge> element from the product reply and pushes its fields into views and
     * preferences. With more than one element, each one repeats the work and the last one decides
     * what is shown.
     */
    private void parseResult2(String result) {
        System.out.println(result);
        // Hidden up front so the spinner goes away even when parsing throws.
        this.pBar3.setVisibility(View.GONE);
        try {
            // getBytes() uses the platform default charset, and the parser then decodes those
            // bytes using the XML declaration or its own default.
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new ByteArrayInputStream(result.getBytes())));
            doc.getDocumentElement().normalize();
            NodeList listOfPersons = doc.getElementsByTagName("Recharge");
            if (listOfPersons.getLength() > 0) {
                for (int s = 0; s < listOfPersons.getLength(); s++) {
                    Node firstPersonNode = listOfPersons.item(s);
                    if (firstPersonNode.getNodeType() == Node.ELEMENT_NODE) {
                        Element firstPersonElement = (Element) firstPersonNode;
                        // getValue throws when a tag is missing from the element. The catch at the
                        // end then stops processing, so a reply missing any of these tags leaves
                        // later fields and follow-up requests undone.
                        String Id = getValue("Id", firstPersonElement);
                        String PName = getValue("PName", firstPersonElement);
                        String mrp = getValue("MRP", firstPersonElement);
                        String Description = getValue("Description", firstPersonElement);
                        String Discount = getValue("Discount", firstPersonElement);
                        String WishList = getValue("WishList", firstPersonElement);
                        String Cart = getValue("Cart", firstPersonElement);
                        this.Delivereddate = getValue("Delivereddate", firstPersonElement);
                        this.SubcategoryId = getValue("SubcategoryId", firstPersonElement);
                        // The similar-products and reviews requests start only here, after the
                        // subcategory id is known. If the product reply fails, neither list loads.
                        getsimilarproduct(this.SubcategoryId);
                        getreviewproduct(this.ProductId1);
                        // The whole reply is cached, not just the slider part, and loadslider
                        // reads it back from preferences to find the <slider> elements.
                        this.images = result;
                        SharedPreferences.Editor editor = this.SharedPrefs.edit();
                        editor.putString("images", this.images);
                        editor.putString("images2", this.images2);
                        editor.putString("ColorId", Id);
                        // commit() is synchronous, so loadslider, called right after, reads the
                        // reply just stored.
                        editor.commit();
                        loadslider();
                        this.productName = PName;
                        this.productImage = this.images;
                        this.productId = Id;
                        // Prefixes the rupee sign, so an MRP of 499 is kept as "₹499" for sharing
                        // and shown the same way below.
                        this.productMrp = "₹" + mrp;
                        this.productDesc = Description;
                        // The web view loads the detail page for the intent's id, not for the Id
                        // tag in the reply. Its page-finished callback hides the shared progress
                        // bar.
                        this.webView.loadUrl(clsVariables.DomailUrl(getApplicationContext()) + "productdetailwebview.aspx?Id=" + this.ProductId1);
                        System.out.println(clsVariables.DomailUrl(getApplicationContext()) + "productdetailwebview.aspx?Id=" + this.ProductId1);
                        // Any value other than "true" (case-insensitive), including an empty tag,
                        // is treated as not in the cart.
                        if (Cart.equalsIgnoreCase("true")) {
                            this.AddToCart.setText("SHOP MORE");
                        } else {
                            this.AddToCart.setText("Add To Cart");
                        }
                        if (WishList.equalsIgnoreCase("true")) {
                            this.imgWishlist.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.ic_favorite_fill));
                        } else {
                            this.imgWishlist.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.ic_favorite));
                        }
                        // Name, price and description pass through Html.fromHtml, so markup in the
                        // reply is rendered and entities are decoded.
                        this.nameProduct.setText(Html.fromHtml(PName));
                        this.mrpProduct.setText(Html.fromHtml("₹" + mrp));
                        this.descProduct.setText(Html.fromHtml(Description));
                        // An empty Discount hides the label; the text is still set below, so the
                        // view holds "" while hidden.
                        if (Discount.equalsIgnoreCase("")) {
                            this.discountProduct.setVisibility(View.GONE);
                        } else {
                            this.discountProduct.setVisibility(View.VISIBLE);
                        }
                        this.discountProduct.setText(Html.fromHtml("" + Discount));
                    }
                }
                this.pBar3.setVisibility(View.GONE);
                return;
            }
            // Reached when the reply has no <Recharge> element; the screen keeps its layout
            // defaults.
            this.pBar3.setVisibility(View.GONE);
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * Handles the buy-now reply. Each <data> element carries a status and message, and "Success"
     * opens the cart screen for a result that onActivityResult then acts on.
     */
    private void parseResult3(String result) {
        System.out.println(result);
        this.customProgress.hideProgress();
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new ByteArrayInputStream(result.getBytes())));
            doc.getDocumentElement().normalize();
            // With several <data> elements, each one is handled in turn, so more than one success
            // would open the cart more than once.
            NodeList listOfPersons = doc.getElementsByTagName("data");
            if (listOfPersons.getLength() > 0) {
                int s = 0;
                while (s < listOfPersons.getLength()) {
                    Node firstPersonNode = listOfPersons.item(s);
                    if (firstPersonNode.getNodeType() == Node.ELEMENT_NODE) {
                        Element firstPersonElement = (Element) firstPersonNode;
                        String status = getValue("status", firstPersonElement);
                        String message = getValue("message", firstPersonElement);
                        if (status.equalsIgnoreCase("Success")) {
                            startActivityForResult(new Intent(this, ActivityCart.class), this.REQUEST_FORM_DONE);
                        } else {
                            Toast.makeText(this, "" + message, Toast.LENGTH_SHORT).show();
                        }
                    }
                    s++;
                }
                return;
            }
            // A parsable reply with no <data> element ends up here.
            Toast.makeText(this, "No record(s) found", Toast.LENGTH_LONG).show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Loads products from the same subcategory into a one-row horizontal list. SubcategoryId comes
     * from parseResult2, which is the only caller in this class.
     */
    public void getsimilarproduct(String id) {
        System.out.println("subcatid--" + id);
        // A new list on each call stops a repeated product reply from appending duplicates to the
        // old items.
        this.mGridData1 = new ArrayList<>();
        this.rvproduct = findViewById(R.id.rvproduct);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 1, GridLayoutManager.HORIZONTAL, false);
        this.rvproduct.setLayoutManager(layoutManager);
        this.rvproduct.setHasFixedSize(true);
        // progressBar is shared with the review, colour and size loaders and the web view, so
        // whichever finishes first hides it while others may still be running.
        this.progressBar.setVisibility(View.VISIBLE);
        try {
            String FEED_URL = clsVariables.DomailUrl(getApplicationContext()) + "getsimilarproducts.aspx?UserName=" + URLEncoder.encode(this.SharedPrefs.getString("Username", null), "UTF-8") + "&Password=" + URLEncoder.encode(this.SharedPrefs.getString("Password", null), "UTF-8") + "&SubcategoryId=" + id;
            new WebService(getApplicationContext(), FEED_URL, new OnTaskDoneListener() {
                public void onTaskDone(String responseData) {
                    // An empty reply is treated as "no similar products": the spinner is hidden
                    // and no adapter is set.
                    if (responseData.equalsIgnoreCase("")) {
                        ActivitySingleProduct.this.progressBar.setVisibility(View.GONE);
                    } else {
                        ActivitySingleProduct.this.parseResult(responseData);
                    }
                }

                public void onError() {
                    Toast.makeText(ActivitySingleProduct.this.getApplicationContext(), "Error!", Toast.LENGTH_SHORT).show();
                    ActivitySingleProduct.this.progressBar.setVisibility(View.GONE);
                }
            }).execute();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Turns each <Recharge> element into a GridItemCartProduct for the horizontal list. When there
     * are none, the reply is read as a status message.
     */
    private void parseResult(String result) {
        try {
            this.progressBar.setVisibility(View.GONE);
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new ByteArrayInputStream(result.getBytes())));
            doc.getDocumentElement().normalize();
            NodeList listOfPersons = doc.getElementsByTagName("Recharge");
            if (listOfPersons.getLength() > 0) {
                for (int s = 0; s < listOfPersons.getLength(); s++) {
                    Node firstPersonNode = listOfPersons.item(s);
                    if (firstPersonNode.getNodeType() == Node.ELEMENT_NODE) {
                        Element firstPersonElement = (Element) firstPersonNode;
                        String Id = getValue("Id", firstPersonElement);
                        String PName = getValue("PName", firstPersonElement);
                        String Image = getValue("Image", firstPersonElement);
                        String Amount = getValue("Amount", firstPersonElement);
                        String Discount = getValue("Discount", firstPersonElement);
                        GridItemCartProduct item = new GridItemCartProduct();
                        item.setId(Id);
                        item.setTitle(PName);
                        item.setImage(Image);
                        item.setPrice(Amount);
                        item.setDiscount(Discount);
                        // Items keep the document order of the reply, and the adapter is built
                        // once after the loop.
                        this.mGridData1.add(item);
                    }
                }
                ProductCartAdapter2 adapter = new ProductCartAdapter2(getApplicationContext(), this, this.mGridData1);
                this.rvproduct.setAdapter(adapter);
            } else if (result.contains("data")) {
                try {
                    Document doc2 = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new ByteArrayInputStream(result.getBytes())));
                    doc2.getDocumentElement().normalize();
                    NodeList listOfPersons2 = doc.getElementsByTagName("data");
                    if (listOfPersons2.getLength() > 0) {
                        Node firstPersonNode2 = listOfPersons2.item(0);
                        Element firstPersonElement2 = (Element) firstPersonNode2;
                        String strstatus = getValue("status", firstPersonElement2);
                        String strmessage = getValue("message", firstPersonElement2);
                        // Either status ends with the message shown in a dialog; "Failure" just
                        // returns right after showing it.
                        if (strstatus.equals("Failure")) {
                            showCustomDialog(strmessage);
                            return;
                        }
                        showCustomDialog(strmessage);
                    }
                } catch (Exception ex) {
                    // A second parse failure is shown to the user as a dialog with the exception
                    // message.
                    showCustomDialog(ex.getMessage());
                }
            }
        } catch (Exception ex2) {
            ex2.printStackTrace();
        }
    }

    /**
     * Loads the product's reviews into a vertical one-column list. The id passed is the intent's
     * product id, with ReqMode=0 in the request.
     */
    public void getreviewproduct(String id) {
        System.out.println("subcatid--" + id);
        // Reset on each call so a repeated load does not keep older reviews.
        this.mGridData4 = new ArrayList<>();
        this.rvproduct_review = findViewById(R.id.rvproduct_review);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 1, GridLayoutManager.VERTICAL, false);
        this.rvproduct_review.setLayoutManager(layoutManager);
        this.rvproduct_review.setHasFixedSize(true);
        this.progressBar.setVisibility(View.VISIBLE);
        try {
            String FEED_URL = clsVariables.DomailUrl(getApplicationContext()) + "getproductreview.aspx?UserName=" + URLEncoder.encode(this.SharedPrefs.getString("Username", null), "UTF-8") + "&Password=" + URLEncoder.encode(this.SharedPrefs.getString("Password", null), "UTF-8") + "&ProductId=" + id + "&ReqMode=0";
            new WebService(getApplicationContext(), FEED_URL, new OnTaskDoneListener() {
                public void onTaskDone(String responseData) {
                    // An empty reply leaves the review list without an adapter and only hides the
                    // spinner.
                    if (responseData.equalsIgnoreCase("")) {
                        ActivitySingleProduct.this.progressBar.setVisibility(View.GONE);
                    } else {
                        ActivitySingleProduct.this.reviewproduct(responseData);
                    }
                }

                public void onError() {
                    Toast.makeText(ActivitySingleProduct.this.getApplicationContext(), "Error!", Toast.LENGTH_SHORT).show();
                    ActivitySingleProduct.this.progressBar.setVisibility(View.GONE);
                }
            }).execute();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds at most four GridItemReview entries from the <Recharge> elements and shows the
     * see-more link when a fifth exists. A failure status hides the review list.
     */
    private void reviewproduct(String result) {
        try {
            this.progressBar.setVisibility(View.GONE);
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new ByteArrayInputStream(result.getBytes())));
            doc.getDocumentElement().normalize();
            NodeList listOfPersons = doc.getElementsByTagName("Recharge");
            if (listOfPersons.getLength() > 0) {
                for (int s = 0; s < listOfPersons.getLength(); s++) {
                    Node firstPersonNode = listOfPersons.item(s);
                    if (firstPersonNode.getNodeType() == Node.ELEMENT_NODE) {
                        // Only the first four reviews are listed here; the rest are behind "see more"
                        if (s == 4) {
                            this.see_more_view.setVisibility(View.VISIBLE);
                            break;
                        }
                        Element firstPersonElement = (Element) firstPersonNode;
                        String Id = getValue("Id", firstPersonElement);
                        String ProductId = getValue("ProductId", firstPersonElement);
                        String Description = getValue("Description", firstPersonElement);
                        String Rating = getValue("Rating", firstPersonElement);
                        String CustName = getValue("CustName", firstPersonElement);
                        String Image = getValue("Image", firstPersonElement);
                        String AddDate = getValue("AddDate", firstPersonElement);
                        GridItemReview item = new GridItemReview();
                        item.setId(Id);
                        item.setCustName(CustName);
                        item.setDate(AddDate);
                        item.setProductId(ProductId);
                        item.setDesc(Description);
                        item.setRating(Rating);
                        item.setImage(Image);
                        this.mGridData4.add(item);
                    }
                }
                // The adapter gets the application context for resources and this activity as a
                // second argument.
                ProductReviewAdapter adapter = new ProductReviewAdapter(getApplicationContext(), this, this.mGridData4);
                this.rvproduct_review.setAdapter(adapter);
            } else if (result.contains("data")) {
                try {
                    Document doc2 = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new ByteArrayInputStream(result.getBytes())));
                    doc2.getDocumentElement().normalize();
                    NodeList listOfPersons2 = doc.getElementsByTagName("data");
                    if (listOfPersons2.getLength() > 0) {
                        Node firstPersonNode2 = listOfPersons2.item(0);
                        Element firstPersonElement2 = (Element) firstPersonNode2;
                        String strstatus = getValue("status", firstPersonElement2);
                        String strmessage = getValue("message", firstPersonElement2);
                        // "Failure" hides the review list instead of showing a dialog; any other
                        // status shows the message.
                        if (strstatus.equals("Failure")) {
                            this.rvproduct_review.setVisibility(View.GONE);
                            return;
                        }
                        showCustomDialog(strmessage);
                    }
                } catch (Exception ex) {
                    showCustomDialog(ex.getMessage());
                }
            }
        } catch (Exception ex2) {
            ex2.printStackTrace();
        }
    }

    /**
     * Requests the same product reply as refreshData2 but reads only the <Colorslider> entries,
     * which fill a horizontal colour strip.
     */
    public void getcolorproduct(String id) {
        System.out.println("subcatid--" + id);
        // mGridData3 is shared with getsizeproduct. Each loader replaces it, and the parse methods
        // append to whatever list the field holds when the reply arrives.
        this.mGridData3 = new ArrayList<>();
        this.rvproduct2 = findViewById(R.id.rvproduct2);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.rvproduct2.setLayoutManager(layoutManager);
        this.rvproduct2.setHasFixedSize(true);
        this.progressBar.setVisibility(View.VISIBLE);
        try {
            String FEED_URL = clsVariables.DomailUrl(getApplicationContext()) + "getsingleproduct.aspx?UserName=" + URLEncoder.encode(this.SharedPrefs.getString("Username", null), "UTF-8") + "&Password=" + URLEncoder.encode(this.SharedPrefs.getString("Password", null), "UTF-8") + "&Id=" + id;
            new WebService(getApplicationContext(), FEED_URL, new OnTaskDoneListener() {
                public void onTaskDone(String responseData) {
                    // An empty reply leaves the strip without an adapter.
                    if (responseData.equalsIgnoreCase("")) {
                        ActivitySingleProduct.this.progressBar.setVisibility(View.GONE);
                    } else {
                        ActivitySingleProduct.this.colorproduct(responseData);
                    }
                }

                public void onError() {
                    Toast.makeText(ActivitySingleProduct.this.getApplicationContext(), "Error!", Toast.LENGTH_SHORT).show();
                    ActivitySingleProduct.this.progressBar.setVisibility(View.GONE);
                }
            }).execute();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds one GridItemCategory per colour entry and hides the strip when the reply has no
     * <Colorslider> element.
     */
    private void colorproduct(String result) {
        System.out.println("responsee--" + result);
        try {
            this.progressBar.setVisibility(View.GONE);
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new ByteArrayInputStream(result.getBytes())));
            doc.getDocumentElement().normalize();
            NodeList listOfPersons = doc.getElementsByTagName("Colorslider");
            if (listOfPersons.getLength() > 0) {
                for (int s = 0; s < listOfPersons.getLength(); s++) {
                    Node firstPersonNode = listOfPersons.item(s);
                    if (firstPersonNode.getNodeType() == Node.ELEMENT_NODE) {
                        Element firstPersonElement = (Element) firstPersonNode;
                        String Colorimage = getValue("Colorimage", firstPersonElement);
                        // Colorimage holds "<color>@@<colorId>"
                        if (Colorimage.contains("@@")) {
                            // For example, "Red@@12" splits into "Red" and "12". An entry ending
                            // in "@@" splits into a single part, so reading index 1 throws and the
                            // outer catch stops the rest of the loop, leaving the adapter unset.
                            String[] colorAndId = Colorimage.split("@@");
                            if (colorAndId[0] != null) {
                                GridItemCategory item = new GridItemCategory();
                                item.setColor(colorAndId[0]);
                                item.setColorId(colorAndId[1]);
                                this.mGridData3.add(item);
                            }
                        }
                    }
                }
                // Click handling is delegated through listener2 to the adapter.
                ViewPagerAdapterCategorycolor adapter = new ViewPagerAdapterCategorycolor(this, this.mGridData3, this.listener2);
                this.rvproduct2.setAdapter(adapter);
            } else {
                this.rvproduct2.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same request as getcolorproduct, but the reply is read for size entries shown in rvproduct3
     * under the size block.
     */
    public void getsizeproduct(String id) {
        System.out.println("subcatid--" + id);
        // Replaces the same list field the colour loader uses, as noted in getcolorproduct.
        this.mGridData3 = new ArrayList<>();
        this.rvproduct3 = findViewById(R.id.rvproduct3);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.rvproduct3.setLayoutManager(layoutManager);
        this.rvproduct3.setHasFixedSize(true);
        this.progressBar.setVisibility(View.VISIBLE);
        try {
            String FEED_URL = clsVariables.DomailUrl(getApplicationContext()) + "getsingleproduct.aspx?UserName=" + URLEncoder.encode(this.SharedPrefs.getString("Username", null), "UTF-8") + "&Password=" + URLEncoder.encode(this.SharedPrefs.getString("Password", null), "UTF-8") + "&Id=" + id;
            new WebService(getApplicationContext(), FEED_URL, new OnTaskDoneListener() {
                public void onTaskDone(String responseData) {
                    if (responseData.equalsIgnoreCase("")) {
                        ActivitySingleProduct.this.progressBar.setVisibility(View.GONE);
                    } else {
                        ActivitySingleProduct.this.sizeproduct(responseData);
                    }
                }

                public void onError() {
                    Toast.makeText(ActivitySingleProduct.this.getApplicationContext(), "Error!", Toast.LENGTH_SHORT).show();
                    ActivitySingleProduct.this.progressBar.setVisibility(View.GONE);
                }
            }).execute();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Each <Sizeslider> entry becomes a GridItemCategory with only its sizes text set. The size
     * block and list are shown when at least one exists and hidden otherwise.
     */
    private void sizeproduct(String result) {
        System.out.println("responsee--" + result);
        try {
            this.progressBar.setVisibility(View.GONE);
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new ByteArrayInputStream(result.getBytes())));
            doc.getDocumentElement().normalize();
            NodeList listOfPersons = doc.getElementsByTagName("Sizeslider");
            if (listOfPersons.getLength() > 0) {
                for (int s = 0; s < listOfPersons.getLength(); s++) {
                    Node firstPersonNode = listOfPersons.item(s);
                    if (firstPersonNode.getNodeType() == Node.ELEMENT_NODE) {
                        Element firstPersonElement = (Element) firstPersonNode;
                        String sizes = getValue("sizes", firstPersonElement);
                        GridItemCategory item = new GridItemCategory();
                        item.setSizes(sizes);
                        this.mGridData3.add(item);
                    }
                }
                // The list and its surrounding block are made visible together, because the layout
                // may start with both hidden.
                this.rvproduct3.setVisibility(View.VISIBLE);
                this.ll_size.setVisibility(View.VISIBLE);
                ViewPagerAdapterCategorysize adapter = new ViewPagerAdapterCategorysize(this, this.mGridData3, this.listener2);
                this.rvproduct3.setAdapter(adapter);
                return;
            }
            this.rvproduct3.setVisibility(View.GONE);
            this.ll_size.setVisibility(View.GONE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private String extractColorCode(String colorImageString) {
        String colorCode = "";
        try {
            String[] parts = colorImageString.split("@@");
            // With no '#', indexOf returns -1 and substring throws; the catch then leaves the
            // result as "". A null input also ends as "".
            colorCode = parts[0].substring(parts[0].indexOf("#"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return colorCode;
    }

    /**
     * Handles the add-to-cart reply. On "Success" it shows the floating confirmation and relabels
     * the button, so the next tap closes the screen instead of adding again.
     */
    private void parseResult4(String result) {
        System.out.println(result);
        this.customProgress.hideProgress();
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new ByteArrayInputStream(result.getBytes())));
            doc.getDocumentElement().normalize();
            NodeList listOfPersons = doc.getElementsByTagName("data");
            if (listOfPersons.getLength() > 0) {
                int s = 0;
                while (s < listOfPersons.getLength()) {
                    Node firstPersonNode = listOfPersons.item(s);
                    if (firstPersonNode.getNodeType() == Node.ELEMENT_NODE) {
                        Element firstPersonElement = (Element) firstPersonNode;
                        String status = getValue("status", firstPersonElement);
                        String message = getValue("message", firstPersonElement);
                        if (status.equalsIgnoreCase("Success")) {
                            // The confirmation uses the custom toast layout; a failure status
                            // shows the server's message in a long standard toast.
                            snackbar_toast_floating_image("Product added to cart successfully");
                            this.AddToCart.setText("SHOP MORE");
                        } else {
                            Toast.makeText(this, "" + message, Toast.LENGTH_LONG).show();
                        }
                    }
                    s++;
                }
                return;
            }
            // A parsable reply with no <data> element gives this toast, while a parse error only
            // logs.
            Toast.makeText(this, "No record(s) found", Toast.LENGTH_LONG).show();
        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println(ex);
        }
    }

    /**
     * Returns the text of the first descendant element named tag, or "" when that element has no
     * children. If no such element exists, item(0) is null and the call throws, so callers must
     * catch or have every tag present.
     */
    private static String getValue(String tag, Element element) {
        // getElementsByTagName searches all depths in document order, so a nested element with the
        // same name that comes earlier would be picked first.
        NodeList nodeList = element.getElementsByTagName(tag).item(0).getChildNodes();
        // Only the first child node is read. Callers normalize the document first, which merges
        // neighbouring text nodes, so plain text arrives as one node.
        Node node = nodeList.item(0);
        String value = "";
        if (node != null) {
            value = nodeList.item(0).getNodeValue();
        }
        return value;
    }

    /**
     * Shows a message in the shared my_dialog layout. The content view is passed as parent only to
     * resolve layout parameters; attachToRoot is false, and the dialog owns the view.
     */
    private void showCustomDialog(String messagetxt) {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.my_dialog, findViewById(android.R.id.content), false);
        ((TextView) dialogView.findViewById(R.id.tvDialogText)).setText(messagetxt);
        Button buttonOk = dialogView.findViewById(R.id.buttonOk);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        this.alertDialog2 = builder.create();
        this.alertDialog2.show();
        // The OK handler goes through the alertDialog2 field, so it closes the dialog most
        // recently stored there.
        buttonOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ActivitySingleProduct.this.alertDialog2.dismiss();
            }
        });
    }

    /**
     * Confirmation before adding to the cart. It shows the delivery date, and pressing OK both
     * dismisses the dialog and sends the add-to-cart request.
     */
    private void showCustomDialog2(String messagetxt) {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.my_dialog, findViewById(android.R.id.content), false);
        ((TextView) dialogView.findViewById(R.id.tvDialogText)).setText("Delivered Date--" + messagetxt);
        Button buttonOk = dialogView.findViewById(R.id.buttonOk);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        this.alertDialog2 = builder.create();
        this.alertDialog2.show();
        buttonOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ActivitySingleProduct.this.alertDialog2.dismiss();
                // There is no cancel listener, so closing the dialog with back or an outside tap
                // leaves the cart unchanged; only OK sends the request.
                ActivitySingleProduct.this.AddToCart1(ActivitySingleProduct.this.ProductId1);
            }
        });
    }

    /**
     * Shows a long toast with a custom layout at the bottom centre. The separator and undo parts
     * of that layout are hidden, leaving only the title.
     */
    public void snackbar_toast_floating_image(String title) {
        Toast toast = new Toast(this);
        View layout = LayoutInflater.from(this).inflate(R.layout.snackbar_toast_floating_image, null);
        ((TextView) layout.findViewById(R.id.title1)).setText(title);
        layout.findViewById(R.id.separator).setVisibility(View.GONE);
        layout.findViewById(R.id.tv_undo).setVisibility(View.GONE);
        toast.setView(layout);
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the base call has started finishing the activity, so the custom animation
        // applies to the transition away from this screen.
        maes.tech.intentanim.CustomIntent.customType(this, "right-to-left");
    }

    /**
     * Shadows the platform class of the same name, which is why onCreate's "new WebViewClient()"
     * creates this one.
     */
    public class WebViewClient extends android.webkit.WebViewClient {
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        /**
         * Loads every clicked link in the same web view and returns true to mark it handled, so no
         * external browser opens.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hides the progress bar shared with the list loaders; the first page finish hides it
            // even if those requests are still running.
            ActivitySingleProduct.this.progressBar.setVisibility(View.GONE);
        }
    }
}
