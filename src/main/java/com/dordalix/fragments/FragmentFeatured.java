/*
 * Lists the featured mandals in a vertical RecyclerView and opens the detail screen for the tapped
 * row. onCreateView loads the list from the database, and initUI must run before setAdapter
 * because setAdapter attaches the adapter to the view that initUI finds. The click listener
 * indexes the same list instance that was handed to the adapter, so positions line up.
 */
package com.dordalix.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dordalix.R;
import com.dordalix.activity.DetailViewActivity;
import com.dordalix.adapter.FeaturedListAdapter;
import com.dordalix.model.GanapatiDetailModel;

import java.util.ArrayList;

public class FragmentFeatured extends Fragment {

	private View view;
    private FeaturedListAdapter featuredListAdapter;
    private RecyclerView recycleviewFeaturedList;
    private Activity activity;
    /**
     * Replaced in onCreateView by the database result, and the click listener reads rows by
     * position from it.
     */
    ArrayList<GanapatiDetailModel> featuredGanpatilist = new ArrayList<GanapatiDetailModel>();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.fragment_featured, container, false);
        activity = getActivity();
        featuredGanpatilist = GanapatiDetailModel.getAllFeaturedGanpatiDetails();
        initUI();
        setAdapter();
		return view;
	}
    private void setAdapter(){
            featuredListAdapter = new FeaturedListAdapter(activity,featuredGanpatilist);
            featuredListAdapter.SetOnItemClickListener(new FeaturedItemOnClickListener());
            recycleviewFeaturedList.setAdapter(featuredListAdapter);


    }
    private void initUI(){
        recycleviewFeaturedList = (RecyclerView) view.findViewById(R.id.rlv_featured);
        LinearLayoutManager layoutmanager = new LinearLayoutManager(activity);
        layoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleviewFeaturedList.setLayoutManager(layoutmanager);




    }
    /**
     * Only calls super, so nothing of this fragment is saved, and the list is reloaded in
     * onCreateView.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
    private class FeaturedItemOnClickListener implements FeaturedListAdapter.OnFeaturedItemClickListener {

        @Override
        public void onFeaturedItemClick(View v, int position) {

                String id = featuredGanpatilist.get(position).getId();
                Intent i = new Intent(activity, DetailViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                i.putExtras(bundle);
                // Sends the row's id under the "id" extra, the same key the map screen uses to
                // start DetailViewActivity.
                activity.startActivity(i);
            }


    }
}
