package com.velveza.libraryasustorpasscodelock.utilities;

/** What a four-digit entry on the passcode keypad led to. */
public enum PinState {
    /** a further entry is asked for (the new passcode, typed again) */
    IncompletePin,
    IncorrectPin,
    CorrectPin
}
