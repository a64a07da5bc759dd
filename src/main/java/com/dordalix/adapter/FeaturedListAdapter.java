/*
 * Binds a list of mandal models to featured-card rows in a RecyclerView. Each row shows a name, an
 * address and a drawable found by the model's image name. Rows are inflated in onCreateViewHolder
 * and filled in onBindViewHolder, and getItemCount reads the same list, so the list must not
 * change size without notifying the adapter. Row clicks are passed with their position to a
 * listener that callers register after construction.
 */
package com.dordalix.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordalix.R;
import com.dordalix.model.GanapatiDetailModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class FeaturedListAdapter extends RecyclerView.Adapter<FeaturedListAdapter.ViewHolder> {

	/**
	 * Null until SetOnItemClickListener is called. The row click handler reads this field at click
	 * time, so a listener set later still applies to rows already created.
	 */
	OnFeaturedItemClickListener mItemClickListener;

	ArrayList<GanapatiDetailModel> featuredGanpatilist;
	Activity activity;
	private LayoutInflater layoutInflater;

	public FeaturedListAdapter(Activity activity, ArrayList<GanapatiDetailModel> featuredGanpatilist) {
		this.activity = activity;
		this.featuredGanpatilist = featuredGanpatilist;
		layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void SetOnItemClickListener(final OnFeaturedItemClickListener mItemClickListener) {
		this.mItemClickListener = mItemClickListener;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// create a new view
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_featured, parent, false);

		return new ViewHolder(v);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		holder.txtGanpatiName.setText(featuredGanpatilist.get(position).getGanpatiName());
		holder.txtGanpatiAddress.setText(featuredGanpatilist.get(position).getAddress());
		// The model's image path is used as a drawable resource name in this app's package.
		// getIdentifier returns 0 when no drawable has that name.
		int imgResourceId = activity.getBaseContext().getResources().getIdentifier(featuredGanpatilist.get(position).getImgPath(), "drawable", activity.getApplicationContext().getPackageName());
		// Picasso loads and sets the image asynchronously, replacing whatever a recycled holder
		// was showing.
		Picasso.with(activity).load(imgResourceId).into(holder.imgDrawable);
	}

	@Override
	public int getItemCount() {
		return featuredGanpatilist.size();
	}

	public class ViewHolder extends RecyclerView.ViewHolder {

		public ImageView imgDrawable;
		public TextView txtGanpatiName;
		public TextView txtGanpatiAddress;

		public ViewHolder(View v) {
			super(v);
			imgDrawable = (ImageView) v.findViewById(R.id.img_featured_main);
			txtGanpatiName = (TextView) v.findViewById(R.id.txt_featured_ganpati_name);
			txtGanpatiAddress = (TextView) v.findViewById(R.id.txt_featured_ganpati_address);
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clicks that happen before any listener is registered are ignored.
					if (mItemClickListener != null) {
						mItemClickListener.onFeaturedItemClick(v, getPosition());
					}
				}
			});
		}
	}

	public interface OnFeaturedItemClickListener {
		void onFeaturedItemClick(View view, int position);
	}
}
