// Stand-in for Google Mobile Ads (no ad network is reached here): what a rewarded ad pays out.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
