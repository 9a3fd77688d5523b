package com.sydedex.ads.bean;

import java.util.ArrayList;

/**
 * The content of one share: the paths of the image or video files to hand over, added to
 * getMediaPaths().
 */
public class ShareContentInfo {
    private final ArrayList<String> mediaPaths = new ArrayList<>();

    public ArrayList<String> getMediaPaths() {
        return mediaPaths;
    }
}
