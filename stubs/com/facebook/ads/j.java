// Stand-in for Facebook Audience Network's interstitial ad (the obfuscated "j"): only its type is
// named by the app.
package com.facebook.ads;

public class j {
}
