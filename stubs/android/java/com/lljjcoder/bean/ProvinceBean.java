// Stands in for the lljjcoder city picker's province bean.
package com.lljjcoder.bean;

import java.util.List;

public class ProvinceBean {
    public String name = "";
    public List<CityBean> cityList;

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
