package com.sydedex.ads.bean;

/**
 * The apps that HippoAdSdk can share to.
 */
public enum SharePlatform {
    DOUYIN
}
