/*
 * A plain stand-in for the NorneRa ads SDK, an ad service that can't be had here.
 */
package in.ubee.api.ads;

public enum AdType {
    /** Fills the width of the screen: it has no fixed size. */
    SMART_BANNER(0, 0),
    BANNER(320, 50),
    MEDIUM_RECTANGLE(300, 250),
    LEADERBOARD(728, 90);

    private final int width;
    private final int height;

    AdType(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The type of exactly this size, or null. */
    public static AdType getBySize(int width, int height) {
        for (AdType type : values()) {
            if (type != SMART_BANNER && type.width == width && type.height == height) {
                return type;
            }
        }
        return null;
    }
}
