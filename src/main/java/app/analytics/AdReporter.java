/*
 * Turns ad lifecycle callbacks into analytics events. Every public report method passes four
 * things to the private log: its ad type, a fixed report suffix, an optional network, and
 * alternating key and value strings. log builds one Bundle from them and hands it to
 * AnalyticsUtil's shared instance. The Context parameters that several methods take are not read.
 * The class holds no state beyond the single INSTANCE, so the reports may be called in any order.
 */
package app.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.Locale;

import ads.config.AdNetwork;

/**
 * Reports ad events to analytics through AnalyticsUtil. Each report is one event named after the
 * ad type and the report, e.g. "Banner_click" or "Interaction_load_failure". Its parameters are
 * the codes the callers pass: "location" (m0 normal request, m1 forced cache, m2 from cache),
 * "cache" (c0/c1, or where a shown ad came from), "code" and "msg" of an error, "time" from
 * formatDuration, and the "network" name and "placement" id.
 */
public class AdReporter {
    /**
     * The one instance; the private constructor keeps every caller on it.
     */
    public static final AdReporter INSTANCE = new AdReporter();

    private AdReporter() {
    }

    public void reportStart(Context context, String adType) {
        // Passing null as the network leaves "network" and "placement" out, so start and show
        // events carry no parameters at all.
        log(adType, "start", null);
    }

    public void reportError(Context context, String adType, String code, String msg) {
        log(adType, "error", null, "code", code, "msg", msg);
    }

    public void reportClick(String adType, String cache, AdNetwork network) {
        log(adType, "click", network, "cache", cache);
    }

    public void reportImpression(String adType, String location, String cache, AdNetwork network) {
        log(adType, "impression", network, "location", location, "cache", cache);
    }

    public void reportFailure(Context context, String adType, String location, String cache, AdNetwork network,
                              String code, String msg) {
        // Both failure overloads emit the same event name. This one carries location and error
        // fields, while the other carries cache and time, so one event holds two parameter shapes.
        log(adType, "failure", network, "location", location, "cache", cache, "code", code, "msg", msg);
    }

    public void reportFailure(String adType, String cache, AdNetwork network, String time) {
        log(adType, "failure", network, "cache", cache, "time", time);
    }

    public void reportSuccess(String adType, String cache, AdNetwork network, String time) {
        log(adType, "success", network, "cache", cache, "time", time);
    }

    public void reportRequest(Context context, String adType, String location, AdNetwork network) {
        log(adType, "request", network, "location", location);
    }

    public void reportLoad(String adType, String location, String cache, AdNetwork network) {
        log(adType, "load", network, "location", location, "cache", cache);
    }

    public void reportLoadFailure(Context context, String adType, String location, String cache, AdNetwork network,
                                  String code, String msg) {
        log(adType, "load_failure", network, "location", location, "cache", cache, "code", code, "msg", msg);
    }

    public void reportClose(String adType, String cache, AdNetwork network) {
        log(adType, "close", network, "cache", cache);
    }

    public void reportRevenue(String adType, String cache, AdNetwork network, String time) {
        log(adType, "revenue", network, "cache", cache, "time", time);
    }

    public void reportLoadSuccess(String adType, AdNetwork network) {
        log(adType, "load_success", network);
    }

    public void reportRequestStart(Context context, String adType, AdNetwork network) {
        log(adType, "request_start", network);
    }

    public void reportLoadFailed(Context context, String adType, AdNetwork network) {
        log(adType, "load_failed", network);
    }

    public void reportShow(Context context, String adType) {
        log(adType, "show", null);
    }

    /**
     * Seconds with one decimal, e.g. 1520 ms gives "1.5".
     */
    public String formatDuration(long millis) {
        // Dividing by 1000f keeps the fraction, and Locale.US always gives a dot as the separator
        // whatever the device locale is. For example, 12345 ms gives "12.3" and 0 gives "0.0".
        return String.format(Locale.US, "%.1f", millis / 1000f);
    }

    private void log(String adType, String report, AdNetwork network, String... params) {
        // A new Bundle is made for each event, so parameters never carry over from one report to
        // the next.
        Bundle bundle = new Bundle();
        // Reports without a network skip both network keys instead of storing nulls.
        if (network != null) {
            bundle.putString("network", AdNetwork.toNetworkName(network));
            bundle.putString("placement", network.placementId);
        }
        // params is read as key and value pairs. The i + 1 bound drops a trailing key that has no
        // value, so "code", "E1", "msg" adds only code. An empty array adds nothing, and a null
        // value is stored as given.
        for (int i = 0; i + 1 < params.length; i += 2) {
            bundle.putString(params[i], params[i + 1]);
        }
        // The type and the report are joined with an underscore; for example, adType "Reward" with
        // report "close" gives "Reward_close".
        AnalyticsUtil.getInstance().logEvent(adType + "_" + report, bundle);
    }
}
