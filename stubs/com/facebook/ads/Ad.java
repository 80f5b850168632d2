// Stand-in for Facebook Audience Network's Ad: what every ad is, as handed to an AdListener.
package com.facebook.ads;

public interface Ad {
}
