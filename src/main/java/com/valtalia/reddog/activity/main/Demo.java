package com.valtalia.reddog.activity.main;

import java.util.List;

/** Gson bean of the district query's reply: districts nested province > city > county > street. */
public class Demo {
    private List<DistrictsBeanXXX> districts;

    public List<DistrictsBeanXXX> getDistricts() {
        return districts;
    }

    public static class DistrictsBeanXXX {
        private List<DistrictsBeanXX> districts;

        public List<DistrictsBeanXX> getDistricts() {
            return districts;
        }

        public static class DistrictsBeanXX {
            private String adcode;
            private String name;
            private List<DistrictsBeanX> districts;

            public String getAdcode() {
                return adcode;
            }

            public String getName() {
                return name;
            }

            public List<DistrictsBeanX> getDistricts() {
                return districts;
            }

            public static class DistrictsBeanX {
                private String adcode;
                private String name;
                private List<DistrictsBean> districts;

                public String getAdcode() {
                    return adcode;
                }

                public String getName() {
                    return name;
                }

                public List<DistrictsBean> getDistricts() {
                    return districts;
                }

                public static class DistrictsBean {
                    private String adcode;
                    private String name;

                    public String getAdcode() {
                        return adcode;
                    }

                    public String getName() {
                        return name;
                    }
                }
            }
        }
    }
}
