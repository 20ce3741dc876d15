// Stand-in for the ad SDK, which no registry here serves: not the real SDK, it loads no ads.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
