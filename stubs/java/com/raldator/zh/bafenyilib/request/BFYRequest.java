// Stand-in for the maker's config-server requests (bafenyilib, not to be had): there is no
// server, so the more-app pictures request fails with an empty list.
package com.raldator.zh.bafenyilib.request;

import java.util.ArrayList;

public class BFYRequest {
    public static void getMoreAppPic(BFYRequestListener.getMoreAppPicResult result) {
        result.onResult(false, new ArrayList<>());
    }
}
