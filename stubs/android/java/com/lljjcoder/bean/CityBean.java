// Stands in for the lljjcoder city picker's city bean.
package com.lljjcoder.bean;

import java.util.List;

public class CityBean {
    public String name = "";
    public List<DistrictBean> districtList;

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
