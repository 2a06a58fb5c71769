/*
 * Records one user's review of a location, keeping the score as a string alongside the reviewer's
 * id, name and email and the location's id and name. Values come only from the full constructor
 * and are read through getters, and it defines no toString.
 */
package com.evbeza.ahmed.tourbduserapp.model;

public class Rating {
    private String review;
    private String rating;
    private String userId;
    private String userName;
    private String userEmail;
    private String locationId;
    private String locationName;
    /**
     * Leaves all seven fields null.
     */
    public Rating() {
    }

    public Rating(String review, String rating, String userId, String userName, String userEmail, String locationId, String locationName) {
        this.review = review;
        this.rating = rating;
        this.userId = userId;
        this.userName = userName;
        this.userEmail = userEmail;
        this.locationId = locationId;
        this.locationName = locationName;
    }

    public String getReview() {
        return review;
    }

    /**
     * The score comes back as the stored string, neither checked nor parsed.
     */
    public String getRating() {
        return rating;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public String getLocationId() {
        return locationId;
    }

    public String getLocationName() {
        return locationName;
    }
}
