package com.zenlavex.saxvideoplayer.sxyvideoplayer.model;

/**
 * One entry of the server's "bannerAds" list, read by Gson under these field names.
 */
public class BannerAd {
    /**
     * Left null when an entry lacks the key; Gson sets no default.
     */
    private String banner;
    private String url;

    public String getBanner() {
        return banner;
    }

    public String getUrl() {
        return url;
    }
}
