// Stand-in for the TT (Pangle) ad SDK native express ad type (not served); no ads are loaded.
package com.bytedance.sdk.openadsdk;

public interface TTNativeExpressAd {
}
