/*
 * Carries the option lists a search screen can offer: areas, building styles and property types.
 * Gson fills each from a JSON array into an ArrayList of one of the three inner model classes, and
 * each element pairs an int ID with Arabic and English names. The outer getters return the stored
 * list itself, so a caller that adds or removes items changes this object's list. A key absent
 * from the JSON leaves its list null, not empty.
 */
package com.jalvavio.manzely.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SearchCriteriaModel {
    /**
     * The Java field is AreasList, but its JSON key is "CitiesList". PropertAreaModel likewise
     * reads CityArName, CityEnName and CityID into Area-named fields. A response carrying an
     * "AreasList" key would be ignored, leaving this list null.
     */
    @SerializedName("CitiesList")
    @Expose
    private ArrayList<PropertAreaModel> AreasList;
    @SerializedName("PropertyBuildingStyleList")
    @Expose
    private ArrayList<PropertyBuildingStyleModel> PropertyBuildingStyleList;
    @SerializedName("PropertyTypeList")
    @Expose
    private ArrayList<PropertyTypeModel> PropertyTypeList;

    public ArrayList<PropertyTypeModel> getPropertyTypeList() {
        return PropertyTypeList;
    }

    public void setPropertyTypeList(ArrayList<PropertyTypeModel> propertyTypeList) {
        PropertyTypeList = propertyTypeList;
    }

    public ArrayList<PropertyBuildingStyleModel> getPropertyBuildingStyleList() {
        return PropertyBuildingStyleList;
    }

    public void setPropertyBuildingStyleList(ArrayList<PropertyBuildingStyleModel> propertyBuildingStyleList) {
        PropertyBuildingStyleList = propertyBuildingStyleList;
    }

    public ArrayList<PropertAreaModel> getAreasList() {
        return AreasList;
    }

    public void setAreasList(ArrayList<PropertAreaModel> areasList) {
        AreasList = areasList;
    }

    /**
     * All three model classes are non-static inner classes. Creating one in Java code needs an
     * enclosing SearchCriteriaModel instance, as in outer.new PropertyTypeModel(). Their fields
     * are also public, so callers can read or write them without the accessors.
     */
    public class PropertyBuildingStyleModel {
        @SerializedName("PropertyStyleBuildingID")
        @Expose
        public int PropertyStyleBuildingID;
        /**
         * Both name keys are spelled "Buliding" while the ID key is spelled "Building", and the
         * getter and setter names follow the same spelling. The key strings must stay exactly as
         * written to keep matching the JSON.
         */
        @SerializedName("PropertyStyleBulidingArName")
        @Expose
        public String PropertyStyleBulidingArName;
        @SerializedName("PropertyStyleBulidingEnName")
        @Expose
        public String PropertyStyleBulidingEnName;

        public int getPropertyStyleBuildingID() {
            return PropertyStyleBuildingID;
        }

        public void setPropertyStyleBuildingID(int propertyStyleBuildingID) {
            PropertyStyleBuildingID = propertyStyleBuildingID;
        }

        public String getPropertyStyleBulidingEnName() {
            return PropertyStyleBulidingEnName;
        }

        public void setPropertyStyleBulidingEnName(String propertyStyleBulidingEnName) {
            PropertyStyleBulidingEnName = propertyStyleBulidingEnName;
        }

        public String getPropertyStyleBulidingArName() {
            return PropertyStyleBulidingArName;
        }

        public void setPropertyStyleBulidingArName(String propertyStyleBulidingArName) {
            PropertyStyleBulidingArName = propertyStyleBulidingArName;
        }
    }

    public class PropertyTypeModel {
        @SerializedName("PropertyTypeArName")
        @Expose
        public String PropertyTypeArName;
        @SerializedName("PropertyTypeEnName")
        @Expose
        public String PropertyTypeEnName;
        /**
         * PropertyTypeID is a primitive int, so a type entry without an ID reads as 0; the same
         * holds for AreaID and PropertyStyleBuildingID.
         */
        @SerializedName("PropertyTypeID")
        @Expose
        public int PropertyTypeID;

        public int getPropertyTypeID() {
            return PropertyTypeID;
        }

        public void setPropertyTypeID(int propertyTypeID) {
            PropertyTypeID = propertyTypeID;
        }

        public String getPropertyTypeEnName() {
            return PropertyTypeEnName;
        }

        public void setPropertyTypeEnName(String propertyTypeEnName) {
            PropertyTypeEnName = propertyTypeEnName;
        }

        public String getPropertyTypeArName() {
            return PropertyTypeArName;
        }

        public void setPropertyTypeArName(String propertyTypeArName) {
            PropertyTypeArName = propertyTypeArName;
        }
    }

    public class PropertAreaModel {
        @SerializedName("CityArName")
        @Expose
        public String AreaArName;
        @SerializedName("CityEnName")
        @Expose
        public String AreaEnName;
        @SerializedName("CityID")
        @Expose
        public int AreaID;

        public String getAreaArName() {
            return AreaArName;
        }

        public void setAreaArName(String areaArName) {
            AreaArName = areaArName;
        }

        public String getAreaEnName() {
            return AreaEnName;
        }

        public void setAreaEnName(String areaEnName) {
            AreaEnName = areaEnName;
        }

        public int getAreaID() {
            return AreaID;
        }

        public void setAreaID(int areaID) {
            AreaID = areaID;
        }
    }
}
