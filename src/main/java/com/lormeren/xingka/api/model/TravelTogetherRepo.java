/*
 * Server reply that carries one TravelTogetherInfo alongside XKRepo's success and message fields.
 */
package com.lormeren.xingka.api.model;

public class TravelTogetherRepo extends XKRepo {
    private TravelTogetherInfo travelTogether;

    public TravelTogetherInfo getTravelTogether() {
        return travelTogether;
    }
}
