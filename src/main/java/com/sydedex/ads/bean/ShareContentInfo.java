package com.sydedex.ads.bean;

import java.util.ArrayList;

/**
 * The content of one share: the paths of the image or video files to hand over.
 */
public class ShareContentInfo {
    private ArrayList<String> mediaPaths = new ArrayList<>();

    public ArrayList<String> getMediaPaths() {
        return mediaPaths;
    }

    public void setMediaPaths(ArrayList<String> mediaPaths) {
        this.mediaPaths = mediaPaths;
    }
}
