// Stand-in for the ad SDK's Ad type, which no reachable registry serves; no ad service is rebuilt here.
package com.facebook.ads;

/**
 * Declares none of the real Ad interface's methods.
 */
public interface Ad {
}
