/*
 * A plain stand-in for the NorneRa ads SDK, an ad service that can't be had here.
 */
package in.ubee.api.profile;

import java.util.Date;

public class UserProfile {

    public enum Gender { MALE, FEMALE, UNDEFINED }

    private final Date birthdate;
    private final Gender gender;

    public UserProfile(Date birthdate, Gender gender) {
        this.birthdate = birthdate;
        this.gender = gender;
    }

    @Override
    public String toString() {
        return "UserProfile{birthdate=" + (birthdate == null ? null : birthdate.getTime()) + ", gender=" + gender + "}";
    }
}
