/*
 * Holds one video's fields as plain setters and getters, filled in one field at a time by the code
 * that reads the media index. Nothing is computed or checked here, so each field holds whatever
 * the reader set, or null or 0 if it set nothing.
 */
package com.zenlavex.saxvideoplayer.sxyvideoplayer.model;

/**
 * One video of the media index, as VideoandFoldersUtility reads it.
 */
public class Video {
    private long _ID;
    private String path;
    private String name;
    private String title;
    private String dateAdded;
    private String duration;
    private String resolution;
    /**
     * size holds the byte count as a number, and sizeReadable is separate text that setSize does
     * not update, so a caller that changes one must set the other itself.
     */
    private long size;
    private String sizeReadable;
    private String data;
    private String mime;

    public long get_ID() {
        return _ID;
    }

    public void set_ID(long _ID) {
        this._ID = _ID;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * title, dateAdded, sizeReadable and mime can be set but have no getter in this class.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setDateAdded(String dateAdded) {
        this.dateAdded = dateAdded;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setSizeReadable(String sizeReadable) {
        this.sizeReadable = sizeReadable;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }
}
