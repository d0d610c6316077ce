// Stand-in for the ads SDK, which no registry serves: only names the network that extras are for.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
