package com.fentator.daos.validators;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tells which plates are restricted on a day. The model names the subclass of each restriction's
 * validator in its "class" property, and gives that subclass's PARAM_* values in "parameters".
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS, property = "class")
public abstract class PlateValidator {

    protected Map<String, String> parameters = new HashMap<String, String>();

    public abstract List<String> getPlatesByDay(Calendar date);

}
