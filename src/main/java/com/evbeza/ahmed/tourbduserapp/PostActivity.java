/*
 * Lets the user edit one pending post: it reads the post's information node, fills four text
 * fields from it, and on save writes a new Location back to that same node and closes. The post id
 * comes from the launching intent and names the node for both the read and the write. The listener
 * stays attached while the activity lives, so every later change to the node refills the fields.
 */
package com.evbeza.ahmed.tourbduserapp;

import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.evbeza.ahmed.tourbduserapp.model.Location;
import com.evbeza.ahmed.tourbduserapp.singletones.App;

public class PostActivity extends AppCompatActivity {
    EditText nameEt, locationEt, descriptionEt, costEt;
    String id, submittedBy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post);
        nameEt = findViewById(R.id.post_name);
        locationEt = findViewById(R.id.post_location);
        descriptionEt = findViewById(R.id.post_description);
        costEt = findViewById(R.id.post_cost);
        // The launcher must supply this extra; PendingPostAdapter's pending rows lead here with
        // the tapped post's id.
        id = getIntent().getStringExtra("edit_pending_location_id");
        DatabaseReference informationRef = App.myPendingRef.child(id).child("information");
        informationRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Location post = dataSnapshot.getValue(Location.class);
                if (post != null) {
                    nameEt.setText(post.getLocationName());
                    locationEt.setText(post.getLocation());
                    descriptionEt.setText(post.getLocationDescription());
                    costEt.setText(post.getCost());
                    // Kept so the save writes back the original submitter, which has no field on
                    // screen; a save pressed before the first read arrives writes null here.
                    submittedBy = post.getSubmittedBy();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.w("EROOR", "loadPost:onCancelled", databaseError.toException());
            }
        });
        findViewById(R.id.post_save).setOnClickListener(v -> {
            // Replaces the whole information node with a Location built from the fields; siblings
            // such as uid and ispending are not touched, so the post keeps its owner and status.
            informationRef.setValue(new Location(id, nameEt.getText().toString(), locationEt.getText().toString(),
                    descriptionEt.getText().toString(), costEt.getText().toString(), submittedBy));
            // Closes right after asking for the write and does not wait for it to finish.
            finish();
        });
    }
}
