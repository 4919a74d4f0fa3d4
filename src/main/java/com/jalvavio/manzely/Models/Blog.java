/*
 * Holds one card item. Only the thumbnail and the favourite flag can be read back, while the name
 * and count are stored with no getter. setFavourite changes the flag on this same object, so every
 * holder of it sees the change.
 */
package com.jalvavio.manzely.Models;

/**
 * Local sample item for the card adapters; not read from the server.
 */
public class Blog {

    private String name;
    private int count;
    private int thumbnail;
    private boolean favourite;

    public Blog(String name, int count, int thumbnail, boolean favourite) {
        this.name = name;
        this.count = count;
        this.thumbnail = thumbnail;
        this.favourite = favourite;
    }

    public int getThumbnail() {
        return thumbnail;
    }

    public boolean isFavourite() {
        return favourite;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }
}
