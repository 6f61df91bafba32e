// Stand-in for the User Messaging Platform's ConsentRequestParameters, part of an ad service, not
// rebuilt here (see README.md).
package com.google.android.ump;

public class ConsentRequestParameters {
    private ConsentRequestParameters() {}

    public static class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
