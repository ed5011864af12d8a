/*
 * Loads an AdView with a default AdRequest and keeps both in static fields, so the static getters
 * return whatever the latest createAd call stored.
 */
package com.elrevex.ignite.Helpers;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AdManager {
    static AdView ad;
    static AdRequest adRequest;
    public AdManager(AdView ad) {
        createAd(ad);
    }

    public void createAd(AdView ad) {
        this.ad = ad;
        adRequest = new AdRequest.Builder().build();
        this.ad.loadAd(adRequest);
    }

    public static AdView getAd() {
        return ad;
    }

    public static AdRequest getAdRequest() {
        return adRequest;
    }
}
