/*
 * Reverse-geocodes coordinates with the AMap search SDK and keeps the outcome in one LocationDTO
 * per instance. getAddress records latitude and longitude at once and starts an asynchronous
 * lookup. When the SDK calls onRegeocodeSearched, the address, city, province and area codes are
 * copied into the same DTO. getLocationDTO returns that shared object, so reads made before the
 * callback see the new coordinates next to the previous lookup's address fields.
 */
package com.ixvitro.basketball.util;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.LocationDTO;

public class LocationUtil implements GeocodeSearch.OnGeocodeSearchListener {
    private GeocodeSearch geocoderSearch;
    private LocationDTO locationDTO;
    /**
     * The lazily created shared instance; getInstance builds it from GlobalData.globalContext,
     * which must be set before the first call.
     */
    private static LocationUtil locationUtil = null;

    /**
     * Registers the instance as the listener, so results from this search object land in this
     * instance's DTO.
     */
    public LocationUtil(Context context) {
        geocoderSearch = new GeocodeSearch(context);
        locationDTO = new LocationDTO();
        geocoderSearch.setOnGeocodeSearchListener(this);
    }

    public static LocationUtil getInstance() {
        if (locationUtil == null) {
            locationUtil = new LocationUtil(GlobalData.globalContext);
        }
        return locationUtil;
    }

    public void getAddress(double latitude, double longitude) {
        locationDTO.setLatitude(latitude);
        locationDTO.setLongitude(longitude);
        LatLonPoint latLonPoint = new LatLonPoint( latitude,longitude);
        // Queries with a search radius of 200 around the point, in the AMap coordinate type.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {


    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {


        // Fields change only when rCode is 0 and the result carries a formatted address; otherwise
        // the DTO keeps whatever it held before.
        if (rCode == 0) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                StringUtil.printLog("sss", "逆地理编码回调");
                locationDTO.setCityCode(result.getRegeocodeAddress().getCityCode());
                locationDTO.setAddress(result.getRegeocodeAddress().getFormatAddress());
                locationDTO.setAdCode(result.getRegeocodeAddress().getAdCode());
                locationDTO.setProvince(result.getRegeocodeAddress().getProvince());
                locationDTO.setCity(result.getRegeocodeAddress().getCity());
            }
        }
    }

    public LocationDTO getLocationDTO(){
        return locationDTO;
    }

}
