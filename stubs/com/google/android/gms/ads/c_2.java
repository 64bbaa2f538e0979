// Stand-in for the ad SDK's ad request and its builder: the ad service is not rebuilt.
package com.google.android.gms.ads;

public class c_2 {
    public static class a_2 {
        /** Builds the request. */
        public c_2 a() {
            return new c_2();
        }
    }
}
