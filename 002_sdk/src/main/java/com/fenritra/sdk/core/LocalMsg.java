package com.fenritra.sdk.core;

/**
 * Messages of the channel framework; LanguageType is the language the game starts the SDK with.
 */
public class LocalMsg {

    public enum LanguageType {
        ZH_TW
    }
}
