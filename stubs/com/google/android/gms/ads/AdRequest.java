/*
 * Stand-in for the ad service's client class of the same name, which can't be had here. It only
 * lets the app's code build and run: no ad is ever requested.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
