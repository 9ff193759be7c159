/*
 * Keys for passing the account and host ID in bundles; each value equals its constant's name.
 */
package com.velveza.aidownload.utils;

/**
 * Key define for bundle.
 */
public class BundleDefine {
    public static final String BUNDLE_ACCOUNT = "BUNDLE_ACCOUNT";
    public static final String BUNDLE_HOST_ID = "BUNDLE_HOST_ID";
}
