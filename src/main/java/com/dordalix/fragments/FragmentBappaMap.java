/*
 * Shows every stored mandal that has coordinates as a custom marker on a map, and opens its detail
 * screen when the marker's info window is tapped. onCreateView inflates the layout, shows a toast
 * when there is no network, passes onCreate to the MapView and calls setMap, which waits until the
 * map has loaded before adding markers. The marker-to-model map filled by setMarkers is shared
 * state that both inner classes read back. The lifecycle overrides pass each event on to the
 * MapView.
 */
package com.dordalix.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dordalix.R;
import com.dordalix.activity.DetailViewActivity;
import com.dordalix.model.GanapatiDetailModel;
import com.dordalix.utils.NetworkUtils;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;

public class FragmentBappaMap extends Fragment {

	private View view;
	private FragmentActivity activity;
	private MapView googleMapView;
	private GoogleMap map;
	private ArrayList<GanapatiDetailModel> ganpatiInfoList;

	/**
	 * Keyed by the Marker that addMarker returns; both inner classes look models up here.
	 */
	private HashMap<Marker, GanapatiDetailModel> mandalModelMarkerMap = new HashMap<Marker, GanapatiDetailModel>();
	private ArrayList<Marker> mandalMarkerList = new ArrayList<Marker>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.fragment_bappa_map, container, false);
		activity = getActivity();

		// Only a warning, since map setup continues either way.
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			Toast.makeText(
					activity,
					activity.getResources().getString(
							R.string.network_error),
					Toast.LENGTH_LONG).show();
		}


		googleMapView = (MapView) view.findViewById(R.id.map);
		// The MapView must get onCreate with the saved state before the map is used.
		googleMapView.onCreate(savedInstanceState);

		setMap();

		return view;
	}

	private void setMap() {

		try {
			// A failure is only printed, so getMap below still runs.
			MapsInitializer.initialize(activity);
		} catch (Exception e) {

			e.printStackTrace();
		}

		map = googleMapView.getMap();

		// Needs to call MapsInitializer before doing any CameraUpdateFactory
		// calls

		map.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {

			@Override
			public void onMapLoaded() {

				map.setInfoWindowAdapter(new CustomInfoWindowAdapter());
				setMarkers();
			}
		});

	}

	private void setMarkers() {


		ganpatiInfoList = GanapatiDetailModel.getAllGanpatiDetails();

		for (GanapatiDetailModel ganapatiDetailModel : ganpatiInfoList) {

            // Both coordinates must be present because Double.parseDouble throws on null, so rows
            // missing either one get no marker.
            if(ganapatiDetailModel.getLati()!=null && ganapatiDetailModel.getLongi()!=null){
                LatLng markerLatlng = new LatLng(Double.parseDouble(ganapatiDetailModel.getLati()), Double.parseDouble(ganapatiDetailModel.getLongi()));

                String title = ganapatiDetailModel.getGanpatiName();
                String snippet = ganapatiDetailModel.getAddress();


                Marker marker = map.addMarker(new MarkerOptions().position(markerLatlng).title(title).snippet(snippet)
                        .icon(BitmapDescriptorFactory
                                .fromResource(R.drawable.img_map_marker)));


                // One listener serves all markers because it finds the model by marker, so setting
                // it again on each pass has the same effect.
                map.setOnInfoWindowClickListener(new MarkerOnClickListener());


                // Zoom 14, centred on this entry; because each pass animates, the camera ends on
                // the last entry with coordinates, so with three such rows it ends on the third.
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(
                        new LatLng(Double.parseDouble(ganapatiDetailModel.getLati()), Double.parseDouble(ganapatiDetailModel.getLongi())), 14);
                map.animateCamera(cameraUpdate);
                mandalModelMarkerMap.put(marker, ganapatiDetailModel);


                mandalMarkerList.add(marker);

            }




		}


	}

	@Override
	public void onResume() {
		super.onResume();
		googleMapView.onResume();

	}

	@Override
	public void onPause() {
		super.onPause();
		googleMapView.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// googleMapView is only assigned in onCreateView, so the check covers a fragment destroyed
		// before its view was created.
		if (googleMapView != null) {
			googleMapView.onDestroy();
		}
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		googleMapView.onLowMemory();
	}



	/**
	 * Because getInfoWindow always returns a view, the Maps API never consults getInfoContents.
	 */
	private class CustomInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

		TextView txtTitle;
		TextView txtAddress;


		@Override
		public View getInfoWindow(Marker marker) {
			GanapatiDetailModel ganapatiDetailModel = mandalModelMarkerMap.get(marker);
			View dialog = getActivity().getLayoutInflater().inflate(
					R.layout.layout_map_info_window, null);
			LatLng position = marker.getPosition();
			txtTitle = (TextView) dialog
					.findViewById(R.id.txt_map_info_title);
			txtAddress = (TextView) dialog
					.findViewById(R.id.txt_map_info_business_catagory);
			txtTitle.setText(ganapatiDetailModel.getGanpatiName());
			txtAddress.setText(ganapatiDetailModel.getAddress());



			return dialog;
		}

		@Override
		public View getInfoContents(Marker marker) {
			return null;
		}

	}

	private class MarkerOnClickListener implements
			GoogleMap.OnInfoWindowClickListener {

		@Override
		public void onInfoWindowClick(Marker marker) {

			// Every marker this fragment adds has an entry, so the lookup finds the model whose id
			// is sent under the "id" extra.
			GanapatiDetailModel ganapatiDetailModel = mandalModelMarkerMap.get(marker);

			String id = ganapatiDetailModel.getId();

			Intent i = new Intent(activity, DetailViewActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("id", id);
			i.putExtras(bundle);
			activity.startActivity(i);

		}

	}

}
