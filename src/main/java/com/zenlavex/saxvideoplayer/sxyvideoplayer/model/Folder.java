package com.zenlavex.saxvideoplayer.sxyvideoplayer.model;

/**
 * A folder that holds videos, with its video count and total size. Two folders are the same folder
 * when their paths are equal, which is what fetchAllFolders counts by.
 */
public class Folder {
    private String name;
    private String path;
    private int totalVideos;
    private long size;
    private boolean selected;
    private boolean showallChck;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getTotalVideos() {
        return totalVideos;
    }

    /**
     * Called once per video found in this folder; the count starts at zero.
     */
    public void videosPP() {
        totalVideos++;
    }

    /**
     * Adds one video's size; the total is a long so large sums don't overflow.
     */
    public void sizePP(long videoSize) {
        size += videoSize;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isShowallChck() {
        return showallChck;
    }

    public void setShowallChck(boolean showallChck) {
        this.showallChck = showallChck;
    }

    @Override
    public boolean equals(Object o) {
        // Only path counts; name, counts and both flags are ignored, so a folder found again by
        // path matches the listed one.
        return o instanceof Folder && path != null && path.equals(((Folder) o).path);
    }

    @Override
    public int hashCode() {
        // Hashes the same field equals compares, so Folder works as a HashMap or HashSet key.
        return path == null ? 0 : path.hashCode();
    }
}
