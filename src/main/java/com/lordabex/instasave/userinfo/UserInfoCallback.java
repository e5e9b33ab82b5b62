/*
 * Receives a user's profile data, or null, once a UserInfoTask finishes.
 */
package com.lordabex.instasave.userinfo;

import com.lordabex.instasave.UserData;

public interface UserInfoCallback {
    public void onUserInfoLoaded(UserData user);
}
