package com.leo.platformlib.entity;

/**
 * Keeps the defaults: ad type 5, one ad, default size.
 */
public class NativeAdType extends AdTypeObject {
}
