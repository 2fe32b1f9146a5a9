package com.fenritra.sdk.core.param;

/**
 * One entry of the channel config.
 */
public class Param {

    private final String mValue;

    /**
     * @param required whether the config must hold the key; a missing key already fails
     *                 ConfigReader.read, so nothing keeps the flag
     */
    public Param(String key, String value, boolean required) {
        mValue = value;
    }

    public String getStringValue() {
        return mValue;
    }
}
