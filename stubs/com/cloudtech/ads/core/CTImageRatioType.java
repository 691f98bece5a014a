/*
 * Stand-in for the CloudTech ad SDK (not served by a registry): only the members the code calls.
 * Ads come from standin.AdInventory ("yeahmobi", the engine that uses it); with none the SDK
 * answers onAdviewGotAdFail.
 */
package com.cloudtech.ads.core;

public enum CTImageRatioType {
    RATIO_19_TO_10
}
