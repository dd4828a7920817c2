// Stands in for the lljjcoder city picker's configuration (only the default is used).
package com.lljjcoder.citywheel;

public class CityConfig {

    public static class Builder {
        public CityConfig build() {
            return new CityConfig();
        }
    }
}
