package com.zenlavex.saxvideoplayer.sxyvideoplayer.model;

/**
 * One entry of the server's "moreApp" list, read by Gson under these field names.
 */
public class MoreAppModel {
    /**
     * Fields stay null when an entry lacks the key; renaming them breaks the mapping.
     */
    private String name;
    private String logo;
    private String url;

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getUrl() {
        return url;
    }
}
