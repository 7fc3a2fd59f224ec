/*
 * Intent extra keys and list-mode values passed from the list to the detail screen.
 */
package com.bravator.summerpartycooking.interfaces;

public interface Extras {
    String DATA = "id";
    String SELECTION = "from";
    int ALL_LIST = 0;
    int FAVOURITE_LIST = 1;
}
