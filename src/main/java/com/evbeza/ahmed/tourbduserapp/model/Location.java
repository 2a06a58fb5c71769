/*
 * Describes one place as six strings: id, name, a location text, description, cost and who
 * submitted it. Fields are filled only by the full constructor and read through getters, and
 * toString prints all six.
 */
package com.evbeza.ahmed.tourbduserapp.model;

public class Location {
    private String id;
    private String locationName;
    private String location;
    private String locationDescription;
    private String cost;
    private String submittedBy;

    /**
     * No-argument form; all six fields stay null.
     */
    public Location() {
    }

    public Location(String id, String locationName, String location, String locationDescription, String cost, String submittedBy) {
        this.id = id;
        this.locationName = locationName;
        this.location = location;
        this.locationDescription = locationDescription;
        this.cost = cost;
        this.submittedBy = submittedBy;
    }

    public String getId() {
        return id;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getLocation() {
        return location;
    }

    public String getLocationDescription() {
        return locationDescription;
    }

    /**
     * Cost is kept and returned as text, so any arithmetic or sorting on it needs parsing first.
     */
    public String getCost() {
        return cost;
    }

    /**
     * Returns whatever submitter value the constructor received; no format is checked here.
     */
    public String getSubmittedBy() {
        return submittedBy;
    }

    @Override
    public String toString() {
        return "Location{" +
                "id='" + id + '\'' +
                ", locationName='" + locationName + '\'' +
                ", location='" + location + '\'' +
                ", locationDescription='" + locationDescription + '\'' +
                ", cost='" + cost + '\'' +
                ", submittedBy='" + submittedBy + '\'' +
                '}';
    }
}
