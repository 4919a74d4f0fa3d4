package com.jalvavio.manzely.Models;

/**
 * One constant per ad page of the shop's pager; CustomPagerAdapter indexes it by position.
 */
public enum CustomPagerEnum {
    AD1, AD2, AD3, AD4, AD5, AD6, AD7, AD8
}
