/*
 * Filters a list of video paths, or each list in a map of buckets, by a case-insensitive substring
 * match against only the file-name part of each path. Input order is kept, and the input
 * collections are only read.
 */
package com.zenlavex.saxvideoplayer.sxyvideoplayer.utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class VideoSearch {
    public static ArrayList<String> SearchResult(String str, List<String> videosArray) {
        str = str.toLowerCase();
        ArrayList<String> temp = new ArrayList();
        for (String path : videosArray) {
            String fileName = path;
            // Paths without a separator are matched whole; otherwise the name runs from the last
            // separator, which stays in it, so "/a/b/Clip.mp4" is matched as "/Clip.mp4".
            if (fileName.contains(File.separator)) {
                int i = path.lastIndexOf(File.separator);
                fileName = path.substring(i, path.length());
            }
            if (fileName.toLowerCase().contains(str)) {
                temp.add(path);
            }
        }
        return temp;
    }

    public static HashMap<String, List<String>> SearchResult(String str, HashMap<String, List<String>> videosArray) {
        HashMap<String, List<String>> temp = new HashMap();
        // Buckets with no matches get no key in the result.
        for (String bucket : videosArray.keySet()) {
            str = str.toLowerCase();
            List<String> videos = videosArray.get(bucket);
            List<String> result = new LinkedList();
            for (String path : videos) {
                String fileName = path;
                if (fileName.contains(File.separator)) {
                    int i = path.lastIndexOf(File.separator);
                    fileName = path.substring(i, path.length());
                }
                if (fileName.toLowerCase().contains(str)) {
                    result.add(path);
                }
                // Once a match is found, the same list is stored under the bucket; later matches
                // are added to that stored list.
                if (!result.isEmpty()) {
                    temp.put(bucket, result);
                }
            }
        }
        return temp;
    }
}
