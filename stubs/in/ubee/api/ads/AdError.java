/*
 * A plain stand-in for the NorneRa ads SDK, an ad service that can't be had here.
 */
package in.ubee.api.ads;

public enum AdError {
    NO_FILL, REQUEST_INVALID, NETWORK_NOT_AVAILABLE, UNAUTHORIZED, INTERNAL_ERROR, TIMEOUT,
    GOOGLE_PLAY_SERVICES_NOT_FOUND, INVALID_SDK_VERSION
}
