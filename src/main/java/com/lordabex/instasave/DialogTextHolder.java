package com.lordabex.instasave;

/**
 * Holds dialog text for MainActivity2, starting as an empty string.
 */
class DialogTextHolder {

    String text = "";

    final MainActivity2 owner;

    DialogTextHolder(MainActivity2 maa) {
        owner = maa;
    }

}
