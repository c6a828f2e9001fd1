// Stand-in for AMap's GeocodeQuery (replaces the geocoding service's forward request): a place name and the city to search in.
package com.amap.api.services.geocoder;

public class GeocodeQuery {
    final String locationName;
    final String city;

    public GeocodeQuery(String locationName, String city) {
        this.locationName = locationName;
        this.city = city;
    }
}
