package com.lunar;

/**
 * Stand-in for the lunar calendar library's date holder (no registry serves that library): a
 * Korean lunar date, month counted from 1.
 */
public class LunarDate {
    public int year;
    public int month;
    public int day;
}
