package testsupport;

import com.leo.platformlib.business.request.Campaign;
import com.leo.platformlib.business.request.engine.LeoListener;

import java.util.List;

/** Keeps what the platform said of one load. */
public class Recorder implements LeoListener {

    public List<Campaign> campaigns;
    public String error;
    public Campaign clicked;

    /**
     * code and msg are dropped. done() only needs campaigns to be non-null.
     */
    @Override
    public void onLeoAdLoadFinished(int code, List<Campaign> campaigns, String msg) {
        this.campaigns = campaigns;
    }

    @Override
    public void onLeoAdLoadFailed(int code, String message) {
        error = code + " " + message;
    }

    @Override
    public void onLeoAdClick(Campaign campaign, String slot) {
        clicked = campaign;
    }

    /**
     * True once either callback has come. An empty campaign list also counts as done.
     */
    public boolean done() {
        return campaigns != null || error != null;
    }

    /** Loads a slot through the platform, ordered by request share, and waits for the answer. */
    public static Recorder load(String slot) throws Exception {
        Recorder recorder = new Recorder();
        new com.leo.platformlib.business.request.engine.MNativeAd(slot)
                .load(new com.leo.platformlib.entity.NativeAdType(), recorder);
        Wait.until("the load of " + slot, recorder::done);
        return recorder;
    }
}
