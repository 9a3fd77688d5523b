package com.sydedex.ads.bean;

import java.util.List;

/**
 * One entry of the config's "ads" section: the game's own ad id (hippoAdsId), its ad type and the
 * units that serve it on each ad network, in the order they are tried.
 */
public class AdsInfo {
    private String adUnitId;
    private String adType;
    private List<AdBean> adUnits;
    private boolean enable;

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public List<AdBean> getAdUnits() {
        return adUnits;
    }

    public void setAdUnits(List<AdBean> adUnits) {
        this.adUnits = adUnits;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /**
     * One unit of an ad id: the ad network and that network's own id for the unit.
     */
    public static class AdBean {
        private String platformType;
        private String platformAdUnitId;
        private boolean enable;

        public String getPlatformType() {
            return platformType;
        }

        public void setPlatformType(String platformType) {
            this.platformType = platformType;
        }

        public String getPlatformAdUnitId() {
            return platformAdUnitId;
        }

        public void setPlatformAdUnitId(String platformAdUnitId) {
            this.platformAdUnitId = platformAdUnitId;
        }

        public boolean isEnable() {
            return enable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }
    }
}
