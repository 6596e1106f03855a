/*
 * Builds a shopping home screen with three parts: an auto-cycling banner slider, a horizontal
 * strip of categories, and a vertical list of subcategories, each carrying its products. Each part
 * comes from its own server page, with the stored Username and Password sent as URL-encoded query
 * parameters through WebService. Slider and category responses are XML made of "Recharge"
 * elements; slider XML is read with DOM and category XML with SAX. The subcategory response is
 * JSON. onCreateView binds every view before onStart runs, and onStart posts the subcategory load.
 * The category and subcategory loaders each wait two seconds on a worker thread, then build and
 * send their request from the UI thread.
 */
package com.mobile.androidapprecharge.shopping;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.mobile.androidapprecharge.CustomProgress;
import com.mobile.androidapprecharge.OnTaskDoneListener;
import com.mobile.androidapprecharge.R;
import com.mobile.androidapprecharge.RecyclerViewClickListener;
import com.mobile.androidapprecharge.SliderAdapter;
import com.mobile.androidapprecharge.SliderItem;
import com.mobile.androidapprecharge.WebService;
import com.mobile.androidapprecharge.clsVariables;
import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;
import com.smarteist.autoimageslider.IndicatorView.draw.controller.DrawController;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveTask;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

public class FragmentShoppingHome extends Fragment {
    /**
     * Holds the inflated layout so the views found in onCreateView can be looked up from it.
     */
    View rootView;
    LinearLayout ll_search;
    RecyclerView gridviewCat, gridviewSubCat;
    CustomProgress customProgress;
    /**
     * Read from the private "MyPrefs" file; supplies the Username and Password for every feed URL.
     */
    SharedPreferences SharedPrefs;
    private RequestQueue requestQueue;
    SliderView sliderView;
    ProgressBar progressBar;
    private SliderAdapter sliderAdapter;
    String[] urls = new String[1];
    int slidercount = -1;
    /**
     * Worker threads that only add the two-second delay before the category and subcategory
     * requests.
     */
    Thread thread,thread2;


    private ArrayList<GridItemCategory> mGridData1;
    private ArrayList<GridItemCategory> mGridData2;

    RecyclerViewClickListener listener1, listener2;
    TextView tv_search;

    @Override
    public void onStart() {
        // gridviewSubCat is assigned in onCreateView, which the fragment lifecycle runs before
        // onStart, so it is already bound here. Posting to it queues the load on the UI thread
        // instead of running it inside onStart.
        super.onStart();
        gridviewSubCat.post(new Runnable() {
            @Override
            public void run() {
                try {
                    loadSubCatWithProduct();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container; the fragment manager
        // attaches the returned view.
        rootView = inflater.inflate(R.layout.fragment_shopping_home, container, false);
        SharedPrefs = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        customProgress = CustomProgress.getInstance();

        ll_search = rootView.findViewById(R.id.ll_search);
        tv_search = rootView.findViewById(R.id.tv_search);
        sliderView = rootView.findViewById(R.id.imageSlider);
        progressBar = rootView.findViewById(R.id.progressBar);
        // The adapter starts empty and is filled later by parseResultSlider once the slider feed
        // arrives.
        sliderAdapter = new SliderAdapter(getContext());

        sliderView.setSliderAdapter(sliderAdapter);
        sliderView.setIndicatorAnimation(IndicatorAnimationType.WORM);
        sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
        // Direction 0, a four-second page interval and auto-cycle make the slider advance one
        // banner every four seconds.
        sliderView.setAutoCycleDirection(0);
        sliderView.setIndicatorUnselectedColor(Color.GRAY);
        sliderView.setScrollTimeInSec(4);
        sliderView.setAutoCycle(true);
        sliderView.startAutoCycle();
        sliderView.setOnIndicatorClickListener(new DrawController.ClickListener() {
            @Override
            public void onIndicatorClicked(int position) {
                // Only logs the current page; tapping an indicator triggers no navigation.
                Log.i("GGG", "onIndicatorClicked: " + sliderView.getCurrentPagePosition());
            }
        });

        // Started before the grids are bound, because the slider request does not depend on them.
        getSlider();

        ImageView imgWishlist = rootView.findViewById(R.id.imgWishlist);
        imgWishlist.setOnClickListener(view -> startActivity(new Intent(getContext(), ActivityWishList.class)));
        // The search row and its text label open the same search screen, so a tap anywhere in the
        // row works.
        ll_search.setOnClickListener(view->{
            startActivity(new Intent(getContext(), ActivitySearchProduct.class));
        });
        tv_search.setOnClickListener(view->{
            startActivity(new Intent(getContext(), ActivitySearchProduct.class));
        });
        gridviewCat = rootView.findViewById(R.id.gridviewCat);
        gridviewSubCat = rootView.findViewById(R.id.gridviewSubCat);

        // getCategory needs gridviewCat, which is bound just above, so the call is posted after
        // the lookup.
        gridviewCat.post(new Runnable() {
            @Override
            public void run() {
                try {
                    getCategory();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        return rootView;
    }

    /**
     * Requests the slider feed. The response is handed to parseResultSlider, and a failure shows a
     * short "Error!" toast.
     */
    private void getSlider() {
        try {
            // If no Username or Password is stored, getString returns null and URLEncoder.encode
            // throws; the catch below logs it and no request is sent.
            String FEED_URL = clsVariables.DomailUrl(getContext()) + "getslider.aspx?UserName=" + URLEncoder.encode(SharedPrefs.getString("Username", null), "UTF-8") +
                    "&Password=" + URLEncoder.encode(SharedPrefs.getString("Password", null), "UTF-8");

            new WebService(getContext(), FEED_URL, new OnTaskDoneListener() {
                @Override
                public void onTaskDone(String responseData) {
                    parseResultSlider(responseData);
                }

                @Override
                public void onError() {
                    Toast.makeText(getActivity(), "Error!", Toast.LENGTH_SHORT).show();
                }
            }).execute();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Reads each "Recharge" element of the XML response into a SliderItem holding only its image
     * URL. For example, two Recharge elements with images a.jpg and b.jpg give a two-page slider.
     */
    private void parseResultSlider(String result) {
        try {
            List<SliderItem> sliderItemList = new ArrayList<>();

            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();

            // getBytes uses the platform default charset, and the parser decodes those bytes from
            // the stream.
            InputSource inputSource = new InputSource(new ByteArrayInputStream(result.getBytes()));

            Document doc = builder.parse(inputSource);

            // normalize merges adjacent text nodes, so getValue sees a tag's whole text as its
            // single first child.
            doc.getDocumentElement().normalize();

            NodeList listOfPersons = doc.getElementsByTagName("Recharge");
            if (listOfPersons.getLength() > 0) {
                for (int s = 0; s < listOfPersons.getLength(); s++) {
                    Node firstPersonNode = listOfPersons.item(s);
                    if (firstPersonNode.getNodeType() == Node.ELEMENT_NODE) {
                        Element firstPersonElement = (Element) firstPersonNode;

                        // Id is read but its value is not stored on the slider item.
                        getValue("Id", firstPersonElement);
                        String Image = getValue("Image", firstPersonElement);

                        SliderItem sliderItem = new SliderItem();
                        sliderItem.setImageUrl(Image);
                        sliderItemList.add(sliderItem);
                    }
                }
                // Runs only when at least one Recharge element exists, so an empty feed leaves the
                // slider as it was. A parse failure lands in the catch and also leaves the adapter
                // unchanged.
                sliderAdapter.Items(sliderItemList);

            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sets up a horizontal layout for the category strip, then waits two seconds on a new thread
     * before requesting the feed from the UI thread.
     */
    private void getCategory() {

        mGridData1 = new ArrayList<>();
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        gridviewCat.setLayoutManager(layoutManager2);
        // Setting a fixed size lets RecyclerView skip re-measuring itself when the adapter
        // contents change.
        gridviewCat.setHasFixedSize(true);
        thread = new Thread() {
            @Override
            public void run() {
                try {


                    synchronized (this) {
                        Thread.sleep(2000);
                        // The URL build, progress bar change and WebService start all touch the
                        // fragment and views, so they are moved back onto the UI thread after the
                        // delay.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.VISIBLE);
                                // Starts empty so that, if encoding fails, WebService still
                                // receives a non-null URL.
                                String FEED_URL = "";
                                try {
                                    FEED_URL = clsVariables.DomailUrl(getContext()) + "getcategory.aspx?UserName=" + URLEncoder.encode(SharedPrefs.getString("Username", null), "UTF-8") +
                                            "&Password=" + URLEncoder.encode(SharedPrefs.getString("Password", null), "UTF-8");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                new WebService(getContext(), FEED_URL, new OnTaskDoneListener() {
                                    @Override
                                    public void onTaskDone(String responseData) {
                                        parseResultCategory(responseData);
                                    }

                                    @Override
                                    public void onError() {
                                        // The progress bar is hidden on error as well as on
                                        // success, so it does not stay visible after a failed
                                        // request.
                                        progressBar.setVisibility(View.GONE);
                                        Toast.makeText(getActivity(), "Error!", Toast.LENGTH_SHORT).show();
                                    }
                                }).execute();

                            }
                        });

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };
        thread.start();

    }

    /**
     * Parses the category XML with ParseXMLTask and shows the resulting items in gridviewCat.
     */
    private void parseResultCategory(String result) {

        progressBar.setVisibility(View.VISIBLE);

        ForkJoinPool forkJoinPool = new ForkJoinPool();
        // invoke runs the task in the pool and does not return until compute finishes, so the
        // caller waits for the whole parse.
        List<GridItemCategory> gridData = forkJoinPool.invoke(new ParseXMLTask(result));

        progressBar.setVisibility(View.GONE);

        // With an empty result, whether from no Recharge elements or a parse error, no adapter is
        // set and the strip keeps its previous contents.
        if (!gridData.isEmpty()) {
            ViewPagerAdapterCategory adapter = new ViewPagerAdapterCategory(getContext(), (ArrayList<GridItemCategory>) gridData, listener1);
            gridviewCat.setAdapter(adapter);
        }
    }


    // Parses the category XML feed ("Recharge" elements) into grid items.
    class ParseXMLTask extends RecursiveTask<List<GridItemCategory>> {
        /**
         * Raw XML text, parsed once when compute runs.
         */
        private String xmlData;

        ParseXMLTask(String xmlData) {
            this.xmlData = xmlData;
        }

        @Override
        protected List<GridItemCategory> compute() {
            // Items are collected here as each closing Recharge tag is seen; if parsing fails
            // partway, the items already added are still returned.
            List<GridItemCategory> gridData = new ArrayList<>();

            try {
                SAXParserFactory factory = SAXParserFactory.newInstance();
                SAXParser saxParser = factory.newSAXParser();

                DefaultHandler handler = new DefaultHandler() {
                    // Each flag marks which child element's text is being read; at most one is
                    // true at a time because endElement clears all three.
                    boolean isId = false;
                    boolean isName = false;
                    boolean isImage = false;

                    GridItemCategory currentItem;
                    StringBuilder text = new StringBuilder();

                    @Override
                    public void startElement(String uri, String localName, String qName, Attributes attributes) {
                        // Clearing the buffer at every opening tag keeps text from a previous
                        // element out of the next field.
                        text.setLength(0);
                        // Tag names are matched case-insensitively, so "recharge" and "RECHARGE"
                        // also start a new item.
                        if (qName.equalsIgnoreCase("Recharge")) {
                            currentItem = new GridItemCategory();
                        } else if (qName.equalsIgnoreCase("Id")) {
                            isId = true;
                        } else if (qName.equalsIgnoreCase("Name")) {
                            isName = true;
                        } else if (qName.equalsIgnoreCase("Image")) {
                            isImage = true;
                        }
                    }

                    @Override
                    public void characters(char[] ch, int start, int length) {
                        // SAX may deliver one element's text in several chunks. Each chunk is
                        // appended and the setter is called again with the whole buffer, so the
                        // last call stores the full text: chunks "Mob" then "iles" leave the name
                        // as "Mobiles".
                        text.append(ch, start, length);
                        if (isId) {
                            currentItem.setId(text.toString());
                        } else if (isName) {
                            currentItem.setName(text.toString());
                        } else if (isImage) {
                            currentItem.setImage(text.toString());
                        }
                    }

                    @Override
                    public void endElement(String uri, String localName, String qName) {
                        // Clearing the flags on every closing tag stops whitespace between
                        // elements from overwriting a field that was already filled.
                        isId = isName = isImage = false;
                        if (qName.equalsIgnoreCase("Recharge")) {
                            // An item is added only when its Recharge element closes, after its
                            // Id, Name and Image have been set.
                            gridData.add(currentItem);
                        }
                    }
                };

                InputSource inputSource = new InputSource(new ByteArrayInputStream(xmlData.getBytes()));
                saxParser.parse(inputSource, handler);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return gridData;
        }
    }

    /**
     * Sets up a vertical layout for the subcategory list, then after a two-second wait requests
     * the JSON feed from the UI thread.
     */
    private void loadSubCatWithProduct() {
        mGridData2 = new ArrayList<>();
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        gridviewSubCat.setLayoutManager(layoutManager2);
        gridviewSubCat.setHasFixedSize(true);
        thread2 = new Thread() {
            @Override
            public void run() {
                try {


                    synchronized (this) {
                        Thread.sleep(2000);
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.VISIBLE);
                                String FEED_URL = "";
                                try {
                                    FEED_URL = clsVariables.DomailUrl(getContext()) + "getsubcatwithproduct.aspx?UserName=" + URLEncoder.encode(SharedPrefs.getString("Username", null), "UTF-8") +
                                            "&Password=" + URLEncoder.encode(SharedPrefs.getString("Password", null), "UTF-8");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }

                                new WebService(getContext(), FEED_URL, new OnTaskDoneListener() {
                                    @Override
                                    public void onTaskDone(String responseData) {
                                        // Passes the raw JSON to the parser, which decodes it off
                                        // the UI thread.
                                        loadSubCatWithProductParseResult(responseData);
                                    }

                                    @Override
                                    public void onError() {
                                        progressBar.setVisibility(View.GONE);
                                        Toast.makeText(getActivity(), "Error!", Toast.LENGTH_SHORT).show();
                                    }
                                }).execute();
                            }
                        });

                     }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };
        thread2.start();

    }

    /**
     * Parses the JSON in an AsyncTask. doInBackground runs parseJSON on a background thread and
     * onPostExecute attaches the adapter on the UI thread.
     */
    private void loadSubCatWithProductParseResult(String result) {
        try {
            progressBar.setVisibility(View.VISIBLE);

            new AsyncTask<Void, Void, List<GridItemCategory>>() {
                @Override
                protected List<GridItemCategory> doInBackground(Void... voids) {
                    return parseJSON(result);
                }

                @Override
                protected void onPostExecute(List<GridItemCategory> gridData) {
                    progressBar.setVisibility(View.GONE);
                    // An empty list, whether from no Data entries or a failure on the first entry,
                    // sets no adapter.
                    if (!gridData.isEmpty()) {
                        ViewPagerAdapterSubCategory adapter = new ViewPagerAdapterSubCategory(getContext(), (ArrayList<GridItemCategory>) gridData, listener2);
                        gridviewSubCat.setAdapter(adapter);
                    }

                }
            }.execute();
        } catch (Exception ex) {
            System.out.println(ex);
        }
    }

    /**
     * Expects a top-level "Data" array of subcategories. Each needs Id, Name and a "Product"
     * array, and each product needs Id, Name, Image and MRP. Discount defaults to "" and WishList
     * to false. A missing required key throws JSONException, which ends the loop and returns the
     * subcategories finished so far. For example, if the second of three entries has no "Product",
     * only the first is returned.
     */
    private List<GridItemCategory> parseJSON(String jsonData) {
        List<GridItemCategory> gridData = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            JSONArray dataArray = jsonObject.getJSONArray("Data");

            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject categoryObject = dataArray.getJSONObject(i);

                GridItemCategory categoryItem = new GridItemCategory();
                categoryItem.setId(categoryObject.getString("Id"));
                categoryItem.setName(categoryObject.getString("Name"));

                JSONArray productArray = categoryObject.getJSONArray("Product");
                List<GridItemInnerProduct> productList = new ArrayList<>();

                for (int j = 0; j < productArray.length(); j++) {
                    JSONObject productObject = productArray.getJSONObject(j);

                    GridItemInnerProduct productItem = new GridItemInnerProduct();
                    productItem.setId(productObject.getString("Id"));
                    // The product's JSON "Name" is stored as its title, and "MRP" is stored as its
                    // price.
                    productItem.setTitle(productObject.getString("Name"));
                    productItem.setImage(productObject.getString("Image"));
                    productItem.setPrice(productObject.getString("MRP"));
                    productItem.setDicount(productObject.optString("Discount", ""));
                    productItem.setWishList(productObject.optBoolean("WishList", false));

                    productList.add(productItem);
                }

                // A subcategory is added only after all of its products parse, so no half-built
                // entry is returned.
                categoryItem.setGridItemInnersProducts(productList);
                gridData.add(categoryItem);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return gridData;
    }


    /**
     * Returns the text of the first descendant with the given tag, or "" when that element has no
     * child nodes. The tag must exist under the element, because item(0) of an empty list is null.
     */
    private static String getValue(String tag, Element element) {
        NodeList nodeList = element.getElementsByTagName(tag).item(0).getChildNodes();
        // Only the first child node is read; after normalize, a plain text element has exactly one
        // text child.
        Node node = nodeList.item(0);
        String value = "";
        if (node != null) {
            value = nodeList.item(0).getNodeValue();
        }
        return value;
    }


}
