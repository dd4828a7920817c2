// Stands in for the lljjcoder city picker's district bean.
package com.lljjcoder.bean;

public class DistrictBean {
    public String name = "";

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
