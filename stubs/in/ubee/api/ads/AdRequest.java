/*
 * A plain stand-in for the NorneRa ads SDK, an ad service that can't be had here.
 */
package in.ubee.api.ads;

import in.ubee.api.profile.UserProfile;

import java.util.Set;

public class AdRequest {

    private UserProfile userProfile;
    private Set<String> keywords;
    private String requestAgent;

    public AdRequest setUserProfile(UserProfile userProfile) {
        this.userProfile = userProfile;
        return this;
    }

    public AdRequest setKeywords(Set<String> keywords) {
        this.keywords = keywords;
        return this;
    }

    public AdRequest setRequestAgent(String requestAgent) {
        this.requestAgent = requestAgent;
        return this;
    }

    @Override
    public String toString() {
        return "AdRequest{" + userProfile + ", keywords=" + keywords + ", requestAgent=" + requestAgent + "}";
    }
}
