/*
 * Holds one page of images with pagination, and converts to and from a plain list of URL strings.
 * Only URLs survive a round trip through toStringArray and fromStringArray; pagination comes back
 * null.
 */
package com.wellatro.android.app.response.search;

import com.wellatro.android.app.response.Page;

import java.util.ArrayList;
import java.util.List;

public class ImageList {
    private Page pagination;
    private List<Image> items;

    public Page getPagination() {
        return pagination;
    }

    public List<Image> getItems() {
        return items;
    }

    public void setItems(List<Image> items) {
        this.items = items;
    }

    /**
     * Returns true for both a null list and an empty one, so callers need no separate null check.
     */
    public boolean isEmpty() {
        return items == null || items.isEmpty();
    }

    /**
     * Returns an empty list when items is null. Otherwise it adds one URL per image in order,
     * keeping any null URL as it stands.
     */
    public ArrayList<String> toStringArray() {
        ArrayList<String> result = new ArrayList<>();
        if (items == null) {
            return result;
        }
        for (Image image : items) {
            result.add(image.getUrl());
        }
        return result;
    }

    /**
     * urls must be non-null. Each URL becomes a new Image; for example, ["a", "b"] gives two
     * images. The new list's pagination is never set and stays null.
     */
    public static ImageList fromStringArray(ArrayList<String> urls) {
        ImageList imageList = new ImageList();
        List<Image> images = new ArrayList<>();
        for (String url : urls) {
            Image image = new Image();
            image.setUrl(url);
            images.add(image);
        }
        imageList.setItems(images);
        return imageList;
    }
}
