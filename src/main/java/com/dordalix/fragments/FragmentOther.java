/*
 * Shows the famous mandals in a vertical RecyclerView with no click handling. onCreateView loads
 * them from the database, and initUI sets the layout manager and then calls setAdapter.
 */
package com.dordalix.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dordalix.R;
import com.dordalix.activity.ContainerActivity;
import com.dordalix.adapter.OtherGanpatiListAdapter;
import com.dordalix.model.GanapatiDetailModel;

import java.util.ArrayList;

public class FragmentOther extends Fragment {
    private View view;
    private ContainerActivity activity;
    private RecyclerView rlvFamousGanpatiList;
    private OtherGanpatiListAdapter otherGanpatiListAdapter;
    private ArrayList<GanapatiDetailModel> famousGanpatiList;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.fragment_other, container, false);
        // The cast requires the host to be a ContainerActivity; any other host throws
        // ClassCastException here.
        activity = (ContainerActivity) getActivity();


        // Loaded before initUI because setAdapter, called from initUI, passes this list to the
        // adapter.
        famousGanpatiList  = GanapatiDetailModel.getAllFamousGanpatiDetails();
        initUI();
		return view;
	}
    private void initUI(){
        rlvFamousGanpatiList = (RecyclerView) view.findViewById(R.id.rlv_other_ganpati);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlvFamousGanpatiList.setLayoutManager(linearLayoutManager);
        setAdapter();

    }
    private void setAdapter(){
                otherGanpatiListAdapter = new OtherGanpatiListAdapter(activity,famousGanpatiList);
        rlvFamousGanpatiList.setAdapter(otherGanpatiListAdapter);

    }
}
