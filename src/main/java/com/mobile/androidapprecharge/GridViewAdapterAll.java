/*
 * Shows a grid of service tiles built from GridItem objects, lets the list be narrowed by title
 * text, and turns each tap into a screen change. The constructor keeps a copy of the starting list
 * as the filter source, then sends a login request whose XML reply fills the social-media and
 * Aadhar link fields. onBindViewHolder fills each tile, turns a "More" tile into a larger tile,
 * and checks the KycStatus preference on every tap before calling clickfn. clickfn matches the
 * tapped title and, for most services, reads a "flag#serviceValue" preference to pick between the
 * service screen and SelectUpgradeUser. The "More" tile opens a dialog that hosts a second
 * instance of this adapter over the complete list, and all instances read the same "MyPrefs"
 * preferences.
 */
package com.mobile.androidapprecharge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.browser.customtabs.CustomTabsIntent;

import com.mobile.androidapprecharge.shopping.ActivityMainShopping;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Tap handling comes from listeners that onBindViewHolder attaches to each tile's views, not from
 * the AdapterView.OnItemClickListener method; the Filterable side narrows exampleList in place.
 */
public class GridViewAdapterAll extends RecyclerView.Adapter<GridViewAdapterAll.ExampleViewHolder> implements Filterable, AdapterView.OnItemClickListener{
    /**
     * Must be an Activity: onBindViewHolder, the dialog builders and BrowserOpenLink all cast it
     * to Activity to find views, read the window or launch Custom Tabs.
     */
    private Context mContext;
    /**
     * Held only so it can be handed to the nested adapter that showCustomDialogAmenities creates.
     */
    HomeFragment myFragmentNew;

    /**
     * Assigned on each bind from the hosting activity's layout and hidden when filter results are
     * published, so it stays null until the first tile has been bound.
     */
    ProgressBar mProgressBar;
    /**
     * Filled by parseResult2 from the login reply. They stay null until that reply arrives and
     * reports "Success", and clickfn shows "Link not Found" for a null link.
     */
    String AadharDownload,FacebookLink, TwitterLink, InstagramLink, YoutubeLink;
    /**
     * The "MyPrefs" store read for credentials, KYC flags and the per-service "flag#serviceValue"
     * entries.
     */
    SharedPreferences SharedPrefs;
    SharedPreferences SharedPrefs2;
    /**
     * Kept as fields so the close and button listeners created later can dismiss them. alertDialog
     * holds the "More" dialog and alertDialog3 holds the KYC dialog. Each new dialog overwrites
     * the previous reference.
     */
    AlertDialog alertDialog,alertDialog3;

    /**
     * exampleList is the list shown, and it is the caller's own object, which publishResults
     * clears and refills. exampleListFull is a private copy used as the filter source.
     * exampleListTotal is the complete set shown in the "More" dialog.
     */
    private List<GridItem>  exampleList, exampleListTotal, exampleListFull  ;

    /**
     * The order matters: the lists are captured first, then the preferences are loaded, because
     * refreshData reads Username and Password from them.
     */
    GridViewAdapterAll(Context context, List<GridItem> examplegrid2, List<GridItem> examplegrid3,HomeFragment fragmentFirst) {
        exampleList = examplegrid2;
        exampleListTotal = examplegrid3;
        // A separate copy is needed because publishResults clears exampleList. With 10 starting
        // items and the filter "bill", exampleList is refilled with the matches while this copy
        // still holds all 10, so a later empty filter can restore them.
        exampleListFull = new ArrayList<>(examplegrid2);
        mContext = context;
        myFragmentNew = fragmentFirst;
        // This must run before refreshData, which reads the stored credentials from this field.
        SharedPrefs = mContext.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // The login request's callbacks fill the link fields, so a link tile tapped before the
        // reply has been parsed finds its field still null.
        refreshData();

    }

    @Override
    public ExampleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View v = layoutInflater.inflate(R.layout.row_layout7, parent, false);
        return new GridViewAdapterAll.ExampleViewHolder(v);
    }

    @Override
    public void onBindViewHolder(GridViewAdapterAll.ExampleViewHolder holder, final int position) {
        // Looked up again on every bind from the activity's own layout, not the row, so it is the
        // screen-level progress bar that publishResults later hides.
        mProgressBar = ((Activity)mContext).findViewById(R.id.progressBar);
        SharedPrefs = mContext.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

        final GridItem currentItem = exampleList.get(position);

        // Prefixing with "" turns the trimmed title into a new String. Html.fromHtml then
        // interprets any markup in it, so tags in a title are rendered rather than shown.
        String title = "" + currentItem.getTitle().trim();

        holder.amenitiesName.setText(Html.fromHtml(title));

        // getOpimage supplies a drawable resource id that is set directly on the image view.
        holder.amenitiesImage.setImageResource(currentItem.getOpimage());


        // The "More" check trims the title and ignores case, while clickfn uses exact equality.
        // Both branches set all three visibilities because holders are recycled: without the else
        // branch, a holder first used for "More" would keep its name and image hidden when reused
        // for another tile.
        if ("More".equalsIgnoreCase(currentItem.getTitle().trim())){
            holder. amenitiesName.setVisibility(View.GONE);
            holder. amenitiesImage.setVisibility(View.GONE);
            holder.  tvTitleBig.setVisibility(View.VISIBLE);

        } else {
            holder. amenitiesName.setVisibility(View.VISIBLE);
            holder. amenitiesImage.setVisibility(View.VISIBLE);
            holder.  tvTitleBig.setVisibility(View.GONE);
        }


        // The KYC gate is read at tap time, so a change to the preference applies without
        // rebinding. Only "yes", in any letter case, passes. A missing key (null) or any other
        // value opens the KYC dialog instead.
        holder.amenitiesName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String kyc = SharedPrefs.getString("KycStatus", null);
                if ("yes".equalsIgnoreCase(kyc)) {
                    clickfn(currentItem, holder);
                } else {
                    showCustomDialogKyc();
                }
            }
        });
        // Same gate as the title view, so tapping either the text or the icon behaves the same
        // way.
        holder.amenitiesImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String kyc = SharedPrefs.getString("KycStatus", null);
                if ("yes".equalsIgnoreCase(kyc)) {
                    clickfn(currentItem, holder);
                } else {
                    showCustomDialogKyc();
                }
            }
        });

        // The large "More" tile opens the full-list dialog without the KYC check. The tiles inside
        // that dialog apply the check themselves.
        holder. tvTitleBig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCustomDialogAmenities();
            }
        });

    }

    @Override
    public int getItemCount() {
        // The count follows exampleList, which the filter shrinks and refills, so it reflects the
        // current filter result.
        return exampleList.size();
    }

    @Override
    public Filter getFilter() {
        return exampleFilter;
    }

    /**
     * performFiltering builds a new list from exampleListFull, and publishResults copies it into
     * exampleList. A null or empty constraint returns every item. Otherwise the match is a
     * case-insensitive substring test: "Gas" becomes "gas", which matches "Piped Gas" through its
     * lowercase form "piped gas".
     */
    private Filter exampleFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            List<GridItem> filteredList = new ArrayList<>();
            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(exampleListFull);
            } else {

                // The pattern is lowercased and trimmed, so " bill " becomes "bill". Item titles
                // are only lowercased, not trimmed.
                String filterPattern = constraint.toString().toLowerCase().trim();
                for (GridItem item : exampleListFull) {

                    if ((item.getTitle().toLowerCase().contains(filterPattern))) {
                        filteredList.add(item);
                    }
                }
            }
            FilterResults results = new FilterResults();
            results.values = filteredList;
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Android's Filter delivers results here on the main thread. The list is cleared and
            // refilled in place rather than replaced, so any other holder of that list object sees
            // the filtered contents too. notifyDataSetChanged then rebinds every visible tile.
            mProgressBar.setVisibility(View.GONE);
            exampleList.clear();
            exampleList.addAll((List) results.values);
            notifyDataSetChanged();
        }
    };

    /**
     * Caches the three views of row_layout7 so each bind avoids repeated findViewById lookups.
     */
    class ExampleViewHolder extends RecyclerView.ViewHolder {
        TextView amenitiesName;
        ImageView amenitiesImage;
        LinearLayout  tvTitleBig;

        ExampleViewHolder(View itemView) {
            super(itemView);
            amenitiesName = itemView.findViewById(R.id.tvTitle);
            tvTitleBig = itemView.findViewById(R.id.tvTitleBig);
            amenitiesImage = itemView.findViewById(R.id.tvPhoto);
        }
    }

    public void onItemClick(AdapterView<?> parent, View v, int position, long id)
    {

    }

    /**
     * Matches the tile title by exact, case-sensitive equality, so the value passed to
     * onBindViewHolder's trim does not apply here. Most services accept four title spellings:
     * English and three other-script forms. A title that matches nothing shows "Coming soon". Most
     * branches read a preference stored as "flag#serviceValue": a flag of "yes" opens the service
     * screen, and any other flag opens SelectUpgradeUser carrying the second part.
     */
    public void clickfn(GridItem currentItem, ExampleViewHolder holder) {

        if (currentItem.getTitle().equals("Add Money")
                || currentItem.getTitle().equals("પૈસા ઉમેરો")
                || currentItem.getTitle().equals("पैसे जोड़ें")
                || currentItem.getTitle().equals("पैसे जोडा")) {

            // Add Money skips the preference lookup and opens its screen directly.
            Intent myIntent = new Intent(mContext, ActivityAddmoney.class);
            mContext.startActivity(myIntent);
        }

        else if (currentItem.getTitle().equals("Prepaid")
                || currentItem.getTitle().equals("પ્રીપેડ રિચાર્જ")
                || currentItem.getTitle().equals("प्रीपेड रिचार्ज")
                || currentItem.getTitle().equals("प्रीपेड रिचार्ज")) {
            // Service preferences are stored as "flag#serviceValue"
            String sPrepaidService = SharedPrefs.getString("sPrepaid", null);
            // For "yes#X", index 0 gives "yes" and index 1 gives "X". The stored value needs both
            // parts, because index 1 is read even when the flag is "yes".
            String TagValue = sPrepaidService.split("#")[0];
            String ServiceValue = sPrepaidService.split("#")[1];

            // Only "yes", in any letter case, enables the service. Any other flag, such as "no",
            // sends the user to SelectUpgradeUser with the service value.
            if ("yes".equalsIgnoreCase(TagValue)) {
                Intent myIntent2 = new Intent(mContext, SelectOperator.class);
                // SelectOperator receives two extras: a display label from string resources, which
                // follows the app's language, and a fixed English type key that stays the same in
                // every language.
                myIntent2.putExtra("rechargetypelang", mContext.getResources().getString(R.string.Prepaid));
                myIntent2.putExtra("rechargetype", "Prepaid");
                mContext.startActivity(myIntent2);

            } else {
                Intent myIntent2 = new Intent(mContext, SelectUpgradeUser.class);
                // The second part of the preference value is handed on so SelectUpgradeUser knows
                // which service triggered the upgrade screen.
                myIntent2.putExtra("ServiceValue", ServiceValue);
                mContext.startActivity(myIntent2);
            }
        }

        else if (currentItem.getTitle().equals("DTH")
                || currentItem.getTitle().equals("ડીટીએચ રિચાર્જ")
                || currentItem.getTitle().equals("डीटीएच रिचार्ज")
                || currentItem.getTitle().equals("डीटीएच रिचार्ज")) {

            // DTH follows the same split-and-flag pattern, using the "sDTH" key.
            String sDTH = SharedPrefs.getString("sDTH", null);
            String TagValue = sDTH.split("#")[0];
            String ServiceValue = sDTH.split("#")[1];

            if ("yes".equalsIgnoreCase(TagValue)) {
                Intent myIntent2 = new Intent(mContext, SelectOperator.class);
                myIntent2.putExtra("rechargetypelang", mContext.getResources().getString(R.string.DTH));
                myIntent2.putExtra("rechargetype", "DTH");
                mContext.startActivity(myIntent2);
            } else {
                Intent myIntent2 = new Intent(mContext, SelectUpgradeUser.class);
                myIntent2.putExtra("ServiceValue", ServiceValue);
                mContext.startActivity(myIntent2);
            }

        }
        else if (currentItem.getTitle().equals("Postpaid Recharge")
                || currentItem.getTitle().equals("પોસ્ટપેઇડ રિચાર્જ")
                || currentItem.getTitle().equals("पोस्टपेड रिचार्ज")
                || currentItem.getTitle().equals("पोस्टपेड रिचार्ज")) {
            // Postpaid uses the "sPostpaid" key. The type key passed on is "Postpaid", not the
            // tile title "Postpaid Recharge".
            String sPostpaid = SharedPrefs.getString("sPostpaid", null);
            String TagValue = sPostpaid.split("#")[0];
            String ServiceValue = sPostpaid.split("#")[1];

            if ("yes".equalsIgnoreCase(TagValue)) {
                Intent myIntent2 = new Intent(mContext, SelectOperator.class);
                myIntent2.putExtra("rechargetypelang", mContext.getResources().getString(R.string.Postpaid));
                // This type key is shorter than the tile title, so matching on it downstream
                // relies on "Postpaid", not the displayed text.
                myIntent2.putExtra("rechargetype", "Postpaid");
                mContext.startActivity(myIntent2);
            } else {
                Intent myIntent2 = new Intent(mContext, SelectUpgradeUser.class);
                myIntent2.putExtra("ServiceValue", ServiceValue);
                mContext.startActivity(myIntent2);
            }

        }

        else if (currentItem.getTitle().equals("Data Card")
                || currentItem.getTitle().equals("ડેટાકાર્ડ")
                || currentItem.getTitle().equals("डेटा कार्ड")
                || currentItem.getTitle().equals("डेटाकार्ड")) {

            // Data Card uses the "sDataCard" key and passes the type key "Data Card".
            String sDataCard = SharedPrefs.getString("sDataCard", null);
            String TagValue = sDataCard.split("#")[0];
            String ServiceValue = sDataCard.split("#")[1];

            if ("yes".equalsIgnoreCase(TagValue)) {
                Intent myIntent2 = new Intent(mContext, SelectOperator.class);
                myIntent2.putExtra("rechargetypelang", mContext.getResources().getString(R.string.DataCard));
                myIntent2.putExtra("rechargetype", "Data Card");
                mContext.startActivity(myIntent2);
            } else {
                Intent myIntent2 = new Intent(mContext, SelectUpgradeUser.class);
                myIntent2.putExtra("ServiceValue", ServiceValue);
                mContext.startActivity(myIntent2);
            }


        }
        else if (currentItem.getTitle().equals("DTH Connection")
                || currentItem.getTitle().equals("ડીટીએચ કનેક્શન")
                || currentItem.getTitle().equals("डीटीएच कनेक्शन")
                || currentItem.getTitle().equals(">डीटीएच कनेक्शन")) {
            // DTH Connection uses the "sDTHConnection" key. Its fourth title alternative includes
            // a leading '>' character, so it matches only a title that carries that character.
            String sDTHConnection = SharedPrefs.getString("sDTHConnection", null);
            String TagValue = sDTHConnection.split("#")[0];
            String ServiceValue = sDTHConnection.split("#")[1];

            if ("yes".equalsIgnoreCase(TagValue)) {
                Intent myIntent2 = new Intent(mContext, SelectOperator.class);
                myIntent2.putExtra("rechargetypelang", mContext.getResources().getString(R.string.DTHConnection));
                myIntent2.putExtra("rechargetype", "DTH Connection");
                mContext.startActivity(myIntent2);
            } else {
                Intent myIntent2 = new Intent(mContext, SelectUpgradeUser.class);
                myIntent2.putExtra("ServiceValue", ServiceValue);
                mContext.startActivity(myIntent2);
            }


        }

        else if (currentItem.getTitle().equals("Electricity Bill")
                || currentItem.getTitle().equals("વીજળી બિલ")
                || currentItem.getTitle().equals("बिजली का बिल")
                || currentItem.getTitle().equals("वीज बिल")) {
            // Electricity uses the "sElectricity" key. The type key passed on is "Electricity",
            // shorter than the tile title "Electricity Bill".
            String sElectricity = SharedPrefs.getString("sElectricity", null);
            String TagValue = sElectricity.split("#")[0];
            String ServiceValue = sElectricity.split("#")[1];

            if ("yes".equalsIgnoreCase(TagValue)) {
                Intent intent2 = new Intent(mContext, SelectOperator.class);
                intent2.putExtra("rechargetypelang", mContext.getResources().getString(R.string.ElectricityBill));
                intent2.putExtra("rechargetype", "Electricity");
                mContext.startActivity(intent2);
            } else {
                Intent myIntent2 = new Intent(mContext, SelectUpgradeUser.class);
                myIntent2.putExtra("ServiceValue", ServiceValue);
                mContext.startActivity(myIntent2);
            }

        }

        else if (currentItem.getTitle().equals("FASTag")
                || currentItem.getTitle().equals("ફાસટેગ")
                || currentItem.getTitle().equals("फासटैग")
                || currentItem.getTitle().equals("फासटॅग")) {
            // FASTag uses the "sFASTag" key, and its display label comes from the fastagname
            // string resource.
            String sFASTag = SharedPrefs.getString("sFASTag", null);
            String TagValue = sFASTag.split("#")[0];
            String ServiceValue = sFASTag.split("#")[1];

            if ("yes".equalsIgnoreCase(TagValue)) {
                Intent myIntent2 = new Intent(mContext, SelectOperator.class);
                myIntent2.putExtra("rechargetypelang", mContext.getResources().getString(R.string.fastagname));
                myIntent2.putExtra("rechargetype", "FASTag");
                mContext.startActivity(myIntent2);

            } else {
                Intent myIntent2 = new Intent(mContext, SelectUpgradeUser.class);
                myIntent2.putExtra("ServiceValue", ServiceValue);
                mContext.startActivity(myIntent2);
            }

        }

        else if (currentItem.getTitle().equals("Landline")
                || currentItem.getTitle().equals("લેન્ડલાઇન")
                || currentItem.getTitle().equals("लैंडलाइन")
                || currentItem.getTitle().equals("लँडलाईन")) {

            // Landline uses the "sLandline" key and passes the type key "Landline".
            String sLandline = SharedPrefs.getString("sLandline", null);
            String TagValue = sLandline.split("#")[0];
            String ServiceValue = sLandline.split("#")[1];

            if ("yes".equalsIgnoreCase(TagValue)) {
                Intent intent2 = new Intent(mContext, SelectOperator.class);
                intent2.putExtra("rechargetypelang", mContext.getResources().getString(R.string.Landline));
                intent2.putExtra("rechargetype", "Landline");
                mContext.startActivity(intent2);

            } else {
                Intent myIntent2 = new Intent(mContext, SelectUpgradeUser.class);
                myIntent2.putExtra("ServiceValue", ServiceValue);
                mContext.startActivity(myIntent2);
            }


        }
        else if (currentItem.getTitle().equals("Broadband")
                || currentItem.getTitle().equals("બ્રોડબેન્ડ")
                || currentItem.getTitle().equals("ब्रॉडबँड")
                || currentItem.getTitle().equals("ब्रॉडबैंड")) {

            // Broadband uses the "sBroadband" key and passes the type key "Broadband".
            String sBroadband = SharedPrefs.getString("sBroadband", null);
            String TagValue = sBroadband.split("#")[0];
            String ServiceValue = sBroadband.split("#")[1];

            if ("yes".equalsIgnoreCase(TagValue)) {
                Intent intent2 = new Intent(mContext, SelectOperator.class);
                intent2.putExtra("rechargetypelang", mContext.getResources().getString(R.string.Broadband));
                intent2.putExtra("rechargetype", "Broadband");
                mContext.startActivity(intent2);
            } else {
                Intent myIntent2 = new Intent(mContext, SelectUpgradeUser.class);
                myIntent2.putExtra("ServiceValue", ServiceValue);
                mContext.startActivity(myIntent2);
            }

        }
        else if (currentItem.getTitle().equals("Piped Gas")
                || currentItem.getTitle().equals("પાઇપડ ગેસ")
                || currentItem.getTitle().equals("पाइप्ड गैस")
                || currentItem.getTitle().equals("पाईप गॅस")) {

            // Piped Gas uses the "sPipedGas" key and passes the type key "Piped Gas".
            String sPipedGas = SharedPrefs.getString("sPipedGas", null);
            String TagValue = sPipedGas.split("#")[0];
            String ServiceValue = sPipedGas.split("#")[1];

            if ("yes".equalsIgnoreCase(TagValue)) {
                Intent intent2 = new Intent(mContext, SelectOperator.class);
                intent2.putExtra("rechargetypelang", mContext.getResources().getString(R.string.PipedGas));
                intent2.putExtra("rechargetype", "Piped Gas");
                mContext.startActivity(intent2);

            } else {
                Intent myIntent2 = new Intent(mContext, SelectUpgradeUser.class);
                myIntent2.putExtra("ServiceValue", ServiceValue);
                mContext.startActivity(myIntent2);
            }

        }

        else if (currentItem.getTitle().equals("Book A Cylinder")
                || currentItem.getTitle().equals("સિલિન્ડર બુક કરો")
                || currentItem.getTitle().equals("बुक ए सिलेंडर")
                || currentItem.getTitle().equals("बुक सिलेंडर")) {

            // Book A Cylinder uses the "sBookCylinder" key and passes its English title as the
            // type key.
            String sBookCylinder = SharedPrefs.getString("sBookCylinder", null);
            String TagValue = sBookCylinder.split("#")[0];
            String ServiceValue = sBookCylinder.split("#")[1];

            if ("yes".equalsIgnoreCase(TagValue)) {
                Intent intent2 = new Intent(mContext, SelectOperator.class);
                intent2.putExtra("rechargetypelang", mContext.getResources().getString(R.string.BookACylinder));
                intent2.putExtra("rechargetype", "Book A Cylinder");
                mContext.startActivity(intent2);

            } else {
                Intent myIntent2 = new Intent(mContext, SelectUpgradeUser.class);
                myIntent2.putExtra("ServiceValue", ServiceValue);
                mContext.startActivity(myIntent2);
            }
        }

        else if (currentItem.getTitle().equals("Insurance")
                || currentItem.getTitle().equals("વીમા")
                || currentItem.getTitle().equals("बीमा")
                || currentItem.getTitle().equals("विमा")) {

            // Insurance uses the "sInsurance" key and passes the type key "Insurance".
            String sInsurance = SharedPrefs.getString("sInsurance", null);
            String TagValue = sInsurance.split("#")[0];
            String ServiceValue = sInsurance.split("#")[1];

            if ("yes".equalsIgnoreCase(TagValue)) {
                Intent intent2 = new Intent(mContext, SelectOperator.class);
                intent2.putExtra("rechargetypelang", mContext.getResources().getString(R.string.Insurance));
                intent2.putExtra("rechargetype", "Insurance");
                mContext.startActivity(intent2);

            } else {
                Intent myIntent2 = new Intent(mContext, SelectUpgradeUser.class);
                myIntent2.putExtra("ServiceValue", ServiceValue);
                mContext.startActivity(myIntent2);
            }
        }

        else if (currentItem.getTitle().equals("Water")
                || currentItem.getTitle().equals("પાણી")
                || currentItem.getTitle().equals("पानी")
                || currentItem.getTitle().equals("पाणी")) {

            // Water uses the "sWater" key and passes the type key "Water".
            String sWater = SharedPrefs.getString("sWater", null);
            String TagValue = sWater.split("#")[0];
            String ServiceValue = sWater.split("#")[1];

            if ("yes".equalsIgnoreCase(TagValue)) {
                Intent intent2 = new Intent(mContext, SelectOperator.class);
                intent2.putExtra("rechargetypelang", mContext.getResources().getString(R.string.Water));
                intent2.putExtra("rechargetype", "Water");
                mContext.startActivity(intent2);

            } else {
                Intent myIntent2 = new Intent(mContext, SelectUpgradeUser.class);
                myIntent2.putExtra("ServiceValue", ServiceValue);
                mContext.startActivity(myIntent2);
            }


        }
        else if (currentItem.getTitle().equals("Loan Repayment")
                || currentItem.getTitle().equals("લોન ચુકવણી")
                || currentItem.getTitle().equals("ऋण भुगतान")
                || currentItem.getTitle().equals("कर्ज परतफेड")) {

            // Loan Repayment uses the "sLoan" key. The type key passed on is "Loan", not the tile
            // title.
            String sLoan = SharedPrefs.getString("sLoan", null);
            String TagValue = sLoan.split("#")[0];
            String ServiceValue = sLoan.split("#")[1];

            if ("yes".equalsIgnoreCase(TagValue)) {
                Intent intent2 = new Intent(mContext, SelectOperator.class);
                intent2.putExtra("rechargetypelang", mContext.getResources().getString(R.string.LoanRepayment));
                intent2.putExtra("rechargetype", "Loan");
                mContext.startActivity(intent2);

            } else {
                Intent myIntent2 = new Intent(mContext, SelectUpgradeUser.class);
                myIntent2.putExtra("ServiceValue", ServiceValue);
                mContext.startActivity(myIntent2);
            }


        }
        else if (currentItem.getTitle().equals("Credit Card")
                || currentItem.getTitle().equals("ક્રેડીટ કાર્ડ")
                || currentItem.getTitle().equals("क्रेडिट कार्ड")
                || currentItem.getTitle().equals("क्रेडीट कार्ड")) {

            // Credit Card uses the "sCreditCard" key. When enabled it opens ActivityCreditCard
            // rather than SelectOperator, with a single rechargetype extra.
            String sCreditCard = SharedPrefs.getString("sCreditCard", null);
            String TagValue = sCreditCard.split("#")[0];
            String ServiceValue = sCreditCard.split("#")[1];

            if ("yes".equalsIgnoreCase(TagValue)) {
                Intent intent2 = new Intent(mContext, ActivityCreditCard.class);
                intent2.putExtra("rechargetype", "Data Card");
                mContext.startActivity(intent2);

            } else {
                Intent myIntent2 = new Intent(mContext, SelectUpgradeUser.class);
                myIntent2.putExtra("ServiceValue", ServiceValue);
                mContext.startActivity(myIntent2);
            }


        }
        else if (currentItem.getTitle().equals("Google Play")
                || currentItem.getTitle().equals("ગૂગલ પ્લે")
                || currentItem.getTitle().equals("गूगल प्ले")
                || currentItem.getTitle().equals("गुगल प्ले")) {

            // Google Play uses the "sGooglePlay" key. When enabled it opens ActivityGooglePlay
            // with no extras.
            String sGooglePlay = SharedPrefs.getString("sGooglePlay", null);
            String TagValue = sGooglePlay.split("#")[0];
            String ServiceValue = sGooglePlay.split("#")[1];

            if ("yes".equalsIgnoreCase(TagValue)) {
                Intent intent2 = new Intent(mContext, ActivityGooglePlay.class);
                mContext.startActivity(intent2);
            } else {
                Intent myIntent2 = new Intent(mContext, SelectUpgradeUser.class);
                myIntent2.putExtra("ServiceValue", ServiceValue);
                mContext.startActivity(myIntent2);
            }

        }

        else if (currentItem.getTitle().equals("Cable TV")
                || currentItem.getTitle().equals("કેબલ ટીવી")
                || currentItem.getTitle().equals("केबल टीवी")
                || currentItem.getTitle().equals("केबल टीव्ही")) {

            // Cable TV uses the "sCableTV" key and passes the type key "Cable TV".
            String sCableTV = SharedPrefs.getString("sCableTV", null);
            String TagValue = sCableTV.split("#")[0];
            String ServiceValue = sCableTV.split("#")[1];

            if ("yes".equalsIgnoreCase(TagValue)) {
                Intent myIntent2 = new Intent(mContext, SelectOperator.class);
                myIntent2.putExtra("rechargetypelang", mContext.getResources().getString(R.string.CableTV));
                myIntent2.putExtra("rechargetype", "Cable TV");
                mContext.startActivity(myIntent2);

            } else {
                Intent myIntent2 = new Intent(mContext, SelectUpgradeUser.class);
                myIntent2.putExtra("ServiceValue", ServiceValue);
                mContext.startActivity(myIntent2);
            }

        }
        else if (currentItem.getTitle().equals("Municipal Tax")
                || currentItem.getTitle().equals("મ્યુનિસિપલ ટેક્સ")
                || currentItem.getTitle().equals("नगर कर")
                || currentItem.getTitle().equals("मनपा कर")) {

            // Municipal Tax uses the "sMunicipalTax" key. Unlike the other SelectOperator
            // branches, it passes only the rechargetype extra, with no rechargetypelang label.
            String sMunicipalTax = SharedPrefs.getString("sMunicipalTax", null);
            String TagValue = sMunicipalTax.split("#")[0];
            String ServiceValue = sMunicipalTax.split("#")[1];

            if ("yes".equalsIgnoreCase(TagValue)) {
                Intent myIntent2 = new Intent(mContext, SelectOperator.class);
                myIntent2.putExtra("rechargetype", "Municipal Tax");
                mContext.startActivity(myIntent2);

            } else {
                Intent myIntent2 = new Intent(mContext, SelectUpgradeUser.class);
                myIntent2.putExtra("ServiceValue", ServiceValue);
                mContext.startActivity(myIntent2);
            }

        }
        else if (currentItem.getTitle().equals("Money transfer")
                || currentItem.getTitle().equals("મની ટ્રાન્સફર")
                || currentItem.getTitle().equals("मनी ट्रांसफर")
                || currentItem.getTitle().equals("पैसे हस्तांतरण")) {

            // The "Money transfer" tile reads the "sDMR" key. When enabled it opens SendMoney with
            // no extras.
            String sDMR = SharedPrefs.getString("sDMR", null);
            String TagValue = sDMR.split("#")[0];
            String ServiceValue = sDMR.split("#")[1];

            if ("yes".equalsIgnoreCase(TagValue)) {
                Intent intent2 = new Intent(mContext, SendMoney.class);
                mContext.startActivity(intent2);

            } else {
                Intent myIntent2 = new Intent(mContext, SelectUpgradeUser.class);
                myIntent2.putExtra("ServiceValue", ServiceValue);
                mContext.startActivity(myIntent2);
            }
        }
        else if (currentItem.getTitle().equals("Upgrade Plan")) {
            // Upgrade Plan matches the English title only, reads no preference, and opens
            // SelectUpgradeUser without a ServiceValue extra.
            Intent intent2 = new Intent(mContext, SelectUpgradeUser.class);
            mContext.startActivity(intent2);
        }

        else if (currentItem.getTitle().equals("AePs")) {
            // AePs matches the English title only. When enabled it opens the AePS chooser dialog
            // instead of starting an activity directly.
            String sAePS = SharedPrefs.getString("sAePS", null);
            String TagValue = sAePS.split("#")[0];
            String ServiceValue = sAePS.split("#")[1];

            if ("yes".equalsIgnoreCase(TagValue)) {
                showCustomDialogAePS();
            } else {
                Intent myIntent2 = new Intent(mContext, SelectUpgradeUser.class);
                myIntent2.putExtra("ServiceValue", ServiceValue);
                mContext.startActivity(myIntent2);
            }
        }

        else if (currentItem.getTitle().equals("Payout")) {
            // Payout uses the "sPayout" key. When enabled it opens ActivityPayoutBanks, the same
            // screen offered by the AePS dialog's payout option.
            String sPayout = SharedPrefs.getString("sPayout", null);
            String TagValue = sPayout.split("#")[0];
            String ServiceValue = sPayout.split("#")[1];

            if ("yes".equalsIgnoreCase(TagValue)) {
                Intent intent2 = new Intent(mContext, ActivityPayoutBanks.class);
                mContext.startActivity(intent2);
            } else {
                Intent myIntent2 = new Intent(mContext, SelectUpgradeUser.class);
                myIntent2.putExtra("ServiceValue", ServiceValue);
                mContext.startActivity(myIntent2);
            }
        }

        else if (currentItem.getTitle().equals("Shopping")) {
            // Shopping has no preference gate and opens the shopping module's main activity.
            Intent intent2 = new Intent(mContext, ActivityMainShopping.class);
            mContext.startActivity(intent2);
        }

        else if (currentItem.getTitle().equals("Facebook")) {
            // FacebookLink is null until parseResult2 has processed a "Success" login reply. A
            // null link shows "Link not Found". Otherwise an ACTION_VIEW intent lets the system
            // choose an app for the URL.
            if (FacebookLink != null && FacebookLink != "") {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(FacebookLink));
                System.out.println(browserIntent);
                mContext.startActivity(browserIntent);
            } else {
                Toast.makeText(mContext.getApplicationContext(), "Link not Found", Toast.LENGTH_LONG).show();
            }
        }
        else if (currentItem.getTitle().equals("Twitter")) {
            // Twitter uses the same link check and ACTION_VIEW launch, reading TwitterLink from
            // the login reply.
            if (TwitterLink != null && TwitterLink != "") {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(TwitterLink));
                System.out.println(browserIntent);
                mContext.startActivity(browserIntent);
            } else {
                Toast.makeText(mContext.getApplicationContext(), "Link not Found", Toast.LENGTH_LONG).show();
            }

        }
        else if (currentItem.getTitle().equals("Instagram")) {
            // Instagram uses the same link check and ACTION_VIEW launch, reading InstagramLink.
            if (InstagramLink != null && InstagramLink != "") {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(InstagramLink));
                System.out.println(browserIntent);
                mContext.startActivity(browserIntent);
            } else {
                Toast.makeText(mContext.getApplicationContext(), "Link not Found", Toast.LENGTH_LONG).show();
            }
        }
        else if (currentItem.getTitle().equals("Youtube")) {
            // Youtube uses the same link check and ACTION_VIEW launch, reading YoutubeLink.
            if (YoutubeLink != null && YoutubeLink != "") {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(YoutubeLink));
                System.out.println(browserIntent);
                mContext.startActivity(browserIntent);
            } else {
                Toast.makeText(mContext.getApplicationContext(), "Link not Found", Toast.LENGTH_LONG).show();
            }

        }
        else if (currentItem.getTitle().equals("Aadhar Download")) {
            // Aadhar Download uses the same link check and ACTION_VIEW launch, reading
            // AadharDownload, which is also taken from the login reply.
            if (AadharDownload != null && AadharDownload != "") {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(AadharDownload));
                System.out.println(browserIntent);
                mContext.startActivity(browserIntent);
            } else {
                Toast.makeText(mContext.getApplicationContext(), "Link not Found", Toast.LENGTH_LONG).show();
            }
        }
        else if (currentItem.getTitle().equals("Certificate")) {
            String FEED_URL = null;
            // Both credentials are URL-encoded so characters such as '&' or spaces cannot break
            // the query string. UTF-8 is a charset every Java platform must support, so the catch
            // only satisfies the checked exception. If it were ever reached, FEED_URL would stay
            // null.
            try { FEED_URL = clsVariables.DomailUrl(mContext) + "getcertificate.aspx?UserName=" + URLEncoder.encode(SharedPrefs.getString("Username", null), "UTF-8") + "&Password=" + URLEncoder.encode(SharedPrefs.getString("Password", null), "UTF-8"); } catch (UnsupportedEncodingException e) { e.printStackTrace(); }
            System.out.println("FEED_URL---" + FEED_URL);
            // Unlike the social links, the certificate page opens in a Chrome Custom Tab rather
            // than through a plain ACTION_VIEW intent.
            BrowserOpenLink(FEED_URL);
        }
        else
        {
            // This is the fallback for every title with no exact match, including spellings that
            // differ only in case or surrounding spaces.
            Toast.makeText(mContext, "Coming soon", Toast.LENGTH_LONG).show();
        }
    }

    public void BrowserOpenLink(String mLink1){
        // The builder colours the tab's toolbar with the app's primary colour before building the
        // intent. mContext must be an Activity for the cast on the next lines to work.
        CustomTabsIntent.Builder br2 = new CustomTabsIntent.Builder();
        br2.setToolbarColor(androidx.core.content.ContextCompat.getColor(mContext, R.color.colorPrimary));
        openCustomTab((Activity) mContext, br2.build(), Uri.parse(mLink1));
    }

    public void openCustomTab(Activity activity, CustomTabsIntent customTabsIntent, Uri uri) {
        String packageName = "com.android.chrome";
        // setPackage limits the launch to that package instead of the user's default browser, so
        // the Custom Tab opens in Chrome.
        customTabsIntent.intent.setPackage(packageName);
        customTabsIntent.launchUrl(activity, uri);
    }

    private void refreshData(){
        try {
            // The login URL is built from the domain returned by clsVariables.DomailUrl plus both
            // stored credentials, URL-encoded. Any exception while building it, including a
            // missing credential, is caught below and printed, which leaves the link fields null.
            String FEED_URL = clsVariables.DomailUrl(mContext.getApplicationContext()) + "login.aspx?UserName="+ URLEncoder.encode(SharedPrefs.getString("Username", null), "UTF-8")+"&Password="+URLEncoder.encode(SharedPrefs.getString("Password", null), "UTF-8");
            System.out.println("OUTPUT:..............." + FEED_URL);
            // The reply is delivered through OnTaskDoneListener: onTaskDone passes the raw text to
            // parseResult2, and onError shows a short "ERROR" toast.
            new WebService(mContext, FEED_URL, new OnTaskDoneListener() {
                @Override
                public void onTaskDone(String responseData) {

                    parseResult2(responseData);
                }
                @Override
                public void onError() {
                    Toast.makeText(mContext,"ERROR", Toast.LENGTH_SHORT).show();
                }
            }).execute();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reads the first <data> element of the XML reply. Only when its status is exactly "Success"
     * are the five link fields copied from it. The message value is read but not stored. Any
     * parsing exception is printed, and fields already set keep their earlier values.
     */
    private void parseResult2(String result) { System.out.println(result);
        try { DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Keep external entities out of the parsed response
            try {
                // External general and parameter entities are switched off. A parser that does not
                // recognise a feature throws, and that throw is swallowed so parsing still goes
                // ahead with whichever settings were accepted.
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (Exception ignored) { }
            factory.setExpandEntityReferences(false);
            // getBytes uses the platform default charset, so the reply text is re-encoded with it
            // before parsing.
            Document doc = factory.newDocumentBuilder() .parse(new InputSource(new ByteArrayInputStream(result.getBytes())));
            // normalize merges adjacent text nodes, so that getValue's read of the first child
            // returns an element's whole text rather than a fragment.
            doc.getDocumentElement().normalize();
            NodeList listOfPersons = doc.getElementsByTagName("data");
            int numberOfPersons = listOfPersons.getLength();
            // Only the first <data> element is used; any later ones are ignored. Zero <data>
            // elements leaves every field untouched.
            if(numberOfPersons > 0) { Node firstPersonNode = listOfPersons.item(0);Element firstPersonElement = (Element)firstPersonNode;
                String strstatus = getValue("status", firstPersonElement);
                getValue("message", firstPersonElement);
                // The comparison is exact and case-sensitive, so "success" would not fill the
                // links.
                if (strstatus.equals("Success")){
                    InstagramLink = getValue("InstagramLink", firstPersonElement);
                    TwitterLink = getValue("TwitterLink", firstPersonElement);
                    FacebookLink = getValue("FacebookLink", firstPersonElement);
                    YoutubeLink = getValue("YoutubeLink", firstPersonElement);
                    AadharDownload = getValue("AadharDownload", firstPersonElement);

                }
            } } catch (Exception ex) { ex.printStackTrace(); }
    }

    private static String getValue(String tag, Element element) {
        // Takes the first descendant with the given tag and reads its first child node. An element
        // with no children gives "". A tag that is absent makes item(0) null and this line throws;
        // parseResult2 catches that, and any fields not yet assigned stay unset.
        NodeList nodeList = element.getElementsByTagName(tag).item(0).getChildNodes();
        Node node = nodeList.item(0);
        String value = "";
        if (node != null) {
            value = nodeList.item(0).getNodeValue(); }
        return value; }

    private void showCustomDialogAePS() {
        // Shows a chooser dialog with three AePS-related options. Each option starts its activity
        // and then dismisses the dialog. The close icon only dismisses it.
        final ViewGroup viewGroup = ((Activity)mContext).findViewById(android.R.id.content);
        Rect displayRectangle = new Rect();
        Window window = ((Activity)mContext).getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        final View dialogView = LayoutInflater.from(mContext).inflate(R.layout.aeps_dialog, viewGroup, false);
        LinearLayout ll_aeps = dialogView.findViewById(R.id.ll_aeps);
        LinearLayout ll_payout = dialogView.findViewById(R.id.ll_payout);
        LinearLayout ll_atom = dialogView.findViewById(R.id.ll_atom);
        ImageView dialog_close = dialogView.findViewById(R.id.dialog_close);
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.NewDialog);
        builder.setView(dialogView);
        // This local shadows the alertDialog field, so the field still refers to the "More" dialog
        // while these listeners dismiss their own dialog.
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                alertDialog.dismiss();
            }
        });
        ll_aeps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, AadhaarATMICICI.class);
                mContext.startActivity(intent);
                alertDialog.dismiss();
            }
        });
        ll_payout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                Intent intent2 = new Intent(mContext, ActivityPayoutBanks.class);
                mContext.startActivity(intent2);
                alertDialog.dismiss();
            }
        });
        ll_atom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                Intent intent3 = new Intent(mContext, ActivityAepsToMain.class);
                mContext.startActivity(intent3);
                alertDialog.dismiss();
            }
        });
    }


    /**
     * Opens a dialog containing a three-column grid of every service tile, driven by a second
     * instance of this adapter.
     */
    private void showCustomDialogAmenities() {

        final ViewGroup viewGroup = ((Activity)mContext).findViewById(android.R.id.content);
        final View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_light, viewGroup, false);
        ImageButton bt_close = dialogView.findViewById(R.id.bt_close);
        ProgressBar pBar2 = dialogView.findViewById(R.id.pBar2);
        RecyclerView rvAmenities2 = dialogView.findViewById(R.id.rvAmenities2);
        GridLayoutManager layoutManager2 = new GridLayoutManager(mContext, 3);
        rvAmenities2.setLayoutManager(layoutManager2);
        // This declares that item changes will not alter the RecyclerView's own size, which lets
        // it skip layout passes when the contents change.
        rvAmenities2.setHasFixedSize(true);

        AlertDialog.Builder builder = new AlertDialog.Builder( mContext , R.style.NewDialog);
        builder.setCancelable(true);
        builder.setView(dialogView);
        // Stored in the field so the close button's listener can dismiss it. Reopening the dialog
        // replaces the reference.
        alertDialog= builder.create();
        alertDialog.show();

        // The dialog grid shows the complete list of items
        GridViewAdapterAll mGridAdapter = new GridViewAdapterAll(mContext, exampleListTotal, exampleListTotal,myFragmentNew);

        rvAmenities2.setAdapter(mGridAdapter);
        // The adapter is attached synchronously just above, so the dialog's own progress bar is
        // hidden straight away.
        pBar2.setVisibility(View.GONE);
        bt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

    }

    /**
     * Shown when a tile is tapped without KYC approval. "Later" just dismisses it, while the
     * positive button dismisses it and picks a KYC screen.
     */
    private void showCustomDialogKyc() {
        final ViewGroup viewGroup = ((Activity) mContext).findViewById(android.R.id.content);
        Rect displayRectangle = new Rect();
        Window window = ((Activity) mContext).getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        final View dialogView = LayoutInflater.from(mContext).inflate(R.layout.custom_kyc_dialog, viewGroup, false);
        Button button_positive = dialogView.findViewById(R.id.button_positive);
        TextView button_later = dialogView.findViewById(R.id.button_later);
        AlertDialog.Builder builder = new AlertDialog.Builder( mContext , R.style.NewDialog);
        builder.setCancelable(true);
        builder.setView(dialogView);
        alertDialog3 = builder.create();
        alertDialog3.show();
        button_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog3.dismiss();
                // kyctype is read at click time. Only "yes", in any letter case, opens MyKYC; null
                // or any other value opens MyOffilineKYC.
                String kyctype = SharedPrefs.getString("kyctype", null);
                if ("yes".equalsIgnoreCase(kyctype)) {
                    Intent myIntent = new Intent(mContext , MyKYC.class);
                    mContext.startActivity(myIntent);
                } else {
                    Intent myIntent = new Intent(mContext , MyOffilineKYC.class);
                    mContext.startActivity(myIntent);
                }
            }
        });
        button_later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog3.dismiss();
            }
        });

    }

}
