/*
 * Holds one image record as five strings, tying an image's URI and name to a location by id and
 * name; fields are set only by the full constructor and read through getters.
 */
package com.evbeza.ahmed.tourbduserapp.model;

public class Image {
    private String id;
    private String uri;
    private String imageName;
    private String locationId;
    private String locationName;

    /**
     * Leaves every field null, so each getter returns null for an image built this way.
     */
    public Image() {
    }
    public Image(String id, String uri, String imageName, String locationId, String locationName) {
        this.id = id;
        this.uri = uri;
        this.imageName = imageName;
        this.locationId = locationId;
        this.locationName = locationName;
    }

    public String getId() {
        return id;
    }

    public String getUri() {
        return uri;
    }

    public String getImageName() {
        return imageName;
    }

    public String getLocationId() {
        return locationId;
    }

    public String getLocationName() {
        return locationName;
    }

    @Override
    public String toString() {
        // Prints every field except id, so two images differing only in id print alike.
        return "Image{" +
                "uri='" + uri + '\'' +
                ", imageName='" + imageName + '\'' +
                ", locationId='" + locationId + '\'' +
                ", locationName='" + locationName + '\'' +
                '}';
    }
}
