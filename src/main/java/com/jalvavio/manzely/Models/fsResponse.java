/*
 * Gson fills the outer object from the top-level "response" key, then the venues list inside it,
 * and each venue's nested contact, location and category objects. Any key missing from the JSON
 * leaves its object field null, or 0.0 for the primitive coordinates. Every getter returns the
 * field as parsed with no defaulting, so callers must null-check each level before walking down.
 */
package com.jalvavio.manzely.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of a Foursquare v2 venues/search reply, with only the fields the map reads.
 */
public class fsResponse {

    @SerializedName("response")
    @Expose
    private Response response;

    public Response getResponse() {
        return response;
    }

    public class Response {
        @SerializedName("venues")
        @Expose
        private List<Venues> venues;

        public List<Venues> getVenues() {
            return venues;
        }
    }

    public class Venues {
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("contact")
        @Expose
        private Contact contact;
        @SerializedName("location")
        @Expose
        private Location location;
        /**
         * This list is null if the key is absent and may also be empty, so check both before
         * reading an entry.
         */
        @SerializedName("categories")
        @Expose
        private List<Category> categories;
        /**
         * The rating is a boxed Double, so a venue without one reads as null, and unboxing it
         * directly would throw NullPointerException.
         */
        @SerializedName("rating")
        @Expose
        private Double rating;

        public String getName() {
            return name;
        }

        public Contact getContact() {
            return contact;
        }

        public Location getLocation() {
            return location;
        }

        public List<Category> getCategories() {
            return categories;
        }

        public Double getRating() {
            return rating;
        }
    }

    public class Contact {
        @SerializedName("phone")
        @Expose
        private String phone;

        public String getPhone() {
            return phone;
        }
    }

    public class Location {
        /**
         * The coordinates are primitive doubles, so a missing lat or lng becomes 0.0, which is
         * still a valid point and cannot be told apart by a null check.
         */
        @SerializedName("lat")
        @Expose
        private double lat;
        @SerializedName("lng")
        @Expose
        private double lng;
        /**
         * These are address lines in the order the reply gives them, and the field is null when
         * the reply has no such key.
         */
        @SerializedName("formattedAddress")
        @Expose
        private List<String> formattedAddress;

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }

        public List<String> getFormattedAddress() {
            return formattedAddress;
        }
    }

    public class Category {
        @SerializedName("name")
        @Expose
        private String name;

        public String getName() {
            return name;
        }
    }
}
