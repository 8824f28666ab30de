/*
 * Declares an empty public class with no fields or methods.
 */
package com.dalnetix.events.android.placeholder;

public class PlaceholderStub {
}
