package com.quanorix;

public class QuanorixCallbackData {
    public boolean success;
    /**
     * The estimated revenue of the completed ad; 0 when it failed.
     */
    public int estrev;
}
