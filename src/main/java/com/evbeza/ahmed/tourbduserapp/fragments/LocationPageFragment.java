/*
 * One pager page for a location: a plain list that shows either the description and cost, or one
 * line per rating, as the about argument picks. It listens to the location's node for as long as
 * its view exists and rebuilds the list on each callback. onDestroyView detaches that same
 * listener.
 */
package com.evbeza.ahmed.tourbduserapp.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.evbeza.ahmed.tourbduserapp.model.Location;
import com.evbeza.ahmed.tourbduserapp.model.Rating;
import com.evbeza.ahmed.tourbduserapp.singletones.App;

public class LocationPageFragment extends Fragment {
    /**
     * Kept so that onDestroyView removes exactly the listener that onCreateView added.
     */
    private ValueEventListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView page = new ListView(getContext());
        ArrayAdapter<String> rows = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1);
        page.setAdapter(rows);
        // Needs arguments holding about and location_id, as LocationProfileViewpager sets them;
        // with no arguments, getArguments gives null and this line throws.
        boolean about = getArguments().getBoolean("about");
        App.myLocationRef.child(getArguments().getString("location_id")).addValueEventListener(listener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each callback carries the whole node, so the rows are cleared first; without
                // this, every change would append a second copy.
                rows.clear();
                if (about) {
                    Location location = dataSnapshot.getValue(Location.class);
                    if (location != null) {
                        // Concatenating with an empty string turns a null description into the
                        // text "null" instead of throwing.
                        rows.add("" + location.getLocationDescription());
                        rows.add("Cost: " + location.getCost());
                    }
                } else for (DataSnapshot ds : dataSnapshot.child("ratings").getChildren()) {
                    // Ratings come in snapshot child order, which is by key (the rater's uid), not
                    // by time.
                    Rating rating = ds.getValue(Rating.class);
                    // For example, userName Rahim, rating 5.0 and review Great give "Rahim (5.0):
                    // Great".
                    rows.add(rating.getUserName() + " (" + rating.getRating() + "): " + rating.getReview());
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.w("EROOR", "loadPost:onCancelled", databaseError.toException());
            }
        });
        return page;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Uses the same path as in onCreateView. After this, changes to the location no longer
        // reach the adapter of a view that is gone.
        App.myLocationRef.child(getArguments().getString("location_id")).removeEventListener(listener);
    }
}
