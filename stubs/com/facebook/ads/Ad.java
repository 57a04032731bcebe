// Stand-in for the Facebook Audience Network SDK: the ad type passed to every listener callback.
package com.facebook.ads;

public interface Ad {
}
