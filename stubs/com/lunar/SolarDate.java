package com.lunar;

/**
 * Stand-in for the lunar calendar library's date holder: a Gregorian date, month counted from 1.
 */
public class SolarDate {
    public int year;
    public int month;
    public int day;
}
