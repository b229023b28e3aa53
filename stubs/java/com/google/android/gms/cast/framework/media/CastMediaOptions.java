// Stand-in for the Cast framework's CastMediaOptions: names the expanded controller screen.
package com.google.android.gms.cast.framework.media;

public class CastMediaOptions {
    private String expandedControllerActivityClassName;

    public String getExpandedControllerActivityClassName() {
        return expandedControllerActivityClassName;
    }

    public static class Builder {
        private final CastMediaOptions options = new CastMediaOptions();

        public Builder setExpandedControllerActivityClassName(String className) {
            options.expandedControllerActivityClassName = className;
            return this;
        }

        /**
         * Returns the same object each call; Cast builds a new one.
         */
        public CastMediaOptions build() {
            return options;
        }
    }
}
