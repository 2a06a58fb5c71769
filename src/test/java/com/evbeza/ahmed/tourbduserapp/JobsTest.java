/*
 * Robolectric tests that open the app's screens, drive their views, and read back what those
 * screens show and write to the database. Each test seeds nodes with setValue, opens an activity,
 * acts on it, then reads the tree through a listener. Database callbacks arrive on the main
 * looper, so each helper drains that looper, and nothing shows until it runs. One static
 * ActivityController is shared, so destroy always ends the last activity opened.
 */
package com.evbeza.ahmed.tourbduserapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evbeza.ahmed.tourbduserapp.model.Location;
import com.evbeza.ahmed.tourbduserapp.model.Rating;
import com.evbeza.ahmed.tourbduserapp.singletones.App;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    /**
     * Adds a listener and drains the main looper so its callback fires. It returns the last
     * snapshot seen, or null if none came. The listener is never removed and keeps hearing later
     * writes.
     */
    static DataSnapshot read(DatabaseReference ref) {
        // A one-slot array, because the anonymous listener can only capture effectively final
        // locals yet must hand the snapshot out.
        DataSnapshot[] last = new DataSnapshot[1];
        ref.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                last[0] = dataSnapshot;
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return last[0];
    }

    static ActivityController<?> controller;

    /**
     * setup runs create, start, postCreate, resume and visible. The idle after it delivers the
     * first database callbacks, so the views are filled before any assertion.
     */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return type.cast(controller.get());
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Writes a whole pending node: the owner uid, the ispending flag as text, and an information
     * Location submitted by "me". Its fields come from the id; for example, pp1 gives "Name pp1",
     * "Place pp1", "About pp1" and cost "10".
     */
    static void seedPost(String id, String uid, String ispending) {
        App.myPendingRef.child(id).setValue(Map.of("uid", uid, "ispending", ispending,
                "information", new Location(id, "Name " + id, "Place " + id, "About " + id, "10", "me")));
    }

    @Test
    public void appStartsFromManifestAndOpensLauncher() {
        // The Application comes from the manifest, so the cast checks that App is the one
        // registered.
        App app = (App) RuntimeEnvironment.getApplication();
        // Starting App must have filled its static preferences and storage reference.
        assertTrue(App.preferences != null && App.storageRef != null);
        App.myPendingRef.child("start/uid").setValue("someone-else");
        // Reading the same value through a raw path checks that myPendingRef is rooted at
        // pending6201.
        assertEquals("someone-else", read(FirebaseDatabase.getInstance().getReference("pending6201/start/uid")).getValue(String.class));
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(PendingPostViewActivity.class.getName(), launch.getComponent().getClassName());
        // Opening the launcher activity must succeed without throwing.
        open(PendingPostViewActivity.class, launch);
    }

    static LocationProfileActivity openProfile(String id) {
        return open(LocationProfileActivity.class, new Intent()
                .putExtra("location_id", id).putExtra("location_name", "Fort").putExtra("location_location", "Dhaka"));
    }

    @Test
    public void profileShowsLocationWithAboutAndReviewsTabs() {
        App.myLocationRef.child("lp1").setValue(new Location("lp1", "Fort", "Dhaka", "Mughal fort", "20 Tk", "u0"));
        App.myLocationRef.child("lp1/ratings/u1").setValue(new Rating("Great", "5.0", "u1", "Rahim", "", "lp1", "Fort"));
        App.myLocationRef.child("lp1/ratings/u2").setValue(new Rating("Busy", "3.0", "u2", "Karim", "", "lp1", "Fort"));
        LocationProfileActivity activity = openProfile("lp1");
        assertEquals("Fort Dhaka", text(activity.locationNameDisplay) + " " + text(activity.locationDisplay));
        // Both pages are attached after setup, so child 0 is the about page and child 1 the
        // reviews page, following the adapter's position rule.
        ListAdapter about = ((ListView) activity.pager.getChildAt(0)).getAdapter();
        ListAdapter reviews = ((ListView) activity.pager.getChildAt(1)).getAdapter();
        assertEquals("Mughal fort, Cost: 20 Tk", about.getItem(0) + ", " + about.getItem(1));
        // Reviews follow key order, u1 before u2, so Rahim comes before Karim, and the count is 2.
        assertEquals("2: Rahim (5.0): Great, Karim (3.0): Busy", reviews.getCount() + ": " + reviews.getItem(0) + ", " + reviews.getItem(1));

        // Selecting tab 1 must move the pager, tint that tab's icon white and tint the other one
        // black.
        activity.tab.getTabAt(1).select();
        assertEquals(1, activity.pager.getCurrentItem());
        assertEquals(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN), activity.tab.getTabAt(1).getIcon().getColorFilter());
        assertEquals(new PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN), activity.tab.getTabAt(0).getIcon().getColorFilter());
        // The reverse direction: moving the pager must select the matching tab.
        activity.pager.setCurrentItem(0);
        assertEquals(0, activity.tab.getSelectedTabPosition());
        // Clicks every toolbar child, whichever of them is the navigation button, and expects the
        // activity to finish.
        for (int i = 0; i < activity.toolbar.getChildCount(); i++) activity.toolbar.getChildAt(i).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Opens the rating dialog from the floating button and checks its prefill. Then it enters new
     * values and presses the given button.
     */
    static void rate(LocationProfileActivity activity, String shown, String review, float rating, int button) {
        activity.fabRating.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        RatingBar ratingBar = dialog.findViewById(R.id.rating_bar);
        // Joins the review text to the bar value, so an empty box with no stars reads "0.0" and a
        // prefilled one reads, say, "Nice4.0".
        assertEquals(shown, text(dialog.findViewById(R.id.review_text)) + ratingBar.getRating());
        ((TextView) dialog.findViewById(R.id.review_text)).setText(review);
        ratingBar.setRating(rating);
        dialog.getButton(button).performClick();
    }

    /**
     * The rating must be stored twice with identical content: under the location's ratings keyed
     * by user, and under the user's ratings keyed by location.
     */
    static void assertStored(String review, String rating) {
        // Compared as Gson JSON so every field counts, including the name and email of the
        // signed-in local-user.
        String expected = new Gson().toJson(new Rating(review, rating, "local-user", "Local User", "user@localhost", "rt1", "Fort"));
        assertEquals(expected, new Gson().toJson(read(App.myLocationRef.child("rt1/ratings/local-user")).getValue(Rating.class)));
        assertEquals(expected, new Gson().toJson(read(App.myUserRef.child("local-user/ratings/rt1")).getValue(Rating.class)));
    }

    @Test
    public void ratingIsStoredUnderLocationAndUserAndOverwritten() {
        LocationProfileActivity activity = openProfile("rt1");
        // First rating: the dialog opens empty (shown as "0.0"), and 4 stars are stored as "4.0".
        rate(activity, "0.0", "Nice", 4, AlertDialog.BUTTON_POSITIVE);
        assertStored("Nice", "4.0");
        // Reopening prefills the last saved review and rating. Saving again overwrites the same
        // keys rather than adding a second entry.
        rate(activity, "Nice4.0", "Far", 2.5f, AlertDialog.BUTTON_POSITIVE);
        assertStored("Far", "2.5");
        // Cancel must leave the stored rating unchanged.
        rate(activity, "Far2.5", "Cancelled", 1, AlertDialog.BUTTON_NEGATIVE);
        assertStored("Far", "2.5");
        // The adapter is taken before destroy, so its count can still be read after the location
        // node is deleted.
        ListAdapter reviews = ((ListView) activity.pager.getChildAt(1)).getAdapter();
        controller.destroy();
        // Deleting the location after destroy must not reach the pages. The count stays 1 because
        // their listeners were detached in onDestroyView.
        App.myLocationRef.child("rt1").setValue(null);
        shadowOf(Looper.getMainLooper()).idle();
        // activity.review must still hold the last submitted text, Far.
        assertEquals("Far 1", activity.review + " " + reviews.getCount());
    }

    @Test
    public void myPostsListsOwnPostsAndOpensPendingOnes() {
        // Only pp1 and pp2 belong to local-user; pp3 has another owner and pp4 has no uid, so
        // neither may be listed.
        seedPost("pp1", "local-user", "yes");
        seedPost("pp2", "local-user", "no");
        seedPost("pp3", "someone-else", "yes");
        App.myPendingRef.child("pp4/information").setValue(new Location("pp4", "Orphan", "", "", "", ""));
        PendingPostViewActivity activity = open(PendingPostViewActivity.class, null);
        assertEquals(2, activity.pendingRv.getAdapter().getItemCount());
        View pending = activity.pendingRv.getChildAt(0), approved = activity.pendingRv.getChildAt(1);
        assertEquals("Name pp1", text(pending.findViewById(android.R.id.text1)));
        // An ispending of yes shows as Pending and no shows as Approved, after the place name.
        assertEquals("Place pp1 - Pending, Place pp2 - Approved", text(pending.findViewById(android.R.id.text2)) + ", " + text(approved.findViewById(android.R.id.text2)));

        // Tapping a pending row must start PostActivity, with the post id in
        // edit_pending_location_id.
        pending.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostActivity.class.getName() + " pp1", started.getComponent().getClassName() + " " + started.getStringExtra("edit_pending_location_id"));
        // Tapping an approved row must show the approved toast.
        approved.performClick();
        assertEquals("Your post has been approved", ShadowToast.getTextOfLatestToast());
        // After destroy, a new pending post of this user must not reach the list, so the count
        // stays 2.
        controller.destroy();
        seedPost("pp5", "local-user", "yes");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, activity.pendingRv.getAdapter().getItemCount());
    }

    @Test
    public void editingPendingPostSavesItAndKeepsItPending() {
        seedPost("ep1", "owner", "yes");
        PostActivity activity = open(PostActivity.class, new Intent().putExtra("edit_pending_location_id", "ep1"));
        // All four fields must be filled from the seeded information node.
        assertEquals("Name ep1 Place ep1 About ep1 10", text(activity.nameEt) + " " + text(activity.locationEt) + " " + text(activity.descriptionEt) + " " + text(activity.costEt));
        activity.nameEt.setText("New name");
        activity.costEt.setText("25");
        // Saving must finish the activity.
        activity.findViewById(R.id.post_save).performClick();
        assertTrue(activity.isFinishing());

        DataSnapshot post = read(App.myPendingRef.child("ep1"));
        // Only the edited name and cost change; submittedBy "me" is carried over from the loaded
        // post.
        assertEquals(new Location("ep1", "New name", "Place ep1", "About ep1", "25", "me").toString(), post.child("information").getValue(Location.class).toString());
        // The uid and ispending next to information must survive the save, so the post stays
        // pending with its owner.
        assertEquals("owner yes", post.child("uid").getValue(String.class) + " " + post.child("ispending").getValue(String.class));
    }
}
