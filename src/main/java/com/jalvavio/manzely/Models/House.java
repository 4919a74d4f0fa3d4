package com.jalvavio.manzely.Models;

/**
 * Local sample item for the favourites card adapter; the same shape as Blog.
 */
public class House extends Blog {

    public House(String name, int count, int thumbnail, boolean favourite) {
        super(name, count, thumbnail, favourite);
    }
}
