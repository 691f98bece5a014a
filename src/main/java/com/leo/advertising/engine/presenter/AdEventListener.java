package com.leo.advertising.engine.presenter;

/**
 * A callback for what the user does with a shown ad; the rest is ignored.
 */
public class AdEventListener extends AdLoadCallback {
}
