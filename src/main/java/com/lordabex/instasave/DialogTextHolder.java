package com.lordabex.instasave;

import com.lordabex.instasave.activities.MainActivity;

/**
 * Holds dialog text for MainActivity, starting as an empty string.
 */
class DialogTextHolder {

    String text = "";

    final MainActivity owner;

    DialogTextHolder(MainActivity activity) {
        owner = activity;
    }

}
