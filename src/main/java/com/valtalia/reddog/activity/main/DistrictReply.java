/*
 * Holds a parsed district reply as nested lists, each read from a JSON key "districts". The top
 * list holds provinces, each province's list holds its cities, and so on down to streets, which
 * end the chain. Provinces keep no code or name of their own, only their cities.
 */
package com.valtalia.reddog.activity.main;

import java.util.List;

/** Gson bean of the district query's reply: districts nested province > city > county > street. */
public class DistrictReply {
    /**
     * Gson sets private fields by reflection, so no setters are needed. A key missing from the
     * JSON leaves its list null, so any level can be null.
     */
    private List<ProvinceDistrict> districts;

    public List<ProvinceDistrict> getDistricts() {
        return districts;
    }

    public static class ProvinceDistrict {
        private List<CityDistrict> districts;

        public List<CityDistrict> getDistricts() {
            return districts;
        }

        public static class CityDistrict {
            /**
             * adcode and name are kept as Strings exactly as parsed.
             */
            private String adcode;
            private String name;
            private List<CountyDistrict> districts;

            public String getAdcode() {
                return adcode;
            }

            public String getName() {
                return name;
            }

            public List<CountyDistrict> getDistricts() {
                return districts;
            }

            public static class CountyDistrict {
                private String adcode;
                private String name;
                private List<StreetDistrict> districts;

                public String getAdcode() {
                    return adcode;
                }

                public String getName() {
                    return name;
                }

                public List<StreetDistrict> getDistricts() {
                    return districts;
                }

                public static class StreetDistrict {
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
