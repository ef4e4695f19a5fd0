package com.fentator.daos.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The restriction model: its cities, vehicles and special events.
 */
public class PyPModel {

    private List<City> cities = new ArrayList<City>();
    private List<Vehicle> vehicles = new ArrayList<Vehicle>();
    private List<SpecialEvent> specialEvents = new ArrayList<SpecialEvent>();

    public List<City> getCities() {
        return cities;
    }

    public List<Vehicle> getVehicles() {
        return vehicles;
    }

    public List<SpecialEvent> getSpecialEvents() {
        return specialEvents;
    }

    public Vehicle getVehicle(String type) {
        for (Vehicle vehicle : vehicles) {
            if (vehicle.getType().equals(type)) {
                return vehicle;
            }
        }
        return null;
    }

    /**
     * The city with that name or alias, in any case; null when there is none.
     */
    public City getCity(String name) {
        for (City city : cities) {
            if (city.getName().equalsIgnoreCase(name)) {
                return city;
            }
            for (String alias : city.getAliases()) {
                if (alias.equalsIgnoreCase(name)) {
                    return city;
                }
            }
        }
        return null;
    }

}
