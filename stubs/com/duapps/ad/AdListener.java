/*
 * Stand-in for the missing part of the DU ad SDK (not served by a registry): only the members the
 * code calls. Ads come from standin.AdInventory ("baidu", the engine that uses it); with none the
 * loader answers onError with AdError.NO_FILL.
 */
package com.duapps.ad;

/** Listens to one native ad. */
public interface AdListener {
}
