/*
 * Adds to BaseView two setters that each take a CityRecyclerAdapter, one for the city list and one
 * for search results.
 */
package dan.dong.ribao.ui.views;

import dan.dong.ribao.adapters.CityRecyclerAdapter;

public interface AddressView extends BaseView {
    void setCityRecyclerAdapter(CityRecyclerAdapter adapter);
    void setSearchCityRecyclerAdapter(CityRecyclerAdapter adapter);
}
