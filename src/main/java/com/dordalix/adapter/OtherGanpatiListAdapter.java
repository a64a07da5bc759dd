/*
 * Binds mandal models to rows showing a name, an address and a drawable chosen by name, and opens
 * a detail screen for the tapped row. On a click, the handler reads the row's current position
 * from the holder and looks up that model's id in the same list used for binding. It then starts
 * DetailViewActivity with the id under the "id" extra. Unlike the featured list, the image is set
 * directly on the view rather than through an image library.
 */
package com.dordalix.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordalix.R;
import com.dordalix.activity.ContainerActivity;
import com.dordalix.activity.DetailViewActivity;
import com.dordalix.model.GanapatiDetailModel;
import com.dordalix.utils.AppPreferenceManager;

import java.util.ArrayList;

public class OtherGanpatiListAdapter extends RecyclerView.Adapter<OtherGanpatiListAdapter.ViewHolder> {

	ArrayList<GanapatiDetailModel> ganpatiDetailList;
	/**
	 * Typed as ContainerActivity; it is used both to resolve drawables and to start the detail
	 * screen.
	 */
	ContainerActivity activity;
	LayoutInflater layoutInflater;
	AppPreferenceManager appPreferenceManager;

	public OtherGanpatiListAdapter(ContainerActivity activity, ArrayList<GanapatiDetailModel> ganpatiDetailList) {
		this.activity = activity;
		this.ganpatiDetailList = ganpatiDetailList;
		appPreferenceManager = new AppPreferenceManager(activity);
		layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_other_ganpati, parent, false);
		return new ViewHolder(v);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		holder.txtGanpatiName.setText(ganpatiDetailList.get(position).getGanpatiName());
		holder.txtGanpatiAddress.setText(ganpatiDetailList.get(position).getAddress());
		// The same name-to-resource lookup applies here: the model's image path must match a
		// drawable name in this package.
		int imgResourceId = activity.getBaseContext().getResources().getIdentifier(ganpatiDetailList.get(position).getImgPath(), "drawable",
				activity.getApplicationContext().getPackageName());
		// Decodes and sets the drawable synchronously on the calling thread.
		holder.imgDrawable.setImageResource(imgResourceId);
	}

	@Override
	public int getItemCount() {
		return ganpatiDetailList.size();
	}

	public class ViewHolder extends RecyclerView.ViewHolder {

		public ImageView imgDrawable;
		public TextView txtGanpatiName;
		public TextView txtGanpatiAddress;

		public ViewHolder(View v) {

			super(v);
			imgDrawable = (ImageView) v.findViewById(R.id.img_view_ganapati);
			txtGanpatiName = (TextView) v.findViewById(R.id.txt_view_ganpati_name);
			txtGanpatiAddress = (TextView) v.findViewById(R.id.txt_ganapati_address);
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// The position is read at click time rather than captured at bind, so it
					// follows the row's current place in the list.
					String id = ganpatiDetailList.get(getPosition()).getId();
					Intent i = new Intent(activity, DetailViewActivity.class);

					Bundle bundle = new Bundle();
					// The id goes under the key "id", so whatever receives this Intent must read
					// that same key.
					bundle.putString("id", id);
					i.putExtras(bundle);

					activity.startActivity(i);
				}
			});
		}
	}

	private class ViewAlbumOnClickListener implements View.OnClickListener {

		private int position;
		private ViewHolder holder;

		public ViewAlbumOnClickListener(int position, ViewHolder viewHolder) {
			this.position = position;
			this.holder = viewHolder;
		}

		@Override
		public void onClick(View v) {
		}
	}

	private class GanpatiDirectionOnClickListener implements View.OnClickListener {

		public GanpatiDirectionOnClickListener(int position, ViewHolder viewHolder) {
		}
		@Override
		public void onClick(View v) {

		}
	}
}
