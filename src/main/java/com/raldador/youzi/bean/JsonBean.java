package com.raldador.youzi.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * One province of the address picker data, read with Gson from the "province.json" asset. Each
 * province holds its cities, and each city its districts.
 */
public class JsonBean implements IPickerViewData {

    private String name;
    private List<CityBean> cityList;

    public String getName() {
        return name;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCityList(List<CityBean> cityList) {
        this.cityList = cityList;
    }

    /**
     * The text the picker shows for this province.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }

    public static class CityBean {

        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setArea(List<String> area) {
            this.area = area;
        }
    }
}
