// Stand-in for the maker's config-server callbacks (bafenyilib, not to be had).
package com.raldator.zh.bafenyilib.request;

import java.util.ArrayList;

public class BFYRequestListener {
    public interface getMoreAppPicResult {
        void onResult(boolean isSuccess, ArrayList<String> data);
    }
}
