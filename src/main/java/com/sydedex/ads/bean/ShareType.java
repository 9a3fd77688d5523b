package com.sydedex.ads.bean;

/**
 * What a share hands over: image files or video files.
 */
public enum ShareType {
    IMAGE,
    VIDEO
}
