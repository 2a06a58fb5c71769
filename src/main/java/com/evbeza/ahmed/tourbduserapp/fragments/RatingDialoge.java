/*
 * Dialog for writing a review and a star rating, optionally prefilled with earlier values. Submit
 * hands both back as text to the host activity; Cancel only closes it. The host must implement
 * ExampleDialogListener, because onAttach casts the context to it.
 */
package com.evbeza.ahmed.tourbduserapp.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.evbeza.ahmed.tourbduserapp.R;

public class RatingDialoge extends AppCompatDialogFragment {
    /**
     * The rating is kept as text such as "4.0" and parsed back to a float for the bar. A null
     * review leaves the text box empty.
     */
    private String review, rating;
    private ExampleDialogListener listener;

    public RatingDialoge() {
    }

    /**
     * The prefill is held only in fields, not in arguments. A dialog that the system recreates
     * goes through the empty constructor and loses it.
     */
    public RatingDialoge(String review, String rating) {
        this.review = review;
        this.rating = rating;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_rating, null);
        EditText reviewText = view.findViewById(R.id.review_text);
        RatingBar ratingBar = view.findViewById(R.id.rating_bar);
        reviewText.setText(review);
        if (rating != null) {
            // A rating that is not numeric makes parseFloat throw NumberFormatException.
            ratingBar.setRating(Float.parseFloat(rating));
        }
        // Submit sends the bar value through String.valueOf, so 4 stars arrive as "4.0" and 2.5
        // stars as "2.5".
        return new AlertDialog.Builder(getActivity()).setTitle("Rate").setView(view).setNegativeButton("Cancel", null)
                .setPositiveButton("Submit", (dialog, which) ->
                        listener.applyTexts(reviewText.getText().toString(), String.valueOf(ratingBar.getRating())))
                .create();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException when the host activity does not implement
        // ExampleDialogListener.
        listener = (ExampleDialogListener) context;
    }

    public interface ExampleDialogListener {
        void applyTexts(String review, String rating);
    }
}
