// Stand-in for the ad SDK's error type, handed to AdListener.onError.
package com.facebook.ads;

/**
 * Carries no code or message, unlike the real AdError.
 */
public class AdError {
}
