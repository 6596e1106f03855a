/*
 * Shows the signed-in user's shopping cart, its server-computed total and delivery address, plus a
 * bottom sheet that sums up the order before moving on to payment. Each screen section is filled
 * by a pair of methods. One builds a query URL from the stored Username and Password and starts a
 * WebService request. Its callback parses the XML reply and updates views. The main screen uses
 * getCartProduct, CartTotal and getDeliveryAddress, and the sheet uses the parallel
 * getCartProduct2, CartTotal2 and getDeliveryAddress2, but both paths share mGridData1, Subtotal
 * and the address fields, so whichever reply arrives last decides their values.
 */
package com.mobile.androidapprecharge.shopping;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.mobile.androidapprecharge.CustomProgress;
import com.mobile.androidapprecharge.OnTaskDoneListener;
import com.mobile.androidapprecharge.R;
import com.mobile.androidapprecharge.RecyclerViewClickListener;
import com.mobile.androidapprecharge.WebService;
import com.mobile.androidapprecharge.clsVariables;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Timer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Keeps its view references in fields so network callbacks can reach them after a request returns.
 * Main-screen fields are bound in onCreateView. Fields ending in 2 or _3 are bound in
 * getPlaceOrderBottom, so they stay null until the sheet has been opened once.
 */
public class FragmentShoppingCart extends Fragment {

    View rootView;
    RadioButton radio_button_1,radio_button_2,radio_button_3;
    ProgressBar progressBar;
    CustomProgress customProgress;
    SharedPreferences SharedPrefs;
    RecyclerView gridviewCat,gridviewCat2;
    LinearLayout llAddress,llAddress2;
    LinearLayout ll_bottom,ll_empty,tlAddress,ll_bottom2,ll_empty2,tlAddress2;
    LinearLayout ll_payment;
    TextView tvTotalPrice,tvTotalPrice2,tvTotalPrice_3;
    TextView total_item,total_item2,total_item_3,etAddress,etAddress2;
    TextView imgEdit,imgEdit2;
    CardView bttnPlace;
    AppCompatButton bttnplaceorder,bttnPlace2;
    Button bttnShopMore,bttnShopMore2;
    /**
     * Raw subtotal text from the last successful cart-total reply; it is shown with a rupee prefix
     * and forwarded unchanged to the payment screen, and is null until such a reply arrives.
     */
    String Subtotal;
    Button bttnAddAddress,bttnAddAddress2;
    /**
     * Drives the ten-second cart refresh; it is created in onCreateView on the main thread, so the
     * runnables it runs may touch views directly.
     */
    private Handler handler;
    AlertDialog alertDialog2;
    /**
     * Default transaction type; purchaseOrder takes a parameter with the same name, which hides
     * this field inside that method.
     */
    String wallettype="Main";
    RadioGroup radioGroup;
    /**
     * Cart lines from the most recent fetch; each fetch and parse assigns a new list instead of
     * clearing the old one, and the item-count labels show this list's size.
     */
    private ArrayList<GridItemCartProduct> mGridData1;
    RecyclerViewClickListener listener1;
    /**
     * Empty until a successful address reply sets it; the sheet's place-order button treats an
     * empty value as meaning no address is on file.
     */
    String Pincode ="";
    /**
     * Address parts sent as extras to ActivityAddAddress so that screen opens prefilled; they
     * start empty, so empty extras are sent when no address has loaded.
     */
    String HouseNo ="",Area ="",City ="",State ="",LandMark ="";
    String CName ="",Mobile ="",Mobile2=""; Timer t;

    /**
     * Runs on every start, so returning from the add-address or payment screens reloads the cart
     * and both address displays. Posting to gridviewCat defers the calls until the view's message
     * queue runs them, by which time onCreateView has bound every main-screen field. The try
     * covers only exceptions thrown while the requests start, not those in their later callbacks.
     */
    public void onStart() {
        super.onStart();
        gridviewCat.post(new Runnable() {
            public void run() {
                try{
                    getCartProduct();
                    getDeliveryAddress();
                    // Its reply writes into sheet views; before the sheet has opened those fields
                    // are null, so parseResult7 ends in its catch after it has already set the
                    // shared address fields.
                    getDeliveryAddress2();
                }catch (Exception e){ e.printStackTrace(); }
            }
        });

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only binds views and listeners; no data is requested here, because onStart starts the
        // first requests.
        rootView = inflater.inflate(R.layout.fragment_shopping_cart, container, false);
        // The Username and Password read from MyPrefs are sent with every request below.
        SharedPrefs=this.getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
           customProgress = CustomProgress.getInstance();
        progressBar =  rootView.findViewById(R.id.progressBar);
        ll_bottom = rootView.findViewById(R.id.ll_bottom);
        tvTotalPrice = rootView.findViewById(R.id.tvTotalPrice);
        total_item = rootView.findViewById(R.id.total_item);
        bttnPlace = rootView.findViewById(R.id.bttnPlace);
        bttnplaceorder = rootView.findViewById(R.id.placeorder);
        ll_empty =  rootView.findViewById(R.id.ll_empty);
        tlAddress = rootView.findViewById(R.id.tlAddress);
        bttnAddAddress= rootView.findViewById(R.id.bttnAddAddress);
        llAddress = rootView.findViewById(R.id.llAddress);
        etAddress = rootView.findViewById(R.id.etAddress);
        imgEdit = rootView.findViewById(R.id.imgEdit);
        ll_payment = rootView.findViewById(R.id.ll_payment);
        radioGroup =  rootView.findViewById(R.id.radioGroup);
        radio_button_1 = rootView.findViewById(R.id.radio_button_1);
        radio_button_2 = rootView.findViewById(R.id.radio_button_2);
        radio_button_3 = rootView.findViewById(R.id.radio_button_3);
        gridviewCat = rootView.findViewById(R.id.gridviewCat);
        // The add button and the edit link open the same ActivityAddAddress with the current
        // address parts, so adding a new address and editing one share a single screen.
        bttnAddAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i    =   new Intent(getActivity(), ActivityAddAddress.class);
                i.putExtra("Pincode", Pincode);
                i.putExtra("HouseNo", HouseNo);
                i.putExtra("Area", Area);
                i.putExtra("City", City);
                i.putExtra("State", State);
                i.putExtra("LandMark", LandMark);
                i.putExtra("CName", CName);
                i.putExtra("Mobile", Mobile);
                i.putExtra("Mobile2", Mobile2);
                startActivity(i);
            }
        });

        imgEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i    =   new Intent(getActivity(), ActivityAddAddress.class);
                i.putExtra("Pincode", Pincode);
                i.putExtra("HouseNo", HouseNo);
                i.putExtra("Area", Area);
                i.putExtra("City", City);
                i.putExtra("State", State);
                i.putExtra("LandMark", LandMark);
                i.putExtra("CName", CName);
                i.putExtra("Mobile", Mobile);
                i.putExtra("Mobile2", Mobile2);
                startActivity(i);
            }
        });

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {

            }
        });
        // Placing an order from the main screen only opens the summary sheet; payment starts from
        // the sheet's own button.
        bttnplaceorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPlaceOrderBottom();
            }
        });
        handler = new Handler();
        // Posts itself again after each run, which reloads the cart every 10000 ms (ten seconds)
        // for as long as the view lives; each reload also requests a fresh total once its list has
        // parsed.
        Runnable refreshRunnable = new Runnable() {
            @Override
            public void run() {
                getCartProduct();
                handler.postDelayed(this, 10000);
            }
        };
        // Schedule the initial refresh
        handler.postDelayed(refreshRunnable, 10000);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the pending refresh runnable. Without this, the loop would keep calling
        // getCartProduct against views that no longer exist after the view is destroyed.
        handler.removeCallbacksAndMessages(null);
    }


    /**
     * Builds a fresh bottom sheet on each call and rebinds every sheet field to the new views, so
     * replies from earlier opens write into the latest sheet. The three requests start before the
     * sheet is shown, and their replies fill the list, total and address as they arrive.
     */
    public void getPlaceOrderBottom(){
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getActivity(), R.style.BottomSheetDialogTheme);
        View bottomSheetView = LayoutInflater.from(getActivity()).inflate(R.layout.bottom_forgot_layout, getActivity().findViewById(R.id.parent_layout));

        etAddress2 = bottomSheetView.findViewById(R.id.etAddress);
        imgEdit2 = bottomSheetView.findViewById(R.id.imgEdit);
        total_item2 = bottomSheetView.findViewById(R.id.total_item2);
        tvTotalPrice2 = bottomSheetView.findViewById(R.id.tvTotalPrice2);
        gridviewCat2 = bottomSheetView.findViewById(R.id.gridviewCat2);
        total_item_3 = bottomSheetView.findViewById(R.id.total_item_3);
        tvTotalPrice_3 = bottomSheetView.findViewById(R.id.tvTotalPrice_3);
        tlAddress2 = bottomSheetView.findViewById(R.id.tlAddress);
        ll_bottom2 = bottomSheetView.findViewById(R.id.ll_bottom);
        ll_empty2 = bottomSheetView.findViewById(R.id.ll_empty);
        bttnPlace2 = bottomSheetView.findViewById(R.id.bttnPlace);


        bttnShopMore2 = bottomSheetView.findViewById(R.id.bttnShopMore);
        bttnAddAddress2 = bottomSheetView.findViewById(R.id.bttnAddAddress);
        llAddress2 = bottomSheetView.findViewById(R.id.llAddress);
        getDeliveryAddress2();
        getCartProduct2();
        // Runs alongside getCartProduct2, which has just replaced mGridData1 with an empty list.
        // The counts this request writes therefore depend on whether the list reply was parsed
        // first. parseResult5 calls CartTotal2 again after parsing, which brings the counts back
        // in line with the list.
        CartTotal2();
        t = new java.util.Timer();
        // Leaves the cart by finishing the host activity and opening the shopping home screen.
        bttnShopMore2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                getActivity().finish();
                Intent i = new Intent(getActivity(), ActivityMainShopping.class);
                startActivity(i);
            }
        });
        bttnPlace2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pincode is non-empty only after a successful address reply, so it serves as the
                // check that an address exists; Subtotal may still be null if no total has arrived
                // yet.
                if(Pincode.equalsIgnoreCase("")){
                    Toast.makeText(getActivity(),"Please Add Address",Toast.LENGTH_SHORT).show();
                }else{
                    Intent i = new Intent(getActivity(), Activitypaymentmethod.class);
                    i.putExtra("Subtotal", Subtotal);
                    startActivity(i);
                }
            }
        });
        // Same prefilled add-address launch as on the main screen, so edits made from the sheet
        // use the same shared fields.
        bttnAddAddress2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i    =   new Intent(getActivity(), ActivityAddAddress.class);
                i.putExtra("Pincode", Pincode);
                i.putExtra("HouseNo", HouseNo);
                i.putExtra("Area", Area);
                i.putExtra("City", City);
                i.putExtra("State", State);
                i.putExtra("LandMark", LandMark);
                i.putExtra("CName", CName);
                i.putExtra("Mobile", Mobile);
                i.putExtra("Mobile2", Mobile2);
                startActivity(i);
            }
        });
        imgEdit2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i    =   new Intent(getActivity(), ActivityAddAddress.class);
                i.putExtra("Pincode", Pincode);
                i.putExtra("HouseNo", HouseNo);
                i.putExtra("Area", Area);
                i.putExtra("City", City);
                i.putExtra("State", State);
                i.putExtra("LandMark", LandMark);
                i.putExtra("CName", CName);
                i.putExtra("Mobile", Mobile);
                i.putExtra("Mobile2", Mobile2);
                startActivity(i);
            }
        });
        // The inflated layout is set as the dialog's content before show, so the sheet opens with
        // these bound views.
        bottomSheetDialog.setContentView(bottomSheetView);
        bottomSheetDialog.show();
    }
    /**
     * Asks the server to place the order, paying with the given transaction type, and passes the
     * reply to parseResultPlaceOrder. Any exception while building the URL or starting the request
     * is swallowed, so the progress bar never appears and nothing else happens.
     */
    private void purchaseOrder(String wallettype){
        try{
            // The credentials are URL-encoded, but wallettype is appended as given.
            String myurl=clsVariables.DomailUrl(getContext()) + "Placeorder.aspx?UserName="+ URLEncoder.encode(SharedPrefs.getString("Username",null),"UTF-8")+"&Password="+URLEncoder.encode(SharedPrefs.getString("Password",null),"UTF-8")+"&Transtype="+wallettype;
            progressBar.setVisibility(View.VISIBLE);
            new WebService(getContext(), myurl, new OnTaskDoneListener() {
                @Override
                public void onTaskDone(String responseData) {
                    parseResultPlaceOrder(responseData);
                }
                @Override
                public void onError() {
                    Toast.makeText(getActivity(), "Error!", Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.GONE);
                }
            }).execute();

        }catch(Exception e1){}

    }
    /**
     * Hides the progress bar first so it clears even when parsing fails. Reads the first data
     * element. A status of Success in any letter case shows the server message in a green toast
     * and switches the main screen to its empty-cart layout. Any other status shows the message in
     * a dialog, and a reply with no data element changes nothing more.
     */
    private void parseResultPlaceOrder(String result) {
        System.out.println(result);
        progressBar.setVisibility(View.GONE);
        Document doc;
        try {
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            // The reply string is turned back into bytes and parsed as a whole XML document;
            // malformed text throws and lands in the catch below.
            doc = builder.parse(new InputSource(new ByteArrayInputStream(result.getBytes())));
            // Normalizing merges adjacent text nodes, so getValue, which reads only the first
            // child, gets the full text of each tag.
            doc.getDocumentElement().normalize();
            NodeList listOfPersons = doc.getElementsByTagName("data");
            if (listOfPersons.getLength() > 0) {
                Node firstPersonNode = listOfPersons.item(0);
                Element firstPersonElement = (Element) firstPersonNode;
                String strstatus = getValue("status", firstPersonElement);
                String strmessage = getValue("message", firstPersonElement);
                if (strstatus.equalsIgnoreCase("Success")){
                    snackbar_toast_floating_image(strmessage);
                    EmptyCart();
                }else{
                   showCustomDialog(strmessage);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reloads the main cart list. It starts from an empty mGridData1, gives gridviewCat a
     * one-column vertical grid, shows the progress bar and requests getCartItem. An empty reply
     * means an empty cart and switches to the empty layout here, while any other reply goes to
     * parseResult. Because onStart and the ten-second refresh both call it, the layout manager is
     * replaced on every call.
     */
    public void getCartProduct()
    {

        mGridData1 = new ArrayList<>();
        // A GridLayoutManager with a span count of 1 lays the items out as a single vertical
        // column.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
        gridviewCat.setLayoutManager(mLayoutManager);
        gridviewCat.setHasFixedSize(false);
        progressBar.setVisibility(View.VISIBLE);
        String FEED_URL = null;
        try {
            // The stored credentials are URL-encoded into the query, so for example a password a&b
            // is sent as a%26b and cannot split the query. A missing preference makes encode
            // throw, and the catch below absorbs that before any request starts.
            FEED_URL = clsVariables.DomailUrl(getContext()) + "getCartItem.aspx?UserName="+ URLEncoder.encode(SharedPrefs.getString("Username",null),"UTF-8")+"&Password="+ URLEncoder.encode(SharedPrefs.getString("Password",null),"UTF-8");
            new WebService(getActivity(), FEED_URL, new OnTaskDoneListener() {
                @Override
                public void onTaskDone(String responseData) {
                    // This branch must hide the progress bar itself, because parseResult, which
                    // normally hides it, is skipped.
                    if(responseData.equalsIgnoreCase("")){
                             ll_empty.setVisibility(View.VISIBLE);
                             tlAddress.setVisibility(View.GONE);
                             progressBar.setVisibility(View.GONE);
                             gridviewCat.setVisibility(View.GONE);
                             ll_bottom.setVisibility(View.GONE);
                    }
                    else{
                        parseResult(responseData);
                    }

                }
                @Override
                public void onError() {
                    // On a network error the current list and layout stay as they were; only the
                    // progress bar is cleared.
                    Toast.makeText(getActivity(), "Error!", Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.GONE);
                }
            }).execute();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Turns each Recharge element into a GridItemCartProduct, shows the list through a new
     * ProductCartAdapter, then requests the total so the item count matches the list just built.
     * With no Recharge elements it looks for a data status element instead: Failure, matched in
     * exact case, means an empty cart, and any other status shows the server message.
     */
    private void parseResult(String result) {

        try{
            // Replaces the list so lines from an earlier reply never mix with this one.
            mGridData1 = new ArrayList<>();
            progressBar.setVisibility(View.GONE);
            Document doc;
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            doc = builder.parse(new InputSource(new ByteArrayInputStream(result.getBytes())));
            doc.getDocumentElement().normalize();
            // Each Recharge element is one cart line, holding the child tags read below.
            NodeList listOfPersons      = doc.getElementsByTagName("Recharge");
            if(listOfPersons.getLength() > 0){
                for (int s = 0;s < listOfPersons.getLength() ;s++ ) {
                    Node firstPersonNode = listOfPersons.item(s);
                    if (firstPersonNode.getNodeType() == Node.ELEMENT_NODE) {
                        Element firstPersonElement = (Element) firstPersonNode;
                        String id = getValue("Id", firstPersonElement);

                        String PName = getValue("PName", firstPersonElement);

                        String SubcategoryId = getValue("SubcategoryId", firstPersonElement);
                        String Image = getValue("Image", firstPersonElement);

                        String MRP = getValue("MRP", firstPersonElement);
                        String Amount = getValue("Amount", firstPersonElement);
                        String Qty = getValue("Qty", firstPersonElement);

                        String Discount = getValue("Discount", firstPersonElement);
                        String DeliveryCharge = getValue("DeliveryCharge", firstPersonElement);

                        GridItemCartProduct item = new GridItemCartProduct();
                        item.setId(id);
                        item.setSubcategoryid(SubcategoryId);
                        item.setTitle(PName);
                        item.setImage(Image);
                        // Amount goes to price and MRP to maxprice, both kept as the server's
                        // text.
                        item.setPrice(Amount);
                        item.setMaxprice(MRP);
                        // Qty must be an integer string. A value such as 2.0 or an empty tag
                        // throws NumberFormatException, which drops to the outer catch and leaves
                        // the previous adapter on screen.
                        item.setQty(Integer.parseInt(Qty));
                        // Prefixing "" makes the value a String even if getValue returned null, in
                        // which case it reads as the text null.
                        item.setDeliveryCharge(""+DeliveryCharge);
                        item.setDiscount(""+Discount);
                        mGridData1.add(item);
                    }
                }
                ll_empty.setVisibility(View.GONE);
                gridviewCat.setVisibility(View.VISIBLE);
                ll_bottom.setVisibility(View.VISIBLE);
                // Requested only after the loop so parseResult4 reads the full list size; for
                // example, three Recharge elements give "3 items".
                CartTotal();
                // The adapter receives this fragment together with the list, and a new adapter is
                // built on every refresh.
                ProductCartAdapter adapter = new ProductCartAdapter(getActivity(),this,mGridData1);
                gridviewCat.setAdapter(adapter);
            }else{
             // The substring check skips a second parse when the reply cannot hold a status
             // element.
             if(result.contains("data")){
                 try {
                     Document doc1;
                     DocumentBuilder builder1 = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                     doc1 = builder1.parse(new InputSource(new ByteArrayInputStream(result.getBytes())));
                     doc1.getDocumentElement().normalize();
                     // The status element is read from doc, the document already parsed above from
                     // the same reply.
                     NodeList listOfPersons1 = doc.getElementsByTagName("data");
                     if (listOfPersons1.getLength() > 0) {
                         Node firstPersonNode = listOfPersons1.item(0);
                         Element firstPersonElement = (Element) firstPersonNode;
                         String strstatus = getValue("status", firstPersonElement);
                         String strmessage = getValue("message", firstPersonElement);
                         // Compared case-sensitively, unlike the place-order status, so a status
                         // of failure in lower case reaches the dialog branch.
                         if(strstatus.equals("Failure")){
                             ll_empty.setVisibility(View.VISIBLE);
                             gridviewCat.setVisibility(View.GONE);
                             ll_bottom.setVisibility(View.GONE);
                         }else{
                             showCustomDialog(strmessage);
                         }
                     }
                 } catch (Exception ex) {
                     // If parsing fails here, the exception message is shown to the user in the
                     // dialog.
                     showCustomDialog(ex.getMessage());
                 }
             }
            }

        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Sends the same request as getCartProduct, but its reply fills the sheet's list through
     * parseResult5. It needs gridviewCat2, so it works only after getPlaceOrderBottom has inflated
     * the sheet. It shares mGridData1 with the main list, so whichever parse finishes last owns
     * that list.
     */
    public void getCartProduct2()
    {

        mGridData1 = new ArrayList<>();
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
        gridviewCat2.setLayoutManager(mLayoutManager);
        gridviewCat2.setHasFixedSize(false);
        progressBar.setVisibility(View.VISIBLE);
        String FEED_URL = null;
        try {
            FEED_URL = clsVariables.DomailUrl(getContext()) + "getCartItem.aspx?UserName="+ URLEncoder.encode(SharedPrefs.getString("Username",null),"UTF-8")+"&Password="+ URLEncoder.encode(SharedPrefs.getString("Password",null),"UTF-8");
            new WebService(getActivity(), FEED_URL, new OnTaskDoneListener() {
                @Override
                public void onTaskDone(String responseData) {
                    // An empty reply shows the sheet's empty layout and hides its address block
                    // and bottom bar.
                    if(responseData.equalsIgnoreCase("")){
                        progressBar.setVisibility(View.GONE);
                        gridviewCat2.setVisibility(View.GONE);
                        ll_empty2.setVisibility(View.VISIBLE);
                        tlAddress2.setVisibility(View.GONE);
                        ll_bottom2.setVisibility(View.GONE);
                    }
                    else{
                        parseResult5(responseData);
                    }

                }
                @Override
                public void onError() {
                    Toast.makeText(getActivity(), "Error!", Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.GONE);
                }
            }).execute();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Parses the same cart XML as parseResult, but shows it in the sheet with ProductCartAdapter3
     * and reveals the sheet's address block. The sheet's bottom bar is left to parseResult6, which
     * shows it only when the total reply succeeds.
     */
    public void parseResult5(String result) {

        try{
            mGridData1 = new ArrayList<>();
            progressBar.setVisibility(View.GONE);
            Document doc;
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            doc = builder.parse(new InputSource(new ByteArrayInputStream(result.getBytes())));
            doc.getDocumentElement().normalize();
            NodeList listOfPersons      = doc.getElementsByTagName("Recharge");
            if(listOfPersons.getLength() > 0){
                for (int s = 0;s < listOfPersons.getLength() ;s++ ) {
                    Node firstPersonNode = listOfPersons.item(s);
                    if (firstPersonNode.getNodeType() == Node.ELEMENT_NODE) {
                        Element firstPersonElement = (Element) firstPersonNode;
                        String id = getValue("Id", firstPersonElement);

                        String PName = getValue("PName", firstPersonElement);

                        String SubcategoryId = getValue("SubcategoryId", firstPersonElement);
                        String Image = getValue("Image", firstPersonElement);

                        String MRP = getValue("MRP", firstPersonElement);
                        String Amount = getValue("Amount", firstPersonElement);
                        String Qty = getValue("Qty", firstPersonElement);

                        String Discount = getValue("Discount", firstPersonElement);
                        String DeliveryCharge = getValue("DeliveryCharge", firstPersonElement);

                        GridItemCartProduct item = new GridItemCartProduct();
                        item.setId(id);
                        item.setSubcategoryid(SubcategoryId);
                        item.setTitle(PName);
                        item.setImage(Image);
                        item.setPrice(Amount);
                        item.setMaxprice(MRP);
                        item.setQty(Integer.parseInt(Qty));
                        item.setDeliveryCharge(""+DeliveryCharge);
                        item.setDiscount(""+Discount);
                        mGridData1.add(item);
                    }
                }
                ll_empty2.setVisibility(View.GONE);
                gridviewCat2.setVisibility(View.VISIBLE);
                tlAddress2.setVisibility(View.VISIBLE);
                // Requests the total again now that mGridData1 holds the parsed lines, so both of
                // the sheet's count labels match the list shown.
                CartTotal2();

                ProductCartAdapter3 adapter = new ProductCartAdapter3(getActivity(),this,mGridData1);
                gridviewCat2.setAdapter(adapter);
            }else{
                if(result.contains("data")){
                    try {
                        Document doc1;
                        DocumentBuilder builder1 = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                        doc1 = builder1.parse(new InputSource(new ByteArrayInputStream(result.getBytes())));
                        doc1.getDocumentElement().normalize();
                        NodeList listOfPersons1 = doc.getElementsByTagName("data");
                        if (listOfPersons1.getLength() > 0) {
                            Node firstPersonNode = listOfPersons1.item(0);
                            Element firstPersonElement = (Element) firstPersonNode;
                            String strstatus = getValue("status", firstPersonElement);
                            String strmessage = getValue("message", firstPersonElement);
                            // A Failure status shows the sheet's empty layout, but leaves the
                            // visibility of its list, address and bottom bar unchanged.
                            if(strstatus.equals("Failure")){
                                ll_empty2.setVisibility(View.VISIBLE);
                            }else{
                                showCustomDialog(strmessage);
                            }
                        }
                    } catch (Exception ex) {
                        showCustomDialog(ex.getMessage());
                    }
                }
            }

        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Fetches the subtotal for the main screen; the amount is computed on the server and never
     * summed on the device. parseResult4 handles the reply.
     */
    public void CartTotal() {
        try {
            String FEED_URL = clsVariables.DomailUrl(getContext()) + "getCartTotal.aspx?UserName=" + URLEncoder.encode(SharedPrefs.getString("Username", null), "UTF-8") + "&Password=" + URLEncoder.encode(SharedPrefs.getString("Password", null), "UTF-8");
            new WebService(getContext(), FEED_URL, new OnTaskDoneListener() {
                @Override
                public void onTaskDone(String responseData) {
                    parseResult4(responseData);
                }
                @Override
                public void onError() {
                    // On a network failure the previously shown total stays on screen.
                    Toast.makeText(getActivity(),"Cart total not found", Toast.LENGTH_SHORT).show();
                }
            }).execute();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * On a Success status, matched in exact case, it stores Subtotal and writes it with a rupee
     * sign, so a Subtotal of 450.00 shows as "₹ 450.00". It also writes the size of mGridData1 as
     * the item count. Any other status shows the server message in a dialog, and any parse or view
     * error ends in the same toast as a network error.
     */
    private void parseResult4(String result) {
        System.out.println(result);
        Document doc;
        try {
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            doc = builder.parse(new InputSource(new ByteArrayInputStream(result.getBytes())));
            doc.getDocumentElement().normalize();
            NodeList listOfPersons = doc.getElementsByTagName("data");

            if (listOfPersons.getLength() > 0) {
                Node firstPersonNode = listOfPersons.item(0);
                Element firstPersonElement = (Element) firstPersonNode;
                String strstatus = getValue("status", firstPersonElement);
                String strmessage = getValue("message", firstPersonElement);
                if (strstatus.equals("Success")) {
                    Subtotal = getValue("Subtotal", firstPersonElement);
                    tvTotalPrice.setText("₹ " + Subtotal);
                    // Counts cart lines, not units: two lines with Qty 3 and 1 show "2 items".
                    total_item.setText(mGridData1.size() + " items");
                }else{
                    showCustomDialog(strmessage);
                }
            }
        } catch (Exception e) {
            Toast.makeText(getActivity(),"Cart total not found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the same subtotal request as CartTotal, feeding the sheet's two price labels through
     * parseResult6.
     */
    public void CartTotal2() {
        try {
            String FEED_URL = clsVariables.DomailUrl(getContext()) + "getCartTotal.aspx?UserName=" + URLEncoder.encode(SharedPrefs.getString("Username", null), "UTF-8") + "&Password=" + URLEncoder.encode(SharedPrefs.getString("Password", null), "UTF-8");
            new WebService(getContext(), FEED_URL, new OnTaskDoneListener() {
                @Override
                public void onTaskDone(String responseData) {
                    parseResult6(responseData);
                }
                @Override
                public void onError() {
                    Toast.makeText(getActivity(),"Cart total not found", Toast.LENGTH_SHORT).show();
                }
            }).execute();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * On Success it stores Subtotal, which the sheet's place-order button later forwards, shows
     * the sheet's bottom bar and fills both price labels and both count labels. With 2 lines and a
     * Subtotal of 120 they read "₹ 120", "2 items" and " Order Summary  (2  items ) ". Any other
     * status hides the bottom bar instead of showing a dialog.
     */
    private void parseResult6(String result) {
        System.out.println(result);
        Document doc;
        try {
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            doc = builder.parse(new InputSource(new ByteArrayInputStream(result.getBytes())));
            doc.getDocumentElement().normalize();
            NodeList listOfPersons = doc.getElementsByTagName("data");

            if (listOfPersons.getLength() > 0) {
                Node firstPersonNode = listOfPersons.item(0);
                Element firstPersonElement = (Element) firstPersonNode;
                String strstatus = getValue("status", firstPersonElement);
                String strmessage = getValue("message", firstPersonElement);
                if (strstatus.equals("Success")) {
                    Subtotal = getValue("Subtotal", firstPersonElement);
                    ll_bottom2.setVisibility(View.VISIBLE);
                    tvTotalPrice2.setText("₹ " + Subtotal);
                    tvTotalPrice_3.setText("₹ " + Subtotal);
                    total_item2.setText(mGridData1.size() + " items");
                    total_item_3.setText(" Order Summary  ("+mGridData1.size()+"  items ) ");
                }else{
                    ll_bottom2.setVisibility(View.GONE);
                }
            }
        } catch (Exception ex) {
            System.out.println(ex);
            Toast.makeText(getActivity(),"Cart total not found", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Requests the saved delivery address for the main screen, and parseResult1 handles the reply.
     * A network error shows a toast and leaves the address fields as they were.
     */
    public void getDeliveryAddress(){
        String FEED_URL = null;
        try {
            FEED_URL = clsVariables.DomailUrl(getContext()) + "getDeliveryAddress.aspx?UserName="+ URLEncoder.encode(SharedPrefs.getString("Username",null),"UTF-8")+"&Password="+ URLEncoder.encode(SharedPrefs.getString("Password",null),"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        new WebService(getContext(), FEED_URL, new OnTaskDoneListener() {
            @Override
            public void onTaskDone(String responseData) {
                parseResult1(responseData);
            }
            @Override
            public void onError() {
                Toast.makeText(getActivity(), "Address Error!", Toast.LENGTH_SHORT).show();
            }
        }).execute();
    }



    /**
     * On Success, in any letter case, it overwrites all nine shared address fields, so the
     * add-address screen and the sheet's place-order check see the new values. It also writes a
     * two-line summary into etAddress. Any other status only logs the message, leaving the old
     * fields and text in place.
     */
    private void parseResult1(String result) {
        System.out.println(result);
        Document doc;
        try {
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            doc = builder.parse(new InputSource(new ByteArrayInputStream(result.getBytes())));
            doc.getDocumentElement().normalize();
            NodeList listOfPersons = doc.getElementsByTagName("data");

            if (listOfPersons.getLength() > 0) {
                Node firstPersonNode = listOfPersons.item(0);
                Element firstPersonElement = (Element) firstPersonNode;
                String strstatus    = getValue("status", firstPersonElement);
                String strmessage   = getValue("message", firstPersonElement);
                if (strstatus.equalsIgnoreCase("Success")) {
                        Pincode     =     getValue("Pincode", firstPersonElement);
                        // The server tag is Houseno, while the extra key sent on to
                        // ActivityAddAddress is HouseNo.
                        HouseNo     =     getValue("Houseno", firstPersonElement);
                        Area        =     getValue("Area", firstPersonElement);
                        City        =     getValue("City", firstPersonElement);
                        State       =     getValue("State", firstPersonElement);
                        LandMark    =     getValue("LandMark", firstPersonElement);
                        CName       =     getValue("CustName", firstPersonElement);
                        Mobile      =     getValue("CustMobile", firstPersonElement);
                        Mobile2     =     getValue("CustAltPhoneNo", firstPersonElement);
                        // A missing landmark can arrive as the literal text null or as an empty
                        // tag; both become "-" so the summary keeps its separators.
                        if(LandMark.equalsIgnoreCase("null") || LandMark.equalsIgnoreCase("")){ LandMark ="-"; }
                        // Mobile2 is normalized the same way even though the summary does not show
                        // it; the dash is what ActivityAddAddress receives.
                        if(Mobile2.equalsIgnoreCase("null") || Mobile2.equalsIgnoreCase("")){ Mobile2 ="-"; }
                        // Example: name Customer, mobile 9000000000, house 12, no landmark, area
                        // Main Road, city Pune and pincode 411001 give "Customer (9000000000)",
                        // then a new line "12, -, Main Road, Pune-411001"; State is kept for the
                        // extras but not displayed.
                        etAddress.setText(CName+" (" +Mobile+ ")\n" +HouseNo+ ", " +LandMark+ ", " +Area+ ", " +City+ "-" +Pincode);
                }else{
                    System.out.println(strmessage);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }



    /**
     * Sends the same address request as getDeliveryAddress, with parseResult7 handling the reply
     * for the sheet.
     */
    public void getDeliveryAddress2(){
        String FEED_URL = null;
        try {
            FEED_URL = clsVariables.DomailUrl(getContext()) + "getDeliveryAddress.aspx?UserName="+ URLEncoder.encode(SharedPrefs.getString("Username",null),"UTF-8")+"&Password="+ URLEncoder.encode(SharedPrefs.getString("Password",null),"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        new WebService(getContext(), FEED_URL, new OnTaskDoneListener() {
            @Override
            public void onTaskDone(String responseData) {
                parseResult7(responseData);
            }
            @Override
            public void onError() {
                Toast.makeText(getActivity(), "Address Error!", Toast.LENGTH_SHORT).show();
            }
        }).execute();
    }



    /**
     * Sets the same shared address fields as parseResult1 and, in the sheet, toggles between the
     * address block and the add-address button. Success shows the formatted address and hides the
     * button, while any other status shows the button and hides the block. The fields are assigned
     * before any sheet view is touched, so they update even when the sheet views are not yet
     * bound.
     */
    private void parseResult7(String result) {
        System.out.println(result);
        Document doc;
        try {
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            doc = builder.parse(new InputSource(new ByteArrayInputStream(result.getBytes())));
            doc.getDocumentElement().normalize();
            NodeList listOfPersons = doc.getElementsByTagName("data");

            if (listOfPersons.getLength() > 0) {
                Node firstPersonNode = listOfPersons.item(0);
                Element firstPersonElement = (Element) firstPersonNode;
                String strstatus    = getValue("status", firstPersonElement);
                String strmessage   = getValue("message", firstPersonElement);
                if (strstatus.equalsIgnoreCase("Success")) {
                    Pincode     =     getValue("Pincode", firstPersonElement);
                    HouseNo     =     getValue("Houseno", firstPersonElement);
                    Area        =     getValue("Area", firstPersonElement);
                    City        =     getValue("City", firstPersonElement);
                    State       =     getValue("State", firstPersonElement);
                    LandMark    =     getValue("LandMark", firstPersonElement);
                    CName       =     getValue("CustName", firstPersonElement);
                    Mobile      =     getValue("CustMobile", firstPersonElement);
                    Mobile2     =     getValue("CustAltPhoneNo", firstPersonElement);
                    if(LandMark.equalsIgnoreCase("null") || LandMark.equalsIgnoreCase("")){ LandMark ="-"; }
                    if(Mobile2.equalsIgnoreCase("null") || Mobile2.equalsIgnoreCase("")){ Mobile2 ="-"; }
                    etAddress2.setText(CName+" (" +Mobile+ ")\n" +HouseNo+ ", " +LandMark+ ", " +Area+ ", " +City+ "-" +Pincode);
                    bttnAddAddress2.setVisibility(View.GONE);
                    llAddress2.setVisibility(View.VISIBLE);
                }else{
                    bttnAddAddress2.setVisibility(View.VISIBLE);
                    llAddress2.setVisibility(View.GONE);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Public switch for the progress bar: true shows it, and false removes it from the layout.
     */
    public void SetProgressBar(boolean value) {
        if (value ) {
           progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Behaves exactly like SetProgressBar and drives the same bar, the only progress bar this
     * class binds.
     */
    public void SetProgressBar2(boolean value) {
        if (value ) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }
    /**
     * Switches the main screen to its empty-cart layout by hiding the list, address, payment and
     * bottom areas. It does not clear mGridData1 or Subtotal, and the next refresh redraws the
     * screen from the server.
     */
    public void EmptyCart() {
        ll_empty.setVisibility(View.VISIBLE);
        tlAddress.setVisibility(View.GONE);
        gridviewCat.setVisibility(View.GONE);
        ll_payment.setVisibility(View.GONE);
        ll_bottom.setVisibility(View.GONE);
    }

    /**
     * Sheet version of EmptyCart; it also hides the add-address button, so no address prompt shows
     * for an empty cart.
     */
    public void EmptyCart2() {
        ll_empty2.setVisibility(View.VISIBLE);
        tlAddress2.setVisibility(View.GONE);
        gridviewCat2.setVisibility(View.GONE);
        ll_bottom2.setVisibility(View.GONE);
        bttnAddAddress2.setVisibility(View.GONE);
    }
    /**
     * Returns the text of the first descendant named tag anywhere under element, so <Qty>2</Qty>
     * gives "2", and an element with no children, such as <LandMark/>, gives "". If no such
     * element exists, item(0) returns null and the call throws NullPointerException, which each
     * caller's catch handles. Only the first child is read, which is why the callers normalize the
     * document first.
     */
    private static String getValue(String tag, Element element) {
        NodeList      nodeList     = element.getElementsByTagName(tag).item(0).getChildNodes();
        Node          node         = nodeList.item(0);
        String value="";
        if(node!=null) {
            value  = nodeList.item(0).getNodeValue();
        }
        return value;
    }

    /**
     * Shows a message in the my_dialog layout inside an AlertDialog. The content view is passed
     * only so the inflated layout gets matching layout parameters; it is not attached there.
     */
    private void showCustomDialog(String messagetxt) {
        // Create the custom dialog layout
        ViewGroup viewGroup = getActivity().findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.my_dialog, viewGroup, false);
        TextView tvDialogText = dialogView.findViewById(R.id.tvDialogText);
        tvDialogText.setText(messagetxt);
        Button buttonOk = dialogView.findViewById(R.id.buttonOk);

        // Create the AlertDialog
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(dialogView);
        AlertDialog alertDialog1 = builder.create();
        // Setting the OK listener after show still works, because it runs only on a later tap.
        alertDialog1.show();

        // Handle button clicks
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // User clicked OK, dismiss the dialog
                alertDialog1.dismiss();
            }
        });
    }
    /**
     * Shows a long toast built from toast_icon_text, with a done icon on a green card; it is used
     * to confirm a successful order.
     */
    public void snackbar_toast_floating_image(String title1) {
        {
            Toast toast = new Toast(getContext());
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.toast_icon_text, null);

            TextView message = view.findViewById(R.id.message);
            message.setText(title1);

            ImageView icon = view.findViewById(R.id.icon);
            icon.setImageResource(R.drawable.ic_done);

            CardView parent_view = view.findViewById(R.id.parent_view);
            parent_view.setCardBackgroundColor(getResources().getColor(R.color.green_500));

            toast.setView(view);
            // Gravity.BOTTOM with a y offset of 60 lifts the toast 60 pixels above the bottom
            // edge.
            toast.setGravity(Gravity.BOTTOM, 0, 60);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.show();
        }
    }

}
