/*
 * Enumerates three constants, Whole, Half and Tenth, selecting a rounding type.
 */
package com.ralbetia.level.models;

public enum RoundType {
    Whole,
    Half,
    Tenth
}
