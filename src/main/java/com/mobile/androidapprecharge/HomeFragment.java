/*
 * Builds one tile for each caption in a fixed list, all with the same icon. It then gives a single
 * RecyclerView adapter both the eight-tile home set and the full thirty-tile list, together with
 * this fragment.
 */
package com.mobile.androidapprecharge;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

// The service grid: the first services and "More", which opens every service
public class HomeFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        // Order matters: only the first seven entries appear on the home grid. Some captions are
        // literal strings and the others come from string resources.
        String[] titles = {"Add Money", getString(R.string.Prepaid), getString(R.string.DTH), getString(R.string.Postpaid),
                getString(R.string.DataCard), getString(R.string.DTHConnection), getString(R.string.ElectricityBill),
                getString(R.string.fastagname), getString(R.string.Landline), getString(R.string.Broadband),
                getString(R.string.PipedGas), getString(R.string.BookACylinder), getString(R.string.Insurance),
                getString(R.string.Water), getString(R.string.LoanRepayment), "Credit Card", "Google Play",
                getString(R.string.CableTV), "Municipal Tax", "Money transfer", "Upgrade Plan", "AePs", "Payout",
                "Shopping", "Facebook", "Twitter", "Instagram", "Youtube", "Aadhar Download", "Certificate"};
        List<GridItem> allTiles = new ArrayList<>();
        for (String title : titles) {
            allTiles.add(new GridItem(title, R.drawable.ic_service));
        }
        // Copies indices 0 to 6, from "Add Money" through the ElectricityBill string, into a new
        // list, so that appending "More" cannot write into the subList view of allTiles.
        List<GridItem> homeTiles = new ArrayList<>(allTiles.subList(0, 7));
        homeTiles.add(new GridItem("More", R.drawable.ic_service));
        RecyclerView rvHome = rootView.findViewById(R.id.rvHome);
        // With four columns, the seven tiles plus "More" fill exactly two rows.
        rvHome.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rvHome.setAdapter(new GridViewAdapterAll(getActivity(), homeTiles, allTiles, this));
        return rootView;
    }
}
