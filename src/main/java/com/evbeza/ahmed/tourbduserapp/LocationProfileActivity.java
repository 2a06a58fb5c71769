/*
 * Shows one location's name and place, taken from the launching intent, above a tabbed pager built
 * for that location id, and lets the signed-in user rate it. A Firebase listener on the user's
 * rating entry under the location copies the stored review and rating into fields, and the
 * floating button opens a dialog prefilled with them. When the dialog returns through applyTexts,
 * the same Rating object is written under the location and under the user, and the first of these
 * writes refires the listener. onDestroy removes the listener from the same path it was added to.
 */
package com.evbeza.ahmed.tourbduserapp;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.evbeza.ahmed.tourbduserapp.adapter.LocationProfileViewpager;
import com.evbeza.ahmed.tourbduserapp.fragments.RatingDialoge;
import com.evbeza.ahmed.tourbduserapp.model.Rating;
import com.evbeza.ahmed.tourbduserapp.singletones.App;
import com.evbeza.ahmed.tourbduserapp.singletones.FirebaseAuthController;

public class LocationProfileActivity extends AppCompatActivity implements RatingDialoge.ExampleDialogListener {
    //ToolBar
    Toolbar toolbar;
    //Tabz
    TabLayout tab;
    ViewPager pager;
    LocationProfileViewpager pagerAdaptor;
    FloatingActionButton fabRating;
    TextView locationNameDisplay,locationDisplay;
    String locationName, location, locationId;
    /**
     * Both stay null until the listener's first callback, so a tap on the button before then hands
     * nulls to the dialog.
     */
    String review,rating;
    ValueEventListener postListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_profile);
        //ToolBar
        toolbar = findViewById(R.id.htab_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        locationId = getIntent().getStringExtra("location_id");
        locationName = getIntent().getStringExtra("location_name");
        location = getIntent().getStringExtra("location_location");
        fabRating = findViewById(R.id.rate_fab);
        locationNameDisplay = findViewById(R.id.hospital_name_display);
        locationDisplay = findViewById(R.id.hospital_location_display);
        locationNameDisplay.setText(locationName);
        locationDisplay.setText(location);
        //Bar
        tab = findViewById(R.id.htab_tabs);
        pager = findViewById(R.id.htab_viewpager);
        // The adapter gets the number of tabs declared in the layout together with the location
        // id.
        pagerAdaptor = new LocationProfileViewpager(this, getSupportFragmentManager(), tab.getTabCount(),locationId);
        pager.setAdapter(pagerAdaptor);
        // Keeps every page but the visible one alive: with 3 pages the limit is 2, so swiping
        // never rebuilds a page; with 0 or 1 page it falls back to 1, the pager's minimum.
        pager.setOffscreenPageLimit(pagerAdaptor.getCount() > 1 ? pagerAdaptor.getCount() - 1 : 1);
        // Together with the tab listener below, this keeps pager and tabs in step both ways:
        // swipes select the tab, and tab taps move the pager.
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tab));
        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                pager.setCurrentItem(tab.getPosition());
                int color = ContextCompat.getColor(LocationProfileActivity.this, R.color.white);
                // Selected tab icons turn white and unselected ones black, so each tab is expected
                // to have an icon.
                tab.getIcon().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                int color = ContextCompat.getColor(LocationProfileActivity.this, R.color.black);
                tab.getIcon().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        locationReviewRetrieveByUser();
        fabRating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is seeded with the last values read from Firebase and reports back
                // through applyTexts.
                RatingDialoge ratingDialog = new RatingDialoge(review,rating);
                ratingDialog.show(getSupportFragmentManager(), "rating dialog");
            }
        });
    }

    @Override
    public void applyTexts(String review, String rating) {
        submitRatingToFirebase(review,rating);
    }
    private void submitRatingToFirebase(String review, String rating) {
        Rating myRating = new Rating(review,rating,
                FirebaseAuthController.getCurrentUser().getUid(),
                FirebaseAuthController.getCurrentUser().getDisplayName(),
                FirebaseAuthController.getCurrentUser().getEmail(),
                locationId,
                locationName
                );
        // Keyed by uid, so each user holds one rating per location and a resubmit overwrites it;
        // this is the path the listener watches.
        App.myLocationRef.child(locationId).child("ratings").child(FirebaseAuthController.getCurrentUser().getUid()).setValue(myRating);
        // The same object is mirrored under the user, keyed by location id.
        App.myUserRef.child(FirebaseAuthController.getCurrentUser().getUid()).child("ratings").child(locationId).setValue(myRating);
    }

    /**
     * Stays attached until onDestroy, so it fires again after every submit and keeps review and
     * rating in step with the stored values.
     */
    private void locationReviewRetrieveByUser() {

        postListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                Rating post = dataSnapshot.getValue(Rating.class);
                // No stored entry means the user has not rated yet, so an empty review and a 0.0
                // rating prefill the dialog.
                if (post == null) {
                    review = "";
                    rating = "0.0";
                } else {
                    // String concatenation turns a missing field into the text "null" rather than
                    // a null reference.
                    review =  ""+post.getReview();
                    rating =  ""+post.getRating();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.w("EROOR", "loadPost:onCancelled", databaseError.toException());
                Toast.makeText(LocationProfileActivity.this, databaseError.toString(), Toast.LENGTH_SHORT).show();
            }
        };
        App.myLocationRef.child(locationId).child("ratings").child(FirebaseAuthController.getCurrentUser().getUid()).addValueEventListener(postListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Must target the same path as the add; it reads the current user again, so it relies on
        // that user still being signed in.
        App.myLocationRef.child(locationId).child("ratings").child(FirebaseAuthController.getCurrentUser().getUid()).removeEventListener(postListener);
    }


}
