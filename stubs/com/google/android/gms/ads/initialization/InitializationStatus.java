// Stand-in for Google Mobile Ads (no ad network is reached here): the SDK's state after initialization.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
