/*
 * Public, mutable holder for one user's profile. InstagramAuth.onUserInfoLoaded reads id, username
 * and profilePictureUrl from it.
 */
package com.lordabex.instasave;

import java.net.URL;

public class UserData {

    public String id;
    public String username;
    public String biography;
    public String fullName;
    public String website;
    public int followers;
    public int following;
    public int postCount;
    public URL profilePictureUrl;
}
