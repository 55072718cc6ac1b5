package com.ixterix.drink_water;

/**
 * The type of adpterclass's removeglass field. Nothing calls a member of it, so it has none.
 */
public class glasssize {
}
