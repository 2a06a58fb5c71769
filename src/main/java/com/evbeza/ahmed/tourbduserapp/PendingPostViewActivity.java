/*
 * Lists the signed-in user's submissions from the pending node, each with its pending flag, and
 * keeps the list live through a listener that stays attached until onDestroy. Every snapshot
 * rebuilds two parallel lists and a fresh adapter. A tap either opens PostActivity to edit a
 * still-pending entry or reports that it was approved.
 */
package com.evbeza.ahmed.tourbduserapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.evbeza.ahmed.tourbduserapp.adapter.PendingPostAdapter;
import com.evbeza.ahmed.tourbduserapp.model.Location;
import com.evbeza.ahmed.tourbduserapp.singletones.App;
import com.evbeza.ahmed.tourbduserapp.singletones.FirebaseAuthController;

import java.util.ArrayList;
import java.util.List;

public class PendingPostViewActivity extends AppCompatActivity {
    RecyclerView pendingRv;
    List<Location> list ;
    PendingPostAdapter pendingPostAdapter;
    /**
     * Parallel to list: index i in both comes from the same pending child.
     */
    List<String> statusList;
    ValueEventListener valueEventListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pending_post_view);
        pendingRv = findViewById(R.id.pending_post_rv);
        dataRetrieve();
    }
    private void dataRetrieve()
    {
        // Shown until the first callback, whether data arrives or the read is cancelled.
        ProgressDialog pDialog = new ProgressDialog(PendingPostViewActivity.this);
        pDialog.setMessage("Retrieving...");
        pDialog.show();
        valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Rebuilt from scratch on every change, because each snapshot carries the whole
                // pending node, not just the changed child.
                list = new ArrayList<>();
                statusList = new ArrayList<>();
                for(DataSnapshot ds : dataSnapshot.getChildren())
                {
                    String uid = ds.child("uid").getValue(String.class);
                    // Children without a uid are skipped, and only those whose uid matches the
                    // current user are kept.
                    if(uid != null) {
                        if (uid.equals(FirebaseAuthController.getCurrentUser().getUid())) {
                            String pendingStatus = ds.child("ispending").getValue(String.class);
                            // Added even when the information child is absent and this is null, so
                            // both lists stay the same length.
                            Location location = ds.child("information").getValue(Location.class);
                            list.add(location);
                            statusList.add(pendingStatus);
                        }
                    }
                }
                // A new adapter replaces the old one on each update instead of refreshing it.
                pendingPostAdapter = new PendingPostAdapter(PendingPostViewActivity.this,list,statusList);
                pendingRv.setLayoutManager(new LinearLayoutManager(PendingPostViewActivity.this));
                pendingRv.setHasFixedSize(true);
                pendingRv.setAdapter(pendingPostAdapter);
                pendingPostAdapter.setOnClickListenerRv(new PendingPostAdapter.OnClickListenerRv() {
                    @Override
                    public void OnClickIdTransaction(String id,String location,String name,String status) {
                        // Only the status "yes" counts as still pending and sends the id to
                        // PostActivity for editing; any other value is treated as approved.
                        if(status.equals("yes"))
                        {
                            Intent intent = new Intent(PendingPostViewActivity.this, PostActivity.class);
                            intent.putExtra("edit_pending_location_id",id);
                            startActivity(intent);
                        }else{
                            Toast.makeText(PendingPostViewActivity.this, "Your post has been approved", Toast.LENGTH_SHORT).show();
                        }


                    }
                });
                // Later callbacks call these again on the already dismissed dialog.
                pDialog.hide();
                pDialog.cancel();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.w("EROOR", "loadPost:onCancelled", databaseError.toException());
                pDialog.hide();
                pDialog.cancel();
            }
        };
        App.myPendingRef.addValueEventListener(valueEventListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the listener so later changes to the pending node no longer rebuild this
        // screen's list.
        App.myPendingRef.removeEventListener(valueEventListener);
    }
}
