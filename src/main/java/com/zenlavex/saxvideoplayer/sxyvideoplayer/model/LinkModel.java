package com.zenlavex.saxvideoplayer.sxyvideoplayer.model;

/**
 * A saved stream link; kept as JSON in preferences, so the field names are the stored keys.
 */
public class LinkModel {
    /**
     * Renaming these fields changes the stored keys, so links saved before would not read back.
     */
    private String name;
    private String link;

    public LinkModel(String name, String link) {
        this.name = name;
        this.link = link;
    }

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }
}
