// Stand-in for the maker's app framework enums (bafenyilib, not to be had).
package com.raldator.zh.bafenyilib.util;

public class Enum {
    public enum UrlType {UrlTypeUserAgreement, UrlTypePrivacy, UrlTypeFeedBack, UrlTypeMoreApp}

    public enum ShowActiveWindowType {ShowActiveWindowTypeNone, ShowActiveWindowTypeScore, ShowActiveWindowTypeShare}

    public enum ShowUpdateType {ShowUpdateTypeNone, ShowUpdateTypeUpdate, ShowUpdateTypeForceUpdate}
}
