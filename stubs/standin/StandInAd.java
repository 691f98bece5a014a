/*
 * Stand-in data: one ad in the inventory of a stand-in ad network (stubs/com/facebook/ads,
 * stubs/com/google/android/gms/ads, ...). Only the start's or a test's own call puts one there.
 */
package standin;

public final class StandInAd {

    public final String title;
    public final String body;
    public final String callToAction;
    public final String iconUrl;
    public final String imageUrl;

    public StandInAd(String title, String body, String callToAction, String iconUrl, String imageUrl) {
        this.title = title;
        this.body = body;
        this.callToAction = callToAction;
        this.iconUrl = iconUrl;
        this.imageUrl = imageUrl;
    }
}
