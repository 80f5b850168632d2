// Stand-in for Facebook Audience Network's ad image (the obfuscated "n"): a native ad's icon,
// which carries nothing here.
package com.facebook.ads;

public class n {
}
